/*
 * Each encryption call runs as a BaseRxOnSubscribe task on the shared RxThread. The task asks the
 * SaaS provider for the change with a timeout, writes the new encrypt mode to the account's local
 * device table only on success, and then posts the outcome to the handler. A BusinessException
 * from the provider is thrown out of doTask to BaseRxOnSubscribe. requestResetCode and getUserInfo
 * just delegate to the user provider.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;

import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.VerifyEncryptInfo;
import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

/**
 * Checks and turns off the video encryption of a cloud device through the cloud; the reset code goes
 * to the account's phone or e-mail through the user module.
 */
public class AccountModelImpl implements AccountModel {

    /**
     * The timeout passed to both SaaS provider calls below.
     */
    private static final int TIMEOUT = 15000;

    private final RxThread rxThread = new RxThread();

    @Override
    public void openEncryption(final String deviceId, final String password, Handler handler) {
        rxThread.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // info is used without a null check, so the provider must always return an object.
                VerifyEncryptInfo info = ProviderRouter.getSaasProvider().getEncryptInfo(deviceId, password, TIMEOUT);
                if (info.isValid()) {
                    // Records encrypt mode 1 in the DAO opened for the context and getUsername(3),
                    // so the local device table matches the cloud.
                    DeviceDao.getInstance(ProviderRouter.getAppProvider().getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3))
                            .updateEncryptMode(deviceId, 1);
                }
                // The handler may be null by now. The result is then dropped, but the local table
                // has already been updated.
                Handler h = getHander();
                if (h != null) {
                    // Posted under 1 even when info is not valid, so the receiver must check
                    // info.isValid() itself.
                    h.obtainMessage(1, info).sendToTarget();
                }
            }
        });
    }

    @Override
    public void closeEncryption(final String deviceId, final String password, Handler handler) {
        rxThread.createThread(new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // Passing an empty new password is what turns encryption off in this call.
                boolean closed = ProviderRouter.getSaasProvider().setEncryptionPassword(deviceId, password, "", TIMEOUT);
                if (closed) {
                    DeviceDao.getInstance(ProviderRouter.getAppProvider().getContext(), ProviderRouter.getApiAccountCustomProvider().getUsername(3))
                            .updateEncryptMode(deviceId, 0);
                }
                Handler h = getHander();
                if (h != null) {
                    // Unlike openEncryption, a failure is posted under 2 with false as obj, and a
                    // success under 1 with true.
                    h.obtainMessage(closed ? 1 : 2, closed).sendToTarget();
                }
            }
        });
    }

    @Override
    public void requestResetCode(UniAccountUniversalInfo accountInfo, Handler handler) {
        // The caller's handler is passed straight on; the user provider alone decides which
        // messages it sends.
        ProviderRouter.getUserProvider().getValidCode(accountInfo, handler);
    }

    @Override
    public UniUserInfo getUserInfo() {
        return ProviderRouter.getUserProvider().getUserInfo();
    }
}
