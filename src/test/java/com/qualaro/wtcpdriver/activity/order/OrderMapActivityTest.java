/*
 * Checks the map of the orders listed for a signed-in fleet account: all four orders' pickup
 * markers show first, and a tab switch shows their four delivery markers. tapMarker stands in for
 * a user's tap on a marker: it calls the listener the map holds and first backdates the shared
 * click-time guard. OrderMapNewActivityTest uses the same helper.
 */
package com.qualaro.wtcpdriver.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.control.MyOrderListControl;
import com.qualaro.wtcpdriver.utils.NoDoubleClickUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The pickup and delivery points of all orders of the 待调度 tab on one map. */
@RunWith(RobolectricTestRunner.class)
public class OrderMapActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
    }

    /** A tap on the marker, as the map reports it, a second after the last tap. */
    static void tapMarker(AMap amap, Marker marker) {
        // Backdates NoDoubleClickUtils' last click time by 1000 ms, so the guard sees a one-second
        // gap and the tap below is not taken as a repeat of an earlier click.
        ReflectionHelpers.setStaticField(NoDoubleClickUtils.class, "lastClickTime", SystemClock.elapsedRealtime() - 1000);
        // No real touch reaches the map in Robolectric, so the listener stored in AMap's
        // markerListener field is read by reflection and called directly.
        ReflectionHelpers.<AMap.OnMarkerClickListener>getField(amap, "markerListener").onMarkerClick(marker);
    }

    @Test
    public void mapShowsEveryPickupThenEveryDelivery() throws Exception {
        Activity main = AppDriver.signIn("13800000004", "123456");
        // The list control is attached only once the main screen has loaded, so the test waits for
        // it before reading its RecyclerView.
        assertTrue(AppDriver.until(() -> AppDriver.find(main.getWindow().getDecorView(), MyOrderListControl.class) != null, 10000));
        RecyclerView rows = AppDriver.find(main.getWindow().getDecorView(), MyOrderListControl.class).findViewById(R.id.lvOrder);
        // The test waits for four rows; the counts in both tab labels and both marker lists below
        // must equal this number.
        assertTrue(AppDriver.until(() -> rows.getAdapter().getItemCount() == 4, 10000));
        assertTrue(AppDriver.tapped(main.findViewById(R.id.ivMap)));
        Activity map = AppDriver.next();
        assertTrue(String.valueOf(map), map instanceof OrderMapActivity);
        AMap amap = AppDriver.find(map.getWindow().getDecorView(), MapView.class).getMap();

        assertEquals("出发地(4)", ((TextView) map.findViewById(R.id.tvBsite)).getText().toString());
        assertEquals("目的地(4)", ((TextView) map.findViewById(R.id.tvEsite)).getText().toString());
        // Before any tab switch the map holds pickup markers, one per order, each titled 发.
        List<Marker> pickups = amap.getMapScreenMarkers();
        assertEquals(4, pickups.size());
        assertEquals("发", pickups.get(0).getTitle());
        assertEquals(39.9146, pickups.get(0).getPosition().latitude, 1e-6);
        // Each marker carries its own view as its object, and the info panel in that view starts
        // out visible; one tap on the marker hides it.
        View info = ((View) pickups.get(0).getObject()).findViewById(R.id.llInfo);
        assertEquals(View.VISIBLE, info.getVisibility());
        tapMarker(amap, pickups.get(0));
        assertEquals(View.GONE, info.getVisibility());

        // Tapping the destination tab swaps the pickup markers for delivery markers titled 到, at a
        // different latitude.
        assertTrue(AppDriver.tapped(map.findViewById(R.id.tvEsite)));
        List<Marker> deliveries = amap.getMapScreenMarkers();
        assertEquals(4, deliveries.size());
        assertEquals("到", deliveries.get(0).getTitle());
        assertEquals(39.9768, deliveries.get(0).getPosition().latitude, 1e-6);
    }
}
