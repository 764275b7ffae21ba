/*
 * Shows a web page in a WebView, taking the address and the header title from the intent extras
 * "SettingUrl" and "Title". JavaScript and zoom are enabled. A progress dialog covers the load
 * until the WebViewClient reports the page finished, and the header's back image closes the
 * activity.
 */
package com.qualaro.wtcpdriver.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

// 网页展示 Activity
public class WebViewActivity extends AppCompatActivity {

        private WebView settingWb;
        private TextView labBaseTitle;
        private ImageView ivTitleLeft;
        private HandlerUtils handler;
        private String url = "";
        private String title = "";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_web_view);
            initUI();
        }



        private void initUI() {//初始化
            StatusBarUtil.setStatusBarColor(this, Color.WHITE);
            CommonUtils.setStatusBarLightMode(this, this.getResources().getColor(R.color.black));
            handler = new HandlerUtils(this);
            settingWb = (WebView) findViewById(R.id.settingWb);
            labBaseTitle = (TextView) findViewById(R.id.tvTitle);
            ivTitleLeft = (ImageView) findViewById(R.id.ivTitleLeft);
            try {
                // getStringExtra returns null when an extra is absent, so the "" defaults are
                // overwritten with null rather than kept.
                url = getIntent().getStringExtra("SettingUrl");
                title = getIntent().getStringExtra("Title");
            } catch (Exception e) {
                e.printStackTrace();
            }

            labBaseTitle.setText(title);
            ivTitleLeft.setImageResource(R.drawable.nav_back_b);
            WebSettings webSettings = settingWb.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);//开启 Zoom 支持

            settingWb.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    handler.CloseProgressDialog();

                }
            });
            settingWb.loadUrl(url);
            // The dialog is shown right after loadUrl is issued. Only onPageFinished closes it.
            handler.SHOWPROGRESSDIALOG(); //等待
            // 返回按钮事件
            ivTitleLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.this.finish();
                }
            });
        }

    }
