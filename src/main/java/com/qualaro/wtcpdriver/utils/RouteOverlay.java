/*
 * Holds the map, start and end points, and every marker and polyline a route draws. Subclasses add
 * these items through the protected helpers, which record each one, so that removeFromMap can take
 * them all off the map at once. It also supplies the car icon, the route colour parser and a fixed
 * line width for drawing.
 */
package com.qualaro.wtcpdriver.utils;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.qualaro.wtcpdriver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线覆盖物基类：起终点标记、站点标记和折线，可一起从地图移除
 */
public class RouteOverlay {
    protected Context mContext;
    /**
     * The constructor sets only mContext. mAMap, startPoint and endPoint must be assigned before
     * any add helper or getLatLngBounds is called.
     */
    protected AMap mAMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected Marker startMarker;
    protected Marker endMarker;
    protected boolean nodeIconVisible = true;
    protected List<Marker> stationMarkers = new ArrayList<Marker>();
    protected List<Polyline> allPolyLines = new ArrayList<Polyline>();

    public RouteOverlay(Context context) {
        mContext = context;
    }

    /**
     * 去掉起终点、站点标记和折线
     */
    public void removeFromMap() {
        // The null checks allow removal before addStartAndEndMarker has run.
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        // Clearing the lists stops a second removeFromMap from removing the same items again and
        // lets the overlay be drawn afresh.
        stationMarkers.clear();
        allPolyLines.clear();
    }

    /**
     * 以图片资源 startIcon、endIcon 添加起点和终点标记
     */
    protected void addStartAndEndMarker(int startIcon, int endIcon) {
        startMarker = mAMap.addMarker(new MarkerOptions().position(startPoint)
                .icon(BitmapDescriptorFactory.fromResource(startIcon)).title("起点"));
        endMarker = mAMap.addMarker(new MarkerOptions().position(endPoint)
                .icon(BitmapDescriptorFactory.fromResource(endIcon)).title("终点"));
    }

    protected void addStationMarker(MarkerOptions options) {
        stationMarkers.add(mAMap.addMarker(options));
    }

    protected void addPolyLine(PolylineOptions options) {
        allPolyLines.add(mAMap.addPolyline(options));
    }

    protected LatLngBounds getLatLngBounds() {
        // The bounds cover only the two end points, not the station markers or polyline vertices.
        return LatLngBounds.builder().include(startPoint).include(endPoint).build();
    }

    protected BitmapDescriptor getDriveBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.pic_car_01);
    }

    /**
     * 路线颜色，value 为颜色值如 "#537edc"
     */
    protected int getDriveColor(String value) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // "537edc" without the '#'.
        return Color.parseColor(value);
    }

    public float getRouteWidth() {
        // A fixed width, the same for every route.
        return 18f;
    }
}
