/*
 * Carries the settings of a direct talk in addition to those of TalkerParam, and each setter only
 * stores its value. Of these values, DirectTalker.startTalk reads only the login handle, through
 * getLoginHandle.
 */
package com.mm.android.playmodule.talker;

/** A talk straight to the device over its login: the audio format and the channel or device to talk to. */
public class DirectTalkerParam extends TalkerParam {
    private int sampleRate;
    private int sampleDepth;
    private int encodeType;
    private int packType;
    private boolean talkWithChannel;
    private boolean autoDecideParam;
    /**
     * The login the talk opens on, which DirectTalker passes to INetSDK.StartTalkEx.
     */
    private long loginHandle;
    private int channelId;
    private LoginExtInfo loginExtInfo;

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setSampleDepth(int sampleDepth) {
        this.sampleDepth = sampleDepth;
    }

    public void setEncodeType(int encodeType) {
        this.encodeType = encodeType;
    }

    public void setPackType(int packType) {
        this.packType = packType;
    }

    public void setTalkWithChannel(boolean talkWithChannel) {
        this.talkWithChannel = talkWithChannel;
    }

    public void setAutoDecideParam(boolean autoDecideParam) {
        this.autoDecideParam = autoDecideParam;
    }

    public void setLoginHandle(long loginHandle) {
        this.loginHandle = loginHandle;
    }

    public long getLoginHandle() {
        return loginHandle;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setLoginExtInfo(LoginExtInfo loginExtInfo) {
        this.loginExtInfo = loginExtInfo;
    }
}
