/*
 * Presenter for a list of alarm parts: it hands each request to an AlarmPartModelImpl together
 * with a one-off handler, and that handler turns the model's reply message into view calls. A
 * reply with what equal to 1 is the success path, and any other what is treated as failure. Both
 * flows call hideProgressDialog first, so a dialog opened before the request is closed on every
 * reply.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.os.Message;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AlarmPartContract2;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.AlarmPartModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.AlarmPartModelImpl;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.entity.arc.ArcDeleteAlarmPartReq;
import com.mm.android.mobilecommon.entity.arc.AreaAlarmPartListReq;
import com.mm.android.mobilecommon.mvp.BasePresenter;

import java.util.List;

public class AlarmPartPresenter<T extends AlarmPartContract2.View2, M extends AlarmPartModel> extends BasePresenter<T> implements AlarmPartContract2.Presenter {
    private Context context;
    private M model;

    public AlarmPartPresenter(T view,Context context) {
        super(view);
        this.context = context;
        // The cast to M is unchecked, so the model is an AlarmPartModelImpl whatever M a caller
        // names.
        model = (M) new AlarmPartModelImpl();

    }

    @Override
    public void loadAlarmParts(AreaAlarmPartListReq req) {
        LCBusinessHandler lcBusinessHandler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message message) {
                mView.get().hideProgressDialog();
                mView.get().showLoading();
                // On success obj holds the loaded list, which is passed unchecked to the view; on
                // failure the loading state shown just above is hidden again.
                if (message.what == 1) {
                    List list = (List) message.obj;
                    mView.get().showAlarmParts(list);
                } else {
                    mView.get().hideLoading();
                }
            }
        };
        model.loadAlarmParts(req,lcBusinessHandler);
    }

    @Override
    public void deleteAlarmPart(ArcDeleteAlarmPartReq req,int index) {
        mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait,false);
        DHBaseHandler dhBaseHandler = new DHBaseHandler<T>(this.mView) {
            @Override
            protected void handleBussiness(Message message) {
                mView.get().hideProgressDialog();
                // Two failure paths give the same toast: a what other than 1, or a what of 1 with
                // obj false. Only a true result passes index on to showErrorCode.
                if(message.what == 1) {
                    boolean success = (boolean) message.obj;
                    if(success) {
                        mView.get().showErrorCode(index);

                    } else {
                        mView.get().showToastInfo(AppResources.StringRes2.play_module_delete_failed);
                    }
                } else {
                    mView.get().showToastInfo(AppResources.StringRes2.play_module_delete_failed);
                }
            }
        };
        model.deleteAlarmPart(req,dhBaseHandler);
    }
}
