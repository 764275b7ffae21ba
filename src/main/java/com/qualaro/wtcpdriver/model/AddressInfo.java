/*
 * Carries one shipment stop through getters and setters. It is Serializable so it can be put in an
 * Intent extra. Text fields default to "". The coordinates, amount and flags default to 0.
 */
package com.qualaro.wtcpdriver.model;

import java.io.Serializable;

/**
 * A stop of a shipment (sender or consignee); kept as local history JSON and passed in intents.
 * receipt and urgent are 1 or 0; accdaishou is the amount to collect on delivery.
 */
public class AddressInfo implements Serializable {
    /**
     * Strings start as "" so unset fields read as empty text, not null, unless null is set later.
     */
    private String name = "";
    private String phone = "";
    private String province = "";
    private String city = "";
    private String area = "";
    private String street = "";
    private String houseNum = "";
    private String address = "";
    /**
     * Latitude and longitude default to 0.0, so an unset position looks the same as a real point
     * at 0,0.
     */
    private double latitude;
    private double longitude;
    /**
     * A double amount, 0 until set.
     */
    private double accdaishou;
    /**
     * Both flags default to 0 until set.
     */
    private int receipt;
    private int urgent;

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

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getHouseNum() {
        return houseNum;
    }

    public void setHouseNum(String houseNum) {
        this.houseNum = houseNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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

    public double getAccdaishou() {
        return accdaishou;
    }

    public void setAccdaishou(double accdaishou) {
        this.accdaishou = accdaishou;
    }

    public int getReceipt() {
        return receipt;
    }

    public void setReceipt(int receipt) {
        this.receipt = receipt;
    }

    public int getUrgent() {
        return urgent;
    }

    public void setUrgent(int urgent) {
        this.urgent = urgent;
    }
}
