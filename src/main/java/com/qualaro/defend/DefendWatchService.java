/*
 * Service that, on each start, goes foreground if asked, marks itself running in
 * WatchProcessPreferences and starts the class name recorded there by DefendTool.
 */
package com.qualaro.defend;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.qualaro.wtcpdriver.R;

/**
 * 看护服务：每次被启动都拉起记下的服务（定位上传）
 */
public class DefendWatchService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // On API 26+ a service started with startForegroundService must call startForeground soon,
        // and the extra tells this one that it was started that way.
        if (intent != null && intent.getBooleanExtra(DefendTool.EXTRA_FOREGROUND, false) && Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel that already exists changes nothing, so repeating this on each
            // start is harmless.
            manager.createNotificationChannel(new NotificationChannel("defend", "后台运行", NotificationManager.IMPORTANCE_MIN));
            startForeground(1, new Notification.Builder(this, "defend").setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle("正在运行").build());
        }
        WatchProcessPreferences.setIsStartDefend(this, true);
        String watched = WatchProcessPreferences.getWatchedService(this);
        // The stored name is "" when nothing was recorded, and then no service is started.
        if (!TextUtils.isEmpty(watched)) {
            try {
                startService(new Intent().setClassName(this, watched));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // START_STICKY lets the system restart the service with a null intent, which is why the
        // check above tests intent for null.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        WatchProcessPreferences.setIsStartDefend(this, false);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
