/*
 * An EditText that keeps a single compound drawable at its right end and works out which one from
 * three states: eye mode, password shown, and focus. updateRightDrawable recomputes it whenever
 * any of them changes, including after every text edit, through the internal watcher. onTouchEvent
 * takes a tap that lands on that drawable and either toggles masking or clears the text. Text and
 * focus events are passed on to the listeners set through setTextChangeListener and
 * setOnFocusChangeEXListener.
 */
package com.mm.android.mobilecommon.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.mm.android.mobilecommon.R;

/**
 * Text field with a button at its right end: a clear button while it has focus and text, or, in
 * eye mode (setNeedEye), a button that shows and hides a password. Copying can be turned off.
 */
public class ClearPasswordEditText extends EditText implements View.OnFocusChangeListener {

    /**
     * Prepared once with their own bounds, since setCompoundDrawables draws a drawable only as
     * large as its bounds.
     */
    private Drawable mClearDrawable;
    private Drawable mEyeOpenDrawable;
    private Drawable mEyeCloseDrawable;

    /**
     * In eye mode the right button toggles masking and is shown even without focus or text.
     */
    private boolean mNeedEye;
    /**
     * True when the text is shown in plain form; picks the open or closed eye.
     */
    private boolean mPasswordShown;
    /**
     * Mirrors focus so the clear button shows only in the focused field.
     */
    private boolean mHasFocus;

    private ITextChangeListener mTextChangeListener;
    private IFocusChangeListener mFocusChangeListener;

    public ClearPasswordEditText(Context context) {
        this(context, null);
    }

    public ClearPasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearPasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearDrawable = bounded(R.drawable.mobile_common_edit_clear);
        mEyeOpenDrawable = bounded(R.drawable.mobile_common_password_show);
        mEyeCloseDrawable = bounded(R.drawable.mobile_common_password_hide);
        // The field listens to its own focus; a later setOnFocusChangeListener call would replace
        // this and the clear button would stop following focus.
        super.setOnFocusChangeListener(this);
        // mWatcher is already set here because field initializers run before the constructor body.
        addTextChangedListener(mWatcher);
        updateRightDrawable();
    }

    private Drawable bounded(int resId) {
        Drawable drawable = getResources().getDrawable(resId, getContext().getTheme());
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * Eye mode: the right button shows or hides the password instead of clearing the text.
     */
    public void setNeedEye(boolean needEye) {
        mNeedEye = needEye;
        if (needEye) {
            // Turning eye mode on always starts masked; turning it off only changes the flag and
            // the button, not the masking.
            mPasswordShown = false;
            setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        updateRightDrawable();
    }

    /**
     * Masks the password (true) or shows it (false).
     */
    public void setPassWordShut(boolean shut) {
        // Keeps mPasswordShown in step so the next toggle and the eye icon agree with the real
        // masking.
        mPasswordShown = !shut;
        setTransformationMethod(shut ? PasswordTransformationMethod.getInstance()
                : HideReturnsTransformationMethod.getInstance());
        updateRightDrawable();
    }

    /**
     * Shows the closed eye at the right end.
     */
    public void setRightDrawableShut() {
        // Sets the icon only; mPasswordShown is untouched, so the next updateRightDrawable picks
        // the icon from the flags again.
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], mEyeCloseDrawable, drawables[3]);
    }

    public void setCopyAble(boolean copyAble) {
        setLongClickable(copyAble);
        // Text selection is always turned off here, whichever way copyAble goes.
        setTextIsSelectable(false);
        if (!copyAble) {
            // Returning false from onCreateActionMode stops the cut, copy and paste menu from
            // appearing on a selection.
            setCustomSelectionActionModeCallback(new ActionMode.Callback() {
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        } else {
            // null brings back the default selection menu.
            setCustomSelectionActionModeCallback(null);
        }
    }

    public void setTextChangeListener(ITextChangeListener listener) {
        mTextChangeListener = listener;
    }

    public void setOnFocusChangeEXListener(IFocusChangeListener listener) {
        mFocusChangeListener = listener;
    }

    private void updateRightDrawable() {
        Drawable right = null;
        // Eye mode wins: the clear button is never shown while it is on.
        if (mNeedEye) {
            right = mPasswordShown ? mEyeOpenDrawable : mEyeCloseDrawable;
        } else if (mHasFocus && getText() != null && getText().length() > 0) {
            right = mClearDrawable;
        }
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable right = getCompoundDrawables()[2];
        // The hit area is the strip between the text area's right edge and the right padding,
        // where the drawable sits: e.g. width 400, padding 10 and total right padding 58 accept x
        // from 342 to 390, on finger lift only.
        if (right != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            if (mNeedEye) {
                mPasswordShown = !mPasswordShown;
                setTransformationMethod(mPasswordShown ? HideReturnsTransformationMethod.getInstance()
                        : PasswordTransformationMethod.getInstance());
                // Puts the cursor back at the end after the masking change.
                setSelection(getText().length());
                updateRightDrawable();
            } else {
                // Clearing goes through the watcher, whose afterTextChanged hides the clear button
                // again.
                setText("");
            }
            // The tap is consumed so the field does not also move the cursor or open the keyboard
            // for it.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Stored before updating so updateRightDrawable sees the new focus.
        mHasFocus = hasFocus;
        updateRightDrawable();
        if (mFocusChangeListener != null) {
            mFocusChangeListener.onClearPasswordEditTextFocusChange(v, hasFocus);
        }
    }

    /**
     * Registered in the constructor; each edit refreshes the right button before the listener
     * hears of it.
     */
    private final TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (mTextChangeListener != null) {
                mTextChangeListener.beforeChanged(ClearPasswordEditText.this, s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mTextChangeListener != null) {
                mTextChangeListener.onTextChanged(ClearPasswordEditText.this, s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateRightDrawable();
            if (mTextChangeListener != null) {
                mTextChangeListener.afterChanged(ClearPasswordEditText.this, s);
            }
        }
    };

    public interface ITextChangeListener {
        void beforeChanged(EditText v, CharSequence s, int start, int count, int after);

        void onTextChanged(EditText v, CharSequence text, int start, int before, int count);

        void afterChanged(EditText v, Editable s);
    }

    public interface IFocusChangeListener {
        void onClearPasswordEditTextFocusChange(View v, boolean hasFocus);
    }
}
