/*
 * Holds one road-transport order together with its sender, receiver, goods, service options, fees,
 * reminders and paging values, as fields with get/set pairs, for use as a BaseModel. Its defaults
 * encode "not set" in several ways. Many strings start as "", some start as null, several numbers
 * start at -1, and others start at 0 or false. getAppo_Time1 is the only getter that applies a
 * rule: it falls back to Appo_Time when Appo_Time1 is empty. The JSON key "package" is mapped onto
 * packageX through a fastjson annotation, and the item list is exposed by reference.
 */
package com.qualaro.wtcpdriver.model;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 公路运输司机及订单相关
 */
public class ChauffeurOrder extends BaseModel {

    /**
     * id is a primitive int, so an order with no id reads 0, not null.
     */
    private int id;
    /**
     * ord_id and orderno are separate strings, and no accessor derives one from the other.
     */
    private String ord_id = "";
    private String orderno = "";
    private String name = "";
    private String usermb = ""; //手机号码

    private String portrait_path = "";

    private String vehiclemodel = "";
    private String vehicletype = "";
    private String create_time = "";
    private String create_time1 = "";
    /**
     * Appo_Time and Appo_Time1 are both stored. getAppo_Time1 below prefers the second and falls
     * back to the first when the second is empty.
     */
    private String Appo_Time = "";
    private String Appo_Time1 = "";

    private String orderstatus = "";
    private String Column1 = "";
    /**
     * distance defaults to 0, while freight and coupon_amount default to -1. A caller cannot tell
     * an unset distance from a real 0 by this field alone.
     */
    private double distance = 0;
    /**
     * freight and coupon_amount start at -1, a value no real amount takes. A caller can test for a
     * negative number to see whether the amount was ever set, for example freight -1 before
     * setFreight(35.5) and 35.5 after.
     */
    private double freight = -1;
    private String coupon_id = "";
    private double coupon_amount = -1;
    /**
     * gls is a string that starts as "0" rather than "", so a caller testing it for empty will
     * find it non-empty on a fresh order.
     */
    private String gls = "0";

    /**
     * pageSize, pageIndex and order_state start at -1, so an object built without setting them
     * carries -1 for each.
     */
    private int pageSize = -1;
    private int pageIndex = -1;
    private int order_state = -1;
    /**
     * These option fields are ints, not booleans, so each starts at 0. The code here never limits
     * them to 0 and 1.
     */
    private int istailstock;//是否提供尾板
    private int isback;//是否带返程
    private int wheelbarrow;//是否提供推车

    /**
     * The two receipt options follow the same int rule and default to 0.
     */
    private int paper_receipt;//是否需要纸质回单
    private int pic_receipt;//是否需要图片回单

    private String pdtype = "";
    private String building_number = ""; //楼号
    private String logistics_park = "";//物流园区
    /**
     * car_man has no initializer and reads 0, while order_car_man starts at -1. The two defaults
     * differ even though the names are alike.
     */
    private int car_man;
    private int order_car_man = -1;
    /**
     * volumn and weight here are doubles that start at -1. The same names in ChauffeurInfo and
     * ChauffeurModel are strings, so copying between these classes needs a conversion.
     */
    private double volumn = -1;
    private String remark = "";
    private String r_area = "";
    private String s_mobile = "";
    /**
     * col_of_goods and order_type also start at -1.
     */
    private double col_of_goods = -1;
    private int order_type = -1;
    private String r_province = "";
    private String carrytype = "";
    private String r_city = "";
    private double weight = -1;
    private String r_addr = "";
    private String additional_req = "";
    /**
     * r_number and the receiver fields above start as "".
     */
    private String r_number = "";

    private String r_street = "";
    private String s_name = "";
    private String r_lat = "";
    private String r_lng = "";
    private String rownumber_id = "";
    /**
     * From here to s_lng the sender strings have no initializer and read null until set, unlike
     * the receiver strings above that start as "".
     */
    private String s_number;
    private String s_prov;
    private String s_street;
    private String s_lat;
    private String s_lng;
    /**
     * Starts as an empty ArrayList, so a fresh order returns a usable list. setItemList can
     * replace it, even with null.
     */
    private List<ChauffeurOrderItem> itemList = new ArrayList<>();

