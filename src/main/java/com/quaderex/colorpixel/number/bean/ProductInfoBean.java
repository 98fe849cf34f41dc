/*
 * Holds the item counts in one response: a total, a list of per-tool use counts, a list of
 * purchasable counts and an ad-watch count. Each list entry is a ProductNumberBean whose type
 * matches the TOOL_TYPE codes, such as 100 for diamonds and 2, 3, 4, 7 for the tools.
 */
package com.quaderex.colorpixel.number.bean;

import java.util.List;

public class ProductInfoBean extends BaseResponseBean {


    /**
     * allNumber : 200
     * use : [{"number":20,"type":2},{"number":20,"type":3},{"number":20,"type":4},{"number":20,"type":7}]
     * watchAdCount : 10
     * buy : [{"number":10,"type":100},{"number":20,"type":2},{"number":20,"type":3},{"number":20,"type":4},{"number":20,"type":7}]
     */

    private int allNumber;
    /**
     * Use and buy share the entry type, so the same type code appears in both lists; find an entry
     * by type rather than by position.
     */
    private List<ProductNumberBean> use;
    private int watchAdCount;
    private List<ProductNumberBean> buy;

    public int getAllNumber() {
        return allNumber;
    }

    public void setAllNumber(int allNumber) {
        this.allNumber = allNumber;
    }

    public List<ProductNumberBean> getUse() {
        return use;
    }

    public void setUse(List<ProductNumberBean> use) {
        this.use = use;
    }

    public int getWatchAdCount() {
        return watchAdCount;
    }

    public void setWatchAdCount(int watchAdCount) {
        this.watchAdCount = watchAdCount;
    }

    public List<ProductNumberBean> getBuy() {
        return buy;
    }

    public void setBuy(List<ProductNumberBean> buy) {
        this.buy = buy;
    }

}
