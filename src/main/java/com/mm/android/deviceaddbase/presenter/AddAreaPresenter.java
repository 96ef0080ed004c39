/*
 * Creates a new area on the device being added and tells the rest of the app about it. createArea
 * shows a wait dialog and runs the device call in doTask on an RxThread. doTask posts the returned
 * area id as message 1 to the handler, which closes the dialog in every case. On message 1 the
 * handler builds an enabled AreaRoomBean from that id and the requested name, posts it in a
 * DeviceAddEvent, fires an area refresh event and notifies the view. Any other message becomes an
 * error toast.
 */
package com.mm.android.deviceaddbase.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.mm.android.common.R;
import com.mm.android.deviceaddbase.contract.DeviceNameContract;
import com.mm.android.deviceaddbase.event.DeviceAddEvent;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.dmss.devicemanager.DeviceManagerCommonEvent;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;

/**
 * 添加分区
 *
 */
public class AddAreaPresenter<T extends DeviceNameContract.View2> extends BasePresenter<T> implements DeviceNameContract.Presenter {

    private Context context;

    public AddAreaPresenter(T view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void createArea(final String areaName){
        mView.get().showProgressDialog(R.string.common_msg_wait, false);
        // The handler is built before the task because doTask posts to it; areaName is final so
        // the task and the handler share the same name.
        final LCBusinessHandler businessHandler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                switch (msg.what) {
                    case 1:
                        // msg.obj holds the int that addAreaRoom returned, boxed by obtainMessage;
                        // it becomes the bean's id, so no second query is needed to learn it.
                        int areaId = (Integer) msg.obj;
                        AreaRoomBean areaRoomBean = new AreaRoomBean();
                        areaRoomBean.setId(areaId);
                        areaRoomBean.setName(areaName);
                        areaRoomBean.setEnable(true);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("areaRoomBean", areaRoomBean);
                        new DeviceAddEvent(DeviceAddEvent.addAreaRoomAction, bundle).post2();
                        new DeviceManagerCommonEvent("refresh_arc_area_action").notifyEvent();
                        mView.get().onAreaCreated();
                        break;
                    default:
                        // Other codes are expected to carry a BusinessException in msg.obj; the
                        // cast relies on that.
                        mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException)msg.obj, context), Toast.LENGTH_SHORT);
                        break;
                }

            }
        };

        BaseRxOnSubscribe onSubscribe = new BaseRxOnSubscribe(businessHandler){
            @Override
            public void doTask() throws BusinessException {
                // Serial, user name and password come from the shared add-flow state in
                // DeviceAddManager, so that state must already hold a device entity when
                // createArea is called.
                String sn = DeviceAddManager.getAddInfo().getDeviceEntity().getSN();
                String username = DeviceAddManager.getAddInfo().getDeviceEntity().getUserName();
                String pwd = DeviceAddManager.getAddInfo().getDeviceEntity().getRealPwd();
                int result = ProviderRouter.getSaasProvider().addAreaRoom(sn, username, pwd, areaName, 15000);
                businessHandler.obtainMessage(1, result).sendToTarget();
            }
        };

        RxThread rxThread = new RxThread();
        rxThread.createThread(onSubscribe);
    }

}
