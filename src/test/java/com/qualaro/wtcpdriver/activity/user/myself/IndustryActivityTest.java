/*
 * Opens the industry list screen, reads the name from every row the adapter makes, and compares
 * the names with the expected five in order. Comparing the whole list catches both a missing entry
 * and a repeated one.
 */
package com.qualaro.wtcpdriver.activity.user.myself;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The industries a driver can name, each listed once. */
@RunWith(RobolectricTestRunner.class)
public class IndustryActivityTest {

    @Test
    public void listsEachIndustryOnce() throws Exception {
        ListView lv = Robolectric.buildActivity(IndustryActivity.class).setup().get().findViewById(R.id.lv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Rows are made through the adapter with no recycled view, so every position is read
            // even if it would not be laid out on screen.
            names.add(((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tvname)).getText().toString());
        }
        assertEquals(Arrays.asList("生产加工", "电商", "搬家拉货", "批发零售", "废品买卖"), names);
    }
}
