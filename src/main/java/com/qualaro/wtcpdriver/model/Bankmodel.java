/*
 * Keeps a bank's name and picture name for display as two strings, both null until their setters
 * run.
 */
package com.qualaro.wtcpdriver.model;

/**
 * 银行卡信息
 */
public class Bankmodel extends BaseModel {

    private String bankname; //银行名称
    private String bankpic;  //图片名称

    public String getBankname() {
        return bankname;
    }

    public String getBankpic() {
        return bankpic;
    }

    /**
     * Gives null, so callers must not dereference the filter string.
     */
    @Override
    public String getfilterStr() {
        return null;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBankpic(String bankpic) {
        this.bankpic = bankpic;
    }
}
