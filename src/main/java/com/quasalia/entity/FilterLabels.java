package com.quasalia.entity;

/**
 * The filter labels of a search result.
 */
public class FilterLabels {
    private Labels data;

    public Labels getData() {
        return data;
    }

    public void setData(Labels data) {
        this.data = data;
    }
}
