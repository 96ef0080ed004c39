/*
 * Implements PushConfigProvider by handing each subscribe or cancel call to a new PushSubscriber
 * and by naming the activity class of each push settings page. Each call builds its own
 * subscriber, so nothing is kept between calls. The door, box and access methods map one-to-one
 * onto PushSubscriber's matching calls.
 */
package com.mm.android.messagemodule.provider;

import com.mm.android.messagemodule.phone.DoorAccessPushActivity;
import com.mm.android.messagemodule.phone.DoorPushScheduleActivity;
import com.mm.android.messagemodule.phone.PushConfigActivity;
import com.mm.android.mobilecommon.base.BaseProvider;
import com.mm.android.mobilecommon.mm.params.IN_PushAlarm;
import com.mm.android.push.subscribe.PushSubscriber;
import com.mm.android.sdk.message.PushConfigProvider;

/**
 * The push configuration of devices: subscribing this phone to a device's alarms (door stations,
 * alarm boxes, access control, cloud doors) through PushSubscriber, and the pages that set a
 * device's push. Results come back as MessageCenterEvents.
 */
public class PushConfigProviderImpl extends BaseProvider implements PushConfigProvider {

    /**
     * subscribe and subscribePush make the same call, as do cancelSubscribe and cancelPush.
     */
    @Override
    public void subscribe(int deviceId, IN_PushAlarm alarm, String vtoShortNumber) {
        new PushSubscriber().subscribeDoorPush(deviceId, alarm, vtoShortNumber);
    }

    @Override
    public void cancelSubscribe(int deviceId, IN_PushAlarm alarm) {
        new PushSubscriber().unsubscribeDoorPush(deviceId, alarm);
    }

    @Override
    public void subscribePush(int deviceId, IN_PushAlarm alarm, String vtoShortNumber) {
        new PushSubscriber().subscribeDoorPush(deviceId, alarm, vtoShortNumber);
    }

    @Override
    public void cancelPush(int deviceId, IN_PushAlarm alarm) {
        new PushSubscriber().unsubscribeDoorPush(deviceId, alarm);
    }

    @Override
    public void setCloudPush(int deviceId, boolean enable) {
        // enable is passed to subscribeDoor unchanged.
        new PushSubscriber().subscribeDoor(deviceId, enable);
    }

    @Override
    public void subscribeAlarmPush(int deviceId) {
        new PushSubscriber().subscribeBox(deviceId);
    }

    @Override
    public void cancelAlarmPush(int deviceId) {
        new PushSubscriber().unsubscribeBox(deviceId);
    }

    @Override
    public void subscribeAccessPush(int deviceId) {
        PushSubscriber subscriber = new PushSubscriber();
        // A single subscriber builds the device's door access map and then subscribes with it.
        subscriber.subscribeDoorAccess(deviceId, subscriber.buildDoorAccessMap(deviceId));
    }

    @Override
    public void cancelAccessPush(int deviceId) {
        new PushSubscriber().unsubscribeDoorAccess(deviceId);
    }

    @Override
    public Class getDoorPushPage() {
        return DoorPushScheduleActivity.class;
    }

    @Override
    public Class getAccessPushPage() {
        return DoorAccessPushActivity.class;
    }

    @Override
    public Class getCloudAlarmPushPage() {
        // The cloud and local alarm push pages both open PushConfigActivity.
        return PushConfigActivity.class;
    }

    @Override
    public Class getLocalAlarmPushPage() {
        return PushConfigActivity.class;
    }
}
