/*
 * Carries a price breakdown: a coupon count, plus distance, freight, start_price, tailstockacc and
 * total as doubles. Values are stored exactly as given. total is not computed from the other
 * parts, so keeping them consistent is up to whoever sets them.
 */
package com.qualaro.wtcpdriver.model;

public class PriceInfo extends BaseModel {

    /**
     * couponcnt : 0
     * distance : 0.0
     * freight : 0.0
     * start_price : 0.0
     * tailstockacc : 0.0
     * total : 0.0
     */

    private int couponcnt;
    /**
     * With no initializers, every field starts at 0 or 0.0, which matches the key list above.
     */
    private double distance;
    private double freight;
    private double start_price;
    private double tailstockacc;
    private double total;

    public int getCouponcnt() {
        return couponcnt;
    }

    public double getDistance() {
        return distance;
    }

    public double getFreight() {
        return freight;
    }

    public double getStart_price() {
        return start_price;
    }

    public double getTailstockacc() {
        return tailstockacc;
    }

    public double getTotal() {
        return total;
    }

    @Override
    public String getfilterStr() {
        return null;
    }

    public void setCouponcnt(int couponcnt) {
        this.couponcnt = couponcnt;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setFreight(double freight) {
        this.freight = freight;
    }

    public void setStart_price(double start_price) {
        this.start_price = start_price;
    }

    public void setTailstockacc(double tailstockacc) {
        this.tailstockacc = tailstockacc;
    }

    public void setTotal(double total) {
        this.total = total;
    }
}
