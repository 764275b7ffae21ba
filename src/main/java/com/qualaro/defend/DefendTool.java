/*
 * Starts a service and catches any exception so a refused start doesn't crash the caller. The
 * foreground flag picks startForegroundService on API 26 and up, and it also travels in the intent
 * so the service can call startForeground itself. The second overload first records a class name
 * in WatchProcessPreferences for DefendWatchService to start.
 */
package com.qualaro.defend;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 启动服务，失败（如后台启动受限）只记日志
 */
public class DefendTool {
    /**
     * Package-private key that DefendWatchService reads to decide whether to go foreground.
     */
    static final String EXTRA_FOREGROUND = "foreground";

    /**
     * @param foreground true 时（Android 8 起）作为前台服务启动，可从后台调用
     */
    public static void startServiceSafely(Context context, Class<?> service, boolean foreground) {
        Intent intent = new Intent(context, service).putExtra(EXTRA_FOREGROUND, foreground);
        try {
            if (foreground && Build.VERSION.SDK_INT >= 26) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param watch   true 时记下 watched，之后由 DefendWatchService 负责把它拉起
     */
    public static void startServiceSafely(Context context, Class<?> service, boolean foreground, boolean watch,
                                          Class<?> watched) {
        if (watch) {
            // watched must be non-null whenever watch is true, because its name is read here.
            WatchProcessPreferences.setWatchedService(context, watched.getName());
        }
        startServiceSafely(context, service, foreground);
    }
}
