/*
 * Drives the share flow from the home drawer against the local test server and checks both halves
 * of it. The shared screen must first fill in its rules text, which is loaded after the screen
 * opens, before anything is asserted. Tapping the WeChat button must then hand off to the WeChat
 * entry screen. That screen has to be finishing, carry a cancel error code and a transaction tag
 * that begins with "webpage", and leave nothing else started.
 */
package com.qualaro.wtcpdriver.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sharing the app to WeChat for coupons: the link and rules from GetShareUrl, then WeChat (which answers "cancelled"). */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void showsTheRulesAndHandsTheLinkToWeChat() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.newProcess();
        // Signs in through the home screen and opens the share item from its drawer. The screen
        // this starts is taken from the queue on the next line.
        AppDriver.drawer(AppDriver.home("13800000001", "123456"), R.id.tvShare);
        Activity share = AppDriver.next();
        TextView rules = share.findViewById(R.id.tvxz);
        // The rules arrive after the screen opens, so the test polls for up to three seconds
        // before it compares the text.
        assertTrue(AppDriver.until(() -> rules.length() > 0, 3000));
        assertEquals("1. 好友通过链接注册后双方各得一张优惠券\n2. 优惠券有效期30天", rules.getText().toString());

        AppDriver.tap(share.findViewById(R.id.tvShareWX));
        Activity weChat = AppDriver.next();
        // The activity is passed as the assertion message, so a failure names the screen that
        // actually opened.
        assertTrue(String.valueOf(weChat), weChat instanceof WXEntryActivity && weChat.isFinishing());
        assertEquals(BaseResp.ErrCode.ERR_USER_CANCEL, weChat.getIntent().getIntExtra("wx_errCode", 0));
        assertTrue(weChat.getIntent().getStringExtra("wx_transaction").startsWith("webpage"));
        // A null here shows the WeChat hand-off was the last screen the flow started.
        assertNull(AppDriver.next());
    }
}
