/*
 * Step 1 of smart config: the shared Wi-Fi form first checks that a name was typed. This class
 * then hands the trimmed name and the untrimmed password on to step 2.
 */
package com.mm.android.deviceaddphone.p_smartconfig;

import androidx.fragment.app.Fragment;

import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.WifiFormFragment;

public class SmartConfigStep1Fragment extends WifiFormFragment {

    public static Fragment newInstance() {
        return new SmartConfigStep1Fragment();
    }

    @Override
    protected void onWifiEntered(String ssid, String pwd) {
        DeviceAddNavigator.showSmartConfigStep2(this, ssid, pwd);
    }
}
