/*
 * SoftAP step 4 shows its Wi-Fi config tip on the shared tip layout. Next pushes the step-5 list
 * of networks the device sees, and back pops this tip.
 */
package com.mm.android.deviceaddphone.p_softap;

import androidx.fragment.app.Fragment;

import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.StepTipFragment;

public class SoftAPStep4WifiConfigFragment extends StepTipFragment {

    public static Fragment newInstance() {
        return new SoftAPStep4WifiConfigFragment();
    }

    @Override
    protected int getTipRes() {
        return R.string.add_device_softap_wifi_config_tip;
    }

    @Override
    protected void onNext() {
        DeviceAddNavigator.showSoftApStep5WifiList(this);
    }
}
