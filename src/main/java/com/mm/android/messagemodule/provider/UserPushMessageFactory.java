/*
 * An ArrayList of personal push messages that can also return its last element, or null when empty
 * instead of throwing.
 */
package com.mm.android.messagemodule.provider;

import com.mm.android.mobilecommon.entity.message.UniUserPushMessageInfo;

import java.util.ArrayList;

/**
 * Cached page list of personal (user push) messages, oldest page last.
 */
public class UserPushMessageFactory extends ArrayList<UniUserPushMessageInfo> {

    public UniUserPushMessageInfo getLastMessage() {
        return isEmpty() ? null : get(size() - 1);
    }
}
