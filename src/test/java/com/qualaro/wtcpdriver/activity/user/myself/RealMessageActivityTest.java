/*
 * Tests the real-name screen with a second user whose stored real name starts empty. save types a
 * name and an ID number, taps the title bar's right button and waits for the request to finish.
 * The tests then check the toast, whether the screen closed, the stub server's row and the
 * signed-in user held in ConstValues.
 */
package com.qualaro.wtcpdriver.activity.user.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.base.BaseActivity;
import com.qualaro.wtcpdriver.utils.ConstValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Real name and ID number, saved with API2020, whose user row replaces the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class RealMessageActivityTest {

    private Activity screen;

    @Before
    public void setUp() throws Exception {
        AppDriver.startAndSignIn("13800000002", "123456");
        screen = Robolectric.buildActivity(RealMessageActivity.class).setup().get();
    }

    private void save(String name, String id) throws Exception {
        ((TextView) screen.findViewById(R.id.tbUserName)).setText(name);
        ((TextView) screen.findViewById(R.id.edcode)).setText(id);
        AppDriver.tap(((BaseActivity) screen).getTvTitleRight());
        AppDriver.settle(800);
    }

    @Test
    public void nameAndIdAreSaved() throws Exception {
        save("刘师傅", "110101199001010044");
        assertEquals("实名成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals("刘师傅", StubServer.store().user("13800000002").getString("truename"));
        // The ID number is read from ConstValues.LoginUser, so this passes only if the returned
        // user row has replaced the signed-in user.
        assertEquals("110101199001010044", ConstValues.LoginUser().getTruecode());
    }

    @Test
    public void idOfWrongLengthIsRefused() throws Exception {
        // Fourteen digits instead of eighteen; the screen refuses before any request is sent, so
        // the stored name stays the empty string it started as.
        save("刘师傅", "11010119900101");
        assertEquals("身份证号不合法，请检查", ShadowToast.getTextOfLatestToast());
        assertEquals("", StubServer.store().user("13800000002").getString("truename"));
    }
}
