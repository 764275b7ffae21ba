/*
 * Holds a user's account summary as plain strings: membership state, download and point balances,
 * a plate and fleet details, each with a getter and setter. Counts and flags are text that
 * defaults to "0", and the rest default to the empty string, so no getter returns null unless a
 * setter was given null.
 */
package com.qualaro.wtcpdriver.model;

/**
 * 账户信息
 */
public class AccountInfo {
    private String vip_expiration_time = "";//会员到期时间
    /**
     * Numeric values stay as strings, so callers must parse them; "0" is what they see before any
     * setter runs.
     */
    private String month_count = "0";//月下载量
    private String ticket_count = "0";//剩余下载量
    private String integral_count = "0";//剩余积分
    /**
     * A flag held as text with default "0", not a boolean, so checks must compare against the
     * string value.
     */
    private String is_vip = "0";//是否是会员
    private String vehicle_license = "";//车牌
    /**
     * Unlike the counts above, this one defaults to the empty string, so parsing it before it is
     * set fails instead of giving zero.
     */
    private String members_count = "";//车队成员个数
    private String is_motorcade = "";//是否是车队

    public String getIntegral_count() {
        return integral_count;
    }

    public String getIs_motorcade() {
        return is_motorcade;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getMembers_count() {
        return members_count;
    }

    public String getMonth_count() {
        return month_count;
    }

    public String getTicket_count() {
        return ticket_count;
    }

    public String getVehicle_license() {
        return vehicle_license;
    }

    public String getVip_expiration_time() {
        return vip_expiration_time;
    }

    public void setIntegral_count(String integral_count) {
        this.integral_count = integral_count;
    }

    public void setIs_motorcade(String is_motorcade) {
        this.is_motorcade = is_motorcade;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public void setMembers_count(String members_count) {
        this.members_count = members_count;
    }

    public void setMonth_count(String month_count) {
        this.month_count = month_count;
    }

    public void setTicket_count(String ticket_count) {
        this.ticket_count = ticket_count;
    }

    public void setVehicle_license(String vehicle_license) {
        this.vehicle_license = vehicle_license;
    }

    public void setVip_expiration_time(String vip_expiration_time) {
        this.vip_expiration_time = vip_expiration_time;
    }

    @Override
    public String toString() {
        // Prints all eight fields in declaration order, each wrapped in single quotes.
        return "AccountInfo{" +
                "vip_expiration_time='" + vip_expiration_time + '\'' +
                ", month_count='" + month_count + '\'' +
                ", ticket_count='" + ticket_count + '\'' +
                ", integral_count='" + integral_count + '\'' +
                ", is_vip='" + is_vip + '\'' +
                ", vehicle_license='" + vehicle_license + '\'' +
                ", members_count='" + members_count + '\'' +
                ", is_motorcade='" + is_motorcade + '\'' +
                '}';
    }
}
