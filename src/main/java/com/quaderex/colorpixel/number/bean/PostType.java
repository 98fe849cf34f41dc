/*
 * Pairs a list kind, one of the five TYPE constants, with a userId; both are fixed by the
 * constructor.
 */
package com.quaderex.colorpixel.number.bean;

import java.io.Serializable;

public class PostType implements Serializable{

    public static final int TYPE_RECOMMEND = 1;
    public static final int TYPE_FOLLOW = 2;
    public static final int TYPE_NEW = 3;
    public static final int TYPE_MINE = 4;
    public static final int TYPE_OTHER = 5;

    private int type;
    /**
     * Relevant when the type refers to a particular user; the other kinds still carry whatever id
     * was passed.
     */
    private int userId;

    public PostType(int type, int userId) {
        this.type = type;
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public int getUserId() {
        return userId;
    }
}
