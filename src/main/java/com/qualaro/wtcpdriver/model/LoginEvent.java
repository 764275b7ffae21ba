/*
 * Plain event object carrying a message and a code, both public and reassignable.
 */
package com.qualaro.wtcpdriver.model;

public class LoginEvent {
    public String msg;  // 消息
    public String code;  // Code

    public LoginEvent(String msg, String code) {
        this.msg = msg;
        this.code = code;
    }
}
