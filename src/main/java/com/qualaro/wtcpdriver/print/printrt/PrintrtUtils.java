/*
 * Turns a drawn label into raw printer commands sent over a Bluetooth RFCOMM socket. openport
 * connects to a device by MAC address and opens the streams that Cls, PrinterText and the label
 * printing write to, and closeport closes the socket. Printer_XYPrinter registers a draw listener
 * on DrawUtils that collects text, barcode and horizontal-line items into rows keyed by Y/15. When
 * drawing finishes it sends those rows top to bottom, each in X order, and may then cut the paper.
 * The byte[] builders only return command arrays and write nothing themselves, so a caller must
 * send their result on the output stream.
 */
package com.qualaro.wtcpdriver.print.printrt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.text.TextPaint;
import android.util.Log;

import com.qualaro.wtcpdriver.print.enums.FontStyle;
import com.qualaro.wtcpdriver.print.enums.Paper_TYPE;
import com.qualaro.wtcpdriver.print.model.LabelView;
import com.qualaro.wtcpdriver.print.model.LineView;
import com.qualaro.wtcpdriver.print.utils.DrawListener;
import com.qualaro.wtcpdriver.print.utils.DrawUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.UUID;

public class PrintrtUtils {

    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Set by openport and cleared there when connecting fails. Cls and PrinterText check it for
     * null and return without writing when it is unset.
     */
    private BluetoothSocket btSocket = null;
    private BluetoothDevice device = null;
    /**
     * Output stream of the connected socket, opened in openport; all command bytes are written
     * here.
     */
    private OutputStream OutStream = null;
    private InputStream InStream = null;
    private byte[] buffer = new byte[1024];
    private byte[] readBuf = new byte[1024];
    private String printerstatus ="";

