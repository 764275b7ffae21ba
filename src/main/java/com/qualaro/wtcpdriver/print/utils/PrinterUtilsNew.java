/*
 * Connects to one Bluetooth printer and prints labels or tables on it, hiding a dozen vendor
 * libraries behind one class. The constructor picks a printer type from substrings of the printer
 * name and creates only that library's object. ConnectDevice then opens the link to the address in
 * DBAccess, and PrintPaper or PrintListPaper send the content. Each type has a DrawUtils path,
 * which loops over label indices and either sends a rendered bitmap or turns each element into
 * native commands, and a DrawTableUtils path, which sends header, row and footer parts. Calls must
 * go constructor, ConnectDevice, then print.
 */
package com.qualaro.wtcpdriver.print.utils;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.fendario.print.SmartPrint;
import com.fujitsu.sdk.LPK130;
import com.jq.printer.JQPrinter;
import com.jq.printer.Printer_define;
import com.jq.printer.jpl.JPL;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.print.enums.FontStyle;
import com.qualaro.wtcpdriver.print.enums.Paper_TYPE;
import com.qualaro.wtcpdriver.print.enums.Printer_TYPE;
import com.qualaro.wtcpdriver.print.gprinter.Gprinter_NewUtils;
import com.qualaro.wtcpdriver.print.gprinter.command.LabelCommand;
import com.qualaro.wtcpdriver.print.model.LabelView;
import com.qualaro.wtcpdriver.print.model.LineView;
import com.qualaro.wtcpdriver.print.model.ViewManger;
import com.qualaro.wtcpdriver.print.printrt.PrintrtUtils;
import com.qualaro.wtcpdriver.print.sunmi.ESCUtil;
import com.qualaro.wtcpdriver.utils.ConstValues;

import cpcl.PrinterHelper;

import java.io.IOException;
import java.util.UUID;

import printpp.printpp_yt.PrintPP_CPCL;

/**
 * Holds one printer: a type, one library object for that type, the connection flag, and the page
 * size shared between the print set-up and the drawing callbacks.
 */
public class PrinterUtilsNew {
    /**
     * Bluetooth hardware address of the printer, passed to getRemoteDevice and to the open call of
     * several libraries.
     */
    private String DBAccess;
    /**
     * Reset to 0 by a successful ConnectDevice; nothing shown in this class increments it.
     */
    public int ConnectError=0;
    private String printerName;

    private PrintPP_CPCL iPrinter;
    private JQPrinter jqPrinter;
    private PrinterHelper mHPRTPrinter;//汉印
    private Gprinter_NewUtils gprinter;//佳博
    private SmartPrint mSmartPrint;//得实
    private ZPPrinter zpPrinter;//芝柯
    private LPK130 mLPK130;
    private zpBluetoothPrinter_LQ zpPrinter_IPL;
    private PrintrtUtils printrt;
    /**
     * Selects the branch taken by every switch in this class. After construction at most one of
     * the library fields above is non-null; the 商米 type creates none and uses socket instead.
     */
    private Printer_TYPE PRINTER_TYPE;
    /**
     * Used only by the 商米 type: an RFCOMM socket that receives raw bytes converted from bitmaps.
     */
    private BluetoothSocket socket = null;
    private boolean isConnected;
    private Context mContext;
    private String PrintError="";
    /**
     * Page width and height after any orientation swap. They are written by the 启锐 DrawUtils path
     * and by Printer_DP330L, and the drawing callbacks read them later, so they always hold the
     * size of the most recently set-up label.
     */
    private int width = 0;
    private int height = 0;


    /**
     * Passes isPaper as false, so the printer type is chosen by InitDevice rather than
     * InitPaperListDevice.
     */
    public PrinterUtilsNew(String PrinterName, String DBAddress, Context context) {
        this(PrinterName, DBAddress, context, false);
    }

    public PrinterUtilsNew(String PrinterName, String DBAddress, Context context, boolean isPaper) {
        // Only a default. InitDevice or InitPaperListDevice always overwrites it before the
        // constructor returns.
        PRINTER_TYPE = Printer_TYPE.芝柯;
        iPrinter = null;
        jqPrinter = null;
        mHPRTPrinter = null;
        gprinter = null;
        socket = null;
        mSmartPrint = null;
        zpPrinter = null;
        zpPrinter_IPL = null;
        mLPK130 = null;
        printrt = null;
        isConnected = false;
        width = 0;
        height = 0;
        // Must be assigned before InitDevice or InitPaperListDevice runs, because the SmartPrint
        // and LPK130 constructors receive mHandler and would otherwise get null. The no-argument
        // Handler binds to the calling thread's Looper, so the object must be built on a thread
        // that has one, such as the main thread.
        mHandler = new Handler() {
            @SuppressLint("WrongConstant")
            @Override
            public void handleMessage(Message msg) {
                // A what of 1 carries a connection state in arg1, and states 2, 3 and 4 each show
                // a short toast on BaseActivity.CurrentActivity. A what of 6 shows the string
                // stored under "local" in the message bundle. Any other value is ignored. The raw
                // 0 duration is the short toast length, hence the lint suppression.
                switch (msg.what) {
                    case 1:
                        switch (msg.arg1) {
                            case 0:
                                return;
                            case 2:
                                Toast.makeText(BaseActivity.CurrentActivity, "连接中......", 0).show();
                                return;
                            case 3:
                                Toast.makeText(BaseActivity.CurrentActivity, "连接成功准备打印......", 0).show();
                                return;
                            case 4:
                                Toast.makeText(BaseActivity.CurrentActivity, "设备丢失,请重新连接.....", 0).show();
                                return;
                            default:
                                return;
                        }
                    case 6:
                        Toast.makeText(mContext, msg.getData().getString("local"), 0).show();
                        return;
                    default:
                        return;
                }
            }
        };
        PrintError = "";
        DBAccess = DBAddress;
        printerName = PrinterName;
        mContext = context;
        // isPaper picks which name table decides the printer type. The two tables differ in how
        // they route the names that select the 芝柯 and 芝柯IPL types.
        if (!isPaper) {
            InitDevice();
        } else {
            InitPaperListDevice();
        }
    }



    /**
     * Treats 203 units as one inch. For example, 406 gives 2.0 and 300 gives about 1.48. The 得实
     * paths use it because that library takes its positions and lengths in inches.
     */
    private double transFormInch(int labelWidth) {
        return labelWidth / 203.0;
    }
    //region 初始化打印机设备
    private void InitPaperListDevice() {
        // The 芝柯IPL type is chosen when the name contains any of the three substrings tested here.
        // Otherwise the chain below runs top to bottom and the first match wins, so a name
        // matching two tests takes the earlier one. A name that matches nothing falls through to
        // the 启锐 type.
        if (printerName.indexOf("XT423") == -1 && printerName.indexOf("HDT334") == -1 && printerName.indexOf("CS3") == -1) {
            if (printerName.indexOf("XT") != -1) {
                PRINTER_TYPE = Printer_TYPE.芝柯;
                zpPrinter = new ZPPrinter();
            } else if (printerName.contains("DP-330") || printerName.contains("DP-230")) {
                PRINTER_TYPE = Printer_TYPE.得实;
                mSmartPrint = new SmartPrint(mContext, mHandler);
            } else if (printerName.toUpperCase().trim().equals("INNERPRINTER")) {
                PRINTER_TYPE = Printer_TYPE.商米;
            } else if (printerName.toUpperCase().contains("PRINTER") || printerName.toUpperCase().contains("ZH-380A")) {
                PRINTER_TYPE = Printer_TYPE.佳博;
                gprinter = new Gprinter_NewUtils();
            } else if (printerName.toUpperCase().contains("PRINTRT001")) {
                PRINTER_TYPE = Printer_TYPE.芯烨;
                printrt = new PrintrtUtils();
            } else if (printerName.contains("Feasy") || printerName.contains("JLP")) {
                PRINTER_TYPE = Printer_TYPE.济强;
                jqPrinter = new JQPrinter(Printer_define.PRINTER_MODEL.JLP351);
            } else if (printerName.contains("BMAU") || printerName.contains("HM")) {
                PRINTER_TYPE = Printer_TYPE.汉印;
                mHPRTPrinter = new PrinterHelper(mContext, printerName);
            } else if (printerName.contains("MY56CLOUD")) {
                PRINTER_TYPE = Printer_TYPE.富士通;
                mLPK130 = new LPK130(mContext, mHandler);
            } else {
                PRINTER_TYPE = Printer_TYPE.启锐;
                iPrinter = new PrintPP_CPCL();
            }
        } else {
            PRINTER_TYPE = Printer_TYPE.芝柯IPL;
            zpPrinter_IPL = new zpBluetoothPrinter_LQ();
        }
    }

