/*
 * Covers the messages and notices reached from the home screen. setUp resets the static unread
 * count, signs in at home and drains the screens started on the way in, so later intent reads see
 * only what a test opened. open taps the home icon to start the screen. row creates and binds a
 * view holder, which both renders a row and runs any side effect that binding has. The tests cover
 * the unread badge and marking a message read, the notice rows and the page they open, and loading
 * messages ten at a time.
 */
package com.qualaro.wtcpdriver.activity.user.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.MainActivity;
import com.qualaro.wtcpdriver.activity.user.SettingWebActivity;
import com.qualaro.wtcpdriver.utils.WTCPApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Messages and notices from home: the unread badge, reading a message, the notice pages, paging. */
@RunWith(RobolectricTestRunner.class)
public class MessageNoticeActivityTest {

    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        // The unread count is a static field, so it is set to zero first. The value of 1 asserted
        // later must then come from this account's unread message.
        WTCPApplication.badgres = 0;
        home = (MainActivity) AppDriver.launchAndSignIn("13800000001", "123456");
        AppDriver.settle(300);
        // Reads and drops queued intents until none remain. Without this, the intent check in the
        // notices test could pick up a screen opened at launch.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened on the way in
        }
    }

    private MessageNoticeActivity open() {
        AppDriver.tap(home.findViewById(R.id.messageNoticeIv));
        return (MessageNoticeActivity) AppDriver.next();
    }

    private static String tabs(Activity screen) {
        TabLayout tabs = screen.findViewById(R.id.messageTl);
        List<CharSequence> out = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            out.add(tabs.getTabAt(i).getText());
        }
        return out.toString();
    }

    /** The row as the list draws it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Creating and binding a holder by hand gives a fully drawn row without a layout pass.
        // Binding the last loaded row is also what triggers the next page in the paging test.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static JSONObject message(int id) {
        return StubServer.store().find("messages", "id", String.valueOf(id));
    }

    @Test
    public void readingTheUnreadMessageMarksItReadAndClearsTheBadges() throws Exception {
        TextView count = home.findViewById(R.id.tvMsgNum);
        assertTrue(AppDriver.until(() -> count.getVisibility() == View.VISIBLE, 3000));
        assertEquals("1", count.getText().toString());
        assertEquals(1, WTCPApplication.badgres);
        MessageNoticeActivity screen = open();
        // Tab titles carry counts, here two messages and two notices. Polling on them waits for
        // both lists to load.
        assertTrue(AppDriver.until(() -> tabs(screen).equals("[消息(2), 公告(2)]"), 3000));
        RecyclerView list = screen.findViewById(R.id.messageRv);
        // Row 0 is the unread message and shows its dot. Row 1 is already read and hides it.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tvMsgNum).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tvMsgNum).getVisibility());

        AppDriver.tap(row(list, 1));
        AppDriver.next();
        AppDriver.settle(500);
        // Opening the already-read message leaves the unread count at 1.
        assertEquals(1, WTCPApplication.badgres);

        AppDriver.tap(row(list, 0));
        Activity details = AppDriver.next();
        // The detail screen shows its title, the message type, the time and the body of message 1.
        assertEquals("MessageDetailsActivity: [消息明细, 新订单, 2024-05-01 08:31:00, 您有一个新订单 WT2024000001 待接单]",
                AppDriver.screen(details));
        assertTrue(AppDriver.until(() -> WTCPApplication.badgres == 0, 3000));
        // Opening message 1 marks it read on the server and drops the dot on its row.
        assertEquals(1, message(1).getIntValue("isread"));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvMsgNum).getVisibility());

        // Robolectric's controller for the home activity is read by reflection so home can be sent
        // through a restart, after which its badge must be hidden.
        ActivityController<?> back = ReflectionHelpers.getField(shadowOf(home), "controller");
        back.pause().stop().restart().start().resume();
        assertTrue(AppDriver.until(() -> count.getVisibility() == View.GONE, 3000));
    }

    @Test
    public void noticesListTheDriversOnesAndOpenTheirPage() throws Exception {
        MessageNoticeActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.noticeRv);
        assertTrue(AppDriver.until(() -> list.getAdapter() != null, 3000));
        // The test expects exactly two notices for this driver.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("[五一运力调度通知, 2024-04-28 09:00:00]", AppDriver.texts(row(list, 0)).toString());
        AppDriver.tap(row(list, 1));
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingWebActivity.class.getName(), page.getComponent().getClassName());
        // A notice row opens the web screen with that notice's link and its title as extras.
        assertEquals("https://notices.example/2", page.getStringExtra("SettingUrl"));
        assertEquals("安全驾驶提醒", page.getStringExtra("Title"));
    }

    @Test
    public void messagesComeTenAPageAndTheLastRowLoadsTheNext() throws Exception {
        // Eleven clones of message 2 with ids 3 to 13 bring the total to 13. Each clone gets a
        // distinct title and a day equal to its id.
        for (int i = 3; i <= 13; i++) {
            JSONObject m = (JSONObject) message(2).clone();
            m.put("id", i);
            m.put("msgtitle", "通知" + i);
            m.put("msgdate", String.format("2024-03-%02d 10:00:00", i));
            StubServer.store().table("messages").add(m);
        }
        MessageNoticeActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.messageRv);
        assertTrue(AppDriver.until(() -> list.getAdapter() != null && "[消息(13), 公告(2)]".equals(tabs(screen)), 5000));
        // Only the first ten of the 13 messages are loaded at first.
        assertEquals(10, list.getAdapter().getItemCount());
        // Binding row 9, the last of the first page, makes the list fetch the next page, which
        // brings the count to 13.
        row(list, 9);
        assertTrue(AppDriver.until(() -> list.getAdapter().getItemCount() == 13, 3000));
        // The clone with the earliest day, id 3, is expected as the last row.
        assertTrue(AppDriver.texts(row(list, 12)).contains("通知3"));
        row(list, 12);
        AppDriver.settle(500);
        // Binding the last row again once all 13 are loaded must not grow the list.
        assertEquals(13, list.getAdapter().getItemCount());
    }
}
