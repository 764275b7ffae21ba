/*
 * Holds one points-exchange entry whose field names match the sample keys in the comment above.
 * Prices and counts are text, for example member_price "0.00" and vip_price "5.00", so they must
 * be parsed before any arithmetic. No field has an initializer, so every field reads null until
 * set.
 */
package com.qualaro.wtcpdriver.model;

/**
 * ch:积分兑换实体
 */
public class CreditlsExchange extends BaseModel {


    /**
     * coupon_nack_name : 五折优惠券5
     * coupon_name : 会员98折券
     * create_time : null
     * create_user_id : null
     * id : 201608030005511400000
     * is_enable : null
     * member_price : 0.00
     * poll_number : 4
     * remark : null
     * vip_price : 5.00
     */

    private String coupon_nack_name;
    private String coupon_name;
    private String create_time;
    private String create_user_id;
    private String id;
    private String is_enable;
    private String member_price;
    /**
     * Kept as a String, so the sample value 4 must be parsed to a number before it can be counted
     * or compared.
     */
    private String poll_number;
    /**
     * Typed Object, so the getter returns whatever the setter received; the sample shows it as
     * null, and callers need a type check or cast before using it as text.
     */
    private Object remark;

    private String vip_price;

    public String getCoupon_nack_name() {
        return coupon_nack_name;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public String getId() {
        return id;
    }

    public String getIs_enable() {
        return is_enable;
    }

    public String getMember_price() {
        return member_price;
    }

    public String getPoll_number() {
        return poll_number;
    }

    public Object getRemark() {
        return remark;
    }

    public String getVip_price() {
        return vip_price;
    }

    /**
     * Returns null for this model.
     */
    @Override
    public String getfilterStr() {
        return null;
    }

    public void setCoupon_nack_name(String coupon_nack_name) {
        this.coupon_nack_name = coupon_nack_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_enable(String is_enable) {
        this.is_enable = is_enable;
    }

    public void setMember_price(String member_price) {
        this.member_price = member_price;
    }

    public void setPoll_number(String poll_number) {
        this.poll_number = poll_number;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }
}
