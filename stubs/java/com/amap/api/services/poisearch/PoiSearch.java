// Stand-in for the AMap POI search service (online): looks the keyword up with Android's Geocoder.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.HostGeocoder;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        HostGeocoder.find(context, 0, 0, query.keyword, query.pageSize, new HostGeocoder.Answer() {
            @Override
            public void onAnswer(List<Address> found, int code) {
                ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
                for (Address a : found) {
                    pois.add(new PoiItem(HostGeocoder.point(a), HostGeocoder.name(a), HostGeocoder.street(a),
                            HostGeocoder.text(a.getAdminArea()), HostGeocoder.text(a.getLocality()),
                            HostGeocoder.text(a.getSubLocality())));
                }
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(pois), code);
                }
            }
        });
    }

    // The category and city narrow AMap's search; Android's Geocoder takes only the keyword.
    public static class Query {
        final String keyword;
        int pageSize = 20;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
        }

        public void setPageSize(int size) {
            pageSize = size;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
