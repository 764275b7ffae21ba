/*
 * Data holder for one transaction record, with an amount as a double and five text fields, exposed
 * only through getters and setters; getfilterStr returns null.
 */
package com.qualaro.wtcpdriver.model;

/**
 * 交易记录
 */
public class MoneyRecordInfo extends BaseModel {
    /**
     * These String fields start as the text "0", not "" or null, so an unset field reads as "0".
     */
    private String xmtype = "0";
    private String sjname = "0";
    private double accfs = 0;
    private String orderdate = "0";
    private String acctype = "0";
    private String txresult = "0";

    public double getAccfs() {
        return accfs;
    }

    public String getAcctype() {
        return acctype;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public String getSjname() {
        return sjname;
    }

    public String getTxresult() {
        return txresult;
    }

    public String getXmtype() {
        return xmtype;
    }

    /**
     * Returns null, so callers using the BaseModel filter string must handle null here.
     */
    @Override
    public String getfilterStr() {
        return null;
    }

    public void setAccfs(double accfs) {
        this.accfs = accfs;
    }

    public void setAcctype(String acctype) {
        this.acctype = acctype;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public void setSjname(String sjname) {
        this.sjname = sjname;
    }

    public void setTxresult(String txresult) {
        this.txresult = txresult;
    }

    public void setXmtype(String xmtype) {
        this.xmtype = xmtype;
    }
}
