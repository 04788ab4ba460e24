package com.quasalia.entity;

/**
 * The filter labels of a search result.
 */
public class FilterLabels {
    private Labels data;
    /** Whether the server's own labels came back (the page then shows them), as the reply says. */
    private boolean isFromQuasalia;

    public Labels getData() {
        return data;
    }

    public void setData(Labels data) {
        this.data = data;
    }

    public boolean isFromQuasalia() {
        return isFromQuasalia;
    }
}
