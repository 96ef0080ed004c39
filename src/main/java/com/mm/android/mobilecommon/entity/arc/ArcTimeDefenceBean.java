/*
 * Serializable holder for one timed entry. It carries an enable flag, a name and time string, a
 * profile id and repeat-day value, and the linked profile's scene id, name, address list and
 * address-name list. It only stores what callers set and returns it unchanged.
 */
package com.mm.android.mobilecommon.entity.arc;

import java.io.Serializable;
import java.util.List;

public class ArcTimeDefenceBean implements Serializable{

    private boolean timeEnable;
    private String timeName;
    private String time;
    private int timeProfileId;
    /**
     * Kept as a single int that the class neither interprets nor limits.
     */
    private int timeRepeatDay;
    private String profileSceneId;
    private String profileName;
    /**
     * profileAddress and profileAddressName are separate lists. Nothing in this class keeps them
     * the same length or pairs them by index.
     */
    private List<Integer> profileAddress;
    private List<String> profileAddressName;

    public boolean isTimeEnable() {
        return timeEnable;
    }

    public void setTimeEnable(boolean timeEnable) {
        this.timeEnable = timeEnable;
    }

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTimeProfileId() {
        return timeProfileId;
    }

    public void setTimeProfileId(int timeProfileId) {
        this.timeProfileId = timeProfileId;
    }

    public int getTimeRepeatDay() {
        return timeRepeatDay;
    }

    public void setTimeRepeatDay(int timeRepeatDay) {
        this.timeRepeatDay = timeRepeatDay;
    }

    public String getProfileSceneId() {
        return profileSceneId;
    }

    public void setProfileSceneId(String profileSceneId) {
        this.profileSceneId = profileSceneId;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object.
     */
    public List<Integer> getProfileAddress() {
        return profileAddress;
    }

    public void setProfileAddress(List<Integer> profileAddress) {
        this.profileAddress = profileAddress;
    }

    public List<String> getProfileAddressName() {
        return profileAddressName;
    }

    public void setProfileAddressName(List<String> profileAddressName) {
        this.profileAddressName = profileAddressName;
    }
}
