/*
 * Carries the settings of an HTTP talk in addition to those of TalkerParam. Each setter only
 * stores its value, and nothing here checks or combines the values.
 */
package com.mm.android.playmodule.talker;

/** A talk over HTTP, which may share the link of the window's live stream. */
public class DHHttpTalkerParam extends TalkerParam {
    private int sharedLinkMode;
    private String handleKey;
    private int isAuth;
    private boolean tls;
    private RTSPExtInfo httpExtInfo;

    public void setSharedLinkMode(int sharedLinkMode) {
        this.sharedLinkMode = sharedLinkMode;
    }

    public void setHandleKey(String handleKey) {
        this.handleKey = handleKey;
    }

    public void setIsAuth(int isAuth) {
        this.isAuth = isAuth;
    }

    public void setTls(boolean tls) {
        this.tls = tls;
    }

    public void setHttpExtInfo(RTSPExtInfo httpExtInfo) {
        this.httpExtInfo = httpExtInfo;
    }
}
