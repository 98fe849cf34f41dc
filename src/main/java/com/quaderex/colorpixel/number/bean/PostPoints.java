/*
 * Holds a picture's color count and point data as two raw strings, which readers parse on their
 * own.
 */
package com.quaderex.colorpixel.number.bean;

public class PostPoints extends BaseResponseBean {

    /**
     * colors : 2
     * points : [{"rgbColor":878345367,"colorId":2,"name":"","points":[[33,60]]}]
     */

    private String colors;
    /**
     * Kept as text; the structure shown above has to be decoded by whoever reads it.
     */
    private String points;

    public String getColors() {
        return colors;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
