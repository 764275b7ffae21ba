/*
 * Collects a real name and an ID number and submits them as a Query/API2020 request, together with
 * the logged-in user's gid, usermb and portrait_path. InitUI wires the Save title text to
 * SaveClickListener, which drops quick repeat taps and then calls checkName. checkName validates
 * both fields and only then calls updateMySelf. On a successful reply, the first returned User
 * replaces the in-memory login user and is stored locally as AES-encrypted JSON under LOGINUSER,
 * and then the screen closes. InitUI must run before any save, because the request callbacks use
 * handlerUtils for the progress dialog.
 */
package com.qualaro.wtcpdriver.activity.user.myself;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.model.User;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.EncryptUtil;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

/**
 * 实名信息
 */
public class RealMessageActivity extends BaseActivity implements HandlerUtils.RefreshCallBack {

    private EditText tbUserName;
    private TextView leftTitel, rightTitel;
    private EditText edcode;
    /**
     * Shows and closes the progress dialog around the request; it is created in InitUI and is null
     * until then.
     */
    private HandlerUtils handlerUtils;

    @Override
    public int setContentLayout(Bundle savedBundle) {
        return R.layout.activity_real_message;
    }

    @Override
    public void InitUI() {
        //实现状态栏图标和文字颜色的变化
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("实名信息");
        setLeftText("取消");
        handlerUtils = new HandlerUtils(this);
        // OnRefreshData below is empty, so refresh callbacks routed here have no effect.
        handlerUtils.setOnRefreshCallBack(this);
        rightTitel = getTvTitleRight();
        rightTitel.setTextColor(getResources().getColor(R.color.newblue));
        rightTitel.setText("保存");
        // Save is routed through SaveClickListener, which drops repeated taps before calling
        // checkName.
        rightTitel.setOnClickListener(new SaveClickListener(this));
        tbUserName = findViewById(R.id.tbUserName);
        edcode = findViewById(R.id.edcode);
    }

    @Override
    public void DataToUI() {

    }

    @Override
    public void OnRefreshData(int whichfunction) {

    }


    /**
     * Reads both fields at click time, and validation stops at the first failure with a long
     * toast, so at most one message appears and no request is sent. It is package-private so the
     * nested listener can call it.
     */
    final void checkName() {
        String UName = tbUserName.getText().toString();
        String CardID = edcode.getText().toString();
        if (TextUtils.isEmpty(UName)) {
            Toast.makeText(this, "姓名不合法，请检查", Toast.LENGTH_LONG).show();
            return;
        }
        // Only the length is checked: 17 or 19 characters are rejected, while any 18 characters
        // pass, digits or not.
        if (CardID.length() != 18 || TextUtils.isEmpty(UName)) {
            Toast.makeText(this, "身份证号不合法，请检查", Toast.LENGTH_LONG).show();
            return;
        }
        updateMySelf(UName, CardID);
    }

    /**
     * 更新个人信息
     */
    private void updateMySelf(String UName, String CardID) {
        // The current login user supplies gid, usermb and portrait_path unchanged, so only
        // trueName and trueCode carry new input.
        User user = ConstValues.LoginUser();
        JSONHelper jh = new JSONHelper("Query", "API2020");
        jh.AddParams("userid", user.getGid());
        jh.AddParams("usermb", user.getUsermb());
        jh.AddParams("trueName", UName);
        jh.AddParams("trueCode", CardID);
        jh.AddParams("portrait_path", user.getPortrait_path());
        // HttpUtilsNew receives the built JSONHelper; onStart and onResult below are its
        // callbacks, and both use the same handlerUtils dialog.
        new HttpUtilsNew(jh) {
            @Override
            public void onResult(String jsonStr, boolean isSuccess) {
                // The dialog is closed before anything else so it goes away on every outcome; when
                // isSuccess is false nothing more happens and no message is shown.
                RealMessageActivity.this.handlerUtils.CloseProgressDialog();
                if (isSuccess) {
                    try {
                        // The reply is parsed as a JSON array of User and only element 0 is used.
                        // A null or empty list, or any exception, ends in the same failure toast.
                        // An exception thrown after setLoginUser leaves the in-memory user updated
                        // but the saved copy unchanged.
                        List<User> uslist = JSON.parseArray(jsonStr, User.class);
                        if (uslist != null && uslist.size() > 0) {
                            ConstValues.getInstance().setLoginUser(uslist.get(0));
                            // The saved copy is the whole user serialized by fastjson and
                            // encrypted with ConstValues.AESKey, so reading LOGINUSER back needs
                            // that same key.
                            String eData = EncryptUtil.aesEncrypt(JSON.toJSONString(uslist.get(0)), ConstValues.AESKey);
                            ConstValues.SaveValue(RealMessageActivity.this, "LOGINUSER", eData);//登录用户信息保存在本地
                            Toast.makeText(RealMessageActivity.this, "实名成功", Toast.LENGTH_LONG).show();
                            // The screen closes only on success; after a failure the form stays
                            // open for another try.
                            RealMessageActivity.this.finish();
                        } else {
                            Toast.makeText(RealMessageActivity.this, "实名失败，稍后再试", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ignored) {
                        Toast.makeText(RealMessageActivity.this, "实名失败，稍后再试", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onStart() {
                RealMessageActivity.this.handlerUtils.SHOWPROGRESSDIALOG();
            }
        };
    }


    /**
     * Handles taps on Save. As a static nested class, it reaches the activity only through the
     * activity field, which it holds for its whole lifetime.
     */
    static class SaveClickListener implements View.OnClickListener {

        // Fields
        private static JoinPoint.StaticPart onClickJoinPoint;

        final RealMessageActivity activity;

        // Static Init Block
        static {
            initJoinPoints();
        }

        // Constructor
        SaveClickListener(RealMessageActivity activity) {
            this.activity = activity;
        }

        // Class Methods
        private static void initJoinPoints() {
            // Runs once when the class loads; the StaticPart describes onClick(View) of this class
            // and is reused for every click.
            Factory factory = new Factory("RealMessageActivity.java", SaveClickListener.class);
            onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.activity.user.myself.RealMessageActivity$SaveClickListener", "android.view.View", "v", "", "void"), 56);
        }

        private static final void onClickBody(SaveClickListener listener, View view, JoinPoint joinPoint) {
            // The real save action: validation, then the update request if the fields pass.
            listener.activity.checkName();
        }

        // Ignores repeated clicks in quick succession
        private static final void onClickWithAspect(SaveClickListener listener, View view, JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
            Log.e("点击", "OnClick");
            // Every tap is logged first; NoDoubleClickUtils then decides from its own state
            // whether the tap is a repeat, and a repeat never reaches checkName.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                onClickBody(listener, view, proceedingJoinPoint);
            }
        }

        // Instance Methods
        @Override
        public void onClick(View view) {
            // A fresh join point is built for each click, carrying this listener and the view;
            // onClickBody receives the ProceedingJoinPoint-typed copy.
            JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            onClickWithAspect(this, view, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
        }
    }
}
