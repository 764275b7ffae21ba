/*
 * Exercises the freight order screen, whose tabs are views kept in a list the test reads by
 * reflection. A cloned order gives the unpaid tab two rows for the search checks. One of those
 * orders is opened, paid again from the wallet and then cancelled. The test checks the order state
 * and wallet balance on the server after each step, and that the screen lands on the cancelled tab
 * with that order in it.
 */
package com.qualaro.wtcpdriver.activity.user.myself;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.user.OrderDetailActivity;
import com.qualaro.wtcpdriver.activity.user.account.PayOrderAgainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import stubserver.StubServer;

/** Freight orders by tab; an unpaid order's detail, paid again from the wallet, then cancelled and refunded. */
@RunWith(RobolectricTestRunner.class)
public class MyOrder2ActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.newProcess();
        AppDriver.signIn("13800000001", "123456");
    }

    private static ListView page(MyOrder2Activity a, int tab) {
        // The tab pages are taken from the activity's field, and each page's list is looked up
        // inside it. Tab 0 holds unpaid orders and tab 4 cancelled ones.
        List<View> pages = ReflectionHelpers.getField(a, "mData");
        return pages.get(tab).findViewById(R.id.lvrun);
    }

    private static String state(String ordId) {
        return StubServer.store().find("waybills", "ord_id", ordId).getString("orderstatus");
    }

    @Test
    public void payAnUnpaidOrderAgainThenCancelIt() throws Exception {
        // Cloning the unpaid order under a new number gives the unpaid tab a second row, so the
        // search filter can be shown to narrow the list.
        JSONObject other = (JSONObject) StubServer.store().find("waybills", "ord_id", "WB202405010001").clone();
        other.put("ord_id", "WB202405010009");
        StubServer.store().table("waybills").add(other);
        MyOrder2Activity orders = Robolectric.buildActivity(MyOrder2Activity.class).setup().get();
        AppDriver.settle(1000);
        ListView unpaid = page(orders, 0);
        assertEquals(2, unpaid.getCount());
        assertTrue(AppDriver.texts(unpaid.getChildAt(0)).toString(), AppDriver.texts(unpaid.getChildAt(0)).containsAll(java.util.Arrays.asList(
                "4.2米厢货", "¥257.5", "建国路88号.北京市北京市朝阳区", "用车:2024-05-02 09:00", "21.5公里 ·2024-05-01 10:00:00")));
        // the search box: the order number or a stop's address
        SearchView search = orders.findViewById(R.id.searchview);
        int[] found = new int[4];
        String[] terms = {"WB202405010001", "建国路88号", "WB2099", ""};
        for (int i = 0; i < terms.length; i++) {
            search.setQuery(terms[i], false);
            // Each query is read back at once. The order number and the stop address each match
            // one order, an unknown number matches none, and an empty query brings back both.
            found[i] = unpaid.getCount();
        }
        assertArrayEquals(new int[] {1, 1, 0, 2}, found);
        AppDriver.settle(300);

        AppDriver.tap(unpaid.getChildAt(0).findViewById(R.id.llmain));
        Activity detail = AppDriver.next();
        assertTrue(detail instanceof OrderDetailActivity);
        // The detail screen loads from the server. The long settle lets its fields fill before its
        // text is checked.
        AppDriver.settle(1500);
        assertTrue(AppDriver.screen(detail), AppDriver.screen(detail).contains("WB202405010001, 2024-05-01 10:00:00, 钱女士"));

        AppDriver.tap(detail.findViewById(R.id.btntopay));
        Activity pay = AppDriver.next();
        assertTrue(pay instanceof PayOrderAgainActivity);
        assertTrue(AppDriver.screen(pay), AppDriver.screen(pay).contains("257.5"));
        // No payment method is tapped, so this pays through the screen's default choice, which the
        // balance check below shows to be the wallet.
        AppDriver.tap(pay.findViewById(R.id.tvPay));
        AppDriver.settle(1000);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("待接单", state("WB202405010001"));
        // Paying 257.5 from a 500.00 wallet leaves 500.00 − 257.5 = 242.50, and the order moves to
        // waiting for pickup.
        assertEquals("242.50", StubServer.store().user("13800000001").getString("acc"));
        AppDriver.back(detail, pay);
        // After the paid return, the detail screen hides its pay button.
        assertEquals(View.GONE, detail.findViewById(R.id.btntopay).getVisibility());

        AppDriver.tap(detail.findViewById(R.id.btncancel));
        AppDriver.tapInDialog("确定");
        AppDriver.settle(1000);
        assertEquals("取消订单成功！", ShadowToast.getTextOfLatestToast());
        AppDriver.back(orders, detail);
        AppDriver.settle(1000);
        // Returning from the cancelled order leaves the pager on tab 4, which holds the one
        // cancelled order.
        assertEquals(4, ((android.support.v4.view.ViewPager) orders.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(1, page(orders, 4).getCount());
        assertEquals("已取消", state("WB202405010001"));
        // Cancelling refunds the 257.5, bringing the wallet back to 500.00.
        assertEquals("500.00", StubServer.store().user("13800000001").getString("acc"));
    }
}
