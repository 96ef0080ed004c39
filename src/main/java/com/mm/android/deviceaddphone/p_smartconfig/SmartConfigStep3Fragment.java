/*
 * Last smart-config tip: after the step-3 tip on the shared layout, next opens the device detail
 * screen through DeviceAddNavigator. Back pops the back stack.
 */
package com.mm.android.deviceaddphone.p_smartconfig;

import androidx.fragment.app.Fragment;

import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.StepTipFragment;

public class SmartConfigStep3Fragment extends StepTipFragment {

    public static Fragment newInstance() {
        return new SmartConfigStep3Fragment();
    }

    @Override
    protected int getTipRes() {
        return R.string.add_device_smartconfig_step3_tip;
    }

    @Override
    protected void onNext() {
        DeviceAddNavigator.showDeviceDetail(this);
    }
}
