/*
 * Routes Bluetooth printing to several printer SDKs, picking one by substring tests on a printer
 * model string. The two-argument OpenPrinter and ClosePrinter use the same routing:
 * zpBluetoothPrinter_LQ for XT or CS3 models when ConstValues.BluetoothDoublMode is 1, zpSDK_2 for
 * models containing XT, DP, HDT334 or CS3, and otherwise PrintPP_CPCL, JQPrinter, PrinterHelper or
 * LPK130. Connections live in static fields, so the matching open must run before a print method
 * and the close. Print methods either send a pre-rendered ViewManger bitmap or replay a DrawUtils
 * template through DrawListener callbacks that turn template coordinates into printer commands.
 * The list-paper path fetches JSON from the server, loads a local template and prints on a
 * background thread.
 */
package com.qualaro.wtcpdriver.print.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.fujitsu.sdk.LPK130;
import com.jq.printer.JQPrinter;
import com.jq.printer.Printer_define;
import com.jq.printer.jpl.JPL;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.print.enums.Paper_TYPE;
import com.qualaro.wtcpdriver.print.model.LabelView;
import com.qualaro.wtcpdriver.print.model.LineView;
import com.qualaro.wtcpdriver.print.model.ViewManger;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtils;
import com.qualaro.wtcpdriver.utils.XMLHelper;

import cpcl.PrinterHelper;

import java.util.ArrayList;

import printpp.printpp_yt.PrintPP_CPCL;

import zpSDK.zpSDK.zpSDK_2;

/**
 * All members are static; the singleton returned by getInstance holds no state of its own, so
 * every caller shares the same connections, address and page size.
 */
public class PrinterUtils {
    /**
     * Built by InitHandler on the main looper and handed to LPK130, so that SDK's connection-state
     * messages are handled on the UI thread.
     */
    public static Handler handler;
    /**
     * Set only by the two-argument OpenPrinter for XT or CS3 models in double mode. The
     * double-mode branch of ClosePrinter and the three-argument 芝柯IPL use it.
     */
    private static zpBluetoothPrinter_LQ zpPrinter_lq;
    /**
     * PrintPP_CPCL connection created by OpenPrinter for QR models other than QR380A.
     * Printer_QR308A returns false while it is null.
     */
    private static PrintPP_CPCL iPrinter;
    /**
     * Created once with the JLP351 model and reused by every open, so only one JQ connection
     * exists at a time.
     */
    private static JQPrinter jqPrinter = new JQPrinter(Printer_define.PRINTER_MODEL.JLP351);
    /**
     * Non-null once OpenPrinter has constructed a PrinterHelper. ClosePrinter sets it back to
     * null, so the next open builds a fresh helper.
     */
    private static PrinterHelper mHPRTPrinter = null;
    /**
     * Created only by InitHandler. Run InitHandler before a MY56CLOUD open, or the null reference
     * throws inside OpenPrinter's try and the open returns false.
     */
    private static LPK130 lpk130 = null;
    private static final String TAG = "PrinterUtils";
    /**
     * Page size in printer dots. Each template replay method writes it from its manager, swapping
     * the two values when Direction is 1. The listeners read it to mirror coordinates. Because it
     * is static, the last replay's values are what every listener sees.
     */
    private static int width = 0;//单位点
    private static int height = 0;//单位点
    /**
     * Remembered by the two-argument OpenPrinter before any adapter check. Later reused for
     * PrinterHelper.PortOpenBT and for the JQ reconnect in JQPrinter_By_Bitmap.
     */
    private static String mBDAddress = "";
    /**
     * Overwritten by every getInstance and setContext call. Needed to construct PrinterHelper, and
     * used by the failure toast in FST_PrinterByBitmap.
     */
    private static Context mContext = null;

    private PrinterUtils() {

    }

    /**
     * Holder idiom: the JVM creates INSTANCE only when PrinterHolder is first touched, which is
     * the first getInstance call, and class initialization makes that creation thread-safe.
     */
    private static class PrinterHolder {
        private final static PrinterUtils INSTANCE = new PrinterUtils();
    }

    /**
     * Each call replaces the stored context, so the most recent caller's context is the one
     * PrinterHelper construction will use.
     */
    public static PrinterUtils getInstance(Context context) {
        mContext = context;
        return PrinterHolder.INSTANCE;
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * 初始化富士通打印机的状态回调
     */
    public static void InitHandler() {
        // Only messages with what == 1 are handled, and arg1 carries the connection state. Every
        // message returns true, so it counts as consumed. Toasts go to
        // BaseActivity.CurrentActivity, which must be non-null when a state message arrives.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 1) {//连接状态变化
                    Log.e(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
                    switch (msg.arg1) {
                        // States 0 and 1 share one branch, which only warns when the device has no
                        // Bluetooth adapter; an ordinary disconnect shows nothing.
                        case 0:
                        case 1:
                            if (BluetoothAdapter.getDefaultAdapter() == null) {
                                Toast.makeText(BaseActivity.CurrentActivity, "本机没有找到蓝牙硬件或驱动存在问题", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 2:
                            Log.e(TAG, "连接中...");
                            Toast.makeText(BaseActivity.CurrentActivity, "富士通打印机连接中,请稍等", Toast.LENGTH_SHORT).show();
                            break;
                        case 3:
                            Toast.makeText(BaseActivity.CurrentActivity, "富士通打印机连接成功", Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "连接成功");
                            break;
                    }
                }
                return true;
            }
        });
        // Replaces any earlier LPK130 reference without closing it. Call ClosePrinter first if a
        // MY56CLOUD device is still connected.
        lpk130 = new LPK130(BaseActivity.CurrentActivity, handler);
    }

