/*
 * Shows the unpaired-detector step of the detector add flow. It picks a detector picture, and for
 * one model a different tip, from the device type held by DeviceAddManager. Taps go to the pairing
 * screen, the light-tip screen or a popup menu. Leaving goes through CancelPairPresenterImpl: both
 * the title back button and the detectorStep3UnpairBack event call startSimpleProgress, and the
 * fragment pops itself only when onSimpleProgressShown is called. The root view is inflated once
 * and reused, so the presenter, view binding and data setup are created only once per fragment
 * instance.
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

import com.mm.android.deviceaddbase.contract.SimpleProgressContract;
import com.mm.android.deviceaddbase.event.DeviceAddEvent;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddbase.presenter.CancelPairPresenterImpl;
import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.popwindow.PopWindowFactory;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;

/**
 * @module Detector Part Detector 步骤三 Fragment
 */
public class AddDetectorStep3UnPairFragment<T extends SimpleProgressContract.Presenter> extends BaseMvpFragment<T>
        implements View.OnClickListener, SimpleProgressContract.View2 {
    /**
     * Its text is replaced only for the ARA24 model in refreshDetectorType; for other models it
     * keeps the layout's text.
     */
    private TextView pairTipText;
    private View rootView;
    private ImageView detectorTypeImage;

    public static Fragment newInstance() {
        return new AddDetectorStep3UnPairFragment();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event instanceof DeviceAddEvent) {
            // The event code is matched case-insensitively. The back event takes the same
            // presenter path as the title back button instead of popping directly.
            if (DeviceAddEvent.detectorStep3UnpairBack.equalsIgnoreCase(event.getCode())) {
                mPresenter.startSimpleProgress();
            }
        }
    }

    /**
     * Empty override with no super call, so no superclass onViewCreated logic runs; all setup
     * happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isDestoryView = false;
        // A view cached from an earlier onCreateView may still be attached to its old container.
        // An Android view can have only one parent, so it is detached before being returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Order matters here: the presenter must exist before initData, and initView must bind
            // detectorTypeImage and pairTipText before refreshDetectorType writes to them.
            rootView = inflater.inflate(R.layout.add_detector_step3_unpair, container, false);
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
        contentView.findViewById(R.id.add_detector_step3_unpair_next).setOnClickListener(this);
        contentView.findViewById(R.id.gate_light_tip).setOnClickListener(this);

        detectorTypeImage = (ImageView) contentView.findViewById(R.id.step3_detector_type_img);
        pairTipText = (TextView) contentView.findViewById(R.id.part_pair_tip2);
    }

    @Override
    protected void initPresenter() {
        // Unchecked cast of the concrete presenter to T. The fragment itself is passed as the
        // View2 callback target.
        mPresenter = (T) new CancelPairPresenterImpl(this, getActivity());
    }

    @Override
    protected void initData() {
        refreshDetectorType();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            // No pop happens here; it waits for onSimpleProgressShown.
            mPresenter.startSimpleProgress();
        } else if (id == R.id.title_right_image) {
            if (getActivity() != null) {
                PopWindowFactory factory = new PopWindowFactory();
                factory.show(getActivity(), PopWindowFactory.PopWindowType.OPTION4);
            }
        } else if (id == R.id.add_detector_step3_unpair_next) {
            DeviceAddNavigator.showAddDetectorStep4Pairing(AddDetectorStep3UnPairFragment.this);
        } else if (id == R.id.gate_light_tip) {
            DeviceAddNavigator.showAddDetectorStep3TipLight(this);
        }
    }

    private void refreshDetectorType() {
        // The checks run in order, and the first model constant found in the device type string
        // wins. If none match, the layout's default image and tip stay. For example, a type
        // containing MODEL_ARD1233 but not MODEL_ARD323 gets the PIR image.
        if (DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_ARD323)) {
            detectorTypeImage.setImageResource(R.drawable.devicemanager_adddevice_detector_gatemagnetism);
        } else if (DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_ARD1233)) {
            detectorTypeImage.setImageResource(R.drawable.devicemanager_adddevice_detector_pir);
        } else if (DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_ARA12)) {
            detectorTypeImage.setImageResource(R.drawable.devicemanager_adddevice_detector_warning);
        } else if (DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_ARA24)) {
            detectorTypeImage.setImageResource(R.drawable.devicemanager_adddevice_detector_control);
            pairTipText.setText(R.string.before_next_keyfob_tips2);
        }
    }

    @Override
    public void onSimpleProgressShown() {
        // Completes the back navigation started in onClick or onMessageEvent by removing this
        // screen from the back stack.
        getFragmentManager().popBackStack();
    }
}
