/*
 * Sets or changes a device's registration password, depending on the password type the view
 * submits. SettingPassword calls the model's set operation. ModifyPassword and ForgetPassword call
 * the token-based modify operation with verifyCode in the token slot, and are skipped when it is
 * empty. On platforms other than 101, the set call's handler then calls handleModifyPassword with
 * the returned access token, so setting becomes two model calls. Results reach the view as
 * showSubmitting, hideSubmitting or a save-failed toast.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.helper.DevManagerConstantHelper;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.RegistrationContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.RemotePasswordModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.RemotePasswordModelImpl;
import com.mm.android.mobilecommon.base.handler.VideoEncryHandler;
import com.mm.android.mobilecommon.entity.VerifyEncryptInfo;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.sdk.ProviderRouter;

//this is a class for distinguish the type of device register password
public class DevicePasswordTypePresenter<T extends RegistrationContract.View2, F extends RemotePasswordModel> extends BasePresenter<T> implements RegistrationContract.Presenter {

    private F model;
    /**
     * Each handler field is replaced on every request, so only the latest handler of each kind
     * stays referenced.
     */
    VideoEncryHandler settingHandler;
    VideoEncryHandler modifyHandler;

    public DevicePasswordTypePresenter(T mView) {
        super(mView);
        initModel();
    }

    /**
     * Both dispatch methods add nothing to the base behaviour; this presenter reads no extras, and
     * the device id arrives with each submit.
     */
    @Override
    public void dispatchBundleData(Bundle paramBundle) {
        super.dispatchBundleData(paramBundle);

    }

    @Override
    public void dispatchIntentData(Intent paramIntent) {
        super.dispatchIntentData(paramIntent);
    }

    private void initModel() {
        model = (F) new RemotePasswordModelImpl();
    }

    @Override
    public void submitRegistration(String deviceId, String password, String passwordType, String verifyCode) {
        // A null or unknown passwordType matches no branch and does nothing.
        if (DevManagerConstantHelper.PasswordType.SettingPassword.name().equals(passwordType)) {
            handleSettingPassword(deviceId, password);
        } else if (DevManagerConstantHelper.PasswordType.ModifyPassword.name().equals(passwordType)
                || DevManagerConstantHelper.PasswordType.ForgetPassword.name().equals(passwordType)) {
            // An empty or null verify code skips the modify request without telling the view.
            if (!TextUtils.isEmpty(verifyCode)) {
                handleModifyPassword(deviceId, password, verifyCode);
            }
        }

    }

    //the method for setting up an password
    private void handleSettingPassword(final String deviceId, final String password) {
        settingHandler = new VideoEncryHandler(mView) {
            @Override
            public void onStart() {
                mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
            }

            @Override
            protected void onCompleted() {

            }

            @Override
            public void handleBusinessFinally(Message msg) {
                if (msg != null && msg.what == 1) {
                    // The payload is cast without a check. On platforms other than 101, a null
                    // payload only hides the dialog.
                    VerifyEncryptInfo verifyEncryptInfo = (VerifyEncryptInfo) msg.obj;
                    LogUtil.d("jdoe", "handleSettingPassword verifyEncryptInfo:" + verifyEncryptInfo);
                    // For platform 101 the set call alone is enough; other platforms go on to a
                    // token-based modify call.
                    if (ProviderRouter.getAppProvider().getPlatform() == 101) {
                        mView.get().hideProgressDialog();
                        mView.get().showSubmitting();
                    } else if (verifyEncryptInfo != null) {
                        String accessToken = verifyEncryptInfo.getAccessToken();
                        // A missing token ends the flow with a save-failed toast instead of a
                        // modify call.
                        if (!TextUtils.isEmpty(accessToken)) {
                            // The dialog stays open; modifyHandler shows it again on start and
                            // hides it on completion.
                            handleModifyPassword(deviceId, password, accessToken);
                        } else {
                            mView.get().hideProgressDialog();
                            mView.get().showToastInfo(AppResources.StringRes2.emap_save_failed);
                        }
                    } else {
                        mView.get().hideProgressDialog();
                    }
                } else {
                    mView.get().hideProgressDialog();
                    // When arg1 is 2027 the view gets hideSubmitting instead of a toast. A null
                    // message falls through to the toast.
                    if (msg != null && msg.arg1 == 2027) {
                        mView.get().hideSubmitting();
                    } else {
                        mView.get().showToastInfo(AppResources.StringRes2.emap_save_failed);
                    }
                }
            }
        };
        // Only platform 101 sends the real password here; the others send an empty one and set the
        // password afterwards with the returned token.
        if (ProviderRouter.getAppProvider().getPlatform() == 101) {
            model.setDevicePassword(deviceId, password, settingHandler);
        } else {
            model.setDevicePassword(deviceId, "", settingHandler);
        }
    }

    //the method for modifying the password
    private void handleModifyPassword(final String deviceId, String password, String accessToken) {
        LogUtil.d("jdoe", "handleModifyPassword:" + deviceId);
        modifyHandler = new VideoEncryHandler(mView) {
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
                // A null message, or any what other than 1, shows the save-failed toast.
                if (msg != null && msg.what == 1) {
                    mView.get().showSubmitting();
                } else {
                    mView.get().showToastInfo(AppResources.StringRes2.emap_save_failed);
                }
            }
        };
        model.modifyPasswordByToken(deviceId, password, accessToken, modifyHandler);
    }
}
