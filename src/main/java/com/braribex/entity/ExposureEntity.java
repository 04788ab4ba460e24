/*
 * Keep-annotated exposure record with a string index and item id; both start as empty strings, so
 * the getters return non-null until a setter stores null.
 */
package com.braribex.entity;

import android.support.annotation.Keep;

/**
 * 曝光属性实体类
 */
@Keep
public class ExposureEntity {
    private String index = "";
    private String itemid = "";

    public String getIndex() {
        return index;
    }

    public String getItemid() {
        return itemid;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }
}
