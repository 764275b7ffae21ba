package com.qualaro.wtcpdriver.print.sunmi;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Bluetooth serial (SPP) link to a printer, such as the Sunmi (商米) built-in one.
 */
public class BluetoothUtil {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static BluetoothAdapter getBTAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /** Throws IllegalArgumentException for a malformed address. */
    public static BluetoothDevice getDevice(BluetoothAdapter adapter, String address) {
        return adapter.getRemoteDevice(address);
    }

    /** Opens and connects an RFCOMM socket on the SPP UUID; the caller closes it. */
    public static BluetoothSocket getSocket(BluetoothDevice device) throws IOException {
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
        try {
            socket.connect();
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }

    public static void sendData(byte[] data, BluetoothSocket socket) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write(data);
        out.flush();
    }
}
