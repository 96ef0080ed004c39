/*
 * Push-center message entry that adds public title, content title, content and URL fields to the
 * inherited message data. It also provides a helper that maps a type name onto the MsgType enum.
 */
package com.mm.android.mobilecommon.entity.message;

public class UniPushCenterMessageInfo extends UniMessageInfo {

    private static final long serialVersionUID = 1L;


    public String mTitle;
    public String mContentTitle;
    public String mContent;
    public String mUrl;

    /**
     * Matches case-insensitively against five MsgType names; an unknown name falls back to
     * SystemMessage. A null name throws NullPointerException at the first equalsIgnoreCase call.
     */
    public static MsgType convertStrToType(String name) {

        MsgType res = MsgType.SystemMessage;

        if (name.equalsIgnoreCase(MsgType.SystemMessage.name())) {
            res = MsgType.SystemMessage;
        } else if (name.equalsIgnoreCase(MsgType.UserPushMessage.name())) {
            res = MsgType.UserPushMessage;
        } else if (name.equalsIgnoreCase(MsgType.VideoMessage.name())) {
            res = MsgType.VideoMessage;
        } else if (name.equalsIgnoreCase(MsgType.CloudAlbum.name())) {
            res = MsgType.CloudAlbum;
        }else if (name.equalsIgnoreCase(MsgType.FaultOperateMessage.name())) {
            res = MsgType.FaultOperateMessage;
        }

        return res;
    }
}
