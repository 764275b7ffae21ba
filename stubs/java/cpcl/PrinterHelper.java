package cpcl;

// Stand-in for the HPRT (汉印) CPCL SDK (not served by any registry): opens the printer over Bluetooth
// SPP and writes each call as a CPCL text command; SENT keeps what was written. Calls answer 0, or -1 when not open.

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class PrinterHelper {
    public static final String TEXT = "TEXT", TEXT270 = "TEXT270", BARCODE = "BARCODE", VBARCODE = "VBARCODE", code128 = "128";
    public static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();
    private static final SppLink L = new SppLink(SENT);

    public PrinterHelper(Context context, String printerName) {
    }

    public static int PortOpenBT(String address) {
        return L.open(address) ? 0 : -1;
    }

    public static void PortClose() {
        L.close();
    }

    public static boolean IsOpened() {
        return L.isOpen();
    }

    /** 0 ready, -1 not connected. */
    public static int getstatus() {
        return L.isOpen() ? 0 : -1;
    }

    public static int printAreaSize(String offset, String hRes, String vRes, String height, String qty) {
        return L.send("! " + offset + " " + hRes + " " + vRes + " " + height + " " + qty + "\r\n");
    }

    public static int Expanded(String x, String y, Bitmap bitmap, int type) {
        return L.graphic("EG", x, y, bitmap);
    }

    public static int printBitmap(int x, int y, Bitmap bitmap, boolean compress) {
        return L.graphic("CG", x + "", y + "", bitmap);
    }

    public static int Text(String command, String font, String size, String x, String y, String text) {
        return L.send(command + " " + font + " " + size + " " + x + " " + y + " " + text + "\r\n");
    }

    public static int Barcode(String command, String type, String width, String ratio, String height, String x, String y,
                              boolean underText, String number, String size, String offset, String data) {
        String bar = command + " " + type + " " + width + " " + ratio + " " + height + " " + x + " " + y + " " + data + "\r\n";
        return L.send(underText ? "BARCODE-TEXT " + number + " " + size + " " + offset + "\r\n" + bar + "BARCODE-TEXT OFF\r\n" : bar);
    }

    public static int PrintQR(String command, String x, String y, String model, String unit, String data) {
        return L.send(command + " QR " + x + " " + y + " M " + model + " U " + unit + "\r\nMA," + data + "\r\nENDQR\r\n");
    }

    public static int Box(String x0, String y0, String x1, String y1, String width) {
        return L.send("BOX " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width + "\r\n");
    }

    public static int Line(String x0, String y0, String x1, String y1, String width) {
        return L.send("LINE " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width + "\r\n");
    }

    public static int SetBold(String bold) {
        return L.send("SETBOLD " + bold + "\r\n");
    }

    public static int SetMag(String w, String h) {
        return L.send("SETMAG " + w + " " + h + "\r\n");
    }

    public static int Form() {
        return L.send("FORM\r\n");
    }

    public static int Postfeed(String length) {
        return L.send("POSTFEED " + length + "\r\n");
    }

    public static int Print() {
        return L.send("PRINT\r\n");
    }
}
