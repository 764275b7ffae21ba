/*
 * Receives WeChat SDK callbacks in an activity that lives only for one intent. onCreate hands its
 * launching intent to a WeChat API object, which reports back through onReq and onResp, and then
 * finishes. Only a successful sign-in response leads anywhere: it opens the phone-binding screen
 * with the open ID.
 */
package com.qualaro.wtcpdriver.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.qualaro.wtcpdriver.activity.main.BoundMbActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信回调（登录、分享）：登录成功带 "OPENID" 去绑定手机号，其余直接关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is handed over before finish(), so any response is handled while this
        // activity is still a valid context for startActivity.
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Both checks are needed: share responses are of another type, and failed or cancelled
        // sign-ins carry a non-zero code; neither starts anything.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            startActivity(new Intent(this, BoundMbActivity.class).putExtra("OPENID", resp.openId));
        }
    }
}
