/*
 * Plain bean of two strings, read and written only through its getters and setters; nothing is
 * checked or defaulted, so a field that was never set reads as null.
 */
package com.mm.android.mobilecommon.nosaas.oem;

/**
 * The P2P server and its web services as the OEM config names them.
 */
public class P2PInfo {
    private String p2PServer;
    private String webservices;

    public String getP2PServer() {
        return p2PServer;
    }

    public void setP2PServer(String p2PServer) {
        this.p2PServer = p2PServer;
    }

    public String getWebservices() {
        return webservices;
    }

    public void setWebservices(String webservices) {
        this.webservices = webservices;
    }
}
