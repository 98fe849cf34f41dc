/*
 * Holds a user's two counts, people followed and followers, as read-only ints.
 */
package com.quaderex.colorpixel.number.bean;

public class FollowNumBean extends BaseResponseBean {

    /**
     * following : 6
     * followers : 8
     */

    private int following;
    private int followers;

    public int getFollowing() {
        return following;
    }

    public int getFollowers() {
        return followers;
    }

}
