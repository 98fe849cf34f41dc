/*
 * Describes one picture row: the child picture name, the picture id, a work type, the number of
 * child pictures and the child picture type. Unlike most beans in this package it is not
 * Serializable. toString prints all five fields.
 */
package com.quaderex.colorpixel.number.bean;

/**
 * 整个表的Model
 */
public class DbFatherColorPixel {
    private String sonName;//子图片名称
    private int pixelsId;//图片id
    private int workType;// 作品类型
    private int photoNumber;// 子图片个数
    private int tableType;//子图片类型

    public int getPhotoNumber() {
        return photoNumber;
    }

    public int getPixelsId() {
        return pixelsId;
    }

    public String getSonName() {
        return sonName;
    }

    public int getTableType() {
        return tableType;
    }

    public int getWorkType() {
        return workType;
    }

    public void setPhotoNumber(int photoNumber) {
        this.photoNumber = photoNumber;
    }

    public void setPixelsId(int pixelsId) {
        this.pixelsId = pixelsId;
    }

    public void setSonName(String sonName) {
        this.sonName = sonName;
    }

    public void setTableType(int tableType) {
        this.tableType = tableType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }



    @Override
    public String toString() {
        return "DbFatherColorPixel{" +
                "sonName='" + sonName + '\'' +
                ", pixelsId=" + pixelsId +
                ", workType=" + workType +
                ", photoNumber=" + photoNumber +
                ", tableType=" + tableType +
                '}';
    }
}
