/*
 * A tip step showing the VTO-abnormal text; its next action pops the back stack, returning to
 * whichever step opened it.
 */
package com.mm.android.deviceaddphone.p_deviceDetail;

import androidx.fragment.app.Fragment;

import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.StepTipFragment;

public class VTOAbnormalFragment extends StepTipFragment {

    public static Fragment newInstance() {
        return new VTOAbnormalFragment();
    }

    @Override
    protected int getTipRes() {
        return R.string.add_device_vto_abnormal;
    }

    @Override
    protected void onNext() {
        getFragmentManager().popBackStack();
    }
}
