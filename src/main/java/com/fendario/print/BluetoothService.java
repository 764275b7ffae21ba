/*
 * Holds one Bluetooth RFCOMM link to a printer and reports its life to a Handler. BT_Link closes
 * any old link, creates a socket, marks it connecting and runs the blocking connect on a new
 * thread. That thread publishes mOut and the connected state only if mSocket still points at its
 * socket, so a later BT_Link or BT_Close wins over a stale connect. BT_Send writes to mOut, BTdone
 * flushes it, and _BTRead sends a query and polls the socket input for the reply. A write, flush
 * or read failure goes through lost(), after which the caller must link again before sending.
 */
package com.fendario.print;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * 蓝牙连接类: SPP link to the printer. Linking runs on its own thread; each state change goes to
 * the handler as MESSAGE_STATE_CHANGE with the state in arg1, and notices as what 6 with the text
 * under "local".
 */
public class BluetoothService {
    private static final int STATE_NONE = 0;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;
    private static final int STATE_LOST = 4;
    /**
     * The socket is created against this service record UUID, and connect looks up the printer's
     * channel by it.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private final Handler mHandler;
    /**
     * These fields are volatile because the connect thread reads and sets them while caller
     * threads may close the link.
     */
    private volatile BluetoothSocket mSocket;
    private volatile OutputStream mOut;
    private String mAddress;
    private volatile int mState = STATE_NONE;

    public BluetoothService(Context context, Handler handler) {
        mHandler = handler;
    }

    public int getState() {
        return mState;
    }

    /**
     * 3 when linked
     */
    public int BT_isLinked() {
        // Returns the same value as getState, so 4 after a dropped link also means not ready to
        // send.
        return mState;
    }

    /**
     * 打开蓝牙
     */
    public void BT_Open(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // enable() only starts switching the radio on and returns without waiting for it.
        if (!adapter.isEnabled()) {
            adapter.enable();
        }
    }

    /**
     * 连接上次的地址
     */
    public void BT_Link() {
        // mAddress is set only after a socket was created, so before any good BT_Link(address)
        // this does nothing.
        if (mAddress != null) {
            BT_Link(mAddress);
        }
    }

    /**
     * Starts linking and returns at once; false for an address that is not a Bluetooth address.
     */
    public boolean BT_Link(String address) {
        // Closing first keeps at most one socket and nulls mSocket, so the identity check in any
        // older connect thread fails.
        BT_Close();
        final BluetoothSocket socket;
        try {
            // A malformed address such as "00:11:22" makes getRemoteDevice throw
            // IllegalArgumentException, which is caught below.
            BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
        } catch (IllegalArgumentException | IOException e) {
            notice("无法连接蓝牙设备");
            return false;
        }
        mAddress = address;
        // BT_Close closes mSocket, which also ends a connect still running
        mSocket = socket;
        setState(STATE_CONNECTING);
        new Thread("BluetoothService") {
            @Override
            public void run() {
                try {
                    socket.connect();
                    // If BT_Link or BT_Close replaced or cleared mSocket meanwhile, this result is
                    // dropped and no state is posted.
                    if (mSocket == socket) {
                        mOut = socket.getOutputStream();
                        setState(STATE_CONNECTED);
                    }
                } catch (IOException e) {
                    if (mSocket == socket) {
                        // Closing before posting STATE_NONE means the handler already sees mOut as
                        // null.
                        close();
                        notice("无法连接蓝牙设备");
                        setState(STATE_NONE);
                    }
                }
            }
        }.start();
        return true;
    }

    /**
     * 关闭蓝牙连接
     */
    public void BT_Close() {
        close();
        // The check avoids posting a second STATE_NONE when the link is already idle, as on the
        // first BT_Link.
        if (mState != STATE_NONE) {
            setState(STATE_NONE);
        }
    }

    public String BT_getAd() {
        return mAddress;
    }

    public boolean BT_Send(byte[] data) {
        // mOut is null until connected and again after close or lost, so an early send returns
        // false without touching the socket.
        if (mOut == null) {
            return false;
        }
        try {
            mOut.write(data);
            return true;
        } catch (IOException e) {
            lost();
            return false;
        }
    }

    /**
     * Pushes the data written so far to the printer.
     */
    public void BTdone() {
        if (mOut == null) {
            return;
        }
        try {
            mOut.flush();
        } catch (IOException e) {
            lost();
        }
    }

    /**
     * Sends the query and returns what the printer answers within 2 s, or null.
     */
    public byte[] _BTRead(byte[] request) {
        if (!BT_Send(request)) {
            return null;
        }
        BTdone();
        try {
            // The loop polls at most 20 × 100 ms and stops as soon as any byte is available.
            InputStream in = mSocket.getInputStream();
            for (int i = 0; i < 20 && in.available() == 0; i++) {
                SystemClock.sleep(100);
            }
            // Only the bytes present right now are read, so a reply arriving in pieces is cut to
            // what came first.
            int n = in.available();
            if (n == 0) {
                return null;
            }
            byte[] buffer = new byte[n];
            // read may fill fewer than n bytes, so the copy is trimmed to the count actually read.
            return Arrays.copyOf(buffer, in.read(buffer));
        } catch (IOException e) {
            lost();
            return null;
        }
    }

    private void lost() {
        close();
        notice("蓝牙连接已断开");
        // Posting STATE_LOST rather than STATE_NONE lets the handler tell a dropped link from a
        // deliberate close.
        setState(STATE_LOST);
    }

    private void close() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException ignored) {
            }
        }
        mSocket = null;
        mOut = null;
    }

    private void setState(int state) {
        mState = state;
        mHandler.obtainMessage(SmartPrint.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
    }

    private void notice(String text) {
        Message msg = mHandler.obtainMessage(6);
        Bundle bundle = new Bundle();
        bundle.putString("local", text);
        msg.setData(bundle);
        mHandler.sendMessage(msg);
    }
}
