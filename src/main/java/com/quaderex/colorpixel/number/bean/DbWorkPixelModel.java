/*
 * Carries one pixel-art entry through lists and screens: server fields such as urls, size, tags,
 * author info and counters, locally held color data in colorModels and colorsOrder, and an adData
 * object that the two-argument constructor stores with a type code. Most members are plain get/set
 * pairs. The logic sits in a few checks that turn int flags into booleans (isUnlocked, isLiked,
 * isFollowed, isVip, isOpen), two toggles that flip like and follow state in place, and
 * getDbWorkPixelModel, which builds a trimmed copy. isUserSelf compares the entry's uid with the
 * signed-in account read through AppPrefs.
 */
package com.quaderex.colorpixel.number.bean;

import android.content.Context;
import android.os.Bundle;

import com.quaderex.colorpixel.number.settings.AppPrefs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DbWorkPixelModel implements Serializable {

    /**
     * Values meant for state; no method in this class reads them, so they only label what callers
     * store.
     */
    public static final int STATUS_NOT_DONE = 0;
    public static final int STATUS_DONE = 1;

    /**
     * LOCAL is negative, which keeps it apart from the three positive codes that follow.
     */
    public static final int PIXEL_TYPE_LOCAL = -1;
    public static final int PIXEL_TYPE_TEMPLATE = 1;
    public static final int PIXEL_TYPE_UPLOAD = 2;
    public static final int PIXEL_TYPE_TOPIC = 3;


    /**
     * The 1/0 pair read by isLiked, isFollowed and isVip and written by changeLiked and
     * changeFollowed; any stored value other than 1 reads as false.
     */
    public static final int BOOLEAN_FALSE = 0;
    public static final int BOOLEAN_TRUE = 1;
    public static final int LOCK_NOT_LOCK = 0;
    public static final int LOCK_LOCK = 1;

    /**
     * Codes for the open field; NOT_OPEN is 2 rather than 0, yet a stored 0 also makes isOpen
     * return false, because only 1 counts as open.
     */
    public static final int IS_OPEN = 1;
    public static final int NOT_OPEN = 2;

    //template解锁类型
    public static final int UNLOCK_TYPE_UNLOCKED = 0;
    /**
     * Codes compared against unLockType; isUnlocked tests only UNLOCK_TYPE_UNLOCKED directly, so
     * AD and VIP both read as locked unless isUnlock says otherwise.
     */
    public static final  int UNLOCK_TYPE_AD = 1;
    public static final int UNLOCK_TYPE_VIP = 2;

    /**
     * Values for type; the no-argument constructor leaves type at 0, which equals
     * TYPE_PIXEL_MODEL.
     */
    public static final int TYPE_PIXEL_MODEL = 0;
    public static final int TYPE_THIRD_PARTY_AD = 1;

    /**
     * Values for isUnlock; in isUnlocked, UNLOCK_UNLOCKED opens an entry whatever unLockType
     * holds.
     */
    public static final int UNLOCK_NOT_UNLOCK = 0;
    public static final int UNLOCK_UNLOCKED = 1;

    /**
     * likeNum and isLike have no setters; within this class only changeLiked changes them, and it
     * always changes both together.
     */
    private int likeNum;

    private int isLike;

    private int id;
    /**
     * Copied into the trimmed model by getDbWorkPixelModel, together with workType, width,
     * bitmapWidth and both mini urls.
     */
    private int pixelsId = 0;
    private int uid;
    private int uploadId;
    private int state;
    private String downloadUrl;
    private String previewMiniUrl;
    private String picMiniUrl;
    private int view;
    private int width;
    private int height;
    private int bitmapWidth;
    private String tags;
    private int saveNumber;//使用次数
    /**
     * Both lists start empty rather than null, but their setters accept null; getColorOrderModel
     * checks for a null or empty colorsOrder before indexing.
     */
    private List<DbPixelColorModel> colorModels = new ArrayList<>();
    private List<ColorsOrderCates> colorsOrder = new ArrayList<>();
    private boolean isSave;
    private int difficult;
    private long score;
    private String postUrl;
    private String uploadPicUrl;
    private String userName;
    private String userPic;
    private int workType;
    private int time;
    private String title;
    private int unLockType;//是否解锁
    private int isUnlock;
    private int done;

    private int type;
    /**
     * Starts at IS_OPEN, so a model from either constructor reports isOpen true until setOpen
     * changes it.
     */
    private int open = IS_OPEN;//是否是可编辑模板 1 可编辑  2 不可编辑

    private TopicDetailsBean topicBean;

    private int isFollow;
    private int isVip;

    /**
     * Typed as Object and only stored and returned here; callers must cast it back to the type
     * they put in.
     */
    private Object adData;

    private boolean isLocal;

    /**
     * Sets only type and adData; every other field keeps its default, so both lists are empty,
     * open is IS_OPEN and all urls are null.
     */
    public DbWorkPixelModel(int type, Object adData) {
        this.type = type;
        this.adData = adData;
    }

    public DbWorkPixelModel() {
    }

    public int getId() {
        return id;
    }

    public int getPixelsId() {
        return pixelsId;
    }

    public void setPixelsId(int pixelsId) {
        this.pixelsId = pixelsId;
    }



    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getUploadId() {
        return uploadId;
    }

    public void setUploadId(int uploadId) {
        this.uploadId = uploadId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getPreviewMiniUrl() {
        return previewMiniUrl;
    }

    public void setPreviewMiniUrl(String previewMiniUrl) {
        this.previewMiniUrl = previewMiniUrl;
    }

    public String getPicMiniUrl() {
        return picMiniUrl;
    }

    public void setPicMiniUrl(String picMiniUrl) {
        this.picMiniUrl = picMiniUrl;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBitmapWidth() {
        return bitmapWidth;
    }

    public void setBitmapWidth(int bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getSaveNumber() {
        return saveNumber;
    }

    public void setSaveNumber(int saveNumber) {
        this.saveNumber = saveNumber;
    }



    public List<DbPixelColorModel> getColorModels() {
        return colorModels;
    }

    public void setColorModels(List<DbPixelColorModel> colorModels) {
        this.colorModels = colorModels;
    }


    public List<ColorsOrderCates> getColorsOrder() {
        return colorsOrder;
    }

    public void setColorsOrder(List<ColorsOrderCates> colorsOrder) {
        this.colorsOrder = colorsOrder;
    }

    /**
     * Returns null when colorsOrder is null or empty; otherwise it indexes directly, so a position
     * outside 0..size-1 throws IndexOutOfBoundsException from List.get. Example: with three
     * entries, position 2 returns the last one and position 3 throws.
     */
    public ColorsOrderCates getColorOrderModel( int position) {
        return colorsOrder != null && colorsOrder.size() > 0 ? colorsOrder.get(position) : null;
    }

    /**
     * Builds a new model holding only pixelsId, workType, width, both mini urls and bitmapWidth;
     * height, lists, title and flags stay at the no-argument defaults. Example: a 40x60 entry
     * copies to a model with width 40 and height 0.
     */
    public DbWorkPixelModel getDbWorkPixelModel() {
        DbWorkPixelModel model = new DbWorkPixelModel();
        model.setPixelsId(pixelsId);
        model.setWorkType(workType);
        model.setWidth(width);
        model.setPreviewMiniUrl(previewMiniUrl);
        model.setPicMiniUrl(picMiniUrl);
        model.setBitmapWidth(bitmapWidth);
        return model;
    }

    public boolean isSave() {
        return isSave;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public int getDifficult() {
        return difficult;
    }

    public void setDifficult(int difficult) {
        this.difficult = difficult;
    }

    public long getScore() {
        return score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setUploadPicUrl(String uploadPicUrl) {
        this.uploadPicUrl = uploadPicUrl;
    }

    public String getUploadPicUrl() {
        return uploadPicUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUnLockType() {
        return unLockType;
    }

    /**
     * True when either the entry needs no unlock or this entry was unlocked. Example: unLockType 2
     * with isUnlock 0 gives false; the same entry with isUnlock 1 gives true.
     */
    public boolean isUnlocked() {
        return unLockType == UNLOCK_TYPE_UNLOCKED || isUnlock == UNLOCK_UNLOCKED;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public boolean isLiked() {
        return isLike == BOOLEAN_TRUE;
    }

    public int getDone() {
        return done;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOpen() {
        return open;
    }

    /**
     * Only the value 1 counts as open; NOT_OPEN, 0 or any other stored value returns false.
     */
    public boolean isOpen() {
        return open == IS_OPEN;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public TopicDetailsBean getTopicBean() {
        return topicBean;
    }

    public void setTopicBean(TopicDetailsBean topicBean) {
        this.topicBean = topicBean;
    }

    public boolean isFollowed() {
        return isFollow == BOOLEAN_TRUE;
    }

    public boolean isVip() {
        return isVip == BOOLEAN_TRUE;
    }

    /**
     * Changes only local state: 1 becomes 0, and any other value, including 0 or an unexpected
     * code, becomes 1.
     */
    public void changeFollowed() {
        if (isFollow == BOOLEAN_TRUE) {
            isFollow = BOOLEAN_FALSE;
        } else {
            isFollow = BOOLEAN_TRUE;
        }
    }

    /**
     * Keeps likeNum in step with isLike. Example: isLike 0 and likeNum 5 become 1 and 6, and a
     * second call returns them to 0 and 5. A stored value other than 1 takes the like branch and
     * adds one.
     */
    public void changeLiked() {
        if (isLike == BOOLEAN_TRUE) {
            isLike = BOOLEAN_FALSE;
            likeNum -= 1;
        } else {
            isLike = BOOLEAN_TRUE;
            likeNum += 1;
        }
    }

    /**
     * Compares uid with the int stored under "uid" in the account Bundle from AppPrefs;
     * Bundle.getInt yields 0 when that key is absent, so the comparison is then against 0.
     */
    public boolean isUserSelf(Context context) {
        Bundle bundle = AppPrefs.getAccountBundle(context);
        return bundle.getInt("uid") == uid;
    }

    public Object getAdData() {
        return adData;
    }

    public void setAdData(Object adData) {
        this.adData = adData;
    }

    public int getIsUnlock() {
        return isUnlock;
    }

    public void setIsUnlock(int isUnlock) {
        this.isUnlock = isUnlock;
    }

    /**
     * Lists a subset of fields and prints colorModels and colorsOrder through their elements' own
     * toString; id, title, type, adData and the like, follow and lock flags do not appear.
     */
    @Override
    public String toString() {
        return "DbWorkPixelModel{" +
                "pixelsId=" + pixelsId +
                ", uid=" + uid +
                ", uploadId=" + uploadId +
                ", state=" + state +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", previewMiniUrl='" + previewMiniUrl + '\'' +
                ", picMiniUrl='" + picMiniUrl + '\'' +
                ", view=" + view +
                ", width=" + width +
                ", height=" + height +
                ", bitmapWidth=" + bitmapWidth +
                ", tags='" + tags + '\'' +
                ", saveNumber=" + saveNumber +
                ", colorModels=" + colorModels +
                ", colorsOrder=" + colorsOrder +
                ", isSave=" + isSave +
                ", difficult=" + difficult +
                ", uploadPicUrl='" + uploadPicUrl + '\'' +
                ", userName='" + userName + '\'' +
                ", userPic='" + userPic + '\'' +
                ", workType=" + workType +
                '}';
    }
}
