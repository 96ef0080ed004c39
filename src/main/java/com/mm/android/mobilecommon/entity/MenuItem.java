/*
 * Menu entry whose public fields are read and written directly; id also has a getter.
 */
package com.mm.android.mobilecommon.entity;

import java.io.Serializable;

/**
 * An entry of the main menu: its id, title and icons.
 */
public class MenuItem implements Serializable {
    public int id;
    public String title;
    public int imageID;
    public int selectedImageId;

    public int getId() {
        return id;
    }
}
