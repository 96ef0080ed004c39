/*
 * Presenter for turning a device's video encryption on and off and for the password pages around
 * it. It loads the Device from intent or bundle data, swaps in the stored copy, and enables the
 * view switch when the cloud encrypt mode is 1. setName opens encryption and setPassword closes
 * it; both derive an RTSP auth password from the typed text and serial number, or on platform 101
 * an SDK-encrypted one. verifyCode closes encryption with the typed text as given, unless
 * modifyMode sends it to the modify page. submit requests a reset code for the user's phone or
 * email.
 */
package com.mm.android.devicemodule.devicemanager_base.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.lorreno.opensdk.LCOpenSDK_Crypter;
import com.mm.android.devicemodule.AppResources;
import com.mm.android.devicemodule.devicemanager_base.helper.DevManagerConstantHelper;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AccountContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.AccountModel;
import com.mm.android.devicemodule.devicemanager_base.mvp.model.AccountModelImpl;
import com.mm.android.mobilecommon.base.handler.VideoEncryHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.cloud.db.DeviceManager;
import com.mm.android.mobilecommon.cloud.db.dao.DeviceDao;
import com.mm.android.mobilecommon.entity.VerifyEncryptInfo;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;
import com.mm.android.mobilecommon.entity.db.Device;
import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.mvp.BasePresenter;
import com.mm.android.mobilecommon.utils.LogUtil;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.sdk.ProviderRouter;

import java.io.UnsupportedEncodingException;

