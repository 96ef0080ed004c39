/*
 * Keeps a process-wide, in-memory cache of alarm messages, one list per integer type. It also
 * holds channel latest-message records keyed by uuid and a device-to-frames map. Every method that
 * touches state is synchronized on the singleton, so calls from different threads never
 * interleave; the Observable methods wrap those queries in fromCallable, so they run only when
 * subscribed. saveMessages keeps each type's list sorted newest first with no repeated id, and the
 * range and latest queries rely on that order. A reset flag hides the latest-message records until
 * it is turned off.
 */
package com.mm.android.messagemodule.provider;

import com.mm.android.mobilecommon.entity.message.UniAlarmMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniMessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * Local cache of the alarm messages of each child type (channel, AP, box child) and of the latest
 * message of each channel. Alarm messages are kept newest first; times are compared in their
 * "yyyy-MM-dd HH:mm:ss" form.
 */
public class AlarmMessageDbManager {
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile AlarmMessageDbManager instance;

    /**
     * Lists are created lazily by listOf. LinkedHashMap keeps types in first-use order, which
     * getLatestMessages(boolean) re-sorts anyway.
     */
    private final Map<Integer, List<UniAlarmMessageInfo>> messages = new LinkedHashMap<>();
    private final Map<String, UniChannelLatestMessageInfo> latestMessages = new LinkedHashMap<>();
    private final Map<String, Integer> deviceFrames = new LinkedHashMap<>();
    /**
     * Set by resetCache; while true, getLatestMessages(boolean, boolean) returns an empty list.
     */
    private boolean reset;

    /**
     * Orders by the time string in descending order, which matches time order because the format
     * is fixed width. Equal times put the larger id first, so ids 7 and 5 give 7, 5.
     * String.valueOf turns a null time into "null", which sorts ahead of every digit-led time.
     */
    private static final Comparator<UniAlarmMessageInfo> NEWEST_FIRST = new Comparator<UniAlarmMessageInfo>() {
        @Override
        public int compare(UniAlarmMessageInfo a, UniAlarmMessageInfo b) {
            int c = String.valueOf(b.getTimeStr()).compareTo(String.valueOf(a.getTimeStr()));
            return c != 0 ? c : Long.compare(b.getId(), a.getId());
        }
    };

    private AlarmMessageDbManager() {
    }

    /**
     * The lock is taken only while instance is still null; the second check stops two racing
     * threads from each creating an instance.
     */
    public static AlarmMessageDbManager getInstance() {
        if (instance == null) {
            synchronized (AlarmMessageDbManager.class) {
                if (instance == null) {
                    instance = new AlarmMessageDbManager();
                }
            }
        }
        return instance;
    }

