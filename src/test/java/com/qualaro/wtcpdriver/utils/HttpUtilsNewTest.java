/*
 * Covers two failure paths of HttpUtilsNew. The first signs in and restarts the stub server, so it
 * no longer knows the token, then fires a request. The app must open sign-in with the server's
 * message in a dialog, finish the home screen and never call onResult. The second test points the
 * app at a local port that was just closed and expects onResult with isSuccess false.
 */
package com.qualaro.wtcpdriver.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.activity.main.LoginActivity;
import com.qualaro.wtcpdriver.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A call whose token the server no longer knows returns the user to sign-in with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsNewTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.newProcess();
    }

    @Test
    public void forgottenTokenReturnsTheUserToSignIn() throws Exception {
        Activity home = AppDriver.signIn("13800000001", "123456");
        assertTrue(home instanceof MainActivity);
        AppDriver.settle(1000);

        // After the restart the server no longer knows the token saved by sign-in.
        AppDriver.startServer();
        final boolean[] answered = {false};
        // Creating the object is enough to send the request; nothing else is called on it.
        new HttpUtilsNew(new JSONHelper("API2039", true)) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                answered[0] = true;
            }
        };
        Activity again = AppDriver.waitNext(3000);
        assertTrue(String.valueOf(again), again instanceof LoginActivity);
        assertEquals("dialog: [提示, 登录已失效，请重新登录\n请重新登录！, 取消]", AppDriver.dialog());
        assertTrue(home.isFinishing());
        assertFalse(answered[0]);
    }

    @Test
    public void anUnreachableServerIsAFailure() throws Exception {
        // Port 0 gets a free port from the system. Closing the socket leaves nothing listening
        // there, so the connection is refused.
        int closed;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        ConstValues.setServer("http://127.0.0.1:" + closed);
        // A boxed Boolean lets null mean no answer yet, which is different from false.
        final Boolean[] success = {null};
        new HttpUtilsNew(new JSONHelper("API2008", true)) {
            @Override
            public void onResult(String result, boolean isSuccess) {
                success[0] = isSuccess;
            }
        };
        assertTrue(AppDriver.until(() -> success[0] != null, 5000));
        assertFalse(success[0]);
    }
}
