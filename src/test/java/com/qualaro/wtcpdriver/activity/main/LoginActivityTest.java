package com.qualaro.wtcpdriver.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign in with phone and password, routed by the certification state. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
    }

    private Activity signIn(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.tbUserName)).setText(phone);
        ((EditText) login.findViewById(R.id.tbPassWord)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return AppDriver.waitNext(5000);
    }

    @Test
    public void certifiedDriverReachesHome() throws Exception {
        Activity next = signIn("13800000001", "123456");
        assertTrue(String.valueOf(next), next instanceof MainActivity);
        System.out.println(AppDriver.screen(next));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        assertNull(signIn("13800000001", "bad"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
