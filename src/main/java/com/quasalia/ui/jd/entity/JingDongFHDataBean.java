/*
 * Holds one page of a paged goods list: whether to show a guide, whether another page follows,
 * that page's number and type, and the list of JingDongFHRecomonds items. Each field is only
 * stored and returned, with no checks, so Goods stays null and NextPageNo stays 0 until set.
 */
package com.quasalia.ui.jd.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Description:返还京东咚咚列表返回的数据实体
 */

public class JingDongFHDataBean implements Serializable{
    private static final long serialVersionUID = 6969792242824754942L;

    private boolean IsShowGuide;           //是否显示新手引导
    private boolean HaveNextPage;          //是否有下一页
    private int NextPageNo;                //下一页的页码
    private int NextPageType;

    private List<JingDongFHRecomonds> Goods; //商品列表

    public boolean getHaveNextPage() {
        return HaveNextPage;
    }

    /**
     * Bean tools read this getter as property showGuide but the setter below as isShowGuide, so
     * the two do not pair by name.
     */
    public boolean isShowGuide() {
        return IsShowGuide;
    }

    public int getNextPageNo() {
        return NextPageNo;
    }

    public List<JingDongFHRecomonds> getGoods() {
        return Goods;
    }

    public void setIsShowGuide(boolean IsShowGuide) {
        this.IsShowGuide = IsShowGuide;
    }

    public void setHaveNextPage(boolean HaveNextPage) {
        this.HaveNextPage = HaveNextPage;
    }

    public void setNextPageNo(int NextPageNo) {
        this.NextPageNo = NextPageNo;
    }

    public void setGoods(List<JingDongFHRecomonds> Goods) {
        this.Goods = Goods;
    }

    public int getNextPageType() {
        return NextPageType;
    }

    public void setNextPageType(int nextPageType) {
        NextPageType = nextPageType;
    }
}
