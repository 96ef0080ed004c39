/*
 * Presenter for alarm rooms and the devices in them: it loads the area room list, moves a device
 * between rooms and deletes a room, each through an ArcDeviceModel with a one-off handler. Every
 * request opens a wait dialog that the handler closes before anything else. A reply with what 1 is
 * success. Otherwise an arg1 of 3009 calls showSuccess, and any other failure falls to a view
 * state set for that request.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.os.Message;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.ArcDeviceContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.ArcDeviceModel;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.entity.arc.ArcDeleteArcReq;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ArcDevicePresenter<T extends ArcDeviceContract.View2, M extends ArcDeviceModel> extends BasePresenter<T> implements ArcDeviceContract.Presenter {
    private Context context;
    private M model;

    public ArcDevicePresenter(Context context, T view) {
        super(view);
        this.context = context;
        // Always builds a plain ArcDeviceModel; the cast to M is unchecked.
        model= (M) new ArcDeviceModel();
    }

    @Override
    public void loadArcDevices(ArcDeviceReq arcDeviceReq) {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        LCBusinessHandler lcBusinessHandler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message message) {
                mView.get().hideProgressDialog();
                if (message.what == 1) {
                    ArrayList<AreaRoomBean> areaRoomBeans = (ArrayList<AreaRoomBean>) message.obj;
                    mView.get().showRooms(areaRoomBeans);
                } else {
                    // All three handlers check for 3009 in arg1 before the generic failure path,
                    // and it leads to showSuccess rather than an error state. Other load failures
                    // call showLoading.
                    if (message.arg1 ==3009) {
                        mView.get().showSuccess();
                    }else {
                        mView.get().showLoading();
                    }
                }
            }
        };
        model.loadAreaRooms(arcDeviceReq, lcBusinessHandler);
    }

    @Override
    public void bindDevice(DeviceEntity deviceEntity,List<AreaRoomBean> areaRoomBeans,AreaRoomBean bean, Integer truePosition) {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        LCBusinessHandler lcBusinessHandler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message message) {
                mView.get().hideProgressDialog();
                if (message.what == 1) {
                    boolean isSuccess= (boolean) message.obj;
                    mView.get().setRefreshing(isSuccess);
                } else {
                    if (message.arg1 ==3009) {
                        mView.get().showSuccess();
                    }else {
                        mView.get().hideLoading();
                    }
                }
            }
        };
        model.moveAreaZone(deviceEntity,areaRoomBeans,bean,truePosition,lcBusinessHandler);

    }

    @Override
    public void deleteArc(ArcDeleteArcReq arcDeleteArcReq, int index) {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
        LCBusinessHandler lcBusinessHandler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message message) {
                mView.get().hideProgressDialog();
                if (message.what == 1) {
                    // The result is a boxed Boolean and is passed with index to showDeleteResult;
                    // failures other than 3009 call showEmpty.
                    Boolean isSuccess= (Boolean) message.obj;
                    mView.get().showDeleteResult(isSuccess,index);
                } else {
                    if (message.arg1 ==3009) {
                        mView.get().showSuccess();
                    }else {
                        mView.get().showEmpty();
                    }
                }
            }
        };
        model.deleteArcRoom(arcDeleteArcReq, lcBusinessHandler);
    }
}
