/*
 * A dialog fragment that builds its view in code: an optional title, four number pickers (begin
 * hour, begin minute, end hour, end minute), and cancel and confirm buttons. Starting values come
 * from the fragment arguments and are clamped into range. Cancel dismisses the dialog. Confirm
 * only calls the listener with the four picked values and the dialog itself, so closing the dialog
 * after confirm is the listener's job. With onlyBeginTime set, the end pickers are never shown,
 * but their values are still reported.
 */
package com.mm.android.mobilecommon.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mm.android.mobilecommon.R;
import com.mm.android.mobilecommon.base.BaseDialogFragment;

/**
 * Picks a time period: begin hour and minute and end hour and minute (or only the begin time
 * when "onlyBeginTime" is set). The starting values and the title come from the arguments
 * BEGIN_HOUR, BEGIN_MINUTE, END_HOUR, END_MINUTE and commonSelectDialogTitle; confirm hands the
 * picked values to the PeriodSelectListener.
 */
public class PeriodSelectDialog extends BaseDialogFragment {

    private PeriodSelectListener mListener;

    public interface PeriodSelectListener {
        void onPeriodConfirm(int beginHour, int beginMinute, int endHour, int endMinute, BaseDialogFragment dialog);
    }

    public void setPeriodSelectListener(PeriodSelectListener listener) {
        mListener = listener;
    }

    /**
     * Makes a picker that runs from 0 to max with the start value clamped into that range; with
     * max 23, a value of 30 gives 23 and a value of -1 gives 0.
     */
    private NumberPicker picker(int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(Math.max(0, Math.min(max, value)));
        return picker;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Missing arguments are treated as an empty bundle, which gives no title, both begin and
        // end shown, and every picker starting at 0.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        boolean onlyBegin = args.getBoolean("onlyBeginTime", false);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        String title = args.getString("commonSelectDialogTitle");
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView);
        }
        LinearLayout pickers = new LinearLayout(getContext());
        pickers.setOrientation(LinearLayout.HORIZONTAL);
        // A missing key reads as 0, so an unset period starts at 00:00 - 00:00.
        final NumberPicker beginHour = picker(23, args.getInt("BEGIN_HOUR"));
        final NumberPicker beginMinute = picker(59, args.getInt("BEGIN_MINUTE"));
        final NumberPicker endHour = picker(23, args.getInt("END_HOUR"));
        final NumberPicker endMinute = picker(59, args.getInt("END_MINUTE"));
        pickers.addView(beginHour);
        pickers.addView(beginMinute);
        // The end pickers are created in both modes, so confirm can always read them; when they
        // are hidden, they report their starting values.
        if (!onlyBegin) {
            TextView to = new TextView(getContext());
            to.setText("-");
            pickers.addView(to);
            pickers.addView(endHour);
            pickers.addView(endMinute);
        }
        root.addView(pickers);
        LinearLayout buttons = new LinearLayout(getContext());
        Button cancel = new Button(getContext());
        cancel.setText(R.string.mobile_common_cancel);
        Button confirm = new Button(getContext());
        confirm.setText(R.string.mobile_common_confirm);
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Allowing state loss lets cancel dismiss the dialog even after the host has saved
                // its state.
                dismissAllowingStateLoss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the confirm button does nothing and the dialog stays open.
                if (mListener != null) {
                    mListener.onPeriodConfirm(beginHour.getValue(), beginMinute.getValue(), endHour.getValue(), endMinute.getValue(), PeriodSelectDialog.this);
                }
            }
        });
        return root;
    }
}
