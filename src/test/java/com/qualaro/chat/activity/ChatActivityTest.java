/*
 * Robolectric tests of the IM group chat, run on top of AppDriver. setUp signs the driver in,
 * waits for the IM user, creates an order's group and records its id from the chat intent the app
 * starts. serviceSays posts to that group as a second IM account, then signs the driver back in so
 * the app receives it. The tests then read the home's conversation list, the chat screen, the
 * notification an incoming message raises, and the sign-in screen after IM sign-outs.
 */
package com.qualaro.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.LoginActivity;
import com.qualaro.wtcpdriver.activity.main.MainActivity;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.utils.GlobalEventListener;
import com.qualaro.wtcpdriver.utils.HandlerUtils;
import com.qualaro.wtcpdriver.utils.IMLoginUtile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.ImServer;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

/** IM group chat: the home's conversation list, the chat screen, message notifications, IM sign-outs. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /**
     * IM calls whose outcome the tests do not check, such as registering an account that may
     * already exist.
     */
    private static final BasicCallback IGNORE = new BasicCallback() {
        @Override
        public void gotResult(int responseCode, String responseMessage) {
        }
    };

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity home;
    private String group;
    private long groupId;

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // a new process: FileProvider reads its roots (this test's storage folders) afresh
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // a new process: the IM receivers of earlier test processes are gone
        List<Object> receivers = ReflectionHelpers.getStaticField(ImServer.class, "receivers");
        // Only GlobalEventListener receivers bound to this test's Application are kept, so an IM
        // event delivered now reaches listeners of this run alone.
        receivers.removeIf(r -> !(r instanceof GlobalEventListener) || ReflectionHelpers.getField(r, "appContext") != app);
        home = (MainActivity) AppDriver.launchAndSignIn("13800000001", "123456");
        // IM sign-in finishes in the background; the test fails if no IM user shows up within 3 s.
        assertTrue(AppDriver.until(() -> JMessageClient.getMyInfo() != null, 3000));
        // the driver asked customer service about an order: the orders page makes the order's group
        group = "WT2024000001(单号)讨论组" + System.nanoTime();
        // The nanoTime suffix keeps each test's group name distinct.
        IMLoginUtile.IMCreateGroup(home, group, "联系客服", false, null, null, new HandlerUtils(home));
        AppDriver.settle(300);
        Intent chat;
        // Drains every started activity; getLongExtra defaults to the current groupId, so an
        // intent without the extra keeps the id found earlier instead of resetting it to 0.
        while ((chat = shadowOf(app).getNextStartedActivity()) != null) {
            groupId = chat.getLongExtra("groupId", groupId);
        }
    }

    /** Customer service, signed in on another device, posts to the group; the IM service takes it from its author. */
    private void serviceSays(String text) throws Exception {
        // Kept before switching accounts so the driver can sign back in.
        String me = JMessageClient.getMyInfo().getUserName();
        JMessageClient.register("kefu01", "kf0001", IGNORE);
        JMessageClient.login("kefu01", "kf0001", IGNORE);
        // Created while signed in as kefu01, so kefu01 is the message's author.
        Message message = Conversation.createGroupConversation(groupId).createSendMessage(new TextContent(text));
        // The driver is signed in again before the send, so the app under test is the receiver
        // when the message arrives.
        JMessageClient.login(me, ConstValues.LoginUser().getIMPwd(), IGNORE);
        JMessageClient.sendMessage(message);
        AppDriver.settle(300);
    }

    /**
     * Each row comes out as "sender: body", the sender being the first text up to its first space;
     * a first text with no space makes substring throw.
     */
    private static List<String> messages(Activity chat) {
        ListView list = chat.findViewById(R.id.lvChatMsg);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            String from = AppDriver.texts(row).get(0);
            // A row whose second child is an ImageView holds a picture; any other row's second
            // text is the body.
            out.add(from.substring(0, from.indexOf(' ')) + ": "
                    + (row.getChildAt(1) instanceof ImageView ? "[picture]" : AppDriver.texts(row).get(1)));
        }
        return out;
    }

    @Test
    public void conversationListOpensTheChatWhereTextAndAPictureAreSent() throws Exception {
        serviceSays("请问有什么问题？");
        AppDriver.tap(home.findViewById(R.id.rlHYOrder));
        // One incoming message gives an unread badge of "1".
        assertEquals("1", ((TextView) home.findViewById(R.id.tvImMsgNum)).getText().toString());
        View conversations = ReflectionHelpers.getField(home, "imChatMsgControl");
        RecyclerView list = (RecyclerView) ((ViewGroup) conversations).getChildAt(0);
        // Row 0 is created and bound by hand, so its texts are read without laying out the list.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        List<String> shown = AppDriver.texts(row.itemView);
        assertEquals(group, shown.get(0));
        // Index 0 is the group name and index 2 the latest message text.
        assertEquals("请问有什么问题？", shown.get(2));

        AppDriver.tap(row.itemView);
        Activity chat = AppDriver.next();
        String me = JMessageClient.getMyInfo().getUserName();
        assertEquals("[kefu01: 请问有什么问题？]", messages(chat).toString());
        ((EditText) chat.findViewById(R.id.etChatMsg)).setText("货物有破损");
        AppDriver.tap(chat.findViewById(R.id.tvChatSend));
        AppDriver.tap(chat.findViewById(R.id.tvChatMore));
        GridView apps = chat.findViewById(R.id.gvChatApps);
        // The grid's second entry (index 1) starts the camera for a result.
        AppDriver.tap(apps.getAdapter().getView(1, null, apps));
        ShadowActivity.IntentForResult camera = shadowOf(chat).getNextStartedActivityForResult();
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written to the file the app named in EXTRA_OUTPUT, found in ImagePath by
        // the Uri's last path segment.
        try (FileOutputStream out = new FileOutputStream(new File(ConstValues.ImagePath, shot.getLastPathSegment()))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the app has to read the picture from that file.
        shadowOf(chat).receiveResult(camera.intent, Activity.RESULT_OK, null);
        AppDriver.settle(300);
        assertEquals("[kefu01: 请问有什么问题？, " + me + ": 货物有破损, " + me + ": [picture]]", messages(chat).toString());
    }

    @Test
    public void anIncomingMessageRaisesANotificationThatOpensItsChat() throws Exception {
        serviceSays("司机您好");
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The chat notice is posted with id 2; waits up to 3 s for it.
        assertTrue(AppDriver.until(() -> shadowOf(notices).getNotification(2) != null, 3000));
        Notification notice = shadowOf(notices).getNotification(2);
        // The notice's RemoteViews are inflated into a throwaway frame to read its texts.
        List<String> shown = AppDriver.texts(notice.contentView.apply(app, new FrameLayout(app)));
        assertEquals(group, shown.get(0));
        assertEquals("司机您好", shown.get(2));

        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        // Builds the chat screen from the notice's saved intent, as tapping the notice would.
        Activity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().get();
        assertEquals(group, ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("[kefu01: 司机您好]", messages(chat).toString());
    }

    @Test
    public void signedInElsewhereOrANewPasswordReturnsToSignIn() throws Exception {
        ImServer.deliver(new LoginStateChangeEvent(JMessageClient.getMyInfo(), LoginStateChangeEvent.Reason.user_logout));
        AppDriver.settle(300);
        assertEquals("dialog: [提示, 您的账号在其他设备上登陆, 确定]", AppDriver.dialog());
        AppDriver.tapInDialog("确定");
        assertTrue(AppDriver.next() instanceof LoginActivity);
        // Signing out clears the stored password to "" and the IM user to null.
        assertEquals("", ConstValues.getValue(home, "password"));
        assertNull(JMessageClient.getMyInfo());

        // A password change shows no dialog to confirm; the app goes straight to the sign-in
        // screen.
        ImServer.deliver(new LoginStateChangeEvent(null, LoginStateChangeEvent.Reason.user_password_change));
        AppDriver.settle(300);
        assertTrue(AppDriver.next() instanceof LoginActivity);
    }
}
