/*
 * Keeps the list of areas shown while editing and deletes areas on the device. dispatchBundleData
 * takes the list from the bundle and shows it, and addAreaRoom appends to it locally.
 * removeAreaRoom calls the device in doTask on an RxThread. On message 1 it drops the area from
 * the list, redraws it and posts a DeviceAddEvent carrying the deleted area so other screens can
 * react.
 */
package com.mm.android.deviceaddbase.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import com.mm.android.common.R;
import com.mm.android.deviceaddbase.contract.AreaRoomEditContract;
import com.mm.android.deviceaddbase.event.DeviceAddEvent;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

import java.util.ArrayList;

/**
 * 分区列表
 *
 */
public class AreaListPresenter<T extends AreaRoomEditContract.View2> extends BasePresenter<T> implements AreaRoomEditContract.Presenter {

    private Context context;

    /**
     * Set only from the bundle; addAreaRoom and the delete handler use it without a null check, so
     * dispatchBundleData must first receive a bundle holding the list.
     */
    private ArrayList<AreaRoomBean> areas;

    public AreaListPresenter(T view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void dispatchBundleData(Bundle bundle){
        super.dispatchBundleData(bundle);
        if (bundle != null) {
            this.areas = (ArrayList<AreaRoomBean>) bundle.getSerializable("areaRoomBeans");
            mView.get().showAreaRooms(areas);
        }
    }

    @Override
    public void addAreaRoom(AreaRoomBean areaRoomBean) {
        // Only the local list and the view change; nothing is sent to the device.
        areas.add(areaRoomBean);
        mView.get().showAreaRooms(areas);
    }

    @Override
    public void removeAreaRoom(final AreaRoomBean areaRoomBean) {
        mView.get().showProgressDialog(R.string.common_msg_wait, false);
        final LCBusinessHandler businessHandler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                switch (msg.what) {
                    case 1:
                        // List.remove(Object) drops the first element equal to the passed bean;
                        // the view is redrawn before the delete event is posted.
                        areas.remove(areaRoomBean);
                        mView.get().showAreaRooms(areas);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("deleteArea", areaRoomBean);
                        new DeviceAddEvent(DeviceAddEvent.deleteAreaRoomAction, bundle).post2();
                        break;
                    default:
                        // The cast expects a BusinessException in msg.obj for every code other
                        // than 1.
                        mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException)msg.obj, context), Toast.LENGTH_SHORT);
                        break;
                }

            }
        };

        BaseRxOnSubscribe onSubscribe = new BaseRxOnSubscribe(businessHandler){
            @Override
            public void doTask() throws BusinessException {
                String sn = DeviceAddManager.getAddInfo().getDeviceEntity().getSN();
                String username = DeviceAddManager.getAddInfo().getDeviceEntity().getUserName();
                String pwd = DeviceAddManager.getAddInfo().getDeviceEntity().getRealPwd();
                // The device deletes the area by id alone; the bean's other fields are not sent.
                boolean result = ProviderRouter.getSaasProvider().deleteAreaRoom(sn, username, pwd, areaRoomBean.getId(), 15000);
                // A device that refuses the delete fails the task, so the area stays in the list.
                if (!result) {
                    throw new BusinessException();
                }
                businessHandler.obtainMessage(1, result).sendToTarget();
            }
        };

        RxThread rxThread = new RxThread();
        rxThread.createThread(onSubscribe);
    }
}
