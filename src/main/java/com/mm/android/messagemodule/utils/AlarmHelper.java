/*
 * Turns alarm types into string keys and picks the icon for a message row.
 */
package com.mm.android.messagemodule.utils;

import android.content.Context;
import android.text.TextUtils;

import com.mm.android.messagemodule.MessageModuleResources;
import com.mm.android.mobilecommon.entity.message.UniChannelLatestMessageInfo;

/**
 * Display helpers for alarm messages: the string key of an alarm type and the icon of a row.
 */
public class AlarmHelper {

    /**
     * The key under which the app keeps the text of the message's alarm type: the type with its
     * first letter in upper case, e.g. "videoMotion" gives "VideoMotion".
     */
    public static String getAlarmTypeKey(Context context, UniChannelLatestMessageInfo msg) {
        String type = msg.getAlarmMessageType();
        // Null or empty types give an empty key.
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        // Only the first character changes; "a" gives "A".
        return Character.toUpperCase(type.charAt(0)) + type.substring(1);
    }

    /**
     * Rows of an accessory (AP) or alarm-box child show the alarm-system cover; channel rows the
     * default cover.
     */
    public static int getMessageIconRes(String alarmMessageType, String apType) {
        // Any non-empty apType picks the alarm-system cover; the alarm type does not affect the
        // choice.
        if (!TextUtils.isEmpty(apType)) {
            return MessageModuleResources.drawable.message_module_message_cover_alarmsystem;
        }
        // A null or empty apType means a channel row.
        return MessageModuleResources.drawable.message_module_common_defaultcover_small;
    }
}
