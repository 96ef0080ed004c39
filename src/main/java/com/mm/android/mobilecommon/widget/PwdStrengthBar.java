/*
 * Shows a three-segment strength indicator whose segments are recoloured by updateBar from one
 * integer score. Construction inflates the layout into this view and caches the three segments, so
 * updateBar only works after a constructor has run. The two shorter constructors delegate down to
 * the three-argument one.
 */
package com.mm.android.mobilecommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.android.mobilecommon.R;

public class PwdStrengthBar extends LinearLayout {

    private TextView mRedBar;
    private TextView mYellowBar;
    private TextView mBlueBar;

    public PwdStrengthBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwdStrengthBar(Context context) {
        this(context, null);
    }

    public PwdStrengthBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this as the parent attaches the layout's children to this view, so the
        // returned root is this view and the lookups search its new children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.pwd_strength_bar, this);
        mRedBar = rootView.findViewById(R.id.pwd_strength_bar_red);
        mYellowBar = rootView.findViewById(R.id.pwd_strength_bar_yellow);
        mBlueBar = rootView.findViewById(R.id.pwd_strength_bar_blue);
    }

    /**
     * Picks one of three colour sets, checking the thresholds from highest down: 75 gives the
     * first set, 60 gives the second, and 49, 0 or any negative value gives the third. The red
     * segment gets the same colour in every case.
     */
    public void updateBar(int value) {
        if(value >= 70) {
            mRedBar.setBackgroundColor(getResources().getColor(R.color.color_common_control_alarm_video_bg));
            mYellowBar.setBackgroundColor(getResources().getColor(R.color.color_common_control_motion_detect_video_bg));
            mBlueBar.setBackgroundColor(getResources().getColor(R.color.color_common_control_normal_video_bg));
        } else if(value >= 50) {
            mRedBar.setBackgroundColor(getResources().getColor(R.color.color_common_control_alarm_video_bg));
            mYellowBar.setBackgroundColor(getResources().getColor(R.color.color_common_control_motion_detect_video_bg));
            mBlueBar.setBackgroundColor(getResources().getColor(R.color.color_common_all_picture_function_bg));
        } else {
            mRedBar.setBackgroundColor(getResources().getColor(R.color.color_common_control_alarm_video_bg));
            mYellowBar.setBackgroundColor(getResources().getColor(R.color.color_common_all_picture_function_bg));
            mBlueBar.setBackgroundColor(getResources().getColor(R.color.color_common_all_picture_function_bg));
        }
    }
}
