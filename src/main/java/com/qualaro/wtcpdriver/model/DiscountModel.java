/*
 * Holds one discount entry whose keys match the sample above, plus an end time the sample lacks.
 * The amounts are doubles and the title is display text, so no numeric rate is stored here. No
 * field has an initializer: id, title and end time start null and the amounts start at 0.
 */
package com.qualaro.wtcpdriver.model;

public class DiscountModel extends BaseModel {
    /**
     * add_amount : 9.98
     * amount : 0.00
     * coupon_amount : 0.00
     * discount_title : 1折
     * id : 5
     */

    private double add_amount;
    private double amount;
    private double coupon_amount;
    private String discount_end_time;
    private String discount_title;
    private String id;

    public double getAdd_amount() {
        return add_amount;
    }

    public double getAmount() {
        return amount;
    }

    public double getCoupon_amount() {
        return coupon_amount;
    }

    public String getDiscount_end_time() {
        return discount_end_time;
    }

    public String getDiscount_title() {
        return discount_title;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns null for this model.
     */
    @Override
    public String getfilterStr() {
        return null;
    }

    public void setAdd_amount(double add_amount) {
        this.add_amount = add_amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setCoupon_amount(double coupon_amount) {
        this.coupon_amount = coupon_amount;
    }

    public void setDiscount_end_time(String discount_end_time) {
        this.discount_end_time = discount_end_time;
    }

    public void setDiscount_title(String discount_title) {
        this.discount_title = discount_title;
    }

    public void setId(String id) {
        this.id = id;
    }


}
