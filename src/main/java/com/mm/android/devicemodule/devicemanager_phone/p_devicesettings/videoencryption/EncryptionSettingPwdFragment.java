/*
 * Collects a new video-encryption password, checks it and hands it to a
 * DevicePasswordTypePresenter. The text watcher enables the save button once a minimum length is
 * reached. The save button and the keyboard's Go or Done action both run trySubmit, which applies
 * the character rules before submitPassword builds the value to send. The device id, access token
 * and password type come from the fragment arguments and pass unchanged to the presenter. The
 * presenter answers through showSubmitting, which closes the host activity with RESULT_OK, or
 * through hideSubmitting, which sends a broadcast.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_devicesettings.videoencryption;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorreno.opensdk.LCOpenSDK_Crypter;
import com.mm.android.devicemodule.R;
import com.mm.android.devicemodule.devicemanager_base.mvp.contract.RegistrationContract;
import com.mm.android.devicemodule.devicemanager_base.mvp.presenter.DevicePasswordTypePresenter;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.mobilecommon.dmss.event.DMSSCommonEvent;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;
import com.mm.android.mobilecommon.utils.SendBroadcastActionUtil;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.mobilecommon.utils.WordInputFilter;
import com.mm.android.mobilecommon.widget.ClearPasswordEditText;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.greenrobot.eventbus.EventBus;

/**
 * The type parameter only serves the cast in initPresenter; the presenter actually created is
 * always a DevicePasswordTypePresenter.
 */
public class EncryptionSettingPwdFragment<T extends RegistrationContract.Presenter> extends BaseMvpFragment<T> implements TextWatcher, View.OnClickListener, RegistrationContract.View2 {
    private String deviceId;
    private String accessToken;
    private String passwordType;
    private TextView saveButton;
    private ClearPasswordEditText passwordEdit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getArguments must return a bundle here or the next line throws; a missing key leaves its
        // field null, and that null is forwarded to submitRegistration.
        Bundle bundle = getArguments();
        deviceId = bundle.getString("device_id");
        accessToken = bundle.getString("COMMON_ACCESSTOKEN");
        passwordType = bundle.getString("password_type");
        return inflater.inflate(R.layout.device_module_encryptionsetting, container, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        ImageView backBtn = view.findViewById(R.id.title_left_image);
        backBtn.setBackgroundResource(R.drawable.title_btn_back);
        backBtn.setOnClickListener(this);
        TextView title = view.findViewById(R.id.title_center);
        title.setText(R.string.device_manager_export_device_pwd_set);
        saveButton = view.findViewById(R.id.title_right_text);
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setText(R.string.device_force_change_pwd_save);
        // The button starts disabled and half transparent; afterTextChanged enables it once the
        // length check passes.
        updateSaveButton(false);
        saveButton.setOnClickListener(this);

        passwordEdit = view.findViewById(R.id.input_psw_et);
        passwordEdit.addTextChangedListener(this);
        passwordEdit.setNeedEye(true);
        passwordEdit.requestFocus();
        passwordEdit.setFilterTouchesWhenObscured(true);
        passwordEdit.setCopyAble(true);
        // The length filter caps input at 32 characters, so submitPassword never sees more than 32
        // before trimming.
        passwordEdit.setFilters(new InputFilter[]{new WordInputFilter("[^a-zA-Z0-9\\!\\#\\$\\%\\(\\)\\*\\+\\,\\-\\.\\/\\<\\=\\>\\?\\@\\[\\\\\\]\\^\\_\\`\\{\\|\\}\\~]*"),new InputFilter.LengthFilter(32)});
        // With this listener the keyboard's Go or Done key can submit, but only while the save
        // button is enabled.
        passwordEdit.setOnEditorActionListener(editorActionListener);

        TextView passwordTips = view.findViewById(R.id.input_psw_tip);
    }

    @Override
    public void initPresenter() {
        // This fragment is handed to the presenter as its view.
        mPresenter = (T) new DevicePasswordTypePresenter<>(this);
    }

    /**
     * Alpha follows the enabled state: 1.0 when enabled, 0.5 when not. The editor listener reads
     * isEnabled to decide whether the keyboard may submit.
     */
    public void updateSaveButton(boolean enabled) {
        saveButton.setEnabled(enabled);
        if (enabled) {
            saveButton.setAlpha(1.0f);
        } else {
            saveButton.setAlpha(0.5f);
        }
    }

    @Override
    public void showSubmitting() {
        // The result is set before finish so that it reaches whoever started the host activity;
        // the event goes to subscribers on the default EventBus.
        getActivity().setResult(Activity.RESULT_OK);
        EventBus.getDefault().post(new DMSSCommonEvent(DMSSCommonEvent.VIDEO_ENCRY_PASSWORD_OPEN_ACTION));
        getActivity().finish();
    }

    @Override
    public void hideSubmitting() {
        // Sends a broadcast through SendBroadcastActionUtil with code 2027; nothing on this screen
        // changes.
        SendBroadcastActionUtil.sendLoginOutAction(getContext(), 2027);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            getActivity().finish();
        } else if (id == R.id.title_right_text) {
            // The keyboard is hidden whether or not the password then passes validation.
            hideSoftKeyBoard();
            trySubmit();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including a clear, so the button always matches the current text.
        updateSaveButton(isPasswordLengthValid());
    }

