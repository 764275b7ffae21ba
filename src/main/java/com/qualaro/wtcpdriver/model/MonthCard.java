/*
 * Plain data holder for a card record that ties a vehicle number and device number to state,
 * expiry and timing fields, plus a last-known position with coordinates, speed and an address
 * split into province, city, area and street. Unlike the other model types nearby, it does not
 * extend BaseModel and has no getfilterStr. Every field is written and read only through its own
 * getter and setter, with no checks and nothing tying one field to another.
 */
package com.qualaro.wtcpdriver.model;

public class MonthCard {

    /**
     * No field has an initializer, so an unset value reads as null instead of "" or 0; callers
     * must check for null before using any of them.
     */
    private String id;
    private String create_user_id;
    private String vehicle_no;
    private String deviceno;
    private String state;
    private String create_time;
    private String update_time;
    private String expiration_time;
    /**
     * Typed as Object, so any value can be stored here; callers must check its runtime type before
     * casting.
     */
    private Object vehicle_license;
    /**
     * status is kept apart from state; each setter changes only its own field and nothing keeps
     * the two in agreement.
     */
    private String status;
    private String ebtime;
    private String gps_time;
    /**
     * Coordinates are strings, so numeric use needs parsing by the caller, and null is possible.
     */
    private String longitude;
    private String latitude;
    private String address;
    private String position_content;
    /**
     * spd and days are text, not numbers; arithmetic needs parsing, and an unset value is null
     * rather than 0.
     */
    private String spd;
    private String days;
    private String btime;
    private String is_ed;
    private String province;
    private String city;
    private String area;
    private String street;

    public String getId() {
        return id;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public String getDeviceno() {
        return deviceno;
    }

    public String getState() {
        return state;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getExpiration_time() {
        return expiration_time;
    }

    /**
     * Returns the stored reference as an Object.
     */
    public Object getVehicle_license() {
        return vehicle_license;
    }

    public String getStatus() {
        return status;
    }

    public String getEbtime() {
        return ebtime;
    }

    public String getGps_time() {
        return gps_time;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getAddress() {
        return address;
    }

    public String getPosition_content() {
        return position_content;
    }

    public String getSpd() {
        return spd;
    }

    public String getDays() {
        return days;
    }

    public String getBtime() {
        return btime;
    }

    public String getIs_ed() {
        return is_ed;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getStreet() {
        return street;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public void setDeviceno(String deviceno) {
        this.deviceno = deviceno;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setExpiration_time(String expiration_time) {
        this.expiration_time = expiration_time;
    }

    /**
     * Accepts any object, including null, and stores it without copying.
     */
    public void setVehicle_license(Object vehicle_license) {
        this.vehicle_license = vehicle_license;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setEbtime(String ebtime) {
        this.ebtime = ebtime;
    }

    public void setGps_time(String gps_time) {
        this.gps_time = gps_time;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * address is independent of the province, city, area and street fields; none of them is built
     * from the others here.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setPosition_content(String position_content) {
        this.position_content = position_content;
    }

    public void setSpd(String spd) {
        this.spd = spd;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setBtime(String btime) {
        this.btime = btime;
    }

    public void setIs_ed(String is_ed) {
        this.is_ed = is_ed;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * The last setter of the address parts; like the others, it overwrites only its own field.
     */
    public void setStreet(String street) {
        this.street = street;
    }
}
