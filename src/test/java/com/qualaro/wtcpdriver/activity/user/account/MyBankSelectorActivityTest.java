/*
 * Runs the add-card path from the card selector end to end. The selector first shows one card. The
 * title button opens the add screen, whose bank row opens a bank list, and picking an entry fills
 * the bank name. After the remaining fields are typed and saved, the server holds the new card.
 * Cycling the selector through its lifecycle reloads the list, which then shows two cards.
 */
package com.qualaro.wtcpdriver.activity.user.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** My bank cards: add one (bank chosen from the bank list) and it is in the list to choose from. */
@RunWith(RobolectricTestRunner.class)
public class MyBankSelectorActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void addedCardIsInTheList() throws Exception {
        AppDriver.signIn("13800000001", "123456");
        // The controller is kept so the selector can later be driven back through its lifecycle to
        // reload its list.
        ActivityController<MyBankSelectorActivity> controller = Robolectric.buildActivity(MyBankSelectorActivity.class).setup();
        Activity selector = controller.get();
        AppDriver.settle(1000);
        ListView cards = selector.findViewById(R.id.lv);
        // getChildCount counts laid-out rows. It is read after the settle so the load has
        // finished.
        assertEquals(1, cards.getChildCount());

        AppDriver.click(selector.findViewById(R.id.tvTitleRight));
        Activity add = AppDriver.next();
        assertTrue(String.valueOf(add), add instanceof AddBankActivity);
        AppDriver.click(add.findViewById(R.id.rlbankchoice));
        Activity banks = AppDriver.next();
        AppDriver.settle(1000);
        ListView bankList = banks.findViewById(R.id.bankRv);
        // The second bank in the list, at position 1, is the one whose name the next assertion
        // expects in the bank field.
        bankList.performItemClick(bankList.getChildAt(1), 1, 1);
        AppDriver.returnResult(add, banks);
        assertEquals("中国建设银行", ((EditText) add.findViewById(R.id.etBankName)).getText().toString());

        type(add, R.id.etName, "张师傅");
        type(add, R.id.etCardId, "110101198001010011");
        type(add, R.id.etPhonenumber, "13800000001");
        type(add, R.id.etBankCode, "6227000000001234");
        type(add, R.id.etBankid, "北京海淀支行");
        AppDriver.click(add.findViewById(R.id.btn));
        AppDriver.settle(1000);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        JSONObject card = StubServer.store().find("cards", "bankcode", "6227000000001234");
        // Identity number and phone are joined into one string, so a single assertion shows both
        // stored fields on failure.
        assertEquals("110101198001010011 13800000001", card.getString("cardid") + " " + card.getString("phonenumber"));

        // Pause, stop, restart, start and resume bring the selector back to the front as a return
        // from the add screen would, so it loads its cards again.
        controller.pause().stop().restart().start().resume();
        AppDriver.settle(1000);
        assertEquals(2, cards.getChildCount());
        System.out.println(AppDriver.screen(selector));
        // The new row shows the bank name and the last four digits of the card number:
        // 6227000000001234 gives 1234.
        assertEquals("[中国建设银行, 尾号1234银行卡]", AppDriver.texts(cards.getChildAt(1)).toString());
    }
}
