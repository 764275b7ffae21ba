/*
 * Holds one item's destination fields and a few int flags, keyed by an int id that also sets its
 * natural order. Text fields start empty and ints start at 0, and accessors read and write them
 * directly. compareTo orders items by ascending id alone, so sorting a list of OrderItem puts the
 * items in id order regardless of their other fields.
 */
package com.qualaro.wtcpdriver.model;

public class OrderItem extends BaseModel implements Comparable<OrderItem> {
    /**
     * id is the only field compareTo reads. Changing it on an item already inside a TreeSet or
     * TreeMap breaks that collection's ordering.
     */
    private int id = 0;
    private String r_province = "";
    private String r_city = "";
    private String r_area = "";
    private String r_addr = "";

    public int getAccdaishou() {
        return accdaishou;
    }

    public int getDaishoustate() {
        return daishoustate;
    }

    public String getGoods_group_id() {
        return goods_group_id;
    }

    public int getId() {
        return id;
    }

    public String getOrderdate() {
        return orderdate;
    }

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

    public String getR_mobile() {
        return r_mobile;
    }

    public String getR_name() {
        return r_name;
    }

    public String getR_number() {
        return r_number;
    }

    public String getR_province() {
        return r_province;
    }

    public String getR_street() {
        return r_street;
    }

    public int getReceipt() {
        return receipt;
    }

    public int getUrgent() {
        return urgent;
    }

    /**
     * Returns null, like most of the other models here, so callers must handle null.
     */
    @Override
    public String getfilterStr() {
        return null;
    }

    public void setAccdaishou(int accdaishou) {
        this.accdaishou = accdaishou;
    }

    public void setDaishoustate(int daishoustate) {
        this.daishoustate = daishoustate;
    }

    public void setGoods_group_id(String goods_group_id) {
        this.goods_group_id = goods_group_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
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

    public void setR_mobile(String r_mobile) {
        this.r_mobile = r_mobile;
    }

    public void setR_name(String r_name) {
        this.r_name = r_name;
    }

    public void setR_number(String r_number) {
        this.r_number = r_number;
    }

    public void setR_province(String r_province) {
        this.r_province = r_province;
    }

    public void setR_street(String r_street) {
        this.r_street = r_street;
    }

    public void setReceipt(int receipt) {
        this.receipt = receipt;
    }

    public void setUrgent(int urgent) {
        this.urgent = urgent;
    }

    /**
     * These fields are declared below the methods, but in Java the order of declaration does not
     * change how methods reach them.
     */
    private String r_number = "";
    private String r_lng = "";
    private String r_lat = "";
    private String goods_group_id = "";
    private String r_street = "";
    private String r_name = "";
    private String r_mobile = "";
    private int accdaishou = 0;
    private int daishoustate = 0;
    private int receipt = 0;
    private int urgent = 0;
    private String orderdate = "";

    @Override
    public int compareTo(OrderItem o) {
        // Compares the ids instead of subtracting them, which avoids int overflow. For example,
        // 2000000000 against -2000000000 gives 1, where subtraction would wrap to a negative
        // number. Equal ids give 0 even if other fields differ, so a TreeSet keeps only one such
        // item. A null argument throws NullPointerException at o.id.
        return this.id < o.id ? -1 : (this.id == o.id ? 0 : 1);
    }
}
