// Stand-in for an AMap drive step; a straight line has no road, turn or spoken instruction.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {
    private final List<LatLonPoint> polyline;

    DriveStep(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public String getAction() {
        return "";
    }

    public String getInstruction() {
        return "";
    }

    public String getRoad() {
        return "";
    }
}
