/*
 * Describes one node of a tree list and the state the list keeps on it. The first constructor
 * builds an ordinary node from id, num, name, parent link, level, expansion, type, isFavorite and
 * previewNum. The second builds a gateway node whose name is taken from its GatewayInfo. Level,
 * expansion, isFavorite, previewNum, device, shared and selection can change later through
 * setters, while id, name and the parent link stay fixed.
 */
package com.mm.android.mobilecommon.entity;

import com.mm.android.mobilecommon.entity.alarmbox.GatewayInfo;
import com.mm.android.mobilecommon.entity.db.Device;

import java.io.Serializable;

/**
 * One row of a device / channel tree: a device (level 0, with children) or one of its channels or
 * gateway parts (level 1, with its parent's id), with its tree state and selection.
 */
public class ListElement implements Serializable {
    /**
     * Three selection states stored on each element; nothing in this class works one out from
     * another element.
     */
    public enum SELECT_STATE {
        NO_SELECTED, HALF_SELECTED, ALL_SELECTED
    }

    private int id;
    private int num;
    private String name;
    private boolean mhasParent;
    private boolean mhasChild;
    private int parent;
    private String parentName;
    private int level;
    private boolean expanded;
    private int type;
    private int isFavorite;
    /**
     * Public and also behind a getter and setter, so it can be changed either way.
     */
    public int previewNum;
    private Device device;
    private GatewayInfo gatewayInfo;
    private boolean gateWay;
    private boolean shared;
    /**
     * Every element starts unselected, whichever constructor built it.
     */
    private SELECT_STATE selectState = SELECT_STATE.NO_SELECTED;

    /**
     * Leaves device, gatewayInfo, gateWay and shared at their defaults; setDevice attaches a
     * device afterwards.
     */
    public ListElement(int id, int num, String name, boolean mhasParent, boolean mhasChild, int parent,
                       String parentName, int level, boolean expanded, int type, int isFavorite, int previewNum) {
        this.id = id;
        this.num = num;
        this.name = name;
        this.mhasParent = mhasParent;
        this.mhasChild = mhasChild;
        this.parent = parent;
        this.parentName = parentName;
        this.level = level;
        this.expanded = expanded;
        this.type = type;
        this.isFavorite = isFavorite;
        this.previewNum = previewNum;
    }

    /**
     * Fields not passed here keep their defaults: num, type and isFavorite are 0, and parentName
     * is null.
     */
    public ListElement(int id, int parent, boolean mhasParent, boolean mhasChild, int level, boolean expanded,
                       GatewayInfo gatewayInfo, boolean gateWay) {
        this.id = id;
        this.parent = parent;
        this.mhasParent = mhasParent;
        this.mhasChild = mhasChild;
        this.level = level;
        this.expanded = expanded;
        this.gatewayInfo = gatewayInfo;
        this.gateWay = gateWay;
        // A null gatewayInfo gives a null name instead of a NullPointerException.
        this.name = gatewayInfo != null ? gatewayInfo.getName() : null;
        // Sets previewNum to -1 here, where the first constructor takes it as an argument.
        this.previewNum = -1;
    }

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public boolean isMhasParent() {
        return mhasParent;
    }

    public boolean isMhasChild() {
        return mhasChild;
    }

    public int getParent() {
        return parent;
    }

    public String getParentName() {
        return parentName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getType() {
        return type;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public int getPreviewNum() {
        return previewNum;
    }

    public void setPreviewNum(int previewNum) {
        this.previewNum = previewNum;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public GatewayInfo getGatewayInfo() {
        return gatewayInfo;
    }

    public boolean isGateWay() {
        return gateWay;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public SELECT_STATE getSelectState() {
        return selectState;
    }

    public void setSelectState(SELECT_STATE selectState) {
        this.selectState = selectState;
    }
}
