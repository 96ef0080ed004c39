/*
 * Checks whether a path exists and deletes a folder tree depth first.
 */
package com.mm.android.mobilecommon.utils;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    public static boolean isExistFile(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }

    /**
     * Deletes the folder with everything in it; true when it is gone.
     */
    public static boolean deleteDirectory(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    /**
     * Children go first because File.delete fails on a non-empty folder; their results are
     * ignored, so a child left behind shows up only as false for its parent. A missing file counts
     * as deleted.
     */
    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
