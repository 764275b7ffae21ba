/*
 * Reads the platform's status_bar_height dimension by name and returns it in pixels, or 0 when the
 * identifier lookup finds nothing.
 */
package com.qualaro.wtcpdriver.utils;

import android.content.Context;

public class DataTools {

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
