/*
 * Form step where the user reviews prefilled values and continues the hotspot setup. initData
 * disables the next button and attaches this fragment as a TextWatcher on the password field. It
 * then fills the top text from the presenter's server host and the password field from its server
 * protocol, so the button state follows whether that field is empty. Next calls validateServerInfo
 * on a ServerInfoPresenter, whose View2 getters expose the three fields, and clearServerInfo moves
 * on to the Wi-Fi config step. Back asks for confirmation, and the recorded add way decides both
 * the message and the exit.
 */
package com.mm.android.deviceaddphone.p_softap;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mm.android.resource.R;
import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.deviceaddbase.contract.ServerInfoContract;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddbase.presenter.ServerInfoPresenter;
import com.mm.android.deviceaddbase.view.SoftAPBaseFragment;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.popwindow.PopWindowFactory;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.mm.android.mobilecommon.widget.ClearPasswordEditText;

/**
 * 手动配置,用户密码输入页面
 */
public class SoftAPStep3EditInfoFragment<T extends ServerInfoContract.Presenter> extends SoftAPBaseFragment<T> implements
        TextWatcher, View.OnClickListener, ServerInfoContract.View2 {
    /**
     * Shows the presenter's server host; getServerAddress reads it back.
     */
    private TextView snText;
    /**
     * Prefilled with "admin" and read by getServerPort; it has no eye toggle.
     */
    private ClearPasswordEditText userNameEdit;
    /**
     * Has the show-password eye; its text gates the next button, and getServerUser reads it.
     */
    private ClearPasswordEditText passwordEdit;
    private View nextButton;

    public static Fragment newInstance() {
        return new SoftAPStep3EditInfoFragment<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.device_soft_ap_step3_editinfo_phone, container, false);
    }

    @Override
    protected void initView(View rootView) {
        View titleView = rootView.findViewById(R.id.deivce_soft_ap_step3_editinfo_title);
        ((TextView) titleView.findViewById(R.id.title_center)).setText(R.string.device_add_title);
        ImageView titleLeftBtn = (ImageView) titleView.findViewById(R.id.title_left_image);
        titleLeftBtn.setBackgroundResource(R.drawable.title_manage_back_btn);
        titleLeftBtn.setOnClickListener(this);

        ImageView rightImageButton = (ImageView)rootView.findViewById(R.id.title_right_image);
        rightImageButton.setVisibility(View.VISIBLE);
        rightImageButton.setOnClickListener(this);
        rightImageButton.setBackgroundResource(R.drawable.common_nav_more_selector);

        snText = (TextView) rootView.findViewById(R.id.deivce_soft_ap_step3_editinfo_edit_sn);

        userNameEdit = (ClearPasswordEditText) rootView.findViewById(R.id.deivce_soft_ap_step3_editinfo_edit_user_name);
        userNameEdit.setNeedEye(false);

        passwordEdit = (ClearPasswordEditText) rootView.findViewById(R.id.deivce_soft_ap_step3_editinfo_edit_password);
        passwordEdit.setNeedEye(true);
        userNameEdit.setText("admin");

        ImageView savepwdCheckBox = (ImageView) rootView.findViewById(R.id.deivce_soft_ap_step3_editinfo_pic_scan);
        savepwdCheckBox.setOnClickListener(this);

        nextButton = rootView.findViewById(R.id.deivce_soft_ap_step3_editinfo_next_btn);
        nextButton.setOnClickListener(this);

        // Puts the caret after the prefilled text: for "admin" the trimmed length is 5, so the
        // caret lands after the last character. The field then takes focus.
        userNameEdit.setSelection(userNameEdit.getText().toString().trim().length());
        userNameEdit.requestFocus();
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new ServerInfoPresenter<>(this);
    }

    @Override
    protected void initData() {
        // The button starts disabled and dimmed. The listener must be added before the setText
        // below, so that a non-empty prefilled value enables it; otherwise it would stay disabled
        // until the user typed.
        nextButton.setEnabled(false);
        nextButton.setAlpha(0.5F);
        passwordEdit.addTextChangedListener(this);

        // Needs mPresenter and the views already assigned, so initView and initPresenter must have
        // run first.
        snText.setText(mPresenter.getServerHost());
        passwordEdit.setText(mPresenter.getServerProtocol());
    }

    @Override
    public void onDestroyView() {
        // Only logs, and only while still attached to an activity, before the base teardown.
        if (getActivity() != null) {
            LogHelper.d("blue", "SoftAPStep3EditInfoFragment clearnetwork", null);
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if(UIUtils.isFastDoubleClick()) {
            return;
        }
        if (v.getId() == R.id.title_left_image) {
            // When the add way recorded in DeviceAddManager is 104, confirming finishes the whole
            // host activity. Any other value shows a different message, and confirming exits the
            // add-scan stack through DeviceAddNavigator. Both cancel listeners are empty.
            if (104 == DeviceAddManager.getAddInfo().getAddWay()) {
                CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(getActivity());
                builder.setMessage(R.string.device_add_exit_net_config);
                builder.setPositiveButton(R.string.device_add_exit_confirm, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        getActivity().finish();
                    }
                });
                builder.setNegativeButton(R.string.common_cancel, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                    }
                });
                builder.show();
            } else {
                CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(getActivity());
                builder.setMessage(R.string.device_add_exit_tips);
                builder.setPositiveButton(R.string.device_add_exit_confirm, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                        DeviceAddNavigator.exitAddScan(getFragmentManager());
                    }
                });
                builder.setNegativeButton(R.string.common_cancel, new CommonAlertDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog dialog, int which) {
                    }
                });
                builder.show();
            }
        } else if(v.getId() == R.id.deivce_soft_ap_step3_editinfo_next_btn) {
            // Next only asks the presenter to validate; moving on happens later through
            // clearServerInfo.
            mPresenter.validateServerInfo();
        } else if (v.getId() == R.id.title_right_image) {
            if (getActivity() != null) {
                new PopWindowFactory().show( getActivity(), PopWindowFactory.PopWindowType.OPTION3);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty password text disables and dims the button to alpha 0.5. Any other text, even only
        // spaces, enables it at full alpha, because this check is not trimmed while the getters
        // trim.
        if(!"".equals(editable.toString())) {
            nextButton.setEnabled(true);
            nextButton.setAlpha(1.0F);
        }
        else {
            nextButton.setEnabled(false);
            nextButton.setAlpha(0.5F);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

    @Override
    public String getServerAddress() {
        return snText.getText().toString().trim();
    }

    @Override
    public String getServerPort() {
        // Returns the trimmed text of the user-name field, "admin" unless edited; "  x " comes
        // back as "x".
        return userNameEdit.getText().toString().trim();
    }

    @Override
    public String getServerUser() {
        // Returns the trimmed text of the password field.
        return passwordEdit.getText().toString().trim();
    }

    @Override
    public void clearServerInfo() {
        // Called by the presenter to advance; opens the Wi-Fi configuration step.
        DeviceAddNavigator.showSoftApStep4WifiConfig(this);
    }
}
