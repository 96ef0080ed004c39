/*
 * Runs a device password change as a chain of three asynchronous model calls: request a validation
 * code for the account, check the code the user enters, which yields an access token, then send
 * the new password for the device with that token. Each call gets its own VideoEncryHandler whose
 * handleBusinessFinally turns the result message into view actions such as tips, toasts or closing
 * the page. The device id and account info must first be supplied through dispatchBundleData or
 * dispatchIntentData; while accountInfo is null, save and saveValues start no request. The check
 * step's handler hides the progress dialog only on failure, so on success it stays up until the
 * submit handler hides it.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.lorreno.opensdk.LCOpenSDK_Crypter;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.DeviceSettingContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.PasswordModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.PasswordModelImpl;
import com.mm.android.mobilecommon.base.handler.VideoEncryHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.StringUtils;

import java.io.UnsupportedEncodingException;

public class ModifyPasswordPresenter<T extends DeviceSettingContract.View2, F extends PasswordModel> extends
        BasePresenter<T> implements DeviceSettingContract.Presenter {

    /**
     * Set once in the constructor to a PasswordModelImpl; every request in this class goes through
     * it.
     */
    protected F model;
    /**
     * Device serial read from the "device_id" extra; modifyPassword uses it as the target device
     * and as input to the password derivation and encryption.
     */
    private String deviceId;
    private VideoEncryHandler<T> validCodeHandler;
    private VideoEncryHandler<T> commitHandler;
    /**
     * Account whose validation code is requested and then checked; saveValues also stores the
     * entered code into it, so it carries state between the two steps.
     */
    protected UniAccountUniversalInfo accountInfo;
    private VideoEncryHandler          modifyHandler;

    /**
     * Builds the model during construction, so model is never null when save or saveValues runs.
     */
    public ModifyPasswordPresenter(T mView) {
        super(mView);
        initModel();
    }

    /**
     * 数据模型层的初始化
     */
    private void initModel() {
        model = (F) new PasswordModelImpl();
    }

    /**
     * Reads the same two keys as dispatchIntentData, and whichever runs last wins; a non-null
     * bundle without the keys sets both fields to null.
     */
    @Override
    public void dispatchBundleData(Bundle bundle) {
        super.dispatchBundleData(bundle);
        if (bundle != null) {
            deviceId = bundle.getString("device_id");
            accountInfo = (UniAccountUniversalInfo) bundle.getSerializable("ACCOUNT_INFO");
        }
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            deviceId = intent.getStringExtra("device_id");
            accountInfo = (UniAccountUniversalInfo) intent.getSerializableExtra("ACCOUNT_INFO");
        }
    }

    /**
     * Step one asks the model to send a validation code for accountInfo, and the result arrives in
     * validCodeHandler.
     */
    @Override
    public void save() {
        validCodeHandler = new VideoEncryHandler<T>(mView) {

            @Override
            public void onStart() {
                mView.get().showProgressDialog((AppResources.StringRes2.common_msg_wait), false);
            }

            @Override
            protected void onCompleted() {
                mView.get().hideProgressDialog();
            }

            @Override
            protected void handleBusinessFinally(android.os.Message msg) {
                // Results that arrive after the view is no longer active are dropped, so no view
                // call is made on a closed screen.
                if(!mView.get().isViewActive()){
                    return;
                }
                // msg.what 1 is the success case here; a failure carries a BusinessException in
                // msg.obj, and a failure holding any other object gets no feedback.
                if (msg.what == 1) {
                    mView.get().dismissProgress();
                } else if (msg.obj instanceof BusinessException) {
                    BusinessException exception = (BusinessException) msg.obj;
                    // Code 2026 shows a tip whose key depends on the account type, code 2027
                    // closes the page, and any other code shows the mapped error text as a toast.
                    if (exception.errorCode == 2026) {
                        mView.get().showTip(accountInfo.getAccountType() == UniAccountUniversalInfo.AccountType.Phone ? "GetValidCodeToPhone" :
                                                    "GetValidCodeToEmail");
                    } else if (exception.errorCode == 2027) {
                        mView.get().finishPage();
                    } else {
                        mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip(exception, mView.get().getContextInfo()));
                    }
                }
            }
        };
        // With no account info the handler is built but never used, and no progress dialog
        // appears.
        if (accountInfo != null) {
            model.getValidCode(accountInfo, validCodeHandler);
        }
    }

    /**
     * Step two checks validCode against accountInfo; on success the handler receives an access
     * token and goes straight on to modifyPassword with the same password argument.
     */
    @Override
    public void saveValues(String validCode, String password) {

        commitHandler = new VideoEncryHandler<T>(mView) {
            @Override
            public void onStart() {
                mView.get().showProgressDialog((AppResources.StringRes2.common_msg_wait), false);
            }

            @Override
            protected void onCompleted() {
            }

            @Override
            protected void handleBusinessFinally(android.os.Message msg) {
                if(!mView.get().isViewActive()){
                    return;
                }
                LogUtil.d("lyw", "checkValidCodeAndCommitPasssWord handleBusinessFinally msg.what:" + msg.what);
                // On success msg.obj is the access token string; the dialog is not hidden here
                // because modifyPassword's handler takes over.
                if (msg.what == 1) {
                    String accessToken = (String) msg.obj;
                    modifyPassword(deviceId, password, accessToken);
                } else {
                    mView.get().hideProgressDialog();
                    if (msg.obj instanceof BusinessException) {
                        BusinessException exception = (BusinessException) msg.obj;
                        // Only these five codes produce feedback; any other failure just hides the
                        // dialog. Among them, 2027 closes the page and the rest show the mapped
                        // error text as a toast.
                        int errorCode = exception.errorCode;
                        // 目前只处理错误的错误码
                        if (errorCode == 23020
                            || errorCode == 23021
                            || errorCode == 23022
                            || errorCode == 2025
                                || errorCode == 2027) {
                            if (exception.errorCode == 2026) {
                                mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip
                                                                      (exception, mView.get().getContextInfo()));
                                mView.get().showTip(accountInfo.getAccountType() == UniAccountUniversalInfo
                                                                                            .AccountType.Phone ?
                                                            "GetValidCodeToPhone" : "GetValidCodeToEmail");
                            } else if (exception.errorCode == 2027) {
                                mView.get().finishPage();
                            } else {
                                mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip
                                                                      (exception, mView.get().getContextInfo()));
                            }
                        }
                    }
                }
            }
        };
        if(accountInfo!=null){
            // The code is written into accountInfo before the check because the model reads it
            // from there, and it stays set on accountInfo afterward.
            accountInfo.setValideCode(validCode);
            model.checkValidCode(accountInfo, commitHandler);
        }
    }

    /**
     * do the modifying work
     *
     * @param sn
     * @param password
     * @param accessToken
     */
    private void modifyPassword(final String sn, final String password, String accessToken) {
        // Step three derives the password to send and then submits it with the token. The default
        // comes from StringUtils.getRTSPAuthPassword(password, sn); when the app provider's crypt
        // mode is 101, it is replaced by the SDK-encrypted form of the raw password, keyed by sn
        // and the provider's crypt key.
        String rtspAuthPassword = StringUtils.getRTSPAuthPassword(password, sn);
        if (ProviderRouter.getAppProvider().getCryptMode() == 101) {
            // Buffer sized for block-padded output grown by the 4/3 text-encoding ratio plus
            // slack. For a 20-char password: (20/16)*16+16 = 32, 32*4/3 = 42, +3+2 gives 47 bytes.
            // The sizing uses the length of getBytes(), which is what is encrypted, so
            // multi-byte characters are counted as the bytes they yield.
            byte[] pRetData = new byte[((password.getBytes().length / 16) * 16 + 16) * 4 / 3 + 3 + 2];
            // Single-slot array used as an out-parameter, into which the crypter writes the number
            // of output bytes at retLen[0].
            int[] retLen = {0};
            LCOpenSDK_Crypter.encryptDeviceInfo(password.getBytes(), password.getBytes().length, sn,
                    ProviderRouter.getAppProvider().getCryptKey(), pRetData, retLen);
            try {
                // Only the first retLen[0] bytes are decoded and the rest of the buffer is
                // ignored. If decoding threw, rtspAuthPassword would keep the derived value,
                // though Java requires every platform to support UTF-8.
                rtspAuthPassword = new String(pRetData, 0, retLen[0], "utf-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        }
        LogUtil.d("lyw", "handleModifyPassword sn:" + sn);

        // Raw VideoEncryHandler, unlike the two generic handlers above, and it is replaced on each
        // call.
        modifyHandler = new VideoEncryHandler(mView) {

            @Override
            public void onStart() {
                mView.get().showProgressDialog((AppResources.StringRes2.common_msg_wait), false);
            }

            @Override
            protected void onCompleted() {
                mView.get().cancelProgressDialog();
            }

            @Override
            public void handleBusinessFinally(android.os.Message msg) {
                // Success (what 1) hides the dialog and calls showProgress. A failure with what 2
                // and arg1 2027 closes the page; every other outcome, including a null message,
                // shows the save-failed toast.
                if (msg != null && msg.what == 1) {
                    mView.get().hideProgressDialog();
                    mView.get().showProgress();
                } else {
                    mView.get().hideProgressDialog();
                    if(msg!=null&&msg.what==2&&msg.arg1==2027){
                        mView.get().finishPage();
                    }else{
                        mView.get().showToastInfo(AppResources.StringRes2.emap_save_failed);
                    }
                }
            }

        };
        // sn is sent as the device id together with the derived or encrypted password and the
        // token from step two.
        model.modifyDevicePassword(sn, rtspAuthPassword, accessToken, modifyHandler);
    }
}
