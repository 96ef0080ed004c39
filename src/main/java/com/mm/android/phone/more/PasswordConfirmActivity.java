/*
 * Checks the two entries when save is tapped. If they pass, it has PasswordSettingPresenter store
 * the encrypted password, set the type and enable the lock, then finishes with RESULT_OK. A failed
 * check shows a toast and keeps the screen open. Leaving by back returns the default
 * RESULT_CANCELED.
 */
package com.mm.android.phone.more;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mm.android.base.mvp.contract.PasswordSettingContract;
import com.mm.android.base.mvp.presenter.PasswordSettingPresenter;
import com.mm.android.direct.noXtPlus.R;
import com.mm.android.mobilecommon.mvp.BaseMvpActivity;

/**
 * Sets the app's lock password: typed twice, at least 4 characters; it is kept AES encrypted and
 * the lock is turned on. Returns RESULT_OK once saved.
 */
public class PasswordConfirmActivity<T extends PasswordSettingContract.Presenter> extends BaseMvpActivity<T>
        implements PasswordSettingContract.View2, View.OnClickListener {

    private EditText passwordEdit;
    private EditText confirmEdit;

    @Override
    protected void initLayout() {
        setContentView(R.layout.password_confirm_activity);
    }

    @Override
    protected void initView() {
        passwordEdit = findViewById(R.id.pwd_confirm_new);
        confirmEdit = findViewById(R.id.pwd_confirm_again);
        findViewById(R.id.pwd_confirm_save).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        // The presenter is built with this activity as its view.
        mPresenter = (T) new PasswordSettingPresenter(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        String password = passwordEdit.getText().toString();
        // The length check also covers the empty case: "123" is refused and "1234" passes. Length
        // counts UTF-16 chars, spaces included.
        if (TextUtils.isEmpty(password) || password.length() < 4) {
            showToastInfo(R.string.pwd_confirm_too_short);
            return;
        }
        // The comparison is exact, so a trailing space in one field fails it.
        if (!password.equals(confirmEdit.getText().toString())) {
            showToastInfo(R.string.pwd_confirm_not_same);
            return;
        }
        // Only the encrypted text reaches setPassword, and it is stored before the type and
        // enabled flag are set.
        mPresenter.setPassword(mPresenter.encryptPassword(password));
        mPresenter.setPasswordType(1);
        mPresenter.setEnabled(true);
        // The result is set before finish so that the caller sees RESULT_OK.
        setResult(Activity.RESULT_OK);
        finish();
    }
}
