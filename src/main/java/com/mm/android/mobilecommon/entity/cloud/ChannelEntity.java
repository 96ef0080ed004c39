/*
 * Maps a cloud channel row for ORMLite and turns it into the Channel the screens use. Abilities
 * are stored as one comma separated string and queried through hasAbility. Alarm types pass
 * through setAlarmTypes and getAlarmTypes as the text of a JSON array. toChannel builds a Channel
 * that points back to this entity, and Channel.getPreviewStream reads the stream setting through
 * that link. compareTo orders by channel number alone.
 */
package com.mm.android.mobilecommon.entity.cloud;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mm.android.mobilecommon.entity.db.Channel;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A channel of a cloud device (table CloudChannels), keyed by the device's serial number and the
 * channel number; ordered by number. Subscribed alarm types are kept as a JSON array.
 */
@DatabaseTable(tableName = "CloudChannels")
public class ChannelEntity implements Serializable, Comparable<ChannelEntity> {
    /**
     * These column name constants are also used by the field annotations below, so queries can
     * refer to columns by the same names.
     */
    public static final String COL_ID = "id";
    public static final String COL_DEVICE_SN = "deviceSn";
    public static final String COL_NUM = "num";
    public static final String COL_NAME = "name";
    public static final String COL_ABILITY = "ability";
    public static final String COL_ONLINE_STATUS = "onlineStatus";
    public static final String COL_ALARM_TYPES = "alarmTypes";
    public static final String COL_PREVIEW_STREAM = "previewStream";
    public static final String COL_PLAYBACK_STREAM = "playbackStream";

    /**
     * generatedId means the database assigns the id on insert, so a new entity reads 0 until it
     * has been created.
     */
    @DatabaseField(columnName = COL_ID, generatedId = true)
    private int id;
    @DatabaseField(columnName = COL_DEVICE_SN)
    private String deviceSN;
    @DatabaseField(columnName = COL_NUM)
    private int num;
    @DatabaseField(columnName = COL_NAME)
    private String name;
    @DatabaseField(columnName = COL_ABILITY)
    private String ability;
    @DatabaseField(columnName = COL_ONLINE_STATUS)
    private int onlineStatus;
    /**
     * Holds the JSON text itself; go through the list accessors rather than writing raw text here.
     */
    @DatabaseField(columnName = COL_ALARM_TYPES)
    private String alarmTypes;
    /**
     * The annotation default fills the column for rows that lack it, and the field initializer
     * gives the same value to entities made in code. Keep the two values the same.
     */
    @DatabaseField(columnName = COL_PREVIEW_STREAM, defaultValue = "3")
    private int previewStream = 3;
    @DatabaseField(columnName = COL_PLAYBACK_STREAM, defaultValue = "2")
    private int playbackStream = 2;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAbility() {
        return ability;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    /**
     * Whether the comma separated ability string names this ability.
     */
    public boolean hasAbility(String type) {
        // Empty or null input on either side gives false rather than an error.
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(ability)) {
            return false;
        }
        List<String> abilities = new ArrayList<String>();
        // Items are not trimmed, and matching is exact and case-sensitive. Example: ability "a, b"
        // splits into "a" and " b", so hasAbility("b") is false.
        Collections.addAll(abilities, ability.split(","));
        return abilities.contains(type);
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public List<String> getAlarmTypes() {
        List<String> types = new ArrayList<String>();
        // A null or empty column gives an empty list, never null.
        if (TextUtils.isEmpty(alarmTypes)) {
            return types;
        }
        // If the text cannot be parsed, the stack trace is printed and the list gathered so far is
        // returned, which is empty when the array itself fails to parse.
        try {
            JSONArray array = new JSONArray(alarmTypes);
            for (int i = 0; i < array.length(); i++) {
                types.add(array.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return types;
    }

    public void setAlarmTypes(List<String> types) {
        // A null list is stored as "[]", not null, so getAlarmTypes then returns an empty list.
        // Example: the list motion, tamper is stored as ["motion","tamper"].
        JSONArray array = new JSONArray();
        if (types != null) {
            for (String type : types) {
                array.put(type);
            }
        }
        this.alarmTypes = array.toString();
    }

    public int getPreviewStream() {
        return previewStream;
    }

    public void setPreviewStream(int previewStream) {
        this.previewStream = previewStream;
    }

    public int getPlaybackStream() {
        return playbackStream;
    }

    public void setPlaybackStream(int playbackStream) {
        this.playbackStream = playbackStream;
    }

    /**
     * The channel as the play and device screens use it; cloud ids are offset by
     * DeviceEntity.CLOUD_DEVICE_BASE to keep them apart from local ones.
     */
    public Channel toChannel() {
        Channel channel = new Channel();
        // The Channel id is therefore not this row's id; use getChannelEntity().getId() to reach
        // the row.
        channel.setId(id + DeviceEntity.CLOUD_DEVICE_BASE);
        channel.setNum(num);
        channel.setName(name);
        // This back reference lets Channel.getPreviewStream read previewStream; without it, that
        // method returns 0.
        channel.setChannelEntity(this);
        return channel;
    }

    @Override
    public int compareTo(ChannelEntity other) {
        // Integer.compare avoids the overflow that subtracting two ints can cause. Only num is
        // compared, so channels of different devices with the same number compare equal.
        return Integer.compare(num, other.num);
    }
}
