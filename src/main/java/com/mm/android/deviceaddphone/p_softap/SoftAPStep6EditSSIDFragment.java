/*
 * Extends the shared Wi-Fi form. onViewCreated fills the name field with the network picked in
 * step 5, if there is one. A confirmed form is sent to the device through DeviceAddManager, and
 * the reply arrives on a Handler with what 0 for success. On success, a MODEL_ARC3000H type goes
 * to the gate tip first, and every other type goes straight to step 7.
 */
package com.mm.android.deviceaddphone.p_softap;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.company.NetSDK.NET_WLAN_ACCESSPOINT_INFO;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.views.WifiFormFragment;

/**
 * The home Wi-Fi that the device joins, handed to the device over its hot spot; an alarm station
 * first shows how to switch it over.
 */
public class SoftAPStep6EditSSIDFragment extends WifiFormFragment {

    public static Fragment newInstance() {
        return new SoftAPStep6EditSSIDFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This is null when "other" was used without an earlier pick; the name field then starts
        // empty. The password field is never pre-filled here.
        NET_WLAN_ACCESSPOINT_INFO chosen = DeviceAddManager.getAddInfo().getSoftapSsidinfo();
        if (chosen != null) {
            ssidEdit.setText(new String(chosen.szSSID).trim());
        }
    }

    @Override
    protected void onWifiEntered(String ssid, String pwd) {
        new DeviceAddManager().setSoftApWifi(ssid, pwd, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A reply that arrives after the fragment has left its activity is dropped.
                if (getActivity() == null) {
                    return;
                }
                // Any nonzero what shows a save-failed toast and keeps the user on this form to
                // try again.
                if (msg.what != 0) {
                    Toast.makeText(getActivity(), R.string.common_msg_save_cfg_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                String type = DeviceAddManager.getAddInfo().getDeviceType();
                // contains is used rather than equals, so any type string that holds the model
                // name matches. A null type takes the step-7 path.
                if (type != null && type.contains(DeviceAddManager.MODEL_ARC3000H)) {
                    DeviceAddNavigator.showSoftApStep6GateTip(SoftAPStep6EditSSIDFragment.this);
                } else {
                    DeviceAddNavigator.showSoftApStep7ConfirmNet(SoftAPStep6EditSSIDFragment.this);
                }
            }
        });
    }
}
