// Stand-in for the AMap RideRouteResult (type only: the app plans no such route).
package com.amap.api.services.route;

public class RideRouteResult {
}
