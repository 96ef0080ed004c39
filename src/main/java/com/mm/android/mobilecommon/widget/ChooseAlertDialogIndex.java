/*
 * A Dialog built from a shared alert layout whose normal and edit sections are hidden, leaving a
 * message, a toggleable tick row and two buttons. The Builder collects strings and listeners, and
 * create() makes a new dialog, copies them into its private fields and hides whatever was not set.
 * Taps come to one onClick, which flips the private tick state and reports it, or passes the
 * button's index to that button's listener. Only when a button has no listener does the dialog
 * dismiss itself.
 */
package com.mm.android.mobilecommon.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.android.mobilecommon.R;

/**
 * Alert with a message and a tick box ("don't show again" and the like) above a cancel and a
 * confirm button. The buttons do not close it: their listeners read isCheck() and dismiss it.
 */
public class ChooseAlertDialogIndex extends Dialog implements View.OnClickListener {

    /**
     * Values passed as which to OnClickListener: 0 for the cancel button and 1 for confirm.
     */
    public static final int CANCEL_BUTTON = 0;
    public static final int CONFIRM_BUTTON = 1;

    public interface OnClickListener {
        void onClick(ChooseAlertDialogIndex dialog, int which);
    }

    public interface OnCheckChangedListener {
        void onCheckChanged(ChooseAlertDialogIndex dialog, boolean checked);
    }

    private final TextView mCheckMessage;
    private final ImageView mCheckImage;
    private final TextView mCheckText;
    private final TextView mCancelBtn;
    private final TextView mConfirmBtn;
    private OnClickListener mCancelListener;
    private OnClickListener mConfirmListener;
    private OnCheckChangedListener mCheckListener;
    /**
     * Current tick state; changed only through setChecked so the image always matches it.
     */
    private boolean mChecked;

    public ChooseAlertDialogIndex(Context context) {
        super(context);
        // The title feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape and margins show instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.choose_alertdialog_layout);
        // The layout serves other alert modes too; these two sections are hidden so only the
        // tick-box mode remains.
        findViewById(R.id.common_alertdialog_noraml_mode).setVisibility(View.GONE);
        findViewById(R.id.common_alertdialog_edit_mode).setVisibility(View.GONE);
        mCheckMessage = (TextView) findViewById(R.id.check_alertdialog_msg);
        mCheckImage = (ImageView) findViewById(R.id.check);
        mCheckText = (TextView) findViewById(R.id.check_text);
        mCancelBtn = (TextView) findViewById(R.id.common_alertdialog_cancel);
        mConfirmBtn = (TextView) findViewById(R.id.common_alertdialog_confirm);
        mCheckImage.setOnClickListener(this);
        mCheckText.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        // Starts unticked without calling any listener, since none is set yet.
        setChecked(false);
    }

    /**
     * Updates the state and the image but never notifies the listener; onClick does that after a
     * user tap.
     */
    private void setChecked(boolean checked) {
        mChecked = checked;
        mCheckImage.setSelected(checked);
        mCheckImage.setImageResource(checked ? R.drawable.me_softkey_choice_h : R.drawable.me_softkey_choice_n1);
    }

    public boolean isCheck() {
        return mChecked;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The box image and its text both toggle, so a tap on either flips the state once and then
        // reports the new value.
        if (id == R.id.check || id == R.id.check_text) {
            setChecked(!mChecked);
            if (mCheckListener != null) {
                mCheckListener.onCheckChanged(this, mChecked);
            }
        } else if (id == R.id.common_alertdialog_cancel) {
            // With a listener the dialog stays open until the listener dismisses it; the listener
            // can read isCheck() first.
            if (mCancelListener != null) {
                mCancelListener.onClick(this, CANCEL_BUTTON);
            } else {
                dismiss();
            }
        } else if (id == R.id.common_alertdialog_confirm) {
            if (mConfirmListener != null) {
                mConfirmListener.onClick(this, CONFIRM_BUTTON);
            } else {
                dismiss();
            }
        }
    }

    /**
     * Holds settings until create(); each create() or show() builds a new dialog from the same
     * settings.
     */
    public static class Builder {
        private final Context mContext;
        private String mCheckMessage;
        private String mCheckText;
        private OnCheckChangedListener mCheckListener;
        private boolean mCheckMode;
        private String mNegativeText;
        private OnClickListener mNegativeListener;
        private String mPositiveText;
        private OnClickListener mPositiveListener;
        /**
         * Back-key and outside-tap cancelling stay on unless turned off.
         */
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCheckMessage(int messageId) {
            // Resource ids are resolved to strings right away with the builder's context.
            mCheckMessage = mContext.getString(messageId);
            return this;
        }

        public Builder setCheckText(int textId, OnCheckChangedListener listener) {
            mCheckText = mContext.getString(textId);
            mCheckListener = listener;
            return this;
        }

        public Builder setIsCheckMode(boolean checkMode) {
            mCheckMode = checkMode;
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener listener) {
            mNegativeText = mContext.getString(textId);
            mNegativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, OnClickListener listener) {
            mPositiveText = mContext.getString(textId);
            mPositiveListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public ChooseAlertDialogIndex create() {
            ChooseAlertDialogIndex dialog = new ChooseAlertDialogIndex(mContext);
            dialog.setCancelable(mCancelable);
            dialog.mCheckMessage.setText(mCheckMessage);
            dialog.mCheckText.setText(mCheckText);
            dialog.mCheckListener = mCheckListener;
            // The tick row is shown only after setIsCheckMode(true); setting its text alone leaves
            // it hidden.
            dialog.findViewById(R.id.check_layout).setVisibility(mCheckMode ? View.VISIBLE : View.GONE);
            dialog.mCancelListener = mNegativeListener;
            dialog.mConfirmListener = mPositiveListener;
            // A button with no text is hidden along with the divider; e.g. with only
            // setPositiveButton, cancel and the line vanish and confirm stands alone.
            if (TextUtils.isEmpty(mNegativeText)) {
                dialog.mCancelBtn.setVisibility(View.GONE);
                dialog.findViewById(R.id.common_alertdialog_line).setVisibility(View.GONE);
            } else {
                dialog.mCancelBtn.setText(mNegativeText);
            }
            if (TextUtils.isEmpty(mPositiveText)) {
                dialog.mConfirmBtn.setVisibility(View.GONE);
                dialog.findViewById(R.id.common_alertdialog_line).setVisibility(View.GONE);
            } else {
                dialog.mConfirmBtn.setText(mPositiveText);
            }
            return dialog;
        }

        public ChooseAlertDialogIndex show() {
            ChooseAlertDialogIndex dialog = create();
            // Returns the shown dialog so the caller can dismiss it or read isCheck() later.
            dialog.show();
            return dialog;
        }
    }
}
