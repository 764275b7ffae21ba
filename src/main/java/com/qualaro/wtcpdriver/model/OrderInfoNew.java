/*
 * Holds one order's data as a flat bean that extends BaseModel. Each field starts with a non-null
 * default: an empty string for text, and 0 or 0.0 for numbers. So a fresh instance returns no null
 * from any getter unless a setter was given null. Two parallel sets of fields, prefixed s_ and r_,
 * carry the same address and contact parts: province, city, area, street, address, name, mobile,
 * lat, lng and b_no. Every accessor reads or writes one field directly, with no checks and no
 * conversion. timerInt and isTimer are not in the key list; they start at 5 and false.
 */
package com.qualaro.wtcpdriver.model;

public class OrderInfoNew extends BaseModel {

    /**
     * centerid :
     * orderstatus :
     * volumn : 0.0
     * s_mobile :
     * r_mobile :
     * km_freight : 0.0
     * s_city :
     * otherfee_out : 0.0
     * companyid :
     * coupon_id :
     * s_addr :
     * push_fdriver : 0
     * r_b_no :
     * vehicletypeid :
     * r_lat :
     * goods_name :
     * create_user_id :
     * s_street :
     * packages :
     * create_time :
     * maxlength :
     * s_street_r :
     * fetch_date :
     * acc_real : 0.0
     * weight : 0.0
     * r_lng :
     * start_freight : 0.0
     * s_b_no :
     * logistics_park :
     * companyname :
     * istailstock : 0
     * order_car_man : 0
     * r_street_r :
     * driver_freight_all : 0.0
     * isback : 0
     * tmsunit :
     * distance : 0.0
     * remark :
     * r_area :
     * r_name :
     * earea :
     * tmscode :
     * s_lat :
     * total : 0
     * receipt_type :
     * upstairs : 0
     * tailstockacc : 0.0
     * s_lng :
     * col_of_goods : 0.0
     * pay_type :
     * floor : 0
     * carryType :
     * r_province :
     * wheelbarrow : 0
     * upstairs_freight : 0.0
     * receivefreight : 0.0
     * ord_id :
     * driver_freight : 0.0
     * fetch_period :
     * r_city :
     * zxfreight : 0.0
     * r_addr :
     * additional_req :
     * backacc : 0
     * s_province :
     * r_street :
     * s_name :
     * s_area :
     * order_state : 0
     * shipremark :
     * shipremarkdate :
     * signremark :
     * signremarkdate :
     * accdaishoustate :
     * order_type :
     * center_name :
     * takefreight : 0.0
     * takeallfreight : 0.0
     */

