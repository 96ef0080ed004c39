/*
 * Drives an alarm-area screen. Each public method builds a one-shot handler and passes the request
 * to the shared ArcDeviceModel. The handler then maps the reply onto view calls. Every handler
 * first hides the progress dialog and treats what == 1 as success, with msg.obj as the payload. On
 * failure it branches on arg1, and error code 3009 gets a different view call from the other
 * failures. Only deleteAlarmPart opens the progress dialog itself.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.os.Message;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AlarmPartContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.ArcDeviceModel;
import com.mm.android.mobilecommon.base.handler.DHBaseHandler;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.entity.arc.ArcDeleteAlarmPartReq;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceAreaModeReq;
import com.mm.android.mobilecommon.entity.arc.ArcDeviceReq;
import com.mm.android.mobilecommon.entity.arc.AreaAlarmPartListReq;
import com.mm.android.mobilecommon.entity.arc.mode.ArcSetModeBean;
import com.mm.android.mobilecommon.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the view that results go to and M the model type, but the constructor always creates a
 * plain ArcDeviceModel and casts it to M.
 */
public class AreaAlarmPresenter<T extends AlarmPartContract.View2, M extends ArcDeviceModel> extends
        BasePresenter<T> implements AlarmPartContract.Presenter {

    /**
     * Used only to construct the LCBusinessHandler instances.
     */
    private Context context;

    /**
     * One model instance serves every request this presenter makes.
     */
    private M model;

    public AreaAlarmPresenter(Context context, T mView) {
        super(mView);
        this.context = context;
        model = (M) new ArcDeviceModel();
    }

    @Override
    public void loadAlarmParts(ArcDeviceReq req) {
        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    ArrayList list = (ArrayList) msg.obj;
                    mView.get().showAreas(list);
                } else {
                    if (msg.arg1 == 3009) {
                        mView.get().showError();
                    } else {
                        mView.get().showLoading();
                    }
                }
            }
        };
        model.loadAreaRooms(req, handler);
    }

    @Override
    public void setAreaMode(final ArcDeviceAreaModeReq req) {
        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    ArcSetModeBean bean = (ArcSetModeBean) msg.obj;
                    // An arm result of 0 shows the requested mode as a message. Any other value
                    // passes both the original request and the returned bean to showAreaMode.
                    if (bean.getArmResult() == 0) {
                        mView.get().showMessage(req.getMode());
                    } else {
                        mView.get().showAreaMode(req, bean);
                    }

                } else {
                    // Here 3009 triggers a refresh, while other failures only hide the loading
                    // state.
                    if (msg.arg1 == 3009) {
                        mView.get().refresh();
                    } else {
                        mView.get().hideLoading();
                    }
                }
            }
        };
        model.setAreaMode(req, handler);
    }

    @Override
    public void deleteAlarmPart(final ArcDeleteAlarmPartReq req, final int count) {
        // The dialog opens before the request goes out, and every branch of the handler closes it
        // again.
        mView.get().showProgressDialog(R.string.common_msg_wait, false);
        // Uses a DHBaseHandler built on the view reference, not an LCBusinessHandler built from
        // the context like the other methods.
        DHBaseHandler dhHandler = new DHBaseHandler<T>(mView) {
            @Override
            protected void handleBussiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    // msg.obj is unboxed from Boolean. If it is true, the count the caller passed
                    // in goes to showCount unchanged; if false, the delete-failed toast appears.
                    boolean success = (Boolean) msg.obj;
                    if (success) {
                        mView.get().showCount(count);
                    } else {
                        mView.get().showToastInfo(R.string.play_module_delete_failed);
                    }
                } else {
                    // Error 3009 refreshes the view. Any other failure shows the same
                    // delete-failed toast as a false result.
                    if (msg.arg1 == 3009) {
                        mView.get().refresh();
                    } else {
                        mView.get().showToastInfo(R.string.play_module_delete_failed);
                    }
                }
            }
        };
        model.deleteAlarmPart(req, dhHandler);
    }

    @Override
    public void loadAreaAlarmParts(AreaAlarmPartListReq req) {
        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    List list = (List) msg.obj;
                    mView.get().showAlarmParts(list);
                } else {
                    if (msg.arg1 == 3009) {
                        mView.get().showError();
                    } else {
                        mView.get().showEmpty();
                    }
                }
            }
        };
        model.loadAlarmParts(req, handler);
    }
}
