/*
 * Runs one background worker that drains a queue of PrintCommand jobs and sends each to a
 * Bluetooth printer, picking the template by command type and the print path by printer name.
 * Callers get the shared instance, call setContext and Start, then queue jobs with AddCommand or
 * AddCommmand. The worker reads the head through getFirstCommand, prints it, and removes it once
 * its State passes 1 or after five connection failures in a row. The queue, isConnected and
 * isSinglePrint are shared between callers and the worker, and queue access goes through
 * synchronized methods. In single-print mode each command opens and closes its own connection;
 * otherwise one connection spans commands until the queue empties, and errors reach the user as
 * toasts through a Handler.
 */
package com.qualaro.wtcpdriver.utils;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.PrintCommand;
import com.qualaro.wtcpdriver.print.enums.Paper_TYPE;
import com.qualaro.wtcpdriver.print.gprinter.Gprinter_NewUtils;
import com.qualaro.wtcpdriver.print.model.ViewManger;
import com.qualaro.wtcpdriver.print.printrt.PrintrtUtils;
import com.qualaro.wtcpdriver.print.sunmi.BluetoothUtil;
import com.qualaro.wtcpdriver.print.sunmi.ESCUtil;
import com.qualaro.wtcpdriver.print.utils.DPPrinterUtils;
import com.qualaro.wtcpdriver.print.utils.DataBaseUtils;
import com.qualaro.wtcpdriver.print.utils.DrawUtils;
import com.qualaro.wtcpdriver.print.utils.PrinterUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PrintThread{
    private final static String TAG = "PrintThread";

    private int mNeedTydCountType;

    /**
     * Message code for toast requests; the worker also posts the literal 0 directly, which equals
     * this value.
     */
    private final int SHOWMESSAGE =  0;			// 显示提示消息

    /**
     * Created when the class loads, so the Handler field below binds to the Looper of that thread.
     */
    private static PrintThread _instance = new PrintThread();	// 只实例化一次

    /**
     * Loop flag read by the worker on each pass; volatile so a Stop from another thread is seen
     * without locking.
     */
    private volatile boolean isWork = false;

    private Thread WorkThread;//打印工作线程

    /**
     * Overwritten from ConstValues at the start of each command, and read again in getFirstCommand
     * to close the last connection once the queue drains.
     */
    private String printerDBAccess = "";//打印机地址
    private String printerName = "";//打印机名称
    /**
     * Pending jobs, head first; null until Start runs, so AddCommmand or getFirstCommand before
     * Start throws NullPointerException.
     */
    private ArrayList<PrintCommand> mCommand;
    /**
     * Counts connection failures in a row; reset to 0 on a successful connect in the DP, IPL and
     * last branches, and at 5 by the worker loop.
     */
    private  int ConnectError=0;

    private static Context mContext = null;

    private PrintrtUtils printrtUtils;
    private Gprinter_NewUtils printUtils;

    /**
     * Recomputed by AddCommmand when a job lands in an empty queue; true when the TYD address does
     * not contain the label address.
     */
    private boolean isSinglePrint = false;//是否为单独打印（TYD ）
    /**
     * Cleared by AddCommmand so the first job of a new batch reconnects; in shared mode it stays
     * true between jobs until getFirstCommand finds the queue empty.
     */
    private boolean isConnected = false;//当前是否已经连接到打印机

    /**
     * Handler(Callback) binds to the current thread's Looper, so toasts run there; a message is
     * dropped when no activity is current.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SHOWMESSAGE: {
                    if (BaseActivity.CurrentActivity != null) {
                        Toast.makeText(BaseActivity.CurrentActivity,msg.obj.toString(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
            return true;
        }
    });

    public PrintThread() {

    }

    /**
     * Only the head command is examined on each pass, so later commands wait until the head is
     * removed from the queue.
     */
    private Runnable work_Runnable = new Runnable() {
        @Override
        public void run() {

            //获取待打印的命令
            while(isWork) {// 循环执行，直到停止工作
                PrintCommand one = getFirstCommand();
                // A head already at State 2 is skipped without removal and falls to the 2-second
                // wait.
                if(one !=null && one.State != 2) {
                    ViewManger manger = null;

                    // Types 5 through 9 skip this block; their State is left unchanged, so they
                    // leave the queue only through the State or ConnectError checks below.
                    if (one.Type <5 || one.Type >9) {
                        // Defaults to the TYD printer; only type 1 switches to the label printer
                        // below.
                        printerDBAccess = ConstValues.getInstance().TYDAdress;
                        printerName = ConstValues.TYDDeviceName;
                        String PaperName="";
                        switch (one.Type) {
                            case 0://代收凭证
                                // Type 0 uses the command's own template name when given, else the
                                // configured TYD default.
                                if(TextUtils.isEmpty(one.Template)){
                                    PaperName = ConstValues.TYDPaper_Template;
                                }else{
                                    PaperName = one.Template;
                                }
                                break;
                            case 1://标签模板
                                PaperName = ConstValues.getInstance().label_Template;
                                printerDBAccess = ConstValues.getInstance().lableAdress;
                                printerName = ConstValues.lableDeviceName;
                                // Caps type-1 jobs at 20 labels; on the InnerPrinter path this
                                // also bounds the tiled image to 20 label heights.
                                if (one.Count > 20) {
                                    one.Count = 20;
                                }
                                break;
                            case 2://返款凭证
                                PaperName = "返款凭证";
                                break;
                            case 3://签收模板
                                PaperName = "签收模板";
                                break;

                            case 4://送货签收
                                PaperName = "送货签收";
                                break;

                            case 10://代收凭证
                                PaperName = "代收凭证";
                                break;
                            case 11://回单凭证
                                PaperName = "回单凭证";
                                break;
                        }
                        // With no configured address the command fails at once with State 3 and no
                        // connect attempt.
                        if (TextUtils.isEmpty(printerDBAccess)) {
                            ShowError(String.format("未连接打印机..."));
                            one.State =3;
                            removeCommand(one);
                            continue;
                        }
                        // The template is looked up by path, customer id and paper name; State
                        // becomes 1 only once a template exists.
                        manger = DataBaseUtils.QueryViewManger(ConstValues.TYDTemplatePath, ConstValues.getInstance().CustomID, PaperName);
                        if (manger == null) {
                            ShowError(String.format("暂无[%s]打印模板，请先设置打印模板...",PaperName));
                            one.State = 3;
                            removeCommand(one);
                            continue;
                        }
                        one.State = 1;
                        manger.Companyid=ConstValues.getInstance().CustomID;

                        // Printer paths are tried in this order and the first match wins, e.g. a
                        // name containing PRINTER with GPrinterMODE above 0 takes the Gprinter
                        // path even if it also contains XT.
                        if(printerName.equals("InnerPrinter"))
                        {//默认打印机模拟图片打印 蓝牙连接方式
                            // Renders label index 1 once; copies come from tiling the bitmap, so
                            // FirstNum is not used on this path.
                            DrawUtils draw = new DrawUtils(manger);
                            draw.setValueMap(one.kz);
                            draw.setLabel_Index(1);
                            draw.CreateBitmap();
                            draw.drawColor(Color.WHITE);//清除画布
                            draw.RestView();

                            try {
                                // A socket is requested for every command here; this path neither
                                // reads nor sets isConnected.
                                BluetoothSocket socket = BluetoothUtil.getSocket(BluetoothUtil.getDevice(BluetoothUtil.getBTAdapter(), printerDBAccess));

                                // Direction 1 rotates the template bitmap in place before it is
                                // converted.
                                boolean isRotate = manger.Direction ==1;//需要旋转图片
                                if(isRotate)
                                    manger.RotateBitmap();

                                if(manger.bitmap!=null) {
                                    // Count copies stacked vertically go out as one image; Count 0
                                    // makes addBitmap throw, which lands in the catch below and
                                    // sets State 3.
                                    byte[] datas = ESCUtil.BitmapToByte(addBitmap(manger.bitmap, one.Count));
                                    BluetoothUtil.sendData(datas, socket);
                                    one.State = 2;
                                    Bitmap tes = draw.getBitmap();
                                    if(tes!=null) {
                                        tes.recycle();
                                        Log.e("recycle","回收");
                                    }
                                    RecycleBitmap(manger);
                                }else{
                                    // Without a bitmap the command gets State 3 and a toast, and
                                    // is removed by the State check after the branches.
                                    Message msg = new Message();
                                    msg.what = 0;
                                    msg.obj = "生成图片失败：";
                                    one.State = 3;
                                    handler.sendMessage(msg);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = "打印失败："+e.getMessage();
                                one.State = 3;
                                handler.sendMessage(msg);
                            }
                        }

                        else if (printerName.toUpperCase().contains("PRINTER_LQ") || (ConstValues.GPrinterMODE >0 && printerName.toUpperCase().contains("PRINTER")) || printerName.toUpperCase().contains("ZH-380A"))//图像打印方式
                        {//佳博打印机  或者 使用标准的标签打印机 eg：zh-380a
                            // The Gprinter helper is created once and kept so the closing steps
                            // here and in getFirstCommand can call closeport.
                            if(printUtils==null)
                                printUtils = new Gprinter_NewUtils();
                            // Reconnects for every command in single-print mode, and in shared
                            // mode only while no connection is up.
                            if(isSinglePrint || !isConnected)
                                isConnected = printUtils.openport(printerDBAccess);//尝试连接到打印机
                            // This path does not count ConnectError; a failed connect fails the
                            // command at once.
                            if(!isConnected) {
                                one.State = 3;
                                ShowError("连接打印机失败，请检查打印机是否正常使用或者手机已经打开蓝牙连接...");
                            } else {
                                DrawUtils draw = new DrawUtils(manger);
                                draw.setValueMap(one.kz);

                                boolean success = true;
                                // One label per call, indices FirstNum to FirstNum+Count-1; e.g.
                                // FirstNum 3 and Count 2 print labels 3 and 4. An exception fails
                                // the command but later labels are still sent.
                                for (int i = one.FirstNum; i < one.FirstNum + one.Count; i++) {
                                    draw.setLabel_Index(i);

                                    try {
                                        printUtils.Printer_GPrinter(draw,1);
                                    }catch (Exception e){
                                        success = false;
                                        ShowError("佳博打印机异常："+e.getMessage());
                                    }
                                }
                                one.State = success ? 2 : 3;
                            }

                        }//End printer_lq
                        else if (printerName.contains("DP-330") || printerName.contains("DP-230"))
                        {//达佩打印机

                            if(isSinglePrint || !isConnected)
                                isConnected = DPPrinterUtils.getInstance(mContext).DP330L_Connect(printerDBAccess);

                            Log.e("DPPrinterUtils","isConnected="+isConnected);
                            if(isConnected) {
                                ConnectError = 0;
                                boolean success = true;

                                // A new DrawUtils is made for each label, with a 100 ms pause
                                // before each send.
                                for (int i = one.FirstNum; i < one.FirstNum + one.Count; i++) {
                                    DrawUtils draw = new DrawUtils(manger);
                                    draw.setValueMap(one.kz);
                                    draw.setLabel_Index(i);
                                    try {
                                        Thread.sleep(100);
                                    } catch (Exception ex) {

                                    }
                                    // A false result fails the whole command but does not stop the
                                    // remaining labels.
                                    if (!DPPrinterUtils.getInstance(mContext).Printer_DP330L(draw)) {

                                        success = false;
                                    }
                                }

                                one.State = success ? 2 : 3;
                                RecycleBitmap(manger);
                            }
                            else{

                                // Traced: with ConnectError at 0, 1 and 2 the command keeps State
                                // 1 and is retried; at 3 it gets State 3 and is removed, leaving
                                // ConnectError at 4, so the next failing command fails on its
                                // first try and brings the count to 5, which resets it.
                                if(ConnectError<3) {
                                    isConnected = true;
                                }
                                else
                                {
                                    one.State = 3;
                                }
                                ConnectError++;
                                isConnected = false;
                                ShowError("连接打印机失败，请检查打印机是否正常使用或者手机已经打开蓝牙连接...");
                            }
                        }
                        else if((printerName.contains("XT") || printerName.contains("CS3"))&&ConstValues.BluetoothDoublMode==1)
                        {//芝柯IPL指令
                            if(isSinglePrint || !isConnected) {
                                isConnected = PrinterUtils.OpenPrinter(printerDBAccess,printerName);
                                Log.e("连接打印机",String.format("单独打印机:%s ,是否连接成功:%s",isSinglePrint,isConnected));
                            }
                            // If the connection fails, State stays 1 and the command is retried
                            // until the fifth failure in a row drops it, as in the last branch.
                            if(isConnected)
                            {
                                ConnectError = 0;
                                DrawUtils draw = new DrawUtils(manger);
                                draw.setValueMap(one.kz);
                                // Count and FirstNum go to the IPL helper in one call; its result
                                // is not checked, so State becomes 2.
                                PrinterUtils.芝柯IPL(draw,one.Count,one.FirstNum);
                                one.State = 2;
                            }
                            else
                            {
                                ConnectError++;
                                ShowError("连接打印机失败，请检查打印机是否正常使用或者手机已经打开蓝牙连接...");
                            }
                        }

                        else{
                            Log.e(TAG,"芝柯打印 ViewMange") ;
                            DrawUtils draw = new DrawUtils(manger);
                            draw.setValueMap(one.kz);

                            boolean isopen = false;
                            // isopen follows the connect result when a connect is attempted, and
                            // is true when a shared connection is already up.
                            if(isSinglePrint || !isConnected) {
                                isopen = PrinterUtils.OpenPrinter(printerDBAccess, printerName);//连接打印机
                                isConnected = isopen;
                                Log.e("连接打印机",String.format("单独打印机:%s ,是否连接成功:%s",isSinglePrint,isConnected));
                            }else{
                                isopen=true;
                            }
                            Log.e(TAG,"芝柯打印 OpenPrinter isConnected : "+ (isConnected) ) ;
                            if(isopen) {
                                ConnectError = 0;
                                int start_num = one.FirstNum;
                                int end_num = one.FirstNum + one.Count;

                                boolean success = true;
                                // Each label index is rendered and sent in turn; success &= keeps
                                // printing after a failed label but fails the command.
                                for (int i = start_num; i < end_num; i++) {

                                    draw.setLabel_Index(i);
                                    draw.CreateBitmap();

                                    // Each make prints through the SDK OpenPrinter opened it with;
                                    // XT, DP, HDT334 and CS3 (zpSDK_2) print from manger after RestView.
                                    if (printerName.indexOf("XT") == -1 && printerName.indexOf("DP") == -1 && printerName.indexOf("HDT334") == -1 && printerName.indexOf("CS3") == -1) {
                                        // 1 for Paper_TYPE.标签纸 and 0 otherwise, passed to the
                                        // bitmap printers.
                                        int label = manger.Paper == Paper_TYPE.标签纸 ? 1 : 0;
                                        if (printerName.indexOf("QR") != -1 && !printerName.equals("QR380A")) {
                                            success &= PrinterUtils.Printer_QR308A(1, draw);
                                        } else if (printerName.indexOf("Feasy") != -1 || printerName.indexOf("JLP") != -1) {
                                            draw.RestView();
                                            success &= PrinterUtils.JQPrinter_By_Bitmap(label, 1, manger);
                                        } else if (printerName.indexOf("BMAU") != -1 || printerName.indexOf("HM") != -1 || printerName.equals("QR380A")) {
                                            // The 汉印IPL result is not captured, so this path never
                                            // sets success to false.
                                            PrinterUtils.汉印IPL(draw, 1, i);
                                        } else {
                                            draw.RestView();
                                            success &= PrinterUtils.FST_PrinterByBitmap(label, 1, manger);
                                        }
                                    } else {
                                        draw.RestView();
                                        if (!PrinterUtils.Printer_XT4313A_NEW(1, manger)) {
                                            success = false;

                                        }
                                        Bitmap tes = draw.getBitmap();
                                        if(tes!=null)
                                        {
                                            tes.recycle();
                                            Log.e("recycle","回收");
                                        }
                                        // Recycled after each label because the next pass calls
                                        // CreateBitmap again; the call after the loop then finds
                                        // bitmap null and does nothing.
                                        RecycleBitmap(manger);

                                    }
                                }

                                one.State = success ? 2 : 3;
                                RecycleBitmap(manger);

                            }else{
                                ShowError("连接打印机失败，请检查打印机是否正常使用或者手机已经打开蓝牙连接...");
                               ConnectError ++;
                               int timesec = 2000;
                                // Cases fall through, so the wait shrinks as failures mount:
                                // ConnectError 1 sleeps 5000+4000+3000 ms, 12 s in all; 2 sleeps 7
                                // s; 3 sleeps 3 s; 4 and above sleep the default 2 s.
                                switch (ConnectError)
                               {
                                   case 1:
                                       SystemClock.sleep(5000);
                                   case 2:
                                       SystemClock.sleep(4000);
                                   case 3:
                                       timesec=3000;
                                       break;

                               }
                                SystemClock.sleep(timesec);
                            }
                            Log.e(TAG,"isSinglePrint = "+isSinglePrint +", isConnected ="+isConnected) ;
                        }
                        // In single-print mode the connection closes after every command, using
                        // the close call for the same name family, and isConnected is cleared so
                        // the next command reconnects.
                        if(isSinglePrint&&isConnected) {
                            if(printerName.contains("DP-330") || printerName.contains("DP-230")) {
                                SystemClock.sleep(1000);
                                DPPrinterUtils.getInstance(mContext).DP330L_DisConnect();
                            }else {
                                if (printerName.toUpperCase().contains("PRINTER")) {
                                    if (printUtils != null) {
                                        printUtils.closeport();
                                    }
                                } else if (printerName.toUpperCase().contains("PRINTRT")) {
                                    if (printrtUtils != null) {
                                        printrtUtils.closeport();
                                    }
                                } else {
                                    PrinterUtils.ClosePrinter(printerDBAccess, printerName);
                                }
                            }
                            isConnected = false;
                        }
                    }
                    // States 2 and 3 end the command; State 1, left by a connect failure that is
                    // still retried, keeps it at the head.
                    if(one.State>1)
                        removeCommand(one);
                    // Five consecutive connection failures drop the head command whatever its
                    // State. Only the DP, IPL and last branches increment ConnectError.
                    if(ConnectError==5) {
                        removeCommand(one);
                        ConnectError=0;
                    }
                    // One second between commands, then System.gc, which only requests a
                    // collection after the bitmap work.
                    SystemClock.sleep(1000);
                    System.gc();
                }else{
                    // Idle poll when the queue is empty or its head is already at State 2.
                    SystemClock.sleep(2000);
                }
            }//End while
        }
    };

    /**
     * Removes by equals under the same lock as add and peek; removing a command that is already
     * gone leaves the list unchanged.
     */
    private synchronized void removeCommand(PrintCommand one)
    {
        mCommand.remove(one);
    }

    /**
     * Returns false only when recycle throws; the field ends null either way, so a second call on
     * the same manager does nothing.
     */
    private boolean RecycleBitmap(ViewManger manger)
    {
        if (manger.bitmap != null) {
            try {
                manger.bitmap.recycle();
                manger.bitmap = null;
            }catch (Exception ex){
                Log.e("打印","回收图片失败...");
                manger.bitmap = null;
                return false;
            }
            manger.bitmap = null;
        }
        return true;
    }
    public static Context getContext() {
        return mContext;
    }

    /**
     * Also hands the context to PrinterUtils; the DP path passes mContext to
     * DPPrinterUtils.getInstance.
     */
    public static void setContext(Context context) {
        mContext = context;
        PrinterUtils.setContext(context);
    }

    /**
     * Returns the instance made when the class loaded.
     */
    public static synchronized PrintThread getInstance()
    {
        return _instance;
    }

    /**
     * Formats the current time with the pattern yyyy-MM-dd HH:mm:ss, using a new formatter each
     * call.
     */
    public static String getStringDate() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * Template and State are not set here, so a type-0 job built this way uses the configured
     * default template when Template is empty.
     */
    public void AddCommand( int type,JSONObject kz, int FirstNum,int Count)
    {
        PrintCommand cmd = new PrintCommand();
        cmd.Type = type;
        cmd.kz = kz;
        cmd.FirstNum = FirstNum;
        cmd.Count = Count;
        AddCommmand(cmd);
    }
    /**
     * A job arriving in an empty queue starts a new batch: isConnected is cleared so the worker
     * reconnects, and isSinglePrint is fixed from whether TYDAdress contains lableAdress. Jobs
     * added behind others only append and keep the current mode.
     */
    public synchronized void AddCommmand(PrintCommand cmd)
    {
        if(mCommand.size()==0)
        {
            mCommand.add( cmd);

            isConnected = false;
            if(ConstValues.TYDAdress.contains(ConstValues.lableAdress))
            {//打印标签 与 通道代收 共用一个打印机 方式
                isSinglePrint = false;
            }else
            {//TYD 独立单独打印机
                isSinglePrint = true;
            }
            Log.w("Printer","通知任务执行");
        }else
        {
            mCommand.add(cmd);
        }

    }
    /**
     * Callable from the worker thread; the toast itself is shown by handler on its own Looper.
     */
    public void ShowError(String msg)
    {
        Message tMsg = new Message();
        tMsg.what =SHOWMESSAGE;
        tMsg.obj = msg;
        handler.sendMessage(tMsg);
    }
    /**
     * A second call while running returns early; after Stop, a new call replaces the queue,
     * dropping pending commands, and starts a new thread.
     */
    public void Start()
    {
        if (isWork)
        {// 线程已经开启,却被调用时执行...
            return;
        }
        PrinterUtils.InitHandler();
        isWork = true;
        mCommand = new ArrayList<PrintCommand>();
        WorkThread = new Thread(work_Runnable);
        WorkThread.start();// 开启线程

    }

    /**
     * 合并图片
     *
     * @param bitmap 存放的小图
     * @param count  平铺个数
     * @return 处理之后的图片
     */
    private Bitmap addBitmap(Bitmap bitmap, int count) {
        // The result is width by height*count in ARGB_8888; e.g. a 384x200 label with count 3
        // gives 384x600 with copies at y 0, 200 and 400. A count of 0 or less makes createBitmap
        // throw IllegalArgumentException.
        Bitmap bitmaps = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight()*count, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmaps);
        for (int i = 0; i < count; i++) {
            canvas.drawBitmap(bitmap, 0, (bitmap.getHeight() * i), null);//纵向依次画入src
        }
        return bitmaps;
    }


    //保存图片
    public static void saveImage(Bitmap bitmap, String filename) {
        //在sd卡下创建一Boohee目录来存放截图
        File dir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        // mkdir creates only the last level and its result is not checked; if it fails, opening
        // the file throws FileNotFoundException, which is only printed.
        if (!dir.exists())
            dir.mkdir();
        File f = new File(dir, filename + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            // JPEG at quality 100; the stream is closed again in finally so it is released when
            // compress or flush throws.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * The worker exits after its current pass; interrupt cuts short only interruptible waits such
     * as Thread.sleep on the DP path, since SystemClock.sleep ignores interrupts. Before Start,
     * WorkThread is null and the exception is caught and printed.
     */
    public void Stop()
    {
        isWork = false;
        try {
            WorkThread.interrupt();
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }


    /**
     * Returns the head without removing it. On an empty queue in shared mode with a live
     * connection it closes that connection first, so one connection spans consecutive commands and
     * ends once the queue drains.
     */
    public synchronized PrintCommand getFirstCommand()
    {
        if(mCommand.size()==0)
        {
            try
            {
                if(!isSinglePrint && isConnected) {
                    if (printerName.contains("DP-330") || printerName.contains("DP-230"))
                    {
                        SystemClock.sleep(1000);
                        DPPrinterUtils.getInstance(mContext).DP330L_DisConnect();
                    }
                    else {
                        if (printerName.toUpperCase().contains("PRINTER")) {
                            if (printUtils != null) {
                                printUtils.closeport();
                            }
                        } else {
                            PrinterUtils.ClosePrinter(printerDBAccess,printerName);
                        }
                    }
                    isConnected = false;
                }

            }catch (Exception ex){
                ex.printStackTrace();
                Log.w("Printer","添加任务出错");
            }
        }
        return mCommand.size() > 0 ? mCommand.get(0) : null;
    }

    /**
     * Reports the loop flag set by Start and cleared by Stop, not whether the thread is still
     * running.
     */
    public boolean getWorrkState()
    {
        return isWork;
    }
}
