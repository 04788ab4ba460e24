/*
 * Describes a category item by code, name, normal and selected image URLs, item width and height
 * as strings, and a page index, with value equality over most of them. equals and hashCode use the
 * same six fields and leave PageIndex out, so two items that differ only in page index compare
 * equal and hash alike.
 */
package com.quasalia.entity;

import java.io.Serializable;

public class Category implements Serializable {

    private static final long serialVersionUID = -8503791316738441859L;
    private String Code;
    private String Name;
    private String ItemImageStateNormalUrl;
    private String ItemImageStateSelectedUrl;
    private String ItemWidth;
    private String ItemHeight;
    private int PageIndex;

    /**
     * Compares Code, Name, the two image URLs, ItemWidth and ItemHeight in that order, returning
     * false at the first mismatch. A pair counts as equal when both are null or String.equals
     * holds. The getClass test means a subclass instance never equals a plain Category.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Category category = (Category) o;

        if (Code != null ? !Code.equals(category.Code) : category.Code != null) return false;
        if (Name != null ? !Name.equals(category.Name) : category.Name != null) return false;
        if (ItemImageStateNormalUrl != null ? !ItemImageStateNormalUrl.equals(category.ItemImageStateNormalUrl) : category.ItemImageStateNormalUrl != null)
            return false;
        if (ItemImageStateSelectedUrl != null ? !ItemImageStateSelectedUrl.equals(category.ItemImageStateSelectedUrl) : category.ItemImageStateSelectedUrl != null)
            return false;
        if (ItemWidth != null ? !ItemWidth.equals(category.ItemWidth) : category.ItemWidth != null)
            return false;
        return ItemHeight != null ? ItemHeight.equals(category.ItemHeight) : category.ItemHeight == null;

    }

    public String getCode() {
        return Code;
    }

    public String getItemHeight() {
        return ItemHeight;
    }

    public String getItemImageStateNormalUrl() {
        return ItemImageStateNormalUrl;
    }

    public String getItemImageStateSelectedUrl() {
        return ItemImageStateSelectedUrl;
    }

    public String getItemWidth() {
        return ItemWidth;
    }

    public String getName() {
        return Name;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    /**
     * Folds the six fields from equals with the 31 multiplier, counting a null as 0. With only
     * Code "A" set, the result is 65 times 31 to the fifth, which is 1860894815. Every field has a
     * setter, so changing one while the object is a HashSet member or HashMap key leaves it in the
     * wrong bucket.
     */
    @Override
    public int hashCode() {
        int result = Code != null ? Code.hashCode() : 0;
        result = 31 * result + (Name != null ? Name.hashCode() : 0);
        result = 31 * result + (ItemImageStateNormalUrl != null ? ItemImageStateNormalUrl.hashCode() : 0);
        result = 31 * result + (ItemImageStateSelectedUrl != null ? ItemImageStateSelectedUrl.hashCode() : 0);
        result = 31 * result + (ItemWidth != null ? ItemWidth.hashCode() : 0);
        result = 31 * result + (ItemHeight != null ? ItemHeight.hashCode() : 0);
        return result;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setItemHeight(String itemHeight) {
        ItemHeight = itemHeight;
    }

    public void setItemImageStateNormalUrl(String itemImageStateNormalUrl) {
        ItemImageStateNormalUrl = itemImageStateNormalUrl;
    }

    public void setItemImageStateSelectedUrl(String itemImageStateSelectedUrl) {
        ItemImageStateSelectedUrl = itemImageStateSelectedUrl;
    }

    public void setItemWidth(String itemWidth) {
        ItemWidth = itemWidth;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPageIndex(int pageIndex) {
        PageIndex = pageIndex;
    }
}
