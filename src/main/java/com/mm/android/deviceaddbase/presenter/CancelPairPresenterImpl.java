/*
 * Cancels the pending pairing between the peripheral being added and the host stored in
 * DeviceAddManager's add info. startSimpleProgress shows a dialog and calls cancelPair on a worker
 * thread with the host's credentials and the peripheral serial, then posts the boolean result. The
 * handler hides the dialog and shows a toast on a false result or an error. In every case it then
 * calls onSimpleProgressShown, so the view moves on whether or not the cancel worked.
 */
package com.mm.android.deviceaddbase.presenter;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.mm.android.deviceaddbase.contract.SimpleProgressContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.resource.R;
import com.mm.android.sdk.ProviderRouter;

public class CancelPairPresenterImpl<T extends SimpleProgressContract.View2> extends BasePresenter<T> implements SimpleProgressContract.Presenter {

    /**
     * Needed by LCBusinessHandler and to build the error tip text from a BusinessException.
     */
    private Context context;

    public CancelPairPresenterImpl(T view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void startSimpleProgress() {
        mView.get().showProgressDialog(R.string.common_msg_wait, false);
        LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                // A what of 1 carries the boolean from cancelPair. Any other what is treated as
                // carrying a BusinessException.
                if (msg.what == 1) {
                    boolean result = (boolean) msg.obj;
                    if (!result) {
                        mView.get().showToastInfo(R.string.cancel_pair_failed, Toast.LENGTH_SHORT);
                    }
                } else {
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException) msg.obj, context), Toast.LENGTH_SHORT);
                }
                // Called after both the success and the error paths, so a failed cancel only adds
                // a toast and does not hold the view on this step.
                mView.get().onSimpleProgressShown();
            }
        };

        BaseRxOnSubscribe task = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                // Reads the host that an earlier successful startPair stored with setHostDevice,
                // and the peripheral serial from the same add info.
                String loginSn = DeviceAddManager.getAddInfo().getHostDevice().getSN();
                String loginName = DeviceAddManager.getAddInfo().getHostDevice().getUserName();
                String loginPwd = DeviceAddManager.getAddInfo().getHostDevice().getRealPwd();
                String peripheralSn = DeviceAddManager.getAddInfo().getSn();
                // 15000 is the timeout given to the provider, and the result is sent to the
                // handler thread with what 1.
                boolean result = ProviderRouter.getSaasProvider().cancelPair(loginSn, loginName, loginPwd, peripheralSn, 15000);
                handler.obtainMessage(1, result).sendToTarget();
            }
        };
        new RxThread().createThread(task);
    }
}
