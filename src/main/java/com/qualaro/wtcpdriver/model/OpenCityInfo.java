/*
 * Data holder for a city record with name, company id, region text fields and a longitude/latitude
 * pair stored as doubles; getfilterStr returns null.
 */
package com.qualaro.wtcpdriver.model;

/**
 * 开通的城市
 */
public class OpenCityInfo extends BaseModel {

    private String city_name = "";
    private String companyid = "";
    private String province = "";
    private String city = "";
    private String area = "";
    /**
     * The capitalised coordinates start at 0, so an unset coordinate reads as 0.0 and cannot be
     * told apart from a real zero.
     */
    private double Longitude = 0;
    private double Latitude = 0;

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCompanyid() {
        return companyid;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Returns null, so callers must handle a missing filter string for this type.
     */
    @Override
    public String getfilterStr() {
        return null;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    /**
     * Assigns the capitalised field directly; the lower-case parameter name avoids any clash.
     */
    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
