/*
 * Names a center by id, name and city, each an empty string by default and changed only through
 * its setter.
 */
package com.qualaro.wtcpdriver.model;

public class CenterInfo extends BaseModel {
    private String center_id = "";
    private String center_name = "";
    private String center_city = "";

    public CenterInfo() {
    }

    public String getCenter_city() {
        return center_city;
    }

    public String getCenter_id() {
        return center_id;
    }

    public String getCenter_name() {
        return center_name;
    }

    /**
     * Returns null, so callers must check before using the filter string.
     */
    @Override
    public String getfilterStr() {
        return null;
    }

    public void setCenter_city(String center_city) {
        this.center_city = center_city;
    }

    public void setCenter_id(String center_id) {
        this.center_id = center_id;
    }

    public void setCenter_name(String center_name) {
        this.center_name = center_name;
    }
}
