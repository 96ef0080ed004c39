/*
 * Carries a named action, with an optional Bundle of extras, from one step of the device-add flow
 * to any EventBus subscribers; the static strings are the action names that senders and receivers
 * compare against.
 */
package com.mm.android.deviceaddbase.event;

import android.os.Bundle;

import com.mm.android.mobilecommon.eventbus.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

public class DeviceAddEvent extends BaseEvent {

    //修改为wired模式
    public static String changeToWiredAction = "change_to_wired_action";
    //修改为wireless模式
    public static String changeToWirelessAction = "change_to_wireless_action";
    //修改为ap模式
    public static String changeToApAction = "change_to_ap_action";
    //修改为restart
    public static String changeToRestartAction = "change_to_restart_action";

    //softap第二步出错后重试
    public static String softapStep2ErrorTryAgain = "softap_step2_error_try_again";

    //设备添加方式
    public static String deviceAddModeAction = "device_add_mode_action";


    //smartconfig第二步返回
    public static String smartconfigStep2Back = "smartconfig_step2_back";

    //退出设备详情页
    public static String deviceDetailBack = "device_detail_back";

    //退出关于设备页
    public static String aboutDsBack = "about_ds_back";

    //区域房间的添加、删除及确认选择
    public static String addAreaRoomAction = "add_area_room_action";
    public static String deleteAreaRoomAction = "delete_area_room_action";
    public static String selectConfirmAreaRoomAction = "select_confirm_area_room_action";


    public static String detectorStep3UnpairBack = "detector_step3_unpair_back";
    public static String detectorStep4PairingBack = "detector_step4_pairing_back";

    public static String detectorStep5SuccessBack = "detector_step5_success_back";
    public static String detectorStep5FailedBack = "detector_step5_failed_back";

    /**
     * The go_to_* actions are distinct strings from the change_to_* ones above, so a subscriber
     * that matches one set does not react to the other.
     */
    public static String goToWiredAction = "go_to_wired_action";
    public static String goToWirelessAction = "go_to_wireless_action";
    public static String goToApAction = "go_to_ap_action";

    /**
     * Stays null when the one-argument constructor is used, so receivers must check getExtras()
     * before reading from it.
     */
    private Bundle extras;

    public DeviceAddEvent(String action) {
        super(action);
    }

    public DeviceAddEvent(String action, Bundle extras) {
        super(action);
        this.extras = extras;
    }

    public Bundle getExtras() {
        return extras;
    }

    /**
     * Posts this event on the default EventBus, which passes the same object to every matching
     * subscriber.
     */
    public void post2() {
        EventBus.getDefault().post(this);
    }
}
