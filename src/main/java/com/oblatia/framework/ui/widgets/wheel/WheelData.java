/*
 * Holds the state of a single-column wheel: a WheelColumn carrying the items, the cyclic flag and
 * the selected position, plus a title and a title text size that OneWheelDialog applies only when
 * positive.
 */
package com.oblatia.framework.ui.widgets.wheel;

/**
 * 单列滚轮类
 */
public class WheelData {
    WheelColumn items = new WheelColumn();
    /**
     * This value is kept apart from the column's index; OneWheelDialog uses getItemIndex and
     * setItemIndex and never reads or writes it.
     */
    int selectedIndex;
    String title = "";
    private float textSize = 0f;

    public String[] getItems() {
        return items.getItems();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getItemIndex() {
        return items.getIndex();
    }

    public String getTitle() {
        return title;
    }

    public float getTextSize() {
        return textSize;
    }

    public boolean isCyclic() {
        return items.isCyclic();
    }

    public void setCyclic(boolean cyclic) {
        items.setCyclic(cyclic);
    }

    public void setItems(String[] items) {
        this.items.setItems(items);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setItemIndex(int index) {
        this.items.setIndex(index);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
