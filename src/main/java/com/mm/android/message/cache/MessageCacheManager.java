/*
 * Keeps the message centre's state in one lazily created instance whose methods lock on it.
 * setMessageList replaces the merged list. getMessagesByType narrows it, matching cloud items on
 * device serial and local holders on a built key. receiveLocalNewMsg and updateAlarmRedPoint turn
 * keys first seen after the initial list into the alarm red point. Every red-point change except
 * the fault one posts the tab-point event. reloadMessagesInBackground rebuilds the list off the
 * main thread.
 */
package com.mm.android.message.cache;

import com.mm.android.mobilecommon.dmss.message.MessageCenterEvent;
import com.mm.android.mobilecommon.entity.UniDeviceInfo;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniPushCenterMessageInfo;
import com.mm.android.sdk.ProviderRouter;
import com.mm.db.AlarmKeyManager;
import com.mm.db.PushMsgHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Process-wide cache of the message centre: the merged list (cloud channel messages and local
 * alarm holders), the red points of the alarm, personal, system and fault entries, and the
 * push-centre summaries. Filter types: 0 all, 1 CCTV, 2 door, 3 alarm box, 4 access.
 */
public class MessageCacheManager {
    /**
     * volatile, so the double-checked creation in getInstance never hands out a half-built
     * instance.
     */
    private static volatile MessageCacheManager instance;

    private final List<Object> messageList = new ArrayList<>();
    /**
     * Keys of every item ever passed to receiveLocalNewMsg; they decide what counts as new.
     */
    private final Set<String> seenKeys = new HashSet<>();
    /**
     * Keys that were seen after the first list and are not yet read. Any of them in a list turns
     * the alarm red point on.
     */
    private final Set<String> unreadKeys = new HashSet<>();
    private final HashMap<String, UniPushCenterMessageInfo> pushCenterMessages = new HashMap<>();
    private boolean alarmRedPoint;
    private boolean personalRedPoint;
    private boolean systemRedPoint;
    private boolean breakRedPoint;

    private MessageCacheManager() {
    }

    public static MessageCacheManager getInstance() {
        // Checked again under the lock so that two threads racing here create only one instance.
        if (instance == null) {
            synchronized (MessageCacheManager.class) {
                if (instance == null) {
                    instance = new MessageCacheManager();
                }
            }
        }
        return instance;
    }

    public synchronized void setMessageList(List<Object> list) {
        messageList.clear();
        // A null list leaves the cache empty rather than failing.
        if (list != null) {
            messageList.addAll(list);
        }
    }

    /**
     * The cached list narrowed to one filter type; type 0 (or any unknown type) gives all of it.
     */
    public synchronized List<Object> getMessagesByType(int type) {
        List<Object> result = new ArrayList<>();
        // Example: type 0, 5 or -1 each return a copy of the whole list.
        if (type < 1 || type > 4) {
            result.addAll(messageList);
            return result;
        }
        // A cloud item is kept when its device's serial is among the devices of this type.
        Set<String> deviceIds = getDeviceIds(type);
        Set<String> holderKeys = new HashSet<>();
        // Local items are matched by key rather than by object, so an equal holder from another
        // load still matches.
        for (PushMsgHolder holder : AlarmKeyManager.getInstance().getHoldersByType(type)) {
            holderKeys.add(keyOf(holder));
        }
        for (Object item : messageList) {
            if (item instanceof UniChannelLatestMessageInfo) {
                if (deviceIds.contains(((UniChannelLatestMessageInfo) item).getDeviceId())) {
                    result.add(item);
                }
            } else if (holderKeys.contains(keyOf(item))) {
                result.add(item);
            }
        }
        return result;
    }

