/*
 * Runs the launch screen: it locks portrait, shows the version label and a splash background, then
 * decides where the app goes next. The background is the image saved under StartPage, loaded with
 * Glide, or the bundled default if no path is stored or the load fails. On a first start, a
 * consent dialog with two tappable phrases comes first: declining closes the screen, and accepting
 * continues like a later launch. res() makes sure permissions are granted and then, after 3
 * seconds, opens LoginActivity or MainActivity depending on the stored credentials. The shared
 * timer field holds that pending jump, and onDestroy cancels it; the login and certification
 * requests below save the user data and set the push alias.
 */
package com.qualaro.wtcpdriver.activity.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.ChauffeurInfo;
import com.qualaro.wtcpdriver.model.User;
import com.qualaro.wtcpdriver.utils.CommonUtils;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.EncryptUtil;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.PermissionRequest;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;
import com.qualaro.wtcpdriver.widget.UIDialog;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends AppCompatActivity {
    private TextView tvVersion;
    /**
     * Read by the login callbacks: when true they navigate right away, when false they only record
     * the outcome in loinType.
     */
    private boolean isOk = false;
    /**
     * Login outcome recorded while isOk is false: -1 means no result yet, 1 means the login
     * succeeded and 2 means it failed.
     */
    private int loinType = -1;
    private static final String TAG = "WelcomeActivity";
    /**
     * Progress-dialog helper bound to this activity; both request callbacks close its dialog.
     */
    private HandlerUtils handlerUtils;
    private LinearLayout ll;
    private ImageView imageView;
    /**
     * Holds the pending 3-second navigation task so that onDestroy can cancel it.
     */
    private Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_welcome);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        ConstValues.InitParams(this);
        // Restores the saved debug switch, which defaults to false when nothing is stored under
        // IsOpenDebug.
        ConstValues.setIsOpenDebug(ConstValues.getBooleanValue(this, "IsOpenDebug", false));
        handlerUtils = new HandlerUtils(this);
        tvVersion = findViewById(R.id.tvVersion);
        tvVersion.setText("版本号 V" + ConstValues.getVersionCode(WelcomeActivity.this) + " Best");
        ll = findViewById(R.id.ll);
        imageView = findViewById(R.id.imageView);
        // The ImageView stays hidden because it is only Glide's load target; the loaded drawable
        // is shown as the background of ll instead.
        imageView.setVisibility(View.INVISIBLE);
        String path = ConstValues.getValue(this, "StartPage");
        // A null or empty StartPage path skips the network load and uses the default background at
        // once.
        if (!TextUtils.isEmpty(path)) {
            Glide.with(this).load(path).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                    ll.setBackgroundResource(R.mipmap.defoult);
                    // Returning false lets Glide carry on with its normal failure handling after
                    // the fallback background is set.
                    return false;
                }

                // View.setBackground(Drawable) exists only from API 16, which this annotation
                // declares for the callback.
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                    ll.setBackground(drawable);
                    // Returning false lets Glide also set the drawable into the hidden target, as
                    // it normally would.
                    return false;
                }
            }).into(imageView);
        } else {
            ll.setBackgroundResource(R.mipmap.defoult);
        }
        // Only a first start shows the consent dialog before any permission request; every other
        // launch goes straight to res().
        if (CommonUtils.isFirstStart(WelcomeActivity.this)) {//个人信息保护指引
            UIDialog dialog = new UIDialog(this);
            dialog.setTitle("个人信息保护指引");
            SpannableString text = new SpannableString("1、你可以查看完整版《用户协议》和《隐私政策》以便了解我们收集、使用、共享、存储信息的情况，以及对信息的保护措施。\n" +
                    "2、我们可能会申请位置权限，用于帮助系统的定位实时发布订单。\n" +
                    "3、我们可能会申请电话权限，用于帮助用户联系货主等功能。\n" +
                    "4、我们可能会申请相机权限，用于帮助用户上传货物图片功能。\n" +
                    "5、我们可能会申请麦克风权限，用于帮助用户的语音聊天功能。\n" +
                    "6、在软件使用时，我们会收集，使用设备标识信息用于推荐." +
                    "\n\n如果你同意，请点击下面的同意按钮以接受我们的服务。");
            String s1 = "《用户协议》";
            // The span bounds come from searching the built text, so the phrase must appear in it
            // exactly. For example, the phrase starts after the ten characters "1、你可以查看完整版",
            // giving start 10 and end 16 (end is exclusive). If the phrase were missing, indexOf
            // would return -1, and setSpan rejects a negative start.
            int start = text.toString().indexOf(s1);
            int end = start + s1.length();

            // Tapping the agreement phrase opens the terms page in the in-app settings web view,
            // titled with the phrase's name.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //说明：url是你要跳转的链接 ,title  是链接的标题
                    CommonUtils.openSettingWebView(WelcomeActivity.this, "http://terms.example:9078/MySeting/UserProtocolC", "用户协议");

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The underline is removed so the link is marked only by the red
                    // ForegroundColorSpan added next.
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//点击事件的颜色
            //隐私政策的点击事件
            String s2 = "《隐私政策》";
            // start and end are reused and recomputed for the privacy phrase, so each link's spans
            // must be set before the next search overwrites them.
            start = text.toString().indexOf(s2);
            end = start + s2.length();

            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //说明：url是你要跳转的链接 ,title  是链接的标题
                    CommonUtils.openSettingWebView(WelcomeActivity.this, "https://privacy.example/PrivacyStatement.html", "隐私政策");

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//点击事件的颜色
            dialog.setMessageColor(getResources().getColor(R.color.text_10));
            dialog.setMessageSize(14);
            dialog.setMessage(text);
            // Declining only closes the screen and saves nothing, so the consent step is not
            // marked as done.
            dialog.AddButton("拒绝", new UIDialog.OnClickListener() {
                @Override
                public void OnClick(UIDialog dialog, String value) {
                    finish();
                }
            });
            // Accepting saves false under FIRSTStartTWO and then enters the same permission flow
            // that later launches use.
            dialog.AddDefaultButton("同意", new UIDialog.OnClickListener() {
                @Override
                public void OnClick(UIDialog dialog, String value) {
                    ConstValues.SaveValue(WelcomeActivity.this, "FIRSTStartTWO", false);
                    res();
                }
            });
            dialog.show();

        } else {
            res();
        }
    }

    //权限
    private void res() {
        // The callback decides what happens after request.request(): a grant schedules the delayed
        // navigation, and a denial either shows the settings dialog or asks again.
        final PermissionRequest request = new PermissionRequest(this, new PermissionRequest.PermissionCallback() {
            @Override
            public void onSuccessful(List<String> grantedPermissions) {
                // This is the same delayed route as the already-granted branch below, and it also
                // stores the Timer in the field so onDestroy can cancel it.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask.run executes on the Timer's own background thread, so
                        // startActivity and finish are posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String loginMbStr = ConstValues.getValue(WelcomeActivity.this, "loginMb");
                                String passwordStr = ConstValues.getValue(WelcomeActivity.this, "password");
                                Intent intent;

                                // Both the stored mobile number and the stored password must be
                                // non-empty to open MainActivity. For example, a saved number with
                                // an empty password still leads to LoginActivity.
                                if (TextUtils.isEmpty(loginMbStr) || TextUtils.isEmpty(passwordStr)) {
                                    intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                                } else {
                                    intent = new Intent(WelcomeActivity.this, MainActivity.class);
                                }
                                startActivity(intent);

                                // Finishing removes the splash from the back stack, so Back from
                                // the next screen does not return here.
                                finish();
                            }
                        });
                    }
                }, 3000L);
            }

            @Override
            public void onFailure(List<String> deniedPermissions) {
                // Permissions that the user has denied for good cannot be requested again in
                // place, so a dialog pointing to the app settings is shown with request code 100.
                if (AndPermission.hasAlwaysDeniedPermission(WelcomeActivity.this, deniedPermissions)) {
                    AndPermission.defaultSettingDialog(WelcomeActivity.this, 100).show();
                } else {
                    // Asked again once the permission screen has finished with this answer.
                    ll.post(new Runnable() {
                        @Override
                        public void run() {
                            res();
                        }
                    });
                }
            }
        });
        // When everything is already granted, the request is skipped; the return keeps request()
        // from running after the timer is scheduled.
        if (request.hasPermission()) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String loginMbStr = ConstValues.getValue(WelcomeActivity.this, "loginMb");
                            String passwordStr = ConstValues.getValue(WelcomeActivity.this, "password");
                            Intent intent;

                            if (TextUtils.isEmpty(loginMbStr) || TextUtils.isEmpty(passwordStr)) {
                                intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                            } else {
                                intent = new Intent(WelcomeActivity.this, MainActivity.class);
                            }
                            startActivity(intent);

                            finish();
                        }
                    });
                }
            }, 3000L);
            return;
        }
        request.request();
    }

    @Override
    protected void onDestroy() {
        // timer is still null if res() never scheduled anything, for example when the consent
        // dialog was declined. Cancelling stops a pending jump from starting an activity after
        // this one is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    private void automaticLogin(String username, String password, String vLoginType) {
        // Builds a ChaufferLogin request from the given mobile number, password and login type,
        // with the remaining profile fields sent empty.
        JSONHelper jh = new JSONHelper("Func", "ChaufferLogin");
        jh.AddParams("usermb", username);
        jh.AddParams("pwd", password);
        jh.AddParams("logintype", vLoginType);
        jh.AddParams("portrait_path", "");
        jh.AddParams("openid", "");
        jh.AddParams("nikename", "");
        jh.AddParams("code", "");
        jh.AddParams("sex", "");
        new HttpUtilsNew(jh) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onResult(String strResult, boolean isOk) {
                try {
                    if (isOk) {
                        Log.e(TAG, "Login onResult strResult = " + strResult);
                        // The reply is parsed as an array of User, and only its first element
                        // becomes the logged-in user. An empty or null list is handled as a failed
                        // login.
                        List<User> list = JSON.parseArray(strResult, User.class);
                        if (list != null && list.size() > 0) {
                            String userJson = JSON.toJSONString(list.get(0));
                            // The user is serialized to JSON and AES-encrypted with
                            // ConstValues.AESKey; the same ciphertext is saved under both
                            // LOGINUSER and userjson.
                            String user = EncryptUtil.aesEncrypt(userJson, ConstValues.AESKey); //AES加密

                            ConstValues.getInstance().setLoginUser(list.get(0));
                            ConstValues.SaveValue(getApplicationContext(), "loginMb", username); //保存登录用户名
                            ConstValues.SaveValue(getApplicationContext(), "password", password); //保存登录密码
                            ConstValues.SaveValue(getApplicationContext(), "loginType", vLoginType); //保存登录模式
                            ConstValues.SaveValue(getApplicationContext(), "usermb", list.get(0).getUsermb());
                            ConstValues.SaveValue(getApplicationContext(), "usergid", list.get(0).getGid());
                            ConstValues.SaveValue(getApplicationContext(), "LOGINUSER", user);
                            ConstValues.SaveValue(getApplicationContext(), "userjson", user);
                            ConstValues.SaveValue(getApplicationContext(), "StartPage", list.get(0).getStartPage());
                            // push alias is the gid without dashes
                            String gid = "";
                            // The push alias is the gid with its dashes removed. For example,
                            // "ab-cd-ef" splits into three parts and joins to "abcdef".
                            String[] split = list.get(0).getGid().split("-");
                            for (String string : split) {
                                gid += string;
                            }
                            Log.e(TAG, "onResult: 别名" + gid);
                            // The second argument, 1, is the sequence number passed with the alias
                            // request.
                            JPushInterface.setAlias(getApplicationContext(), 1, gid);
                            handlerUtils.CloseProgressDialog();
                            if (WelcomeActivity.this.isOk) {
                                inspectCertificationOrNot();
                            } else {
                                loinType = 1;
                            }

                        } else {
                            if (WelcomeActivity.this.isOk) {
                                Toast.makeText(WelcomeActivity.this, "自动登录失败,已为您跳转到登录页面", Toast.LENGTH_SHORT).show();
                                openLoginActivity();
                            } else {
                                loinType = 2;
                            }
                        }
                        return;


                    } else {
                        if (WelcomeActivity.this.isOk) {
                            Toast.makeText(WelcomeActivity.this, "自动登录失败,已为您跳转到登录页面", Toast.LENGTH_SHORT).show();
                            openLoginActivity();
                        } else {
                            loinType = 2;
                        }
                    }
                } catch (Exception e) {
                    if (!WelcomeActivity.this.isOk) {
                        loinType = 2;
                    } else {
                        Toast.makeText(WelcomeActivity.this, "自动登录失败,已为您跳转到登录页面", Toast.LENGTH_SHORT).show();
                        openLoginActivity();
                    }
                }
            }
        };
    }

    //获取认证信息
    private void inspectCertificationOrNot() {
        // Builds the API2039 request that asks for the driver's certification record.
        JSONHelper jsonHelper = new JSONHelper("API2039", true);
        new HttpUtilsNew(jsonHelper) {
            @Override
            public void onStart() {
                super.onStart();
                handlerUtils.setMessage("正在检验认证信息..");
            }

            @Override
            public void onResult(String strResult, boolean isOk) {
                // The progress dialog is closed before parsing, so it is dismissed even when the
                // reply cannot be parsed.
                handlerUtils.CloseProgressDialog();
                try {
                    Log.e(TAG, "inspectCertificationOrNot onResult strResult =" + strResult);
                    if (isOk) {
                        if (isOk) {
                            // The reply is parsed as an array of ChauffeurInfo, and only its first
                            // element is taken.
                            List<ChauffeurInfo> infoList = JSONArray.parseArray(strResult, ChauffeurInfo.class);
                            if (infoList != null && infoList.size() > 0) {
                                ChauffeurInfo chauffeurInfo = infoList.get(0);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }


    /**
     * Each open helper below starts its target screen and then finishes this one, so the splash
     * never stays behind it.
     */
    private void openInformationCertificationActivity() {
        Intent intent = new Intent(this, ValidateAgainActivity.class);
        startActivity(intent);
        finish();
    }


    private void openCertificationExamineActivity() {
        Intent intent = new Intent(this, CertificationExamineActivity.class);
        startActivity(intent);
        finish();
    }

    private void openLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

}
