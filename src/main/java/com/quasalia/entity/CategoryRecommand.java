/*
 * Serializable page of recommended goods for one Key, extending BaseEntry: the Recommand list,
 * RemoveCount, Count, PageCount, UpdateCount and NowTime, each with plain accessors and no checks
 * between them. toString returns a patch's string when one is supported. Otherwise it prints all
 * seven fields, with the list expanded through each element's own toString.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

public class CategoryRecommand extends BaseEntry implements Serializable {
    /**
     * Static and shared; read by the PatchProxy call in toString and not serialized.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 1L;

    // Key
    private String Key;

    // 数据集
    private ArrayList<Recommand> CateGoryGoods;

    // 需要移除的数量
    private int RemoveCount;

    private int Count;

    //所有商品的页数
    private int PageCount;

    /**
     * Kept as a String while Count and PageCount are ints, so comparing them needs a parse first.
     */
    private String UpdateCount;

    private String NowTime;


    public int getPageCount() {
        return PageCount;
    }

    public void setPageCount(int pageCount) {
        PageCount = pageCount;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    /**
     * Returns the held list itself; there is no empty-list default, so this is null until set.
     */
    public ArrayList<Recommand> getCateGoryGoods() {
        return CateGoryGoods;
    }

    public void setCateGoryGoods(ArrayList<Recommand> cateGoryGoods) {
        CateGoryGoods = cateGoryGoods;
    }

    public int getRemoveCount() {
        return RemoveCount;
    }

    public void setRemoveCount(int removeCount) {
        RemoveCount = removeCount;
    }

    public String getNowTime() {
        return NowTime;
    }

    public void setNowTime(String nowTime) {
        NowTime = nowTime;
    }

    public String getUpdateCount() {
        return UpdateCount;
    }

    public void setUpdateCount(String updateCount) {
        UpdateCount = updateCount;
    }

    @Override
    public String toString() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 1184, new Class[]{}, String.class);if (patchProxyResult.isSupported) {return (String)patchProxyResult.result;}
        // Only Key is quoted; UpdateCount and NowTime print without quotes, and a null list prints
        // as null.
        return "CategoryRecommand{" +
                "Key='" + Key + '\'' +
                ", CateGoryGoods=" + CateGoryGoods +
                ", RemoveCount=" + RemoveCount +
                ", Count=" + Count +
                ", PageCount=" + PageCount +
                ", UpdateCount=" + UpdateCount +
                ", NowTime=" + NowTime +
                '}';
    }
}
