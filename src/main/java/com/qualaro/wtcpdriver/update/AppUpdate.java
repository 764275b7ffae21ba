/*
 * Downloads a newer APK of this app, shows its progress in a dialog the user cannot dismiss, then
 * hands the file to the system installer and ends the process. CheckUpdate schedules a timer whose
 * message opens the dialog on the handler's thread. Opening the dialog submits a download task to
 * a thread pool, and start/stop pause it or resume it from the bytes already on disk. The download
 * thread and the handler share progress, isDown and interceptFlag, and all UI changes are made
 * from handler messages. Before installing, the archive's signatures must match the installed
 * app's, or the file is deleted.
 */
package com.qualaro.wtcpdriver.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.VersionEntity;
import com.qualaro.wtcpdriver.utils.ActivityUtils;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.WTCPApplication;
import com.qualaro.wtcpdriver.widget.HorizontalTipProgressBar;
import com.qualaro.wtcpdriver.widget.UIDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 检测软件更新
 */
public class AppUpdate {

    /**
     * Used for toasts, for inflating the layout when no live activity exists, for the package
     * manager and for starting the installer.
     */
    private Context mContext;
    //返回的安装包url
    private String apkUrl = "";
    /**
     * Set by showDownloadDialog; DOWN_OVER and SHOWBUTTON act only while it is showing.
     */
    private UIDialog downloadDialog;
    /* 下载保存路径 */
    private String saveFileName = ConstValues.RootPath + "/wtcp.apk";
    /* 进度条与通知UI刷新的handler和msg常量 */
    private HorizontalTipProgressBar horizontalTipProgressBar;//进度条
    private TextView labUpdateInfo;//版本信息
    /**
     * Percentage from 0 to 100, written by the download thread and read by the handler on
     * DOWN_UPDATE.
     */
    private int progress = 0;

    private Thread downLoadThread; // 下载线程
    private boolean interceptFlag = false; // 用户取消下载
    public String UpdateInfo = "";
    /**
     * Message codes for mHandler: DOWN_UPDATE redraws progress, DOWN_OVER installs and exits,
     * SHOWERROR shows a toast, SHOWBUTTON reveals the start/stop button, DELAYSHOW opens the
     * dialog.
     */
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final int SHOWERROR = 3;
    private static final int SHOWBUTTON = 4;
    private static final int DELAYSHOW = 5;

    /**
     * Single instance, kept for the life of the process.
     */
    private static AppUpdate _Instance;

    /**
     * Filled by getContentLength; together with downLoadSize, the count of bytes on disk, it gives
     * progress.
     */
    private long totalSize = 0;
    private long downLoadSize;
    /**
     * Opened only when a download is resumed, to write after the bytes already on disk.
     */
    private RandomAccessFile raf;

    /**
     * Cleared by stop() so the read loop ends after its current chunk; volatile because another
     * thread writes it while the download thread reads it.
     */
    private volatile boolean isDown = false;//是否正在下载
    private ThreadPoolExecutor executor;
    private MyThread thread;
    /**
     * Null until the first download creates it; once set, any later run resumes instead of
     * starting fresh.
     */
    private File file;
    /**
     * Five-second watchdog that each progress update restarts; see CheckThedownLoad.
     */
    private Timer timer;
    ImageView startandstop;
    /**
     * True while the download should run; StartStopClickListener flips it and swaps the button
     * icon.
     */
    boolean isStart = true;

    private Timer ShowDownloadtimer;
    private float mVersion = 0;

    /**
     * Builds the instance on the first call; later calls return it unchanged and ignore their
     * arguments, so the first caller fixes the context and version.
     */
    public static synchronized AppUpdate getInstance(Context context, String localVersionName, VersionEntity EntVersion) {
        if (_Instance == null)
            _Instance = new AppUpdate(context, localVersionName, EntVersion);

        return _Instance;
    }

    public AppUpdate(Context context, String localVersionName, VersionEntity EntVersion) {
        mContext = context;
        mVersion = EntVersion.getVerision();
        // Removes any APK left by an earlier run, so the first download writes from byte zero.
        File tmp = new File(saveFileName);
        if (tmp.exists()) {
            tmp.delete();
        }

        // The IsOpenDebug preference, false by default, chooses between the development and
        // release download addresses.
        boolean isOpenDebug = ConstValues.getBooleanValue(context, "IsOpenDebug", false);
        if (isOpenDebug)
            //开发版的升级地址
            apkUrl = ConstValues.WT_URL_root + "/newappfile/wtcpsj.apk";
        else
            //正式版的地址
            apkUrl = ConstValues.WT_URL_root + "/ShipperInfo.aspx?op=wtcpsj.apk";
    }

