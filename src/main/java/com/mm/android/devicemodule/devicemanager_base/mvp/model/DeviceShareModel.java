/*
 * Three background calls answer on the given Handler with the codes above. loadFriends reads the
 * shares, cancelShare revokes one, and deposit entrusts the device to a company for a given number
 * of hours.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;

import com.mm.android.mobilecommon.entity.share.ShareFriendInfo;

import java.util.List;

/**
 * The account and company shares of a cloud device. Results come back on the handler: the share list
 * under 1000, a cancel result or the deposit's user id under 1, a failure under 2.
 */
public interface DeviceShareModel {

    void loadFriends(Handler handler, String deviceSN);

    void cancelShare(Handler handler, String deviceSN, ShareFriendInfo shareFriendInfo, List<ShareFriendInfo> friendInfos);

    void deposit(Handler handler, String deviceSN, String companyId, String operateType, String functions, String hours, String deviceName);
}
