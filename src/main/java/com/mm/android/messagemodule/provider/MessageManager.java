/*
 * Pages system, user-push and cloud-video messages from the SaaS provider and caches each kind in
 * its own factory object; it also forwards one-shot queries such as linkage messages, single
 * messages and the push-centre summary. A refresh fetches the first page with cursor -1 and
 * replaces the cache. A load-more sends the id of the last cached message as the cursor and
 * appends the next page of pageSize items. Refresh and load-more read and write each cache under
 * its own lock (systemLock, userPushLock, videoLock), while the network request runs outside the
 * lock. An empty page is reported as BusinessException 4003.
 */
package com.mm.android.messagemodule.provider;

import android.text.TextUtils;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.entity.message.BreakMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniLinkageMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniPushCenterMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniSystemMessageInfo;
import com.mm.android.mobilecommon.entity.message.UniUserPushMessageInfo;
import com.mm.android.mobilecommon.entity.message.VideoMessageInfo;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.exception.BusinessException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageManager {
    /**
     * Volatile so that, with the double-checked locking in getInstance, another thread never sees
     * a reference to a partly constructed manager.
     */
    private static volatile MessageManager instance = null;
    /**
     * Timeout in milliseconds for every provider call made here; MessageProvider also passes it to
     * its own direct SaaS and message-service calls.
     */
    public static int timeoutMs = 15000;

    private volatile Object cacheLock = new Object();
    private byte[] systemLock = new byte[0];
    private byte[] alarmLock = new byte[0];
    private byte[] userPushLock = new byte[0];
    private byte[] spareLock = new byte[0];
    private volatile Object videoLock = new Object();

    /**
     * Number of messages asked for per page by each paged fetch.
     */
    private int pageSize = 20;

    //缓存告警消息
    private AlarmMessageFactory alarmMessages = new AlarmMessageFactory();
    // 缓存系统消息
    private SystemMessageFactory systemMessages = new SystemMessageFactory();
    // 缓存系统消息
    private SystemMessageFactory systemMessagesBackup = new SystemMessageFactory();
    // 缓存设备推送消息
    private UserPushMessageFactory userPushMessages = new UserPushMessageFactory();
    // 缓存云视频消息
    private volatile VideoMessageFactory videoMessages = new VideoMessageFactory();


    private MessageManager() {
    }

    /**
     * The first null check avoids taking the class lock once the instance exists. The second
     * check, made inside the lock, stops two threads that both saw null from each creating a
     * manager.
     */
    public static MessageManager getInstance() {
        if (instance == null) {
            synchronized (MessageManager.class) {
                if (instance == null) {
                    instance = new MessageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Passes straight through to the SaaS provider; nothing is cached.
     */
    public List<UniLinkageMessageInfo> getLinkageMessages(String deviceId, String channelId, long starttime) throws BusinessException {
        List<UniLinkageMessageInfo> list = ProviderRouter.getSaasProvider().getLinkageMessages(deviceId, channelId, starttime, MessageManager.timeoutMs);
        return list;
    }

    /**
     * 获取下一页
     */
    private List<UniSystemMessageInfo> getLatestSystemMessages() throws BusinessException {
        // -1 is the cursor for the first page, so loading more on an empty cache fetches the same
        // page a refresh would.
        long id = -1;
        // Only reading the last id is locked; the fetch below runs after the lock is released, so
        // a slow request does not hold systemLock.
        synchronized (systemLock) {
            if (!systemMessages.isEmpty()) {
                UniMessageInfo messageInfo = systemMessages.getLastMessage();
                id = messageInfo.getId();
            }
        }

        return fetchSystemMessages(id);
    }

    private List<UniSystemMessageInfo> fetchSystemMessages(long id) throws BusinessException {
        List<UniSystemMessageInfo> infos = ProviderRouter.getSaasProvider().getSystemMessages(id, pageSize, timeoutMs);
        return infos;
    }

    /**
     * The first page is fetched before the lock is taken, and the cache is cleared before the
     * empty check. An empty first page therefore leaves the cache empty and throws 4003. The
     * return value is the cache field itself, so callers share the live list rather than a
     * snapshot.
     */
    public List<UniSystemMessageInfo> refreshSystemMessages() throws BusinessException {
        List<UniSystemMessageInfo> systemMessageInfoList = fetchSystemMessages(-1);
        synchronized (systemLock) {
            systemMessages.clear();
            if (systemMessageInfoList != null && systemMessageInfoList.isEmpty()) {
                throw new BusinessException(4003);
            }
            systemMessages.addAll(systemMessageInfoList);
            return systemMessages;
        }
    }

    /**
     * A null or empty page throws 4003 and leaves the cache unchanged. For example, if the cache
     * holds 20 messages and the last id is 580, the request uses cursor 580 and the next 20 are
     * appended after them.
     */
    public List<UniSystemMessageInfo> loadMoreSystemMessages() throws BusinessException {
        List<UniSystemMessageInfo> systemMessageInfoList = getLatestSystemMessages();
        if (!(systemMessageInfoList == null || systemMessageInfoList.isEmpty())) {
            synchronized (systemLock) {
                systemMessages.addAll(systemMessageInfoList);
                return systemMessages;
            }
        } else {
            throw new BusinessException(4003);
        }
    }

    /**
     * Does nothing; MessageProvider.onMessageRead ends here.
     */
    public void onMessageRead(long messageId) {
    }

    public UniSystemMessageInfo getSystemMessage(long msgId) throws BusinessException {
        UniSystemMessageInfo systemMessageInfo = ProviderRouter.getSaasProvider().getSystemMessage(msgId, timeoutMs);
        return systemMessageInfo;
    }

    /**
     * The push-center summary keyed by MsgType name. For platform 101 the FaultOperateMessage
     * entry is replaced by one built from the first break message, whose only content is the id.
     */
    public HashMap<String, UniPushCenterMessageInfo> getPushCenterMessages() throws BusinessException {
        // The server summary is fetched first; on platform 101 one entry of it may then be
        // overwritten.
        HashMap<String, UniPushCenterMessageInfo> centerMessageInfoHashMap = fetchPushCenterMessages();
        if (ProviderRouter.getAppProvider().getPlatform() == 101) {
            UniUserInfo userInfo = ProviderRouter.getUserProvider().getUserInfo();
            // The account is the user's email when it is non-empty, otherwise the phone number.
            String account = "";
            if (!TextUtils.isEmpty(userInfo.getEmail())) {
                account = userInfo.getEmail();
            } else {
                account = userInfo.getPhone();
            }
            // Uses a literal 15000 ms rather than timeoutMs, so changing timeoutMs does not affect
            // this call.
            BreakMessageInfo info = ProviderRouter.getSaasProvider().getBreakMessages("2", "1", account, 15000);
            // Only the first break message's id is used. The map is keyed by MsgType name, so this
            // entry replaces any FaultOperateMessage entry the server returned. With no break
            // messages, the server's entry is kept.
            if (info.getBreakMsgBeans() != null && info.getBreakMsgBeans().size() > 0) {
                int id = info.getBreakMsgBeans().get(0).getId();
                UniPushCenterMessageInfo uni = new UniPushCenterMessageInfo();
                uni.setId(id);
                uni.mMsgType = UniMessageInfo.MsgType.FaultOperateMessage;
                centerMessageInfoHashMap.put(uni.mMsgType.name(), uni);
                LogHelper.d("blue", "add first FaultOperateMessage id = " + id, null);
            }
        }
        return centerMessageInfoHashMap;
    }


    /**
     * A logged-in user gets the summary for four message types; otherwise only SystemMessage is
     * requested.
     */
    public HashMap<String, UniPushCenterMessageInfo> fetchPushCenterMessages() throws BusinessException {
        List<String> msgTypeList = new ArrayList<>();
        if (ProviderRouter.getUserProvider().isLogin()) {
            msgTypeList.add(UniMessageInfo.MsgType.SystemMessage.name());
            msgTypeList.add(UniMessageInfo.MsgType.UserPushMessage.name());
            msgTypeList.add(UniMessageInfo.MsgType.VideoMessage.name());
            msgTypeList.add(UniMessageInfo.MsgType.FaultOperateMessage.name());
        } else {
            msgTypeList.add(UniMessageInfo.MsgType.SystemMessage.name());
        }
        HashMap<String, UniPushCenterMessageInfo> centerMessageInfoHashMap = ProviderRouter.getSaasProvider().getPushCenterMessages(msgTypeList, timeoutMs);

        return centerMessageInfoHashMap;
    }


    /************************************************
     * 用户消息相关
     *************************************************/
    private List<UniUserPushMessageInfo> getLatestUserPushMessages() throws BusinessException {
        // Same cursor rule as the system messages: -1 when the cache is empty, otherwise the id of
        // the last cached message.
        long id = -1;
        synchronized (userPushLock) {
            if (!userPushMessages.isEmpty()) {
                UniMessageInfo messageInfo = userPushMessages.getLastMessage();
                id = messageInfo.getId();
            }
        }

        return fetchUserPushMessages(id);
    }

    private List<UniUserPushMessageInfo> fetchUserPushMessages(long id) throws BusinessException {
        List<UniUserPushMessageInfo> uniUserPushMessageInfos = ProviderRouter.getSaasProvider().getUserPushMessages(id, pageSize, timeoutMs);
        return uniUserPushMessageInfos;
    }

    public UniUserPushMessageInfo getUserPushMessage(long msgId) throws BusinessException {
        UniUserPushMessageInfo info = ProviderRouter.getSaasProvider().getUserPushMessage(msgId, timeoutMs);
        return info;
    }

    /**
     * As with system messages, the cache is cleared before the empty check, so an empty first page
     * empties the cache and throws 4003.
     */
    public List<UniUserPushMessageInfo> refreshUserPushMessages() throws BusinessException {
        List<UniUserPushMessageInfo> userPushMessageInfoList = fetchUserPushMessages(-1);
        synchronized (userPushLock) {
            userPushMessages.clear();
            if (userPushMessageInfoList != null && userPushMessageInfoList.isEmpty()) {
                throw new BusinessException(4003);
            }
            userPushMessages.addAll(userPushMessageInfoList);
            return userPushMessages;
        }
    }

    /**
     * A null or empty page throws 4003 without touching the cache; otherwise the page is appended
     * and the live cache returned.
     */
    public List<UniUserPushMessageInfo> loadMoreUserPushMessages() throws BusinessException {
        List<UniUserPushMessageInfo> systemMessageInfoList = getLatestUserPushMessages();
        if (!(systemMessageInfoList == null || systemMessageInfoList.isEmpty())) {
            synchronized (userPushLock) {
                userPushMessages.addAll(systemMessageInfoList);
                return userPushMessages;
            }
        } else {
            throw new BusinessException(4003);
        }
    }

    /************************************************
     * 设备消息相关
     *************************************************/

    private List<VideoMessageInfo> fetchVideoMessages(long lastMsgId, String deviceId, String channelId) throws BusinessException {
        // The cursor comes from the single video cache, which keeps no device or channel key. A
        // load-more should therefore follow a refresh for the same deviceId and channelId.
        List<VideoMessageInfo> videoMessageInfos = ProviderRouter.getSaasProvider().getVideoMessages(lastMsgId, deviceId, channelId, pageSize, timeoutMs);
        return videoMessageInfos;
    }

    private List<VideoMessageInfo> getLatestVideoMessages(String deviceId, String channelId) throws BusinessException {
        long id = -1;
        synchronized (videoLock) {
            if (!videoMessages.isEmpty()) {
                VideoMessageInfo messageInfo = videoMessages.getLastMsg();
                // getLastMsg is also checked for null, so in that case the cursor stays -1 and the
                // first page is fetched again.
                if (messageInfo != null) {
                    id = messageInfo.getId();
                }
            }
        }
        return fetchVideoMessages(id, deviceId, channelId);
    }

    public List<VideoMessageInfo> refreshVideoMessages(String deviceId, String channelId) throws BusinessException {
        List<VideoMessageInfo> videoMessageInfos = fetchVideoMessages(-1, deviceId, channelId);
        synchronized (videoLock) {
            videoMessages.clear();
            if (videoMessageInfos != null && videoMessageInfos.isEmpty()) {
                throw new BusinessException(4003);
            }
            // A null page from the provider leaves the cache cleared, and the empty list from
            // getList is returned without an error.
            if (videoMessageInfos != null) {
                videoMessages.add(videoMessageInfos);
            }
            return videoMessages.getList();
        }
    }

    public List<VideoMessageInfo> loadMoreVideoMessages(String deviceId, String channelId) throws BusinessException {
        List<VideoMessageInfo> videoMessageInfos = getLatestVideoMessages(deviceId, channelId);
        if (!(videoMessageInfos == null || videoMessageInfos.isEmpty())) {
            synchronized (videoLock) {
                videoMessages.add(videoMessageInfos);
                return videoMessages.getList();
            }
        } else {
            throw new BusinessException(4003);
        }
    }

    /**
     * The cache drops the ids only when the server reports the deletion, so a failed delete leaves
     * the shown list unchanged.
     */
    public boolean removeVideoMessages(List<Long> idList) throws BusinessException {
        boolean isDeleted = ProviderRouter.getSaasProvider().deleteVideoMessages(idList, timeoutMs);
        if (isDeleted) {
            videoMessages.remove(idList);
        }
        return isDeleted;
    }

    /**
     * The match is case-insensitive against BoxChild. For example, "boxchild" gives BoxChild, "Ap"
     * or any other non-empty text gives Ap, and null or "" gives Channel.
     */
    public static UniChannelLatestMessageInfo.ChildType getChildType(String childType) {
        UniChannelLatestMessageInfo.ChildType type;
        if (!TextUtils.isEmpty(childType)) {
            if (!childType.equalsIgnoreCase(UniChannelLatestMessageInfo.ChildType.BoxChild.name())) {
                type = UniChannelLatestMessageInfo.ChildType.Ap;
            } else {
                type = UniChannelLatestMessageInfo.ChildType.BoxChild;
            }
        } else {
            type = UniChannelLatestMessageInfo.ChildType.Channel;
        }
        return type;
    }
}
