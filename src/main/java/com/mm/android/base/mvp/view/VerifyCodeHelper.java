/*
 * Wraps the universal-account and verification-code flows. bindUniAccount and queryUniAccount run
 * SaaS calls on one shared RxThread and post the result to the caller's Handler as a what=1
 * message. The two Action1 fields handle send-code and verify-code results: each hides the view's
 * loading state first, then shows a message or moves the view on. failCount links the two: a
 * successful send resets it, and each wrong-code reply raises it until the limit message appears.
 */
package com.mm.android.base.mvp.view;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.mm.android.base.mvp.contract.VerifyCodeView;
import com.mm.android.base.mvp.model.VerifyCodeModel;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.nosaas.base.BaseResponse;
import com.mm.android.mobilecommon.thread.BaseRxOnSubscribe;
import com.mm.android.mobilecommon.thread.RxThread;
import com.mm.android.mobilecommon.utils.JsonUtil;

import rx.functions.Action1;

public class VerifyCodeHelper {

    private VerifyCodeModel model;
    private RxThread thread;
    private Context context;
    private VerifyCodeView view;

    /**
     * Counts wrong-code replies since the last successful send; it is reset only in
     * handleSendResult and never by a successful verify.
     */
    private int failCount = 0;

    public VerifyCodeHelper(Context context, VerifyCodeView view) {
        this.context = context;
        this.thread = new RxThread();
        this.model = new VerifyCodeModel();
        this.view = view;
    }

    public void bindUniAccount(final UniAccountUniversalInfo info, final Handler handler) {
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                boolean result = ProviderRouter.getSaasProvider().bindUniAccount(info, 10000);
                // With a null handler the server call still runs, but its result is dropped.
                if (handler != null) {
                    // The boolean result is boxed as msg.obj; the caller's handler must expect
                    // what=1 with a Boolean.
                    handler.obtainMessage(1, Boolean.valueOf(result)).sendToTarget();
                }
            }
        };
        thread.createThread(task);
    }

    public void queryUniAccount(final UniAccountUniversalInfo info, final Handler handler) {
        BaseRxOnSubscribe task = new BaseRxOnSubscribe(handler) {
            @Override
            public void doTask() throws BusinessException {
                String result = ProviderRouter.getSaasProvider().queryUniAccount(info, 10000);
                if (handler != null) {
                    // The query result is posted as a raw string; any parsing is left to the
                    // caller's handler.
                    handler.obtainMessage(1, result).sendToTarget();
                }
            }
        };
        thread.createThread(task);
    }


    /**
     * Receives the raw JSON reply of a send-code request; it must be run on the UI thread, because
     * it updates the view directly.
     */
    Action1<String> sendCodeCallback = new Action1<String>() {
        @Override
        public void call(String s) {
            handleSendResult(s);
        }

        public void handleSendResult(String response) {
            view.hideLoading();
            BaseResponse result = JsonUtil.getResponseFromJson(response, BaseResponse.class);
            // A reply that cannot be parsed is reported as a failed send, the same as a
            // non-success result code.
            if (result == null) {
                view.showMessage(R.string.mobile_common_bec_user_valid_send_failed, Toast.LENGTH_SHORT);
                return;
            }
            // 20000 is the success code here, as in verifyCodeCallback.
            if (result.getResult() == 20000) {
                // The "Time" value is only logged; the view's countdown always starts at 60.
                int countDown = JsonUtil.parseJSONToInt(response, "Time");
                LogHelper.d("blue", "get count down : " + countDown, null);
                // A fresh code clears earlier wrong attempts, so the limit message needs five more
                // wrong replies.
                failCount = 0;
                view.showMessage(com.mm.android.mobilecommon.R.string.user_verify_valid_code_valid_code_sent, 20000);
                view.startCountDown(60);
            } else {
                view.showMessage(R.string.mobile_common_bec_user_valid_send_failed, Toast.LENGTH_SHORT);
            }
        }
    };

    /**
     * Receives the result code of a verify-code request; the code must not be null, because
     * comparing it with an int unboxes it.
     */
    Action1<Integer> verifyCodeCallback = new Action1<Integer>() {
        @Override
        public void call(Integer res) {
            handleVerifyResult(res);
        }

        public void handleVerifyResult(Integer result) {
            view.hideLoading();
            if (result == 20000) { // OK
                view.onVerifySuccess();
            } else if (result == 40220) { // 验证码错误
                failCount++;
                // For example, the fifth wrong reply in a row raises failCount to 5 and shows the
                // limit message; later wrong replies keep showing it until a new code is sent.
                if (failCount >= 5) {
                    view.showMessage(R.string.mobile_common_bec_user_valid_is_limit, Toast.LENGTH_SHORT);
                } else {
                    view.showMessage(R.string.mobile_common_bec_user_valid_error, Toast.LENGTH_SHORT);
                }
            } else if (result == 40219) { // 验证码已失效
                view.showMessage(R.string.mobile_common_bec_user_valid_is_expired, Toast.LENGTH_SHORT);
            } else { // 失败
                view.showMessage(com.mm.android.mobilecommon.R.string.common_connect_failed, Toast.LENGTH_SHORT);
            }
        }
    };



}
