/*
 * Checks the map opened from the home screen's order list for an account with one listed order.
 * The test confirms that the pickup and drop-off tabs each show one marker at the expected point,
 * and that a marker tap hides its info panel. A second test feeds a drag-and-hold touch sequence
 * to the map button and expects no new activity. point() flattens the single marker into one
 * string, so each position is checked with one assertion.
 */
package com.qualaro.wtcpdriver.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The map of my orders' pick-up and drop-off points, opened from the order list. */
@RunWith(RobolectricTestRunner.class)
public class OrderMapNewActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
    }

    /**
     * Fails unless exactly one marker is shown, then joins its title, latitude and longitude. A
     * marker 发 at 39.908, 116.47 gives "发39.908,116.47", because Java prints doubles without
     * trailing zeros.
     */
    private static String point(Activity map) {
        List<Marker> markers = ((MapView) map.findViewById(R.id.mapview)).getMap().getMapScreenMarkers();
        assertEquals(1, markers.size());
        return markers.get(0).getTitle() + markers.get(0).getPosition().latitude + "," + markers.get(0).getPosition().longitude;
    }

    @Test
    public void mapShowsTheListedOrdersPickUpAndDropOffPoints() throws Exception {
        Activity home = AppDriver.signIn("13800000001", "123456");
        // The button is tapped only after the order number appears, so the map opens with the
        // order loaded.
        assertTrue(AppDriver.until(() -> AppDriver.screen(home).contains("WT2024000001"), 5000));
        AppDriver.tap(home.findViewById(R.id.ivMap));
        Activity map = AppDriver.next();
        assertTrue(String.valueOf(map), map instanceof OrderMapNewActivity);
        assertEquals("出发地(1)", ((TextView) map.findViewById(R.id.tvBsite)).getText().toString());
        assertEquals("发39.908,116.47", point(map));
        AMap amap = ((MapView) map.findViewById(R.id.mapview)).getMap();
        Marker pickUp = amap.getMapScreenMarkers().get(0);
        View info = ((View) pickUp.getObject()).findViewById(R.id.llInfo);
        // Uses the marker-tap helper from OrderMapActivityTest, which sits in the same package, to
        // get past the double-click guard.
        OrderMapActivityTest.tapMarker(amap, pickUp);
        assertEquals(View.GONE, info.getVisibility());
        AppDriver.tap(map.findViewById(R.id.tvEsite));
        assertEquals("到39.983,116.316", point(map));
    }

    @Test
    public void draggingTheMapButtonAndHoldingStillBeforeLettingGoOpensNoMap() throws Exception {
        Activity home = AppDriver.signIn("13800000001", "123456");
        assertTrue(AppDriver.until(() -> AppDriver.screen(home).contains("WT2024000001"), 5000));
        // Lets pending work finish first, so that next() after the gesture can only report an
        // activity the touches themselves started.
        AppDriver.settle(1000);
        View icon = home.findViewById(R.id.ivMap);
        // Every event shares one down and event time t, so no time passes between them. x goes 5 →
        // 9 while y stays at 5, and the repeated move at 9 is the hold before lifting.
        long t = SystemClock.uptimeMillis();
        int[][] touches = {{MotionEvent.ACTION_DOWN, 5}, {MotionEvent.ACTION_MOVE, 9}, {MotionEvent.ACTION_MOVE, 9}, {MotionEvent.ACTION_UP, 9}};
        for (int[] touch : touches) {
            icon.dispatchTouchEvent(MotionEvent.obtain(t, t, touch[0], touch[1], 5, 0));
        }
        // Gives any start that the release might trigger time to happen before the test checks
        // that none did.
        AppDriver.settle(1000);
        assertNull(AppDriver.next());
    }
}
