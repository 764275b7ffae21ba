/*
 * Checks the card-number recognition on the add-card screen in two passes. In the first, the
 * camera returns without a photo, so the number stays empty and saving with only a name is refused
 * with a prompt for the card number. The card table must still have its two rows. In the second, a
 * photo whose text holds a card number fills the field with just the digits.
 */
package com.qualaro.wtcpdriver.activity.user.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** A card photo the OCR service finds nothing on leaves the number to type, and saving asks for it; a readable one fills it. */
@RunWith(RobolectricTestRunner.class)
public class AddBankActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
    }

    @Test
    public void unreadCardPhotoLeavesNumberToType() throws Exception {
        AppDriver.signIn("13800000001", "123456");
        Activity add = Robolectric.buildActivity(AddBankActivity.class).setup().get();
        AppDriver.click(add.findViewById(R.id.iv_ocr));
        Activity camera = AppDriver.next();
        // Pressing the dialog's positive button without taking a picture returns a result with
        // nothing for the recognition step to read.
        camera.findViewById(android.R.id.button1).performClick();
        AppDriver.returnResult(add, camera);
        AppDriver.settle(500);
        EditText number = add.findViewById(R.id.etBankCode);
        assertEquals("", number.getText().toString());

        ((EditText) add.findViewById(R.id.etName)).setText("张师傅");
        AppDriver.click(add.findViewById(R.id.btn));
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        // The server table must stay at its starting two rows, which shows the refused save sent
        // nothing.
        assertEquals(2, StubServer.store().table("cards").size());

        AppDriver.click(add.findViewById(R.id.iv_ocr));
        camera = AppDriver.next();
        // The photo text has a label before the number. Only the digit run may end up in the
        // field.
        AppDriver.photograph(camera, "卡号 6222020200112233445");
        AppDriver.returnResult(add, camera);
        AppDriver.settle(500);
        assertEquals("6222020200112233445", number.getText().toString());
    }
}
