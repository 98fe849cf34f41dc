/*
 * A serializable value object describing one media file by id, path, display name, added time and
 * size. Only the constructors set the fields, and the getters read them. The no-argument
 * constructor leaves the numbers at 0 and the strings null. The four-argument constructor leaves
 * size at 0.
 */
package com.bralatia.stappsdk.been;

import java.io.Serializable;

public class MediaData implements Serializable {
    /**
     * A fixed serialVersionUID of 1 lets streams written before a field change still deserialize,
     * as long as the value stays 1.
     */
    private static final long serialVersionUID = 1;

    /**
     * 文件Id
     */
    private int fileId;
    /**
     * 文件路径
     */
    private String path;
    /**
     * 文件名称
     */
    private String displayName;
    /**
     * 文件添加时间
     */
    private long addedTime;

    /**
     * 文件大小
     */
    private long size;


    @Override
    public String toString() {
        // Path and display name are wrapped in single quotes; a null field prints as the word
        // null.
        return "MediaData{" +
                "fileId=" + fileId +
                ", path='" + path + '\'' +
                ", displayName='" + displayName + '\'' +
                ", addedTime=" + addedTime +
                ", size=" + size +
                '}';
    }

    public long getAddedTime() {
        return addedTime;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getFileId() {
        return fileId;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public MediaData() {
    }

    /**
     * 构造方法
     *
     * @param fileId:     文件id
     * @param path:       路径
     * @param displayName 文件名称
     * @param addedTime   文件添加时间
     * @param size        文件大小
     */
    public MediaData(int fileId, String path, String displayName, long addedTime, long size) {
        this.path = path;
        this.fileId = fileId;
        this.displayName = displayName;
        this.addedTime = addedTime;
        this.size = size;
    }

    /**
     * Without a size argument, size keeps its default of 0, so getSize cannot tell an empty file
     * from an unknown size.
     */
    public MediaData(int fileId, String path, String displayName, long addedTime) {
        this.path = path;
        this.fileId = fileId;
        this.displayName = displayName;
        this.addedTime = addedTime;
    }
}
