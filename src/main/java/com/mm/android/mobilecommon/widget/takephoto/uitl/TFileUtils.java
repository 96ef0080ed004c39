package com.mm.android.mobilecommon.widget.takephoto.uitl;

import java.io.File;

/**
 * Files of taken pictures.
 */
public class TFileUtils {

    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * A new file for a picture: the path itself when it names a file, or a time-named file in
     * it when it names a folder (one that ends with a separator or exists as a folder).
     */
    public static File pictureFile(String path) {
        File target = new File(path);
        if (path.endsWith(File.separator) || target.isDirectory()) {
            target = new File(target, System.currentTimeMillis() + ".jpg");
        }
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return target;
    }
}
