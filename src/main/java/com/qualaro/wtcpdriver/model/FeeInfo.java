/*
 * Holds one distance-range pricing row: the range bounds, the per-kilometre price, the starting
 * distance and the starting price, with names matching the sample keys above. All five values are
 * ints starting at 0, so fractional kilometres or prices cannot be held here.
 */
package com.qualaro.wtcpdriver.model;

/**
 * ch:里程实体
 * 金额范围计价配置
 */

public class FeeInfo extends BaseModel {
    /**
     * end_value : 1
     * price : 1
     * star_value : 0
     * start_km : 1
     * start_price : 1
     */

    /**
     * 结束公里数
     */
    private int end_value;
    /**
     * 每公里价格
     */
    private int price;
    /**
     * 开始公里数
     */
    private int star_value;
    /**
     * 起价公里数
     */
    private int start_km;
    /**
     * 起价价格
     */
    private int start_price;

    public int getEnd_value() {
        return end_value;
    }

    public int getPrice() {
        return price;
    }

    public int getStar_value() {
        return star_value;
    }

    public int getStart_km() {
        return start_km;
    }

    public int getStart_price() {
        return start_price;
    }

    /**
     * Returns null for this model.
     */
    @Override
    public String getfilterStr() {
        return null;
    }

    /**
     * Setters accept any int, so an end_value below star_value is stored without any check.
     */
    public void setEnd_value(int end_value) {
        this.end_value = end_value;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setStar_value(int star_value) {
        this.star_value = star_value;
    }

    public void setStart_km(int start_km) {
        this.start_km = start_km;
    }

    public void setStart_price(int start_price) {
        this.start_price = start_price;
    }
}
