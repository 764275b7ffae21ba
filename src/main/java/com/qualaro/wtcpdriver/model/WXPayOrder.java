/*
 * Holds the result of a pay order request: a success flag, a message, a code and an order id. It
 * also carries the values a client-side payment call takes: app id, package, timestamp, nonce,
 * sign type, signature and prepay id. All fields are strings that start empty, except Sus, which
 * starts false, and Prepay_id, which starts null. Each field has its own getter and setter.
 * Nothing here builds or checks the signature, so the values are passed on exactly as set.
 * getfilterStr returns null.
 */
package com.qualaro.wtcpdriver.model;

public class WXPayOrder extends BaseModel {
    /**
     * Returns null, so callers using the filter text must check for null.
     */
    @Override
    public String getfilterStr() {
        return null;
    }

    /**
     * isSus() returns false until setSus(true) is called, so a freshly created object reads as not
     * successful.
     */
    private boolean Sus=false;
    private String Msg="";
    private String Code="";
    private String OrdId="";
    private String appId="";//公众账号ID
    private String Package="";//扩展字段
    /**
     * Kept as text and returned exactly as set. Nothing here formats or converts it, so a caller
     * must supply it in the form the payment call expects.
     */
    private String TimeStamp="";//时间戳
    private String NonceStr="";//随机字符串
    private String SignType="";//签名方式
    private String PaySign="";//签名
    /**
     * Has no initializer, so getPrepay_id returns null, not "", until it is set.
     */
    private String Prepay_id;//微信返回的支付交易会话ID

    public boolean isSus() {
        return Sus;
    }

    public void setSus(boolean sus) {
        Sus = sus;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getOrdId() {
        return OrdId;
    }

    public void setOrdId(String ordId) {
        OrdId = ordId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSignType() {
        return SignType;
    }

    public void setSignType(String signType) {
        SignType = signType;
    }

    public String getPackage() {
        return Package;
    }

    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    public String getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        TimeStamp = timeStamp;
    }

    public String getNonceStr() {
        return NonceStr;
    }

    public void setNonceStr(String nonceStr) {
        NonceStr = nonceStr;
    }

    public String getPaySign() {
        return PaySign;
    }

    public void setPaySign(String paySign) {
        PaySign = paySign;
    }

    public String getPrepay_id() {
        return Prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        Prepay_id = prepay_id;
    }
}
