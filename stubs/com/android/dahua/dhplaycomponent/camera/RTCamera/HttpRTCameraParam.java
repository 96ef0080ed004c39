package com.android.dahua.dhplaycomponent.camera.RTCamera;

import com.android.dahua.dhplaycomponent.camera.inner.CameraParam;
import com.android.dahua.dhplaycomponent.camera.inner.HttpExtInfo;

/** Stand-in for the player's live view over HTTP (the player is a native renderer, not here). */
public class HttpRTCameraParam extends CameraParam {
    private String handleKey;
    private int sharedLinkMode;
    private int isAuth;
    private boolean tls;
    private HttpExtInfo httpExtInfo;

    public void setHandleKey(String handleKey) { this.handleKey = handleKey; }
    public String getHandleKey() { return handleKey; }
    public void setSharedLinkMode(int sharedLinkMode) { this.sharedLinkMode = sharedLinkMode; }
    public int getSharedLinkMode() { return sharedLinkMode; }
    public void setIsAuth(int isAuth) { this.isAuth = isAuth; }
    public void setTls(boolean tls) { this.tls = tls; }
    public void setHttpExtInfo(HttpExtInfo httpExtInfo) { this.httpExtInfo = httpExtInfo; }
    public HttpExtInfo getHttpExtInfo() { return httpExtInfo; }
}