public class VideoEncryptionPresenter<T extends AccountContract.View2, F extends AccountModel>
        extends BasePresenter<T>
        implements AccountContract.Presenter {

    /**
     * Starts false, and confirm sets it false again; while true, verifyCode opens the
     * modify-password page instead of closing encryption.
     */
    private boolean modifyMode;
    /**
     * Every request goes through this AccountModelImpl instance, whatever F is.
     */
    protected F model = (F) new AccountModelImpl();
    private Device device;

    public VideoEncryptionPresenter(T view) {
        super(view);
    }

    @Override
    public void dispatchIntentData(Intent intent) {
        super.dispatchIntentData(intent);
        if (intent == null) {
            return;
        }
        this.device = (Device) intent.getSerializableExtra("device");
        // Without a device and its cloud device, nothing is refreshed and the switch is left
        // unchanged.
        if (device == null || device.getCloudDevice() == null) {
            return;
        }
        // The refresh comes before the encrypt mode is read, so the switch follows the stored copy
        // rather than the one passed in.
        refreshDevice();
        mView.get().setEnabled(device.getCloudDevice().getEncryptMode() == 1);
    }

    /**
     * Replaces device with the stored copy; when no stored copy is found the passed device is kept.
     */
    public void refreshDevice() {
        // ids from 1000000 upwards are looked up by serial number in the account's device table
        if (this.device.getId() >= 1000000){
            // The lookup uses the device's getIp() value as the serial number, in the current
            // user's device table.
            DeviceEntity entity = DeviceDao.getInstance(ProviderRouter.getAppProvider().getAppContext(),
                    ProviderRouter.getUserProvider().getUsername(3)).getDeviceBySN(device.getIp());
            if (entity != null) {
                device = entity.toDevice();
            }
        }else {
            DeviceManager deviceManager = DeviceManager.instance();
            // Lower ids are looked up by id in the DeviceManager instead.
            Device stored = deviceManager.getDeviceByID(device.getId());
            if (stored != null) {
                device = stored;
            }
        }
    }

    @Override
    public void dispatchBundleData(Bundle bundle) {
        super.dispatchBundleData(bundle);
        if (bundle == null) {
            return;
        }
        // Bundles use the videoEncryDevice key, unlike the device key read from intents.
        this.device = (Device) bundle.getSerializable("videoEncryDevice");
        if (device == null || device.getCloudDevice() == null) {
            return;
        }
        refreshDevice();
        mView.get().setEnabled(device.getCloudDevice().getEncryptMode() == 1);
    }

    @Override
    public void changeAccount(String option, String key) {
        // The bundle carries the serial number, the password type name and the key under
        // COMMON_ACCESSTOKEN; the view decides which page it opens.
        Bundle bundle = new Bundle();
        bundle.putString("device_id", device.getCloudDevice().getSN());
        bundle.putString("password_type", option);
        bundle.putString("COMMON_ACCESSTOKEN", key);
        mView.get().showDetail(bundle);
    }

    /**
     * Each setName call replaces this handler, so the field holds only the handler of the latest
     * open request.
     */
    VideoEncryHandler verifyHandler;

    @Override
    public void setName(String mPasswordStr) {

        String newPassword;
        // This derived value is what gets sent, unless the platform branch below replaces it.
        newPassword = StringUtils.getRTSPAuthPassword(mPasswordStr,device.getCloudDevice().getSN());
        // this platform sends the password encrypted with the SDK crypter
        if (ProviderRouter.getAppProvider().getPlatform() == 101){
            // Buffer size: the byte length rounded down to a multiple of 16, plus one more block,
            // times 4/3, plus 5. For 10 bytes that is 0+16=16, then 21, then 26; for 16 bytes it
            // is 32, then 42, then 47.
            byte[] encriptKey=new byte[(mPasswordStr.getBytes().length/16*16+16)*4/3+3+2];
            // A one-element array that the crypter fills with the number of bytes it actually
            // wrote.
            int[] realKeyLen={0};
            LCOpenSDK_Crypter.encryptDeviceInfo(mPasswordStr.getBytes(), mPasswordStr.getBytes().length, device.getCloudDevice().getSN(),ProviderRouter.getAppProvider().getEncryptKey() , encriptKey, realKeyLen);
            try {
                // Only the first realKeyLen[0] bytes form the password; if decoding throws, the
                // RTSP-derived value is kept.
                newPassword = new String(encriptKey, 0, realKeyLen[0],"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        verifyHandler = new VideoEncryHandler(mView) {
            @Override
            public void onStart() {
                mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
            }

            @Override
            protected void handleBusinessFinally(Message msg) {
                // Results that arrive after the view has gone inactive are dropped.
                if (!mView.get().isViewActive()) {
                    return;
                }
                LogUtil.d("kvp","handleBusinessFinally is enter what:"+msg.what);
                if (msg.what == 1) {
                    VerifyEncryptInfo encryptInfo = (VerifyEncryptInfo) msg.obj;
                    if (encryptInfo != null) {
                        // The view receives the validity flag and the access token from the
                        // verification result.
                        mView.get().showResult(encryptInfo.isValid(),encryptInfo.getAccessToken());
                    } else {
                        mView.get().hideProgressDialog();
                    }
                } else {
                    mView.get().hideProgressDialog();
                    // A failure without a BusinessException only closes the dialog.
                    if (msg.obj instanceof BusinessException) {
                        BusinessException businessException = (BusinessException) msg.obj;
                        mView.get().showMessage(UniBusinessErrorTip.getErrorTip(businessException, mView.get().getContextInfo()));
                    }
                }

            }

            @Override
            protected void onCompleted() {
            }
        };
        // The serial number identifies the device, and verifyHandler receives the outcome.
        model.openEncryption(device.getCloudDevice().getSN(),newPassword, verifyHandler);

    }
    VideoEncryHandler closeHandler;

    @Override
    public void setPassword(String mPasswordStr) {
        String newPassword;
        newPassword=StringUtils.getRTSPAuthPassword(mPasswordStr,device.getCloudDevice().getSN());
        // this platform sends the password encrypted with the SDK crypter
        if (ProviderRouter.getAppProvider().getPlatform() == 101){
            byte[] encriptKey=new byte[(mPasswordStr.getBytes().length/16*16+16)*4/3+3+2];
            int[] realKeyLen={0};
            LCOpenSDK_Crypter.encryptDeviceInfo(mPasswordStr.getBytes(), mPasswordStr.getBytes().length, device.getCloudDevice().getSN(),ProviderRouter.getAppProvider().getEncryptKey() , encriptKey, realKeyLen);
            try {
                newPassword = new String(encriptKey, 0, realKeyLen[0],"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Message 1 turns the switch off; anything else, including a null message, shows an
        // operation-failed toast.
        closeHandler = new VideoEncryHandler(mView) {
            @Override
            public void onStart() {
                mView.get().setVisible(true);
                mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
            }

            @Override
            protected void onCompleted() {
                mView.get().setVisible(false);
                mView.get().hideProgressDialog();
            }

            @Override
            public void handleBusinessFinally(Message msg) {
                LogUtil.d("kvp","closeVideoEncryption handleBusinessFinally msg:"+msg);
                if (msg != null && msg.what == 1) {
                    mView.get().setEnabled(false);
                } else {
                    mView.get().showToastInfo(AppResources.StringRes2.mobile_common_bec_operate_fail);
                }

            }
        };

        model.closeEncryption(device.getCloudDevice().getSN(), newPassword, closeHandler);
    }

    @Override
    public void confirm() {
        modifyMode = false;
        mView.get().showLoading();
    }

    @Override
    public void verifyCode(String mPasswordStr) {
        // confirm clears modifyMode, so after it the typed text always goes to closeEncryption.
        if (modifyMode) {
            changeAccount(DevManagerConstantHelper.PasswordType.ModifyPassword.name(), mPasswordStr);
        } else {
            // Unlike setPassword, this path sends the typed text without the RTSP or SDK
            // transformation.
            closeEncryption(mPasswordStr);
        }
    }

    @Override
    public void cancel() {
        openModifyPassword();
    }

    @Override
    public void submit() {
        requestResetCode();
    }

    VideoEncryHandler resetCodeHandler;
    public void requestResetCode() {
        resetCodeHandler = new VideoEncryHandler<T>(mView) {
            @Override
            public void onStart() {
                mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
            }

            @Override
            protected void onCompleted() {
                mView.get().hideProgressDialog();
            }

            @Override
            protected void handleBusinessFinally(Message msg) {
                if (!mView.get().isViewActive()) {
                    return;
                }
                if (msg.what == 1) {
                    // The account is rebuilt from the current user info rather than taken from the
                    // request.
                    UniAccountUniversalInfo info = getResetAccount();
                    openResetPage(info);
                } else {
                    if (msg.obj instanceof BusinessException) {
                        BusinessException businessException = (BusinessException) msg.obj;
                        // Error 2026 picks a title key by account type: GetValidCodeToPhone for
                        // phone accounts, GetValidCodeToEmail otherwise. Other business errors
                        // show their tip, and failures without a BusinessException show nothing.
                        if (businessException.errorCode == 2026) {
                            if (getResetAccount() != null) {
                                mView.get().showTitle(getResetAccount().getAccountType() == UniAccountUniversalInfo.AccountType.Phone?
                                        "GetValidCodeToPhone": "GetValidCodeToEmail");
                            }
                        } else {
                            mView.get().showToastInfo(UniBusinessErrorTip.getErrorTip(businessException, mView.get().getContextInfo()));
                        }
                    }
                }
            }
        };

        // When the user info has neither a phone nor an email, no request is sent and
        // resetCodeHandler is never used.
        if (getResetAccount() != null) {
            model.requestResetCode(getResetAccount(), resetCodeHandler);

        }
    }
    private void openResetPage(UniAccountUniversalInfo info) {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", device.getCloudDevice().getSN());
        // The ForgetPassword type is sent together with the account info, so the next page knows
        // where the code went.
        bundle.putString("password_type", DevManagerConstantHelper.PasswordType.ForgetPassword.name());
        bundle.putSerializable("ACCOUNT_INFO", info);
        mView.get().showSummary(bundle);
    }

    private void openModifyPassword() {
        Bundle bundle = new Bundle();
        bundle.putString("device_id", device.getCloudDevice().getSN());
        // The modify page opens without an access token, unlike the bundle built by changeAccount.
        bundle.putString("password_type", DevManagerConstantHelper.PasswordType.ModifyPassword.name());
        mView.get().showExtra(bundle);
    }

    private void closeEncryption(String mPasswordStr) {

        closeHandler = new VideoEncryHandler(mView) {
            @Override
            public void onStart() {
                mView.get().setVisible(true);
                mView.get().showProgressDialog(AppResources.StringRes2.common_msg_wait, false);
            }

            @Override
            protected void onCompleted() {
                mView.get().setVisible(false);
                mView.get().hideProgressDialog();
            }

            @Override
            public void handleBusinessFinally(Message msg) {
                LogUtil.d("kvp","closeVideoEncryption handleBusinessFinally msg:"+msg);
                if (msg != null && msg.what == 1) {
                    mView.get().setEnabled(false);
                } else {
                    mView.get().showToastInfo(AppResources.StringRes2.mobile_common_bec_operate_fail);
                }

            }
        };

        model.closeEncryption(device.getCloudDevice().getSN(), mPasswordStr, closeHandler);
    }

    /**
     * 根据用户账号信息，获取对应的账号类型
     */
    public UniAccountUniversalInfo getResetAccount() {
        UniAccountUniversalInfo info = null;
        UniUserInfo userInfo = model.getUserInfo();
        if (userInfo != null) {
            // Phone takes priority over email: a user with only an email gets the email variant,
            // and with no user info or neither value set the result is null.
            if (!TextUtils.isEmpty(userInfo.getPhone())) {
                info = UniAccountUniversalInfo.createChangePhoneInfo(userInfo.getPhone(), UniAccountUniversalInfo.Usage.ResetCustomPassword);
            } else if (!TextUtils.isEmpty(userInfo.getEmail())) {
                info = UniAccountUniversalInfo.createChangeEmailInfo(userInfo.getEmail(), UniAccountUniversalInfo.Usage.ResetCustomPassword);
            }
        }
        return info;
    }
}
