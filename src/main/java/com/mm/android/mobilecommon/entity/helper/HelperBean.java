/*
 * Immutable pair of a help key and its text. Both are fixed by the constructor and only getters
 * follow, so changing either means creating a new bean.
 */
package com.mm.android.mobilecommon.entity.helper;

import java.io.Serializable;

public class HelperBean implements Serializable {
    /** The key of the help document, e.g. "help_Home". */
    private String helpType;
    private String helpText;

    public HelperBean(String helpType, String helpText) {
        this.helpType = helpType;
        this.helpText = helpText;
    }

    public String getHelpType() {
        return helpType;
    }

    public String getHelpText() {
        return helpText;
    }
}
