/*
 * Covers withdrawing money to a bank card picked on the card selector screen.
 * withdrawWithFirstCard signs in, opens the selector, picks the first card and returns the choice
 * to the withdraw screen. The happy path checks the card label, the result screen and the
 * server-side balance. The refusal path checks three cases: empty input, a zero amount, and an
 * amount the server rejects, after which the balance must be unchanged.
 */
package com.qualaro.wtcpdriver.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.user.account.MyBankSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Withdraw to a card chosen from my cards: the balance drops on the server and the result screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
    }

    private Activity withdrawWithFirstCard(String phone) throws Exception {
        AppDriver.signIn(phone, "123456");
        Activity withdraw = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // The selector opens from this tap and is taken from the started-activity queue, so it
        // must be the next screen started.
        AppDriver.click(withdraw.findViewById(R.id.llselector));
        Activity selector = AppDriver.next();
        assertTrue(String.valueOf(selector), selector instanceof MyBankSelectorActivity);
        // The card list loads after the selector opens, so the first child exists only after this
        // wait.
        AppDriver.settle(1000);
        ListView cards = selector.findViewById(R.id.lv);
        cards.performItemClick(cards.getChildAt(0), 0, 0);
        // Passes the selector's result back to the withdraw screen, which then shows the chosen
        // card.
        AppDriver.returnResult(withdraw, selector);
        return withdraw;
    }

    @Test
    public void withdrawLowersBalanceAndShowsCardAndAmount() throws Exception {
        Activity withdraw = withdrawWithFirstCard("13800000001");
        assertEquals("尾号0001银行卡", ((TextView) withdraw.findViewById(R.id.tvBankId)).getText().toString());
        ((EditText) withdraw.findViewById(R.id.edacc)).setText("120");
        AppDriver.click(withdraw.findViewById(R.id.btn));
        Activity status = AppDriver.waitNext(3000);
        assertTrue(String.valueOf(status), status instanceof WithdrawStatusActivity);
        // Prints the result screen's text to the test output, which helps when a later assertion
        // fails.
        System.out.println(AppDriver.screen(status));
        assertEquals("中国工商银行0001", ((TextView) status.findViewById(R.id.tvbank)).getText().toString());
        assertEquals("120.0元", ((TextView) status.findViewById(R.id.tvacc)).getText().toString());
        // The account starts at 500.00, so withdrawing 120 must leave 500.00 − 120 = 380.00 on the
        // server.
        assertEquals("380.00", StubServer.store().user("13800000001").getString("acc"));
    }

    @Test
    public void emptyZeroOrTooLargeAmountIsRefused() throws Exception {
        Activity withdraw = withdrawWithFirstCard("13800000004");
        AppDriver.click(withdraw.findViewById(R.id.btn));
        assertEquals("提现金额不能为空！", ShadowToast.getTextOfLatestToast());

        EditText amount = withdraw.findViewById(R.id.edacc);
        // A lone "." parses to zero, so this reaches the zero-amount check and not the empty
        // check.
        amount.setText(".");
        AppDriver.click(withdraw.findViewById(R.id.btn));
        assertEquals("提现金额不能为零！", ShadowToast.getTextOfLatestToast());
        amount.setText("1500");
        // The field rewrites 1500 to this account's balance of 1200. Typing above the balance caps
        // the amount instead of rejecting it.
        assertEquals("1200.0", amount.getText().toString());
        AppDriver.click(withdraw.findViewById(R.id.btn));
        AppDriver.settle(1000);
        // The server still refuses the capped amount with an insufficient-balance toast. The next
        // line checks that the stored balance stays at 1200.00.
        assertEquals("可提现余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals("1200.00", StubServer.store().user("13800000004").getString("acc"));
    }
}
