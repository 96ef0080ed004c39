/*
 * Holds a server ip and port, both kept as strings.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class P2pServerInfo implements Serializable {
    private String ip;
    private String port;

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Takes an int and stores its text, so 8000 becomes "8000".
     */
    public void setPort(int port) {
        this.port = String.valueOf(port);
    }
}
