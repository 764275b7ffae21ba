/*
 * Lets the user add a sub-account phone number or change the main account's number, depending on
 * the PhoneType intent extra. The user types a number and taps labSMS to request an SMS code. That
 * starts a 60-step countdown which blocks repeat requests. The user then enters the code and taps
 * submit, which goes to addChild or changeDefault according to PhoneType. A successful main-number
 * change leads into resetToken, which saves the new number locally and finishes with RESULT_OK.
 * Each click passes from onClick to onClickAdvice, which drops repeated taps before onClickBody
 * picks the action by view.
 */
package com.qualaro.wtcpdriver.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.EncryptUtil;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 功能描述：添加子账号 / 修改主账号手机号码
 */

public class RedactPhoneActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Phone number input; every request reads it and checks that it is exactly 11 characters long.
     */
    private EditText tbUserName;
    /**
     * Holds the SMS verification code, not a password; request results also use it as the Snackbar
     * anchor.
     */
    private EditText tbPassWord;
    /**
     * Submit button (R.id.btn_add); what it does depends on PhoneType.
     */
    private Button btnLogin;
    private TextView labBaseTitle;

    //记录旧的手机号码
    private String oldMb = "";
    private Toolbar toolbar;
    /**
     * Its checked state is sent as is_default; in addChild it also decides whether the login user
     * is saved again.
     */
    private CheckBox chbRead;

    //1 添加子号码,2修改主号码
    private int PhoneType = 0;
    /**
     * One progress dialog, created in InitUI and shared by all three requests.
     */
    private ProgressDialog dialog = null;
    private TextView labSMS;
    /**
     * Set after a successful send and cleared only when the countdown reaches zero, so getSMSCode
     * ignores taps in between.
     */
    private boolean isSMSCode = false;//是否已经获取了验证码

    @Override
    public void InitUI() {
        statusBarTextColorIsBlack = false;
        setHomeButton(false);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.wttel));
        labBaseTitle = findViewById(R.id.labBaseTitle);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.button_blue_bg));
        labBaseTitle.setTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.nav_back_w));
        oldMb = getIntent().getStringExtra("OLDMB");
        // A missing extra gives 0, which shows the generic title and leaves the submit button with
        // no action.
        PhoneType = getIntent().getIntExtra("PhoneType", 0);
        if (PhoneType == 1) {
            labBaseTitle.setText("添加子账号");
        } else if (PhoneType == 2) {
            labBaseTitle.setText("修改主账号");
        } else {
            labBaseTitle.setText("账号管理");
        }

        tbUserName = findViewById(R.id.tbUserName);
        tbPassWord = findViewById(R.id.tbPassWord);
        btnLogin = findViewById(R.id.btn_add);
        labSMS = findViewById(R.id.labSMS);
        chbRead = findViewById(R.id.chbRead);
        labSMS.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        chbRead.setOnClickListener(this);
        // The message is set only once, so this same text also shows during submit and token
        // reset.
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在获取，请稍候...");
    }

    @Override
    public void DataToUI() {

    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_redact_phone;
    }

    @Override
    public void onClick(View v) {
        /** aop切面 */
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // Wraps each click in a join point built from the static part prepared at class load, then
        // passes it to onClickAdvice.
        onClickAdvice(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 显示Snackbar
     *
     * @param Msg
     * @param btn
     */
    private void ShowMsg(String Msg, View btn) {
        // Built on the given view, so the message appears in that view's window.
        Snackbar snackbar = Snackbar.make(btn, Msg, Snackbar.LENGTH_SHORT);
        View view = snackbar.getView();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        snackbar.show();
    }


    //获取验证码
    private void getSMSCode() {
        if (TextUtils.isEmpty(tbUserName.getText())) {
            ShowMsg("请输入手机号码", tbUserName);
            return;
        }
        // This counts characters, not digits: a 10-digit entry is rejected and any 11-character
        // entry passes.
        if (tbUserName.getText().toString().length() != 11) {
            ShowMsg("请输入正确的手机号码", tbUserName);
            return;
        }
        // Taps are ignored while an earlier code is still inside its countdown.
        if (isSMSCode) {
            return;
        }
        JSONHelper jh = new JSONHelper("SendMsg", "hysms");
        jh.AddParams("mb", tbUserName.getText().toString());
        if (dialog != null)
            dialog.show();
        new HttpUtilsNew(jh) {
            @Override
            public void onResult(String result, boolean isok) {
                if (isok) {
                    if (dialog != null)
                        dialog.dismiss();
                    ShowMsg("短信发送成功", tbPassWord);
                    // Blocks further requests and starts the countdown that will clear this flag.
                    isSMSCode = true;
                    showtimes();
                } else {
                    ShowMsg("请输入手机号码", tbPassWord);
                    if (dialog != null)
                        dialog.dismiss();
                }
            }
        };
    }

    /**
     * ( 添加子账户 ) 直接操作 不需要审核
     */
    private void addChild() {
        // The same number checks as getSMSCode, plus a non-empty code.
        if (TextUtils.isEmpty(tbUserName.getText().toString())) {
            ShowMsg("请输入手机号码", tbUserName);
            return;
        }
        if (tbUserName.getText().toString().length() != 11) {
            ShowMsg("请输入正确的手机号码", tbUserName);
            return;
        }

        if (TextUtils.isEmpty(tbPassWord.getText().toString())) {
            ShowMsg("请输入验证码", tbPassWord);
            return;
        }
        JSONHelper jh = new JSONHelper("QSP_ADD_wx_child_accountNew");
        //微信账号
        jh.AddParams("gid", ConstValues.getInstance().LoginUser().getGid());
        //随机验证码
        jh.AddParams("code", tbPassWord.getText().toString());
        //新手机号码
        jh.AddParams("mb", tbUserName.getText().toString());

        //是否要修改主账号 0 不修改，1 修改
        jh.AddParams("is_default", chbRead.isChecked() ? "1" : "0");

        if (dialog != null)
            dialog.show();
        new HttpUtilsNew(jh) {
            @Override
            public void onResult(String result, boolean isOK) {
                if (dialog != null)
                    dialog.dismiss();
                if (isOK) {
                    try {
                        // Success depends on the reply text containing '成功', not on isOK alone;
                        // any other text is shown to the user as it is.
                        if (!TextUtils.isEmpty(result) && result.contains("成功")) {
                            Toast.makeText(RedactPhoneActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                            // Encrypts the in-memory login user as it stands and overwrites
                            // LOGINUSER; the user object itself is not changed here.
                            if (chbRead.isChecked()) {
                                String encryptUser = EncryptUtil.aesEncrypt(JSON.toJSONString(ConstValues.getInstance().LoginUser()),
                                        ConstValues.getInstance().AESKey);
                                ConstValues.SaveValue(RedactPhoneActivity.this, "LOGINUSER", encryptUser);
                            }
                            // RESULT_OK is returned, and finish runs, only on this success path.
                            setResult(Activity.RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(RedactPhoneActivity.this, result, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // If an exception is thrown here, for example by encryption, the activity
                        // stays open with the success toast already shown.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(RedactPhoneActivity.this, result, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
    }

    /**
     * 修改主账号手机号码
     */
    private void changeDefault() {
        if (TextUtils.isEmpty(tbUserName.getText().toString())) {
            ShowMsg("请输入手机号码", tbUserName);
            return;
        }
        if (tbUserName.getText().toString().length() != 11) {
            ShowMsg("请输入正确的手机号码", tbUserName);
            return;
        }

        if (TextUtils.isEmpty(tbPassWord.getText().toString())) {
            ShowMsg("请输入验证码", tbPassWord);
            return;
        }
        // The old number sent is the logged-in user's usermb, read at submit time.
        JSONHelper jh = new JSONHelper("USP_BIND_XINWIN_MB_NEW");
        //修改前的手机号码
        jh.AddParams("oldmb", ConstValues.getInstance().LoginUser().getUsermb());
        //新手机号码
        jh.AddParams("mb", tbUserName.getText().toString());
        //随机验证码
        jh.AddParams("code", tbPassWord.getText().toString());
        //微信账号
        jh.AddParams("gid", ConstValues.getInstance().LoginUser().getGid());
        //是否要修改主账号 0 不修改，1 修改

        jh.AddParams("is_default", chbRead.isChecked() ? "1" : "0");

        if (dialog != null)
            dialog.show();
        new HttpUtilsNew(jh) {
            @Override
            public void onResult(String result, boolean isOK) {
                if (dialog != null)
                    dialog.dismiss();
                if (isOK) {
                    // The change is not stored locally until resetToken succeeds; this activity
                    // stays open in the meantime.
                    if (!TextUtils.isEmpty(result) && result.contains("成功")) {
                        Toast.makeText(RedactPhoneActivity.this, "修改成功", Toast.LENGTH_LONG).show();
                        resetToken();
                    } else {
                        Toast.makeText(RedactPhoneActivity.this, result, Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Transport failures show a Snackbar here, whereas addChild shows a toast.
                    ShowMsg(result, tbPassWord);
                }

            }

            @Override
            public void onStart() {
                super.onStart();
            }
        };
    }

    /**
     * 修改主账号成功后  重置 Token，并保存新的手机号码
     */
    private void resetToken() {
        // Runs only after changeDefault succeeds, and reads the number from tbUserName again, so
        // the field must still hold the new number.
        JSONHelper jh = new JSONHelper("", "ResetToken");
        jh.AddParams("new_mb", tbUserName.getText().toString());
        if (dialog != null) {
            dialog.show();
        }
        new HttpUtilsNew(jh, true) {
            @Override
            public void onResult(String result, boolean isOK) {


                Log.e("welcom", "onResult: " + result);
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (isOK) {
                    try {
                        // loginMb is saved first: if encryption later throws, loginMb holds the
                        // new number while LOGINUSER keeps the old one, and finish is skipped.
                        ConstValues.SaveValue(RedactPhoneActivity.this, "loginMb", tbUserName.getText().toString());
                        // setUsermb must run before encryption so the stored "LOGINUSER" JSON
                        // carries the new number. "loginMb" is also saved unencrypted.
                        ConstValues.getInstance().LoginUser().setUsermb(tbUserName.getText().toString());
                        String encryptUser = EncryptUtil.aesEncrypt(JSON.toJSONString(ConstValues.getInstance().LoginUser()),
                                ConstValues.getInstance().AESKey);
                        ConstValues.SaveValue(RedactPhoneActivity.this, "LOGINUSER", encryptUser);
                        setResult(Activity.RESULT_OK);
                        finish();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(RedactPhoneActivity.this, result, Toast.LENGTH_SHORT).show();
                }
            }
        };

    }

    private Timer mTimer;
    /**
     * Seconds left; the timer thread writes it and the UI-thread runnables read it.
     */
    private int mSeconds = 0;

    //倒计时操作
    private void showtimes() {
        // Resets to 60 and cancels any earlier timer, so two countdowns never decrement the same
        // counter.
        mSeconds = 60;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // The first tick comes after 1 s and then every 1 s. Ticks 1 to 60 show 59s down to 0s.
        // Tick 61 sees 0, clears isSMSCode and offers a resend, so the lock lasts about 61
        // seconds.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (mSeconds == 0) {
                    isSMSCode = false;
                    mTimer.cancel();
                    // TimerTask runs on a background thread, so label changes are posted to the UI
                    // thread.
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

                            // Shows the count with a smaller 's', for example 42s.
                            labSMS.setText(Html.fromHtml(mSeconds + "<small>s</small>"));

                        }
                    });
                }

            }
        }, 1000, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so no tick posts label updates after the activity is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Dispatches by view identity; if PhoneType is neither 1 nor 2 the submit button does nothing,
     * and a checkbox click only toggles the box.
     */
    private static final void onClickBody(RedactPhoneActivity redactPhoneActivity, View v,JoinPoint joinPoint) {
        if (v == redactPhoneActivity.labSMS) {
            redactPhoneActivity.getSMSCode();
        } else if (v == redactPhoneActivity.btnLogin) {
            // 1 添加子号码,2修改主号码
             if (redactPhoneActivity.PhoneType == 1) {
                redactPhoneActivity.addChild();
            } else if (redactPhoneActivity.PhoneType == 2) {
                redactPhoneActivity.changeDefault();
            }
        } else if (v ==redactPhoneActivity. chbRead) {
            // 勾选状态在提交时读取
        }
    }

    private static final void onClickAdvice(RedactPhoneActivity redactPhoneActivity, View v,JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        // NoDoubleClickUtils decides whether this click came too soon after the last one; if so,
        // the click is dropped.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClickBody(redactPhoneActivity, v, proceedingJoinPoint);
        }
    }

    /** AOP 代码，点击防抖 */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        // Runs once at class load, so onClick always has a prepared static part.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("RedactPhoneActivity.java", RedactPhoneActivity.class);
        // Describes onClick as a public void method taking a View named v; each per-click join
        // point refers to this signature.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.activity.user.RedactPhoneActivity", "android.view.View", "v", "", "void"), 204);
    }

}