    private boolean isPasswordLengthValid() {
        return isLengthValid(passwordEdit);
    }

    private boolean isLengthValid(ClearPasswordEditText editText) {
        // The minimum is 6 characters, or 8 when the app's password level is 1. This only gates
        // the button; isPasswordValid still requires at least 8.
        int passwordLength = 6;
        if (ProviderRouter.getAppProvider().getPasswordLevel() == 1) {
            passwordLength = 8;
        }
        // This counts the untrimmed text, although getPasswordText later drops trailing spaces.
        // For example, "abcde " (6 characters) enables the button at a level other than 1.
        return editText.getText().toString().length() >= passwordLength;
    }

    private void trySubmit() {
        // isPasswordValid shows its own toast on failure, so nothing else happens here.
        if (isPasswordValid()) {
            submitPassword();
        }
    }

    private void submitPassword() {
        // Default value sent to the presenter; platform 101 replaces it with the encrypted form
        // below.
        String passwrod = StringUtils.getRTSPAuthPassword(getPasswordText(), deviceId);;
        if (ProviderRouter.getAppProvider().getPlatform() == 101) {
            // The buffer size rounds the password length up to the next multiple of 16 and adds
            // one more block, then scales by 4/3 with a few spare bytes; a 10-character password
            // gives (0+16)*4/3+3+2 = 26 bytes. It counts the encoded bytes that are passed below.
            byte[] OutByte = new byte[(getPasswordText().getBytes().length / 16 * 16 + 16) * 4 / 3 + 3 + 2];
            // A single-element array acts as an out parameter: the encrypter writes the output
            // length into OutLen[0].
            int[] OutLen = new int[1];
            OutLen[0] = 0;
            LCOpenSDK_Crypter.encryptDeviceInfo(getPasswordText().getBytes(), getPasswordText().getBytes().length, deviceId, ProviderRouter.getAppProvider().getCryptKey(), OutByte, OutLen);
            try {
                // Only the first OutLen[0] bytes hold output; if the call leaves the length at 0,
                // the string is empty.
                passwrod = new String(OutByte , 0 , OutLen[0] , "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // The same call is made on every platform; only the form of the password differs.
        mPresenter.submitRegistration(deviceId, passwrod, passwordType, accessToken);
    }

    public String getPasswordText() {
        // Trimmed, so leading and trailing spaces never reach validation or submission.
        return passwordEdit.getText().toString().trim();
    }

    /**
     * For example, "abc12345" (3 lowercase, 5 digits) passes; "abcdefgh" is all lowercase and
     * fails; "Abc 1234" fails the first check because of its space.
     */
    public boolean isPasswordValid() {
        String password = getPasswordText();
        //首先判断是否为纯字符
        int length = password.length();  //总长度
        int digitCount = 0;//数字长度
        int lowercaseCount = 0;//小写字母长度
        int upercaseCount = 0;//大写字母个数
        for (int i = 0; i < length; i++) {
            if (Character.isDigit(password.charAt(i))) {
                digitCount++;
            } else if (Character.isLowerCase(password.charAt(i))) {
                lowercaseCount++;
            } else if (Character.isUpperCase(password.charAt(i))) {
                upercaseCount++;
            }
        }
        // Anything that is not a digit or a lowercase or uppercase letter counts as a symbol, so
        // an all-symbol password such as "!@#$%^&*" is also rejected below.
        int symbolCount = length - lowercaseCount - upercaseCount - digitCount;
        // Forbidden characters are checked first, so a password that breaks both rules shows only
        // this toast.
        if (password.contains(" ") || password.contains("'") || password.contains("\"") || password.contains(";") || password.contains(":") || password.contains("&") || containsChinese(password)) {
            toast(R.string.device_password_rule, 0);
            return false;
        }
        if (password.length() < 8 || length == lowercaseCount || length == upercaseCount || length == digitCount || length == symbolCount) {//至少8位，且不能全为同一类字符（数字、小写字母、大写字母、符号）
            toast(R.string.common_password_inconformity_rules, 0);
            return false;
        }
        return true;
    }

    public boolean containsChinese(String str) throws PatternSyntaxException {

        // A character class of one range plus single code points; find returns true as soon as any
        // one character of the input falls in it.
        String regEx = "[\\u4E00-\\u9FA5\\u3002\\uff1b\\uff0c\\uff1a\\u201c\\u201d\\uff08\\uff09\\u3001\\uff1f\\u300a\\u300b]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.find();
    }

    private TextView.OnEditorActionListener  editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Both the enabled state and a Go or Done action are required. Any other key falls
            // through to return false, so the field handles it normally.
            if (saveButton.isEnabled()
                    && (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE)) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // If the input method is not active, the action is not consumed and nothing is
                // submitted.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    trySubmit();
                    return true;
                }
            }
            return false;
        }
    };





}
