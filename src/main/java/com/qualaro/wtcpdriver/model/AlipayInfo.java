/*
 * Wraps a single order-info string in a package-private field with a getter and setter.
 */
package com.qualaro.wtcpdriver.model;

public class AlipayInfo {
    String orderinfo;

    public String getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(String orderinfo) {
        this.orderinfo = orderinfo;
    }
}
