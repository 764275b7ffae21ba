package printpp.printpp_yt;

// Stand-in for the PrintPP (启锐) CPCL SDK (not served by any registry): each instance opens its own
// Bluetooth SPP link and writes each call as a CPCL command; SENT keeps what all instances wrote.

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import cpcl.SppLink;

public class PrintPP_CPCL {
    public static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();
    private final SppLink link = new SppLink(SENT);
    private int feedLength;

    public boolean connect(String name, String address) {
        return link.open(address);
    }

    public void disconnect() {
        link.close();
    }

    public boolean isConnected() {
        return link.isOpen();
    }

    public void pageSetup(int width, int height) {
        link.send(SppLink.page(width, height));
    }

    /** rotate counts quarter turns (3 = 270 degrees). */
    public void drawText(int x, int y, String text, int font, int rotate, int bold, boolean underline, boolean reverse) {
        link.send("SETBOLD " + bold + "\r\nUNDERLINE " + (underline ? "ON" : "OFF") + "\r\nTEXT" + (rotate == 0 ? "" : rotate * 90)
                + " " + font + " 0 " + x + " " + y + " " + text + "\r\n");
    }

    /** type 1 is code 128, the one the app uses. */
    public void drawBarCode(int x, int y, String data, int type, int rotate, int lineWidth, int height) {
        link.send((rotate == 0 ? "BARCODE" : "VBARCODE") + " 128 " + lineWidth + " 1 " + height + " " + x + " " + y + " " + data + "\r\n");
    }

    public void drawQrCode(int x, int y, String data, int rotate, int model, int unit) {
        link.send((rotate == 0 ? "BARCODE" : "VBARCODE") + " QR " + x + " " + y + " M " + model + " U " + unit + "\r\nMA," + data + "\r\nENDQR\r\n");
    }

    public void drawBox(int width, int x0, int y0, int x1, int y1) {
        link.send("BOX " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width + "\r\n");
    }

    /** A dashed line goes out as 5-dot segments every 10 dots. */
    public void drawLine(int width, int x0, int y0, int x1, int y1, boolean solid) {
        int n = solid ? 1 : Math.max(1, (int) (Math.hypot(x1 - x0, y1 - y0) / 10));
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            double a = (double) i / n, b = solid ? 1 : a + 0.5 / n;
            sb.append("LINE ").append(x0 + (int) ((x1 - x0) * a)).append(' ').append(y0 + (int) ((y1 - y0) * a)).append(' ')
                    .append(x0 + (int) ((x1 - x0) * b)).append(' ').append(y0 + (int) ((y1 - y0) * b)).append(' ').append(width).append("\r\n");
        }
        link.send(sb.toString());
    }

    public void drawGraphic(int x, int y, int width, int height, Bitmap bitmap) {
        link.graphic("CG", x + "", y + "", bitmap);
    }

    public void print(int horizontal, int skip) {
        link.send("PRINT\r\n");
    }

    public void setPaperFeedLength(int length) {
        feedLength = length;
    }

    public void feed() {
        link.send(SppLink.feed(feedLength));
    }
}
