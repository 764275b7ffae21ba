// Stand-in for an AMap geocoded address.
package com.amap.api.services.geocoder;

public class GeocodeAddress {
    private final String formatAddress, adcode;

    public GeocodeAddress(String formatAddress, String adcode) {
        this.formatAddress = formatAddress;
        this.adcode = adcode;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getAdcode() {
        return adcode;
    }
}
