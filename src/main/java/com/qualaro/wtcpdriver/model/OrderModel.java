/*
 * Groups an order's summary fields with a list of OrderItem entries. Text fields start empty;
 * weight, volumn, col_of_goods and order_type start at 0; gls starts as the string "0"; itemList
 * starts null. Accessors copy values straight in and out. getItemList is the only one with logic:
 * it returns an empty list in place of null.
 */
package com.qualaro.wtcpdriver.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 运单表
 */
public class OrderModel extends BaseModel {

    private String ord_id = "";
    private String vehicletype = "";
    private String Column1 = "";
    private String orderstatus = "";
    private String pic = "";
    private String freight = "";
    private String coupon_amount = "";
    private String coupon_id = "";
    /**
     * weight and volumn are ints here, unlike the doubles in OrderInfoNew, so fractional values
     * cannot be stored.
     */
    private int weight = 0;
    private int volumn = 0;
    private String remark = "";
    private int col_of_goods = 0;
    private int order_type = 0;
    /**
     * itemList stays null until setItemList is called. Read it through getItemList to avoid a null
     * check.
     */
    private List<OrderItem> itemList;
    private String carrytype = "";
    private String create_time = "";
    private String Appo_Time1 = "";//用车时间
    /**
     * gls starts as "0" rather than an empty string, so parsing a fresh instance yields 0 instead
     * of throwing NumberFormatException.
     */
    private String gls = "0";//公里数
    private String create_time1 = "";


    public String getCarrytype() {
        return carrytype;
    }

    public int getCol_of_goods() {
        return col_of_goods;
    }

    public String getColumn1() {
        return Column1;
    }

    public String getCoupon_amount() {
        return coupon_amount;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getAppo_Time1() {
        return Appo_Time1;
    }

    public String getGls() {
        return gls;
    }

    public String getCreate_time1() {
        return create_time1;
    }

    public String getFreight() {
        return freight;
    }

    public List<OrderItem> getItemList() {
        // When itemList is null, returns a new ArrayList that is not stored, so items added to it
        // are lost; call setItemList first to keep them. Once a list is set, that same list object
        // is returned, and edits to it show up in this model.
        return itemList == null ? new ArrayList<>() : itemList;
    }

    public String getOrd_id() {
        return ord_id;
    }

    public int getOrder_type() {
        return order_type;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public String getPic() {
        return pic;
    }

    public String getRemark() {
        return remark;
    }

    public String getVehicletype() {
        return vehicletype;
    }

    public int getVolumn() {
        return volumn;
    }

    public int getWeight() {
        return weight;
    }

    @Override
    public String getfilterStr() {
        return null;
    }

    public void setCarrytype(String carrytype) {
        this.carrytype = carrytype;
    }

    public void setCol_of_goods(int col_of_goods) {
        this.col_of_goods = col_of_goods;
    }

    public void setColumn1(String column1) {
        Column1 = column1;
    }

    public void setCoupon_amount(String coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setAppo_Time1(String appo_Time1) {
        Appo_Time1 = appo_Time1;
    }

    public void setGls(String gls) {
        this.gls = gls;
    }

    public void setCreate_time1(String create_time1) {
        this.create_time1 = create_time1;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    /**
     * Stores the given reference as is. Passing null brings back the empty-list behaviour of
     * getItemList.
     */
    public void setItemList(List<OrderItem> itemList) {
        this.itemList = itemList;
    }

    public void setOrd_id(String ord_id) {
        this.ord_id = ord_id;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVehicletype(String vehicletype) {
        this.vehicletype = vehicletype;
    }

    public void setVolumn(int volumn) {
        this.volumn = volumn;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }
}
