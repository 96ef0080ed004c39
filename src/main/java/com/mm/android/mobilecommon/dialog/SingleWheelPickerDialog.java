/*
 * Lets the user pick one string from a list on a NumberPicker. newInstance stores the title,
 * subtitle, items and starting index in the arguments, and onCreateView builds the whole layout in
 * code from them. Confirm copies the wheel's value into mSelectedIndex, then either calls the
 * listener given to setConfirmButtonClickListener or closes the dialog. getCurrentSelectedIndex
 * reads the wheel while it exists and the stored index otherwise.
 */
package com.mm.android.mobilecommon.dialog;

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

import java.util.ArrayList;

/**
 * Picks one entry of a list on a wheel; the confirm button's listener reads the picked index with
 * getCurrentSelectedIndex.
 */
public class SingleWheelPickerDialog extends BaseDialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_SUBTITLE = "subtitle";
    private static final String KEY_ITEMS = "items";
    private static final String KEY_SELECTED = "selected";

    private NumberPicker mPicker;
    private int mSelectedIndex;
    private View.OnClickListener mConfirmListener;

    public static SingleWheelPickerDialog newInstance(String title, String subtitle, ArrayList<String> items, int selectedIndex) {
        SingleWheelPickerDialog dialog = new SingleWheelPickerDialog();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_SUBTITLE, subtitle);
        args.putStringArrayList(KEY_ITEMS, items);
        args.putInt(KEY_SELECTED, selectedIndex);
        dialog.setArguments(args);
        // Also kept in the field so getCurrentSelectedIndex can answer before any view exists.
        dialog.mSelectedIndex = selectedIndex;
        return dialog;
    }

    public void setConfirmButtonClickListener(View.OnClickListener listener) {
        mConfirmListener = listener;
    }

    public int getCurrentSelectedIndex() {
        // mPicker is null until onCreateView has run; for example, right after newInstance(..., 2)
        // this returns 2.
        return mPicker != null ? mPicker.getValue() : mSelectedIndex;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no arguments every lookup below misses: there are no title lines, no items, and the
        // index is 0.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        for (String key : new String[]{KEY_TITLE, KEY_SUBTITLE}) {
            String text = args.getString(key);
            if (!TextUtils.isEmpty(text)) {
                TextView view = new TextView(getContext());
                view.setText(text);
                view.setGravity(Gravity.CENTER);
                root.addView(view);
            }
        }
        ArrayList<String> items = args.getStringArrayList(KEY_ITEMS);
        mPicker = new NumberPicker(getContext());
        // An empty or missing list leaves the picker with its own default range and no displayed
        // values.
        if (items != null && !items.isEmpty()) {
            // The displayed values are set before the range, and max is size-1, so each position
            // from 0 to max has a label; for example, three items give max 2.
            mPicker.setDisplayedValues(items.toArray(new String[0]));
            mPicker.setMinValue(0);
            mPicker.setMaxValue(items.size() - 1);
            // Clamps the stored index into 0..size-1: with three items, 5 becomes 2 and -1 becomes
            // 0.
            mPicker.setValue(Math.max(0, Math.min(items.size() - 1, args.getInt(KEY_SELECTED))));
        }
        root.addView(mPicker);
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
                dismissAllowingStateLoss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedIndex = mPicker.getValue();
                // A listener set here takes over closing: the dialog stays open unless the
                // listener dismisses it, while with no listener confirm just closes it.
                if (mConfirmListener != null) {
                    mConfirmListener.onClick(v);
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
        return root;
    }
}