    private void InitDevice() {
        // In this table the 芝柯IPL type depends on ConstValues.BluetoothDoublMode being 1. With any
        // other mode value, the same names fall to the next test and get the 芝柯 type.
        if ((printerName.contains("XT") || printerName.contains("CS3")) && ConstValues.BluetoothDoublMode == 1) {
            PRINTER_TYPE = Printer_TYPE.芝柯IPL;
            zpPrinter_IPL = new zpBluetoothPrinter_LQ();
        } else if (printerName.indexOf("XT") != -1 || printerName.indexOf("HDT334") != -1 || printerName.indexOf("CS3") != -1) {
            PRINTER_TYPE = Printer_TYPE.芝柯;
            zpPrinter = new ZPPrinter();
        } else if (printerName.contains("DP-330") || printerName.contains("DP-230")) {
            PRINTER_TYPE = Printer_TYPE.得实;
            mSmartPrint = new SmartPrint(mContext, mHandler);
        } else if (printerName.toUpperCase().trim().equals("INNERPRINTER")) {
            PRINTER_TYPE = Printer_TYPE.商米;
        } else if (printerName.toUpperCase().contains("PRINTER_LQ") || ConstValues.GPrinterMODE > 0 && printerName.toUpperCase().contains("PRINTER") || printerName.toUpperCase().contains("ZH-380A")) {
            PRINTER_TYPE = Printer_TYPE.佳博;
            gprinter = new Gprinter_NewUtils();
        } else if (printerName.toUpperCase().contains("PRINTRT001")) {
            PRINTER_TYPE = Printer_TYPE.芯烨;
            printrt = new PrintrtUtils();
        } else if (printerName.contains("Feasy") || printerName.contains("JLP")) {
            PRINTER_TYPE = Printer_TYPE.济强;
            jqPrinter = new JQPrinter(Printer_define.PRINTER_MODEL.JLP351);
        } else if (printerName.contains("BMAU") || printerName.contains("HM")) {
            PRINTER_TYPE = Printer_TYPE.汉印;
            mHPRTPrinter = new PrinterHelper(mContext, printerName);
        } else if (printerName.contains("MY56CLOUD")) {
            PRINTER_TYPE = Printer_TYPE.富士通;
            mLPK130 = new LPK130(mContext, mHandler);
        } else {
            // Fallback for every name no earlier test matched. The PrintPP_CPCL object is created
            // without a name or address, which are given later to connect.
            PRINTER_TYPE = Printer_TYPE.启锐;
            iPrinter = new PrintPP_CPCL();
        }

    }
    //endregion

    //region 打印机连接连接
    public boolean isConnected() {
        // Reflects only the last ConnectDevice result, DisConnectDevice or setConnected call. The
        // link is never queried here.
        return isConnected;
    }

    /**
     * Changes the flag without opening or closing anything, so the print methods can be unlocked
     * or locked without touching the device.
     */
    public void setConnected(boolean isConnected) {
        this.isConnected = isConnected;
    }

    /**
     * 关闭连接
     */
    public void DisConnectDevice() {

        // The flag is cleared before any close call, so it reads false even if a close step below
        // throws.
        isConnected = false;
        try {
            switch (PRINTER_TYPE) {
                case 芝柯IPL:
                    if (zpPrinter_IPL != null) {
                        zpPrinter_IPL.disconnect();
                    }
                    break;
                case 芝柯:
                    if (zpPrinter != null) {
                        zpPrinter.zp_close();
                    }
                    break;
                case 汉印:
                    // PortClose is static, and it runs only when the port reports itself opened.
                    // The helper reference is then dropped.
                    if (mHPRTPrinter != null && PrinterHelper.IsOpened()) {
                        PrinterHelper.PortClose();
                        mHPRTPrinter = null;
                    }
                    break;
                case 佳博:
                    // Unlike most cases, this one calls the library without a null check. The
                    // surrounding catch swallows whatever that raises.
                    gprinter.closeport();
                    break;
                case 芯烨:
                    printrt.closeport();
                    break;
                case 得实:
                    if (mSmartPrint != null) {
                        mSmartPrint.DSColseBT();
                    }
                    break;
                case 商米:
                    // The socket is closed but the reference is kept. The 商米 branch of
                    // ConnectDevice closes any old socket again before opening a new one.
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 富士通:
                    mLPK130.closeDevice();
                    break;
                case 启锐:
                    // The library object is disconnected only when it reports itself connected,
                    // and the reference is then set to null.
                    if (iPrinter != null && iPrinter.isConnected()) {
                        iPrinter.disconnect();
                        iPrinter = null;
                    }
                    break;
                case 济强:
                    // Polls the printer state with 4000 as the timeout argument until a query
                    // returns true, and only then closes. The loop has no retry limit, so this
                    // call blocks for as long as the state query keeps failing.
                    if (jqPrinter != null && jqPrinter.isOpen) {
                        do {
                            if (jqPrinter.getPrinterState(4000) == false) {
                                Log.e("JLP打印机", "获取打印状态");
                                continue;
                            }
                            break;
                        } while (true);

                        jqPrinter.close();
                    }
                    break;
            }
        } catch (Exception ex) {

        }

    }

