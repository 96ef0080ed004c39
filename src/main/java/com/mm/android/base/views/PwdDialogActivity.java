/*
 * Checks a typed password against the one passed in the intent and answers the caller exactly
 * once. initData reads the extras, and onClick compares the input, encrypting it first through the
 * presenter when the stored password is encrypted. answer then either sets the result or posts the
 * event, and it always finishes the screen. A wrong or empty input only clears the field and shows
 * the error, so the screen stays open for another try.
 */
package com.mm.android.base.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mm.android.base.event.PwdProtectionEvent;
import com.mm.android.base.mvp.contract.PasswordSettingContract;
import com.mm.android.base.mvp.presenter.PasswordSettingPresenter;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks for the app's lock password. Started with the stored "password", whether it is AES
 * encrypted ("isAes") and the "method" that the caller wants confirmed. A right password returns
 * RESULT_OK with that method; leaving returns RESULT_CANCELED. Before Lollipop a result does not
 * reach the caller, so the answer goes out as a PwdProtectionEvent instead.
 */
public class PwdDialogActivity<T extends PasswordSettingContract.Presenter> extends BaseMvpActivity<T>
        implements PasswordSettingContract.View2, View.OnClickListener {

    private EditText passwordEdit;
    private TextView errorText;
    private String password;
    private boolean isAes;
    private int method;

    @Override
    protected void initLayout() {
        setContentView(R.layout.pwd_dialog_activity);
    }

    @Override
    protected void initView() {
        passwordEdit = findViewById(R.id.pwd_dialog_edit);
        errorText = findViewById(R.id.pwd_dialog_error);
        findViewById(R.id.pwd_dialog_confirm).setOnClickListener(this);
        findViewById(R.id.pwd_dialog_cancel).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // The concrete presenter supplies encryptPassword, which onClick uses when isAes is set.
        mPresenter = (T) new PasswordSettingPresenter(this);
    }

    @Override
    protected void initData() {
        password = getIntent().getStringExtra("password");
        isAes = getIntent().getBooleanExtra("isAes", false);
        // A missing method reads as 0. It is put back unchanged into every answer, so the caller
        // can tell which action was confirmed.
        method = getIntent().getIntExtra("method", 0);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pwd_dialog_confirm) {
            String input = passwordEdit.getText().toString();
            // The comparison is made in the stored form: with isAes the typed text is encrypted so
            // that it can equal the stored encrypted password.
            String entered = isAes ? mPresenter.encryptPassword(input) : input;
            // An empty input is refused even when the stored password is empty too, so a blank
            // field never confirms.
            if (!TextUtils.isEmpty(input) && TextUtils.equals(entered, password)) {
                answer(Activity.RESULT_OK, "pwd_protection_right");
            } else {
                passwordEdit.setText("");
                errorText.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.pwd_dialog_cancel) {
            answer(Activity.RESULT_CANCELED, "pwd_protection_cancel");
        }
    }

    @Override
    public void onBackPressed() {
        // Back counts as cancel, so the caller still gets an answer; super is not called because
        // answer finishes the screen itself.
        answer(Activity.RESULT_CANCELED, "pwd_protection_cancel");
    }

    private void answer(int resultCode, String code) {
        Intent data = new Intent();
        data.putExtra("method", method);
        // The event's code strings let listeners tell a right password from a cancel, while the
        // method travels in the same intent that setResult would carry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setResult(resultCode, data);
        } else {
            EventBus.getDefault().post(new PwdProtectionEvent(code, data));
        }
        // Runs after either branch, so every answer closes the screen.
        finish();
    }
}
