/*
 * Tip step for adding a device found on the LAN; next opens the scan step on the same fragment
 * manager, the step addWay 100 also starts from.
 */
package com.mm.android.deviceaddphone.p_onlinesearch;

import androidx.fragment.app.Fragment;

import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.StepTipFragment;

/**
 * Adding from the LAN: a wired device is found by its serial number on the phone's network.
 */
public class OnlineSearchFragment extends StepTipFragment {

    public static Fragment newInstance() {
        return new OnlineSearchFragment();
    }

    @Override
    protected int getTipRes() {
        return R.string.add_device_online_search_tip;
    }

    @Override
    protected void onNext() {
        DeviceAddNavigator.showAddScan(getFragmentManager());
    }
}
