/*
 * Dialog fragment that shows mobile_common_progress_dialog and puts mProgressTip in its
 * progress_tip text, hiding that text when the tip is empty.
 */
package com.mm.android.mobilecommon.base.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.mm.android.mobilecommon.R;

/**
 * Progress dialog of the base screens: a spinner with a tip, not cancelable by the user.
 */
public class ProgressDialogFragment extends DialogFragment {

    /**
     * Held only in this field, not in saved state, so a fragment recreated by the system shows no
     * tip.
     */
    private String mProgressTip;

    /**
     * Read once in onCreateView, so set it before the fragment is shown; later calls don't change
     * a visible dialog.
     */
    public void setProgressTip(String tip) {
        mProgressTip = tip;
    }

    public String getProgressTip() {
        return mProgressTip;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Back presses and outside taps don't close it; code must dismiss it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mobile_common_progress_dialog, container, false);
        TextView tip = view.findViewById(R.id.progress_tip);
        // A null or empty tip hides the text, leaving the spinner alone.
        if (TextUtils.isEmpty(mProgressTip)) {
            tip.setVisibility(View.GONE);
        } else {
            tip.setText(mProgressTip);
        }
        return view;
    }
}
