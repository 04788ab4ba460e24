/*
 * Holds the home-tab payload: two A/B plan blocks, the list of tab details and the tab bar
 * settings. It implements Serializable without a fixed serialVersionUID, so the stream version is
 * derived from the class shape.
 */
package com.quasalia.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeTabEntityResult implements Serializable {
    /**
     * GoodsNewsABPlan : {"ChuShu":0,"AndroidAppVersion":"","IOSAppVersion":"","APlanArry":"","BPlanArry":""}
     * HomePlan : {"ChuShu":0,"AndroidAppVersion":"","IOSAppVersion":"","APlanArry":"","BPlanArry":""}
     * TabInfo : null
     */

    private HomeTabEntityResultHomePlan GoodsNewsABPlan;
    /**
     * Read and written through getHomePlan and setHomePlan, not through accessors named after this
     * field.
     */
    private HomeTabEntityResultHomePlan HomeSearchABCPlan;
    private ArrayList<TabDetailedInfo> TabInfo;
    private TabBarSetting TabBarSetting;

    public HomeTabEntityResultHomePlan getGoodsNewsABPlan() {
        return GoodsNewsABPlan;
    }

    public HomeTabEntityResultHomePlan getHomePlan() {
        return HomeSearchABCPlan;
    }

    /**
     * Written with the full package name to keep the type apart from the field that is also named
     * TabBarSetting.
     */
    public com.quasalia.entity.TabBarSetting getTabBarSetting() {
        return TabBarSetting;
    }

    public ArrayList<TabDetailedInfo> getTabInfo() {
        return TabInfo;
    }

    public void setGoodsNewsABPlan(HomeTabEntityResultHomePlan GoodsNewsABPlan) {
        this.GoodsNewsABPlan = GoodsNewsABPlan;
    }

    public void setHomePlan(HomeTabEntityResultHomePlan HomePlan) {
        this.HomeSearchABCPlan = HomePlan;
    }

    public void setTabBarSetting(com.quasalia.entity.TabBarSetting tabBarSetting) {
        TabBarSetting = tabBarSetting;
    }

    public void setTabInfo(ArrayList<TabDetailedInfo> TabInfo) {
        this.TabInfo = TabInfo;
    }

}
