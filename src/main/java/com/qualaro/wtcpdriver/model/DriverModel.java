/*
 * Holds a driver's profile and vehicle data: identity and licence numbers, names, contact, avatar
 * paths, state, location, and the vehicle's total and free weight and volume. Most String fields
 * start empty, but lat, lng and portrait_path have no initializer and start null. The coordinate
 * getters substitute "0" for a null or empty value, so callers never get null or empty text from
 * them, while the setters store whatever they receive.
 */
package com.qualaro.wtcpdriver.model;

import android.text.TextUtils;

/**
 *  描述:司机实体
 *  ch:车主信息
 */
public class DriverModel extends BaseModel {
    /**
     * 纬度，为空时按 "0" 返回
     */
    private String lat;
    /**
     * 经度，为空时按 "0" 返回
     */
    private String lng;
    /**
     * 是否选中
     */
    private boolean check = false;
    /**
     *车辆类型
     */
    private String vehiclemodel = "";
    /**
     *车牌
     */
    private String vehicleno = "";
    /**
     *车辆品牌
     */
    private String vehiclebrand = "";
    /**
     *身份证号
     */
    private String idcode = "";
    /**
     *昵称
     */
    private String nikeName = "";
    /**
     *头像路径
     */
    private String headimepath = "";
    /**
     *驾驶证号
     */
    private String jszcode = "";
    /**
     *真实姓名
     */
    private String name = "";
    /**
     *联系方式
     */
    private String usermb = "";
    /**
     *司机状态
     */
    private int chaufferstate = 0;
    /**
     *用户id
     */
    private String userid = "";
    private String isin = "";
    /**
     *总体积
     */
    private double volumn;
    /**
     *剩余体积
     */
    private double freevolumn;
    /**
     *剩余重量
     */
    private double freeweight;
    /**
     *总重量
     */
    private double weight;
    /**
     * portrait_path has no initializer, so its getter returns null until set, unlike headimepath,
     * which starts empty.
     */
    private String portrait_path;

    /**
     * chaufferstate starts at 0, and the setter accepts any int without checking it.
     */
    public int getChaufferstate() {
        return chaufferstate;
    }

    /**
     * Free and total weight and volume are stored separately; nothing here derives the free values
     * from the totals or keeps free within total, so freeweight 5 with weight 3 is accepted.
     */
    public double getFreevolumn() {
        return freevolumn;
    }

    public double getFreeweight() {
        return freeweight;
    }

    public String getHeadimepath() {
        return headimepath;
    }

    public String getIdcode() {
        return idcode;
    }

    public String getIsin() {
        return isin;
    }

    public String getJszcode() {
        return jszcode;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so an unset or empty lat returns "0":
     * setLat("") gives "0" and setLat("31.2") gives "31.2". Text made only of spaces is not empty
     * and is returned as it is.
     */
    public String getLat() {
        return TextUtils.isEmpty(lat) ? "0" : lat;
    }

    /**
     * Same rule as getLat: a null or empty lng returns "0", and any other value is returned
     * unchanged.
     */
    public String getLng() {
        return TextUtils.isEmpty(lng) ? "0" : lng;
    }

    public String getName() {
        return name;
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getPortrait_path() {
        return portrait_path;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsermb() {
        return usermb;
    }

    public String getVehiclebrand() {
        return vehiclebrand;
    }

    public String getVehiclemodel() {
        return vehiclemodel;
    }

    public String getVehicleno() {
        return vehicleno;
    }

    public double getVolumn() {
        return volumn;
    }

    public double getWeight() {
        return weight;
    }

    @Override
    public String getfilterStr() {
        return null;
    }

    /**
     * check starts false, so a new driver reads as unselected.
     */
    public boolean isCheck() {
        return check;
    }

    public void setChaufferstate(int chaufferstate) {
        this.chaufferstate = chaufferstate;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setFreevolumn(double freevolumn) {
        this.freevolumn = freevolumn;
    }

    public void setFreeweight(double freeweight) {
        this.freeweight = freeweight;
    }

    public void setHeadimepath(String headimepath) {
        this.headimepath = headimepath;
    }

    public void setIdcode(String idcode) {
        this.idcode = idcode;
    }

    public void setIsin(String isin) {
        this.isin = isin;
    }

    public void setJszcode(String jszcode) {
        this.jszcode = jszcode;
    }

    /**
     * Stores the value as given, including null or empty; the substitution with "0" happens only
     * when reading.
     */
    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public void setPortrait_path(String portrait_path) {
        this.portrait_path = portrait_path;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setUsermb(String usermb) {
        this.usermb = usermb;
    }

    public void setVehiclebrand(String vehiclebrand) {
        this.vehiclebrand = vehiclebrand;
    }

    public void setVehiclemodel(String vehiclemodel) {
        this.vehiclemodel = vehiclemodel;
    }

    public void setVehicleno(String vehicleno) {
        this.vehicleno = vehicleno;
    }

    public void setVolumn(double volumn) {
        this.volumn = volumn;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
