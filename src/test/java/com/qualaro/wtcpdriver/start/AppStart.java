/*
 * Builds the welcome activity and prints each screen and any dialog it shows. It then follows each
 * newly started activity until none arrives within five seconds, and prints that the app is now
 * waiting for input.
 */
package com.qualaro.wtcpdriver.start;

import android.app.Activity;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.activity.main.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Shows each screen the app opens from its launcher activity until it waits for the user (run by StartApp). */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        while (screen != null) {
            System.out.println("screen " + AppDriver.screen(screen));
            String dialog = AppDriver.dialog();
            if (dialog != null) {
                System.out.println(dialog);
            }
            // A null from waitNext ends the loop, which counts as the app waiting for the user.
            screen = AppDriver.waitNext(5000);
        }
        System.out.println("the app waits for the user");
    }
}