    private String centerid = "";
    /**
     * Field defaults match the values shown in the key list above. String operations such as
     * length() or equals() on a fresh instance therefore do not throw. A setter given null
     * replaces the empty default with null.
     */
    private String orderstatus = "";
    /**
     * volumn and weight are doubles here, so fractional amounts are kept. A value of 0.0 serves
     * both as "never set" and as a real zero, and the two cannot be told apart.
     */
    private double volumn = 0.0;
    private String s_mobile = "";
    private String r_mobile = "";
    /**
     * The freight-named doubles are km_freight, start_freight, driver_freight, driver_freight_all,
     * upstairs_freight, receivefreight, zxfreight, takefreight and takeallfreight. Each is stored
     * on its own, and no setter recalculates another.
     */
    private double km_freight = 0.0;
    private String s_city = "";
    private double otherfee_out = 0.0;
    private String companyid = "";
    private String coupon_id = "";
    private String s_addr = "";
    /**
     * Flag-like fields such as push_fdriver, istailstock, isback, upstairs, wheelbarrow,
     * order_car_man and backacc are ints, not booleans. Their setters accept any integer, and
     * nothing here limits them to 0 or 1.
     */
    private int push_fdriver = 0;
    private String r_b_no = "";
    private String vehicletypeid = "";
    /**
     * Coordinates are kept as strings. Code that needs numbers must parse them, and the empty
     * default makes Double.parseDouble throw NumberFormatException.
     */
    private String r_lat = "";
    private String goods_name = "";
    private String create_user_id = "";
    private String s_street = "";
    private String packages = "";
    /**
     * create_time, fetch_date, shipremarkdate and signremarkdate are plain strings with no format
     * check. Sorting them as strings matches time order only if every value uses the same
     * fixed-width layout, largest unit first.
     */
    private String create_time = "";
    private String maxlength = "";
    private String s_street_r = "";
    private String fetch_date = "";
    /**
     * acc_real is a separate double that no other field feeds.
     */
    private double acc_real = 0.0;
    private double weight = 0.0;
    private String r_lng = "";
    private double start_freight = 0.0;
    private String s_b_no = "";
    private String logistics_park = "";
    private String companyname = "";
    private int istailstock = 0;
    private int order_car_man = 0;
    private String r_street_r = "";
    /**
     * Nothing in this class derives driver_freight_all from driver_freight or any other charge. A
     * caller that changes one part must also set the total if the two should agree.
     */
    private double driver_freight_all = 0.0;
    private int isback = 0;
    private String tmsunit = "";
    private double distance = 0.0;
    private String remark = "";
    private String r_area = "";
    private String r_name = "";
    private String earea = "";
    private String tmscode = "";
    private String s_lat = "";
    /**
     * total is an int here, unlike the double total in PriceInfo, so a fractional total cannot be
     * held.
     */
    private int total = 0;
    private String receipt_type = "";
    private int upstairs = 0;
    /**
     * PriceInfo has a field with the same name. Nothing in these models copies values between the
     * two classes.
     */
    private double tailstockacc = 0.0;
    private String s_lng = "";
    private double col_of_goods = 0.0;
    private String pay_type = "";
    private int floor = 0;
    private String carryType = "";
    private String r_province = "";
    private int wheelbarrow = 0;
    private double upstairs_freight = 0.0;
    private double receivefreight = 0.0;
    /**
     * ord_id is a String, as in OrderModel. OrderItem is keyed by an int id instead, and no code
     * shown links the two.
     */
    private String ord_id = "";
    private double driver_freight = 0.0;
    private String fetch_period = "";
    private String r_city = "";
    private double zxfreight = 0.0;
    private String r_addr = "";
    private String additional_req = "";
    private int backacc = 0;
    private String s_province = "";
    private String r_street = "";
    private String s_name = "";
    private String s_area = "";
    /**
     * This class has two status fields. orderstatus is a String and order_state is an int. Neither
     * setter updates the other, so they can hold values that disagree.
     */
    private int order_state = 0;
    private String shipremark = "";
    private String shipremarkdate = "";
    private String signremark = "";
    private String signremarkdate = "";
    /**
     * accdaishoustate is a String, while OrderItem keeps the similarly named daishoustate as an
     * int. Comparing them needs a conversion.
     */
    private String accdaishoustate = "";
    private String order_type = "";
    private String center_name = "";
    private double takefreight = 0.0;
    private double takeallfreight = 0.0;
    /**
     * timerInt starts at 5. No code here changes it other than setTimerInt, and no field or method
     * here reads it.
     */
    private int timerInt = 5;
    /**
     * Under JavaBean naming, isTimer() and setTimer() expose this field as a property called
     * timer, so bean-based JSON mappers use the key timer, not isTimer.
     */
    private boolean isTimer = false;

    public double getAcc_real() {
        return acc_real;
    }

    public String getAccdaishoustate() {
        return accdaishoustate;
    }

    public String getAdditional_req() {
        return additional_req;
    }

    public int getBackacc() {
        return backacc;
    }

    public String getCarryType() {
        return carryType;
    }

    public String getCenter_name() {
        return center_name;
    }

    public String getCenterid() {
        return centerid;
    }

    public double getCol_of_goods() {
        return col_of_goods;
    }

