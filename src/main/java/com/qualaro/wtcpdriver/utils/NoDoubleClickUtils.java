/*
 * isDoubleClick reports whether a click comes within 500 ms of the last accepted one. It keeps
 * that time in one static field shared by every caller in the process.
 */
package com.qualaro.wtcpdriver.utils;

import android.os.SystemClock;

/**
 * 防止重复点击：距上次有效点击不足 SPACE_TIME 毫秒的点击算重复
 */
public class NoDoubleClickUtils {
    private static final long SPACE_TIME = 500;
    /**
     * Starting at -SPACE_TIME lets the first call pass even when elapsedRealtime is still near 0.
     */
    private static long lastClickTime = -SPACE_TIME;

    public static synchronized boolean isDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        if (time - lastClickTime < SPACE_TIME) {
            return true;
        }
        // Only accepted clicks move the mark: with taps at 1000, 1300 and 1600 ms, 1300 is
        // rejected and 1600 is accepted.
        lastClickTime = time;
        return false;
    }
}
