/*
 * Serializable latitude/longitude pair with plain accessors. Both values are 0.0 until set, so an
 * unset point reads as (0, 0).
 */
package com.qualaro.wtcpdriver.model;

import java.io.Serializable;

/**
 * A GPS point of an order's track.
 */
public class PosInfo implements Serializable {
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
