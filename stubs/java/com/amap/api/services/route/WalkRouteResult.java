// Stand-in for the AMap WalkRouteResult (type only: the app plans no such route).
package com.amap.api.services.route;

public class WalkRouteResult {
}
