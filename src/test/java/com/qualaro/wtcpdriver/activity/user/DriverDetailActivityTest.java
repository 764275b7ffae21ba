/*
 * Checks the detail page of one driver, reached from a fleet captain's driver list. The test signs
 * the captain in, opens the driver list from the home drawer and clicks the first row. It then
 * waits until the title changes to the driver's name, which shows that the detail request has
 * answered. Eight detail fields are joined with '|' and compared in one assertion, so a failure
 * prints every field at once.
 */
package com.qualaro.wtcpdriver.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A fleet driver's details (QSP_GET_MyChaufferDetail_Chauffer_APP), opened from the captain's driver list. */
@RunWith(RobolectricTestRunner.class)
public class DriverDetailActivityTest {

    @Test
    public void showsTheDriversVehicleAndRating() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.newProcess();
        AppDriver.drawer(AppDriver.home("13800000004", "123456"), R.id.llMyDriver);
        Activity drivers = AppDriver.next();
        ListView list = drivers.findViewById(R.id.lv);
        assertTrue(AppDriver.until(() -> list.getChildCount() > 0, 3000));
        // performItemClick with the first child and position 0 runs the list's item listener just
        // as a tap would.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity detail = AppDriver.next();
        assertTrue(AppDriver.until(() -> ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString().equals("张师傅"), 3000));

        int[] ids = {R.id.vehicleno, R.id.tvmb, R.id.tvevale, R.id.tvType, R.id.tvsize, R.id.tvTJ, R.id.tvweight, R.id.tvprice};
        StringBuilder shown = new StringBuilder();
        for (int id : ids) {
            shown.append(((TextView) detail.findViewById(id)).getText()).append('|');
        }
        assertEquals("京A12345|138****0001|4.5|4.2米厢货|4.2*2.0*1.9米|16.0方|4.0吨|200元\n(10公里)|", shown.toString());
    }
}
