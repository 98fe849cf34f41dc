/*
 * Serializable pair of a status code and a message, with plain accessors and no validation.
 */
package com.quaderex.colorpixel.number.bean;

import java.io.Serializable;

public class BaseResponseBean  implements Serializable{
    private int stat;//状态码
    private String mess;//信息

    public String getMess() {
        return mess;
    }

    public int getStat() {
        return stat;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
}
