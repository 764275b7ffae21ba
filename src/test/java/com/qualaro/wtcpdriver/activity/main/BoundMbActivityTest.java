/*
 * Robolectric test of WeChat sign-in. Tapping the WeChat icon starts WXEntryActivity, which
 * finishes at once because no response has arrived. The test then rebuilds WXEntryActivity with an
 * ERR_OK SendAuth.Resp written into its extras, the way a WeChat answer reaches it. That answer
 * opens the phone-binding screen, where a code from StubServer completes the bind. Home follows,
 * and the server's user row holds the openId.
 */
package com.qualaro.wtcpdriver.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** WeChat sign-in: WeChat answers through wxapi.WXEntryActivity, then a phone is bound with a code. */
@RunWith(RobolectricTestRunner.class)
public class BoundMbActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.newProcess();
    }

    @Test
    public void weChatSignInBindsAPhoneAndReachesHome() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.iv_wechat).performClick();
        Activity cancelled = AppDriver.next();
        // With no response in its intent, the entry activity finishes at once and starts nothing
        // more.
        assertTrue(cancelled instanceof WXEntryActivity && cancelled.isFinishing());
        assertNull(AppDriver.next());

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.openId = "oWX-0001";
        Bundle extras = new Bundle();
        // toBundle writes the response fields under the keys the SDK reads back, so the rebuilt
        // activity sees a successful sign-in.
        resp.toBundle(extras);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(login, WXEntryActivity.class).putExtras(extras)).setup();
        // The binding screen, started while the response is handled.
        Activity bind = AppDriver.next();
        ((EditText) bind.findViewById(R.id.tbUserName)).setText("13800000001");
        AppDriver.tap(bind.findViewById(R.id.labSMS));
        AppDriver.settle(500);
        ((EditText) bind.findViewById(R.id.tbPassWord)).setText(StubServer.lastCode("13800000001"));
        AppDriver.tap(bind.findViewById(R.id.btnLogin));
        Activity home = AppDriver.waitNext(3000);
        assertTrue(String.valueOf(home), home instanceof MainActivity);
        // Binding stores the WeChat openId on the server's row for that phone.
        assertEquals("oWX-0001", StubServer.store().user("13800000001").getString("openid"));
        AppDriver.settle(1000);
        // After settling, nothing else has been started over home.
        assertNull(AppDriver.next());
    }
}
