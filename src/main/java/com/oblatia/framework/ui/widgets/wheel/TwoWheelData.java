/*
 * Holds the state of a two-column wheel picker: a left and a right WheelColumn plus a title.
 * TwoWheelDialog reads items, index and cyclic flag from it to set up its wheels, and writes each
 * new index back as the wheels move. The indices held here are therefore what the confirm callback
 * reports.
 */
package com.oblatia.framework.ui.widgets.wheel;

public class TwoWheelData {
    /**
     * Replaced by the constructor arguments. Passing null makes every getter and setter for that
     * side throw NullPointerException.
     */
    private WheelColumn leftColumn = new WheelColumn();
    private WheelColumn rightColumn = new WheelColumn();
    String title = "";

    public TwoWheelData(WheelColumn left, WheelColumn right, String title) {
        this.leftColumn = left;
        this.rightColumn = right;
        this.title = title;
    }

    public TwoWheelData(WheelColumn left, WheelColumn right) {
        this.leftColumn = left;
        this.rightColumn = right;
    }


    /**
     * Leaves both columns with null items and index 0, and keeps the empty title.
     */
    public TwoWheelData() {

    }

    public String[] getLeftItems() {
        return leftColumn.getItems();
    }

    public int getLeftIndex() {
        return leftColumn.getIndex();
    }

    public String[] getRightItems() {
        return rightColumn.getItems();
    }

    public int getRightIndex() {
        return rightColumn.getIndex();
    }

    public String getTitle() {
        return title;
    }

    public boolean isLeftCyclic() {
        return leftColumn.isCyclic();
    }

    public boolean isRightCyclic() {
        return rightColumn.isCyclic();
    }

    //setters
    public void setLeftCyclic(boolean cyclic) {
        this.leftColumn.setCyclic(cyclic);
    }

    public void setLeftItems(String[] items) {
        this.leftColumn.setItems(items);
    }

    public void setLeftIndex(int index) {
        this.leftColumn.setIndex(index);
    }

    public void setRightCyclic(boolean cyclic) {
        this.rightColumn.setCyclic(cyclic);
    }

    public void setRightItems(String[] items) {
        this.rightColumn.setItems(items);
    }

    public void setRightIndex(int index) {
        this.rightColumn.setIndex(index);
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
