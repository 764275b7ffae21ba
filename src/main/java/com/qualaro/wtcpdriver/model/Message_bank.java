/*
 * Flat data holder for one record with many text, number and location fields, plus an attached
 * list of Comment objects. Almost every member is a getter or setter that passes a value straight
 * through, with no parsing, validation or link between fields. Location data comes in four
 * parallel groups (s_, r_, p_ and re_), each holding province, city, area, street, address and a
 * coordinate pair as strings. The one accessor with logic is getCommentList, which replaces a null
 * list with a new empty one on each call. getfilterStr returns null.
 */
package com.qualaro.wtcpdriver.model;

import java.util.ArrayList;
import java.util.List;

public class Message_bank extends BaseModel {
    /**
     * Every String field here starts as the empty string, not null, so an unset field reads as ""
     * unless a setter is later passed null.
     */
    private String bank_id = "";
    private String account_id = "";
    private String wx_head = "";
    private String title = "";
    private String type = "";
    private String content = "";
    private String wx_phone = "";
    private String wx_name = "";
    private String imgs = "";
    private String s_pro = "";
    private String s_city = "";
    private String s_area = "";
    private String s_street = "";
    private String s_addr = "";
    /**
     * Coordinates are kept as text; nothing in this class parses or range-checks them, so any
     * string, including "", is stored and returned as given.
     */
    private String s_log = "";
    private String s_lat = "";
    private String r_pro = "";
    private String r_city = "";
    private String r_area = "";
    private String r_street = "";
    private String r_addr = "";
    private String r_log = "";
    private String r_lat = "";
    /**
     * Prices are doubles that start at 0; setters apply no rounding or sign check, so fractional
     * and negative values are kept exactly as passed.
     */
    private double volume_price = 0;
    private double weight_price = 0;
    private int aging = 0;
    private String departure_time = "";
    private String company_name = "";
    private String p_pro = "";
    private String p_city = "";
    private String p_area = "";
    private String p_street = "";
    private String p_addr = "";
    private String p_log = "";
    private String p_lat = "";
    /**
     * p_show, and the status, is_recommend, send and read_num ints below, all start at 0, and this
     * class gives no particular value any meaning.
     */
    private int p_show = 0;
    /**
     * The re_ group parallels the s_, r_ and p_ groups but names its fields re_address and re_lng
     * where the others use _addr and _log; its accessors follow these names.
     */
    private String re_pro = "";
    private String re_city = "";
    private String re_area = "";
    private String re_street = "";
    private String re_address = "";
    private String re_lng = "";
    private String re_lat = "";
    private String create_time = "";
    private String end_time = "";
    private int status = 0;
    private String auditor_id = "";
    private String auditor_name = "";
    private String auditor_time = "";
    private int is_recommend = 0;
    private int send = 0;
    private String send_msg = "";
    private int read_num = 0;
    private double expect_freight = 0;
    private String praise_names = "";
    /**
     * The only field with no initializer, so it starts as null; getCommentList keeps that null
     * from reaching readers.
     */
    private List<Comment> commentList;

    public String getAccount_id() {
        return account_id;
    }

    public int getAging() {
        return aging;
    }

    public String getAuditor_id() {
        return auditor_id;
    }

    public String getAuditor_name() {
        return auditor_name;
    }

    public String getAuditor_time() {
        return auditor_time;
    }

    public String getBank_id() {
        return bank_id;
    }

