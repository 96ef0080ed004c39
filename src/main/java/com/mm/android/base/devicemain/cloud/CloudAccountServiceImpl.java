/*
 * Runs each cloud account request as a background task and posts the result back to the caller's
 * Handler. Every method wraps one call on ProviderRouter.getSaasProvider() in a BaseRxOnSubscribe
 * built with that Handler, then passes it to one lazily created RxThread held by the instance. On
 * success each task sends a message with what 1 and the result as obj; a thrown BusinessException
 * leaves doTask and is handled by BaseRxOnSubscribe.
 */
package com.mm.android.base.devicemain.cloud;

import android.os.Handler;

import com.mm.android.mobilecommon.base.BaseProvider;
import com.mm.android.mobilecommon.entity.main.UpdatePlatformInfo;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.IThread;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

public class CloudAccountServiceImpl implements CloudAccountService {
    /**
     * volatile so that the double-checked creation in getThread publishes a fully constructed
     * RxThread to other threads.
     */
    private volatile RxThread rxThread;

    /**
     * Creates the RxThread on first use; the lock is taken on BaseProvider.class, so it is shared
     * with any other code that locks that class.
     */
    protected IThread getThread() {
        if (rxThread == null) {
            synchronized (BaseProvider.class) {
                if (rxThread == null) {
                    rxThread = new RxThread();
                }
            }
        }
        return rxThread;
    }

    @Override
    public void login(final String name, final String password, final String accessToken, final String token, final Handler handler) {
        BaseRxOnSubscribe baseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                UniUserInfo uniUserInfo = ProviderRouter.getSaasProvider().loginWithSignature(name, password, accessToken,
                        token, 1000 * 120);
                // A null handler still runs the request; only delivery of the result is skipped.
                if (handler != null) {
                    handler.obtainMessage(1, uniUserInfo).sendToTarget();
                }
            }
        };
        getThread().createThread(baseRxOnSubscribe);
    }

    @Override
    public void fetchPlatformInfo(final String serviceAddress, final String name, final Handler handler) {
        BaseRxOnSubscribe baseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                UpdatePlatformInfo info = ProviderRouter.getSaasProvider().getUpdatePlatformInfo(serviceAddress, name, 15 * 1000);
                if (handler != null) {
                    handler.obtainMessage(1, info).sendToTarget();
                }
            }
        };
        getThread().createThread(baseRxOnSubscribe);
    }

    @Override
    public void checkPassword(final String name, final String password, final Handler handler) {
        BaseRxOnSubscribe baseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // The boolean is autoboxed into Message.obj, so the receiver must cast it back to
                // Boolean.
                boolean result = ProviderRouter.getSaasProvider().checkPassword(name, password, 15 * 1000);
                if (handler != null) {
                    handler.obtainMessage(1, result).sendToTarget();
                }
            }
        };
        getThread().createThread(baseRxOnSubscribe);
    }
}
