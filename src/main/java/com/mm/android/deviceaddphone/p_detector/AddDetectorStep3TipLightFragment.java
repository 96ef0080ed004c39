/*
 * Shows a tip for the detector being added, with an image chosen from the stored device type; it
 * has no presenter. Back pops this step, the right title image opens the shared option menu, and
 * the restart button posts the same restart event as the earlier steps.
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

import com.mm.android.res.R;
import com.mm.android.deviceaddbase.event.DeviceAddEvent;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddphone.views.popwindow.PopWindowFactory;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;

import org.greenrobot.eventbus.EventBus;

public class AddDetectorStep3TipLightFragment extends BaseMvpFragment implements View.OnClickListener {
    private ImageView detectorTypeImage;

    public static Fragment newInstance() {
        return new AddDetectorStep3TipLightFragment();
    }

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached as in the other steps, so initData runs only on the first creation.
        // The image is therefore not refreshed if the stored device type changes later.
        isDestoryView = false;
        if(rootView != null){
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if(viewGroup != null){
                viewGroup.removeView(rootView);
            }
        }else{

            View view = inflater.inflate(R.layout.add_detector_step3_tip_light, container, false);
            rootView = view;
            initPresenter();
            initView(view);
            initData();
        }
        return rootView;
    }

    @Override
    protected void initView(View view) {
        TextView titleText = (TextView) view.findViewById(R.id.title_center);
        titleText.setText(R.string.add_detector);

        ImageView backBtn = (ImageView) view.findViewById(R.id.title_left_image);
        backBtn.setBackgroundResource(R.drawable.title_manage_back_btn);
        backBtn.setOnClickListener(this);

        ImageView moreImg = (ImageView) view.findViewById(R.id.title_right_image);
        moreImg.setVisibility(View.VISIBLE);
        moreImg.setOnClickListener(this);
        moreImg.setBackgroundResource(R.drawable.common_nav_more_selector);

        view.findViewById(R.id.add_detector_step3_tip_restart).setOnClickListener(this);

        this.detectorTypeImage = ((ImageView) view.findViewById(R.id.detector_type_img));
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initData() {
        updateTypeImage();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            getFragmentManager().popBackStack();

        } else if (id == R.id.title_right_image) {

            if (getActivity() != null) {
                PopWindowFactory factory = new PopWindowFactory();
                factory.show(getActivity(), PopWindowFactory.PopWindowType.OPTION4);
            }
        } else if (id == R.id.add_detector_step3_tip_restart) {
            // Restarts the add flow through EventBus, like the add-gate buttons of steps 1 and 2.
            EventBus.getDefault().post(new DeviceAddEvent(DeviceAddEvent.changeToRestartAction));
        }

    }

    /**
     * Substring checks run in the order shown and the first match wins. When no model matches, the
     * layout's default image stays, and a null device type would throw a NullPointerException.
     */
    private void updateTypeImage() {
        if (DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_ARD323)) {
            detectorTypeImage.setImageResource(R.drawable.devicemanager_adddevice_detector_gatemagnetism_n);
        } else if (DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_ARD1233)) {
            detectorTypeImage.setImageResource(R.drawable.devicemanager_adddevice_detector_pir_n);
        } else if (DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_ARA12)) {
            detectorTypeImage.setImageResource(R.drawable.devicemanager_adddevice_detector_warning_n);
        } else if (DeviceAddManager.getAddInfo().getDeviceType().contains(DeviceAddManager.MODEL_ARA24)) {
            detectorTypeImage.setImageResource(R.drawable.devicemanager_adddevice_detector_control_n);
        }

    }

    // The view is already set up in onCreateView; nothing more to do here.
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

}
