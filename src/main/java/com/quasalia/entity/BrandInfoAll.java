/*
 * Serializable bundle of one Brand with its list of Recommand items plus the Code, IsDiscount and
 * IsFreeship ints, all behind plain accessors.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 品牌和品牌下面元素
 *
 */
public class BrandInfoAll implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 1L;
    private Brand BrandInfo;// 品牌元素
    /**
     * Starts as an empty list, so a newly constructed instance returns a non-null list;
     * setItemDatas swaps the reference and can set null.
     */
    private ArrayList<Recommand> ItemDatas = new ArrayList<Recommand>();
    private int Code;
    private int IsDiscount;
    private int IsFreeship;

    public int getIsDiscount() {
        return IsDiscount;
    }

    public void setIsDiscount(int isDiscount) {
        IsDiscount = isDiscount;
    }

    public int getIsFreeship() {
        return IsFreeship;
    }

    public void setIsFreeship(int isFreeship) {
        IsFreeship = isFreeship;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    /**
     * Returns the held list itself, so changes a caller makes to it show up in this object.
     */
    public ArrayList<Recommand> getItemDatas() {
        return ItemDatas;
    }

    public void setItemDatas(ArrayList<Recommand> itemDatas) {
        ItemDatas = itemDatas;
    }

    public Brand getBrandInfo() {
        return BrandInfo;
    }

    public void setBrandInfo(Brand brandInfo) {
        BrandInfo = brandInfo;
    }

}
