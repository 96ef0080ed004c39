/*
 * Immutable pair of an AreaRoomBean and its list position, so a receiver gets both the area and
 * its index in one object.
 */
package com.mm.android.devicemodule.devicemanager_phone.p_arc.area;

import com.mm.android.mobilecommon.entity.arc.AreaRoomBean;

public class AreaRoomPosition {
    private AreaRoomBean areaRoom;

    private int position;

    public AreaRoomPosition(AreaRoomBean areaRoom, int position) {
        this.areaRoom = areaRoom;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public AreaRoomBean getAreaRoom() {
        return areaRoom;
    }
}
