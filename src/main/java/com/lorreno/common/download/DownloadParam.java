/*
 * Collects download settings into a JSONObject key by key and exposes them only as JSON text
 * through toString. Both constructors go through put, so every key is present even when its value
 * was null.
 */
package com.lorreno.common.download;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The parameters of a record download, handed to the SDK as JSON (toString): a cloud record by
 * its id, or a device record by its file.
 */
public class DownloadParam {

    private final JSONObject json = new JSONObject();

    /** A cloud record. */
    public DownloadParam(String token, String host, String userName, boolean isCloud, String encryptKey, int timeout,
                         int offset, String deviceId, int channelId, String recordId, int recordType, String filePath,
                         int speed) {
        put("token", token);
        put("host", host);
        put("userName", userName);
        // The cloud form takes speed as an int, while the device form takes a float.
        put("isCloud", isCloud);
        put("encryptKey", encryptKey);
        put("timeout", timeout);
        put("offset", offset);
        put("deviceId", deviceId);
        put("channelId", channelId);
        put("recordId", recordId);
        put("recordType", recordType);
        put("filePath", filePath);
        put("speed", speed);
    }

    /** A device record. */
    public DownloadParam(String token, String host, boolean isCloud, String decryptKey, int startTime, float speed,
                         String userName, String password, String deviceId, int channelId, int streamType,
                         boolean isOpt, long beginTime, long endTime, String fileName, int recordType) {
        put("token", token);
        put("host", host);
        put("isCloud", isCloud);
        // The device form stores its decryptKey under the same "encryptKey" name that the cloud
        // form uses.
        put("encryptKey", decryptKey);
        put("startTime", startTime);
        // The float is widened to double before it is stored, so the JSON number carries the
        // float's exact binary value.
        put("speed", (double) speed);
        put("userName", userName);
        put("password", password);
        put("deviceId", deviceId);
        put("channelId", channelId);
        put("streamType", streamType);
        put("isOpt", isOpt);
        put("beginTime", beginTime);
        put("endTime", endTime);
        put("fileName", fileName);
        put("recordType", recordType);
    }

    private void put(String name, Object value) {
        try {
            // Null becomes empty text because org.json's put with a null value removes the key
            // instead of writing it.
            json.put(name, value == null ? "" : value);
        } catch (JSONException e) {
            // org.json rejects NaN and infinite numbers, so a NaN speed, for example, ends up here
            // as an unchecked exception from the constructor.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
