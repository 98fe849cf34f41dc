/*
 * Extends ListBean, so one response carries a user's page of works and minId plus a profile
 * header: picture, name, follower and following counts, follow flag and VIP flag.
 */
package com.quaderex.colorpixel.number.bean;

public class OtherUploadBean extends ListBean {

    private String userPic;
    private String userName;
    private int followers;
    private int following;
    private int isFollow;
    private int isVip;

//    1 是  0 否
    public static final int BOOLEAN_TRUE = 1;
    public static final int BOOLEAN_FALSE = 0;

    public String getUserPic() {
        return userPic;
    }

    public String getUserName() {
        return userName;
    }

    public int getFollowers() {
        return followers;
    }

    public int getFollowing() {
        return following;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public boolean isFollowed() {
        return isFollow == BOOLEAN_TRUE;
    }

    public boolean isVip() {
        return isVip == BOOLEAN_TRUE;
    }

    /**
     * Flips only the local flag: 1 becomes 0, and any other value becomes 1. The followers count
     * is left unchanged.
     */
    public void changeFollowed() {
        if (isFollow == BOOLEAN_TRUE) {
            isFollow = BOOLEAN_FALSE;
        } else {
            isFollow = BOOLEAN_TRUE;
        }
    }
}
