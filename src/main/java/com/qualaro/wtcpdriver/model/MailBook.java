/*
 * Holds one contact with getters and setters. It is Serializable so it can be put in an Intent
 * extra. Every field is a String that defaults to "".
 */
package com.qualaro.wtcpdriver.model;

import java.io.Serializable;

/**
 * An address-book contact as the server lists it (API2008); lat and lng are text.
 */
public class MailBook implements Serializable {
    /**
     * The id is kept as text, as the reply gives it.
     */
    private String id = "";
    private String name = "";
    private String phone = "";
    /**
     * The address is split into prov, city, county, street, addr and building_number.
     */
    private String prov = "";
    private String city = "";
    private String county = "";
    private String street = "";
    private String addr = "";
    private String building_number = "";
    /**
     * Latitude and longitude are text. The "" default cannot be parsed by Double.parseDouble,
     * which throws NumberFormatException for it.
     */
    private String lat = "";
    private String lng = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getBuilding_number() {
        return building_number;
    }

    public void setBuilding_number(String building_number) {
        this.building_number = building_number;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
