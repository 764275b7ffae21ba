/*
 * Downloads a print template (.tyd) from the server's PrintModel folder into RootPath on a
 * background thread. On the handler's thread it then clears old data for that file through
 * SqliteDBAcces, saves Template_Version under a key for that template, and shows the result in a
 * toast. checkUpdateInfo starts the chain, so Template_Version must be set before it is called.
 * Two static helpers gzip a file and unzip one, deleting the source only after a successful unzip.
 */
package com.qualaro.wtcpdriver.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.SqliteDBAcces;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 下载更新打印模板
 */
public class TYDTemplateManager {

    private Context mContext;
    //模板下载url
    private String apkUrl = "";
    /* 下载保存路径 */
    private String saveFileName = ConstValues.TYDTemplatePath + ".rar";
    private int progress;
    private Thread downLoadThread; // 下载线程
    private boolean interceptFlag = false; // 用户取消下载
    /**
     * Saved as the template version once the download finishes, so assign it before
     * checkUpdateInfo.
     */
    public int Template_Version = 0;
    private static final int DOWN_UPDATE = 11;
    private static final int DOWN_OVER = 12;
    private static final int DOWN_OVER_ERROR = 13;

    private String TemplateName = "TYDTemplate";

    public TYDTemplateManager(Context context, String templateName) {
        mContext = context;
        TemplateName = templateName;
        // Gives "<root>/PrintModel/<templateName>.tyd", with the name used unencoded.
        apkUrl = ConstValues.WT_URL_root + "/PrintModel/" + templateName + ".tyd";
    }

    public TYDTemplateManager(Context context, String WT_URL_root, String Service_APPTitle) {
        mContext = context;
        TemplateName = Service_APPTitle;

        // Builds the address from ConstValues.WT_URL_root and the fixed file TYDTemplate.tyd, then
        // URL-encodes the last path segment; Service_APPTitle becomes TemplateName.
        apkUrl = ConstValues.WT_URL_root + "/PrintModel/TYDTemplate.tyd";
        String name = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
        try {
            name = URLEncoder.encode(name, "UTF-8");
            apkUrl = apkUrl.substring(0, apkUrl.lastIndexOf("/")) + "/" + name;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each call starts a new download thread.
     */
    public void checkUpdateInfo() {
        showNoticeDialog();
    }

    // 显示更新通知对话框
    private void showNoticeDialog() {
        showDownloadDialog();
    }

    /**
     * 显示下载对话框
     */
    private void showDownloadDialog() {
        downloadApk();
    }

    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                URL url = new URL(apkUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                // -1 when the server sends no length.
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();

                File f = new File(ConstValues.RootPath);
                if (!f.exists())
                    f.mkdir();

                saveFileName = String.format("%s/%s.tyd", ConstValues.RootPath, TemplateName);
                File file = new File(saveFileName);
                FileOutputStream fos = new FileOutputStream(file);

                int count = 0;
                byte[] buf = new byte[1024];

                // Ends when read returns 0 or less, or after writing a chunk once interceptFlag is
                // set; e.g. 512 of 1,024 bytes gives progress 50.
                while (true) {
                    int numread = is.read(buf);
                    count += numread;
                    progress = (int) (((float) count / length) * 100);
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // 下载完成
                    if (numread <= 0) {
                        break;
                    }
                    // 写入文件
                    fos.write(buf, 0, numread);
                    if (interceptFlag) {//用户取消下载
                        break;
                    }
                } // 点击取消就停止下载.

                fos.close();
                is.close();

                // Posted after a normal or cancelled end; IO errors are only printed and post
                // nothing, so no toast appears.
                mHandler.sendEmptyMessage(DOWN_OVER);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 下载文件
     */
    private void downloadApk() {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }


    // 将文件压缩为gzip文件
    public static void gzipFile(File sourceFile, File destFile) {
        // Reads and compresses in 1,024,000-byte chunks; an IOException is only printed.
        byte[] buffer = new byte[1024000];
        try {
            // 创建输入流
            FileInputStream fis = new FileInputStream(sourceFile);
            // 创建输出流
            FileOutputStream fos = new FileOutputStream(destFile);
            // 创建输出gzip输出流
            GZIPOutputStream gzipOut = new GZIPOutputStream(fos);
            int nzip = 0;
            // 循环读取文件字节到gzip输出流
            while ((nzip = fis.read(buffer)) != -1) {
                gzipOut.write(buffer, 0, nzip);
            }
            // 刷新到结束
            gzipOut.flush();
            //关闭
            gzipOut.close();
            fos.close();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解压gz文件，成功后删除源文件
     */
    public static boolean ungzipFile(File sourceFile, File destFile) {
        // True only after the whole stream is decompressed and the streams are closed; a missing
        // file or bad gzip data returns false and keeps the source.
        boolean isSuccess = false;
        byte[] buffer = new byte[1024000];

        try {
            FileInputStream fis = new FileInputStream(sourceFile);
            FileOutputStream fos = new FileOutputStream(destFile);

            try {
                InputStream gzipIn = new GZIPInputStream(fis);
                int comRn = 0;
                // 循环读取解压后的字节到输出文件
                while ((comRn = gzipIn.read(buffer)) != -1) {
                    fos.write(buffer, 0, comRn);
                }
                // 刷新到结束
                fos.flush();
                //关闭
                gzipIn.close();
                fos.close();
                fis.close();
                isSuccess = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (isSuccess) {
            sourceFile.delete();
        }
        return isSuccess;
    }

    /**
     * Created without a Looper argument, so it runs on the constructing thread's looper; DOWN_OVER
     * finishes the install.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_OVER:
                    installApk();
                    break;
                case DOWN_OVER_ERROR:
                    Toast.makeText(mContext, "下载文件出错！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    private void installApk() {//安装下载的模板
        File fp;

        // The name "TYDTemplate" uses ConstValues.TYDTemplatePath and the key
        // tyd_template_version; any other name, e.g. "Receipt", uses RootPath/Receipt.tyd and the
        // key Receipt_VER.
        if (TemplateName.equals("TYDTemplate")) {
            fp = new File(ConstValues.TYDTemplatePath);
            if (fp.exists()) {
                // The file's existence is the only test of success; DeleteOldData receives its
                // absolute path.
                SqliteDBAcces.DeleteOldData(fp.getAbsolutePath());
                String msg = String.format("下载%s模板成功!", "托运单");
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                //更新托运单版本号
                ConstValues.SaveValue(mContext, "tyd_template_version", Template_Version);
            } else {
                String msg = String.format("下载%s模板失败!", "托运单");
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            fp = new File(String.format("%s/%s.tyd", ConstValues.RootPath, TemplateName));
            if (fp.exists()) {
                SqliteDBAcces.DeleteOldData(fp.getAbsolutePath());
                String msg = String.format("下载%s模板成功!", TemplateName);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                //更新模板版本号
                ConstValues.SaveValue(mContext, TemplateName + "_VER", Template_Version);
            } else {
                String msg = String.format("下载%s模板失败!", TemplateName);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

}
