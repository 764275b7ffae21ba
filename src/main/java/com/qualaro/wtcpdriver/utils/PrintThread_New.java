/*
 * Queues print commands and prints them on two background threads, one for the waybill printer and
 * one for the label printer. AddCommmand routes each command to one of two queues. tyd_runnable
 * and label_runnable each poll the head of their queue, connect their PrinterUtilsNew if needed,
 * and hand the command to InitCommand. InitCommand looks up a drawing template by command type and
 * prints it. Errors are posted to a Handler that shows a toast on the current activity, and Start
 * must run before commands are added because it creates both queues and both printers.
 */
package com.qualaro.wtcpdriver.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.PrintCommand;
import com.qualaro.wtcpdriver.print.enums.View_TYPE;
import com.qualaro.wtcpdriver.print.model.BaseView;
import com.qualaro.wtcpdriver.print.model.LabelView;
import com.qualaro.wtcpdriver.print.model.ViewManger;
import com.qualaro.wtcpdriver.print.utils.DataBaseUtils;
import com.qualaro.wtcpdriver.print.utils.DrawUtils;
import com.qualaro.wtcpdriver.print.utils.PrinterUtilsNew;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PrintThread_New {

    /**
     * Created eagerly when the class loads, so the Handler field below is built on whatever thread
     * first touches the class; a Handler made without an explicit Looper needs that thread to have
     * one.
     */
    private static PrintThread_New _instance = new PrintThread_New();

    private final int SHOWMESSAGE = 0;

    //当前xx页面
    private Context mContext = null;

    //停车指令
    private volatile boolean isWork = false;

    /**
     * Filled only when the waybill and label printers have different addresses; otherwise every
     * command goes to mCommand.
     */
    private ArrayList<PrintCommand> mLabelCommand;

    private PrinterUtilsNew printer_tyd = null;
    private PrinterUtilsNew printer_label = null;
    private DecimalFormat df = new DecimalFormat("#.##");

    private ArrayList<PrintCommand> mCommand;
    /**
     * ShowError is called from the worker threads, so the message goes through this Handler to
     * reach its own thread before Toast is shown, and it is dropped if no activity is current.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == SHOWMESSAGE) {
                if (BaseActivity.CurrentActivity != null) {
                    Toast.makeText(BaseActivity.CurrentActivity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        }
    });
    private Thread thread = null;
    private Thread threadLabel = null;

    /**
     * Returns false when no template is found or printing fails, but both runners remove the
     * command afterwards whatever the result, so a failed command is not retried. State becomes 3
     * for a missing template, 1 while printing and 2 when done.
     */
    private boolean InitCommand(PrinterUtilsNew mPrinter, PrintCommand _Command) {
        JSONObject mkz = _Command.kz;

        setDefaultKuanZhao(mkz);

        //类型5~9的指令在这里不打印
        if (_Command.Type < 5 || _Command.Type > 9) {
            String Template = "";
            switch (_Command.Type) {
                case 0:
                    Template = TextUtils.isEmpty(_Command.Template) ? ConstValues.TYDPaper_Template : _Command.Template;
                    break;
                case 1:
                    Template = ConstValues.label_Template;
                    // A label job asking for 35 copies is cut to 20 before printing.
                    if (_Command.Count > 20) {
                        _Command.Count = 20;
                    }
                    break;
                case 2:
                    Template = "返款凭证";
                    break;
                case 3:
                    Template = "签收模板";
                    break;
                case 4:
                    Template = "送货签收";
                    break;
                case 10:
                    Template = "代收凭证";
                    break;
                case 11:
                    Template = "回单凭证";
                    break;
            }

            ViewManger mManger = DataBaseUtils.QueryViewManger(ConstValues.TYDTemplatePath, ConstValues.getInstance().CustomID, Template);
            if (mManger == null) {
                ShowError(String.format("暂无[%s]打印模板，请先设置打印模板...", Template));
                _Command.State = 3;
                synchronized (this) {
                    mCommand.remove(_Command);
                }
                return false;
            } else {
                _Command.State = 1;//打印中
                mManger.Companyid = ConstValues.getInstance().CustomID;
                DrawUtils pDraw = new DrawUtils(mManger);
                pDraw.setValueMap(mkz);
                // On failure the printer is marked disconnected, so the next command makes the
                // runner call ConnectDevice again.
                if (!mPrinter.PrintPaper(pDraw, _Command.Count, _Command.FirstNum)) {
                    ShowError("请检查打印机是否连接成功...");
                    mPrinter.setConnected(false);
                    return false;
                }
                _Command.State = 2;//打印结束
                // The bitmap is recycled only after a successful print, once the drawing no longer
                // needs it.
                if (mManger.bitmap != null)
                    mManger.bitmap.recycle();
            }
        }
        return true;
    }

    /**
     * Sets mNeedTydCountType to 2 if any Label view in the template is bound to the field
     * Tydprintcount, and to 1 otherwise.
     */
    private void CheckPrintCount(ViewManger mViewManger) {
        boolean isHasTydCount = false;
        for (BaseView mView : mViewManger.mView) {
            if (mView.ViewType == View_TYPE.Label) {
                LabelView mLabel = (LabelView) mView;
                if (mLabel.DBFieldName.equals("Tydprintcount")) {
                    isHasTydCount = true;
                    break;
                }
            }
        }
        mNeedTydCountType = isHasTydCount ? 2 : 1;
    }

    //判断需不需要运单拆分
    private int mNeedTydCountType = 0;

    public PrintThread_New() {

    }

    public static synchronized PrintThread_New getInstance() {
        return _instance;
    }

    private void setDefaultKuanZhao(JSONObject kuanzhao) {

    }

    public void AddCommand(int Type, JSONObject kz, int FirstNum, int Count) {
        PrintCommand mCommand = new PrintCommand();
        mCommand.Type = Type;
        mCommand.kz = kz;
        mCommand.FirstNum = FirstNum;
        mCommand.Count = Count;
        AddCommmand(mCommand);
    }

    /**
     * Synchronized on the instance, which is the same lock the runners hold when removing
     * commands. With addresses A and B, a type 1 or type 6 command goes to the label queue; with
     * both addresses equal to A, it joins the waybill queue.
     */
    public synchronized void AddCommmand(PrintCommand mP) {
        //这里做个分离，如果运单和标签不是同一台打印机，标签就添加到标签打印的队列中
        if (!ConstValues.TYDAdress.equals(ConstValues.lableAdress) && (mP.Type == 1 || mP.Type == 6))
            mLabelCommand.add(mP);
        else
            mCommand.add(mP);
    }

    /**
     * Disconnects any existing printers and builds new ones from the current names and addresses
     * in ConstValues, so it has to be called again after those settings change.
     */
    public void ReStrar() {
        if (printer_tyd != null)
            printer_tyd.DisConnectDevice();
        if (printer_label != null)
            printer_label.DisConnectDevice();

        printer_tyd = new PrinterUtilsNew(ConstValues.TYDDeviceName, ConstValues.TYDAdress, mContext);
        printer_label = new PrinterUtilsNew(ConstValues.lableDeviceName, ConstValues.lableAdress, mContext);
    }

    public void ShowError(String msg) {
        Message m = new Message();
        m.what = SHOWMESSAGE;
        m.obj = msg;
        handler.sendMessage(m);
    }

    /**
     * Both lists are created before the threads start, so the runners never read a null queue.
     */
    public void Start(Context pContext) {
        isWork = true;
        mCommand = new ArrayList<>();
        mLabelCommand = new ArrayList<>();
        thread = new Thread(tyd_runnable);
        thread.start();

        threadLabel = new Thread(label_runnable);
        threadLabel.start();
        mContext = pContext;

        ReStrar();
    }

    /**
     * Clearing isWork ends each loop at its next check. A thread in SystemClock.sleep keeps
     * sleeping after interrupt, because that call ignores interrupts.
     */
    public void Stop() {
        isWork = false;
        try {
            thread.interrupt();
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        try {
            threadLabel.interrupt();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        if (printer_tyd != null)
            printer_tyd.DisConnectDevice();

        if (printer_label != null)
            printer_label.DisConnectDevice();
    }

    /**
     * If both printers share one address, type 1 reports the waybill printer's state, because then
     * only printer_tyd receives commands.
     */
    public boolean getConnectState(int type) {
        if (type == 1 && ConstValues.TYDAdress.equals(ConstValues.lableAdress))
            type = 0;

        if (type == 0) {
            if (printer_tyd == null)
                return false;
            return printer_tyd.isConnected();
        } else {
            if (printer_label == null)
                return false;
            return printer_label.isConnected();
        }
    }

    /**
     * Only reads the head. The runner removes the command later, so a command stays at the head of
     * the queue while it is being printed or retried.
     */
    public synchronized PrintCommand getFirstCommand() {
        return mCommand.size() > 0 ? mCommand.get(0) : null;
    }

    public synchronized PrintCommand getFirstLabelCommand() {
        return mLabelCommand.size() > 0 ? mLabelCommand.get(0) : null;
    }

    /**
     * 获取打印机设备
     *
     * @param mType 0 代表快递单打印机 1代表标签打印机
     */
    public PrinterUtilsNew getPrinterDevice(int mType) {
        // The same shared-address mapping as getConnectState, so callers get the printer that
        // actually serves label commands.
        if (mType == 1 && ConstValues.TYDAdress.equals(ConstValues.lableAdress))
            mType = 0;

        if (mType == 0)
            return printer_tyd;
        else
            return printer_label;
    }

    /**
     * Matches the address against getDBAccess on each printer; when both printers share the
     * address, both are marked disconnected.
     */
    public void setDisConnect(String Address) {
        if (printer_tyd != null && printer_tyd.getDBAccess().equals(Address)) {
            printer_tyd.setConnected(false);
        }

        if (printer_label != null && printer_label.getDBAccess().equals(Address)) {
            printer_label.setConnected(false);
        }
    }

    private Runnable tyd_runnable = new Runnable() {

        @Override
        public void run() {
            while (isWork) {
                PrintCommand mCommand = getFirstCommand();
                // State 2 means the head has printed but has not yet been removed, so the loop
                // waits 2000 ms instead of printing it again.
                if (mCommand == null || mCommand.State == 2) {
                    SystemClock.sleep(2000);
                    continue;
                }
                if (!printer_tyd.isConnected()) {
                    // While the connection keeps failing, the same head command stays queued and
                    // the loop retries every 2000 ms. The commands behind it wait until the
                    // connection succeeds or the command is dropped.
                    if (!printer_tyd.ConnectDevice()) {
                        ShowError("连接运单打印机失败,请检查打印机是否正常...");
                        printer_tyd.ConnectError++;
                        SystemClock.sleep(2000);
                        //连接失败超过5次后才丢弃该指令，否则重试
                        if (printer_tyd.ConnectError <= 5) {
                            continue;
                        }
                    } else {
                        InitCommand(printer_tyd, mCommand);
                    }
                } else {
                    InitCommand(printer_tyd, mCommand);
                }
                // Locks on the outer instance, not on the Runnable, so removal does not overlap
                // with AddCommmand or getFirstCommand.
                synchronized (PrintThread_New.this) {
                    PrintThread_New.this.mCommand.remove(mCommand);
                }
            }
        }
    };

    /**
     * Works like tyd_runnable, but reads the label queue and drives printer_label.
     */
    private Runnable label_runnable = new Runnable() {
        @Override
        public void run() {
            while (isWork) {
                PrintCommand mCommand = getFirstLabelCommand();
                if (mCommand == null || mCommand.State == 2) {
                    SystemClock.sleep(2000);
                    continue;
                }
                if (!printer_label.isConnected()) {
                    if (!printer_label.ConnectDevice()) {
                        ShowError("连接标签打印机失败,请检查打印机是否正常...");
                        printer_label.ConnectError++;
                        SystemClock.sleep(2000);
                        //只有第5次连接失败时丢弃该指令，否则重试
                        if (printer_label.ConnectError != 5) {
                            continue;
                        }
                    } else {
                        InitCommand(printer_label, mCommand);
                    }
                } else {
                    InitCommand(printer_label, mCommand);
                }
                // When InitCommand does not find a template, it removes the command from mCommand,
                // not from this list, so this removal is the one that takes a label command off
                // the label queue.
                synchronized (PrintThread_New.this) {
                    mLabelCommand.remove(mCommand);
                }
            }
        }
    };
}
