package com.jq.printer;

// Stand-in for the JQ (济强) printer SDK (not served by any registry): ESC/POS over Bluetooth SPP, recorded in
// SENT; the state calls answer from the link (no cover or paper sensor is read).

import android.graphics.Bitmap;

import com.jq.printer.jpl.JPL;

import java.io.ByteArrayOutputStream;

import cpcl.SppLink;

public class JQPrinter {
    public static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();
    private final SppLink link = new SppLink(SENT);
    public boolean isOpen, isCoverOpen, isNoPaper, isPrinting;
    public final ESC esc = new ESC(link);
    public final JPL jpl = new JPL(link);

    public JQPrinter(Printer_define.PRINTER_MODEL model) {
    }

    public boolean open(String address) {
        return isOpen = link.open(address);
    }

    public void close() {
        link.close();
        isOpen = false;
    }

    public boolean getPrinterState(int timeout) {
        return link.isOpen();
    }

    public void stateReset() {
        isCoverOpen = isNoPaper = isPrinting = false;
    }

    public static class ESC {
        private final SppLink link;
        public final Image image;

        ESC(SppLink link) {
            this.link = link;
            image = new Image(link);
        }

        public boolean wakeUp() {
            return link.send(new byte[]{0}) == 0;
        }

        /** ESC d n */
        public boolean feedLines(int n) {
            return link.send(new byte[]{0x1B, 0x64, (byte) n}) == 0;
        }
    }

    public static class Image {
        private final SppLink link;

        Image(SppLink link) {
            this.link = link;
        }

        /** ESC a align, then the bitmap as GS v 0 raster blocks of at most band rows; x is not used (the app passes 0). */
        public boolean printOutFast(int align, Bitmap bitmap, int x, int band) {
            byte[] r = SppLink.raster(bitmap);
            int wb = (bitmap.getWidth() + 7) / 8, h = bitmap.getHeight();
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            o.write(0x1B);
            o.write(0x61);
            o.write(align);
            for (int y = 0; y < h; y += band) {
                int n = Math.min(band, h - y);
                o.write(new byte[]{0x1D, 0x76, 0x30, 0, (byte) wb, (byte) (wb >> 8), (byte) n, (byte) (n >> 8)}, 0, 8);
                o.write(r, y * wb, n * wb);
            }
            return link.send(o.toByteArray()) == 0;
        }
    }
}
