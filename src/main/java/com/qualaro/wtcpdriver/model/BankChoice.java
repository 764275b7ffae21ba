/*
 * Describes one bank card a user can pick: card number, owner, bank identifiers, reserved phone
 * and picture path as strings, plus an int id and an int image value. Two name fields coexist,
 * bankname and bankName, each with its own getter and setter, and nothing here keeps them in step.
 */
package com.qualaro.wtcpdriver.model;

public class BankChoice extends BaseModel {
    /**
     * Starts at 0 until set and is separate from the inherited BID.
     */
    private int id;
    private String cardid;//银行卡号
    private String bankid;//所属银行ID
    private String bankman;//开户人
    private String userid;//所属人用户ID
    private String bankcode;//银行编号
    private String bankname;//银行名称
    private String phonenumber;//银行预留手机号
    private String bankpic;//银行图片路径
    /**
     * An int with no link to the bankpic path string; it stays 0 until setBankImage runs.
     */
    private int bankImage;
    /**
     * Defaults to the empty string while bankname defaults to null, so the two getters return
     * different things before either is set.
     */
    private String bankName="";

    public int getBankImage() {
        return bankImage;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankcode() {
        return bankcode;
    }

    public String getBankid() {
        return bankid;
    }

    public String getBankman() {
        return bankman;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBankpic() {
        return bankpic;
    }

    public String getCardid() {
        return cardid;
    }

    public int getId() {
        return id;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getUserid() {
        return userid;
    }

    @Override
    public String getfilterStr() {
        return "";
    }

    public void setBankImage(int bankImage) {
        this.bankImage = bankImage;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public void setBankid(String bankid) {
        this.bankid = bankid;
    }

    public void setBankman(String bankman) {
        this.bankman = bankman;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBankpic(String bankpic) {
        this.bankpic = bankpic;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
