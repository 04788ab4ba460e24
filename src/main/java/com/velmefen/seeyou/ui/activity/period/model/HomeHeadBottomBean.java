/*
 * Carries one HomeHeadDetail next to whatever BaseHomeToolsModel holds, through a plain getter and
 * setter.
 */
package com.velmefen.seeyou.ui.activity.period.model;

/**
 * 首页选中日期对应的动态对象
 */
public class HomeHeadBottomBean extends BaseHomeToolsModel{

    private HomeHeadDetail detail;

    public HomeHeadDetail getDetail() {
        return detail;
    }

    public void setDetail(HomeHeadDetail detail) {
        this.detail = detail;
    }
}
