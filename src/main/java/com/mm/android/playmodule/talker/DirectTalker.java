/*
 * Opens a talk with INetSDK on the login handle from its DirectTalkerParam and keeps the talk
 * handle, where 0 means no talk is open.
 */
package com.mm.android.playmodule.talker;

import com.company.NetSDK.INetSDK;

/** A talk straight to the device over the login that its live view holds (DirectTalkerParam). */
public class DirectTalker extends BaseTalker {
    private long talkHandle;

    public DirectTalker(DirectTalkerParam param) {
        super(param);
    }

    @Override
    public boolean startTalk() {
        // A second start reuses the open talk instead of opening another.
        if (talkHandle == 0) {
            talkHandle = INetSDK.StartTalkEx(((DirectTalkerParam) param).getLoginHandle(), null);
        }
        return talkHandle != 0;
    }

    @Override
    public void stopTalk() {
        if (talkHandle != 0) {
            INetSDK.StopTalkEx(talkHandle);
            // The handle is reset to 0 so the talker can be started again.
            talkHandle = 0;
        }
    }
}
