/*
 * An Application subclass that saves itself in a static field in onCreate, which makes getInstance
 * and getContext usable anywhere after that. onCreate also starts push, IM and OCR. The class also
 * holds app-wide state that can change: the current activity, the located city, and static badge
 * counts and user id. All of these are plain fields with no synchronisation.
 */
package com.qualaro.wtcpdriver.utils;

import android.app.Application;
import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.qualaro.wtcpdriver.base.BaseActivity;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;

/**
 * 应用：当前界面、定位城市、角标数，以及推送、IM、文字识别的初始化
 */
public class WTCPApplication extends Application {
    // 推送消息角标数
    public static int badgres = 0;
    // IM 未读消息数
    public static int IMBadgres = 0;
    public static String appUserId = "";

    private static WTCPApplication instance;
    private BaseActivity currentActivity;
    /**
     * Starts as an empty string, not null, so getCity returns "" until a city is set.
     */
    private String city = "";

    public static WTCPApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SDKs start, so any code they run that calls getInstance or getContext
        // gets this object, not null.
        instance = this;
        JPushInterface.init(this);
        JMessageClient.init(this);
        // No reference is kept to the new GlobalEventListener; its constructor receives this
        // application.
        new GlobalEventListener(this);
        // The token is not stored on success, and an error is only printed.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, getApplicationContext());
    }

    public BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(BaseActivity activity) {
        currentActivity = activity;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
