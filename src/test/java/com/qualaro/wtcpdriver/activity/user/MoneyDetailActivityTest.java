/*
 * Opens the money-records screen directly after signing in and checks its list and type filter
 * against the stub server's seeded records. The title-bar button shows a popup list of types.
 * Clicking its item at position 3 retitles the screen and reloads the list with one record.
 */
package com.qualaro.wtcpdriver.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Money records, newest first, filtered by type from the title-bar list. */
@RunWith(RobolectricTestRunner.class)
public class MoneyDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
    }

    @Test
    public void recordsShowAndFilterByType() throws Exception {
        AppDriver.signIn("13800000001", "123456");
        Activity records = Robolectric.buildActivity(MoneyDetailActivity.class).setup().get();
        AppDriver.settle(1000);
        ListView lv = records.findViewById(R.id.lv);
        // getChildCount counts only laid-out rows, so all three seeded records must fit on the
        // screen.
        assertEquals(3, lv.getChildCount());
        System.out.println(AppDriver.screen(records));
        assertEquals("[运费, 2024-04-28 12:30:00, +150.0]", AppDriver.texts(lv.getChildAt(0)).toString());

        AppDriver.click(records.findViewById(R.id.labBaseRight1));
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv);
        // The view argument is null; the popup's item listener is still called with position and
        // id 3. The title asserted next shows that this item selects withdrawals.
        types.performItemClick(null, 3, 3);
        AppDriver.settle(1000);
        assertEquals("提现记录", ((TextView) records.findViewById(R.id.labBaseTitle1)).getText().toString());
        assertEquals(1, lv.getChildCount());
        assertEquals("[提现, 2024-04-25 10:00:00, -100.0]", AppDriver.texts(lv.getChildAt(0)).toString());
    }
}
