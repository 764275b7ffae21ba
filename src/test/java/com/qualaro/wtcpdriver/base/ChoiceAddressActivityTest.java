/*
 * Exercises the region picker. setUp starts the stub server, runs a fresh process through the
 * welcome screen and signs in. The first picker opens with ChoiceCityType 1; tapping a city opens
 * a dialog of its areas, and tapping an area closes the picker. The choice is stored as JSON under
 * ChoiceCityResult and read back by result. The server's region table is then emptied and a second
 * picker is opened, so the search that follows can only match regions the app already saved
 * locally.
 */
package com.qualaro.wtcpdriver.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.WelcomeActivity;
import com.qualaro.wtcpdriver.model.ChoiceCity;
import com.qualaro.wtcpdriver.utils.ConstValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Region picker: cities, areas and hot cities from QSP_baseregion, kept in SQLite; history; search. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceAddressActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.newProcess();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        AppDriver.signIn("13800000001", "123456");
    }

    /** Taps the nearest clickable view around the text. */
    private static void tapText(View root, String text) {
        View v = AppDriver.byText(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        AppDriver.tap(v);
    }

    /**
     * The picker's choice is read back from ConstValues and parsed into a ChoiceCity.
     */
    private static ChoiceCity result(Activity a) {
        return JSON.parseObject(ConstValues.getValue(a, "ChoiceCityResult"), ChoiceCity.class);
    }

    @Test
    public void pickAnAreaThenFindACityInTheCache() throws Exception {
        ChoiceAddressActivity pick = Robolectric.buildActivity(ChoiceAddressActivity.class, new Intent().putExtra("ChoiceCityType", 1)).setup().get();
        AppDriver.settle(1000);
        System.out.println(AppDriver.screen(pick));
        // In the index list, tapping a city opens a dialog that lists the whole city first and
        // then its areas.
        tapText(pick.findViewById(R.id.indexLabelLayout), "广州市");
        AppDriver.settle(100);
        assertEquals("dialog: [选择地区, 全市, 天河区, 越秀区]", AppDriver.dialog());
        tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "天河区");
        assertTrue(pick.isFinishing());
        // getRN holds the chosen area's name, and the province is stored along with it.
        assertEquals("天河区 广东省", result(pick).getRN() + " " + result(pick).getProvince());

        // With the server table empty, any city the second picker finds can only come from the
        // local copy.
        StubServer.store().table("regions").clear();
        pick = Robolectric.buildActivity(ChoiceAddressActivity.class).setup().get();
        AppDriver.settle(500);
        System.out.println(AppDriver.screen(pick));
        ((SearchView) pick.findViewById(R.id.searchview)).setQuery("shen", false);
        AppDriver.settle(200);
        ListView found = (ListView) pick.getSupportFragmentManager().findFragmentById(R.id.search_fragment).getView();
        // Exactly one cached city matches this pinyin prefix.
        assertEquals(1, found.getCount());
        found.performItemClick(found.getChildAt(0), 0, 0);
        assertEquals("深圳市", result(pick).getRN());
    }
}
