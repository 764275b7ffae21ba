/*
 * Tests the one screen that edits both nickname and industry, where the NICKTYPE extra picks the
 * field: 0 for nickname and 1 for industry, as used here. save builds the screen with that extra,
 * types the text, taps the title bar's right button and waits. The tests then check whether the
 * screen finished, the latest toast, and the stub server's user row.
 */
package com.qualaro.wtcpdriver.activity.user.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Nickname and industry, saved with API2020; the host starts the screen with NICKTYPE. */
@RunWith(RobolectricTestRunner.class)
public class NickNameActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startAndSignIn("13800000001", "123456");
    }

    /**
     * The screen is built straight from an intent so each test chooses the type. The 800 ms settle
     * gives the save request time to reach the stub server and return.
     */
    private Activity save(int type, String text) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NickNameActivity.class).putExtra("NICKTYPE", type);
        Activity screen = Robolectric.buildActivity(NickNameActivity.class, intent).setup().get();
        ((TextView) screen.findViewById(R.id.name)).setText(text);
        AppDriver.tap(((BaseActivity) screen).getTvTitleRight());
        AppDriver.settle(800);
        return screen;
    }

    @Test
    public void nicknameIsSaved() throws Exception {
        // A successful save closes the screen, and the stored row holds the value under the key
        // nikeName.
        assertTrue(save(0, "老张").isFinishing());
        assertEquals("昵称设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("老张", StubServer.store().user("13800000001").getString("nikeName"));
    }

    @Test
    public void industryIsSaved() throws Exception {
        assertTrue(save(1, "电商").isFinishing());
        assertEquals("行业设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("电商", StubServer.store().user("13800000001").getString("industry"));
    }

    @Test
    public void nameLongerThanSixteenIsRefused() throws Exception {
        // Seventeen characters, one more than the sixteen the screen accepts.
        save(0, "一二三四五六七八九十一二三四五六七");
        assertEquals("昵称不合法，请检查", ShadowToast.getTextOfLatestToast());
        // The key stays null in the stored row, so the refused name never reached the server.
        assertEquals(null, StubServer.store().user("13800000001").getString("nikeName"));
    }
}
