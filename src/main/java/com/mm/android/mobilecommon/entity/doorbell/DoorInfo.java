/*
 * Serializable pair of a door's display name and its id, both strings with plain getters and
 * setters and no checks on either.
 */
package com.mm.android.mobilecommon.entity.doorbell;

import java.io.Serializable;

public class DoorInfo implements Serializable {
    private String doorName;
    private String doorId;

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getDoorId() {
        return doorId;
    }

    public void setDoorId(String doorId) {
        this.doorId = doorId;
    }
}
