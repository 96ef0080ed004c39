/*
 * Runs message queries on worker threads and delivers results through Android Handlers, and passes
 * cache, notification and event calls on to their managers. Each asynchronous method wraps its
 * work in a BaseRxOnSubscribe built with the caller's handler and hands it to mRxThread. On
 * success it posts a message with what 1 and the result as obj; a BusinessException thrown from
 * doTask is left to the task base class. Paged lists come from MessageManager, per-channel latest
 * messages and alarm messages from AlarmMessageDbManager, and notifications from
 * PushMessageManager. init must run first, because it sets manager and cache, and uninit sets both
 * back to null.
 */
package com.mm.android.messagemodule.provider;

import android.content.Context;
import android.os.Handler;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.sdk.message.ChannelMessageQuery;
import com.mm.android.mobilecommon.base.BaseProvider;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageParams;
import com.mm.android.mobilecommon.entity.message.UniLinkageMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniPushCenterMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniSystemMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniUserPushMessageInfo;
import com.mm.android.mobilecommon.entity.message.VideoMessageInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.message.cache.MessageCacheManager;
import com.mm.android.mobilecommon.dmss.message.MessageCenterEvent;
import com.mm.android.mobilecommon.utils.TimeUtils;
import com.mm.db.AlarmKeyManager;
import com.mm.db.PushMsgHolder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class MessageProvider extends BaseProvider implements ChannelMessageQuery {

    /**
     * Null before init and after uninit; the tasks check it and throw 4002 when it is null.
     */
    private MessageManager manager;
    /**
     * The alarm-message cache used by every latest-message, cloud-message and read-state method
     * below. These methods use it without a null check.
     */
    private AlarmMessageDbManager cache;
    private LCBusinessHandler handler;

    @Override
    public void init(Context context) {
        super.init(context);

        // Both managers are singletons, so repeated init calls keep the same instances.
        manager = MessageManager.getInstance();
        cache = AlarmMessageDbManager.getInstance();
        // the message lists show the alarms' pictures through the image loader
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
    }

    @Override
    public void uninit() {
        super.uninit();
        // After this, tasks still queued or created later fail with 4002 instead of reaching the
        // manager.
        manager = null;
        cache = null;
        if (null != handler) {
            // The handler is cancelled first, then its pending callbacks and messages are removed,
            // so nothing already posted is delivered after uninit.
            handler.cancle();
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void getLinkageMessages(final String deviceId, final String channelId, final long starttime, Handler handler) {
        // The result is posted to the handler returned by getHander and is skipped when that is
        // null. The handler variable inside doTask shadows the method parameter.
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                if (manager == null) {
                    throw new BusinessException(4002);
                }
                List<UniLinkageMessageInfo> list = manager.getLinkageMessages(deviceId, channelId, starttime);
                Handler handler = getHander();
                if (handler != null)
                    handler.obtainMessage(1, list).sendToTarget();
            }
        };
        mRxThread.createThread(task);
    }

    @Override
    public void queryLatestMessages(final List<UniChannelLatestMessageParams> params, Handler resultHandler) {
        // With no params, no request is made and an empty list is posted. The result goes to
        // resultHandler directly, not through getHander.
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(resultHandler) {
            @Override
            public void doTask() throws BusinessException {
                if (manager == null) {
                    throw new BusinessException(4002);
                }
                List<UniChannelLatestMessageInfo> list = new ArrayList<>();
                // With no params, no request is made and an empty list is posted as the result.
                if (params.size() > 0) {
                    list = ProviderRouter.getSaasProvider().getChannelLatestMessages(params, MessageManager.timeoutMs);
                }
                resultHandler.obtainMessage(1, list).sendToTarget();
            }
        };
        mRxThread.createThread(task);
    }


    /**
     * childType is compared with the Ap ordinal. Any other value, including BoxChild, goes to the
     * channel update. Both calls pass an empty id list, and the channel call also passes an empty
     * string.
     */
    public void updateChannelMessageState(final int childType, final String deviceId, final String channelId, Handler resultHandler) {
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(resultHandler) {
            @Override
            public void doTask() throws BusinessException {
                boolean success = false;
                if (UniChannelLatestMessageInfo.ChildType.Ap.ordinal() == childType ) {
                    success = ProviderRouter.getSaasProvider().updateApMessageState(deviceId, channelId, new ArrayList<>(), MessageManager.timeoutMs);
                } else {
                    success = ProviderRouter.getSaasProvider()
                            .updateChannelMessageState(deviceId, channelId, new ArrayList<>(), MessageManager.timeoutMs, "");
                }

                // This check comes after the server call, so the update is sent even when the
                // manager is null; only the result message is then replaced by 4002.
                if (manager == null) {
                    throw new BusinessException(4002);
                }
                resultHandler.obtainMessage(1, success).sendToTarget();
            }
        };
        mRxThread.createThread(task);
    }


    /**
     * A null subscriber is ignored. The subscription is registered with mRxThread so that it is
     * held alongside the provider's other subscriptions.
     */
    public void subscribeLatestMessages(Subscriber subscriber) {
        if (subscriber == null) {
            return;
        }
        Subscription subscription = cache.observeLatestMessages().subscribe(subscriber);
        mRxThread.addSubscription(subscription);
    }

    /**
     * A 4003 thrown by the manager for an empty first page passes out of doTask, and no result
     * message is posted.
     */
    @Override
    public void refreshSystemMessages(Handler resultHandler) {
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(resultHandler) {
            @Override
            public void doTask() throws BusinessException {
                List<UniSystemMessageInfo> systemMessageInfoList = manager.refreshSystemMessages();
                resultHandler.obtainMessage(1, systemMessageInfoList).sendToTarget();
            }
        };
        mRxThread.createThread(task);
    }


    /**
     * Each call fetches the page after the last cached message, so calls must follow a refresh;
     * see MessageManager for the cursor rule.
     */
    @Override
    public void loadMoreSystemMessages(Handler resultHandler) {
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(resultHandler) {
            @Override
            public void doTask() throws BusinessException {
                if (manager == null) {
                    throw new BusinessException(4002);
                }
                List<UniSystemMessageInfo> systemMessageInfoList = manager.loadMoreSystemMessages();
                Handler handler = getHander();
                if (handler != null)
                    handler.obtainMessage(1, systemMessageInfoList).sendToTarget();
            }
        };
        mRxThread.createThread(task);
    }

    /**
     * Fetches one system message from the server by id; the cache is not consulted.
     */
    public void getSystemMessage(final long msgId, Handler resultHandler) {
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(resultHandler) {
            @Override
            public void doTask() throws BusinessException {
                if (manager == null) {
                    throw new BusinessException(4002);
                }
                UniSystemMessageInfo systemMessageInfo = manager.getSystemMessage(msgId);
                resultHandler.obtainMessage(1, systemMessageInfo).sendToTarget();
            }
        };
        mRxThread.createThread(task);
    }

    /**
     * The map is keyed by MsgType name; see MessageManager.getPushCenterMessages for the
     * FaultOperateMessage entry.
     */
    @Override
    public void queryPushCenterMessages(Handler resultHandler) {
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(resultHandler) {
            @Override
            public void doTask() throws BusinessException {
                if (manager == null) {
                    throw new BusinessException(4002);
                }
                HashMap<String, UniPushCenterMessageInfo> homeMessageInfoList = manager.getPushCenterMessages();
                Handler handler = getHander();
                if (handler != null)
                    handler.obtainMessage(1, homeMessageInfoList).sendToTarget();
            }
        };
        mRxThread.createThread(task);
    }

    @Override
    public void refreshUserPushMessages(Handler resultHandler) {
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(resultHandler) {
            @Override
            public void doTask() throws BusinessException {
                if (manager == null) {
                    throw new BusinessException(4002);
                }
                List<UniUserPushMessageInfo> userPushMessageInfoList = manager.refreshUserPushMessages();
                Handler handler = getHander();
                if (handler != null)
                    handler.obtainMessage(1, userPushMessageInfoList).sendToTarget();
            }
        };
        mRxThread.createThread(task);
    }

    @Override
    public void loadMoreUserPushMessages(Handler resultHandler) {
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(resultHandler) {
            @Override
            public void doTask() throws BusinessException {
                if (manager == null) {
                    throw new BusinessException(4002);
                }
                List<UniUserPushMessageInfo> userPushMessageInfoList = manager.loadMoreUserPushMessages();
                Handler handler = getHander();
                if (handler != null)
                    handler.obtainMessage(1, userPushMessageInfoList).sendToTarget();
            }
        };
        mRxThread.createThread(task);
    }

    public void getUserPushMessage(final long id, Handler resultHandler) {
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(resultHandler) {
            @Override
            public void doTask() throws BusinessException {
                if (manager == null) {
                    throw new BusinessException(4002);
                }
                UniUserPushMessageInfo info = manager.getUserPushMessage(id);
                resultHandler.obtainMessage(1, info).sendToTarget();
            }
        };
        mRxThread.createThread(task);
    }

    public void refreshVideoMessages(final String deviceId, final String channelId, Handler handler) {
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                if (manager == null) {
                    throw new BusinessException(4002);
                }
                List<VideoMessageInfo> videoMessageInfos = manager.refreshVideoMessages(deviceId, channelId);
                Handler resultHandler = getHander();
                if(resultHandler != null)
                    resultHandler.obtainMessage(1, videoMessageInfos).sendToTarget();
            }
        };
        mRxThread.createThread(task);
    }

    /**
     * The deviceId and channelId should match those of the last refreshVideoMessages call, because
     * the paging cursor comes from the shared video cache.
     */
    public void loadMoreVideoMessages(final String deviceId, final String channelId, Handler framesListener) {
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(framesListener) {
            @Override
            public void doTask() throws BusinessException {
                if (manager == null) {
                    throw new BusinessException(4002);
                }
                List<VideoMessageInfo> videoMessageInfos = manager.loadMoreVideoMessages(deviceId, channelId);
                Handler handler = getHander();
                if (handler != null)
                    handler.obtainMessage(1, videoMessageInfos).sendToTarget();
            }
        };
        mRxThread.createThread(task);
    }

    /**
     * Posts a Boolean; the cached video list changes only when it is true.
     */
    public void removeVideoMessages(final List<Long> idList, Handler resultHandler) {
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(resultHandler) {
            @Override
            public void doTask() throws BusinessException {
                if (manager == null) {
                    throw new BusinessException(4002);
                }
                boolean isDeleted = manager.removeVideoMessages(idList);
                resultHandler.obtainMessage(1, isDeleted).sendToTarget();
            }
        };
        mRxThread.createThread(task);
    }


    /**
     * Runs on the calling thread, directly against the cache.
     */
    public void deleteCachedMessages(int type, List<Long> ids) {
        cache.deleteMessages(type, ids);

    }


    /**
     * Ignored after uninit. The manager's handler for this call does nothing.
     */
    public void onMessageRead(long msgId) {
        if (manager == null) {
            return;
        }
        manager.onMessageRead(msgId);
    }

    public void clearAllNotifications() {
        com.mm.android.push.notify.PushMessageManager.getInstance().clearAllNotifications();
    }

    public void clearAlarmNotifications() {
        com.mm.android.push.notify.PushMessageManager.getInstance().clearAlarmNotifications();
    }

    public void clearSystemNotifications() {
        com.mm.android.push.notify.PushMessageManager.getInstance().clearSystemNotifications();
    }

    public void clearTermNotification(String termId) {
        com.mm.android.push.notify.PushMessageManager.getInstance().clearTermNotification(termId);
    }

    public void clearAlarmNotification(String alarmId) {
        com.mm.android.push.notify.PushMessageManager.getInstance().clearAlarmNotification(alarmId);
    }

    public boolean isNotificationShowing() {
        return com.mm.android.push.notify.PushMessageManager.getInstance().isNotificationShowing();
    }

    /**
     * obj must be a PushMsgHolder or a String; any other type fails the String cast with a
     * ClassCastException.
     */
    public void showNotification(Object obj) {
        if (obj instanceof PushMsgHolder) {
            com.mm.android.push.notify.PushMessageManager.getInstance().showNotification((PushMsgHolder) obj);
        } else {
            com.mm.android.push.notify.PushMessageManager.getInstance().showNotification((String) obj);
        }
    }

    /**
     * Clears the alarm, system and user-push notified flags together.
     */
    public void resetNotificationFlags() {
        com.mm.android.push.notify.PushMessageManager.getInstance().setAlarmNotified(false);
        com.mm.android.push.notify.PushMessageManager.getInstance().setSystemNotified(false);
        com.mm.android.push.notify.PushMessageManager.getInstance().setUserPushNotified(false);
    }

    public void setNotificationEnabled(boolean status) {
        com.mm.android.push.notify.PushMessageManager.getInstance().setNotificationEnabled(status);
    }

    public boolean isNotificationEnabled() {
        return com.mm.android.push.notify.PushMessageManager.getInstance().isNotificationEnabled();
    }

    public void clearCache() {
        cache.clearCache();
    }

    /**
     * Saves the message first, then updates the child's state from the same message's type, device
     * and child ids.
     */
    public void updateLatestMessage(UniChannelLatestMessageInfo lastMessageInfo) {
        cache.saveLatestMessage(lastMessageInfo);
        cache.updateChildState(lastMessageInfo.getChildType(),lastMessageInfo.getDeviceId(),lastMessageInfo.getChildId());
    }

    public void removeDevices(List<String> deviceIds) {
        // An empty list returns at once. A null list is not accepted and fails on size().
        if (deviceIds.size() == 0) {
            return;
        }
        for (String deviceId : deviceIds
                ) {
            cache.removeDevice(deviceId);
        }
    }

    public void clearDeviceMessages(String deviceId) {
        cache.clearDeviceMessages(deviceId);
    }

    public void updateDeviceFrames(String deviceId, int framesId) {
        cache.updateDeviceFrames(deviceId, framesId);
    }

    public void resetCache(boolean reset) {
        cache.resetCache(reset);
    }

    /**
     * The pending uuids are cleared after the save, so an entry for a pending channel is removed
     * even if this list has just saved one. setPendingUuids must therefore be called before this
     * for the same page.
     */
    @Override
    public void saveMessages(List<UniChannelLatestMessageInfo> list) {
        cache.saveLatestMessages(list);
        for (String uuid : pendingUuids) {
            cache.clearLatestMessage(uuid);
        }
    }

    @Override
    public List<UniChannelLatestMessageInfo> loadCachedMessages(boolean isContainCloud, boolean isReadMsg) {
        return cache.getLatestMessages(isContainCloud, isReadMsg);
    }

    public void subscribeCloudMessages(int type, String cloudSn, String cloudType, String time, String userBuildingId, Subscriber subscriber) {
        Subscription subscription = cache.observeCloudMessages(type,cloudSn,cloudType,time, userBuildingId).subscribe(subscriber);
        mRxThread.addSubscription(subscription);

    }



    /**
     * Final and replaced in place by setPendingUuids; it is read in saveMessages.
     */
    private final List<String> pendingUuids = new ArrayList<>();
    private String pushMessageId;
    private long loginTime;
    /**
     * Volatile so that a flag set by a push callback on one thread is seen by readers on another
     * thread.
     */
    private volatile boolean newMessageArrived;

    /**
     * The channels of the page being queried that have not come back with a message yet.
     */
    @Override
    public void setPendingUuids(List<String> uuids) {
        // A null argument only clears the list, leaving no pending channels.
        pendingUuids.clear();
        if (uuids != null) {
            pendingUuids.addAll(uuids);
        }
    }

    /**
     * Marks the channel of a latest message (uuid "deviceId$childId$childTypeOrdinal") read, on the
     * server and in the cache.
     */
    @Override
    public void markRead(String uuid) {
        // The $ is escaped because split takes a regular expression. For example, "D1$C2$1" splits
        // into "D1", "C2" and "1", while "D1$C2" has only two parts and is ignored.
        String[] parts = uuid.split("\\$");
        if (parts.length < 3) {
            return;
        }
        // A third part that is not an integer throws NumberFormatException from here.
        int childType = Integer.parseInt(parts[2]);
        // The cache is updated at once on the calling thread. The server update runs
        // asynchronously, and its handler ignores the result.
        cache.updateChildState(childType, parts[0], parts[1]);
        updateChannelMessageState(childType, parts[0], parts[1], new LCBusinessHandler() {
            @Override
            public void handleBusiness(android.os.Message msg) {
            }
        });
    }

    /**
     * Deletes every message of one channel or AP on the server; the result (what 1, obj Boolean)
     * goes to the handler.
     */
    @Override
    public void deleteChannelMessage(final int childType, final String deviceId, final String childId, Handler resultHandler) {
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(resultHandler) {
            @Override
            public void doTask() throws BusinessException {
                // The range runs from time 0 up to the current time, so the deletion covers the
                // channel's whole history.
                String begin = TimeUtils.getNewRequestTime(0);
                String end = TimeUtils.getNewRequestTime(System.currentTimeMillis());
                boolean success;
                if (UniChannelLatestMessageInfo.ChildType.Ap.ordinal() == childType) {
                    success = ProviderRouter.getMessageService().deleteApMessagesByTime(deviceId, childId, begin, end, MessageManager.timeoutMs);
                } else {
                    success = ProviderRouter.getMessageService().deleteAlarmMessagesByTime(deviceId, childId, begin, end, MessageManager.timeoutMs);
                }
                // A false result becomes BusinessException(1), so no success message is posted;
                // only true is ever delivered.
                if (!success) {
                    throw new BusinessException(1);
                }
                getHander().obtainMessage(1, success).sendToTarget();
            }
        };
        mRxThread.createThread(task);
    }

    @Override
    public void removeLocalMessage(UniChannelLatestMessageInfo info) {
        // The uuid's latest-message entry is removed, then the child's stored messages with both
        // time bounds passed as null.
        cache.clearLatestMessage(info.getUuid());
        cache.deleteMessagesInRange(info.getChildType(), info.getDeviceId(), info.getChildId(), null, null);
    }

    /**
     * The cached alarm messages of one child in a time range, emitted once to the subscriber.
     */
    @Override
    public void getMessages(int type, String deviceId, String childId, String startTime, String endTime, Subscriber subscriber) {
        Subscription subscription = cache.observeMessages(type, deviceId, childId, startTime, endTime).subscribe(subscriber);
        mRxThread.addSubscription(subscription);
    }

    /**
     * Marks alarm messages read in the cache.
     */
    @Override
    public void setMessagesRead(int type, List<Long> ids) {
        cache.setMessagesRead(type, ids);
    }

    @Override
    public void onPushMessage(PushMsgHolder holder) {
        // Only sets the flag; nothing is fetched or cached here.
        newMessageArrived = true;
    }

    /**
     * A cloud alarm for the device: its cached latest messages are stale, so they are dropped and
     * the unread state is asked for again.
     */
    @Override
    public void onCloudPushMessage(Object deviceId) {
        // The flag is set even when the cache is not ready or deviceId is null. Non-string ids are
        // turned into text with String.valueOf.
        newMessageArrived = true;
        if (cache != null && deviceId != null) {
            cache.removeDevice(String.valueOf(deviceId));
        }
    }

    @Override
    public void setLoginTime(long time) {
        loginTime = time;
    }

    public long getLoginTime() {
        return loginTime;
    }

    @Override
    public void refreshLocalDevices() {
        // Broadcasts an action string that listeners use to reload local devices' messages.
        new MessageCenterEvent("message_center_refresh_action").notifyEvent();
    }

    @Override
    public void refreshCloudDevices() {
        new MessageCenterEvent("message_center_refresh_cloud_action").notifyEvent();
    }

    @Override
    public void deleteLocalDeviceMessages(String uid) {
        AlarmKeyManager.getInstance().deleteByUid(uid);
    }

    @Override
    public void deleteCloudDeviceMessages(String sn) {
        // The cache is cleared before the refresh event is sent, so listeners reload without that
        // device's messages.
        cache.clearDeviceMessages(sn);
        refreshCloudDevices();
    }

    @Override
    public void clearCloudMessages() {
        cache.clearCache();
    }

    @Override
    public void refreshUnreadState() {
        // The action string is used as it stands; listeners must match it exactly.
        new MessageCenterEvent("messag_tab_point_action").notifyEvent();
    }

    /**
     * True when a channel has unread messages or an entry of the centre shows its red point.
     */
    @Override
    public boolean hasUnreadMessage() {
        // Cached latest messages are checked first, with cloud messages included and read messages
        // excluded. Any entry makes the result true without looking at the red points.
        if (cache != null && !cache.getLatestMessages(true, false).isEmpty()) {
            return true;
        }
        MessageCacheManager messages = MessageCacheManager.getInstance();
        // Otherwise the result is true if any of the alarm, personal, system or break red points
        // is set.
        return messages.getAlarmRedPoint() || messages.getPersonalRedPoint() || messages.getSystemRedPoint()
                || messages.getBreakRedPoint();
    }

    @Override
    public boolean isNewMessageArrived() {
        return newMessageArrived;
    }

    @Override
    public void setNewMessageArrived(boolean arrived) {
        newMessageArrived = arrived;
    }

    @Override
    public boolean isMessageCenterEnabled() {
        // The message centre is available only while a user is logged in.
        return ProviderRouter.getUserProvider().isLoggedIn();
    }

    @Override
    public String getPushMessageId() {
        return pushMessageId;
    }

    @Override
    public void setPushMessageId(String msgId) {
        pushMessageId = msgId;
    }
}
