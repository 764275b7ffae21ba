/*
 * Drives the captain's dispatch tab through the app UI and checks StubServer's store after each
 * step. The captain signs in, and the tab's RecyclerView must show four orders. Two rows are
 * ticked and sent together to the first driver in the picker, and the list must shrink to two. The
 * captain then grabs the top remaining row, and the list must shrink to one. Each UI step is
 * followed by checks on the stored order records, so the screen and the server data are asserted
 * to agree.
 */
package com.qualaro.wtcpdriver.activity.main.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The captain's 待调度 tab: dispatch selected orders to a fleet driver, grab one for himself. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListControlTest {

    /**
     * Driver ids compared with an order's sjid: CAPTAIN after the captain grabs an order, ZHANG
     * after dispatching to entry 0 of the driver picker.
     */
    private static final String CAPTAIN = "5A1C0E2B-0004-4C1D-9E01-000000000004";
    private static final String ZHANG = "5A1C0E2B-0001-4C1D-9E01-000000000001";

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
    }

    /**
     * Looks up an order record in the store by its ord_id; it is called again for every check
     * instead of being kept.
     */
    private static JSONObject order(String id) {
        return StubServer.store().find("orders", "ord_id", id);
    }

    @Test
    public void captainDispatchesTwoOrdersToADriverAndGrabsOne() throws Exception {
        Activity main = AppDriver.signIn("13800000004", "123456");
        assertTrue(AppDriver.until(() -> AppDriver.find(main.getWindow().getDecorView(), MyOrderListControl.class) != null, 10000));
        MyOrderListControl tab = AppDriver.find(main.getWindow().getDecorView(), MyOrderListControl.class);
        RecyclerView rows = tab.lvOrder;
        assertTrue(AppDriver.until(() -> rows.getAdapter().getItemCount() == 4, 10000));
        // The clicks below go through getChildAt, which only returns rows already attached, so the
        // list is given time to lay them out.
        AppDriver.settle(100);

        // Ticking the dispatch icon on rows 0 and 1 selects two orders, which is why the button
        // clicked next carries the count (2).
        rows.getChildAt(0).findViewById(R.id.diaodu_iv).performClick();
        rows.getChildAt(1).findViewById(R.id.diaodu_iv).performClick();
        assertTrue(AppDriver.click(tab, "调度(2)"));
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView drivers = picker.getContentView().findViewById(R.id.driverLv);
        assertTrue(AppDriver.until(() -> drivers.getAdapter() != null, 10000));
        // The picker offers three drivers, and entry 0 is the one the confirmation dialog then
        // names.
        assertEquals(3, drivers.getAdapter().getCount());
        assertTrue(AppDriver.texts(drivers.getAdapter().getView(0, null, drivers)).contains("张师傅"));
        drivers.performItemClick(null, 0, 0);
        assertFalse(picker.isShowing());
        assertTrue(AppDriver.dialog().contains("是否确定调度给张师傅"));
        assertTrue(AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));

        // Both dispatched orders leave the list: 4 - 2 = 2 rows remain, and each order gets ZHANG
        // as sjid and order_state 2.
        assertTrue(AppDriver.until(() -> rows.getAdapter().getItemCount() == 2, 10000));
        assertEquals("调度成功", ShadowToast.getTextOfLatestToast());
        for (String id : new String[]{"24060001", "24060002"}) {
            assertEquals(ZHANG, order(id).getString("sjid"));
            assertEquals(2, order(id).getIntValue("order_state"));
        }
        // Both orders are filed under the mainid taken from order 24060001's rownumber_id, so one
        // dispatch batch holds two entries.
        assertEquals(2, StubServer.store().where("dispatches", "mainid", order("24060001").getString("rownumber_id")).size());

        // After the dispatch the top row holds order 24060003; grabbing it sets sjid to CAPTAIN
        // and order_state to 5, and the list drops to one row.
        AppDriver.settle(100);
        assertTrue(AppDriver.click(rows.getChildAt(0), "抢单"));
        assertTrue(AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "接单"));
        assertTrue(AppDriver.until(() -> rows.getAdapter().getItemCount() == 1, 10000));
        assertEquals("抢单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(CAPTAIN, order("24060003").getString("sjid"));
        assertEquals(5, order("24060003").getIntValue("order_state"));
    }
}
