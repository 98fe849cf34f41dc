/*
 * Holds one user row in a follow list, with a state code that isFollowed reads as 1 for following
 * and changeFollowed flips locally between 1 and 2.
 */
package com.quaderex.colorpixel.number.bean;

public class FollowBean extends BaseResponseBean {

    /**
     * state : 2
     * isVip: 1 //是 0//否
     */

    public static final int STATUS_FOLLOWING = 1;
    public static final int STATUS_UN_FOLLOW = 2;

    private int id;
    private int uid;
    private int isVip;
    private String userName;
    private String userPic;
    private int state;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPic() {
        return userPic;
    }

    public int getState() {
        return state;
    }

    public boolean isFollowed() {
        return state == STATUS_FOLLOWING;
    }

    public boolean isVip() {
        // Compares with the literal 1, so 0 or any other value means not VIP.
        return isVip == 1;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * A state of 1 becomes 2; any other value, including the default 0, becomes 1.
     */
    public void changeFollowed() {
        if (state == STATUS_FOLLOWING) {
            state = STATUS_UN_FOLLOW;
        } else {
            state = STATUS_FOLLOWING;
        }
    }
}
