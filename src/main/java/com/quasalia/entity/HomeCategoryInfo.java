/*
 * Holds the category header colours and its right-side entry icon as plain strings; nothing here
 * parses or checks the colour values.
 */
package com.quasalia.entity;

//首页Category信息
public class HomeCategoryInfo {
    /**
     * Setters write to these capitalized fields without this because their parameters are
     * lower-case, so setColor(color) writes Color.
     */
    private String Color;//普通状态下背景色
    private String BackGroundColor;//普通状态下背景色
    private String SelectedColor;//选中状态下颜色
    private String CategoryRightImg;//头部右侧入口图标

    public String getBackGroundColor() {
        return BackGroundColor;
    }

    public String getCategoryRightImg() {
        return CategoryRightImg;
    }

    public String getColor() {
        return Color;
    }

    public String getSelectedColor() {
        return SelectedColor;
    }

    public void setBackGroundColor(String backGroundColor) {
        BackGroundColor = backGroundColor;
    }

    public void setCategoryRightImg(String categoryRightImg) {
        CategoryRightImg = categoryRightImg;
    }

    public void setColor(String color) {
        Color = color;
    }

    public void setSelectedColor(String selectedColor) {
        SelectedColor = selectedColor;
    }
}
