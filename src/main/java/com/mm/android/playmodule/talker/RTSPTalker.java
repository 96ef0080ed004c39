/*
 * Hands its RTSP parameters to BaseTalker unchanged and adds no behaviour.
 */
package com.mm.android.playmodule.talker;

/** A talk made from a RTSPTalkerParam. */
public class RTSPTalker extends BaseTalker {
    public RTSPTalker(RTSPTalkerParam param) {
        super(param);
    }
}
