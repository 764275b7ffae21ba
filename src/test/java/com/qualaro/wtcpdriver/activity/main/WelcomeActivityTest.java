/*
 * Opens WelcomeActivity under Robolectric against StubServer and checks what follows it. The cases
 * are the consent dialog and its two links on a first start, leaving on a refusal, asking again
 * for a denied permission, and signing in by itself on a later start. setUp calls
 * AppDriver.newProcess() for a fresh app start, and some tests call it again. Agreement and
 * sign-in are still remembered after that call, so one test can compare a first start with a later
 * one.
 */
package com.qualaro.wtcpdriver.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.utils.ConstValues;
import com.yanzhenjie.permission.PermissionActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Opening the app: splash, consent on the first start, and the later starts. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.newProcess();
    }

    private WelcomeActivity open() {
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void firstStartAsksForConsentOnce() throws Exception {
        WelcomeActivity welcome = open();
        assertEquals("版本号 V1.0 Best", ((TextView) welcome.findViewById(R.id.tvVersion)).getText().toString());
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.labMessage);
        Spanned text = (Spanned) message.getText();
        List<String> pages = new ArrayList<>();
        // Each clickable span in the dialog message is tapped in turn, and the screen it opens is
        // recorded with its Title extra. The list shows that both links open WebViewActivity.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            link.onClick(message);
            Activity web = AppDriver.next();
            pages.add(web.getClass().getSimpleName() + " " + web.getIntent().getStringExtra("Title"));
        }
        assertEquals("[WebViewActivity 用户协议, WebViewActivity 隐私政策]", pages.toString());
        AppDriver.tapInDialog("同意");
        assertTrue(AppDriver.waitNext(5000) instanceof LoginActivity);

        // After the restart the earlier agreement is remembered: no dialog appears, and the app
        // goes straight to login.
        AppDriver.newProcess();
        open();
        assertNull(AppDriver.dialog());
        assertTrue(AppDriver.waitNext(5000) instanceof LoginActivity);
    }

    @Test
    public void decliningLeaves() {
        WelcomeActivity welcome = open();
        // Refusing finishes the welcome screen and starts no other screen.
        AppDriver.tapInDialog("拒绝");
        assertTrue(welcome.isFinishing());
        assertNull(AppDriver.next());
    }

    /** Answers the permission request the app shows next, as the user does; false when none shows. */
    private static boolean answerPermissions(boolean grant) {
        Activity screen;
        while ((screen = AppDriver.next()) instanceof PermissionActivity) {
            ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
            if (asked != null) {
                int[] answers = new int[asked.requestedPermissions.length];
                // Every requested permission gets the same answer. On a grant, the application is
                // also given the permissions, so later permission checks see them.
                Arrays.fill(answers, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (grant) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                }
                screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
                return true;
            }
        }
        return false;
    }

    @Test
    public void aPermissionDeniedOnceIsAskedForAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Camera starts denied, with the rationale flag set, so the app asks for it a second time
        // after the first refusal.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        open();
        AppDriver.tapInDialog("同意");
        assertTrue(answerPermissions(false));
        // The 100 ms settle lets the app react to the refusal and raise its second request.
        AppDriver.settle(100);
        assertTrue(answerPermissions(true));
        assertTrue(AppDriver.waitNext(5000) instanceof LoginActivity);
    }

    @Test
    public void laterStartSignsInByItselfAndReachesHome() throws Exception {
        open();
        AppDriver.tapInDialog("同意");
        Activity login = AppDriver.waitNext(5000);
        ((EditText) login.findViewById(R.id.tbUserName)).setText("13800000001");
        ((EditText) login.findViewById(R.id.tbPassWord)).setText("123456");
        login.findViewById(R.id.btnLogin).performClick();
        assertTrue(AppDriver.waitNext(5000) instanceof MainActivity);
        // The token from the first sign-in is kept, so the later start can be compared with it.
        String firstToken = ConstValues.getInstance().UserToken;

        AppDriver.newProcess();
        open();
        // On the later start the stored driver is signed in again with no login screen, and
        // receives a different token.
        Activity home = AppDriver.waitNext(5000);
        AppDriver.settle(1000);
        assertTrue(home instanceof MainActivity);
        assertNull(AppDriver.next());
        assertEquals("张师傅", ConstValues.LoginUser().getTruename());
        assertNotEquals(firstToken, ConstValues.getInstance().UserToken);
    }
}
