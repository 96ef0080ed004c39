/*
 * Turns push subscriptions of a device on and off by its int device id. It also gives the screen
 * classes that configure each kind of push. Subscriptions come as subscribe and cancel pairs.
 */
package com.mm.android.sdk.message;

import com.mm.android.mobilecommon.base.IBaseProvider;
import com.mm.android.mobilecommon.mm.params.IN_PushAlarm;

/**
 * Push subscriptions of devices (door stations, alarm boxes, access control, cloud devices) and
 * the pages that set them.
 */
public interface PushConfigProvider extends IBaseProvider {
    /**
     * Takes the alarm parameters and a short number; cancelSubscribe needs only the id and alarm.
     */
    void subscribe(int deviceId, IN_PushAlarm alarm, String vtoShortNumber);

    void cancelSubscribe(int deviceId, IN_PushAlarm alarm);

    void subscribePush(int deviceId, IN_PushAlarm alarm, String vtoShortNumber);

    void cancelPush(int deviceId, IN_PushAlarm alarm);

    /**
     * The alarm and access pairs need only the device id.
     */
    void subscribeAlarmPush(int deviceId);

    void cancelAlarmPush(int deviceId);

    void subscribeAccessPush(int deviceId);

    void cancelAccessPush(int deviceId);

    void setCloudPush(int deviceId, boolean enable);

    /**
     * Returns the raw Class of a screen, which the caller opens.
     */
    Class getAccessPushPage();

    Class getDoorPushPage();

    Class getCloudAlarmPushPage();

    Class getLocalAlarmPushPage();
}
