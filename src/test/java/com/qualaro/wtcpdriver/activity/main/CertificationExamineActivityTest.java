/*
 * Robolectric test that a driver under review lands on the waiting screen. The toolbar's
 * navigation button offers quitting or sign-in, and choosing sign-in opens LoginActivity and
 * finishes the waiting screen.
 */
package com.qualaro.wtcpdriver.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The waiting screen of a driver whose certification is under review, and its way back to sign-in. */
@RunWith(RobolectricTestRunner.class)
public class CertificationExamineActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.newProcess();
    }

    @Test
    public void driverUnderReviewWaitsAndCanGoBackToSignIn() throws Exception {
        Activity waiting = AppDriver.signIn("13800000003", "123456");
        assertEquals("CertificationExamineActivity: [认证, 认证资料已提交，请等待审核]", AppDriver.screen(waiting));

        Toolbar bar = waiting.findViewById(R.id.toolbar);
        // The navigation button is the toolbar's ImageButton child, so tapping every ImageButton
        // child clicks it without depending on its index.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof ImageButton) {
                AppDriver.tap(child);
            }
        }
        assertEquals("dialog: [提示, 是否退出程序或者打开登录?, 退出程序, 打开登录]", AppDriver.dialog());
        AppDriver.tapInDialog("打开登录");
        assertTrue(AppDriver.next() instanceof LoginActivity);
        assertTrue(waiting.isFinishing());
    }
}
