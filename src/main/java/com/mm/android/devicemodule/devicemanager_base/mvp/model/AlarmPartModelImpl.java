/*
 * Loads and deletes alarm parts through the SaaS provider and reports each outcome to a handler as
 * message 1. Each method builds a BaseRxOnSubscribe whose doTask makes one provider call with the
 * request's device id, user, password and a 15000 timeout, then passes the task to a new RxThread.
 * Deleting also removes the part from the local AlarmDbHelper store, but only after the provider
 * confirms.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.entity.arc.ArcDeleteAlarmPartReq;
import com.mm.android.mobilecommon.entity.arc.AreaAlarmPartListReq;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.db.AlarmDbHelper;

import java.util.List;

public class AlarmPartModelImpl implements AlarmPartModel {

    @Override
    public void loadAlarmParts(final AreaAlarmPartListReq req, final LCBusinessHandler handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                String devPassword = req.getDevPassword();
                // Only a masked marker is logged, so the password value never reaches the log.
                LogUtil.i("devPassword decode: ***");
                // The room id narrows the list to one area, and the provider's list is forwarded
                // as it stands, including null or empty.
                List<AlarmPartEntity> alarmPartEntityList = ProviderRouter.getSaasProvider().getAreaAlarmPartList(req.getDeviceId(), req.getDevUser(), devPassword, req.getRoomId(), 15000);
                handler.obtainMessage(1, alarmPartEntityList).sendToTarget();
            }
        };
        RxThread mRxThread = new RxThread();
        mRxThread.createThread(mBaseRxOnSubscribe);
    }

    @Override
    public void deleteAlarmPart(final ArcDeleteAlarmPartReq req, final DHBaseHandler handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                boolean result = ProviderRouter.getSaasProvider().deletePart(req.getDeviceId(), req.getDevUser(), req.getDevPassword(), req
                        .getAlarmPartSn(), 15000);
                // The local row is removed only when the provider returns true, so a failed delete
                // leaves the local store unchanged.
                if (result) {
                    AlarmDbHelper.getInstance().deleteAlarmPart(ProviderRouter.getAppProvider().getAppContext(), req.getAlarmPartSn());
                }
                // Both true and false results are posted, so the receiver can tell failure from
                // success by the payload.
                if (handler != null) {
                    handler.obtainMessage(1, Boolean.valueOf(result)).sendToTarget();
                }
            }
        };
        RxThread mRxThread = new RxThread();
        mRxThread.createThread(mBaseRxOnSubscribe);
    }
}
