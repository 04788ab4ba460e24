/*
 * Mutable state for one picker wheel: its items, selected index and whether it wraps around. Items
 * start null and the index starts at 0 until set. The setters store the given array itself,
 * without copying it.
 */
package com.oblatia.framework.ui.widgets.wheel;

/**
 * 选择器的滚轮
 */
public class WheelColumn {
    private boolean cyclic;

    private String[] items;
    private int index = 0;
    //滚轮显示的值
    private String[] displayItems;

    //GETTER
    public boolean isCyclic() {
        return this.cyclic;
    }

    public String[] getItems() {
        return this.items;
    }

    public int getIndex() {
        return this.index;
    }

    public String[] getDisplayItems() {
        return this.displayItems;
    }

    //setter
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDisplayItems(String[] displayItems) {
        this.displayItems = displayItems;
    }
}
