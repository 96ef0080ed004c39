/*
 * Runs the screen flow of the device-adding feature by swapping fragments inside one container,
 * R.id.adddevice_framelayout, through static helpers that keep no state apart from the shared name
 * strings. Each show method builds a new fragment, replaces whatever is in the container, pushes
 * that change onto the back stack and commits it even if the host has already saved its state. A
 * few entries are pushed under a fixed name, so the matching exit or toggle method can later pop
 * every screen above them at once and land back on that step. Two exit methods also call
 * DeviceAddManager before popping.
 */
package com.mm.android.deviceaddphone.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.company.NetSDK.DEVICE_NET_INFO_EX;
import com.mm.android.adddevice.R;
import com.mm.android.deviceaddbase.manager.DeviceAddManager;
import com.mm.android.deviceaddphone.p_cloudImport.CloudDeviceImportFragment;
import com.mm.android.deviceaddphone.p_deivceType.AddDeviceTypeSelectFragment;
import com.mm.android.deviceaddphone.p_detector.AddDetectorStep1GuideFragment;
import com.mm.android.deviceaddphone.p_detector.AddDetectorStep2GateSelectFragment;
import com.mm.android.deviceaddphone.p_detector.AddDetectorStep3TipLightFragment;
import com.mm.android.deviceaddphone.p_detector.AddDetectorStep3UnPairFragment;
import com.mm.android.deviceaddphone.p_detector.AddDetectorStep4PairingFragment;
import com.mm.android.deviceaddphone.p_detector.AddDetectorStep5PairFailedFragment;
import com.mm.android.deviceaddphone.p_detector.AddDetectorStep5PairSuccessFragment;
import com.mm.android.deviceaddphone.p_detector.AddDetectorStep6DistributionAreaFragment;
import com.mm.android.deviceaddphone.p_detector.AddDetectorStep7CreateAreaFragment;
import com.mm.android.deviceaddphone.p_deviceDetail.DeviceAddModeDialogFragment;
import com.mm.android.deviceaddphone.p_deviceDetail.DeviceDetailFragment;
import com.mm.android.deviceaddphone.p_deviceDetail.VTOAbnormalFragment;
import com.mm.android.deviceaddphone.p_init.InitCloudAccessFragment;
import com.mm.android.deviceaddphone.p_init.InitPwdFragment;
import com.mm.android.deviceaddphone.p_onlinesearch.OnlineSearchFragment;
import com.mm.android.deviceaddphone.p_onlinesearch.OnlineSearchNoWifiFragment;
import com.mm.android.deviceaddphone.p_qrcard.ImportQRCodeDePwdFragment;
import com.mm.android.deviceaddphone.p_scan.AddEditFragment;
import com.mm.android.deviceaddphone.p_scan.AddScanFragment;
import com.mm.android.deviceaddphone.p_scan.AppealCancelFragment;
import com.mm.android.deviceaddphone.p_scan.BindByOtherFragment;
import com.mm.android.deviceaddphone.p_scan.CloudLocalDifferentFragment;
import com.mm.android.deviceaddphone.p_scan.OfflineTipFragment;
import com.mm.android.deviceaddphone.p_smartconfig.SmartConfigStep0ErrorFragment;
import com.mm.android.deviceaddphone.p_smartconfig.SmartConfigStep0Fragment;
import com.mm.android.deviceaddphone.p_smartconfig.SmartConfigStep1Fragment;
import com.mm.android.deviceaddphone.p_smartconfig.SmartConfigStep1TipFragment;
import com.mm.android.deviceaddphone.p_smartconfig.SmartConfigStep2Fragment;
import com.mm.android.deviceaddphone.p_smartconfig.SmartConfigStep3Fragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep1ExceptionFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep1GuideFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep2AutoWifiErrorFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep2AutoWifiFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep2ManualWifiErrorFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep2ManualWifiFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep3EditInfoFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep4WifiConfigFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep5ShowWifiListFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep6EditSSIDFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep6GateTipFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep7ConfirmNetErrorFragment;
import com.mm.android.deviceaddphone.p_softap.SoftAPStep7ConfirmNetFragment;
import com.mm.android.deviceaddphone.p_softap.SoftApStep6EditSSIDTipFragment;
import com.mm.android.deviceaddphone.p_wired.WiredStep1PowerTipFragment;
import com.mm.android.deviceaddphone.p_wired.WiredStep2ErrorFragment;
import com.mm.android.deviceaddphone.p_wired.WiredStep2SameNetTipFragment;
import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;
import com.mm.android.mobilecommon.entity.cloud.AlarmPartEntity;

