/*
 * Fetches one page of device recordings and picks the path by the device's platform. Platform 2
 * asks the SaaS provider and stamps each record with the requested serial and channel. Other
 * platforms log in to the device and query through PlaybackManager into the caller's list. If the
 * first page comes back empty with result 1, they retry once with the other playback type. They
 * then attach the device's user name and decrypted password to every record. The index argument is
 * 0 for the first page.
 */
package com.mm.android.base.record;

import com.mm.android.playmodule.playback.PlaybackManager;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.entity.RecReqParams;
import com.mm.android.mobilecommon.entity.RecordInfo;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.login.LoginModule;
import com.mm.android.mobilecommon.utils.AppConstant;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.StreamTypeUtils;
import com.mm.easy4IpApi.Easy4IpComponentApi;

import java.util.List;

public class DeviceRecordQuery implements RecordQuery {

    DeviceEntity device;

    boolean isDssPlatform = false;

    public DeviceRecordQuery(DeviceEntity device) {

        // A null device leaves both fields at their defaults, so queryRecords takes the non-SaaS
        // path and returns null.
        if (null == device)
            return;

        isDssPlatform = device.getDevPlatform() == 2;
        this.device = device;

    }

    @Override
    public List<RecordInfo> queryRecords(RecReqParams params, List<RecordInfo> list, int index) throws Exception {
        if (isDssPlatform) {
            list = ProviderRouter.getSaasProvider().queryDeviceRecords(params, 15 * 1000);
            // The SaaS result replaces the passed list. Each record gets the serial and the
            // channel number as a string, so channel 2 gives "2".
            for (RecordInfo recordInfo : list) {
                recordInfo.setDeviceSnCode(params.getDeviceSn());
                recordInfo.setChannelIndex(params.getChannelNum() + "");
            }
        } else {
            if (device == null) {
                LogUtil.d("device ", "device == null");
                return null;
            }
            params.setHandle(LoginModule.instance().getLoginHandle(device.toDevice()).handle);
            // A login handle of 0 ends the query with null, before any playback call.
            if (params.getHandle() == 0) {
                return null;
            }
            if (device.getDeviceType() == AppConstant.DB10_TYPE) {
                Easy4IpComponentApi.instance().DeviceWakeUp(device.getSN(), "");
            }
            // The playback type is set only on the first page, so later pages reuse whatever type
            // is set, including a switched one.
            if (index == 0) {
                PlaybackManager.getInstance().setPlaybackType(params.getHandle(), device.getPlaybackType());
            }

            int result = PlaybackManager.getInstance().queryRecords(params, list);
            // Result 1 with no records on the first page switches to the other playback type and
            // queries once more. The list from that second query is used as is, and the type stays
            // switched.
            if (result == 1 && list.size() == 0 && index == 0) {
                int plattype = StreamTypeUtils.getAnotherPlaybackType(device.getPlaybackType());

                PlaybackManager.getInstance().setPlaybackType(params.getHandle(), plattype);
                PlaybackManager.getInstance().queryRecords(params, list);
            }
            if (list != null && list.size() != 0) {
                // Credentials come from the device matched by the first record's serial. A missing
                // device gives an empty user name and the decryption of an empty string.
                Device dev = DeviceManager.instance().getDeviceBySN(list.get(0).getDeviceSnCode());
                String pwd = Easy4IpComponentApi.instance().AesDecrypt256(ProviderRouter.getUserProvider().getEncryptKey(), dev != null ? dev.getPassWord() : "");
                String username = dev != null ? dev.getUserName() : "";
                for (RecordInfo recordinfo : list) {
                    recordinfo.setUsername(username);
                    recordinfo.setPassword(pwd);
                }
            }
        }
        return list;
    }
}
