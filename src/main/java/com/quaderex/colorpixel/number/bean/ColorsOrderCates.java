/*
 * Serializable data for one entry of a color strip: the picture id (1 by default), a type, the
 * number shown, the current and original colors, a count of correct cells and a completion flag.
 * toString leaves out originalColor, RightNumber and isComplete.
 */
package com.quaderex.colorpixel.number.bean;

import java.io.Serializable;

/**
 * 整个色带着色的每一个数据Model
 */
public class ColorsOrderCates implements Serializable{
    /**
     * 整个表的id,不同的图案Id不一样
     */
    private int pixelsId = 1;
    /**
     * 整个表的类
     */
    private int type;
    /**
     * 记录当前数字
     */
    private int number;
    /**
     * 当前颜色
     */
    private int color;
    /**
     * 原生颜色
     */
    private int originalColor;
    /**
     * 记录正确的个数;
     */
    private int RightNumber;
    /**
     * This is set only through setComplete. Nothing here derives it from RightNumber.
     */
    private boolean isComplete;

    public int getColor() {
        return color;
    }

    public int getNumber() {
        return number;
    }

    public int getOriginalColor() {
        return originalColor;
    }

    public int getPixelsId() {
        return pixelsId;
    }

    public int getRightNumber() {
        return RightNumber;
    }

    public int getType() {
        return type;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOriginalColor(int originalColor) {
        this.originalColor = originalColor;
    }

    public void setPixelsId(int pixelsId) {
        this.pixelsId = pixelsId;
    }

    public void setRightNumber(int rightNumber) {
        RightNumber = rightNumber;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ColorsOrderCates{" +
                "pixelsId=" + pixelsId +
                ", type=" + type +
                ", number=" + number +
                ", color=" + color +
                '}';
    }
}
