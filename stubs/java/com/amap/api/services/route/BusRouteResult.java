// Stand-in for the AMap BusRouteResult (type only: the app plans no such route).
package com.amap.api.services.route;

public class BusRouteResult {
}
