/*
 * Read-only holder for a page of TopicDetailsBean items. This class has no setters, so minId reads
 * 0 and list reads null unless something outside these getters fills them.
 */
package com.quaderex.colorpixel.number.bean;

import java.util.List;

/**
 * A page of topics together with its minId. list is null until it is set.
 */
public class TopicBean extends BaseResponseBean {

    private int minId;
    private List<TopicDetailsBean> list;

    public int getMinId() {
        return minId;
    }

    public List<TopicDetailsBean> getList() {
        return list;
    }
}
