/*
 * Serializable holder for one page of mall groups: a list of MallGroupEntity items with the
 * default search text, a total count and a version string, each set and read through plain
 * accessors with no checks.
 */
package com.syrora.entity;

import java.io.Serializable;
import java.util.List;

public class MallGroupListEntity implements Serializable {

    private static final long serialVersionUID = 2913099048809634182L;

    private List<MallGroupEntity> dataList;

    private String                  search_default_text;

    /**
     * Set separately from dataList, and nothing here keeps it equal to the list's size.
     */
    private int                     total;

    private String                  version;

    public List<MallGroupEntity> getDataList() {
        return dataList;
    }

    public String getSearch_default_text() {
        return search_default_text;
    }

    public int getTotal() {
        return total;
    }

    public String getVersion() {
        return version;
    }

    public void setDataList(List<MallGroupEntity> dataList) {
        this.dataList = dataList;
    }

    public void setSearch_default_text(String search_default_text) {
        this.search_default_text = search_default_text;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
