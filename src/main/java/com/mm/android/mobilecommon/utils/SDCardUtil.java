/*
 * Reads the external storage state and root from Environment; getAppSDCardPath creates its folder
 * under that root when it is missing and returns the path whatever mkdirs returns.
 */
package com.mm.android.mobilecommon.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps its files on external storage.
 */
public class SDCardUtil {

    private static final String APP_DIR = "mobilecommon";

    public static boolean hasSDCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File getSDCardPath() {
        return Environment.getExternalStorageDirectory();
    }

    public static String getAppSDCardPath() {
        File dir = new File(getSDCardPath(), APP_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }
}
