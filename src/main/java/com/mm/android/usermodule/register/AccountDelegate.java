/*
 * Binds the step-2 verification layout. initWidget looks up the code field, the sent and error
 * tips and the submit button, and the public methods drive them for the owning screen. The four
 * nested subclasses cover each pairing of phone or email with register or reset, and
 * forVerificationType picks one from a packed type value. Every view method needs initWidget to
 * have run, since the fields are null until then.
 */
package com.mm.android.usermodule.register;

import android.view.View;
import android.widget.TextView;

import com.mm.android.mobilecommon.entity.user.UniAccountUniversalInfo;
import com.mm.android.mobilecommon.widget.SimpleTextChangedListener;
import com.mm.android.usermodule.R;
import com.mm.android.usermodule.base.delegate.BaseDelegate;
import com.mm.android.usermodule.support.BitFlags;
import com.mm.android.usermodule.widget.ValidEditTextView;

/**
 * The view of verification step 2: where the code was sent, the code field, the error tip and the
 * submit button. The subclass fixes the account type and the usage.
 */
public abstract class AccountDelegate extends BaseDelegate {

    private ValidEditTextView validCodeView;
    private TextView sentTipView;
    private TextView errorTipView;
    private TextView submitButton;

    public abstract UniAccountUniversalInfo.AccountType getAccountType();

    public abstract UniAccountUniversalInfo.Usage getUsage();

    /** The delegate of a USER_VERIFICATION_TYPE, split as in BaseAccountDelegate.getDelegateClass. */
    public static Class<? extends AccountDelegate> forVerificationType(int type) {
        // Only high bits of exactly 0x40000000 choose email; any other value chooses phone.
        boolean email = BitFlags.getHighBits(type) == 0x40000000;
        // Low bits of 1 choose the reset delegates and anything else the register ones; e.g. high
        // 0x40000000 with low 1 gives ResetEmail, and with low 0 gives RegisterEmail.
        boolean reset = BitFlags.getLowBits(type) == 1;
        if (email) {
            return reset ? ResetEmail.class : RegisterEmail.class;
        }
        return reset ? ResetPhone.class : RegisterPhone.class;
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_module_user_verification_step_2_fragment;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        validCodeView = findView(R.id.valid_code);
        sentTipView = findView(R.id.valid_code_sent_tip);
        errorTipView = findView(R.id.valid_code_error_tip);
        submitButton = findView(R.id.submit_button);
        // Submit starts disabled; the owner enables it, e.g. from a listener added with
        // addValidCodeTextChangedListener.
        setSubmitEnabled(false);
    }

    public void setOnResendListener(ValidEditTextView.OnResendListener listener) {
        // Replaces any listener set before; the field calls it from its resend method.
        validCodeView.setOnResendListener(listener);
    }

    public void addValidCodeTextChangedListener(SimpleTextChangedListener listener) {
        validCodeView.addTextChangedListener(listener);
    }

    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

    public void setSentTip(String tip) {
        sentTipView.setText(tip);
    }

    public String getValidCode() {
        // Trimmed, so " 123456 " is returned as "123456".
        return validCodeView.getText().toString().trim();
    }

    public void showErrorTip(String tip) {
        errorTipView.setText(tip);
        // The tip stays visible until onValidCodeSent or onVerifySuccess hides it.
        errorTipView.setVisibility(View.VISIBLE);
    }

    /** A new code was sent: the old one and its error are cleared. */
    public void onValidCodeSent() {
        // Clearing the text also fires any text watchers added through
        // addValidCodeTextChangedListener.
        validCodeView.setText("");
        errorTipView.setVisibility(View.GONE);
    }

    public void onVerifySuccess() {
        // Hides the error tip but leaves the entered code and the submit state as they are.
        errorTipView.setVisibility(View.GONE);
    }

    /**
     * Each subclass fixes only the two abstract values; the layout and behaviour are shared.
     */
    public static class RegisterPhone extends AccountDelegate {
        public UniAccountUniversalInfo.AccountType getAccountType() {
            return UniAccountUniversalInfo.AccountType.Phone;
        }

        public UniAccountUniversalInfo.Usage getUsage() {
            return UniAccountUniversalInfo.Usage.Register;
        }
    }

    public static class RegisterEmail extends AccountDelegate {
        public UniAccountUniversalInfo.AccountType getAccountType() {
            return UniAccountUniversalInfo.AccountType.Email;
        }

        public UniAccountUniversalInfo.Usage getUsage() {
            return UniAccountUniversalInfo.Usage.Register;
        }
    }

    public static class ResetPhone extends AccountDelegate {
        public UniAccountUniversalInfo.AccountType getAccountType() {
            return UniAccountUniversalInfo.AccountType.Phone;
        }

        public UniAccountUniversalInfo.Usage getUsage() {
            return UniAccountUniversalInfo.Usage.ResetPassword;
        }
    }

    public static class ResetEmail extends AccountDelegate {
        public UniAccountUniversalInfo.AccountType getAccountType() {
            return UniAccountUniversalInfo.AccountType.Email;
        }

        public UniAccountUniversalInfo.Usage getUsage() {
            return UniAccountUniversalInfo.Usage.ResetPassword;
        }
    }
}
