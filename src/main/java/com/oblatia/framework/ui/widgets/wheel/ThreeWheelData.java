/*
 * Holds the state of a three-column wheel picker: one WheelColumn per column, a title and an
 * optional selection change listener. Each column's getters and setters delegate to whichever
 * WheelColumn object the field holds at that moment. setLeftColumn and its kin replace that
 * object, while setLeftItems, setLeftIndex, setLeftLabels and setLeftCyclic change the one already
 * there. ThreeWheelDialog takes the items for the wheel adapters and the labels for the text it
 * reports, and it writes indices back here as the wheels move.
 */
package com.oblatia.framework.ui.widgets.wheel;

/**
 * 三列滚轮
 */
public class ThreeWheelData {
    /**
     * Each column starts as a new empty WheelColumn, so a picker made with the no-argument
     * constructor can be filled through the item and index setters.
     */
    private WheelColumn leftItems = new WheelColumn();
    private WheelColumn centerItems = new WheelColumn();
    private WheelColumn rightItems = new WheelColumn();

    private String title = "";
    /**
     * ThreeWheelDialog reads this on every wheel change. After a left or centre change it calls
     * this listener and then reloads the columns to the right from this object, so the listener
     * may replace their items and indices.
     */
    private WheelSelectedChangeListener changeListener;

    public ThreeWheelData() {
    }

    /**
     * The caller's column objects are stored as they are, so later changes through these setters
     * also show in the caller's columns. A null column makes every getter and setter for that
     * column throw NullPointerException, and the title stays the empty string.
     */
    public ThreeWheelData(WheelColumn leftItems, WheelColumn centerItems, WheelColumn rightItems) {
        this.leftItems = leftItems;
        this.centerItems = centerItems;
        this.rightItems = rightItems;
    }

    public ThreeWheelData(String title, WheelColumn leftItems, WheelColumn centerItems, WheelColumn rightItems) {
        this.leftItems = leftItems;
        this.centerItems = centerItems;
        this.rightItems = rightItems;
        this.title = title;
    }

    public void setLeftColumn(WheelColumn column) {
        this.leftItems = column;
    }

    public void setRightCyclic(boolean cyclic) {
        rightItems.setCyclic(cyclic);
    }

    public void setRightItems(String[] items) {
        this.rightItems.setItems(items);
    }

    public void setRightIndex(int index) {
        rightItems.setIndex(index);
    }

    /**
     * ThreeWheelDialog indexes these labels with the column's selected index, so the array needs
     * an entry for every item position; for example, index 4 with only four labels throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setRightLabels(String[] labels) {
        rightItems.setDisplayItems(labels);
    }

    public void setRightColumn(WheelColumn column) {
        this.rightItems = column;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChangeListener(WheelSelectedChangeListener listener) {
        changeListener = listener;
    }

    public String[] getCenterItems() {
        return centerItems.getItems();
    }

    public int getCenterIndex() {
        return centerItems.getIndex();
    }

    public String[] getCenterLabels() {
        return centerItems.getDisplayItems();
    }

    public WheelColumn getCenterColumn() {
        return centerItems;
    }

    public String[] getLeftItems() {
        return leftItems.getItems();
    }

    public int getLeftIndex() {
        return leftItems.getIndex();
    }

    public String[] getLeftLabels() {
        return leftItems.getDisplayItems();
    }

    public WheelColumn getLeftColumn() {
        return leftItems;
    }

    public String[] getRightItems() {
        return rightItems.getItems();
    }

    public int getRightIndex() {
        return rightItems.getIndex();
    }

    public String[] getRightLabels() {
        return rightItems.getDisplayItems();
    }

    public WheelColumn getRightColumn() {
        return rightItems;
    }

    public String getTitle() {
        return title;
    }

    public WheelSelectedChangeListener getChangeListener() {
        return changeListener;
    }

    public boolean isCenterCyclic() {
        return centerItems.isCyclic();
    }

    public boolean isLeftCyclic() {
        return leftItems.isCyclic();
    }

    public boolean isRightCyclic() {
        return rightItems.isCyclic();
    }

    public void setCenterCyclic(boolean cyclic) {
        centerItems.setCyclic(cyclic);
    }

    public void setCenterItems(String[] items) {
        this.centerItems.setItems(items);
    }

    public void setCenterIndex(int index) {
        centerItems.setIndex(index);
    }

    public void setCenterLabels(String[] labels) {
        centerItems.setDisplayItems(labels);
    }

    public void setCenterColumn(WheelColumn column) {
        this.centerItems = column;
    }

    public void setLeftCyclic(boolean cyclic) {
        leftItems.setCyclic(cyclic);
    }

    public void setLeftItems(String[] items) {
        this.leftItems.setItems(items);
    }

    public void setLeftIndex(int index) {
        leftItems.setIndex(index);
    }

    public void setLeftLabels(String[] labels) {
        leftItems.setDisplayItems(labels);
    }
}
