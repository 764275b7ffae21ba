/*
 * Runs the AMap client in high-accuracy mode for the service's whole life. Successful fixes become
 * uploads of position, address and speed, throttled by lastUpload. Each upload reads the driver
 * id, and the token when the shared one is empty, from preferences. A screen-state receiver is
 * registered in onCreate and removed in onDestroy.
 */
package com.qualaro.wtcpdriver.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.qualaro.defend.onepixel.ScreenManager;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;

/**
 * 持续定位，每 30 秒至多一次把司机位置上传服务器（司机实时位置上传 API2058）。
 * 司机和令牌取自 MainActivity 写入的 "LocationParameter"。运行时熄屏打开 1 像素 Activity 保活，亮屏关掉
 */
public class UpdateLocationService extends Service implements AMapLocationListener {
    private static final String TAG = "UpdateLocationService";
    private static final long UPLOAD_INTERVAL = 30 * 1000;
    private AMapLocationClient mLocationClient;
    /**
     * Time of the last upload attempt in ms. It starts at 0, so the first successful fix always
     * uploads.
     */
    private long lastUpload;
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter admits only SCREEN_OFF and SCREEN_ON, so the else branch handles screen
            // on.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                ScreenManager.getInstance(context).startActivity(context);
            } else {
                ScreenManager.getInstance(context).finishActivity();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
        mLocationClient.startLocation();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system recreate the service after killing it, and onCreate then
        // starts location again.
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        long now = System.currentTimeMillis();
        // A failed fix returns before lastUpload changes, so it does not delay the next good fix.
        if (location.getErrorCode() != 0 || now - lastUpload < UPLOAD_INTERVAL) {
            return;
        }
        // Stamped before sending, so a failed upload still waits the full interval before the next
        // try.
        lastUpload = now;
        SharedPreferences sp = getSharedPreferences("LocationParameter", MODE_PRIVATE);
        // The saved token is used only when the shared one is empty, so a token already in memory
        // takes precedence.
        if (TextUtils.isEmpty(ConstValues.getInstance().UserToken)) {
            ConstValues.getInstance().UserToken = sp.getString("LocationToken", "");
        }
        JSONHelper jh = new JSONHelper("Modify", "API2058");
        jh.AddParams("userid", sp.getString("LocationAppUserid", ""));
        jh.AddParams("lng", location.getLongitude());
        jh.AddParams("lat", location.getLatitude());
        jh.AddParams("address", location.getAddress());
        // getSpeed is in metres per second, and times 3.6 gives km/h: 10 m/s is sent as 36.
        jh.AddParams("spd", location.getSpeed() * 3.6);
        new HttpUtilsNew(jh) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                Log.e(TAG, "位置上传" + (isSuccess ? "成功" : "失败：" + result));
            }
        };
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        mLocationClient.onDestroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
