// Stand-in for the AMap location client (a device service): answers from Android's
// LocationManager, the newest last known fix and, unless once, later updates; the address
// fields come from Android's Geocoder. Results reach the listener on the main thread.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.HostGeocoder;

import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            report(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location fix = null;
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (fix == null || last.getTime() > fix.getTime())) {
                    fix = last;
                }
            }
            if (fix != null) {
                report(fix);
            } else {
                // AMap's code 6: the location could not be determined.
                deliver(new AMapLocation(6, "定位失败，没有可用的位置"));
            }
            if (!option.onceLocation) {
                for (String provider : manager.getProviders(true)) {
                    if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                        // Each non-passive provider is asked for its own updates every 2000 ms, so
                        // with several providers on, the listener gets every provider's fixes
                        // separately, whereas AMap sends one merged result per interval.
                        manager.requestLocationUpdates(provider, 2000, 0, updates, Looper.getMainLooper());
                    }
                }
            }
        } catch (SecurityException e) {
            // AMap's code 12: no location permission.
            deliver(new AMapLocation(12, "缺少定位权限"));
        }
    }

    public void stopLocation() {
        started = false;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
    }

    public void onDestroy() {
        stopLocation();
    }

    private void report(final Location fix) {
        HostGeocoder.find(context, fix.getLatitude(), fix.getLongitude(), null, 1, new HostGeocoder.Answer() {
            @Override
            public void onAnswer(List<Address> found, int code) {
                AMapLocation location = new AMapLocation(fix);
                if (!found.isEmpty()) {
                    Address a = found.get(0);
                    location.province = HostGeocoder.text(a.getAdminArea());
                    location.city = HostGeocoder.text(a.getLocality());
                    location.district = HostGeocoder.text(a.getSubLocality());
                    location.street = HostGeocoder.text(a.getThoroughfare());
                    location.address = HostGeocoder.line(a);
                    location.poiName = HostGeocoder.text(a.getFeatureName());
                    // The area-of-interest name copies the feature name here, whereas AMap fills
                    // it with its own area name, separate from the point of interest.
                    location.aoiName = location.poiName;
                }
                deliver(location);
            }
        });
    }

    private void deliver(final AMapLocation location) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(location);
                }
            }
        });
    }
}
