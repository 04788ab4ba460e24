package com.velmefen.seeyou.ui.activity.new_home.helper.chart;

import com.velmefen.seeyou.ui.activity.new_home.model.HhChartTabTitleModel;

import java.util.List;

/**
 * 首页图表配置监听 (业务方实现)
 */
public interface HomeChartConfigListener {

    /**
     * 图表是否显示
     */
    boolean isChartShown();

    /**
     * 是否开放显示图表tab
     */
    boolean isTabShown();

    /**
     * 图表tab是否可点击
     */
    boolean isTabEnabled();

    /**
     * 获取图表显示数据
     */
    List<HhChartTabTitleModel> getTabTitles();

    /**
     * 是否只显示一个tab选项
     */
    boolean isSingleTab();

    /**
     * find tab index
     */
    int findTabIndex(List<HhChartTabTitleModel> list);

}
