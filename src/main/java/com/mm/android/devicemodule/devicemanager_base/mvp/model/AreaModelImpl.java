/*
 * Creates areas, deletes areas and assigns devices to areas through the SaaS provider, posting
 * each outcome to the handler as message 1. Every method wraps one provider call, with the
 * request's device id, user, password and a 15000 timeout, in a BaseRxOnSubscribe task and hands
 * it to a new RxThread. Nothing is stored locally, and the payload type differs by operation:
 * Integer for create and Boolean for delete and add.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.model;

import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.entity.arc.ArcCreateAreaReq;
import com.mm.android.mobilecommon.entity.arc.ArcDeleteArcReq;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class AreaModelImpl implements AreaModel {
    @Override
    public void createArea(final ArcCreateAreaReq req, final LCBusinessHandler handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                String devPassword = req.getDevPassword();
                // The log carries only a masked marker, never the password itself.
                LogUtil.i("devPassword decode: ***");
                // The provider's int result is autoboxed into the message object, so receivers
                // must read it as an Integer, not a Boolean.
                int result = ProviderRouter.getSaasProvider().createArea(req.getDeviceId(), req.getDevUser(), devPassword, req.getRoomName(), 15000);
                handler.obtainMessage(1, result).sendToTarget();
            }
        };
        RxThread mRxThread = new RxThread();
        mRxThread.createThread(mBaseRxOnSubscribe);
    }

    @Override
    public void deleteArea(final ArcDeleteArcReq req, final LCBusinessHandler handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                String devPassword = req.getDevPassword();
                LogUtil.i("devPassword decode: ***");
                // The area is identified by the room id from the request, and the boolean is
                // autoboxed into the message payload.
                boolean result = ProviderRouter.getSaasProvider().deleteArea(req.getDeviceId(), req.getDevUser(), devPassword, req.getRoomId(), 15000);
                handler.obtainMessage(1, result).sendToTarget();
            }
        };
        RxThread mRxThread = new RxThread();
        mRxThread.createThread(mBaseRxOnSubscribe);
    }

    @Override
    public void addDeviceToArea(final ArcDeviceReq req, final AreaRoomBean room, final LCBusinessHandler handler) {
        BaseRxOnSubscribe mBaseRxOnSubscribe = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                String devPassword = req.getDevPassword();
                LogUtil.i("devPassword decode: ***");
                // addAreaRooms takes a list, so the single room is wrapped in a new one-element
                // list; a null room would still be added as that one element.
                List<AreaRoomBean> roomBeanList = new ArrayList<>();
                roomBeanList.add(room);
                boolean result = ProviderRouter.getSaasProvider().addAreaRooms(req.getDeviceId(), req.getDevUser(), devPassword, roomBeanList, 15000);
                handler.obtainMessage(1, result).sendToTarget();
            }
        };
        RxThread mRxThread = new RxThread();
        mRxThread.createThread(mBaseRxOnSubscribe);
    }

}
