/*
 * Tests binding the account to a new phone. setUp signs in, opens the rebind screen, types the new
 * number and requests an SMS code. submit types a code and taps the confirm button. With the code
 * the server sent, the rebind succeeds, the screen finishes, and the login screen is prefilled
 * with the new number and leads to the main screen. With a wrong code, the old number stays both
 * in the local login user and on the server.
 */
package com.qualaro.wtcpdriver.activity.user.myself;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Binding the account to a new phone with the code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class ChangeBundMbActivityTest {

    private Activity screen;

    @Before
    public void setUp() throws Exception {
        AppDriver.startAndSignIn("13800000001", "123456");
        screen = Robolectric.buildActivity(ChangeBundMbActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.tbUserName)).setText("13800000099");
        AppDriver.tap(screen.findViewById(R.id.labSMS));
        // Waits for the code request to reach the server so that lastCode can return it in the
        // tests.
        AppDriver.settle(500);
    }

    private void submit(String code) throws Exception {
        ((TextView) screen.findViewById(R.id.tbPassWord)).setText(code);
        AppDriver.tap(screen.findViewById(R.id.btnLogin));
        AppDriver.settle(800);
    }

    @Test
    public void newPhoneIsBoundAndSignsIn() throws Exception {
        submit(StubServer.lastCode("13800000099"));
        assertEquals("换绑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("13800000099", ((TextView) login.findViewById(R.id.tbUserName)).getText().toString());
        AppDriver.tap(login.findViewById(R.id.btnLogin));
        assertTrue(AppDriver.waitNext(5000) instanceof MainActivity);
    }

    @Test
    public void wrongCodeKeepsTheOldPhone() throws Exception {
        // Picks a code that is sure to differ from the one sent: 111111 if the server happened to
        // send 000000, otherwise 000000.
        submit("000000".equals(StubServer.lastCode("13800000099")) ? "111111" : "000000");
        assertEquals("换绑失败", ShadowToast.getTextOfLatestToast());
        // Both the signed-in user held by the app and the server record must keep the old number
        // after the failed rebind.
        assertEquals("13800000001", ConstValues.LoginUser().getUsermb());
        assertEquals("13800000001", StubServer.store().user("13800000001").getString("usermb"));
    }
}
