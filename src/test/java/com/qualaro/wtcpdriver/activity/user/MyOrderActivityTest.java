/*
 * Checks the three-tab order list of a signed-in driver. Before opening the list, the test moves
 * one seeded waybill to order_state 2; the asserted counts of one running, one done and none
 * cancelled are for the data after that change. Tapping the second tab header shows its refresh
 * layout. The first done row lists the vehicle type and both sub-order numbers.
 */
package com.qualaro.wtcpdriver.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.StubServer;

/** The older three-tab freight order list: each tab shows the orders of its status. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Test
    public void tabsShowRunningDoneAndCancelledOrders() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.newProcess();
        AppDriver.signIn("13800000001", "123456");
        StubServer.store().find("waybills", "ord_id", "WB202405010002").put("order_state", 2);
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        AppDriver.settle(1500);
        ListView run = orders.findViewById(R.id.lvrun), over = orders.findViewById(R.id.lvover), cancel = orders.findViewById(R.id.lvcancel);
        assertEquals(1, run.getCount());
        // The item is read through getItemAtPosition, which comes from the adapter data, so this
        // check does not need a layout pass.
        assertEquals("小面包车", ((com.qualaro.wtcpdriver.model.ChauffeurOrder) run.getItemAtPosition(0)).getVehicletype());
        assertEquals(1, over.getCount());
        assertEquals(0, cancel.getCount());

        AppDriver.tap(orders.findViewById(R.id.lltop2));
        AppDriver.settle(300);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.srlay2).getVisibility());
        assertTrue(AppDriver.texts(over.getChildAt(0)).toString(),
                AppDriver.texts(over.getChildAt(0)).containsAll(Arrays.asList("4.2米厢货", "WB202404280003-0", "WB202404280003-1")));
    }
}