    private Set<String> getDeviceIds(int type) {
        Set<String> ids = new HashSet<>();
        List<UniDeviceInfo> devices = new ArrayList<>();
        try {
            // Type 4 takes no branch, so no cloud item passes the type 4 filter; only holders can.
            switch (type) {
                case 1:
                    devices.addAll(ProviderRouter.getDeviceCacheProvider().getCCTVDevices(true, true));
                    break;
                case 2:
                    devices.addAll(ProviderRouter.getDeviceCacheProvider().getDBDevices(true, true));
                    break;
                case 3:
                    devices.addAll(ProviderRouter.getDeviceCacheProvider().getBoxDevices(true, true));
                    break;
                default:
                    break;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        for (UniDeviceInfo device : devices) {
            ids.add(device.getSnCode());
        }
        return ids;
    }

    /**
     * Which filter entries have messages: camera, door, alarm box, access.
     */
    public synchronized boolean[] getMessageTypeFlags() {
        // Index 0 is type 1 (camera) through index 3, which is type 4 (access); each entry runs a
        // full filter pass. Calling the synchronized getMessagesByType here is allowed because the
        // lock is reentrant.
        boolean[] flags = new boolean[4];
        for (int i = 0; i < flags.length; i++) {
            flags[i] = !getMessagesByType(i + 1).isEmpty();
        }
        return flags;
    }

    /**
     * Items not seen before in an "all" list are new: they stay unread until opened.
     */
    public synchronized void receiveLocalNewMsg(List<Object> list) {
        if (list == null) {
            return;
        }
        // The first list only seeds the seen keys, so messages present at start never show as
        // unread. Example: [a, b] and then [a, b, c] leaves only c unread.
        boolean first = seenKeys.isEmpty();
        for (Object item : list) {
            String key = keyOf(item);
            // add returns false for a key seen before, so a repeated item never becomes unread
            // again.
            if (seenKeys.add(key) && !first) {
                unreadKeys.add(key);
            }
        }
    }

    public synchronized void updateAlarmRedPoint(List<Object> list) {
        // The red point is on when any item of the given list is unread; a null or empty list
        // turns it off.
        boolean red = false;
        if (list != null) {
            for (Object item : list) {
                if (unreadKeys.contains(keyOf(item))) {
                    red = true;
                    break;
                }
            }
        }
        alarmRedPoint = red;
        // Posted even when the value did not change.
        new MessageCenterEvent("messag_tab_point_action").notifyEvent();
    }

    public synchronized void markChannelRead(UniChannelLatestMessageInfo info) {
        unreadKeys.remove(keyOf(info));
        // The red point stays on while any other unread key remains, whichever list it came from.
        alarmRedPoint = !unreadKeys.isEmpty();
        new MessageCenterEvent("messag_tab_point_action").notifyEvent();
    }

    public synchronized void removeChannelMessage(UniChannelLatestMessageInfo info) {
        // Removed by equality. Clearing both key sets makes a later arrival with the same key
        // count as new again, unless seenKeys has become empty, which makes that list a seed. The
        // red point is not recomputed and no event is posted here.
        messageList.remove(info);
        unreadKeys.remove(keyOf(info));
        seenKeys.remove(keyOf(info));
    }

    /**
     * Rebuilds the cached list from the cloud messages already held and the current local holders.
     */
    public void reloadMessagesInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Cloud items are copied under the lock. The holders of type 0 are then read
                // outside it, and the two synchronized calls below each take the lock on their
                // own.
                List<Object> list = new ArrayList<>();
                synchronized (MessageCacheManager.this) {
                    for (Object item : messageList) {
                        if (item instanceof UniChannelLatestMessageInfo) {
                            list.add(item);
                        }
                    }
                }
                list.addAll(AlarmKeyManager.getInstance().getHoldersByType(0));
                // The list is replaced before the red point is computed from it.
                setMessageList(list);
                updateAlarmRedPoint(list);
            }
        }).start();
    }

    /**
     * Returns the live map, so callers that change it change the cache. The lock covers only the
     * return.
     */
    public synchronized HashMap<String, UniPushCenterMessageInfo> getPushCenterMessages() {
        return pushCenterMessages;
    }

    public synchronized boolean getAlarmRedPoint() {
        return alarmRedPoint;
    }

    public synchronized boolean getPersonalRedPoint() {
        return personalRedPoint;
    }

    public synchronized void updatePersonalRedPoint(boolean red) {
        personalRedPoint = red;
        new MessageCenterEvent("messag_tab_point_action").notifyEvent();
    }

    public synchronized boolean getSystemRedPoint() {
        return systemRedPoint;
    }

    public synchronized void updateSystemRedPoint(boolean red) {
        systemRedPoint = red;
        new MessageCenterEvent("messag_tab_point_action").notifyEvent();
    }

    public synchronized boolean getBreakRedPoint() {
        return breakRedPoint;
    }

    public synchronized void updateBreakRedPoint(boolean red) {
        // Unlike the other red-point setters, this one posts no tab-point event.
        breakRedPoint = red;
    }

    /**
     * Examples: a cloud item with uuid u1 and time 100 gives "u1@100", a holder gives
     * uid$channel@datetime, and anything else falls back to String.valueOf.
     */
    private static String keyOf(Object item) {
        if (item instanceof UniChannelLatestMessageInfo) {
            UniChannelLatestMessageInfo info = (UniChannelLatestMessageInfo) item;
            return info.getUuid() + "@" + info.getTime();
        }
        if (item instanceof PushMsgHolder) {
            PushMsgHolder holder = (PushMsgHolder) item;
            return holder.getmStrUID() + "$" + holder.getmStrChnNum() + "@" + holder.getmStrDateTime();
        }
        return String.valueOf(item);
    }
}
