package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.os.Build;

// Stand-in for MPAndroidChart 3.0.x's Utils (the library is served only from JitPack).
public abstract class Utils {

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
