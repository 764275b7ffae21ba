/*
 * Fetches a share link, title, text and a notice for the logged-in user when the data step runs,
 * and shows the notice in tvxz. Tapping either share view shares the link through ShareUtile.
 * shareTo reads the fetched values from fields, so sharing before the reply arrives, or after it
 * fails, only shows an error toast. Clicks pass from onClick to onClickAdvice, which drops
 * repeated taps before onClickBody dispatches by view id.
 */
package com.qualaro.wtcpdriver.activity.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.HttpUtilsNew;
import com.qualaro.wtcpdriver.utils.JSONHelper;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;
import com.qualaro.wtcpdriver.utils.ShareUtile;
import com.qualaro.wtcpdriver.utils.StatusBarUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 功能描述：分享赢取优惠券界面
 *
 */

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled only by a successful getTheShareUrl; until then all three stay empty.
     */
    private String shareUrl = "";
    private String shareTitle = "";
    private String shareConten = "";

    private TextView tvxz;
    /**
     * Notice text from the reply, where '@' marks a line break.
     */
    private String xz = "";

    @Override
    public void DataToUI() {
        getTheShareUrl();
    }

    @Override
    public void InitUI() {
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#EDEDED"));
        StatusBarUtil.setImmersiveStatusBar(this, true);
        setTitle("分享赢取优惠券");
        setLeftImage(R.drawable.nav_back_b);
        findViewById(R.id.tvShareWX).setOnClickListener(this);
        findViewById(R.id.tvSharePYQ).setOnClickListener(this);
         tvxz=findViewById(R.id.tvxz);
    }

    @Override
    public void onClick(View v) {
        /** aop切面 */
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        // Wraps each click in a join point built from the prepared static part and passes it to
        // onClickAdvice.
        onClickAdvice(this, v, joinPoint, BaseActivity.AspectTest.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * 获取分享链接
     */
    private void getTheShareUrl() {
        JSONHelper jh = new JSONHelper("Func", "GetShareUrl");
        jh.AddParams("userid", ConstValues.LoginUser().getUserid());
        new HttpUtilsNew(jh) {
            @Override
            public void onResult(String result, boolean isOK) {
                Log.e("share", "onResult: "+result );
                try {
                    if (isOK) {
                          // Expects a JSON array and uses its first object; an empty array or a
                          // reply that is not an array throws, and the catch below reports it.
                          JSONArray jsonArray=JSON.parseArray(result);
                          JSONObject jsonObject=jsonArray.getJSONObject(0);
                            shareUrl=jsonObject.getString("url");
                            shareTitle=jsonObject.getString("title");
                            shareConten=jsonObject.getString("context");
                            xz=jsonObject.getString("xz");
                            // Each '@' becomes a newline, so 'a@b' shows as two lines; without '@'
                            // the text is shown unchanged.
                            if (!TextUtils.isEmpty(xz)&&xz.contains("@")){
                                 xz=xz.replace("@","\n");
                                 tvxz.setText(xz);
                            }else {
                                tvxz.setText(xz);
                            }
                    } else {
                        Toast.makeText(ShareActivity.this, "分享链接出错，请稍后再试！"+result, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Parse errors end up here too, and the toast shows the raw reply and the
                    // exception message.
                    Toast.makeText(ShareActivity.this, "分享链接出错，请稍后再试！" + result + " 异常：" + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            // Empty override, so the parent's onStart is not called for this request.
            @Override
            public void onStart() {

            }
        };
    }




    private void shareTo(String shareTitle, String shareDesc, int type) {
        // An empty shareUrl means no fetch has succeeded yet, so nothing is shared.
        if (!TextUtils.isEmpty(shareUrl)) {

            // type comes from onClickBody: 0 for tvShareWX and 1 for tvSharePYQ.
            ShareUtile.shareWeb(this, "YOUR_WECHAT_APP_ID", shareUrl, shareTitle, shareDesc, type);
        } else {
            Toast.makeText(this, "分享链接出错，请稍后再试！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public int setContentLayout(Bundle savedInstanceState) {
        return R.layout.activity_share;
    }

    /** AOP 代码，点击防抖 */
    private static JoinPoint.StaticPart onClickStaticPart;

    static {
        // Builds the static join point once at class load, before any click can happen.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ShareActivity.java", ShareActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qualaro.wtcpdriver.activity.user.ShareActivity", "android.view.View", "v", "", "void"), 64);
    }


    private static final void onClickBody(ShareActivity shareActivity, View v,JoinPoint joinPoint) {
        // Dispatches on view id; the two share views pass different type values to shareTo, and
        // other ids are ignored.
        switch (v.getId()) {
            case R.id.tvShareWX:
                shareActivity.shareTo(shareActivity.shareTitle, shareActivity.shareConten, 0);
                break;
            case R.id.tvSharePYQ:
                shareActivity.shareTo(shareActivity.shareConten, shareActivity.shareConten, 1);
                break;
            default:
                break;
        }
    }

    private static final void onClickAdvice(ShareActivity shareActivity, View v,JoinPoint joinPoint, BaseActivity.AspectTest aspect, ProceedingJoinPoint proceedingJoinPoint) {
        Log.e("点击", "OnClick");
        // Drops this click if NoDoubleClickUtils finds it too soon after the previous one.
        if (!NoDoubleClickUtils.isDoubleClick()) {
            onClickBody(shareActivity, v, proceedingJoinPoint);
        }
    }


}
