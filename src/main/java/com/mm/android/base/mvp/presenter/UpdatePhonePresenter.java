/*
 * Sends a phone-number update off the UI thread and reports the outcome to the view. A progress
 * dialog is shown, then an RxThread task serializes the config with JsonUtil and passes it to the
 * SaaS provider's updatePhone. When that returns, a what=1 message with no payload goes to an
 * LCBusinessHandler on the stored context, which hides the dialog and calls the success or error
 * callback.
 */
package com.mm.android.base.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mm.android.base.mvp.contract.UpdatePhoneContract;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.entity.config.UpdatePhoneConfig;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.JsonUtil;

public class UpdatePhonePresenter<T extends UpdatePhoneContract.View2> extends BasePresenter<T> implements UpdatePhoneContract.Presenter {

    private Context context;

    public UpdatePhonePresenter(Context context, T view) {
        super(view);
        this.context = context;
    }

    @Override
    public void updatePhone(final UpdatePhoneConfig config, final String phone) {
        // When the view is already gone nothing is shown and no task is started.
        if (mView == null || mView.get() == null) {
            return;
        }
        mView.get().showProgressDialog(R.string.common_msg_wait, false);
        final Handler uiHandler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                if (msg.what == 1) {
                    // The view gets back the same config and phone it passed in; nothing from the
                    // server response is forwarded.
                    mView.get().onUpdateSuccess(config, phone);
                } else {
                    mView.get().onUpdateError();
                }
            }
        };

        Handler handler = uiHandler;
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                if (uiHandler == null) {
                    return;
                }
                // Only the config goes to the server; the phone argument is used only in the
                // success callback.
                ProviderRouter.getSaasProvider().updatePhone(JsonUtil.toJson(config), 15000);
                uiHandler.obtainMessage(1).sendToTarget();
            }
        };

        new RxThread().createThread(task);
    }
}
