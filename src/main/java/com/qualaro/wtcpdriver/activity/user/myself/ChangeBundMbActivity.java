/*
 * Lets the logged-in user change the phone number bound to the account, in two steps. First,
 * getSMSCode asks the server to text a code to the number typed in tbUserName. Then changeTheMb
 * submits that number, the user's id and the typed code. Both requests use anonymous HttpUtilsNew
 * subclasses whose onResult callbacks update the screen, and a successful code request starts the
 * showtimes countdown while isSMSCode blocks further code requests.
 */
package com.qualaro.wtcpdriver.activity.user.myself;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ChangeBundMbActivity extends BaseActivity implements View.OnClickListener
{

    private TextView tbUserName;
    private EditText tbPassWord;
    private TextView btnLogin;
    private TextView labSMS;
    private ProgressDialog dialog;
    /**
     * Set by a successful code request and cleared when the countdown reaches zero; while it is
     * true, getSMSCode sends nothing.
     */
    private boolean isSMSCode = false;
    private TextView tv1;
    private LinearLayout ll;
    private String unionid = "";
    private HandlerUtils handlerUtils;
    private int mSeconds = 0;
    /**
     * The current countdown timer; showtimes replaces it on each call and onDestroy cancels it.
     */
    private Timer mTimer;

    /**
     * Shows msg as a short Snackbar on view, with the Snackbar's layout gravity set to vertical
     * center before it is shown.
     */
    private void ShowMsg(String msg, View view)
    {
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_SHORT);
        View snackbarView = snackbar.getView();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        snackbar.show();
    }

    private void changeTheMb(String code)
    {
        // Sends the new number, the current user's id and the typed code; onClick has already
        // checked that the number has 11 characters and that the code is non-empty.
        JSONHelper jo = new JSONHelper("Modify", "API2057");
        jo.AddParams("mb", tbUserName.getText().toString());
        jo.AddParams("userid", ConstValues.LoginUser().getGid());
        jo.AddParams("code", code);
        HttpUtilsNew httpUtils = new HttpUtilsNew(jo)
        {
            @Override
            public void onStart()
            {
                handlerUtils.SHOWPROGRESSDIALOG();
            }

            @Override
            public void onResult(String result, boolean success)
            {
                handlerUtils.CloseProgressDialog();
                try
                {
                    // On success, the new number replaces both the in-memory user's number and the
                    // saved "loginMb" value before the screen finishes, so the session and the
                    // stored value agree.
                    if (success)
                    {
                        ConstValues.LoginUser().setUsermb(tbUserName.getText().toString());
                        ConstValues.SaveValue(ChangeBundMbActivity.this, "loginMb", tbUserName.getText().toString());
                        Toast.makeText(ChangeBundMbActivity.this, "换绑成功", Toast.LENGTH_LONG).show();
                        finish();
                    } else
                    {
                        Toast.makeText(ChangeBundMbActivity.this, "换绑失败", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ex)
                {
                    // An exception in the success path gets the same failure toast as a failure
                    // reported by the server.
                    Toast.makeText(ChangeBundMbActivity.this, "换绑失败", Toast.LENGTH_LONG).show();
                }
            }
        };
    }


    @Override
    public int setContentLayout(Bundle bundle)
    {
        return R.layout.activity_change_bund_mb;
    }

    @Override
    public void InitUI()
    {
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("换绑手机");

        setLeftImage(R.drawable.nav_back_b);
        handlerUtils = new HandlerUtils(this);
        tbUserName = (TextView) findViewById(R.id.tbUserName);
        tbPassWord = (EditText) findViewById(R.id.tbPassWord);
        btnLogin = (TextView) findViewById(R.id.btnLogin);
        labSMS = (TextView) findViewById(R.id.labSMS);
        tv1 = (TextView) findViewById(R.id.tv1);
        ll = (LinearLayout) findViewById(R.id.ll);
        labSMS.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        // Submit is enabled, with the darker background, only while the code field holds text;
        // clearing the field greys it and disables it again.
        tbPassWord.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                if (TextUtils.isEmpty(s))
                {
                    btnLogin.setBackgroundResource(R.drawable.btn_gray_bg_style);
                    btnLogin.setEnabled(false);
                } else
                {
                    btnLogin.setBackgroundResource(R.drawable.btn_gray_bg_style2);
                    btnLogin.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void DataToUI()
    {

    }

    @Override
    protected void onDestroy()
    {
        // Cancelling the timer stops the countdown task, so it no longer posts label updates after
        // the activity is gone.
        if (mTimer != null)
        {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v)
    {
        Log.e("点击", "OnClick");
        // ignore repeated taps in quick succession
        if (NoDoubleClickUtils.isDoubleClick())
        {
            return;
        }
        switch (v.getId())
        {
            case R.id.labSMS:
                getSMSCode();
                break;
            case R.id.btnLogin:
                // The checks run in order: empty number, length other than 11, then empty code.
                // The first failing check shows its message and nothing is sent; for example,
                // "1380013800" (10 digits) stops at the second check.
                if (TextUtils.isEmpty(tbUserName.getText().toString()))
                {
                    ShowMsg("请输入手机号码", tbUserName);
                    return;
                }
                if (tbUserName.getText().toString().length() != 11)
                {
                    ShowMsg("请输入正确的手机号码", tbUserName);
                    return;
                }
                if (TextUtils.isEmpty(tbPassWord.getText().toString()))
                {
                    ShowMsg("请输入短信验证码", tbUserName);
                    return;
                }
                changeTheMb(tbPassWord.getText().toString());
                break;
        }
    }

    private void getSMSCode()
    {
        // These are the same number checks as on submit, and they run before the in-progress
        // guard, so a bad number always gets a message.
        if (TextUtils.isEmpty(tbUserName.getText().toString()))
        {
            ShowMsg("请输入手机号码", tbUserName);
            return;
        } else if (tbUserName.getText().toString().length() != 11)
        {

            ShowMsg("请输入正确的手机号码", tbUserName);
            return;
        }
        if (isSMSCode)
        {
            return;
        }

        JSONHelper jo = new JSONHelper("Func", "SendMsg");
        jo.AddParams("usermb", tbUserName.getText().toString());
        jo.AddParams("msgtype", 6);
        HttpUtilsNew httpUtils = new HttpUtilsNew(jo)
        {
            @Override
            public void onResult(final String result, boolean success)
            {
                // isSMSCode is set only on success, so a failed request can be retried at once;
                // the failure message appends the server's reply.
                if (success)
                {
                    ShowMsg("短信发送成功", tbPassWord);
                    isSMSCode = true;
                    showtimes();
                } else
                {
                    ShowMsg("获取验证码失败" + result, tbPassWord);
                }
            }
        };

    }

    /**
     * Counts down from 60. The task first runs one second after scheduling and then every second,
     * decrementing before each label update, so the label shows 59s down to 0s. On the 61st tick
     * mSeconds is already 0, so the task clears isSMSCode, cancels the timer and shows the resend
     * text, about 61 seconds after the code was sent.
     */
    private void showtimes()
    {
        mSeconds = 60;
        // Any earlier timer is cancelled first, so that two tasks never decrement the same
        // counter.
        if (mTimer != null)
        {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                if (mSeconds == 0)
                {
                    isSMSCode = false;
                    mTimer.cancel();
                    // Label changes go through runOnUiThread because a TimerTask runs on the
                    // Timer's own thread, not on the UI thread.
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            labSMS.setText("重新获取验证码");
                        }
                    });
                } else
                {
                    mSeconds--;
                    runOnUiThread(new Runnable()
                    {
                        public void run()
                        {
                            // Html.fromHtml draws the seconds with a smaller "s" after the number,
                            // for example 42 followed by a small s.
                            labSMS.setText(Html.fromHtml(mSeconds + "<small>s</small>"));
                        }
                    });
                }
            }
        }, 1000, 1000);
    }
}
