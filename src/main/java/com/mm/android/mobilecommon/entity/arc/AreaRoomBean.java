/*
 * Describes an area of an alarm hub: its id, mode, enable flag, name and the zones it holds, plus
 * the selected and allowanceSelect flags. Every field is read and written through a plain getter
 * and setter with no checks.
 */
package com.mm.android.mobilecommon.entity.arc;

import java.io.Serializable;
import java.util.*;

public class AreaRoomBean implements Serializable {
    private int id;
    private String mode;
    private boolean enable;
    /**
     * selected and allowanceSelect are set independently; nothing stops selected from being true
     * while allowanceSelect is false.
     */
    private boolean selected;
    private String name;
    /**
     * Null until set. setZone keeps the caller's list itself, so later changes to that list show
     * here.
     */
    private List<Integer> zone;
    private boolean allowanceSelect;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Integer> getZone() {
        return zone;
    }

    public void setZone(List<Integer> zone) {
        this.zone = zone;
    }

    public boolean isAllowanceSelect() {
        return allowanceSelect;
    }

    public void setAllowanceSelect(boolean allowanceSelect) {
        this.allowanceSelect = allowanceSelect;
    }
}
