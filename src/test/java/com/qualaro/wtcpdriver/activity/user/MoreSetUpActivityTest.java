/*
 * Covers the settings screen opened from the signed-in main screen. tapRow scrolls to each
 * position in turn until a row's title matches, and throws an AssertionError when none does.
 * Downloads are set up with ProfileProcs.publish and polled with settle until the app's toast or
 * start intent appears. The update test gives the installed app and the archive the same signature
 * in the shadow package manager. It also installs a SecurityManager that turns System.exit into an
 * exception, and removes it in finally.
 */
package com.qualaro.wtcpdriver.activity.user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.LoginActivity;
import com.qualaro.wtcpdriver.activity.main.RegisterActivity;
import com.qualaro.wtcpdriver.utils.ConstValues;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import stubserver.ProfileProcs;

/** Settings: pages, print template, app version, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class MoreSetUpActivityTest {

    private Activity settings;

    @Before
    public void setUp() throws Exception {
        Activity main = AppDriver.startAndSignIn("13800000001", "123456");
        // Clears the intents queued during sign-in, so next() below reads only starts caused by
        // the tapped rows.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        AppDriver.tap(main.findViewById(R.id.moreSetLl));
        settings = AppDriver.next();
    }

    private void tapRow(String title) throws Exception {
        RecyclerView rows = settings.findViewById(R.id.setUpRv);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns only bound holders. Scrolling and then
            // settle(0) let layout bind row i first; without them, rows past the first screen
            // would come back null.
            rows.scrollToPosition(i);
            AppDriver.settle(0);
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            if (title.equals(((TextView) row.findViewById(R.id.titleTv)).getText().toString())) {
                AppDriver.tap(row);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheirPages() throws Exception {
        tapRow("收费标准");
        Activity web = AppDriver.next();
        assertTrue(AppDriver.screen(web), web instanceof SettingWebActivity && AppDriver.screen(web).contains("收费标准"));
        // Only the path suffix of the last loaded URL is checked, so the server host does not
        // affect the test.
        assertTrue(shadowOf((WebView) web.findViewById(R.id.settingWb)).getLastLoadedUrl().endsWith("/MySeting/FeeStandardC"));
        tapRow("修改登录密码");
        Intent pwd = next();
        assertEquals(RegisterActivity.class.getName(), pwd.getComponent().getClassName());
        // The password row reuses RegisterActivity, and the Register extra tells it which mode to
        // use.
        assertEquals("修改密码", pwd.getStringExtra("Register"));
    }

    @Test
    public void templateUpdateDownloadsThePublishedTemplate() throws Exception {
        byte[] template = "TYD template 3".getBytes(StandardCharsets.UTF_8);
        // Publishes version 3 of the template on the stub server, so the update dialog has a file
        // to fetch.
        ProfileProcs.publish("TYDTemplate", 3, template);
        tapRow("模板更新");
        AppDriver.tapInDialog("更新");
        // Polls at most 100 times at 50 ms each, about 5 s of simulated time, and stops early once
        // the success toast shows. The assertion after the loop reports a timeout.
        for (int i = 0; i < 100 && !"下载托运单模板成功!".equals(ShadowToast.getTextOfLatestToast()); i++) {
            AppDriver.settle(50);
        }
        assertEquals("下载托运单模板成功!", ShadowToast.getTextOfLatestToast());
        // The bytes saved at TYDTemplatePath must match the published bytes exactly.
        assertArrayEquals(template, Files.readAllBytes(new File(ConstValues.TYDTemplatePath).toPath()));
    }

    @Test
    public void sameVersionAsksBeforeUpdating() throws Exception {
        tapRow("版本信息");
        // Nothing newer is published in this test, so the app finds the same version and asks
        // whether to update anyway.
        AppDriver.settle(800);
        assertTrue(AppDriver.dialog(), AppDriver.dialog().contains("已经是最新版本了...是否还要继续更新?"));
    }

    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        byte[] apk = "wtcpsj 2.0".getBytes(StandardCharsets.UTF_8);
        ProfileProcs.publish("wtcpsj", 2.0, apk);
        // The host's package manager: the installed app and the downloaded package carry the same certificate.
        Signature cert = new Signature("0102");
        shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).signatures = new Signature[]{cert};
        PackageInfo archive = new PackageInfo();
        archive.packageName = settings.getPackageName();
        archive.signatures = new Signature[]{cert};
        File saved = new File(ConstValues.RootPath, "wtcp.apk");
        // Archive info is keyed by absolute path, so it answers only for the file the app saves as
        // wtcp.apk under RootPath.
        shadowOf(settings.getPackageManager()).setPackageArchiveInfo(saved.getAbsolutePath(), archive);
        // After handing the file over the app ends its process: the host keeps the test's one.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            // checkPermission is overridden empty so that installing the manager and other
            // permission checks pass. Only exit is refused, and the app's exit call gets a
            // SecurityException while the JVM keeps running.
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            tapRow("版本信息");
            Intent install = null;
            // Same polling limit as the template test; the loop stops at the first started intent.
            for (int i = 0; i < 100 && install == null; i++) {
                AppDriver.settle(50);
                install = next();
            }
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The install data is a content URI from the app's file-provider authority, not a file
            // path.
            assertEquals("com.qualaro.wtcpdriver.fileprovider", install.getData().getAuthority());
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        } finally {
            // Resetting to null in finally restores normal exits for later tests even when an
            // assertion above fails.
            System.setSecurityManager(null);
        }
    }

    @Test
    public void signOutClearsTheSessionAndOpensSignIn() throws Exception {
        AppDriver.tap(settings.findViewById(R.id.signOutTv));
        assertTrue(AppDriver.next() instanceof LoginActivity);
        // Sign-out leaves both the stored password and the in-memory user id as empty strings, not
        // null.
        assertEquals("", ConstValues.getValue(settings, "password"));
        assertEquals("", ConstValues.LoginUser().getUserid());
    }
}
