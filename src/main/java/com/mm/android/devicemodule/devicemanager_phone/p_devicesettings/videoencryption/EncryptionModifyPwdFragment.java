/*
 * Gives an MVP screen for changing a password: two password boxes and a save button feed
 * DeviceEncryptPasswordPresenter, which checks and submits them. It reports back through
 * showError, which keeps the screen open, or showSuccess, which closes the host activity with
 * RESULT_OK. The fragment's arguments are handed to the presenter unchanged.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.videoencryption;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.SubmitFormContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.DeviceEncryptPasswordPresenter;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;
import com.mm.android.mobilecommon.widget.ClearPasswordEditText;

/**
 * Changes a device's video encryption password: the current one and the new one go to
 * DeviceEncryptPasswordPresenter; the arguments carry "device_id".
 */
public class EncryptionModifyPwdFragment<T extends SubmitFormContract.Presenter> extends BaseMvpFragment<T>
        implements View.OnClickListener, SubmitFormContract.View2 {
    private ClearPasswordEditText oldPasswordEdit;
    private ClearPasswordEditText newPasswordEdit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.device_module_encryption_modify, container, false);
    }

    @Override
    protected void initPresenter() {
        // The presenter is always DeviceEncryptPasswordPresenter whatever T is; the unchecked cast
        // only satisfies the generic field.
        mPresenter = (T) new DeviceEncryptPasswordPresenter<>(this);
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.title_left_image).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.title_center)).setText(R.string.custom_modify_video_encryption_passwrd);
        TextView saveButton = view.findViewById(R.id.title_right_text);
        saveButton.setText(R.string.device_force_change_pwd_save);
        saveButton.setOnClickListener(this);
        oldPasswordEdit = view.findViewById(R.id.old_psw_et);
        newPasswordEdit = view.findViewById(R.id.new_psw_et);
    }

    @Override
    protected void initData() {
        // getArguments is null if the fragment was made without setArguments;
        // EncryptionPasswordActivity always supplies a bundle.
        mPresenter.dispatchBundleData(getArguments());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_image) {
            getActivity().finish();
        } else if (v.getId() == R.id.title_right_text) {
            // The raw, untrimmed text is sent, so leading or trailing spaces become part of the
            // passwords, and any empty-field check is left to the presenter.
            mPresenter.submitForm(oldPasswordEdit.getText().toString(), newPasswordEdit.getText().toString());
        }
    }

    @Override
    public void showError(String failReason) {
        // The screen stays open with the typed values kept, so the user can correct them and save
        // again.
        showToastInfo(failReason);
    }

    @Override
    public void showSuccess() {
        // The result is set on the host activity, because the opening screen gets its result from
        // that activity.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }
}
