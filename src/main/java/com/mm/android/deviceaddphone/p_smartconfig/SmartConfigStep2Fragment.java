/*
 * Step 2 of smart config shows its tip on the shared tip layout, and next moves on to step 3.
 */
package com.mm.android.deviceaddphone.p_smartconfig;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.StepTipFragment;

/**
 * The Wi-Fi chosen in step 1 ("ssid", "pwd") goes to the device while it listens.
 */
public class SmartConfigStep2Fragment extends StepTipFragment {

    /**
     * Step 1 builds this step through the navigator with the name and password it accepted. Both
     * values are stored in the arguments under "ssid" and "pwd", so the arguments always carry
     * both keys.
     */
    public static Fragment newInstance(String ssid, String pwd) {
        Bundle bundle = new Bundle();
        bundle.putString("ssid", ssid);
        bundle.putString("pwd", pwd);
        Fragment fragment = new SmartConfigStep2Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getTipRes() {
        return R.string.add_device_smartconfig_step2_tip;
    }

    @Override
    protected void onNext() {
        DeviceAddNavigator.showSmartConfigStep3(this);
    }
}
