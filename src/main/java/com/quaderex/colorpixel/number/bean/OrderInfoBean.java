/*
 * Holds an order's identifiers and signing values (trade number, prepay id, timestamp, nonce
 * string, signature) plus a message, a status code and two counts. Every member is a plain get/set
 * pair with no checks or derived values. It implements Serializable directly instead of extending
 * BaseResponseBean, so it can go into an Intent or Bundle as a Serializable.
 */
package com.quaderex.colorpixel.number.bean;

import java.io.Serializable;

public class OrderInfoBean implements Serializable {

    private String outTradeNo;
    private String prepayid;
    /**
     * Kept as a String rather than a number, so its text passes through unparsed and unchanged.
     */
    private String timestamp;
    private String noncestr;
    private String sign;
    private String mess;
    private int allNumber;
    /**
     * A raw int status; this class defines no constants for it, so callers interpret the codes
     * themselves.
     */
    private int stat;
    private int buyNumber;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getMess() {
        return mess;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    public int getAllNumber() {
        return allNumber;
    }

    public void setAllNumber(int allNumber) {
        this.allNumber = allNumber;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public int getBuyNumber() {
        return buyNumber;
    }

    public void setBuyNumber(int buyNumber) {
        this.buyNumber = buyNumber;
    }
}
