/*
 * Sets a device's remote password either directly through the DMSS provider or, with an access
 * token, through the SaaS provider in a task handed to RxThread. The token path saves the derived
 * password and encrypt mode 1 in the current user's DeviceDao only when the provider reports
 * success. It then posts message 1 with that boolean to the caller's handler.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.content.Context;
import android.os.Handler;

import com.lorreno.opensdk.LCOpenSDK_Crypter;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.sdk.ProviderRouter;

import java.io.UnsupportedEncodingException;

public class RemotePasswordModelImpl implements RemotePasswordModel {
    /**
     * Captured once per instance and reused to open the per-user DeviceDao inside the task.
     */
    Context context = ProviderRouter.getAppProvider().getContext();

    @Override
    public void setDevicePassword(String deviceId, String password, Handler handler) {
        // Runs on the calling thread and writes nothing locally; any result reaches the handler
        // through the DMSS provider.
        ProviderRouter.getDMSSDeviceFunProvider().modifyDevicePassword(deviceId, password, handler);
    }

    @Override
    public void modifyPasswordByToken(final String deviceId, final String password, final String accessToken, final Handler hander) {

        BaseRxOnSubscribe rxOnSubscribe = new BaseRxOnSubscribe(hander) {

            @Override
            public void doTask() throws BusinessException {
                // accessToken takes the argument position that
                // EncryptionPasswordModelImpl.modifyDevicePassword fills with newPassword; 15000
                // is passed unchanged.
                boolean isSuccess = ProviderRouter.getSaasProvider().setEncryptionPassword(deviceId, password, accessToken, 15000);
                // The stored value derives from password; for platform 101 it is replaced below by
                // the decrypted bytes.
                String storedPassword = StringUtils.decodeRTSPAuthString(password, deviceId);
                if (ProviderRouter.getAppProvider().getPlatform() == 101) {
                    byte[] bufferList = new byte[1024];
                    int[] length = new int[]{0};
                    // The app's decrypt key is used to decrypt into a 1024-byte buffer, with
                    // length[0] receiving the number of bytes written.
                    LCOpenSDK_Crypter.decryptDeviceInfo(password, deviceId, ProviderRouter.getAppProvider().getDecryptKey(), bufferList, length);
                    try {
                        storedPassword = new String(bufferList, 0, length[0], "utf-8");
                    } catch (UnsupportedEncodingException e1) {
                        e1.printStackTrace();
                    }

                }
                if (isSuccess) {
                    DeviceDao deviceDao = DeviceDao.getInstance(context, ProviderRouter.getApiAccountCustomProvider().getUsername(3));
                    // Written only when isSuccess is true, and encrypt mode is then forced to 1.
                    deviceDao.updateVideoEncryPwd(deviceId, storedPassword);
                    deviceDao.updateEncryptMode(deviceId, 1);
                }
                Handler handler = getHander();
                if (handler != null) {
                    // Message what 1 with a Boolean obj goes out on success and failure alike; it
                    // is skipped only when getHander returns null.
                    handler.obtainMessage(1, isSuccess).sendToTarget();
                }

            }
        };

        (new RxThread()).createThread(rxOnSubscribe);
    }

}
