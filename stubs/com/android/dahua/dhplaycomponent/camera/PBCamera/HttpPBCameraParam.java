package com.android.dahua.dhplaycomponent.camera.PBCamera;

import com.android.dahua.dhplaycomponent.camera.inner.HttpExtInfo;

/** Stand-in for the player's playback over HTTP (the player is a native renderer, not here). */
public class HttpPBCameraParam extends PBCameraParam {
    private String httpURL;
    private String handleKey;
    private int sharedLinkMode;
    private int isAuth;
    private boolean tls;
    private HttpExtInfo httpExtInfo;

    public void setHttpURL(String httpURL) { this.httpURL = httpURL; }
    public String getHttpURL() { return httpURL; }
    public void setHandleKey(String handleKey) { this.handleKey = handleKey; }
    public String getHandleKey() { return handleKey; }
    public void setSharedLinkMode(int sharedLinkMode) { this.sharedLinkMode = sharedLinkMode; }
    public void setIsAuth(int isAuth) { this.isAuth = isAuth; }
    public void setTls(boolean tls) { this.tls = tls; }
    public void setHttpExtInfo(HttpExtInfo httpExtInfo) { this.httpExtInfo = httpExtInfo; }
    public HttpExtInfo getHttpExtInfo() { return httpExtInfo; }
}
