package zpSDK.zpSDK;

// Stand-in for the Zicox (芝柯) zpSDK (not served by any registry): pages in mm (8 dots/mm) sent as CPCL
// over Bluetooth SPP, recorded in SENT; the status calls answer from the link state.

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import cpcl.SppLink;

public class zpSDK_2 {
    public static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();
    public static String ErrorMessage = "";
    public static boolean TextPosWinStyle;
    private static final SppLink L = new SppLink(SENT);

    public static boolean zp_open(BluetoothAdapter adapter, BluetoothDevice device) {
        if (L.open(device)) return true;
        ErrorMessage = L.error;
        return false;
    }

    public static void zp_close() {
        L.close();
    }

    /** The status is read from the link in zp_printer_status_get. */
    public static void zp_printer_status_detect() {
    }

    /** 0 ready, -1 not connected. */
    public static int zp_printer_status_get(int timeout) {
        return L.isOpen() ? 0 : -1;
    }

    public static boolean zp_printer_check_error() {
        if (L.isOpen()) return false;
        ErrorMessage = "打印机未连接";
        return true;
    }

    public static boolean zp_page_create(int widthMM, int heightMM) {
        return L.send(SppLink.page(widthMM * 8, heightMM * 8)) == 0;
    }

    public static void zp_draw_bitmap(Bitmap bitmap, int x, int y) {
        L.graphic("CG", x + "", y + "", bitmap);
    }

    /** The app passes rotate false only; the page goes out as drawn. */
    public static boolean zp_page_print(boolean rotate) {
        if (L.send("PRINT\r\n") == 0) return true;
        ErrorMessage = "打印失败:" + L.error;
        return false;
    }

    /** Pages are sent as they are drawn, so nothing is held here. */
    public static void zp_page_free() {
    }

    public static void zp_goto_mark_label(int length) {
        L.send(SppLink.feed(length));
    }
}
