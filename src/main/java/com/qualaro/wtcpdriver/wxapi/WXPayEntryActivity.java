/*
 * Receives WeChat payment callbacks in an activity that finishes right after handing its launching
 * intent to the WeChat API object. Every response, whatever its type, is posted on the default
 * EventBus for whichever payment screen is listening.
 */
package com.qualaro.wtcpdriver.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.qualaro.wtcpdriver.model.MessageEvent;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调：结果码（"0" 成功、"-1" 错误、"-2" 取消）作为 MessageEvent 交给等待中的支付界面（非粘性：旧结果不会交给下一个支付界面）
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // errCode becomes its decimal text, so a cancel of -2 is posted as "-2".
        EventBus.getDefault().post(new MessageEvent(String.valueOf(resp.errCode)));
    }
}
