/*
 * Holds one recording's facts in a mutable Serializable bean filled through setters. Two getters,
 * getEventType and getRecordEventType, return the same eventType field. region is a public field
 * with a getter but no setter. The size has two setters: one takes a long and the other parses
 * text.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

/**
 * A recording: on the device (DeviceLocal) or in the cloud (PublicCloud), its channel, time span,
 * file, size, event type and where the cloud keeps it (region and url).
 */
public class RecordInfo implements Serializable {
    public enum RecordType {
        /**
         * Where the recording lives; type stays null until setType is called.
         */
        DeviceLocal, PublicCloud
    }

    /** Event types of recordings; the description is the word the record queries use. */
    public enum RecordEventType {
        /**
         * Each constant's description is fixed where it is declared, so DeviceHeaderDetect gives
         * "headerDetect"; nothing here maps a description back to a constant.
         */
        SaasDeviceAll("all"), DeviceEvent("event"), DeviceDetect("detect"), DeviceHeaderDetect("headerDetect"),
        DeviceHuman("human"), DeviceManual("manual"), DeviceNormal("normal");

        private final String description;

        RecordEventType(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * Public, so it is written directly; getRegion reads it.
     */
    public String region;
    /**
     * A numeric id kept apart from the string recordID; neither is derived from the other.
     */
    private long id;
    private String recordID;
    private String channelIndex;
    private String deviceSnCode;
    private String cloudUrl;
    private String fileName;
    /**
     * Stored in whatever unit the caller supplies; the String setter below stores the parsed
     * number unchanged.
     */
    private long size;
    /**
     * startTime and endTime are longs set independently, with no check that start comes before
     * end.
     */
    private long startTime;
    private long endTime;
    private int devPlatform;
    private RecordEventType eventType;
    private RecordType type;
    private String backgroudImgUrl;
    /**
     * username and password are stored per recording and are set and read like any other field.
     */
    private String username;
    private String password;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRecordID() {
        return recordID;
    }

    public void setRecordID(String recordID) {
        this.recordID = recordID;
    }

    public String getChannelIndex() {
        return channelIndex;
    }

    public void setChannelIndex(String channelIndex) {
        this.channelIndex = channelIndex;
    }

    public String getDeviceSnCode() {
        return deviceSnCode;
    }

    public void setDeviceSnCode(String deviceSnCode) {
        this.deviceSnCode = deviceSnCode;
    }

    public String getCloudUrl() {
        return cloudUrl;
    }

    public void setCloudUrl(String cloudUrl) {
        this.cloudUrl = cloudUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getDevPlatform() {
        return devPlatform;
    }

    public void setDevPlatform(int devPlatform) {
        this.devPlatform = devPlatform;
    }

    public RecordEventType getEventType() {
        return eventType;
    }

    public void setEventType(RecordEventType eventType) {
        this.eventType = eventType;
    }

    public RecordType getType() {
        return type;
    }

    public void setType(RecordType type) {
        this.type = type;
    }

    public String getBackgroudImgUrl() {
        return backgroudImgUrl;
    }

    public void setBackgroudImgUrl(String backgroudImgUrl) {
        this.backgroudImgUrl = backgroudImgUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Takes the size as the cloud sends it, as text; text that is not a number counts 0.
     */
    public void setSize(String size) {
        try {
            // A plain decimal parse: "1048576" gives 1048576, while "12.5", "" or null throw and
            // fall to the catch.
            this.size = Long.parseLong(size);
        } catch (Exception e) {
            // Any failure overwrites the earlier size with 0 rather than keeping it.
            this.size = 0;
        }
    }

    /**
     * Reads the same field as getEventType, so both names return eventType.
     */
    public RecordEventType getRecordEventType() {
        return eventType;
    }

    public String getRegion() {
        return region;
    }
}
