/*
 * Holds one vehicle team entry as String fields with getters and setters. Every field except
 * start_time and end_time starts as an empty string. Those two getters return null until set,
 * while the rest return "". Nothing here parses the times or relates one field to another, so each
 * setter changes only its own value. getfilterStr returns null.
 */
package com.qualaro.wtcpdriver.model;

/**
 *
 车队
 */
public class VehicleTeam extends BaseModel {
    /**
     * The id is text, so match it with equals, because "01" and "1" are different values.
     */
    private String id = "";
    private String vehicle_no = "";
    private String driver_name = "";
    private String status = "";
    private String create_time = "";
    private String create_user_id = "";
    /**
     * lastaddress and addresstime are set independently, so changing one leaves the other as it
     * was.
     */
    private String lastaddress = "";
    private String addresstime = "";
    /**
     * This is a String, not a boolean, so callers compare its text. An unset value reads as "".
     */
    private String is_month = "";
    private String vehicle_license = "";
    /**
     * start_time and end_time have no initializer, unlike the other fields, so they start null.
     * Nothing here checks that end_time comes after start_time.
     */
    private String start_time;
    private String end_time;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public String getLastaddress() {
        return lastaddress;
    }

    public void setLastaddress(String lastaddress) {
        this.lastaddress = lastaddress;
    }

    public String getAddresstime() {
        return addresstime;
    }

    public void setAddresstime(String addresstime) {
        this.addresstime = addresstime;
    }

    public String getIs_month() {
        return is_month;
    }

    public void setIs_month(String is_month) {
        this.is_month = is_month;
    }

    public String getVehicle_license() {
        return vehicle_license;
    }

    public void setVehicle_license(String vehicle_license) {
        this.vehicle_license = vehicle_license;
    }

    /**
     * Returns null, so callers using the filter text must check for null.
     */
    @Override
    public String getfilterStr() {
        return null;
    }
}
