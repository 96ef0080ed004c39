/*
 * Describes one server endpoint: a type label, an ip held as text and a port number, each read and
 * written through its own accessor.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class ServerInfo implements Serializable {
    private String type;
    private String ip;
    /**
     * Stays 0 until setPort is called.
     */
    private int port;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
