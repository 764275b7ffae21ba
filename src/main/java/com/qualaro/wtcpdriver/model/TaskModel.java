/*
 * Holds one task record as String fields, each with a getter and setter. Apart from id, user_id,
 * vehicle_no, form_id and the status and time values, the fields form two groups that share the
 * arrive_ and last_ prefixes. No field has an initializer and there is no constructor, so every
 * getter returns null until its setter runs. Values such as coordinates, radius, hours, speed and
 * distance are kept as text. Any caller that compares or computes with them must parse them first
 * and handle null or malformed text. getfilterStr returns null.
 */
package com.qualaro.wtcpdriver.model;

public class TaskModel extends BaseModel {

    /**
     * The id is text, so compare ids with equals rather than numerically. For example, "07" and
     * "7" are different ids.
     */
    private String id;

    private String arrive_area;

    private String arrive_city;

    /**
     * Hours are kept as text. Parse them before arithmetic, because string concatenation would
     * turn "2" plus "3" into "23".
     */
    private String arrive_hours;

    /**
     * Parsing this with Double.parseDouble throws NumberFormatException on blank or malformed text
     * and NullPointerException on null, so guard both cases.
     */
    private String arrive_latitude;

    /**
     * Latitude and longitude are set separately, so one can hold a value while the other is still
     * null. Check both before using a coordinate pair.
     */
    private String arrive_longitude;

    private String arrive_province;

    /**
     * The radius is text and no unit is stored with it, so the caller must know the unit when
     * parsing.
     */
    private String arrive_radius;

    /**
     * This field, its message and its time are three independent fields. Setting one does not fill
     * or clear the others.
     */
    private String arrive_send;

    private String arrive_send_message;

    private String arrive_send_time;

    private String arrive_street;

    /**
     * Times are stored exactly as given and nothing here parses them. A string comparison orders
     * them correctly only when every value uses the same fixed-width format.
     */
    private String create_time;

    /**
     * The distance is text, so comparing it as a string misorders values. For example, "9" sorts
     * after "10", so parse it before comparing.
     */
    private String distance_m;

    private String expiration_time;

    private String form_id;

    private String last_area;

    private String last_city;

    /**
     * This latitude and longitude follow the same rules as the arrive_ pair: they are parsed
     * separately and either one can be null.
     */
    private String last_latitude;

    private String last_longitude;

    private String last_province;

    private String last_spd;

    private String last_state;

    private String last_street;

    /**
     * states and status are separate fields with separate accessors, so updating one leaves the
     * other unchanged.
     */
    private String states;

    private String status;

    /**
     * Kept apart from status, so setting a new status does not update this time by itself.
     */
    private String status_time;

    private String user_id;

    private String vehicle_no;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArrive_area() {
        return arrive_area;
    }

    public void setArrive_area(String arrive_area) {
        this.arrive_area = arrive_area;
    }

    public String getArrive_city() {
        return arrive_city;
    }

    public void setArrive_city(String arrive_city) {
        this.arrive_city = arrive_city;
    }

    public String getArrive_hours() {
        return arrive_hours;
    }

    public void setArrive_hours(String arrive_hours) {
        this.arrive_hours = arrive_hours;
    }

    public String getArrive_latitude() {
        return arrive_latitude;
    }

    public void setArrive_latitude(String arrive_latitude) {
        this.arrive_latitude = arrive_latitude;
    }

    public String getArrive_longitude() {
        return arrive_longitude;
    }

    public void setArrive_longitude(String arrive_longitude) {
        this.arrive_longitude = arrive_longitude;
    }

    public String getArrive_province() {
        return arrive_province;
    }

    public void setArrive_province(String arrive_province) {
        this.arrive_province = arrive_province;
    }

    public String getArrive_radius() {
        return arrive_radius;
    }

    public void setArrive_radius(String arrive_radius) {
        this.arrive_radius = arrive_radius;
    }

    public String getArrive_send() {
        return arrive_send;
    }

    public void setArrive_send(String arrive_send) {
        this.arrive_send = arrive_send;
    }

    public String getArrive_send_message() {
        return arrive_send_message;
    }

    public void setArrive_send_message(String arrive_send_message) {
        this.arrive_send_message = arrive_send_message;
    }

    public String getArrive_send_time() {
        return arrive_send_time;
    }

    public void setArrive_send_time(String arrive_send_time) {
        this.arrive_send_time = arrive_send_time;
    }

    public String getArrive_street() {
        return arrive_street;
    }

    public void setArrive_street(String arrive_street) {
        this.arrive_street = arrive_street;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getDistance_m() {
        return distance_m;
    }

    public void setDistance_m(String distance_m) {
        this.distance_m = distance_m;
    }

    public String getExpiration_time() {
        return expiration_time;
    }

    public void setExpiration_time(String expiration_time) {
        this.expiration_time = expiration_time;
    }

    public String getForm_id() {
        return form_id;
    }

    public void setForm_id(String form_id) {
        this.form_id = form_id;
    }

    public String getLast_area() {
        return last_area;
    }

    public void setLast_area(String last_area) {
        this.last_area = last_area;
    }

    public String getLast_city() {
        return last_city;
    }

    public void setLast_city(String last_city) {
        this.last_city = last_city;
    }

    public String getLast_latitude() {
        return last_latitude;
    }

    public void setLast_latitude(String last_latitude) {
        this.last_latitude = last_latitude;
    }

    public String getLast_longitude() {
        return last_longitude;
    }

    public void setLast_longitude(String last_longitude) {
        this.last_longitude = last_longitude;
    }

    public String getLast_province() {
        return last_province;
    }

    public void setLast_province(String last_province) {
        this.last_province = last_province;
    }

    public String getLast_spd() {
        return last_spd;
    }

    public void setLast_spd(String last_spd) {
        this.last_spd = last_spd;
    }

    public String getLast_state() {
        return last_state;
    }

    public void setLast_state(String last_state) {
        this.last_state = last_state;
    }

    public String getLast_street() {
        return last_street;
    }

    public void setLast_street(String last_street) {
        this.last_street = last_street;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_time() {
        return status_time;
    }

    public void setStatus_time(String status_time) {
        this.status_time = status_time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }

    /**
     * Returns null, so callers using the filter text must check for null.
     */
    @Override
    public String getfilterStr() {
        return null;
    }
}
