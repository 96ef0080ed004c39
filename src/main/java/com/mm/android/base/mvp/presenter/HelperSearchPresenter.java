/*
 * Runs a helper search off the UI thread and reports the outcome to the view. A progress dialog is
 * shown first, then an RxThread runs a task that reads the session id and calls the SaaS
 * provider's searchHelper. The task posts the result list as a what=1 message to an
 * LCBusinessHandler built on the stored context, which hides the dialog and picks the success or
 * error callback.
 */
package com.mm.android.base.mvp.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mm.android.base.mvp.contract.HelperSearchContract;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.entity.HelperSearchResultWrap;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;

import java.util.List;

public class HelperSearchPresenter<T extends HelperSearchContract.View2> extends BasePresenter<T> implements HelperSearchContract.Presenter {

    private Context context;

    public HelperSearchPresenter(Context context, T view) {
        super(view);
        this.context = context;
    }

    @Override
    public void search(final String parentId, final String keyword) {
        // When the view is already gone nothing is shown and no task is started.
        if (mView == null || mView.get() == null) {
            return;
        }
        mView.get().showProgressDialog(R.string.common_msg_wait, false);
        final Handler uiHandler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                // Only what=1 counts as success; any other message this handler receives leads to
                // onSearchError, and the dialog is hidden in both cases.
                if (msg.what == 1) {
                    mView.get().onSearchSuccess((List<HelperSearchResultWrap>) msg.obj);
                } else {
                    mView.get().onSearchError();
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
                List<HelperSearchResultWrap> results = ProviderRouter.getSaasProvider().searchHelper(
                        sessionId, parentId, keyword, 15000);
                // The list travels as msg.obj and is cast back to List<HelperSearchResultWrap> in
                // handleBusiness.
                uiHandler.obtainMessage(1, results).sendToTarget();
            }
        };

        new RxThread().createThread(task);
    }
}