    /**
     * These strings also have no initializer and are null until set. packages is a separate field
     * from packageX, which carries the JSON key "package".
     */
    private String packages;
    private String r_name;
    private String r_mobile;
    private String s_addr;
    private String s_area;
    private String r_prov;
    /**
     * The largest side is kept as text, not as a number.
     */
    private String maxlength;//最大一边
    /**
     * total and qty are ints that default to 0.
     */
    private int total;
    private String s_city;
    private int qty; //件数

    /**
     * 运输过程提醒
     */

    private String
            shipremark = "",//提货提醒
    shipremarkdate = "",//提货日期
    signremark = "",//签收提醒
    signremarkdate = "";//签收日期

    /**
     * This is the only boolean that defaults to true. A new order counts as needing pickup until
     * setIs_take(false) is called.
     */
    private boolean is_take = true;//是否需要提货，默认需要

    public boolean isIs_take() {
        return is_take;
    }

    public void setIs_take(boolean is_take) {
        this.is_take = is_take;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getS_city() {
        return s_city;
    }

    public void setS_city(String s_city) {
        this.s_city = s_city;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getMaxlength() {
        return maxlength;
    }

    public void setMaxlength(String maxlength) {
        this.maxlength = maxlength;
    }

    public String getR_prov() {
        return r_prov;
    }

    public void setR_prov(String r_prov) {
        this.r_prov = r_prov;
    }

    public String getS_area() {
        return s_area;
    }

    public void setS_area(String s_area) {
        this.s_area = s_area;
    }

    public String getS_addr() {
        return s_addr;
    }

    public void setS_addr(String s_addr) {
        this.s_addr = s_addr;
    }

    public String getR_mobile() {
        return r_mobile;
    }

    public void setR_mobile(String r_mobile) {
        this.r_mobile = r_mobile;
    }

    public String getR_name() {
        return r_name;
    }

    public void setR_name(String r_name) {
        this.r_name = r_name;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public int getPaper_receipt() {
        return paper_receipt;
    }

    public void setPaper_receipt(int paper_receipt) {
        this.paper_receipt = paper_receipt;
    }

    public String getAccdaishoustate() {
        return accdaishoustate;
    }

    public void setAccdaishoustate(String accdaishoustate) {
        this.accdaishoustate = accdaishoustate;
    }

    /**
     * Declared after its accessors. It is a string that starts as "", separate from the double
     * accdaishou below.
     */
    private String accdaishoustate = "";


    public double getAccdaishou() {
        return accdaishou;
    }

    public void setAccdaishou(double accdaishou) {
        this.accdaishou = accdaishou;
    }

    /**
     * A primitive double with no initializer, so it reads 0 until set, not -1 like freight.
     */
    private double accdaishou; //提货代收


    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    private String goods_name = "";

    /**
     * fastjson's JSONField makes the JSON key "package" bind to this field. package is a reserved
     * word in Java, so the field cannot carry that name itself.
     */
    @JSONField(name = "package")
    private String packageX = "";

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }

    public String getFetch_date() {
        return fetch_date;
    }

    public void setFetch_date(String fetch_date) {
        this.fetch_date = fetch_date;
    }

    public String getFetch_period() {
        return fetch_period;
    }

    public void setFetch_period(String fetch_period) {
        this.fetch_period = fetch_period;
    }
    public int getIsback() {
        return isback;
    }

    public void setIsback(int isback) {
        this.isback = isback;
    }
    public int getWheelbarrow() {
        return wheelbarrow;
    }

    public void setWheelbarrow(int wheelbarrow) {
        this.wheelbarrow = wheelbarrow;
    }
    public int getPic_receipt() {
        return pic_receipt;
    }

    public void setPic_receipt(int pic_receipt) {
        this.pic_receipt = pic_receipt;
    }

    /**
     * TextUtils.isEmpty is true for null and for "". If Appo_Time1 is "" and Appo_Time is "2", the
     * result is "2". If Appo_Time1 is "5", the result is "5". A null Appo_Time still comes back as
     * null.
     */
    public String getAppo_Time1() {
        return TextUtils.isEmpty(Appo_Time1) ? Appo_Time : Appo_Time1;
    }

    /**
     * Stores the raw value. The fallback happens only when reading, so setting "" makes later
     * reads return Appo_Time.
     */
    public void setAppo_Time1(String appo_Time1) {
        Appo_Time1 = appo_Time1;
    }

    public String getCreate_time1() {
        return create_time1;
    }

    public void setCreate_time1(String create_time1) {
        this.create_time1 = create_time1;
    }

    public String getShipremark() {

        return shipremark;
    }

    public void setShipremark(String shipremark) {
        this.shipremark = shipremark;
    }

    public String getShipremarkdate() {
        return shipremarkdate;
    }

    public void setShipremarkdate(String shipremarkdate) {
        this.shipremarkdate = shipremarkdate;
    }

    public int getIstailstock() {
        return istailstock;
    }

    public void setIstailstock(int istailstock) {
        this.istailstock = istailstock;
    }

    /**
     * A UI-style flag that starts false. Its accessor follows the isXxx boolean pattern, giving
     * isIsopen.
     */
    private boolean isopen = false;

    public boolean isIsopen() {
        return isopen;
    }

    public void setIsopen(boolean isopen) {
        this.isopen = isopen;
    }

    public int getCar_man() {
        return car_man;
    }

    public void setCar_man(int car_man) {
        this.car_man = car_man;
    }

    public int getOrder_car_man() {
        return order_car_man;
    }

    public void setOrder_car_man(int order_car_man) {
        this.order_car_man = order_car_man;
    }

    public String getPdtype() {
        return pdtype;
    }

    public void setPdtype(String pdtype) {
        this.pdtype = pdtype;
    }

    public int getMainstate() {
        return mainstate;
    }

    public void setMainstate(int mainstate) {
        this.mainstate = mainstate;
    }

    public String getLogistics_park() {
        return logistics_park;
    }

    public void setLogistics_park(String logistics_park) {
        this.logistics_park = logistics_park;
    }

    public String getBuilding_number() {
        return building_number;
    }

    public void setBuilding_number(String building_number) {
        this.building_number = building_number;
    }

    /**
     * mainstate starts at -1 and is declared after its accessors.
     */
    private int mainstate = -1;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getOrd_id() {
        return ord_id;
    }

    public void setOrd_id(String ord_id) {
        this.ord_id = ord_id;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsermb() {
        return usermb;
    }

    public void setUsermb(String usermb) {
        this.usermb = usermb;
    }

    public String getPortrait_path() {
        return portrait_path;
    }

    public void setPortrait_path(String portrait_path) {
        this.portrait_path = portrait_path;
    }

    public String getVehiclemodel() {
        return vehiclemodel;
    }

    public void setVehiclemodel(String vehiclemodel) {
        this.vehiclemodel = vehiclemodel;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or clearing the result changes this
     * order's items.
     */
    public List<ChauffeurOrderItem> getItemList() {
        return itemList;
    }

    /**
     * Replaces the list reference. Later changes to the caller's list show up here because no copy
     * is taken.
     */
    public void setItemList(List<ChauffeurOrderItem> itemList) {
        this.itemList = itemList;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns the raw Appo_Time with no fallback, unlike getAppo_Time1.
     */
    public String getAppo_Time() {
        return Appo_Time;
    }

    public void setAppo_Time(String appo_Time) {
        Appo_Time = appo_Time;
    }

    public double getFreight() {
        return freight;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public double getCoupon_amount() {
        return coupon_amount;
    }

    public void setCoupon_amount(double coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public String getGls() {
        return gls;
    }

    public void setGls(String gls) {
        this.gls = gls;
    }

    public String getColumn1() {
        return Column1;
    }

    /**
     * The field name starts with a capital letter, so the setter assigns Column1 directly without
     * this.
     */
    public void setColumn1(String column1) {
        Column1 = column1;
    }

    public String getSignremark() {
        return signremark;
    }

    public void setSignremark(String signremark) {
        this.signremark = signremark;
    }

    public String getSignremarkdate() {
        return signremarkdate;
    }

    public void setSignremarkdate(String signremarkdate) {
        this.signremarkdate = signremarkdate;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public double getVolumn() {
        return volumn;
    }

    public void setVolumn(double volumn) {
        this.volumn = volumn;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getR_area() {
        return r_area;
    }

    public void setR_area(String r_area) {
        this.r_area = r_area;
    }

    public String getS_mobile() {
        return s_mobile;
    }

    public void setS_mobile(String s_mobile) {
        this.s_mobile = s_mobile;
    }

    public double getCol_of_goods() {
        return col_of_goods;
    }

    public void setCol_of_goods(double col_of_goods) {
        this.col_of_goods = col_of_goods;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getR_province() {
        return r_province;
    }

    public void setR_province(String r_province) {
        this.r_province = r_province;
    }

    public String getCarrytype() {
        return carrytype;
    }

    public void setCarrytype(String carrytype) {
        this.carrytype = carrytype;
    }

    public String getR_city() {
        return r_city;
    }

    public void setR_city(String r_city) {
        this.r_city = r_city;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getR_addr() {
        return r_addr;
    }

    public void setR_addr(String r_addr) {
        this.r_addr = r_addr;
    }

    public String getAdditional_req() {
        return additional_req;
    }

    public void setAdditional_req(String additional_req) {
        this.additional_req = additional_req;
    }

    public String getR_number() {
        return r_number;
    }

    public void setR_number(String r_number) {
        this.r_number = r_number;
    }

    public String getR_street() {
        return r_street;
    }

    public void setR_street(String r_street) {
        this.r_street = r_street;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getR_lat() {
        return r_lat;
    }

    public void setR_lat(String r_lat) {
        this.r_lat = r_lat;
    }

    public String getR_lng() {
        return r_lng;
    }

    public void setR_lng(String r_lng) {
        this.r_lng = r_lng;
    }

    public String getRownumber_id() {
        return rownumber_id;
    }

    public void setRownumber_id(String rownumber_id) {
        this.rownumber_id = rownumber_id;
    }

    public String getS_number() {
        return s_number;
    }

    public void setS_number(String s_number) {
        this.s_number = s_number;
    }

    public String getS_prov() {
        return s_prov;
    }

    public void setS_prov(String s_prov) {
        this.s_prov = s_prov;
    }

    public String getS_street() {
        return s_street;
    }

    public void setS_street(String s_street) {
        this.s_street = s_street;
    }

    public String getS_lat() {
        return s_lat;
    }

    public void setS_lat(String s_lat) {
        this.s_lat = s_lat;
    }

    /**
     * fleet_date is declared lower down and starts as "".
     */
    public String getFleet_date() {
        return fleet_date;
    }

    public void setFleet_date(String fleet_date) {
        this.fleet_date = fleet_date;
    }

    public String getS_lng() {
        return s_lng;
    }

    public void setS_lng(String s_lng) {
        this.s_lng = s_lng;
    }

    public boolean isIs_select_dd() {
        return is_select_dd;
    }

    public void setIs_select_dd(boolean is_select_dd) {
        this.is_select_dd = is_select_dd;
    }

    /**
     * A second UI-style boolean, also false by default.
     */
    private boolean is_select_dd = false;

    private String fleet_date = ""; // 派车日期

    /**
     * fetch_date and fetch_period are declared together and both start as "", so their getters
     * above return "" until set.
     */
    private String fetch_date = "", fetch_period = "";


    /**
     * Returns null, the same as ChauffeurModel's override.
     */
    @Override
    public String getfilterStr() {
        return null;
    }
}
