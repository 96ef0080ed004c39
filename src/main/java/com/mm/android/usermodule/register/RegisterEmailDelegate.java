/*
 * Sets up the shared form for email registration: email filters on, agreement row shown, country
 * tip and method switch hidden, submit disabled. The listener re-checks submit on every account or
 * password edit, and the toggleAgreement override re-checks it after each agreement flip. Submit
 * is enabled only for an email-shaped account, a password of 8 or more characters and a checked
 * agreement.
 */
package com.mm.android.usermodule.register;

import android.text.Editable;

import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.widget.SimpleTextChangedListener;
import com.mm.android.usermodule.R;

public class RegisterEmailDelegate extends BaseAccountDelegate {

    @Override
    public UniAccountUniversalInfo.AccountType getAccountType() {
        return UniAccountUniversalInfo.AccountType.Email;
    }

    @Override
    public UniAccountUniversalInfo.Usage getUsage() {
        return UniAccountUniversalInfo.Usage.Register;
    }

    @Override
    public void setupInputs() {
        setTitle(R.string.user_register_register_account);
        setCountryTipVisible(false);
        setChangeMethodVisible(false);
        setProtocolLayoutVisible(true);
        setAccountHint(R.string.user_register_or_forget_pwd_please_input_email);
        setChangeMethodText(R.string.user_forget_pwd_get_password_by_phone);
        bindEmailInput(changeListener);
        bindPasswordInput(changeListener);
        setSubmitEnabled(false);
    }

    private SimpleTextChangedListener changeListener = new SimpleTextChangedListener() {
        @Override public void afterTextChanged(Editable editable) {
            setSubmitEnabled(isAccountEmail() && isPasswordValid() && isAgreementChecked());
        }
    };

    @Override
    public void toggleAgreement() {
        // super runs first, so isAgreementChecked reads the flipped tag.
        super.toggleAgreement();
        setSubmitEnabled(isAccountEmail() && isPasswordValid() && isAgreementChecked());
    }
}
