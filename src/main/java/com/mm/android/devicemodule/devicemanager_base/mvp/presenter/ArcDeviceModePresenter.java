/*
 * Saves an arm mode for areas of an alarm device through AreaModeModelImpl and turns the reply
 * into a view update. The model is created in the constructor. It receives an LCBusinessHandler
 * built with the stored context; that handler hides the wait dialog and then chooses an outcome
 * from the message code, the arm result and arg1.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.os.Message;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.ArcAreaModeContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.AreaModeModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.AreaModeModelImpl;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceAreaModeReq;
import com.mm.android.mobilecommon.entity.arc.mode.ArcSetModeBean;
import com.mm.android.mobilecommon.mvp.BasePresenter;

public class ArcDeviceModePresenter<T extends ArcAreaModeContract.View, M extends AreaModeModel> extends BasePresenter<T> implements ArcAreaModeContract.Presenter {

    /**
     * Passed only to the LCBusinessHandler constructor.
     */
    private Context context;
    private M model;

    public ArcDeviceModePresenter(T view, Context context) {
        super(view);
        this.context = context;
        this.model = (M) new AreaModeModelImpl();
    }

    @Override
    public void saveAreaMode(final ArcDeviceAreaModeReq req) {
        mView.get().showProgressDialog(R.string.common_msg_wait, false);
        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    ArcSetModeBean bean = (ArcSetModeBean) msg.obj;
                    // Arm result 0 means the mode was applied, so the view shows the requested
                    // mode and room ids; any other result passes the bean to showModeSetting for
                    // the same mode.
                    if (bean.getArmResult() == 0) {
                        ArcDeviceModePresenter.this.mView.get().showModeIndexes(req.getMode(), req.getRoomIds());
                    } else {
                        mView.get().showModeSetting(req.getMode(), bean);
                    }
                } else {
                    // Failure code 3009 in arg1 means the device is offline; every other failure
                    // shows the get-failed tip.
                    if (msg.arg1 == 3009) {
                        mView.get().showDeviceOffline();
                    } else {
                        ArcDeviceModePresenter.this.mView.get().showGetFailed();
                    }
                }
            }
        };

        // The model does the request and posts the reply to the handler; this method returns at
        // once.
        model.setAreaMode(req, handler);
    }
}
