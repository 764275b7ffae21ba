/*
 * Tests location reporting and the keep-alive path around it. setUp seeds the LocationManager with
 * a GPS fix, signs in, finds the service start the app requested and runs that service by hand,
 * because Robolectric records service starts without running them. The first test waits until the
 * stub server's positions row for this user holds the seeded coordinates. The second sends
 * screen-off and screen-on broadcasts. It checks that the one-pixel activity starts, is one pixel
 * wide, finishes when the screen comes on, and that the watch service is started once the activity
 * is destroyed.
 */
package com.qualaro.wtcpdriver.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSONObject;
import com.qualaro.defend.DefendWatchService;
import com.qualaro.defend.onepixel.OnePixelActivity;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.activity.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** Location reporting after sign-in, and the one-pixel screen that keeps it alive while the screen is off. */
@RunWith(RobolectricTestRunner.class)
public class UpdateLocationServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        // The fix is simulated before sign-in so that a position is already available when the
        // service starts.
        fix(39.95, 116.35);
        assertTrue(AppDriver.signIn("13800000001", "123456") instanceof MainActivity);
        Intent started = started(UpdateLocationService.class);
        assertNotNull(started);
        // startCommand(0, 1) passes no flags and start id 1, as for a first start.
        Robolectric.buildService(UpdateLocationService.class, started).create().startCommand(0, 1);
    }

    private void fix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** The next start of this service the app asked the host for, or null. */
    private Intent started(Class<?> service) {
        // Takes recorded service starts off the queue in order and skips other services. Each call
        // consumes what it reads, so a later call never sees starts that were already passed over.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(service.getName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Finds the user's id in the stub server's user row, then that user's row in positions, and
     * joins the values as lat,lng.
     */
    private static String reported() {
        String uid = StubServer.store().user("13800000001").getString("userid");
        JSONObject pos = StubServer.store().find("positions", "userid", uid);
        return pos.getString("lat") + "," + pos.getString("lng");
    }

    @Test
    public void signedInDriverReportsHisPosition() throws Exception {
        // The report arrives asynchronously, so until polls it for up to five seconds.
        assertTrue(AppDriver.until(() -> reported().equals("39.95,116.35"), 5000));
    }

    @Test
    public void screenOffShowsTheOnePixelScreenUntilTheScreenComesOn() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppDriver.settle(50);
        // The broadcast should already have started the one-pixel activity, so the next recorded
        // activity start is the one expected.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(OnePixelActivity.class.getName(), shown.getComponent().getClassName());
        ActivityController<OnePixelActivity> pixel = Robolectric.buildActivity(OnePixelActivity.class, shown).setup();
        // The window's width attribute is 1.
        assertEquals(1, pixel.get().getWindow().getAttributes().width);
        // A fresh start of the location service is recorded after the screen went off.
        assertNotNull(started(UpdateLocationService.class));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppDriver.settle(50);
        assertTrue(pixel.get().isFinishing());
        // The lifecycle is run through to destroy because the watch-service start checked next is
        // expected only after that.
        pixel.pause().stop().destroy();
        assertNotNull(started(DefendWatchService.class));
    }
}
