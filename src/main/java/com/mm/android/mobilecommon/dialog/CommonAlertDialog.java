/*
 * Shows a borderless alert built from common_alertdialog_layout, with a title line, a message and
 * up to two buttons, configured either directly or through Builder. Builder only stores values;
 * create() builds the dialog and pushes title, message and both buttons into it in a fixed order,
 * and show() also displays it. Button taps come back through the dialog's single
 * View.OnClickListener, which dismisses first and then calls the listener stored for that button.
 */
package com.mm.android.mobilecommon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mm.android.mobilecommon.R;

/**
 * The app's common alert: an optional title, a message, and a cancel and a confirm button. A
 * tap on a button closes the dialog and then calls that button's listener.
 */
public class CommonAlertDialog extends Dialog implements View.OnClickListener {

    /**
     * Passed as which to the listener, telling which button was tapped.
     */
    public static final int CANCEL_BUTTON = 0;
    public static final int CONFIRM_BUTTON = 1;

    private TextView mTitleText;
    private TextView mMsgText;
    private TextView mCancelBtn;
    private TextView mConfirmBtn;
    private View mLine;

    /**
     * Either may be null; a tap then only dismisses.
     */
    private OnClickListener mCancelBtnListener;
    private OnClickListener mConfirmBtnListener;

    public interface OnClickListener {
        void onClick(CommonAlertDialog dialog, int which);
    }

    public CommonAlertDialog(@NonNull Context context) {
        super(context);
        // Must run before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the layout's own drawn background show.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.common_alertdialog_layout);
        mTitleText = (TextView) findViewById(R.id.common_alertdialog_title);
        mMsgText = (TextView) findViewById(R.id.common_alertdialog_msg);
        mCancelBtn = (TextView) findViewById(R.id.common_alertdialog_cancel);
        mConfirmBtn = (TextView) findViewById(R.id.common_alertdialog_confirm);
        mLine = findViewById(R.id.common_alertdialog_line);
        // Both buttons share this dialog as listener; onClick tells them apart by view id.
        mCancelBtn.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.common_alertdialog_cancel) {
            // Dismissed before the listener runs, so the listener sees a closed dialog and may
            // show it again or open another.
            dismiss();
            if (mCancelBtnListener != null) {
                mCancelBtnListener.onClick(this, CANCEL_BUTTON);
            }
        } else if (id == R.id.common_alertdialog_confirm) {
            dismiss();
            if (mConfirmBtnListener != null) {
                mConfirmBtnListener.onClick(this, CONFIRM_BUTTON);
            }
        }
    }

    /**
     * Overrides Dialog.setTitle to drive the layout's TextView, since the window has no title bar;
     * a null or empty title hides that view.
     */
    public void setTitle(CharSequence title) {
        mTitleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        mTitleText.setText(title);
    }

    public void setMessage(CharSequence msg) {
        // An empty message leaves an empty but visible text view.
        mMsgText.setText(msg);
    }

    /**
     * A null or empty label hides the button and the line between the buttons.
     */
    private void setNegativeButton(String name, OnClickListener listener) {
        // The listener is kept even when the button is hidden.
        mCancelBtnListener = listener;
        if (TextUtils.isEmpty(name)) {
            mCancelBtn.setVisibility(View.GONE);
            // Nothing sets a button or the line back to VISIBLE, so once hidden they stay hidden
            // on this dialog; the line goes when either button does.
            mLine.setVisibility(View.GONE);
        } else {
            mCancelBtn.setText(name);
        }
    }

    private void setPositiveButton(String name, OnClickListener listener) {
        mConfirmBtnListener = listener;
        if (TextUtils.isEmpty(name)) {
            mConfirmBtn.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        } else {
            mConfirmBtn.setText(name);
        }
    }

    /**
     * Collects the settings; create() applies them to a new dialog.
     */
    public static class Builder {
        private Context mContext;
        /**
         * Defaults: cancelable by the back key, not cancelled by touches outside.
         */
        private boolean mCancelable = true;
        private boolean mCanceledOnTouchOutside = false;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private String mNegativeBtnName;
        private OnClickListener mNegativeBtnListener;
        private String mPositiveBtnName;
        private OnClickListener mPositiveBtnListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(int titleId) {
            // The text is resolved at once from the builder's context; an unknown id throws
            // Resources.NotFoundException.
            mTitle = mContext.getResources().getString(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            mMessage = mContext.getResources().getString(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setNegativeButton(int nameId, OnClickListener listener) {
            mNegativeBtnName = mContext.getResources().getString(nameId);
            mNegativeBtnListener = listener;
            return this;
        }

        public Builder setNegativeButton(String name, OnClickListener listener) {
            mNegativeBtnName = name;
            mNegativeBtnListener = listener;
            return this;
        }

        public Builder setPositiveButton(int nameId, OnClickListener listener) {
            mPositiveBtnName = mContext.getResources().getString(nameId);
            mPositiveBtnListener = listener;
            return this;
        }

        public Builder setPositiveButton(String name, OnClickListener listener) {
            mPositiveBtnName = name;
            mPositiveBtnListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public CommonAlertDialog create() {
            // Each call builds a new dialog, so one builder can make several.
            CommonAlertDialog dialog = new CommonAlertDialog(mContext);
            dialog.setCancelable(mCancelable);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            dialog.setTitle(mTitle);
            dialog.setMessage(mMessage);
            // Both buttons are always applied, so a builder with no names set gives a dialog
            // without buttons or line.
            dialog.setNegativeButton(mNegativeBtnName, mNegativeBtnListener);
            dialog.setPositiveButton(mPositiveBtnName, mPositiveBtnListener);
            return dialog;
        }

        public CommonAlertDialog show() {
            CommonAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public CommonAlertDialog show(boolean cancelable) {
            // Overwrites the stored flag, so later create() or show() calls use it too.
            mCancelable = cancelable;
            return show();
        }
    }
}
