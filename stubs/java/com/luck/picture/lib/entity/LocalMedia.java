package com.luck.picture.lib.entity;

import java.io.Serializable;

// Stand-in for PictureSelector v2's LocalMedia: a picked file with its cropped and compressed copies.
public class LocalMedia implements Serializable {

    private final String path;
    private final String cutPath;
    private final String compressPath;

    public LocalMedia(String path, String cutPath, String compressPath) {
        this.path = path;
        this.cutPath = cutPath;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    /**
     * Derived from cutPath here; the library keeps a separate flag that its cropper sets.
     */
    public boolean isCut() {
        return cutPath != null;
    }

    public boolean isCompressed() {
        return compressPath != null;
    }
}
