/*
 * Pairs an int num with an int order_state, both starting at 0, as a plain bean with direct
 * getters and setters that does not extend BaseModel.
 */
package com.qualaro.wtcpdriver.model;

public class OrderNumInfo {
    public void setNum(int num) {
        this.num = num;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public int getNum() {
        return num;
    }

    public int getOrder_state() {
        return order_state;
    }

    private int num = 0;
    private int order_state = 0;
}
