/*
 * Builds the app's image folder under SDCardUtil's app path and returns it with a trailing
 * separator, ready for a file name to be appended.
 */
package com.mm.android.base.utils;

import com.mm.android.mobilecommon.utils.SDCardUtil;

import java.io.File;

/** Where the app keeps its own images (the account's head image). */
public class PathHelper {

    /** The image folder, created when missing; "" when it can't be. */
    public static String getImageDir() {
        File dir = new File(SDCardUtil.getAppSDCardPath(), "image");
        // mkdirs returning false for a missing folder means it could not be created; callers then
        // get "" instead of a path that does not exist.
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        return dir.getPath() + File.separator;
    }
}
