package com.qualaro.defend.onepixel;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.qualaro.defend.DefendTool;
import com.qualaro.defend.DefendWatchService;
import com.qualaro.wtcpdriver.service.UpdateLocationService;

import java.util.List;

public class OnePixelActivity extends Activity {
    private static final String TAG = "OnePixelActivity";

    /**
     * Checks at most 100 running services and compares whole class names, so callers must pass the
     * fully qualified name. An empty list returns false.
     */
    public boolean isServiceRunning(final String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) this
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(100);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设定一像素的activity
        Window window = getWindow();
        // Anchoring at the top-left with a 1×1 size keeps the window at pixel (0,0), so it covers
        // almost nothing on screen.
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.height = 1;
        params.width = 1;
        window.setAttributes(params);
        ScreenManager.getInstance(this).setSingleActivity(this);


        try {
            // The location service is started only when it is not already in the running list. Any
            // exception is caught so onCreate still completes.
            if (!isServiceRunning("com.qualaro.wtcpdriver.service.UpdateLocationService")) {
                DefendTool.startServiceSafely(this, UpdateLocationService.class, false, true,
                        UpdateLocationService.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        Log.e(TAG, TAG + "  1 像素Activity --- onCreate");
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, TAG + "  1 像素Activity --- onDestroy");
        // 启动 监控
        startService(new Intent(this, DefendWatchService.class));
        super.onDestroy();
    }
}