    @SuppressLint("WrongConstant")
    private boolean ConnectDevice(BluetoothAdapter adapter, BluetoothDevice device) {
        try {
            switch (PRINTER_TYPE) {
                case 芝柯IPL:
                    return zpPrinter_IPL.SPPOpen(device);
                case 芝柯:
                    return zpPrinter.SPPOpen(device);
                case 汉印:
                    // A return code of 0 counts as success. The port is static inside the helper
                    // class, so this branch does not depend on mHPRTPrinter.
                    return (PrinterHelper.PortOpenBT(DBAccess)) == 0;
                case 佳博:
                    return gprinter.openport(DBAccess);
                case 芯烨:
                    return printrt.openport(DBAccess);
                case 得实:
                    // Starts the link and then polls for up to 100 rounds of 100 ms, so about 10
                    // seconds in all. It succeeds as soon as DSIsLinkedBT returns 3 and gives up
                    // after the hundredth round.
                    mSmartPrint.DSOpenBT(mContext);
                    mSmartPrint.DSLinkBT(DBAccess);
                    int num = 0;
                    do {
                        num++;
                        Thread.sleep(100);
                        int status = mSmartPrint.DSIsLinkedBT();
                        if (status == 3) {
                            return true;
                        }
                    } while (num != 100);
                    return false;
                case 商米:
                    try {
                        // Any socket left from an earlier connect is closed first. A failed
                        // connect also closes the new socket, so a false result never leaves a
                        // half-open socket behind.
                        if (socket != null) {
                            try {
                                socket.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        socket = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                        socket.connect();
                    } catch (IOException e) {
                        if (socket != null) {
                            try {
                                socket.close();
                            } catch (IOException closeError) {
                                closeError.printStackTrace();
                            }
                        }
                        return false;
                    }
                    return true;
                case 富士通:
                    // openDevice returns nothing here, so success is read afterwards from
                    // isDeviceConnected.
                    mLPK130.openDevice(device);
                    return mLPK130.isDeviceConnected();
                case 启锐:
                    // Passes the Bluetooth device name as well as the address. An iPrinter set to
                    // null by DisConnectDevice makes this throw, and the catch below turns that
                    // into false.
                    return iPrinter.connect(device.getName(), DBAccess);
                case 济强:
                    return jqPrinter.open(DBAccess);
                default:
                    return false;
            }
        } catch (Exception e) {
            PrintError="蓝牙端口错误:"+e.getMessage();
            return false;
        }
    }

    @SuppressLint("WrongConstant")
    public boolean ConnectDevice() {
        // Checks run from cheapest to costliest: empty address or name, then no Bluetooth adapter
        // on the device. Each failure sets PrintError and returns false without touching
        // isConnected. DBAccess must be a valid Bluetooth hardware address, because
        // getRemoteDevice throws IllegalArgumentException otherwise and this method does not catch
        // it.
        if (TextUtils.isEmpty(DBAccess) || TextUtils.isEmpty(printerName)) {
            PrintError = "没有可用的打印机";
            return false;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            PrintError = "蓝牙系统错误";
            return false;
        }
        BluetoothDevice device = adapter.getRemoteDevice(DBAccess);
        if (device == null) {
            PrintError = "读取蓝牙设备错误";
            return false;
        }
        // The result is stored as the connection flag even when it is false, so a failed reconnect
        // also locks PrintPaper and PrintListPaper.
        isConnected = ConnectDevice(adapter, device);
        if(isConnected)
        {
            ConnectError=0;
        }
        return isConnected;
    }

    //endregion

    //region 变量信息获取和设置
    public String getDBAccess() {
        return DBAccess;
    }

    /**
     * Changes the address for the next ConnectDevice only. An open link stays as it is.
     */
    public void setDBAccess(String dBAccess) {
        this.DBAccess = dBAccess;
    }

    private Handler mHandler;

    /**
     * Returns null unless the printer type chosen at construction is 得实.
     */
    public SmartPrint getDPPrinter() {
        return mSmartPrint;
    }

    public String getPrinterName() {
        return printerName;
    }

    /**
     * Does not rerun type selection, so the printer type and library object stay as the
     * constructor chose them from the old name.
     */
    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }
    //endregion

    //region 打印机打印部分
    public boolean PrintPaper(DrawUtils drawUtils, int Count, int StartIndex) {
        // Returns false only when not connected. Once the type's routine is called, it returns
        // true even if that routine hit an error, because several routines swallow their
        // exceptions.
        if (!isConnected) {
            return false;
        }

        switch (PRINTER_TYPE) {
            case 佳博:
                佳博(drawUtils, Count, StartIndex);
                break;
            case 汉印:
                汉印(drawUtils, Count, StartIndex);
                break;
            case 启锐:
                启锐(drawUtils, Count, StartIndex);
                break;
            case 得实:
                得实(drawUtils, Count, StartIndex);
                break;
            case 济强:
                济强(drawUtils, Count, StartIndex);
                break;
            case 商米:
                商米(drawUtils, Count, StartIndex);
                break;
            case 富士通:
                富士通(drawUtils, Count, StartIndex);
                break;
            case 芯烨:
                芯烨(drawUtils, Count, StartIndex);
                break;
            case 芝柯:
                芝柯(drawUtils, Count, StartIndex);
                break;
            case 芝柯IPL:
                芝柯IPL(drawUtils, Count, StartIndex);
                break;
        }
        return true;
    }

    /**
     * Table printing works like PrintPaper, but first fills the table canvas with white. The 芯烨
     * type has no case here, so for it nothing prints and the method still returns true.
     */
    public boolean PrintListPaper(DrawTableUtils drawUtils, int Count, int StartIndex) {
        if (!isConnected) {
            return false;
        }

        drawUtils.drawColor(Color.WHITE);
        switch (PRINTER_TYPE) {
            case 佳博:
                佳博(drawUtils, Count, StartIndex);
                break;
            case 汉印:
                汉印(drawUtils, Count, StartIndex);
                break;
            case 得实:
                得实(drawUtils, Count, StartIndex);
                break;
            case 商米:
                商米(drawUtils, Count, StartIndex);
                break;
            case 济强:
                济强(drawUtils, Count, StartIndex);
                break;
            case 富士通:
                富士通(drawUtils, Count, StartIndex);
                break;
            case 芝柯:
                芝柯(drawUtils, Count, StartIndex);
                break;
            case 芝柯IPL:
                芝柯IPL(drawUtils, Count, StartIndex);
                break;
            case 启锐:
                启锐(drawUtils, Count, StartIndex);
                break;
        }
        return true;
    }

    /**
     * Turns each table element into a CPCL-style command through DrawTableUtils callbacks.
     * StepPapter sets the page size, the Draw calls fill it, and PrintPaper prints it. Drawing
     * starts from row StartIndex.
     */
    private void 启锐(DrawTableUtils drawUtils, int Count, int StartIndex) {
        final TextPaint textPaint = new TextPaint();
        drawUtils.setCallTableback(new DrawTableListener() {
            @Override
            public void StepPapter(int width, int height) {
                iPrinter.pageSetup(width, height);
            }

            @Override
            public void PrintPaper() {
                iPrinter.print(0, 0);
            }

            @Override
            public void FinishDraw() {
                // Closes through PrinterUtils using the addresses in ConstValues, not this
                // object's DisConnectDevice, so isConnected here is left as it was.
                PrinterUtils.ClosePrinter(ConstValues.TYDAdress, ConstValues.TYDDeviceName);
            }

            @Override
            public void DrawString(LabelView label) {
                int fontsize = getTextSize(label.TextSize, false);
                textPaint.setTextSize(label.TextSize);
                int x = label.StartX;
                int y = label.StartY;
                boolean isunderlined = false;
                // Android font ascent is negative. When no wrap width is set, the y value moves up
                // by the ascent, turning a baseline position into the top-left position that
                // drawText expects.
                if (label.MaxWidth == 0) {
                    Paint.FontMetrics metrics = textPaint.getFontMetrics();
                    y = (int) (label.StartY + metrics.ascent);
                }
                int cFont = 0;
                switch (label.TextTypeface) {
                    case Bold:
                        cFont = 1;
                        break;
                    case Underline:
                        isunderlined = true;
                        break;
                    default:
                        break;
                }
                iPrinter.drawText(x, y, label.Content, fontsize, 0, cFont, isunderlined, false);
            }

            @Override
            public void DrawRect(LineView lineView) {
                iPrinter.drawBox((int) lineView.StrokeWidth, lineView.StartX, lineView.StartY, lineView.StopX, lineView.StopY);
            }

            @Override
            public void DrawLine(LineView lineView) {
                iPrinter.drawLine((int) lineView.StrokeWidth, lineView.StartX, lineView.StartY, lineView.StopX, lineView.StopY, lineView.PaintStyle == 0);
            }

            @Override
            public void DrawImage(Bitmap bitmap, int x, int y, int width, int height, int alignment) {
                iPrinter.drawGraphic(x, y, bitmap.getWidth(), bitmap.getHeight(), bitmap);
            }

            @Override
            public void DrawCircle(LineView lineView) {

            }

            @Override
            public void DrawBankCode(String code, int x, int y, int width, int height, int alignment) {
                int rotate;
                // Alignment 0 prints the barcode level. Any other value uses rotation 3 and moves
                // y down by the width, so the rotated code starts from the same corner.
                if (alignment == 0) {
                    rotate = 0;
                } else {
                    rotate = 3;
                    y = y + width;
                }
                iPrinter.drawBarCode(x, y, code, 1, rotate, 3, height);
            }

            @Override
            public void DrawQRCode(String qrcode, int x, int y, int width, int height) {
                // The multiplier is the target width divided by 30, rounded down. A width of 150
                // gives 5, and any width under 30 gives 0.
                int mul = width / 30;
                iPrinter.drawQrCode(x, y, qrcode, 0, 2, mul);
            }
        });
        drawUtils.OnDrawCallBack(StartIndex);
    }

    /**
     * For each label index from StartIndex to StartIndex + Count - 1, it registers listener
     * callbacks, sets the page size, and lets DrawUtils call back once per element. Direction 1
     * becomes rotation 3, and the page and every coordinate are turned a quarter turn.
     */
    private void 启锐(DrawUtils drawUtils, int Count, int StartIndex) {
        final int direction;
        if (drawUtils.getManger().Direction == 1) {
            direction = 3;
        } else {
            direction = 0;
        }
        final TextPaint textPaint = new TextPaint();
        // In the rotated case width and height swap. A 600 by 400 label becomes a 400 by 600 page,
        // and the shared fields keep those values for the callbacks.
        if (direction == 3) {
            width = drawUtils.getManger().Height;
            height = drawUtils.getManger().Width;
        } else {
            width = drawUtils.getManger().Width;
            height = drawUtils.getManger().Height;
        }
        for (int i = StartIndex; i < Count + StartIndex; i++) {
            drawUtils.setLabel_Index(i);
            drawUtils.setOnDrawLintener(new DrawListener() {
                @Override
                public void DrawLine(LineView lineView) {
                    // Rotated mapping: x becomes page width minus the old y, and y becomes the old
                    // x. With a page width of 400, a point at (10, 20) maps to (380, 10).
                    if (direction == 3) {
                        int x1 = width - lineView.StartY;
                        int x2 = width - lineView.StopY;
                        int y1 = lineView.StartX;
                        int y2 = lineView.StopX;
                        iPrinter.drawLine((int) lineView.StrokeWidth, x1, y1, x2, y2, lineView.PaintStyle == 0);
                    } else {
                        iPrinter.drawLine((int) lineView.StrokeWidth, lineView.StartX, lineView.StartY, lineView.StopX, lineView.StopY, lineView.PaintStyle == 0);
                    }
                }

                @Override
                public void DrawRect(LineView lineView) {
                    if (direction == 3) {
                        int x1 = width - lineView.StartY;
                        int x2 = width - lineView.StopY;
                        int y1 = lineView.StartX;
                        int y2 = lineView.StopX;
                        iPrinter.drawBox((int) lineView.StrokeWidth, x1, y1, x2, y2);
                    } else {
                        iPrinter.drawBox((int) lineView.StrokeWidth, lineView.StartX, lineView.StartY, lineView.StopX, lineView.StopY);
                    }
                }

                @Override
                public void DrawImage(Bitmap bitmap, int startX, int startY, int targetWidth, int targetHeight, int orientation) {
                    Bitmap bt = bitmap;
                    int x = startX;
                    int y = startY;
                    if (direction == 3) {
                        // The image's new left edge also subtracts targetWidth, so the image stays
                        // inside the page after the quarter turn. Orientation 1 turns the bitmap
                        // 180 degrees, 2 turns it 270, 3 leaves it as it is, and any other value
                        // turns it 90.
                        x = width - startY - targetWidth;
                        y = startX;
                        int angle = 0;
                        switch (orientation) {
                            case 1:
                                angle = 180;
                                break;
                            case 2:
                                angle = 270;
                                break;
                            case 3:
                                angle = 0;
                                break;
                            default:
                                angle = 90;
                                break;
                        }
                        // At 0° no rotated copy is made and the image is drawn as it is.
                        if (angle > 0) {
                            //创建操作图片用的矩阵对象
                            Matrix matrix = new Matrix();
                            //执行图片的旋转动作
                            matrix.postRotate(angle);
                            //图形放大和缩小
                            matrix.postScale(1, 1);
                            //创建并返回旋转后的位图对象
                            bt = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }
                    } else {
                        bt = bitmap;
                    }
                    if (bt == null) {
                        return;
                    }
                    iPrinter.drawGraphic(x, y, bt.getWidth(), bt.getHeight(), bt);
                }

                @Override
                public void DrawQRCode(String qrcode, int startX, int startY, int targetWidth, int targetHeight) {
                    int x = startX;
                    int y = startY;
                    if (direction == 3) {
                        x = width - startY - targetWidth;
                        y = startX;
                    }
                    // The scale is the target width divided by 30, rounded down, so widths under
                    // 30 give 0.
                    int scale = targetWidth / 30;
                    iPrinter.drawQrCode(x, y, qrcode, 0, 2, scale);
                }

                @Override

                public void DrawString(LabelView labelView) {
                    int fontsize = getTextSize(labelView.TextSize, true);
                    textPaint.setTextSize(labelView.TextSize);
                    int x = labelView.StartX;
                    int y = labelView.StartY;
                    boolean isunderlined = false;
                    if (labelView.MaxWidth == 0) {
                        Paint.FontMetrics metrics = textPaint.getFontMetrics();
                        y = (int) (labelView.StartY + metrics.ascent);
                    }
                    int cFont = 0;
                    switch (labelView.TextTypeface) {
                        case Bold:
                            cFont = 1;
                            break;
                        case Underline:
                            isunderlined = true;
                            break;
                        default:
                            break;
                    }
                    if (direction == 3) {
                        // The rotation uses the y value after the ascent adjustment, so in rotated
                        // mode the text's top edge, not its baseline, sets its distance from the
                        // page's right side.
                        x = width - y;
                        y = labelView.StartX;
                    }
                    iPrinter.drawText(x, y, labelView.Content, fontsize, direction, cFont, isunderlined, false);
                }

                @Override
                public void DrawCircle(LineView lineView) {

                }

                @Override
                public void DrawBankCode(String Code, int startX, int startY, int width, int height, int alignment) {
                    int x = startX;
                    int y = startY;
                    if (direction == 3) {
                        if (alignment == 0) {
                            x = PrinterUtilsNew.this.width - startY - height;
                            y = startX + width;
                            iPrinter.drawBarCode(x, y, Code, 1, 3, 3, height);
                        } else {
                            iPrinter.drawBarCode(startY, startX, Code, 1, 0, 3, height);
                        }
                    } else {
                        if (alignment == 0) {
                            iPrinter.drawBarCode(x, y, Code, 1, 0, 3, height);
                        } else {
                            y = startY + width;
                            iPrinter.drawBarCode(x, y, Code, 1, 3, 3, height);
                        }
                    }
                }

                @Override
                public void FinishDraw() {
                    // Prints the composed page first. Only on label paper does it set the feed
                    // length, and only when MarkLabelSize is above 0, before feeding to the next
                    // label.
                    iPrinter.print(0, 0);
                    if (drawUtils.getManger().Paper == Paper_TYPE.标签纸) {//标签纸
                        ViewManger manger = drawUtils.getManger();
                        if (manger.MarkLabelSize > 0) {
                            iPrinter.setPaperFeedLength(manger.MarkLabelSize);
                        }
                        iPrinter.feed();//打印标签纸
                    }
                }
            });
            // The page is set up before OnDrawCallBack, because the callbacks draw into the page
            // and FinishDraw prints it.
            iPrinter.pageSetup(width, height);
            drawUtils.OnDrawCallBack();//打印
        }

    }

    /**
     * Sends each header, row and footer bitmap as its own page on the LPK130 and recycles it
     * afterwards. The header callback returns true and the others return false, and that value
     * goes back to DrawTableUtils. The header and row callbacks read the bitmap size before any
     * null check.
     */
    private void 富士通(DrawTableUtils drawUtils, int Count, int StartIndex) {
        drawUtils.setOnDrawLintener(new DrwaTableListener() {
            @Override
            public boolean DrawHeadersBitmap(int x, int y, Bitmap bitmap) {
                mLPK130.NFCP_createPage(bitmap.getWidth(), bitmap.getHeight());
                mLPK130.NFCP_Page_printBitmap(0, 0, bitmap);
                mLPK130.NFCP_printPage(0, 0);
                if (bitmap != null) {
                    bitmap.recycle();
                }
                return true;
            }

            @Override
            public boolean DrawTableBitmap(int index, int x, int y, Bitmap bitmap) {
                mLPK130.NFCP_createPage(bitmap.getWidth(), bitmap.getHeight());
                mLPK130.NFCP_Page_printBitmap(0, 0, bitmap);
                mLPK130.NFCP_printPage(0, 0);
                if (bitmap != null) {
                    bitmap.recycle();
                }
                return false;
            }

            @Override
            public boolean DrawFooterBitmap(int x, int y, Bitmap bitmap) {
                if (bitmap != null) {
                    mLPK130.NFCP_createPage(bitmap.getWidth(), bitmap.getHeight());
                    mLPK130.NFCP_Page_printBitmap(0, 0, bitmap);
                    mLPK130.NFCP_printPage(0, 0);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }

                // The footer is the last part of a table, so the device is closed here even when
                // there is no footer bitmap.
                DisConnectDevice();
                return false;
            }
        });
        drawUtils.RestView(StartIndex);

    }

    /**
     * Renders each label to a bitmap and prints it as one page. Direction 1 rotates the rendered
     * bitmap first.
     */
    private void 富士通(DrawUtils drawUtils, int Count, int StartIndex) {
        final int direction;
        ViewManger manger = drawUtils.getManger();
        if (manger.Direction == 1) {
            direction = 3;
        } else {
            direction = 0;
        }

        for (int i = StartIndex; i < Count + StartIndex; i++) {
            drawUtils.setLabel_Index(i);
            drawUtils.CreateBitmap();
            drawUtils.RestView();
            if (direction == 3) {
                manger.RotateBitmap();
            }
            int offset = 0;
            mLPK130.NFCP_createPage(manger.bitmap.getWidth(), manger.bitmap.getHeight());
            mLPK130.NFCP_Page_printBitmap(0, 0, manger.bitmap);
            // Label paper prints with a second argument of 1 instead of 0. That value goes to
            // NFCP_printPage unchanged.
            if (manger.Paper == Paper_TYPE.标签纸) {
                offset = 1;
            }
            mLPK130.NFCP_printPage(0, offset);
            // drawUtils.bitmap is recycled only in the rotated case, and only after the page has
            // printed.
            if (direction == 3 && drawUtils.bitmap != null) {
                drawUtils.bitmap.recycle();
            }
        }

    }

    /**
     * Converts each table part to bytes with ESCUtil and writes them straight to the socket. It
     * then recycles both the DrawTableUtils bitmap and the part's bitmap. A write error is
     * swallowed, so the next part is still tried.
     */
    private void 商米(DrawTableUtils drawUtils, int Count, int StartIndex) {
        drawUtils.setOnDrawLintener(new DrwaTableListener() {
            @Override
            public boolean DrawHeadersBitmap(int x, int y, Bitmap bitmap) {
                try {
                    byte[] data = ESCUtil.BitmapToByte(bitmap);
                    // If ConnectDevice never opened a socket, socket is null, the write throws,
                    // and the empty catch hides it.
                    socket.getOutputStream().write(data);
                    socket.getOutputStream().flush();
                    Bitmap oldbitmap = drawUtils.getBitmap();
                    if (oldbitmap != null) {
                        oldbitmap.recycle();
                        Log.e("recycle", "回收");
                    }
                    if (bitmap != null) {
                        bitmap.recycle();
                        Log.e("recycle", "回收");
                    }
                } catch (Exception e) {

                }

                return true;
            }

            @Override
            public boolean DrawTableBitmap(int index, int x, int y, Bitmap bitmap) {
                try {
                    byte[] data = ESCUtil.BitmapToByte(bitmap);
                    socket.getOutputStream().write(data);
                    socket.getOutputStream().flush();
                    Bitmap oldbitmap = drawUtils.getBitmap();
                    if (oldbitmap != null) {
                        oldbitmap.recycle();
                        Log.e("recycle", "回收");
                    }
                    if (bitmap != null) {
                        bitmap.recycle();
                        Log.e("recycle", "回收");
                    }
                } catch (Exception e) {

                }

                return false;
            }

            @Override
            public boolean DrawFooterBitmap(int x, int y, Bitmap bitmap) {
                if (bitmap != null) {
                    try {
                        byte[] data = ESCUtil.BitmapToByte(bitmap);
                        socket.getOutputStream().write(data);
                        socket.getOutputStream().flush();
                        Bitmap oldbitmap = drawUtils.getBitmap();
                        if (oldbitmap != null) {
                            oldbitmap.recycle();
                            Log.e("recycle", "回收");
                        }
                        if (bitmap != null) {
                            bitmap.recycle();
                            Log.e("recycle", "回收");
                        }
                    } catch (Exception e) {

                    }

                }
                DisConnectDevice();
                return false;
            }
        });
        drawUtils.RestView(StartIndex);
    }

    /**
     * Renders once, at whatever label index drawUtils currently holds. Count copies are sent as
     * one tall bitmap, not as a loop of labels, and any exception is stored in PrintError.
     */
    private void 商米(DrawUtils drawUtils, int Count, int StartIndex) {
        final int direction;
        ViewManger manger = drawUtils.getManger();
        if (manger.Direction == 1) {
            direction = 1;
        } else {
            direction = 0;
        }

        drawUtils.CreateBitmap();
        drawUtils.RestView();
        if (direction == 1) {
            manger.RotateBitmap();
        }

        try {
            if (manger.bitmap != null) {
                Bitmap bitmap = null;
                // With Count above 1 the label is stacked Count times. A 384 by 200 label with
                // Count 3 becomes one 384 by 600 bitmap, sent in a single write.
                if (Count > 1) {
                    bitmap = addBitmap(manger.bitmap, Count);
                } else {
                    bitmap = manger.bitmap;
                }
                byte[] data = ESCUtil.BitmapToByte(bitmap);
                socket.getOutputStream().write(data);
                socket.getOutputStream().flush();
                Bitmap oldbitmap = drawUtils.getBitmap();
                if (oldbitmap != null) {
                    oldbitmap.recycle();
                    Log.e("recycle", "回收");
                }
                if (bitmap != null) {
                    bitmap.recycle();
                    Log.e("recycle", "回收");
                }
            }
            if (direction == 1 && drawUtils.bitmap != null) {
                drawUtils.bitmap.recycle();
            }

        } catch (Exception e) {
            PrintError=e.getMessage();
        }

    }

    /**
     * Copies the bitmap num times down a new ARGB_8888 bitmap, at y offsets of 0, h, 2h and so on.
     * For 384 by 200 and num 3 that is 384 by 600 at 4 bytes per pixel, so 921,600 bytes. A num of
     * 0 would ask for a zero-height bitmap, which Bitmap.createBitmap rejects, so callers use it
     * only for counts above 1.
     */
    private Bitmap addBitmap(Bitmap bitmap, int num) {
        Bitmap newbitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() * num, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newbitmap);
        for (int i = 0; i < num; i++) {
            canvas.drawBitmap(bitmap, 0, bitmap.getHeight() * i, null);
        }
        return newbitmap;
    }

