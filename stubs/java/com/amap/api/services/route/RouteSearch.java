// Stand-in for the AMap route planning service (online): answers drive and truck queries with a
// straight line from the start through the pass points to the end, on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
    private OnRouteSearchListener routeListener;
    private OnTruckRouteSearchListener truckListener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        routeListener = listener;
    }

    public void setOnTruckRouteSearchListener(OnTruckRouteSearchListener listener) {
        truckListener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        FromAndTo ft = query.fromAndTo;
        final DriveRouteResult result = new DriveRouteResult(ft.from, ft.to,
                new DrivePath(new DriveStep(line(ft, query.passedBy))));
        post(new Runnable() {
            @Override
            public void run() {
                if (routeListener != null) {
                    routeListener.onDriveRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public void calculateTruckRouteAsyn(TruckRouteQuery query) {
        FromAndTo ft = query.fromAndTo;
        final TruckRouteRestult result = new TruckRouteRestult(ft.from, ft.to,
                new TruckPath(new TruckStep(line(ft, query.passedBy))));
        post(new Runnable() {
            @Override
            public void run() {
                if (truckListener != null) {
                    truckListener.onTruckRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static List<LatLonPoint> line(FromAndTo ft, List<LatLonPoint> passedBy) {
        List<LatLonPoint> points = new ArrayList<LatLonPoint>();
        points.add(ft.from);
        if (passedBy != null) {
            points.addAll(passedBy);
        }
        points.add(ft.to);
        return points;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    // Mode, avoided areas and roads shape AMap's road route; a straight line needs none of them.
    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final List<LatLonPoint> passedBy;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedBy = passedBy;
        }
    }

    public static class TruckRouteQuery {
        final FromAndTo fromAndTo;
        final List<LatLonPoint> passedBy;
        float axis, height, width, load, weight;

        public TruckRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy, int truckSize) {
            this.fromAndTo = fromAndTo;
            this.passedBy = passedBy;
        }

        public void setTruckAxis(float axis) {
            this.axis = axis;
        }

        public void setTruckHeight(float height) {
            this.height = height;
        }

        public void setTruckWidth(float width) {
            this.width = width;
        }

        public void setTruckLoad(float load) {
            this.load = load;
        }

        public void setTruckWeight(float weight) {
            this.weight = weight;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }

    public interface OnTruckRouteSearchListener {
        void onTruckRouteSearched(TruckRouteRestult result, int rCode);
    }
}
