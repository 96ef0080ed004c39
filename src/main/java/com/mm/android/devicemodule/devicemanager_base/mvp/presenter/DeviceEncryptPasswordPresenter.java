/*
 * Changes a device's password in up to two server steps. submitForm prepares the old and new
 * passwords and calls the model's modify operation. On platforms other than 101, that operation's
 * handler passes the returned access token to changePasswordWithToken, which saves the new
 * password through the model. The device id comes from the launching Intent or Bundle, so one of
 * the dispatch methods must run before submitForm. Each handler is stored in a field and reports
 * progress, success or errors to the view.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.lorreno.opensdk.LCOpenSDK_Crypter;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.SubmitFormContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.DevicePasswordModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.EncryptionPasswordModelImpl;
import com.mm.android.mobilecommon.base.handler.VideoEncryHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.entity.VerifyEncryptInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.sdk.ProviderRouter;

import java.io.UnsupportedEncodingException;

public class DeviceEncryptPasswordPresenter<T extends SubmitFormContract.View2, F extends DevicePasswordModel> extends BasePresenter<T> implements SubmitFormContract.Presenter {
    /**
     * Target device. It stays null until dispatchIntentData or dispatchBundleData reads the
     * "device_id" extra, and every password derivation and model call uses it.
     */
    String deviceId;
    /**
     * Application context taken at construction, used only to resolve error message strings inside
     * the modify handler.
     */
    Context context = ProviderRouter.getAppProvider().getAppContext();

    protected F model;
    private VideoEncryHandler saveHandler;    //保存设备密码
    private VideoEncryHandler passwordHandler;    //设置设备密码

    public DeviceEncryptPasswordPresenter(T mView) {
        super(mView);
        initModel();
    }

    private void initModel() {
        // Always builds an EncryptionPasswordModelImpl. The cast to F is unchecked, so it is not
        // verified here against the subclass's type argument.
        model = (F) new EncryptionPasswordModelImpl();
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent != null) {
            // Overwrites any id set earlier by dispatchBundleData, so whichever dispatch method
            // runs last decides the device.
            deviceId = intent.getExtras().getString("device_id");
        }
    }

    @Override
    public void dispatchBundleData(Bundle bundle) {
        super.dispatchBundleData(bundle);
        if (bundle != null) {
            deviceId = bundle.getString("device_id");
        }
    }

    /*设置密码*/
    @Override
    public void submitForm(String oldPassword, String newPassword) {

        // Both passwords are first prepared by StringUtils.getRTSPAuthPassword; only platform 101
        // replaces them with SDK-encrypted text.
        String oldPsw = StringUtils.getRTSPAuthPassword(oldPassword, deviceId);
        String newPsw = StringUtils.getRTSPAuthPassword(newPassword, deviceId);
        if (ProviderRouter.getAppProvider().getPlatform() == 101) {
            // Buffer size is the byte length rounded down to a multiple of 16, plus one 16-byte
            // block, times 4/3, plus 5. An 8-byte password gives (0+16)*4/3+5 = 26 bytes and a
            // 16-byte one gives 32*4/3+5 = 47. The bytes come from getBytes(), which uses the
            // platform's default charset.
            byte[] passwordOld = new byte[(oldPassword.getBytes().length / 16 * 16 + 16) * 4 / 3 + 3 + 2];
            // One-element out-parameter: encryptDeviceInfo writes the number of bytes it produced,
            // and only that prefix of the buffer becomes the string.
            int[] dstLen = new int[1];
            dstLen[0] = 0;
            //加密设备密码
            LCOpenSDK_Crypter.encryptDeviceInfo(oldPassword.getBytes(), oldPassword.getBytes().length, deviceId,
                    ProviderRouter.getAppProvider().getEncryptKey(), passwordOld, dstLen);
            try {
                oldPsw = new String(passwordOld, 0, dstLen[0], "utf-8");
            } catch (UnsupportedEncodingException e) {
                // If decoding throws, oldPsw keeps the getRTSPAuthPassword value computed above;
                // newPsw below behaves the same way.
                e.printStackTrace();
            }

            byte[] newPasswords = new byte[(newPassword.getBytes().length / 16 * 16 + 16) * 4 / 3 + 3 + 2];
            int[] dstLen2 = new int[1];
            dstLen2[0] = 0;
            //加密设备密码
            LCOpenSDK_Crypter.encryptDeviceInfo(newPassword.getBytes(), newPassword.getBytes().length, deviceId,
                    ProviderRouter.getAppProvider().getEncryptKey(), newPasswords, dstLen2);
            try {
                newPsw = new String(newPasswords, 0, dstLen2[0], "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // A new handler is made on every submit. It captures the raw newPassword argument but
        // reads the deviceId field when the answer arrives.
        passwordHandler = new VideoEncryHandler(mView) {
            @Override
            public void onStart() {
                mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            protected void handleBusinessFinally(Message msg) {
                // An answer for an inactive view is dropped, and the progress dialog is left as it
                // is.
                if (!mView.get().isViewActive()) {
                    return;
                }
                if (msg.what == 1) {
                    // For platform 101 the modify call alone finishes the change; other platforms
                    // must still save the password with the returned access token.
                    if (ProviderRouter.getAppProvider().getPlatform() == 101) {
                        mView.get().hideProgressDialog();
                        mView.get().showSuccess();
                    } else {
                        // Here the success payload is cast to VerifyEncryptInfo. The progress
                        // dialog stays up, because the save step shows and hides it again itself.
                        VerifyEncryptInfo info = (VerifyEncryptInfo) msg.obj;
                        if (info.isValid()) {
                            // Passes the raw newPassword, not newPsw, because
                            // changePasswordWithToken derives the stored form again itself.
                            changePasswordWithToken(deviceId, newPassword, info.getAccessToken());
                        } else {
                            mView.get().hideProgressDialog();
                            mView.get().showError(context.getString(AppResources.StringRes2.common_msg_pwd_modify_pwd_error));
                        }
                    }
                } else {
                    mView.get().hideProgressDialog();
                    // A failure whose payload is not a BusinessException only hides the dialog and
                    // shows no message.
                    if ((msg.obj instanceof BusinessException)) {
                        BusinessException exception = (BusinessException) msg.obj;
                        // Error code OP1009 gets the fixed modify-password error text instead of
                        // the generic tip built from the exception.
                        if (exception != null && "OP1009".equals(exception.errorCodeString)) {
                            mView.get().showError(context.getString(AppResources.StringRes2.common_msg_pwd_modify_pwd_error));
                            return;
                        }
                        mView.get().showError(UniBusinessErrorTip.getErrorTip(exception, mView.get().getContextInfo()));
                    }
                }
            }
        };
        model.modifyDevicePassword(deviceId, oldPsw, newPsw, passwordHandler);
    }

    /*保存密码*/
    private void changePasswordWithToken(final String deviceId, final String password, String accessToken) {


        // Derives the password from the deviceId field, while the save call below uses the
        // parameter; when called from submitForm both hold the same value.
        String newPassword = StringUtils.getRTSPAuthPassword(password, this.deviceId);

        if (ProviderRouter.getAppProvider().getPlatform() == 101) {
            byte[] newPasswords = new byte[(password.getBytes().length / 16 * 16 + 16) * 4 / 3 + 3 + 2];
            int[] dstLen = new int[1];
            dstLen[0] = 0;
            //加密设备密码
            LCOpenSDK_Crypter.encryptDeviceInfo(password.getBytes(), password.getBytes().length, this.deviceId,
                    ProviderRouter.getAppProvider().getEncryptKey(), newPasswords, dstLen);
            try {
                newPassword = new String(newPasswords, 0, dstLen[0], "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        saveHandler = new VideoEncryHandler(mView) {
            @Override
            public void onStart() {
                mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
            }

            @Override
            protected void onCompleted() {
                mView.get().hideProgressDialog();
            }

            @Override
            public void handleBusinessFinally(Message msg) {
                // A null message, or any what other than 1, is reported as a save-failed toast.
                if (msg != null && msg.what == 1) {
                    mView.get().showSuccess();
                } else {
                    mView.get().showToastInfo(AppResources.StringRes2.emap_save_failed);
                }
            }
        };
        // The access token returned by the modify step authorizes this save.
        model.saveDevicePassword(deviceId, newPassword, accessToken, saveHandler);
    }
}
