/*
 * Holds an image verification code, its id and the image text; both fields are only ever set here.
 */
package com.mm.android.mobilecommon.entity.user;

import java.io.Serializable;

public class UniImageValidCodeInfo implements Serializable {

    private String codeId;
    private String image;

    public void setCodeId(String codeId) {
        this.codeId = codeId;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
