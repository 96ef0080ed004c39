/*
 * Sets up the shared form for phone registration: country tip and agreement row shown, method
 * switch hidden, phone filters on, submit disabled. Edits in either field and agreement flips
 * re-check submit. Submit needs an 8-to-11-digit account, a password of 8 or more characters and a
 * checked agreement.
 */
package com.mm.android.usermodule.register;

import android.text.Editable;

import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.widget.SimpleTextChangedListener;
import com.mm.android.usermodule.R;

public class RegisterPhoneDelegate extends BaseAccountDelegate {

    @Override
    public UniAccountUniversalInfo.AccountType getAccountType() {
        return UniAccountUniversalInfo.AccountType.Phone;
    }

    @Override
    public UniAccountUniversalInfo.Usage getUsage() {
        return UniAccountUniversalInfo.Usage.Register;
    }

    @Override
    public void setupInputs() {
        setTitle(R.string.user_register_register_account);
        setCountryTipVisible(true);
        setChangeMethodVisible(false);
        setProtocolLayoutVisible(true);
        setAccountHint(R.string.user_register_or_forget_pwd_please_input_phone);
        setChangeMethodText(R.string.user_forget_pwd_get_password_by_email);
        bindPhoneInput(changeListener);
        bindPasswordInput(changeListener);
        setSubmitEnabled(false);
    }

    private SimpleTextChangedListener changeListener = new SimpleTextChangedListener() {
        @Override public void afterTextChanged(Editable editable) {
            setSubmitEnabled(isAccountLengthValid() && isPasswordValid() && isAgreementChecked());
        }
    };

    @Override
    public void toggleAgreement() {
        super.toggleAgreement();
        // Called after super so the check sees the new agreement state.
        setSubmitEnabled(isAccountLengthValid() && isPasswordValid() && isAgreementChecked());
    }
}
