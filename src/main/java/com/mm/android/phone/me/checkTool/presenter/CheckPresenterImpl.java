/*
 * Presenter for the check screen. checkDevice shows a wait dialog, asks CheckDataSourceImpl for
 * encryption info and maps the Handler message back onto the view. Message what 1 carries the info
 * string; otherwise arg1 picks a specific error.
 */
package com.mm.android.phone.me.checkTool.presenter;

import android.content.Context;
import android.os.Message;

import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.phone.me.checkTool.contract.CheckContract;
import com.mm.android.phone.me.checkTool.model.CheckDataSource;
import com.mm.android.phone.me.checkTool.model.CheckDataSourceImpl;

public class CheckPresenterImpl<T extends CheckContract.CheckView, M extends CheckDataSource> extends
        BasePresenter<T> implements CheckContract.CheckPresenter {
    /**
     * Created here rather than injected; the cast to M is unchecked.
     */
    private M devicesList = (M) new CheckDataSourceImpl();
    private Context context;

    public CheckPresenterImpl(T mView, Context context) {
        super(mView);
        this.context = context;
    }

    @Override
    public void checkDevice(String name) {
        mView.get().showProgressDialog(R.string.common_msg_wait, false);
        LCBusinessHandler businessHandler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                // Once mView.get() returns null the message is dropped, and the wait dialog is not
                // touched.
                if (mView == null || mView.get() == null) {
                    return;
                }
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    mView.get().showCheckSuccess((String) msg.obj);
                } else {
                    // arg1 16006 maps to showWrongPassword and 16007 to showNotSupported; any
                    // other non-1 message, including what 2 for empty info, shows the generic
                    // check error.
                    if (msg.arg1 == 16006){
                        mView.get().showWrongPassword();
                    } else if (msg.arg1 == 16007){
                        mView.get().showNotSupported();
                    } else {
                        mView.get().showCheckError();
                    }
                }
            }
        };

        // The parameter named name is passed as the serial to fetchEncryptInfo.
        devicesList.fetchEncryptInfo(businessHandler, name);
    }


}
