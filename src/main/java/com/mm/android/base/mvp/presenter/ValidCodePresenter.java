/*
 * Checks a verification code off the UI thread and returns the matching user id to the view. A
 * progress dialog is shown, then an RxThread task reads the session id and calls the SaaS
 * provider's checkValidCode with account, code and user name. A non-empty reply is Base64-decoded
 * and posted as a what=1 message; an empty or null reply posts what=2. An LCBusinessHandler on the
 * stored context hides the dialog and picks the callback.
 */
package com.mm.android.base.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mm.android.base.mvp.contract.ValidCodeContract;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.Base64Decoder;
import com.mm.android.mobilecommon.utils.StringUtils;

public class ValidCodePresenter<T extends ValidCodeContract.View2> extends BasePresenter<T> implements ValidCodeContract.Presenter {


    private Context context;

    public ValidCodePresenter(Context context, T view) {
        super(view);
        this.context = context;
    }


    @Override
    public void checkValidCode(final String account, final String code, final String userName) {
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
                    // msg.obj is cast to String, so the value produced by Base64Decoder.decode
                    // must be a String.
                    mView.get().onValidSuccess((String) msg.obj);

                } else {
                    mView.get().onValidError();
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
                String sessionId = ProviderRouter.getAppProvider().getSessionId();
                String userId = ProviderRouter.getSaasProvider().checkValidCode(sessionId, account, code, userName, 15000);
                // A null or empty user id is treated as a failed check rather than as success with
                // no id.
                if (StringUtils.notNullNorEmpty(userId)) {
                    uiHandler.obtainMessage(1,Base64Decoder.decode(userId)).sendToTarget();
                } else {
                    // what=2 has no payload and, like any value other than 1, ends in
                    // onValidError.
                    uiHandler.obtainMessage(2).sendToTarget();
                }

            }
        };

        new RxThread().createThread(task);

    }

}
