/*
 * Declares the view operations that push search words, a top ad, feed pages, hot words, loading
 * state, refresh results, VIP visibility and scroll-to-top requests into a screen.
 */
package com.quasalia.ui.jd.interfaces;

import com.quasalia.ui.jd.entity.JingDongFHEntity;
import com.braribex.entity.AdModule;

import java.util.ArrayList;

public interface INativeJingDongFHView {
    void updateSearchUI(String showHotWord);

    void updateTopAd(AdModule module, int updateType);

    void updateFeedsList(JingDongFHEntity mEntity, int pageSize, int goodsPosition, int totalSize);

    void updateHotWords(ArrayList<String> mShowHotWords, int updateType);

    void updateLoadingView(int loadType);

    void refrushResult(int rt, int type);

    void updateIsShowVip(boolean isShowVip);

    void goToTop(boolean isSmoothScroll);
}
