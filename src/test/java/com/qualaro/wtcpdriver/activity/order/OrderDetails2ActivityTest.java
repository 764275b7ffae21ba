/*
 * Opens orders from the captain's dispatch list into OrderDetails2Activity and drives grab, load,
 * collect and sign from the detail screen. Each step is checked through the title, map markers,
 * goods card and dialogs, and through the order and user records in StubServer's store. setUp
 * fixes a GPS position and waits for the four listed orders. detail opens one order by list
 * position and waits for the title's -货运订单 suffix. act performs one card action and waits for the
 * card's next button. The title's prefix follows the order's stage: 待接单, then 进行中, then 已完成.
 */
package com.qualaro.wtcpdriver.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.control.MyOrderListControl;
import com.qualaro.wtcpdriver.activity.pay.ReceivablesNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** A 待调度 order's detail: route map, goods, then grab, load, collect and sign from there. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetails2ActivityTest {

    private Activity main;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        // A simulated GPS fix is set before sign-in, so the location manager already holds a
        // position when the screens ask for one.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.93);
        fix.setLongitude(116.40);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        main = AppDriver.signIn("13800000004", "123456");
        assertTrue(AppDriver.until(() -> AppDriver.find(main.getWindow().getDecorView(), MyOrderListControl.class) != null, 10000));
        rows = (RecyclerView) AppDriver.find(main.getWindow().getDecorView(), MyOrderListControl.class).findViewById(R.id.lvOrder);
        assertTrue(AppDriver.until(() -> rows.getAdapter().getItemCount() == 4, 10000));
    }

    /** Opens the detail of the list's row at this position, loaded. */
    private OrderDetails2Activity detail(int position) throws Exception {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is scrolled and settled first.
        rows.scrollToPosition(position);
        AppDriver.settle(100);
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.llmain).performClick();
        OrderDetails2Activity detail = (OrderDetails2Activity) AppDriver.next();
        // The title ends with -货运订单 only once the detail has loaded.
        assertTrue(AppDriver.until(() -> title(detail).endsWith("-货运订单"), 10000));
        return detail;
    }

    private static String title(Activity detail) {
        return ((TextView) detail.findViewById(R.id.tvTitle_d)).getText().toString();
    }

    private static List<String> markers(Activity detail) {
        List<String> out = new ArrayList<>();
        // Collects the titles of the markers currently on the AMap map.
        for (Marker m : AppDriver.find(detail.getWindow().getDecorView(), MapView.class).getMap().getMapScreenMarkers()) {
            out.add(m.getTitle());
        }
        return out;
    }

    /** Taps the goods card's action, confirms when asked, and waits for the reloaded card. */
    private static void act(Activity detail, String action, String confirm, String next) throws Exception {
        View list = detail.findViewById(R.id.lvOrder);
        assertTrue(AppDriver.click(list, action));
        // confirm is null for actions that open no dialog.
        if (confirm != null) {
            assertTrue(AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), confirm));
        }
        // next doubles as the failure message, naming the button that did not appear.
        assertTrue(next, AppDriver.until(() -> AppDriver.byText(list, next) != null, 10000));
    }

    private static JSONObject order(String id) {
        return StubServer.store().find("orders", "ord_id", id);
    }

    @Test
    public void captainGrabsLoadsAndSignsFromTheDetailAndTheListDropsTheOrder() throws Exception {
        // Row 0 is order 24060001: the map gets two markers, titled 起 and 发, and the card lists
        // its goods.
        OrderDetails2Activity detail = detail(0);
        assertEquals("待接单-货运订单", title(detail));
        assertTrue(markers(detail).toString(), AppDriver.until(() -> markers(detail).size() == 2, 10000));
        assertEquals("[起, 发]", markers(detail).toString());
        List<String> card = AppDriver.texts(detail.findViewById(R.id.lvOrder));
        assertTrue(card.toString(), card.contains("调度运单1") && card.contains("杨女士") && card.contains("五金配件 6件 纸箱 0.8KG 2.5方"));

        // The grab is confirmed in a dialog and the title turns to 进行中; loading is then confirmed,
        // the card offers 确认签收, and order_state becomes 3.
        assertTrue(AppDriver.click(detail.getWindow().getDecorView(), "抢单"));
        assertTrue(AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "抢单"));
        assertTrue(AppDriver.until(() -> title(detail).equals("进行中-货运订单"), 10000));
        act(detail, "确认装货", "确认", "确认签收");
        assertEquals(3, order("24060001").getIntValue("order_state"));

        assertTrue(AppDriver.click(detail.findViewById(R.id.lvOrder), "确认签收"));
        View sign = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) sign.findViewById(R.id.ed_name)).setText("杨女士");
        ((EditText) sign.findViewById(R.id.ed_code)).setText("110101199001010066");
        // The picker lists files in this directory, so an 8x8 PNG is written there for the
        // signature photo; the stored signpic is asserted to end in .png.
        File photos = new File(Environment.getExternalStorageDirectory(), "LQWTCP_Driver/Image");
        photos.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(photos, "sign.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        GridView grid = sign.findViewById(R.id.gvsign);
        grid.performItemClick(null, 0, 0);
        Activity picker = AppDriver.next();
        ((GridView) AppDriver.find(picker.getWindow().getDecorView(), GridView.class)).performItemClick(null, 0, 0);
        // 完成(1/5) shows that one picture is chosen; the picker's result is then handed to the
        // detail screen.
        assertTrue(AppDriver.click(picker.getWindow().getDecorView(), "完成(1/5)"));
        shadowOf(detail).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(AppDriver.click(sign, "确定"));
        assertTrue(AppDriver.until(() -> title(detail).equals("已完成-货运订单"), 10000));
        assertEquals("签收成功", ShadowToast.getTextOfLatestToast());
        JSONObject signed = order("24060001");
        // Signing sets order_state 4 and stores the typed name and one picture path.
        assertEquals(4, signed.getIntValue("order_state"));
        assertEquals("杨女士", signed.getString("signName"));
        assertTrue(signed.getString("signpic"), signed.getString("signpic").matches("upload/\\d+\\.png@"));

        // Leaving the detail and passing its result to the main screen makes the list reload
        // without the finished order: 4 - 1 = 3 rows.
        detail.findViewById(R.id.ivTitleLeft_d).performClick();
        shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(AppDriver.until(() -> rows.getAdapter().getItemCount() == 3, 10000));
    }

    @Test
    public void cashOnDeliveryIsCollectedAtTheCashierBeforeSigningAndHeldAsDeposit() throws Exception {
        // Row 2 holds a cash-on-delivery order. After the grab, the captain's balance reads 900.00
        // with 400.00 frozen. After loading, the card offers 在线收款 instead of 确认签收.
        OrderDetails2Activity detail = detail(2);
        assertTrue(AppDriver.click(detail.getWindow().getDecorView(), "抢单"));
        assertTrue(AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "抢单"));
        assertTrue(AppDriver.until(() -> title(detail).equals("进行中-货运订单"), 10000));
        JSONObject captain = StubServer.store().user("13800000004");
        assertEquals("900.00", captain.getString("acc"));
        assertEquals("400.00", captain.getString("frozenacc"));
        act(detail, "确认装货", "确认", "在线收款");

        assertTrue(AppDriver.click(detail.findViewById(R.id.lvOrder), "在线收款"));
        Activity cashier = AppDriver.next();
        assertTrue(cashier instanceof ReceivablesNewActivity);
        AppDriver.settle(100);
        // The cashier must show 300.00 to collect; the screen's texts serve as the failure
        // message.
        assertTrue(AppDriver.screen(cashier), AppDriver.texts(cashier.findViewById(R.id.labAcctotal)).contains("¥:300.00"));
    }

    @Test
    public void grabbingBeyondTheBalanceOffersATopUpForTheOrdersDeposit() throws Exception {
        // Row 3 is order 24060005. Its grab asks for a 2000.0 deposit, the refusal dialog offers a
        // top-up, and the record is still at order_state 7 afterwards.
        OrderDetails2Activity detail = detail(3);
        assertTrue(AppDriver.click(detail.getWindow().getDecorView(), "抢单"));
        assertTrue(AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "抢单"));
        assertTrue(AppDriver.until(() -> String.valueOf(AppDriver.dialog()).contains("余额不足"), 10000));
        assertTrue(AppDriver.dialog(), AppDriver.dialog().contains("该订单需要缴纳2000.0保证金,您的余额不足，请充值！"));
        assertEquals(7, order("24060005").getIntValue("order_state"));
    }
}
