/*
 * A fleet account opens its driver list from the home drawer, and from there the add-driver
 * screen. The tests search drivers by phone on that screen: a valid number adds the driver to the
 * fleet, while short or unknown numbers and drivers already in the fleet get their own UI
 * responses. The list controller is kept, so the first test can run the list through a stop and
 * restart and check that the new driver appears.
 */
package com.qualaro.wtcpdriver.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A fleet captain finds a driver by phone (API2078) and adds him to the fleet (API2079). */
@RunWith(RobolectricTestRunner.class)
public class AddDriverActivityTest {

    /**
     * Kept as a controller rather than an activity, so the test can later drive its lifecycle.
     */
    private ActivityController<MyDriverActivity> drivers;
    private Activity add;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.newProcess();
        // The drawer entry only records the intent to start the list screen; that intent is taken
        // and used to build MyDriverActivity by hand.
        AppDriver.drawer(AppDriver.home("13800000004", "123456"), R.id.llMyDriver);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        drivers = Robolectric.buildActivity(MyDriverActivity.class, open).setup();
        AppDriver.settle(300);
        // The title bar's right button opens the add screen, which next returns.
        AppDriver.tap(drivers.get().findViewById(R.id.tvTitleRight));
        add = AppDriver.next();
    }

    /**
     * Passing true submits the query as the search button would; the short settle lets the search
     * reply arrive.
     */
    private void search(String phone) throws Exception {
        ((SearchView) add.findViewById(R.id.searchview)).setQuery(phone, true);
        AppDriver.settle(300);
    }

    /**
     * Returns null until the list has rows, which the waits in the tests rely on.
     */
    private View row(int i) {
        return ((ListView) add.findViewById(R.id.lv)).getChildAt(i);
    }

    @Test
    public void findsADriverByPhoneAndAddsHimToTheFleet() throws Exception {
        search("13800000014");
        assertTrue(AppDriver.until(() -> row(0) != null, 3000));
        assertTrue(AppDriver.texts(row(0)).toString(), AppDriver.texts(row(0)).containsAll(java.util.Arrays.asList("孙师傅", "京A54321", "添加")));
        AppDriver.tap(row(0).findViewById(R.id.btnLogin));
        // On a successful add the screen finishes itself; the waiting relies on that instead of a
        // fixed pause.
        assertTrue(AppDriver.until(add::isFinishing, 3000));
        assertTrue(ShadowToast.showedToast("添加成功"));
        // The added driver's stored fleet_id must now be F001.
        assertEquals("F001", StubServer.store().user("13800000014").getString("fleet_id"));

        // Runs the list screen through pause, stop, restart, start and resume, as when returning
        // to it. After this cycle the list must show the new driver.
        drivers.pause().stop().restart().start().resume();
        assertTrue(AppDriver.until(() -> AppDriver.screen(drivers.get()).contains("孙师傅"), 3000));
    }

    @Test
    public void searchTakesElevenDigitsAndMarksDriversAlreadyInTheFleet() throws Exception {
        search("1380000");
        assertTrue(ShadowToast.showedToast("请输入正确的电话"));
        search("13800009999");
        assertEquals(View.VISIBLE, add.findViewById(R.id.llnone).getVisibility());
        assertTrue(AppDriver.screen(add), AppDriver.screen(add).contains("没有找到“ 13800009999”相关的用户"));
        search("13800000001");
        assertTrue(AppDriver.until(() -> row(0) != null, 3000));
        assertEquals(View.GONE, row(0).findViewById(R.id.btnLogin).getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.isin).getVisibility());
        // Searching the unknown number again after a hit must clear the earlier row: the list
        // count drops to 0.
        search("13800009999");
        assertEquals(View.VISIBLE, add.findViewById(R.id.llnone).getVisibility());
        assertEquals(0, ((ListView) add.findViewById(R.id.lv)).getCount());
    }
}
