/*
 * Tests the top-up screen of a signed-in driver. A discount tile fills in both the amount field
 * and the total. Paying starts a payment screen that is already finishing when read; the app
 * records an unpaid row in the invests table, and the user's balance stays the same. lastInvest
 * reads the newest row of that table. The second test picks the other payment way, checks the
 * empty-amount guard and then pays a typed amount.
 */
package com.qualaro.wtcpdriver.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Top-up: the discount list sets the amount; WeChat Pay and Alipay (billing stand-ins) answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.signIn("13800000001", "123456");
    }

    private static JSONObject lastInvest() {
        return StubServer.store().table("invests").getJSONObject(StubServer.store().table("invests").size() - 1);
    }

    @Test
    public void discountSetsAmountAndCancelledWeChatPayLeavesBalance() throws Exception {
        Activity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        AppDriver.settle(1000);
        GridView discounts = recharge.findViewById(R.id.gvDiscount);
        // The screen shows two discount tiles.
        assertEquals(2, discounts.getChildCount());
        System.out.println(AppDriver.screen(recharge));
        // Position 1 is the second tile. The amount it writes is 500, shown as the decimal string
        // 500.0.
        discounts.performItemClick(discounts.getChildAt(1), 1, 1);
        assertEquals("500.0", ((EditText) recharge.findViewById(R.id.rechargeMoneyEt)).getText().toString());
        assertEquals("¥500.0", ((TextView) recharge.findViewById(R.id.tvAcc)).getText().toString());

        AppDriver.click(recharge.findViewById(R.id.tvPay));
        Activity weChat = AppDriver.waitNext(3000);
        // The payment screen is already finishing, and the app treats this as a cancel: it shows a
        // toast and closes itself.
        assertTrue(String.valueOf(weChat), weChat.isFinishing());
        assertEquals("已取消付款", ShadowToast.getTextOfLatestToast());
        assertTrue(recharge.isFinishing());
        assertEquals("微信 500.0 未支付", lastInvest().getString("way") + " " + lastInvest().getString("amount") + " " + lastInvest().getString("state"));
        // The balance is still the seeded 500.00, because the unpaid top-up added nothing.
        assertEquals("500.00", StubServer.store().user("13800000001").getString("acc"));
        // A new instance does not finish on start, while the first one closed after the cancelled
        // payment.
        assertFalse(Robolectric.buildActivity(RechargeActivity.class).setup().get().isFinishing());
    }

    @Test
    public void alipayNeedsAnAmountAndCancelledPayShowsFailure() throws Exception {
        Activity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        AppDriver.settle(500);
        AppDriver.click(recharge.findViewById(R.id.ll_alipay));
        // Paying before any amount is typed only shows the empty-amount toast.
        AppDriver.click(recharge.findViewById(R.id.tvPay));
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());

        ((EditText) recharge.findViewById(R.id.rechargeMoneyEt)).setText("80");
        AppDriver.click(recharge.findViewById(R.id.tvPay));
        AppDriver.settle(1500);
        // This time the cancelled payment shows the failure toast, where the other payment way
        // showed the cancel toast.
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        assertTrue(recharge.isFinishing());
        // The typed 80 is stored as typed, with no decimal part, unlike the 500.0 that a tile
        // writes.
        assertEquals("支付宝 80 未支付", lastInvest().getString("way") + " " + lastInvest().getString("amount") + " " + lastInvest().getString("state"));
        assertEquals("500.00", StubServer.store().user("13800000001").getString("acc"));
    }
}
