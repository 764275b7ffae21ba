/*
 * Holds one entry as a large set of String fields, most of them in pairs whose names start with s_
 * and r_ (province, city, area, street, addr, lat, lng, lxr, net id and name, warehouse area).
 * Every field starts as an empty string except adType, which starts as "0", and apart from the
 * one-argument constructor each is written only through its own setter and read through its own
 * getter, with no validation or conversion. getfilterStr always returns an empty string.
 */
package com.qualaro.wtcpdriver.model;

public class LineInformation extends BaseModel {
    /**
     * Defaulting to "" lets callers concatenate or display any field without null checks; a setter
     * given null still stores it, and the getter then returns null. adType alone starts at "0", so
     * an instance from the no-argument constructor reports "0" there, not an empty string.
     */
    private String  adType="0",examine_state = "", r_net_name = "", com_personnel_risks = "", com_carriage_risks = "", s_province = "", s_city = "", s_area = "", s_street = "", s_addr = "", s_lat = "", s_lng = "", r_province = "", r_city = "", r_area = "", r_street = "", r_addr = "", r_lat = "", r_lng = "", volume_price = "", weight_price = "", s_lxphone = "", s_lxr = "", com_is_lq = "", com_lq_auth = "", com_logo = "", com_collect = "", linephone = "", com_id = "", coid = "", product_name = "", status = "", depart_time = "", distance = "", backtime = "", TMSCODE = "", is_direct = "", s_net_id = "", price_standards_json = "", pricetype = "", r_net_id = "", start_date = "", trans_type = "", com_name = "", trans_tool = "", s_net_name = "", com_read_number = "", lineman = "", s_warehouse_area = "", r_warehouse_area = "", time_work_unit = "", modify_user_id = "", r_lxPhone = "", middle_city_name = "", r_lxr = "";

    public LineInformation() {
    }
    /**
     * Sets adType only; every other field keeps its default, so new LineInformation("1") has
     * adType "1" and all remaining getters return "".
     */
    public LineInformation(String adType) {
        this.adType = adType;
    }

    public String getAdType() {
        return adType;
    }

    public String getBacktime() {
        return backtime;
    }

    /**
     * coid and com_id are separate fields with no link in this class; setting one leaves the other
     * unchanged.
     */
    public String getCoid() {
        return coid;
    }

    public String getCom_carriage_risks() {
        return com_carriage_risks;
    }

    public String getCom_collect() {
        return com_collect;
    }

    public String getCom_id() {
        return com_id;
    }

    public String getCom_is_lq() {
        return com_is_lq;
    }

    public String getCom_logo() {
        return com_logo;
    }

    public String getCom_lq_auth() {
        return com_lq_auth;
    }

    public String getCom_name() {
        return com_name;
    }

    public String getCom_personnel_risks() {
        return com_personnel_risks;
    }

    public String getCom_read_number() {
        return com_read_number;
    }

    /**
     * depart_time, start_date and backtime are stored as text with no date or time format
     * enforced; any comparison or sorting on them is a string comparison unless a caller parses
     * them first.
     */
    public String getDepart_time() {
        return depart_time;
    }

    public String getDistance() {
        return distance;
    }

    public String getExamine_state() {
        return examine_state;
    }

    public String getIs_direct() {
        return is_direct;
    }

    public String getLineman() {
        return lineman;
    }

    public String getLinephone() {
        return linephone;
    }

    public String getMiddle_city_name() {
        return middle_city_name;
    }

    public String getModify_user_id() {
        return modify_user_id;
    }

    /**
     * Returned exactly as stored; no method here parses this string, so a caller reading structure
     * from it must parse it and handle "" from an instance where it was never set.
     */
    public String getPrice_standards_json() {
        return price_standards_json;
    }

    public String getPricetype() {
        return pricetype;
    }

