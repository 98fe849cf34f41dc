/*
 * Holds a picture's position as left and top, together with the workType and pixelId that identify
 * it.
 */
package com.quaderex.colorpixel.number.bean;

import java.io.Serializable;

public class ImageAttr implements Serializable {

    private int workType;

    private int pixelId;

    /**
     * Public and also wrapped by getters and setters, so a write through either path changes the
     * same value.
     */
    public int left;
    public int top;

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public int getPixelId() {
        return pixelId;
    }

    public void setPixelId(int pixelId) {
        this.pixelId = pixelId;
    }
}
