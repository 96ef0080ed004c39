/*
 * Shows the step-1 smart-config tip on the shared tip layout. Both next and back pop the back
 * stack, so either one returns to the step that opened it.
 */
package com.mm.android.deviceaddphone.p_smartconfig;

import androidx.fragment.app.Fragment;

import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.StepTipFragment;

public class SmartConfigStep1TipFragment extends StepTipFragment {

    public static Fragment newInstance() {
        return new SmartConfigStep1TipFragment();
    }

    @Override
    protected int getTipRes() {
        return R.string.add_device_smartconfig_step1_tip;
    }

    @Override
    protected void onNext() {
        getFragmentManager().popBackStack();
    }
}
