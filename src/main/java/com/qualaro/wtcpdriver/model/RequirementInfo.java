/*
 * Holds a named requirement with a selection flag and a fee kept as text. The only constructor
 * needs all three values, and setters change them afterwards.
 */
package com.qualaro.wtcpdriver.model;

/**
 * 客户需求基本信息表
 */
public class RequirementInfo extends BaseModel {

    String name;
    boolean isSelect;
    /**
     * The fee is a String, so parse it before any arithmetic and handle blank or malformed text.
     */
    String fee;

    public RequirementInfo(String name, boolean isSelect, String fee) {
        this.name = name;
        this.isSelect = isSelect;
        this.fee = fee;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Returns null, so any caller using the filter text must check for null.
     */
    @Override
    public String getfilterStr() {
        return null;
    }
}
