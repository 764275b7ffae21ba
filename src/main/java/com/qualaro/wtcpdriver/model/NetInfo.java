/*
 * Serializable value holder for one outlet of an order. Every field has a plain getter and setter
 * with no checks, so the object carries whatever the caller sets.
 */
package com.qualaro.wtcpdriver.model;

import java.io.Serializable;

/**
 * A network outlet (网点) of an order: name, address parts, phone and type (0 is the first kind).
 */
public class NetInfo implements Serializable {
    /**
     * All seven strings start as the empty string, so an instance that was never filled returns ""
     * rather than null. A setter can still store null.
     */
    private String site = "";
    private String sheng = "";
    private String city = "";
    private String area = "";
    private String town = "";
    private String webaddress = "";
    private String tel = "";
    /**
     * type has no initializer and reads 0 until setType is called.
     */
    private int type;

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getSheng() {
        return sheng;
    }

    public void setSheng(String sheng) {
        this.sheng = sheng;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getWebaddress() {
        return webaddress;
    }

    public void setWebaddress(String webaddress) {
        this.webaddress = webaddress;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
