package com.android.dahua.dhplaycomponent.camera.inner;

/** Stand-in for the player's common camera settings (the player is a native renderer, not here). */
public class CameraParam implements java.io.Serializable {
    private String userName;
    private String pwd;
    private String psk;
    private boolean encrypt;
    private String requestId;

    public void setUserName(String userName) { this.userName = userName; }
    public String getUserName() { return userName; }
    public void setPwd(String pwd) { this.pwd = pwd; }
    public String getPwd() { return pwd; }
    public void setPsk(String psk) { this.psk = psk; }
    public String getPsk() { return psk; }
    public void setEncrypt(boolean encrypt) { this.encrypt = encrypt; }
    public boolean isEncrypt() { return encrypt; }
    public void setRequestId(String requestId) { this.requestId = requestId; }
    public String getRequestId() { return requestId; }
}
