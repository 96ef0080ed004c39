/*
 * Each method wraps one SaaS provider call in a BaseRxOnSubscribe task on the shared RxThread. The
 * task builds its request on the worker and posts the outcome to the handler captured at call
 * time: 1000 for the list, 1 for the other two. Every provider call gets an empty string after the
 * serial and a 30000 timeout. A BusinessException thrown by the provider leaves doTask before
 * anything is posted.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;

import com.mm.android.mobilecommon.entity.share.DeviceShareInfo;
import com.mm.android.mobilecommon.entity.share.ShareFriendInfo;
import com.mm.android.mobilecommon.entity.share.ShareInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.entity.RestApiUtil;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and changes the shares of a cloud device through the cloud, off the caller's thread.
 */
public class DeviceShareModelImpl implements DeviceShareModel {

    /**
     * The timeout for every provider call here, twice the 15000 that AccountModelImpl uses.
     */
    private static final int TIMEOUT = 30000;

    private final RxThread rxThread = new RxThread();

    @Override
    public void loadFriends(Handler handler, final String deviceSN) {
        rxThread.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // Either a null shareInfo or a null list yields an empty list, so the receiver
                // always gets a non-null ArrayList under 1000.
                DeviceShareInfo shareInfo = ProviderRouter.getSaasProvider().getDeviceShare(deviceSN, "", TIMEOUT);
                ArrayList<ShareFriendInfo> friends = new ArrayList<>();
                if (shareInfo != null && shareInfo.getShareFriendInfolist() != null) {
                    friends.addAll(shareInfo.getShareFriendInfolist());
                }
                // If the handler is null by now, the list is discarded.
                Handler h = getHander();
                if (h != null) {
                    h.obtainMessage(1000, friends).sendToTarget();
                }
            }
        });
    }

    @Override
    public void cancelShare(Handler handler, final String deviceSN, final ShareFriendInfo shareFriendInfo, List<ShareFriendInfo> friendInfos) {
        rxThread.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                ShareInfo info = new ShareInfo();
                // The cloud takes user ids here (accountType "userId"): an account share's user id,
                // a company's id; the account shown may be masked.
                info.setAccount("0".equals(shareFriendInfo.getShareType()) || shareFriendInfo.getShareType() == null
                        ? shareFriendInfo.getUserId() : shareFriendInfo.getCompanyId());
                info.setAccountType("userId");
                // The share's function set is converted to the cloud's string form through
                // RestApiUtil.
                info.setFunctions(RestApiUtil.FunctionToString(shareFriendInfo.getFunction()));
                info.setCancelReason(shareFriendInfo.getCancelReason());
                List<ShareInfo> infos = new ArrayList<>();
                infos.add(info);
                // Only the single share built above is sent. The Boolean result is posted under 1
                // even when false, so receivers must check its value.
                boolean result = ProviderRouter.getSaasProvider().configDeviceShare(deviceSN, "", infos, TIMEOUT);
                Handler h = getHander();
                if (h != null) {
                    h.obtainMessage(1, result).sendToTarget();
                }
            }
        });
    }

    @Override
    public void deposit(Handler handler, final String deviceSN, final String companyId, final String operateType, final String functions,
                        final String hours, String deviceName) {
        rxThread.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                ShareInfo info = new ShareInfo();
                info.setAccount(companyId);
                // Unlike cancelShare, the company id here goes with account type "1" rather than
                // "userId".
                info.setAccountType("1");
                info.setOperateType(operateType);
                info.setFunctions(functions);
                // The hours string is stored as the end time exactly as given; nothing here
                // converts it.
                info.setEndTime(hours);
                List<ShareInfo> infos = new ArrayList<>();
                infos.add(info);
                // The returned user id is posted under 1 as a String, so receivers tell it from
                // cancelShare's Boolean by its type.
                String userId = ProviderRouter.getSaasProvider().shareDevice(deviceSN, "", deviceSN, "", infos, TIMEOUT);
                Handler h = getHander();
                if (h != null) {
                    h.obtainMessage(1, userId).sendToTarget();
                }
            }
        });
    }
}
