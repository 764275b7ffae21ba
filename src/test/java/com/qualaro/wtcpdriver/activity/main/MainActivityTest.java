/*
 * Robolectric tests of MainActivity as reached through sign-in. The home helper signs in, waits
 * for the order ViewPager's adapter and drains started activities. After that, opened can report
 * the one screen a single tap starts. The tests cover the drawer's driver details, badge and
 * entries, the entries shown only to own-vehicle drivers, the pages a notification's jumpto extra
 * selects (also in a fresh activity and through onNewIntent), and a fleet captain's tabs with the
 * dispatch count.
 */
package com.qualaro.wtcpdriver.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.user.CustomerServiceCenterActivity;
import com.qualaro.wtcpdriver.activity.user.DriverLeaveActivity;
import com.qualaro.wtcpdriver.activity.user.MoreSetUpActivity;
import com.qualaro.wtcpdriver.activity.user.MyDriverActivity;
import com.qualaro.wtcpdriver.activity.user.MyMoneyActivity;
import com.qualaro.wtcpdriver.activity.user.OilCheckInActivity;
import com.qualaro.wtcpdriver.activity.user.ShareActivity;
import com.qualaro.wtcpdriver.activity.user.message.MessageNoticeActivity;
import com.qualaro.wtcpdriver.activity.user.myself.MySelfCentreActivity;
import com.qualaro.wtcpdriver.utils.ConstValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Home: the drawer with the driver, badge and entries; the two pages; a notification's page. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
    }

    private static MainActivity home() throws Exception {
        return home("13800000001");
    }

    private static MainActivity home(String phone) throws Exception {
        MainActivity home = (MainActivity) AppDriver.signIn(phone, "123456");
        // The order pager gets its adapter only after home's data loads, so later checks wait for
        // it for up to 5 s.
        assertTrue(AppDriver.until(() -> ((ViewPager) home.findViewById(R.id.viewpager_order)).getAdapter() != null, 5000));
        // Clears screens queued during sign-in, so opened sees only what the next tap starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened on the way in
        }
        return home;
    }

    /**
     * Returns the full class name of the activity the tap started, or null when none was.
     */
    private static String opened(View entry) {
        AppDriver.tap(entry);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerShowsTheDriverAndOpensEachScreen() throws Exception {
        MainActivity home = home();
        assertTrue(AppDriver.until(() -> home.findViewById(R.id.tvMsgNum).getVisibility() == View.VISIBLE, 3000));
        assertEquals("1", text(home, R.id.tvMsgNum));
        assertEquals("张师傅", text(home, R.id.tvName));
        // The phone is shown with its middle four digits masked.
        assertEquals("138****0001", text(home, R.id.tvPhone));
        // Sign-in loads two open cities into the shared ConstValues list.
        assertEquals(2, ConstValues.openCityList.size());
        // Fuel and leave entries are hidden for this driver's default engagement type.
        assertEquals(View.GONE, home.findViewById(R.id.llMyOil).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.llLeave).getVisibility());
        int[] entries = {R.id.rlPerson, R.id.messageNoticeIv, R.id.contactServiceLl, R.id.moreSetLl, R.id.llMyWallet,
                R.id.llMyDriver, R.id.tvShare};
        Class<?>[] screens = {MySelfCentreActivity.class, MessageNoticeActivity.class, CustomerServiceCenterActivity.class,
                MoreSetUpActivity.class, MyMoneyActivity.class, MyDriverActivity.class, ShareActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Each entry sits in the drawer, so the drawer is reopened before every tap.
            AppDriver.tap(home.findViewById(R.id.ivPerson));
            assertEquals(screens[i].getName(), opened(home.findViewById(entries[i])));
        }
        // This entry switches the home pager to page 1, which shows the empty-message text.
        AppDriver.tap(home.findViewById(R.id.rlHYOrder));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.vpHome)).getCurrentItem());
        assertTrue(AppDriver.screen(home).contains("暂无消息"));
        AppDriver.tap(home.findViewById(R.id.tvMyOrder));
        assertEquals(0, ((ViewPager) home.findViewById(R.id.vpHome)).getCurrentItem());
    }

    @Test
    public void fuelAndLeaveOnlyForOwnVehicleDrivers() throws Exception {
        // Set before sign-in so home reads the own-vehicle type and shows both entries.
        StubServer.store().user("13800000001").put("engagementtype", "自有车");
        MainActivity home = home();
        assertEquals(OilCheckInActivity.class.getName(), opened(home.findViewById(R.id.llMyOil)));
        assertEquals(DriverLeaveActivity.class.getName(), opened(home.findViewById(R.id.llLeave)));
    }

    @Test
    public void notificationOpensItsOrderPageAlsoWhenTheAppWasNotRunning() throws Exception {
        home();
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("jumpto", 1);
        // A second MainActivity built from a notification intent, as when the app was not running.
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class, tap).setup();
        ViewPager orders = started.get().findViewById(R.id.viewpager_order);
        assertTrue(AppDriver.until(() -> orders.getAdapter() != null, 5000));
        assertEquals(1, orders.getCurrentItem());
        assertTrue(AppDriver.until(() -> AppDriver.screen(started.get()).contains("WT2024000002"), 3000));
        // onNewIntent with jumpto 2 switches the running page directly, with no rebuild.
        started.newIntent(new Intent(tap).putExtra("jumpto", 2));
        assertEquals(2, orders.getCurrentItem());
    }

    @Test
    public void fleetCaptainGetsTheDispatchTabFirst() throws Exception {
        // This account is a fleet captain, whose first tab is dispatch.
        TabLayout tabs = home("13800000004").findViewById(R.id.mytab);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tvTitle)).getText()).append(' ');
        }
        assertEquals("待调度 待接单 待装货 待签收 已完成", titles.toString().trim());
        // the counts come with an order list (待接单): the fleet's four orders waiting for dispatch
        tabs.getTabAt(1).select();
        TextView waiting = tabs.getTabAt(0).getCustomView().findViewById(R.id.tvNum1);
        assertTrue(AppDriver.until(() -> waiting.getVisibility() == View.VISIBLE, 5000));
        // The dispatch tab counts the fleet's four orders waiting for dispatch.
        assertEquals("4", waiting.getText().toString());
    }
}
