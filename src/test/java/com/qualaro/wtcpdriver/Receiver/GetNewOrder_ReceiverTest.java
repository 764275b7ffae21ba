/*
 * Robolectric tests that act as the push service by broadcasting its intents at the application,
 * then read back what the app did. The evidence is the app's own broadcasts whose actions start
 * with UPDATA_, the media players it creates, the latest dialog, the notification with id 1, the
 * vibrator pattern, the home badge and the static WTCPApplication.badgres counter. setUp starts
 * the server, resets the counter and hooks player creation so sounds lists every player in
 * creation order. The first test pushes five message types and then taps a notification of each
 * type. The second pushes with no activity running.
 */
package com.qualaro.wtcpdriver.Receiver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.WTCPApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

/** Push messages as the push service's broadcasts: badge, sound, the app's broadcasts, and the screen a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class GetNewOrder_ReceiverTest {

    /**
     * The Robolectric application: every push is sent through it, and its shadow records both the
     * broadcasts and the activities started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled only by the create listener registered in setUp, so the count after each push is the
     * number of sounds played so far, and an index is a creation position.
     */
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        // The counter is static, so it is reset here so that each test counts from zero.
        WTCPApplication.badgres = 0;
        // Gives every data source an empty media description, so a player the app prepares from
        // any sound source is accepted by the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    /** The push service hands the app a broadcast of this action with the message as JSON. */
    private void push(String action, String extra, String json) throws InterruptedException {
        // Adds the package name as category, as the push service's own broadcasts carry it, and
        // puts the JSON under the extra key the receiver reads.
        app.sendBroadcast(new Intent(action).addCategory(app.getPackageName()).putExtra(extra, json));
        // Gives the receiver and the work it posts time to finish before the caller inspects
        // results.
        AppDriver.settle(300);
    }

    /**
     * Returns the actions of broadcasts recorded from index from onward, keeping only UPDATA_ ones
     * so the pushed intent itself is dropped. For example, with 10 recorded before a push, then
     * the push and three app broadcasts, from = 10 yields just those three actions.
     */
    private List<String> sentSince(int from) {
        List<String> actions = new ArrayList<>();
        List<Intent> all = shadowOf(app).getBroadcastIntents();
        for (Intent i : all.subList(from, all.size())) {
            if (i.getAction().startsWith("UPDATA_")) {
                actions.add(i.getAction());
            }
        }
        return actions;
    }

    /** The number of orders waiting that the order-count notification shows, or null when none is posted. */
    private String waitingOnNotification() {
        // Id 1 is the order-count notification; the shadow returns null when nothing is posted
        // under it.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        // contentView is a RemoteViews, so it is inflated against the application to read the
        // tvReceipt text as the user would see it.
        return shown == null ? null : ((TextView) shown.contentView.apply(app, null).findViewById(R.id.tvReceipt)).getText().toString();
    }

    @Test
    public void eachTypeRaisesTheBadgeAlertsAndOpensItsScreen() throws Exception {
        Activity home = AppDriver.launchAndSignIn("13800000001", "123456");
        AppDriver.settle(300);
        // Drains the started-activity queue so that the later getNextStartedActivity calls see
        // only screens opened by notification taps.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened on the way in
        }
        TextView badge = home.findViewById(R.id.tvMsgNum);
        // the order-count notification: the one order waiting, then a new one that the pushes (8, 11, 12) bring
        assertTrue(AppDriver.until(() -> "1".equals(waitingOnNotification()), 5000));
        // A copy of an existing order under a new id raises the waiting count from 1 to 2 without
        // changing the seeded row.
        JSONObject order = (JSONObject) StubServer.store().find("orders", "ord_id", "WT2024000001").clone();
        order.put("ord_id", "WT2024000099");
        StubServer.store().table("orders").add(order);
        StringBuilder seen = new StringBuilder();
        for (String type : new String[]{"5", "8", "10", "11", "12"}) {
            // Each push gets its own new message row, with ids 105, 108, 110, 111 and 112, so the
            // unread count grows by one per push.
            JSONObject message = (JSONObject) StubServer.store().find("messages", "id", "1").clone();
            message.put("id", 100 + Integer.parseInt(type));
            StubServer.store().table("messages").add(message);
            // Taken before the push so that sentSince reports only what this push caused.
            int sent = shadowOf(app).getBroadcastIntents().size();
            // A different latest dialog after the push means this push opened one.
            Dialog before = ShadowDialog.getLatestDialog();
            push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE,
                    "{\"type\":\"" + type + "\",\"title\":\"WT2024000001\",\"content\":\"请从东门进货\"}");
            // One line per type: its UPDATA_ actions, the running player count and any new dialog.
            // In the expected text, the count steps 0, 1, 1, 2, 2, so only types 8 and 11 play a
            // sound, and only type 12 shows a dialog.
            seen.append(type).append(' ').append(sentSince(sent)).append(' ').append(sounds.size())
                    .append(ShadowDialog.getLatestDialog() != before ? " " + AppDriver.dialog() : "").append('\n');
        }
        // home's order dialogs (8, 11) want an open activity as the receiving context; this host passes its base context
        assertEquals("5 [UPDATA_MSGNUM_ON_MAIN] 0\n"
                + "8 [UPDATA_MSGNUM_ON_MAIN, UPDATA_ORDER_NUM, UPDATA_ORDER_ON_ARRIVER] 1\n"
                + "10 [UPDATA_MSGNUM_ON_MAIN] 1\n"
                + "11 [UPDATA_MSGNUM_ON_MAIN, UPDATA_ORDER_NUM, UPDATA_ORDER_ON_MAIN] 2\n"
                + "12 [UPDATA_MSGNUM_ON_MAIN, UPDATA_ORDER_NUM, UPDATA_REMARK_ON_MAIN] 2 dialog: [WT2024000001, 请从东门进货, 确定]\n",
                seen.toString());
        // 2 is the seeded order plus the copy added above.
        assertTrue(AppDriver.until(() -> "2".equals(waitingOnNotification()), 3000));
        // The second player, created for type 11, has been released once its sound ended.
        assertEquals(ShadowMediaPlayer.State.END, sounds.get(1).getState());
        // Android pattern: wait 0 ms, vibrate 400, pause 200, vibrate 400.
        assertArrayEquals(new long[]{0, 400, 200, 400}, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
        // Five pushes bring both the badge and the counter to 6, so they already stood at 1 when
        // the pushes began.
        assertTrue(AppDriver.until(() -> badge.getText().toString().equals("6"), 3000));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(6, WTCPApplication.badgres);

        StringBuilder opened = new StringBuilder();
        for (String type : new String[]{"5", "8", "10", "11", "12"}) {
            // Notification-opened pushes carry the type and an id under EXTRA_EXTRA; the receiver
            // starts at most one screen per tap.
            push(JPushInterface.ACTION_NOTIFICATION_OPENED, JPushInterface.EXTRA_EXTRA, "{\"type\":\"" + type + "\",\"id\":\"7\"}");
            Intent screen = shadowOf(app).getNextStartedActivity();
            // Records the class name relative to the package and the jumpto extra, with -2 when
            // the extra is absent. The expected text shows type 8 opening home at 0, type 11 at -1
            // and type 12 opening nothing.
            opened.append(type).append(' ').append(screen == null ? "-" : screen.getComponent().getShortClassName()
                    + " " + screen.getIntExtra("jumpto", -2)).append('\n');
        }
        assertEquals("5 .activity.user.MyMoneyActivity -2\n8 .activity.main.MainActivity 0\n"
                + "10 .activity.user.CustomerServiceCenterActivity -2\n11 .activity.main.MainActivity -1\n12 -\n", opened.toString());
    }

    @Test
    public void withTheAppClosedEachPushAddsOneToTheLauncherBadge() throws Exception {
        // No one is signed in and no activity runs, yet each push still raises the counter by one:
        // 0, then 1, then 2.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "{\"type\":\"5\"}");
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, JPushInterface.EXTRA_MESSAGE, "{\"type\":\"10\"}");
        assertEquals(2, WTCPApplication.badgres);
    }
}
