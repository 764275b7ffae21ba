/*
 * Receives the bitmaps that DrawTableUtils.RestView produces: one header, one per table page, then
 * one footer.
 */
package com.qualaro.wtcpdriver.print.utils;

import android.graphics.Bitmap;

public interface DrwaTableListener {
    boolean DrawTableBitmap(int index, int width, int height, Bitmap bitmap);
    boolean DrawHeadersBitmap(int width, int height, Bitmap bitmap);
    boolean DrawFooterBitmap(int width, int height, Bitmap bitmap);
}
