/*
 * Defines a message-center event that carries a string type, handed to BaseEvent, plus an optional
 * Android Bundle payload, and publishes itself on the greenrobot EventBus. The class also gathers
 * the string constants used as those types and related keys, so senders and subscribers share one
 * spelling. A sender builds an instance, optionally attaches or replaces the bundle, then calls
 * notifyEvent, and the bus hands the same object to every subscriber method whose parameter type
 * accepts it.
 */
package com.mm.android.mobilecommon.dmss.message;

import android.os.Bundle;

import com.mm.android.mobilecommon.eventbus.event.BaseEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息中心的event集合
 *
 */
public class MessageCenterEvent extends BaseEvent {
    /**
     * Each constant's string value, not its name, is what travels with an event; all values in
     * this class are distinct, so changing one silently stops matches with code that still
     * compares against the old text.
     */
    public static final String MESSAGE_ITEM_CLICK_ACTION = "message_item_click_action";
    public static final String MESSAGE_ITEM_DELETE_FLAG = "message_item_delete_flag";
    public static final String MESSAGE_ITEM_CLICK_FLAG = "message_item_click_flag";
    public static final String MESSAGE_SUBSCRIBE_FLAG = "message_subscribe_flag";
    public static final String MESSAGE_DELETE_ACTION = "message_delete_action";

    public static final String MESSAGE_TAB_RED_POINT_ACTION = "messag_tab_point_action";
    public static final String MESSAGE_CANCEL_SUBSCRIBE_SUCCESS = "message_cancel_subscribe_success";
    public static final String MESSAGE_CANCEL_SUBSCRIBE_FAILED = "message_cancel_subscribe_failed";

    public static final String MODIFY_LOCAL_PUSH_CONFIG_ACTION = "modify_local_push_config_action";
    public static final String MODIFY_LOCAL_PUSH_SELECT_CONFIG_ACTION = "modify_local_push_select_config_action";
    public static final String MESSAGE_LOCAL_PUSH_CONFIG_FLAG = "message_local_push_config_flag";
    public static final String MESSAGE_PUSH_SELECT_FLAG = "message_push_select_flag";
    public static final String MESSAGE_CENTER_REFRESH_ACTION = "message_center_refresh_action";
    public static final String MESSAGE_INIT_OVER_ACTION = "message_init_over_action";
    public static final String MESSAGE_DELETE_DEVICE_ACTION = "message_delete_device_action";
    public static final String MESSAGE_CENTER_REFRESH_CLOUD_ACTOIN = "message_center_refresh_cloud_action";
    public static final String MESSAGE_CENTER_RECEIVE_ACTION = "message_center_receive_action";
    public static final String MESSAGE_LOCAL_PUSH_EMPTY_FRAGMENT_FLAG = "message_local_push_empty_fragment_flag";
    public static final String MESSAGE_LOCAL_PUSH_DETAIL_FRAGMENT_FLAG = "message_local_push_detail_fragment_flag";
    public static final String MESSAGE_LOCAL_CHANNEL_FRAGMENT_FLAG = "message_local_channel_fragment_flag";
    /**
     * DELETE_MESSAGE_ACTION and MESSAGE_DELETE_ACTION hold different strings, so they are not
     * interchangeable even though their names read alike.
     */
    public static final String DELETE_MESSAGE_ACTION = "delete_message_action";
    public static final String MESSAGE_COMMONSPINEER_FLAG = "message_commonspinner_flag";
    public static final String MESSAGE_STAR_SET_ACTION = "message_star_set_action";

    public static final String MESSAGE_CLOUD_PUSH_CONFIG_FLAG = "message_cloud_push_config_flag";
    public static final String MODIFY_CLOUD_PUSH_CONFIG_ACTION = "modify_cloud_push_config_action";
    public static final String MESSAGE_CLOUD_PUSH_EMPTY_FRAGMENT_FLAG = "message_cloud_push_empty_fragment_flag";
    public static final String MESSAGE_IVS_PUSH_DETAIL_FRAGMENT_FLAG = "message_ivs_push_detail_fragment_flag";
    public static final String MESSAGE_FACE_PUSH_DETAIL_FRAGMENT_FLAG = "message_face_push_detail_fragment_flag";
    public static final String MESSAGE_CLOUD_ALARM_MESSAGE_FLAG = "message_cloud_alarm_message_flag";

    public static final String MESSAGE_LINK_CAMERA_ACTION = "message_link_camera_action";

    public static final String MESSAGE_SUBSCRIBE_SUCCESS = "message_subscribe_success";
    public static final String MESSAGE_SUBSCRIBE_FAILED = "message_subscribe_failed";
    public static final String MESSAGE_DOORACCESS_SUBSCRIBE_SUCCESS = "message_dooraccess_subscribe_success";
    public static final String MESSAGE_DOORACCESS_SUBSCRIBE_FAILED = "message_dooraccess_subscribe_failed";
    public static final String MESSAGE_DOORACCESS_CANCEL_SUBSCRIBE_SUCCESS = "message_dooraccess_cancel_subscribe_success";
    public static final String MESSAGE_DOORACCESS_CANCEL_SUBSCRIBE_FAILED = "message_dooraccess_cancel_subscribe_failed";
    public static final String SHOW_SUBSCRIBE_ACTION = "show_subscribe_action";
    public static final String SUBSCRIBE_SUCCESS_ACTION = "subscribe_success_action";

    public static final String MESSAGE_3PAGE_ACTION = "message_3page_action";
    public static final String MESSAGE_3PAGE_FLAG_KEY = "message_3page_flag_key";

    /**
     * Stays null when the one-argument constructor is used and setBundle is never called, so
     * callers of getBundle must handle null.
     */
    private Bundle bundle;

    public MessageCenterEvent(String type){
        super(type);
    }

    /**
     * Keeps the caller's Bundle by reference, so later edits the caller makes to it are visible to
     * whoever reads this event.
     */
    public MessageCenterEvent(String type, Bundle bundle){
        super(type);
        this.bundle = bundle;
    }


    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * Posts this instance to the process-wide default bus; the thread each subscriber runs on
     * comes from that subscriber's thread mode, so attach the bundle before calling this.
     */
    public void notifyEvent(){
        EventBus.getDefault().post(this);
    }


}
