/*
 * Runs the pairing-in-progress screen. On first view creation it has DetectorPairingPresenterImpl
 * load and then save alarm parts, and it starts a circular countdown. The presenter decides the
 * outcome through selectAlarmPart, with 1 for the cancel button and 2 for the countdown ending. It
 * answers through the View2 callbacks, which pop back, open the failure screen or open the success
 * screen with the paired part. The back button and those three callbacks call resetAlarmParts
 * before leaving, and onDestroy calls it again, so a reset can run more than once per screen.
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

import com.mm.android.dahua.utility.LogHelper;
import com.mm.android.deviceaddbase.contract.AlarmPartContract;
import com.mm.android.deviceaddbase.event.DeviceAddEvent;
import com.mm.android.deviceaddbase.presenter.DetectorPairingPresenterImpl;
import com.mm.android.deviceaddbase.view.CircleCountDownView;
import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.popwindow.PopWindowFactory;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;

/**
 * @module Detector Part  Detector 步骤四 配对中
 */
public class AddDetectorStep4PairingFragment<T extends AlarmPartContract.Presenter> extends BaseMvpFragment<T>
        implements View.OnClickListener, AlarmPartContract.View2, CircleCountDownView.CountDownListener {
    private ImageView detectorTypeImage;
    private CircleCountDownView countDownView;
    private View rootView;

    public static Fragment newInstance() {
        return new AddDetectorStep4PairingFragment();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event instanceof DeviceAddEvent) {
            // The back event only resets alarm parts. Unlike the title back button, it does not
            // pop the back stack here.
            if (DeviceAddEvent.detectorStep4PairingBack.equalsIgnoreCase(event.getCode())) {
                mPresenter.resetAlarmParts();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isDestoryView = false;
        // The cached view is reused after being detached from its old parent. The presenter calls
        // and the countdown start in initData therefore happen only on the first call.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // The presenter is created before initView binds countDownView, and both must be ready
            // before initData uses them.
            rootView = inflater.inflate(R.layout.add_detector_step4_pairing, container, false);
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
        contentView.findViewById(R.id.add_detector_step4_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.step4_gate_light_tip).setOnClickListener(this);

        countDownView = (CircleCountDownView) contentView.findViewById(R.id.detector_step4_countdown_view);
        countDownView.setCountDownListener(this);

        detectorTypeImage = (ImageView) contentView.findViewById(R.id.step4_detector_type_img);
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new DetectorPairingPresenterImpl(this, getActivity());
    }

    @Override
    protected void initData() {
        // Loading runs before saving. The countdown is configured with setNeedResetAfterEnd(false)
        // and started only after both presenter calls return.
        mPresenter.loadAlarmParts();
        mPresenter.saveAlarmParts();

        countDownView.setNeedResetAfterEnd(false);
        countDownView.startCountDown();
    }

    @Override
    public void onDestroy() {
        // The reset runs before the base class teardown in super.onDestroy. It may repeat a reset
        // already made by a navigation callback.
        mPresenter.resetAlarmParts();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            // The reset happens before popping, the same as in the callbacks that leave the
            // screen.
            mPresenter.resetAlarmParts();
            getFragmentManager().popBackStack();
        } else if (id == R.id.title_right_image) {
            if (getActivity() != null) {
                PopWindowFactory factory = new PopWindowFactory();
                factory.show(getActivity(), PopWindowFactory.PopWindowType.OPTION4);
            }
        } else if (id == R.id.step4_gate_light_tip) {
            DeviceAddNavigator.showAddDetectorStep3TipLight(this);
        } else if (id == R.id.add_detector_step4_cancel) {
            // 1: triggered by the cancel button
            mPresenter.selectAlarmPart(1);
        }
    }

    @Override
    public void onCountDownFinished() {
        LogHelper.d("blue", "countDownFinished", null);
        // 2: triggered by the countdown running out
        mPresenter.selectAlarmPart(2);
    }

    @Override
    public void showAlarmPartCount(int icon) {
        // The presenter passes a drawable resource id, which replaces the detector image.
        detectorTypeImage.setImageResource(icon);
    }

    @Override
    public void onAlarmPartsEmpty() {
        // Only stops the countdown. No navigation happens, so the screen stays until the user
        // leaves it.
        countDownView.stopCountDown();
    }

    @Override
    public void onPairingIdle() {

    }

    @Override
    public void onAlarmPartsLoaded() {
        // Resets, then returns to the previous step by popping this fragment.
        mPresenter.resetAlarmParts();
        getFragmentManager().popBackStack();
    }

    @Override
    public void clearAlarmParts() {
        mPresenter.resetAlarmParts();
        // Resets first, then shows the failure screen.
        DeviceAddNavigator.showAddDetectorStep5PairFailed(this);
    }

    @Override
    public void showAlarmPart(AlarmPartEntity alarmPart) {
        mPresenter.resetAlarmParts();
        // Resets first, then hands the paired entity to the success screen.
        DeviceAddNavigator.showAddDetectorStep5PairSuccess(this, alarmPart);
    }
}
