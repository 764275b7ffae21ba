/*
 * Maps the location reply onto a wrapper holding one nested DataBean. The outer data stays null if
 * the reply has no data object. The bean's three strings default to "".
 */
package com.qualaro.wtcpdriver.model;

/**
 * Reply of the real-time vehicle location request: {"data":{"address","spd","time"}}.
 */
public class Locating {
    /**
     * Null until set, so callers should check it before reading the bean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without a Locating instance, as JSON mapping needs.
     */
    public static class DataBean {
        private String address = "";
        private String spd = "";
        private String time = "";

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getSpd() {
            return spd;
        }

        public void setSpd(String spd) {
            this.spd = spd;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
