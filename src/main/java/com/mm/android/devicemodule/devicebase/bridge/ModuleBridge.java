/*
 * Serves the DeviceFunProvider contract by forwarding fragment and activity-class lookups to the
 * fun-module provider from ProviderRouter. It also runs device password verification off the
 * calling thread. runFunTask verifies an encrypted password and derives the plain password. It
 * then stores that password with encryption mode 1 in the current user's DeviceDao and reports the
 * verify result to the caller's Handler.
 */
package com.mm.android.devicemodule.devicebase.bridge;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.Fragment;

import com.lorreno.opensdk.LCOpenSDK_Crypter;
import com.mm.android.routing.contract.DeviceFunProvider;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.VerifyEncryptInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.StringUtils;

import java.io.UnsupportedEncodingException;

public class ModuleBridge implements DeviceFunProvider {

    Context context;

    /**
     * The Bundle is not forwarded here or by the other fragment getters; the only argument passed
     * on is hasCloud in getFunFragmentWithFlag.
     */
    @Override
    public Fragment getFunFragment(Bundle params) {
        return ProviderRouter.getFunModuleProvider().getFunFragment();
    }

    @Override
    public Fragment getSecondFunFragment(Bundle params) {
        return ProviderRouter.getFunModuleProvider().getSecondFunFragment();
    }

    @Override
    public Class getFunActivityClass() {
        return ProviderRouter.getFunModuleProvider().getFunActivityClass();
    }

    @Override
    public Class getSecondFunActivityClass() {
        return ProviderRouter.getFunModuleProvider().getSecondFunActivityClass();
    }

    @Override
    public Fragment getThirdFunFragment(Bundle params) {
        return ProviderRouter.getFunModuleProvider().getThirdFunFragment();
    }

    @Override
    public Fragment getFunFragmentWithFlag(Bundle params,boolean hasCloud) {
        return ProviderRouter.getFunModuleProvider().getFunFragmentWithFlag(hasCloud);
    }

    @Override
    public void runFunTask(final String deviceId, final String encryptPsw, final Handler handler) {
        // doTask runs on the thread RxThread creates; the same handler given to BaseRxOnSubscribe
        // is used below to deliver the result.
        BaseRxOnSubscribe baseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // A BusinessException thrown here leaves doTask before the DAO writes and before
                // the handler message.
                VerifyEncryptInfo info = ProviderRouter.getDeviceProvider().verifyEncryptPassword(deviceId, encryptPsw, 15000);
                LogUtil.d("encrypt","verifyEncryptionPasswordAsync info:" + info+"--"+handler);
                // This value is the one stored on every other platform, and also on platform 101
                // when the UTF-8 conversion below throws.
                String psw = StringUtils.decodeRTSPAuthString(encryptPsw,deviceId);
                // platform 101 decrypts the password with the SDK crypter instead
                if (ProviderRouter.getAppProvider().getPlatform()==101){
                    // Fixed 1024-byte output buffer; decryptDeviceInfo reports the number of bytes
                    // written in outLen[0], which bounds the String built below.
                    byte[] outBuffer = new byte[1024];
                    int[] outLen = {0};
                    LCOpenSDK_Crypter.decryptDeviceInfo(encryptPsw, deviceId, ProviderRouter.getAppProvider().getCryptKey(), outBuffer, outLen);

                    try {
                        psw =new String(outBuffer,0,outLen[0],"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
                LogUtil.d("encrypt","verifyEncryptionPasswordAsync info:" + info+"--"+handler);
                // The database is opened for the app context and for the username returned for
                // argument 3, and both updates below key on deviceId.
                DeviceDao dao = DeviceDao.getInstance(ProviderRouter.getAppProvider().getAppContext(), ProviderRouter.getAccountProvider().getUsername(3));
                dao.updateVideoEncryPwd(deviceId, psw);
                dao.updateEncryptMode(deviceId,1);
                if (handler != null) {
                    // Message what 1 carries the VerifyEncryptInfo as obj; with a null handler
                    // nothing is sent, though the DAO writes above have already happened.
                    handler.obtainMessage(1, info).sendToTarget();
                }
            }

        };
        // Returns at once, and results reach the caller only through the handler.
        new RxThread().createThread(baseRxOnSubscribe);
    }

    @Override
    public void init(Context context) {
        // Stores the context passed in at startup; uninit has nothing to release.
        this.context = context;
    }

    @Override
    public void uninit() {

    }
}
