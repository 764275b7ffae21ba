/*
 * Exercises the phone list of one account, with the main phone first and its child phones after
 * it. setUp signs in, opens the list screen and empties the queue of started activities, so
 * helpers that read that queue see only the screen their own tap opened. submitPhone covers the
 * whole edit round trip: it builds the edit screen from the captured intent, requests an SMS code,
 * reads that code back from the server, submits, and feeds the result code back to the list.
 * confirm acts on the second row (the first child phone) and accepts the dialog. Each test then
 * checks the rebuilt rows, the toast text and, where relevant, the token and a fresh sign-in.
 */
package com.qualaro.wtcpdriver.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.LoginActivity;
import com.qualaro.wtcpdriver.activity.main.MainActivity;
import com.qualaro.wtcpdriver.utils.ConstValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The account's phones (main first, then child phones): add, delete, make current, change the main one. */
@RunWith(RobolectricTestRunner.class)
public class UserChangeActivityTest {

    private Activity screen;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        AppDriver.startAndSignIn("13800000001", "123456");
        // Sign-in may have queued started activities. Clearing them makes the
        // getNextStartedActivity call in submitPhone return the intent from its own tap and not an
        // older one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        screen = Robolectric.buildActivity(UserChangeActivity.class).setup().get();
        // Gives the list time to load from the server before rows are read.
        AppDriver.settle(500);
        list = screen.findViewById(R.id.lv_myphone);
    }

    private View row(int i) {
        // Passing a null convertView makes the adapter inflate a new row each call, so the row
        // reflects the adapter's current data and not a recycled view.
        return list.getAdapter().getView(i, null, list);
    }

    private List<String> phones() {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) row(i).findViewById(R.id.tv_phonenum)).getText().toString());
        }
        return out;
    }

    /** Opens the phone screen with this tap, asks for a code, types it and submits. */
    private Activity submitPhone(View tapped, String phone) throws Exception {
        AppDriver.tap(tapped);
        // The tap only records an intent under Robolectric, so the edit screen is built by hand
        // from that intent on the next line.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity edit = Robolectric.buildActivity(RedactPhoneActivity.class, intent).setup().get();
        ((TextView) edit.findViewById(R.id.tbUserName)).setText(phone);
        AppDriver.tap(edit.findViewById(R.id.labSMS));
        // The code request must reach the server before lastCode can return the code it sent to
        // this phone.
        AppDriver.settle(500);
        ((TextView) edit.findViewById(R.id.tbPassWord)).setText(StubServer.lastCode(phone));
        AppDriver.tap(edit.findViewById(R.id.btn_add));
        AppDriver.settle(1000);
        // Hands the edit screen's result code to the list, as the framework would on return. The
        // list is expected to reload from that result.
        shadowOf(screen).receiveResult(intent, shadowOf(edit).getResultCode(), null);
        AppDriver.settle(500);
        return edit;
    }

    @Test
    public void addedChildPhoneIsListed() throws Exception {
        // The account starts with one main phone and one child phone, so adding a third must give
        // three rows in that order.
        assertEquals(List.of("13800000001", "13800000011"), phones());
        assertTrue(submitPhone(screen.findViewById(R.id.btn_add), "13800000012").isFinishing());
        assertEquals(List.of("13800000001", "13800000011", "13800000012"), phones());
    }

    private void confirm(int viewId) throws Exception {
        // Always acts on row 1, the first child phone. The main phone in row 0 is not touched by
        // delete or switch.
        AppDriver.tap(row(1).findViewById(viewId));
        AppDriver.tapInDialog("确认");
        AppDriver.settle(800);
    }

    @Test
    public void deletedChildPhoneLeavesTheList() throws Exception {
        confirm(R.id.tv_delete);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("13800000001"), phones());
    }

    @Test
    public void childPhoneBecomesTheCurrentAccount() throws Exception {
        // Tapping the check control on row 1 and confirming makes that child phone the current
        // one. The "current" marker then moves from row 0 to row 1.
        confirm(R.id.chbRead);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.tv_user).getVisibility());
        assertEquals(View.INVISIBLE, row(0).findViewById(R.id.tv_user).getVisibility());
    }

    @Test
    public void changedMainPhoneGetsANewTokenAndSignsIn() throws Exception {
        // The token is read before the change so the test can prove the server issued a new one.
        String token = ConstValues.getInstance().UserToken;
        submitPhone(row(0).findViewById(R.id.tv_redact), "13800000098");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The main number is replaced in row 0 while the child phone stays in row 1.
        assertEquals(List.of("13800000098", "13800000011"), phones());
        assertNotEquals(token, ConstValues.getInstance().UserToken);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen must come up prefilled with the new main number, and signing in with it
        // must reach the main screen within five seconds.
        assertEquals("13800000098", ((TextView) login.findViewById(R.id.tbUserName)).getText().toString());
        AppDriver.tap(login.findViewById(R.id.btnLogin));
        assertTrue(AppDriver.waitNext(5000) instanceof MainActivity);
    }
}
