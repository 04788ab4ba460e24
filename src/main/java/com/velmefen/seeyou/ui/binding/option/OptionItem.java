/*
 * Holds the state of one selectable option: type and value identify it, checked and title describe
 * it, and enabled and selected start false unless the five-argument constructor sets enabled.
 */
package com.velmefen.seeyou.ui.binding.option;

public class OptionItem {
    public boolean checked;
    public boolean enabled = false;
    public boolean selected = false;
    public String title;
    public int type;
    public int value;

    public OptionItem(int type, int value, boolean checked, String title) {
        this.type = type;
        this.value = value;
        this.checked = checked;
        this.title = title;
    }

    public OptionItem(int type, int value, boolean checked, String title, boolean enabled) {
        this.type = type;
        this.value = value;
        this.checked = checked;
        this.title = title;
        this.enabled = enabled;
    }

    /**
     * Sets only type and value, so checked stays false and title stays null.
     */
    public OptionItem(int type, int value) {
        this.type = type;
        this.value = value;
    }

    public OptionItem(int type, int value, boolean checked) {
        this.type = type;
        this.value = value;
        this.checked = checked;
    }
}
