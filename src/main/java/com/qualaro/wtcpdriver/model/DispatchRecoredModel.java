/*
 * Holds one saved dispatch record: the route from sender to receiver with address parts, sender
 * coordinates, names and phones, goods, weight, volume, freight, vehicle and staff details, and
 * the record state. The JSON key "package" is a Java keyword, so Gson's @SerializedName maps it
 * onto packageX. The two booleans start false, and sjname, sjmb, vehicleno and maxlength start
 * empty; every other reference field starts null and the numbers start at 0, so callers must
 * null-check most String getters. Each accessor only reads or writes its field, with no conversion
 * or validation.
 */
package com.qualaro.wtcpdriver.model;

import com.google.gson.annotations.SerializedName;

/**
 *  描述:查询已收藏调度单基本信息
  路线信息（始发地、目的地、里程）
 */

public class DispatchRecoredModel extends BaseModel {
    /**
     * ch:是否可以点击
     */
    private boolean is_select_dd = false;
    /**
     * 业务员名字
     */
    private String sjname = "";
    /**
     * 业务员电话
     */
    private String sjmb = "";
    /**
     * 车牌
     */
    private String vehicleno = "";

    /**
     * ch:里程
     */
    private String maxlength = "";
    /**
     * ch:是否是待托运
     */
    private boolean is_take;
    /**
     * 大件公里
     */
    private String gls;

    /**
     * Times and dates here are kept as text; nothing in this class parses or checks their format.
     */
    private String Appo_Time1;
    private String accdaishou;
    private int car_man;
    /**
     * fleet_date is typed Object, so the record keeps whatever value was read or set, including
     * null; callers need a type check before treating it as a date or as text.
     */
    private Object fleet_date;
    /**
     * freight is text, unlike weight and volumn, which are doubles, so it must be parsed before it
     * can be added to numeric totals.
     */
    private String freight;
    /**
     * 货物信息
     */
    private String goods_name;
    /**
     * id is an int while mainid and ord_id are text identifiers; the three are independent, and
     * nothing here keeps them consistent.
     */
    private int id;
    /**
     * istailstock and car_man are stored as plain ints, with no range check on what the setters
     * receive.
     */
    private int istailstock;
    /**
     * 调度单号
     */
    private String mainid;
    private String ord_id;
    private String orderdate;
    /**
     * JSON 字段名为 package
     */
    @SerializedName("package")
    private String packageX;
    /**
     * qty is an int count that starts at 0 until set.
     */
    private int qty;
    /**
     * 收货地址，详细地址
     */
    private String r_addr;
    /**
     * 收货地址，区域
     */
    private String r_area;
    /**
     * 收货地址，市
     */
    private String r_city;
    /**
     * 收货人号码
     */
    private String r_mobile;
    /**
     * 收货人
     */
    private String r_name;
    /**
     * 收货人单位
     */
    private String r_number;
    /**
     * 收货地址，省
     */
    private String r_prov;
    /**
     * 收货地址，街道
     */
    private String r_street;
    private String remark;
    /**
     * 发货地址，详细地址
     */
    private String s_addr;
    /**
     * 发货地址，区域
     */
    private String s_area;
    /**
     * 发货地址，市
     */
    private String s_city;
    /**
     * 发货地址，纬度
     */
    private String s_lat;
    /**
     * 发货地址经度
     */
    private String s_lng;
    /**
     * 发货人号码
     */
    private String s_mobile;
    /**
     * 发货人
     */
    private String s_name;
    /**
     * 发货人单位
     */
    private String s_number;
    /**
     * 发货地址，省
     */
    private String s_prov;
    /**
     * 发货地址，街道
     */
    private String s_street;
    /**
     * volumn and weight are doubles starting at 0, so an unset value cannot be told apart from a
     * real zero.
     */
    private double volumn;
    private double weight;
    /**
     * 单据的状态
     */
    private int mainstate;
    /**
     * mainstate_c is a text form kept next to the int mainstate; the class never derives one from
     * the other, so both must be set to stay consistent.
     */
    private String mainstate_c;

    public String getAccdaishou() {
        return accdaishou;
    }

    public String getAppo_Time1() {
        return Appo_Time1;
    }

    public int getCar_man() {
        return car_man;
    }

    public Object getFleet_date() {
        return fleet_date;
    }

    public String getFreight() {
        return freight;
    }

