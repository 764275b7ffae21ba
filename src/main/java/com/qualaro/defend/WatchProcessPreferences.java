/*
 * Wraps the private preferences file "WatchProcess", which holds two values: whether
 * DefendWatchService is running, and the class name it should start.
 */
package com.qualaro.defend;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保活状态：看护服务是否在运行，以及它要拉起的服务
 */
public class WatchProcessPreferences {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("WatchProcess", Context.MODE_PRIVATE);
    }

    public static boolean getIsStartDefend(Context context) {
        // Defaults to false when the service has never started.
        return prefs(context).getBoolean("IsStartDefend", false);
    }

    static void setIsStartDefend(Context context, boolean started) {
        // apply writes in the background and does not report failure.
        prefs(context).edit().putBoolean("IsStartDefend", started).apply();
    }

    static String getWatchedService(Context context) {
        // Defaults to "", which DefendWatchService treats as nothing to start.
        return prefs(context).getString("WatchedService", "");
    }

    static void setWatchedService(Context context, String className) {
        prefs(context).edit().putString("WatchedService", className).apply();
    }
}
