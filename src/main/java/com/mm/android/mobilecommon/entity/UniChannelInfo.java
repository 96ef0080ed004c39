/*
 * Holds a channel's share state and name. shareState has no setter, so after plain construction it
 * stays at its default 0.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

public class UniChannelInfo implements Serializable {
    private int shareState;
    private String name;

    public int getShareState() {
        return shareState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
