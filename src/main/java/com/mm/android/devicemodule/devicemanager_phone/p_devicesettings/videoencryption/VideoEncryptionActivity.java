/*
 * Screen for turning video encryption on and for changing or resetting its password, driven by a
 * VideoEncryptionPresenter that receives the launching intent in initData. The switch's selected
 * state decides what a tap does: when on it calls confirm, when off it shows a risk dialog before
 * calling changeAccount. Presenter callbacks either launch EncryptionPasswordActivity with a
 * bundle or drive a single VideoEncryDialogFragment. That dialog's state is shared by showLoading,
 * showResult, showMessage, setVisible and handleResult. Returning from the request started in
 * showDetail with RESULT_OK turns the switch on.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.videoencryption;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.helper.DevManagerConstantHelper;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.AccountContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.VideoEncryptionPresenter;
import com.mm.android.devicemodule.devicemanager_base.views.VideoEncryDialogFragment;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.dialog.CommonAlertDialogWithTitle;
import com.mm.android.mobilecommon.entity.user.UniUserInfo;
import com.mm.android.mobilecommon.mvp.BaseMvpFragmentActivity;
import com.mm.android.mobilecommon.utils.StringHelper;

/**
 * handleResult is the PasswordListener callback; showLoading builds the dialog with this activity
 * as its listener.
 */
public class VideoEncryptionActivity<T extends AccountContract.Presenter> extends BaseMvpFragmentActivity<T> implements View.OnClickListener, AccountContract.View2, VideoEncryDialogFragment.PasswordListener{

    private ImageView backButton;
    private LinearLayout encryptionContainer;
    private ImageView encryptionSwitch;
    private LinearLayout modifyButton;
    private LinearLayout forgetButton;
    /**
     * Null until showLoading creates it or initView finds an existing one in the fragment manager;
     * every use checks for null except dismissVerifyDialog.
     */
    private VideoEncryDialogFragment dialogFragment;

