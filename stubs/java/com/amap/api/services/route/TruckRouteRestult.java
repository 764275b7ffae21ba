// Stand-in for the AMap truck route result (the SDK's own spelling; one path).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class TruckRouteRestult extends RouteResult {
    private final List<TruckPath> paths;

    TruckRouteRestult(LatLonPoint start, LatLonPoint target, TruckPath path) {
        super(start, target);
        paths = Collections.singletonList(path);
    }

    public List<TruckPath> getPaths() {
        return paths;
    }
}
