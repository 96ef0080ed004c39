/*
 * Picks the first add step from the "addWay" extra, then reacts to step-switch events and the back
 * key. Except for a re-setup (104), it resets the shared add info held by DeviceAddManager and
 * seeds it with the add way and the host device, so later steps read from that state.
 * DeviceAddNavigator places the fragments, and the EventBus registration spans onCreate to
 * onDestroy so switches posted from any step arrive while the activity lives.
 */
package com.mm.android.deviceaddphone.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mm.android.deviceaddbase.event.DeviceAddEvent;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddphone.R;
import com.mm.android.deviceaddphone.navigation.DeviceAddNavigator;
import com.mm.android.deviceaddphone.p_detector.AddDetectorStep3UnPairFragment;
import com.mm.android.deviceaddphone.p_detector.AddDetectorStep4PairingFragment;
import com.mm.android.deviceaddphone.p_detector.AddDetectorStep5PairFailedFragment;
import com.mm.android.deviceaddphone.p_detector.AddDetectorStep5PairSuccessFragment;
import com.mm.android.mobilecommon.entity.cloud.DeviceEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the steps of adding a device. "addWay" picks the first step: 100 scan, 101 choose the
 * device type, 102 search the LAN, 103 import from a DDNS account, 104 set a known device up on
 * the Wi-Fi again (from the Wi-Fi check). "aboutGateDevice" names the
 * alarm host that a detector is added to. The mode switches of the option sheets arrive here as
 * DeviceAddEvent.
 */
public class AddDeviceActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_device_activity);
        // Registering before the saved-state return keeps a recreated activity subscribed too.
        EventBus.getDefault().register(this);
        // After recreation the fragment manager restores the steps itself, so adding a first step
        // again would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        int addWay = getIntent().getIntExtra("addWay", 100);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // For 104 the add info is kept, not cleared; an alarm box goes to the soft-AP guide, an
        // NVR to the wired power tip, and every other kind to step 0 of the smart-config path.
        if (addWay == 104) {
            // The Wi-Fi check has already filled the add info with the device to set up again.
            int kind = DeviceAddManager.getAddInfo().getCurrentAddType();
            if (kind == DeviceAddManager.KIND_ALARM_BOX) {
                DeviceAddNavigator.showSoftApStep1Guide(fragmentManager);
            } else if (kind == DeviceAddManager.KIND_NVR) {
                DeviceAddNavigator.showWiredStep1PowerTip(fragmentManager);
            } else {
                DeviceAddNavigator.showSmartConfigStep0(fragmentManager);
            }
            return;
        }
        // Clearing first drops whatever an earlier add left in the shared add info.
        DeviceAddManager.clearAddInfo();
        DeviceAddManager.getAddInfo().setAddWay(addWay);
        // The host is null when the caller passed no "aboutGateDevice" extra.
        DeviceAddManager.getAddInfo().setHostDevice((DeviceEntity) getIntent().getSerializableExtra("aboutGateDevice"));
        if (addWay == 101) {
            DeviceAddNavigator.showDeviceTypeSelect(fragmentManager);
        } else if (addWay == 102) {
            DeviceAddNavigator.showOnlineSearch(fragmentManager);
        } else if (addWay == 103) {
            DeviceAddNavigator.showCloudDeviceImport(fragmentManager);
        } else {
            DeviceAddNavigator.showAddScan(fragmentManager);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceAddEvent(DeviceAddEvent event) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (DeviceAddEvent.changeToWiredAction.equalsIgnoreCase(event.getCode())) {
            DeviceAddNavigator.toggleWiredStep1PowerTip(fragmentManager);
        } else if (DeviceAddEvent.changeToWirelessAction.equalsIgnoreCase(event.getCode())) {
            DeviceAddNavigator.toggleSmartConfigStep0(fragmentManager);
        } else if (DeviceAddEvent.changeToApAction.equalsIgnoreCase(event.getCode())) {
            DeviceAddNavigator.toggleSoftApStep1Guide(fragmentManager);
        } else if (DeviceAddEvent.changeToRestartAction.equalsIgnoreCase(event.getCode())) {
            // A restart leaves through the scan step when it is on the back stack, and otherwise
            // closes the whole activity.
            if (hasBackStackEntry(fragmentManager, DeviceAddNavigator.scanFragmentFlag)) {
                DeviceAddNavigator.exitAddScan(fragmentManager);
            } else {
                finish();
            }
        }
    }

    /**
     * Linear search of the back-stack entry names; the name argument must be non-null, as equals
     * is called on it.
     */
    private static boolean hasBackStackEntry(FragmentManager fragmentManager, String name) {
        for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
            if (name.equals(fragmentManager.getBackStackEntryAt(i).getName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The pairing steps of a detector answer the back key themselves (they cancel the pairing or
     * ask first): they hear it as their DeviceAddEvent.
     */
    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.adddevice_framelayout);
        String backAction = current instanceof AddDetectorStep3UnPairFragment ? DeviceAddEvent.detectorStep3UnpairBack
                : current instanceof AddDetectorStep4PairingFragment ? DeviceAddEvent.detectorStep4PairingBack
                : current instanceof AddDetectorStep5PairSuccessFragment ? DeviceAddEvent.detectorStep5SuccessBack
                : current instanceof AddDetectorStep5PairFailedFragment ? DeviceAddEvent.detectorStep5FailedBack : null;
        if (backAction != null) {
            new DeviceAddEvent(backAction).post2();
        } else if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs the register in onCreate so the destroyed activity stops getting events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
