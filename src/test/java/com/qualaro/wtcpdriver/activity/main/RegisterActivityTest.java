package com.qualaro.wtcpdriver.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.ConstValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Register, reset a forgotten password, change the password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.newProcess();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the phone, asks for the code and types the code the SMS brought. */
    private static void requestCode(Activity screen, String phone) throws Exception {
        type(screen, R.id.phoneEt, phone);
        AppDriver.tap(screen.findViewById(R.id.labSMS));
        AppDriver.settle(500);
        assertEquals("短信发送成功", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.tbSMSCode, StubServer.lastCode(phone));
    }

    private static Activity signIn(Activity login, String password) throws Exception {
        type(login, R.id.tbUserName, "13800000001");
        type(login, R.id.tbPassWord, password);
        login.findViewById(R.id.btnLogin).performClick();
        return AppDriver.waitNext(1500);
    }

    @Test
    public void newDriverRegistersAndGoesToCertification() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppDriver.tap(login.findViewById(R.id.labRegister));
        Activity register = AppDriver.next();
        requestCode(register, "13900000009");
        type(register, R.id.newPasswordEt, "abc123");
        type(register, R.id.surePasswordEt, "abc123");
        AppDriver.tap(register.findViewById(R.id.btnOK));
        Activity next = AppDriver.waitNext(3000);
        assertTrue(String.valueOf(next), next instanceof ValidateAgainActivity);
        assertEquals("abc123", StubServer.store().user("13900000009").getString("pwd"));
        assertEquals("13900000009", ConstValues.LoginUser().getUsermb());
    }

    @Test
    public void forgottenPasswordIsResetWithACode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppDriver.tap(login.findViewById(R.id.labForget));
        Activity reset = AppDriver.next();
        requestCode(reset, "13800000001");
        type(reset, R.id.newPasswordEt, "new456");
        AppDriver.tap(reset.findViewById(R.id.btnOK));
        AppDriver.settle(500);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reset.isFinishing());

        assertNull(signIn(login, "123456"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(signIn(login, "new456") instanceof MainActivity);
    }

    @Test
    public void changedPasswordSignsInAgain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(signIn(login, "123456") instanceof MainActivity);
        Intent intent = new Intent(login, RegisterActivity.class).putExtra("Register", "修改密码");
        Activity change = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        assertEquals("13800000001", ((EditText) change.findViewById(R.id.phoneEt)).getText().toString());
        type(change, R.id.oldPasswordEt, "123456");
        type(change, R.id.newPasswordEt, "new789");
        type(change, R.id.surePasswordEt, "new789");
        AppDriver.tap(change.findViewById(R.id.btnOK));
        Activity again = AppDriver.waitNext(3000);
        assertTrue(String.valueOf(again), again instanceof LoginActivity);
        assertEquals("new789", StubServer.store().user("13800000001").getString("pwd"));
        assertTrue(AppDriver.waitNext(3000) instanceof MainActivity);
        assertEquals("new789", ConstValues.getValue(again, "password"));
    }
}
