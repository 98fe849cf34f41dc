/*
 * Holds one page of FollowBean rows and the minId returned with that page.
 */
package com.quaderex.colorpixel.number.bean;

import java.util.List;

public class FollowListBean extends BaseResponseBean {


    /**
     * minId : 0
     */

    private int minId;
    private List<FollowBean> list;

    public int getMinId() {
        return minId;
    }

    public List<FollowBean> getList() {
        return list;
    }

}