    /**
     * Maps a text size in pixels to the 得实 text scale: sizes up to 10 give 1, over 10 up to 20
     * give 1.6, and then roughly one step per 8 up to 10. For example, 15 gives 1.6, 40 gives 3,
     * and 100 gives 10.
     */
    private static double getDPTextSize(float textsize) {
        double dpsize = 1;
        if (textsize > 10 && textsize <= 20) {
            dpsize = 1.6;
        } else if (textsize > 20 && textsize <= 32) {
            dpsize = 2;
        } else if (textsize > 32 && textsize <= 48) {
            dpsize = 3;
        } else if (textsize > 48 && textsize <= 56) {
            dpsize = 4;
        } else if (textsize > 56 && textsize <= 64) {
            dpsize = 5;
        } else if (textsize > 64 && textsize <= 72) {
            dpsize = 6;
        } else if (textsize > 72 && textsize <= 80) {
            dpsize = 7;
        } else if (textsize > 80 && textsize <= 88) {
            dpsize = 8;
        } else if (textsize > 88 && textsize <= 96) {
            dpsize = 9;
        } else if (textsize > 96) {
            dpsize = 10;
        }
        return dpsize;
    }

    /**
     * Maps a text size to a font size code. Sizes up to 16 give 1. Sizes over 16 up to 20 give 8
     * when isBold is true and 1 otherwise. Above that the codes run 2 to 7: for example, 22 gives
     * 2, 30 gives 3, 50 gives 5, and 80 gives 7.
     */
    private static int getTextSize(float textsize, boolean isBold) {
        int dpsize = 1;
        if (textsize > 16 && textsize <= 20) {
            if (isBold) {
                dpsize = 8;
            }
        } else if (textsize > 20 && textsize < 24) {
            dpsize = 2;
        } else if (textsize >= 24 && textsize < 36) {
            dpsize = 3;
        } else if (textsize >= 36 && textsize < 48) {
            dpsize = 4;
        } else if (textsize >= 48 && textsize < 64) {
            dpsize = 5;
        } else if (textsize >= 64 && textsize < 72) {
            dpsize = 6;
        } else if (textsize >= 72) {
            dpsize = 7;
        }
        return dpsize;
    }


