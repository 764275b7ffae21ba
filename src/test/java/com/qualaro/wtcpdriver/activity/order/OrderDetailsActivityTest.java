/*
 * Drives OrderDetailsActivity through a whole order against the stub server: a signed-in driver
 * opens order 24060004, accepts it, confirms loading, then signs for it with a name, an ID number
 * and a picked photo. The title bar text is the state check after every step, and each step waits
 * for the title the step before it reached. At the end the test checks the order row the server
 * stored and the result intent the activity returns to its caller.
 */
package com.qualaro.wtcpdriver.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.model.ChauffeurOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/** The older order detail: a fleet order dispatched to this driver is accepted, loaded and signed. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    /**
     * Reads the title bar text. Every wait in the test compares it with the next expected state
     * label.
     */
    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void driverAcceptsLoadsAndSignsTheOrder() throws Exception {
        // The server, the permissions and the sign-in are all set up before the activity is built,
        // because the activity loads the order as soon as setup() runs.
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.signIn("13800000005", "123456");
        // Only the order id is set on the model, so the load-place text checked below must come
        // from what the activity fetches, not from the extra.
        ChauffeurOrder order = new ChauffeurOrder();
        order.setOrd_id("24060004");
        // The position goes in as "Orderposition" and comes back under the key "OrderPosition"
        // with the same value 3; the two keys differ in case.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
                .putExtra("OrderModel", order).putExtra("OrderType", 1).putExtra("Orderposition", 3);
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, intent).setup().get();
        // The title suffix 货运订单 stays the same in every state; only the prefix changes, so a full
        // match tells the states apart.
        assertTrue(AppDriver.until(() -> title(detail).equals("接单-货运订单"), 10000));
        View list = detail.findViewById(R.id.lvOrder);
        assertTrue(AppDriver.texts(list).toString(), AppDriver.texts(list).contains("装货地"));

        // The same label 接单 is clicked twice: first on the screen, which opens a confirm dialog,
        // then inside that dialog, which confirms.
        assertTrue(AppDriver.click(detail.getWindow().getDecorView(), "接单"));
        assertTrue(AppDriver.dialog(), AppDriver.dialog().contains("是否确认接单"));
        assertTrue(AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "接单"));
        assertTrue(AppDriver.until(() -> title(detail).equals("待装货-货运订单"), 10000));

        // The load button is looked up inside the order list rather than the whole window, and its
        // dialog is confirmed with the 确认 label.
        assertTrue(AppDriver.click(list, "确认装货"));
        assertTrue(AppDriver.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认"));
        assertTrue(AppDriver.until(() -> title(detail).equals("待签收-货运订单"), 10000));

        assertTrue(AppDriver.click(list, "确认签收"));
        // The latest dialog is the signing form; its name and ID fields are filled before the
        // photo step.
        View sign = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) sign.findViewById(R.id.ed_name)).setText("张女士");
        ((EditText) sign.findViewById(R.id.ed_code)).setText("110101199001010066");
        // Writes one 8×8 PNG into the app's image folder before the picker opens, so the picker
        // has exactly one picture to offer; the done label then reads 完成(1/5).
        File photos = new File(Environment.getExternalStorageDirectory(), "LQWTCP_Driver/Image");
        photos.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(photos, "sign.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((GridView) sign.findViewById(R.id.gvsign)).performItemClick(null, 0, 0);
        // The first tile of the sign grid starts the picker activity, and next returns it so it
        // can be driven directly.
        Activity picker = AppDriver.next();
        ((GridView) AppDriver.find(picker.getWindow().getDecorView(), GridView.class)).performItemClick(null, 0, 0);
        assertTrue(AppDriver.click(picker.getWindow().getDecorView(), "完成(1/5)"));
        // Robolectric does not route the picker's result back to its caller on its own, so the
        // result is handed to the detail screen by hand before the form is confirmed.
        shadowOf(detail).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertTrue(AppDriver.click(sign, "确定"));
        assertTrue(AppDriver.until(() -> title(detail).equals("已完成-货运订单"), 10000));
        // Reads the stored order row. signpic must be an upload/ path made of digits and .png,
        // ending with a single @.
        JSONObject o = StubServer.store().find("orders", "ord_id", "24060004");
        assertEquals(4, o.getIntValue("order_state"));
        assertEquals("张女士", o.getString("signName"));
        assertTrue(o.getString("signpic"), o.getString("signpic").matches("upload/\\d+\\.png@"));

        // The back arrow sets the result read below: the position echoed back and a success flag
        // set to true.
        detail.findViewById(R.id.ivTitleLeft).performClick();
        Intent result = shadowOf(detail).getResultIntent();
        assertEquals(3, result.getIntExtra("OrderPosition", -1));
        assertTrue(result.getBooleanExtra("OrderSuccess", false));
    }
}