    public String getCompanyid() {
        return companyid;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public double getDistance() {
        return distance;
    }

    public double getDriver_freight() {
        return driver_freight;
    }

    public double getDriver_freight_all() {
        return driver_freight_all;
    }

    public String getEarea() {
        return earea;
    }

    public String getFetch_date() {
        return fetch_date;
    }

    public String getFetch_period() {
        return fetch_period;
    }

    public int getFloor() {
        return floor;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public int getIsback() {
        return isback;
    }

    public int getIstailstock() {
        return istailstock;
    }

    public double getKm_freight() {
        return km_freight;
    }

    public String getLogistics_park() {
        return logistics_park;
    }

    public String getMaxlength() {
        return maxlength;
    }

    public String getOrd_id() {
        return ord_id;
    }

    public int getOrder_car_man() {
        return order_car_man;
    }

    public int getOrder_state() {
        return order_state;
    }

    public String getOrder_type() {
        return order_type;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public double getOtherfee_out() {
        return otherfee_out;
    }

    public String getPackages() {
        return packages;
    }

    public String getPay_type() {
        return pay_type;
    }

    public int getPush_fdriver() {
        return push_fdriver;
    }

    public String getR_addr() {
        return r_addr;
    }

    public String getR_area() {
        return r_area;
    }

    public String getR_b_no() {
        return r_b_no;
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

    public String getR_province() {
        return r_province;
    }

    public String getR_street() {
        return r_street;
    }

    public String getR_street_r() {
        return r_street_r;
    }

    public String getReceipt_type() {
        return receipt_type;
    }

    public double getReceivefreight() {
        return receivefreight;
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

    public String getS_b_no() {
        return s_b_no;
    }

    public String getS_city() {
        return s_city;
    }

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

    public String getS_province() {
        return s_province;
    }

    public String getS_street() {
        return s_street;
    }

    public String getS_street_r() {
        return s_street_r;
    }

    public String getShipremark() {
        return shipremark;
    }

    public String getShipremarkdate() {
        return shipremarkdate;
    }

    public String getSignremark() {
        return signremark;
    }

    public String getSignremarkdate() {
        return signremarkdate;
    }

    public double getStart_freight() {
        return start_freight;
    }

    public double getTailstockacc() {
        return tailstockacc;
    }

    public double getTakeallfreight() {
        return takeallfreight;
    }

    public double getTakefreight() {
        return takefreight;
    }

    public int getTimerInt() {
        return timerInt;
    }

    public String getTmscode() {
        return tmscode;
    }

    public String getTmsunit() {
        return tmsunit;
    }

    public int getTotal() {
        return total;
    }

    public int getUpstairs() {
        return upstairs;
    }

    public double getUpstairs_freight() {
        return upstairs_freight;
    }

    public String getVehicletypeid() {
        return vehicletypeid;
    }

    public double getVolumn() {
        return volumn;
    }

    public double getWeight() {
        return weight;
    }

    public int getWheelbarrow() {
        return wheelbarrow;
    }

    public double getZxfreight() {
        return zxfreight;
    }

    /**
     * Returns null rather than a filter string. Any caller that appends, trims or compares the
     * result must handle null.
     */
    @Override
    public String getfilterStr() {
        return null;
    }

    public boolean isTimer() {
        return isTimer;
    }

    /**
     * The setters overwrite their field with no validation, rounding or null check, and none of
     * them touches any other field.
     */
    public void setAcc_real(double acc_real) {
        this.acc_real = acc_real;
    }

    public void setAccdaishoustate(String accdaishoustate) {
        this.accdaishoustate = accdaishoustate;
    }

    public void setAdditional_req(String additional_req) {
        this.additional_req = additional_req;
    }

    public void setBackacc(int backacc) {
        this.backacc = backacc;
    }

    public void setCarryType(String carryType) {
        this.carryType = carryType;
    }

    public void setCenter_name(String center_name) {
        this.center_name = center_name;
    }

    public void setCenterid(String centerid) {
        this.centerid = centerid;
    }

    public void setCol_of_goods(double col_of_goods) {
        this.col_of_goods = col_of_goods;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDriver_freight(double driver_freight) {
        this.driver_freight = driver_freight;
    }

    public void setDriver_freight_all(double driver_freight_all) {
        this.driver_freight_all = driver_freight_all;
    }

    public void setEarea(String earea) {
        this.earea = earea;
    }

    public void setFetch_date(String fetch_date) {
        this.fetch_date = fetch_date;
    }

    public void setFetch_period(String fetch_period) {
        this.fetch_period = fetch_period;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setIsback(int isback) {
        this.isback = isback;
    }

    public void setIstailstock(int istailstock) {
        this.istailstock = istailstock;
    }

    public void setKm_freight(double km_freight) {
        this.km_freight = km_freight;
    }

    public void setLogistics_park(String logistics_park) {
        this.logistics_park = logistics_park;
    }

    public void setMaxlength(String maxlength) {
        this.maxlength = maxlength;
    }

    public void setOrd_id(String ord_id) {
        this.ord_id = ord_id;
    }

    public void setOrder_car_man(int order_car_man) {
        this.order_car_man = order_car_man;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public void setOtherfee_out(double otherfee_out) {
        this.otherfee_out = otherfee_out;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setPush_fdriver(int push_fdriver) {
        this.push_fdriver = push_fdriver;
    }

    public void setR_addr(String r_addr) {
        this.r_addr = r_addr;
    }

    public void setR_area(String r_area) {
        this.r_area = r_area;
    }

    public void setR_b_no(String r_b_no) {
        this.r_b_no = r_b_no;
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

    public void setR_province(String r_province) {
        this.r_province = r_province;
    }

    public void setR_street(String r_street) {
        this.r_street = r_street;
    }

    public void setR_street_r(String r_street_r) {
        this.r_street_r = r_street_r;
    }

    public void setReceipt_type(String receipt_type) {
        this.receipt_type = receipt_type;
    }

    public void setReceivefreight(double receivefreight) {
        this.receivefreight = receivefreight;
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

    public void setS_b_no(String s_b_no) {
        this.s_b_no = s_b_no;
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

    public void setS_province(String s_province) {
        this.s_province = s_province;
    }

    public void setS_street(String s_street) {
        this.s_street = s_street;
    }

    public void setS_street_r(String s_street_r) {
        this.s_street_r = s_street_r;
    }

    public void setShipremark(String shipremark) {
        this.shipremark = shipremark;
    }

    public void setShipremarkdate(String shipremarkdate) {
        this.shipremarkdate = shipremarkdate;
    }

    public void setSignremark(String signremark) {
        this.signremark = signremark;
    }

    public void setSignremarkdate(String signremarkdate) {
        this.signremarkdate = signremarkdate;
    }

    public void setStart_freight(double start_freight) {
        this.start_freight = start_freight;
    }

    public void setTailstockacc(double tailstockacc) {
        this.tailstockacc = tailstockacc;
    }

    public void setTakeallfreight(double takeallfreight) {
        this.takeallfreight = takeallfreight;
    }

    public void setTakefreight(double takefreight) {
        this.takefreight = takefreight;
    }

    /**
     * The parameter is named timer to match the bean property that isTimer() reads.
     */
    public void setTimer(boolean timer) {
        isTimer = timer;
    }

    /**
     * Accepts any int, including zero or negative values. Once called, the default of 5 is gone.
     */
    public void setTimerInt(int timerInt) {
        this.timerInt = timerInt;
    }

    public void setTmscode(String tmscode) {
        this.tmscode = tmscode;
    }

    public void setTmsunit(String tmsunit) {
        this.tmsunit = tmsunit;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUpstairs(int upstairs) {
        this.upstairs = upstairs;
    }

    public void setUpstairs_freight(double upstairs_freight) {
        this.upstairs_freight = upstairs_freight;
    }

    public void setVehicletypeid(String vehicletypeid) {
        this.vehicletypeid = vehicletypeid;
    }

    public void setVolumn(double volumn) {
        this.volumn = volumn;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWheelbarrow(int wheelbarrow) {
        this.wheelbarrow = wheelbarrow;
    }

    public void setZxfreight(double zxfreight) {
        this.zxfreight = zxfreight;
    }
}
