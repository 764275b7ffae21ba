/*
 * Saves the last IM user name and avatar path with ConstValues.SaveValue under the fixed keys
 * "CachedUsername" and "CachedAvatarPath", using the application context.
 */
package com.qualaro.chat.utils;

import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.WTCPApplication;

/**
 * 缓存最后登录的 IM 用户名和头像路径
 */
public class SharePreferenceManager {

    public static void setCachedUsername(String userName) {
        ConstValues.SaveValue(WTCPApplication.getContext(), "CachedUsername", userName);
    }

    public static void setCachedAvatarPath(String path) {
        ConstValues.SaveValue(WTCPApplication.getContext(), "CachedAvatarPath", path);
    }
}
