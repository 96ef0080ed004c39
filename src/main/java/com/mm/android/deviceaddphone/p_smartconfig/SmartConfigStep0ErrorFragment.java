/*
 * Shows the smart-config step-0 error tip on the shared tip layout. Next leaves the smart-config
 * steps through DeviceAddNavigator.exitSmartConfigStep0 using the fragment manager, while back
 * only pops this tip.
 */
package com.mm.android.deviceaddphone.p_smartconfig;

import androidx.fragment.app.Fragment;

import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.StepTipFragment;

public class SmartConfigStep0ErrorFragment extends StepTipFragment {

    public static Fragment newInstance() {
        return new SmartConfigStep0ErrorFragment();
    }

    @Override
    protected int getTipRes() {
        return R.string.add_device_smartconfig_step0_error;
    }

    @Override
    protected void onNext() {
        DeviceAddNavigator.exitSmartConfigStep0(getFragmentManager());
    }
}
