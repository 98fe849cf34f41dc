/*
 * Holds the result of a reward: the amount added, the updated total and the current ad-watch
 * count.
 */
package com.quaderex.colorpixel.number.bean;

public class RewardAdBean extends BaseResponseBean {

    /**
     * addNumber : 10
     * watchAdCount : 20
     * allNumber : 200
     */

    private int addNumber;
    /**
     * Read alongside allNumber, which is the updated total rather than a delta; addNumber is the
     * delta.
     */
    private int watchAdCount;
    private int allNumber;


    public int getAddNumber() {
        return addNumber;
    }

    public int getAllNumber() {
        return allNumber;
    }

    public int getWatchAdCount() {
        return watchAdCount;
    }

    public void setAddNumber(int addNumber) {
        this.addNumber = addNumber;
    }

    public void setAllNumber(int allNumber) {
        this.allNumber = allNumber;
    }

    public void setWatchAdCount(int watchAdCount) {
        this.watchAdCount = watchAdCount;
    }
}
