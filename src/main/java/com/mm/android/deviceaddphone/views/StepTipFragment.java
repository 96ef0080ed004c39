/*
 * Base of the one-tip steps: onCreateView inflates a shared layout, fills in the title, and sets
 * the tip text from getTipRes. A subclass only names a string and says what next does. One click
 * handler serves both buttons: back pops the back stack, and next calls onNext.
 */
package com.mm.android.deviceaddphone.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.deviceaddphone.R;

/**
 * A step of the add flow that shows one tip and a button to go on; back returns to the step
 * before.
 */
public abstract class StepTipFragment extends Fragment implements View.OnClickListener {

    /**
     * A string resource id, read once while the view is built; a later change does not affect a
     * view already shown.
     */
    protected abstract int getTipRes();

    /**
     * Called on every tap of next. Subclasses either push the next step, pop back, or leave
     * through the navigator.
     */
    protected abstract void onNext();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_step_tip_fragment, container, false);
        ((TextView) view.findViewById(R.id.title_center)).setText(R.string.device_add_title);
        ImageView back = (ImageView) view.findViewById(R.id.title_left_image);
        back.setBackgroundResource(R.drawable.title_btn_back);
        back.setOnClickListener(this);
        ((TextView) view.findViewById(R.id.step_tip_text)).setText(getTipRes());
        view.findViewById(R.id.step_tip_next).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_image) {
            // Back always pops a single entry, whatever the subclass does on next.
            getFragmentManager().popBackStack();
        } else if (v.getId() == R.id.step_tip_next) {
            onNext();
        }
    }
}
