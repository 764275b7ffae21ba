/*
 * Walks NationwideActivity's single grid down the province, city and area levels and checks the
 * result it returns. items() reads the grid as labels, and pick() finds a label and taps it. So
 * each level is both checked and chosen by text, not by a fixed position.
 */
package com.qualaro.wtcpdriver.activity.main.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.OpenCityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A destination from assets/city.json: province, city, area, and a step back up. */
@RunWith(RobolectricTestRunner.class)
public class NationwideActivityTest {

    private static List<String> items(GridView grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < grid.getCount(); i++) {
            out.add(String.valueOf(grid.getItemAtPosition(i)));
        }
        // The first entry (全国, 全省 or 全市) stays in front and the rest are sorted by String order,
        // so the asserted lists do not depend on the order of the data.
        java.util.Collections.sort(out.subList(1, out.size()));
        return out;
    }

    private static void pick(GridView grid, String item) throws Exception {
        int i = 0;
        while (!item.equals(grid.getItemAtPosition(i))) {
            i++;
        }
        grid.performItemClick(null, i, i);
        // The 50 ms settle lets the grid refill with the next level before it is read again.
        AppDriver.settle(50);
    }

    @Test
    public void pickProvinceCityAndArea() throws Exception {
        Activity a = Robolectric.buildActivity(NationwideActivity.class).setup().get();
        GridView grid = a.findViewById(R.id.gvAddress);
        assertEquals("[全国, 上海, 北京, 广东, 浙江]", items(grid).toString());
        pick(grid, "浙江");
        assertEquals("[全省, 宁波, 杭州]", items(grid).toString());
        // tvSuperior steps back from Zhejiang's cities to the province list.
        AppDriver.tap(a.findViewById(R.id.tvSuperior));
        pick(grid, "广东");
        pick(grid, "广州");
        assertEquals("[全市, 天河区, 越秀区]", items(grid).toString());
        pick(grid, "天河区");
        // Choosing an area ends the walk with RESULT_OK, cityType 1 and an OpenCityInfo holding
        // all three levels.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("cityType", 0));
        OpenCityInfo city = (OpenCityInfo) shadowOf(a).getResultIntent().getSerializableExtra("city");
        assertEquals("广东 广州 天河区", city.getProvince() + " " + city.getCity() + " " + city.getArea());
    }
}
