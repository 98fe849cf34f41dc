/*
 * Holds one prize as a diamond count, an icon bitmap and a rect, with no logic of its own.
 */
package com.quaderex.colorpixel.number.bean;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class Prize {


    /**
     * Protected, so subclasses can read and write these fields directly without going through the
     * setters.
     */
    protected int diamondCount;
    protected Rect rect;

    private Bitmap icon;

    public int getDiamondCount() {
        return diamondCount;
    }

    public void setDiamondCount(int diamondCount) {
        this.diamondCount = diamondCount;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public Rect getRect() {
        return rect;
    }
}
