/*
 * Motion region settings: a column count, a row count, a region string, and sensitivity and stall
 * as ints. The fields are only set here; no getter reads them back, and no range is checked.
 */
package com.mm.android.mobilecommon.entity.things;

import java.io.Serializable;

public class MotionRegionInfo implements Serializable {
    private int column;
    private String region;
    private int row;
    private int sensitive;
    private int stall;

    public void setColumn(int column) {
        this.column = column;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setRow(int row) {
        this.row = row;
    }

    public void setSensitive(int sensitive) {
        this.sensitive = sensitive;
    }

    public void setStall(int stall) {
        this.stall = stall;
    }
}
