// Stand-in for the AMap drive route result (one path).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class DriveRouteResult extends RouteResult {
    private final List<DrivePath> paths;

    DriveRouteResult(LatLonPoint start, LatLonPoint target, DrivePath path) {
        super(start, target);
        paths = Collections.singletonList(path);
    }

    public List<DrivePath> getPaths() {
        return paths;
    }
}
