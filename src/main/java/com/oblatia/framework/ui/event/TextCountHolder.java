/*
 * Mutable holder of a text together with a count and a limit, each of which can be replaced after
 * construction.
 */
package com.oblatia.framework.ui.event;

public class TextCountHolder {

    private String text;
    private int count;
    private int limit;

    /**
     * This two-argument form leaves limit at the int default of 0 until setLimit is called.
     */
    public TextCountHolder(String text, int count) {
        this.text = text;
        this.count = count;
    }

    public TextCountHolder(String text, int count, int limit) {
        this.text = text;
        this.count = count;
        this.limit = limit;
    }


    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    public String getText() {
        return text;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setText(String text) {
        this.text = text;
    }
}
