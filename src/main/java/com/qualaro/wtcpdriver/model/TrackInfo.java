/*
 * Holds one track point record: an int id, a billdate string and a text content. Each has a getter
 * and setter and starts at 0 or an empty string.
 */
package com.qualaro.wtcpdriver.model;

/**
 * 轨迹
 */
public class TrackInfo extends BaseModel {
    /**
     * Returns null, so callers of the filter text must handle null.
     */
    @Override
    public String getfilterStr() {
        return null;
    }

    private int id=0;  //定位数据ID
    private String billdate="";//定位时间

    public String getBilldate() {
        return billdate;
    }

    public void setBilldate(String billdate) {
        this.billdate = billdate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private String content="";//定位文本描述

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
