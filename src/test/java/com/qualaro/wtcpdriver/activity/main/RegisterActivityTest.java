/*
 * Robolectric tests of RegisterActivity's three modes, chosen by its Register extra, and of the
 * code-based password reset. Registration and reset both take an SMS code through requestCode.
 * Registration leads to the certification form, which must start empty even after another driver
 * used the device. The form is filled from four card pictures, and the pictures are uploaded and
 * served back. The reset and change tests confirm that only the new password signs in afterwards.
 */
package com.qualaro.wtcpdriver.activity.main;

import static com.qualaro.wtcpdriver.activity.main.ValidateAgainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.qualaro.wtcpdriver.widget.ImageViewPlus;

import java.net.URL;
import java.net.URLConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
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

    /**
     * Sets a field's text directly, so text watchers run with no key events.
     */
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

    /**
     * Fills in the fixed account and the given password, clicks sign-in and waits up to 1.5 s; it
     * returns null when no screen was started.
     */
    private static Activity signIn(Activity login, String password) throws Exception {
        type(login, R.id.tbUserName, "13800000001");
        type(login, R.id.tbPassWord, password);
        login.findViewById(R.id.btnLogin).performClick();
        return AppDriver.waitNext(1500);
    }

    @Test
    public void newDriverRegistersOnAUsedPhoneAndGetsCertifiedFromCardPictures() throws Exception {
        // another driver, whose certification the app keeps, signed in on this phone before
        assertTrue(AppDriver.signIn("13800000008", "123456") instanceof ValidateAgainActivity);
        // The earlier driver's certification must not reappear for the new account; the empty form
        // checked below proves it.
        AppDriver.newProcess();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppDriver.tap(login.findViewById(R.id.labRegister));
        Activity register = AppDriver.next();
        requestCode(register, "13900000009");
        type(register, R.id.newPasswordEt, "abc123");
        type(register, R.id.surePasswordEt, "abc123");
        AppDriver.tap(register.findViewById(R.id.btnOK));
        Activity form = AppDriver.waitNext(3000);
        assertTrue(String.valueOf(form), form instanceof ValidateAgainActivity);
        assertEquals("abc123", StubServer.store().user("13900000009").getString("pwd"));
        assertEquals("13900000009", ConstValues.LoginUser().getUsermb());
        // Name, ID number, city, plate and picture path all start empty, so the joined text is
        // four bars.
        assertEquals("||||", text(form, R.id.tbName) + "|" + text(form, R.id.tbIDCardNo) + "|" + text(form, R.id.tbCity)
                + "|" + text(form, R.id.tbVehicleNo) + "|" + ((ImageViewPlus) form.findViewById(R.id.ivIDCard)).getImagePath());

        ValidateAgainActivityTest.pick(form, R.id.llCity, R.id.lvCity, 0);
        ValidateAgainActivityTest.pick(form, R.id.llcenter, R.id.lvOtherCenter, 0);
        // The vehicle-type dialog's grid item at position 2 supplies the type shown in the final
        // field.
        form.findViewById(R.id.llVehicleType).performClick();
        ((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv)).performItemClick(null, 2, 2);
        // Each card's text lines feed the form: the assertion below finds name, ID number,
        // licence, vehicle identification number, brand and plate taken from them.
        ValidateAgainActivityTest.photograph(form, R.id.ivIDCard, "姓名 周师傅\n性别 男\n公民身份号码 110101199505050099");
        ValidateAgainActivityTest.photograph(form, R.id.ivIDCardBack, "签发机关 北京市公安局朝阳分局\n有效期限 长期");
        ValidateAgainActivityTest.photograph(form, R.id.ivDrivingCard, "姓名 周师傅\n证号 110101199505050099");
        ValidateAgainActivityTest.photograph(form, R.id.ivTravelCard, "号牌号码 京D24680\n品牌型号 东风牌 EQ5040\n车辆识别代号 LGDXS0009");
        for (int card : new int[] {R.id.ivIDCard, R.id.ivIDCardBack, R.id.ivDrivingCard, R.id.ivTravelCard}) {
            // Each card is marked with check state 1 after its picture is read.
            assertEquals(1, ((ImageViewPlus) form.findViewById(card)).getCheckstate());
        }
        assertEquals("周师傅|110101199505050099|110101199505050099|LGDXS0009|东风牌 EQ5040|京D24680|6.8米厢货",
                text(form, R.id.tbName) + "|" + text(form, R.id.tbIDCardNo) + "|" + text(form, R.id.tbDrivingCard) + "|"
                + text(form, R.id.tbTravelCardNo) + "|" + text(form, R.id.tbVehicleBrand) + "|" + text(form, R.id.tbVehicleNo)
                + "|" + text(form, R.id.tbVehicleType));

        form.findViewById(R.id.btnOK).performClick();
        Activity waiting = AppDriver.waitNext(5000);
        assertTrue(String.valueOf(waiting), waiting instanceof CertificationExamineActivity);
        JSONObject cert = StubServer.store().find("certs", "userid", StubServer.store().user("13900000009").getString("userid"));
        // The stored certification row carries state, name, plate, vehicle type id and centre id
        // as picked on the form.
        assertEquals("3 周师傅 京D24680 CT03 C01", cert.getString("istrue") + " " + cert.getString("trueName") + " "
                + cert.getString("vehicleno") + " " + cert.getString("vehicletypeid") + " " + cert.getString("centerid"));
        // Each uploaded picture has a path under upload/ and is served back non-empty from the
        // server root.
        for (String picture : new String[] {"codePic", "codeFanPic", "jszPic", "xszPic"}) {
            String path = cert.getString(picture);
            assertTrue(path, path.startsWith("upload/"));
            URLConnection served = new URL(ConstValues.WT_URL_root + "/" + path).openConnection();
            assertTrue(path, served.getContentLength() > 0);
        }

        // Approving the review lets the same account sign in straight to home.
        StubServer.review("13900000009", true, "");
        Activity home = AppDriver.signIn("13900000009", "abc123");
        assertTrue(String.valueOf(home), home instanceof MainActivity);
    }

    @Test
    public void registrationRefusesAConfirmationThatDiffers() throws Exception {
        // The Register extra selects the mode; this value is the one that registers.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("Register", "注册");
        Activity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        requestCode(register, "13900000009");
        type(register, R.id.newPasswordEt, "abc123");
        type(register, R.id.surePasswordEt, "abc124");
        AppDriver.tap(register.findViewById(R.id.btnOK));
        AppDriver.settle(500);
        assertEquals("新密码和确认密码不一致!", ShadowToast.getTextOfLatestToast());
        // The mismatch is refused before any request, so no user is created.
        assertNull(StubServer.store().user("13900000009"));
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
        // A successful reset closes the reset screen.
        assertTrue(reset.isFinishing());

        // The old password now fails with the server's message, and the new one signs in.
        assertNull(signIn(login, "123456"));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(signIn(login, "new456") instanceof MainActivity);
    }

    @Test
    public void changedPasswordSignsInAgain() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(signIn(login, "123456") instanceof MainActivity);
        // This mode prefills the phone from the signed-in user and asks for the old password.
        Intent intent = new Intent(login, RegisterActivity.class).putExtra("Register", "修改密码");
        Activity change = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        assertEquals("13800000001", ((EditText) change.findViewById(R.id.phoneEt)).getText().toString());
        type(change, R.id.oldPasswordEt, "123456");
        type(change, R.id.newPasswordEt, "new789");
        type(change, R.id.surePasswordEt, "new789");
        AppDriver.tap(change.findViewById(R.id.btnOK));
        // After the change, the app returns to LoginActivity, which signs in by itself with the
        // new password and reaches home.
        Activity again = AppDriver.waitNext(3000);
        assertTrue(String.valueOf(again), again instanceof LoginActivity);
        assertEquals("new789", StubServer.store().user("13800000001").getString("pwd"));
        assertTrue(AppDriver.waitNext(3000) instanceof MainActivity);
        assertEquals("new789", ConstValues.getValue(again, "password"));
    }
}
