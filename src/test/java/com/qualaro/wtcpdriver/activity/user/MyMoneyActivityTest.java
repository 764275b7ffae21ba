/*
 * Checks the wallet screen. openWallet signs in, clicks the wallet row on the home screen, waits
 * up to 3000 ms for the new activity and settles so its requests can finish. series reads one data
 * set from the line chart: index 0 is freight and index 1 is the order count. The first test adds
 * a freight record dated yesterday, checks the 7-day series, then switches to the monthly view.
 * The second test signs in a user who has a frozen amount.
 */
package com.qualaro.wtcpdriver.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import stubserver.StubServer;

/** The wallet: balance and frozen money, and the freight / order-count chart by 7 days, month and year. */
@RunWith(RobolectricTestRunner.class)
public class MyMoneyActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
    }

    private Activity openWallet(String phone) throws Exception {
        Activity home = AppDriver.signIn(phone, "123456");
        AppDriver.click(home.findViewById(R.id.llMyWallet));
        Activity wallet = AppDriver.waitNext(3000);
        AppDriver.settle(1500);
        return wallet;
    }

    private static LineDataSet series(Activity wallet, int i) {
        return (LineDataSet) ((LineChart) wallet.findViewById(R.id.lineChart_zs)).getData().getDataSets().get(i);
    }

    @Test
    public void walletShowsBalanceAndFreightChart() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        JSONObject freight = new JSONObject();
        freight.put("userid", StubServer.store().user("13800000001").getString("userid"));
        freight.put("xmtype", "运费");
        freight.put("accfs", 180);
        // Only the date comes from yesterday; the time of day is fixed in the pattern. The 180
        // added here is the freight value the chart should show.
        freight.put("orderdate", new SimpleDateFormat("yyyy-MM-dd 10:00:00").format(yesterday.getTime()));
        StubServer.store().table("records").add(freight);

        Activity wallet = openWallet("13800000001");
        assertTrue(String.valueOf(wallet), wallet instanceof MyMoneyActivity);
        System.out.println(AppDriver.screen(wallet));
        assertEquals("500.00", ((TextView) wallet.findViewById(R.id.tvacc)).getText().toString());
        assertEquals("运费", series(wallet, 0).getLabel());
        assertEquals(7, series(wallet, 0).getValues().size());
        // The seeded record lands in the last of the seven points, giving 180 freight there and,
        // in the second series, an order count of 1.
        assertEquals(180f, series(wallet, 0).getValues().get(6).getY(), 0.01);
        assertEquals(1f, series(wallet, 1).getValues().get(6).getY(), 0.01);

        AppDriver.click(wallet.findViewById(R.id.tv_fc_num));
        AppDriver.settle(1000);
        // Month mode has one point per month so far this year. Calendar.MONTH is zero-based, so in
        // May it is 4 and 5 points are expected.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, series(wallet, 0).getValues().size());
    }

    @Test
    public void frozenMoneyShowsUnderTheBalance() throws Exception {
        Activity wallet = openWallet("13800000004");
        assertEquals("1200.00", ((TextView) wallet.findViewById(R.id.tvacc)).getText().toString());
        // The frozen amount appears with its label in the field under the balance, in the same
        // two-decimal format.
        assertEquals("冻结金额：100.00", ((TextView) wallet.findViewById(R.id.frozenacc)).getText().toString());
    }
}
