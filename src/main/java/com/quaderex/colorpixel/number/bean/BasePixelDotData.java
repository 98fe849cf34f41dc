/*
 * Generic serializable envelope for a server result: a list of T plus a status code, a message, a
 * minimum id, a picture upload address and a version. The fields hold whatever the setters or a
 * deserializer put in; nothing is validated.
 */
package com.quaderex.colorpixel.number.bean;

import java.io.Serializable;
import java.util.List;

public class BasePixelDotData<T> implements Serializable {
    /**
     * Unlike the other fields this one is package-private, so other classes in this package can
     * read it directly.
     */
    List<T> list;
    private int stat;//状态码 true false
    private String mess;//信息提示
    private int minId;//最小id
    private String uploadPicUrl;//上传图片地址
    private int version; //版本号

    public List<T> getList() {
        return list;
    }

    public String getMess() {
        return mess;
    }

    public int getMinId() {
        return minId;
    }

    public int getStat() {
        return stat;
    }

    public String getUploadPicUrl() {
        return uploadPicUrl;
    }

    public int getVersion() {
        return version;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setMess(String mess) {
        this.mess = mess;
    }

    public void setMinId(int minId) {
        this.minId = minId;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }

    public void setUploadPicUrl(String uploadPicUrl) {
        this.uploadPicUrl = uploadPicUrl;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
