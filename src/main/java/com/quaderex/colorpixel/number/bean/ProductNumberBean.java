/*
 * Holds one item count, pairing a number with a type taken from the TOOL_TYPE codes.
 */
package com.quaderex.colorpixel.number.bean;

import java.io.Serializable;

public class ProductNumberBean implements Serializable {

    /**
     * number : 20
     * type : 2
     */

    public static final int TOOL_TYPE_DIAMOND = 100;
    public static final int TOOL_TYPE_PALETTE = 7;
    public static final int TOOL_TYPE_BRUSH = 4;
    public static final int TOOL_TYPE_BOMB = 2;
    public static final int TOOL_TYPE_BUCKET = 3;

    private int number;
    private int type;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
