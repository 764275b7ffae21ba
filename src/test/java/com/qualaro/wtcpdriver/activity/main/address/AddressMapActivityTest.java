/*
 * Runs AddressMapActivity under Robolectric with driver 13800000001 signed in. The test gives it a
 * GPS fix through the shadow LocationManager and place lists through the shadow of HostGeocoder's
 * geocoder, then reads the AddressInfo it returns as its result. The "type" extra opens the screen
 * as 到, 收 or 发. The geocoder answers are replaced before each step that looks places up.
 */
package com.qualaro.wtcpdriver.activity.main.address;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.qualaro.wtcpdriver.AppDriver;
import com.qualaro.wtcpdriver.R;
import com.qualaro.wtcpdriver.activity.main.MainActivity;
import com.qualaro.wtcpdriver.model.AddressInfo;
import com.amap.api.services.core.HostGeocoder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Locale;

/** Picking a destination: a place near the device's fix on the map, then a contact from the address book. */
@RunWith(RobolectricTestRunner.class)
public class AddressMapActivityTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        AppDriver.grantPermissions();
        AppDriver.newProcess();
        AppDriver.signIn("13800000001", "123456");
    }

    /**
     * Builds a Beijing place; its address line joins city, district and name. For example,
     * place("国贸大厦", "朝阳区", ...) gives 北京市朝阳区国贸大厦.
     */
    private static Address place(String name, String area, double lat, double lng) {
        Address a = new Address(Locale.CHINA);
        a.setFeatureName(name);
        a.setAdminArea("北京市");
        a.setLocality("北京市");
        a.setSubLocality(area);
        a.setAddressLine(0, "北京市" + area + name);
        a.setLatitude(lat);
        a.setLongitude(lng);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void pickAPlaceNearTheDeviceThenAContact() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.908);
        fix.setLongitude(116.459);
        fix.setTime(System.currentTimeMillis());
        // The last known GPS fix is what the map screen starts from; the two geocoder places lie
        // close to it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(HostGeocoder.geocoder(app)).setFromLocation(Arrays.asList(place("国贸大厦", "朝阳区", 39.909, 116.460),
                place("建外SOHO", "朝阳区", 39.905, 116.463)));

        Activity map = Robolectric.buildActivity(AddressMapActivity.class, new Intent().putExtra("type", "到")).setup().get();
        AppDriver.settle(500);
        ListView nearby = map.findViewById(R.id.lvMoreAddress);
        // Both geocoder places are listed as nearby rows.
        assertEquals(2, nearby.getCount());
        // llShow is tapped before row 1, the second place, is picked.
        AppDriver.tap(map.findViewById(R.id.llShow));
        nearby.performItemClick(nearby.getChildAt(1), 1, 1);
        assertEquals("建外SOHO", text(map, R.id.tvAddress));

        ((EditText) map.findViewById(R.id.etName)).setText("李四");
        ((EditText) map.findViewById(R.id.etPhone)).setText("13900000011");
        AppDriver.tap(map.findViewById(R.id.tvSave));
        // Saving returns MainActivity.TYPE_ADDRESS as the result code, with the address as a
        // serializable extra.
        assertEquals(MainActivity.TYPE_ADDRESS, shadowOf(map).getResultCode());
        AddressInfo picked = (AddressInfo) shadowOf(map).getResultIntent().getSerializableExtra("addressInfo");
        // City and area are joined into 北京市朝阳区. The latitude 39.905 comes from the picked place,
        // not from the fix.
        assertEquals("李四 北京市朝阳区 建外SOHO 39.905", picked.getName() + " " + picked.getCity() + picked.getArea() + " "
                + picked.getAddress() + " " + picked.getLatitude());

        map = Robolectric.buildActivity(AddressMapActivity.class, new Intent().putExtra("type", "收")).setup().get();
        // what the geocoder knows around the contact's place
        shadowOf(HostGeocoder.geocoder(app)).setFromLocation(Arrays.asList(place("新华大街20号", "通州区", 39.90, 116.66)));
        // tvIpa opens the address book screen; after 800 ms it lists three contacts.
        AppDriver.tap(map.findViewById(R.id.tvIpa));
        Activity book = AppDriver.next();
        AppDriver.settle(800);
        RecyclerView contacts = book.findViewById(R.id.mailRv);
        assertEquals(3, contacts.getAdapter().getItemCount());
        // The third contact is tapped, and AppDriver.back hands it to the map screen.
        AppDriver.tap(contacts.getChildAt(2).findViewById(R.id.leftContentLl));
        AppDriver.back(map, book);
        AppDriver.tap(map.findViewById(R.id.tvSave));
        picked = (AddressInfo) shadowOf(map).getResultIntent().getSerializableExtra("addressInfo");
        // Name and phone come from the contact; area, address and latitude come from the geocoder
        // place. Its 39.90 prints as 39.9 through Double.toString.
        assertEquals("郑女士 13900000006 通州区 新华大街20号 39.9", picked.getName() + " " + picked.getPhone() + " " + picked.getArea()
                + " " + picked.getAddress() + " " + picked.getLatitude());
    }

    @Test
    public void searchAPlaceByName() throws Exception {
        shadowOf(HostGeocoder.geocoder(RuntimeEnvironment.getApplication())).setFromLocation(Arrays.asList(place("首都机场T3", "顺义区", 40.05, 116.61)));
        Activity map = Robolectric.buildActivity(AddressMapActivity.class, new Intent().putExtra("type", "发")).setup().get();
        ((EditText) map.findViewById(R.id.etSeek)).setText("首都机场");
        // Typing into etSeek produces suggestions after a delay; the one geocoder place becomes
        // the single tip.
        AppDriver.settle(500);
        ListView tips = map.findViewById(R.id.lvAddress);
        assertEquals(1, tips.getCount());
        tips.performItemClick(tips.getChildAt(0), 0, 0);
        AppDriver.settle(500);
        // Choosing the tip sets the address text and moves the map camera to latitude 40.05,
        // compared within 1e-6.
        assertEquals("首都机场T3", text(map, R.id.tvAddress));
        assertEquals(40.05, ((com.amap.api.maps.MapView) map.findViewById(R.id.mapview)).getMap().getCameraPosition().target.latitude, 1e-6);
    }
}
