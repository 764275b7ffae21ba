/*
 * Runs UI feedback (a loading overlay, a message-update on a stored ProgressDialog, error dialogs,
 * toasts and a refresh callback) on the thread whose Looper the Handler binds to, so callers on
 * any thread can trigger it. Each public trigger only packs a code and optional payload into a
 * Message and posts it, and handleMessage dispatches on the code. The handler and the public
 * methods share strMessage, progressDialog and callBack. createProgressDialog must run before the
 * SHOWMESSAGE case has any dialog to update.
 */
package com.qualaro.wtcpdriver.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.widget.CustomProgressDialog;
import com.qualaro.wtcpdriver.widget.UIDialog;

public class HandlerUtils {
    private Context mContext;
    private ProgressDialog progressDialog = null;
    private CustomProgressDialog mprogressDialog = null;

    /**
     * Read only when createProgressDialog builds the dialog, so setTitle after creation does not
     * change an existing dialog.
     */
    private String strTitle = "温馨提示";
    /**
     * Read by the SHOWMESSAGE case when the message is handled, not when it is posted.
     */
    private String strMessage = "正在加载数据,请稍候...";
    /**
     * With the default false, the dialog ignores both outside touches and the back key.
     */
    private boolean mCancel = false;
    public static final int SHOWPROGRESS = 101;
    public static final int SHOWMESSAGE = 102;
    public static final int CLOSEPROGRESS = 103;
    public static final int SHOWERROR = 104;
    public static final int SHOWDATA = 105;
    public static final int SHOWTOASE = 106;
    /**
     * While null, SHOWDATA messages are consumed and dropped.
     */
    private RefreshCallBack callBack;
    public UIDialog erropDialog;

    public HandlerUtils(Context mContext) {
        super();
        this.mContext = mContext;
    }


    public Handler getHandler() {
        return handler;
    }


    /**
     * Handler(Callback) without a Looper binds to the Looper of the thread running this field
     * initializer, that is the constructing thread, which therefore needs a Looper.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        public boolean handleMessage(Message msg) {
            // Unknown codes fall through the switch, but true is still returned, so every message
            // counts as handled.
            switch (msg.what) {
                case SHOWMESSAGE:
                    // Stores nothing; if the dialog was never created or is hidden, the new text
                    // takes effect only at the next SHOWMESSAGE while shown.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.setMessage(strMessage);
                    }
                    break;
                case SHOWPROGRESS:
                    // Skips the overlay when this helper's context is not the foreground activity,
                    // so a background screen cannot cover the current one.
                    if (BaseActivity.CurrentActivity == mContext)
                        CustomProgressDialog.showLoading(mContext, "正在加载....");

                    break;
                case CLOSEPROGRESS:
                    CustomProgressDialog.stopLoading();
                    break;
                case SHOWERROR:
                    // Built on whatever activity is current at handling time, which can differ
                    // from the one ShowError checked when posting.
                    erropDialog = new UIDialog(BaseActivity.CurrentActivity);
                    erropDialog.setMessage(msg.obj.toString());
                    erropDialog.AddButton("确定");
                    erropDialog.show();
                    break;
                case SHOWDATA:
                    if (callBack != null) {
                        // The cast unboxes the Integer boxed by RefreshData or DelayedRefreshData.
                        callBack.OnRefreshData((int) msg.obj);
                    }
                    break;
                case SHOWTOASE:
                    Toast.makeText(mContext, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
            return true;
        }
    });


    public void ShowError(String err) {
        // Errors from a helper whose context is not the current activity are discarded before
        // posting.
        if (!(BaseActivity.CurrentActivity == mContext)) {
            return;
        }
        if (err == null || err.equals("")) {
            err = "";
        } else {
            // The first match wins: text containing both phrases gets the longer version-mismatch
            // prefix, and text matching neither is posted unchanged.
            if (err.contains("找不到存储过程")) {
                err = "企业ID：" + ConstValues.getInstance().CustomID + "当前PC系统版本与APP3.0版本不匹配，请联系服务顾问升级PC系统\n" + err;
            } else if (err.contains("过程或函数")) {
                err = "企业ID：" + ConstValues.getInstance().CustomID + "\n" + err;
            }
        }

        Message msg = new Message();
        msg.what = SHOWERROR;
        msg.obj = err;
        handler.sendMessage(msg);
    }

    public void ShowToase(String text) {
        Message msg = new Message();
        msg.what = SHOWTOASE;
        msg.obj = text;
        handler.sendMessage(msg);
    }


    public void RefreshData(int OpType) {
        Message msg = new Message();
        msg.what = SHOWDATA;
        msg.obj = OpType;
        handler.sendMessage(msg);
    }

    /**
     * delay is in milliseconds; each call queues a separate message, so repeated calls deliver
     * repeated callbacks.
     */
    public void DelayedRefreshData(int OpType, long delay) {
        Message msg = new Message();
        msg.what = SHOWDATA;
        msg.obj = OpType;
        handler.sendMessageDelayed(msg, delay);
    }


    public void createProgressDialog() {
        // Repeat calls keep the first dialog, with the title and cancel flag it was built with.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setCanceledOnTouchOutside(mCancel);
            progressDialog.setCancelable(mCancel);
            progressDialog.setTitle(strTitle);
        }
    }

    public void setMessage(String message) {
        strMessage = message;
        handler.sendEmptyMessage(SHOWMESSAGE);
    }

    /**
     * 显示进度条
     */
    public void SHOWPROGRESSDIALOG() {
        // Shows the static CustomProgressDialog, not the ProgressDialog from createProgressDialog.
        handler.sendEmptyMessage(SHOWPROGRESS);
    }

    /**
     * 关闭进度条弹出框
     */
    public void CloseProgressDialog() {
        handler.sendEmptyMessage(CLOSEPROGRESS);
    }

    /**
     * 设置是否可以点击空白处取消
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCancel = cancel;
        // Also updates an existing dialog, unlike setTitle.
        if (progressDialog != null) {
            progressDialog.setCanceledOnTouchOutside(mCancel);
            progressDialog.setCancelable(mCancel);
        }
    }

    public void setTitle(String title) {
        strTitle = title;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    public Context getmContext() {
        return mContext;
    }

    public void setOnRefreshCallBack(RefreshCallBack callBack) {
        this.callBack = callBack;
    }

    public interface RefreshCallBack {
        public void OnRefreshData(int OpType);
    }
}
