/*
 * Holds one dispatch order with its list of chauffeur orders, state code, dispatch type, vehicle
 * requirement, freight, goods value, waybill count and distance. The list starts as an empty
 * ArrayList and the getter returns that same list, so callers that add to it change this order
 * directly; setOrderList replaces the reference, and passing null makes later getOrderList calls
 * return null. State and dispatch type are text codes documented on the fields and are compared as
 * strings.
 */
package com.qualaro.wtcpdriver.model;

import java.util.ArrayList;
import java.util.List;

/**
  调度单
 */

public class DispatchOrder extends BaseModel {
    /**
     * ch:调度单号
     */
    private String mainid;
    /**
     * ch:是否已选中
     */
    private boolean is_take = true;
    /**
     * ch:取货状态:
     0:待摆渡 1：待调度 2：待发运 3：待装车 4：已出发4-1（原有使用）
     9：已完成 10：已到达 11：已卸车12：已返回
     -1：司机接单在身份拍照 -2车辆签到 -3：开始配货开始 14：开始装车
     -4结束配货/结束装车  13完成车站装车 14开始在途-4在途中断
     */
    private String mainstate = "";
    /**
     * ch:单据集合
     */
    private List<ChauffeurOrder> orderList = new ArrayList<>();

    /**
     * ch:总公里(千米)
     */
    private String glsTotal = "";
    /**
     * ch:派单类型:
     -1默认(用于未标识为派单和非派单的数据)
     0非派单  1搬家固定  2搬家议价  3配货零担  4其他固定  5其他议价6配货议价
     */
    private String pdtype = "";
    /**
     * ch: 要求的车辆类型
     */
    private String carType = "";
    /**
     * ch:运费(元)
     */
    private String ord_freight = "";
    /**
     * 单号
     */
    private String orderno = "";
    /**
     * 货值
     */
    private double ord_goods = 0;
    /**
     * 单量
     */
    private int waybill_number;
    /**
     * gls 公里
     */
    private double gls;


    /**
     * rownb:调度属性
     */
    private String rownb = "0";

    public String getCarType() {
        return carType;
    }

    /**
     * gls is a numeric distance while glsTotal is text; this class stores them separately and does
     * not keep them in sync.
     */
    public double getGls() {
        return gls;
    }

    public String getGlsTotal() {
        return glsTotal;
    }

    /**
     * mainid has no initializer and reads null until set, unlike the other String fields, which
     * start empty, and rownb, which starts as "0".
     */
    public String getMainid() {
        return mainid;
    }

    public String getMainstate() {
        return mainstate;
    }

    public String getOrd_freight() {
        return ord_freight;
    }

    public double getOrd_goods() {
        return ord_goods;
    }

    public List<ChauffeurOrder> getOrderList() {
        return orderList;
    }

    public String getOrderno() {
        return orderno;
    }

    public String getPdtype() {
        return pdtype;
    }

    public String getRownb() {
        return rownb;
    }

    /**
     * waybill_number and gls default to 0 when never set, so an unset value reads the same as a
     * real zero.
     */
    public int getWaybill_number() {
        return waybill_number;
    }

    @Override
    public String getfilterStr() {
        return null;
    }

    /**
     * is_take starts true, so a new order reads as selected until setIs_take(false) is called.
     */
    public boolean isIs_take() {
        return is_take;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setGls(double gls) {
        this.gls = gls;
    }

    public void setGlsTotal(String glsTotal) {
        this.glsTotal = glsTotal;
    }

    public void setIs_take(boolean is_take) {
        this.is_take = is_take;
    }

    public void setMainid(String mainid) {
        this.mainid = mainid;
    }

    public void setMainstate(String mainstate) {
        this.mainstate = mainstate;
    }

    public void setOrd_freight(String ord_freight) {
        this.ord_freight = ord_freight;
    }

    public void setOrd_goods(double ord_goods) {
        this.ord_goods = ord_goods;
    }

    public void setOrderList(List<ChauffeurOrder> orderList) {
        this.orderList = orderList;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public void setPdtype(String pdtype) {
        this.pdtype = pdtype;
    }

    public void setRownb(String rownb) {
        this.rownb = rownb;
    }

    public void setWaybill_number(int waybill_number) {
        this.waybill_number = waybill_number;
    }
}