    /**
     * Replaces any pending timer with a single 5-second one. DOWN_UPDATE calls this on every
     * progress update, so the timer fires only after 5 s without progress. SHOWBUTTON then makes
     * the start/stop button visible so the user can restart a stalled download.
     */
    private void CheckThedownLoad() {//检测当前是否加载
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(SHOWBUTTON);
            }
        }, 5000);
    }

    /**
     * Created without a Looper argument, so messages run on the looper of the thread that
     * constructed this object, and that thread must have one.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case DOWN_UPDATE:
                        CheckThedownLoad();
                        horizontalTipProgressBar.startProgressAnimation();
                        horizontalTipProgressBar.setCurrentProgress(progress);
                        // At 100 the watchdog is cancelled, so the start/stop button does not
                        // appear after the download completes.
                        if (progress == 100) {
                            horizontalTipProgressBar.stopProgressAnimation();
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                            }
                        }
                        break;
                    case DOWN_OVER:
                        // The dialog is cleared before installing, so a second DOWN_OVER does
                        // nothing; after the installer is started, all activities are finished and
                        // the process exits.
                        if (downloadDialog != null && downloadDialog.isShowing()) {
                            downloadDialog.dismiss();
                            downloadDialog = null;

                            installApk();

                            ActivityUtils.getInstance().FinishAll();
                            System.exit(0);
                        }
                        break;
                    case SHOWERROR:
                        Toast.makeText(mContext, "更新文件不存在，请联系服务顾问...", Toast.LENGTH_LONG).show();
                        break;
                    case SHOWBUTTON:
                        if (downloadDialog != null && downloadDialog.isShowing()) {
                            startandstop.setVisibility(View.VISIBLE);
                        }
                        break;
                    case DELAYSHOW:
                        Log.e("CommonUtils", "run: 弹框");
                        showNoticeDialog();
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    //延时显示弹框
    public void CheckUpdate(int timeout) {
        Log.e("CommonUtils", "run: 延时");
        // Cancelling the previous timer means repeated calls open the dialog once, timeout ms
        // after the latest call; the timer thread only posts DELAYSHOW and leaves the UI work to
        // the handler.
        if (ShowDownloadtimer != null) {
            ShowDownloadtimer.cancel();
            ShowDownloadtimer = null;
        }
        ShowDownloadtimer = new Timer();
        ShowDownloadtimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Log.e("CommonUtils", "run: 启动");
                mHandler.sendEmptyMessage(DELAYSHOW);
            }
        }, timeout);
    }

    // 显示更新通知对话框
    private void showNoticeDialog() {
        showDownloadDialog();
    }

    /**
     * 显示下载对话框
     */
    private void showDownloadDialog() {//显示下载对话框
        // Keeps a second dialog, and a second download, from starting while one is showing.
        if (downloadDialog != null && downloadDialog.isShowing()) {
            return;
        }

        View view = null;
        BaseActivity baseActivity = WTCPApplication.getInstance().getCurrentActivity();
        // isDestroyed needs API 17; the current activity is used only while it is alive, otherwise
        // the layout and dialog fall back to mContext.
        if (Build.VERSION.SDK_INT >= 17 && baseActivity != null && !baseActivity.isFinishing() && !baseActivity.isDestroyed()) {
            //正常方式显示
            LayoutInflater inflater = LayoutInflater.from(baseActivity);
            view = inflater.inflate(R.layout.layout_appupdate, null);

            downloadDialog = new UIDialog(baseActivity);
        }

        if (view == null) {
            //以其他方式显示
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R.layout.layout_appupdate, null);
        }

        if (downloadDialog == null) {
            //以其他方式显示
            downloadDialog = new UIDialog(mContext);
        }
        // A new pool of five threads is built each time the dialog opens; start() submits the
        // download to it.
        executor
                = new ThreadPoolExecutor(5, 5, 50,
                TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(3000));
        horizontalTipProgressBar = (HorizontalTipProgressBar) view.findViewById(R.id.loadProgressBar);//进度条

        labUpdateInfo = (TextView) view.findViewById(R.id.labUpdateInfo);//软件更新信息
        startandstop = (ImageView) view.findViewById(R.id.startandstop);//停止与开始按钮

        downloadDialog.setTitle("APP程序版本更新...");
        // With cancel disabled, the only way out is the cancel button, which stops the download
        // and exits the process.
        downloadDialog.setCancelable(false);
        labUpdateInfo.setText(UpdateInfo);

        downloadDialog.setContentView(view);
        downloadDialog.AddButton("取消", new UIDialog.OnClickListener() {
            @Override
            public void OnClick(UIDialog dialog, String btnTitle) {
                stop();
                ActivityUtils.getInstance().FinishAll();
                System.exit(0);
            }
        });
        //软件停止与开始按钮
        startandstop.setOnClickListener(new StartStopClickListener(this));
        downloadDialog.show();
        // 下载文件
        Log.e("apptetxe", "showDownloadDialog: 启动下载线程");
        // Downloading starts as soon as the dialog is shown.
        downloadApk();
    }

    //下载apk
    private void downloadApk() {//下载文件
        isStart = true;
        start();
    }

    /**
     * 下载文件
     */
    private void downLoadFile() {
        // Exactly one writer is used: fos on the first run, which truncates the file, or raf on a
        // resume, positioned after the bytes already on disk.
        FileOutputStream fos = null;
        InputStream is = null;
        Response response = null;
        try {
            if (file == null) {
                file = new File(saveFileName);
                File f = new File(ConstValues.RootPath);
                if (!f.exists())
                    f.mkdir();
                fos = new FileOutputStream(new File(saveFileName));
            } else {
                // Resume point: with 300,000 bytes on disk, raf seeks to 300,000 and the request
                // starts there.
                downLoadSize = file.length();
                if (raf == null) {
                    raf = new RandomAccessFile(file, "rwd");
                }
                raf.seek(downLoadSize);
            }
            // A separate full request reads the length; if it equals the bytes on disk, the method
            // returns without posting any message.
            totalSize = getContentLength(apkUrl);
            if (downLoadSize == totalSize) {
                Log.e("app", "downLoadFile: 已经下载过了");
                return;
            }
            OkHttpClient client = new OkHttpClient();
            // Requests only the remaining range, e.g. "bytes=300000-1000000" when 300,000 of
            // 1,000,000 bytes are present.
            Request request = new Request.Builder().url(apkUrl).addHeader("Range", "bytes=" + downLoadSize + "-" + totalSize).build();
            response = client.newCall(request).execute();
            is = response.body().byteStream();
            byte[] b = new byte[1024];
            int len;
            long lastTime = System.currentTimeMillis();
            // Ends at end of stream, or after the current chunk once stop() has cleared isDown or
            // interceptFlag is set.
            while ((len = is.read(b)) != -1 && isDown && !interceptFlag) {
                if (fos != null) {
                    fos.write(b, 0, len);
                } else {
                    if (raf != null) {
                        raf.write(b, 0, len);
                    }
                }
                downLoadSize += len;
                // Example: 500,000 of 1,000,000 bytes gives 50; the cast truncates, so 999,999
                // bytes gives 99.
                progress = (int) (downLoadSize * 1.0 / totalSize * 100);
                long nowTime = System.currentTimeMillis();
                // Limits UI updates to at most one message per 60 ms.
                if (nowTime - lastTime > 60) {
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    lastTime = nowTime;
                }
            }
            if (fos != null) {
                fos.close();
            }
            response.close();
            // Only a complete download or a cancel posts DOWN_OVER; a paused download just ends
            // and keeps the partial file for the next start().
            if (progress == 100 && !interceptFlag) {
                mHandler.sendEmptyMessage(DOWN_OVER);
            } else if (interceptFlag) {//如果是主动取消，则发送结束标志
                mHandler.sendEmptyMessage(DOWN_OVER);
            }
        } catch (Exception e) {
            // Any failure shows the error toast; the finally block closes the stream and the
            // response on every path.
            e.printStackTrace();
            mHandler.sendEmptyMessage(SHOWERROR);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ignored) {
            }
            if (response != null) {
                response.close();
            }
        }

    }

    /**
     * 获取文件大小
     */
    public long getContentLength(String url) throws IOException {
        // Sends a full GET, reads only the Content-Length, and closes the response unread; OkHttp
        // reports -1 when the length is unknown.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();
        long contentLength = response.body().contentLength();
        response.close();
        return contentLength;
    }

    /**
     * Handed to the executor as a Runnable, so it runs on a pool thread rather than as its own
     * thread.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            super.run();
            downLoadFile();
        }
    }

    /**
     * Does nothing while a task exists; stop() clears thread, so a later start() submits a fresh
     * task that resumes from file.
     */
    public void start() {
        if (thread == null) {
            thread = new MyThread();
            isDown = true;
            executor.execute(thread);
        }
    }

    /**
     * Setting isDown to false ends a running loop at its next chunk; remove only drops a task that
     * is still queued.
     */
    public void stop() {
        if (thread != null) {
            isDown = false;
            executor.remove(thread);
            thread = null;
        }
    }

    private void installApk() {
        try {
            File apkfile = new File(saveFileName);
            if (!apkfile.exists()) {
                return;
            }
            // If the signatures differ, the file is deleted and the installer is not launched.
            if (!hasSameSignature(apkfile)) {
                Log.e("android10", "installApk: 安装包签名与当前应用不一致");
                apkfile.delete();
                return;
            }
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//设置标记
            intent.setAction(Intent.ACTION_VIEW);//动作，查看
            Uri data;
            // From API 24 a file Uri cannot be passed to another app, so a FileProvider content
            // Uri with read permission granted is used.
            if (Build.VERSION.SDK_INT >= 24) {
                data = FileProvider.getUriForFile(mContext, "com.qualaro.wtcpdriver.fileprovider", apkfile);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                data = Uri.fromFile(apkfile);
            }
            intent.setDataAndType(data, "application/vnd.android.package-archive");
            mContext.startActivity(intent);//启动软件安装程序
        } catch (Exception ex) {
            Log.e("android10", "installApk: " + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * True only when both packages report a non-empty signature set and the two sets are equal in
     * any order; missing info or any exception returns false.
     */
    private boolean hasSameSignature(File apkfile) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

}
