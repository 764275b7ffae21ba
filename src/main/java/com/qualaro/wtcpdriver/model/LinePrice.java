/*
 * Holds twenty-four String fields, mostly s_ and r_ pairs for province, city, area, street, addr,
 * lat, lng, lxr and lxPhone, plus two prices, time_work with its unit and two work dates. Every
 * field starts as "" and is read or written only through its own getter and setter, with no
 * validation, and getfilterStr always returns an empty string.
 */
package com.qualaro.wtcpdriver.model;

/**
 * 功能：价格线路模型
 */

public class LinePrice extends BaseModel {
    /**
     * The empty-string defaults mean getters never return null unless a setter was handed null,
     * which is stored unchanged.
     */
    private String s_province = "", s_city = "", s_area = "", s_street = "", s_addr = "", s_lat = "", s_lng = "", s_lxr = "", s_lxPhone = "", r_province = "", r_city = "", r_area = "", r_street = "", r_addr = "", r_lat = "", r_lng = "", r_lxr = "", r_lxPhone = "", volume_price = "", weight_price = "", time_work = "", time_work_unit = "", work_date = "", work_date1 = "";

    public String getR_addr() {
        return r_addr;
    }

    public String getR_area() {
        return r_area;
    }

    public String getR_city() {
        return r_city;
    }

    public String getR_lat() {
        return r_lat;
    }

    public String getR_lng() {
        return r_lng;
    }

    /**
     * Both sides here use lxPhone with a capital P, unlike LineInformation where the s_ field is
     * s_lxphone; code copying values between the two classes by field or property name must map
     * that pair explicitly.
     */
    public String getR_lxPhone() {
        return r_lxPhone;
    }

    public String getR_lxr() {
        return r_lxr;
    }

    public String getR_province() {
        return r_province;
    }

    public String getR_street() {
        return r_street;
    }

    public String getS_addr() {
        return s_addr;
    }

    public String getS_area() {
        return s_area;
    }

    public String getS_city() {
        return s_city;
    }

    /**
     * Stored as text; a caller that needs numeric coordinates must parse them and handle the ""
     * default.
     */
    public String getS_lat() {
        return s_lat;
    }

    public String getS_lng() {
        return s_lng;
    }

    public String getS_lxPhone() {
        return s_lxPhone;
    }

    public String getS_lxr() {
        return s_lxr;
    }

    public String getS_province() {
        return s_province;
    }

    public String getS_street() {
        return s_street;
    }

    /**
     * time_work and time_work_unit are separate strings that no method combines, so a value such
     * as "2" is incomplete without reading the unit too.
     */
    public String getTime_work() {
        return time_work;
    }

    public String getTime_work_unit() {
        return time_work_unit;
    }

    /**
     * Prices are plain strings with no scale enforced, so "5" and "5.00" are stored as given and
     * differ under String.equals.
     */
    public String getVolume_price() {
        return volume_price;
    }

    public String getWeight_price() {
        return weight_price;
    }

    public String getWork_date() {
        return work_date;
    }
    /**
     * work_date1 is independent of work_date; no method orders, compares or copies one into the
     * other.
     */
    public String getWork_date1() {
        return work_date1;
    }

    @Override
    public String getfilterStr() {
        return "";
    }

    public void setR_addr(String r_addr) {
        this.r_addr = r_addr;
    }

    public void setR_area(String r_area) {
        this.r_area = r_area;
    }

    public void setR_city(String r_city) {
        this.r_city = r_city;
    }

    public void setR_lat(String r_lat) {
        this.r_lat = r_lat;
    }

    public void setR_lng(String r_lng) {
        this.r_lng = r_lng;
    }

    public void setR_lxPhone(String r_lxPhone) {
        this.r_lxPhone = r_lxPhone;
    }

    public void setR_lxr(String r_lxr) {
        this.r_lxr = r_lxr;
    }

    public void setR_province(String r_province) {
        this.r_province = r_province;
    }

    public void setR_street(String r_street) {
        this.r_street = r_street;
    }

    public void setS_addr(String s_addr) {
        this.s_addr = s_addr;
    }

    public void setS_area(String s_area) {
        this.s_area = s_area;
    }

    public void setS_city(String s_city) {
        this.s_city = s_city;
    }

    public void setS_lat(String s_lat) {
        this.s_lat = s_lat;
    }

    public void setS_lng(String s_lng) {
        this.s_lng = s_lng;
    }

    public void setS_lxPhone(String s_lxPhone) {
        this.s_lxPhone = s_lxPhone;
    }

    public void setS_lxr(String s_lxr) {
        this.s_lxr = s_lxr;
    }

    public void setS_province(String s_province) {
        this.s_province = s_province;
    }

    public void setS_street(String s_street) {
        this.s_street = s_street;
    }

    public void setTime_work(String time_work) {
        this.time_work = time_work;
    }

    public void setTime_work_unit(String time_work_unit) {
        this.time_work_unit = time_work_unit;
    }

    public void setVolume_price(String volume_price) {
        this.volume_price = volume_price;
    }

    public void setWeight_price(String weight_price) {
        this.weight_price = weight_price;
    }

    public void setWork_date(String work_date) {
        this.work_date = work_date;
    }
    public void setWork_date1(String work_date1) {
        this.work_date1 = work_date1;
    }
}
