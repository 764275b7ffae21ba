/*
 * Holds one collected company entry: a contact number, company name and logo, read and collect
 * counts, and risk and qualification values, all stored as strings that start empty. It also
 * carries an adType that starts at "0". Every field is plain storage behind a getter and setter,
 * and getfilterStr returns null.
 */
package com.qualaro.wtcpdriver.model;

public class Collection extends BaseModel {


    private String adType = "0";

    /**
     * Leaves adType at "0". The other constructor replaces it with the given value, which may be
     * null, and leaves every remaining field empty.
     */
    public Collection() {}

    public Collection(String adType) {
        this.adType = adType;
    }

    private String personnel_risks = "";
    private String ID= "";
    private String linkphoneno = "";
    private String com_name = "";
    /**
     * read_number and collect_number are held as text that starts empty, so any arithmetic on them
     * needs an emptiness check and a parse first.
     */
    private String read_number = "";
    private String clogo = "";
    private String carriage_risks = "";
    private String is_lq = "";
    private String lq_auth = "";
    private String collect_number = "";

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getPersonnel_risks() {
        return personnel_risks;
    }

    public void setPersonnel_risks(String personnel_risks) {
        this.personnel_risks = personnel_risks;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getLinkphoneno() {
        return linkphoneno;
    }

    public void setLinkphoneno(String linkphoneno) {
        this.linkphoneno = linkphoneno;
    }

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public String getRead_number() {
        return read_number;
    }

    public void setRead_number(String read_number) {
        this.read_number = read_number;
    }

    public String getClogo() {
        return clogo;
    }

    public void setClogo(String clogo) {
        this.clogo = clogo;
    }

    public String getCarriage_risks() {
        return carriage_risks;
    }

    public void setCarriage_risks(String carriage_risks) {
        this.carriage_risks = carriage_risks;
    }

    public String getIs_lq() {
        return is_lq;
    }

    public void setIs_lq(String is_lq) {
        this.is_lq = is_lq;
    }

    public String getLq_auth() {
        return lq_auth;
    }

    public void setLq_auth(String lq_auth) {
        this.lq_auth = lq_auth;
    }

    public String getCollect_number() {
        return collect_number;
    }

    public void setCollect_number(String collect_number) {
        this.collect_number = collect_number;
    }

    /**
     * Returns null, so a caller that filters on this value must handle null.
     */
    @Override
    public String getfilterStr() {
        return null;
    }
}
