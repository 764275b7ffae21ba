/*
 * Holds one coupon: its amount and threshold as doubles, an int flag canuse, and its name,
 * message, end time and id as text. No field has an initializer, so the Strings start null and the
 * numbers start at 0 until set.
 */
package com.qualaro.wtcpdriver.model;

/**
 * ch:优惠券实体
 */

public class CouponInfo extends BaseModel {
    /**
     * Stored as a double, so amounts like 0.1 are binary approximations; round before display or
     * comparison.
     */
    private double amount;
    private int canuse;
    private String coupon_end_time;
    private String coupon_msg;
    private String coupon_name;
    private String id;
    private double satisfy_amount;


    public double getAmount() {
        return amount;
    }

    public int getCanuse() {
        return canuse;
    }

    public String getCoupon_end_time() {
        return coupon_end_time;
    }

    public String getCoupon_msg() {
        return coupon_msg;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public String getId() {
        return id;
    }

    public double getSatisfy_amount() {
        return satisfy_amount;
    }

    /**
     * Returns null, so callers of this override must handle a null result.
     */
    @Override
    public String getfilterStr() {
        return null;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCanuse(int canuse) {
        this.canuse = canuse;
    }

    public void setCoupon_end_time(String coupon_end_time) {
        this.coupon_end_time = coupon_end_time;
    }

    public void setCoupon_msg(String coupon_msg) {
        this.coupon_msg = coupon_msg;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSatisfy_amount(double satisfy_amount) {
        this.satisfy_amount = satisfy_amount;
    }
}
