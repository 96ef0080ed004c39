/*
 * Extends EditText with one callback slot: the owner registers an OnResendListener, and resend
 * forwards to it.
 */
package com.mm.android.usermodule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The field for a validation code; its owner is told when the user asks for a new code. */
public class ValidEditTextView extends EditText {

    public interface OnResendListener {
        void resendValidCode();
    }

    private OnResendListener onResendListener;

    public ValidEditTextView(Context context) {
        super(context);
    }

    public ValidEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnResendListener(OnResendListener listener) {
        // Replaces any earlier listener; passing null turns resend into a no-op.
        this.onResendListener = listener;
    }

    /** Asks the owner for a new code. */
    public void resend() {
        // With no listener set, a resend request is dropped silently.
        if (onResendListener != null) {
            onResendListener.resendValidCode();
        }
    }
}
