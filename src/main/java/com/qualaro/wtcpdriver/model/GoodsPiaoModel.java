/*
 * Holds a flat record of twenty-eight String fields, each exposed through one getter and one
 * setter that pass the reference in or out with no checks. No method derives one field from
 * another or converts any of them, and the class has only the implicit no-argument constructor, so
 * a caller builds an instance empty and fills it field by field. getfilterStr is the only
 * inherited hook it overrides, and it returns null.
 */
package com.qualaro.wtcpdriver.model;

public class GoodsPiaoModel extends BaseModel {
    /**
     * None of these fields has an initializer, so every getter returns null until its setter runs;
     * this differs from the other models in this package, which start their fields at "", so code
     * shared between them must check for null here.
     */
    private String  nick_name,vehicle_no;
    /**
     * Kept as text; nothing in this class parses it, so a caller that needs a number must convert
     * it and cope with null or non-numeric input.
     */
    private String num;
    private String goods_name;
    private String goods_synopsis;
    private String goods_id;
    /**
     * The price and amount fields are plain strings with no scale or format enforced, so values
     * such as "12.5" and "12.50" are stored as given and are not equal under String.equals.
     */
    private String member_price;
    private String vip_price;
    private String amount_payable;
    private String amount_paid;
    /**
     * ordid, id, order_id and order_no are four independent fields; setting one never updates
     * another, so keeping them consistent is left to whoever fills the object.
     */
    private String ordid;
    private String id;
    private String order_id;
    private String pay_time;
    private String pay_reamrk;
    private String pay_account;
    private String pay_credentials;
    /**
     * is_pay, is_vip and is_enable take any string, because the class defines no allowed values
     * and the setters store their argument unchanged.
     */
    private String is_pay;
    private String create_user_id;
    private String msg;
    private String goods_type;
    private String total;
    private String remark;
    private String order_no;
    private String openid;
    private String is_vip;
    private String is_enable;


    private String create_time;

    public String getAmount_paid() {
        return amount_paid;
    }

    public String getAmount_payable() {
        return amount_payable;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_synopsis() {
        return goods_synopsis;
    }

    public String getGoods_type() {
        return goods_type;
    }

    public String getId() {
        return id;
    }

    public String getIs_enable() {
        return is_enable;
    }

    public String getIs_pay() {
        return is_pay;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getMember_price() {
        return member_price;
    }

    public String getMsg() {
        return msg;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getNum() {
        return num;
    }

    public String getOpenid() {
        return openid;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOrdid() {
        return ordid;
    }

    public String getPay_account() {
        return pay_account;
    }

    public String getPay_credentials() {
        return pay_credentials;
    }

    public String getPay_reamrk() {
        return pay_reamrk;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getRemark() {
        return remark;
    }

    public String getTotal() {
        return total;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public String getVip_price() {
        return vip_price;
    }

    @Override
    public String getfilterStr() {
        return null;
    }

    public void setAmount_paid(String amount_paid) {
        this.amount_paid = amount_paid;
    }

    public void setAmount_payable(String amount_payable) {
        this.amount_payable = amount_payable;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setGoods_synopsis(String goods_synopsis) {
        this.goods_synopsis = goods_synopsis;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_enable(String is_enable) {
        this.is_enable = is_enable;
    }

    public void setIs_pay(String is_pay) {
        this.is_pay = is_pay;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setMember_price(String member_price) {
        this.member_price = member_price;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public void setOrdid(String ordid) {
        this.ordid = ordid;
    }

    public void setPay_account(String pay_account) {
        this.pay_account = pay_account;
    }

    public void setPay_credentials(String pay_credentials) {
        this.pay_credentials = pay_credentials;
    }

    public void setPay_reamrk(String pay_reamrk) {
        this.pay_reamrk = pay_reamrk;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }
}
