/*
 * Shows a confirmation as a dialog fragment built from the same alert layout as the plain dialog.
 * Builder owns one LCAlertDialog and writes the title, button texts and listeners straight into
 * its fields; create returns that same instance for the caller to show. When the view is created,
 * the texts are restored from saved state if there is any. The title then goes into the message
 * view, each button is bound, and the divider is dropped unless both buttons have text. Only the
 * three texts are written to the saved-state bundle.
 */
package com.mm.android.mobilecommon.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.base.BaseDialogFragment;

/**
 * Alert shown as a dialog fragment: a title and a cancel and a confirm button. A tap on a button
 * closes it and calls that button's listener with the button's index (0 cancel, 1 confirm).
 */
public class LCAlertDialog extends BaseDialogFragment {

    public static final int CANCEL_BUTTON = 0;
    public static final int CONFIRM_BUTTON = 1;

    /**
     * Bundle keys for the three texts; onSaveInstanceState writes them and onCreateView reads them
     * back, so the two must stay in step.
     */
    private static final String KEY_TITLE = "lc_alert_title";
    private static final String KEY_CANCEL_TEXT = "lc_alert_cancel_text";
    private static final String KEY_CONFIRM_TEXT = "lc_alert_confirm_text";

    private CharSequence mTitle;
    private String mCancelText;
    private String mConfirmText;
    private OnClickListener mCancelListener;
    private OnClickListener mConfirmListener;

    public interface OnClickListener {
        void onClick(LCAlertDialog dialog, int index, boolean isOutSide);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A non-null bundle means the fragment is being recreated, and its texts replace whatever
        // the fields hold.
        if (savedInstanceState != null) {
            mTitle = savedInstanceState.getCharSequence(KEY_TITLE);
            mCancelText = savedInstanceState.getString(KEY_CANCEL_TEXT);
            mConfirmText = savedInstanceState.getString(KEY_CONFIRM_TEXT);
        }
        View view = inflater.inflate(R.layout.common_alertdialog_layout, container, false);
        TextView message = view.findViewById(R.id.common_alertdialog_msg);
        TextView cancel = view.findViewById(R.id.common_alertdialog_cancel);
        TextView confirm = view.findViewById(R.id.common_alertdialog_confirm);
        message.setText(mTitle);
        bind(cancel, mCancelText, mCancelListener, CANCEL_BUTTON);
        bind(confirm, mConfirmText, mConfirmListener, CONFIRM_BUTTON);
        // The divider only separates two visible buttons; with just a confirm text, for example,
        // cancel is gone and so is the line.
        if (TextUtils.isEmpty(mCancelText) || TextUtils.isEmpty(mConfirmText)) {
            view.findViewById(R.id.common_alertdialog_line).setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putCharSequence(KEY_TITLE, mTitle);
        outState.putString(KEY_CANCEL_TEXT, mCancelText);
        outState.putString(KEY_CONFIRM_TEXT, mConfirmText);
    }

    private void bind(TextView button, String text, final OnClickListener listener, final int index) {
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state-loss variant does not throw when the tap arrives after the host has
                // saved its state, where a plain dismiss would.
                dismissAllowingStateLoss();
                if (listener != null) {
                    // A tap on either button always reports isOutSide as false.
                    listener.onClick(LCAlertDialog.this, index, false);
                }
            }
        });
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Created together with the builder, so every setter edits this one fragment and repeated
         * create calls return the same object.
         */
        private final LCAlertDialog mDialog = new LCAlertDialog();

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(int titleId) {
            return setTitle(mContext.getString(titleId));
        }

        public Builder setTitle(CharSequence title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setCancelButton(int textId, OnClickListener listener) {
            mDialog.mCancelText = mContext.getString(textId);
            mDialog.mCancelListener = listener;
            return this;
        }

        public Builder setConfirmButton(int textId, OnClickListener listener) {
            mDialog.mConfirmText = mContext.getString(textId);
            mDialog.mConfirmListener = listener;
            return this;
        }

        public LCAlertDialog create() {
            return mDialog;
        }
    }
}
