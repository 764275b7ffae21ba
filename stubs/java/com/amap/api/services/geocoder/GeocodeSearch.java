// Stand-in for the AMap geocoding service (online): reverse geocodes through Android's Geocoder;
// no answer gives an empty address with the error code.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.HostGeocoder;

import java.util.List;

public class GeocodeSearch {
    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        HostGeocoder.find(context, query.point.getLatitude(), query.point.getLongitude(), null, 1,
                new HostGeocoder.Answer() {
                    @Override
                    public void onAnswer(List<Address> found, int code) {
                        RegeocodeAddress address = found.isEmpty() ? new RegeocodeAddress("")
                                : new RegeocodeAddress(HostGeocoder.line(found.get(0)));
                        if (listener != null) {
                            listener.onRegeocodeSearched(new RegeocodeResult(address), code);
                        }
                    }
                });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
