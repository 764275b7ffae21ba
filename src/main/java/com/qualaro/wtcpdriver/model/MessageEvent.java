/*
 * Plain event object carrying one public, reassignable message string.
 */
package com.qualaro.wtcpdriver.model;

public class MessageEvent {
    public String msg;  // 消息

    public MessageEvent(String msg) {
        this.msg = msg;
    }
}