    /**
     * Prints each table part as its own page whose height is the bitmap height. Errors are
     * swallowed per part, and the footer callback also closes the device.
     */
    private void 汉印(DrawTableUtils drawUtils, int Count, int StartIndex) {
        drawUtils.setOnDrawLintener(new DrwaTableListener() {
            @Override
            public boolean DrawHeadersBitmap(int x, int y, Bitmap bitmap) {
                try {
                    HPRTPrinterHelper.printAreaSize("0", "0", "0", "" + bitmap.getHeight(), "1");
                    HPRTPrinterHelper.Expanded("0", "0", bitmap, 1);
                    HPRTPrinterHelper.Print();
                } catch (Exception e) {

                }
                return true;
            }

            @Override
            public boolean DrawTableBitmap(int index, int x, int y, Bitmap bitmap) {
                try {
                    HPRTPrinterHelper.printAreaSize("0", "0", "0", "" + bitmap.getHeight(), "1");
                    HPRTPrinterHelper.Expanded("0", "0", bitmap, 1);
                    HPRTPrinterHelper.Print();
                } catch (Exception e) {

                }
                return false;
            }

            @Override
            public boolean DrawFooterBitmap(int x, int y, Bitmap bitmap) {
                if (bitmap != null) {
                    try {
                        HPRTPrinterHelper.printAreaSize("0", "0", "0", "" + bitmap.getHeight(), "1");
                        HPRTPrinterHelper.Expanded("0", "0", bitmap, 1);
                        HPRTPrinterHelper.Print();
                    } catch (Exception e) {

                    }
                }
                DisConnectDevice();
                return false;
            }
        });
        drawUtils.RestView(StartIndex);
    }

    /**
     * All label drawing for this type is delegated to PrinterUtils, which receives the
     * PrinterHelper created at construction.
     */
    private void 汉印(DrawUtils drawUtils, int Count, int StartIndex) {
        PrinterUtils.汉印IPL(mHPRTPrinter, drawUtils, Count, StartIndex);
    }

