/*
 * Holds one chauffeur-side order as a plain data object: sender and receiver details, receiver
 * address and coordinates, goods, freight amounts, and receipt and state flags. Each value sits in
 * a private field behind a matching getter and setter with no logic between them. Beyond storage,
 * compareTo orders the item against OrderItem instances by integer id, and getfilterStr returns
 * null. Fields with an initializer start at that value (an empty string, 0, -1 or "0"). The others
 * start as null or 0 until a setter runs, so readers must expect either.
 */
package com.qualaro.wtcpdriver.model;

public class ChauffeurOrderItem extends BaseModel implements Comparable<OrderItem> {


    /**
     * Returns null instead of a filter string, so any caller that filters on this value must
     * handle null for this model.
     */
    @Override
    public String getfilterStr() {
        return null;
    }


    /**
     * Orders ascending by id through Integer.compare, which gives a negative, zero or positive
     * result without the overflow that subtracting two ids could cause. For example, id 3 against
     * an OrderItem with id 7 gives a negative result, and equal ids give 0.
     */
    public int compareTo(OrderItem orderItem) {
        return Integer.compare(this.id, orderItem.getId());
    }

    /**
     * Fields with no initializer, such as this one, hold 0, 0.0 or null until a setter runs.
     */
    private int order_state;
    private double col_of_goods;
    private String orderno;
    private String usermb;
    /**
     * freight starts as an empty string, so getFreight returns "" rather than null before it is
     * set; setFreight still accepts null.
     */
    private String freight = "";
    private String orderdate = "";
    /**
     * upstairs_freight, unlike freight, has no initializer and reads as null until set; zxfreight
     * behaves the same.
     */
    private String upstairs_freight;
    private String receipt_type = "";
    /**
     * isback and order_type start at 0, the same value an unset int field would hold.
     */
    private int isback = 0;
    private int order_type = 0;
    private int mainstate;
    /**
     * Starts at -1 instead of the int default 0, so code that checks for 0 treats an item whose
     * state was never set differently from one explicitly set to 0. daishoustate, receipt, urgent,
     * ship_state and order_car_man follow the same pattern.
     */
    private int signState = -1;
    private int daishoustate = -1;
    private String pdtype;
    private String remark;
    private double distance;
    private String r_city = "";
    private String floor;
    private String create_time1;
    private int paper_receipt;
    private int pic_receipt;
    /**
     * Latitude is held as text and starts at "0" rather than empty, so a numeric parse before it
     * is set yields 0 instead of throwing NumberFormatException. r_lng starts at the same value.
     */
    private String r_lat = "0";
    private String goods_group_id = "";
    private String accdaishoustate = "";
    private String ord_id = "";
    private String zxfreight;
    private int receipt = -1;
    private int wheelbarrow = 0;

    /**
     * id is the only field compareTo reads. It starts at 0, so an item never given an id compares
     * equal to any OrderItem whose id is also 0.
     */
    private int id = 0;
    /**
     * A double that starts at -1 rather than 0.0, so an unset amount differs from a zero amount.
     */
    private double accdaishou = -1;
    private String additional_req = "";
    private String r_province = "";
    private String r_area = "";
    private String r_street = "";
    private String r_addr = "";
    private String r_number = "";
    private String r_lng = "0";
    private String goods_name = "";

    private String r_name = "";
    private String r_mobile = "";
    private int urgent = -1;
    private String orderstatus;
    private int ship_state = -1;
    private int order_car_man = -1;
    private String carrytype;
    /**
     * volumn, total and weight start at zero, so a sum over items that never set them adds
     * nothing.
     */
    private double volumn = 0;
    private int total = 0;
    private double weight = 0;
    private String group_id = "";
    private String packages = "";
    /**
     * s_name and s_mobile have no initializer, unlike the receiver's r_name and r_mobile, so the
     * sender's values read as null until set.
     */
    private String s_name;
    private String s_mobile;


    public String getS_mobile() {
        return s_mobile;
    }

