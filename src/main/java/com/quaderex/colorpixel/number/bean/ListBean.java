/*
 * Holds one page of DbWorkPixelModel entries and its minId; subclasses add extra fields to the
 * same page.
 */
package com.quaderex.colorpixel.number.bean;

import java.util.List;

public class ListBean extends BaseResponseBean {
    /**
     * minId : 0
     */

    private int minId;
    /**
     * Null until setList or population assigns it; callers check for null before iterating.
     */
    private List<DbWorkPixelModel> list;

    public int getMinId() {
        return minId;
    }

    public void setMinId(int minId) {
        this.minId = minId;
    }

    public List<DbWorkPixelModel> getList() {
        return list;
    }

    public void setList(List<DbWorkPixelModel> list) {
        this.list = list;
    }


}