    /**
     * Builds label commands through Gprinter_NewUtils. StepPapter clears the buffer and sets the
     * size, the Draw calls add commands, and PrintPaper prints one copy. Every x position is
     * shifted 15 units to the right.
     */
    private void 佳博(DrawTableUtils drawUtils, int Count, int StartIndex) {
        final TextPaint textPaint = new TextPaint();
        drawUtils.setCallTableback(new DrawTableListener() {
            @Override
            public void StepPapter(int width, int height) {
                gprinter.clearbuffer();
                // Width and height are divided by 8 and rounded down. A 640 by 400 table gives 80
                // by 50, and a width of 645 also gives 80.
                gprinter.setup((int) (width / 8.0), (int) (height / 8.0), 8, 4, 0, 0, 0);
            }

            @Override
            public void PrintPaper() {
                gprinter.printlabel(1, 1);
            }

            @Override
            public void FinishDraw() {
                DisConnectDevice();
            }

            @Override
            public void DrawString(LabelView label) {
                LabelCommand.FONTMUL width = LabelCommand.FONTMUL.MUL_1;
                textPaint.setTextSize(label.TextSize);
                // Font multiplier: sizes under 48 use 1, from 48 to under 72 use 2, and 72 or more
                // use 3. The same multiplier is used for width and height.
                if (label.TextSize < 48) {
                    width = LabelCommand.FONTMUL.MUL_1;
                } else if (label.TextSize >= 48 && label.TextSize < 72) {
                    width = LabelCommand.FONTMUL.MUL_2;
                } else {
                    width = LabelCommand.FONTMUL.MUL_3;
                }
                int offsetY = 0;
                if (label.MaxWidth == 0) {
                    Paint.FontMetrics metrics = textPaint.getFontMetrics();
                    offsetY = (int) (metrics.ascent);
                }
                gprinter.addText(label.StartX + 15, label.StartY + offsetY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, width, width, label.Content);
            }

            @Override
            public void DrawRect(LineView lineView) {
                gprinter.addBox(lineView.StartX + 15, lineView.StartY, Math.abs(lineView.StopX + 15 - (lineView.StartX + 15)), Math.abs(lineView.StartY - lineView.StopY), lineView.PaintStyle);
            }

            @Override
            public void DrawLine(LineView lineView) {
                int x1 = lineView.StartX;
                int y1 = lineView.StartY;
                int x2 = lineView.StopX;
                int y2 = lineView.StopY;
                x1 = x1 + 15;
                x2 = x2 + 15;

                // Equal y values make a horizontal bar that is StrokeWidth tall. Every other line,
                // diagonal included, becomes a vertical bar that is StrokeWidth wide. For example,
                // (10,50) to (110,50) with stroke 2 becomes a bar at x 25, y 50, width 100 and
                // height 2.
                if (y1 == y2) {
                    int startx = Math.min(x1, x2);
                    int starty = startx == lineView.StartX ? y1 : y2;
                    int width = Math.abs(startx - x2);
                    int height = (int) lineView.StrokeWidth;
                    gprinter.addBar(startx, starty, width, height);
                } else {
                    int starty = Math.min(y1, y2);
                    int startx = starty == lineView.StartY ? x1 : x2;
                    int height = Math.abs(starty - y2);
                    int width = (int) lineView.StrokeWidth;
                    gprinter.addBar(startx, starty, width, height);
                }
            }

            @Override
            public void DrawImage(Bitmap bitmap, int x, int y, int width, int height, int alignment) {
                gprinter.printBitmap(x + 15, y, bitmap.getWidth(), bitmap);
            }

            @Override
            public void DrawCircle(LineView lineView) {

            }

            @Override
            public void DrawBankCode(String code, int x, int y, int width, int height, int alignment) {
                int angle = 0;
                if (alignment != 0) {
                    angle = 90;
                }
                // Sent as a raw Code 128 BARCODE command. Alignment 0 prints at 0 degrees and any
                // other value at 90. For example, x 40, y 100, height 60 and code "A1" give
                // BARCODE 55, 100, "128", 60, 0, 0, 3, 3, "A1".
                String lcmd1 = String.format("BARCODE %s, %s, \"128\", %s, 0, %s, 3, 3, \"%s\"\n", x + 15, y, height, angle, code);
                gprinter.sendcommand(lcmd1);
            }

            @Override
            public void DrawQRCode(String qrcode, int x, int y, int width, int height) {
                // The QR cell size is the target width divided by 30, rounded down, at the lowest
                // error-correction level.
                int mul = width / 30;
                gprinter.addQRCode(x + 15, y, LabelCommand.EEC.LEVEL_L, mul, LabelCommand.ROTATION.ROTATION_0, qrcode);
            }
        });
        // These substring tests are case-sensitive, unlike the uppercase tests used when the type
        // was chosen, so a name can select this type and still take the OnDrawCallBack1 branch.
        if (printerName.contains("ZH-380A") || printerName.contains("Printer_lq")) {
            drawUtils.OnDrawCallBack(StartIndex);
        } else {
            drawUtils.OnDrawCallBack1(StartIndex);
        }
    }

    /**
     * Sends one copy per label index, from StartIndex to StartIndex + Count - 1. The library does
     * all the drawing.
     */
    private void 佳博(DrawUtils drawUtils, int Count, int StartIndex) {
        for (int i = StartIndex; i < Count + StartIndex; i++) {
            drawUtils.setLabel_Index(i);
            gprinter.Printer_GPrinter(drawUtils, 1);
        }
    }

    /**
     * Same per-label loop as the 佳博 path, through PrintrtUtils.
     */
    private void 芯烨(DrawUtils drawUtils, int Count, int StartIndex) {
        for (int i = StartIndex; i < Count + StartIndex; i++) {
            drawUtils.setLabel_Index(i);
            printrt.Printer_XYPrinter(drawUtils, 1);
        }
    }

    /**
     * Prints each table part as a bitmap at the position it was given. The footer callback closes
     * the device even when the footer bitmap is null.
     */
    private void 芝柯(DrawTableUtils drawUtils, int Count, int StartIndex) {
        drawUtils.setOnDrawLintener(new DrwaTableListener() {
            @Override
            public boolean DrawHeadersBitmap(int x, int y, Bitmap bitmap) {
                zpPrinter.zp_page_print(bitmap, x, y);
                return true;
            }

            @Override
            public boolean DrawTableBitmap(int index, int x, int y, Bitmap bitmap) {
                zpPrinter.zp_page_print(bitmap, x, y);
                return false;
            }

            @Override
            public boolean DrawFooterBitmap(int x, int y, Bitmap bitmap) {
                if (bitmap != null) {
                    zpPrinter.zp_page_print(bitmap, x, y);
                }

                DisConnectDevice();
                return false;
            }
        });
        drawUtils.RestView(StartIndex);
    }

    /**
     * Renders each label to a bitmap, rotates it for direction 1, prints it, and on label paper
     * moves to the next mark.
     */
    private void 芝柯(DrawUtils drawUtils, int Count, int StartIndex) {
        final int direction;
        ViewManger manger = drawUtils.getManger();
        if (manger.Direction == 1) {
            direction = 1;
        } else {
            direction = 0;
        }
        // Scales the shared ViewManger in place by 8/7.2. For direction 0 only heights under 576
        // are scaled, so 400 becomes 444. For direction 1 the width is always scaled. The change
        // persists, so a second call on the same manager scales again.
        if (manger.Direction == 0) {
            if (manger.Height < 576) {//小于72mm
                manger.Height = (int) (manger.Height / 7.2 * 8);
            }
        } else {
            manger.Width = (int) (manger.Width / 7.2 * 8);
        }
        for (int i = StartIndex; i < Count + StartIndex; i++) {
            drawUtils.setLabel_Index(i);
            drawUtils.CreateBitmap();
            drawUtils.RestView();
            if (direction == 1) {
                manger.RotateBitmap();
            }
            // The source bitmap is recycled before printing. Only manger.bitmap, set by
            // RotateBitmap, is printed afterwards.
            if (direction == 1 && drawUtils.bitmap != null) {
                drawUtils.bitmap.recycle();
            }
            zpPrinter.zp_page_print(manger.bitmap, manger.bitmap.getWidth(), manger.bitmap.getHeight());
            // Label paper only: moves to the next label mark, using the manager's MarkLabelSize as
            // the argument.
            if (manger.Paper == Paper_TYPE.标签纸) {
                zpPrinter.zp_goto_mark_label(manger.MarkLabelSize);
            }
        }
    }

