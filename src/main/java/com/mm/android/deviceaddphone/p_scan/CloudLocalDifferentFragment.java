/*
 * Shows a tip that the device's cloud and local settings differ, using the shared tip-step layout.
 * Next simply pops the back stack and returns to the step that opened it.
 */
package com.mm.android.deviceaddphone.p_scan;

import androidx.fragment.app.Fragment;

import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.StepTipFragment;

public class CloudLocalDifferentFragment extends StepTipFragment {

    public static Fragment newInstance() {
        return new CloudLocalDifferentFragment();
    }

    @Override
    protected int getTipRes() {
        return R.string.add_device_cloud_local_different;
    }

    @Override
    protected void onNext() {
        getFragmentManager().popBackStack();
    }
}
