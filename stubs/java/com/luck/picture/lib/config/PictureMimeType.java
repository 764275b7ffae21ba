package com.luck.picture.lib.config;

// Stand-in for PictureSelector v2's PictureMimeType: the media type codes.
public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }
}
