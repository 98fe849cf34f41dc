/*
 * Groups the prize list with two background bitmaps, one normal and one selected.
 */
package com.quaderex.colorpixel.number.bean;

import android.graphics.Bitmap;

import java.util.List;

public class PrizeBean {

    /**
     * Null until setPrizes is called; the getter returns the caller's list itself.
     */
    private List<Prize> prizes;

    private Bitmap bgNormal;
    private Bitmap bgSelected;

    public Bitmap getBgNormal() {
        return bgNormal;
    }

    public void setBgNormal(Bitmap bgNormal) {
        this.bgNormal = bgNormal;
    }

    public Bitmap getBgSelected() {
        return bgSelected;
    }

    public void setBgSelected(Bitmap bgSelected) {
        this.bgSelected = bgSelected;
    }


    public void setPrizes(List<Prize> prizes) {
        this.prizes = prizes;
    }

    public List<Prize> getPrizes() {
        return prizes;
    }
}
