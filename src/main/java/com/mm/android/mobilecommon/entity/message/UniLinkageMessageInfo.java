/*
 * Linkage entry of the message centre that adds a name, picture URLs and a device id to
 * UniMessageInfo, all read-only here.
 */
package com.mm.android.mobilecommon.entity.message;

import java.io.Serializable;
import java.util.*;

public class UniLinkageMessageInfo extends UniMessageInfo {
    private String name;
    private List<String> picurlArray;
    private String deviceId;

    public String getName() {
        return name;
    }

    public List<String> getPicurlArray() {
        return picurlArray;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
