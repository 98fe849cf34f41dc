/*
 * Response bean read through two int getters. Neither field has a setter here, so both read 0
 * until something fills them.
 */
package com.quaderex.colorpixel.number.bean;

/**
 * Reply of the diamond, upload and upload-limit calls. limitCount 0 turns the tips off and
 * turnOk 1 asks for a rating.
 */
public class WealthBean extends BaseResponseBean {

    private int limitCount;
    private int turnOk;

    public int getLimitCount() {
        return limitCount;
    }

    public int getTurnOk() {
        return turnOk;
    }
}
