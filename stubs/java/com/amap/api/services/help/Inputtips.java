// Stand-in for the AMap input tips service (online): looks the keyword up with Android's Geocoder.
package com.amap.api.services.help;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.HostGeocoder;

import java.util.ArrayList;
import java.util.List;

public final class Inputtips {
    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        HostGeocoder.find(context, 0, 0, query.keyword, 10, new HostGeocoder.Answer() {
            @Override
            public void onAnswer(List<Address> found, int code) {
                List<Tip> tips = new ArrayList<Tip>();
                for (Address a : found) {
                    tips.add(new Tip(HostGeocoder.name(a), HostGeocoder.text(a.getAdminArea())
                            + HostGeocoder.text(a.getLocality()) + HostGeocoder.text(a.getSubLocality()),
                            HostGeocoder.street(a), HostGeocoder.point(a)));
                }
                if (listener != null) {
                    listener.onGetInputtips(tips, code);
                }
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
