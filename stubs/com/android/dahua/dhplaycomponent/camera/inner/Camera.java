package com.android.dahua.dhplaycomponent.camera.inner;

/** Stand-in for the player's camera (the player is a native renderer, not here): what a play window plays. */
public abstract class Camera implements java.io.Serializable {
    protected final CameraParam param;
    private boolean throwP2PAuthErr;

    protected Camera(CameraParam param) {
        this.param = param;
    }

    /** Whether a failed P2P authentication is reported as such rather than as a play failure. */
    public void setThrowP2PAuthErr(boolean throwP2PAuthErr) {
        this.throwP2PAuthErr = throwP2PAuthErr;
    }

    public boolean isThrowP2PAuthErr() {
        return throwP2PAuthErr;
    }

    /** Whether this camera plays a recording (file, cloud or device playback) rather than live video. */
    public abstract boolean isPlayback();
}
