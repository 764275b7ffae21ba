// Not an AMap class: the stand-in services' bridge to android.location.Geocoder. Answers on the
// main thread with AMap's codes: 1000, or 1806 (connection failed) when no geocoder answers.
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class HostGeocoder {
    private static Context owner;
    private static Geocoder geocoder;

    public interface Answer {
        void onAnswer(List<Address> found, int code);
    }

    /** Reverse geocodes (latitude, longitude) when name is null, else looks name up. */
    public static void find(Context context, final double latitude, final double longitude, final String name,
                            final int max, final Answer answer) {
        if (!Geocoder.isPresent()) {
            post(answer, new ArrayList<Address>(), 1806);
            return;
        }
        final Geocoder g = geocoder(context);
        if (Build.VERSION.SDK_INT >= 33) {
            Geocoder.GeocodeListener listener = new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> found) {
                    post(answer, found, AMapException.CODE_AMAP_SUCCESS);
                }

                @Override
                public void onError(String message) {
                    post(answer, new ArrayList<Address>(), 1806);
                }
            };
            if (name == null) {
                g.getFromLocation(latitude, longitude, max, listener);
            } else {
                g.getFromLocationName(name, max, listener);
            }
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    post(answer, name == null ? g.getFromLocation(latitude, longitude, max)
                            : g.getFromLocationName(name, max), AMapException.CODE_AMAP_SUCCESS);
                } catch (IOException e) {
                    post(answer, new ArrayList<Address>(), 1806);
                }
            }
        }.start();
    }

    /** The one Geocoder of the running application that the stand-ins ask (a test sets its answers). */
    public static synchronized Geocoder geocoder(Context context) {
        Context app = context.getApplicationContext();
        if (app != owner) {
            owner = app;
            geocoder = new Geocoder(app);
        }
        return geocoder;
    }

    private static void post(final Answer answer, final List<Address> found, final int code) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                answer.onAnswer(found == null ? new ArrayList<Address>() : found, code);
            }
        });
    }

    public static String text(String s) {
        return s == null ? "" : s;
    }

    /** The place name: the feature name, else the first address line. */
    public static String name(Address a) {
        return a.getFeatureName() != null ? a.getFeatureName() : line(a);
    }

    public static String line(Address a) {
        return a.getMaxAddressLineIndex() >= 0 ? text(a.getAddressLine(0)) : "";
    }

    /** Street and house number, as AMap writes a street address. */
    public static String street(Address a) {
        return text(a.getThoroughfare()) + text(a.getSubThoroughfare());
    }

    public static LatLonPoint point(Address a) {
        return a.hasLatitude() && a.hasLongitude() ? new LatLonPoint(a.getLatitude(), a.getLongitude()) : null;
    }
}
