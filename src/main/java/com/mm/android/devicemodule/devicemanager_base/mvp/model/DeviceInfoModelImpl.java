/*
 * Fetches an ArcDeviceInfo through the SaaS provider with a 15000 timeout in a BaseRxOnSubscribe
 * task run by a new RxThread, then reports to the handler.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import android.os.Handler;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceInfo;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;

public class DeviceInfoModelImpl implements DeviceInfoModel {
    @Override
    public void getDeviceInfo(final ArcDeviceReq req, final Handler handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {

                ArcDeviceInfo info = ProviderRouter.getSaasProvider().getDeviceInfo(req, 15000);
                // A non-null result is posted as message 1 with the info; a null result is posted
                // as message 2 with no payload, so receivers must handle both codes.
                if (info != null) {
                    handler.obtainMessage(1, info).sendToTarget();
                } else {
                    handler.obtainMessage(2).sendToTarget();
                }
            }
        };
        RxThread mRxThread = new RxThread();
        mRxThread.createThread(mBaseRxOnSubscribe);
    }
}
