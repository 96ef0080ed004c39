/*
 * Holds one shared instance, reached by getInstance or instance. getPushId wraps the Firebase
 * token in the JSON the cloud expects. The setPushConfig variants send subscriptions to a device
 * through MobilePushHelper, choosing between a plain subscription and a full notification. record
 * keeps every recorded event and stores its channel map under the event's param, and
 * getChannelsByKey and getAllChannels read those maps back.
 */
package com.mm.android.messagemodule.common;

import android.content.Context;
import android.text.TextUtils;

import com.company.NetSDK.SDK_TSECT;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mm.android.mobilecommon.mm.db.FaceDBInfo;
import com.mm.android.mobilecommon.mm.params.IN_PushAlarm;
import com.mm.buss.commonmodule.push.MobilePushHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The phone's push client: its push id (the way pushes reach it, "google", and the token), the
 * push subscriptions it sets on devices, and the main events recorded for push with their
 * channels.
 */
public class PushClient {
    private static final PushClient instance = new PushClient();

    private final Map<String, HashMap<String, ArrayList<Integer>>> channelsByKey = new HashMap<>();
    private final List<Object[]> records = new ArrayList<>();

    public static PushClient getInstance() {
        return instance;
    }

    public static PushClient instance() {
        return instance;
    }

    public String getPushToken(Context context) {
        // The context plays no part in fetching the Firebase token. The token can be null before
        // Firebase has issued one, and getPushId treats that as empty.
        return FirebaseInstanceId.getInstance().getToken();
    }

    /**
     * The push id sent to the cloud, {"way":"google","token":...}; empty while there is no token.
     */
    public String getPushId(Context context) {
        String token = getPushToken(context);
        // Without a token there is no usable push id, so the cloud gets an empty string instead of
        // JSON.
        if (TextUtils.isEmpty(token)) {
            return "";
        }
        try {
            JSONObject json = new JSONObject();
            json.put("way", "google");
            json.put("token", token);
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public String getName(Context context) {
        return context.getPackageName();
    }

    /**
     * Subscribes the phone on a device with the older subscription call: the events of the map,
     * valid for the given time (a short validity with an empty map ends the subscription).
     */
    public boolean setPushConfig(long loginHandle, String registerId, String appId, long validity,
                                 HashMap<String, ArrayList<Integer>> pushMap, String devId, String devName, int protocol) {
        // Only the handle, register id, validity, map, device id and device name reach the
        // subscription call.
        return MobilePushHelper.getInstance().setAndroidSubscribe(loginHandle, registerId, validity, pushMap, devId, devName);
    }

    /**
     * Subscribes the phone on a device; with a push period or face libraries these go along as a
     * notification, otherwise the older subscription call is used.
     */
    public boolean setPushConfig(long loginHandle, String token, long validity, HashMap<String, ArrayList<Integer>> pushMap,
                                 String devId, String devName, SDK_TSECT[][] timeSections,
                                 HashMap<Integer, ArrayList<FaceDBInfo>> faceDbMap) {
        // The plain subscription is used only when both are null; if either is present, the full
        // IN_PushAlarm is sent.
        if (timeSections == null && faceDbMap == null) {
            return MobilePushHelper.getInstance().setAndroidSubscribe(loginHandle, token, validity, pushMap, devId, devName);
        }
        IN_PushAlarm alarm = new IN_PushAlarm();
        alarm.strRegisterId = token;
        alarm.nPeriodOfValidity = validity;
        alarm.mapPushList = pushMap;
        alarm.strDevID = devId;
        alarm.strDevName = devName;
        alarm.stuAllEventPushTime = timeSections;
        alarm.mapFaceDBList = faceDbMap;
        return setPushAlarm(loginHandle, alarm);
    }

    public boolean setPushAlarm(long loginHandle, IN_PushAlarm alarm) {
        return MobilePushHelper.getInstance().addNotification(loginHandle, alarm);
    }

    /**
     * Door station events pushed for a room: calls not answered and alarms passed on for it.
     */
    public HashMap<String, ArrayList<Integer>> buildRoomPushMap(String roomNo) {
        HashMap<String, ArrayList<Integer>> map = new HashMap<>();
        ArrayList<Integer> rooms = new ArrayList<>();
        try {
            // Example: "12" gives [12]. A non-numeric room such as "A1", or null, falls back to
            // [0].
            rooms.add(Integer.valueOf(roomNo));
        } catch (NumberFormatException e) {
            rooms.add(0);
        }
        map.put("CallNoAnswered", rooms);
        // A copy, so editing one event's list leaves the other event's list alone.
        map.put("ProfileAlarmTransmit", new ArrayList<>(rooms));
        return map;
    }

    /**
     * The same two events as buildRoomPushMap, each on channel 0.
     */
    public HashMap<String, ArrayList<Integer>> buildDefaultPushMap() {
        HashMap<String, ArrayList<Integer>> map = new HashMap<>();
        ArrayList<Integer> channels = new ArrayList<>();
        channels.add(0);
        map.put("CallNoAnswered", channels);
        map.put("ProfileAlarmTransmit", new ArrayList<>(channels));
        return map;
    }

    /**
     * Returns the stored map itself; for an unknown key it returns a new empty map that is not
     * stored.
     */
    public synchronized HashMap<String, ArrayList<Integer>> getChannelsByKey(String key) {
        HashMap<String, ArrayList<Integer>> channels = channelsByKey.get(key);
        return channels == null ? new HashMap<String, ArrayList<Integer>>() : channels;
    }

    public synchronized HashMap<String, ArrayList<Integer>> getAllChannels() {
        // Example: key a holds CallNoAnswered [1, 2] and key b holds CallNoAnswered [2, 3]. The
        // merge gives 1, 2 and 3 under CallNoAnswered, each once, in the order they are met.
        HashMap<String, ArrayList<Integer>> all = new HashMap<>();
        for (HashMap<String, ArrayList<Integer>> channels : channelsByKey.values()) {
            for (Map.Entry<String, ArrayList<Integer>> entry : channels.entrySet()) {
                ArrayList<Integer> list = all.get(entry.getKey());
                if (list == null) {
                    list = new ArrayList<>();
                    all.put(entry.getKey(), list);
                }
                for (Integer channel : entry.getValue()) {
                    // Channels repeated across keys are skipped, so each channel appears once per
                    // event.
                    if (!list.contains(channel)) {
                        list.add(channel);
                    }
                }
            }
        }
        return all;
    }

    /**
     * Records a main event with the channels it concerns; the channels are kept under the event's
     * param as key, so later events of that key reach the same channels.
     */
    public synchronized boolean record(long id, String text, String detail, long time, HashMap<String, ArrayList<Integer>> channelMap,
                                       String param, String extra, int mode) {
        // A null channel map is refused and nothing is stored.
        if (channelMap == null) {
            return false;
        }
        // Stored in argument order: id, text, detail, time, channels, param, extra, mode. The list
        // only grows.
        records.add(new Object[]{id, text, detail, time, channelMap, param, extra, mode});
        if (!TextUtils.isEmpty(param)) {
            // A later record with the same param replaces the earlier channel map; an empty or
            // null param stores no mapping.
            channelsByKey.put(param, channelMap);
        }
        return true;
    }
}
