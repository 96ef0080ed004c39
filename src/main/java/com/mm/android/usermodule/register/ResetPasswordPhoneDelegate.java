/*
 * Sets up the shared form for password reset by phone: country tip and method switch shown,
 * agreement row hidden, phone filters on, submit disabled. Edits in either field re-check submit.
 */
package com.mm.android.usermodule.register;

import android.text.Editable;

import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.widget.SimpleTextChangedListener;
import com.mm.android.usermodule.R;

public class ResetPasswordPhoneDelegate extends BaseAccountDelegate {

    @Override
    public UniAccountUniversalInfo.AccountType getAccountType() {
        return UniAccountUniversalInfo.AccountType.Phone;
    }

    @Override
    public UniAccountUniversalInfo.Usage getUsage() {
        return UniAccountUniversalInfo.Usage.ResetPassword;
    }

    @Override
    public void setupInputs() {
        setTitle(R.string.user_forget_pwd_forget_pwd);
        setCountryTipVisible(true);
        setChangeMethodVisible(true);
        setProtocolLayoutVisible(false);
        setAccountHint(R.string.user_register_or_forget_pwd_please_input_phone);
        setChangeMethodText(R.string.user_forget_pwd_get_password_by_email);
        bindPhoneInput(changeListener);
        bindPasswordInput(changeListener);
        setSubmitEnabled(false);
    }

    private SimpleTextChangedListener changeListener = new SimpleTextChangedListener() {
        @Override public void afterTextChanged(Editable editable) {
            // No agreement check here, since the agreement row is hidden for resets.
            setSubmitEnabled(isAccountLengthValid() && isPasswordValid());
        }
    };
}