    /**
     * 检查蓝牙设备，是否已开启
     *
     * @param context
     * @return
     */
    public static boolean CheckBluetooth(Context context, String Printer) {
        // Returns true only when an adapter exists and is already enabled. Every other case
        // returns false at once, so the caller must try again after the user reacts.
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter == null) {
            Toast.makeText(context, "没有找到蓝牙适配器", Toast.LENGTH_LONG).show();
            return false;
        }
        // When Bluetooth is off, the system enable dialog is started with request code 2, and the
        // result arrives later in the activity's onActivityResult. The context must be a
        // BaseActivity, otherwise the cast throws ClassCastException.
        if (!defaultAdapter.isEnabled()) {
            Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            ((BaseActivity) context).startActivityForResult(enabler, 2);//作为判断处理标识
            return false;
        }
        return true;

    }


    /**
     * 关闭打印机
     */
    public static void ClosePrinter(String BDAddress, String Printer) {
        // Every branch runs inside a try that only prints the stack trace, so a failed close never
        // reaches the caller.
        try {
            // The double-mode test must come before the zpSDK_2 test, as in OpenPrinter. Otherwise
            // an XT or CS3 model opened through zpBluetoothPrinter_LQ would be closed through
            // zpSDK_2 instead.
            if ((Printer.contains("XT") || Printer.contains("CS3")) && (ConstValues.BluetoothDoublMode == 1)) {
                if (null != zpPrinter_lq)
                    zpPrinter_lq.disconnect();
                return;
            }
            if (Printer.indexOf("XT") == -1 && Printer.indexOf("DP") == -1 && Printer.indexOf("HDT334") == -1 && Printer.indexOf("CS3") == -1) {
                // Feasy and JLP models were opened on jqPrinter, so they are closed there.
                if (Printer.indexOf("Feasy") != -1 || Printer.indexOf("JLP") != -1) {//jq打印机
                    if (null != jqPrinter && jqPrinter.isOpen) {
                        // Polls the printer state with a 4000 timeout until it reports true, so
                        // the job in progress ends before close. The calling thread blocks for as
                        // long as this takes.
                        while (!jqPrinter.getPrinterState(4000)) {
                            Log.e("JLP打印机", "获取打印状态");
                        }
                        jqPrinter.close();
                    }

                } else if (Printer.indexOf("BMAU") != -1 || Printer.indexOf("HM") != -1
                        || Printer.equals("QR380A")) {
                    // Resetting mHPRTPrinter after PortClose makes the next OpenPrinter construct
                    // a new PrinterHelper rather than reuse this one.
                    if (mHPRTPrinter != null && PrinterHelper.IsOpened()) {
                        Log.e(TAG, "ClosePrinter 关闭打印机");
                        PrinterHelper.PortClose();
                        mHPRTPrinter = null;
                    }

                } else if (Printer.indexOf("MY56CLOUD") != -1) {
                    if (lpk130 != null && lpk130.isDeviceConnected()) {
                        lpk130.closeDevice();
                    }

                } else if (null != iPrinter && iPrinter.isConnected()) {
                    iPrinter.disconnect();
                }
            } else {
                // DP-330L waits in printwait until the status read returns 0 before closing. Other
                // zpSDK_2 models wait a fixed 200 ms and close.
                if (Printer.contains("DP-330L")) {
                    printwait();
                } else {
                    SystemClock.sleep(200);
                    zpSDK_2.zp_close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Triggers a status detection, then reads the status with a 6000 timeout. Only a result of 0
     * closes the connection; any other value repeats the whole cycle by calling itself.
     */
    private static void printwait() {

        zpSDK_2.zp_printer_status_detect();

        if (zpSDK_2.zp_printer_status_get(6000) == 0) {
            zpSDK_2.zp_close();
        } else {
            printwait();
        }

    }

    /**
     * Reports zpSDK_2's error flag, so it means something only while a zpSDK_2 connection is open.
     */
    public static boolean PrinterState() {

        return zpSDK_2.zp_printer_check_error();


    }

    /**
     * Reads the zpSDK_2 status with a 1000 timeout; 0 is the value printwait treats as ready to
     * close.
     */
    public static int Printer_status() {
        return zpSDK_2.zp_printer_status_get(1000);
    }

    /**
     * 连接打印机
     *
     * @param BDAddress
     * @return
     */
    public static boolean OpenPrinter(String BDAddress, Context context) {

        // This variant always opens through zpSDK_2, whatever the model, and reports each failure
        // with a toast. Printer_XT4313A uses it, and unlike the two-argument variant it does not
        // record mBDAddress.
        if (TextUtils.isEmpty(BDAddress)) {
            Toast.makeText(context, "没有选择打印机", Toast.LENGTH_LONG).show();
            return false;
        }
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter == null) {
            Toast.makeText(context, "读取蓝牙设备错误", Toast.LENGTH_LONG).show();
            return false;
        }
        // getRemoteDevice only builds a device object from the address; whether the device can be
        // reached is learned in zp_open.
        BluetoothDevice RemoteDevice = defaultAdapter.getRemoteDevice(BDAddress);
        if (RemoteDevice == null) {
            Toast.makeText(context, "读取蓝牙设备错误", Toast.LENGTH_LONG).show();
            return false;
        }
        if (zpSDK_2.zp_open(defaultAdapter, RemoteDevice))
            return true;
        // After a failed zp_open, zpSDK_2.ErrorMessage holds the text shown to the user.
        String ErrorMessage = zpSDK_2.ErrorMessage;
        Toast.makeText(context, ErrorMessage, Toast.LENGTH_LONG).show();
        return false;

    }

    /**
     * @param BDAddress
     * @param Printer
     * @return
     */
    public static boolean OpenPrinter(String BDAddress, String Printer) {
        // This variant reports nothing to the user; every failure, including empty arguments, just
        // returns false.
        if (TextUtils.isEmpty(BDAddress)
                || TextUtils.isEmpty(Printer)) {
            return false;
        }
        mBDAddress = BDAddress;
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter == null) {
            return false;
        }
        BluetoothDevice RemoteDevice = defaultAdapter.getRemoteDevice(BDAddress);
        if (RemoteDevice == null) {
            return false;
        }

        // Double-mode XT or CS3 models get a new zpBluetoothPrinter_LQ on each open, replacing the
        // previous one; the result is whatever SPPOpen returns.
        if ((Printer.contains("XT") || Printer.contains("CS3")) && (ConstValues.BluetoothDoublMode == 1)) {
            zpPrinter_lq = new zpBluetoothPrinter_LQ();
            return zpPrinter_lq.SPPOpen(RemoteDevice);
        }

        if (Printer.indexOf("XT") == -1 && Printer.indexOf("DP") == -1 && Printer.indexOf("HDT334") == -1 && Printer.indexOf("CS3") == -1) {
            // "QR380A" also contains "QR", so it is excluded here and handled by the PrinterHelper
            // branch below. When PrintPP_CPCL fails to connect, control reaches the final return
            // false.
            if (Printer.indexOf("QR") != -1 && !Printer.equals("QR380A")) {//QR购物小票打印机
                iPrinter = new PrintPP_CPCL();
                if (iPrinter.connect(RemoteDevice.getName(), BDAddress))
                    return true;

            } else if (Printer.indexOf("Feasy") != -1 || Printer.indexOf("JLP") != -1) {
                // open works on the shared jqPrinter, so a second open replaces the first
                // connection target.
                if (jqPrinter.open(BDAddress)) {
                    return true;
                }

            } else if (Printer.indexOf("BMAU") != -1 || Printer.indexOf("HM") != -1
                    || Printer.equals("QR380A")) {
                try {
                    if (mContext == null) {
                        Log.e("PrinterUtils", "OpenPrinter 汉印 mContext null");
                        return false;
                    }
                    // PrinterHelper is built on the first open. On later opens it returns true at
                    // once when the port is already open, and otherwise reopens the port with the
                    // saved address.
                    if (mHPRTPrinter == null) {
                        mHPRTPrinter = new PrinterHelper(mContext, Printer);

                        Log.e("PrinterUtils", "OpenPrinter 汉印 PrinterHelper");
                    } else if (PrinterHelper.IsOpened()) {
                        Log.e("PrinterUtils", "OpenPrinter 汉印 已打开");
                        return true;
                    }
                    int portOpen = PrinterHelper.PortOpenBT(mBDAddress);
                    Log.e("PrinterUtils", "OpenPrinter 汉印 portOpen " + portOpen);

                    // Only a PortOpenBT result of 0 counts as success; any other value, or an
                    // exception, ends in the final return false.
                    if (portOpen == 0) {
                        Log.e("PrinterUtils", "OpenPrinter 汉印 打开成功");
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (Printer.indexOf("MY56CLOUD") != -1) {//56有线打印机,蓝牙
                try {
                    // Opens only when not already connected, then reports the real connection
                    // state. An openDevice that fails without throwing still yields false.
                    if (!lpk130.isDeviceConnected()) {
                        lpk130.openDevice(RemoteDevice);
                    }
                } catch (Exception e) {
                    return false;
                }
                return lpk130.isDeviceConnected();
            }
        } else {
            try {
                // XT, DP, HDT334 and CS3 models outside double mode open through zpSDK_2. An
                // exception is logged and falls through to false.
                return zpSDK_2.zp_open(defaultAdapter, RemoteDevice);
            } catch (Exception e) {
                Log.e("连接打印机异常", e.getMessage() + "");

            }
        }
        // Reached by any failed open and by model names that match no branch, for which no
        // connection is attempted.
        return false;
    }

    /**
     * 按本地模板打印清单数据
     *
     * @param BDAddress   打印机地址
     * @param Printer     打印机型号
     * @param PrintName   模板名称
     * @param jsonObjects 打印数据
     * @param HandlerUtils
     * @return
     */
    public static boolean PrintListPaper(final String BDAddress, final String Printer, final String PrintName, final JSONArray jsonObjects, final HandlerUtils HandlerUtils) {
        // Missing or empty data ends here. Only this check guards against a null HandlerUtils; the
        // error paths below call it directly.
        if (jsonObjects == null || jsonObjects.size() == 0) {
            if (HandlerUtils != null) {
                HandlerUtils.ShowError("暂无打印数据...");
            }
            return false;
        }

        //读取本地模板路径
        String filepath = String.format("%s/%s.tyd", ConstValues.RootPath, PrintName);
        // The template is read from RootPath/PrintName.tyd; for example, PrintName "X" reads
        // "<RootPath>/X.tyd".
        final ArrayList<ViewManger> viewMangers = DataBaseUtils.GetTemplateMangersNEW(filepath, PrintName);
        // A result of size 0 means no template, and size 1 is an error entry whose Name is shown.
        // Size 2 or more is a usable template: the first two managers and an optional third, in
        // list order, build the DrawTableUtils.
        if (viewMangers.size() == 0) {
            HandlerUtils.ShowError("暂无打印模板数据...");
            return false;
        } else if (viewMangers.size() == 1) {
            HandlerUtils.ShowError(String.format("模板有误[Error:%s]...", viewMangers.get(0).Name));
            return false;
        } else {
            // The connection is made on the calling thread before any drawing, so a failed connect
            // is reported at once and nothing is printed.
            final PrinterUtilsNew iPrinterUtils = new PrinterUtilsNew(Printer, BDAddress, BaseActivity.CurrentActivity, true);
            if (!iPrinterUtils.ConnectDevice()) {
                HandlerUtils.ShowError("连接打印机失败...");
                return false;
            } else {
                //打开打印机成功
                final DrawTableUtils drawTableUtils = new DrawTableUtils(viewMangers.get(0), viewMangers.get(1), viewMangers.size() > 2 ? viewMangers.get(2) : null);
                // The first record goes to setValueJSON and the whole array to setValueObj, so
                // single-value fields and table rows come from the same response.
                drawTableUtils.setValueJSON(jsonObjects.getJSONObject(0));
                drawTableUtils.setValueObj(jsonObjects);
                // Printing runs on a new thread so the caller is not blocked. The true returned
                // below only means the job started; print errors do not reach this method's
                // result.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        iPrinterUtils.PrintListPaper(drawTableUtils, 1, 0);
                    }
                }).start();

                return true;
            }

        }


    }

    /**
     * 从服务端获取清单数据后打印
     *
     * @param BDAddress
     * @param Printer
     * @param Callback
     * @param InOneFlag
     * @param Site
     * @param handlerUtils
     * @return
     */
    public static boolean PrintListPaper(final String BDAddress, final String Printer, final String Callback, String InOneFlag, String Site, final HandlerUtils handlerUtils) {
        // The service contract is chosen from Callback, tested in this order. A Callback
        // containing both "短驳" and "配载" uses the 短驳 contract.
        String SERVICECONTRACT = "";
        if (Callback.contains("短驳")) {
            SERVICECONTRACT = "短驳清单_APP_V3";
        } else if (Callback.contains("配载")) {
            SERVICECONTRACT = "配载清单_APP_V3";
        } else if (Callback.contains("送货")) {
            SERVICECONTRACT = "送货清单_APP_V3";
        }


        XMLHelper xmlHelper = new XMLHelper(SERVICECONTRACT);
        xmlHelper.AddParams("inoneflag", InOneFlag);
        xmlHelper.AddParams("site", Site);

        HttpUtils httpUtils = new HttpUtils();
        // The POST is asynchronous: this method returns true right after sending, and the outcome
        // reaches the user only through handlerUtils.
        httpUtils.POST(xmlHelper, new HttpUtils.HttpCallBcak() {

            @Override
            public void onStart() {
                if (handlerUtils != null) {
                    handlerUtils.SHOWPROGRESSDIALOG();
                    handlerUtils.setMessage("正在获取打印数据...");
                }

            }

            @Override
            public void onFailure(String ErrorMsg) {
                if (handlerUtils != null) {
                    handlerUtils.CloseProgressDialog();
                    handlerUtils.ShowError(ErrorMsg);
                }
            }

            @Override
            public void onSuccess(String retValue, int RetCode) {
                if (handlerUtils != null) {
                    handlerUtils.CloseProgressDialog();
                }
                // 解析数据
                JSONArray array = null;
                try {
                    // The response must be a JSON array. A parse failure shows the raw response
                    // together with the exception message and prints nothing.
                    array = JSON.parseArray(retValue);
                } catch (Exception e) {
                    if (handlerUtils != null) {
                        handlerUtils.ShowError(retValue + "--" + e.getMessage());
                    }
                    return;
                }

                final JSONArray jsonObjects = array;
                if (jsonObjects == null || jsonObjects.size() == 0) {
                    handlerUtils.ShowError("暂无打印数据...");
                    return;
                }
                // Posting to handlerUtils' handler runs the template print on that handler's
                // thread. Callback is passed as the template name, so the template file must be
                // named after it.
                Handler handler = handlerUtils.getHandler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        //读取本地打印模板
                        PrintListPaper(BDAddress, Printer, Callback, jsonObjects, handlerUtils);//根据服务端返回json打印
                    }
                });

            }


        });

        return true;
    }


    /**
     * 打印图片
     * 汉印新协议
     *
     * @param papertype_CPCL 1为标签
     * @param viewManger     打印模板区域
     * @return
     */
    public static boolean HanYinPrinter_By_Bitmap(int papertype_CPCL, ViewManger viewManger) {
        // Requires a PrinterHelper port that is already open; this method never connects.
        if (!PrinterHelper.IsOpened()) {
            Log.e("PrinterUtils", "HanYinPrinter_By_Bitmap 打印机未连接 ");
            return false;
        }
        try {
            // Status 2 aborts with an out-of-paper toast and 6 with a cover-open toast. Any other
            // status value goes on to print.
            int getstatus = PrinterHelper.getstatus();
            if (getstatus == 2) {
                onUIRunToast("打印机缺纸");
                return false;
            } else if (getstatus == 6) {
                onUIRunToast("打印机开盖");
                return false;
            }
            // For this CustomID, every paper type uses the expanded bitmap command followed by a
            // feed of 10. Paper type and papertype_CPCL are ignored.
            if (ConstValues.getInstance().CustomID.equals("64031")) {
                // The print area height is the bitmap height sent as a string; for example, a
                // 400-dot-high bitmap sends "400".
                PrinterHelper.printAreaSize("0", "0", "0", viewManger.bitmap.getHeight() + "", "1");
                PrinterHelper.Expanded("0", "0", viewManger.bitmap, 1);
                PrinterHelper.Postfeed("10");
                PrinterHelper.Print();
            } else {
                if (papertype_CPCL == 1) {//标签
                    Log.e("PrinterUtils", "HanYinPrinter_By_Bitmap papertype_CPCL 标签");

                    Log.e("PrinterUtils", "HanYinPrinter_By_Bitmap printAreaSize " + viewManger.Paper + ", " + viewManger.MarkLabelSize);
                    // A label-type call on non-label paper queues a feed of 10 before printing. Real label paper
                    // sends Form() before Print() so the printer advances to the next label.
                    if (viewManger.Paper != Paper_TYPE.标签纸) {
                        PrinterHelper.printAreaSize("0", "0", "0", viewManger.bitmap.getHeight() + "", "1");
                        PrinterHelper.Expanded("0", "0", viewManger.bitmap, 1);
                        PrinterHelper.Postfeed("10");
                        PrinterHelper.Print();

                    } else {
                        PrinterHelper.printAreaSize("0", "0", "0", viewManger.bitmap.getHeight() + "", "1");
                        PrinterHelper.Expanded("0", "0", viewManger.bitmap, 1);
                        PrinterHelper.Form();

                        PrinterHelper.Print();
                    }

                } else {
                    // Non-label types send the bitmap with printBitmap instead of Expanded, then
                    // feed 10.
                    Log.e("PrinterUtils", "HanYinPrinter_By_Bitmap papertype_CPCL 其他");
                    PrinterHelper.printAreaSize("0", "0", "0", viewManger.bitmap.getHeight() + "", "1");
                    PrinterHelper.printBitmap(0, 0, viewManger.bitmap, false);
                    PrinterHelper.Postfeed("10");
                    PrinterHelper.Print();
                }

            }
        } catch (Exception e) {
            // Exceptions are only logged, and the method still returns true, so true does not
            // prove that a page came out.
            e.printStackTrace();
        }
        Log.e("PrinterUtils", "HanYinPrinter_By_Bitmap end ");

        return true;
    }

    /**
     * 打印图片
     * JQ打印机
     *
     * @param viewManger 打印模板区域
     * @return
     */
    public static boolean JQPrinter_By_Bitmap(int papertype_CPCL, int n, ViewManger viewManger) {
        if (jqPrinter == null) {
            return false;
        }
        // A closed printer is reopened with mBDAddress, the address from the last two-argument
        // OpenPrinter.
        if (!jqPrinter.isOpen && !jqPrinter.open(mBDAddress)) {
            onUIRunToast("打印机连接失败");
            Log.e("PrinterUtils", "打印机连接失败");

            return false;
        }
        if (jqPrinter.isCoverOpen) {//纸仓盖未关闭
            onUIRunToast("打印机纸仓盖未关闭");
            Log.e("PrinterUtils", "打印机纸仓盖未关闭");
            return false;
        }
        if (jqPrinter.isNoPaper) {//缺纸
            onUIRunToast("打印机缺纸");
            Log.e("PrinterUtils", "打印机缺纸");
            return false;
        }
        // Bitmaps wider than 576 dots are refused before any data is sent; for example, a 600-wide
        // template fails with a toast.
        if (viewManger.bitmap.getWidth() > 576) {
            onUIRunToast("打印模板宽度不应超过576");
            return false;
        }
        Log.e("PrinterUtils", "JQPrinter_By_Bitmap ViewManger getWidth: " + viewManger.bitmap.getWidth() + ", getHeight: " + viewManger.bitmap.getHeight());

        try {
            // The state is reset and the printer woken before the image is sent, and two lines are
            // fed after it.
            jqPrinter.stateReset();
            jqPrinter.esc.wakeUp();//唤醒
            jqPrinter.esc.image.printOutFast(0, viewManger.bitmap, 0, 240);
            jqPrinter.esc.feedLines(2);//打印机换2行
            if (viewManger.bitmap.getHeight() >= 200) {
                // Blocks in proportion to the image height so the job can finish before the caller
                // continues. For a height of 480 the wait is (480 / 240 + 1) * 1500 = 4500 ms;
                // heights under 200 do not wait.
                Thread.sleep((viewManger.bitmap.getHeight() / 240 + 1) * 1500);//按图片高度等待打印完成
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        Log.e("PrinterUtils", "JQPrinter_By_Bitmap  打印结束 isPrinting " + jqPrinter.isPrinting);
        return true;
    }

    /**
     * 打印图片
     * JQ打印机，需已连接
     *
     * @param viewManger 打印模板区域
     * @return
     */
    public static boolean JQ_Print_Bitmap(ViewManger viewManger) {
        // Does no connection, cover or paper checks; it prints only if jqPrinter is already open.
        // On label paper it then feeds to the start of the next label.
        if (jqPrinter != null && jqPrinter.isOpen) {
            jqPrinter.esc.image.printOutFast(0, viewManger.bitmap, 0, 200);
            JPL jpl = jqPrinter.jpl;
            if (viewManger.Paper == Paper_TYPE.标签纸) {
                jpl.feedNextLabelBegin();
            }
            return true;
        }
        return false;
    }

    /**
     * 打印图片
     * 富士通打印机
     *
     * @param n          打印张数
     * @param viewManger 打印模板区域
     * @return
     */
    public static boolean FST_PrinterByBitmap(int papertype_CPCL, int n, ViewManger viewManger) {
        // Prints n copies, each on a newly created page the size of the bitmap. With n of 0 or
        // less nothing prints, yet the method returns true.
        if (lpk130 != null && lpk130.isDeviceConnected()) {
            try {
                for (int i = 0; i < n; i++) {
                    // The second argument of NFCP_printPage is 1 for label paper, so the printer
                    // finds the label gap, and 0 for continuous paper.
                    if (papertype_CPCL == 1) {//标签
                        lpk130.NFCP_createPage(viewManger.bitmap.getWidth(), viewManger.bitmap.getHeight());//创建页面
                        lpk130.NFCP_Page_printBitmap(0, 0, viewManger.bitmap);
                        lpk130.NFCP_printPage(0, 1);//第二个参数：标签传1，连续纸传0
                        Log.e(TAG, "NFCP_printPage 1 ," + "标签自动检测分割");
                    } else {//连续纸
                        lpk130.NFCP_createPage(viewManger.bitmap.getWidth(), viewManger.bitmap.getHeight());//创建页面
                        lpk130.NFCP_Page_printBitmap(0, 0, viewManger.bitmap);
                        lpk130.NFCP_printPage(0, 0);//第二个参数：标签传1，连续纸传0
                        Log.e(TAG, "NFCP_printPage 0");
                    }

                }
                return true;
            } catch (Exception e) {
                // An exception stops the remaining copies. The toast uses mContext directly, so
                // this path expects to run on the UI thread.
                e.printStackTrace();
                Toast.makeText(mContext, "打印失败,请重试！", Toast.LENGTH_SHORT).show();
            }

            return false;
        } else {
            onUIRunToast("请连接打印机!");
            Log.e(TAG, "printerByBitmap 请连接打印机");
        }

        return false;
    }

    /**
     * Posts the toast to the current activity's UI thread, so worker-thread print methods can call
     * it. Any exception, such as a null CurrentActivity, is only printed.
     */
    private static void onUIRunToast(final String message) {
        try {
            BaseActivity.CurrentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(BaseActivity.CurrentActivity, message, Toast.LENGTH_SHORT).show();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean PrintingPaper(Context context, String BDAddress, int n,
                                        ViewManger ViewManger) {

        // Rejects a null context or manager, an empty address, and n of 0.
        if (context == null || ViewManger == null || BDAddress.equals("") || n == 0)
            return false;

        // Only models containing XT4131A, XT423 or XT4313 are printed, all through
        // Printer_XT4313A; any other model gets a toast and false.
        if (ViewManger.Printer.indexOf("XT4131A") != -1 || ViewManger.Printer.indexOf("XT423") != -1
                || ViewManger.Printer.indexOf("XT4313") != -1)
            return Printer_XT4313A(context, BDAddress, n, ViewManger);
        Toast.makeText(context, "没有设置匹配的打印机，暂时无法打印...", Toast.LENGTH_LONG).show();
        return false;
    }

    private static boolean Printer_XT423(Context context, String BDAddress, int n, ViewManger ViewManger) {
        return true;
    }

    private static boolean Printer_XT4313A(Context context, String BDAddress, int n, ViewManger ViewManger) {


        // Opens through the toast-reporting zpSDK_2 variant, so connection errors are already
        // shown to the user.
        if (!OpenPrinter(BDAddress, context))
            return false;

        boolean Rotation = false;
        // Direction 0 rotates the manager's bitmap before the page size is measured. Rotation is
        // then cleared, so zp_page_print is told not to rotate the already turned image again.
        if (ViewManger.Direction == 0) {
            Rotation = true;
        }
        if (Rotation) {
            ViewManger.RotateBitmap();
            Rotation = false;
        }

        for (int i = 0; i < n; i++) {
            // Bitmap dots are divided by 7.2 for the page size and truncated to int. For example,
            // 576 x 400 dots gives a 80 x 55 page (400 / 7.2 = 55.5).
            double width = ((double) ViewManger.bitmap.getWidth()) / 7.2, height = ((double) ViewManger.bitmap.getHeight()) / 7.2;
            // Reset before each page is created, so the same setting applies to every copy.
            zpSDK_2.TextPosWinStyle = false;

            if (!zpSDK_2.zp_page_create((int) width, (int) height)) {
                Toast.makeText(context, "创建打印页面失败", Toast.LENGTH_LONG).show();
                return false;
            }
            zpSDK_2.zp_draw_bitmap(ViewManger.bitmap, 0, 0);

            // When an error is reported the page is freed without printing and the label advance
            // below is skipped.
            if (zpSDK_2.zp_printer_check_error()) {
                Toast.makeText(context, zpSDK_2.ErrorMessage, Toast.LENGTH_LONG).show();
                try {
                    zpSDK_2.zp_page_free();
                } catch (Exception e) {
                }
                continue;
            } else {
                // A failed page print is only reported with a toast; the page is still freed and
                // the loop moves on to the label advance.
                if (!zpSDK_2.zp_page_print(Rotation))
                    Toast.makeText(context, zpSDK_2.ErrorMessage, Toast.LENGTH_LONG).show();
                try {
                    zpSDK_2.zp_page_free();
                } catch (Exception e) {
                }
            }

            // On label paper the printer then moves on by MarkLabelSize to the next label mark.
            if (ViewManger.Paper == Paper_TYPE.标签纸) {
                zpSDK_2.zp_goto_mark_label(ViewManger.MarkLabelSize);
            }
        }

        // Waits 200 ms before closing, as ClosePrinter does for most zpSDK_2 models, so the last
        // page has time to print.
        try {
            SystemClock.sleep(200);
            zpSDK_2.zp_close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }


    /**
     * Does not open or close the connection; the caller must already hold an open zpSDK_2
     * connection.
     */
    public static boolean Printer_XT4313A_NEW(int n, ViewManger viewManger) {
        boolean Rotation = false;
        if (viewManger.bitmap == null)//当bitmap未创建并销毁时，点击打印会闪退
            return false;
        // Here Direction 1 rotates the bitmap; as in Printer_XT4313A, Rotation is cleared
        // afterwards so the printer does not rotate it again.
        if (viewManger.Direction == 1) {
            Rotation = true;
        }
        if (Rotation) {
            viewManger.RotateBitmap();
            Rotation = false;
        }
        for (int i = 0; i < n; i++) {
            double width = ((double) viewManger.bitmap.getWidth()) / 7.2, height = ((double) viewManger.bitmap.getHeight()) / 7.2;
            zpSDK_2.TextPosWinStyle = false;
            if (!zpSDK_2.zp_page_create((int) width, (int) height)) {
                return false;
            }
            zpSDK_2.zp_draw_bitmap(viewManger.bitmap, 0, 0);

            // Any printer error or failed page print stops the whole run with false; copies
            // already printed stay printed.
            if (zpSDK_2.zp_printer_check_error()) {
                Log.e(TAG, "zp_printer_check_error ");
                return false;
            } else {
                if (!zpSDK_2.zp_page_print(Rotation)) {
                    Log.e(TAG, "zp_page_print false ");
                    return false;
                }
                Log.e(TAG, "zp_page_free ");
                try {
                    zpSDK_2.zp_page_free();
                } catch (Exception e) {
                }
            }
            if (viewManger.Paper == Paper_TYPE.标签纸) {
                Log.e(TAG, "manger.Paper " + viewManger.MarkLabelSize);
                zpSDK_2.zp_goto_mark_label(viewManger.MarkLabelSize);//移到下一页
            }
            Log.e(TAG, "Printer_XT4313A_NEW n " + i);
        }
        return true;
    }

    /**
     * Replays the template n times through PrintPP_CPCL. Each pass installs a new listener, sets
     * up the page, then calls OnDrawCallBack. The listener must be in place before OnDrawCallBack
     * so that page's draw calls reach the code below.
     */
    public static boolean Printer_QR308A(int n, DrawUtils drawUtils) {
        if (iPrinter == null || drawUtils == null) {
            return false;
        }
        TextPaint paint = new TextPaint();
        // Direction 1 selects printer rotation 3 and swaps the size. For example, a 600 x 400
        // manager becomes width 400 and height 600, and width is then the axis the listeners
        // mirror against.
        int rotate = drawUtils.getManger().Direction == 1 ? 3 : 0;
        if (rotate == 3) {
            width = drawUtils.getManger().Height;
            height = drawUtils.getManger().Width;
        } else {
            width = drawUtils.getManger().Width;
            height = drawUtils.getManger().Height;
        }
        for (int i = 0; i < n; i++) {
            final int finalRotate = rotate;
            drawUtils.setOnDrawLintener(new DrawListener() {
                @Override
                public void DrawCircle(LineView lineView) {

                }

                @Override
                public void DrawString(LabelView labelView) {
                    paint.setTextSize(labelView.TextSize);
                    int font;
                    // Template text size is mapped to a printer font number; for example, size 28
                    // gives font 3 and size 50 gives font 5. Sizes of 16 or less fall to the final
                    // else and get font 2.
                    if (labelView.TextSize > 16 && labelView.TextSize <= 20) {
                        font = 8;//字体
                    } else if (labelView.TextSize > 20 && labelView.TextSize < 24) {
                        font = 2;
                    } else if (labelView.TextSize >= 24 && labelView.TextSize < 32) {
                        font = 3;
                    } else if (labelView.TextSize >= 32 && labelView.TextSize < 48) {
                        font = 4;
                    } else if (labelView.TextSize >= 48 && labelView.TextSize < 64) {
                        font = 5;
                    } else if (labelView.TextSize >= 64 && labelView.TextSize < 72) {
                        font = 6;
                    } else if (labelView.TextSize >= 72) {
                        font = 7;
                    } else {
                        font = 2;
                    }
                    int x = labelView.StartX, y = labelView.StartY;
                    // For single-line text StartY is the baseline. Adding the negative ascent
                    // moves it up to the top of the glyphs, which is where the printer places
                    // text. For example, StartY 100 with an ascent of -22 gives y = 78.
                    if (labelView.MaxWidth == 0) {//单行,y为字体左下角坐标
                        Paint.FontMetrics fm = paint.getFontMetrics();
                        y = (int) (labelView.StartY + fm.ascent);//打印机从这里开始定位
                    }
                    int bold = 0;
                    boolean under = false;//默认正常
                    // Only Bold and Underline change the output; any other typeface prints plain.
                    switch (labelView.TextTypeface) {
                        case Bold:
                            bold = 1;
                            break;
                        case Underline:
                            under = true;
                            break;
                    }
                    // Mirrors the point onto the rotated page. With width 400, StartX 50 and y 78,
                    // the text lands at x = 322, y = 50.
                    if (finalRotate == 3) {//横向点坐标 = 标签宽 - 纵向点坐标
                        x = width - y;
                        y = labelView.StartX;
                    }

                    iPrinter.drawText(x, y, labelView.Content, font, finalRotate, bold, under, false);
                }

                @Override
                public void DrawBankCode(String BarCode, int StartX, int StartY, int Width, int Height, int Rotate) {
                    // On a rotated page, a barcode whose own Rotate is nonzero just swaps x and y
                    // with printer rotation 0. A Rotate 0 barcode is placed at (width - StartY -
                    // Height, StartX + Width) with rotation 3.
                    if (finalRotate == 3) {
                        if (Rotate != 0) {
                            iPrinter.drawBarCode(StartY, StartX, BarCode, 1, 0, 3, Height);
                        } else {
                            int x = width - StartY - Height;
                            int y = StartX + Width;
                            iPrinter.drawBarCode(x, y, BarCode, 1, 3, 3, Height);
                        }
                    } else {
                        // Unrotated page: a Rotate 0 barcode prints in place. Otherwise it is
                        // rotated with its origin moved down by its Width.
                        if (Rotate == 0) {
                            iPrinter.drawBarCode(StartX, StartY, BarCode, 1, 0, 3, Height);
                        } else {
                            iPrinter.drawBarCode(StartX, StartY + Width, BarCode, 1, 3, 3, Height);
                        }
                    }
                }

                @Override
                public void DrawImage(Bitmap oldbitmap, int StartX, int StartY, int Width, int Height, int Rotate) {
                    int x = 0, y = 0;
                    Bitmap bitmap = oldbitmap;
                    // On a rotated page the image is mirrored like the other elements and turned
                    // by 90 degrees. Rotate 1 turns it 180, 2 turns it 270, and 3 keeps the
                    // original bitmap.
                    if (finalRotate == 3) {
                        x = width - StartY - Width;
                        y = StartX;
                        int mRotate = 90;//标签旋转角度
                        switch (Rotate) {
                            case 1:
                                mRotate = 180;
                                break;
                            case 2:
                                mRotate = 270;
                                break;
                            case 3:
                                mRotate = 0;
                                break;
                        }
                        if (mRotate > 0) {
                            Matrix m = new Matrix();
                            m.postRotate(mRotate);
                            float sx = 1, sy = 1;
                            m.postScale(sx, sy);
                            // createBitmap with the matrix returns a new rotated bitmap. At 90 or
                            // 270 degrees its width and height swap, and drawGraphic reads the
                            // size from the result.
                            bitmap = Bitmap.createBitmap(oldbitmap, 0, 0, oldbitmap.getWidth(), oldbitmap.getHeight(), m, true);
                        } else {
                            bitmap = oldbitmap;
                        }
                    } else {
                        x = StartX;
                        y = StartY;
                        bitmap = oldbitmap;
                    }
                    if (bitmap == null) {
                        return;
                    }
                    iPrinter.drawGraphic(x, y, bitmap.getWidth(), bitmap.getHeight(), bitmap);//打印图片
                }

                @Override
                public void DrawLine(LineView lineView) {
                    if (finalRotate == 3) {
                        // Both end points use the same mirror as text, x = width - Y and y = X, so
                        // lines keep their place on the rotated page.
                        int x1 = width - lineView.StartY, y1 = lineView.StartX, x2 = width - lineView.StopY, y2 = lineView.StopX;
                        iPrinter.drawLine((int) lineView.StrokeWidth, x1, y1, x2, y2,
                                lineView.PaintStyle == 0);
                    } else {
                        iPrinter.drawLine((int) lineView.StrokeWidth, lineView.StartX, lineView.StartY, lineView.StopX, lineView.StopY,
                                lineView.PaintStyle == 0);
                    }
                }

                @Override
                public void DrawQRCode(String Content, int StartX, int StartY, int Width, int Height) {
                    int x = StartX, y = StartY;
                    if (finalRotate == 3) {
                        x = width - StartY - Width;
                        y = StartX;
                    }
                    // The QR module size is the box width divided by 30 in integer math; for
                    // example, Width 150 gives 5, and any Width under 30 gives 0.
                    int cellWidth = Width / 30;

                    iPrinter.drawQrCode(x, y, Content, 0, 2, cellWidth);
                }

                @Override
                public void DrawRect(LineView lineView) {
                    if (finalRotate == 3) {
                        int x1 = width - lineView.StartY, y1 = lineView.StartX, x2 = width - lineView.StopY, y2 = lineView.StopX;
                        iPrinter.drawBox((int) lineView.StrokeWidth, x1, y1, x2, y2);
                    } else {
                        iPrinter.drawBox((int) lineView.StrokeWidth, lineView.StartX, lineView.StartY, lineView.StopX, lineView.StopY);
                    }
                }

                @Override
                public void FinishDraw() {//完成一页的打印
                    // Prints the page. On label paper it sets the feed length to MarkLabelSize
                    // only when that is positive, then feeds to the next label.
                    iPrinter.print(0, 0);
                    if (drawUtils.getManger().Paper == Paper_TYPE.标签纸) {
                        if (drawUtils.getManger().MarkLabelSize > 0) {
                            iPrinter.setPaperFeedLength(drawUtils.getManger().MarkLabelSize);//纸长度限制，单位点
                        }
                        iPrinter.feed();
                    }
                    Log.e("QR380A打印机", "打印结束");
                }
            });

            // Sets the page to the possibly swapped size before OnDrawCallBack draws into it.
            iPrinter.pageSetup(width, height);
            Log.e("QR380A打印机", "打印结束1 " + width + " " + height);
            drawUtils.OnDrawCallBack();
            Log.e("QR380A打印机", "打印结束1");
        }
        return true;
    }


    public static void 芝柯IPL(DrawUtils drawUtils, int n, int startIndex) {
        // Uses the connection that the two-argument OpenPrinter stored for double-mode XT or CS3
        // models; it does nothing if none was opened.
        芝柯IPL(zpPrinter_lq, drawUtils, n, startIndex);
    }

    public static void 芝柯IPL(zpBluetoothPrinter_LQ iPrinter, DrawUtils drawUtils, int n, int startIndex) {
        if (iPrinter == null) {
            return;
        }
        TextPaint paint = new TextPaint();
        int rotate = drawUtils.getManger().Direction == 1 ? 3 : 0;
        if (rotate == 3) {
            width = drawUtils.getManger().Height;
            height = drawUtils.getManger().Width;
        } else {
            width = drawUtils.getManger().Width;
            height = drawUtils.getManger().Height;
        }
        // Prints labels numbered startIndex through startIndex + n - 1, calling setLabel_Index
        // before each page. For example, startIndex 3 and n 2 prints labels 3 and 4.
        int end = n + startIndex;
        for (int i = startIndex; i < end; i++) {
            drawUtils.setLabel_Index(i);
            final int finalRotate = rotate;
            drawUtils.setOnDrawLintener(new DrawListener() {
                @Override
                public void DrawCircle(LineView lineView) {

                }

                @Override
                public void DrawString(LabelView labelView) {
                    paint.setTextSize(labelView.TextSize);
                    int font;
                    // Same scheme as Printer_QR308A, except that sizes 24 to 35 give font 3 and 36
                    // to 47 give font 4. For example, size 34 gives font 3 here.
                    if (labelView.TextSize > 16 && labelView.TextSize <= 20) {
                        font = 8;//字体
                    } else if (labelView.TextSize > 20 && labelView.TextSize < 24) {
                        font = 2;
                    } else if (labelView.TextSize >= 24 && labelView.TextSize < 36) {
                        font = 3;
                    } else if (labelView.TextSize >= 36 && labelView.TextSize < 48) {
                        font = 4;
                    } else if (labelView.TextSize >= 48 && labelView.TextSize < 64) {
                        font = 5;
                    } else if (labelView.TextSize >= 64 && labelView.TextSize < 72) {
                        font = 6;
                    } else if (labelView.TextSize >= 72) {
                        font = 7;
                    } else {
                        font = 2;
                    }
                    int x = labelView.StartX, y = labelView.StartY;
                    if (labelView.MaxWidth == 0) {//单行,y为字体左下角坐标
                        Paint.FontMetrics fm = paint.getFontMetrics();
                        y = (int) (labelView.StartY + fm.ascent);//打印机从这里开始定位
                    }
                    int bold = 0, under = 0;//默认正常
                    switch (labelView.TextTypeface) {
                        case Bold:
                            bold = 1;
                            break;
                        case Underline:
                            under = 1;
                            break;
                    }
                    if (finalRotate == 3) {//横向点坐标 = 标签宽 - 纵向点坐标
                        x = width - y;
                        y = labelView.StartX;//左右方向开始位置
                    }

                    // Underline is kept as an int and turned into the boolean this SDK's drawText
                    // expects.
                    iPrinter.drawText(x, y, labelView.Content, font, finalRotate, bold, under == 1, false);//旋转
                }

                @Override
                public void DrawBankCode(String BarCode, int StartX, int StartY, int Width, int Height, int Rotate) {
                    // The boolean argument selects the rotated barcode form. On a rotated page a
                    // Rotate 0 barcode is rotated and placed at (width - StartY - Height, StartX +
                    // Width). A rotated barcode is drawn unrotated at (StartY + Width - Height,
                    // StartX).
                    if (finalRotate == 3) {
                        if (Rotate == 0) {
                            int x = width - StartY - Height;
                            int y = StartX + Width;
                            iPrinter.drawBarCode(x, y, BarCode, 1, true, 3, Height);
                        } else {
                            int x = StartY + Width - Height;
                            int y = StartX;
                            iPrinter.drawBarCode(x, y, BarCode, 1, false, 3, Height);
                        }
                    } else {
                        if (Rotate == 0) {
                            int x = StartX;
                            int y = StartY;
                            iPrinter.drawBarCode(x, y, BarCode, 1, false, 3, Height);
                        } else {
                            int x = StartX;
                            int y = StartY + Width;
                            iPrinter.drawBarCode(x, y, BarCode, 1, true, 3, Height);
                        }
                    }
                }

                @Override
                public void DrawImage(Bitmap oldbitmap, int StartX, int StartY, int Width, int Height, int Rotate) {
                    int x = 0, y = 0;
                    Bitmap bitmap = oldbitmap;
                    if (finalRotate == 3) {
                        x = width - StartY - Width;
                        y = StartX;
                        int mRotate = 90;//标签旋转角度
                        // Same angle choice as Printer_QR308A: 90 degrees by default, 180 for
                        // Rotate 1 and 270 for Rotate 2.
                        switch (Rotate) {
                            case 1:
                                mRotate = 180;
                                break;
                            case 2:
                                mRotate = 270;
                                break;
                            case 3:
                                mRotate = 0;
                                break;
                        }
                        if (mRotate > 0) {
                            Matrix m = new Matrix();
                            m.postRotate(mRotate);
                            float sx = 1, sy = 1;
                            m.postScale(sx, sy);
                            bitmap = Bitmap.createBitmap(oldbitmap, 0, 0, oldbitmap.getWidth(), oldbitmap.getHeight(), m, true);
                        } else {
                            bitmap = null;
                        }
                    } else {
                        x = StartX;
                        y = StartY;
                        bitmap = oldbitmap;
                    }
                    if (bitmap == null) {
                        return;
                    }
                    iPrinter.drawGraphic(x, y, bitmap.getWidth(), bitmap.getHeight(), bitmap);//打印图片
                }

                @Override
                public void DrawLine(LineView lineView) {
                    if (finalRotate == 3) {
                        int x1 = width - lineView.StartY, y1 = lineView.StartX, x2 = width - lineView.StopY, y2 = lineView.StopX;
                        iPrinter.drawLine((int) lineView.StrokeWidth, x1, y1, x2, y2,
                                lineView.PaintStyle == 0);
                    } else {
                        iPrinter.drawLine((int) lineView.StrokeWidth, lineView.StartX, lineView.StartY, lineView.StopX, lineView.StopY,
                                lineView.PaintStyle == 0);
                    }
                }

                @Override
                public void DrawQRCode(String Content, int StartX, int StartY, int Width, int Height) {
                    int x = StartX, y = StartY;
                    if (finalRotate == 3) {
                        x = width - StartY - Width;
                        y = StartX;
                    }
                    // Module size is Width / 30 as in Printer_QR308A, but this SDK takes it as the
                    // fifth argument, with 10 as the sixth.
                    int cellWidth = Width / 30;

                    iPrinter.drawQrCode(x, y, Content, 0, cellWidth, 10);
                }

                @Override
                public void DrawRect(LineView lineView) {//打印矩形
                    if (finalRotate == 3) {
                        int x1 = width - lineView.StartY, y1 = lineView.StartX, x2 = width - lineView.StopY, y2 = lineView.StopX;
                        iPrinter.drawBox((int) lineView.StrokeWidth, x1, y1, x2, y2);
                    } else {
                        iPrinter.drawBox((int) lineView.StrokeWidth, lineView.StartX, lineView.StartY, lineView.StopX, lineView.StopY);
                    }
                }

                @Override
                public void FinishDraw() {//完成一页的打印，标签纸自动检测分割
                    // The last argument is 1 on label paper, so the printer finds the label gap,
                    // and 0 for continuous paper.
                    iPrinter.print(0, drawUtils.getManger().Paper == Paper_TYPE.标签纸 ? 1 : 0);
                }
            });

            // The page is set up with the possibly swapped size before OnDrawCallBack draws into
            // it.
            iPrinter.pageSetup(width, height);
            drawUtils.OnDrawCallBack();
        }

    }

    public static void 汉印IPL(DrawUtils drawUtils, int n, int startIndex) {
        // Uses mHPRTPrinter only as the null check; the drawing itself goes through
        // PrinterHelper's static methods.
        汉印IPL(mHPRTPrinter, drawUtils, n, startIndex);
    }

    public static void 汉印IPL(PrinterHelper iPrinter, DrawUtils drawUtils, int n, int startIndex) {
        if (iPrinter == null) {
            return;
        }
        TextPaint paint = new TextPaint();
        int rotate = drawUtils.getManger().Direction == 1 ? 3 : 0;
        if (rotate == 3) {
            width = drawUtils.getManger().Height;
            height = drawUtils.getManger().Width;
        } else {
            width = drawUtils.getManger().Width;
            height = drawUtils.getManger().Height;
        }
        int end = n + startIndex;
        for (int i = startIndex; i < end; i++) {
            try {
                // The print area height is the page height plus 4 on label paper and plus 140
                // otherwise. For example, a height of 600 sends "604" or "740". Failures are only
                // logged, and drawing still goes ahead.
                PrinterHelper.printAreaSize("0", "200", "200", drawUtils.getManger().Paper == Paper_TYPE.标签纸 ? (height + 4) + "" : (height + 140) + "", "1");//单位点
            } catch (Exception e) {
                e.printStackTrace();
            }
            drawUtils.setLabel_Index(i);
            final int finalRotate = rotate;
            drawUtils.setOnDrawLintener(new DrawListener() {
                @Override
                public void DrawCircle(LineView lineView) {

                }

                @Override
                public void DrawString(LabelView labelView) {
                    try {
                        paint.setTextSize(labelView.TextSize);
                        int font;
                        // Large sizes combine a base font with magnification. For example, size 80
                        // sets magnification 2 with font 4, size 100 sets 3 with font 24, and size
                        // 170 or more sets 4 with font 4. Sizes under 30 use font 24 at normal
                        // size.
                        if (labelView.TextSize < 30) {
                            font = 24;//字体
                        } else if (labelView.TextSize >= 30 && labelView.TextSize < 48) {
                            font = 4;
                        } else if (labelView.TextSize >= 48 && labelView.TextSize < 72) {
                            PrinterHelper.SetMag("2", "2");
                            font = 24;
                        } else if (labelView.TextSize >= 72 && labelView.TextSize < 96) {
                            PrinterHelper.SetMag("2", "2");
                            font = 4;
                        } else if (labelView.TextSize >= 96 && labelView.TextSize < 120) {
                            PrinterHelper.SetMag("3", "3");
                            font = 24;
                        } else if (labelView.TextSize >= 120 && labelView.TextSize < 144) {
                            PrinterHelper.SetMag("3", "3");
                            font = 4;
                        } else if (labelView.TextSize >= 144 && labelView.TextSize < 170) {
                            PrinterHelper.SetMag("4", "4");
                            font = 24;
                        } else {
                            PrinterHelper.SetMag("4", "4");
                            font = 4;
                        }
                        int x = labelView.StartX, y = labelView.StartY;
                        if (labelView.MaxWidth == 0) {//单行,y为字体左下角坐标
                            Paint.FontMetrics fm = paint.getFontMetrics();
                            y = (int) (labelView.StartY + fm.ascent);//打印机从这里开始定位
                        }
                        int bold = 0;//默认正常
                        // Only Bold is carried over to this printer; underline is not sent.
                        switch (labelView.TextTypeface) {
                            case Bold:
                                bold = 1;
                                break;
                        }

                        if (finalRotate == 3) {//横向点坐标 = 标签宽 - 纵向点坐标
                            // Same mirror as the other listeners; the text is sent with the
                            // TEXT270 command so it reads along the rotated page.
                            x = width - y;
                            y = labelView.StartX;//左右方向开始位置
                            try {
                                if (bold == 1)
                                    PrinterHelper.SetBold("1");
                                int result = PrinterHelper.Text(PrinterHelper.TEXT270, "" + font, "10", "" + x, "" + y, labelView.Content);
                                // Magnification and bold are set per call on the printer. They
                                // must be reset after each text, or the next, smaller text would
                                // also print enlarged or bold.
                                PrinterHelper.SetMag("1", "1");//恢复放大倍数
                                if (bold == 1)
                                    PrinterHelper.SetBold("0");
                                Log.e(TAG, "DrawImage: 打印文字返回值" + result);

                            } catch (Exception e) {
                                Log.e(TAG, "DrawString: 汉印打印文字错误" + e.getMessage());
                            }

                        } else {
                            try {
                                if (bold == 1)
                                    PrinterHelper.SetBold("1");
                                int result = PrinterHelper.Text(PrinterHelper.TEXT, "" + font, "0", "" + x, "" + y, labelView.Content);
                                PrinterHelper.SetMag("1", "1");//恢复放大倍数
                                if (bold == 1)
                                    PrinterHelper.SetBold("0");
                                Log.e(TAG, "DrawImage: 打印文字返回值" + result);
                            } catch (Exception e) {
                                Log.e(TAG, "DrawString: 汉印打印文字错误" + e.getMessage());
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void DrawBankCode(String BarCode, int StartX, int StartY, int Width, int Height, int Rotate) {
                    try {
                        // On a rotated page, a Rotate 0 barcode uses the horizontal BARCODE
                        // command at the mirrored point (width - StartY - Height, StartX + Width).
                        // A rotated one uses VBARCODE at (StartY + Width - Height, StartX).
                        if (finalRotate == 3) {
                            if (Rotate == 0) {
                                int x = width - StartY - Height;
                                int y = StartX + Width;
                                int result = PrinterHelper.Barcode(PrinterHelper.BARCODE, PrinterHelper.code128, "1", "1", Height + "", x + "", y + "", false, "7", "0", "5", BarCode);
                                Log.e(TAG, "DrawImage: 打印条码返回值" + result);
                            } else {
                                int x = StartY + Width - Height;
                                int y = StartX;
                                int result = PrinterHelper.Barcode(PrinterHelper.VBARCODE, PrinterHelper.code128, "1", "1", Height + "", x + "", y + "", false, "7", "0", "5", BarCode);
                                Log.e(TAG, "DrawImage: 打印条码返回值" + result);
                            }
                        } else {
                            // Unrotated page: a Rotate 0 barcode prints with BARCODE in place.
                            // Otherwise it prints with VBARCODE, its origin moved down by Width.
                            if (Rotate == 0) {
                                int x = StartX;
                                int y = StartY;
                                int result = PrinterHelper.Barcode(PrinterHelper.BARCODE, PrinterHelper.code128, "1", "1", Height + "", x + "", y + "", false, "7", "0", "5", BarCode);
                                Log.e(TAG, "DrawImage: 打印条码返回值" + result);
                            } else {
                                int x = StartX;
                                int y = StartY + Width;
                                int result = PrinterHelper.Barcode(PrinterHelper.VBARCODE, PrinterHelper.code128, "1", "1", Height + "", x + "", y + "", false, "7", "0", "5", BarCode);
                                Log.e(TAG, "DrawImage: 打印条码返回值" + result);
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "DrawRect: 汉印打印条码码错误" + e.getMessage());
                    }

                }

                @Override
                public void DrawImage(Bitmap oldbitmap, int StartX, int StartY, int Width, int Height, int Rotate) {
                    int x = 0, y = 0;
                    Bitmap bitmap = oldbitmap;
                    if (finalRotate == 3) {
                        x = width - StartY - Width;
                        y = StartX;
                        int mRotate = 90;//标签旋转角度
                        switch (Rotate) {
                            case 1:
                                mRotate = 180;
                                break;
                            case 2:
                                mRotate = 270;
                                break;
                            case 3:
                                mRotate = 0;
                                break;
                        }
                        if (mRotate > 0) {
                            Matrix m = new Matrix();
                            m.postRotate(mRotate);
                            float sx = 1, sy = 1;
                            m.postScale(sx, sy);
                            bitmap = Bitmap.createBitmap(oldbitmap, 0, 0, oldbitmap.getWidth(), oldbitmap.getHeight(), m, true);
                        } else {
                            bitmap = null;
                        }
                    } else {
                        x = StartX;
                        y = StartY;
                        bitmap = oldbitmap;
                    }
                    if (bitmap == null) {
                        return;
                    }

                    try {
                        // Sends the bitmap, possibly rotated, with the expanded graphics command.
                        // A failure is only printed and the rest of the page continues.
                        int result = PrinterHelper.Expanded(x + "", y + "", bitmap, 1);//打印图片
                        Log.e(TAG, "DrawImage: 打印图片返回值" + result);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void DrawLine(LineView lineView) {
                    try {
                        int result;
                        if (finalRotate == 3) {
                            // Line end points use the same mirror as the other elements; the
                            // stroke width is truncated to int and sent as a string.
                            int x1 = width - lineView.StartY, y1 = lineView.StartX, x2 = width - lineView.StopY, y2 = lineView.StopX;
                            result = PrinterHelper.Line(x1 + "", y1 + "", x2 + "", y2 + "", ((int) lineView.StrokeWidth) + "");
                        } else {
                            result = PrinterHelper.Line(lineView.StartX + "", lineView.StartY + "", lineView.StopX + "", lineView.StopY + "", ((int) lineView.StrokeWidth) + "");
                        }
                        Log.e(TAG, "DrawImage: 打印直线返回值" + result);
                    } catch (Exception e) {
                        Log.e(TAG, "DrawLine: 汉印打印出错直线" + e.getMessage());
                    }

                }

                @Override
                public void DrawQRCode(String Content, int StartX, int StartY, int Width, int Height) {
                    int x = StartX, y = StartY;
                    if (finalRotate == 3) {
                        x = width - StartY - Width;
                        y = StartX;
                    }
                    int cellWidth = Width / 30;
                    try {
                        // Module size is Width / 30, as in the other listeners; for example, a
                        // 120-wide box gives 4.
                        int result = PrinterHelper.PrintQR(PrinterHelper.BARCODE, x + "", y + "", 2 + "", cellWidth + "", Content);
                        Log.e(TAG, "DrawImage: 打印二维码码返回值" + result);
                    } catch (Exception e) {
                        Log.e(TAG, "DrawRect: 汉印打印二维码错误" + e.getMessage());
                    }
                }

                @Override
                public void DrawRect(LineView lineView) {
                    try {
                        int result;
                        if (finalRotate == 3) {
                            int x1 = width - lineView.StartY, y1 = lineView.StartX, x2 = width - lineView.StopY, y2 = lineView.StopX;
                            result = PrinterHelper.Box(x1 + "", y1 + "", x2 + "", y2 + "", ((int) lineView.StrokeWidth) + "");
                        } else {
                            result = PrinterHelper.Box(lineView.StartX + "", lineView.StartY + "", lineView.StopX + "", lineView.StopY + "", ((int) lineView.StrokeWidth) + "");
                        }
                        Log.e(TAG, "DrawImage: 打印矩形返回值" + result);
                    } catch (Exception e) {
                        Log.e(TAG, "DrawRect: 汉印打印矩形错误" + e.getMessage());
                    }
                }

                @Override
                public void FinishDraw() {//完成一页的打印

                    try {
                        // Label paper sends Form and a feed of 40 before Print, so the printer
                        // advances to the next label. Continuous paper only calls Print.
                        if (drawUtils.getManger().Paper == Paper_TYPE.标签纸) {
                            PrinterHelper.Form();
                            PrinterHelper.Postfeed("40");
                        }

                        PrinterHelper.Print();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });
            // Runs this page's drawing through the listener set above; the next iteration then
            // sets a new print area and label index.
            drawUtils.OnDrawCallBack();//关闭当前页面
        }

    }

}
