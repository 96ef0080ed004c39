/*
 * Shows an offline tip screen with a retry button and a help menu. Retry calls the presenter's
 * nextStep, and the result comes back through one of four onStep…Shown callbacks. Each callback
 * opens a different screen: device detail, smart config, wired power tip or soft AP guide. Steps
 * two to four can also be reached by DeviceAddEvent codes handled in onMessageEvent. The right
 * title image opens a help pop-up whose type depends on the device model held in
 * DeviceAddManager's add info.
 */
package com.mm.android.deviceaddphone.p_scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.mm.android.resource.R;
import com.mm.android.deviceaddbase.contract.StepContract;
import com.mm.android.deviceaddbase.event.DeviceAddEvent;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddbase.presenter.StepPresenter;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.popwindow.PopWindowFactory;
import com.mm.android.mobilecommon.eventbus.event.BaseEvent;
import com.mm.android.mobilecommon.mvp.BaseMvpFragment;

public class OfflineTipFragment<T extends StepContract.Presenter> extends BaseMvpFragment<T> implements View.OnClickListener, StepContract.View2 {

    public static Fragment newInstance() {
        return new OfflineTipFragment();
    }

    @Override
    public void onMessageEvent(BaseEvent event) {
        super.onMessageEvent(event);
        if (event instanceof DeviceAddEvent) {
            // Codes are matched case-insensitively: wired goes to step three, wireless to step two
            // and AP to step four. Any other code is ignored.
            if (DeviceAddEvent.goToWiredAction.equalsIgnoreCase(event.getCode())) {
                onStepThreeShown();
            } else if (DeviceAddEvent.goToWirelessAction.equalsIgnoreCase(event.getCode())) {
                onStepTwoShown();
            } else if (DeviceAddEvent.goToApAction.equalsIgnoreCase(event.getCode())) {
                onStepFourShown();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.offline_tip_layout, container, false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        TextView titleTextView = (TextView) view.findViewById(R.id.title_center);
        titleTextView.setText(R.string.device_add_title);
        ImageView backView = (ImageView) view.findViewById(R.id.title_left_image);
        backView.setBackgroundResource(R.drawable.title_btn_back);
        backView.setOnClickListener(this);

        // Made visible here so the help pop-up can be opened from the title bar.
        ImageView rightView = (ImageView) view.findViewById(R.id.title_right_image);
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(this);
        rightView.setBackgroundResource(R.drawable.common_nav_more_selector);

        view.findViewById(R.id.offline_tye_again_btn).setOnClickListener(this);
    }

    @Override
    protected void initPresenter() {
        mPresenter = (T) new StepPresenter<>(this, getActivity());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_left_image) {
            getFragmentManager().popBackStack();
        } else if (id == R.id.title_right_image) {
            if (getActivity() != null) {
                // A null model skips all the model checks and falls through to OPTION7.
                String deviceModel = DeviceAddManager.getAddInfo().getDeviceType();
                // These are substring checks tried in order, so a model string that matches
                // several markers gets the first one. For example, a model containing both the
                // ARC3000H marker and the DB11 marker shows OPTION8.
                if (deviceModel != null && deviceModel.contains(DeviceAddManager.MODEL_ARC3000H)) {
                    new PopWindowFactory().show(getActivity(), PopWindowFactory.PopWindowType.OPTION8);
                } else if (deviceModel != null && (deviceModel.contains(DeviceAddManager.MODEL_L26)
                        || deviceModel.contains(DeviceAddManager.MODEL_C26)
                        || deviceModel.contains(DeviceAddManager.DOORBELL)
                        || deviceModel.contains(DeviceAddManager.BELL_RING)
                        || deviceModel.contains(DeviceAddManager.MODEL_DB11)
                        || deviceModel.contains(DeviceAddManager.MODEL_DS11)
                        || deviceModel.contains(DeviceAddManager.MODEL_IPC_C26E)
                        || deviceModel.contains(DeviceAddManager.MODEL_IPC_L26)
                        || deviceModel.contains(DeviceAddManager.MODEL_ADC2W))) {
                    new PopWindowFactory().show(getActivity(), PopWindowFactory.PopWindowType.OPTION9);
                } else if (deviceModel != null && deviceModel.contains(DeviceAddManager.MODEL_ARC5402)) {
                    new PopWindowFactory().show(getActivity(), PopWindowFactory.PopWindowType.OPTION10);
                } else {
                    // The default pop-up covers every model not matched above, including a null
                    // model.
                    new PopWindowFactory().show(getActivity(), PopWindowFactory.PopWindowType.OPTION7);
                }
            }
        } else if (id == R.id.offline_tye_again_btn) {
            // The next screen is not chosen here; the presenter answers through one of the
            // onStep…Shown callbacks.
            mPresenter.nextStep();
        }
    }

    @Override
    public void onStepOneShown() {
        // Unlike the other steps, this navigation takes the fragment itself rather than the
        // fragment manager.
        DeviceAddNavigator.showDeviceDetail(OfflineTipFragment.this);
    }

    @Override
    public void onStepTwoShown() {
        DeviceAddNavigator.showSmartConfigStep0(getFragmentManager());
    }

    @Override
    public void onStepThreeShown() {
        DeviceAddNavigator.showWiredStep1PowerTip(getFragmentManager());
    }

    @Override
    public void onStepFourShown() {
        DeviceAddNavigator.showSoftApStep1Guide(getFragmentManager());
    }
}
