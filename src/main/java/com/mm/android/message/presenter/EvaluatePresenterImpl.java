/*
 * Submits a star rating for a break message. The bean arrives in the fragment arguments under
 * "breakMsgBean". submitEvaluation sends the bean's id and the star count, with the user's
 * nickname and contact, on a worker thread; the handler then reports the outcome to the view. On
 * success the bean is updated in place and broadcast as a "message_star_set_action"
 * MessageCenterEvent.
 */
package com.mm.android.message.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.mm.android.message.contract.EvaluateContract;
import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.dmss.message.MessageCenterEvent;
import com.mm.android.mobilecommon.entity.message.BreakMsgBean;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.sdk.ProviderRouter;

public class EvaluatePresenterImpl<T extends EvaluateContract.View2> extends BasePresenter<T> implements EvaluateContract.Presenter {
    /**
     * Null until dispatchBundleData receives arguments; submitEvaluation reads its id and updates
     * it, so arguments must be dispatched first.
     */
    private BreakMsgBean breakMsg;
    private Context context;
    public EvaluatePresenterImpl(T view, Context context) {
        super(view);
        this.context = context;
    }

    @Override
    public void dispatchBundleData(Bundle arguments) {
        super.dispatchBundleData(arguments);
        if (arguments!=null){
            breakMsg = (BreakMsgBean) arguments.getSerializable("breakMsgBean");
        }
    }

    @Override
    public void submitEvaluation(final int stars) {
        mView.get().showProgressDialog(MessageModuleResources.string.common_msg_wait,false);
        final LCBusinessHandler handler = new LCBusinessHandler(context) {
            @Override
            public void handleBusiness(Message msg) {
                mView.get().hideProgressDialog();
                // doTask posts what 1 with the provider's boolean; any other what is treated as
                // carrying a BusinessException.
                if (msg.what==1){
                    Boolean result = (Boolean)msg.obj;
                    if (result){
                        // Order on success: thank-you toast, onEvaluated, then the shared bean
                        // gets appraise set to the star count and solved set to "1". It is then
                        // sent under "afterStarSet", e.g. 3 stars gives appraise "3".
                        mView.get().showToastInfo(MessageModuleResources.string.thx_evaluate);
                        mView.get().onEvaluated();
                        Bundle bundle = new Bundle();
                        breakMsg.setAppraise(String.valueOf(stars));
                        breakMsg.setSolved("1");
                        bundle.putSerializable("afterStarSet",breakMsg);
                        new MessageCenterEvent("message_star_set_action",bundle).notifyEvent();
                    }else{
                        // A false result leaves the bean unchanged and only shows the failure
                        // toast.
                        mView.get().showToastInfo(MessageModuleResources.string.evaluate_failed, Toast.LENGTH_SHORT);
                    }
                }else{
                    mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip((BusinessException)msg.obj,context), Toast.LENGTH_SHORT);
                }
            }
        };


        BaseRxOnSubscribe  baseRxOnSubscribe = new BaseRxOnSubscribe( handler) {
            @Override
            public void doTask() throws BusinessException {
                UniUserInfo userInfo = ProviderRouter.getUserProvider().getUserInfo();
                String userName = userInfo.getNickName();
                // The email is used whenever it is non-empty; otherwise the phone number is sent
                // as contact.
                String contactInfo = !TextUtils.isEmpty(userInfo.getEmail())?userInfo.getEmail():userInfo.getPhone();
                // 15000 is passed through unchanged as the provider call's final argument, as in
                // the other break message calls.
                boolean result = ProviderRouter.getSaasProvider().evaluateBreakMsg(
                        String.valueOf(breakMsg.getId()), String.valueOf(stars), userName, contactInfo, 15000);
                handler.obtainMessage(1,result).sendToTarget();
            }
        };
        RxThread rxThread = new RxThread();
        rxThread.createThread(baseRxOnSubscribe);
    }
}
