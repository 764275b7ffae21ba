/*
 * Holds a picked region with empty-string defaults and type 0.
 */
package com.qualaro.wtcpdriver.model;

/**
 * A picked region kept in the address picker's history. type: 1 province, 2 city, 0 district.
 */
public class AddressEntity {
    /**
     * Text fields start as "" so getters return empty text rather than null, unless null is set.
     */
    private String province = "";
    private String city = "";
    private String area = "";
    /**
     * Defaults to 0, which by the class comment means district.
     */
    private int type;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
