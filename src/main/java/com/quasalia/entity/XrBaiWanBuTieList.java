/*
 * Carries a page of XrzxRecommand goods, plus a rule text, a page count and a key. It extends the
 * BaseEntry from the com.talvotix package.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.List;

public class XrBaiWanBuTieList extends com.talvotix.entity.BaseEntry implements Serializable{


    /**
     * RuleText : 来反还赚购买失败，仅限订单失败本金补贴
     * Goods : []
     * PageCount : 0
     */

    private String RuleText;
    /**
     * In the sample, 0 comes with an empty Goods list.
     */
    private int PageCount;
    /**
     * Lowercase, unlike the other fields, so name-based mapping expects the key spelled key.
     */
    private String key;
    /**
     * Null until set; the setter stores the caller's list object directly.
     */
    private List<XrzxRecommand> Goods;
    private static final long serialVersionUID = 8385510131418852507L;

    public String getRuleText() {
        return RuleText;
    }

    public int getPageCount() {
        return PageCount;
    }

    public String getKey() {
        return key;
    }

    public List<XrzxRecommand> getGoods() {
        return Goods;
    }

    public void setRuleText(String RuleText) {
        this.RuleText = RuleText;
    }

    public void setPageCount(int PageCount) {
        this.PageCount = PageCount;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setGoods(List<XrzxRecommand> Goods) {
        this.Goods = Goods;
    }
}
