/*
 * Serializable holder for a list of MallEntity items with the default search text, a total count
 * and a version string. It has the same shape as MallGroupListEntity, but here the version is
 * marked nullable.
 */
package com.syrora.entity;

import android.support.annotation.Nullable;

import java.io.Serializable;
import java.util.List;

public class MallListEntity implements Serializable {
    private static final long serialVersionUID = 1055747742435012219L;

    private List<MallEntity> dataList;

    private String                  search_default_text;

    private int                     total;

    /**
     * May be absent, so callers must null-check getVersion() before use.
     */
    @Nullable
    private String                  version;

    public List<MallEntity> getDataList() {
        return dataList;
    }

    public String getSearch_default_text() {
        return search_default_text;
    }

    /**
     * Stored independently of dataList, so it need not match the list's size.
     */
    public int getTotal() {
        return total;
    }

    @Nullable
    public String getVersion() {
        return version;
    }

    public void setDataList(List<MallEntity> dataList) {
        this.dataList = dataList;
    }

    public void setSearch_default_text(String search_default_text) {
        this.search_default_text = search_default_text;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVersion(@Nullable String version) {
        this.version = version;
    }
}
