/*
 * Contract for a screen that shows a top ad, a search bar with hot words, a loading view and a
 * product feed list. Callers push each change through these methods, and the implementer decides
 * how to render it.
 */
package com.quasalia.ui.taobaofh.interfaces;

import com.quasalia.ui.taobaofh.entity.TaoBaoFhHybridFeedListInfo;
import com.braribex.entity.AdModule;

import java.util.ArrayList;

public interface INativeTaoBaoFHView {

    /**
     * 更新广告
     */
    void updateTopAd(AdModule adModule,int position);


    /**
     * 更新搜素栏显示
     */
    void updateSearchUI(String hotWords);

    /**
     * 更新热词
     */
    void updateHotWords(ArrayList<String> hotWordsBackUp, int visibility);


    /**
     * 更新加载视图显示
     */
    void updateLoadingView(int visibility);


    /**
     * 更新商品列表
     */
    void updateFeedsList(TaoBaoFhHybridFeedListInfo apiResult, int bigTriggerId, int isRefrush);

    /**
     * 列表刷新结束
     */
    void refrushResult(int isRefrush, int bigTriggerId);

    /**
     * 去顶部按钮显示
     */
    void goToTop(boolean orientation);

}
