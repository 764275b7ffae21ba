package com.fujitsu.sdk;

// Stand-in for the Fujitsu LPK130 SDK (not served by any registry): Bluetooth SPP link, pages sent as CPCL and
// recorded in SENT; link states go to the handler as what 1, arg1 0 none, 1 failed, 2 connecting, 3 connected.

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.io.ByteArrayOutputStream;

import cpcl.SppLink;

public class LPK130 {
    public static final ByteArrayOutputStream SENT = new ByteArrayOutputStream();
    private final SppLink link = new SppLink(SENT);
    private final Handler handler;

    public LPK130(Context context, Handler handler) {
        this.handler = handler;
    }

    public void openDevice(BluetoothDevice device) {
        state(2);
        state(link.open(device) ? 3 : 1);
    }

    public void closeDevice() {
        link.close();
        state(0);
    }

    public boolean isDeviceConnected() {
        return link.isOpen();
    }

    public void NFCP_createPage(int width, int height) {
        link.send(SppLink.page(width, height));
    }

    public void NFCP_Page_printBitmap(int x, int y, Bitmap bitmap) {
        link.graphic("CG", x + "", y + "", bitmap);
    }

    /** label 1: feed to the next label gap after printing; 0: continuous paper. */
    public void NFCP_printPage(int rotate, int label) {
        link.send((label == 1 ? "FORM\r\n" : "") + "PRINT\r\n");
    }

    private void state(int s) {
        handler.obtainMessage(1, s, -1).sendToTarget();
    }
}
