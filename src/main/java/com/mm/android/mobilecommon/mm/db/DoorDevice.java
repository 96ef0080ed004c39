/*
 * Extends Device with the door-station fields, which match the roomno, showroomno and soundonly
 * columns of the devices table; the room numbers are strings, so leading zeros such as 0101 are
 * kept.
 */
package com.mm.android.mobilecommon.mm.db;

import com.mm.android.mobilecommon.entity.db.Device;

/**
 * A door station (type 1): the room it calls, the room number shown and whether it runs
 * sound-only calls (1).
 */
public class DoorDevice extends Device {
    private String mRoomNo;
    private String mShowRoomNo;
    private int soundOnly;

    public String getmRoomNo() {
        return mRoomNo;
    }

    public void setmRoomNo(String mRoomNo) {
        this.mRoomNo = mRoomNo;
    }

    public String getmShowRoomNo() {
        return mShowRoomNo;
    }

    public void setmShowRoomNo(String mShowRoomNo) {
        this.mShowRoomNo = mShowRoomNo;
    }

    public int getSoundOnly() {
        return soundOnly;
    }

    public void setSoundOnly(int soundOnly) {
        this.soundOnly = soundOnly;
    }
}
