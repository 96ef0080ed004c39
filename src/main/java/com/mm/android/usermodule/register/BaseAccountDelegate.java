/*
 * Gives a subclass the shared account-entry form and the helpers it needs to set the form up for
 * phone or email, register or password reset. initWidget finds every view and registers the focus
 * callbacks. It then sets the agreement state and only after that calls setupInputs, so subclasses
 * can use any view helper there. The agreement choice is stored as a Boolean tag on protocolView,
 * not in a field. getDelegateClass turns an encoded type into the matching concrete subclass.
 */
package com.mm.android.usermodule.register;

import android.graphics.Color;
import android.os.Build;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.utils.StringHelper;
import com.mm.android.mobilecommon.utils.UIUtils;
import com.mm.android.mobilecommon.utils.WordInputFilter;
import com.mm.android.mobilecommon.widget.ClearPasswordEditText;
import com.mm.android.mobilecommon.widget.SimpleTextChangedListener;
import com.mm.android.sdk.ProviderRouter;
import com.mm.android.usermodule.R;
import com.mm.android.usermodule.base.delegate.BaseDelegate;
import com.mm.android.usermodule.support.BitFlags;

public abstract class BaseAccountDelegate extends BaseDelegate implements ClearPasswordEditText.IFocusChangeListener {
    /**
     * Package-private so subclasses in this package can reach the views; all of them stay null
     * until initWidget runs.
     */
    ClearPasswordEditText accountField;
    ClearPasswordEditText passwordField;
    TextView submitButton;
    ImageView accountIcon;
    TextView countryTip;
    TextView changeMethodView;
    TextView titleView;
    TextView protocolView;
    ImageView protocolIcon;
    LinearLayout protocolLayout;
    TextView protocolUrlView;
    View changeTypeArea;
    View phoneTypeView;
    View emailTypeView;

    private View lineBelowUsername;
    private View lineBelowPassword;

    /**
     * getAccountType and getUsage let callers tell phone from email and register from reset
     * without checking the concrete class.
     */
    public abstract UniAccountUniversalInfo.AccountType getAccountType();

    public abstract UniAccountUniversalInfo.Usage getUsage();

    /**
     * Called once from initWidget after every view is found. Subclasses set the title, visibility,
     * hint, filters and the initial submit state here.
     */
    public abstract void setupInputs();