    public String getProduct_name() {
        return product_name;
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

    public String getR_lng() {
        return r_lng;
    }

    /**
     * The r_ field is r_lxPhone with a capital P while its s_ partner is s_lxphone in lower case;
     * under JavaBeans naming these accessors give the properties r_lxPhone and s_lxphone, so any
     * mapping by name must use each spelling exactly.
     */
    public String getR_lxPhone() {
        return r_lxPhone;
    }

    public String getR_lxr() {
        return r_lxr;
    }

    public String getR_net_id() {
        return r_net_id;
    }

    public String getR_net_name() {
        return r_net_name;
    }

    public String getR_province() {
        return r_province;
    }

    public String getR_street() {
        return r_street;
    }

    public String getR_warehouse_area() {
        return r_warehouse_area;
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

    /**
     * Coordinates are kept as text; nothing here parses them, so a caller using them as numbers
     * must convert them and handle "" when unset.
     */
    public String getS_lat() {
        return s_lat;
    }

    public String getS_lng() {
        return s_lng;
    }

    public String getS_lxphone() {
        return s_lxphone;
    }

    public String getS_lxr() {
        return s_lxr;
    }

    public String getS_net_id() {
        return s_net_id;
    }

    public String getS_net_name() {
        return s_net_name;
    }

    public String getS_province() {
        return s_province;
    }

    public String getS_street() {
        return s_street;
    }

    public String getS_warehouse_area() {
        return s_warehouse_area;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Under JavaBeans naming, getTMSCODE maps to the property TMSCODE because its first two
     * letters are both capitals, whereas getCom_id maps to com_id; a mapper following those rules
     * expects the key spelled exactly that way.
     */
    public String getTMSCODE() {
        return TMSCODE;
    }

    public String getTime_work_unit() {
        return time_work_unit;
    }

    public String getTrans_tool() {
        return trans_tool;
    }

    public String getTrans_type() {
        return trans_type;
    }

    /**
     * volume_price and weight_price are plain strings with no unit, scale or format rule here; "8"
     * and "8.0" are stored as given and are unequal as strings.
     */
    public String getVolume_price() {
        return volume_price;
    }

    public String getWeight_price() {
        return weight_price;
    }

    @Override
    public String getfilterStr() {
        return "";
    }
    /**
     * This setter and every one after it store the argument unchanged, with no trimming or checks;
     * passing null replaces the "" default with null.
     */
    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setBacktime(String backtime) {
        this.backtime = backtime;
    }

    public void setCoid(String coid) {
        this.coid = coid;
    }

    public void setCom_carriage_risks(String com_carriage_risks) {
        this.com_carriage_risks = com_carriage_risks;
    }

    public void setCom_collect(String com_collect) {
        this.com_collect = com_collect;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public void setCom_is_lq(String com_is_lq) {
        this.com_is_lq = com_is_lq;
    }

    public void setCom_logo(String com_logo) {
        this.com_logo = com_logo;
    }

    public void setCom_lq_auth(String com_lq_auth) {
        this.com_lq_auth = com_lq_auth;
    }

    public void setCom_name(String com_name) {
        this.com_name = com_name;
    }

    public void setCom_personnel_risks(String com_personnel_risks) {
        this.com_personnel_risks = com_personnel_risks;
    }

    public void setCom_read_number(String com_read_number) {
        this.com_read_number = com_read_number;
    }

    public void setDepart_time(String depart_time) {
        this.depart_time = depart_time;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * examine_state and status are both free strings; neither setter checks the value or changes
     * the other, so they stay consistent only through whoever sets them.
     */
    public void setExamine_state(String examine_state) {
        this.examine_state = examine_state;
    }

    public void setIs_direct(String is_direct) {
        this.is_direct = is_direct;
    }

    public void setLineman(String lineman) {
        this.lineman = lineman;
    }

    public void setLinephone(String linephone) {
        this.linephone = linephone;
    }

    /**
     * Holds a single string; the class does not split it or treat it as a list.
     */
    public void setMiddle_city_name(String middle_city_name) {
        this.middle_city_name = middle_city_name;
    }

    public void setModify_user_id(String modify_user_id) {
        this.modify_user_id = modify_user_id;
    }

    public void setPrice_standards_json(String price_standards_json) {
        this.price_standards_json = price_standards_json;
    }

    public void setPricetype(String pricetype) {
        this.pricetype = pricetype;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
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

    public void setR_lng(String r_lng) {
        this.r_lng = r_lng;
    }

    public void setR_lxPhone(String r_lxPhone) {
        this.r_lxPhone = r_lxPhone;
    }

    public void setR_lxr(String r_lxr) {
        this.r_lxr = r_lxr;
    }

    public void setR_net_id(String r_net_id) {
        this.r_net_id = r_net_id;
    }

    public void setR_net_name(String r_net_name) {
        this.r_net_name = r_net_name;
    }

    public void setR_province(String r_province) {
        this.r_province = r_province;
    }

    public void setR_street(String r_street) {
        this.r_street = r_street;
    }

    public void setR_warehouse_area(String r_warehouse_area) {
        this.r_warehouse_area = r_warehouse_area;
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

    public void setS_lng(String s_lng) {
        this.s_lng = s_lng;
    }

    public void setS_lxphone(String s_lxphone) {
        this.s_lxphone = s_lxphone;
    }

    public void setS_lxr(String s_lxr) {
        this.s_lxr = s_lxr;
    }

    public void setS_net_id(String s_net_id) {
        this.s_net_id = s_net_id;
    }

    public void setS_net_name(String s_net_name) {
        this.s_net_name = s_net_name;
    }

    public void setS_province(String s_province) {
        this.s_province = s_province;
    }

    public void setS_street(String s_street) {
        this.s_street = s_street;
    }

    public void setS_warehouse_area(String s_warehouse_area) {
        this.s_warehouse_area = s_warehouse_area;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTMSCODE(String TMSCODE) {
        this.TMSCODE = TMSCODE;
    }

    public void setTime_work_unit(String time_work_unit) {
        this.time_work_unit = time_work_unit;
    }

    public void setTrans_tool(String trans_tool) {
        this.trans_tool = trans_tool;
    }

    public void setTrans_type(String trans_type) {
        this.trans_type = trans_type;
    }

    public void setVolume_price(String volume_price) {
        this.volume_price = volume_price;
    }

    public void setWeight_price(String weight_price) {
        this.weight_price = weight_price;
    }
}
