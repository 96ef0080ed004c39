/*
 * Runs the three SaaS provider calls behind the check tool, each wrapped in a BaseRxOnSubscribe
 * task that is handed to a new RxThread, so callers learn results only as Handler messages.
 * Success posts what 1 with any payload in obj, while an empty encryption-info string posts what
 * 2. A null Handler makes each task return before the provider is called.
 */
package com.mm.android.phone.me.checkTool.model;

import android.os.Handler;

import com.mm.android.mobilecommon.entity.RelateDeviceInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.sdk.ProviderRouter;

import java.util.List;

public class CheckDataSourceImpl implements CheckDataSource {

    @Override
    public void fetchEncryptInfo(final Handler handler, final String sn) {
        BaseRxOnSubscribe thread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // Without a handler there is nowhere to post the result, so the provider is not
                // called at all.
                if (null == handler) {
                    return;
                }

                String info = ProviderRouter.getSaasProvider().getRelateEncryptInfo(sn, 15000);

                // A null or empty string counts as no info and goes out as what 2 with no obj;
                // presenters then fall through to their arg1 checks or their generic error.
                if (StringUtils.notNullNorEmpty(info)) {
                    handler.obtainMessage(1, info).sendToTarget();
                } else {
                    handler.obtainMessage(2).sendToTarget();
                }
            }
        };

        // A fresh RxThread runs each task; the method returns at once and nothing comes back
        // except Handler messages.
        RxThread rxThread = new RxThread();
        rxThread.createThread(thread);
    }

    @Override
    public void saveRelateDevice(final String sn, final Handler handler) {
        BaseRxOnSubscribe thread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                if (null == handler) {
                    return;
                }

                // If relateDevice returns without throwing, what 1 is posted with no payload; the
                // presenter treats any other message as a failed send.
                ProviderRouter.getSaasProvider().relateDevice(sn, 15000);
                handler.obtainMessage(1).sendToTarget();
            }
        };

        RxThread rxThread = new RxThread();
        rxThread.createThread(thread);
    }


    @Override
    public void loadRelateDevices(final Handler handler, final int startIndex, final int showCount) {
        BaseRxOnSubscribe thread = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                if (null == handler) {
                    return;
                }

                List<RelateDeviceInfo> infoList =
                    ProviderRouter.getSaasProvider().getRelateDeviceList(startIndex, showCount, 15000);
                // The list goes out unchecked as obj, so a null or empty list is still a what 1
                // success, and the presenter casts it to List<RelateDeviceInfo>.
                handler.obtainMessage(1, infoList).sendToTarget();
            }
        };

        RxThread rxThread = new RxThread();
        rxThread.createThread(thread);
    }
}
