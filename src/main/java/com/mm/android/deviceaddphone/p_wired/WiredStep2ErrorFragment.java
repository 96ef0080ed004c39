/*
 * Shows the failure screen for the wired add flow, with a list of troubleshooting tips and buttons
 * to try again or start over. For ARC3000H device types, initData replaces the four tips from the
 * layout with model-specific strings, so initView must have bound the text views first. It has no
 * presenter; every action is either local back-stack navigation or a navigator call.
 */
package com.mm.android.deviceaddphone.p_wired;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.deviceadd.R;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.popwindow.PopWindowFactory;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;

public class WiredStep2ErrorFragment extends BaseMvpFragment implements View.OnClickListener {
    /**
     * The four tip views, bound in initView and overwritten in initData only for the ARC3000H
     * model.
     */
    private TextView  errorTip1;
    private TextView  errorTip2;
    private TextView  errorTip3;
    private TextView  errorTip4;

    public static Fragment newInstance(){
        return new WiredStep2ErrorFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.wired_step2_error, container, false);
    }

    @Override
    protected void initView(View contentView) {
        ((TextView) contentView.findViewById(R.id.title_center)).setText(R.string.device_add_title);
        ImageView titleLeftImage = contentView.findViewById(R.id.title_left_image);
        titleLeftImage.setOnClickListener(this);
        titleLeftImage.setBackgroundResource(R.drawable.title_btn_back);

        ImageView titleRightImage = contentView.findViewById(R.id.title_right_image);
        titleRightImage.setVisibility(View.VISIBLE);
        titleRightImage.setOnClickListener(this);
        titleRightImage.setBackgroundResource(R.drawable.common_nav_more_selector);

        contentView.findViewById(R.id.wired_step2_restart).setOnClickListener(this);
        contentView.findViewById(R.id.wired_step2_try_again).setOnClickListener(this);
        errorTip1 = contentView.findViewById(R.id.wired_step2_error2);
        errorTip2 = contentView.findViewById(R.id.wired_step2_error3);
        errorTip3 = contentView.findViewById(R.id.wired_step2_error4);
        errorTip4 = contentView.findViewById(R.id.wired_step2_error5);
    }

    /**
     * Intentionally creates no presenter; no code in this fragment uses mPresenter.
     */
    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {
        // Expects a non-null device type: contains is called on it directly, so a null type throws
        // NullPointerException here.
        final String type = DeviceAddManager.getAddInfo().getDeviceType();
        // For other types, the tip texts from the layout stay unchanged.
        if (type.contains(DeviceAddManager.MODEL_ARC3000H)) {
            errorTip1.setText(R.string.device_add_wired_arc_tip1);
            errorTip2.setText(R.string.device_add_wired_arc_tip2);
            errorTip3.setText(R.string.device_add_wired_arc_tip3);
            errorTip4.setText(R.string.device_add_wired_arc_tip4);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            // Both back and "try again" pop one back-stack entry, returning to whichever screen
            // pushed this one.
            getFragmentManager().popBackStack();
        } else if (id == R.id.wired_step2_restart) {
            // Start over goes through the navigator's exit to the step-1 power tip, instead of
            // popping a single entry.
            DeviceAddNavigator.exitWiredStep1PowerTip(getFragmentManager());
        } else if (id == R.id.wired_step2_try_again) {
            getFragmentManager().popBackStack();
        } else if (id == R.id.title_right_image) {
            if (null == getActivity()) {
                return;
            }
            new PopWindowFactory().show(getActivity(), PopWindowFactory.PopWindowType.OPTION2);
        }
    }
}
