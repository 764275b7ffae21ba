/*
 * Robolectric tests of UnitDetailsActivity, opened with an OrderInfo parsed from WAYBILL and a
 * company id after a signed-in setup. The track list shows one entry until "show more", then every
 * entry sorted by billdate even though WAYBILL lists them by id 3, 1, 2. Locating the vehicle
 * through the confirm dialog either shows the position returned for it and uses up a ticket in the
 * server store, or, with no tickets left, shows a dialog with only a close button.
 */
package com.qualaro.wtcpdriver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.OrderInfo;
import com.qualaro.wtcpdriver.model.TrackInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A waybill's track in time order, and locating its vehicle for one location ticket. */
@RunWith(RobolectricTestRunner.class)
public class UnitDetailsActivityTest {

    /**
     * One waybill, three track entries out of time order and two positions; the track ordering
     * test depends on that disorder.
     */
    private static final String WAYBILL = "{\"waybill_info\":[{\"unit\":1001,\"state\":\"运输中\",\"bsite\":\"北京\",\"esite\":\"天津\","
            + "\"product\":\"家具\",\"qty\":5,\"packages\":\"件\",\"consignee\":\"钱女士\",\"consigneemb\":\"13900000002\","
            + "\"hkstate\":\"货款未收\",\"vehicleno\":\"京A12345\",\"raddr\":\"天津市和平区南京路1号\"}],"
            + "\"track_info\":[{\"id\":3,\"billdate\":\"2024-05-01 12:00:00\",\"content\":\"到达天津\"},"
            + "{\"id\":1,\"billdate\":\"2024-05-01 08:00:00\",\"content\":\"北京已揽收\"},"
            + "{\"id\":2,\"billdate\":\"2024-05-01 09:30:00\",\"content\":\"北京已发车\"}],"
            + "\"pos\":[{\"latitude\":39.91,\"longitude\":116.47},{\"latitude\":39.13,\"longitude\":117.2}],\"net_info\":[],\"images\":[]}";

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.newProcess();
        AppDriver.signIn("13800000001", "123456");
    }

    /**
     * Passes the parsed order and the company id as extras; setup runs the activity through
     * create, start and resume.
     */
    private static UnitDetailsActivity open() {
        Intent intent = new Intent().putExtra("order", JSON.parseObject(WAYBILL, OrderInfo.class)).putExtra("companyid", "BJ01");
        return Robolectric.buildActivity(UnitDetailsActivity.class, intent).setup().get();
    }

    /**
     * Joins the content of every adapter item in adapter order, separated by spaces, so the
     * assertions check both order and count.
     */
    private static String track(ListView lv) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            s.append(((TrackInfo) lv.getAdapter().getItem(i)).getContent()).append(' ');
        }
        return s.toString().trim();
    }

    @Test
    public void trackInTimeOrderAndLocateTheVehicle() throws Exception {
        UnitDetailsActivity unit = open();
        ListView lv = unit.findViewById(R.id.lvTail);
        // Collapsed, the list holds just the earliest entry, the one at 08:00, not the first one
        // listed in WAYBILL.
        assertEquals("北京已揽收", track(lv));
        AppDriver.tap(unit.findViewById(R.id.llShowMore));
        // Expanded: 08:00, 09:30 and 12:00, sorted by billdate rather than by id or by input
        // position.
        assertEquals("北京已揽收 北京已发车 到达天津", track(lv));

        AppDriver.tap(unit.findViewById(R.id.llLocalization));
        AppDriver.tapInDialog("确认定位");
        AppDriver.settle(1000);
        String screen = AppDriver.screen(unit);
        // The screen text must include the time, speed and address reported for the vehicle.
        assertTrue(screen, screen.contains("2024-05-01 10:15:00, 42km/h, 北京市东城区东直门外大街5号"));
        // Locating takes one use from the first ticket row, leaving 1.
        assertEquals(1, StubServer.store().table("tickets").getJSONObject(0).getIntValue("left"));
    }

    @Test
    public void withoutATicketLocatingFails() throws Exception {
        // The ticket is emptied before the screen opens, so the first locate attempt already finds
        // none.
        StubServer.store().table("tickets").getJSONObject(0).put("left", 0);
        UnitDetailsActivity unit = open();
        AppDriver.tap(unit.findViewById(R.id.llLocalization));
        AppDriver.tapInDialog("确认定位");
        AppDriver.settle(1000);
        assertEquals("dialog: [关闭]", AppDriver.dialog());
        // The location panel stays hidden when locating fails.
        assertEquals(android.view.View.GONE, unit.findViewById(R.id.rlLocalization).getVisibility());
    }

    @Test
    public void anOrderWithoutWaybillsHasNoNumberToCall() throws Exception {
        OrderInfo order = JSON.parseObject(WAYBILL, OrderInfo.class);
        // With the waybill list emptied, no consignee number exists, so the call entry shows the
        // invalid-number toast instead of dialing.
        order.getWaybill_info().clear();
        Intent intent = new Intent().putExtra("order", order).putExtra("companyid", "BJ01").putExtra("isLocation", true);
        UnitDetailsActivity unit = Robolectric.buildActivity(UnitDetailsActivity.class, intent).setup().get();
        AppDriver.tap(unit.findViewById(R.id.llConsigneeCall));
        assertEquals("手机号码不合法", ShadowToast.getTextOfLatestToast());
    }
}
