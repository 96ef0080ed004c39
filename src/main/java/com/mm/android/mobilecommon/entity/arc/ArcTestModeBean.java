/*
 * Describes one alarm part in test mode: its type, name, serial number and a control-mode flag,
 * each read and written through a getter and setter.
 */
package com.mm.android.mobilecommon.entity.arc;

import java.io.Serializable;

public class ArcTestModeBean implements Serializable {
    private String partType;
    private String partName;
    /**
     * Defaults to false until setControlMode is called.
     */
    private boolean controlMode;
    private String partSN;

    public String getPartType() {
        return partType;
    }

    public void setPartType(String partType) {
        this.partType = partType;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public boolean getControlMode() {
        return controlMode;
    }

    public void setControlMode(boolean controlMode) {
        this.controlMode = controlMode;
    }

    public String getPartSN() {
        return partSN;
    }

    public void setPartSN(String partSN) {
        this.partSN = partSN;
    }
}
