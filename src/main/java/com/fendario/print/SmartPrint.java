/*
 * Sends print jobs to a printer over one of three transports, chosen by the device code given at
 * construction: DasPrint for USB, BluetoothService for Bluetooth and WifiAdmin for Wi‑Fi. Most
 * public calls turn their arguments into a byte array or a command string and hand it to one of
 * three send paths. sendRaw sends a two-byte prefix once while kanzi is set, _print_Send also
 * copies each payload into the file that initFile opens, and dp581Print_Send sends bytes
 * unchanged. Images are shrunk to fit a paper width, reduced to one bit per pixel against a
 * threshold, and sent either as raw rows or as Z64-encoded text. Shared state includes the
 * transport selector cdevice, the rotation in direction, the threshold picThreshold and an
 * off-screen drawing session that DSDrawBegin opens and DSDrawEnd closes.
 */
package com.fendario.print;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.text.DecimalFormat;
import java.util.Hashtable;

/**
 * 打印机操作类
 */
public class SmartPrint {
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_STATE_CHANGE = 1;
    public static final int MESSAGE_WRITE = 3;
    /**
     * While true, the next sendRaw call first sends the bytes {28, 38} and then clears the flag,
     * so the prefix goes out at most once. Only the three-argument constructor sets it, and
     * DSPrintDraw1 clears it before sending an image.
     */
    private boolean kanzi = false;
    /**
     * Cutoff for turning pixels into printed bits: a value below it sets a bit. It starts at 175
     * and DSSetThreshold replaces it. _ZPLPrintImage, getImageGray, DSPrintPicture and
     * DSPrintPicture2 read it. DSDrawImage uses its own cutoff of 150, and DSPrintDraw1 prints
     * only exact black.
     */
    private int picThreshold = 175;
    /**
     * Quarter-turn count, 0 to 3, stored by DSSetDirection and DSZPLSetDirection. DSPrintDrawImage
     * and DSZPLPrintTextLine rotate their bitmaps by direction * 90 degrees before slicing them
     * into bytes.
     */
    private int direction = 0; // 0:0 1:90 2:180 3:270
    /**
     * initFile opens this file stream and closeFile closes it and sets it back to null. Outside
     * that pair it stays null.
     */
    OutputStream outputStream = null;
    /**
     * Buffered wrapper over outputStream. _print_Send writes every payload here before
     * transmitting it, so a copy of the ZPL traffic lands in the file while the stream is open.
     * When the stream is null, the write throws inside _print_Send and the exception is swallowed
     * there.
     */
    BufferedOutputStream bufferedOutputStream = null;
    /**
     * One drawing session. DSDrawBegin creates the bitmap, canvas and paint together. The DSDraw*
     * methods and DSSetDrawTextStyle act only when all three are non-null. DSDrawEnd returns the
     * bitmap and sets all three back to null.
     */
    Bitmap drawBitmap = null;
    Canvas drawCanvas = null;
    Paint paint = null;
    /**
     * The last typeface chosen by DSSetDrawTextStyle. It is stored here and also applied to paint.
     */
    Typeface typeface = null;
    /**
     * PrintText reads this flag to choose which segment goes between the position and the size
     * fields of its command. DSSetDPZplPrint turns it on.
     */
    boolean dpZplMode = false;
    /**
     * PrintText appends every text command it builds to this string. Nothing in this class clears
     * it, so it grows across calls until the caller resets it.
     */
    public String returnData = "";
    /**
     * Only the transport that matches cdevice is created and the other two stay null. A method
     * that calls a transport directly, without branching on cdevice, needs the constructor that
     * made that transport.
     */
    private DasPrint mUsb;
    private BluetoothService bt;
    private WifiAdmin mWifiAdmin;
    /**
     * Transport selector: 0 for USB, 1 for Bluetooth, 2 for Wi‑Fi. Every routing method branches
     * on it, and an unknown value gives false or null without sending anything.
     */
    private int cdevice;

    /**
     * @param device 0 Usb, 1 蓝牙, 2 Wifi
     */
    public SmartPrint(Activity activity, Handler handler, int device) {
        // The device code decides which single transport object is built. A code outside 0 to 2
        // builds none, and cdevice still stores it, so every later send returns false.
        if (device == 0) {
            mUsb = new DasPrint(activity);
        } else if (device == 1) {
            bt = new BluetoothService(activity, handler);
        } else if (device == 2) {
            mWifiAdmin = new WifiAdmin(activity, handler);
        }

        cdevice = device;
        // Arms the one-time {28, 38} prefix that sendRaw sends before its first payload.
        kanzi = true;
    }

    /**
     * 使用蓝牙连接
     */
    public SmartPrint(Context context, Handler handler) {
        // This constructor always uses Bluetooth and leaves kanzi at false, so sendRaw never sends
        // the prefix for objects made here.
        cdevice = 1;
        bt = new BluetoothService(context, handler);
    }

    private boolean DSFeedPaperLines(double length) {
        byte[] command = {};
        return sendRaw(command);
    }

    private boolean DSSetCharacterTable(int table) {
        // Three-byte command whose last byte is the table number cast to a byte, so only the low 8
        // bits of table are sent.
        byte[] command = new byte[3];
        command[0] = 27;
        command[1] = 116;
        command[2] = (byte) table;
        return sendRaw(command);
    }

    private boolean DSSetDoubleStrikePrint(boolean enable) {
        if (enable) {
            byte[] command = {};
            return sendRaw(command);
        }
        byte[] command = {};
        return sendRaw(command);
    }

    private boolean DSSetPrintWidth(double width) {
        // Converts width by multiplying by 203 and truncating, then sends the result as a low byte
        // and a high byte. For 2.0 that gives 406 dots, sent as 150 and 1.
        double temp = width * 203.0;
        int dots = (int) temp;
        byte[] command = new byte[4];
        command[0] = 29;
        command[1] = 87;
        command[2] = (byte) (dots % 256);
        command[3] = (byte) (dots / 256);
        return sendRaw(command);
    }

