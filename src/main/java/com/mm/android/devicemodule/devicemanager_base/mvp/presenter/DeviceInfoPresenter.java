/*
 * Fetches device information through a model and routes the reply to the view. The constructor
 * builds a DeviceInfoModelImpl and casts it to M. requestDeviceInfo hands the model a handler
 * whose callback turns the model's message into one of three view calls.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.os.Message;

import com.mm.android.devicemodule.devicemanager_base.mvp.contract.DeviceInfoContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DeviceInfoModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DeviceInfoModelImpl;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceInfo;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq;
import com.mm.android.mobilecommon.mvp.BasePresenter;

public class DeviceInfoPresenter<T extends DeviceInfoContract.View2, M extends DeviceInfoModel> extends BasePresenter<T> implements DeviceInfoContract.Presenter {

    private M model;
    private Context context;

    public DeviceInfoPresenter(Context context, T view) {
        super(view);
        this.context = context;
        this.model = (M) new DeviceInfoModelImpl();
    }

    @Override
    public void requestDeviceInfo(ArcDeviceReq deviceReq) {
        final LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                // When what is 1, obj carries an ArcDeviceInfo. For other messages, arg1 3009
                // shows the empty state and every other code goes to onSuccess.
                if (msg.what == 1) {
                    ArcDeviceInfo arcDeviceInfo = (ArcDeviceInfo) msg.obj;
                    mView.get().showDeviceInfo(arcDeviceInfo);
                } else {
                    if (msg.arg1 == 3009){
                        mView.get().showEmpty();
                    } else {
                        mView.get().onSuccess();
                    }
                }
            }
        };
        // The model owns the request. This method shows no progress dialog itself, though the
        // callback hides one.
        model.getDeviceInfo(deviceReq, handler);
    }
}
