package com.luck.picture.lib.config;

// Stand-in for PictureSelector v2's PictureConfig (served only as an AndroidX build): request code.
public final class PictureConfig {

    public static final int CHOOSE_REQUEST = 188;
}
