/*
 * Searches a device's record files through the SDK's find calls. findRecordFiles opens a search,
 * reads one page of at most max files and closes it. queryRecords turns the result into RecordInfo
 * entries, with times converted back to epoch ms. One shared instance keeps a playback type per
 * login handle, which every search uses as its stream type; release drops the instance, and the
 * kept types go with it.
 */
package com.mm.android.playmodule.playback;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.company.NetSDK.NET_TIME;
import com.mm.android.mobilecommon.entity.RecReqParams;
import com.mm.android.mobilecommon.entity.RecordInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The record files of a device's channel in a time range, searched on the device through the
 * device SDK; the playback type (main or sub stream records) is kept per login.
 */
public class PlaybackManager {
    /** File search type of record files. */
    public static final int FIND_RECORD_FILE = 0;
    private static PlaybackManager instance;
    /**
     * Maps a login handle to its playback type, and is read and written only under the instance's
     * lock.
     */
    private final Map<Long, Integer> playbackTypes = new HashMap<>();

    public static synchronized PlaybackManager getInstance() {
        if (instance == null) {
            instance = new PlaybackManager();
        }
        return instance;
    }

    public static synchronized void release() {
        instance = null;
    }

    public synchronized void setPlaybackType(long handle, int type) {
        playbackTypes.put(handle, type);
    }

    public synchronized int getPlaybackType(long handle) {
        Integer type = playbackTypes.get(handle);
        // A handle with no type kept gives 0.
        return type == null ? 0 : type;
    }

    /**
     * Adds the records found to list; 1 when the search ran (an empty list then means no
     * records), otherwise the device's error code.
     */
    public int queryRecords(RecReqParams params, List<RecordInfo> list) {
        // The channel number arrives as text and is parsed here; a non-numeric value throws
        // NumberFormatException.
        List<NET_RECORDFILE_INFO> files = findRecordFiles(params.getHandle(), Integer.parseInt(params.getChannelNum()),
                params.getStartTime(), params.getEndTime(), params.getCount());
        if (files == null) {
            // A failed search returns the SDK's last error instead of 1, and list is left
            // untouched.
            return INetSDK.GetLastError();
        }
        for (NET_RECORDFILE_INFO file : files) {
            RecordInfo info = new RecordInfo();
            info.setDeviceSnCode(params.getDeviceSn());
            info.setChannelIndex(params.getChannelNum());
            info.setFileName(new String(file.filename).trim());
            info.setSize(file.size);
            info.setStartTime(toMillis(file.starttime));
            info.setEndTime(toMillis(file.endtime));
            list.add(info);
        }
        return 1;
    }

    /**
     * Up to max record files of the channel between two times (epoch ms) on the device logged in
     * under handle, in the playback type kept for it; null when the search fails.
     */
    public List<NET_RECORDFILE_INFO> findRecordFiles(long handle, int channel, long startTime, long endTime, int max) {
        RecordQuery query = new RecordQuery();
        query.channel = channel;
        query.streamType = getPlaybackType(handle);
        query.startTime = toNetTime(startTime);
        query.endTime = toNetTime(endTime);
        long find = INetSDK.FindFileEx(handle, FIND_RECORD_FILE, query, 10000);
        // A zero handle means the search couldn't be opened.
        if (find == 0) {
            return null;
        }
        // The page is filled with empty entries for the SDK to write into. A max of 0 or less
        // still gives one slot.
        NET_RECORDFILE_INFO[] page = new NET_RECORDFILE_INFO[Math.max(1, max)];
        for (int i = 0; i < page.length; i++) {
            page[i] = new NET_RECORDFILE_INFO();
        }
        int count = INetSDK.FindNextFileEx(find, FIND_RECORD_FILE, page, 10000);
        // The search is closed right after the one read, so only the first page of results is ever
        // returned.
        INetSDK.FindCloseEx(find);
        if (count < 0) {
            return null;
        }
        // Only the first count entries are kept. They are copied into a new ArrayList, which the
        // caller can change.
        return new ArrayList<>(Arrays.asList(page).subList(0, Math.max(0, count)));
    }

    /** The search condition of record files. */
    public static class RecordQuery {
        public int channel;
        public int streamType;
        public NET_TIME startTime;
        public NET_TIME endTime;
    }

    private static NET_TIME toNetTime(long time) {
        NET_TIME netTime = new NET_TIME();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        netTime.dwYear = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so March is 2 in Calendar and 3 in NET_TIME. Times are read
        // in the phone's default time zone.
        netTime.dwMonth = calendar.get(Calendar.MONTH) + 1;
        netTime.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
        netTime.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
        netTime.dwMinute = calendar.get(Calendar.MINUTE);
        netTime.dwSecond = calendar.get(Calendar.SECOND);
        return netTime;
    }

    private static long toMillis(NET_TIME time) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(time.dwYear, time.dwMonth - 1, time.dwDay, time.dwHour, time.dwMinute, time.dwSecond);
        // set leaves the current milliseconds in place, so they are cleared here to make the
        // result a whole second.
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
