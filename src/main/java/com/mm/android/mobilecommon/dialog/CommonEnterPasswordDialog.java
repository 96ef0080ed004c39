/*
 * Shows a dialog with either a plain message or a password field, plus cancel and confirm buttons.
 * The Builder only stores text, listeners and flags. create() builds the dialog, switches the
 * mode, applies the message and error text, then sets the buttons last; show() does the same and
 * displays it. In edit mode, confirm stays disabled until the field holds text, and pressing it
 * passes the trimmed input to onEditClick. In normal mode, confirm reports CONFIRM_BUTTON through
 * onClick. Because setMessage picks its target view from mIsEditMode, the mode has to be set
 * before the message.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.widget.ClearPasswordEditText;

public class CommonEnterPasswordDialog extends Dialog implements View.OnClickListener {

    /**
     * Values passed as which to OnClickListener.onClick: CANCEL_BUTTON comes from the cancel
     * button, and CONFIRM_BUTTON from confirm in normal mode only.
     */
    public static final int CANCEL_BUTTON = 0;
    public static final int CONFIRM_BUTTON = 1;

    private Context mContext;
    private TextView mMsgText;
    private TextView mEditTextMsgText;
    private TextView mCancelBtn;
    private TextView mConfirmBtn;
    private TextView mErrorTip;

    //线
    private View mLine;
    private View mLineHorizontal;
    private View mRootView;

    //正常模式的布局
    private View mNormalModeLayout;
    //编辑模式的布局
    private View mEditModeLayout;
    private ClearPasswordEditText mEditText;

    /**
     * Set only through setIsEditMode. It decides which text view setMessage writes to, and whether
     * confirm calls onEditClick or onClick.
     */
    private boolean mIsEditMode;

    private  OnClickListener mConfirmBtnListener;
    private  OnClickListener mCancelBtnListener;

    /**
     * onClick is used for cancel, and for confirm in normal mode. onEditClick receives the trimmed
     * password when confirm is pressed in edit mode. Implementers must supply both methods even
     * when only one can fire.
     */
    public interface OnClickListener {
        void onClick(CommonEnterPasswordDialog dialog, int which);

        void onEditClick(String string);
    }

    /**
     * requestWindowFeature has to run before setContentView, or the platform rejects it. The
     * dialog starts non-cancelable with confirm disabled, and the Builder then applies its own
     * cancelable settings.
     */
    public CommonEnterPasswordDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.common_enter_password_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initUI(false);
    }

    /**
     * Same setup as the one-argument constructor. When isWrapContent is true, the message view's
     * width becomes WRAP_CONTENT, which relies on that view's parent being a RelativeLayout, since
     * the layout params are cast to that type.
     */
    public CommonEnterPasswordDialog(@NonNull Context context, boolean isWrapContent) {
        super(context);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.common_enter_password_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initUI(isWrapContent);
    }

    private void initUI(boolean wrapMessage) {
        mRootView = findViewById(R.id.alert_dialog_root);
        mNormalModeLayout = findViewById(R.id.common_alertdialog_noraml_mode);
        mEditModeLayout = findViewById(R.id.common_alertdialog_edit_mode);
        mMsgText = findViewById(R.id.common_alertdialog_msg);

        if (wrapMessage) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mMsgText.getLayoutParams();
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            mMsgText.setLayoutParams(layoutParams);
        }

        mCancelBtn = findViewById(R.id.common_alertdialog_cancel);
        mCancelBtn.setOnClickListener(this);
        mConfirmBtn = findViewById(R.id.common_alertdialog_confirm);
        mConfirmBtn.setOnClickListener(this);
        // Confirm starts grey and disabled. It becomes enabled by typed text in edit mode, or by
        // setIsEditMode(false) or setMessage(int) in normal mode.
        mConfirmBtn.setEnabled(false);
        mConfirmBtn.setTextColor(mContext.getResources().getColor(R.color.color_common_level2_text));

        mLine = findViewById(R.id.common_alertdialog_line);
        mLineHorizontal = findViewById(R.id.common_alertdialog_line_horizontal);

        mEditTextMsgText = findViewById(R.id.common_alertdialog_editext_tips);
        mEditText = findViewById(R.id.common_alertdialog_editext);
        mEditText.setNeedEye(true);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any non-empty content enables confirm in the main color, including spaces only,
            // which getEditText would later trim to an empty string; clearing the field disables
            // it again. For example, typing "a" enables confirm and deleting it disables confirm.
            @Override
            public void afterTextChanged(Editable s) {
                if(!"".equals(s.toString())){
                    mConfirmBtn.setTextColor(mContext.getResources().getColor(R.color.color_common_default_main_bg));
                    mConfirmBtn.setEnabled(true);
                }else {
                    mConfirmBtn.setTextColor(mContext.getResources().getColor(R.color.color_common_level2_text));
                    mConfirmBtn.setEnabled(false);
                }
            }
        });

        mErrorTip = findViewById(R.id.common_alertdialog_error_tip);
    }

    /**
     * dismiss() runs before the listener, so the callback sees the dialog already closed. Without
     * a listener the button only dismisses. In edit mode, confirm sends the trimmed input to
     * onEditClick instead of calling onClick.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_alertdialog_cancel) {
            dismiss();
            if (mCancelBtnListener != null) {
                mCancelBtnListener.onClick(this, CANCEL_BUTTON);
            }
        }
        if (id == R.id.common_alertdialog_confirm) {
            dismiss();
            if (null != mConfirmBtnListener) {
                if (mIsEditMode){
                    mConfirmBtnListener.onEditClick(mEditText.getText().toString().trim());
                }else {
                    mConfirmBtnListener.onClick(this, CONFIRM_BUTTON);
                }
            }
        }
    }

    /**
     * Swaps which layout is visible. Edit mode only greys the confirm text and leaves it disabled,
     * as initUI set it, until the user types. Normal mode enables confirm at once because there is
     * no input to wait for.
     */
    private void setIsEditMode(boolean isEditMode){
        mIsEditMode = isEditMode;
        if (isEditMode){
            mNormalModeLayout.setVisibility(View.GONE);
            mEditModeLayout.setVisibility(View.VISIBLE);
            mConfirmBtn.setTextColor(mContext.getResources().getColor(R.color.color_common_level2_text));
        }else {
            mNormalModeLayout.setVisibility(View.VISIBLE);
            mEditModeLayout.setVisibility(View.GONE);
            mConfirmBtn.setTextColor(mContext.getResources().getColor(R.color.color_common_default_main_bg));
            mConfirmBtn.setEnabled(true);
        }
    }

    /**
     * Called from Builder.create after setIsEditMode, so the text lands in the layout that is
     * actually shown.
     */
    private void setMessage(CharSequence message) {
        if (mIsEditMode){
            mEditTextMsgText.setText(message);
        }else {
            mMsgText.setText(message);
        }
    }

    /**
     * Null or empty text leaves the error tip as it was; this method only ever shows the tip and
     * never hides it.
     */
    private void setErrorMessage(CharSequence errorMessage){
        if (!TextUtils.isEmpty(errorMessage)){
            mErrorTip.setText(errorMessage);
            mErrorTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the CharSequence overload, in normal mode this also enables confirm and gives it the
     * main color.
     */
    public void setMessage(int textId) {
        if (mIsEditMode){
            mEditTextMsgText.setText(textId);
        }else {
            mMsgText.setText(textId);
            mConfirmBtn.setTextColor(mContext.getResources().getColor(R.color.color_common_default_main_bg));
            mConfirmBtn.setEnabled(true);
        }
    }

    /**
     * A null or empty name hides both the cancel button and the mLine divider, but the listener is
     * stored either way. Builder.create always calls this, so a dialog built without a negative
     * name has no cancel button.
     */
    private void setNegativeButton(String name, final OnClickListener listener) {
        mCancelBtnListener = listener;
        if (TextUtils.isEmpty(name)) {
            mCancelBtn.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        } else {
            mCancelBtn.setText(name);
        }
    }

    /**
     * Hiding confirm also hides mLine, the same divider that a missing cancel name hides.
     */
    private void setPositiveButton(String name, final OnClickListener listener) {
        mConfirmBtnListener = listener;
        if (TextUtils.isEmpty(name)) {
            mConfirmBtn.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
        } else {
            mConfirmBtn.setText(name);
        }
    }

    /**
     * Returns the current input with surrounding whitespace removed, which is the same value
     * onEditClick receives.
     */
    public String getEditText(){
        return mEditText.getText().toString().trim();
    }

    /**
     * Holds settings only; no dialog exists until create() is called, so the setters can be called
     * in any order.
     */
    public static class Builder {
        private Context mContext;
        private String mPositiveBtnName;
        private String mNagativeBtnName;
        private OnClickListener mNagativeBtnListener;
        private OnClickListener mPositiveBtnListener;
        private CharSequence mMessage;
        private CharSequence mErrorMessage;
        /**
         * By default the built dialog cannot be cancelled by the back key or by touching outside
         * it.
         */
        private boolean mCancelable = false;
        private boolean mCanceledOnTouchOutside = false;
        private boolean mIsEditMode = false;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * 设置提示信息
         *
         * @param message 提示信息
         */
        public Builder setMessage(int message) {
            // The resource is resolved to a string immediately, using the Builder's context.
            this.mMessage = mContext.getResources().getString(message);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setErrorMessage(CharSequence errorMessage) {
            mErrorMessage = errorMessage;
            return this;
        }

        /**
         * 设置取消按钮信息
         *
         * @param nagativeBtnName     按钮名字
         * @param nagativeBtnListener 按钮点击监听
         */
        public Builder setNegativeButton(int nagativeBtnName, final OnClickListener nagativeBtnListener) {
            this.mNagativeBtnName = mContext.getResources().getString(nagativeBtnName);
            this.mNagativeBtnListener = nagativeBtnListener;
            return this;
        }

        // 设置取消按钮信息
        public Builder setNegativeButton(int nagativeBtnName) {
            // Leaves any earlier negative listener in place; with none set, cancel just dismisses.
            this.mNagativeBtnName = mContext.getResources().getString(nagativeBtnName);
            return this;
        }

        /**
         * 设置确定按钮信息
         *
         * @param positiveBtnName     按钮名字
         * @param positiveBtnListener 按钮点击监听
         */
        public Builder setPositiveButton(int positiveBtnName, final OnClickListener positiveBtnListener) {
            this.mPositiveBtnName = mContext.getResources().getString(positiveBtnName);
            this.mPositiveBtnListener = positiveBtnListener;
            return this;
        }

        // 设置确定按钮信息
        public Builder setPositiveButton(int positiveBtnName) {
            // Leaves any earlier positive listener in place; with none set, confirm just
            // dismisses.
            this.mPositiveBtnName = mContext.getResources().getString(positiveBtnName);
            return this;
        }

        /**
         * 设置取消按钮信息
         *
         * @param nagativeBtnName     按钮名字
         * @param nagativeBtnListener 按钮点击监听
         */
        public Builder setNegativeButton(String nagativeBtnName, final OnClickListener nagativeBtnListener) {
            this.mNagativeBtnName = nagativeBtnName;
            this.mNagativeBtnListener = nagativeBtnListener;
            return this;
        }

        // 设置确定按钮信息
        public Builder setPositiveButton(String positiveBtnName) {
            // Sets only the label, keeping any listener set by an earlier call.
            this.mPositiveBtnName = positiveBtnName;
            return this;
        }

        public Builder setIsEditMode(boolean isEditMode) {
            mIsEditMode = isEditMode;
            return this;
        }

        //设置是否点击返回键取消
        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        //设置触摸旁边是否取消
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        //创建CommonEnterPasswordDialog
        public CommonEnterPasswordDialog create() {
            // The mode is applied before the message so the message reaches the visible view. The
            // button setters run last, and each hides its button when the name is null or empty.
            // Both builds share this order.
            CommonEnterPasswordDialog common = new CommonEnterPasswordDialog(mContext);
            common.setCancelable(mCancelable);
            common.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            common.setIsEditMode(mIsEditMode);
            // Skipping an empty message keeps the layout's own text.
            if (!TextUtils.isEmpty(mMessage)) {
                common.setMessage(mMessage);
            }
            if (!TextUtils.isEmpty(mErrorMessage)){
                common.setErrorMessage(mErrorMessage);
            }
            common.setNegativeButton(mNagativeBtnName, mNagativeBtnListener);
            common.setPositiveButton(mPositiveBtnName, mPositiveBtnListener);
            return common;
        }

        //创建CommonEnterPasswordDialog
        public CommonEnterPasswordDialog create(boolean isWrapMessage) {
            // Same sequence as create(), but through the constructor that can make the message
            // view wrap its content.
            CommonEnterPasswordDialog common = new CommonEnterPasswordDialog(mContext, isWrapMessage);
            common.setCancelable(mCancelable);
            common.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            common.setIsEditMode(mIsEditMode);
            if (!TextUtils.isEmpty(mMessage)) {
                common.setMessage(mMessage);
            }
            if (!TextUtils.isEmpty(mErrorMessage)){
                common.setErrorMessage(mErrorMessage);
            }
            common.setNegativeButton(mNagativeBtnName, mNagativeBtnListener);
            common.setPositiveButton(mPositiveBtnName, mPositiveBtnListener);
            return common;
        }

        //显示CommonEnterPasswordDialog
        public CommonEnterPasswordDialog show() {
            // Builds through create() and displays the dialog at once. The returned instance can
            // later be queried with getEditText or dismissed.
            CommonEnterPasswordDialog common = create();
            common.show();
            return common;
        }

        //显示CommonEnterPasswordDialog
        public CommonEnterPasswordDialog show(boolean isWrapMessage) {
            CommonEnterPasswordDialog common = create(isWrapMessage);
            common.show();
            return common;
        }
    }

}
