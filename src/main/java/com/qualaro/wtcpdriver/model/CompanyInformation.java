/*
 * Holds company details as strings that each start empty: name, logo, message text, read and
 * collect counts, risk and qualification values, and an is_mycompnay flag. Each value is stored
 * and returned unchanged by its getter and setter. getfilterStr returns an empty string, whereas
 * ChildPhone, Collection, Comment and ChauffeurOrderItem return null.
 */
package com.qualaro.wtcpdriver.model;

public class CompanyInformation extends BaseModel {

    private String personnel_risks = "";
    private String com_name = "";
    private String is_lq = "";
    private String com_logo = "";
    private String lq_auth = "";
    /**
     * read_number and com_collect are text, so a count shown or compared as a number needs a
     * parse, and the empty default has no number to parse.
     */
    private String read_number = "";
    private String com_collect = "";

    public String getCom_name() {
        return com_name;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public String getCom_collect() {
        return com_collect;
    }

    public void setCom_collect(String com_collect) {
        this.com_collect = com_collect;
    }

    /**
     * commsg, is_mycompnay and carriage_risks are declared after the first accessors but start
     * empty like the other fields.
     */
    private String commsg = "";
    private String is_mycompnay = "";
    private String carriage_risks = "";

    public String getCarriage_risks() {
        return carriage_risks;
    }

    public void setCarriage_risks(String carriage_risks) {
        this.carriage_risks = carriage_risks;
    }

    /**
     * The accessor names keep the field's spelling, so callers must write getIs_mycompnay and
     * setIs_mycompnay exactly.
     */
    public String getIs_mycompnay() {
        return is_mycompnay;
    }

    public void setIs_mycompnay(String is_mycompnay) {
        this.is_mycompnay = is_mycompnay;
    }

    public String getCommsg() {
        return commsg;
    }

    public void setCommsg(String commsg) {
        this.commsg = commsg;
    }

    public String getPersonnel_risks() {
        return personnel_risks;
    }

    public void setPersonnel_risks(String personnel_risks) {
        this.personnel_risks = personnel_risks;
    }

    public String getIs_lq() {
        return is_lq;
    }

    public void setIs_lq(String is_lq) {
        this.is_lq = is_lq;
    }

    public String getCom_logo() {
        return com_logo;
    }

    public void setCom_logo(String com_logo) {
        this.com_logo = com_logo;
    }

    public String getLq_auth() {
        return lq_auth;
    }

    public void setLq_auth(String lq_auth) {
        this.lq_auth = lq_auth;
    }

    public String getRead_number() {
        return read_number;
    }

    public void setRead_number(String read_number) {
        this.read_number = read_number;
    }

    @Override
    public String getfilterStr() {
        return "";
    }

}