    /**
     * Same command flow as the 启锐 table path, but against the 芝柯IPL driver, and FinishDraw closes
     * this object's own connection.
     */
    private void 芝柯IPL(DrawTableUtils drawUtils, int Count, int StartIndex) {
        final TextPaint textPaint = new TextPaint();
        drawUtils.setCallTableback(new DrawTableListener() {
            @Override
            public void StepPapter(int width, int height) {
                zpPrinter_IPL.pageSetup(width, height);
            }

            @Override
            public void PrintPaper() {
                zpPrinter_IPL.print(0, 0);
            }

            @Override
            public void FinishDraw() {
                DisConnectDevice();
            }

            @Override
            public void DrawString(LabelView label) {
                int fontsize = getTextSize(label.TextSize, false);
                textPaint.setTextSize(label.TextSize);
                int x = label.StartX;
                int y = label.StartY;
                boolean isunderlined = false;
                if (label.MaxWidth == 0) {
                    Paint.FontMetrics metrics = textPaint.getFontMetrics();
                    y = (int) (label.StartY + metrics.ascent);
                }
                int cFont = 0;
                switch (label.TextTypeface) {
                    case Bold:
                        cFont = 1;
                        break;
                    case Underline:
                        isunderlined = true;
                        break;
                    default:
                        break;
                }
                zpPrinter_IPL.drawText(x, y, label.Content, fontsize, 0, cFont, isunderlined, false);
            }

            @Override
            public void DrawRect(LineView lineView) {
                zpPrinter_IPL.drawBox((int) lineView.StrokeWidth, lineView.StartX, lineView.StartY, lineView.StopX, lineView.StopY);
            }

            @Override
            public void DrawLine(LineView lineView) {
                zpPrinter_IPL.drawLine((int) lineView.StrokeWidth, lineView.StartX, lineView.StartY, lineView.StopX, lineView.StopY, lineView.PaintStyle == 0);
            }

            @Override
            public void DrawImage(Bitmap bitmap, int x, int y, int width, int height, int alignment) {
                zpPrinter_IPL.drawGraphic(x, y, bitmap.getWidth(), bitmap.getHeight(), bitmap);
            }

            @Override
            public void DrawCircle(LineView lineView) {

            }

            @Override
            public void DrawBankCode(String code, int x, int y, int width, int height, int alignment) {
                // This driver takes a boolean for rotation. A non-zero alignment sets it and moves
                // y down by the width, as in the 启锐 path.
                boolean rotate = false;
                if (alignment == 0) {
                    rotate = false;
                } else {
                    rotate = true;
                    y = y + width;
                }
                zpPrinter_IPL.drawBarCode(x, y, code, 1, rotate, 3, height);
            }

            @Override
            public void DrawQRCode(String qrcode, int x, int y, int width, int height) {
                int mul = width / 30;
                // The width divided by 30 goes in the fifth argument here and a fixed 10 in the
                // sixth, the opposite order from the 启锐 QR call.
                zpPrinter_IPL.drawQrCode(x, y, qrcode, 0, mul, 10);
            }
        });
        drawUtils.OnDrawCallBack(StartIndex);
    }

    /**
     * All label drawing for this type is delegated to PrinterUtils with the driver created at
     * construction.
     */
    private void  芝柯IPL(DrawUtils drawUtils, int Count, int StartIndex) {
        PrinterUtils.芝柯IPL(zpPrinter_IPL,drawUtils,Count,StartIndex);
    }


    /**
     * Builds a ZPL label through SmartPrint, converting every position and length to inches with
     * transFormInch. Rectangles and circles draw nothing.
     */
    private void 得实(DrawTableUtils drawUtils, int Count, int StartIndex) {
        final TextPaint textPaint = new TextPaint();
        drawUtils.setCallTableback(new DrawTableListener() {
            @Override
            public void StepPapter(int width, int height) {
                mSmartPrint.DSZPLLabelStart();
                mSmartPrint.DSZPLSetDirection(0);
                // The page length adds 10 units to the table height. A height of 600 gives 610 /
                // 203, or about 3.0 inches.
                mSmartPrint.DSZPLSetPageLength(transFormInch(height + 10));
            }

            @Override
            public void PrintPaper() {
                mSmartPrint.DSZPLLabelEnd();
            }

            @Override
            public void FinishDraw() {
                DisConnectDevice();
            }

            @Override
            public void DrawString(LabelView label) {
                textPaint.setTextSize(label.TextSize);
                double textsize = getDPTextSize(label.TextSize);
                int x = label.StartX;
                int y = label.StartY;
                if (label.MaxWidth == 0) {
                    Paint.FontMetrics metrics = textPaint.getFontMetrics();
                    y = (int) (label.StartY + metrics.ascent);
                }
                mSmartPrint.DSZPLPrintText(30, transFormInch(x), transFormInch(y), textsize, textsize, label.Content);
            }

            @Override
            public void DrawRect(LineView lineView) {

            }

            @Override
            public void DrawLine(LineView lineView) {
                int x1 = lineView.StartX;
                int y1 = lineView.StartY;
                int x2 = lineView.StopX;
                int y2 = lineView.StopY;
                // Equal x values draw a vertical line and anything else a horizontal one, always
                // with a fixed 0.02 thickness. The horizontal case takes its y from the start
                // point only.
                if (x1 == x2) {
                    int y = Math.min(y1, y2);
                    int length = Math.abs(y2 - y1);
                    mSmartPrint.DSZPLPrintVLine(transFormInch(x1), transFormInch(y), transFormInch(length), 0.02);
                } else {
                    int x = Math.min(x1, x2);
                    int length = Math.abs(x2 - x1);
                    mSmartPrint.DSZPLPrintHLine(transFormInch(x), transFormInch(y1), transFormInch(length), 0.02);
                }
            }

            @Override
            public void DrawImage(Bitmap bitmap, int x, int y, int width, int height, int alignment) {
                // The threshold of 230 is set before every image, so each call uses the same
                // conversion to black and white.
                mSmartPrint.DSSetThreshold(230);
                mSmartPrint.DSZPLPrintImageWhite(transFormInch(x), transFormInch(y), bitmap, 1);
            }

            @Override
            public void DrawCircle(LineView lineView) {

            }

            @Override
            public void DrawBankCode(String code, int x, int y, int width, int height, int alignment) {
                boolean showupside = false;
                mSmartPrint.DSZPLPrintCode128(30, transFormInch(x), transFormInch(y), transFormInch(height), 1, 1, showupside, false, code);
            }

            @Override
            public void DrawQRCode(String qrcode, int x, int y, int width, int height) {
                // The QR code is drawn 10 units left of the given x. The width and height
                // arguments are not passed on.
                mSmartPrint.DSZPLPrintQRCode(30, transFormInch(x - 10), transFormInch(y), 'L', qrcode);
            }
        });
        drawUtils.OnDrawCallBack(StartIndex);
    }

    /**
     * Calls Printer_DP330L once per label index and ignores its boolean result.
     */
    private void 得实(DrawUtils drawUtils, int Count, int StartIndex) {
        for (int i = StartIndex; i < Count + StartIndex; i++) {
            drawUtils.setLabel_Index(i);
            Printer_DP330L(drawUtils);
        }

    }

