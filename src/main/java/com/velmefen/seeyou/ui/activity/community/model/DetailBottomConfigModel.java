package com.velmefen.seeyou.ui.activity.community.model;

/**
 * One button of a detail page's bottom bar: its layout and its place (ascending sort).
 */
public class DetailBottomConfigModel {
    public int sort;
    public int resId;
}
