package com.mm.android.mobilecommon.widget.takephoto.model;

import java.io.Serializable;

/**
 * A taken picture: the file it was saved to, and the compressed copy when there is one.
 */
public class TImage implements Serializable {

    private String originalPath;
    private String compressPath;
    private boolean compressed;

    public static TImage of(String path) {
        TImage image = new TImage();
        image.originalPath = path;
        return image;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
        this.compressed = compressPath != null;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
