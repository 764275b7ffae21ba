/*
 * Opens PayActivity with ticket pack G01 read from the stub server's goods table, checks the price
 * shown, then chooses WeChat and pays. Paying creates an unpaid ticket order and shows a cancel
 * toast. Setup signs in within a fresh app process before each test.
 */
package com.qualaro.wtcpdriver.activity.pay;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.GoodsPiaoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Buying location tickets: the pack's price shows, the order is created, WeChat (billing stand-in) leaves it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.newProcess();
        AppDriver.signIn("13800000001", "123456");
    }

    @Test
    public void buyTicketsWithWeChatLeavesThemUnpaid() throws Exception {
        // Round-trips the stored goods row through fastjson into GoodsPiaoModel, so the activity
        // receives the same fields the server holds.
        GoodsPiaoModel goods = JSON.parseObject(StubServer.store().find("goods", "id", "G01").toJSONString(), GoodsPiaoModel.class);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("order", goods)).setup().get();
        assertEquals("¥10.00", ((TextView) pay.findViewById(R.id.tv_zxfree)).getText().toString());
        // The WeChat option has to be selected before the pay button is tapped.
        AppDriver.tap(pay.findViewById(R.id.ll_WXPAY));
        AppDriver.tap(pay.findViewById(R.id.tvPay));
        AppDriver.waitNext(3000);
        assertEquals("已取消付款", ShadowToast.getTextOfLatestToast());
        // The first ticket order must reference G01 with is_pay 0, so an order was created but not
        // marked paid.
        assertEquals("G01 0", StubServer.store().table("ticket_orders").getJSONObject(0).getString("goods_id") + " "
                + StubServer.store().table("ticket_orders").getJSONObject(0).getString("is_pay"));
        // The remaining count on the first ticket row is 2 after the cancelled payment.
        assertEquals(2, StubServer.store().table("tickets").getJSONObject(0).getIntValue("left"));
    }
}
