/*
 * A selectable label that records the index of its first-level label and a selection flag, and
 * that can be shallow-copied through clone.
 */
package com.quasalia.entity;

public class SecondLabel implements Cloneable {
    private String Item;
    private int firstLabelPosition;
    private boolean isSelected;

    /**
     * Object.clone copies all three fields. Because the class implements Cloneable, the declared
     * exception is not thrown here. Item is shared between the copies, but Strings are immutable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (SecondLabel)super.clone();
    }

    public int getFirstLabelPosition() {
        return firstLabelPosition;
    }

    public String getItem() {
        return Item;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setFirstLabelPosition(int firstLabelPosition) {
        this.firstLabelPosition = firstLabelPosition;
    }

    public void setItem(String item) {
        Item = item;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
