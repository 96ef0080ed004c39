/*
 * Builds a two-button alert with an optional title. The constructor inflates the shared alert
 * layout and caches its views. Builder only records texts, listeners and the cancelable flag, and
 * create turns them into a new dialog on every call. create hands each button to setButton, which
 * either hides the button or wires a click that dismisses the dialog first and then reports the
 * button's constant to the listener.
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

import com.mm.android.mobilecommon.R;

/**
 * Alert with a title line above the message, and a cancel and a confirm button; a tap on a button
 * closes it and then calls that button's listener.
 */
public class CommonAlertDialogWithTitle extends Dialog {

    /**
     * Values passed as which: 0 comes from the cancel button and 1 from the confirm button.
     */
    public static final int CANCEL_BUTTON = 0;
    public static final int CONFIRM_BUTTON = 1;

    public interface OnClickListener {
        void onClick(CommonAlertDialogWithTitle dialog, int which);
    }

    private final TextView mTitleText;
    private final TextView mMsgText;
    private final TextView mCancelBtn;
    private final TextView mConfirmBtn;
    private final View mLine;

    public CommonAlertDialogWithTitle(Context context) {
        super(context);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.common_alertdialog_layout);
        mTitleText = (TextView) findViewById(R.id.common_alertdialog_title);
        mMsgText = (TextView) findViewById(R.id.common_alertdialog_msg);
        mCancelBtn = (TextView) findViewById(R.id.common_alertdialog_cancel);
        mConfirmBtn = (TextView) findViewById(R.id.common_alertdialog_confirm);
        mLine = findViewById(R.id.common_alertdialog_line);
    }

    /**
     * Empty or null text hides the button and also the divider line, since a lone button needs no
     * separator; for example, a Builder with no negative button gives a dialog with only confirm
     * and no line.
     */
    private void setButton(TextView button, String text, final OnClickListener listener, final int which) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means a listener that opens another dialog or
                // leaves the screen does so after this one is gone; with a null listener the tap
                // just closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onClick(CommonAlertDialogWithTitle.this, which);
                }
            }
        });
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private String mNegativeText;
        private OnClickListener mNegativeListener;
        private String mPositiveText;
        private OnClickListener mPositiveListener;
        private boolean mCancelable = true;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Resolves the string resource at once with the builder's context; if the result is empty,
         * create hides the title view.
         */
        public Builder setTile(int titleId) {
            mTitle = mContext.getString(titleId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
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

        /**
         * Each call builds a fresh dialog from the same recorded values, so every dialog made from
         * one builder gets the same listener objects.
         */
        public CommonAlertDialogWithTitle create() {
            CommonAlertDialogWithTitle dialog = new CommonAlertDialogWithTitle(mContext);
            dialog.setCancelable(mCancelable);
            dialog.mTitleText.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
            dialog.mTitleText.setText(mTitle);
            dialog.mMsgText.setText(mMessage);
            dialog.setButton(dialog.mCancelBtn, mNegativeText, mNegativeListener, CANCEL_BUTTON);
            dialog.setButton(dialog.mConfirmBtn, mPositiveText, mPositiveListener, CONFIRM_BUTTON);
            return dialog;
        }

        public CommonAlertDialogWithTitle show() {
            CommonAlertDialogWithTitle dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
