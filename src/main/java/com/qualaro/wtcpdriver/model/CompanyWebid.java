/*
 * Holds one company network site for display: its location split into province, city, area, street
 * and detail address, its coordinates, contact person and phone, and service flags. Every String
 * field starts as an empty string, so each getter returns "" rather than null until a setter
 * stores null. The service flags are text codes, so callers compare them with "0" or "1" as
 * strings.
 */
package com.qualaro.wtcpdriver.model;

/**
 * ch:前台选择企业网点实体
 * en:Display company net info
 */
public class CompanyWebid extends BaseModel {
    /**
     * 地址区县
     */
    private String area = "";
    /**
     * 是否提供送货 0:不提供 1：提供
     */
    private String delivery = "";
    /**
     * 经度
     */
    private String lng = "";
    /**
     * 地址，市
     */
    private String city = "";
    /**
     * 联系方式
     */
    private String linephone = "";
    /**
     * 是否提供冷链服务 0；无 1：有
     */
    private String cold_chain_service = "";
    /**
     * 是否提供安装服务 0：无1：有
     */
    private String furniture_service = "";
    /**
     * 联系人
     */
    private String lineman = "";
    /**
     * 地址，省
     */
    private String province = "";
    /**
     * 是否到站自提 0：否 1:是
     */
    private String take_delivery = "";
    /**
     * 地址街道
     */
    private String street = "";
    /**
     * 网点名称
     */
    private String sitename = "";
    /**
     * 地址详情
     */
    private String addr = "";
    /**
     * 纬度
     */
    private String lat = "";

    private String com_id = "";
    /**
     * 网点id
     */
    private String net_id = "";

    /**
     * Getters return the stored value unchanged; the setters further down store whatever they
     * receive, including null or text outside the documented codes.
     */
    public String getAddr() {
        return addr;
    }

    public String getArea() {
        return area;
    }

    public String getCity() {
        return city;
    }

    public String getCold_chain_service() {
        return cold_chain_service;
    }

    public String getCom_id() {
        return com_id;
    }

    public String getDelivery() {
        return delivery;
    }

    public String getFurniture_service() {
        return furniture_service;
    }

    public String getLat() {
        return lat;
    }

    public String getLineman() {
        return lineman;
    }

    public String getLinephone() {
        return linephone;
    }

    public String getLng() {
        return lng;
    }

    public String getNet_id() {
        return net_id;
    }

    public String getProvince() {
        return province;
    }

    public String getSitename() {
        return sitename;
    }

    public String getStreet() {
        return street;
    }

    public String getTake_delivery() {
        return take_delivery;
    }

    /**
     * Returns an empty string, not null as most other models here do, so callers of this override
     * get a non-null result for this type.
     */
    @Override
    public String getfilterStr() {
        return "";
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCold_chain_service(String cold_chain_service) {
        this.cold_chain_service = cold_chain_service;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    /**
     * Accepts any text, so delivery, take_delivery, cold_chain_service and furniture_service are
     * not limited to "0" or "1" by this class.
     */
    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public void setFurniture_service(String furniture_service) {
        this.furniture_service = furniture_service;
    }

    /**
     * lat and lng stay text; callers must parse them and handle the empty default before any
     * numeric use.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLineman(String lineman) {
        this.lineman = lineman;
    }

    public void setLinephone(String linephone) {
        this.linephone = linephone;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * net_id starts empty, so a site whose id was never set reads as "" rather than null.
     */
    public void setNet_id(String net_id) {
        this.net_id = net_id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setTake_delivery(String take_delivery) {
        this.take_delivery = take_delivery;
    }
}