    /**
     * gls is text and starts null, unlike maxlength, which starts as an empty string.
     */
    public String getGls() {
        return gls;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getId() {
        return id;
    }

    public int getIstailstock() {
        return istailstock;
    }

    public String getMainid() {
        return mainid;
    }

    public int getMainstate() {
        return mainstate;
    }

    public String getMainstate_c() {
        return mainstate_c;
    }

    public String getMaxlength() {
        return maxlength;
    }

    public String getOrd_id() {
        return ord_id;
    }

    public String getOrderdate() {
        return orderdate;
    }

    /**
     * Returns the value held under the JSON key package, which the annotation maps onto this
     * field.
     */
    public String getPackageX() {
        return packageX;
    }

    public int getQty() {
        return qty;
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

    public String getR_mobile() {
        return r_mobile;
    }

    public String getR_name() {
        return r_name;
    }

    public String getR_number() {
        return r_number;
    }

    public String getR_prov() {
        return r_prov;
    }

    public String getR_street() {
        return r_street;
    }

    public String getRemark() {
        return remark;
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
     * Coordinates are kept as text and exist only for the sender side; parse them before any
     * distance or map use.
     */
    public String getS_lat() {
        return s_lat;
    }

    public String getS_lng() {
        return s_lng;
    }

    public String getS_mobile() {
        return s_mobile;
    }

    public String getS_name() {
        return s_name;
    }

    public String getS_number() {
        return s_number;
    }

    public String getS_prov() {
        return s_prov;
    }

    public String getS_street() {
        return s_street;
    }

    public String getSjmb() {
        return sjmb;
    }

    public String getSjname() {
        return sjname;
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

    /**
     * Returns null for this model.
     */
    @Override
    public String getfilterStr() {
        return null;
    }

    /**
     * is_select_dd starts false, so a new record reads as not clickable, as its field comment
     * describes, until setIs_select_dd(true) is called.
     */
    public boolean isIs_select_dd() {
        return is_select_dd;
    }

    /**
     * is_take has no initializer, so it starts false.
     */
    public boolean isIs_take() {
        return is_take;
    }

    public void setAccdaishou(String accdaishou) {
        this.accdaishou = accdaishou;
    }

    /**
     * The parameter differs from the field only in case, so it does not shadow the field and the
     * assignment needs no this.
     */
    public void setAppo_Time1(String appo_Time1) {
        Appo_Time1 = appo_Time1;
    }

    public void setCar_man(int car_man) {
        this.car_man = car_man;
    }

    public void setFleet_date(Object fleet_date) {
        this.fleet_date = fleet_date;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setGls(String gls) {
        this.gls = gls;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_select_dd(boolean is_select_dd) {
        this.is_select_dd = is_select_dd;
    }

    public void setIs_take(boolean is_take) {
        this.is_take = is_take;
    }

    public void setIstailstock(int istailstock) {
        this.istailstock = istailstock;
    }

    public void setMainid(String mainid) {
        this.mainid = mainid;
    }

    /**
     * Accepts any int; the value is not checked against a set of states and does not update
     * mainstate_c.
     */
    public void setMainstate(int mainstate) {
        this.mainstate = mainstate;
    }

    public void setMainstate_c(String mainstate_c) {
        this.mainstate_c = mainstate_c;
    }

    public void setMaxlength(String maxlength) {
        this.maxlength = maxlength;
    }

    public void setOrd_id(String ord_id) {
        this.ord_id = ord_id;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    /**
     * Writes the field that is read and written under the JSON key package.
     */
    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public void setQty(int qty) {
        this.qty = qty;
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

    public void setR_mobile(String r_mobile) {
        this.r_mobile = r_mobile;
    }

    public void setR_name(String r_name) {
        this.r_name = r_name;
    }

    public void setR_number(String r_number) {
        this.r_number = r_number;
    }

    public void setR_prov(String r_prov) {
        this.r_prov = r_prov;
    }

    public void setR_street(String r_street) {
        this.r_street = r_street;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public void setS_mobile(String s_mobile) {
        this.s_mobile = s_mobile;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public void setS_number(String s_number) {
        this.s_number = s_number;
    }

    public void setS_prov(String s_prov) {
        this.s_prov = s_prov;
    }

    public void setS_street(String s_street) {
        this.s_street = s_street;
    }

    public void setSjmb(String sjmb) {
        this.sjmb = sjmb;
    }

    public void setSjname(String sjname) {
        this.sjname = sjname;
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
