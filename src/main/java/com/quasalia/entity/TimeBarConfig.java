/*
 * Carries a time bar's colors for the selected and unselected states, plus a mask image address.
 * Every value is kept as a string, so the color format is whatever the producer sends and is not
 * checked here.
 */
package com.quasalia.entity;

public class TimeBarConfig {
    //抢啊时间条不选中时背景颜色
    private String BackGroundColor;
    //时间条不选中时文字颜色
    private String FontColor;
    //抢啊时间条选中时背景颜色
    private String SelectedBackGroundColor;
    //抢啊时间条选中时文字颜色
    private String SelectedFontColor;
    //抢啊遮罩url
    private String MaskingUrl;

    /**
     * Each getter returns the stored value unchanged, or null if it was never set.
     */
    public String getBackGroundColor() {
        return BackGroundColor;
    }

    public String getFontColor() {
        return FontColor;
    }

    public String getMaskingUrl() {
        return MaskingUrl;
    }

    public String getSelectedBackGroundColor() {
        return SelectedBackGroundColor;
    }

    public String getSelectedFontColor() {
        return SelectedFontColor;
    }

    public void setBackGroundColor(String backGroundColor) {
        BackGroundColor = backGroundColor;
    }

    public void setFontColor(String fontColor) {
        FontColor = fontColor;
    }

    public void setMaskingUrl(String maskingUrl) {
        MaskingUrl = maskingUrl;
    }

    public void setSelectedBackGroundColor(String selectedBackGroundColor) {
        SelectedBackGroundColor = selectedBackGroundColor;
    }

    public void setSelectedFontColor(String selectedFontColor) {
        SelectedFontColor = selectedFontColor;
    }

    @Override
    public String toString() {
        // Prints all five fields in declaration order for logging; unset fields appear as the text
        // null, and no value is escaped.
        return "TimeBarConfig{" +
                "BackGroundColor='" + BackGroundColor + '\'' +
                ", FontColor='" + FontColor + '\'' +
                ", SelectedBackGroundColor='" + SelectedBackGroundColor + '\'' +
                ", SelectedFontColor='" + SelectedFontColor + '\'' +
                ", MaskingUrl='" + MaskingUrl + '\'' +
                '}';
    }
}
