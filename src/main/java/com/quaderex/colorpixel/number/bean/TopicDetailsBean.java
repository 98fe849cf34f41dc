/*
 * Holds one topic's fields, all read through getters. copyData merges loaded details into an
 * existing topic, and copyBean makes a lighter duplicate of it.
 */
package com.quaderex.colorpixel.number.bean;

import java.util.List;

/**
 * One topic, and the reply of themeIndex.do. type 1 opens its works in order, type 2 is voted.
 * dataType 0 is a real banner; any other value is a placeholder.
 */
public class TopicDetailsBean extends BaseResponseBean {

    private int id;
    private int type;
    private String title;
    private String banner;
    private String shareDesc;
    private String desc;
    private String color;
    private List<DbWorkPixelModel> list;
    private int dataType;

    public TopicDetailsBean() {
    }

    /**
     * Builds entries that carry only a dataType; every other field keeps its default of 0 or null.
     */
    public TopicDetailsBean(int dataType) {
        this.dataType = dataType;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public String getDesc() {
        return desc;
    }

    public String getColor() {
        return color;
    }

    public List<DbWorkPixelModel> getList() {
        return list;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * Takes the loaded details (description, colour and works) into this topic.
     */
    public void copyData(TopicDetailsBean details) {
        // details must not be null. References are copied, not contents: afterwards both beans
        // share the same works list, so a change to one list shows in the other. id, type, title,
        // banner, shareDesc and dataType keep their old values.
        desc = details.desc;
        color = details.color;
        list = details.list;
    }

    /**
     * A copy without the works, to travel with one work.
     */
    public TopicDetailsBean copyBean() {
        // dataType goes through the constructor and every other field is assigned directly, except
        // list, which stays null in the copy.
        TopicDetailsBean copy = new TopicDetailsBean(dataType);
        copy.id = id;
        copy.type = type;
        copy.title = title;
        copy.banner = banner;
        copy.shareDesc = shareDesc;
        copy.desc = desc;
        copy.color = color;
        return copy;
    }
}
