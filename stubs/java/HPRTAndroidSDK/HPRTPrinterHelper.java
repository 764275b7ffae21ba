package HPRTAndroidSDK;

// Stand-in for the older HPRT SDK helper (not served by any registry): CPCL commands over its own SPP link,
// recorded in SENT. The app calls no open on this class, so the link stays closed and each call answers -1.

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import cpcl.SppLink;

public class HPRTPrinterHelper {
    public static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();
    private static final SppLink L = new SppLink(SENT);

    public static int printAreaSize(String offset, String hRes, String vRes, String height, String qty) {
        return L.send("! " + offset + " " + hRes + " " + vRes + " " + height + " " + qty + "\r\n");
    }

    public static int Expanded(String x, String y, Bitmap bitmap, int type) {
        return L.graphic("EG", x, y, bitmap);
    }

    public static int Print() {
        return L.send("PRINT\r\n");
    }
}