    /**
     * Concatenates two arrays into a new one, bt1 first. For example, a 4-byte header and 3 data
     * bytes give a 7-byte command.
     */
    private byte[] byteMerger(byte[] bt1, byte[] bt2){
        byte[] bt3 = new byte[bt1.length+bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    /**
     * Static, so setCharsetName on any instance changes the encoding strTobytes uses for every
     * instance; it starts as gbk.
     */
    private static String charsetName = "gbk";

    /**
     * Arguments are cast to byte, so only the low 8 bits of each value are sent; the same holds
     * for every int parameter of the builders below.
     */
    public static byte[] setVerticalRelativePositionUnderPageModel(int hl,int hr){

        byte []array = {29,92,(byte) hl,(byte)hr};
        return array;
    }



    /**
     * Encodes text in charsetName for the printer. The UTF-8 round trip leaves well-formed text
     * unchanged, and the final getBytes decides the bytes that are sent. The result is null if the
     * charset is unsupported.
     */
    private byte[] strTobytes(String str){
        byte[] b=null;
        try {
            b = str.getBytes("utf-8");

            // A null or empty name falls back to gbk before encoding.
            if(charsetName ==null | charsetName == ""){
                charsetName= "gbk";
            }
            str = new String(b,"utf-8");
            b = str.getBytes(charsetName);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            b = null;
        }

        return b;

    }


    public byte[] CancelChineseCharModel() {

        byte []array = {28,46};
        return array;

    }


    /**
     * Sends the initialize command and flushes it, so settings left by earlier output are reset;
     * FinishDraw calls this before the first row. Write errors are only logged.
     */
    public void Cls() {
        if (btSocket == null){

            return;
        }
        byte[] clear = initializePrinter();

        try {
            OutStream.write(clear);
            OutStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public byte[] PrintAndCarriageReturn() {

        byte []array = {13};
        return array;
    }


    /**
     * Prints one text item at column X on the current line; Y is not used. It writes line spacing
     * 70, the position, the size and bold on, then the text. It then moves the position back to 0
     * and turns bold off, so the next item does not inherit bold.
     */
    public boolean PrinterText(int X, int Y,int TextSize, boolean isBold,String Text){
        if (btSocket == null){
            return false;
        }

        try{
            byte[] linespace = setLineSpaceing(70);
            OutStream.write(linespace);

            // X is split into the low and high bytes of ESC $. Y is not sent; rows come
            // from the newline between tags.
            byte[] byt = setAbsolutePrintPosition(X & 0xFF,(X >> 8) & 0xFF);
            // For example, X = 300 sends low byte 44 and high byte 1, because 1 * 256 + 44 = 300.
            OutStream.write(byt);

            byt = selectCharacterSize(TextSize);
            OutStream.write(byt);


            if (isBold) {
                byt = selectOrCancelBoldModel(1);
                OutStream.write(byt);
            }

            byte[] senddata = strTobytes(Text);
            OutStream.write(senddata);

            byt = setAbsolutePrintPosition(0,0);
            OutStream.write(byt);

            if (isBold) {
                byt = selectOrCancelBoldModel(0);
                OutStream.write(byt);
            }

        }catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // The result is false when no socket exists or a write fails.
        return true;

    }


    /**
     * Registers a listener on drawUtils that buffers draw events and prints them only in
     * FinishDraw, then calls OnDrawCallBack. items and tags are shared by all callbacks of one
     * call, and tags holds each row number once.
     */
    public void Printer_XYPrinter(DrawUtils drawUtils, final int rowSize) {



        final ArrayList<HashMap<String, Object>> items = new ArrayList<>();
        final ArrayList<Integer> tags = new ArrayList<>();
        TextPaint textPaint = new TextPaint();

        // 实例化控件完成后就可以给控件的draw事件注册监听器。
        // 行号按 Y / 15 计算
        drawUtils.setOnDrawLintener(new DrawListener() {



            // 绘制条码
            @Override
            public void DrawBankCode(String content, int x, int y, int w, int h, int fontSize) {
                Log.e("打印_原", "条码");

                // The row number is y/15 with integer division, so y = 44 gives row 2 and y = 45
                // gives row 3. Items whose Y falls in the same 15-unit band print on one line.
                int tag = y/15;
                if(!tags.contains(tag)){
                    tags.add(tag);
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("Tag",tag);
                // Barcode X is stored as x/5, while text items keep StartX unchanged.
                map.put("X",x/5);
                map.put("Text",content);
                // FinishDraw reads these type codes: 0 is text, 1 is barcode and 2 is horizontal
                // line.
                map.put("Type",1);
                map.put("H",h);
                map.put("W",w);
                items.add(map);
            }

            // 绘制圆
            @Override
            public void DrawCircle(LineView circleView) {

            }
            // 绘制图片
            @Override
            public void DrawImage(Bitmap bitmap, int x, int y, int height, int width, int type) {

            }
            // 绘制直线
            @Override
            public void DrawLine(LineView lineView) {

                // Only near-horizontal lines, whose start and end Y differ by less than 5, are
                // kept; other lines are dropped. H and W are never read by FinishDraw.
                if(Math.abs(lineView.StartY-lineView.StopY) < 5){
                    int tag = lineView.StartY/15;
                    if(!tags.contains(tag)){
                        tags.add(tag);
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("Tag",tag);
                    map.put("X",lineView.StartX/5);
                    map.put("Text","");
                    map.put("Type",2);
                    map.put("H","");
                    map.put("W","");
                    items.add(map);
                }

            }

            // 绘制二维码
            @Override
            public void DrawQRCode(String content, int size, int x, int y,int type) {

            }

            // 绘制矩形
            @Override
            public void DrawRect(LineView rectView) {

            }

            // 绘制文本
            @Override
            public void DrawString(LabelView labelView) {

                // size stays 0 for TextSize 29 or less. The branches are checked in order, so 72
                // maps to 0x22 and only sizes above 72 reach 0x33. For example, TextSize 40 gives
                // 0x11.
                int size = 0;
                int tag = labelView.StartY/15;

                if(labelView.TextSize>29 && labelView.TextSize<=32){
                    size = 0x10;
                }
                else if(labelView.TextSize>32 && labelView.TextSize<=48){
                    size = 0x11;
                }
                else if(labelView.TextSize>48 && labelView.TextSize<=72){
                    size = 0x22;
                }
                else if(labelView.TextSize>=72){
                    size = 0x33;
                }
                Log.e("打印_原", String.format("X:%s Y:%s  Text:%s",labelView.StartX,tag,labelView.Content));

                if(!tags.contains(tag)){
                    tags.add(tag);
                }
                HashMap<String, Object> map = new HashMap<>();
                map.put("Tag",tag);
                map.put("X",labelView.StartX);
                map.put("Text",labelView.Content);
                map.put("Type",0);
                map.put("Size",size);
                // Only FontStyle.Bold turns bold on; every other style prints plain.
                map.put("isBold", labelView.TextTypeface == FontStyle.Bold);
                items.add(map);
            }

            @Override
            public void FinishDraw() {
                // Resets the printer before any row is sent.
                Cls();

                // Sorting tags ascending makes rows print top to bottom. No empty rows exist,
                // because a tag is only added together with an item.
                Collections.sort(tags);

                for(Integer tag : tags){
                    ArrayList<HashMap<String, Object>> limap = new ArrayList<>();

                    // Scans every remaining item for each row. Item tags are Integer objects, so
                    // equals compares their values.
                    for(HashMap<String, Object> item : items){
                        if(!item.get("Tag").equals(tag)){
                            continue;
                        }
                        limap.add(item);
                    }

                    // Within a row, items go left to right by X. All three item types store X as
                    // an Integer, so the casts hold.
                    Collections.sort(limap, new Comparator<HashMap<String, Object>>() {
                        @Override
                        public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {

                            return ((Integer)o1.get("X")).compareTo((Integer) o2.get("X"));
                        }
                    });

                    for (HashMap<String, Object> item : limap) {

                        int X = (int)item.get("X");
                        String Text = item.get("Text").toString();


                        Log.e("打印", String.format("X:%s Y:%s  Text:%s",X,tag,Text));

                        if((int)item.get("Type") == 0){
                            // A failed text write ends the whole job at once, skipping the
                            // remaining rows and the cut.
                            if(!PrinterText(X,tag,(int)item.get("Size"),(boolean)item.get("isBold"),Text)) return;
                        }
                        else if((int)item.get("Type") == 1){

                            // The barcode settings use fixed values here, and the W and H stored
                            // for the item are not used.
                            try {
                                byte[] selectHRICharacterPrintPosition = selectHRICharacterPrintPosition(2);//选择HRI字符打印位置
                                OutStream.write(selectHRICharacterPrintPosition);
                                byte[] setBarcodeWidth = setBarcodeWidth(2);//设置条码宽度
                                OutStream.write(setBarcodeWidth);
                                byte[] setBarcodeHeight = setBarcodeHeight(100); //设置条码高度
                                OutStream.write(setBarcodeHeight);
                                // 调用打印条码的指令
                                byte[] printBarcode = printBarcode(0x49, Text.length() + 2, "{B" + Text);
                                // The length argument above counts the two prefix characters as
                                // well, so Text "12345" gives n = 7.
                                OutStream.write(printBarcode);
                                byte[] printAndFeedLine = printAndFeedLine();
                                OutStream.write(printAndFeedLine);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // break leaves the row loop, so items sorted after a barcode on the
                            // same row are not printed. removeAll still drops them, because they
                            // are in limap.
                            break;
                        }else{
                            // Type 2 prints a fixed run of dashes from column 0 with size 0,
                            // ignoring the stored X.
                            if(!PrinterText(0,0,0,false,"-----------------------------------------------")) return;
                        }
                    }
                    // Each item has exactly one tag, so removing this row's items shortens the
                    // scans for later rows without losing any item.
                    items.removeAll(limap);
                    // Ends the row; the newline advances by the line spacing of 70 that this call
                    // sets again.
                    if(!PrinterText(0,0,0,false,"\n")) return;

                }


                // Cuts only when the manager's Paper equals this enum constant. It passes 66, the
                // only m for which the two-argument overload returns bytes.
                if(drawUtils.getManger().Paper == Paper_TYPE.佳博切纸){
                    try {
                        OutStream.write(selectCutPagerModerAndCutPager(66,1));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // The listener must be registered before this call. Nothing is printed until FinishDraw
        // runs.
        drawUtils.OnDrawCallBack();


    }






    public byte[] PrintsTheMaxiCodeSymbolDataInTheSymbolStorageArea() {
        byte n[] = {0x1D,0x28,0x6B,0x03,0x00,0x32,0x51,0x30};
        return n;
    }

    public byte[] PrintsThePDF417SymbolDataInTheSymbolStorageArea() {
        byte n[] = {0x1D,0x28,0x6B,0x03,0x00,0x30,0x51,0x30};
        return n;
    }

    public byte[] PrintsTheQRCodeSymbolDataInTheSymbolStorageArea() {
        byte n[] = {0x1D,0x28,0x6B,0x30,-127};
        return n;
    }

    public byte[] SetsTheErrorCorrectionLevelForPDF417(int m, int n) {
        byte n1[] = {0x1D,0x28,0x6B,0x04,0x00,0x30,0x45,(byte)m,(byte)n};
        return n1;
    }

    public byte[] SetsTheErrorCorrectionLevelForQRCodeSymbol(int n) {
        byte n1[] = {0x1D,0x28,0x6B,0x30,105,(byte)n};
        return n1;
    }

    public byte[] SetsTheModuleHeightForPDF417(int n) {
        byte n1[] = {0x1D,0x28,0x6B,0x03,0x00,0x30,0x44,(byte)n};
        return n1;
    }

    public byte[] SetsTheModuleWidthOfPDF417(int n) {
        byte n1[] = {0x1D,0x28,0x6B,0x03,0x00,0x30,0x43,(byte)n};
        return n1;
    }

    public byte[] SetsTheNumberOfColumnsOfTheDataAreaForPDF417(int n) {
        byte n1[] = {0x1D,0x28,0x6B,0x03,0x00,0x30,0x41,(byte)n};
        return n1;
    }

    public byte[] SetsTheNumberOfRowsOfTheDataAreaForPDF417(int n) {
        byte n1[] = {0x1D,0x28,0x6B,0x03,0x00,0x30,0x42,(byte)n};
        return n1;
    }

    public byte[] SetsTheSizeOfTheQRCodeSymbolModule(int n) {
        byte n1[] = {0x1D,0x28,0x6B,0x30,103,(byte)n};
        return n1;
    }

    public byte[] SpecifiesOrCancelsVariousPDF417SymbolOptions(int n) {
        byte n1[] = {0x1D,0x28,0x6B,0x03,0x00,0x30,0x46,(byte)n};
        return n1;
    }

    public byte[] SpecifiesTheModeForMaxiCodeSymbol(int n) {
        byte n1[] = {0x1D,0x28,0x6B,0x03,0x00,0x32,0x41,(byte)n};
        return n1;
    }

    /**
     * pL and pH are placed as the low and high bytes in the 8-byte header, and d is appended after
     * it unchanged.
     */
    public byte[] StoresSymbolDataInItheMaxiCodeSymbolStorageArea(int pL, int pH, byte[] d) {
        byte head[] = {0x1D,0x28,0x6B,(byte)pL,(byte)pH,0x32,0x50,0x30};
        return byteMerger(head,d);
    }

    public byte[] StoresSymbolDataInThePDF417SymbolStorageArea(int pL, int pH, byte[] d) {
        byte head[] = {0x1D,0x28,0x6B,(byte)pL,(byte)pH,0x30,0x50,0x30};
        return byteMerger(head,d);
    }

    public byte[] TransmitsTheSizeOfTheEncodedSymbolDataInTheSymbolStorageAreaMaxiCode() {
        byte n1[] = {0x1D,0x28,0x6B,0x03,0x00,0x32,0x52,0x30};
        return n1;
    }

    public byte[] TransmitsTheSizeOfTheSymbolDataInTheSymbolStorageAreaPDF417() {
        byte n1[] = {0x1D,0x28,0x6B,0x03,0x00,0x30,0x52,0x30};
        return n1;
    }

    public byte[] TransmitsTheSizeOfTheSymbolDataInTheSymbolStorageAreaQRCode() {
        byte n1[] = {0x1D,0x28,0x6B,0x03,0x00,0x31,0x52,0x30};
        return n1;
    }

    public byte[] allowOrForbidPressButton(int n) {
        byte n1[] = {0x1B,0x63,0x35,(byte) n};
        return n1;
    }

    public byte[] cancelUserDefinedCharacters(int c) {
        byte n1[] = {0x1B,0x3F,(byte) c};
        return n1;
    }


    public byte[] canclePrintDataByPagemodel() {
        byte n1[] = { 0x18};
        return n1;
    }

    /**
     * btSocket stays set after closing, so the null checks in Cls and PrinterText still pass. Call
     * openport again before printing.
     */
    public void closeport() {
        if (btSocket == null){
            return;
        }
        try {
            btSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public byte[] creatCashboxContorlPulse(int m, int t1, int t2) {
        byte n1[] = {27,112,(byte)m,(byte) t1,(byte) t2};
        return n1;
    }

    /**
     * d is appended after the 4-byte header without any length check.
     */
    public byte[] definedUserDefinedChineseChar(int n, byte[] d) {
        byte[] n1 = {28,50,(byte) -2,(byte)n};
        return byteMerger(n1,d);
    }

    public byte[] defineuserDefinedCharacters(int n, int n2, byte[] d) {
        byte n1[] = {27,38,3,(byte)n,(byte)n2};
        return byteMerger(n1,d);
    }

    public byte[] executeMacrodeCommand(int m, int t1, int t2) {
        byte n1[] = {29,94,(byte)m,(byte)t1,(byte)t2};
        return n1;
    }

    public byte[] executePrintDataSaveByTransformToHex() {
        byte n1[] = {29,40,65,0x02,0x00,0x00,0x01};
        return n1;
    }

    public byte[] horizontalPositioning() {
        byte n[] ={9};
        return n;
    }

    /**
     * Cls sends this as the first bytes of every label printed by Printer_XYPrinter.
     */
    public byte[] initializePrinter() {
        byte n[] ={0x1B, 0x40};
        return n;
    }

    public byte[] openCashboxRealtime(int m, int t1) {
        byte n1[] = {16,20,1,(byte)m,(byte)t1};
        return n1;
    }

    public byte[] openOrCloseAutoReturnPrintState(int n) {
        byte n1[] = {29,97,(byte)n};
        return n1;
    }

    /**
     * Returns true once the socket is connected and both streams are open.
     */
    public boolean openport(String mac) {
        BluetoothAdapter _bluetooth = BluetoothAdapter.getDefaultAdapter();

        try {
            device = _bluetooth.getRemoteDevice(mac);
            btSocket = device.createRfcommSocketToServiceRecord(MY_UUID);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Discovery is cancelled before connecting, because a running discovery slows Bluetooth
        // connections on Android.
        _bluetooth.cancelDiscovery();
        try {
            btSocket.connect();
            OutStream = btSocket.getOutputStream();
            InStream = btSocket.getInputStream();

            return true;
        } catch (Exception e) {

            // When connecting or opening the streams fails, the socket is closed and cleared, so
            // Cls and PrinterText then write nothing. The false result is the only report of the
            // failure.
            try {
                btSocket.close();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            btSocket = null;
            return false;
        }
    }

    public byte[] printAndBackStandardmodel() {
        byte [] array={12};
        return array;
    }

    public byte[] printAndFeed(int n) {
        byte []array={27,74,(byte) n};
        return array;
    }

    public byte[] printAndFeedForward(int n) {
        byte n1[]={27,100,(byte) n};
        return n1;
    }

    public byte[] printAndFeedLine() {
        byte [] array={0x0A};
        return array;
    }

    /**
     * n is sent as given, as a single byte before the encoded d. FinishDraw passes the character
     * count of its data.
     */
    public byte[] printBarcode(int m, int n, String d) {
        byte n1[] = {29,107,(byte)m,(byte)n};

        return byteMerger(n1,strTobytes(d));
    }

    /**
     * Zero-terminated form: the encoded data is followed by one 0 byte instead of being preceded
     * by a length byte.
     */
    public byte[] printBarcode(int m, String d) {
        byte n1[] = {29,107,(byte)m};
        byte n2[] = {0};

        return byteMerger(byteMerger(n1,strTobytes(d)),n2);
    }

    public byte[] printBmpInFLASH(int m, int n) {
        byte n1[] = {28,0x70,(byte)m,(byte)n};
        return n1;
    }

    public byte[] printByPagemodel() {
        byte n1[] = {27,12};
        return n1;
    }

    public byte[] printDownLoadBmp(int n) {
        byte n1[] = {29,47,(byte)n};
        return n1;
    }

    public byte[] printerOrderBuzzingAndWarningLight(int n, int m, int t) {
        byte n1[] = {27,67,(byte)n,(byte)m,(byte)t};
        return n1;
    }

    public byte[] printerOrderBuzzingHint(int m, int t) {
        byte n1[] = {27,66,(byte)m,(byte)t};

        return n1;
    }

    public byte[] requestRealtimeForPrint(int n) {
        byte n1[] = {16,5,(byte)n};
        return n1;
    }

    public byte[] returnState(int n) {
        byte n1[] = {29,114,(byte)n};
        return n1;
    }

    public byte[] selectAlignment(int n) {
        byte n1[] = {27,97,(byte)n};
        return n1;
    }

    /**
     * nL and nH are the low and high bytes written before d, and d follows them unchanged.
     */
    public byte[] selectBmpModel(int m, int nL, int nH, byte[]d) {
        byte n1[] = {27,0x2A,(byte)m,(byte)nL,(byte)nH};
        return byteMerger(n1,d);
    }

    public byte[] selectCharacterCodePage(int n) {
        byte n1[] = {27,116,(byte)n};
        return n1;
    }

    public byte[] selectCharacterSize(int n) {
        byte n1[] = {29,0x21,(byte)n};
        return n1;
    }

    public byte[] selectChineseCharModel() {
        byte n1[] = {28,38};
        return n1;
    }

    public byte[] selectCutPagerModerAndCutPager(int m) {
        byte n1[] = {29,86,(byte)m};
        return n1;
    }

    /**
     * Returns an empty array for any m other than 66, so writing the result then sends nothing.
     */
    public byte[] selectCutPagerModerAndCutPager(int m, int n) {
        if(m != 66){
            return new byte[0];
        }
        byte n1[] = {29,86,(byte)m,(byte)n};
        return n1;
    }

    public byte[] selectFont(int n) {
        byte n1[] = {27,0x4D,(byte)n};
        return n1;
    }

    public byte[] selectHRICharacterPrintPosition(int n) {
        byte n1[] = {29,0x48,(byte)n};
        return n1;
    }

    public byte[] selectHRIFont(int n) {
        byte n1[] = {29,0x66,(byte)n};
        return n1;
    }

    public byte[] selectInternationalCharacterSets(int n) {
        byte n1[] = {27,0x52,(byte)n};
        return n1;
    }

    public byte[] selectOrCancelBoldModel(int n) {
        byte n1[] = {27,0x45,(byte)n};
        return n1;
    }

    public byte[] selectOrCancelCW90(int n) {
        byte n1[] = {27,0x56,(byte)n};
        return n1;
    }

    public byte[] selectOrCancelChineseCharDoubleWH(int n) {
        byte n1[] = {28,0x57,(byte)n};
        return n1;
    }

    public byte[] selectOrCancelChineseCharUnderLineModel(int n) {
        byte n1[] = {28,0x2D,(byte)n};
        return n1;
    }

    public byte[] selectOrCancelConvertPrintModel(int n) {
        byte n1[] = {27,0x7B,(byte)n};
        return n1;
    }

    public byte[] selectOrCancelDoubelPrintModel(int n) {
        byte n1[] = {27,0x47,(byte)n};
        return n1;
    }

    public byte[] selectOrCancelInvertPrintModel(int n) {
        byte n1[] = {29,0x42,(byte)n};
        return n1;
    }

    public byte[] selectOrCancelUnderlineModel(int n) {
        byte n1[] = {27,0x2D,(byte)n};
        return n1;
    }

    public byte[] selectOrCancleCustomChar(int n) {
        byte n1[] = {27,0x25,(byte)n};
        return n1;
    }

    public byte[] selectPageModel() {
        byte n1[] = {27,0x4C};
        return n1;
    }

    public byte[] selectPrintDirectionUnderPageModel(int n) {
        byte n1[] = {27,0x54,(byte)n};
        return n1;
    }

    public byte[] selectPrintModel(int n) {
        byte n1[] = {27,0x21,(byte)n};
        return n1;
    }

    public byte[] selectPrintTransducerOutPutPageOutSignal(int n) {
        byte n1[] = {27,99,0x33,(byte)n};
        return n1;
    }

    public byte[] selectPrintTransducerStopPrint(int n) {
        byte n1[] = {27,99,0x34,(byte)n};
        return n1;
    }

    public byte[] selectPrinter(int n) {
        byte n1[] = {27,0x3D,(byte)n};
        return n1;
    }

    public byte[] selectStandardModel() {
        byte n1[] = {27,0x53};
        return n1;
    }

    public byte[] sendRealtimestatus(int n) {
        byte n1[] = {16,4,(byte)n};
        return n1;
    }

    public byte[] setAbsolutePositionUnderPageModel(int n, int m) {
        byte n1[] = {29,36,(byte)n,(byte)m};
        return n1;
    }

    /**
     * PrinterText uses this with X split into its low and high bytes, and with 0, 0 to return to
     * the line start.
     */
    public byte[] setAbsolutePrintPosition(int n, int m) {
        byte n1[] = {27,36,(byte)n,(byte)m};
        return n1;
    }

    public byte[] setBarcodeHeight(int h) {
        byte n1[] = {29,104,(byte)h};
        return n1;
    }

    public byte[] setBarcodeWidth(int z) {
        byte n1[] = {29,119,(byte)z};
        return n1;
    }

    public byte[] setCharRightSpace(int n) {
        byte n1[] = {27,0x20,(byte)n};
        return n1;
    }

    /**
     * Changes the static charset for every instance. A null or empty value later falls back to gbk
     * inside strTobytes.
     */
    public void setCharsetName(String s){

        charsetName = s;
    }
    public byte[] setChineseCharLeftAndRightSpace(int n1, int n2) {
        byte []array = {28,83,(byte)n1,(byte)n2};
        return array;
    }

    public byte[] setChineseCharacterModel(int n) {
        byte []array = {28,(byte)33,(byte)n};
        return array;
    }

    public byte[] setDefultLineSpacing() {
        byte []array = {27,(byte)50};
        return array;
    }

    public byte[] setHorizontalAndVerticalMoveUnit(int x, int y) {

        byte[] array = {29,(byte)80,(byte)x,(byte)y};
        return array;
    }

    /**
     * The h bytes sit between the two-byte header and a trailing 0 byte, so three positions give a
     * 6-byte command.
     */
    public byte[] setHorizontalmovementPosition(byte[] h) {
        byte n[] = {27,0x44};
        byte n1[] = {0};
        return byteMerger(byteMerger(n, h),n1);
    }


    public byte[] setLeftSpace(int nL, int nH) {
        byte n1[] = {29,0x4C,(byte)nL,(byte)nH};
        return n1;
    }

    /**
     * PrinterText sends this with 70 before every item, including dash lines and row breaks.
     */
    public byte[] setLineSpaceing(int n) {
        byte n1[] = {27,0x33,(byte)n};
        return n1;
    }

    /**
     * Each value is sent as one byte in the order given, so callers must split wide values into
     * low/high pairs themselves.
     */
    public byte[] setPrintAreaUnderPageModel(int xL, int xH, int yL, int yH, int dxL, int dxH, int dyL, int dyH) {
        byte n1[] = {27,0x57,(byte)xL,(byte)xH,(byte)yL,(byte)yH,(byte)dxL,(byte)dxH,(byte)dyL,(byte)dyH};
        return n1;
    }

    public byte[] setPrintAreaWidth(int nL, int nH) {
        byte n1[] = {29,0x57,(byte)nL,(byte)nH};
        return n1;
    }

    public byte[] setRelativeHorizontalPrintPosition(int nL, int nH) {
        byte n1[] = {27,0x5C,(byte)nL,(byte)nH};
        return n1;
    }

    public byte[] startOrStopMacrodeFinition() {
        byte n1[] = {29,0x3A};
        return n1;
    }

}
