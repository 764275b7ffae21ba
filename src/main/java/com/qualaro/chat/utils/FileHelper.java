/*
 * Builds the absolute path avatar/<userName>.png inside the app's private files directory; the
 * file is not created here.
 */
package com.qualaro.chat.utils;

import com.qualaro.wtcpdriver.utils.WTCPApplication;

import java.io.File;

/**
 * IM 用户头像在本地的缓存位置
 */
public class FileHelper {

    public static String getUserAvatarPath(String userName) {
        return new File(WTCPApplication.getContext().getFilesDir(), "avatar/" + userName + ".png").getAbsolutePath();
    }
}
