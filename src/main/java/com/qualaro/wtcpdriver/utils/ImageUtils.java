/*
 * Copies one file byte for byte through streams, creating the target's missing parent directories
 * first. The boolean result tells the caller whether the copy went through.
 */
package com.qualaro.wtcpdriver.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * Copies the photo at oldPath to newPath. False when oldPath is empty or missing, or the copy fails.
     */
    public static boolean saveNewPhotoFromOldPath(String oldPath, String newPath) {
        if (TextUtils.isEmpty(oldPath) || !new File(oldPath).isFile()) {
            return false;
        }
        File target = new File(newPath);
        // The parent is null when newPath has no directory part, for example "a.jpg". If mkdirs
        // cannot create the directories, opening the output stream throws and the method returns
        // false.
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(oldPath);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of file, which ends the loop. Each pass writes only the n
            // bytes just read, at most 8192.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
