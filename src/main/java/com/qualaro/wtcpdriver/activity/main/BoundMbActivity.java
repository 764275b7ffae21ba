/*
 * Binds a phone number to a third-party login whose id arrives as the "OPENID" intent extra.
 * Tapping the SMS label validates the number and sends a SendMsg request. On success it starts a
 * countdown that blocks further sends until it ends. Tapping the button sends the phone, code and
 * id as ThirdLoginChangeMb. A non-empty user list in the reply becomes the logged-in user, and
 * MainActivity opens. The isSMSCode flag is shared by getSMSCode, the request callback and the
 * timer thread.
 */
package com.qualaro.wtcpdriver.activity.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.User;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.utils.WTCPApplication;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机号
 */
public class BoundMbActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public int setContentLayout(Bundle paramBundle) {
        return R.layout.activity_bound_mb;
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setTranslucentStatus(this);

        StatusBarUtil.setImmersiveStatusBar(this, true);
        unionid = getIntent().getStringExtra("OPENID");

        // finish() only schedules closing, so the rest of InitUI still runs and wires up the views
        // before the activity goes away.
        if (TextUtils.isEmpty(unionid)) {
            Toast.makeText(WTCPApplication.getContext(), "参数错误！请重新登录！", Toast.LENGTH_LONG).show();
            finish();
        }

        tbUserName = (EditText) findViewById(R.id.tbUserName);
        tbPassWord = (EditText) findViewById(R.id.tbPassWord);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        labSMS = (TextView) findViewById(R.id.labSMS);
        labSMS.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        this.dialog = new ProgressDialog(this);
        dialog.setMessage("正在获取，请稍候...");

    }

    /**
     * 发送短信
     */
    private void getSMSCode() {
        if (TextUtils.isEmpty(this.tbUserName.getText())) {
            ShowMsg("请输入手机号码", tbUserName);
            return;
        }
        // Only the length is checked, so a 10-character entry is rejected while any 11-character
        // text passes.
        if (this.tbUserName.getText().toString().length() != 11) {
            ShowMsg("请输入正确的手机号码", tbUserName);
            return;
        }
        // While a countdown is running this returns with no message; the timer clears the flag
        // when it reaches zero.
        if (this.isSMSCode)
            return;
        JSONHelper helper = new JSONHelper("Func", "SendMsg");
        helper.AddParams("usermb", this.tbUserName.getText().toString());
        if (dialog != null) {
            dialog.show();
        }
        // Building HttpUtilsNew with the helper is the whole call here; onResult receives the
        // reply text and a success flag, and the dialog is dismissed in both branches.
        new HttpUtilsNew(helper) {
            @Override
            public void onResult(String result, boolean success) {
                if (success) {
                    if (dialog != null)
                        dialog.dismiss();
                    ShowMsg("短信发送成功", tbPassWord);
                    // The flag is set only on success, so after a failed send the user can tap
                    // again at once.
                    isSMSCode = true;
                    showtimes();
                } else {
                    ShowMsg(result, tbPassWord);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        };
    }

    @Override
    public void DataToUI() {

    }

    /**
     * 验证及绑定手机号
     */
    @Override
    public void onClick(View v) {
        Log.e("点击", "OnClick");
        // 防止重复点击
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        try {
            if (v == labSMS) {
                getSMSCode();
            } else if (v == btnLogin) {
                if (TextUtils.isEmpty(tbUserName.getText())) {
                    ShowMsg("请输入手机号码", tbUserName);
                    return;
                }
                if (this.tbUserName.getText().toString().length() != 11) {
                    ShowMsg("请输入正确的手机号码", tbUserName);
                    return;
                }
                if (TextUtils.isEmpty(tbPassWord.getText())) {
                    ShowMsg("请输入短信验证码", tbUserName);
                    return;
                }

                JSONHelper helper = new JSONHelper("Func", "ThirdLoginChangeMb");
                helper.AddParams("openid", unionid);
                helper.AddParams("usermb", this.tbUserName.getText().toString());
                helper.AddParams("code", tbPassWord.getText().toString());
                if (dialog != null)
                    dialog.show();
                new HttpUtilsNew(helper) {
                    @Override
                    public void onResult(String result, boolean success) {
                        try {
                            if (success) {

                                // The reply is parsed as a JSON array of User, and only the first
                                // element is kept; an empty or null list is reported as a wrong
                                // SMS code.
                                List<User> users = JSON.parseArray(result, User.class);
                                if (users != null && users.size() > 0) {
                                    // The user, login type and openId are all stored before
                                    // GoToNext, so MainActivity starts with them in place.
                                    ConstValues.getInstance().setLoginUser(users.get(0));
                                    // 保存登录类型
                                    ConstValues.SaveValue(BoundMbActivity.this, "loginType", "微信");

                                    // 保存OPenId
                                    ConstValues.SaveValue(BoundMbActivity.this, "openId", unionid);

                                    // 直接登录进入主页
                                    GoToNext();
                                } else {
                                    ShowMsg("请检查短信验证码是否正确...", btnLogin);
                                }
                            } else {
                                ShowMsg(result, btnLogin);
                            }
                        } catch (Exception ex) {
                            ShowMsg(result, btnLogin);
                        }
                        // This runs after every branch, including the catch, so the dialog closes
                        // even when GoToNext has already finished the activity.
                        dialog.dismiss();
                    }
                };
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    String unionid = "";
    Button btnLogin;
    private EditText tbUserName;
    private EditText tbPassWord;
    private TextView labSMS;
    private boolean isSMSCode = false;

    ProgressDialog dialog;

    final void ShowMsg(String paramString, View paramView) {
        Snackbar snackbar = Snackbar.make(paramView, paramString, Snackbar.LENGTH_SHORT);
        ((FrameLayout.LayoutParams) snackbar.getView().getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        snackbar.show();
    }

    final void GoToNext() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private Timer mTimer;
    private int mSeconds = 0;
    /**
     * Counts down on the SMS label, about one tick per second. Starting at 60, the first tick
     * after 1 s shows "59s". After 60 ticks the count is 0, and the next tick clears isSMSCode,
     * stops the timer and shows the retry text. Any earlier timer is cancelled first, so only one
     * countdown runs.
     */
    private void showtimes() {
        mSeconds = 60;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mSeconds == 0) {
                    isSMSCode = false;
                    mTimer.cancel();
                    // Timer tasks run on a background thread, so every label change is posted to
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            labSMS.setText("重新获取验证码");
                        }
                    });
                } else {
                    mSeconds--;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            labSMS.setText(Html.fromHtml(mSeconds + "<small>s</small>"));
                        }
                    });
                }
            }
        }, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the timer from posting label updates after the activity is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
