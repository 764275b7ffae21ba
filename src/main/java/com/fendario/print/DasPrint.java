/*
 * Drives a USB printer through the Android USB host API. DSScanUsb keeps the first attached device
 * that has a printer-class interface, together with that interface. DSOpenUsb needs the user's
 * permission: without it, it sends a request through a broadcast PendingIntent and returns false,
 * and the caller retries after the grant. Once open, it claims the interface and records the bulk
 * OUT and IN endpoints. DSPrint and DSPrintData write through OUT, while _getFromUsb writes a
 * query and reads one packet back from IN. DSCloseUsb releases the claim and clears both
 * endpoints, and DSOpenUsb calls it before opening again.
 */
package com.fendario.print;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Usb连接类: finds a USB printer-class device, asks for permission, and talks to it over its bulk
 * endpoints.
 */
public class DasPrint {
    /**
     * Action of the permission broadcast; setPackage at the request keeps it inside this app.
     */
    private static final String ACTION_USB_PERMISSION = "com.fendario.print.USB_PERMISSION";
    /**
     * Timeout in milliseconds for each bulk transfer.
     */
    private static final int TIMEOUT = 5000;
    private final Activity mActivity;
    private final UsbManager mManager;
    private UsbDevice mDevice;
    private UsbInterface mInterface;
    private UsbDeviceConnection mConnection;
    private UsbEndpoint mOut;
    private UsbEndpoint mIn;

    public DasPrint(Activity activity) {
        mActivity = activity;
        mManager = (UsbManager) activity.getSystemService(Context.USB_SERVICE);
    }

    /**
     * 扫描Usb打印机
     */
    public boolean DSScanUsb() {
        // Cleared first so that a scan finding nothing leaves no stale device behind.
        mDevice = null;
        for (UsbDevice device : mManager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                    mDevice = device;
                    mInterface = device.getInterface(i);
                    return true;
                }
            }
        }
        return false;
    }

    public boolean DSHasPermission() {
        // Scans only when no device is known yet, and gives false when no printer is attached.
        return (mDevice != null || DSScanUsb()) && mManager.hasPermission(mDevice);
    }

    /**
     * Without permission this asks the user for it and returns false; call again once granted.
     */
    public boolean DSOpenUsb() {
        if (mDevice == null && !DSScanUsb()) {
            return false;
        }
        if (!mManager.hasPermission(mDevice)) {
            Intent intent = new Intent(ACTION_USB_PERMISSION).setPackage(mActivity.getPackageName());
            // From API 31 a PendingIntent must state its mutability, and FLAG_MUTABLE lets the
            // system add the device and grant extras to the broadcast.
            int flags = Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
            mManager.requestPermission(mDevice, PendingIntent.getBroadcast(mActivity, 0, intent, flags));
            return false;
        }
        DSCloseUsb();
        UsbDeviceConnection connection = mManager.openDevice(mDevice);
        // With force true, claimInterface detaches any kernel driver; if opening or claiming
        // fails, nothing stays open.
        if (connection == null || !connection.claimInterface(mInterface, true)) {
            if (connection != null) {
                connection.close();
            }
            return false;
        }
        mConnection = connection;
        for (int i = 0; i < mInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = mInterface.getEndpoint(i);
            // Only bulk endpoints are kept; if one direction has several, the last one found wins.
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                    mOut = endpoint;
                } else {
                    mIn = endpoint;
                }
            }
        }
        // Opening succeeds with only an OUT endpoint, and _getFromUsb then returns null because
        // mIn is null.
        return mOut != null;
    }

    public void DSCloseUsb() {
        if (mConnection != null) {
            mConnection.releaseInterface(mInterface);
            mConnection.close();
            mConnection = null;
        }
        mOut = null;
        mIn = null;
    }

    /**
     * Sends the first len bytes of data.
     */
    public boolean DSPrint(byte[] data, int len) {
        if (mConnection == null || mOut == null) {
            return false;
        }
        int offset = 0;
        // bulkTransfer may move fewer bytes than asked, so the loop resumes at the new offset,
        // e.g. len 10000 with a first return of 4096 next sends from 4096 with 5904 left.
        while (offset < len) {
            int n = mConnection.bulkTransfer(mOut, data, offset, len - offset, TIMEOUT);
            // A zero or negative return stops the loop, and bytes already sent stay sent.
            if (n <= 0) {
                return false;
            }
            offset += n;
        }
        return true;
    }

    /**
     * @param isHex true: data is hex text such as "1B40"; false: text sent in GBK
     */
    public boolean DSPrintData(String data, boolean isHex) {
        // Plain text is encoded in the GBK charset, so Chinese characters take two bytes each.
        byte[] bytes = isHex ? WifiAdmin.decodeHex(data.toCharArray()) : data.getBytes(Charset.forName("GBK"));
        return DSPrint(bytes, bytes.length);
    }

    /**
     * Sends the query and returns the printer's answer, or null.
     */
    public byte[] _getFromUsb(byte[] request) {
        if (mIn == null || !DSPrint(request, request.length)) {
            return null;
        }
        // At most one packet is read, so a longer answer is cut to getMaxPacketSize bytes.
        byte[] buffer = new byte[mIn.getMaxPacketSize()];
        int n = mConnection.bulkTransfer(mIn, buffer, buffer.length, TIMEOUT);
        return n > 0 ? Arrays.copyOf(buffer, n) : null;
    }
}
