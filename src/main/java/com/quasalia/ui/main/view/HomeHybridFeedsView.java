package com.quasalia.ui.main.view;

import com.braribex.entity.AdModule;

import java.util.ArrayList;
import java.util.List;

/**
 * What HomeHybridFeedsPresenter tells the feeds screen. refreshType is the load's cause (0 first
 * load or retry, 1 tip tap, 2 pull, 3 refresh event); T is the feeds' type.
 */
public interface HomeHybridFeedsView<T> {
    void updateSearchUI(String searchHint, String searchText, String headBgUrl, String headCoverBgUrl);

    void updateSignInUI(String signInImageUrl, int signInWidth, int signInHeight, String signInJumpLink, int type);

    /** 0 content, 1 empty, 2 error, 3 no network, 4 loading. */
    void updateLoadingView(int pageType);

    void updateAdUI(List<AdModule> adModules);

    void dismissHomeTabCircleTip();

    void updateHybridFeedsList(int refreshType, int pageIndex, int pageCount, ArrayList<T> feeds);

    void refrushResult(int result, int loadViewState);

    void goToTop(boolean expand);
}
