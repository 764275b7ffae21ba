/*
 * Tests a fleet captain's driver list and its swipe-menu actions. setUp moves another seeded user
 * into fleet F001 before signing the captain in, so the list holds more than one driver. names
 * reads the name field of each visible row in order, and menu taps a button by its text inside the
 * row with a given name. fleetSize counts the fleet's users in the stub store minus one, and that
 * number predicts both the list length and the total label.
 */
package com.qualaro.wtcpdriver.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** A fleet captain's drivers (API2075): pin one to the top (API2077), delete one (API2076). */
@RunWith(RobolectricTestRunner.class)
public class MyDriverActivityTest {

    private Activity drivers;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.newProcess();
        StubServer.store().user("13800000014").put("fleet_id", "F001");
        AppDriver.drawer(AppDriver.home("13800000004", "123456"), R.id.llMyDriver);
        drivers = AppDriver.next();
    }

    private List<String> names() {
        ListView list = drivers.findViewById(R.id.lv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** Taps the button of a driver's swipe menu. */
    private void menu(String name, String button) {
        // A name that is not shown gives index -1, and getChildAt(-1) returns null.
        View row = ((ListView) drivers.findViewById(R.id.lv)).getChildAt(names().indexOf(name));
        AppDriver.tap(AppDriver.byText(row, button));
    }

    private static int fleetSize() {
        return StubServer.store().where("users", "fleet_id", "F001").size() - 1;
    }

    @Test
    public void listsPinsAndDeletesTheFleetsDrivers() throws Exception {
        int size = fleetSize();
        assertTrue(AppDriver.until(() -> names().size() == size, 3000));
        assertEquals("张师傅", names().get(0));
        assertEquals("共" + size + "位司机", ((TextView) drivers.findViewById(R.id.tvtotal)).getText().toString());

        menu("孙师傅", "置顶");
        // The list reorders only after the server answers, so it is polled for up to 3000 ms.
        assertTrue(AppDriver.until(() -> names().get(0).equals("孙师傅"), 3000));
        assertTrue(ShadowToast.showedToast("置顶成功"));

        menu("张师傅", "删除");
        assertTrue(AppDriver.until(() -> !names().contains("张师傅"), 3000));
        // Deleting a driver clears that user's fleet_id in the store; the user record itself is
        // kept.
        assertEquals("", StubServer.store().user("13800000001").getString("fleet_id"));
        // The total label goes down by one, following the shorter list.
        assertEquals("共" + (size - 1) + "位司机", ((TextView) drivers.findViewById(R.id.tvtotal)).getText().toString());
    }
}
