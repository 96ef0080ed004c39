package com.mm.android.deviceaddphone.p_softap;

import androidx.fragment.app.Fragment;

import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.WifiFormFragment;

/**
 * The home Wi-Fi that the device joins; an alarm station first shows how to switch it over.
 */
public class SoftAPStep6EditSSIDFragment extends WifiFormFragment {

    public static Fragment newInstance() {
        return new SoftAPStep6EditSSIDFragment();
    }

    @Override
    protected void onWifiEntered(String ssid, String pwd) {
        String type = DeviceAddManager.getAddInfo().getDeviceType();
        if (type != null && type.contains(DeviceAddManager.MODEL_ARC3000H)) {
            DeviceAddNavigator.showSoftApStep6GateTip(this);
        } else {
            DeviceAddNavigator.showSoftApStep7ConfirmNet(this);
        }
    }
}
