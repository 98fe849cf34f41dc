/*
 * Extends ListBean with a topList of TopicDetailsBean, null until it is filled in.
 */
package com.quaderex.colorpixel.number.bean;

import java.util.List;

public class TemplateBean extends ListBean {


    /**
     * minId : 2
     */

    private List<TopicDetailsBean> topList;

    public List<TopicDetailsBean> getTopList() {
        return topList;
    }
}
