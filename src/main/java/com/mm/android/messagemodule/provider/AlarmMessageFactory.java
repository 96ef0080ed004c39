/*
 * An ArrayList of alarm messages that can also return its last element, or null when empty instead
 * of throwing.
 */
package com.mm.android.messagemodule.provider;

import com.mm.android.mobilecommon.entity.message.UniAlarmMessageInfo;

import java.util.ArrayList;

/**
 * Cached page list of alarm messages, oldest page last.
 */
public class AlarmMessageFactory extends ArrayList<UniAlarmMessageInfo> {

    public UniAlarmMessageInfo getLastMessage() {
        return isEmpty() ? null : get(size() - 1);
    }
}
