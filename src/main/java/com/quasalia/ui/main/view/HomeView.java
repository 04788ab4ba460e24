package com.quasalia.ui.main.view;

import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.entity.CategoryRecommand;

/**
 * What HomeAPresenter tells a home list screen. mode is the load's cause as the screen passed it
 * (0 first load, 1 refresh tap, 2 pull or retry, 3 refresh event).
 */
public interface HomeView {
    void updateSearchUI(String searchBarHint, String searchKeyword, String bgImageUrl, String bgHeadBarImg);

    void updateHomeBanners(int mode, String categoryCode, CategoryBarEntity categoryBar);

    void goToTop(boolean expand);

    /** 0 done, 1 empty, 2 no network, 3 request failed, 4 loading. */
    void updateLoadingView(int status);

    /** A page of the category's goods, null when it could not be had. */
    void updateGoodsList(int mode, int pageIndex, String categoryCode, CategoryRecommand categoryRecommand);

    void refrushResult(int result, int loadingStatus);

    void showUpdateBar(String count, int mode);
}
