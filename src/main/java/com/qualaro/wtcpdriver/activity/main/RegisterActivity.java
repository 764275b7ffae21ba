/*
 * Runs one screen for three flows, chosen by the "Register" intent extra: registration (the
 * default "注册"), forgotten-password reset ("忘记密码") and password change ("修改密码"). InitUI reads that
 * title, binds the views, adds show/hide touch handlers to three password fields and shows or
 * hides rows for the chosen flow. Each click goes through onClick and a double-click filter, then
 * onClickBody sends the confirm button to resetPassword, postModifyLoginPassword or
 * postToRegisterData according to the title. These three methods check the fields in order, then
 * send a JSONHelper request through an HttpUtilsNew subclass; its onStart opens a progress dialog
 * and its onResult closes it. A successful registration goes on to toUserLogin, which stores the
 * session and opens ValidateAgainActivity, while getSMSCode and showTimes share isSMSCode and
 * mSeconds to block new SMS requests during a countdown.
 */
package com.qualaro.wtcpdriver.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.User;
import com.qualaro.wtcpdriver.utils.ActivityUtils;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.EncryptUtil;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RegisterActivity";

    /**
     * 提示
     *
     * @param msg
     */
    private void ShowMsg(String msg) {
        // Uses a long toast, unlike the short toasts shown directly in postModifyLoginPassword.
        Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_LONG).show();
    }

    private EditText phoneEt;    // 手机号
    private EditText tbSMSCode;    // 短信验证码
    private EditText surePasswordEt;    // 确认密码
    private Button btnOK;    // 确定
    private CheckBox chbRead;    // 同意协议
    private TextView labLogin;    // 去登陆
    private TextView labSMS;    // 获取短信验证码
    /**
     * Set to true only after an SMS send succeeds, and back to false when the countdown ends;
     * while it is true, getSMSCode returns without sending a request.
     */
    private boolean isSMSCode = false;
    /**
     * Selects the flow; after InitUI it is never null or empty, and InitUI and onClickBody compare
     * it by exact string.
     */
    private String title = "";
    /**
     * Remaining countdown seconds; the Timer thread writes it and the UI-thread runnables read it.
     */
    private int mSeconds = 0;
    /**
     * At most one countdown Timer is kept: showTimes cancels the previous one before it makes a
     * new one, and onDestroy cancels the last one.
     */
    private Timer mTimer;

    //忘记密码-开始
    private EditText newPasswordEt;    // 新密码
    //忘记密码-结束
    //修改密码-开始
    private EditText oldPasswordEt;    // 旧密码
    //修改密码-结束
    private LinearLayout oldPasswordLl;
    /**
     * These rows and divider lines are shown or hidden by InitUI to fit the flow chosen by title.
     */
    private LinearLayout newPasswordLl;
    private LinearLayout surePasswordLl;
    private LinearLayout codeLl;//验证码
    private View codeLineV;
    private View oldPasswordV;
    private View againPasswordLineV;
    /**
     * Created in InitUI; every request callback uses it for the progress dialog, so requests can
     * only start after InitUI has run.
     */
    private HandlerUtils handlerUtils;

    @Override
    public void DataToUI() {

    }

    @Override
    public void InitUI() {
        // 设置状态栏背景
        StatusBarUtil.setStatusBarColor(RegisterActivity.this, Color.WHITE);
        // getStringExtra returns null when the extra is absent, and that case falls to the default
        // "注册" branch.
        title = this.getIntent().getStringExtra("Register");
        if (title != null && !TextUtils.isEmpty(title)) {
            labBaseTitle.setText(title);
        } else {
            //默认是“注册”
            title = "注册";
            labBaseTitle.setText(title);
        }
        // Must exist before any click can send a request, because the onStart and onResult
        // callbacks use it.
        handlerUtils = new HandlerUtils(this);
        phoneEt = findViewById(R.id.phoneEt);
        tbSMSCode = findViewById(R.id.tbSMSCode);
        surePasswordEt = findViewById(R.id.surePasswordEt);
        btnOK = findViewById(R.id.btnOK);
        chbRead = findViewById(R.id.chbRead);
        labLogin = findViewById(R.id.labLogin);
        labSMS = findViewById(R.id.labSMS);

        //忘记密码-开始
        newPasswordEt = findViewById(R.id.newPasswordEt);

        //忘记密码-结束
        //修改密码-开始
        oldPasswordEt = findViewById(R.id.oldPasswordEt);

        //修改密码-结束
        newPasswordLl = findViewById(R.id.newPasswordLl);
        surePasswordLl = findViewById(R.id.surePasswordLl);
        codeLl = findViewById(R.id.codeLl);
        oldPasswordLl = findViewById(R.id.oldPasswordLl);
        againPasswordLineV = findViewById(R.id.againPasswordLineV);
        codeLineV = findViewById(R.id.codeLineV);
        oldPasswordV = findViewById(R.id.oldPasswordV);


        // All three views route to onClick below, which filters double clicks before dispatching.
        btnOK.setOnClickListener(this);
        labLogin.setOnClickListener(this);
        labSMS.setOnClickListener(this);
        // 点击右侧图标切换密码明文/密文显示
        surePasswordEt.setOnTouchListener(new View.OnTouchListener() {

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable; the touch counts
                    // only when that icon exists and x lies in its band, e.g. width 600,
                    // totalPaddingRight 80 and paddingRight 16 give 520 < x < 584.
                    boolean isClean = (surePasswordEt.getCompoundDrawables()[2] != null) && (event.getX() > (surePasswordEt.getWidth() - surePasswordEt.getTotalPaddingRight())) && (event.getX() < ((surePasswordEt.getWidth() - surePasswordEt.getPaddingRight())));
                    if (isClean) {
                        // 129 equals 0x81, which is TYPE_CLASS_TEXT with
                        // TYPE_TEXT_VARIATION_PASSWORD (masked); 0x91 is the visible-password
                        // variation. Any input type other than 129 falls to the else branch and
                        // becomes masked.
                        if (surePasswordEt.getInputType() == 129) {
                            surePasswordEt.setInputType(0x91);
                            surePasswordEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.login_input_visibility, 0);
                        } else {
                            surePasswordEt.setInputType(0x81);
                            surePasswordEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.login_input_visibility_off, 0);
                        }
                        // Consumes the touch so the EditText does not also handle a tap on the
                        // icon; touches elsewhere return false and behave normally.
                        return true;
                    }
                }
                return false;
            }
        });
        // Same icon hit test and masked/visible toggle as the confirm field, applied to the
        // old-password field.
        oldPasswordEt.setOnTouchListener(new View.OnTouchListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    boolean isClean = (oldPasswordEt.getCompoundDrawables()[2] != null) && (event.getX() > (oldPasswordEt.getWidth() - oldPasswordEt.getTotalPaddingRight())) && (event.getX() < ((oldPasswordEt.getWidth() - oldPasswordEt.getPaddingRight())));
                    if (isClean) {
                        if (oldPasswordEt.getInputType() == 129) {
                            oldPasswordEt.setInputType(0x91);
                            oldPasswordEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.login_input_visibility, 0);
                        } else {
                            oldPasswordEt.setInputType(0x81);
                            oldPasswordEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.login_input_visibility_off, 0);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // Same icon hit test and masked/visible toggle, applied to the new-password field.
        newPasswordEt.setOnTouchListener(new View.OnTouchListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    boolean isClean = (newPasswordEt.getCompoundDrawables()[2] != null) && (event.getX() > (newPasswordEt.getWidth() - newPasswordEt.getTotalPaddingRight())) && (event.getX() < ((newPasswordEt.getWidth() - newPasswordEt.getPaddingRight())));
                    if (isClean) {
                        if (newPasswordEt.getInputType() == 129) {
                            newPasswordEt.setInputType(0x91);
                            newPasswordEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.login_input_visibility, 0);
                        } else {
                            newPasswordEt.setInputType(0x81);
                            newPasswordEt.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.login_input_visibility_off, 0);
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        // Registration keeps the layout defaults. The reset flow hides the confirm-password row,
        // and the change flow shows the old-password row and hides the SMS-code row. Both of these
        // flows prefill the phone from the user held in ConstValues.
        if (title.equals("忘记密码")) {

            // Relies on ConstValues already holding a login user; the phone shown here is the
            // stored user's number.
            phoneEt.setText(ConstValues.getInstance().LoginUser().getUsermb() + "");


            againPasswordLineV.setVisibility(View.GONE);
            surePasswordLl.setVisibility(View.GONE);
        } else if (title.equals("修改密码")) {

            phoneEt.setText(ConstValues.getInstance().LoginUser().getUsermb() + "");
            oldPasswordLl.setVisibility(View.VISIBLE);
            oldPasswordV.setVisibility(View.VISIBLE);

            codeLl.setVisibility(View.GONE);
            codeLineV.setVisibility(View.GONE);
        }
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_register;
    }

    /**
     * 进入实名认证的Activty
     */
    private void openInCertificationActivity() {
        Intent it = new Intent(this, ValidateAgainActivity.class);
        startActivity(it);
    }

    /**
     * 进入登陆界面
     */
    private void openLoginActivity(String username, String newPassword) {
        Intent it = new Intent(this, LoginActivity.class);
        it.putExtra("username", username);
        it.putExtra("newPassword", newPassword);
        startActivity(it);
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns without sending
     * anything.
     */
    private void postModifyLoginPassword() {

        String oldPassword = oldPasswordEt.getText().toString();
        String newPassword = newPasswordEt.getText().toString();
        String usermb = phoneEt.getText().toString();
        String surePassword = surePasswordEt.getText().toString();
        if (TextUtils.isEmpty(usermb)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(oldPassword)) {
            Toast.makeText(this, "请输入旧密码!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(this, "请输入新密码!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(surePassword)) {
            Toast.makeText(this, "请输入确认密码!", Toast.LENGTH_SHORT).show();
            return;
        }
        // Equal old and new passwords are rejected before the new password is compared with the
        // confirmation.
        if (oldPassword.equals(newPassword)) {
            Toast.makeText(this, "新旧密码不能一样!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!newPassword.equals(surePassword)) {
            Toast.makeText(this, "新密码和确认密码不一致!", Toast.LENGTH_SHORT).show();
            return;
        }

        JSONHelper jsonHelper = new JSONHelper("API2022", true);
        jsonHelper.AddParams("pwd", oldPassword);
        jsonHelper.AddParams("newpwd", newPassword);
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String strResult, boolean result) {
                handlerUtils.CloseProgressDialog();
                try {
                    // The reply must be a JSON array with at least one element; any other reply
                    // throws, and the catch shows the failure toast even when result is true.
                    JSONArray jsonArray = JSONArray.parseArray(strResult);
                    JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                    String jsonArrStr = jsonObject.toJSONString();
                    JSONObject jsonObject1 = JSONObject.parseObject(jsonArrStr);
                    if (result) {
                        Toast.makeText(RegisterActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                        // On success it blanks the stored password, phone, gid and login blob,
                        // sets the login type, and then opens LoginActivity with the new password.
                        ConstValues.SaveValue(getApplicationContext(), "password", "");
                        ConstValues.SaveValue(getApplicationContext(), "loginType", "账号密码");
                        ConstValues.SaveValue(getApplicationContext(), "usermb", "");
                        ConstValues.SaveValue(getApplicationContext(), "usergid", "");
                        ConstValues.SaveValue(getApplicationContext(), "LOGINUSER", "");
                        // The phone comes from the in-memory ConstValues user, not from the stored
                        // "usermb" value cleared just above.
                        openLoginActivity(ConstValues.LoginUser().getUsermb(), newPassword);
                    } else {
                        Toast.makeText(RegisterActivity.this, "修改失败 " + strResult, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(RegisterActivity.this, "修改失败 " + strResult, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在保存新密码中...");
            }
        };

    }

    /**
     * 修改IM密码，成功后进入登陆界面
     */
    private void updateIMUserPassword(final String username, final String password, String oldPass, String newPass) {

        // Opens the login screen only when the IM callback reports code 0; for any other code
        // nothing happens.
        JMessageClient.updateUserPassword(oldPass, newPass, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    openLoginActivity(username, password);
                }
            }
        });

    }

    /**
     * 注册
     */
    private boolean postToRegisterData() {
        /**
         * 获取UI的值
         */
        final String phone = phoneEt.getText().toString().trim();

        // All three inputs are trimmed, so leading or trailing spaces are neither counted nor
        // sent.
        final String sure_password = surePasswordEt.getText().toString().trim();

        final String SMSCode = tbSMSCode.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ShowMsg("请输入手机号码");
            return false;
        } else if (phone.length() != 11) {
            ShowMsg("请输入正确的手机号码");
            return false;
        } else if (TextUtils.isEmpty(sure_password)) {
            ShowMsg("请输入密码");
            return false;
        } else if (!sure_password.equals(newPasswordEt.getText().toString().trim())) {
            ShowMsg("新密码和确认密码不一致!");
            return false;
        } else if (TextUtils.isEmpty(SMSCode)) {
            ShowMsg("请输入短信验证码...");
            return false;
        }


        // 提交数据
        JSONHelper jsonHelper = new JSONHelper("Func", "ChaufferRegist");
        jsonHelper.AddParams("usermb", phone);
        jsonHelper.AddParams("code", SMSCode);
        jsonHelper.AddParams("pwd", sure_password);
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String strResult, boolean result) {
                handlerUtils.CloseProgressDialog();
                Log.e(TAG, "postToRegisterData onResult strResult = " + strResult);
                try {
                    if (result) {
                        // Success requires the reply text to equal "注册成功" exactly; any other text
                        // is shown as a message, even when result is true.
                        if (strResult.equals("注册成功")) {
                            // Saves the credentials, then logs in with them at once, so the user
                            // never visits the login screen after registering.
                            ConstValues.SaveValue(getApplicationContext(), "loginMb", phone);
                            ConstValues.SaveValue(getApplicationContext(), "password", sure_password);
                            ConstValues.SaveValue(getApplicationContext(), "loginType", "账号密码");
                            toUserLogin(phone, sure_password, "账号密码");
                        } else {
                            ShowMsg(strResult);
                        }
                    } else {
                        ShowMsg(strResult);
                    }
                } catch (Exception ex) {
                    ShowMsg(strResult);
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在注册中...");
            }
        };
        // Returns true as soon as the request starts, not when registration succeeds; false only
        // means a check failed, and onClickBody ignores the value.
        return true;

    }

    /**
     * Unlike registration, these values are not trimmed, and the confirm field is not checked,
     * because its row is hidden in this flow.
     */
    private boolean resetPassword() {
        /**
         * 判断手机 验证码是否填写了
         */
        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            ShowMsg("请输入手机号码");
            return false;
        } else if (phoneEt.getText().toString().length() != 11) {
            ShowMsg("请输入正确的手机号码");
            return false;
        } else if (TextUtils.isEmpty(newPasswordEt.getText().toString())) {
            ShowMsg("请输入密码");
            return false;
        } else if (TextUtils.isEmpty(tbSMSCode.getText().toString())) {
            ShowMsg("请输入短信验证码...");
            return false;
        }
        /**
         * 提交手机号、验证码和新密码
         */
        JSONHelper jsonHelper = new JSONHelper("Func", "ChaufferChangePwd");
        jsonHelper.AddParams("usermb", phoneEt.getText().toString());
        jsonHelper.AddParams("code", tbSMSCode.getText().toString());
        jsonHelper.AddParams("pwd", newPasswordEt.getText().toString());
        new HttpUtilsNew(jsonHelper, true) {
            @Override
            public void onResult(String strResult, boolean result) {
                handlerUtils.CloseProgressDialog();
                if (result) {
                    Log.e("reset", "onResult: " + strResult);
                    try {
                        // Expects a JSON object. When it has "msg", that text is shown and the
                        // screen closes only if the text contains "成功". A reply without "msg"
                        // shows nothing, and unparsable text is shown raw.
                        JSONObject jsonObject = JSONObject.parseObject(strResult);
                        if (jsonObject.containsKey("msg")) {
                            String msg = jsonObject.getString("msg");
                            ShowMsg(msg);
                            if (!TextUtils.isEmpty(msg) && msg.contains("成功")) {
                                finish();
                            }
                        }
                    } catch (Exception ex) {
                        ShowMsg(strResult);
                    }
                } else {
                    ShowMsg(strResult);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在提交新密码...");
            }
        };
        return true;
    }

    /**
     * 获取短信验证码
     */
    private void getSMSCode() {
        /**
         * 判断手机号码是否填写
         */

        if (TextUtils.isEmpty(phoneEt.getText().toString())) {
            ShowMsg("请先输入手机号码");
            return;
        } else {
            if (phoneEt.getText().toString().length() != 11) {
                ShowMsg("请输入正确的手机号码");
                return;
            }
        }
        // Placed after the phone checks, so a bad number still gets its message during the
        // countdown.
        if (isSMSCode) {
            return;
        }
        /**
         * 手机号码填写了，提交数据到服务器 发送消息
         */
        JSONHelper jsonHelper = new JSONHelper("Func", "SendMsg");
        jsonHelper.AddParams("usermb", phoneEt.getText().toString());
        // msgtype is 3 when the visible title is "注册" and 4 otherwise; InitUI always sets this
        // label to the same text as title.
        jsonHelper.AddParams("msgtype", labBaseTitle.getText().toString().equals("注册") ? 3 : 4);
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String strResult, boolean result) {
                try {
                    if (result) {
                        ShowMsg("短信发送成功");
                        // Set only on a successful send, so a failed send can be retried at once;
                        // this request shows no progress dialog.
                        isSMSCode = true;
                        showTimes();

                    } else {
                        ShowMsg(strResult);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }

    /**
     * 倒计时
     */
    private void showTimes() {
        // Resets the count to 60 before scheduling, so a new countdown always starts from full.
        mSeconds = 60;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();

        // First tick after 1000 ms, then every 1000 ms, on the Timer's own thread, so label
        // changes are posted with runOnUiThread. Ticks 1 to 60 show 59s down to 0s, and tick 61
        // sees 0, unlocks, restores the label and stops.
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (mSeconds <= 0) {
                    isSMSCode = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            labSMS.setText("获取验证码");
                        }
                    });
                    // Cancelling from inside the task stops any further runs of this Timer.
                    mTimer.cancel();
                    return;
                }
                mSeconds--;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Html.fromHtml renders the count followed by a smaller "s".
                        labSMS.setText(Html.fromHtml(mSeconds + "<small>s</small>"));
                    }
                });

            }
        }, 1000, 1000);
    }

    /**
     * 使用账号密码登录
     */
    private void toUserLogin(final String phone, final String password, final String loginType) {
        // Password login sends an empty code; loginType is passed through as given.
        JSONHelper jsonHelper = new JSONHelper("Func", "ChaufferLogin");
        jsonHelper.AddParams("usermb", phone);
        jsonHelper.AddParams("pwd", password);
        jsonHelper.AddParams("logintype", loginType);
        jsonHelper.AddParams("code", "");
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onResult(String strResult, boolean result) {
                try {
                    if (result) {
                        Log.e(TAG, "Login onResult strResult = " + strResult);
                        // The reply is parsed as an array of User; a null or empty list is treated
                        // as wrong credentials.
                        List<User> loginUserList = JSON.parseArray(strResult, User.class);
                        if (loginUserList != null && loginUserList.size() > 0) {

                            ConstValues.SaveValue(getApplicationContext(), "loginMb", phone);
                            ConstValues.SaveValue(getApplicationContext(), "password", password);
                            ConstValues.SaveValue(getApplicationContext(), "loginType", "账号密码");
                            ConstValues.SaveValue(getApplicationContext(), "usermb", loginUserList.get(0).getUsermb());
                            ConstValues.SaveValue(getApplicationContext(), "usergid", loginUserList.get(0).getGid());
                            // Makes the first user the in-memory session and clears the chauffeur
                            // info.
                            ConstValues.getInstance().setLoginUser(loginUserList.get(0));
                            ConstValues.getInstance().setChauffeurInfo(null);//新账号还没有认证信息
                            String loginUserJson = JSON.toJSONString(loginUserList.get(0));
                            // The user JSON is AES-encrypted with ConstValues.AESKey and the same
                            // ciphertext is stored under both "LOGINUSER" and "userjson".
                            String loginUserJsonStr = EncryptUtil.aesEncrypt(loginUserJson, ConstValues.AESKey);
                            ConstValues.SaveValue(getApplicationContext(), "LOGINUSER", loginUserJsonStr);
                            ConstValues.SaveValue(getApplicationContext(), "userjson", loginUserJsonStr);
                            ConstValues.SaveValue(getApplicationContext(), "StartPage", loginUserList.get(0).getStartPage());
                            // The gid is split on "-" and joined again without separators, e.g.
                            // "ab-cd-12" becomes "abcd12", which is set as the JPush alias with
                            // sequence 1.
                            String[] str = loginUserList.get(0).getGid().split("-");

                            String gId = "";
                            for (String str2 : str) {
                                gId += str2;
                            }
                            JPushInterface.setAlias(getApplicationContext(), 1, gId);
                            // The progress dialog is closed in every branch, the catch included,
                            // because this onResult does not close it up front.
                            handlerUtils.CloseProgressDialog();
                            // The next screen is started before ActivityUtils.FinishAll is called.
                            openInCertificationActivity();
                            ActivityUtils.getInstance().FinishAll();
                        } else {
                            handlerUtils.CloseProgressDialog();
                            ShowMsg("账号或者密码有误...");
                        }
                    } else {
                        handlerUtils.CloseProgressDialog();
                        ShowMsg(strResult);

                    }
                } catch (Exception ex) {
                    handlerUtils.CloseProgressDialog();
                    ShowMsg(strResult);
                }

            }

            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在登录中...");
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its thread stops posting label updates after the screen is
        // destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Built once in the static initializer and reused by every onClick call.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        initStaticParts();
    }

    /**
     * Sends each click to its action: the SMS label requests a code, the login label closes this
     * screen, and the confirm button picks a flow. Any exception is printed and swallowed so the
     * click does not crash the screen.
     */
    private static final void onClickBody(RegisterActivity activity, View v, final JoinPoint joinPoint) {
        try {
            if (v == activity.labSMS) {
                activity.getSMSCode();
            } else if (v == activity.labLogin) {
                activity.finish();
            } else if (v == activity.btnOK) {
                // Any title other than the two password titles falls through to registration.
                if (activity.title.equals("忘记密码")) {
                    activity.resetPassword();
                } else if (activity.title.equals("修改密码")) {
                    activity.postModifyLoginPassword();
                } else {
                    activity.postToRegisterData();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 点击切面：过滤重复点击后再执行点击逻辑
     */
    private static final void onClickAdvice(RegisterActivity activity, View v,
                                            JoinPoint joinPoint,
                                            BaseActivity.AspectTest aspect,
                                            ProceedingJoinPoint joinPoint1) {
        Log.e("点击", "OnClick");
        // The click body runs only when NoDoubleClickUtils.isDoubleClick returns false; otherwise
        // the click is dropped after logging.
        if (!NoDoubleClickUtils.isDoubleClick()) onClickBody(activity, v, joinPoint1);
    }

    private static void initStaticParts() {
        Factory factory = new Factory("RegisterActivity.java", RegisterActivity.class);
        // Describes the public onClick(View) method returning void, for the join points built in
        // onClick.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.activity.main.RegisterActivity", "android.view.View", "v", "", "void"), 245);
    }

    @Override
    public void onClick(View v) {
        // Each click builds a join point with this activity as target and the view as argument,
        // then goes through onClickAdvice instead of calling onClickBody directly.
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        onClickAdvice(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
