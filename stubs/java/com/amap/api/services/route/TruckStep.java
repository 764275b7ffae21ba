// Stand-in for an AMap truck step; a straight line has no assistant action.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class TruckStep {
    private final List<LatLonPoint> polyline;

    TruckStep(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public String getAssistantAction() {
        return "";
    }
}
