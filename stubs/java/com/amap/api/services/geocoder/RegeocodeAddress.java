// Stand-in for the AMap reverse geocoded address; Android's Address has no AMap area code.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getAdCode() {
        return "";
    }
}
