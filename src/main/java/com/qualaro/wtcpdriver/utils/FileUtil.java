/*
 * Supplies image file locations: fixed names in the app's private files directory, and JPEG saves
 * of a bitmap into a per-second timestamped folder on external storage.
 */
package com.qualaro.wtcpdriver.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {

    public static File getSaveFile(Context context) {
        // Returns the same path on every call.
        return new File(context.getFilesDir(), "pic.jpg");
    }

    public static String getImageSaveFile(Context context,String path) {
        // The prefix is joined without a separator, so "abc" gives abccachepic.jpg; any old file
        // is deleted so the caller gets a path with nothing behind it.
        File file = new File(context.getFilesDir(), String.format("%scachepic.jpg",path));
        if (file.exists()) {
            file.delete();
        }
        return file.getAbsolutePath();
    }



    public static String saveFile(String picName, Bitmap bm) {
        String filePath = "";
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            String time = format.format(new Date());
            // Saves within the same second share a folder, and a picture with the same name in it
            // is overwritten.
            String saveDir = Environment.getExternalStorageDirectory() + "/photo/" + time + "/";
            File file = new File(saveDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            String fileName = picName;
            File f = new File(saveDir, fileName);
            filePath = f.getPath();
            FileOutputStream out = new FileOutputStream(f);
            try {
                bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            filePath = "";
        }
        return filePath;
    }
}
