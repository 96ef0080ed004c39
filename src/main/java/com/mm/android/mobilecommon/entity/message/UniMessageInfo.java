/*
 * Base of the message-centre entries; the alarm, system, user-push, linkage, video and break
 * messages extend it. It holds the shared fields and the enums for kind and read state, and
 * getUuid derives a string key from id.
 */
package com.mm.android.mobilecommon.entity.message;

import java.io.Serializable;

/**
 * What every message of the message centre has: an id, a time (ms), its kind, a thumbnail and the
 * token to fetch it with.
 */
public class UniMessageInfo implements Serializable {
    /**
     * Fixed version for Java serialization; changing it makes objects serialized earlier fail to
     * load.
     */
    private static final long serialVersionUID = 1L;

    public enum MsgType {
        SystemMessage, UserPushMessage, VideoMessage, CloudAlbum, FaultOperateMessage
    }

    public enum ReadType {
        Unread, Readed
    }

    /**
     * Public and not set by any method here, so it stays null until a caller assigns it.
     */
    public MsgType mMsgType;
    private long id;
    private long time;
    private String thumbUrl;
    private String token;

    /**
     * The identity of the message in caches; the id unless a kind of message says otherwise.
     */
    public String getUuid() {
        // For example id 42 gives "42", and an unset id gives "0".
        return String.valueOf(id);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
