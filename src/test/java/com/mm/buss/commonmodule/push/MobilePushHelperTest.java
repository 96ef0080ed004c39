/*
 * Checks that MobilePushHelper turns a push alarm request into a JSON message sent to a device
 * over INetSDK, and that stopping sends a second message with the same register id. The device's
 * transmitted list records each message in order, so its size and entries show what was sent.
 */
package com.mm.buss.commonmodule.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.company.NetSDK.INetSDK;
import com.mm.android.mobilecommon.mm.params.IN_PushAlarm;
import com.mm.android.mobilecommon.mm.params.IN_PushAlarmStop;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** The push subscription that the app sends to a device over the SDK, and its end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MobilePushHelperTest {

    @Test
    public void theDeviceIsSubscribedAndUnsubscribedByTheRegisteredToken() throws Exception {
        // The device object is kept to read what it was sent; the helper only receives the handle
        // that LoginEx2 returns.
        INetSDK.Device device = INetSDK.device("10.0.0.9", 37777);
        long handle = INetSDK.LoginEx2("10.0.0.9", 37777, "admin", "pwd", 0, null, null, 0);

        IN_PushAlarm alarm = new IN_PushAlarm();
        alarm.nProtocolVersion = 2;
        alarm.strRegisterId = "reg-1";
        alarm.strAppID = "app";
        alarm.mapPushList = new HashMap<>();
        alarm.mapPushList.put("VideoMotion", new ArrayList<>(Arrays.asList(0, 1)));
        assertEquals(0, MobilePushHelper.getInstance().transmitPushInfo(handle, alarm));
        // The first message's params carry the register id, the app id and the push list; index 1
        // of VideoMotion is the 1 put in above.
        JSONObject params = new JSONObject(device.transmitted.get(0)).getJSONObject("params");
        assertEquals("reg-1", params.getString("registerId"));
        assertEquals("app", params.getString("appId"));
        assertEquals(1, params.getJSONObject("pushList").getJSONArray("VideoMotion").getInt(1));

        // With protocol version 9 nothing more is transmitted, so the list still holds one
        // message.
        alarm.nProtocolVersion = 9;
        MobilePushHelper.getInstance().transmitPushInfo(handle, alarm);
        assertEquals(1, device.transmitted.size());

        IN_PushAlarmStop stop = new IN_PushAlarmStop();
        // The stop request holds the id wrapped in JSON, but the message sent carries the bare
        // reg-1 as registerId.
        stop.strRegisterID = "{\"token\":\"reg-1\"}";
        stop.strAppID = "app";
        assertEquals(0, MobilePushHelper.getInstance().stopPush(handle, stop));
        assertTrue(device.transmitted.get(1).contains("\"registerId\":\"reg-1\""));
    }
}