    /**
     * While the field is null, each call returns a new empty ArrayList that is not stored, so
     * items added to it are lost; call setCommentList first. Once a list is set, that same list
     * object is returned, so changes made to it change this record.
     */
    public List<Comment> getCommentList() {
        return commentList == null ? new ArrayList<>() : commentList;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDeparture_time() {
        return departure_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public double getExpect_freight() {
        return expect_freight;
    }

    /**
     * imgs is one string; nothing here splits it into separate images.
     */
    public String getImgs() {
        return imgs;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public String getP_addr() {
        return p_addr;
    }

    public String getP_area() {
        return p_area;
    }

    public String getP_city() {
        return p_city;
    }

    public String getP_lat() {
        return p_lat;
    }

    public String getP_log() {
        return p_log;
    }

    public String getP_pro() {
        return p_pro;
    }

    public int getP_show() {
        return p_show;
    }

    public String getP_street() {
        return p_street;
    }

    /**
     * praise_names is returned as one string, with no splitting into separate names.
     */
    public String getPraise_names() {
        return praise_names;
    }

    public String getR_addr() {
        return r_addr;
    }

    public String getR_area() {
        return r_area;
    }

    public String getR_city() {
        return r_city;
    }

    public String getR_lat() {
        return r_lat;
    }

    public String getR_log() {
        return r_log;
    }

    public String getR_pro() {
        return r_pro;
    }

    public String getR_street() {
        return r_street;
    }

    public String getRe_address() {
        return re_address;
    }

    public String getRe_area() {
        return re_area;
    }

    public String getRe_city() {
        return re_city;
    }

    public String getRe_lat() {
        return re_lat;
    }

    public String getRe_lng() {
        return re_lng;
    }

    public String getRe_pro() {
        return re_pro;
    }

    public String getRe_street() {
        return re_street;
    }

    public int getRead_num() {
        return read_num;
    }

    public String getS_addr() {
        return s_addr;
    }

    public String getS_area() {
        return s_area;
    }

    public String getS_city() {
        return s_city;
    }

    public String getS_lat() {
        return s_lat;
    }

    public String getS_log() {
        return s_log;
    }

    public String getS_pro() {
        return s_pro;
    }

    public String getS_street() {
        return s_street;
    }

    public int getSend() {
        return send;
    }

    public String getSend_msg() {
        return send_msg;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public double getVolume_price() {
        return volume_price;
    }

    public double getWeight_price() {
        return weight_price;
    }

    public String getWx_head() {
        return wx_head;
    }

    public String getWx_name() {
        return wx_name;
    }

    public String getWx_phone() {
        return wx_phone;
    }

    /**
     * Returns null, so callers going through BaseModel must allow for a missing filter string on
     * this type.
     */
    @Override
    public String getfilterStr() {
        return null;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setAging(int aging) {
        this.aging = aging;
    }

    public void setAuditor_id(String auditor_id) {
        this.auditor_id = auditor_id;
    }

    public void setAuditor_name(String auditor_name) {
        this.auditor_name = auditor_name;
    }

    public void setAuditor_time(String auditor_time) {
        this.auditor_time = auditor_time;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    /**
     * Stores the given reference. Passing null makes getCommentList go back to handing out fresh
     * empty lists.
     */
    public void setCommentList(List<Comment> commentList) {
        this.commentList = commentList;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDeparture_time(String departure_time) {
        this.departure_time = departure_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * Stores the estimate exactly as given, with no link to volume_price or weight_price.
     */
    public void setExpect_freight(double expect_freight) {
        this.expect_freight = expect_freight;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    /**
     * Any int is accepted; the class does not limit this to particular values.
     */
    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }

    public void setP_addr(String p_addr) {
        this.p_addr = p_addr;
    }

    public void setP_area(String p_area) {
        this.p_area = p_area;
    }

    public void setP_city(String p_city) {
        this.p_city = p_city;
    }

    public void setP_lat(String p_lat) {
        this.p_lat = p_lat;
    }

    public void setP_log(String p_log) {
        this.p_log = p_log;
    }

    public void setP_pro(String p_pro) {
        this.p_pro = p_pro;
    }

    /**
     * Any int is stored; nothing here reads p_show to decide whether the p_ fields are used.
     */
    public void setP_show(int p_show) {
        this.p_show = p_show;
    }

    public void setP_street(String p_street) {
        this.p_street = p_street;
    }

    public void setPraise_names(String praise_names) {
        this.praise_names = praise_names;
    }

    public void setR_addr(String r_addr) {
        this.r_addr = r_addr;
    }

    public void setR_area(String r_area) {
        this.r_area = r_area;
    }

    public void setR_city(String r_city) {
        this.r_city = r_city;
    }

    public void setR_lat(String r_lat) {
        this.r_lat = r_lat;
    }

    public void setR_log(String r_log) {
        this.r_log = r_log;
    }

    public void setR_pro(String r_pro) {
        this.r_pro = r_pro;
    }

    public void setR_street(String r_street) {
        this.r_street = r_street;
    }

    /**
     * Writes re_address, the re_ group's counterpart of the _addr fields.
     */
    public void setRe_address(String re_address) {
        this.re_address = re_address;
    }

    public void setRe_area(String re_area) {
        this.re_area = re_area;
    }

    public void setRe_city(String re_city) {
        this.re_city = re_city;
    }

    public void setRe_lat(String re_lat) {
        this.re_lat = re_lat;
    }

    /**
     * Writes re_lng, the re_ group's counterpart of the _log fields.
     */
    public void setRe_lng(String re_lng) {
        this.re_lng = re_lng;
    }

    public void setRe_pro(String re_pro) {
        this.re_pro = re_pro;
    }

    public void setRe_street(String re_street) {
        this.re_street = re_street;
    }

    /**
     * Replaces the count instead of adding to it; to increase it, a caller must read the value,
     * add to it and set the result.
     */
    public void setRead_num(int read_num) {
        this.read_num = read_num;
    }

    public void setS_addr(String s_addr) {
        this.s_addr = s_addr;
    }

    public void setS_area(String s_area) {
        this.s_area = s_area;
    }

    public void setS_city(String s_city) {
        this.s_city = s_city;
    }

    public void setS_lat(String s_lat) {
        this.s_lat = s_lat;
    }

    public void setS_log(String s_log) {
        this.s_log = s_log;
    }

    public void setS_pro(String s_pro) {
        this.s_pro = s_pro;
    }

    public void setS_street(String s_street) {
        this.s_street = s_street;
    }

    public void setSend(int send) {
        this.send = send;
    }

    public void setSend_msg(String send_msg) {
        this.send_msg = send_msg;
    }

    /**
     * Overwrites status with any int; no transition between values is checked.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVolume_price(double volume_price) {
        this.volume_price = volume_price;
    }

    public void setWeight_price(double weight_price) {
        this.weight_price = weight_price;
    }

    public void setWx_head(String wx_head) {
        this.wx_head = wx_head;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }

    /**
     * The phone is kept as a string, so leading zeros and symbols are kept exactly as given.
     */
    public void setWx_phone(String wx_phone) {
        this.wx_phone = wx_phone;
    }
}
