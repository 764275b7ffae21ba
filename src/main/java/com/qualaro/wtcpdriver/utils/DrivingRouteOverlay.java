/*
 * Draws a truck route from a planned path on an AMap map as one polyline, with the inherited start
 * and end markers and optional waypoint markers kept in this class. The constructor only stores
 * the map, path, endpoints, waypoints and segment colors. Nothing is drawn until addToMap builds
 * fresh polyline options, walks each step's points in order and hands the result to the parent's
 * addPolyLine. Waypoints also widen the bounds reported for the route, and removeFromMap clears
 * the parent's overlays before the waypoint markers. Static helpers measure the distance between
 * two coordinates and pick a point along a segment.
 */
package com.qualaro.wtcpdriver.utils;

import android.content.Context;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckStep;
import com.qualaro.wtcpdriver.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于显示驾车路线的路线覆盖物
 */
public class DrivingRouteOverlay extends RouteOverlay {
    private TruckPath drivePath;
    /**
     * Waypoints in the order given; each one is included in getLatLngBounds, and a null entry
     * there throws inside the builder loop.
     */
    private List<LatLonPoint> throughPointList;
    private PolylineOptions mPolylineOptions;
    /**
     * Markers created for waypoints; removeFromMap removes and empties this list, and
     * setThroughPointIconVisibility toggles its members.
     */
    private List<Marker> throughPointMarkerList = new ArrayList<Marker>();
    /**
     * Visibility for waypoint markers, kept so that markers created later start in the same state
     * as those already shown.
     */
    private boolean throughPointMarkerVisible = true;
    private boolean isColorfulline=true;
    /**
     * Polyline width, read only when addToMap rebuilds its options; a value of 0 makes addToMap
     * return before drawing anything.
     */
    private float mWidth=25;
    /**
     * Segment colors: index 0 colors the start and end vertices and the stretch before the first
     * waypoint, and each later index takes over after another waypoint arrival step. An empty list
     * switches to one solid color.
     */
    private List<Integer> colors;
    private List<View> throughViews;

    private TruckStep currentStep;
    /**
     * Arrival step that last advanced the color index; as a field it keeps its value from one
     * addToMap call to the next.
     */
    private TruckStep startStep;

    /**
     * 通过此构造函数创建驾车路线覆盖物类。
     *
     * @param context 当前activity。
     * @param amap    地图对象。
     * @param path    驾车路径规划方案。
     * @param start   起点。
     * @param end     终点。
     */
    public DrivingRouteOverlay(Context context, AMap amap, TruckPath path, LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPointList,List<Integer> colors,List<View> throughViews) {
        super(context);
        this.mAMap = amap;
        this.drivePath = path;
        startPoint = convertToLatLng(start);
        endPoint = convertToLatLng(end);
        this.throughPointList = throughPointList;
        this.colors=colors;
        this.throughViews=throughViews;
    }


