/*
 * Tests the fuel and odometer log of an own-vehicle driver, opened from the home drawer. The
 * screen fills in the last reading from the server and locks that field. It works out the distance
 * driven as the new reading minus the old one each time the new field changes, and it saves an
 * entry after a confirm dialog. entries reads the stub server's fuellogs table, which holds one
 * entry before either test saves anything.
 */
package com.qualaro.wtcpdriver.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.DatePicker;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The fuel and odometer log of an own-vehicle driver: the last reading from API2100, a new entry by API2101. */
@RunWith(RobolectricTestRunner.class)
public class OilCheckInActivityTest {

    private Activity log;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.newProcess();
        AppDriver.drawer(AppDriver.home("13800000014", "123456"), R.id.llMyOil);
        log = AppDriver.next();
        AppDriver.settle(300);
    }

    private EditText field(int id) {
        return log.findViewById(id);
    }

    private static JSONArray entries() {
        return StubServer.store().table("fuellogs");
    }

    @Test
    public void logsADatedRefuelFromTheLastReading() throws Exception {
        assertEquals("35200", field(R.id.etOldKm).getText().toString());
        assertFalse(field(R.id.etOldKm).isFocusable());
        field(R.id.etNewKm).setText("35680");
        // The distance is recomputed as the text changes: 35680 - 35200 = 480.
        assertEquals("480", field(R.id.etRealKm).getText().toString());
        field(R.id.etOilWeight).setText("55");
        field(R.id.etAccOil).setText("420");
        AppDriver.tap(field(R.id.etOildate));
        // DatePicker months are zero-based, so month 4 appears as 05 in the field.
        AppDriver.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), DatePicker.class).updateDate(2024, 4, 6);
        AppDriver.tapInDialog("确定");
        assertEquals("2024-05-06", field(R.id.etOildate).getText().toString());
        AppDriver.tap(log.findViewById(R.id.tvCheckIn));
        AppDriver.tapInDialog("确认");
        assertTrue(AppDriver.until(log::isFinishing, 3000));
        AppDriver.settle(100);
        assertTrue(ShadowToast.showedToast("登记成功！"));

        JSONObject entry = entries().getJSONObject(entries().size() - 1);
        // The entry is compared as one joined string: old and new readings, distance, litres 55,
        // avgs 0, amount 420 and the date.
        assertEquals("35200 35680 480 55 0 420 2024-05-06", String.join(" ", entry.getString("lastkilometres"),
                entry.getString("nowkilometres"), entry.getString("realkilometres"), entry.getString("Refuels"),
                entry.getString("avgs"), entry.getString("oilacc"), entry.getString("Refueldate")));
    }

    @Test
    public void needsANewReadingAboveTheLastOne() throws Exception {
        AppDriver.tap(log.findViewById(R.id.tvCheckIn));
        assertTrue(ShadowToast.showedToast("现车公里数不能为空！"));
        // A lone dot is not a number, so the distance field stays empty.
        field(R.id.etNewKm).setText(".");
        assertEquals("", field(R.id.etRealKm).getText().toString());
        // 35100 is below the last reading of 35200, so no distance appears and the save is refused
        // for an empty distance.
        field(R.id.etNewKm).setText("35100");
        assertEquals("", field(R.id.etRealKm).getText().toString());
        AppDriver.tap(log.findViewById(R.id.tvCheckIn));
        assertTrue(ShadowToast.showedToast("实行公里数不能为空！"));
        assertFalse(log.isFinishing());
        // Only the entry that was there before the test remains.
        assertEquals(1, entries().size());
    }
}
