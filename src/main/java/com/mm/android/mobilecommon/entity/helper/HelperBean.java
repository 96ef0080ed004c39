package com.mm.android.mobilecommon.entity.helper;

import java.io.Serializable;

public class HelperBean implements Serializable {
    private String helpText;

    public String getHelpText() {
        return helpText;
    }
}