    @Override
    public int getLayoutId() {
        return R.layout.dmss_user_module_user_verification_step_1_fragment;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        accountField = (ClearPasswordEditText) findView(R.id.account_username);
        passwordField = (ClearPasswordEditText) findView(R.id.account_password);
        submitButton = (TextView) findView(R.id.submit_button);
        countryTip = (TextView) findView(R.id.country_tip);
        changeMethodView = (TextView) findView(R.id.change_method);
        titleView = (TextView) findView(R.id.title_name);
        protocolLayout = (LinearLayout) findView(R.id.protocol_layout);
        protocolView = (TextView) findView(R.id.protocol);
        protocolIcon = (ImageView) findView(R.id.protocol_iv);
        protocolUrlView = (TextView) findView(R.id.protocol_url);
        accountIcon = (ImageView) findView(R.id.account_username_icon);
        lineBelowUsername = findView(R.id.reg_devide_line_below_username);
        lineBelowPassword = findView(R.id.reg_devide_line_below_passwd);
        changeTypeArea = findView(R.id.change_type_area);
        phoneTypeView = findView(R.id.change_type_phone);
        emailTypeView = findView(R.id.change_type_email);

        LogHelper.d("UserModule", "UserVerificationStep1Delegate.initWidget, begin....listener:" + this, null);

        // Both fields report to this object, and onClearPasswordEditTextFocusChange tells them
        // apart by view id.
        accountField.setOnFocusChangeEXListener(this);
        passwordField.setOnFocusChangeEXListener(this);

        // Must run before any agreement check, because isProtocolChecked unboxes the tag set here
        // and would throw if the tag were missing.
        initSelectionState();
        setupInputs();

        // The title bar is made 100 dp tall and the content area gets a 50 dp top margin. This
        // happens only when the provider flag is on and Build.MANUFACTURER is exactly "huawei" or
        // "HUAWEI"; dip2px turns the dp values into pixels.
        if (ProviderRouter.getDMSSLocalDataProvider().isTitleBarAdaptEnabled()) {
            String manufacturer = Build.MANUFACTURER;
            if ("huawei".equals(manufacturer) || "HUAWEI".equals(manufacturer)) {
                RelativeLayout titleRoot = (RelativeLayout) findView(R.id.title_root);
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) titleRoot.getLayoutParams();
                linearParams.height = UIUtils.dip2px(getContext(), 100.0f);
                titleRoot.setLayoutParams(linearParams);

                RelativeLayout showArea = (RelativeLayout) findView(R.id.show_area);
                RelativeLayout.LayoutParams schoolParams = (RelativeLayout.LayoutParams) showArea.getLayoutParams();
                schoolParams.topMargin = UIUtils.dip2px(getContext(), 50.0f);
                showArea.setLayoutParams(schoolParams);
            }
        }
    }

    /**
     * Joins the two texts and gives each part its own span. For example, "Terms" and " Privacy"
     * put span1 over 0 to 5 and span2 over 5 to 13. LinkMovementMethod is what lets the spans
     * receive taps, and the transparent highlight hides the tap background.
     */
    public void setAgreementLinks(String text1, String text2, ClickableSpan span1, ClickableSpan span2) {
        String protocolStr = text1 + text2;
        SpannableString spannableString = new SpannableString(protocolStr);
        spannableString.setSpan(span1, 0, text1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span2, text1.length(), text1.length() + text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolUrlView.setText(spannableString);
        protocolUrlView.setMovementMethod(LinkMovementMethod.getInstance());
        protocolUrlView.setHighlightColor(Color.TRANSPARENT);
    }

    public void setTypeTabsVisibility(int visibility) {
        changeTypeArea.setVisibility(visibility);
    }

    /**
     * The phone and email tabs keep their choice in each view's selected state; selecting one does
     * not clear the other.
     */
    public boolean isPhoneSelected() {
        return phoneTypeView.isSelected();
    }

    public void setPhoneSelected(boolean selected) {
        phoneTypeView.setSelected(selected);
    }

    public boolean isEmailSelected() {
        return emailTypeView.isSelected();
    }

    public void setEmailSelected(boolean selected) {
        emailTypeView.setSelected(selected);
    }

    /**
     * When the app type is 1, the agreement starts unchecked (n1 icon, tag false); otherwise it
     * starts checked (h icon, tag true). toggleAgreement uses the same icon pairing.
     */
    private void initSelectionState() {
        boolean selfRegist = 1 == ProviderRouter.getAppProvider().getAppType();
        if (selfRegist) {
            protocolIcon.setImageResource(R.drawable.me_softkey_choice_n1);
            protocolView.setTag(Boolean.valueOf(false));
        } else {
            protocolIcon.setImageResource(R.drawable.me_softkey_choice_h);
            protocolView.setTag(Boolean.valueOf(true));
        }
    }

    public boolean isProtocolChecked() {
        return (Boolean) protocolView.getTag();
    }

    /**
     * Reads the current state and writes its opposite: a checked state (true) shows the n1 icon
     * and stores false. Subclasses override this to re-check the submit button after the flip.
     */
    public void toggleAgreement() {
        boolean checked = isProtocolChecked();
        int icon = checked ? R.drawable.me_softkey_choice_n1 : R.drawable.me_softkey_choice_h;
        protocolIcon.setImageResource(icon);
        protocolView.setTag(Boolean.valueOf(!checked));
    }

    public void setChangeMethodVisible(boolean visible) {
        setChangeMethodVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setChangeMethodVisibility(int visibility) {
        changeMethodView.setVisibility(visibility);
    }

    public void setProtocolLayoutVisible(boolean visible) {
        protocolLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setCountryTipVisible(boolean visible) {
        countryTip.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setAccountHint(int hint) {
        accountField.setHint(hint);
    }

    public void setAccountText(String text) {
        accountField.setText(text);
    }

    public void setChangeMethodText(int methodStrId) {
        changeMethodView.setText(methodStrId);
    }

    /**
     * A disabled submit button is also dimmed to half opacity.
     */
    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
        submitButton.setAlpha(enabled ? 1.0f : 0.5f);
    }

    public void setTitle(int strId) {
        titleView.setText(strId);
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    /**
     * Both getters trim the text, so every length check counts only the trimmed text.
     */
    public String getAccount() {
        return accountField.getText().toString().trim();
    }

    public String getPassword() {
        return passwordField.getText().toString().trim();
    }

    /**
     * Requires at least 8 characters after trimming. With the 11-character phone cap, 8 to 11
     * digits pass.
     */
    public boolean isAccountLengthValid() {
        return getAccount().length() >= 8;
    }

    public boolean isAccountEmail() {
        return StringHelper.isEmail(getAccount());
    }

    public boolean isPasswordValid() {
        return getPassword().length() >= 8;
    }

    public boolean isAgreementChecked() {
        return isProtocolChecked();
    }

    /**
     * Each bind adds its listener rather than replacing it, while setFilters replaces earlier
     * filters. The phone field gets a non-digit pattern for WordInputFilter, an 11-character cap
     * and the phone keypad.
     */
    public void bindPhoneInput(SimpleTextChangedListener listener) {
        accountField.addTextChangedListener(listener);
        accountField.setFilters(new InputFilter[]{
                new WordInputFilter("[^0-9]"),
                new InputFilter.LengthFilter(11)
        });
        accountField.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    /**
     * Leaves the field's input type unchanged and caps input at 64 characters.
     */
    public void bindEmailInput(SimpleTextChangedListener listener) {
        accountField.addTextChangedListener(listener);
        accountField.setFilters(new InputFilter[]{
                new WordInputFilter("[^a-zA-Z0-9\\-\\_\\@\\.]"),
                new InputFilter.LengthFilter(64)
        });
    }

    /**
     * Caps input at 32 characters. Subclasses pass the same listener as for the account field, so
     * an edit in either field re-checks submit.
     */
    public void bindPasswordInput(SimpleTextChangedListener listener) {
        passwordField.addTextChangedListener(listener);
        passwordField.setFilters(new InputFilter[]{
                new WordInputFilter("[^a-zA-Z0-9\\!\\#\\$\\%\\(\\)\\*\\+\\,\\-\\.\\/\\<\\=\\>\\?\\@\\[\\\\\\]\\^\\_\\`\\{\\|\\}\\~]*"),
                new InputFilter.LengthFilter(32)
        });
        passwordField.setNeedEye(true);
    }

    public String getAreaCode() {
        return countryTip.getText().toString().trim();
    }

    /**
     * Only four codes are recognised, compared ignoring case. Any other code leaves the tip
     * unchanged, which getAreaCode then reads back; a null code throws.
     */
    public void setCountry(String country) {
        if (country.equalsIgnoreCase("KH")) {
            countryTip.setText("+855");
        } else if (country.equalsIgnoreCase("TH")) {
            countryTip.setText("+66");
        } else if (country.equalsIgnoreCase("SA")) {
            countryTip.setText("+966");
        } else if (country.equalsIgnoreCase("VN")) {
            countryTip.setText("+84");
        }
    }

    /**
     * A high part of 0 selects a phone variant and 0x40000000 an email one. A low part of 0 means
     * register and 1 means reset. Any other pair, for example low 2, falls back to
     * RegisterPhoneDelegate.
     */
    public static Class<? extends BaseAccountDelegate> getDelegateClass(int type) {
        int high = BitFlags.getHighBits(type);
        int low = BitFlags.getLowBits(type);
        if (high == 0) { // Phone
            if (low == 0) return RegisterPhoneDelegate.class;
            if (low == 1) return ResetPasswordPhoneDelegate.class;
        } else if (high == 0x40000000) { // Email
            if (low == 0) return RegisterEmailDelegate.class;
            if (low == 1) return ResetPasswordEmailDelegate.class;
        }
        return RegisterPhoneDelegate.class;
    }

    @Override
    public void onClearPasswordEditTextFocusChange(View v, boolean hasFocus) {
        ClearPasswordEditText editText = (ClearPasswordEditText) v;
        LogHelper.d("UserModule", "UserVerificationStep1Delegate.onClearPasswordEditTextFocusChange, view:" + editText.getId() + ", hasFocus:" + hasFocus, null);
        int viewId = editText.getId();
        if (hasFocus) {
            if (viewId == R.id.account_username) {
                lineBelowPassword.setBackgroundColor(getContext().getResources().getColor(R.color.color_common_all_list_line_bg));
                lineBelowUsername.setBackgroundColor(getContext().getResources().getColor(R.color.color_common_default_main_bg));
            } else if (viewId == R.id.account_password) {
                lineBelowPassword.setBackgroundColor(getContext().getResources().getColor(R.color.color_common_default_main_bg));
                lineBelowUsername.setBackgroundColor(getContext().getResources().getColor(R.color.color_common_all_list_line_bg));
            }
        } else {
            if (viewId == R.id.account_password) {
                lineBelowUsername.setBackgroundColor(getContext().getResources().getColor(R.color.color_common_all_list_line_bg));
                lineBelowPassword.setBackgroundColor(getContext().getResources().getColor(R.color.color_common_default_main_bg));
            } else if (viewId == R.id.account_username) {
                lineBelowUsername.setBackgroundColor(getContext().getResources().getColor(R.color.color_common_default_main_bg));
                lineBelowPassword.setBackgroundColor(getContext().getResources().getColor(R.color.color_common_all_list_line_bg));
            }
        }
    }

}
