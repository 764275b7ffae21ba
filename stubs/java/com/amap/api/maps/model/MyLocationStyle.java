// Stand-in for the AMap my-location style.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public static final int LOCATION_TYPE_LOCATE = 1;

    private int type;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }
}
