/*
 * Checks the captain's dispatch records screen. It is opened from the dispatch tab, asks for a
 * date range in a dialog, and lists the dispatches in that range in a RecyclerView. The test
 * re-dispatches the single listed record to the first driver in the picker and then cancels the
 * dispatch. After each step it checks the row's texts, the toast and the order record in
 * StubServer's store.
 */
package com.qualaro.wtcpdriver.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.control.MyOrderListControl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** The captain's dispatch records for a date range: re-dispatch to another driver, then cancel the dispatch. */
@RunWith(RobolectricTestRunner.class)
public class DispatchRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
    }

    @Test
    public void captainRedispatchesARecordToAnotherDriverThenCancelsIt() throws Exception {
        Activity main = AppDriver.signIn("13800000004", "123456");
        assertTrue(AppDriver.until(() -> AppDriver.find(main.getWindow().getDecorView(), MyOrderListControl.class) != null, 10000));
        // 调度记录 on the dispatch tab opens DispatchRecordActivity, which shows the range dialog
        // right away.
        assertTrue(AppDriver.click(AppDriver.find(main.getWindow().getDecorView(), MyOrderListControl.class), "调度记录"));
        Activity records = AppDriver.next();
        assertTrue(records instanceof DispatchRecordActivity);
        // The dialog's start and end fields are set as text and confirmed; the range holds one
        // record, order 24060004.
        View range = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) range.findViewById(R.id.tbStartDate)).setText("2024-6-1");
        ((TextView) range.findViewById(R.id.tbEndDate)).setText("2024-6-30");
        assertTrue(AppDriver.click(range, "确定"));
        RecyclerView rows = records.findViewById(R.id.lvOrder);
        assertTrue(AppDriver.until(() -> rows.getAdapter().getItemCount() == 1, 10000));
        // Rows are read through getChildAt, so the list is given time to lay them out.
        AppDriver.settle(100);
        List<String> row = AppDriver.texts(rows.getChildAt(0));
        assertTrue(row.toString(), row.contains("单号：24060004") && row.contains("赵师傅") && row.contains("北京市北京市大兴区兴丰街道兴华大街3号"));

        // Re-dispatching to picker entry 0 moves the order's sjid to the same id as ZHANG in
        // MyOrderListControlTest, and the row shows that driver.
        assertTrue(AppDriver.click(rows.getChildAt(0), "重新调度"));
        ListView drivers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.driverLv);
        assertTrue(AppDriver.until(() -> drivers.getAdapter() != null, 10000));
        drivers.performItemClick(null, 0, 0);
        assertTrue(AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertTrue(AppDriver.until(() -> AppDriver.texts(rows).contains("张师傅"), 10000));
        assertEquals("调度成功", ShadowToast.getTextOfLatestToast());
        assertEquals("5A1C0E2B-0001-4C1D-9E01-000000000001", StubServer.store().find("orders", "ord_id", "24060004").getString("sjid"));

        // Cancelling sets order_state 7 and clears sjid to an empty string; the row then loses
        // both its 取消调度 and 重新调度 buttons.
        assertTrue(AppDriver.click(rows.getChildAt(0), "取消调度"));
        assertTrue(AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        assertTrue(AppDriver.until(() -> AppDriver.byText(rows, "取消调度") == null, 10000));
        assertEquals("取消调度成功", ShadowToast.getTextOfLatestToast());
        JSONObject order = StubServer.store().find("orders", "ord_id", "24060004");
        assertEquals(7, order.getIntValue("order_state"));
        assertEquals("", order.getString("sjid"));
        assertFalse(AppDriver.texts(rows).contains("重新调度"));
    }
}
