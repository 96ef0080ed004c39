/*
 * Tip step with the no-Wi-Fi text of the LAN search; its next action finishes the host activity,
 * so the whole add flow ends here instead of returning to a previous step.
 */
package com.mm.android.deviceaddphone.p_onlinesearch;

import androidx.fragment.app.Fragment;

import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.StepTipFragment;

public class OnlineSearchNoWifiFragment extends StepTipFragment {

    public static Fragment newInstance() {
        return new OnlineSearchNoWifiFragment();
    }

    @Override
    protected int getTipRes() {
        return R.string.add_device_online_search_no_wifi;
    }

    @Override
    protected void onNext() {
        getActivity().finish();
    }
}
