package com.qualaro.wtcpdriver.print.sunmi;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * ESC/POS helpers: a bitmap as GS v 0 raster commands, and the one-bit raster the print classes
 * share.
 */
public class ESCUtil {
    /** Rows sent per GS v 0 command; printers limit the height of one raster image. */
    private static final int BAND = 255;

    public static byte[] BitmapToByte(Bitmap bitmap) {
        int rowBytes = (bitmap.getWidth() + 7) / 8, height = bitmap.getHeight();
        byte[] raster = toRaster(bitmap);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int y = 0; y < height; y += BAND) {
            int rows = Math.min(BAND, height - y);
            byte[] head = {0x1D, 0x76, 0x30, 0, (byte) rowBytes, (byte) (rowBytes >> 8), (byte) rows, (byte) (rows >> 8)};
            out.write(head, 0, head.length);
            out.write(raster, y * rowBytes, rows * rowBytes);
        }
        return out.toByteArray();
    }

    /**
     * Rows of (width + 7) / 8 bytes, leftmost pixel in the high bit, 1 for a dark pixel (opaque
     * and luminance below half). Transparent pixels count as paper.
     */
    public static byte[] toRaster(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight(), rowBytes = (width + 7) / 8;
        int[] row = new int[width];
        byte[] raster = new byte[rowBytes * height];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int x = 0; x < width; x++) {
                int p = row[x];
                int luma = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                if (Color.alpha(p) >= 128 && luma < 128) raster[y * rowBytes + (x >> 3)] |= (byte) (0x80 >> (x & 7));
            }
        }
        return raster;
    }
}
