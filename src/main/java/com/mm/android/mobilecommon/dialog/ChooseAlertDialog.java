/*
 * Shows a two-button alert in one of three modes: a plain message, a text-entry field, or a tick
 * box that must be checked before confirm responds. Builder gathers the settings, and create()
 * builds the dialog, whose constructor inflates and wires the layout, then applies the private
 * setters in a fixed order. Confirm is gated by its alpha: onClick ignores it unless alpha is
 * exactly 1.0. setCheckMode(false) sets that value at once, while in check mode it holds only
 * while the box is ticked. Both buttons dismiss the dialog before calling their listener with
 * CANCEL_BUTTON or CONFIRM_BUTTON.
 */
package com.mm.android.mobilecommon.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.mm.android.mobilecommon.R;

public class ChooseAlertDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    /**
     * Decides which message view setMessage writes into, so it has to be set before the message.
     */
    private boolean mIsEditMode;
    private TextView mMsgText;
    private View mLine;
    private TextView mCancelBtn;
    private TextView mConfirmBtn;

    private View mNormalModeLayout;
    private View mEditModeLayout;
    private TextView mEditTextMsgText;
    private EditText mEditText;

    /**
     * Stored even when its button is hidden; a null listener just skips the callback.
     */
    private OnClickListener mCancelBtnListener;
    private OnClickListener mConfirmBtnListener;
    /**
     * 自定义回调接口，实现在 外部调用
     **/
    public interface OnClickListener {
        void onClick(ChooseAlertDialog dialog, int which);
    }

    /**
     * 是否显示勾选项
     */
    private boolean mIsCheckMode;
    //是否已经勾选
    private boolean checked;
    /**
     * 勾选状态变化回调接口
     */
    public interface OnCheckChangedListener {
        void onCheckChanged(ChooseAlertDialog dialog, boolean checked);
    }

    /**
     * Passed as the which argument of OnClickListener, so one listener can tell the buttons apart.
     */
    public static final int CANCEL_BUTTON = 0;
    public static final int CONFIRM_BUTTON = 1;
    public static final int CHECK_BUTTON = 2;

    /**
     * 勾选布局
     */
    private LinearLayout mCheckLayout;
    private ImageView mCheckImage;
    private TextView mCheckText;
    private OnCheckChangedListener mCheckClickListener;
    private TextView mCheckMessage;

    /**
     * Can also be called after create(). It updates the image and the selected state, but changes
     * confirm alpha only in check mode, so outside that mode confirm keeps alpha 1.0. For example,
     * in check mode setChecked(false) sets alpha to 0.3, and confirm taps are then ignored.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        mCheckImage.setSelected(checked);
        mCheckImage.setImageResource(checked ? R.drawable.me_softkey_choice_h : R.drawable.me_softkey_choice_n1);
        if (mIsCheckMode) {
            mConfirmBtn.setAlpha(checked ? 1.0f : 0.3f);
        }
    }

    /**
     * The title feature must be requested before setContentView, because Android rejects window
     * features once content is set. The transparent background lets the layout draw its own shape.
     * Cancelable and cancel-on-touch-outside both start false; Builder.create then replaces them
     * with its own values.
     */
    public ChooseAlertDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.choose_alertdialog_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initUI();
    }

    private void initUI() {
        mNormalModeLayout = findViewById(R.id.common_alertdialog_noraml_mode);
        mEditModeLayout = findViewById(R.id.common_alertdialog_edit_mode);

        mMsgText = (TextView) findViewById(R.id.common_alertdialog_msg);
        mCancelBtn = (TextView) findViewById(R.id.common_alertdialog_cancel);
        mCancelBtn.setOnClickListener(this);
        mConfirmBtn = (TextView) findViewById(R.id.common_alertdialog_confirm);
        // Confirm starts at alpha 0.3, which onClick treats as inactive until setCheckMode or a
        // tick raises it to 1.0.
        mConfirmBtn.setAlpha(0.3f);
        mConfirmBtn.setOnClickListener(this);
        mLine = ((View) findViewById(R.id.common_alertdialog_line));

        mEditTextMsgText = (TextView) findViewById(R.id.common_alertdialog_editext_tips);
        mEditText = (EditText) findViewById(R.id.common_alertdialog_editext);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Any non-empty text, even spaces, enables confirm and gives it the main colour;
            // clearing the field greys it out and disables it. This controls only the enabled
            // state and colour, not the alpha that onClick checks.
            @Override
            public void afterTextChanged(Editable editable) {
                String inputText = editable.toString();
                if (!"".equals(inputText)) {
                    mConfirmBtn.setTextColor(mContext.getResources().getColor(R.color.color_common_default_main_bg));
                    mConfirmBtn.setEnabled(true);
                } else {
                    mConfirmBtn.setTextColor(mContext.getResources().getColor(R.color.color_common_level2_text));
                    mConfirmBtn.setEnabled(false);
                }
            }
        });

        mCheckLayout = (LinearLayout) findViewById(R.id.check_layout);
        mCheckImage = (ImageView) findViewById(R.id.check);
        mCheckText = (TextView) findViewById(R.id.check_text);
        mCheckMessage = (TextView) findViewById(R.id.check_alertdialog_msg);

        // checked still holds its default false here, because initUI runs inside the constructor
        // before any setter, so this always sets the unticked starting state; create() applies the
        // builder's value later through setChecked.
        if(checked) {
            mConfirmBtn.setAlpha(1.0f);
            mCheckImage.setSelected(true);
            mCheckImage.setImageResource(R.drawable.me_softkey_choice_h);
        } else {
            mConfirmBtn.setAlpha(0.3f);
            mCheckImage.setSelected(false);
            mCheckImage.setImageResource(R.drawable.me_softkey_choice_n1);
        }
        // Toggles the tick. The image and confirm alpha are switched based on the old selected
        // state, then selected is flipped, so the listener receives the new state. Ticking sets
        // alpha to 1.0, and unticking sets it to 0.3.
        mCheckText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckImage.isSelected()) {
                    mConfirmBtn.setAlpha(0.3f);
                    mCheckImage.setImageResource(R.drawable.me_softkey_choice_n1);
                } else {
                    mConfirmBtn.setAlpha(1.0f);
                    mCheckImage.setImageResource(R.drawable.me_softkey_choice_h);
                }
                mCheckImage.setSelected(!mCheckImage.isSelected());
                if (mCheckClickListener != null) {
                    mCheckClickListener.onCheckChanged(ChooseAlertDialog.this, mCheckImage.isSelected());
                }
            }
        });
        // Same toggle as the label, so tapping either the image or its text flips the tick.
        mCheckImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCheckImage.isSelected()) {
                    mConfirmBtn.setAlpha(0.3f);
                    mCheckImage.setImageResource(R.drawable.me_softkey_choice_n1);
                } else {
                    mConfirmBtn.setAlpha(1.0f);
                    mCheckImage.setImageResource(R.drawable.me_softkey_choice_h);
                }
                mCheckImage.setSelected(!mCheckImage.isSelected());
                if (mCheckClickListener != null) {
                    mCheckClickListener.onCheckChanged(ChooseAlertDialog.this, mCheckImage.isSelected());
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Dismiss runs before the callback, so the listener sees a dialog that is already
        // dismissed.
        if (i == R.id.common_alertdialog_cancel) {
            dismiss();
            if (mCancelBtnListener != null) {
                mCancelBtnListener.onClick(ChooseAlertDialog.this, CANCEL_BUTTON);
            }

        }

        if (i == R.id.common_alertdialog_confirm) {
            // the confirm button only reacts when fully opaque; in check mode that is once the box is ticked
            if (view.getAlpha() != 1.0f) return;

            // Reached only after the alpha check, so a dimmed confirm neither dismisses the dialog
            // nor notifies the listener.
            dismiss();
            if (mConfirmBtnListener != null) {
                mConfirmBtnListener.onClick(ChooseAlertDialog.this, CONFIRM_BUTTON);
            }

        }
    }

    /**
     * Shows exactly one of the normal and edit layouts. In edit mode, confirm starts in the same
     * grey the TextWatcher uses for empty input.
     */
    private void setIsEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
        if (mIsEditMode) {
            mNormalModeLayout.setVisibility(View.GONE);
            mEditModeLayout.setVisibility(View.VISIBLE);
            mConfirmBtn.setTextColor(mContext.getResources().getColor(R.color.color_common_level2_text));
        } else {
            mNormalModeLayout.setVisibility(View.VISIBLE);
            mEditModeLayout.setVisibility(View.GONE);
            mConfirmBtn.setTextColor(mContext.getResources().getColor(R.color.color_common_default_main_bg));
        }
    }

    /**
     * Writes into the view for the current mode, so setIsEditMode must run first, as it does in
     * create().
     */
    private void setMessage(CharSequence msg) {
        if (mIsEditMode) {
            mEditTextMsgText.setText(msg);
        } else {
            mMsgText.setText(msg);
        }
    }

    /**
     * A null or empty name hides the cancel button and the shared line view; if either button is
     * hidden, that line disappears.
     */
    private void setNegativeButton(String msg, OnClickListener listener) {
        mCancelBtnListener = listener;
        if (TextUtils.isEmpty(msg)) {
            mCancelBtn.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        } else {
            mCancelBtn.setText(msg);
        }
    }

    /**
     * Follows the same rule as the negative button: an empty name hides confirm and the shared
     * line, but the listener is still kept.
     */
    private void setPositiveButton(String mas, OnClickListener listener) {
        mConfirmBtnListener = listener;
        if (TextUtils.isEmpty(mas)) {
            mConfirmBtn.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        } else {
            mConfirmBtn.setText(mas);
        }
    }

    /**
     * Always makes the check layout visible, even when the text is null; setCheckMode, called
     * after this in create(), hides it again unless check mode is on.
     */
    private void setCheckText(String checkText, OnCheckChangedListener listener) {
        mCheckLayout.setVisibility(View.VISIBLE);
        mCheckText.setText(checkText);
        mCheckClickListener = listener;
    }

    /**
     * Check mode hides both the normal and edit layouts, shows the tick row and leaves confirm
     * alpha to setChecked. Otherwise the tick row is hidden, and alpha goes to 1.0 so onClick
     * accepts confirm.
     */
    private void setCheckMode(boolean checkMode) {
        mIsCheckMode = checkMode;
        if (mIsCheckMode) {
            mNormalModeLayout.setVisibility(View.GONE);
            mEditModeLayout.setVisibility(View.GONE);
            mConfirmBtn.setTextColor(mContext.getResources().getColor(R.color.color_common_default_main_bg));

            mCheckLayout.setVisibility(View.VISIBLE);
        } else {
            mCheckLayout.setVisibility(View.GONE);
            mConfirmBtn.setAlpha(1.0f);
        }
    }

    /**
     * Always applied, so a null message from the Builder clears this view's text.
     */
    private void setCheckMessage(String checkMessage) {
        mCheckMessage.setText(checkMessage);
    }

    /**
     * The text is trimmed, so input "  ab " returns "ab", and input of only spaces returns an
     * empty string even though the watcher enabled confirm.
     */
    public String getEditText() {
        return mEditText.getText().toString().trim();
    }

    /**
     * Collects settings without touching any view; nothing is built until create() or show(). Both
     * cancel flags default to false, matching the dialog constructor.
     */
    public static class Builder {
        private Context mContext;
        private boolean mIsEditMode = false;
        private boolean mCancelable = false;
        private boolean mCanceledOnTouchOutside = false;

        private CharSequence mMessage;
        private String mNagativeBtnName;
        private OnClickListener mNagativeBtnListener;
        private String mPositiveBtnName;
        private OnClickListener mPositiveBtnListener;
        private String mCheckText;
        private OnCheckChangedListener mCheckChangedListener;
        private boolean isCheckMode;
        private String mCheckMessage;
        private boolean isChecked;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * The string id is resolved immediately through the Context, so an unknown id throws here
         * rather than in create().
         */
        public Builder setMessage(int messageId) {
            mMessage = mContext.getResources().getString(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setNegativeButton(int nagativeBtnNameId, ChooseAlertDialog.OnClickListener listener) {
            mNagativeBtnName = mContext.getResources().getString(nagativeBtnNameId);
            mNagativeBtnListener = listener;
            return this;
        }

        public Builder setPositiveButton(int positiveBtnNameId, ChooseAlertDialog.OnClickListener listener) {
            mPositiveBtnName = mContext.getResources().getString(positiveBtnNameId);
            mPositiveBtnListener = listener;
            return this;
        }

        public Builder setNegativeButton(String nagativeBtnName, ChooseAlertDialog.OnClickListener listener) {
            mNagativeBtnName = nagativeBtnName;
            mNagativeBtnListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveBtnName, ChooseAlertDialog.OnClickListener listener) {
            mPositiveBtnName = positiveBtnName;
            mPositiveBtnListener = listener;
            return this;
        }

        public Builder setIsEditMode(boolean isEditMode) {
            mIsEditMode = isEditMode;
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

        public Builder setCheckText(String checkText, OnCheckChangedListener listener) {
            mCheckText = checkText;
            mCheckChangedListener = listener;
            return this;
        }

        public Builder setCheckText(@StringRes int checkTextId, OnCheckChangedListener listener) {
            mCheckText = mContext.getResources().getString(checkTextId);
            mCheckChangedListener = listener;
            return this;
        }

        public Builder setIsCheckMode(boolean checkMode) {
            this.isCheckMode = checkMode;
            return this;
        }

        public Builder setCheckMessage(String checkMessage) {
            this.mCheckMessage = checkMessage;
            return this;
        }

        public Builder setCheckMessage(@StringRes int checkMessageId) {
            this.mCheckMessage = mContext.getResources().getString(checkMessageId);
            return this;
        }

        public Builder setChecked(boolean checked) {
            this.isChecked = checked;
            return this;
        }

        /**
         * Order matters. Edit mode is set before the message so the text lands in the right view.
         * Check text comes before check mode so dialogs without check mode hide the row again.
         * Check mode comes before setChecked so alpha follows the tick only in check mode. An
         * empty message is skipped, leaving the layout's own text in place.
         */
        public ChooseAlertDialog create() {
            ChooseAlertDialog alertDialog = new ChooseAlertDialog(mContext);
            alertDialog.setCancelable(mCancelable);
            alertDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            alertDialog.setIsEditMode(mIsEditMode);
            if (!TextUtils.isEmpty(mMessage)) {
                alertDialog.setMessage(mMessage);
            }
            alertDialog.setNegativeButton(mNagativeBtnName, mNagativeBtnListener);
            alertDialog.setPositiveButton(mPositiveBtnName, mPositiveBtnListener);
            alertDialog.setCheckText(mCheckText, mCheckChangedListener);
            alertDialog.setCheckMode(isCheckMode);
            alertDialog.setCheckMessage(mCheckMessage);
            // This stores the flag and updates the check image, and the confirm alpha in check mode.
            alertDialog.setChecked(isChecked);
            return alertDialog;
        }

        /**
         * Builds and shows the dialog in one call, then returns it so the caller can read
         * getEditText or dismiss it later.
         */
        public ChooseAlertDialog show() {
            ChooseAlertDialog alertDialog = create();
            alertDialog.show();
            return alertDialog;
        }
    }
}
