/*
 * Opens the repay screen for an unpaid order the way the order list does, with freight and coupon
 * passed as doubles, and checks the text it draws. It then tries WeChat and then Alipay against
 * the test server. WeChat ends with a cancelled-payment toast and Alipay with a failure toast.
 * Afterwards the screen stays open, the order is still unpaid, and one unpaid payment record
 * exists for each attempt.
 */
package com.qualaro.wtcpdriver.activity.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Paying an unpaid order again by WeChat or Alipay: the billing stand-ins answer unpaid and the order stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderAgainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        // Starts from a fresh process before sign-in, so state cached by an earlier test does not
        // leak into this one.
        AppDriver.newProcess();
        AppDriver.signIn("13800000001", "123456");
    }

    @Test
    public void weChatAndAlipayLeaveTheOrderUnpaid() throws Exception {
        // the extras as the order list puts them: freight and coupon as numbers
        Intent intent = new Intent().putExtra("ord_id", "WB202405010001").putExtra("pricetInfo", 257.5).putExtra("coupon", 0.0);
        PayOrderAgainActivity pay = Robolectric.buildActivity(PayOrderAgainActivity.class, intent).setup().get();
        // The text lists the freight of 257.5, a discount of 0.0 and the wallet balance of 500.00
        // beside the three payment choices.
        assertEquals("PayOrderAgainActivity: [选择支付方式, 257.5, 已优惠¥0.0, 余额支付, 500.00, 微信支付, 支付宝支付, 确认支付]", AppDriver.screen(pay));

        AppDriver.tap(pay.findViewById(R.id.ll_WXPAY));
        AppDriver.tap(pay.findViewById(R.id.tvPay));
        // The WeChat attempt starts another screen. Waiting for it gives the cancel result time to
        // arrive before the toast is read.
        AppDriver.waitNext(3000);
        assertEquals("已取消付款", ShadowToast.getTextOfLatestToast());
        AppDriver.tap(pay.findViewById(R.id.ll_alipay));
        AppDriver.tap(pay.findViewById(R.id.tvPay));
        AppDriver.settle(1000);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertEquals("待付款", StubServer.store().find("waybills", "ord_id", "WB202405010001").getString("orderstatus"));
        // Two attempts were made, so two payment records are left in the unpaid state.
        assertEquals(2, StubServer.store().where("payments", "state", "未支付").size());
    }
}
