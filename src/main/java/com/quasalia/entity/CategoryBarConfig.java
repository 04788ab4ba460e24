/*
 * Holds colour settings for a category bar: normal and selected background and font colours, plus
 * a comma-separated list of selected background colours that is split on read.
 */
package com.quasalia.entity;

import com.quasalia.utils.TextFormatUtils;

public class CategoryBarConfig {

    private String BackGroundColor;
    private String FontColor;
    private String SelectedBackGroundColor;
    private String SelectedBackGroundColorArry;
    private String SelectedFontColor;

    public String getBackGroundColor() {
        return BackGroundColor;
    }

    public String getFontColor() {
        return FontColor;
    }

    public String getSelectedBackGroundColor() {
        return SelectedBackGroundColor;
    }

    /**
     * Splits on every call, so each call returns a new array. Pieces keep their spaces, so "a, b"
     * gives "a" and " b", and trailing empty pieces such as the one after "a,b," are dropped. Text
     * that fails isValidText gives null, not an empty array.
     */
    public String[] getSelectedBackGroundColorArry() {
        if (TextFormatUtils.isValidText(SelectedBackGroundColorArry)) {
            return SelectedBackGroundColorArry.split(",");
        }
        return null;
    }

    public String getSelectedFontColor() {
        return SelectedFontColor;
    }

    public void setBackGroundColor(String BackGroundColor) {
        this.BackGroundColor = BackGroundColor;
    }

    public void setFontColor(String FontColor) {
        this.FontColor = FontColor;
    }

    public void setSelectedBackGroundColor(String SelectedBackGroundColor) {
        this.SelectedBackGroundColor = SelectedBackGroundColor;
    }

    public void setSelectedBackGroundColorArry(String selectedBackGroundColorArry) {
        SelectedBackGroundColorArry = selectedBackGroundColorArry;
    }

    public void setSelectedFontColor(String SelectedFontColor) {
        this.SelectedFontColor = SelectedFontColor;
    }

    /**
     * Omits the colour list, so configs that differ only there print the same.
     */
    @Override
    public String toString() {
        return "CategoryBarConfig{" +
                "BackGroundColor='" + BackGroundColor + '\'' +
                ", FontColor='" + FontColor + '\'' +
                ", SelectedBackGroundColor='" + SelectedBackGroundColor + '\'' +
                ", SelectedFontColor='" + SelectedFontColor + '\'' +
                '}';
    }
}
