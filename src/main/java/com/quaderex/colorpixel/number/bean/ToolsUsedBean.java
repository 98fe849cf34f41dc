/*
 * Records which of four tools were used for one picture of one user, keyed by uId, pId and
 * workType, with an id that stays 0 until setId.
 */
package com.quaderex.colorpixel.number.bean;

import java.io.Serializable;

public class ToolsUsedBean  implements Serializable {
    private int id;
    private int uId;
    private int pId;
    private int workType;
    private boolean isBucketUsed;
    private boolean isBombUsed;
    private boolean isBrushUsed;
    private boolean isPaletteUsed;

    /**
     * Sets three flags to false even though a new boolean field already starts false;
     * isPaletteUsed is left at that same default, so all four flags start false.
     */
    public ToolsUsedBean(int uId, int pId, int workType) {
        this.uId = uId;
        this.pId = pId;
        this.workType = workType;
        isBombUsed = false;
        isBrushUsed = false;
        isBucketUsed = false;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The lowercase letter after get follows the field names uId and pId.
     */
    public int getuId() {
        return uId;
    }

    public void setuId(int uId) {
        this.uId = uId;
    }

    public int getpId() {
        return pId;
    }

    public void setpId(int pId) {
        this.pId = pId;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public boolean isBucketUsed() {
        return isBucketUsed;
    }

    public void setBucketUsed(boolean bucketUsed) {
        isBucketUsed = bucketUsed;
    }

    public boolean isBombUsed() {
        return isBombUsed;
    }

    public boolean isBrushUsed() {
        return isBrushUsed;
    }

    public void setBombUsed(boolean bombUsed) {
        isBombUsed = bombUsed;
    }

    public void setBrushUsed(boolean brushUsed) {
        isBrushUsed = brushUsed;
    }

    public boolean isPaletteUsed() {
        return isPaletteUsed;
    }

    /**
     * Unlike the other three flags, the constructor does not assign this one, but it still starts
     * false.
     */
    public void setPaletteUsed(boolean paletteUsed) {
        isPaletteUsed = paletteUsed;
    }
}
