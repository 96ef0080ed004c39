/*
 * Changes or saves a device's encryption password and copies a successful change into the local
 * device records. The SaaS route builds a BaseRxOnSubscribe task and hands it to
 * RxThread.createThread. The task calls setEncryptionPassword on the SaaS provider and derives the
 * value to store: it is decoded by StringUtils, and on platform 101 it is replaced by the bytes
 * decrypted with the app's decrypt key. It then writes that value and encrypt mode 1 through
 * DeviceDao, and posts message 1 with the boolean result. modifyDevicePassword takes this route
 * only on platform 101 and otherwise hands the job to the DMSS provider.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.content.Context;
import android.os.Handler;

import com.lorreno.opensdk.LCOpenSDK_Crypter;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.sdk.ProviderRouter;

import java.io.UnsupportedEncodingException;

public class EncryptionPasswordModelImpl implements DevicePasswordModel {

    /**
     * The application context is read once per instance from the app provider and reused for every
     * DeviceDao lookup in the tasks below.
     */
    Context context = ProviderRouter.getAppProvider().getContext();

    @Override
    public void modifyDevicePassword(final String deviceId, final String oldPassword, final String newPassword, final Handler hander) {
        LogUtil.d("xyz", "verifyEncryptionPasswordAsync deviceId:" + deviceId);
        // Platform 101 goes through the SaaS provider on a worker thread; every other type
        // delegates to the DMSS provider, which gets only the old password.
        if (ProviderRouter.getAppProvider().getPlatform() == 101) {
            // The caller's handler is stored in BaseRxOnSubscribe here and read back through
            // getHander once doTask has finished its work.
            BaseRxOnSubscribe rxOnSubscribe = new BaseRxOnSubscribe(hander) {

                @Override
                public void doTask() throws BusinessException {
                    // Blocking call with oldPassword, newPassword and 15000 passed as given; its
                    // boolean alone decides whether the database is written and what the message
                    // carries.
                    boolean isSuccess = ProviderRouter.getSaasProvider().setEncryptionPassword(deviceId, oldPassword, newPassword, 15000);
                    LogUtil.d("xyz", "EncryptionModifyPasswordModel setEncryptionPasswordAsync isSuccess:" + isSuccess);
                    // This branch decodes newPassword, unlike the direct and remote variants,
                    // which decode their password argument.
                    String storedPassword = StringUtils.decodeRTSPAuthString(newPassword, deviceId);
                    if (ProviderRouter.getAppProvider().getPlatform() == 101) {
                        // The decrypt call fills this 1024-byte buffer and writes the byte count
                        // into length[0]; the one-element array acts as an out parameter.
                        byte[] bufferList = new byte[1024];
                        int[] length = new int[]{0};
                        LCOpenSDK_Crypter.decryptDeviceInfo(newPassword, deviceId, ProviderRouter.getAppProvider().getDecryptKey(), bufferList, length);
                        try {
                            // Only the first length[0] bytes become the string, so a count left at
                            // 0 stores an empty password; if the UTF-8 conversion throws, the
                            // decoded value from above is kept.
                            storedPassword = new String(bufferList, 0, length[0], "utf-8");
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }

                    }
                    // The local row is updated only when isSuccess is true, so the database
                    // keeps the previous values after a failed call.
                    if (isSuccess) {
                        // The DAO instance is chosen by the user name from getUsername(3), so the
                        // update lands in that account's records.
                        DeviceDao deviceDao = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3));
                        deviceDao.updateVideoEncryPwd(deviceId, storedPassword);
                        // Encrypt mode 1 is written on the same success path as the password, so
                        // both change together or neither does.
                        deviceDao.updateEncryptMode(deviceId, 1);
                    }
                    Handler handler = getHander();
                    if (handler != null) {
                        // Message what 1 carries the Boolean result as obj for success and failure
                        // alike; nothing is sent when getHander returns null.
                        handler.obtainMessage(1, isSuccess).sendToTarget();
                    }
                }
            };
            (new RxThread()).createThread(rxOnSubscribe);
        } else {
            // The handler goes straight to the DMSS provider, so on this path it does not receive
            // the what=1 message built above, and no local row is written here.
            ProviderRouter.getDMSSDeviceFunProvider().modifyDevicePassword(deviceId, oldPassword,
                    hander);
        }

    }

    /**
     * Same flow as the type-101 branch but without the app-type gate, and the stored password
     * comes from password.
     */
    @Override
    public void saveDevicePassword(final String deviceId, final String password, final String accessToken, final Handler hander) {

        BaseRxOnSubscribe rxOnSubscribe = new BaseRxOnSubscribe(hander) {

            @Override
            public void doTask() throws BusinessException {
                // password and accessToken fill the positions where modifyDevicePassword passes
                // oldPassword and newPassword.
                boolean isSuccess = ProviderRouter.getSaasProvider().setEncryptionPassword(deviceId, password, accessToken, 15000);
                LogUtil.d("xyz", "EncryptionModifyPasswordModel setEncryptionPasswordAsync isSuccess:" + isSuccess);
                String storedPassword = StringUtils.decodeRTSPAuthString(password, deviceId);
                if (ProviderRouter.getAppProvider().getPlatform() == 101) {
                    byte[] bufferList = new byte[1024];
                    int[] length = new int[]{0};
                    LCOpenSDK_Crypter.decryptDeviceInfo(password, deviceId, ProviderRouter.getAppProvider().getDecryptKey(), bufferList, length);
                    try {
                        storedPassword = new String(bufferList, 0, length[0], "utf-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }

                }
                // As in the other method, a failed call leaves the row untouched, but the handler
                // is still notified below.
                if (isSuccess) {
                    DeviceDao deviceDao = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3));
                    deviceDao.updateVideoEncryPwd(deviceId, storedPassword);
                    deviceDao.updateEncryptMode(deviceId, 1);
                }
                Handler handler = getHander();
                if (handler != null) {
                    handler.obtainMessage(1, isSuccess).sendToTarget();
                }

            }
        };

        (new RxThread()).createThread(rxOnSubscribe);
    }
}
