/*
 * Process-wide singleton that launches OnePixelActivity and keeps only a weak reference to the
 * activity registered through setSingleActivity. Because the reference is weak, finishActivity can
 * close that activity later without keeping it in memory.
 */
package com.qualaro.defend.onepixel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * 熄屏时打开 1 像素保活 Activity 并持有它，亮屏或真正的界面回到前台时关掉它
 */
public class ScreenManager {
    private static ScreenManager instance;
    private WeakReference<Activity> mActivity;

    public static synchronized ScreenManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public void startActivity(Context context) {
        // NEW_TASK is needed because the caller may pass a context that is not an activity.
        context.startActivity(new Intent(context, OnePixelActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void setSingleActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void finishActivity() {
        Activity activity = mActivity == null ? null : mActivity.get();
        if (activity != null) {
            activity.finish();
        }
        // Cleared so that a second finishActivity call does nothing.
        mActivity = null;
    }
}