import java.util.ArrayList;

/**
 * Callers pass either a FragmentManager or the fragment now on screen. In the second case the new
 * screen goes into the manager that holds that fragment, so that manager's host must contain the
 * adddevice_framelayout view for the replace to have a target.
 */
public class DeviceAddNavigator {

    /**
     * Back-stack entry name pushed by showAddScan and searched for by exitAddScan. Both read this
     * public, non-final field at call time, so it must hold the same value at push and at pop.
     */
    public static String scanFragmentFlag = "scan_fragment_flag";
    /**
     * Back-stack name of the AddEditFragment entry; exitAddEdit pops back to it.
     */
    public static String editFragmentFlag = "edit_fragment_flag";
    /**
     * Used both as the fragment tag that toggleSmartConfigStep0 looks up and as the back-stack
     * name that its pops target, so one string serves both lookups.
     */
    public static String smartConfigStep0Flag = "smartconfig_step0_flag";
    /**
     * Tag and back-stack name for SoftAP step 1, read by its show, toggle and exit methods in the
     * same two roles as smartConfigStep0Flag.
     */
    public static String softApStep1Flag = "softap_step1_flag";
    /**
     * Used only as a back-stack name, never as a fragment tag, so findFragmentByTag cannot locate
     * SoftAP step 3 by it; only exitSoftApStep3EditInfo pops to it.
     */
    public static String softApStep3Flag = "softap_step3_flag";
    /**
     * Tag and back-stack name for wired step 1, read by its show, toggle and exit methods.
     */
    public static String wiredStep1Flag = "wired_step1_flag";
    /**
     * Back-stack name set by showAddDetectorStep2GateSelect. Because the field is public, any
     * caller can return to the gate-select screen with popBackStack(detectorGateSelectFlag, 0).
     */
    public static String detectorGateSelectFlag = "detector_gate_select_flag";
    //------------------------------------------扫一扫模块------------------------------------------
    public static void showOnlineSearch(FragmentManager fragmentManager) {
        Fragment fragment = OnlineSearchFragment.newInstance();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes every fragment currently added to this container and adds the new one,
        // so only one step is shown at a time.
        fragmentTransaction.replace(R.id.adddevice_framelayout,fragment);
        // A null name makes this an anonymous entry: the Back key reverses just this one replace,
        // and no exit method can jump back to it by name.
        fragmentTransaction.addToBackStack(null);
        // Commits even after onSaveInstanceState, where a plain commit would throw
        // IllegalStateException, but the change can then be lost if the activity is restored from
        // saved state. The commit is also asynchronous, so the fragment is not yet attached when
        // this method returns.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showOnlineSearchNoWifi(FragmentManager fragmentManager) {
        // Same steps as showOnlineSearch, pointed at the no-Wi-Fi variant of the search screen.
        Fragment fragment = OnlineSearchNoWifiFragment.newInstance();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout,fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Takes the manager directly rather than a parent fragment, so the caller decides which
     * manager hosts the import screen.
     */
    public static void showCloudDeviceImport(FragmentManager fragmentManager) {
        Fragment fragment = CloudDeviceImportFragment.newInstance();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showAddScan(FragmentManager fragmentManager) {
        Fragment fragment = AddScanFragment.newInstance();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        // Naming this entry makes the scan screen the anchor that exitAddScan returns to. If it is
        // pushed twice, both entries share the name, and a pop without the inclusive flag stops at
        // the most recent one.
        fragmentTransaction.addToBackStack(scanFragmentFlag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void exitAddScan(FragmentManager fragmentManager) {
        // Runs before the pop is queued. Since popBackStack is asynchronous, DeviceAddManager is
        // reset while the screens above the scan entry are still attached.
        DeviceAddManager.clearAddInfo();
        // Flag 0 leaves out POP_BACK_STACK_INCLUSIVE, so the named entry itself stays. For
        // example, with the stack [OnlineSearch, scan_fragment_flag:AddScan, DeviceDetail,
        // SmartConfigStep1], this pops SmartConfigStep1 and DeviceDetail and leaves AddScan on
        // screen.
        fragmentManager.popBackStack(scanFragmentFlag, 0);
    }

    public static void showAddEdit(Fragment parent) {
        Fragment fragment = AddEditFragment.newInstance();
        // parent.getFragmentManager() is the manager parent was added to, so parent must be
        // attached when this is called. The new screen then replaces parent in the shared
        // container.
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        // Named entry so that exitAddEdit can unwind to this edit screen from any depth above it.
        fragmentTransaction.addToBackStack(editFragmentFlag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void exitAddEdit(FragmentManager fragmentManager) {
        // Where exitAddScan calls clearAddInfo, this path calls refreshAddInfo. It also runs
        // before the queued pop.
        DeviceAddManager.refreshAddInfo();
        // Pops every entry above the edit entry and keeps the edit screen itself, because the flag
        // is 0.
        fragmentManager.popBackStack(editFragmentFlag, 0);
    }

    public static void showCloudLocalDifferent(Fragment parent) {
        Fragment fragment = CloudLocalDifferentFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        // Anonymous entry: Back from this screen returns to whichever screen was replaced.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showBindByOther(Fragment parent, String nickName) {
        // nickName is only forwarded to the fragment factory; nothing here reads or checks it.
        Fragment fragment = BindByOtherFragment.newInstance(nickName);
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showAppealCancel(Fragment parent) {
        Fragment fragment = AppealCancelFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showImportQRCodeDePwd(Fragment parent, String devSn) {
        // devSn is forwarded unchanged to the factory of the QR-code password screen.
        Fragment fragment = ImportQRCodeDePwdFragment.newInstance(devSn);
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    //------------------------------------------添加方式选择模块------------------------------------------
    public static void showDeviceTypeSelect(FragmentManager fragmentManager) {
        // Overload for callers that hold a FragmentManager; its transaction matches the Fragment
        // overload below.
        Fragment fragment = AddDeviceTypeSelectFragment.newInstance();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showDeviceTypeSelect(Fragment parent) {
        // Same as the FragmentManager overload, except that the manager comes from parent. Any
        // change in behaviour has to be made in both overloads to keep them equal.
        Fragment fragment = AddDeviceTypeSelectFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    //------------------------------------------设备详情模块------------------------------------------
    public static void showDeviceDetail(Fragment parent) {
        // Anonymous entry, like most step screens, so Back steps through the flow one screen at a
        // time.
        Fragment fragment = DeviceDetailFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showOfflineTip(Fragment parent) {
        // Replaces the caller's screen with the offline tip, and Back returns to that caller.
        Fragment fragment = OfflineTipFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showDeviceAddModeDialog(Fragment parent) {
        // Shown as a dialog, not through the container: the screen behind stays in place.
        // DialogFragment.show adds the fragment under the given tag and uses a normal commit
        // without a back-stack entry, so unlike the other methods it throws IllegalStateException
        // if the host has already saved its state.
        DeviceAddModeDialogFragment deviceAddModeDialogFragment = DeviceAddModeDialogFragment.newInstance();
        deviceAddModeDialogFragment.show(parent.getFragmentManager(),
            "DeviceAddModeDialogFragment");
    }

    //------------------------------------------SmartConfig模块------------------------------------------
    public static void showSmartConfigStep0(FragmentManager fragmentManager) {
        Fragment fragment = SmartConfigStep0Fragment.newInstance();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The third argument tags the fragment, so toggleSmartConfigStep0 can later find it with
        // findFragmentByTag.
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment,
            smartConfigStep0Flag);
        // The same string also names the back-stack entry, which is the target of the pops in
        // toggle and exit.
        fragmentTransaction.addToBackStack(smartConfigStep0Flag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void toggleSmartConfigStep0(FragmentManager fragmentManager) {
        // findFragmentByTag also finds fragments that are kept on the back stack but no longer
        // shown, so a Step0 hidden under later screens still counts as present.
        Fragment fragment = fragmentManager.findFragmentByTag(smartConfigStep0Flag);
        if (fragment != null) {
            // With the stack [Step0, Step1, Step2], this pops Step2 and Step1 and shows Step0
            // again. If Step0 is already on top, nothing is popped.
            fragmentManager.popBackStack(smartConfigStep0Flag, 0);
        } else {
            // No Step0 exists in this manager, so a fresh one is pushed under the tag and the
            // back-stack name.
            showSmartConfigStep0(fragmentManager);
        }
    }

    public static void exitSmartConfigStep0(FragmentManager fragmentManager) {
        // Pops down to the Step0 entry and keeps it, with no check of whether it exists, unlike
        // the toggle.
        fragmentManager.popBackStack(smartConfigStep0Flag, 0);
    }

    public static void showSmartConfigStep0Error(Fragment parent) {
        // Error screen reached from Step0 through the parent's manager; its entry is anonymous.
        Fragment fragment = SmartConfigStep0ErrorFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showSmartConfigStep1(Fragment parent) {
        // Anonymous entry, so exitSmartConfigStep0 pops this screen together with anything else
        // above Step0.
        Fragment fragment = SmartConfigStep1Fragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showSmartConfigStep1Tip(Fragment parent) {
        // Tip screen pushed above step 1; Back returns to the screen that called it.
        Fragment fragment = SmartConfigStep1TipFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showSmartConfigStep2(Fragment parent, String ssid, String pwd) {
        // ssid and pwd are handed straight to the factory of the step 2 fragment; nothing here
        // stores or checks them.
        Fragment fragment = SmartConfigStep2Fragment.newInstance(ssid, pwd);
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showSmartConfigStep3(Fragment parent) {
        // Last SmartConfig screen; to leave the flow, callers pop by name, for example with
        // exitSmartConfigStep0.
        Fragment fragment = SmartConfigStep3Fragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    //------------------------------------------设备初始化模块------------------------------------------

    public static void showInitPwd(Fragment parent, DEVICE_NET_INFO_EX deviceNetInfoEx) {
        // The SDK's network-info object is forwarded as is to the password initialisation screen.
        Fragment fragment = InitPwdFragment.newInstance(deviceNetInfoEx);
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showInitCloudAccess(Fragment parent, String deviceId) {
        // deviceId is forwarded unchanged to the cloud-access initialisation screen.
        Fragment fragment = InitCloudAccessFragment.newInstance(deviceId);
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    //------------------------------------------SoftAp模块------------------------------------------
    public static void showSoftApStep1Guide(FragmentManager fragmentManager) {
        Fragment fragment = SoftAPStep1GuideFragment.newInstance();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Tagged like SmartConfig step 0, so that toggleSoftApStep1Guide can detect it.
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment,
            softApStep1Flag);
        // The back-stack name equals the tag, which gives the toggle and exit methods one anchor
        // to pop to.
        fragmentTransaction.addToBackStack(softApStep1Flag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void toggleSoftApStep1Guide(FragmentManager fragmentManager) {
        // Looks the fragment up by tag, whether it is shown or only kept on the back stack.
        Fragment fragment = fragmentManager.findFragmentByTag(softApStep1Flag);
        if (fragment != null) {
            // Guide already present: pops the later SoftAP screens and shows the guide again.
            fragmentManager.popBackStack(softApStep1Flag, 0);
        } else {
            // Guide absent: pushes a new one under the tag.
            showSoftApStep1Guide(fragmentManager);
        }
    }

    public static void exitSoftApStep1Guide(FragmentManager fragmentManager) {
        // Unwinds the whole SoftAP flow back to the guide and keeps the guide on screen.
        fragmentManager.popBackStack(softApStep1Flag, 0);
    }

    public static void showSoftApStep1Exception(Fragment parent) {
        // Exception screen for step 1, pushed as an anonymous entry.
        Fragment fragment = SoftAPStep1ExceptionFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showSoftApStep2AutoWifiError(Fragment parent) {
        // Error screen of the automatic Wi-Fi step; Back returns to the caller.
        Fragment fragment = SoftAPStep2AutoWifiErrorFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showSoftApStep2AutoWifi(Fragment parent) {
        // Automatic Wi-Fi step. Its entry is anonymous, so it is popped whenever the flow unwinds
        // to a named anchor below it.
        Fragment fragment = SoftAPStep2AutoWifiFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showSoftApStep2ManualWifi(Fragment parent) {
        // Manual Wi-Fi step, built the same way as the automatic one.
        Fragment fragment = SoftAPStep2ManualWifiFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showSoftApStep2ManualWifiError(Fragment parent) {
        // Error screen of the manual Wi-Fi step.
        Fragment fragment = SoftAPStep2ManualWifiErrorFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showSoftApStep3EditInfo(Fragment parent) {
        Fragment fragment = SoftAPStep3EditInfoFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        // The only SoftAP entry that is named without being tagged. exitSoftApStep3EditInfo can
        // return here, but no toggle can test whether it exists.
        fragmentTransaction.addToBackStack(softApStep3Flag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void exitSoftApStep3EditInfo(FragmentManager fragmentManager) {
        // Pops everything above the step 3 entry and leaves the edit screen shown. The guide entry
        // below it is not touched.
        fragmentManager.popBackStack(softApStep3Flag, 0);
    }

    public static void showSoftApStep4WifiConfig(Fragment parent) {
        // Wi-Fi configuration step. An exit to step 3 pops it, along with any screen pushed after
        // it.
        Fragment fragment = SoftAPStep4WifiConfigFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showSoftApStep5WifiList(Fragment parent) {
        // Screen with the Wi-Fi list, pushed as an anonymous entry.
        Fragment fragment = SoftAPStep5ShowWifiListFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showSoftApStep6EditSsid(Fragment parent) {
        // SSID edit screen; Back returns to the screen that replaced the container last.
        Fragment fragment = SoftAPStep6EditSSIDFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showSoftApStep6EditSsidTip(Fragment parent) {
        // Tip for the SSID edit step.
        Fragment fragment = SoftApStep6EditSSIDTipFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showSoftApStep6GateTip(Fragment parent) {
        // Gate tip for step 6, pushed the same way.
        Fragment fragment = SoftAPStep6GateTipFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showSoftApStep7ConfirmNet(Fragment parent) {
        // Confirmation step of the SoftAP flow. exitSoftApStep3EditInfo or exitSoftApStep1Guide
        // returns from here to their anchors.
        Fragment fragment = SoftAPStep7ConfirmNetFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showSoftApStep7ConfirmNetError(Fragment parent) {
        // Error screen for the confirmation step.
        Fragment fragment = SoftAPStep7ConfirmNetErrorFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    //------------------------------------------有线添加模块------------------------------------------
    public static void showWiredStep1PowerTip(FragmentManager fragmentManager) {
        Fragment fragment = WiredStep1PowerTipFragment.newInstance();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Tagged so that toggleWiredStep1PowerTip can find it, including while it is kept on the
        // back stack.
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment,
            wiredStep1Flag);
        // Back-stack anchor of the wired flow.
        fragmentTransaction.addToBackStack(wiredStep1Flag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void toggleWiredStep1PowerTip(FragmentManager fragmentManager) {
        // Same decision as the other toggles: pop back to an existing power-tip screen, or push a
        // new one.
        Fragment fragment = fragmentManager.findFragmentByTag(wiredStep1Flag);
        if (fragment != null) {
            fragmentManager.popBackStack(wiredStep1Flag, 0);
        } else {
            showWiredStep1PowerTip(fragmentManager);
        }
    }

    public static void exitWiredStep1PowerTip(FragmentManager fragmentManager) {
        // Returns to the power-tip screen and keeps it.
        fragmentManager.popBackStack(wiredStep1Flag, 0);
    }

    public static void showWiredStep2SameNetTip(Fragment parent) {
        // Same-network tip of the wired flow, as an anonymous entry.
        Fragment fragment = WiredStep2SameNetTipFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showWiredStep2Error(Fragment parent) {
        // Error screen of wired step 2.
        Fragment fragment = WiredStep2ErrorFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showVtoAbnormal(Fragment parent) {
        // Shown through the parent's manager as a normal anonymous step, under the wired section.
        Fragment fragment = VTOAbnormalFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    //------------------------------------------无线防区模块------------------------------------------
    public static void showAddDetectorStep1Guide(Fragment parent) {
        // First detector step. It is anonymous, so no method here can jump back to it by name.
        Fragment fragment = AddDetectorStep1GuideFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showAddDetectorStep2GateSelect(Fragment parent) {
        Fragment fragment = AddDetectorStep2GateSelectFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        // The only detector entry with a name, which lets callers pop to gate selection after
        // pairing attempts.
        fragmentTransaction.addToBackStack(detectorGateSelectFlag);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showAddDetectorStep3UnPair(Fragment parent) {
        // Un-pair step, pushed as an anonymous entry.
        Fragment fragment = AddDetectorStep3UnPairFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showAddDetectorStep3TipLight(Fragment parent) {
        // Light tip for step 3.
        Fragment fragment = AddDetectorStep3TipLightFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showAddDetectorStep4Pairing(Fragment parent) {
        // Pairing step. The failure and success screens that follow are pushed above it.
        Fragment fragment = AddDetectorStep4PairingFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showAddDetectorStep5PairFailed(Fragment parent) {
        // Failure screen; Back returns to the pairing step if that was the caller.
        Fragment fragment = AddDetectorStep5PairFailedFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showAddDetectorStep5PairSuccess(Fragment parent, AlarmPartEntity alarmPartEntity) {
        // alarmPartEntity is forwarded unchanged to the success screen.
        Fragment fragment = AddDetectorStep5PairSuccessFragment.newInstance(alarmPartEntity);
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showAddDetectorStep6DistributionArea(Fragment parent, ArrayList<AreaRoomBean> areaRoomBeans) {
        // The caller's list is passed to the factory as is; this method neither copies it nor
        // reads it.
        Fragment fragment = AddDetectorStep6DistributionAreaFragment.newInstance(areaRoomBeans);
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public static void showAddDetectorStep7CreateArea(Fragment parent) {
        // Create-area step, the last detector screen that this navigator opens.
        Fragment fragment = AddDetectorStep7CreateAreaFragment.newInstance();
        FragmentTransaction fragmentTransaction = parent.getFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.adddevice_framelayout, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

}