    /**
     * ZPL打印图片
     *
     * @param x        起始位置X
     * @param y        起始位置Y
     * @param bitmap   图片
     * @param maxWidth 纸张最大打印宽度
     * @return true 成功 false 失败
     */
    private boolean _ZPLPrintImage(double x, double y, Bitmap bitmap, double maxWidth) {
        // Converts the position by multiplying by 203 and truncating: x = 0.25 gives 50, because
        // 50.75 is cut down. Values of the same scale go into the position text sent after the
        // image.
        int xDots = (int) (203.0D * x);
        int yDots = (int) (203.0D * y);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        double paperW = 203.0D * maxWidth;
        // This step only shrinks. A bitmap wider than maxWidth * 203 is scaled uniformly to that
        // width, so its height shrinks by the same factor. Narrower bitmaps are sent at their own
        // size and are never enlarged.
        if (width > paperW) {
            float scale = (float) (paperW / width);
            System.out.println("width=" + width + ";paperW=" + paperW + ";scale="
                    + scale);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        int lineWidth;
        // Each row is padded up to a whole number of bytes: a 100-pixel row becomes 104 bits,
        // which is 13 bytes. The padding bits stay 0 and print white.
        if (width % 8 != 0) {
            lineWidth = (width / 8 + 1) * 8;
        } else {
            lineWidth = width;
        }
        // One bit per pixel over the padded rows: 100 x 50 gives 104 * 50 / 8 = 650 bytes. Bytes
        // are filled row by row from the top-left.
        int total = lineWidth * height / 8;
        byte[] data = new byte[total];
        int offset = 0;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < lineWidth; col += 8) {
                int value = 0;
                // columns past the bitmap width (last block only) stay white
                for (int bit = 0; bit < 8; bit++) {
                    int px = col + bit;
                    if (px < width) {
                        int pixel = bitmap.getPixel(px, row);
                        // Gray level is 0.3R + 0.59G + 0.11B, truncated. A pixel below
                        // picThreshold sets its bit, and the left-most pixel of each group goes in
                        // the high bit. Alpha is ignored, so a transparent pixel with zero RGB
                        // counts as black. That is why DSZPLPrintImage paints a white background
                        // first.
                        double red = (pixel & 0xFF0000) >> 16;
                        double green = (pixel & 0xFF00) >> 8;
                        double blue = pixel & 0xFF;
                        if ((int) (red * 0.3D + green * 0.59D + blue * 0.11D) < picThreshold) {
                            value |= 1 << (7 - bit);
                        }
                    }
                }
                data[offset++] = (byte) value;
            }
        }
        // The text sent before the data carries the total byte count and the bytes per row. The
        // text sent after it carries the position in dots. All three pieces pass through
        // _print_Send in this order, so the file mirror also receives them.
        String str1 = "" + total + "," + lineWidth / 8 + ",";
        String str2 = "" + xDots + "," + yDots + "";
        boolean headOk = _print_Send(str1.getBytes());
        boolean dataOk;
        try {
            // Z64coder.encode turns the packed bits into text for the printer. If it throws,
            // dataOk becomes false, but the position text is still sent afterward.
            dataOk = _print_Send(Z64coder.encode(data, 0, data.length));
        } catch (IOException e) {
            e.printStackTrace();
            dataOk = false;
        }
        boolean tailOk = _print_Send(str2.getBytes());
        // All three sends are attempted whatever happened earlier, and the result is true only
        // when each one succeeded.
        return headOk && dataOk && tailOk;
    }

    /**
     * 发送打印数据
     *
     * @param data 待发数据
     * @return true 成功 false 失败
     */
    private boolean _print_Send(byte[] data) {
        boolean bool = false;
        try {
            // Copies the payload into the file mirror before sending it. Any failure there is
            // swallowed, including the one raised when initFile was never called and the stream is
            // null, so printing goes on without a copy.
            bufferedOutputStream.write(data);
        } catch (Exception e) {
        }
        // Chooses the transport by cdevice, and an unknown code sends nothing and returns false.
        // Unlike sendRaw, this path never sends the kanzi prefix.
        if (cdevice == 0) {
            bool = mUsb.DSPrint(data, data.length);
        } else if (cdevice == 1) {
            bool = bt.BT_Send(data);
            // Each Bluetooth write is followed by BT_done, as in sendRaw and dp581Print_Send.
            BT_done();
        } else if (cdevice == 2) {
            bool = mWifiAdmin.WFSend(data);
        }
        return bool;
    }

    private boolean _reachHorizontalTabPos() {
        byte[] command = {};
        return sendRaw(command);
    }

    private boolean _setCharacterMode(boolean bold, boolean doubleWidth, boolean compact) {
        int i = 0;
        if (bold) {
            i = 0x10;
        }
        if (doubleWidth) {
            i += 0x20;
        }
        byte[] command = {};
        return sendRaw(command);
    }

    private boolean _setKanjiMode() {
        byte[] command = {};
        return sendRaw(command);
    }

    private boolean _setKanjiModeCancel() {
        byte[] command = {};
        return sendRaw(command);
    }

    private boolean _setKanjiModeUnderLine(int mode) {
        // Mode is cast to a byte. DSSetUnderLine sends this command after _setUnderLineMode, so
        // both underline settings change together.
        byte[] command = new byte[3];
        command[0] = 28;
        command[1] = 45;
        command[2] = (byte) mode;
        return sendRaw(command);
    }

    private boolean _setKanjiQuadruple(boolean enable) {
        if (enable) {
            byte[] command = {};
            return sendRaw(command);
        }
        byte[] command = {};
        return sendRaw(command);
    }

    private boolean _setPageMode() {
        byte[] command = {};
        return sendRaw(command);
    }

    private boolean _setPrintModeForKanji(boolean bold, boolean doubleWidth, boolean compact) {
        int i = 0;
        if (bold) {
            i = 8;
        }
        if (doubleWidth) {
            i += 4;
        }
        byte[] command = {};
        return sendRaw(command);
    }

    private boolean _setRotation90Print(int mode) {
        // Mode is cast to a byte. DSSetRotation passes 0 or 1 here.
        byte[] command = new byte[3];
        command[0] = 27;
        command[1] = 86;
        command[2] = (byte) mode;
        return sendRaw(command);
    }

    private boolean _setStandardMode() {
        byte[] command = {};
        return sendRaw(command);
    }

    private boolean _setUnderLineMode(int mode) {
        // Same three-byte layout as _setKanjiModeUnderLine but with a different lead byte.
        // DSSetUnderLine sends this command first.
        byte[] command = new byte[3];
        command[0] = 27;
        command[1] = 45;
        command[2] = (byte) mode;
        return sendRaw(command);
    }

    private boolean _setUpsidedownPrint(boolean enable) {
        if (enable) {
            byte[] command = {};
            return sendRaw(command);
        }
        byte[] command = {};
        return sendRaw(command);
    }

    private byte charToByte(char c) {
        // Returns the position of the character in the upper-case hex digit string: '0' to '9'
        // give 0 to 9 and 'A' to 'F' give 10 to 15. hexStringToBytes upper-cases its input first,
        // so 'a' is handled as 'A'.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    private Bitmap createMatrixImage(Bitmap bitmap, int degrees) {
        // Rotates about the origin, and createBitmap moves the result into a new bounding box, so
        // width and height swap for 90 and 270 degrees. Filtering is off, so pixels are copied and
        // not blended, which keeps black-and-white edges sharp.
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(),
                matrix, false);
        return rotated;
    }

    private boolean dp581Print_Send(byte[] data) {
        // Same routing as _print_Send, but with no file mirror and no kanzi prefix. The DSDP380
        // and DSDP581 methods use it so their bytes go out exactly as built.
        boolean bool = false;
        if (cdevice == 0) {
            bool = mUsb.DSPrint(data, data.length);
        } else if (cdevice == 1) {
            bool = bt.BT_Send(data);
            BT_done();
        } else if (cdevice == 2) {
            bool = mWifiAdmin.WFSend(data);
        }
        return bool;
    }

    private int[][] getImageGray(Bitmap bitmap, int width, int height) {
        // Array.newInstance builds an int[height][width], so entries are read as gray[y][x].
        int[][] gray = (int[][]) Array.newInstance(int.class, height, width);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = bitmap.getPixel(x, y);
                // A pixel counts as dark (1) only if red, green and blue are each below
                // picThreshold. This test is stricter than the weighted luminance used elsewhere.
                // With threshold 175, the pixel (200, 50, 50) gives 0 here, even though its
                // luminance of 95 is below 175.
                gray[y][x] = ((pixel & 0xFF0000) >> 16 < picThreshold)
                        && ((pixel & 0xFF) < picThreshold)
                        && ((pixel & 0xFF00) >> 8 < picThreshold) ? 1 : 0;
            }
        }
        return gray;
    }

    public static String getJarVersion() {
        return "DsDpPrint1.10";
    }

    private byte[] hexStringToBytes(String hex) {
        // Returns null for null or empty input. Characters are read in pairs, high nibble first,
        // and an odd trailing character is dropped: "1a2" becomes "1A2" and gives the single byte
        // 0x1A.
        if ((hex == null) || (hex.equals(""))) {
            return null;
        }
        String str = hex.toUpperCase();
        int length = str.length() / 2;
        char[] chars = str.toCharArray();
        byte[] result = new byte[length];
        for (int j = 0; j < length; j++) {
            int pos = j * 2;
            int high = charToByte(chars[pos]) << 4;
            result[j] = (byte) (charToByte(chars[pos + 1]) | high);
        }
        return result;
    }

    /**
     * 将图片绘制到白色底图上并转换为单色点阵数据
     *
     * @param height 底图高度
     * @param width  底图宽度
     * @param bitmap 图片
     * @return 点阵数据
     */
    private byte[] loadcolor(int height, int width, Bitmap bitmap) {
        // The canvas is filled with white before the bitmap is drawn onto it. Transparent areas
        // and the padding the caller adds to reach multiples of 8 therefore read as white at the
        // threshold step.
        Bitmap canvasBitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        canvas.drawColor(-1);
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        // Sized width * height / 8. This is exact when the width is a multiple of 8, as
        // DSZPLPrintImageWhite ensures before calling.
        byte[] result = new byte[width * height / 8];
        byte[] bits = new byte[8];
        int[][] gray = getImageGray(canvasBitmap, canvasBitmap.getWidth(),
                height);
        int bitIndex = 0;
        int offset = 0;
        for (int row = 0; row < height; row++) {
            int col = 0;
            while (col < canvasBitmap.getWidth()) {
                // Bits collect in the 8-slot buffer. A byte is flushed every 8 columns or at the
                // last column of the row, and the first bit collected becomes the most significant
                // one.
                bits[bitIndex] = (byte) gray[row][col];
                bitIndex++;
                col++;
                if ((col % 8 != 0) && (col != canvasBitmap.getWidth())) {
                    continue;
                }
                byte value = 0;
                for (int k = 0; k < 8; k++) {
                    if (bits[k] == 1) {
                        // The shift binds tighter than &, so each set slot adds 1 << (7 - k),
                        // masked to 8 bits. Slots 1,0,1,1,0,0,0,0 produce 0xB0.
                        value += 1 << 7 - k & 0xFF;
                    }
                }
                result[offset] = value;
                offset++;
                bitIndex = 0;
            }
        }
        return result;
    }

    private void saveBitmap(Bitmap bitmap) {
        // Writes the bitmap as a PNG to a file in the external storage directory, deleting the old
        // file first. Failures are only printed. DSPrintDraw1 calls this after scaling an image
        // down.
        File file = new File(Environment.getExternalStorageDirectory()
                .toString() + "/", "");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.flush();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean setCharSpace(int space) {
        // Three-byte command with the spacing cast to a byte.
        byte[] command = new byte[3];
        command[0] = 27;
        command[1] = 32;
        command[2] = (byte) space;
        return sendRaw(command);
    }

    private boolean setKanjiSpacing(double left, double right) {
        byte[] command = {};
        return sendRaw(command);
    }

    /**
     * 按新宽度等比缩放图片
     *
     * @param bitmap   原图
     * @param newWidth 新宽度
     * @return 缩放后的图片
     */
    public static Bitmap zoomImg(Bitmap bitmap, int newWidth) {
        // Uses one scale, newWidth / width, on both axes, so the height follows the width. A 3450
        // x 2000 bitmap zoomed to 1725 gets scale 0.5 and becomes 1725 x 1000. The log lines only
        // report sizes.
        Log.d("DP581 zoomImg", "newWidth:" + newWidth);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Log.d("", "bmWidth:" + width);
        Log.d("", "bmHeight:" + height);
        float scale = (float) newWidth / width;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Log.d("", "scale:" + scale + "--" + scale);
        Bitmap zoomed = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        Log.d("", "newWidth:" + zoomed.getWidth());
        Log.d("", "newHeight:" + zoomed.getHeight());
        return zoomed;
    }

    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        // Each axis gets its own scale, so the aspect ratio is not kept. Zooming 1000 x 1000 to
        // 1725 x 2221 stretches the height more than the width. DSDP581PrintPDF uses this to force
        // pages to a fixed size.
        Log.d("DP581 zoomImg", "newWidth:" + newWidth);
        Log.d("DP581 zoomImg", "newHeight:" + newHeight);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Log.d("", "bmWidth:" + width);
        Log.d("", "bmHeight:" + height);
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Log.d("", "scale:" + scaleWidth + "--" + scaleHeight);
        Bitmap zoomed = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
        Log.d("", "newWidth:" + zoomed.getWidth());
        Log.d("", "newHeight:" + zoomed.getHeight());
        return zoomed;
    }

    public void BT_done() {
        // Needs the Bluetooth transport. sendRaw, _print_Send and dp581Print_Send call it after
        // every Bluetooth write.
        bt.BTdone();
    }

    /**
     * CPCL标签开始
     *
     * @return true 成功 false 失败
     */
    public boolean DSCPCLLabelBegin(int height, int quantity) {
        // Height and quantity are separated by a space, and the line ends with CRLF like every
        // CPCL line in this class.
        String str = "" + height + " " + quantity + "\r\n";
        try {
            return sendRaw(str.getBytes(""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * CPCL结束
     */
    public boolean DSCPCLLabelEnd() {
        try {
            // The FORM and PRINT lines close a label that DSCPCLLabelBegin started.
            return sendRaw("FORM\r\nPRINT\r\n".getBytes(""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * CPCL打印Code128条码
     *
     * @param vertical 是否竖向打印， 0否，其他是
     * @param content  条码内容
     * @return true 成功 false 失败
     */
    public boolean DSCPCLPrintCode128(int narrowWidth, int ratio, int height,
                                      int x, int y, int vertical, String content) {
        String str;
        // A vertical value of 0 selects BARCODE, and any other value selects VBARCODE with the
        // same fields. The content follows the last field and the line ends with CRLF.
        if (vertical == 0) {
            str = "BARCODE 128 " + narrowWidth + " " + ratio + " "
                    + height + " " + x + " " + y + " ";
        } else {
            str = "VBARCODE 128 " + narrowWidth + " " + ratio + " "
                    + height + " " + x + " " + y + " ";
        }
        str = str + content + "\r\n";
        try {
            return sendRaw(str.getBytes(""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * CPCL画线
     *
     * @return true 成功 false 失败
     */
    public boolean DSCPCLPrintLine(int x0, int y0, int x1, int y1, int width) {
        // Start point, end point and line width, separated by spaces, sent as one CRLF-terminated
        // line.
        String str = "LINE " + x0 + " " + y0 + " " + x1
                + " " + y1 + " " + width + "\r\n";
        try {
            return sendRaw(str.getBytes(""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * CPCL打印文本
     *
     * @param rotation 旋转角度 0:0 1:90 2:180 3:270
     * @param text     字符串
     * @return true 成功 false 失败
     */
    public boolean DSCPCLPrintText(int font, int size, int x, int y,
                                   int rotation, String text) {
        String str;
        // Rotation 0 to 3 picks TEXT, TEXT90, TEXT180 or TEXT270. Any other rotation returns false
        // before anything is sent.
        if (rotation == 0) {
            str = "TEXT " + font + " " + size + " " + x + " " + y + " ";
        } else if (rotation == 1) {
            str = "TEXT90 " + font + " " + size + " " + x + " " + y + " ";
        } else if (rotation == 2) {
            str = "TEXT180 " + font + " " + size + " " + x + " " + y + " ";
        } else if (rotation == 3) {
            str = "TEXT270 " + font + " " + size + " " + x + " " + y + " ";
        } else {
            return false;
        }
        str = str + text + "\r\n";
        try {
            return sendRaw(str.getBytes(""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * CPCL打印PDF417条码
     *
     * @param vertical 横向打印或竖向打印,0横向,其他竖向
     * @param content  条码内容
     * @return true 成功 false 失败
     */
    public boolean DSCPCLPrintpdf417(int x, int y, int moduleWidth,
                                     int moduleHeight, int columns, int securityLevel, int vertical,
                                     String content) {
        String str;
        // A vertical value of 0 selects B PDF-417, and any other value selects VB PDF-417. The
        // content follows the CRLF that ends the parameter line.
        if (vertical == 0) {
            str = "B PDF-417 " + x + " " + y + "" + moduleWidth + ""
                    + moduleHeight + "" + columns + "" + securityLevel + "\r\n";
        } else {
            str = "VB PDF-417 " + x + " " + y + "" + moduleWidth + ""
                    + moduleHeight + "" + columns + "" + securityLevel + "\r\n";
        }
        str = str + content + "";
        try {
            return sendRaw(str.getBytes(""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 开启Code128条码显示标注
     *
     * @return true 成功 false 失败
     */
    public boolean DSCPCLSetCode128AnnotationBegin(int font, int size) {
        // Font and size are followed by a fixed value of 5 and CRLF.
        String str = "BARCODE-TEXT " + font + " " + size + " " + 5
                + "\r\n";
        try {
            return sendRaw(str.getBytes(""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 关闭Code128条码显示标注
     *
     * @return true 成功 false 失败
     */
    public boolean DSCPCLSetCode128AnnotationEnd() {
        try {
            // Turns off the annotation that DSCPCLSetCode128AnnotationBegin turned on.
            return sendRaw("BARCODE-TEXT OFF\r\n".getBytes(""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 回车
     *
     * @return true 成功 false 失败
     */
    public boolean DSCarriageReturn() {
        byte[] command = {};
        return sendRaw(command);
    }

    /**
     * 关闭Usb
     */
    public void DSCloseUsb() {
        // Acts only in USB mode; in other modes it does nothing.
        if (cdevice == 0) {
            mUsb.DSCloseUsb();
        }
    }

    /**
     * 关闭Wifi
     */
    public void DSCloseWF() {
        // Calls the Wi‑Fi transport directly, so it needs the constructor that made WifiAdmin.
        // DSCloseWifi calls a different close method on the same object.
        mWifiAdmin.WFClose();
    }

    /**
     * 关闭Wifi
     */
    public void DSCloseWifi() {
        mWifiAdmin.WIFIClose();
    }

    /**
     * 关闭蓝牙
     */
    public void DSColseBT() {
        // Needs the Bluetooth transport.
        bt.BT_Close();
    }

    /**
     * 打印数据
     *
     * @param data  待打印的数据
     * @param isHex 是否为16进制数据
     *              true 16进制
     *              false 普通数据
     * @return true 成功 false 失败
     */
    public boolean DSDP380PrintData(String data, boolean isHex) {
        // USB sends the two bytes {28, 38} first, then passes the string and the hex flag to
        // DasPrint, which does its own decoding.
        if (cdevice == 0) {
            dp581Print_Send(new byte[]{28, 38});
            return mUsb.DSPrintData(data, isHex);
        }
        if (cdevice == 1) {
            // On Bluetooth, hex data is decoded here and sent without the {28, 38} bytes. Plain
            // text gets those bytes first.
            if (isHex) {
                return dp581Print_Send(hexStringToBytes(data));
            }
            try {
                dp581Print_Send(new byte[]{28, 38});
                return dp581Print_Send(data.getBytes(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }
        }
        if (cdevice == 2) {
            // On Wi‑Fi, hex data goes straight to WFSend and skips dp581Print_Send. Plain text
            // goes through dp581Print_Send after the same two bytes.
            if (isHex) {
                byte[] bytes = hexStringToBytes(data);
                return mWifiAdmin.WFSend(bytes);
            }
            try {
                byte[] bytes = data.getBytes("");
                dp581Print_Send(new byte[]{28, 38});
                return dp581Print_Send(bytes);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 打印图片
     *
     * @param bitmap 待打印图片对象
     * @return true 成功 false 失败
     */
    public boolean DSDP380PrintImage(Bitmap bitmap) {
        // The image is first zoomed to 1728 pixels wide. DSPrintPicture2 then allows 8.6 * 203 =
        // 1745.8, so no second scaling happens, and only the height is cut down to a multiple of
        // 8.
        if (bitmap == null) {
            return false;
        }
        Bitmap zoomed = zoomImg(bitmap, 1728);
        return DSPrintPicture2(zoomed, 8.6d);
    }

    /**
     * 打印数据
     *
     * @param data  待打印的数据
     * @param isHex 是否为16进制数据
     *              true 16进制
     *              false 普通数据
     * @return true 成功 false 失败
     */
    public boolean DSDP581PrintData(String data, boolean isHex) {
        // Same routing as DSDP380PrintData, but no path sends the {28, 38} bytes.
        if (cdevice == 0) {
            return mUsb.DSPrintData(data, isHex);
        }
        if (cdevice == 1) {
            if (!isHex) {
                try {
                    return dp581Print_Send(data.getBytes(""));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return dp581Print_Send(hexStringToBytes(data));
        } else if (cdevice == 2) {
            if (isHex) {
                byte[] bytes = hexStringToBytes(data);
                return mWifiAdmin.WFSend(bytes);
            }
            try {
                return dp581Print_Send(data.getBytes(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * @param data 待打印的数据
     * @return true 成功 false 失败
     */
    public boolean DSDP581PrintHex(byte[] data) {
        // Sends the bytes unchanged through dp581Print_Send, with no prefix and no file copy.
        return dp581Print_Send(data);
    }

    /**
     * 打印图片
     *
     * @param bitmap 待打印图片对象
     * @param size   图片尺寸
     * @return true 成功 false 失败
     */
    public boolean DSDP581PrintImage(Bitmap bitmap, String size) {
        // Each size branch pairs a target width for zoomImg with a paper width for
        // DSPrintPicture2. DSPrintPicture2 shrinks the image again only when the target exceeds
        // paper width * 203. A width of 1725 fits under 1745.8, while 575 exceeds 2.8 * 203 =
        // 568.4 and 831 exceeds 4.0 * 203 = 812.
        boolean bool = false;
        if (bitmap == null) {
            return false;
        }
        Bitmap zoomed;
        double maxWidth;
        if ("".equals(size)) {
            zoomed = zoomImg(bitmap, 1725);
            maxWidth = 8.6d;
        } else if ("".equals(size)) {
            zoomed = zoomImg(bitmap, 575);
            maxWidth = 2.8d;
        } else {
            if (!"".equals(size)) {
                return bool;
            }
            zoomed = zoomImg(bitmap, 831);
            maxWidth = 4.0d;
        }
        bool = DSPrintPicture2(zoomed, maxWidth);
        return bool;
    }

    /**
     * 打印pdf页面图片
     *
     * @param bitmap 待打印图片对象
     * @param size   图片尺寸
     * @return true 成功 false 失败
     */
    public boolean DSDP581PrintPDF(Bitmap bitmap, String size) {
        // Works like DSDP581PrintImage, but zoomImg sets both width and height, so a page is
        // stretched to the fixed size whatever its aspect ratio. DSPrintPicture2 may then shrink
        // it uniformly as described there.
        boolean bool = false;
        if (bitmap == null) {
            return false;
        }
        Bitmap zoomed;
        double maxWidth;
        if ("".equals(size)) {
            zoomed = zoomImg(bitmap, 1725, 2221);
            maxWidth = 8.6d;
        } else if ("".equals(size)) {
            zoomed = zoomImg(bitmap, 575, 720);
            maxWidth = 2.8d;
        } else {
            if (!"".equals(size)) {
                return bool;
            }
            zoomed = zoomImg(bitmap, 831, 1070);
            maxWidth = 4.0d;
        }
        bool = DSPrintPicture2(zoomed, maxWidth);
        return bool;
    }

    /**
     * 在画布上画条码
     *
     * @param x       起始位置X
     * @param y       起始位置Y
     * @param type    条形码类型:  1 CODE_39
     *                2 CODE_93
     *                3 QR_CODE
     *                4 DATA_MATRIX
     *                5 EAN_13
     *                6 EAN_8
     *                7 MAXICODE
     *                8 PDF_417
     *                默认 CODE_128
     * @param width   条码宽度
     * @param height  条码高度
     * @param content 条码内容
     * @return true 成功 false 失败
     */
    public boolean DSDrawBarCode(int x, int y, int type,
                                 int width, int height, String content) {
        // Works only inside a session between DSDrawBegin and DSDrawEnd; outside one it returns
        // false.
        if ((drawBitmap != null) && (drawCanvas != null) && (paint != null)) {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // ZXing hints set UTF-8 for the text and a zero margin, so the symbol starts exactly
            // at (x, y) with no blank border.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, 0);
            try {
                BarcodeFormat format;
                switch (type) {
                    case 1:
                        format = BarcodeFormat.CODE_39;
                        break;
                    case 2:
                        format = BarcodeFormat.CODE_93;
                        break;
                    case 3:
                        format = BarcodeFormat.QR_CODE;
                        break;
                    case 4:
                        format = BarcodeFormat.DATA_MATRIX;
                        break;
                    case 5:
                        format = BarcodeFormat.EAN_13;
                        break;
                    case 6:
                        format = BarcodeFormat.EAN_8;
                        break;
                    case 7:
                        format = BarcodeFormat.MAXICODE;
                        break;
                    case 8:
                        format = BarcodeFormat.PDF_417;
                        break;
                    default:
                        format = BarcodeFormat.CODE_128;
                        break;
                }
                // Width and height are only requested sizes. The matrix ZXing returns may differ,
                // so the bitmap below takes the matrix's own size. Content that the chosen format
                // rejects throws an exception, which turns into false.
                BitMatrix matrix = new MultiFormatWriter().encode(content,
                        format, width, height, hints);
                int matrixWidth = matrix.getWidth();
                int matrixHeight = matrix.getHeight();
                int[] pixels = new int[matrixWidth * matrixHeight];
                for (int i = 0; i < matrixHeight; i++) {
                    for (int j = 0; j < matrixWidth; j++) {
                        if (matrix.get(j, i)) {
                            // Set modules become opaque black and the others stay 0, which is
                            // fully transparent. Whatever is already on the canvas stays visible
                            // between the bars.
                            pixels[(i * matrixWidth + j)] = -16777216;
                        }
                    }
                }
                Bitmap barcode = Bitmap.createBitmap(matrixWidth, matrixHeight,
                        Bitmap.Config.ARGB_8888);
                barcode.setPixels(pixels, 0, matrixWidth, 0, 0, matrixWidth, matrixHeight);
                drawCanvas.drawBitmap(barcode, x, y, paint);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 设置位图和文本画布大小
     *
     * @param width  画布的宽度
     * @param height 画布的高度
     * @return true 成功 false 失败
     */
    public boolean DSDrawBegin(int width, int height) {
        // Starts a new session and drops any earlier bitmap. The bitmap starts fully transparent,
        // and the paint keeps default settings until DSSetDrawTextStyle or DSDrawLine changes it.
        drawBitmap = Bitmap
                .createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawCanvas = new Canvas(drawBitmap);
        paint = new Paint();
        return true;
    }

    public Bitmap DSDrawEnd() {
        // Returns the finished bitmap and clears the session, so later draw calls return false
        // until DSDrawBegin runs again. Returns null when no session is open.
        if ((drawBitmap != null) && (drawCanvas != null) && (paint != null)) {
            drawCanvas.save();
            drawCanvas.restore();
            Bitmap result = drawBitmap;
            drawBitmap = null;
            drawCanvas = null;
            paint = null;
            return result;
        }
        return null;
    }

    /**
     * 画图
     *
     * @param x      图片起始位置X
     * @param y      图片起始位置Y
     * @param bitmap 图片对象
     * @return true 成功 false 失败
     */
    public boolean DSDrawImage(int x, int y, Bitmap bitmap) {
        // Needs an open session. The source is copied to a mutable ARGB_8888 bitmap, so the
        // caller's bitmap is never changed.
        if ((drawBitmap != null) && (drawCanvas != null) && (paint != null)) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            for (int i = 0; i < width; i++) {
                for (int j = 0; j < height; j++) {
                    int pixel = copy.getPixel(i, j);
                    double red = (0xFF0000 & pixel) >> 16;
                    double green = (0xFF00 & pixel) >> 8;
                    double blue = pixel & 0xFF;
                    // Uses a fixed cutoff of 150 on 0.3R + 0.59G + 0.11B, independent of
                    // picThreshold. Values of 150 or less become opaque black and higher values
                    // become transparent: (150, 150, 150) is black and (151, 151, 151) is not.
                    copy.setPixel(i, j, (int) (red * 0.3D + green * 0.59D + blue * 0.11D) <= 150
                            ? -16777216 : 0);
                }
            }
            drawCanvas.drawBitmap(copy, x, y, paint);
            return true;
        }
        return false;
    }

    /**
     * 画线
     *
     * @param startX 起始位置X
     * @param startY 起始位置Y
     * @param endX   终点位置X
     * @param endY   终点位置Y
     * @param width  线的宽度
     * @return true 成功 false 失败
     */
    public boolean DSDrawLine(int startX, int startY, int endX,
                              int endY, int width) {
        if ((drawBitmap != null) && (drawCanvas != null) && (paint != null)) {
            // The stroke width stays on the shared paint, so it also affects later lines until it
            // is changed again.
            paint.setStrokeWidth(width);
            drawCanvas.drawLine(startX, startY, endX, endY,
                    paint);
            return true;
        }
        return false;
    }

    /**
     * 画字符串
     *
     * @param x    起始位置X
     * @param y    起始位置Y
     * @param text 字符串
     * @return true 成功 false 失败
     */
    public boolean DSDrawText(int x, int y, String text) {
        if ((drawBitmap != null) && (drawCanvas != null) && (paint != null)) {
            // Canvas text is placed by its baseline. Adding the text size makes y mark roughly the
            // top of the text, not its baseline.
            drawCanvas.drawText(text, x,
                    y + paint.getTextSize(), paint);
            return true;
        }
        return false;
    }

    /**
     * 进纸
     *
     * @param length 进纸的长度
     * @return true 成功 false 失败
     */
    public boolean DSFeedPaper(double length) {
        byte[] command = {};
        return sendRaw(command);
    }

    /**
     * 进纸行数
     *
     * @param lines 进纸行数数目
     * @return true 成功 false 失败
     */
    public boolean DSFeedPaperLines(int lines) {
        // Three-byte command with lines cast to a byte, so only the low 8 bits go out: 300 is sent
        // as 44.
        byte[] command = new byte[3];
        command[0] = 27;
        command[1] = 100;
        command[2] = (byte) lines;
        return sendRaw(command);
    }

    /**
     * 打印换页
     *
     * @return true 成功 false 失败
     */
    public boolean DSFormFeed() {
        byte[] command = {};
        return sendRaw(command);
    }

    /**
     * 得到蓝牙地址
     *
     * @return 得到的蓝牙地址
     */
    public String DSGetBTAddress() {
        // Needs the Bluetooth transport.
        return bt.BT_getAd();
    }

    /**
     * 根据存放图片的地址获得bitmap对象
     *
     * @param path 读取图片的文件地址
     * @return 得到的图片位图
     */
    public Bitmap DSGetBitmap(String path) {
        try {
            // BitmapFactory.decodeFile returns null, and does not throw, when a file cannot be
            // decoded. The catch turns any other failure into null as well.
            return BitmapFactory.decodeFile(path);
        } catch (Exception e) {
            return null;
        }
    }

    public int DSGetDrawTextWidth(int textSize, String text) {
        // A rough estimate, not a measurement: character count times text size plus 10. "ABC" at
        // size 24 gives 82.
        return text.length() * textSize + 10;
    }

    /**
     * 获取当前纸张类型
     *
     * @return -1 读取失败，0 间距纸，1 连续纸
     */
    public int DSGetPaperType() {
        // Reads through the active transport, and null means no reply. Only the first byte of the
        // reply is checked: 2 maps to 0, 4 maps to 1, and any other byte is returned as is.
        byte[] response = DSReadFromPrinter(new byte[]{});
        if (response == null) {
            return -1;
        }
        if (response[0] == 2) {
            return 0;
        }
        if (response[0] == 4) {
            return 1;
        }
        return response[0];
    }

    /**
     * 根据存放图片的地址获得bitmap对象
     *
     * @param path 读取图片的文件地址
     * @return 得到的图片位图
     */
    public Bitmap DSGetPicture(String path) {
        // Guards only against a null path. decodeFile still returns null for a file it cannot
        // read.
        if (path != null) {
            return BitmapFactory.decodeFile(path);
        }
        return null;
    }

    /**
     * 蓝牙连接状态
     */
    public int DSGetState() {
        // Needs the Bluetooth transport.
        return bt.getState();
    }

    /**
     * Wifi状态
     *
     * @return Wifi状态
     */
    public int DSGetWifiState() {
        // Needs the Wi‑Fi transport.
        return mWifiAdmin.WFStat();
    }

    /**
     * Usb是否有权限
     *
     * @return true 成功 false 失败
     */
    public boolean DSHasPermission() {
        // Only the USB transport can be asked about permission; other modes report false.
        if (cdevice == 0) {
            return mUsb.DSHasPermission();
        }
        return false;
    }

    /**
     * 蓝牙打印机是否已连接
     */
    public int DSIsLinkedBT() {
        // Needs the Bluetooth transport.
        return bt.BT_isLinked();
    }

    /**
     * 行换行
     *
     * @return true 成功 false 失败
     */
    public boolean DSLineFeed() {
        byte[] command = {};
        return sendRaw(command);
    }

    /**
     * 连接蓝牙
     */
    public void DSLinkBT() {
        // This form leaves the choice of device to BluetoothService. The overload below links to a
        // given address and reports whether that worked.
        bt.BT_Link();
    }

    /**
     * 连接蓝牙
     */
    public boolean DSLinkBT(String address) {
        return bt.BT_Link(address);
    }

    /**
     * 连接Wifi
     */
    public void DSLinkWifi(String address) {
        // Needs the Wi‑Fi transport.
        mWifiAdmin.WIFILink(address);
    }

    /**
     * 打开蓝牙
     */
    public void DSOpenBT(Context context) {
        // Needs the Bluetooth transport; the context is passed through.
        bt.BT_Open(context);
    }

    /**
     * 打开Usb
     *
     * @return true 成功 false 失败
     */
    public boolean DSOpenUsb() {
        // Opens only in USB mode.
        if (cdevice == 0) {
            return mUsb.DSOpenUsb();
        }
        return false;
    }

    /**
     * 打开Wifi
     */
    public void DSOpenWifi() {
        // Needs the Wi‑Fi transport.
        mWifiAdmin.WFOpen();
    }

    /**
     * 打印一行128条形码
     *
     * @param barWidth    条码模块宽度[2,7]
     * @param height      条形码高度，单位英寸
     * @param hriPosition 条码文字位置[0,3]
     * @param content     字符串
     * @return true 成功 false 失败
     */
    public boolean DSPrintCode128(int barWidth, double height,
                                  int hriPosition, String content) {
        // barWidth must be 2 to 7. Any other value returns false before anything is sent.
        if ((barWidth > 7) || (barWidth < 2)) {
            return false;
        }
        // Height is multiplied by 203 and truncated, and must be 1 to 255 to fit one byte. 0.5
        // gives 101 and passes, while 1.3 gives 263 and is refused. hriPosition must be 0 to 3.
        int heightDots = (int) (height * 203.0D);
        if ((heightDots > 255) || (heightDots < 1) || (hriPosition < 0) || (hriPosition > 3)) {
            return false;
        }
        // A fixed byte sequence that carries the HRI position, the module width, the height in
        // dots and the content length. The length is cast to a byte.
        byte[] command = {29, 72, (byte) hriPosition, 29, 119, (byte) barWidth,
                29, 104, (byte) heightDots, 29, 107, 73, (byte) content.length()};
        boolean headOk = sendRaw(command);
        // The header is sent first and the content second, with the content encoded in the
        // platform default charset. Both sends are attempted before the results are combined.
        boolean dataOk = sendRaw(content.getBytes());
        return headOk && dataOk;
    }

    /**
     * 打印条码并在条码下方逐个字符打印文字
     *
     * @param mode     模式[0,3]
     * @param rotation 旋转参数[0,30]
     * @param x        起始X坐标
     * @param y        起始Y坐标
     * @param height   条形码高度
     * @param textSize 文字大小
     * @param typeface 字体   null 为默认字体
     * @param bold     是否需要加粗
     * @param content  字符串
     * @return true 成功 false 失败
     */
    public boolean DSPrintCode128Dispersion(int mode, int rotation,
                                            double x, double y, double height,
                                            int textSize, Typeface typeface, boolean bold,
                                            String content) {
        // Modes 0 and 1 build the same command, modes 2 and 3 each send a fixed string, and any
        // other mode returns false.
        if (mode == 0) {
            String strRotation;
            // Rotation becomes two digits: 5 gives "05", and 10 to 30 pass unchanged. Anything
            // else returns false at once.
            if ((rotation >= 0) && (rotation <= 9)) {
                strRotation = "0" + rotation;
            } else {
                if ((rotation < 10) || (rotation > 30)) {
                    return false;
                }
                strRotation = "" + rotation;
            }
            // x, y and height are multiplied by 203 and must land in 0 to 32000, or 1 to 32000 for
            // height. Any failed check falls through to the final return false.
            int xDots = (int) (x * 203.0D);
            if ((xDots >= 0) && (xDots <= 32000)) {
                int yDots = (int) (y * 203.0D);
                if ((yDots >= 0) && (yDots <= 32000)) {
                    String strX = "" + xDots;
                    String strY = "" + yDots;
                    int heightDots = (int) (203.0D * height);
                    if ((heightDots >= 1) && (heightDots <= 32000)) {
                        String strHeight = "" + heightDots;
                        String command = "" + strRotation + "" + strX + "," + strY + "" + strHeight
                                + "" + content + "";
                        try {
                            boolean sent = sendRaw(command.getBytes(""));
                            boolean lineOk = false;
                            // Each character is rendered as its own image below the bar. x moves
                            // forward by a fixed step per character, and y sits 0.02 below y +
                            // height, in the same units as the arguments.
                            for (int i = 0; i < content.length(); i++) {
                                lineOk = DSZPLPrintTextLine(x + i * 0.1317952755905512D, y + height + 0.02D,
                                        typeface, bold, textSize, "" + content.charAt(i));
                            }
                            // lineOk holds only the last character's result. Empty content skips
                            // the loop entirely and the method returns false.
                            return sent && lineOk;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return false;
        }
        if (mode == 1) {
            String strRotation;
            if ((rotation >= 0) && (rotation <= 9)) {
                strRotation = "0" + rotation;
            } else {
                if ((rotation < 10) || (rotation > 30)) {
                    return false;
                }
                strRotation = rotation + "";
            }
            // Same checks and the same command as mode 0.
            int xDots = (int) (x * 203.0D);
            if ((xDots >= 0) && (xDots <= 32000)) {
                int yDots = (int) (y * 203.0D);
                if ((yDots >= 0) && (yDots <= 32000)) {
                    String strX = "" + xDots;
                    String strY = "" + yDots;
                    int heightDots = (int) (203.0D * height);
                    if ((heightDots >= 1) && (heightDots <= 32000)) {
                        String strHeight = "" + heightDots;
                        String command = "" + strRotation + "" + strX + "," + strY + "" + strHeight
                                + "" + content + "";
                        try {
                            boolean sent = sendRaw(command.getBytes(""));
                            boolean lineOk = false;
                            for (int i = 0; i < content.length(); i++) {
                                lineOk = DSZPLPrintTextLine(x + i * 0.1317952755905512D, y + height + 0.02D,
                                        typeface, bold, textSize, "" + content.charAt(i));
                            }
                            return sent && lineOk;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return false;
        }
        // Modes 2 and 3 each send one fixed string and ignore the other arguments. A failed or
        // throwing send returns false.
        if (mode == 2) {
            boolean sent;
            try {
                sent = sendRaw("".getBytes(""));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (!sent) {
                return false;
            }
        } else {
            if (mode != 3) {
                return false;
            }
            boolean sent;
            try {
                sent = sendRaw("".getBytes(""));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (!sent) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param data  待打印的数据
     * @param isHex 是否为16进制数据，true转换，false不转换
     * @return true 成功 false 失败
     */
    public boolean DSPrintData(String data, boolean isHex) {
        // USB passes the string and the flag to DasPrint. Bluetooth and Wi‑Fi decode hex here and
        // send through sendRaw.
        if (cdevice == 0) {
            return mUsb.DSPrintData(data, isHex);
        }
        if (cdevice == 1) {
            if (isHex) {
                return sendRaw(hexStringToBytes(data));
            }
            try {
                return sendRaw(data.getBytes(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }
        }
        if (cdevice == 2) {
            // Wi‑Fi hex data bypasses sendRaw, so the kanzi prefix is never sent on this path.
            if (isHex) {
                byte[] bytes = hexStringToBytes(data);
                return mWifiAdmin.WFSend(bytes);
            }
            try {
                return sendRaw(data.getBytes(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 打印黑白位图，只有纯黑像素被打印
     *
     * @param bitmap   位图
     * @param maxWidth 最大打印宽度，单位英寸
     * @return true 成功 false 失败
     */
    public boolean DSPrintDraw1(Bitmap bitmap, double maxWidth) {
        // Clears kanzi so no prefix goes out ahead of the image data.
        kanzi = false;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        double paperW = 203.0D * maxWidth;
        // An oversized image is scaled uniformly to maxWidth * 203, and the scaled copy is also
        // saved with saveBitmap.
        if (width > paperW) {
            float scale = (float) (paperW / width);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                    matrix, true);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            saveBitmap(bitmap);
        }
        int lineWidth;
        if (width % 8 != 0) {
            lineWidth = (width / 8 + 1) * 8;
        } else {
            lineWidth = width;
        }
        // Height is cut down to a multiple of 8, dropping up to 7 bottom rows: 100 rows print as
        // 96.
        if (height % 8 != 0) {
            height = height / 8 * 8;
        }
        int bytesPerLine = lineWidth / 8;
        // Eight-byte header that carries the bytes per row as a low byte and a high byte, followed
        // by 8 and 0. It is sent again before every group of 8 rows, so the image goes out in
        // blocks of 8 rows.
        byte[] imageInfo = new byte[8];
        imageInfo[0] = 29;
        imageInfo[1] = 118;
        imageInfo[2] = 48;
        imageInfo[3] = 0;
        imageInfo[4] = (byte) (bytesPerLine % 256 & 0xFF);
        imageInfo[5] = (byte) (bytesPerLine / 256 & 0xFF);
        imageInfo[6] = 8;
        imageInfo[7] = 0;
        byte[] buffer = new byte[bytesPerLine];
        boolean lineOk = false;
        for (int y = 0; y < height; y++) {
            if (y % 8 == 0) {
                sendRaw(imageInfo);
            }
            int offset = 0;
            for (int x = 0; x < lineWidth; x += 8) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int px = x + bit;
                    // Only pixels exactly equal to opaque black, 0xFF000000, set a bit. Any other
                    // colour, even near-black, prints white.
                    if (px < width && bitmap.getPixel(px, y) == -16777216) {
                        value |= 1 << (7 - bit);
                    }
                }
                buffer[offset] = (byte) value;
                offset++;
            }
            // Each row is its own send, and lineOk keeps only the last row's result.
            lineOk = sendRaw(buffer);
            if (y % 8 == 7) {
                sendRaw(new byte[]{});
            }
        }
        boolean endOk = sendRaw(new byte[]{});
        return lineOk && endOk;
    }

    /**
     * 以24点列图像模式打印图片
     *
     * @param leftMargin 左边距，单位英寸
     * @param feed       打印前走纸量
     * @param bitmap     图片
     * @return true 成功 false 失败
     */
    public boolean DSPrintDrawImage(double leftMargin, double feed,
                                    Bitmap bitmap) {
        // The bitmap is rotated by the stored direction before it is cut into bands.
        Bitmap rotated = createMatrixImage(bitmap, direction * 90);
        byte[] feedCommand = {};
        // The feed command is sent 10 * feed times, truncated: feed 0.35 gives 3 sends. Any failed
        // send ends the method with false before the image starts.
        for (int i = 0; i < (int) (10.0D * feed); i++) {
            if (!sendRaw(feedCommand)) {
                return false;
            }
        }
        int width = rotated.getWidth();
        int height = rotated.getHeight();
        // Height is rounded up to a multiple of 24 so that every band is full: 50 becomes 72. Rows
        // beyond the real height stay 0 in pixels and print blank.
        if (height % 24 != 0) {
            height += 24;
            height = height / 24 * 24;
        }
        int bands = height / 24;
        // Each column of a band takes 3 bytes, one for each 8 of its 24 rows.
        int bandLength = width * 3;
        byte[] band = new byte[bandLength];
        int[] pixels = new int[height * width];
        // getPixels copies only the real rows. The array is sized for the padded height, so the
        // extra tail stays zero.
        rotated.getPixels(pixels, 0, width, 0, 0, width, rotated.getHeight());
        byte[] lineEnd = {};
        byte[] marginCommand = new byte[5];
        marginCommand[0] = 13;
        marginCommand[1] = 27;
        marginCommand[2] = 36;
        // The margin is multiplied by 60 and truncated: 0.5 gives 30. It is sent as a low byte and
        // a high byte after the leading 13 and the two command bytes.
        int marginDots = (int) (leftMargin * 60.0D);
        marginCommand[3] = (byte) (marginDots % 256);
        marginCommand[4] = (byte) (marginDots / 256);
        byte[] positionCommand = new byte[4];
        positionCommand[0] = 27;
        positionCommand[1] = 92;
        for (int bandIndex = 0; bandIndex < bands; bandIndex++) {
            boolean found = false;
            int offset = 0;
            int start = 0;
            for (int col = 0; col < width; col++) {
                int base = bandIndex * 24 * width;
                // three bytes per column, taken from the alpha channel of 24 rows
                for (int part = 0; part < 3; part++) {
                    int value = 0;
                    for (int bit = 0; bit < 8; bit++) {
                        // pixel >> 24 gives the sign-extended alpha byte, and & (0x80 >> bit)
                        // keeps bit 7 - bit of it. Opaque pixels set all 8 bits and transparent
                        // ones set none. The top row of each group of 8 fills the high bit.
                        value |= pixels[base + width * (part * 8 + bit) + col] >> 24 & (0x80 >> bit);
                    }
                    band[offset++] = (byte) value;
                }
                // start records the offset just past the first column that holds ink, so start / 3
                // is that column's 1-based index. The start == 0 test keeps the first match.
                if (!found && (band[offset - 1] != 0 || band[offset - 2] != 0 || band[offset - 3] != 0)) {
                    if (start == 0) {
                        start = offset;
                    }
                    found = true;
                }
            }
            if (found) {
                sendRaw(marginCommand);
                // skip is the 0-based index of the first inked column. Ink first appearing in
                // column 5 gives offset 18, startColumn 6 and skip 5.
                int startColumn = start / 3;
                int skip = startColumn - 1;
                // A skip above 900 is sent as two relative moves. The first is exactly 900, in
                // bytes 132 and 3 (132 + 3 * 256), and the second covers the rest, so a skip of
                // 1000 becomes 900 and then 100.
                if (skip > 900) {
                    positionCommand[2] = -124;
                    positionCommand[3] = 3;
                    sendRaw(positionCommand);
                    skip -= 900;
                    positionCommand[2] = (byte) (skip % 256);
                    positionCommand[3] = (byte) (skip / 256);
                } else {
                    positionCommand[2] = (byte) (skip % 256);
                    positionCommand[3] = (byte) (skip / 256);
                }
                sendRaw(positionCommand);
                // Scans back from the end of the band to the last nonzero byte. endColumn = last /
                // 3 + 1 is that column's 1-based index, and a blank band stops at 0.
                int last = bandLength - 1;
                while (true) {
                    if (last <= 0) {
                        last = 0;
                        break;
                    }
                    if (band[last] != 0) {
                        break;
                    }
                    last--;
                }
                int endColumn = last / 3 + 1;
                // A band with ink in a single column is sent as an 8-byte command with a count of
                // 1 and that column's three bytes.
                if (endColumn == startColumn) {
                    byte[] column = new byte[8];
                    column[0] = 27;
                    column[1] = 42;
                    column[2] = 39;
                    column[3] = 1;
                    column[4] = 0;
                    column[5] = band[start - 3];
                    column[6] = band[start - 2];
                    column[7] = band[start - 1];
                    sendRaw(column);
                } else {
                    // Otherwise columns startColumn through endColumn are copied starting at byte
                    // start - 3. With start 18 and last 29, that is columns 6 to 10: count 5, 15
                    // bytes from offset 15, behind a 5-byte header holding the count as low and
                    // high bytes.
                    int count = endColumn - startColumn + 1;
                    int size = count * 3;
                    byte[] columns = new byte[size + 5];
                    columns[0] = 27;
                    columns[1] = 42;
                    columns[2] = 39;
                    columns[3] = (byte) (count % 256);
                    columns[4] = (byte) (count / 256);
                    System.arraycopy(band, start - 3, columns, 5, size);
                    if (!sendRaw(columns)) {
                        return false;
                    }
                }
            }
            // Every band ends with lineEnd, blank bands included, so vertical spacing is kept. A
            // failed send there ends the method with false.
            if (!sendRaw(lineEnd)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 打印文件数据
     *
     * @param path 文件路径
     * @return true 成功 false 失败
     */
    public boolean DSPrintHex(String path) {
        // A missing file returns false. Files larger than Integer.MAX_VALUE bytes are refused,
        // because the whole file is read into one array.
        File file = new File(path);
        if (!file.exists()) {
            System.out.println("");
            return false;
        }
        long length = file.length();
        if (length > 2147483647L) {
            System.out.println("file too big...");
            return false;
        }
        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        byte[] data = new byte[(int) length];
        int offset = 0;
        try {
            int read;
            // read may return fewer bytes than asked for, so the loop resumes at offset. End of
            // stream stops it early and leaves offset short of the length.
            for (; offset < data.length; offset += read) {
                read = inputStream.read(data, offset, data.length - offset);
                if (read < 0) {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(e.toString());
            try {
                inputStream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return false;
        }
        boolean result;
        // Only a complete read is sent, as 16384-byte chunks plus the remainder. 40000 bytes go
        // out as two full chunks and then 7232 bytes. A size that is an exact multiple of 16384
        // ends with an empty send.
        if (offset == data.length) {
            int chunks = data.length / 16384;
            int rest = data.length % 16384;
            byte[] chunk = new byte[16384];
            byte[] tail = new byte[rest];
            int position = 0;
            for (int i = 0; i < chunks; i++) {
                System.arraycopy(data, position, chunk, 0, 16384);
                position += 16384;
                // A failed chunk closes the input and stops, so the remainder is never sent.
                if (!sendRaw(chunk)) {
                    System.out.println("***res2=false***");
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            }
            System.arraycopy(data, position, tail, 0, rest);
            result = sendRaw(tail);
        } else {
            System.out.println("");
            result = false;
        }
        try {
            inputStream.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 打印数据
     *
     * @param data 待打印的数据
     * @return true 成功 false 失败
     */
    public boolean DSPrintHex(byte[] data) {
        // Goes through sendRaw, so the kanzi prefix may be sent before it.
        return sendRaw(data);
    }

    /**
     * 打印PDF417条码
     *
     * @param errorLevel 纠错级别[0,30]
     * @param rows       行数[3,90]
     * @param content    条形码数据
     * @return true 成功 false 失败
     */
    public boolean DSPrintPDF417(int errorLevel, int rows, String content) {
        // rows must be 3 to 90 and errorLevel 0 to 30; both are checked before anything is sent.
        if ((rows > 90) || (rows < 3)) {
            return false;
        }
        if ((errorLevel > 30) || (errorLevel < 0)) {
            return false;
        }
        try {
            byte[] data = content.getBytes("");
            byte[] head = {};
            byte[] tail = {};
            // Three sends in sequence. All of them run, and the result is true only if each
            // succeeded.
            boolean headOk = sendRaw(head);
            boolean dataOk = sendRaw(data);
            boolean tailOk = sendRaw(tail);
            return headOk && dataOk && tailOk;
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return false;
    }

    /**
     * 打印文件数据，并将发送的数据另存一份
     *
     * @param path 文件路径
     * @return true 成功 false 失败
     */
    public boolean DSPrintPdf(String path) {
        // Each call recreates pdfdata.txt in external storage and writes into it a copy of every
        // byte it sends.
        File copyFile = new File(Environment.getExternalStorageDirectory()
                + "/pdfdata.txt");
        if (copyFile.exists()) {
            copyFile.delete();
        }
        try {
            copyFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        BufferedOutputStream copyStream = null;
        OutputStream fileStream = null;
        try {
            fileStream = new FileOutputStream(copyFile);
            copyStream = new BufferedOutputStream(fileStream);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            System.out.println("");
            return false;
        }
        long length = file.length();
        if (length > 2147483647L) {
            System.out.println("file too big...");
            return false;
        }
        FileInputStream inputStream;
        try {
            inputStream = new FileInputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        byte[] data = new byte[(int) length];
        int offset = 0;
        try {
            int read;
            for (; offset < data.length; offset += read) {
                read = inputStream.read(data, offset, data.length - offset);
                if (read < 0) {
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            System.out.println(e.toString());
            try {
                inputStream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return false;
        }
        boolean result;
        // Same complete-read check and 16384-byte chunking as DSPrintHex(String). Each chunk is
        // sent first and copied second, and the copy is written even when the send failed.
        if (offset == data.length) {
            sendRaw(new byte[]{});
            try {
                copyStream.write(new byte[]{});
            } catch (IOException e) {
                e.printStackTrace();
            }
            int chunks = data.length / 16384;
            int rest = data.length % 16384;
            byte[] chunk = new byte[16384];
            byte[] tail = new byte[rest];
            int position = 0;
            for (int i = 0; i < chunks; i++) {
                System.arraycopy(data, position, chunk, 0, 16384);
                position += 16384;
                boolean sent = sendRaw(chunk);
                try {
                    copyStream.write(chunk);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!sent) {
                    System.out.println("***res2=false***");
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            }
            System.arraycopy(data, position, tail, 0, rest);
            result = sendRaw(tail);
            sendRaw(new byte[]{});
            try {
                copyStream.write(tail);
                copyStream.write(new byte[]{});
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            System.out.println("");
            result = false;
        }
        // Closes the buffered stream before the file stream, so buffered bytes are flushed into
        // the copy.
        try {
            inputStream.close();
            copyStream.close();
            fileStream.close();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 打印位图数据
     *
     * @param bitmap   要打印的位图
     * @param maxWidth 位图最大宽度，单位英寸
     * @return true 成功 false 失败
     */
    public boolean DSPrintPicture(Bitmap bitmap, double maxWidth) {
        // Scaling, padding and thresholding match _ZPLPrintImage. The bits go out as raw bytes
        // behind a binary header instead of as Z64 text.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        double paperW = 203.0D * maxWidth;
        if (width > paperW) {
            float scale = (float) (paperW / width);
            System.out.println("width=" + width + ";paperW=" + paperW + ";scale="
                    + scale);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                    matrix, true);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        int lineWidth;
        if (width % 8 != 0) {
            lineWidth = (width / 8 + 1) * 8;
        } else {
            lineWidth = width;
        }
        // The length field counts the image bytes plus the 10 header bytes that follow it. 384 x
        // 100 gives 48 * 100 + 10 = 4810, sent as 202 and 18.
        int dataLength = height * lineWidth / 8 + 10;
        byte[] header = new byte[15];
        header[0] = 29;
        header[1] = 40;
        header[2] = 76;
        header[3] = (byte) (dataLength % 256);
        header[4] = (byte) (dataLength / 256);
        header[5] = 48;
        header[6] = 112;
        header[7] = 48;
        header[8] = 1;
        header[9] = 1;
        header[10] = 49;
        // Padded width and then height, each as a low byte and a high byte.
        header[11] = (byte) (lineWidth % 256);
        header[12] = (byte) (lineWidth / 256);
        header[13] = (byte) (height % 256);
        header[14] = (byte) (height / 256);
        // Data past the two-byte length of GS ( L is sent with GS 8 L and its four-byte length.
        if (dataLength > 65535) {
            // The four length bytes are little-endian. 1728 x 400 gives 216 * 400 + 10 = 86410,
            // which needs more than two bytes, so this form is used.
            header = new byte[]{29, 56, 76, (byte) dataLength, (byte) (dataLength >> 8), (byte) (dataLength >> 16), (byte) (dataLength >> 24),
                    48, 112, 48, 1, 1, 49, header[11], header[12], header[13], header[14]};
        }
        // The header goes first, then one send per row. lineOk keeps only the last row's result.
        boolean headerOk = sendRaw(header);
        byte[] line = new byte[lineWidth / 8];
        boolean lineOk = false;
        for (int row = 0; row < height; row++) {
            int offset = 0;
            for (int col = 0; col < lineWidth; col += 8) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int px = col + bit;
                    if (px < width) {
                        int pixel = bitmap.getPixel(px, row);
                        double red = (pixel & 0xFF0000) >> 16;
                        double green = (pixel & 0xFF00) >> 8;
                        double blue = pixel & 0xFF;
                        if ((int) (red * 0.3D + green * 0.59D + blue * 0.11D) < picThreshold) {
                            value |= 1 << (7 - bit);
                        }
                    }
                }
                line[offset] = (byte) value;
                offset++;
            }
            lineOk = sendRaw(line);
        }
        boolean endOk = sendRaw(new byte[]{});
        return headerOk && lineOk && endOk;
    }

    /**
     * 以光栅位图模式打印位图
     *
     * @param bitmap   要打印的位图
     * @param maxWidth 位图最大宽度，单位英寸
     * @return true 成功 false 失败
     */
    public boolean DSPrintPicture2(Bitmap bitmap, double maxWidth) {
        // Same scaling, padding and block header as DSPrintDraw1, but pixels are judged by
        // luminance and not by exact black. They are read once in bulk through getPixels instead
        // of one call per pixel.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        double paperW = 203.0D * maxWidth;
        if (width > paperW) {
            float scale = (float) (paperW / width);
            System.out.println("width=" + width + ";paperW=" + paperW + ";scale="
                    + scale);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                    matrix, true);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        int lineWidth;
        if (width % 8 != 0) {
            lineWidth = (width / 8 + 1) * 8;
        } else {
            lineWidth = width;
        }
        // Height is cut down to a multiple of 8, so a 1725 x 1003 image prints 1000 rows.
        if (height % 8 != 0) {
            height = height / 8 * 8;
        }
        System.out.println("" + lineWidth + "" + height);
        int bytesPerLine = lineWidth / 8;
        byte[] imageInfo = new byte[8];
        imageInfo[0] = 29;
        imageInfo[1] = 118;
        imageInfo[2] = 48;
        imageInfo[3] = 0;
        imageInfo[4] = (byte) (bytesPerLine % 256 & 0xFF);
        imageInfo[5] = (byte) (bytesPerLine / 256 & 0xFF);
        imageInfo[6] = 8;
        imageInfo[7] = 0;
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The array uses the bitmap's own width as its row stride, which is why the index below
        // uses width and not the padded lineWidth.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        byte[] line = new byte[bytesPerLine];
        boolean lineOk = false;
        for (int row = 0; row < height; row++) {
            // The same 8-byte header as in DSPrintDraw1 goes out before each group of 8 rows.
            if (row % 8 == 0) {
                sendRaw(imageInfo);
            }
            int offset = 0;
            for (int col = 0; col < lineWidth; col += 8) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int px = col + bit;
                    if (px < width) {
                        int pixel = pixels[row * width + px];
                        // Integer form of the luminance weights, (R*30 + G*59 + B*11) / 100. White
                        // gives 255 and prints nothing, while (100, 100, 100) gives 100 and prints
                        // under the default threshold of 175.
                        if ((((pixel & 0xFF0000) >> 16) * 30 + ((pixel & 0xFF00) >> 8) * 59
                                + (pixel & 0xFF) * 11) / 100 < picThreshold) {
                            value |= 1 << (7 - bit);
                        }
                    }
                }
                line[offset] = (byte) value;
                offset++;
            }
            lineOk = sendRaw(line);
        }
        boolean endOk = sendRaw(new byte[]{});
        return lineOk && endOk;
    }

    /**
     * 打印二维码
     *
     * @param size    二维码尺寸[1,16]
     * @param content 待打印的数据
     * @return true 成功 false 失败
     */
    public boolean DSPrintQRCode(int size, String content) {
        // size must be 1 to 16. The content is encoded as UTF-8 and sent between two fixed pieces,
        // with all three sends attempted.
        if ((size > 16) || (size < 1)) {
            return false;
        }
        try {
            byte[] data = content.getBytes("UTF-8");
            byte[] head = {};
            byte[] tail = {};
            boolean headOk = sendRaw(head);
            boolean dataOk = sendRaw(data);
            boolean tailOk = sendRaw(tail);
            return headOk && dataOk && tailOk;
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return false;
    }

    /**
     * 从打印机读数据
     *
     * @param request 发送给打印机的查询指令
     * @return 读取到的数据
     */
    public byte[] DSReadFromPrinter(byte[] request) {
        // The reply comes from the transport selected by cdevice. Any other code returns null
        // without sending.
        byte[] response = null;
        if (cdevice == 0) {
            response = mUsb._getFromUsb(request);
        } else if (cdevice == 1) {
            response = bt._BTRead(request);
        } else if (cdevice == 2) {
            response = mWifiAdmin.readWifi(request);
        }
        return response;
    }

    public String DSReadStat() {
        // Needs the Wi‑Fi transport.
        return mWifiAdmin.ReadStat();
    }

    /**
     * 重置打印机
     *
     * @return true 成功 false 失败
     */
    public boolean DSReset() {
        byte[] command = {};
        return sendRaw(command);
    }

    /**
     * 扫描Usb是否连接
     *
     * @return true 成功 false 失败
     */
    public boolean DSScanUsb() {
        // Scans only in USB mode; other modes return false.
        if (cdevice == 0) {
            return mUsb.DSScanUsb();
        }
        return false;
    }

    /**
     * 设置文本水平起始位置
     *
     * @param position 起始位置X，单位英寸
     * @return true 成功 false 失败
     */
    public boolean DSSetAbsoluteHposition(double position) {
        // Multiplies by 203 and truncates, then sends a low byte and a high byte: 1.5 gives 304,
        // sent as 48 and 1.
        int dots = (int) (position * 203.0D);
        byte[] command = new byte[4];
        command[0] = 27;
        command[1] = 36;
        command[2] = (byte) (dots % 256);
        command[3] = (byte) (dots / 256);
        return sendRaw(command);
    }

    /**
     * 设置文本垂直位置
     *
     * @param position 起始位置，单位英寸
     * @return true 成功 false 失败
     */
    public boolean DSSetAbsoluteVPos(double position) {
        // Same conversion as DSSetAbsoluteHposition, behind a different pair of lead bytes.
        int dots = (int) (position * 203.0D);
        byte[] command = new byte[4];
        command[0] = 29;
        command[1] = 36;
        command[2] = (byte) (dots % 256);
        command[3] = (byte) (dots / 256);
        return sendRaw(command);
    }

    /**
     * 设置默认的条形码尺寸
     *
     * @return true 成功 false 失败
     */
    public boolean DSSetBarcodeDefaults(int width, double ratio) {
        // DecimalFormat("#.0") always keeps one decimal and drops a zero integer part: 3 gives
        // "3.0" and 0.5 gives ".5". The decimal separator follows the default locale.
        String str = "" + width + ","
                + new DecimalFormat("#.0").format(ratio) + ",10";
        try {
            return sendRaw(str.getBytes(""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置打印文字加粗
     * true为加粗
     *
     * @return true 成功 false 失败
     */
    public boolean DSSetBold(boolean bold) {
        if (bold) {
            byte[] command = {};
            return sendRaw(command);
        }
        byte[] command = {};
        return sendRaw(command);
    }

    public void DSSetDPZplPrint(boolean enable) {
        // Turns dpZplMode on. PrintText reads the flag when it builds text commands.
        dpZplMode = true;
    }

    /**
     * 设置默认文本行间距
     *
     * @return true 成功 false 失败
     */
    public boolean DSSetDefaultLineSpacing() {
        byte[] command = {};
        return sendRaw(command);
    }

    /**
     * 设置标签默认打印方向
     *
     * @param value 方向值 0:0 1:90 2:180 3:270
     * @return true 成功 false 失败
     */
    public boolean DSSetDirection(int value) {
        // Stores 0 to 3 in direction for later image rotation, and any other value resets it to 0.
        // The command is sent in every case.
        String command = "";
        if (value == 0) {
            direction = 0;
        } else if (value == 1) {
            command = "";
            direction = 1;
        } else if (value == 2) {
            command = "";
            direction = 2;
        } else if (value == 3) {
            command = "";
            direction = 3;
        } else {
            direction = 0;
        }
        try {
            return sendRaw(command.getBytes(""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置画笔
     *
     * @param size   字体大小
     * @param bold   是否加粗
     * @param italic 是否倾斜
     * @return true 成功 false 失败
     */
    public boolean DSSetDrawTextStyle(int size, boolean bold,
                                      boolean italic) {
        // Needs an open drawing session. The bold and italic flags map to the Typeface styles 0
        // (normal), 1 (bold), 2 (italic) and 3 (bold italic) on the default family.
        if ((drawBitmap != null) && (drawCanvas != null) && (paint != null)) {
            Typeface style;
            if ((!bold) && (!italic)) {
                style = Typeface.create(Typeface.DEFAULT, 0);
            } else if ((bold) && (!italic)) {
                style = Typeface.create(Typeface.DEFAULT, 1);
            } else if ((!bold) && (italic)) {
                style = Typeface.create(Typeface.DEFAULT, 2);
            } else {
                style = Typeface.create(Typeface.DEFAULT, 3);
            }
            typeface = style;
            paint.setTextSize(size);
            paint.setTypeface(typeface);
            return true;
        }
        return false;
    }

    /**
     * 设置字体加粗，两倍尺寸或紧密宽度
     *
     * @param bold        是否粗体
     * @param doubleWidth 两倍宽度
     * @param compact     true打印紧密宽度
     * @return true 成功 false 失败
     */
    public boolean DSSetFontMode(boolean bold, boolean doubleWidth,
                                 boolean compact) {
        // && stops early: if the first command fails, the second is never sent.
        return _setCharacterMode(bold, doubleWidth, compact)
                && _setPrintModeForKanji(bold, doubleWidth, compact);
    }

    /**
     * 设置文本的对齐方式
     *
     * @param mode 对齐方式
     * @return true 成功 false 失败
     */
    public boolean DSSetJustification(int mode) {
        // Mode is cast to a byte.
        byte[] command = new byte[3];
        command[0] = 27;
        command[1] = 97;
        command[2] = (byte) mode;
        return sendRaw(command);
    }

    /**
     * 设置左边距
     *
     * @param margin 左边距，以英寸为单位
     * @return true 成功 false 失败
     */
    public boolean DSSetLeftMargin(double margin) {
        // Multiplies by 203 and splits the result into a low byte and a high byte: 0.25 gives 50,
        // sent as 50 and 0. The pair is also printed to stdout.
        int dots = (int) (margin * 203.0D);
        int i = dots % 256;
        int j = dots / 256;
        System.out.println(i + "$$$$" + j);
        byte[] command = new byte[4];
        command[0] = 29;
        command[1] = 76;
        command[2] = (byte) i;
        command[3] = (byte) j;
        return sendRaw(command);
    }

    /**
     * 设置行间距
     *
     * @param space 行的间距，单位英寸
     * @return true 成功 false 失败
     */
    public boolean DSSetLineSpace(double space) {
        // Spacing above 255 dots is refused: 1.3 gives 263 and returns false before anything is
        // sent.
        int i = (int) (space * 203.0D);
        if (i > 255) {
            return false;
        }
        byte[] command = {};
        return sendRaw(command);
    }

    /**
     * 设置打印模式
     *
     * @param mode 打印模式 0：页模式 1：标准模式
     * @return true 成功 false 失败
     */
    public boolean DSSetPrintMode(int mode) {
        // 0 and 1 pick a mode. Any other value sends nothing and returns false.
        if (mode == 0) {
            return _setPageMode();
        }
        if (mode == 1) {
            return _setStandardMode();
        }
        return false;
    }

    /**
     * 设置打印垂直位置
     *
     * @param position 打印位置，单位英寸
     * @return true 成功 false 失败
     */
    public boolean DSSetPrintVpos(double position) {
        // Same conversion to a low and a high byte as the other position setters.
        int dots = (int) (position * 203.0D);
        byte[] command = new byte[4];
        command[0] = 29;
        command[1] = 92;
        command[2] = (byte) (dots % 256);
        command[3] = (byte) (dots / 256);
        return sendRaw(command);
    }

    /**
     * 设置相对打印位置
     *
     * @param position 相对位置，单位英寸
     * @return true 成功 false 失败
     */
    public boolean DSSetRelativePosition(double position) {
        // Multiplies by 203 and truncates, then sends a low byte and a high byte.
        int dots = (int) (position * 203.0D);
        int j = dots / 256;
        byte[] command = new byte[4];
        command[0] = 27;
        command[1] = 92;
        command[2] = (byte) (dots % 256);
        command[3] = (byte) j;
        return sendRaw(command);
    }

    /**
     * 设置字符旋转和倒置打印
     *
     * @param mode 0 正常，1 旋转90度，2 倒置
     * @return true 成功 false 失败
     */
    public boolean DSSetRotation(int mode) {
        // Each mode sets both the rotation state and the upside-down state, so an earlier setting
        // never lingers. && stops at the first failed command. Mode 1 turns upside-down off before
        // it turns rotation on.
        if (mode == 0) {
            if ((_setRotation90Print(0)) && (_setUpsidedownPrint(false))) {
                return true;
            }
        } else if (mode == 1) {
            if ((_setUpsidedownPrint(false)) && (_setRotation90Print(1))) {
                return true;
            }
        } else if (mode == 2) {
            if ((_setRotation90Print(0)) && (_setUpsidedownPrint(true))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置文本尺寸
     *
     * @param width  水平尺寸[1,8]
     * @param height 垂直尺寸[1,96]
     * @return true 成功 false 失败
     */
    public boolean DSSetTextSize(int width, int height) {
        // width must be 1 to 8 and height 1 to 96. Values out of range return false.
        if ((width > 0) && (width <= 8) && (height > 0) && (height <= 96)) {
            byte[] command = {};
            return sendRaw(command);
        }
        return false;
    }

    /**
     * 设置图片二值化阈值
     *
     * @param threshold 二值化阈值
     */
    public void DSSetThreshold(int threshold) {
        // No range check. On threshold paths, 0 makes every pixel white and any value above 255
        // makes every pixel black, because gray levels only reach 255.
        picThreshold = threshold;
    }

    /**
     * 文本下划线样式设置
     *
     * @param mode 下划线样式
     * @return true 成功 false 失败
     */
    public boolean DSSetUnderLine(int mode) {
        // Underline for normal characters is sent first and then for kanji; && skips the second if
        // the first fails.
        return _setUnderLineMode(mode) && _setKanjiModeUnderLine(mode);
    }

    /**
     * wifi状态
     *
     * @return true 可用状态 false 不可用状态
     */
    public boolean DSWifiState() {
        // Needs the Wi‑Fi transport.
        return mWifiAdmin.WIFIState();
    }

    public boolean DSZPLLabelEnd() {
        // Goes through _print_Send like the other ZPL calls, so it is also copied to the file.
        return _print_Send("".getBytes());
    }

    public boolean DSZPLLabelStart() {
        return _print_Send("".getBytes());
    }

    /**
     * ZPL打印Code128条码
     *
     * @param rotation   旋转参数[0,30]
     * @param x          条形码水平方向起始位置
     * @param y          条形码垂直方向起始位置
     * @param height     条形码高度
     * @param hMul       横向放大系数
     * @param vMul       纵向放大系数
     * @param printText  是否打印条码文字
     * @param textAbove  条码文字是否在上方
     * @param content    条码内容
     * @return true 成功 false 失败
     */
    public boolean DSZPLPrintCode128(int rotation, double x,
                                     double y, double height, int hMul,
                                     int vMul, boolean printText, boolean textAbove,
                                     String content) {
        String str1;
        // Rotation becomes two digits, so 7 gives "07"; values outside 0 to 30 return false.
        if ((rotation >= 0) && (rotation <= 9)) {
            str1 = "0" + rotation;
        } else if ((rotation >= 10) && (rotation <= 30)) {
            str1 = rotation + "";
        } else {
            return false;
        }
        // x and y are multiplied by 203 and must land in 0 to 32000.
        int i = (int) (x * 203.0D);
        if ((i < 0) || (i > 32000)) {
            return false;
        }
        int j = (int) (y * 203.0D);
        if ((j < 0) || (j > 32000)) {
            return false;
        }
        String str2 = "" + i;
        String str3 = "" + j;
        // hMul is accepted from 0 to 9 and vMul from 0 to 10. A 0 in either leaves the
        // magnification pair out of the command.
        if ((hMul < 0) || (hMul >= 10)) {
            return false;
        }
        if ((vMul < 0) || (vMul > 10)) {
            return false;
        }
        // Magnification becomes (m - 1) * 24 + 12, so 1 gives 12 and 3 gives 60.
        String str4 = "" + ((hMul - 1) * 24 + 12);
        String str5 = "" + ((vMul - 1) * 24 + 12);
        // Height is multiplied by 203 and must be 1 to 32000.
        int k = (int) (203.0D * height);
        if ((k < 1) || (k > 32000)) {
            return false;
        }
        String str6 = "" + k;
        String str7 = "";
        String str8;
        if (printText) {
            str8 = "";
        } else {
            if (printText) {
                return false;
            }
            str8 = "";
        }
        if (textAbove) {
            str7 = "";
        } else if (textAbove) {
            return false;
        }
        StringBuilder builder;
        if ((hMul > 0) && (vMul > 0)) {
            builder = new StringBuilder();
            builder.append("");
            builder.append(str1);
            builder.append("");
            builder.append(str2);
            builder.append(",");
            builder.append(str3);
            builder.append("");
            builder.append(str4);
            builder.append(",");
            builder.append(str5);
        } else {
            builder = new StringBuilder();
            builder.append("");
            builder.append(str1);
            builder.append("");
            builder.append(str2);
            builder.append(",");
            builder.append(str3);
        }
        // Fields are joined in this order: height, text flag, position flag, then the content at
        // the end. The command goes through _print_Send and its file copy.
        String command = builder.append("").append(str6).append(",").append(str8).append(",")
                .append(str7).append("").append(content).append("").toString();
        try {
            return _print_Send(command.getBytes(""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 打印水平线
     *
     * @param x      起始位置X
     * @param y      起始位置Y
     * @param length 打印行宽
     * @param width  黑色填充高度
     * @return true 成功 false 失败
     */
    public boolean DSZPLPrintHLine(double x, double y,
                                   double length, double width) {
        // Position must be 0 to 32000 dots, and length and thickness 1 to 32000. Any length or
        // thickness under 1/203 of a unit truncates to 0 and fails.
        int i = (int) (x * 203.0D);
        int j = (int) (y * 203.0D);
        int k = (int) (length * 203.0D);
        int m = (int) (width * 203.0D);
        if ((i < 0) || (i > 32000)) {
            return false;
        }
        if ((j < 0) || (j > 32000)) {
            return false;
        }
        if ((k < 1) || (k > 32000)) {
            return false;
        }
        if ((m < 1) || (m > 32000)) {
            return false;
        }
        // A literal 0 sits between the length and the thickness.
        String str = "" + i + "," + j + "" + k + ",0," + m
                + "";
        try {
            return _print_Send(str.getBytes(""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * ZPL打印图片
     *
     * @param x        起始位置X
     * @param y        起始位置Y
     * @param bitmap   图片对象
     * @param maxWidth 要打印图片的最大宽度
     * @return true 成功 false 失败
     */
    public boolean DSZPLPrintImage(double x, double y,
                                   Bitmap bitmap, double maxWidth) {
        // Copies into a mutable bitmap, paints it white and draws the original on top, which
        // flattens transparency onto white. Without this step, transparent pixels with zero RGB
        // would fall below the threshold and print black.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(copy);
        canvas.drawColor(-1);
        canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
        return _ZPLPrintImage(x, y, copy, maxWidth);
    }

    /**
     * ZPL打印图片，透明部分按白色处理
     *
     * @param x        起始位置X
     * @param y        起始位置Y
     * @param bitmap   图片对象
     * @param maxWidth 要打印图片的最大宽度
     * @return true 成功 false 失败
     */
    public boolean DSZPLPrintImageWhite(double x, double y,
                                        Bitmap bitmap, double maxWidth) {
        // Position is converted by multiplying by 203 and truncating, as in _ZPLPrintImage.
        int i = (int) (x * 203.0D);
        int j = (int) (y * 203.0D);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        double paperW = maxWidth * 203.0D;
        // Shrinks uniformly only when the bitmap is wider than maxWidth * 203, as in
        // _ZPLPrintImage.
        if (width > paperW) {
            float scale = (float) (paperW / width);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                    matrix, true);
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        // Rounds both sides up to multiples of 8 and lets loadcolor fill the extra area with
        // white. 100 x 50 becomes 104 x 56: 728 bytes, 13 per row.
        if (width % 8 != 0) {
            width = (1 + width / 8) * 8;
        }
        if (height % 8 != 0) {
            height = (1 + height / 8) * 8;
        }

        System.out.println("");
        // loadcolor uses getImageGray's per-channel test, not the weighted luminance of
        // _ZPLPrintImage.
        byte[] data = loadcolor(height, width, bitmap);
        System.out.println("");
        String str1 = "" + height * width / 8 + "," + width / 8 + ",";
        String str2 = "" + i + "," + j + "";
        // Uses sendRaw and not _print_Send, so nothing is copied to the file and the kanzi prefix
        // may go out before the header.
        boolean headOk = sendRaw(str1.getBytes());
        boolean dataOk;
        try {
            dataOk = sendRaw(Z64coder.encode(data, 0, data.length));
        } catch (IOException e) {
            System.out.println("" + e.toString());
            dataOk = false;
        }
        boolean tailOk = sendRaw(str2.getBytes());
        return headOk && dataOk && tailOk;
    }

    /**
     * 打印ZPL二维码信息
     *
     * @param model   QR码参数[0,30]
     * @param x       起始位置X
     * @param y       起始位置Y
     * @param level   纠错级别['H':高，'Q':四分，'M':中等，'L':低]
     * @param content 二维码内容
     * @return true 成功 false 失败
     */
    public boolean DSZPLPrintQRCode(int model, double x,
                                    double y, char level, String content) {
        // Position must be 0 to 32000 dots, model 0 to 30 and level one of H, Q, M or L. The
        // checks run before anything is sent.
        int i = (int) (x * 203.0D);
        int j = (int) (y * 203.0D);
        if ((i < 0) || (i > 32000)) {
            return false;
        }
        if ((j < 0) || (j > 32000)) {
            return false;
        }
        if ((model < 0) || (model > 30)) {
            return false;
        }
        if ((level != 'H') && (level != 'Q') && (level != 'M')
                && (level != 'L')) {
            return false;
        }
        String str1 = "" + model + "" + i + "," + j + ""
                + level + "";
        // In ZPL, ^ and ~ start commands, so both are removed from the content: "A^B~C" is sent as
        // "ABC".
        String str3 = content.replace("^", "");
        str3 = str3.replace("~", "");
        str1 = str1 + str3 + "";
        try {
            return _print_Send(str1.getBytes(""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 打印ZPL二维码信息
     *
     * @param model   QR码参数[0,30]
     * @param x       起始位置X
     * @param y       起始位置Y
     * @param scale   放大因子[1,10]
     * @param level   纠错级别['H':高，'Q':四分，'M':中等，'L':低]
     * @param content 二维码内容
     * @return true 成功 false 失败
     */
    public boolean DSZPLPrintQRCode(int model, double x,
                                    double y, int scale, char level,
                                    String content) {
        // Same checks as the overload above, plus scale 1 to 10.
        int i = (int) (x * 203.0D);
        int j = (int) (y * 203.0D);
        if ((i < 0) || (i > 32000)) {
            return false;
        }
        if ((j < 0) || (j > 32000)) {
            return false;
        }
        if ((model < 0) || (model > 30)) {
            return false;
        }
        if ((level != 'H') && (level != 'Q') && (level != 'M')
                && (level != 'L')) {
            return false;
        }
        if ((scale > 10) || (scale < 1)) {
            return false;
        }
        String str1 = "" + model + "" + i + "," + j + ""
                + scale + "" + level + "";
        String str3 = content.replace("^", "");
        str3 = str3.replace("~", "");
        str1 = str1 + str3 + "";
        try {
            return _print_Send(str1.getBytes(""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 打印文本信息
     *
     * @param rotation 旋转参数[0,30]
     * @param x        打印起始位置X
     * @param y        打印起始位置Y
     * @param hMul     水平方向尺寸[1,20]
     * @param vMul     垂直方向尺寸[1,20]
     * @param text     字符串
     * @return true 成功 false 失败
     */
    public boolean DSZPLPrintText(int rotation, double x,
                                  double y, double hMul, double vMul,
                                  String text) {
        // Rotation becomes two digits: 4 gives "04", and 10 to 30 pass unchanged.
        String str1;
        if ((rotation >= 0) && (rotation <= 9)) {
            str1 = "0" + rotation;
        } else if ((rotation >= 10) && (rotation <= 30)) {
            str1 = rotation + "";
        } else {
            return false;
        }
        int i = (int) (x * 203.0D);
        if ((i < 0) || (i > 32000)) {
            return false;
        }
        int j = (int) (y * 203.0D);
        if ((j < 0) || (j > 32000)) {
            return false;
        }
        String str2 = "" + i;
        String str3 = "" + j;
        // hMul and vMul are doubles and must be in 1 to 20.
        if ((hMul < 1.0D) || (hMul > 20.0D)) {
            return false;
        }
        if ((vMul < 1.0D) || (vMul > 20.0D)) {
            return false;
        }
        // Size is (m - 1) * 12 + 12, built from doubles, so the text carries a decimal: 2.5 gives
        // "30.0".
        String str4 = "" + ((hMul - 1.0D) * 12.0D + 12.0D);
        String str5 = "" + ((vMul - 1.0D) * 12.0D + 12.0D);
        // ^ and ~ are removed from the text, as in DSZPLPrintQRCode.
        String command = "" + str1 + "" + str2 + "," + str3 + "" + str4 + "," + str5 + ""
                + text.replace("^", "").replace("~", "") + "";
        try {
            return _print_Send(command.getBytes(""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 将文本绘制成图片后以ZPL图形打印
     *
     * @param x        起始位置X
     * @param y        起始位置Y
     * @param typeface 字体类型，null 为默认字体
     * @param bold     是否加粗
     * @param size     文字大小
     * @param text     字符数据
     * @return true 成功 false 失败
     */
    public boolean DSZPLPrintTextLine(double x, double y,
                                      Typeface typeface, boolean bold, int size,
                                      String text) {
        // Draws the text into a bitmap and sends it as a ZPL graphic, so any typeface Android can
        // draw can be printed. x and y must convert to 0 to 32000.
        int i = (int) (x * 203.0D);
        int j = (int) (203.0D * y);
        if ((i < 0) || (i > 32000)) {
            return false;
        }
        if ((j < 0) || (j > 32000)) {
            return false;
        }
        // The canvas is length * size wide and size + 5 tall: "AB" at size 20 gives 40 x 25. The
        // background stays transparent.
        int textWidth = text.length() * size;
        int limit = size + 5;
        Bitmap textBitmap = Bitmap.createBitmap(textWidth, limit,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(textBitmap);
        Paint textPaint = new Paint();
        float textSize = size;
        textPaint.setTextSize(textSize);
        Typeface base;
        if (typeface == null) {
            base = Typeface.DEFAULT;
        } else {
            base = typeface;
        }
        textPaint.setTypeface(bold ? Typeface.create(base, 1) : Typeface.create(base, 0));
        // Drawn with the baseline at y = size, so the glyphs stay inside the canvas.
        canvas.drawText(text, 0.0F, textSize, textPaint);
        canvas.save();
        canvas.restore();
        // Rotated by the stored direction. At 90 or 270 degrees width and height swap, so the 40 x
        // 25 example becomes 25 x 40.
        Bitmap rotated = createMatrixImage(textBitmap, direction * 90);
        int width = rotated.getWidth();
        int height = rotated.getHeight();
        // Width is padded to whole bytes: 25 becomes 32, while 40 stays as it is.
        if (width % 8 != 0) {
            width = (1 + width / 8) * 8;
        }
        int total = width * height / 8;
        byte[] data = new byte[total];
        // limit always ends up equal to the rotated bitmap's real width: the text length times
        // size for 0 and 180 degrees, and size + 5 for 90 and 270.
        if ((direction == 0) || (direction == 2)) {
            limit = text.length() * size;
        }
        int offset = 0;
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col += 8) {
                boolean lastBlock = col == width - 8;
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int px = col + bit;
                    // in the last block, columns past the drawn text width stay white
                    if (lastBlock && bit > 0 && px >= limit) {
                        continue;
                    }
                    // Any non-transparent pixel prints, because the drawn text is the only
                    // content. Skipping the padding columns keeps getPixel inside the bitmap. Bit
                    // 0 of the last block is always inside, because padding adds fewer than 8
                    // columns.
                    if (rotated.getPixel(px, row) != 0) {
                        value |= 1 << (7 - bit);
                    }
                }
                data[offset] = (byte) value;
                offset++;
            }
        }
        // Header, Z64 data and position go out in that order through _print_Send. The rotated 25 x
        // 40 example sends a total of 160 bytes with 4 bytes per row.
        String str1 = "" + total + "," + width / 8 + ",";
        String str2 = "" + i + "," + j + "";
        boolean headOk = _print_Send(str1.getBytes());
        boolean dataOk;
        try {
            dataOk = _print_Send(Z64coder.encode(data, 0, data.length));
        } catch (IOException e) {
            System.out.println(e.toString());
            dataOk = false;
        }
        boolean tailOk = _print_Send(str2.getBytes());
        return headOk && dataOk && tailOk;
    }

    /**
     * 打印箱形线
     *
     * @param x      起始位置X
     * @param y      起始位置Y
     * @param width  打印行宽
     * @param height 打印高度
     * @return true 成功 false 失败
     */
    public boolean DSZPLPrintVLine(double x, double y,
                                   double width, double height) {
        // Position must be 0 to 32000 dots, and width and height 1 to 32000.
        int k = (int) (x * 203.0D);
        int m = (int) (y * 203.0D);
        int n = (int) (width * 203.0D);
        int h = (int) (height * 203.0D);
        if ((k < 0) || (k > 32000)) {
            return false;
        }
        if ((m < 0) || (m > 32000)) {
            return false;
        }
        if ((n < 1) || (n > 32000)) {
            return false;
        }
        if ((h < 1) || (h > 32000)) {
            return false;
        }
        // Position comes first, then width and height separated by a comma.
        String str = "" + k + "," + m + "" + n + "," + h + "";
        try {
            return _print_Send(str.getBytes(""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置条形码默认尺寸
     *
     * @param width 条形码模块宽度
     * @param ratio 宽窄比
     * @return true 成功 false 失败
     */
    public boolean DSZPLSetBarcodeDefaults(int width, double ratio) {
        // Same text as DSSetBarcodeDefaults, with the same "#.0" formatting, but sent through
        // _print_Send.
        String str = "" + width + ","
                + new DecimalFormat("#.0").format(ratio) + ",10";
        try {
            return _print_Send(str.getBytes(""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 切纸设置
     *
     * @param value   设置值，必须大于0
     * @param partial 是否部分切割
     * @return true 成功 false 失败
     */
    public boolean DSZPLSetCutter(int value, boolean partial) {
        // value must be positive. partial picks one of two suffixes that follow it.
        if (value <= 0) {
            return false;
        }
        String str;
        if (partial) {
            str = "";
        } else {
            str = "";
        }
        return sendRaw(("" + value + str).getBytes());
    }

    /**
     * 设置方向
     *
     * @param value 方向值 0:0 1:90 2:180 3:270
     * @return true 成功 false 失败
     */
    public boolean DSZPLSetDirection(int value) {
        String command = "";
        if (value == 0) {
            direction = 0;
        } else if (value == 1) {
            command = "";
            direction = 1;
        } else if (value == 2) {
            command = "";
            direction = 2;
        } else if (value == 3) {
            command = "";
            direction = 3;
        } else {
            direction = 0;
        }
        try {
            return _print_Send(command.getBytes(""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 设置页长度
     *
     * @param length 页长度，单位英寸
     * @return true 成功 false 失败
     */
    public boolean DSZPLSetPageLength(double length) {
        // Length is multiplied by 203 and must be 1 to 4466 dots: 22 gives 4466 and passes, while
        // 22.1 gives 4486 and fails.
        int dots = (int) (length * 203.0D);
        if ((dots > 4466) || (dots < 1)) {
            return false;
        }
        return _print_Send(("" + dots).getBytes());
    }

    /**
     * 标签偏移
     *
     * @param offset 偏移量，单位英寸
     * @return true 成功 false 失败
     */
    public boolean DSZPLSetPaperOffset(double offset) {
        // No range check. A negative offset is sent as a negative number.
        String str = "" + (int) (offset * 203.0D);
        return _print_Send(str.getBytes());
    }

    /**
     * 是否倒置打印
     *
     * @param upsideDown true是，否 false
     * @return true 成功 false 失败
     */
    public boolean DSZPLSetUpsideDown(boolean upsideDown) {
        // Both branches go through _print_Send, and an encoding failure returns false.
        try {
            if (upsideDown) {
                return _print_Send("".getBytes(""));
            }
            return _print_Send("".getBytes(""));
        } catch (UnsupportedEncodingException e) {
            System.out.println(e.toString());
            return false;
        }
    }

    /**
     * 在黑色方框中打印白色文字
     *
     * @param x         起始位置X
     * @param y         起始位置Y
     * @param fontSize  文字高度
     * @param text      要打印的数据
     * @param boxWidth  方框宽度
     * @param boxHeight 方框高度
     * @return true 成功 false 失败
     */
    public boolean DSZPLprintWhite(double x, double y,
                                   double fontSize, String text, double boxWidth,
                                   double boxHeight) {
        // Every coordinate stays a double, so the command text carries decimals such as "203.0".
        double d2 = x * 203.0D;
        double d3 = y * 203.0D;
        double d4 = boxHeight * 203.0D;
        double d5 = 203.0D * fontSize;
        String str1 = "" + d2 + "," + d3;
        String str2 = "" + boxWidth * 203.0D + "," + d4 + "," + d4 + "";
        // Centres the text vertically in the box. With y = 1, boxHeight 0.5 and fontSize 0.3, the
        // box top is 203, its height 101.5, the text height 60.9, and the text y is 203 + 20.3 =
        // 223.3.
        String str3 = "" + d2 + "," + ((d4 - d5) / 2.0D + d3);
        // Font size is the text height times 1.1, about 67 in the example above.
        double fontDots = d5 * 1.1D;
        String str4 = "" + fontDots + "," + fontDots;
        String str5 = "" + text + "";
        // Sent as plain text through DSPrintData, which routes by cdevice.
        return DSPrintData(str1 + str2 + str3 + str4 + str5, false);
    }

    /**
     * 打印带框文本标签
     *
     * @param x    起始位置X
     * @param y    起始位置Y
     * @param text 要打印的文本内容
     * @return true 成功 false 失败
     */
    public boolean PrintBelle(double x, double y,
                              String text) {
        // Box position in whole dots, each value multiplied by 203 and truncated.
        String str1 = "" + (int) (x * 203.0D) + "," + (int) (203.0D * y) + "";
        // The text is set in from the box corner by a fixed offset, in the same units as x and y.
        double textX = x + 0.04926108374384237D;
        double textY = y + 0.04926108374384237D;
        boolean textOk;
        boolean boxOk;
        try {
            // Text is sent before the box, with rotation 30 and magnification 1. Both sends have
            // run by the time the results are combined.
            textOk = DSZPLPrintText(30, textX, textY, 1.0D, 1.0D,
                    text);
            boxOk = sendRaw(str1.getBytes(""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return boxOk & textOk;
    }

    /**
     * 在方框中居中打印文本
     *
     * @param x         起始位置X
     * @param y         起始位置Y
     * @param size      方框尺寸
     * @param thickness 方框线宽
     * @param mul       字符放大系数
     * @param text      要打印的字符串
     * @return true 成功 false 失败
     */
    public boolean PrintBelle(double x, double y,
                              double size, int thickness, double mul,
                              String text) {
        // Box position and side length in dots, plus the line thickness as given.
        String str = "" + (int) (x * 203.0D) + "," + (int) (y * 203.0D) + "" + (int) (size * 203.0D)
                + "," + thickness + "";
        // Character cell size from the same (m - 1) * 24 + 12 rule that PrintText uses, divided by
        // 203: mul 1 gives 12 / 203, about 0.059.
        double charSize = ((mul - 1.0D) * 24.0D + 12.0D) / 203.0D;
        int n;
        try {
            // A null text throws here and returns false before anything is sent.
            n = text.length();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // a centres n characters across the box and b centres one character down. Size 1.0, mul 1
        // and 5 characters give a of about 0.352 and b of about 0.470. Text wider or taller than
        // the box returns false.
        double a = (size - n * charSize) / 2.0D;
        double b = (size - charSize) / 2.0D;
        if ((a < 0.0D) || (b < 0.0D))
            return false;
        double p = x + a;
        double q = y + b;
        // mul is truncated for printing, so 1.7 prints at magnification 1 while the centring used
        // 1.7.
        double factor = (int) mul;
        try {
            // & evaluates both sides, so the box command is sent even when the text fails. The
            // text goes first.
            return PrintText(0, 30, p, q, factor, factor, text) & sendRaw(str.getBytes(""));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 在单元格中居中打印文本
     *
     * @param mode     打印模式[0,3]
     * @param rotation 旋转参数[0,30]
     * @param x        单元格水平方向起始位置
     * @param y        文本垂直方向起始位置
     * @param cell     单元格宽度
     * @param hMul     字符横向放大系数[1,10]
     * @param vMul     字符纵向放大系数[1,10]
     * @param text     要打印的字符串
     * @return true 成功 false 失败
     */
    public boolean PrintCenterTextInCell(int mode, int rotation, double x,
                                         double y, double cell, int hMul, int vMul, String text) {
        // Modes 0 and 1 build the same command, and mode 1 also prints debug numbers. Modes 2 and
        // 3 each send a fixed string, and any other mode returns false.
        if (mode == 0) {
            double start;
            try {
                // Text width is estimated from the byte count as bytes * 1.5 / 25.4, and the start
                // is x plus half the space left in the cell. 4 bytes give about 0.236, so a cell
                // of 2 at x 0 starts at about 0.882.
                int size = text.getBytes("").length;
                start = ((double) size * 1.5D / 25.4D);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                start = 0.D;
            }
            double rwith = start;
            start = x + (cell - rwith) / 2.D;

            String str_rotation;
            if ((rotation >= 0) && (rotation <= 9))
                str_rotation = "0" + rotation;
            else if ((rotation >= 10) && (rotation <= 30))
                str_rotation = String.valueOf(rotation);
            else {
                return false;
            }
            // Positions here are multiplied by 300, not 203: 0.882 gives 264. The result must be 0
            // to 32000.
            int n_x_pos = (int) (start * 300.D);
            if ((n_x_pos < 0) || (n_x_pos > 32000))
                return false;
            int n_y_pos = (int) (y * 300.D);
            if ((n_y_pos < 0) || (n_y_pos > 32000))
                return false;
            String str_x_pos = String.valueOf(n_x_pos);
            String str_y_pos = String.valueOf(n_y_pos);
            if ((hMul < 1) || (hMul > 10))
                return false;
            if ((vMul < 1) || (vMul > 10))
                return false;
            // Magnification is (m - 1) * 24 + 12 with an integer m from 1 to 10, so 10 gives 228.
            String str_hMul = String.valueOf((hMul - 1) * 24 + 12);
            String str_vMul = String.valueOf((vMul - 1) * 24 + 12);
            String strTemp = "" + str_rotation + ""
                    + str_x_pos + "," +
                    str_y_pos + "" +
                    str_hMul + "," +
                    str_vMul + "" +
                    text + "";
            try {
                byte[] strbyte = strTemp.getBytes("");
                boolean ret0 = sendRaw(strbyte);
                if (!ret0)
                    return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        } else if (mode == 1) {
            // Same width estimate and centring as mode 0.
            double start;
            try {
                int size = text.getBytes("").length;
                start = ((double) size * 1.5D / 25.4D);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                start = 0.D;
            }
            double rwith = start;
            start = x + (cell - rwith) / 2.D;

            String str_rotation;
            if ((rotation >= 0) && (rotation <= 9)) {
                str_rotation = "0" + rotation;
            } else if ((rotation >= 10) && (rotation <= 30)) {
                str_rotation = String.valueOf(rotation);
            } else {
                System.out.println(1);
                return false;
            }
            int n_x_pos = (int) (start * 300.D);
            if ((n_x_pos < 0) || (n_x_pos > 32000)) {
                System.out.println(2);
                return false;
            }
            int n_y_pos = (int) (y * 300.D);
            if ((n_y_pos < 0) || (n_y_pos > 32000)) {
                System.out.println(2);
                return false;
            }
            String str_x_pos = String.valueOf(n_x_pos);
            String str_y_pos = String.valueOf(n_y_pos);
            if ((hMul < 1) || (hMul > 10)) {
                return false;
            }
            if ((vMul < 1) || (vMul > 10)) {
                return false;
            }

            String str_hMul = String.valueOf((hMul - 1) * 24 + 12);
            String str_vMul = String.valueOf((vMul - 1) * 24 + 12);
            String strTemp = "" + str_rotation + ""
                    + str_x_pos + "," +
                    str_y_pos + "" +
                    str_hMul + "," +
                    str_vMul + "" +
                    text + "";
            try {
                byte[] strbyte = strTemp.getBytes("");
                boolean ret0 = sendRaw(strbyte);
                if (!ret0) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (mode == 2) {
            String str = "";
            boolean ret0;
            try {
                ret0 = sendRaw(str.getBytes(""));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (!ret0) {
                return false;
            }
        } else if (mode == 3) {
            String str = "";
            boolean ret0;
            try {
                ret0 = sendRaw(str.getBytes(""));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (!ret0) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 打印条码128类型
     *
     * @param mode     模式[0,3]
     * @param rotation 旋转参数[0,30]
     * @param x        起始位置X
     * @param y        起始位置Y
     * @param height   条码高度
     * @param wide     横向参数[10,32000]
     * @param higher   纵向参数[10,32000]
     * @param bool1    是否打印判读字符
     * @param bool2    判读字符是否在上方
     * @param text     要打印的文本
     * @return true 成功 false 失败
     */
    public boolean PrintCode128(int mode, int rotation, double x, double y,
                                double height, int wide, int higher, boolean bool1, boolean bool2, String text) {
        // Modes 0 and 1 build the same command, 2 and 3 send fixed strings, and any other mode
        // returns false.
        String str_rotation;
        int n_x_pos;
        String str_x_pos;
        int n_y_pos;
        String str_y_pos;
        String str_height;
        String str_bool1;
        String str_bool2 = "";
        if (mode == 0) {
            if ((rotation >= 0) && (rotation <= 9))
                str_rotation = "0" + rotation;
            else if ((rotation >= 10) && (rotation <= 30))
                str_rotation = String.valueOf(rotation);
            else
                return false;
            // Positions and height are multiplied by 300. wide and higher are sent unchanged but
            // must be 10 to 32000.
            n_x_pos = (int) (x * 300.D);
            if ((n_x_pos < 0) || (n_x_pos > 32000))
                return false;
            n_y_pos = (int) (y * 300.D);
            if ((n_y_pos < 0) || (n_y_pos > 32000))
                return false;
            str_x_pos = String.valueOf(n_x_pos);
            str_y_pos = String.valueOf(n_y_pos);
            if ((wide < 10) || (wide > 32000))
                return false;
            if ((higher < 10) || (higher > 32000))
                return false;
            String str_wide = String.valueOf(wide);
            String str_higher = String.valueOf(higher);
            // Height 0.5 gives 150. Anything under 1/300 truncates to 0 and fails.
            int n_height = (int) (height * 300.D);
            if ((n_height < 1) || (n_height > 32000))
                return false;
            str_height = String.valueOf(n_height);
            if (bool1) {
                str_bool1 = "";
            } else {
                if (bool1)
                    return false;
                str_bool1 = "";
            }
            if (!bool2) {
                if (bool2)
                    return false;
                str_bool2 = "";
            }
            String strTemp =
                    "" + str_rotation + "" +
                            str_x_pos + "," +
                            str_y_pos + "" +
                            str_wide + "," +
                            str_higher + "" +
                            str_height + "," +
                            str_bool1 + "," +
                            str_bool2 + "" +
                            text + "";
            try {
                byte[] strbyte = strTemp.getBytes("");
                boolean ret0 = sendRaw(strbyte);
                if (!ret0)
                    return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (mode == 1) {
            if ((rotation >= 0) && (rotation <= 9)) {
                str_rotation = "0" + rotation;
            } else if ((rotation >= 10) && (rotation <= 30)) {
                str_rotation = String.valueOf(rotation);
            } else {
                return false;
            }
            // Same conversions and range checks as mode 0.
            n_x_pos = (int) (x * 300.D);
            if ((n_x_pos < 0) || (n_x_pos > 32000)) {
                return false;
            }
            n_y_pos = (int) (y * 300.D);
            if ((n_y_pos < 0) || (n_y_pos > 32000)) {
                return false;
            }
            str_x_pos = String.valueOf(n_x_pos);
            str_y_pos = String.valueOf(n_y_pos);
            if ((wide < 10) || (wide > 32000)) {
                return false;
            }
            if ((higher < 10) || (higher > 32000)) {
                return false;
            }
            String str_wide = String.valueOf(wide);
            String str_higher = String.valueOf(higher);
            int n_height = (int) (height * 300.D);
            if ((n_height < 1) || (n_height > 32000)) {
                return false;
            }
            str_height = String.valueOf(n_height);
            if (bool1) {
                str_bool1 = "";
            } else {
                if (bool1) {
                    return false;
                }
                str_bool1 = "";
            }
            if (!bool2) {
                if (bool2) {
                    return false;
                }
                str_bool2 = "";
            }
            String strTemp = "" + str_rotation + "" +
                    str_x_pos + "," +
                    str_y_pos + "" + str_wide + "," +
                    str_higher + "" +
                    str_height + "," +
                    str_bool1 + "," +
                    str_bool2 + "" +
                    text + "";
            try {
                byte[] strbyte = strTemp.getBytes("");
                boolean ret0 = sendRaw(strbyte);
                if (!ret0)
                    return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } else if (mode == 2) {
            String str = "";
            boolean ret0;
            try {
                ret0 = sendRaw(str.getBytes(""));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (!ret0) {
                return false;
            }
        } else if (mode == 3) {
            String str = "";
            boolean ret0;
            try {
                ret0 = sendRaw(str.getBytes(""));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (!ret0) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 打印文本信息，发送的指令会追加到 returnData
     *
     * @param mode     模式[0,3]
     * @param rotation 旋转参数[0,30]
     * @param x        水平方向起始位置
     * @param y        垂直方向起始位置
     * @param hMul     字符横向放大系数[1,10]
     * @param vMul     字符纵向放大系数[1,10]
     * @param text     要打印的字符串
     * @return true 成功 false 失败
     */
    public boolean PrintText(int mode, int rotation, double x, double y, double hMul, double vMul, String text) {
        // Modes 0 and 1 differ only in debug output, and modes 2 and 3 send a fixed string.
        boolean ret;
        String str_rotation;
        if (mode == 0) {
            if ((rotation >= 0) && (rotation <= 9))
                str_rotation = "0" + rotation;
            else if ((rotation >= 10) && (rotation <= 30))
                str_rotation = rotation + "";
            else {
                return false;
            }
            // Positions are multiplied by 203 and must land in 0 to 32000.
            int n_x_pos = (int) (x * 203.0D);
            if ((n_x_pos < 0) || (n_x_pos > 32000)) {
                return false;
            }
            int n_y_pos = (int) (y * 203.0D);
            if ((n_y_pos < 0) || (n_y_pos > 32000)) {
                return false;
            }
            String str_x_pos = "" + n_x_pos;
            String str_y_pos = "" + n_y_pos;
            if ((hMul < 1.0D) || (hMul > 10.0D)) {
                return false;
            }
            if ((vMul < 1.0D) || (vMul > 10.0D)) {
                return false;
            }
            // Magnification is built from doubles: 1 gives "12.0" and 2.5 gives "48.0". hMul and
            // vMul must be 1 to 10.
            String str_hMul = "" + ((hMul - 1.0D) * 24.0D + 12.0D);
            String str_vMul = "" + ((vMul - 1.0D) * 24.0D + 12.0D);
            String str_dpzpl;
            // dpZplMode picks the segment that goes between the position and the size.
            if (dpZplMode) {
                str_dpzpl = "";
            } else {
                str_dpzpl = "";
            }
            String strTemp = "" + str_rotation + "" +
                    str_x_pos + "," +
                    str_y_pos + str_dpzpl + str_hMul + "," + str_vMul +
                    "" + text + "";
            // The command is recorded in returnData before it is sent, so it is kept even when the
            // send fails or throws.
            returnData = returnData + strTemp;
            try {
                byte[] strbyte = strTemp.getBytes("");
                ret = sendRaw(strbyte);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (!ret) {
                return false;
            }
        } else if (mode == 1) {
            if ((rotation >= 0) && (rotation <= 9))
                str_rotation = "0" + rotation;
            else if ((rotation >= 10) && (rotation <= 30))
                str_rotation = rotation + "";
            else {
                System.out.println(1);
                return false;
            }

            int n_x_pos = (int) (x * 203.0D);
            if ((n_x_pos < 0) || (n_x_pos > 32000)) {
                System.out.println(2);
                return false;
            }
            int n_y_pos = (int) (y * 203.0D);
            if ((n_y_pos < 0) || (n_y_pos > 32000)) {
                System.out.println(2);
                return false;
            }
            String str_x_pos = "" + n_x_pos;
            String str_y_pos = "" + n_y_pos;
            if ((hMul < 1.0D) || (hMul > 10.0D)) {
                return false;
            }
            if ((vMul < 1.0D) || (vMul > 10.0D)) {
                return false;
            }
            String str_hMul = "" + ((hMul - 1.0D) * 24.0D + 12.0D);
            String str_vMul = "" + ((vMul - 1.0D) * 24.0D + 12.0D);
            String str_dpzpl;
            if (dpZplMode) {
                str_dpzpl = "";
            } else {
                str_dpzpl = "";
            }
            String strTemp = "" + str_rotation + "" +
                    str_x_pos + "," +
                    str_y_pos + str_dpzpl + str_hMul + "," + str_vMul +
                    "" + text + "";
            returnData = returnData + strTemp;
            try {
                byte[] strbyte = strTemp.getBytes("");
                ret = sendRaw(strbyte);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (!ret) {
                return false;
            }
        } else if (mode == 2) {
            String command = "";
            try {
                ret = sendRaw(command.getBytes(""));
                // In modes 2 and 3 the command is recorded only after sendRaw returns without
                // throwing.
                returnData += command;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            if (!ret) {
                return false;
            }
        } else if (mode == 3) {
            String command = "";
            try {
                ret = sendRaw(command.getBytes(""));
                returnData += command;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            if (!ret) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    /**
     * 打印水平线
     *
     * @param mode   模式[0,3]
     * @param x      起始位置X
     * @param y      起始位置Y
     * @param length 打印行宽
     * @param width  黑色填充高度
     * @return true成功 false失败
     */
    public boolean Print_HLine(int mode, double x, double y, double length, double width) {
        // Conversions happen before the mode check. Modes 0 and 1 then apply the same range checks
        // and build the same command.
        boolean ret;
        int n_x_pos = (int) (x * 203.0D);
        int n_y_pos = (int) (y * 203.0D);
        int n_length = (int) (length * 203.0D);
        int n_width = (int) (width * 203.0D);
        if (mode == 0) {
            if ((n_x_pos < 0) || (n_x_pos > 32000))
                return false;
            if ((n_y_pos < 0) || (n_y_pos > 32000))
                return false;
            if ((n_length < 1) || (n_length > 32000))
                return false;
            if ((n_width < 1) || (n_width > 32000))
                return false;
            String strTemp = "" + n_x_pos + "," +
                    n_y_pos + "" + n_length + ",0," +
                    n_width + "";
            try {
                byte[] strbyte = strTemp.getBytes("");
                ret = sendRaw(strbyte);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (!ret)
                return false;
        } else if (mode == 1) {
            if ((n_x_pos < 0) || (n_x_pos > 32000))
                return false;
            if ((n_y_pos < 0) || (n_y_pos > 32000))
                return false;
            if ((n_length < 1) || (n_length > 32000))
                return false;
            if ((n_width < 1) || (n_width > 32000))
                return false;
            String strTemp = "" + n_x_pos + "," +
                    n_y_pos + "" + n_length + ",0," +
                    n_width + "";
            try {
                byte[] strbyte = strTemp.getBytes("");
                ret = sendRaw(strbyte);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (!ret)
                return false;
        } else if (mode == 2) {
            try {
                ret = sendRaw("".getBytes(""));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (!ret)
                return false;
        } else if (mode == 3) {
            try {
                ret = sendRaw("".getBytes(""));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (!ret)
                return false;
        } else {
            return false;
        }
        return true;
    }

    /**
     * 打印箱形线
     *
     * @param mode   模式[0,3]
     * @param x      起始位置X
     * @param y      起始位置Y
     * @param width  打印行宽
     * @param height 打印高度
     * @return true成功 false失败
     */
    public boolean Print_VLine(int mode, double x, double y, double width, double height) {
        // Same layout as Print_HLine: conversion first, identical modes 0 and 1, and a fixed
        // string for modes 2 and 3.
        boolean ret;
        int n_x_pos = (int) (x * 203.0D);
        int n_y_pos = (int) (y * 203.0D);
        int n_width = (int) (width * 203.0D);
        int n_height = (int) (height * 203.0D);
        if (mode == 0) {
            if ((n_x_pos < 0) || (n_x_pos > 32000))
                return false;
            if ((n_y_pos < 0) || (n_y_pos > 32000))
                return false;
            if ((n_width < 1) || (n_width > 32000))
                return false;
            if ((n_height < 1) || (n_height > 32000))
                return false;
            String strTemp = "" + n_x_pos + "," +
                    n_y_pos + "" + n_width + "," + n_height +
                    "";
            try {
                byte[] strbyte = strTemp.getBytes("");
                ret = sendRaw(strbyte);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (!ret)
                return false;
        } else if (mode == 1) {
            if ((n_x_pos < 0) || (n_x_pos > 32000))
                return false;
            if ((n_y_pos < 0) || (n_y_pos > 32000))
                return false;
            if ((n_width < 1) || (n_width > 32000))
                return false;
            if ((n_height < 1) || (n_height > 32000))
                return false;
            String strTemp = "" + n_x_pos + "," +
                    n_y_pos + "" + n_width + "," + n_height +
                    "";
            try {
                byte[] strbyte = strTemp.getBytes("");
                ret = sendRaw(strbyte);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (!ret)
                return false;
        } else if (mode == 2) {
            try {
                ret = sendRaw("".getBytes(""));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (!ret)
                return false;
        } else if (mode == 3) {
            try {
                ret = sendRaw("".getBytes(""));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            if (!ret)
                return false;
        } else {
            return false;
        }
        return true;
    }

    /**
     * 发送数据到蓝牙
     *
     * @param data 蓝牙写入缓冲区
     */
    public void Send_BT(byte[] data) {
        // Writes straight to Bluetooth, with no kanzi prefix and no BT_done afterward, unlike
        // sendRaw.
        bt.BT_Send(data);
    }

    public boolean SetPageLength(double pagelen) {
        // Same 1 to 4466 dot range as DSZPLSetPageLength, but sent through sendRaw with no file
        // copy.
        int n_page = (int) (pagelen * 203.0D);
        if ((n_page > 4466) || (n_page < 1))
            return false;
        String strTemp = "" + n_page + "";
        boolean ret2;
        try {
            byte[] strbyte = strTemp.getBytes("");
            ret2 = sendRaw(strbyte);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
        if (!ret2)
            return false;
        return true;
    }

    /**
     * 设置字体
     *
     * @param font 字体ID
     * @return true 成功 false 失败
     */
    public boolean _setCharacterFont(int font) {
        // Three-byte command with the font ID cast to a byte.
        byte[] command = new byte[3];
        command[0] = 27;
        command[1] = 77;
        command[2] = (byte) font;
        return sendRaw(command);
    }

    /*
     * 发送数据，首次发送前先发送 {28, 38}
     */
    boolean sendRaw(byte[] data) {
        // The prefix goes out once, just before the first payload after the three-argument
        // constructor. kanzi is cleared even if that prefix send fails.
        boolean bool = false;
        byte[] prefix = new byte[2];
        prefix[0] = 28;
        prefix[1] = 38;
        if (cdevice == 0) {
            if (kanzi) {
                mUsb.DSPrint(prefix, prefix.length);
                kanzi = false;
            }
            // Only the payload's result is returned; the prefix result is ignored.
            bool = mUsb.DSPrint(data, data.length);
        } else if (cdevice == 1) {
            if (kanzi) {
                bt.BT_Send(prefix);
                kanzi = false;
            }
            bool = bt.BT_Send(data);
            // Every Bluetooth payload is followed by BT_done.
            BT_done();
        } else if (cdevice == 2) {
            if (kanzi) {
                mWifiAdmin.WFSend(prefix);
                kanzi = false;
            }
            bool = mWifiAdmin.WFSend(data);
        }
        return bool;
    }

    /**
     * Closes the buffered stream first so its data is flushed, then the file stream. If either
     * close throws, both fields keep their old values.
     */
    public void closeFile() {
        try {
            bufferedOutputStream.close();
            outputStream.close();
            bufferedOutputStream = null;
            outputStream = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the device code given at construction, or 1 for the Bluetooth-only constructor.
     */
    public int getDevice() {
        return cdevice;
    }

    /**
     * Recreates printdata.txt in external storage. FileOutputStream creates or truncates it, and
     * _print_Send copies into it until closeFile runs.
     */
    public void initFile() {
        File file = new File(Environment.getExternalStorageDirectory()
                + "/printdata.txt");
        if (file.exists()) {
            file.delete();
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            outputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the Wi‑Fi transport.
     */
    public int read_MessageLength() {
        return mWifiAdmin.readMessageLength();
    }

    public boolean setCharacterSize(int width, int height) {
        // width and height must each be 0 to 7. The non-short-circuit | gives the same result as
        // || here.
        if (width <= 7 && !((height > 7) | (width < 0) | (height < 0))) {
            byte[] command = {};
            return sendRaw(command);
        }
        return false;
    }
}
