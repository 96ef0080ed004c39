/*
 * The fields are protected so subclasses such as RTSPTalkerParam can read them directly. Each
 * setter stores its value unchanged, and encrypt stays false until setEncrypt is called.
 */
package com.mm.android.playmodule.talker;

/** What every talker needs: the credentials of the device and the request id of the talk. */
public class TalkerParam {
    protected String userName;
    protected String pwd;
    protected String psk;
    protected boolean encrypt;
    protected String requestId;

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setPsk(String psk) {
        this.psk = psk;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
