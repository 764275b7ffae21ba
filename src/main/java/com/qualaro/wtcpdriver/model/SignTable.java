/*
 * Holds three text values with getters and setters. There is no initializer or constructor, so
 * each getter returns null until its setter runs.
 */
package com.qualaro.wtcpdriver.model;

/**
 * 签收单数据表
 */

public class SignTable extends BaseModel {

    /**
     * Kept as text, so parse it before summing or comparing.
     */
    private String amount;

    private String today;

    private String yymmdd;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getYymmdd() {
        return yymmdd;
    }

    public void setYymmdd(String yymmdd) {
        this.yymmdd = yymmdd;
    }

    /**
     * Returns null, so callers using the filter text must handle null.
     */
    @Override
    public String getfilterStr() {
        return null;
    }
}
