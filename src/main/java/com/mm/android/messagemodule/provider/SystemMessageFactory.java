/*
 * An ArrayList of system messages that can also return its last element, or null when empty
 * instead of throwing.
 */
package com.mm.android.messagemodule.provider;

import com.mm.android.mobilecommon.entity.message.UniSystemMessageInfo;

import java.util.ArrayList;

/**
 * Cached page list of system messages, oldest page last.
 */
public class SystemMessageFactory extends ArrayList<UniSystemMessageInfo> {

    public UniSystemMessageInfo getLastMessage() {
        return isEmpty() ? null : get(size() - 1);
    }
}
