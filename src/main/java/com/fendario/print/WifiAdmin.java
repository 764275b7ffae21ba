/*
 * Wraps Android's WifiManager to switch Wi-Fi on and off, scan, list and join configured networks,
 * and report details of the cached connection, and also runs a TCP client to a "host:port"
 * address. WIFILink stores the address and starts a thread that opens the socket, reports each
 * status to the Handler as message 1 with a "READDATE" string, and then keeps reading into
 * readBuffer. readWifi sends a request through WFSend, polls bytesRead, and under the object's
 * lock takes the collected bytes and clears the count. WIFIClose closes the streams and socket,
 * which ends the reader thread, and WFClose calls it before turning Wi-Fi off. isConnecting and
 * the address are static, so all instances share them.
 */
package com.fendario.print;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

/**
 * WIFI管理类
 */
public class WifiAdmin
{
    // 定义一个WifiLock
    WifiManager.WifiLock wifiLock;
    // 定义WifiManager对象
    private WifiManager mWifiManager;
    // 定义WifiInfo对象
    private WifiInfo mWifiInfo;
    // 扫描出的网络连接列表
    private List<ScanResult> listResult;
    // 网络连接列表
    private List<WifiConfiguration> mWifiConfiguration;
    // 扫描出的网络连接
    private ScanResult mScanResult;

    /**
     * Replaced on each getScanResult call, so it only ever holds the latest listing.
     */
    private StringBuffer mStringBuffer = new StringBuffer();
    private Socket mSocketClient = null;
    private Thread mThreadClient = null;
    /**
     * Last status set by the reader thread, returned by ReadStat: "1" for an empty address, " 1"
     * (with a leading space) when no port follows the colon, "2" once connected, "3" plus the
     * exception text when connecting fails, and ":" plus the message after a read error.
     */
    private String recvMessageClient = "";
    private OutputStream outputStream = null;
    private final Handler mHandler;

    /**
     * Set true once the socket exists and cleared on connect failure, end of stream, a read error
     * or WIFIClose; the reader loop runs only while it is true.
     */
    private static boolean isConnecting = false;

    /**
     * The "host:port" text from WIFILink, read by the reader thread when it starts.
     */
    private static String ipaddress;

    /**
     * readMessageLength calls length() on it, so it must be assigned first.
     */
    public static String readMessage;

    /**
     * The WifiInfo is taken once here; connect() refreshes it and disconnectWifi clears it.
     */
    public WifiAdmin(Context context, Handler mHandler) {
        // 取得WifiManager对象
        mWifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // 取得WifiInfo对象
        mWifiInfo = mWifiManager.getConnectionInfo();
        this.mHandler = mHandler;
    }

    /**
     * Accepts 0-9, a-f and A-F, so 'B' gives 11; the index only goes into the error message.
     */
    protected static int parseHexChar(char c, int index) {
        int b = Character.digit(c, 16);
        if (b == -1) {
            throw new RuntimeException("Illegal hexadecimal character "
                    + c + " at index " + index);
        }
        return b;
    }

