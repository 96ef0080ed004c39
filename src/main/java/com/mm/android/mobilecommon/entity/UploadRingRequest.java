/*
 * Describes a ringtone upload by display name, ring type, file url and whether it relates to a
 * device, channel or chime. Only getters are declared, with no setters or constructor.
 */
package com.mm.android.mobilecommon.entity;

import com.mm.android.mobilecommon.entity.db.Device;

import java.io.Serializable;

public class UploadRingRequest implements Serializable {
    private String name;
    private String ringType;
    private String url;
    private Device.RelateType relateType;

    public String getName() {
        return name;
    }

    public String getRingType() {
        return ringType;
    }

    public String getUrl() {
        return url;
    }

    public Device.RelateType getRelateType() {
        return relateType;
    }
}
