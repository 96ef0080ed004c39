/*
 * Holds one device's P2P login data; serial number, user name and password are fixed by the
 * constructor, while login type, port and the extra-port list can change later, and
 * LoginSAASModule changes login type and port on these same objects in place.
 */
package com.mm.android.mobilecommon.cloud.commonmodule;

import java.io.Serializable;
import java.util.List;

/**
 * What the P2P module needs to reach a device: its serial number, the login type, its service port,
 * the account and the extra ports it forwards.
 */
public class DeviceLoginParams implements Serializable {
    private String sn;
    private int loginType;
    /**
     * A value of 0 or less counts as unknown and is filled in by LoginSAASModule.fetchDevicePort.
     */
    private int port;
    private String userName;
    private String password;
    /**
     * Null until setExtP2PInfo is called; the given list reference is stored as is.
     */
    private List<ExtP2PInfo> extP2PInfo;

    public DeviceLoginParams(String sn, int loginType, int port, String userName, String password) {
        this.sn = sn;
        this.loginType = loginType;
        this.port = port;
        this.userName = userName;
        this.password = password;
    }

    public String getSn() {
        return sn;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public List<ExtP2PInfo> getExtP2PInfo() {
        return extP2PInfo;
    }

    public void setExtP2PInfo(List<ExtP2PInfo> extP2PInfo) {
        this.extP2PInfo = extP2PInfo;
    }
}