    @Override
    protected void initLayout() {
        setContentView(R.layout.device_module_device_video_encryption);
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.title_left_image);
        backButton.setBackgroundResource(R.drawable.title_btn_back);
        backButton.setOnClickListener(this);
        ImageView rightImage = findViewById(R.id.title_right_image);
        rightImage.setVisibility(View.INVISIBLE);
        rightImage.setBackgroundResource(R.drawable.common_nav_refresh_n);
        TextView title = findViewById(R.id.title_center);
        title.setText(R.string.device_module_custom_video_encryption);
        encryptionContainer = findViewById(R.id.device_custom_video_encryption_container);
        encryptionSwitch = findViewById(R.id.device_custom_video_switch);
        modifyButton = findViewById(R.id.device_custom_video_encryption_modify);
        forgetButton = findViewById(R.id.device_custom_video_encryption_forget);
        encryptionSwitch.setOnClickListener(this);
        modifyButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        // The check dialog that the system made anew with this screen (a turned screen).
        dialogFragment = (VideoEncryDialogFragment) getSupportFragmentManager().findFragmentByTag(VideoEncryDialogFragment.class.getName());
    }

    @Override
    protected void initData() {
        mPresenter.dispatchIntentData(getIntent());
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new VideoEncryptionPresenter<>(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The selected state is the on/off flag that onClick reads; the container shows only while
        // encryption is on.
        encryptionSwitch.setSelected(enabled);
        encryptionContainer.setVisibility(enabled? View.VISIBLE: View.GONE);
    }

    @Override
    public void showDetail(Bundle bundle) {
        Intent intent = new Intent(this, EncryptionPasswordActivity.class);
        intent.putExtras(bundle);
        // Request code 0 is matched in onActivityResult, which turns the switch on after
        // RESULT_OK.
        startActivityForResult(intent, 0);
    }

    @Override
    public void showResult(boolean passed, String msg) {
        // Callbacks that arrive while the activity is finishing are dropped, as are any that
        // arrive when the dialog is not showing.
        if (isFinishing()) return;
        if (dialogFragment != null && dialogFragment.isVisible()) {
            if (passed) {
                // On success the dialog stays open in its loading state, and verifyCode continues
                // with msg.
                mPresenter.verifyCode(msg);
            } else {
                // On failure, loading stops in both the dialog and the progress dialog before the
                // error is shown.
                dialogFragment.stopLoading();
                hideProgressDialog();
                toast(R.string.login_psw_error);
            }
        }
    }

    @Override
    public void showMessage(String message) {
        if (isFinishing()) return;
        if (dialogFragment != null && dialogFragment.isVisible()) {
            dialogFragment.stopLoading();
            toast(message);
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused. It cannot be cancelled, so it is closed only
        // through setVisible or dismissVerifyDialog.
        if (dialogFragment == null) {
            dialogFragment = new VideoEncryDialogFragment(this);
            dialogFragment.setCancelable(false);
        }
        // Stops the same fragment from being shown twice, which would add it to the fragment
        // manager a second time.
        if (dialogFragment.isAdded() || dialogFragment.isVisible() || dialogFragment.isRemoving()) return;
        // The class name is the tag, matching the lookup in initView.
        dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getName());
    }

    @Override
    public void showSummary(Bundle bundle) {
        // Unlike showDetail, no result is requested, so returning from here does not change the
        // switch; showExtra behaves the same way.
        Intent intent = new Intent(this, EncryptionPasswordActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showExtra(Bundle bundle) {
        Intent intent = new Intent(this, EncryptionPasswordActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void setVisible(boolean visible) {
        // Only hiding is handled; setVisible(true) does nothing, so showLoading is the only way to
        // show the dialog.
        if (!visible && dialogFragment != null && dialogFragment.isVisible()) {
            dialogFragment.stopLoading();
            dialogFragment.dismiss();
        }
    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.device_custom_video_switch) {
            // Selected means encryption is currently on.
            if (encryptionSwitch.isSelected()) {
                mPresenter.confirm();
            } else {
                showRiskDialog();
            }
        } else if (id == R.id.device_custom_video_encryption_modify) {
            mPresenter.cancel();
        } else if (id == R.id.device_custom_video_encryption_forget) {
            showForgetPasswordDialog();
        } else if (id == R.id.title_left_image) {
            finish();
        }
    }

    private void showRiskDialog() {
        new CommonAlertDialog.Builder(this).
                setMessage(R.string.device_manager_encryption_risk_tip_content)
                .setCancelable(false)
                .setPositiveButton(R.string.common_button_open, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        // Opening asks the presenter to switch to the SettingPassword type, with
                        // null as the second argument.
                        mPresenter.changeAccount(DevManagerConstantHelper.PasswordType.SettingPassword.name(), null);
                    }
                })
                .setNegativeButton(R.string.common_cancel, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                    }
                })
                .show();
    }

    private void showForgetPasswordDialog() {
        UniUserInfo uniUserInfo = ProviderRouter.getUserProvider().getUserInfo();
        String message;
        if (uniUserInfo != null) {
            // Email is used over phone when both exist; the masked value fills the message
            // placeholder.
            String account = !TextUtils.isEmpty(uniUserInfo.getEmail()) ? StringHelper.getSecretEmail(uniUserInfo.getEmail()) : StringHelper.getSecretPhone(uniUserInfo.getPhone());
            message = getString(R.string.custom_send_code_to_mail_tip, account);
        } else {
            // Without user info, the string is formatted with no argument.
            message = getString(R.string.custom_send_code_to_mail_tip);
        }
        new CommonAlertDialogWithTitle.Builder(this).
                setTile(R.string.custom_modify_video_encryption_passwrd)
                .setMessage(message)
                .setPositiveButton(R.string.common_confirm, new CommonAlertDialogWithTitle.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialogWithTitle dialog, int which) {
                        mPresenter.submit();
                    }
                })
                .setNegativeButton(R.string.common_cancel, new CommonAlertDialogWithTitle.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialogWithTitle title, int which) {
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 equals Activity.RESULT_OK; any other request code or result leaves the switch
        // unchanged.
        if ( requestCode == 0 && resultCode == -1) {
            setEnabled(true);
        }
    }

    public void dismissVerifyDialog() {
        // Unlike setVisible, this does not check for null, so showLoading must have
        // run first.
        dialogFragment.dismiss();
    }

    /**
     * Loading starts before the request; platform 101 goes through setPassword, every other type
     * through setName.
     */
    @Override
    public void handleResult(int passed, String pwdAgain) {
        if (dialogFragment != null) {
            // startLoading is skipped when no dialog exists, but the request is still sent.
            dialogFragment.startLoading();
        }
        if (ProviderRouter.getAppProvider().getPlatform() == 101) {
            mPresenter.setPassword(pwdAgain);
        } else {
            mPresenter.setName(pwdAgain);
        }
    }
}
