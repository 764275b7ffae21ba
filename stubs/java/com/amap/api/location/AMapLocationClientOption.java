// Stand-in for the AMap location options; high accuracy, the one mode the app asks for, uses
// every location provider the device has on.
package com.amap.api.location;

public class AMapLocationClientOption {
    boolean onceLocation;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
