/*
 * ORMLite entity for one saved preview row: a split value, a serial string and a channel number,
 * keyed by an integer id that the database generates. The annotations use the COL_ constants as
 * column names, so queries built from those constants match the mapping.
 */
package com.mm.android.mobilecommon.cloud.db.entity;

import com.j256.ormlite.field.DatabaseField;

public class MemoryPreviewEntity {

    public static final String TAB_NAME = "MemoryPreview";
    public static final String COL_ID = "id";
    public static final String COL_SPLIT = "split";
    public static final String COL_SN = "sn";
    public static final String COL_CHANNELNUM = "channelnum";

    /**
     * ORMLite fills id when the row is inserted, so a new instance holds 0 until then.
     */
    @DatabaseField(columnName = COL_ID, generatedId = true)
    private int id;

    @DatabaseField(columnName = COL_SPLIT)
    private int split;

    @DatabaseField(columnName = COL_SN)
    private String sn;

    @DatabaseField(columnName = COL_CHANNELNUM)
    private int channelNum;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSplit() {
        return split;
    }

    public void setSplit(int split) {
        this.split = split;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }
}