    /**
     * 添加驾车路线添加到地图上显示。
     */
    public void addToMap(int start,int end,String value) {
        // Options are rebuilt on every call, so width and colors changed since the last call apply
        // and earlier points are not carried over.
        initPolylineOptions(value);
        try {
            if (mAMap == null) {
                return;
            }
            // A zero width or missing path returns before any point is added, so no polyline or
            // marker is placed.
            if (mWidth==0||drivePath == null) {
                return;
            }
            List<TruckStep> drivePaths = drivePath.getSteps();
            // Built in step with the vertex list: each vertex appends at most one color, so color
            // i belongs to vertex i.
            List<Integer> colorValue=new ArrayList<Integer>();
            mPolylineOptions.add(startPoint);
            if (colors.size() != 0) {
                colorValue.add(colors.get(0));
            }
            // k indexes colors and counts waypoint arrivals seen; onMidNode is true while the
            // current arrival step is the one that advanced k.
            int k=0;
            boolean onMidNode=false;
            for (TruckStep step :drivePaths) {
                for (LatLonPoint latlonpoint : step.getPolyline()) {
                    mPolylineOptions.add(convertToLatLng(latlonpoint));
                    // Trace with colors A,B: points of a plain step each get A; the first point of
                    // the first arrival step sets startStep, raises k to 1 and gets B, as do all
                    // later points. Further points of that same step change nothing, because
                    // startStep equals it.
                    if (step.getAssistantAction().equals("到达途经地")&&!onMidNode){
                        if (startStep==null){
                            startStep=step;
                            k +=1;
                            onMidNode=true;
                        }
                    }else if(step.getAssistantAction().equals("到达途经地")&&onMidNode){
                        if (startStep!=null&&startStep!=step){
                            startStep=null;
                            onMidNode=false;
                        }
                    }
                    // Once k reaches colors.size() no color is appended for the remaining
                    // vertices, and with an empty list none are appended here.
                    if (k<colors.size()){
                        colorValue.add(colors.get(k));
                    }
                }
            }
            // The end vertex reuses colors[0], matching the start vertex added before the loop.
            mPolylineOptions.add(endPoint);
            if (colors.size() != 0) {
                colorValue.add(colors.get(0));
            }
            mPolylineOptions.colorValues(colorValue);
            // Old endpoint markers are removed first so repeated calls replace them instead of
            // stacking them on the map.
            if (startMarker != null) {
                startMarker.remove();
                startMarker = null;
            }
            if (endMarker != null) {
                endMarker.remove();
                endMarker = null;
            }

            addStartAndEndMarker(start,end);

            showPolyline();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    /**
     * 自定义DriveStationMarker覆盖物
     * @param drivePath
     * @param ll
     */
    private void addDrivingStationMarkers(DriveStep drivePath, LatLng ll) {
        addStationMarker(new MarkerOptions()
                .position(ll)
                .title("方向:" + drivePath.getAction() + "\n道路:" + drivePath.getRoad())
                .snippet(drivePath.getInstruction()).visible(nodeIconVisible)
                .anchor(0.5f, 0.5f)
                .icon(getDriveBitmapDescriptor()));
    }

    /**
     * Drops the old options and sets the width from getRouteWidth; a single color from the
     * parent's getDriveColor is set only when no per-vertex colors were supplied.
     */
    private void initPolylineOptions(String value) {
        mPolylineOptions = null;
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.width(getRouteWidth());
        if (colors.size()==0) {
            mPolylineOptions.color(getDriveColor(value));
        }
    }

    /**
     * 自定义路线折线覆盖物提示图标BitmapDescriptor
     */
    private BitmapDescriptor getThroughPointBitDes() {
        return BitmapDescriptorFactory
                .fromResource(R.mipmap.ic_logo3);
    }

    /**
     * 自定义路线折线覆盖物添加提示点
     */
    private void addThroughPointMarker(List<View> views) {
        if (throughPointList != null && throughPointList.size() > 0) {
            for (int i = 0; i < throughPointList.size(); i++) {
                LatLonPoint latlonPoint = throughPointList.get(i);
                if (latlonPoint == null) {
                    continue;
                }
                Marker throughPointMarker = mAMap.addMarker(new MarkerOptions()
                        .position(
                                new LatLng(latlonPoint.getLatitude(),
                                        latlonPoint.getLongitude()))
                        .visible(throughPointMarkerVisible).title("")
                );
                throughPointMarker.setIcon(BitmapDescriptorFactory.fromView(views.get(i)));
                throughPointMarkerList.add(throughPointMarker);
            }
        }
    }

    /**
     * 根据起点和终点经纬度点生成一个经纬度范围。
     *
     * @return 根据起点和终点经纬度点生成的经纬度范围。
     */
    @Override
    protected LatLngBounds getLatLngBounds() {
        // Bounds cover start, end and each waypoint, so the region spans the route's key points
        // rather than only its two ends.
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        boundsBuilder.include(new LatLng(startPoint.latitude,
                startPoint.longitude));
        boundsBuilder
                .include(new LatLng(endPoint.latitude, endPoint.longitude));
        if (throughPointList != null && throughPointList.size() > 0) {
            for (int i = 0; i < throughPointList.size(); i++) {
                boundsBuilder.include(new LatLng(throughPointList.get(i).getLatitude(),throughPointList.get(i).getLongitude()));
            }
        }
        return boundsBuilder.build();
    }


    public LatLng convertToLatLng(LatLonPoint latlonPoint) {
        // Copies latitude and longitude into the map's coordinate type; a null point throws.
        return new LatLng(latlonPoint.getLatitude(), latlonPoint.getLongitude());
    }


    /**
     * 去掉DriveLineOverlay上的线段和标记。
     */
    @Override
    public void removeFromMap() {
        try {
            // Parent overlays go first, then each waypoint marker; clearing the list afterwards
            // makes a second call do nothing for waypoints.
            super.removeFromMap();
            if (throughPointMarkerList != null
                    && throughPointMarkerList.size() > 0) {
                for (int i = 0; i < throughPointMarkerList.size(); i++) {
                    throughPointMarkerList.get(i).remove();
                }
                throughPointMarkerList.clear();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void setIsColorfulline(boolean iscolorfulline){
        isColorfulline = iscolorfulline;
    }

    @Override
    public float getRouteWidth() {
        // Returns the configured width, 25 unless setRouteWidth changed it, which
        // initPolylineOptions reads on each addToMap.
        return mWidth;
    }

    public void setRouteWidth(float width) {
        // Affects only the next addToMap, since the width is read when the options are rebuilt.
        mWidth = width;
    }

    private void showPolyline() {
        addPolyLine(mPolylineOptions);

    }

    /**
     * 设置线段提示点的标记可见或者不可见。
     *
     * @param visible true为可见；false为不可见
     */
    public void setThroughPointIconVisibility(boolean visible) {
        try {
            // The flag is stored before touching the markers so that markers added later use the
            // same visibility.
            throughPointMarkerVisible = visible;
            if (throughPointMarkerList != null
                    && throughPointMarkerList.size() > 0) {
                for (int i = 0; i < throughPointMarkerList.size(); i++) {
                    throughPointMarkerList.get(i).setVisible(visible);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    /**
     *
     *  两点间距离（单位：米）
     *
     */
    public static int calculateDistance(LatLng start, LatLng end) {
        // Passes longitude before latitude for each point, matching the four-argument overload.
        return calculateDistance(start.longitude, start.latitude, end.longitude, end.latitude);
    }

    public static int calculateDistance(double lon1, double lat1, double lon2, double lat2) {
        // Degrees become radians by multiplying with pi/180; each point is then turned into a unit
        // vector on a sphere.
        lon1 *= 0.01745329251994329D;
        double radLat1 = lat1 * 0.01745329251994329D;
        lon2 *= 0.01745329251994329D;
        double radLat2 = lat2 * 0.01745329251994329D;
        double sinLon1 = Math.sin(lon1);
        double sinLat1 = Math.sin(radLat1);
        double cosLon1 = Math.cos(lon1);
        double cosLat1 = Math.cos(radLat1);
        double sinLon2 = Math.sin(lon2);
        double sinLat2 = Math.sin(radLat2);
        double cosLon2 = Math.cos(lon2);
        double cosLat2 = Math.cos(radLat2);
        double[] point1 = new double[3];
        double[] point2 = new double[3];
        point1[0] = cosLat1 * cosLon1;
        point1[1] = cosLat1 * sinLon1;
        point1[2] = sinLat1;
        point2[0] = cosLat2 * cosLon2;
        point2[1] = cosLat2 * sinLon2;
        point2[2] = sinLat2;
        // 单位球上两点间的弦长
        double chord = Math.sqrt((point1[0] - point2[0]) * (point1[0] - point2[0]) + (point1[1] - point2[1]) * (point1[1] - point2[1]) + (point1[2] - point2[2]) * (point1[2] - point2[2]));
        // asin(chord/2) is half the central angle; it is scaled by the fixed factor and truncated
        // to whole meters. Example: (0°,0°) and (0°,90°E) give vectors (1,0,0) and (0,1,0), chord
        // √2, asin(0.7071)=0.7854, result about 10,007,544. Identical points give 0.
        return (int)(Math.asin(chord / 2.0D) * 1.27420015798544E7D);
    }

    /**
     * 线上取距起点distance的点
     *
     * @param start    为线段的首尾坐标
     * @param end
     * @param distance 为第一个坐标到指定点的距离
     */
    public static LatLng getPointForDis(LatLng start, LatLng end , double distance) {
        // The total is in whole meters, so points less than one meter apart give 0, the ratio
        // falls back to 0 and the start is returned.
        double totalDistance = calculateDistance(start,end);
        // 按距离占比在线段上线性插值
        double ratio = totalDistance > 0 ? distance / totalDistance : 0;
        // Interpolation is linear in degrees, not along the great circle; half the total gives the
        // midpoint of the two coordinate pairs, and a distance beyond the total gives a ratio
        // above 1 and a point past the end.
        return new LatLng((end.latitude - start.latitude) * ratio + start.latitude,
                (end.longitude - start.longitude) * ratio + start.longitude);
    }

}
