/*
 * Shows the pairing-failed screen, which has no presenter: initPresenter and initData are empty,
 * and only the title buttons and the restart button are wired. Leaving is guarded by a
 * confirmation dialog, reached from both the title back button and the detectorStep5FailedBack
 * event. Only the dialog's positive button exits the add flow, through
 * DeviceAddNavigator.exitAddScan. Restart is broadcast as a changeToRestartAction event on the
 * default EventBus, and this class does nothing further with it.
 */
package com.mm.android.deviceaddphone.p_detector;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.deviceaddbase.event.DeviceAddEvent;
import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.popwindow.PopWindowFactory;
import com.mm.android.mobilecommon.dialog.CommonAlertDialog;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * @module Detector Part  Detector 步骤五 配对失败 Fragment
 */
public class AddDetectorStep5PairFailedFragment extends BaseMvpFragment implements View.OnClickListener {
    private View rootView;

    public static Fragment newInstance() {
        return new AddDetectorStep5PairFailedFragment();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event instanceof DeviceAddEvent) {
            if (DeviceAddEvent.detectorStep5FailedBack.equalsIgnoreCase(event.getCode())) {
                showExitConfirmDialog();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isDestoryView = false;
        // The cached view is reused after being detached from its old parent, so initView wires
        // the listeners only once.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.add_detector_step5_pair_failed, container, false);
            initPresenter();
            initView(rootView);
            initData();
        }
        return rootView;
    }

    @Override
    protected void initView(View contentView) {
        ((TextView) contentView.findViewById(R.id.title_center)).setText(R.string.add_detector);
        ImageView title_left_image = (ImageView) contentView.findViewById(R.id.title_left_image);
        title_left_image.setBackgroundResource(R.drawable.title_manage_back_btn);
        title_left_image.setOnClickListener(this);

        ImageView title_right_image = (ImageView) contentView.findViewById(R.id.title_right_image);
        title_right_image.setVisibility(View.VISIBLE);
        title_right_image.setOnClickListener(this);
        title_right_image.setBackgroundResource(R.drawable.common_nav_more_selector);
        contentView.findViewById(R.id.add_detector_step5_restart).setOnClickListener(this);
    }

    /**
     * Empty: this class never assigns mPresenter.
     */
    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            showExitConfirmDialog();
        } else if (id == R.id.title_right_image) {
            if (getActivity() != null) {
                PopWindowFactory factory = new PopWindowFactory();
                factory.show(getActivity(), PopWindowFactory.PopWindowType.OPTION4);
            }
        } else if (id == R.id.add_detector_step5_restart) {
            // The fragment stays on screen after posting and does not pop itself.
            EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.changeToRestartAction));
        }
    }

    private void showExitConfirmDialog() {
        // The dialog uses getActivity() as its context when built. getFragmentManager() is read
        // only when the exit button is tapped.
        CommonAlertDialog.Builder builder = new CommonAlertDialog.Builder(getActivity());
        builder.setMessage(R.string.add_part_no_exit_tip);
        builder.setPositiveButton(R.string.device_add_exit_confirm, new CommonAlertDialog.OnClickListener() {
            @Override
            public void onClick(CommonAlertDialog dialog, int which) {
                DeviceAddNavigator.exitAddScan(getFragmentManager());
            }
        });
        // No listener is attached to cancel, so it starts no navigation.
        builder.setNegativeButton(R.string.common_cancel, null);
        builder.show();
    }
}
