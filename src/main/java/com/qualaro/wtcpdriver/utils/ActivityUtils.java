/*
 * Keeps one shared registry of open AppCompatActivity screens. Screens join with Add and leave
 * with Remove, and Add also keeps the application context of the activity added most recently.
 * FinishAll finishes every registered screen, optionally sparing one, and then stops PrintThread.
 * isActivityExist checks whether a context is both registered and still alive.
 */
package com.qualaro.wtcpdriver.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

public class ActivityUtils {
    private static ActivityUtils _Instance = new ActivityUtils();
    ArrayList<AppCompatActivity> mActivity = new ArrayList<>();
    private Context mContext;

    public static ActivityUtils getInstance() {
        return _Instance;
    }

    public void Add(AppCompatActivity activity) {
        mActivity.add(activity);
        mContext = activity.getApplicationContext();
    }

    public void FinishAll() {
        FinishAll(null);
    }

    public void FinishAll(Activity activity) {
        for (AppCompatActivity a : mActivity) {
            if (activity != null) {
                // The spared activity is matched by reference, not by equals.
                if (a == activity) continue;
            }
            a.finish();
        }

        try {
            // Any exception from Stop is swallowed, so a print-thread failure cannot interrupt
            // shutting the screens down.
            PrintThread.getInstance().Stop();
        } catch (Exception e) {
        }
    }

    public void Remove(AppCompatActivity activity) {
        mActivity.remove(activity);
    }

    /**
     * 首先在集合中查看，不存在则返回 false；存在时再根据是否已销毁或正在结束判断
     *
     * @param context
     * @return true 表示存在，否则 false
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isActivityExist(Context context) {
        // A context that is not a registered activity returns false here, so the cast below only
        // ever sees list members.
        boolean isExist = mActivity.contains(context);
        if (!isExist)
            return false;
        // On API 17 and below, being in the list is enough to count as existing.
        if (Build.VERSION.SDK_INT > 17) {
            AppCompatActivity activity = (AppCompatActivity) context;
            isExist = !activity.isDestroyed() && !activity.isFinishing();
        }
        return isExist;
    }
}
