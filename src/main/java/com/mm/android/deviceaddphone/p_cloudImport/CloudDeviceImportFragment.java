/*
 * Form for logging in to a DDNS account and importing its devices, driven by the
 * DdnsLoginPresenter built in initPresenter. initData asks the presenter to load the stored
 * setting. The View2 getters expose the typed account, password and auto-login box, and the View2
 * callbacks bring settings, results and intents back into the form. The radio group and the
 * presenter's integer setting are kept in step through the mapping 1, 2 and 4.
 */
package com.mm.android.deviceaddphone.p_cloudImport;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.deviceaddbase.contract.CloudSettingContract;
import com.mm.android.deviceaddbase.presenter.DdnsLoginPresenter;
import com.mm.android.deviceaddphone.R;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;

/**
 * Imports the devices of a DDNS account (type 1 or 2 server, 4 plain) into the local list.
 */
public class CloudDeviceImportFragment<T extends CloudSettingContract.Presenter> extends BaseMvpFragment<T>
        implements View.OnClickListener, CloudSettingContract.View2 {

    private EditText accountEdit;
    private EditText passwordEdit;
    private CheckBox autoLoginCheck;
    private RadioGroup typeGroup;
    private TextView resultText;

    public static Fragment newInstance() {
        return new CloudDeviceImportFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cloud_device_import_fragment, container, false);
    }

    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.title_center)).setText(R.string.device_add_import_title);
        ImageView back = (ImageView) view.findViewById(R.id.title_left_image);
        back.setBackgroundResource(R.drawable.title_btn_back);
        back.setOnClickListener(this);
        accountEdit = (EditText) view.findViewById(R.id.ddns_account);
        passwordEdit = (EditText) view.findViewById(R.id.ddns_password);
        autoLoginCheck = (CheckBox) view.findViewById(R.id.ddns_auto_login);
        typeGroup = (RadioGroup) view.findViewById(R.id.ddns_type_group);
        resultText = (TextView) view.findViewById(R.id.ddns_result);
        view.findViewById(R.id.ddns_login).setOnClickListener(this);
        view.findViewById(R.id.ddns_register).setOnClickListener(this);
        view.findViewById(R.id.ddns_forget).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new DdnsLoginPresenter<>(this, getActivity());
    }

    @Override
    protected void initData() {
        mPresenter.loadCloudSetting();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            // Back ends the whole add activity rather than popping to the previous step.
            getActivity().finish();
        } else if (id == R.id.ddns_login) {
            int checked = typeGroup.getCheckedRadioButtonId();
            // Any id other than the two named buttons maps to 4, including -1 when no button is
            // checked; e.g. the type-2 button sends 2. The value is set before connectCloud is
            // called.
            mPresenter.setCloudSettingValue(checked == R.id.ddns_type_1 ? 1 : checked == R.id.ddns_type_2 ? 2 : 4);
            mPresenter.connectCloud();
        } else if (id == R.id.ddns_register) {
            mPresenter.disconnectCloud();
        } else if (id == R.id.ddns_forget) {
            mPresenter.registerCloud();
        }
    }

    @Override
    public void onCloudSettingChanged() {
        accountEdit.setText(mPresenter.getCloudRegion());
        autoLoginCheck.setChecked(mPresenter.isCloudAutoConnect());
        int type = mPresenter.getCloudStatus();
        // Mirror of the login mapping: 1 and 2 select their buttons, and any other value, not only
        // 4, selects the third.
        typeGroup.check(type == 1 ? R.id.ddns_type_1 : type == 2 ? R.id.ddns_type_2 : R.id.ddns_type_4);
    }

    @Override
    public String getCloudAccount() {
        // Surrounding spaces are trimmed from the account, but the password below is returned
        // exactly as typed.
        return accountEdit.getText().toString().trim();
    }

    @Override
    public String getCloudPassword() {
        return passwordEdit.getText().toString();
    }

    @Override
    public boolean isCloudEnabled() {
        // Answers with whether the fragment is still added to its activity, so calls after it is
        // detached see false.
        return isAdded();
    }

    @Override
    public boolean isCloudRegistered() {
        return autoLoginCheck.isChecked();
    }

    @Override
    public void showCloudError() {
        resultText.setText(R.string.ddns_import_done);
    }

    @Override
    public void showCloudSettingIntent(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void showCloudSettingValue(int value) {
        // Stores the value in the presenter and checks its button, with anything but 1 and 2
        // selecting the type-4 button.
        mPresenter.setCloudSettingValue(value);
        typeGroup.check(value == 1 ? R.id.ddns_type_1 : value == 2 ? R.id.ddns_type_2 : R.id.ddns_type_4);
    }
}
