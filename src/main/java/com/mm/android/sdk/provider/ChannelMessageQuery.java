/*
 * Serves the message centre to its screens. The latest-message queries, the system and user push
 * lists and the message deletes deliver results through the Handler passed in. Cached lists, read
 * marks, unread flags and push ids are set and read directly. getMessages alone returns its result
 * through an rx Subscriber. Local devices are addressed by uid and cloud devices by serial number
 * in the refresh and delete calls.
 */
package com.mm.android.sdk.provider;

import android.os.Handler;

import com.mm.android.mobilecommon.base.IBaseProvider;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageParams;
import com.mm.db.PushMsgHolder;

import java.util.List;

import rx.Subscriber;

/**
 * The message centre: the latest alarm message of each channel (queried, cached, read, deleted),
 * the push-centre messages, pushes arriving for local and cloud devices, and the unread state.
 * Results of the queries that take a Handler arrive on it.
 */
public interface ChannelMessageQuery extends IBaseProvider {
    /**
     * Takes a list of parameter objects, one query for many channels, and posts the result to
     * resultHandler.
     */
    void queryLatestMessages(List<UniChannelLatestMessageParams> params, Handler resultHandler);

    void queryPushCenterMessages(Handler resultHandler);

    void getLinkageMessages(String deviceId, String channelId, long starttime, Handler handler);

    /**
     * saveMessages stores a list, and loadCachedMessages reads one back filtered by its two flags.
     */
    void saveMessages(List<UniChannelLatestMessageInfo> list);

    List<UniChannelLatestMessageInfo> loadCachedMessages(boolean isContainCloud, boolean isReadMsg);

    /**
     * Read marking works by message uuid, either a pending batch or one uuid at a time.
     */
    void setPendingUuids(List<String> uuids);

    void markRead(String uuid);

    /**
     * Deletes by child type, device and child id, and reports to resultHandler; removeLocalMessage
     * takes a whole info instead.
     */
    void deleteChannelMessage(int childType, String deviceId, String childId, Handler resultHandler);

    void removeLocalMessage(UniChannelLatestMessageInfo info);

    /**
     * Local pushes arrive as a PushMsgHolder, and cloud ones only as an Object device id.
     */
    void onPushMessage(PushMsgHolder holder);

    void onCloudPushMessage(Object deviceId);

    /**
     * A getter and setter pair for one push message id string.
     */
    String getPushMessageId();

    void setPushMessageId(String msgId);

    void setLoginTime(long time);

    void refreshLocalDevices();

    void refreshCloudDevices();

    /**
     * Local devices are removed by uid and cloud devices by serial number; clearCloudMessages
     * takes no key.
     */
    void deleteLocalDeviceMessages(String uid);

    void deleteCloudDeviceMessages(String sn);

    void clearCloudMessages();

    void refreshUnreadState();

    boolean hasUnreadMessage();

    /**
     * A flag the caller both reads and resets through setNewMessageArrived.
     */
    boolean isNewMessageArrived();

    void setNewMessageArrived(boolean arrived);

    boolean isMessageCenterEnabled();

    /**
     * The system and user push lists each have a refresh, a load-more and a single-message lookup;
     * all of them answer on the Handler.
     */
    void refreshSystemMessages(Handler resultHandler);

    void loadMoreSystemMessages(Handler resultHandler);

    void getSystemMessage(long msgId, Handler resultHandler);

    void refreshUserPushMessages(Handler resultHandler);

    void loadMoreUserPushMessages(Handler resultHandler);

    void getUserPushMessage(long id, Handler resultHandler);

    /**
     * The cached alarm messages of one child (type is the child type) between two times.
     */
    void getMessages(int type, String deviceId, String childId, String startTime, String endTime, Subscriber subscriber);

    /**
     * Marks messages read by their long ids, with the same child type int as getMessages.
     */
    void setMessagesRead(int type, List<Long> ids);
}
