package com.android.dahua.dhplaycomponent.common;

/** Stand-in for the player's device-login details of a direct camera (the player is a native renderer, not here). */
public class LoginExtInfo implements java.io.Serializable {
    private String deviceSN;
    private int deviceType;
    private String ip;
    private int port;
    private int loginType;
    private boolean isTcpRelay;
    private OpenUserInfo openUserInfo;

    public void setDeviceSN(String deviceSN) { this.deviceSN = deviceSN; }
    public String getDeviceSN() { return deviceSN; }
    public void setDeviceType(int deviceType) { this.deviceType = deviceType; }
    public int getDeviceType() { return deviceType; }
    public void setIP(String ip) { this.ip = ip; }
    public String getIP() { return ip; }
    public void setPort(int port) { this.port = port; }
    public int getPort() { return port; }
    public void setLoginType(int loginType) { this.loginType = loginType; }
    public int getLoginType() { return loginType; }
    public void setIsTcpRelay(boolean isTcpRelay) { this.isTcpRelay = isTcpRelay; }
    public boolean getIsTcpRelay() { return isTcpRelay; }
    public void setOpenUserInfo(OpenUserInfo openUserInfo) { this.openUserInfo = openUserInfo; }
    public OpenUserInfo getOpenUserInfo() { return openUserInfo; }
}
