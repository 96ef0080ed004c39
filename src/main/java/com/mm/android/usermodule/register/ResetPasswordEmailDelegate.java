/*
 * Sets up the shared form for password reset by email. No agreement is required, and the method
 * switch is hidden when the app type is 1. The account hint depends on whether CountryHelper
 * reports phone support for the stored country. Edits re-check submit, choosing the phone or email
 * rule by what the account text looks like.
 */
package com.mm.android.usermodule.register;

import android.text.Editable;

import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.utils.CountryHelper;
import com.mm.android.mobilecommon.utils.StringHelper;
import com.mm.android.mobilecommon.widget.SimpleTextChangedListener;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.R;

public class ResetPasswordEmailDelegate  extends BaseAccountDelegate {

    @Override
    public UniAccountUniversalInfo.AccountType getAccountType() {
        return UniAccountUniversalInfo.AccountType.Email;
    }

    @Override
    public UniAccountUniversalInfo.Usage getUsage() {
        return UniAccountUniversalInfo.Usage.ResetPassword;
    }

    @Override
    public void setupInputs() {
        setTitle(R.string.user_forget_pwd_forget_pwd);
        setCountryTipVisible(false);
        boolean selfRegist = 1 ==  ProviderRouter.getAppProvider().getAppType();
        setChangeMethodVisible(!selfRegist);
        setProtocolLayoutVisible(false);
        if (CountryHelper.supportPhone(ProviderRouter.getApiAccountCustomProvider().getCountry(getContext()))) {
            setAccountHint(R.string.please_input_email_or_phone);
        } else {
            setAccountHint(R.string.user_pwd_login_please_input_phone_or_email);
        }
        setChangeMethodText(R.string.user_forget_pwd_get_password_by_phone);
        bindEmailInput(changeListener);
        bindPasswordInput(changeListener);
        setSubmitEnabled(false);
    }

    private SimpleTextChangedListener changeListener = new SimpleTextChangedListener() {
        @Override public void afterTextChanged(Editable editable) {
            // The email filter still accepts digits, so a phone number typed here is checked with
            // the 8-character rule instead of the email rule. The password minimum applies either
            // way.
            if (StringHelper.isPhone(getAccount())) {
                setSubmitEnabled(isAccountLengthValid() && isPasswordValid());
            } else {
                setSubmitEnabled(isAccountEmail() && isPasswordValid());
            }
        }
    };
}
