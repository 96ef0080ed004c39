package com.mm.android.playmodule.playback;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_RECORDFILE_INFO;
import com.company.NetSDK.NET_TIME;
import com.mm.android.mobilecommon.entity.RecReqParams;
import com.mm.android.mobilecommon.entity.RecordInfo;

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
        return type == null ? 0 : type;
    }

    /**
     * Adds the records found to list; 1 when the search ran (an empty list then means no
     * records), otherwise the device's error code.
     */
    public int queryRecords(RecReqParams params, List<RecordInfo> list) {
        RecordQuery query = new RecordQuery();
        query.channel = Integer.parseInt(params.getChannelNum());
        query.streamType = getPlaybackType(params.getHandle());
        query.startTime = toNetTime(params.getStartTime());
        query.endTime = toNetTime(params.getEndTime());
        long find = INetSDK.FindFileEx(params.getHandle(), FIND_RECORD_FILE, query, 10000);
        if (find == 0) {
            return INetSDK.GetLastError();
        }
        NET_RECORDFILE_INFO[] page = new NET_RECORDFILE_INFO[Math.max(1, params.getCount())];
        for (int i = 0; i < page.length; i++) {
            page[i] = new NET_RECORDFILE_INFO();
        }
        int count = INetSDK.FindNextFileEx(find, FIND_RECORD_FILE, page, 10000);
        for (int i = 0; i < count; i++) {
            RecordInfo info = new RecordInfo();
            info.setDeviceSnCode(params.getDeviceSn());
            info.setChannelIndex(params.getChannelNum());
            info.setFileName(new String(page[i].filename).trim());
            info.setSize(page[i].size);
            info.setStartTime(toMillis(page[i].starttime));
            info.setEndTime(toMillis(page[i].endtime));
            list.add(info);
        }
        INetSDK.FindCloseEx(find);
        return 1;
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
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
