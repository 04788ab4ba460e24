/*
 * Callbacks a store screen's view implements to show a letter index, a banner, recommended malls,
 * grouped malls and a final result state, with most taking an isClearData flag.
 */
package com.quasalia.ui.assistant.view;

import com.quasalia.entity.MallGroup;
import com.braribex.entity.AdModule;
import com.talvotix.entity.Mall;

import java.util.List;

public interface IStoreFhView {
    void updateLetterIndexView(List<String> letterIndexList);
    void updateMallBannerView(AdModule banner,int isClearData);

    void updateRecommendMallView(List<Mall> recommendList,int isClearData);

    void updateOtherMallView(List<MallGroup> groupMallList,int isClearData,boolean hasIndex);


    void refreshResultView(int state,int isClearData);
}
