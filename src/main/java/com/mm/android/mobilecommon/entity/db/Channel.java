/*
 * Holds one channel for the play and device screens. A channel built by ChannelEntity.toChannel
 * carries its entity, and getPreviewStream reads the stream choice from that entity, falling back
 * to 0 when it is absent. A default Channel has previewNo -1 and no entity until the setters are
 * called.
 */
package com.mm.android.mobilecommon.entity.db;

import com.mm.android.mobilecommon.entity.cloud.ChannelEntity;

import java.io.Serializable;

/**
 * A channel of a local device. Normal channels have num 0..n-1 and previewNo -1; a zero channel
 * (a combined multi-picture preview) has a negative num and previewNo = its picture count.
 */
public class Channel implements Serializable {
    private int id;
    private int dId;
    private int num;
    private String name;
    /**
     * Starts at -1, so a Channel counts as a normal channel until setPreviewNo gives it a picture
     * count.
     */
    private int previewNo = -1;
    private boolean isVTO;
    /**
     * Null unless set, as ChannelEntity.toChannel does; everything read through it must allow for
     * null.
     */
    private ChannelEntity channelEntity;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getdId() {
        return dId;
    }

    public void setdId(int dId) {
        this.dId = dId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPreviewNo() {
        return previewNo;
    }

    public void setPreviewNo(int previewNo) {
        this.previewNo = previewNo;
    }

    public boolean isVTO() {
        return isVTO;
    }

    public void setVTO(boolean VTO) {
        // The parameter is named VTO, so the bare isVTO here is the field.
        isVTO = VTO;
    }

    public ChannelEntity getChannelEntity() {
        return channelEntity;
    }

    public void setChannelEntity(ChannelEntity channelEntity) {
        this.channelEntity = channelEntity;
    }

    /**
     * Returns 0 when no entity is linked. Otherwise it returns the entity's value, which is 3
     * unless it was changed.
     */
    public int getPreviewStream() {
        return channelEntity != null ? channelEntity.getPreviewStream() : 0;
    }
}
