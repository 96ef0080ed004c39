/*
 * Fixed after construction: all five values come in only through the constructor and are read back
 * through getters.
 */
package com.mm.android.mobilecommon.entity.alarmbox;

import java.io.Serializable;

/**
 * A gateway part of a local recorder: a wireless camera gateway channel or its USB gateway, with
 * the capability it came from (AlarmPart.CAMERACAP or USBCAP) and the recorder's ip.
 */
public class GatewayInfo implements Serializable {
    private String sn;
    private String name;
    /**
     * Kept as the int passed in; this class gives its values no meaning.
     */
    private int type;
    /**
     * Lets a caller tell camera gateway parts from USB ones without relying on type.
     */
    private String cap;
    /**
     * Each part stores the recorder's ip, so every GatewayInfo of one recorder carries the same
     * ip.
     */
    private String ip;

    public GatewayInfo(String sn, String name, int type, String cap, String ip) {
        this.sn = sn;
        this.name = name;
        this.type = type;
        this.cap = cap;
        this.ip = ip;
    }

    public String getSn() {
        return sn;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getCap() {
        return cap;
    }

    public String getIp() {
        return ip;
    }
}
