/*
 * Drives the driver sign-in screen. It reads an account and password and sends an
 * account-and-password login request. When the reply holds a user list, it caches the first user
 * locally and in ConstValues, sets the push alias, then requests the chauffeur certification
 * record. GoToNext routes by that record's Istrue value to the main screen, re-validation or
 * certification review, and saves the entered credentials only on the main-screen path. The
 * progress dialog opened by the login request stays up through the certification request and is
 * closed in that request's callback. Stored loginMb and password values prefill the form, and a
 * newPassword extra triggers an automatic login.
 */
package com.qualaro.wtcpdriver.activity.main;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.ChauffeurInfo;
import com.qualaro.wtcpdriver.model.User;
import com.qualaro.wtcpdriver.utils.ActivityUtils;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.EncryptUtil;
import com.qualaro.wtcpdriver.utils.GlideCacheUtil;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.IMLoginUtile;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.utils.WXpayUtils;
import com.qualaro.wtcpdriver.widget.UIDialog;

import java.util.List;

/**
 * 用户登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LoginActivity";
    private EditText tbUserName;
    private EditText tbPassWord;
    private Button btnLogin;
    private TextView labRegister, labForget;
    private boolean isSMSCode = false;
    private HandlerUtils handlerUtils;
    /**
     * Request code for the register screen; onActivityResult matches it to refill the account
     * field.
     */
    public final int ACTIVITY_TYPE_REGISTER = 1000;
    private CheckBox chbRead;
    private ImageView iv_wechat, iv_alipay;

    private String openId;
    private String accessToken;
    private String refreshToken;
    private String headimgurl;
    private String sex;
    private String nickname;
    private String unionid;
    private String scope;


    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void InitUI() {
        try {
            //状态栏白色
            StatusBarUtil.setStatusBarColor(this, Color.WHITE);
            CommonUtils.setStatusBarLightMode(this, getResources().getColor(R.color.black));
            // Copies the stored IsOpenDebug value into ConstValues' debug setting, defaulting to
            // false when nothing is saved.
            ConstValues.setIsOpenDebug(ConstValues.getBooleanValue(this, "IsOpenDebug", false));

            // A non-empty msg extra is shown in a dialog with a prompt to sign in again, and
            // FinishAll is then called with this activity.
            String msg = getIntent().getStringExtra("msg");
            if (!TextUtils.isEmpty(msg)) {
                UIDialog uiDialog = new UIDialog(this);
                uiDialog.setMessage(msg + "\n请重新登录！");
                uiDialog.AddDefaultButton("取消", null);
                uiDialog.show();

                ActivityUtils.getInstance().FinishAll(this);
            }


            tbUserName = (EditText) findViewById(R.id.tbUserName);
            tbPassWord = (EditText) findViewById(R.id.tbPassWord);
            btnLogin = (Button) findViewById(R.id.btnLogin);
            labRegister = (TextView) findViewById(R.id.labRegister);
            labForget = (TextView) findViewById(R.id.labForget);
            iv_wechat = (ImageView) findViewById(R.id.iv_wechat);
            iv_alipay = (ImageView) findViewById(R.id.iv_alipay);
            chbRead = (CheckBox) findViewById(R.id.chbRead);

            // One helper is shared by both request callbacks to show, relabel and close a single
            // progress dialog.
            handlerUtils = new HandlerUtils(this);

            // 点击密码框右侧图标时切换密码明文/密文显示
            tbPassWord.setOnTouchListener(new View.OnTouchListener() {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                public boolean onTouch(View v, MotionEvent event) {
                    boolean isOnTouch = false;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Index 2 of getCompoundDrawables is the right-hand drawable; without one
                        // there is no icon to hit, so the touch falls through.
                        if (tbPassWord.getCompoundDrawables()[2] != null) {
                            // A hit lies between the start of the full right padding area, which
                            // includes the icon, and the plain right padding, so it falls on the
                            // icon itself; e.g. width 600, total right padding 80 and right
                            // padding 20 give a hit for x strictly between 520 and 580.
                            isOnTouch = event.getX() > tbPassWord.getWidth() - tbPassWord.getTotalPaddingRight() && event.getX() < (tbPassWord.getWidth() - tbPassWord.getPaddingRight());
                            if (isOnTouch) {
                                // Flips between input types 129 and 145 and swaps the trailing
                                // icon to match; the start icon is passed again because the
                                // relative setter replaces all four drawables.
                                if (tbPassWord.getInputType() == 129) {
                                    tbPassWord.setInputType(145);
                                    tbPassWord.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.login_icon_password_20, 0, R.drawable.login_input_visibility, 0);
                                } else {
                                    tbPassWord.setInputType(129);
                                    tbPassWord.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.login_icon_password_20, 0, R.drawable.login_input_visibility_off, 0);
                                }
                                // Returning true keeps the EditText's own touch handling from
                                // receiving this down event.
                                return true;
                            }
                        }
                    }

                    return false;
                }
            });

            labForget.setOnClickListener(this);
            btnLogin.setOnClickListener(this);
            iv_wechat.setOnClickListener(this);
            labRegister.setOnClickListener(this);

            // The prefill comes from values that GoToNext saves on the main-screen path and blanks
            // on the re-validation and review paths, so after those paths the fields start empty.
            tbUserName.setText(ConstValues.getValue(this, "loginMb"));
            tbPassWord.setText(ConstValues.getValue(this, "password"));

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 主要功能：跳转到注册界面
     */
    private void openRegisterActivity() {
        Intent registerIntent = new Intent(LoginActivity.this, RegisterActivity.class);
        registerIntent.putExtra("Register", "注册");
        startActivityForResult(registerIntent, ACTIVITY_TYPE_REGISTER);
    }

    /**
     * 主要功能：登录
     */
    private void login() {
        // Both checks run before any request is built, so an empty field only shows a toast.
        if (TextUtils.isEmpty(tbUserName.getText())) {
            ShowMsg("请输入用户账号");
            return;
        }
        if (TextUtils.isEmpty(tbPassWord.getText())) {
            ShowMsg("请输入登录密码");
            return;
        }
        String LoginWay = "";

        LoginWay = "账号密码";
        // The login request carries the account, the password, the fixed login type 账号密码 and an
        // empty verification code.
        JSONHelper Helper = new JSONHelper("Func", "ChaufferLogin");
        String UserName = tbUserName.getText().toString();
        String psw = tbPassWord.getText().toString();
        Helper.AddParams("usermb", UserName);  //手机号
        Helper.AddParams("pwd", psw);  //密码
        Helper.AddParams("logintype", LoginWay);  //登录方式
        Helper.AddParams("code", "");  //验证码

        HttpUtilsNew mhttp = new HttpUtilsNew(Helper) {

            @Override
            public void onStart() {
                super.onStart();
                // This dialog is not closed on success; inspectCertificationOrNot relabels it and
                // closes it when its own reply arrives.
                handlerUtils.SHOWPROGRESSDIALOG();
                handlerUtils.setMessage("正在登录中...");
            }

            @Override
            public void onResult(String strResult, boolean isPass) {

                if (isPass) {
                    try {
                        Log.e(TAG, "Login onResult");

                        // The reply is parsed as a JSON array of User and only its first element
                        // is used; a null or empty list is reported as wrong credentials.
                        List<User> users = JSON.parseArray(strResult, User.class);
                        if (users != null && users.size() > 0) {
                            // 图片版本号更新时清除图片缓存
                            int localPICNo = ConstValues.getIntValue(LoginActivity.this, "PICNo", 0);
                            // A non-numeric PICNo throws here and lands in the catch below, which
                            // shows the raw reply. Example: stored 3 and server 4 clear the Glide
                            // cache, while stored 4 and server 4 keep it.
                            int serverPICNo = Integer.parseInt(users.get(0).getPICNo());
                            if (localPICNo < serverPICNo) {
                                GlideCacheUtil.getInstance().clearImageAllCache(LoginActivity.this);
                            }
                            ConstValues.SaveValue(LoginActivity.this, "usermb", users.get(0).getUsermb());
                            ConstValues.SaveValue(LoginActivity.this, "usergid", users.get(0).getGid());
                            //保存登录信息
                            ConstValues.getInstance().setLoginUser(users.get(0));
                            // The user is serialized to JSON, AES-encrypted with
                            // ConstValues.AESKey, and stored under both LOGINUSER and userjson,
                            // the second through the application context.
                            String userJsonString = JSON.toJSONString(users.get(0));
                            String userJsonEncrypt = EncryptUtil.aesEncrypt(userJsonString, ConstValues.AESKey);
                            ConstValues.SaveValue(LoginActivity.this, "LOGINUSER", userJsonEncrypt);
                            ConstValues.SaveValue(getApplicationContext(), "userjson", userJsonEncrypt);
                            // The new PICNo is saved so the next login compares against it.
                            ConstValues.SaveValue(LoginActivity.this, "PICNo", Integer.parseInt(users.get(0).getPICNo()));
                            ConstValues.SaveValue(LoginActivity.this, "StartPage", users.get(0).getStartPage());

                            //设置极光ID
                            String gid = "";
                            // Removing the hyphens from the gid gives the push alias, e.g.
                            // a1-b2-c3 becomes a1b2c3; 1 is the sequence number passed to
                            // setAlias.
                            for (String item : users.get(0).getGid().split("-")) {
                                gid += item;
                            }
                            JPushInterface.setAlias(getApplicationContext(), 1, gid);

                            // Chains the certification request; this screen is left only from that
                            // request's callback.
                            inspectCertificationOrNot();

                        } else {
                            handlerUtils.CloseProgressDialog();
                            ShowMsg("账号或者密码有误...");
                        }
                    } catch (Exception e) {
                        // Any parse or storage failure above closes the dialog and shows the raw
                        // reply text.
                        handlerUtils.CloseProgressDialog();
                        ShowMsg(strResult);
                    }
                } else {
                    handlerUtils.CloseProgressDialog();
                    ShowMsg(strResult);
                }
            }
        };
    }

    /**
     * 主要功能：检测认证状态，成功后执行跳转
     */
    private void inspectCertificationOrNot() {
        JSONHelper Helper = new JSONHelper("API2039", true);

        HttpUtilsNew mhttp = new HttpUtilsNew(Helper) {

            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.setMessage("正在检验认证信息..");
            }

            @Override
            public void onResult(String strResult, boolean isPass) {
                // Closes the dialog opened by the login request whatever the outcome; an exception
                // thrown below is only logged, and the user stays on this screen.
                handlerUtils.CloseProgressDialog();
                try {
                    Log.e(TAG, "inspectCertificationOrNot onResult strResult =" + strResult);
                    if (isPass) {
                        // A null or empty array leaves chauffeurInfo null, which GoToNext sends to
                        // re-validation.
                        ChauffeurInfo chauffeurInfo = null;
                        List<ChauffeurInfo> chauffeurInfoArray = JSONArray.parseArray(strResult, ChauffeurInfo.class);
                        if (chauffeurInfoArray != null && chauffeurInfoArray.size() > 0) {
                            chauffeurInfo = chauffeurInfoArray.get(0);
                        }
                        GoToNext(LoginActivity.this, chauffeurInfo);
                    } else {
                        ShowMsg(strResult);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Stores the record in ConstValues, then picks the next screen from Istrue. A value of 1 logs
     * into IM, saves the entered account and password, and opens MainActivity. A null record or an
     * empty, 2 or 0 value opens ValidateAgainActivity, and 3 opens CertificationExamineActivity;
     * both of those paths blank the saved account and password. Any other value only shows a toast
     * and stays here. The chosen screen is started from act, and act is then finished.
     */
    public void GoToNext(AppCompatActivity act, ChauffeurInfo chaInfos) {
        try {
            //对象保存
            ConstValues.getInstance().setChauffeurInfo(chaInfos);
            Intent i = new Intent();
            if (chaInfos != null && "1".equals(chaInfos.getIstrue())) {
                String username = tbUserName.getText().toString();
                String password = tbPassWord.getText().toString();
                boolean isDebug = ConstValues.getBooleanValue(this, "IsOpenDebug", false);
                // The IM account is the user id, with _test appended when the stored debug flag is
                // on, then lower-cased; e.g. Drv01 in debug becomes drv01_test.
                String imAccount = ConstValues.getInstance().LoginUser().getUserid();
                if (isDebug) {
                    imAccount += "_test";
                }

                imAccount = imAccount.toLowerCase();

                //IM登录
                IMLoginUtile.IMLogin(imAccount, ConstValues.getInstance().LoginUser().getIMPwd());
                ConstValues.SaveValue(this, "loginMb", username);
                ConstValues.SaveValue(this, "password", password);
                ConstValues.SaveValue(this, "loginType", "账号密码");

                i.setClass(act, MainActivity.class);
            } else if (chaInfos == null || TextUtils.isEmpty(chaInfos.getIstrue()) || chaInfos.getIstrue().equals("2") || chaInfos.getIstrue().equals("0")) {
                i.setClass(act, ValidateAgainActivity.class);
                ConstValues.SaveValue(this, "loginMb", "");
                ConstValues.SaveValue(this, "password", "");
                ConstValues.SaveValue(this, "loginType", "账号密码");
            } else if (chaInfos != null && (!TextUtils.isEmpty(chaInfos.getIstrue()) && chaInfos.getIstrue().equals("3"))) {
                i.setClass(act, CertificationExamineActivity.class);
                ConstValues.SaveValue(this, "loginMb", "");
                ConstValues.SaveValue(this, "password", "");
                ConstValues.SaveValue(this, "loginType", "账号密码");
            } else {
                // Reached for any other Istrue value such as 4; returning here skips startActivity
                // and finish.
                Toast.makeText(this, "认证信息获取失败，请重新登录！", Toast.LENGTH_LONG).show();
                return;
            }
            act.startActivity(i);
            act.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Prefixing an empty string turns a null message into the text null instead of passing null to
     * makeText.
     */
    private void ShowMsg(String str) {
        Toast.makeText(this, "" + str, Toast.LENGTH_SHORT).show();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onClick(View v) {
        try {
            // Register is handled first and returns, and the rest is one else-if chain; iv_alipay
            // is not registered with this listener, so it never arrives here.
            if (v == labRegister) {
                openRegisterActivity();
                return;
            }
            if (v == btnLogin) {
                login();//登录
            } else if (v == labForget) {
                // Forgot-password reuses RegisterActivity with a different Register extra and,
                // unlike registration, expects no result.
                startActivity(new Intent(this, RegisterActivity.class).putExtra("Register", "忘记密码"));
            } else if (v == iv_wechat) {
                WXpayUtils.login();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void DataToUI() {

        // When a newPassword extra arrives, the fields are filled from it and the username extra,
        // and calling onClick with btnLogin logs in at once.
        String newPassword = getIntent().getStringExtra("newPassword");
        if (!TextUtils.isEmpty(newPassword)) {
            tbUserName.setText(getIntent().getStringExtra("username"));
            tbPassWord.setText(newPassword);
            onClick(btnLogin);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs the update check each time the screen returns to the foreground.
        CommonUtils.CheckAppUpdate(this, false, 0);
    }


    /**
     * 监听Back键按下事件：
     * 按下返回键时回到桌面，并返回true表示已完全处理该事件；
     * 其他按键交由父类处理。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //如果点击的是返回键，不要退出整个App，回到桌面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the register request refills the account, and the value is
        // read from the stored loginMb rather than from the result intent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTIVITY_TYPE_REGISTER:
                    String userName = ConstValues.getValue(LoginActivity.this, "loginMb");
                    tbUserName.setText("" + userName);
                    break;
            }
        }
    }
}
