/*
 * Face database entry identified by groupId; PushItem.getFaceDBIds joins the groupIds of its
 * FaceDBInfo list with commas when no id string was set.
 */
package com.mm.android.mobilecommon.mm.db;

import java.io.Serializable;

public class FaceDBInfo implements Serializable {
    private String groupId;
    private String groupName;
    private boolean selected;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getGroupName() {
        return groupName;
    }
}
