/*
 * Robolectric tests of password sign-in. The account used picks the screen that follows: home, the
 * certification form, or no screen and a toast. A failure's toast comes from the server when the
 * password is wrong, and from the app when the field is empty or the certification state is
 * unrecognised. A successful sign-in also checks what ConstValues keeps on the device.
 */
package com.qualaro.wtcpdriver.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.utils.ConstValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Sign in with phone and password, routed by the certification state. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.newProcess();
    }

    @Test
    public void certifiedDriverReachesHome() throws Exception {
        Activity next = AppDriver.signIn("13800000001", "123456");
        assertTrue(String.valueOf(next), next instanceof MainActivity);
        // The typed password and a non-empty token are saved for later use.
        assertEquals("123456", ConstValues.getValue(next, "password"));
        assertFalse(ConstValues.getValue(next, "token").isEmpty());
        // The saved user JSON must not contain that value.
        assertFalse(ConstValues.getValue(next, "userjson").contains("im0001"));
        System.out.println(AppDriver.screen(next));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        // A null result means no screen was started.
        assertNull(AppDriver.signIn("13800000001", "bad"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyPasswordShowsTheAppsMessage() throws Exception {
        // Caught before any request, so the toast is the app's own text.
        assertNull(AppDriver.signIn("13800000001", ""));
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void driverWithoutCertificationGoesToTheForm() throws Exception {
        Activity next = AppDriver.signIn("13800000002", "123456");
        assertTrue(String.valueOf(next), next instanceof ValidateAgainActivity);
    }

    @Test
    public void unknownCertificationStateShowsTheAppsError() throws Exception {
        String uid = StubServer.store().user("13800000003").getString("userid");
        // Sets this driver's certification row to istrue "4", a state the sign-in flow does not
        // route, so it shows its error instead.
        StubServer.store().find("certs", "userid", uid).put("istrue", "4");
        assertNull(AppDriver.signIn("13800000003", "123456"));
        assertEquals("认证信息获取失败，请重新登录！", ShadowToast.getTextOfLatestToast());
    }
}