    /**
     * Masking with 0xFF turns a negative byte into 0-255, so -1 becomes "FF", and single digits
     * are padded, so 10 becomes "0A"; an empty array gives "".
     */
    private String bytes2HexString(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex.toUpperCase();
        }
        return ret;
    }

    // 将十六进制字符数组解码为字节数组
    public static byte[] decodeHex(char[] data) {
        byte[] out = null;
        int len = data.length;
        if ((len & 0x01) != 0)// 判断长度
        {
            throw new RuntimeException("Odd number of characters.");
        }
        out = new byte[len >> 1];// 除二，转化为字节长度
        // 两个字符 表示一个字节，所以字节长度是字符长度的一半
        for (int i = 0, j = 0; j < len; i++) { // 将字符数组中每个字符拼装成一个字节
            // Worked example for "1F": '1' gives 1, shifted left by 4 is 16, OR with 'F' (15)
            // gives 31. Odd lengths were rejected above, so data[j] after j++ is always in range;
            // an empty array gives an empty result.
            int f = parseHexChar(data[j], j) << 4;// 使用parseHexChar方法解析字符，并作移位运算
            j++;
            f = f | parseHexChar(data[j], j);
            j++;
            out[i] = (byte) (f & 0xFF);
        }
        return out;
    }

    /**
     * Copies the first len chars; a len above buff.length throws ArrayIndexOutOfBoundsException
     * and a negative len throws NegativeArraySizeException.
     */
    private String getInfoBuff(char[] buff, int len) {
        char[] tempchar = new char[len];
        for (int i = 0; i < len; i++) {
            tempchar[i] = buff[i];
        }
        return new String(tempchar);
    }

    // 打开WIFI
    public void WFOpen() {
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    // 关闭WIFI
    public void WFClose() {
        {
            // The socket is closed before Wi-Fi is turned off, so the reader thread ends first.
            WIFIClose();
        }
        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
    }

    // 检查当前WIFI状态
    public int WFStat() {
        return mWifiManager.getWifiState();
    }

    // 查看读状态，用于无缓冲读取
    public String ReadStat() {
        return recvMessageClient;
    }

    // 长链接设置，用于长链接,连接服务器
    public void WIFILink(String desIP) {
        // Each call starts a new reader thread; the thread reads the static address when it runs.
        ipaddress = new String(desIP);
        mThreadClient = new Thread(mRunnable);
        mThreadClient.start();
    }

    //是否连接
    public boolean WIFIState() {
        return isConnecting;
    }

    // 关闭WIFI连接
    public void WIFIClose() {
        // Streams are closed before the socket; closing the socket makes the reader thread's
        // blocked read fail, which ends its loop.
        try {
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (mSocketClient != null)//如果服务器socket不为空
            {
                mSocketClient.close();
                mSocketClient = null;
            }
            isConnecting = false;
        } catch (IOException e) {
            {
                e.printStackTrace();
            }
        }
        // interrupt() does not unblock a socket read, so stopping the thread relies on the socket
        // close above.
        if (mThreadClient != null) {
            mThreadClient.interrupt();
            mThreadClient = null;
        }
    }

    //超时设定
    private int timeout = 10 * 1000;

    public void setTimeOut(int milisec) {
        timeout = milisec;
    }

    //WIFISend 发送数据
    public boolean WFSend(byte[] desBuffer) {
        // Returns false unless connected and the output stream is set; the thread sets
        // isConnecting before it fetches the streams, so a send just after connecting can still
        // return false. The local copy keeps the write on one stream if WIFIClose nulls the field
        // meanwhile.
        if (isConnecting && mSocketClient != null) {
            OutputStream out = outputStream;
            if (out != null) {
                try {
                    out.write(desBuffer);
                    return true;
                } catch (IOException e) {
                    System.out.println("io:" + e.toString());
                    e.printStackTrace();
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Shared between the reader thread and readWifi. It holds at most 256 bytes until readWifi
     * takes them.
     */
    byte[] readBuffer = new byte[256];
    volatile int bytesRead = 0;
    private InputStream inputStream = null;

    private Runnable mRunnable = new Runnable() {
        public void run() {


            // An empty address reports "1" and ends the thread without trying to connect.
            if (ipaddress.length() <= 0) {
                recvMessageClient = "1";
                isConnecting = false;
                Message msg = mHandler.obtainMessage(1);
                Bundle b = new Bundle();
                b.putString("READDATE", recvMessageClient);
                msg.setData(b);
                mHandler.sendMessage(msg);

                return;
            }

            int pos = ipaddress.indexOf(":");

            if (pos == -1 || pos + 1 >= ipaddress.length()) {
                recvMessageClient = " 1";
                Message msg = mHandler.obtainMessage(1);
                Bundle b = new Bundle();
                b.putString("READDATE", recvMessageClient);
                msg.setData(b);
                mHandler.sendMessage(msg);
                isConnecting = false;
                return;
            }


            String str1 = ipaddress.substring(0, pos);
            String str2 = ipaddress.substring(pos + 1);
            try {
                // A port that is not a number throws here and is reported by the catch as "3" plus
                // the exception text.
                int m_port = Integer.parseInt(str2);
                Log.d("gjz", "IP:" + str1 + ":" + m_port);
                // Blocks until the connection is made or fails.
                mSocketClient = new Socket(str1, m_port);// 连接服务器
                //将socket对象转换成输入输出流
                isConnecting = true;

                recvMessageClient = "2";
                Message msg = mHandler.obtainMessage(1);
                Bundle b = new Bundle();
                b.putString("READDATE", recvMessageClient);
                msg.setData(b);
                mHandler.sendMessage(msg);

                outputStream = mSocketClient.getOutputStream();
                inputStream = mSocketClient.getInputStream();
            } catch (Exception e) {
                recvMessageClient = "3" + e.toString() + "\n";
                isConnecting = false;
                Message msg = mHandler.obtainMessage(1);
                Bundle b = new Bundle();
                b.putString("READDATE", recvMessageClient);
                msg.setData(b);
                mHandler.sendMessage(msg);
                // Only a timeout closes whatever streams or socket were opened before returning.
                if (e.toString().contains("SocketTimeoutException") == true) {
                    try {
                        isConnecting = false;
                        if (outputStream != null) {
                            outputStream.close();
                            outputStream = null;
                        }
                        if (inputStream != null) {
                            inputStream.close();
                            inputStream = null;
                        }
                        if (mSocketClient != null) {
                            mSocketClient.close();
                            mSocketClient = null;
                        }

                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }// 如果连接超时，就关闭连接
                }
                return;
            }


            // Each read is appended to readBuffer under the lock readWifi copies with, and adds its
            // count to bytesRead, which readWifi polls. A read of -1 at end of stream ends the
            // connection, as does a read error.
            byte[] chunk = new byte[readBuffer.length];
            while (isConnecting) {
                try {
                    int n = inputStream.read(chunk);
                    if (n < 0) {
                        isConnecting = false;
                    } else {
                        synchronized (WifiAdmin.this) {
                            // Clips the chunk to the space left, so with 200 bytes held and n =
                            // 100 only 56 are kept; once 256 are held further bytes are dropped
                            // until readWifi resets the count.
                            n = Math.min(n, readBuffer.length - bytesRead);
                            System.arraycopy(chunk, 0, readBuffer, bytesRead, n);
                            bytesRead += n;
                        }
                    }
                } catch (Exception e) {
                    recvMessageClient = ":" + e.getMessage() + "\n";
                    System.out.println(recvMessageClient);
                    // Closing the socket from WIFIClose makes the blocked read fail with this
                    // message, which ends the thread. Any other read error ends the connection.
                    if ("recvfrom failed: EBADF (Bad file number)".equals(e.getMessage())) {
                        break;
                    }
                    isConnecting = false;
                }
            }
        }
    };

    //WIFIRead 无缓冲读取数据
    public byte[] readWifi(byte[] desbuffer) {

        // Send then poll: the reply must arrive after desbuffer is written.
        System.out.println("before read count=" + bytesRead);

        // A failed send also throws away any bytes held from before.
        if (false == WFSend(desbuffer)) {
            bytesRead = 0;
            readBuffer = new byte[256];
            System.out.println("send failure...");
            return null;
        }
        int last = 0;
        try {
            // Waits at most 30 times 100 ms, about 3 seconds, and stops as soon as any byte
            // arrives, so a reply split over several reads may come back only in part.
            for (int i = 0; i < 30 && bytesRead <= 0; i++) {
                Thread.sleep(100);

            }
            last = bytesRead;
            if (last > 0) {
                System.out.println("read num:" + last);
            } else {
                Log.d("Error", "" + last);
                System.out.println("read failure...");
                return null;
            }
            // Copies the bytes gathered so far, a chunk that came meanwhile included. Resetting
            // bytesRead to 0 keeps the next call from returning the same data.
            synchronized (this) {
                byte[] temp = Arrays.copyOf(readBuffer, bytesRead);
                bytesRead = 0;
                return temp;
            }
        } catch (Exception e) {
            bytesRead = 0;
            System.out.println("readWifi:" + e.toString());
        }
        return null;
    }

    // 创建一个WifiLock
    public void creatWifiLock() {
        // Must be called before acquireWifiLock or releaseWifiLock, which use wifiLock directly.
        wifiLock = mWifiManager.createWifiLock("Test");
    }

    // 得到配置好的网络
    public List<WifiConfiguration> getConfiguration() {
        return mWifiConfiguration;
    }


    // 指定配置好的网络进行连接
    public void connectConfiguration(int index) {
        // mWifiConfiguration is filled by scan(), so call that first; a negative index still
        // reaches get() and throws.
        if (index >= mWifiConfiguration.size()) {
            return;
        }
        mWifiManager.enableNetwork(mWifiConfiguration.get(index).networkId, true);
    }

    public void acquireWifiLock() {
        wifiLock.acquire();
    }

    public void releaseWifiLock() {
        // 判断时候锁定
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    public void scan() {
        // startScan only requests a scan; getScanResults returns the latest completed results,
        // which may be older than this request.
        mWifiManager.startScan();
        // 得到扫描结果
        listResult = mWifiManager.getScanResults();
        // 得到配置好的网络
        mWifiConfiguration = mWifiManager.getConfiguredNetworks();
        if (listResult != null) {
            Log.i("WifiAdmin", "when this area have wifi\u951b\u5bb2lease check sacn result");
        } else {
            Log.i("WifiAdmin", "when this area no wifi");
        }
    }

    public void connect() {
        mWifiInfo = mWifiManager.getConnectionInfo();
    }

    // 断开当前连接的网络
    public void disconnectWifi() {
        // Uses the cached network id, 0 when no info is cached; afterwards the getters report
        // "NULL" or 0 until connect() is called.
        int netId = getNetworkId();
        mWifiManager.disableNetwork(netId);
        mWifiManager.disconnect();
        mWifiInfo = null;
    }

    // 得到扫描结果
    public String getScanResult() {
        // 每次点击扫描之前清空上一次的扫描结果
        if (mStringBuffer != null) {
            mStringBuffer = new StringBuffer();
        }
        // 开始扫描网络
        scan();
        // Reads the results again after scan(); each entry adds a line "NO.n
        // :SSID->BSSID->capabilities->frequency->level->describeContents" and a blank line,
        // numbered from 1.
        listResult = mWifiManager.getScanResults();
        if (listResult != null) {
            for (int i = 0; i < listResult.size(); i++) {
                mScanResult = listResult.get(i);
                mStringBuffer = mStringBuffer.append("NO.").append((i + 1))
                        .append(" :").append(mScanResult.SSID).append("->")
                        .append(mScanResult.BSSID).append("->")
                        .append(mScanResult.capabilities).append("->")
                        .append(mScanResult.frequency).append("->")
                        .append(mScanResult.level).append("->")
                        .append(mScanResult.describeContents()).append("\n" + "\n");
            }
        }
        Log.i("WifiAdmin", mStringBuffer.toString());
        return mStringBuffer.toString();
    }

    public void checkNetWorkState() {
        if (mWifiInfo != null) {
            Log.i("WifiAdmin", "network normal");
        } else {
            Log.i("WifiAdmin", "network disconnect");
        }
    }

    /**
     * Like the getters below, it reports the cached WifiInfo, with "NULL" or 0 when none is
     * cached.
     */
    public String getMacAddress() {
        String s = "";
        if (mWifiInfo == null) {
            s = "NULL";
        } else {
            s = mWifiInfo.getMacAddress();
        }
        return s;
    }

    public String getBSSID() {
        String s = "";
        if (mWifiInfo == null) {
            s = "NULL";
        } else {
            s = mWifiInfo.getBSSID();
        }
        return s;
    }

    // 得到IP地址
    public int getIPAddress() {
        int k = 0;
        if (mWifiInfo == null) {
            k = 0;
        } else {
            k = mWifiInfo.getIpAddress();
        }
        return k;
    }

    // 得到连接的ID
    public int getNetworkId() {
        int i = 0;
        if (mWifiInfo == null) {
            i = 0;
        } else {
            i = mWifiInfo.getNetworkId();
        }
        return i;
    }

    // 得到WifiInfo的所有信息包
    public String getWifiInfo() {
        String sw = "";
        if (mWifiInfo == null) {
            sw = "NULL";
        } else {
            sw = mWifiInfo.toString();
        }
        return sw;
    }

    // 添加一个网络并连接
    public int addNetwork(WifiConfiguration configuration) {
        // enableNetwork with true also disables the other configured networks; the id from
        // addNetwork, -1 on failure, is passed on and returned unchanged.
        int k = mWifiManager.addNetwork(configuration);
        mWifiManager.enableNetwork(k, true);
        return k;
    }

    public int readMessageLength() {
        return readMessage.length();
    }
}
