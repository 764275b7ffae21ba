/*
 * Shows a web page whose address and title come from the SettingUrl and Title intent extras, with
 * JavaScript and zoom turned on. InitUI sets the status bar, creates the progress handler and
 * finds the WebView. DataToUI relies on both being set, so it must run after InitUI; it configures
 * the view, starts loading and shows a progress dialog, which the page-finished callback closes.
 */
package com.qualaro.wtcpdriver.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

/**
 *功能描述：加载传入地址的网页
 *
 */

public class SettingWebActivity extends BaseActivity {

    private static final  String TAG="SettingWebActivity";
    private HandlerUtils handler;
    private WebView settingWb;
    private String url="";
    private String title="";

    @Override
    public void DataToUI() {
        try {
            // A missing extra makes the value null, replacing the empty default.
            url=getIntent().getStringExtra("SettingUrl");
            title=getIntent().getStringExtra("Title");
        } catch (Exception e) {
            e.printStackTrace();
        }
        labBaseTitle.setText(title);
        WebSettings webSettings = settingWb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);//缩放操作
        webSettings.setBuiltInZoomControls(true);
        settingWb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url1) {
                super.onPageFinished(view, url1);
                // Closes the dialog that was opened right after loadUrl.
                handler.CloseProgressDialog();
            }
        });
        Log.e(TAG,"InitUI: 加载URL"+url);
        settingWb.loadUrl(url);
        handler.SHOWPROGRESSDIALOG();
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        CommonUtils.setStatusBarLightMode(this,getResources().getColor(R.color.black));
         handler=new HandlerUtils(this);
        settingWb=findViewById(R.id.settingWb);
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_setting_web;
    }
}
