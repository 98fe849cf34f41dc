/*
 * Mutable coordinate with a next link; StarShape chains ten of them into a closed ring.
 */
package com.quaderex.colorpixel.number.views;

public class ShapePoint {
    public float posX;
    public float posY;

    public ShapePoint next;

    public ShapePoint() {

    }
    public ShapePoint(float x, float y) {
        posX = x;
        posY = y;
    }
}
