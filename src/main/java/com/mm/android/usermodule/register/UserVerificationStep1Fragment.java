/*
 * Runs the first registration step: the user enters a phone number or an email plus a password,
 * and submitting requests a verification code. The integer USER_VERIFICATION_TYPE argument drives
 * the screen. It picks the delegate class, and the parts returned by BitFlags.getHighBits and
 * getLowBits decide which tabs are shown and selected. changeVerificationMethod rebuilds the
 * fragment with the type passed through BitFlags.toggleBit30. On success, openStep2 hides this
 * fragment and adds UserVerificationStep2Fragment with the same type and countries.
 */
package com.mm.android.usermodule.register;

import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.mobilecommon.base.handler.LCBusinessHandler;
import com.mm.android.mobilecommon.businesstip.UniBusinessErrorTip;
import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.exception.BusinessException;
import com.mm.android.mobilecommon.utils.CountryHelper;
import com.mm.android.mobilecommon.utils.DisplayUtil;
import com.mm.android.mobilecommon.utils.StringHelper;
import com.mm.android.mobilecommon.utils.StringUtils;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.R;
import com.mm.android.usermodule.base.presenter.FragmentPresenter;
import com.mm.android.usermodule.support.BitFlags;
import com.mm.android.usermodule.widget.UiTipManger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class UserVerificationStep1Fragment extends FragmentPresenter<BaseAccountDelegate>
        implements View.OnClickListener {
    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static Fragment newInstance() {
        return new UserVerificationStep1Fragment();
    }

    /**
     * The delegate class depends on USER_VERIFICATION_TYPE, so arguments must be set before the
     * base class asks for it. A missing key falls back to type 0.
     */
    @Override
    public Class<? extends BaseAccountDelegate> getPresenterClass() {
        return BaseAccountDelegate
                .getDelegateClass(getArguments().getInt("USER_VERIFICATION_TYPE", 0));
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        delegate.bindClickListener(this,
                R.id.submit_button,
                R.id.protocol_iv,
                R.id.change_method,
                R.id.title_back,
                R.id.back_to_login,
                R.id.change_type_phone,
                R.id.change_type_email);

    }

    @Override
    protected void initData() {
        super.initData();
        // This country comes from the account provider. It selects the terms label and decides
        // whether the phone/email tabs appear.
        final String country = ProviderRouter.getApiAccountCustomProvider().getCountry(getActivity());
        String serviceTips = "  " + getResources().getString(R.string.user_register_service_policy);
        // US and CA get the terms-and-conditions label instead of the service policy label. Both
        // labels get two leading spaces.
        if (country.equals("CA") || country.equals("US")) {
            serviceTips = "  " + getResources().getString(R.string.terms_Conditions);
        }

        String privacyTips = "  " + getResources().getString(R.string.user_register_privacy_policy);
        // Both spans draw their link text without underline in color_common_default_main_bg, and a
        // click opens the matching policy page through the provider.
        ClickableSpan serviceClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ProviderRouter.getApiAccountCustomProvider().goUserPolicy(getActivity());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.color_common_default_main_bg));
            }
        };
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ProviderRouter.getApiAccountCustomProvider().goPrivacyPolicy(getActivity());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.color_common_default_main_bg));
            }
        };
        delegate.setAgreementLinks(serviceTips, privacyTips, serviceClickableSpan, privacyClickableSpan);

        if (getArguments() != null && !TextUtils.isEmpty(getArguments().getString("USER_VERIFICATION_ACCOUNT"))) {
            delegate.setAccountText(getArguments().getString("USER_VERIFICATION_ACCOUNT"));
        }

        // Example: in a phone-capable country, a low part of 0 with a high part of 0 shows both
        // tabs with phone selected and the country set. A nonzero high part selects email and
        // clears the country.
        int accountType = getArguments().getInt("USER_VERIFICATION_TYPE", 0);
        int accountTypeHigh = BitFlags.getHighBits(accountType);
        int accountTypeLow = BitFlags.getLowBits(accountType);
        LogHelper.d("blue", "UserVerificationStep1Fragment accountFunc = " + accountTypeLow, null);
        LogHelper.d("blue", "UserVerificationStep1Fragment country = " + country, null);
        // If the low part is nonzero or the country has no phone support, the tabs are hidden and
        // only the change-method link switches type.
        if (accountTypeLow == 0 && CountryHelper.supportPhone(country)) {
            delegate.setTypeTabsVisibility(View.VISIBLE);
            delegate.setChangeMethodVisibility(View.GONE);
            // This check only guards the log line, since substring(1) needs at least two
            // characters.
            if (delegate.getAreaCode() != null && !delegate.getAreaCode().equals("") && delegate.getAreaCode().length() > 1) {
                LogHelper.d("blue", "UserVerificationStep1Fragment code = " + delegate.getAreaCode() + ", subcode = " + delegate.getAreaCode().substring(1), null);
            }
            if (accountTypeHigh == 0) {
                delegate.setPhoneSelected(true);
                delegate.setEmailSelected(false);
                delegate.setCountry(country);
            } else {
                delegate.setPhoneSelected(false);
                delegate.setEmailSelected(true);
                delegate.setCountry("");
            }
        } else {
            delegate.setTypeTabsVisibility(View.GONE);
            delegate.setChangeMethodVisibility(View.VISIBLE);
            delegate.setCountry("");
        }
    }

    /**
     * Checks the entered password against the password rules, showing a tip when it fails.
     *
     * @return true if the password is acceptable
     */
    public boolean checkPasswordValid() {
        // Counts digits, lowercase letters and uppercase letters. Every other character, including
        // those rejected below, counts toward num_other.
        String passwd1 = delegate.getPassword();
        String passwd2 = delegate.getPassword();
        int passwordLength = passwd1.length();

        int num_number = 0;
        int num_alphabet = 0;
        int num_alphabetLower = 0;
        for (int i = 0; i < passwordLength; i++) {
            if (Character.isDigit(passwd1.charAt(i))) {
                num_number += 1;
            } else if (Character.isLowerCase(passwd1.charAt(i))) {
                num_alphabetLower += 1;
            } else if (Character.isUpperCase(passwd1.charAt(i))) {
                num_alphabet += 1;
            }
        }
        int num_other = passwordLength - num_alphabet - num_alphabetLower - num_number;

        // Rules are checked in order, each failure with its own tip: forbidden characters first,
        // then a length under 8, then a password made of one character class only. Example:
        // "abcdefgh" has all 8 characters lowercase, so it is too simple, while "abcdefg1" passes.
        // An empty password fails the length rule.
        if (!passwd1.equals(passwd2)) {
            return false;
        } else if (passwd1.contains(" ") || passwd1.contains("'") || passwd1.contains("\"") || passwd1.contains(";") || passwd1.contains(":") || passwd1.contains("&") || containsCjkPunctuation(passwd1)) {
            toast(R.string.device_password_rule, Toast.LENGTH_SHORT);
            return false;
        } else if (passwd1.length() < 8) {
            toast(R.string.common_password_inconformity_rules, Toast.LENGTH_SHORT);
            return false;
        } else if (passwordLength == num_alphabet || passwordLength == num_alphabetLower || passwordLength == num_number || passwordLength == num_other) {
            toast(R.string.user_register_or_forget_pwd_pwd_setted_too_simple, Toast.LENGTH_SHORT);
            return false;
        }

        return true;
    }

    /**
     * find() succeeds on the first match anywhere in text, so a single character from the class
     * rejects the whole password. The pattern is compiled on every call.
     */
    public boolean containsCjkPunctuation(String text) throws PatternSyntaxException {
        String pattern = "[\u4E00-\u9FA5\u3002\uFF1B\uFF0C\uFF1A\u201C\u201D\uFF08\uFF09\u3001\uFF1F\u300A\u300B]";
        Pattern p = Pattern.compile(pattern);
        Matcher matcher = p.matcher(text);
        return matcher.find();
    }

    @Override
    public void onClick(View view) {
        LogHelper.d("UserModule", "UserVerificationStep1Fragment.onClick, begin...", null);

        int id = view.getId();
        if (id == R.id.submit_button) {
            LogHelper.d("UserModule", "UserVerificationStep1Fragment.onClick, click->submit_button", null);

            if (checkPasswordValid()) {
                submitRegister();
            }

        } else if (id == R.id.protocol_iv) {
            LogHelper.d("UserModule", "UserVerificationStep1Fragment.onClick, click->protocol_iv", null);

            delegate.toggleAgreement();

        } else if (id == R.id.change_method) {
            LogHelper.d("UserModule", "UserVerificationStep1Fragment.onClick, click->change_method", null);

            changeVerificationMethod();

        } else if (id == R.id.title_back) {
            LogHelper.d("UserModule", "UserVerificationStep1Fragment.onClick, click->title_back", null);

            goBack();

        } else if (id == R.id.back_to_login) {
            LogHelper.d("UserModule", "UserVerificationStep1Fragment.onClick, click->back_to_login", null);

            goToLogin();
        }else if(id == R.id.change_type_phone){
            // Tapping the tab that is already selected does nothing. Otherwise the selection flips
            // and the fragment is rebuilt with the toggled type.
            if(!delegate.isPhoneSelected()){

                delegate.setPhoneSelected(true);
                delegate.setEmailSelected(false);
                changeVerificationMethod();
            }
        }else if(id == R.id.change_type_email){
            if(!delegate.isEmailSelected()){

                delegate.setPhoneSelected(false);
                delegate.setEmailSelected(true);
                changeVerificationMethod();
            }
        }
    }

    /**
     * Opens the login screen through ARouter with greenChannel, which skips ARouter interceptors,
     * and then finishes the hosting activity.
     */
    private void goToLogin() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
                .build("/UserModule/activity/UserLoginActivity")
                .greenChannel()
                .navigation(getActivity().getApplicationContext());
        getActivity().finish();
    }

    private void goBack() {
        // Follows the same rule as UserVerificationActivity.onBackPressed: a count of 1 means only
        // the first step is stacked, so the activity finishes instead.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }

    private void submitRegister() {
        DisplayUtil.closeInputMethod(getActivity());

        // A second check after checkPasswordValid. If it fails, the inconformity tip is shown and
        // no request is sent.
        if (!StringHelper.checkPassword(delegate.getPassword())) {
            toast(R.string.common_password_inconformity_rules, Toast.LENGTH_SHORT);
            return;
        }

        final UniAccountUniversalInfo info = new UniAccountUniversalInfo();
        // The account type starts as the delegate's and is overridden to Phone below. The password
        // is stored both raw and as transformed by StringUtils.getAccountPasswd.
        info.setAccountType(delegate.getAccountType());
        info.setUsage(delegate.getUsage());
        info.setAccount(delegate.getAccount());
        info.setOriginalPassword(delegate.getPassword());
        info.setPassword(StringUtils.getAccountPasswd(delegate.getPassword()));

        String country = ProviderRouter.getAppProvider().getCountry(mContext);
        // Example: in a phone-supported country, an account that StringHelper.isPhone accepts gets
        // that country's number as area code. An email, or any account in another country, gets an
        // empty area code.
        if (CountryHelper.supportPhone(country)) {
            if (StringHelper.isPhone(delegate.getAccount())) {
                info.setAreaCode(CountryHelper.getCountryNum(country));
                info.setAccountType(UniAccountUniversalInfo.AccountType.Phone);
            } else {
                info.setAreaCode("");
            }
        } else {
            info.setAreaCode("");
        }

        // The handler dismisses the dialog on its outcomes, except when the fragment is detached,
        // where it returns at once.
        showProgressDialog(R.layout.common_progressdialog_layout);
        ProviderRouter.getUserProvider().getValidCode(info, new LCBusinessHandler() {
            @Override
            public void handleBusiness(Message msg) {
                // The callback can arrive after the fragment has left its activity. Touching
                // getActivity or views then would fail, so the handler returns early.
                if (!isAdded() || getActivity() == null) {
                    return;
                }

                if (msg.what == 1) {
                    dismissProgressDialog();
                    // go on to the next verification step
                    openStep2(info);
                } else {
                    BusinessException exception = (BusinessException)msg.obj;

                    // Error code 2026 shows the over-request tip, worded for phone or email
                    // according to the delegate's account type.
                    if (exception.errorCode == 2026) {
                        dismissProgressDialog();
                        UiTipManger.overrequest(getActivity(),delegate.getAccountType() == UniAccountUniversalInfo.AccountType.Phone ? "GetValidCodeToPhone" : "GetValidCodeToEmail");
                    } else if(BitFlags.add(1073741824, 1) == getArguments().getInt("USER_VERIFICATION_TYPE", 0) &&
                            ProviderRouter.getDMSSLocalDataProvider().isModeSwitchSupported() &&
                            ProviderRouter.getAppProvider().getAppMode() == 101 &&
                            exception.errorCode == 23027){
                        // switch the app mode and retry once
                        ProviderRouter.getAppProvider().setAppMode(100);
                        // Retry path, taken only when the type equals BitFlags.add(1073741824, 1),
                        // mode switching is supported, the app mode is 101 and the error is 23027.
                        // The app mode is set to 100 and the SaaS provider is re-initialised
                        // before the same info is sent again.
                        ProviderRouter.getSaasProvider().init(ProviderRouter.getAppProvider().getAppId(), "phone", "", "", "", UIUtils.getAppVersionName(getContext()), 1);

                        // The nested handler does not retry, so at most two requests go out per
                        // submit.
                        ProviderRouter.getUserProvider().getValidCode(info, new LCBusinessHandler() {
                            @Override
                            public void handleBusiness(Message msg) {
                                if (!isAdded() || getActivity() == null) {
                                    return;
                                }

                                dismissProgressDialog();

                                if (msg.what == 1) {
                                    dismissProgressDialog();
                                    // go on to the next verification step
                                    openStep2(info);
                                } else {
                                    BusinessException exception = (BusinessException)msg.obj;

                                    if (exception.errorCode == 2026) {
                                        dismissProgressDialog();
                                        UiTipManger.overrequest(getActivity(),delegate.getAccountType() == UniAccountUniversalInfo.AccountType.Phone ? "GetValidCodeToPhone" : "GetValidCodeToEmail");
                                    } else {
                                        toast(UniBusinessErrorTip.getErrorTip(exception, getActivity()), Toast.LENGTH_SHORT);
                                    }
                                }
                            }
                        });
                    } else {
                        dismissProgressDialog();
                        toast(UniBusinessErrorTip.getErrorTip(exception, getActivity()), Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }

    /**
     * Builds step 2's arguments from this fragment's type and countries, plus the info sent to
     * getValidCode as a Serializable.
     */
    public void openStep2(UniAccountUniversalInfo info) {
        Fragment fragment = UserVerificationStep2Fragment.newInstance();

        int accountType = getArguments().getInt("USER_VERIFICATION_TYPE", 0);
        String countries = getArguments().getString("USER_VERIFICATION_PARAMETER_COUNTRYS", "");

        Bundle bundle = new Bundle();
        bundle.putInt("USER_VERIFICATION_TYPE", accountType);
        bundle.putSerializable("USER_VERIFICATION_PARAMETER", info);
        bundle.putString("USER_VERIFICATION_PARAMETER_COUNTRYS", countries);


        fragment.setArguments(bundle);

        // Hiding rather than replacing keeps this fragment and its entered values, so popping step
        // 2 shows it again.
        getFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.user_module_slide_in_right, R.anim.user_module_slide_out_left, R.anim.user_module_slide_left_back_in, R.anim.user_module_slide_right_back_out)
                .hide(this)
                .add(R.id.comment, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    /**
     * Carries the same countries into the new instance, whose initData then chooses tabs and
     * selection from the toggled type.
     */
    public void changeVerificationMethod() {
        Fragment fragment = newInstance();
        int accountType = getArguments().getInt("USER_VERIFICATION_TYPE", 0);

        Bundle bundle = new Bundle();
        bundle.putString("USER_VERIFICATION_PARAMETER_COUNTRYS", getArguments().getString("USER_VERIFICATION_PARAMETER_COUNTRYS",""));
        bundle.putInt("USER_VERIFICATION_TYPE", BitFlags.toggleBit30(accountType));

        fragment.setArguments(bundle);
        // Without addToBackStack, this swap adds no back stack entry, so back behaves as it did
        // before the switch.
        getFragmentManager().beginTransaction()
                .replace(R.id.comment, fragment)
                .commitAllowingStateLoss();
    }
}