    /**
     * Draws one label as a ZPL page on SmartPrint. It returns false only when mSmartPrint or
     * drawUtils is null, and true in every other case, including after a caught exception.
     * Direction 1 becomes 3: the page size swaps and every coordinate is mapped a quarter turn, as
     * in the 启锐 path.
     */
    private boolean Printer_DP330L(final DrawUtils drawUtils) {
        try {
            if (mSmartPrint == null || drawUtils == null) {
                return false;
            }

            final int direction;
            final TextPaint textPaint = new TextPaint();
            if (drawUtils.getManger().Direction == 1) {
                direction = 3;
            } else {
                direction = 0;
            }
            if (direction == 3) {
                width = drawUtils.getManger().Height;
                height = drawUtils.getManger().Width;
            } else {
                width = drawUtils.getManger().Width;
                height = drawUtils.getManger().Height;
            }
            // The label must be started, and its direction and length set, before OnDrawCallBack
            // runs the callbacks, because FinishDraw ends the label. The length adds 20, so a
            // 600-unit page becomes 620 / 203, or about 3.05 inches.
            mSmartPrint.DSZPLLabelStart();
            mSmartPrint.DSZPLSetDirection(direction == 3 ? 1 : 0);
            mSmartPrint.DSZPLSetPageLength(transFormInch(height + 20));
            drawUtils.setOnDrawLintener(new DrawListener() {
                @Override
                public void FinishDraw() {
                    mSmartPrint.DSZPLLabelEnd();
                }

                @Override
                public void DrawQRCode(String barContent, int startX, int startY, int width, int height) {
                    int x = startX;
                    if (direction == 3) {
                        // The height parameter shadows the field, so the rotated x subtracts the
                        // QR target height from page width minus startY. The QR magnification is
                        // the width divided by 30, rounded down.
                        x = PrinterUtilsNew.this.width - startY - height;
                        startY = startX;
                    }
                    mSmartPrint.DSZPLPrintQRCode(30, transFormInch(x), transFormInch(startY), width / 30, 'L', barContent);
                }

                @Override
                public void DrawImage(Bitmap bitmap, int originX, int originY, int targetWidth, int targetHeight, int orientation) {
                    int X = originX;
                    int Y = originY;
                    Bitmap bt = bitmap;
                    if (direction == 3) {
                        //创建操作图片用的矩阵对象
                        Matrix matrix = new Matrix();
                        int angle;
                        // When rotated, orientation 1 or 3 turns the bitmap 180 or 360 degrees,
                        // with the library direction set to 0 for this image only. Every other
                        // orientation turns it 90 degrees. Unrotated labels send the bitmap as it
                        // is.
                        if (orientation == 1 || orientation == 3) {
                            angle = (orientation + 1) * 90;
                            X = PrinterUtilsNew.this.width - originY - targetWidth;
                            mSmartPrint.DSSetDirection(direction == 3 ? 0 : 1);
                        } else {
                            X = PrinterUtilsNew.this.width - originY - targetHeight;
                            angle = 90;
                        }
                        Y = originX;
                        //执行图片的旋转动作
                        matrix.postRotate(angle);
                        //图形放大和缩小
                        matrix.postScale(1, 1);
                        //创建并返回旋转后的位图对象
                        if (bitmap != null) {
                            bt = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }
                    }
                    if (bt != null) {
                        mSmartPrint.DSZPLPrintImage(transFormInch(X), transFormInch(Y), bt, 1);
                    }
                    // Restores the library direction after an orientation 1 or 3 image. On
                    // unrotated labels only this call runs, and it sets direction 0.
                    if (orientation == 1 || orientation == 3) {
                        mSmartPrint.DSSetDirection(direction == 3 ? 1 : 0);
                    }
                }

                @Override
                public void DrawLine(LineView lineView) {
                    // Thickness in inches is 0.005 times the stroke width, so a stroke of 2 gives
                    // 0.01.
                    float strokeWidth = (float) (0.005 * lineView.StrokeWidth);
                    if (direction == 3) {
                        int lineX = width - lineView.StartY;
                        int lineY = lineView.StartX;
                        int linewidth = width - lineView.StopY;
                        int lineheight = lineView.StopX;
                        // A line whose ends differ by less than 5 units across is treated as
                        // straight. In the rotated case a small change in x makes a horizontal
                        // line, and in the unrotated case a small change in x makes a vertical
                        // one.
                        if (Math.abs(lineY - lineheight) < 5) {
                            mSmartPrint.DSZPLPrintHLine(transFormInch(Math.min(lineX, linewidth)), transFormInch(lineheight), transFormInch(Math.abs(lineX - linewidth)), strokeWidth);
                        } else {
                            mSmartPrint.DSZPLPrintVLine(transFormInch(lineX), transFormInch(Math.min(lineY, lineheight)), transFormInch(Math.abs(lineheight - lineY)), strokeWidth);
                        }
                    } else {
                        int startX = lineView.StartX;
                        int startY = lineView.StartY;
                        int stopX = lineView.StopX;
                        int stopY = lineView.StopY;
                        if (Math.abs(startX - stopX) < 5) {
                            mSmartPrint.DSZPLPrintVLine(transFormInch(startX), transFormInch(Math.min(startY, stopY)), transFormInch(Math.abs(stopY - startY)), strokeWidth);
                        } else {
                            mSmartPrint.DSZPLPrintHLine(transFormInch(Math.min(startX, stopX)), transFormInch(startY), transFormInch(Math.abs(stopX - startX)), strokeWidth);
                        }
                    }
                }

                @Override
                public void DrawRect(LineView lineView) {

                }

                @Override
                public void DrawCircle(LineView lineView) {

                }

                @Override
                public void DrawBankCode(String code, int startX, int startY, int width, int height, int alignment) {
                    int x = startX;
                    int y = startY;
                    if (direction == 3) {
                        // Alignment 1 or 3 prints this barcode in the other library direction. In
                        // the unrotated case it also sets the barcode defaults to 2, 2 first. The
                        // width and height parameters shadow the fields, so the page width is read
                        // through PrinterUtilsNew.this.
                        if (alignment == 1 || alignment == 3) {
                            x = PrinterUtilsNew.this.width - startY - width;
                            mSmartPrint.DSSetDirection(direction == 3 ? 0 : 1);
                        } else {
                            x = PrinterUtilsNew.this.width - startY - height;
                        }
                        y = startX;
                    } else {
                        if (alignment == 1 || alignment == 3) {
                            mSmartPrint.DSZPLSetBarcodeDefaults(2, 2);
                            mSmartPrint.DSSetDirection(direction == 3 ? 0 : 1);
                        }
                    }

                    mSmartPrint.DSZPLPrintCode128(30, transFormInch(x), transFormInch(y), transFormInch(height), 1, 1, false, false, code);
                    // After every barcode the defaults go back to 2, 1, and for alignment 1 or 3
                    // the direction is restored, so the next element starts from the label's own
                    // settings.
                    mSmartPrint.DSZPLSetBarcodeDefaults(2, 1);
                    if (alignment == 1 || alignment == 3) {
                        mSmartPrint.DSSetDirection(direction == 3 ? 1 : 0);
                    }
                }

                @Override
                public void DrawString(LabelView label) {
                    // Empty text is skipped, so no text command is sent for it.
                    if (TextUtils.isEmpty(label.Content)) {
                        return;
                    }
                    textPaint.setTextSize(label.TextSize);
                    double textsize = getDPTextSize(label.TextSize);
                    int x = label.StartX;
                    int y = label.StartY;
                    if (direction == 3) {
                        x = PrinterUtilsNew.this.width - label.StartY;
                        y = label.StartX;
                    } else {
                        if (label.MaxWidth == 0) {
                            Paint.FontMetrics metrics = textPaint.getFontMetrics();
                            y = (int) (label.StartY + metrics.ascent);
                        }
                    }
                    // A y at or below zero, which the ascent shift can produce near the top edge,
                    // is moved to 2.
                    if (y <= 0) {
                        y = 2;
                    }
                    if (label.MaxWidth == 0) {
                        mSmartPrint.DSZPLPrintText(30, transFormInch(x), transFormInch(y), textsize, textsize, label.Content);
                    } else {
                        // Wrapping splits by character count. MaxWidth 200 and TextSize 24 give 8
                        // characters per line, so 20 characters print as 8, 8 and 4, with each
                        // line TextSize + 2 dots lower.
                        int countPerLine = Math.max(1, (int) (label.MaxWidth / label.TextSize));
                        int lineNum = label.Content.length() / countPerLine;
                        // Bold is honoured only on the wrapping path, because DSZPLPrintText takes
                        // no weight.
                        boolean isbold = label.TextTypeface == FontStyle.Bold;
                        if (label.Content.length() % countPerLine > 0) {
                            lineNum = lineNum + 1;
                        }
                        for (int ilines = 0; ilines < lineNum; ilines++) {
                            int length = (ilines + 1) * countPerLine > label.Content.length() ? label.Content.length() : (ilines + 1) * countPerLine;
                            String linestr = label.Content.substring(ilines * countPerLine, length);
                            mSmartPrint.DSZPLPrintTextLine(transFormInch(x), transFormInch(y), Typeface.SERIF, isbold, (int) label.TextSize, linestr);
                            y += label.TextSize + 2;
                        }
                    }
                }
            });
            drawUtils.OnDrawCallBack();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("得实打印异常", "Exception:" + ex.getMessage());
        }
        return true;
    }

    /**
     * Prints each table part as a fast ESC image and recycles it. All three callbacks return true,
     * and the footer callback closes the device.
     */
    private void 济强(DrawTableUtils drawUtils, int Count, int StartIndex) {
        drawUtils.setOnDrawLintener(new DrwaTableListener() {
            @Override
            public boolean DrawHeadersBitmap(int x, int y, Bitmap bitmap) {
                WriteBitmap(bitmap);
                return true;
            }

            @Override
            public boolean DrawTableBitmap(int index, int x, int y, Bitmap bitmap) {
                WriteBitmap(bitmap);
                return true;
            }

            @Override
            public boolean DrawFooterBitmap(int x, int y, Bitmap bitmap) {
                if (bitmap != null) {
                    WriteBitmap(bitmap);
                }
                DisConnectDevice();
                return true;
            }

            // The image is printed before the null check, so a null bitmap reaches printOutFast as
            // it is.
            private void WriteBitmap(Bitmap bitmap) {
                jqPrinter.esc.image.printOutFast(0, bitmap, 0, 200);
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        });
        drawUtils.RestView(StartIndex);
    }

    /**
     * Renders each label to a bitmap, rotates it for direction 1, and prints it as an ESC image.
     */
    private void 济强(DrawUtils drawUtils, int Count, int StartIndex) {
        final int direction;
        ViewManger manger = drawUtils.getManger();
        if (manger.Direction == 1) {
            direction = 1;
        } else {
            direction = 0;
        }

        for (int i = StartIndex; i < Count + StartIndex; i++) {
            drawUtils.setLabel_Index(i);
            drawUtils.CreateBitmap();
            drawUtils.RestView();
            if (direction == 1) {
                manger.RotateBitmap();
            }
            jqPrinter.esc.image.printOutFast(0, manger.bitmap, 0, 200);
            JPL jpl = jqPrinter.jpl;
            // Label paper only: after printing, the JPL interface feeds to the start of the next
            // label, so each copy begins on a fresh label.
            if (manger.Paper == Paper_TYPE.标签纸) {//标签纸
                jpl.feedNextLabelBegin();
            }
            if (direction == 1 && drawUtils.bitmap != null) {
                drawUtils.bitmap.recycle();
            }
        }

    }


}
