/*
 * Serializable category record with four fields, each stored and returned unchanged by its
 * accessor; no IsShow or SortNo value is interpreted here.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

// categories		//标签
//
//		 CategoryId		//Int型，标签类型ID
//		CategoryName	//String型，标签名称
//		 IsShow			//Int型，标签是否展示
//		 SortNo			//Int型，排序序号

public class CategoryInfo implements Serializable{
    /**
     * Static, so excluded from serialization.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The explicit UID lets older serialized instances still load after fields are added, with new
     * fields defaulted.
     */
    private static final long serialVersionUID = -5803821997727093264L;
    private int CategoryId;
    private String CategoryName;
    private int IsShow;
    private int SortNo;

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public int getIsShow() {
        return IsShow;
    }

    public void setIsShow(int isShow) {
        IsShow = isShow;
    }

    public int getSortNo() {
        return SortNo;
    }

    public void setSortNo(int sortNo) {
        SortNo = sortNo;
    }
}