    /**
     * Even a read registers an empty list for a new type, so callers can always iterate the
     * result.
     */
    private List<UniAlarmMessageInfo> listOf(int type) {
        List<UniAlarmMessageInfo> list = messages.get(type);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(type, list);
        }
        return list;
    }

    /**
     * A null filter matches everything. begin and end are inclusive bounds compared as strings,
     * and a null message time is compared as "null".
     */
    private static boolean matches(UniAlarmMessageInfo info, String deviceId, String childId, String begin, String end) {
        String time = String.valueOf(info.getTimeStr());
        return (deviceId == null || deviceId.equals(info.getDeviceId()))
                && (childId == null || childId.equals(info.getChildId()))
                && (begin == null || time.compareTo(begin) >= 0)
                && (end == null || time.compareTo(end) <= 0);
    }

    /**
     * Each incoming message replaces any cached one with the same id, so a repeated id within
     * infos leaves only the later one. The whole list is re-sorted once at the end.
     */
    public synchronized void saveMessages(int type, List<UniAlarmMessageInfo> infos) {
        if (infos == null) {
            return;
        }
        List<UniAlarmMessageInfo> list = listOf(type);
        for (UniAlarmMessageInfo info : infos) {
            UniAlarmMessageInfo old = findById(list, info.getId());
            if (old != null) {
                list.remove(old);
            }
            list.add(info);
        }
        Collections.sort(list, NEWEST_FIRST);
    }

    /**
     * The result is a new list in cache order (newest first), but it holds the same message
     * objects, so changes made to them show in the cache.
     */
    public synchronized List<UniAlarmMessageInfo> queryMessagesInRange(int type, String deviceId, String childId, String begin, String end) {
        List<UniAlarmMessageInfo> result = new ArrayList<>();
        for (UniAlarmMessageInfo info : listOf(type)) {
            if (matches(info, deviceId, childId, begin, end)) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * The newest cached message of the range, or null.
     */
    public synchronized UniAlarmMessageInfo getLatestMessageInRange(int type, String deviceId, String childId, String begin, String end) {
        // Taking element 0 gives the newest only because saveMessages keeps the list sorted newest
        // first.
        List<UniAlarmMessageInfo> result = queryMessagesInRange(type, deviceId, childId, begin, end);
        return result.isEmpty() ? null : result.get(0);
    }

    /**
     * Removes through the iterator so the list can shrink during the walk; with every filter null,
     * the type's whole list is emptied.
     */
    public synchronized void deleteMessagesInRange(int type, String deviceId, String childId, String begin, String end) {
        Iterator<UniAlarmMessageInfo> it = listOf(type).iterator();
        while (it.hasNext()) {
            if (matches(it.next(), deviceId, childId, begin, end)) {
                it.remove();
            }
        }
    }

    /**
     * Removes the given messages, given as message objects or as their ids.
     */
    public synchronized void deleteMessages(int type, List<?> items) {
        if (items == null) {
            return;
        }
        List<UniAlarmMessageInfo> list = listOf(type);
        for (Object item : items) {
            // Each item is read as a message or as a Number id; any other type throws
            // ClassCastException partway through, after earlier items are already removed.
            long id = item instanceof UniAlarmMessageInfo ? ((UniAlarmMessageInfo) item).getId() : ((Number) item).longValue();
            UniAlarmMessageInfo old = findById(list, id);
            if (old != null) {
                list.remove(old);
            }
        }
    }

    public synchronized UniAlarmMessageInfo getMessageById(int type, long id) {
        return findById(listOf(type), id);
    }

    public synchronized void updateQueryFlag(int type, long id, int flag) {
        // The int overload stores the flag as its decimal string, for example 1 becomes "1".
        updateQueryFlag(type, id, String.valueOf(flag));
    }

    public synchronized void updateQueryFlag(int type, long id, String flag) {
        UniAlarmMessageInfo info = findById(listOf(type), id);
        if (info != null) {
            info.setQueryFlag(flag);
        }
    }

    /**
     * All cached alarm messages, newest first, or oldest first when newestFirst is false.
     */
    public synchronized List<UniAlarmMessageInfo> getLatestMessages(boolean newestFirst) {
        // Merges every type's list and sorts the merged list again; when newestFirst is false,
        // reversing the sorted list gives oldest first.
        List<UniAlarmMessageInfo> result = new ArrayList<>();
        for (List<UniAlarmMessageInfo> list : messages.values()) {
            result.addAll(list);
        }
        Collections.sort(result, NEWEST_FIRST);
        if (!newestFirst) {
            Collections.reverse(result);
        }
        return result;
    }

    public synchronized void clearMessages() {
        messages.clear();
    }

    /**
     * Linear scan that returns the first message with the id, or null.
     */
    private static UniAlarmMessageInfo findById(List<UniAlarmMessageInfo> list, long id) {
        for (UniAlarmMessageInfo info : list) {
            if (info.getId() == id) {
                return info;
            }
        }
        return null;
    }

    /* latest message of each channel */

    public synchronized void saveLatestMessage(UniChannelLatestMessageInfo info) {
        if (info != null) {
            // Keyed by uuid, so a later record with the same uuid replaces the earlier one.
            latestMessages.put(info.getUuid(), info);
        }
    }

    public synchronized void saveLatestMessages(List<UniChannelLatestMessageInfo> list) {
        if (list == null) {
            return;
        }
        for (UniChannelLatestMessageInfo info : list) {
            saveLatestMessage(info);
        }
    }

    /**
     * The cached latest messages; without isReadMsg only channels with unread messages.
     */
    public synchronized List<UniChannelLatestMessageInfo> getLatestMessages(boolean isContainCloud, boolean isReadMsg) {
        List<UniChannelLatestMessageInfo> result = new ArrayList<>();
        // Returns nothing when cloud records are excluded or while reset is on; otherwise the
        // unread filter below applies.
        if (!isContainCloud || reset) {
            return result;
        }
        for (UniChannelLatestMessageInfo info : latestMessages.values()) {
            if (isReadMsg || info.getUnReadCount() > 0) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * The child's messages have been seen: its unread count goes back to 0.
     */
    public synchronized void updateChildState(int childType, String deviceId, String childId) {
        for (UniChannelLatestMessageInfo info : latestMessages.values()) {
            // deviceId and childId must not be null, since equals is called on them; every record
            // matching all three fields is reset, not just the first.
            if (info.getChildType() == childType && deviceId.equals(info.getDeviceId()) && childId.equals(info.getChildId())) {
                info.setUnReadCount(0);
            }
        }
    }

    public synchronized void clearLatestMessage(String uuid) {
        latestMessages.remove(uuid);
    }

    public synchronized void setMessagesRead(int type, List<Long> ids) {
        if (ids == null) {
            return;
        }
        for (Long id : ids) {
            // Ids are looked up one at a time and unknown ids are skipped; a null element in ids
            // would throw when unboxed.
            UniAlarmMessageInfo info = findById(listOf(type), id);
            if (info != null) {
                info.setReadType(UniMessageInfo.ReadType.Readed.name());
            }
        }
    }

    /**
     * Touches only the latest-message records; clearDeviceMessages also drops the device's alarm
     * messages of every type.
     */
    public synchronized void removeDevice(String deviceId) {
        Iterator<UniChannelLatestMessageInfo> it = latestMessages.values().iterator();
        while (it.hasNext()) {
            if (deviceId.equals(it.next().getDeviceId())) {
                it.remove();
            }
        }
    }

    public synchronized void clearDeviceMessages(String deviceId) {
        removeDevice(deviceId);
        for (List<UniAlarmMessageInfo> list : messages.values()) {
            Iterator<UniAlarmMessageInfo> it = list.iterator();
            while (it.hasNext()) {
                if (deviceId.equals(it.next().getDeviceId())) {
                    it.remove();
                }
            }
        }
    }

    public synchronized void updateDeviceFrames(String deviceId, int framesId) {
        // deviceFrames is never cleared by clearCache or resetCache.
        deviceFrames.put(deviceId, framesId);
    }

    public synchronized Integer getDeviceFrames(String deviceId) {
        return deviceFrames.get(deviceId);
    }

    /**
     * While reset is on, the cache reports no latest messages (a new account is being loaded).
     */
    public synchronized void resetCache(boolean reset) {
        // Turning reset off does not bring the cleared records back; they appear again only when
        // saved again.
        this.reset = reset;
        if (reset) {
            latestMessages.clear();
        }
    }

    public synchronized void clearCache() {
        latestMessages.clear();
        messages.clear();
    }

    public Observable<List<UniChannelLatestMessageInfo>> observeLatestMessages() {
        // The query runs at subscription time and returns every record, read or unread.
        return Observable.fromCallable(new Callable<List<UniChannelLatestMessageInfo>>() {
            @Override
            public List<UniChannelLatestMessageInfo> call() {
                return getLatestMessages(true, true);
            }
        });
    }

    /**
     * The cached messages of one child from the given time on.
     */
    public Observable<List<UniAlarmMessageInfo>> observeCloudMessages(final int type, final String cloudSn, final String cloudType,
                                                                      final String time, final String userBuildingId) {
        return Observable.fromCallable(new Callable<List<UniAlarmMessageInfo>>() {
            @Override
            public List<UniAlarmMessageInfo> call() {
                // cloudSn and cloudType are used as the device and child filters, and time as an
                // inclusive lower bound with no upper bound.
                return queryMessagesInRange(type, cloudSn, cloudType, time, null);
            }
        });
    }

    /**
     * The cached messages of one child in a time range.
     */
    public Observable<List<UniAlarmMessageInfo>> observeMessages(final int type, final String deviceId, final String childId,
                                                                 final String begin, final String end) {
        return Observable.fromCallable(new Callable<List<UniAlarmMessageInfo>>() {
            @Override
            public List<UniAlarmMessageInfo> call() {
                return queryMessagesInRange(type, deviceId, childId, begin, end);
            }
        });
    }
}
