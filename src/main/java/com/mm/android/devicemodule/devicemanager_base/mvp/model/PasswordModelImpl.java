/*
 * getValidCode hands off to the user provider. checkValidCode asks the SaaS provider for an
 * account token on the shared RxThread with a 15000 timeout. modifyDevicePassword delegates to a
 * new EncryptionPasswordModelImpl, so the only state this class holds is its worker.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;

import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

/**
 * Sends the validation code to the account and trades the entered code for an access token.
 */
public class PasswordModelImpl implements PasswordModel {

    private final RxThread rxThread = new RxThread();

    @Override
    public void getValidCode(UniAccountUniversalInfo accountInfo, Handler handler) {
        ProviderRouter.getUserProvider().getValidCode(accountInfo, handler);
    }

    @Override
    public void checkValidCode(final UniAccountUniversalInfo accountInfo, Handler handler) {
        rxThread.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // The token is posted under 1 without a null or empty check; a failure leaves as a
                // BusinessException thrown by the provider.
                String accessToken = ProviderRouter.getSaasProvider().getAccountToken(accountInfo, 15000);
                Handler h = getHander();
                if (h != null) {
                    h.obtainMessage(1, accessToken).sendToTarget();
                }
            }
        });
    }

    @Override
    public void modifyDevicePassword(String deviceId, String password, String accessToken, Handler handler) {
        // A new instance is made for each call; the handler receives whatever messages
        // saveDevicePassword sends.
        new EncryptionPasswordModelImpl().saveDevicePassword(deviceId, password, accessToken, handler);
    }
}