    public void setS_mobile(String s_mobile) {
        this.s_mobile = s_mobile;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getPackages() {
        return packages;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getVolumn() {
        return volumn;
    }

    public void setVolumn(double volumn) {
        this.volumn = volumn;
    }

    public int getWheelbarrow() {
        return wheelbarrow;
    }

    public void setWheelbarrow(int wheelbarrow) {
        this.wheelbarrow = wheelbarrow;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public double getCol_of_goods() {
        return col_of_goods;
    }

    public void setCol_of_goods(double col_of_goods) {
        this.col_of_goods = col_of_goods;
    }

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String getUsermb() {
        return usermb;
    }

    public void setUsermb(String usermb) {
        this.usermb = usermb;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public String getUpstairs_freight() {
        return upstairs_freight;
    }

    public void setUpstairs_freight(String upstairs_freight) {
        this.upstairs_freight = upstairs_freight;
    }

    public String getReceipt_type() {
        return receipt_type;
    }

    public void setReceipt_type(String receipt_type) {
        this.receipt_type = receipt_type;
    }

    public int getIsback() {
        return isback;
    }

    public void setIsback(int isback) {
        this.isback = isback;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public int getMainstate() {
        return mainstate;
    }

    public void setMainstate(int mainstate) {
        this.mainstate = mainstate;
    }

    public int getSignState() {
        return signState;
    }

    public void setSignState(int signState) {
        this.signState = signState;
    }

    public int getDaishoustate() {
        return daishoustate;
    }

    public void setDaishoustate(int daishoustate) {
        this.daishoustate = daishoustate;
    }

    public String getPdtype() {
        return pdtype;
    }

    public void setPdtype(String pdtype) {
        this.pdtype = pdtype;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getR_city() {
        return r_city;
    }

    public void setR_city(String r_city) {
        this.r_city = r_city;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    /**
     * create_time1 is a separate field from create_time. Neither value is derived from the other,
     * and each getter returns only its own field.
     */
    public String getCreate_time1() {
        return create_time1;
    }

    public void setCreate_time1(String create_time1) {
        this.create_time1 = create_time1;
    }

    public int getPaper_receipt() {
        return paper_receipt;
    }

    public void setPaper_receipt(int paper_receipt) {
        this.paper_receipt = paper_receipt;
    }

    public int getPic_receipt() {
        return pic_receipt;
    }

    public void setPic_receipt(int pic_receipt) {
        this.pic_receipt = pic_receipt;
    }

    public String getR_lat() {
        return r_lat;
    }

    public void setR_lat(String r_lat) {
        this.r_lat = r_lat;
    }

    public String getGoods_group_id() {
        return goods_group_id;
    }

    public void setGoods_group_id(String goods_group_id) {
        this.goods_group_id = goods_group_id;
    }

    public String getAccdaishoustate() {
        return accdaishoustate;
    }

    public void setAccdaishoustate(String accdaishoustate) {
        this.accdaishoustate = accdaishoustate;
    }

    public String getOrd_id() {
        return ord_id;
    }

    public void setOrd_id(String ord_id) {
        this.ord_id = ord_id;
    }

    public String getZxfreight() {
        return zxfreight;
    }

    public void setZxfreight(String zxfreight) {
        this.zxfreight = zxfreight;
    }

    public int getReceipt() {
        return receipt;
    }

    public void setReceipt(int receipt) {
        this.receipt = receipt;
    }

    public int getId() {
        return id;
    }

    /**
     * Changing id changes the result of compareTo, so an already sorted collection holding this
     * item must be sorted again afterwards.
     */
    public void setId(int id) {
        this.id = id;
    }


    public String getR_province() {
        return r_province;
    }

    public void setR_province(String r_province) {
        this.r_province = r_province;
    }

    public String getR_area() {
        return r_area;
    }

    public void setR_area(String r_area) {
        this.r_area = r_area;
    }

    public String getR_street() {
        return r_street;
    }

    public void setR_street(String r_street) {
        this.r_street = r_street;
    }

    public String getR_addr() {
        return r_addr;
    }

    public void setR_addr(String r_addr) {
        this.r_addr = r_addr;
    }

    public String getR_number() {
        return r_number;
    }

    public void setR_number(String r_number) {
        this.r_number = r_number;
    }

    public String getR_lng() {
        return r_lng;
    }

    public void setR_lng(String r_lng) {
        this.r_lng = r_lng;
    }

    public String getR_name() {
        return r_name;
    }

    public void setR_name(String r_name) {
        this.r_name = r_name;
    }

    public String getR_mobile() {
        return r_mobile;
    }

    public void setR_mobile(String r_mobile) {
        this.r_mobile = r_mobile;
    }

    public int getUrgent() {
        return urgent;
    }

    public void setUrgent(int urgent) {
        this.urgent = urgent;
    }

    public String getOrderstatus() {
        return orderstatus;
    }

    public void setOrderstatus(String orderstatus) {
        this.orderstatus = orderstatus;
    }

    public int getShip_state() {
        return ship_state;
    }

    public void setShip_state(int ship_state) {
        this.ship_state = ship_state;
    }

    public String getCarrytype() {
        return carrytype;
    }

    public void setCarrytype(String carrytype) {
        this.carrytype = carrytype;
    }

    public int getOrder_car_man() {
        return order_car_man;
    }

    public void setOrder_car_man(int order_car_man) {
        this.order_car_man = order_car_man;
    }

    public double getAccdaishou() {
        return accdaishou;
    }

    public void setAccdaishou(double accdaishou) {
        this.accdaishou = accdaishou;
    }

    public String getAdditional_req() {
        return additional_req;
    }

    public void setAdditional_req(String additional_req) {
        this.additional_req = additional_req;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    /**
     * name, create_time and portrait_path are declared after the accessors above but work the same
     * way: plain storage that starts null.
     */
    private String name;
    private String create_time;
    private String portrait_path;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getCreate_time()
    {
        return create_time;
    }

    public void setCreate_time(String create_time)
    {
        this.create_time = create_time;
    }

    public String getPortrait_path()
    {
        return portrait_path;
    }

    public void setPortrait_path(String portrait_path)
    {
        this.portrait_path = portrait_path;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

}
