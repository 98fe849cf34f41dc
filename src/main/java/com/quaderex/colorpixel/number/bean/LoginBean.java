/*
 * Holds the login result: token, account id, two counts and a VIP flag.
 */
package com.quaderex.colorpixel.number.bean;

public class LoginBean extends BaseResponseBean {


    /**
     * id : 1255150600165502
     * allNumber: 100
     * Vip:1
     */

    private String token;

    private int id;

    private int limitCount;

    private int allNumber;

    private int isVip;

    public String getToken() {
        return token;
    }

    public int getId() {
        return id;
    }

    public int getAllNumber() {
        return allNumber;
    }

    public int getLimitCount() {
        return limitCount;
    }

    /**
     * Returns a boolean despite the get prefix; true only when isVip is exactly 1.
     */
    public boolean getIsVip() {
        return isVip == 1;
    }
}
