package com.qualaro.wtcpdriver.print.utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.util.Log;

import com.qualaro.wtcpdriver.print.sunmi.BluetoothUtil;
import com.qualaro.wtcpdriver.print.sunmi.ESCUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Zicox (芝柯) label printer driven with CPCL over Bluetooth SPP. pageSetup starts a page, the draw
 * calls add to it, and print sends it. Coordinates are in dots.
 */
public class zpBluetoothPrinter_LQ {
    private static final String TAG = "zpBluetoothPrinter_LQ";
    private static final Charset GBK = Charset.forName("GBK");
    /** Font and magnification for the font sizes 1 to 8: 16, 24, 32, 48, 64, 72, 96 and 16 dots. */
    private static final int[] FONT = {24, 55, 24, 55, 24, 55, 24, 24, 55};
    private static final int[] MAG = {1, 1, 1, 2, 2, 4, 3, 4, 1};
    private static final String[] TEXT = {"TEXT", "TEXT90", "TEXT180", "TEXT270"};
    private BluetoothSocket socket;
    private ByteArrayOutputStream page = new ByteArrayOutputStream();
    private int pageWidth, pageHeight;

    public boolean SPPOpen(BluetoothDevice device) {
        disconnect();
        try {
            socket = BluetoothUtil.getSocket(device);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "连接失败:" + e.getMessage());
            return false;
        }
    }

    public void disconnect() {
        if (socket == null) return;
        try {
            socket.close();
        } catch (IOException e) {
            Log.e(TAG, "关闭失败:" + e.getMessage());
        }
        socket = null;
    }

    public void pageSetup(int width, int height) {
        page = new ByteArrayOutputStream();
        pageWidth = width;
        pageHeight = height;
    }

    /**
     * fontSize 1 to 8 (see FONT), rotate 0 to 3 in steps of 90° counter-clockwise, bold 0 to 5;
     * reverse prints white on black.
     */
    public void drawText(int x, int y, String text, int fontSize, int rotate, int bold, boolean underline, boolean reverse) {
        int mag = MAG[fontSize];
        add("SETMAG " + mag + " " + mag);
        add("SETBOLD " + bold);
        if (underline) add("UNDERLINE ON");
        add(TEXT[rotate & 3] + " " + FONT[fontSize] + " 0 " + x + " " + y + " " + text);
        if (underline) add("UNDERLINE OFF");
        if (reverse) {
            int h = (FONT[fontSize] == 55 ? 16 : 24) * mag, w = 0;
            for (int i = 0; i < text.length(); i++) w += text.charAt(i) < 128 ? h / 2 : h;
            // the text box turns with the text around (x, y)
            int[][] box = {{x, y, x + w, y + h}, {x, y - w, x + h, y}, {x - w, y - h, x, y}, {x - h, y, x, y + w}};
            int[] b = box[rotate & 3];
            add("INVERSE-LINE " + b[0] + " " + b[1] + " " + b[2] + " " + b[1] + " " + (b[3] - b[1]));
        }
    }

    /** type 1 is Code 128 (the only one the app uses), other values Code 39; vertical reads upwards from (x, y). */
    public void drawBarCode(int x, int y, String text, int type, boolean vertical, int lineWidth, int height) {
        add((vertical ? "VBARCODE " : "BARCODE ") + (type == 1 ? "128" : "39") + " " + lineWidth + " 1 " + height + " " + x + " " + y + " " + text);
    }

    /** level is the error-correction share in percent: up to 7 L, 15 M, 25 Q, above that H. */
    public void drawQrCode(int x, int y, String text, int rotate, int cellWidth, int level) {
        char ecc = level <= 7 ? 'L' : level <= 15 ? 'M' : level <= 25 ? 'Q' : 'H';
        add((rotate != 0 ? "VBARCODE" : "BARCODE") + " QR " + x + " " + y + " M 2 U " + cellWidth);
        add(ecc + "A," + text);
        add("ENDQR");
    }

    public void drawBox(int lineWidth, int x1, int y1, int x2, int y2) {
        add("BOX " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + lineWidth);
    }

    /** A dashed line is drawn as 5-dot dashes with 5-dot gaps. */
    public void drawLine(int lineWidth, int x1, int y1, int x2, int y2, boolean fullLine) {
        if (fullLine) {
            add("LINE " + x1 + " " + y1 + " " + x2 + " " + y2 + " " + lineWidth);
            return;
        }
        double length = Math.hypot(x2 - x1, y2 - y1);
        for (double s = 0; s < length; s += 10) {
            double e = Math.min(s + 5, length);
            add("LINE " + Math.round(x1 + (x2 - x1) * s / length) + " " + Math.round(y1 + (y2 - y1) * s / length) + " "
                    + Math.round(x1 + (x2 - x1) * e / length) + " " + Math.round(y1 + (y2 - y1) * e / length) + " " + lineWidth);
        }
    }

    /** The bitmap is scaled to width x height dots and sent as a CG graphic. */
    public void drawGraphic(int x, int y, int width, int height, Bitmap bitmap) {
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        byte[] raster = ESCUtil.toRaster(bitmap);
        byte[] head = ("CG " + (width + 7) / 8 + " " + height + " " + x + " " + y + " ").getBytes(GBK);
        page.write(head, 0, head.length);
        page.write(raster, 0, raster.length);
        add("");
    }

    /**
     * Sends the page shifted horizontal dots to the right; skip 1 then feeds to the next label
     * (FORM).
     */
    public void print(int horizontal, int skip) {
        ByteArrayOutputStream job = new ByteArrayOutputStream();
        byte[] head = ("! " + horizontal + " 200 200 " + pageHeight + " 1\r\nPAGE-WIDTH " + pageWidth + "\r\n").getBytes(GBK);
        job.write(head, 0, head.length);
        byte[] body = page.toByteArray();
        job.write(body, 0, body.length);
        byte[] tail = ((skip == 1 ? "FORM\r\n" : "") + "PRINT\r\n").getBytes(GBK);
        job.write(tail, 0, tail.length);
        try {
            BluetoothUtil.sendData(job.toByteArray(), socket);
        } catch (IOException e) {
            Log.e(TAG, "发送失败:" + e.getMessage());
        }
        page = new ByteArrayOutputStream();
    }

    private void add(String line) {
        byte[] b = (line + "\r\n").getBytes(GBK);
        page.write(b, 0, b.length);
    }
}
