/*
 * Declares the callbacks a home category screen receives to redraw its parts. These parts are the
 * category tab bar, the search header, the new-user banner, the sign-in area, the paged hybrid
 * feed list, recent malls, feed ads, the loading state, refresh results, scroll-to-top and the
 * order module. Each method hands over data ready to display, and the implementer decides how to
 * show it.
 */
package com.quasalia.ui.main.iview;

import com.quasalia.entity.HyBridCategoryInfo;
import com.quasalia.entity.HyBridRecommand;
import com.braribex.entity.AdModule;
import com.talvotix.entity.Mall;
import com.syrora.entity.TabEntity;
import com.syrora.ordermodel.home.model.BannerOrderRoot;

import java.util.ArrayList;
import java.util.List;

public interface IHomeCategoryView {
    void updateCategoryBar(int position, List<TabEntity> tabEntityList, boolean autoLocate);
    void updateSearchUI(String searchColor, String searchInfo, String headerBackgroundColor, String recommendColor, String useSearchRecommend);
    void updateNewUserTipBanner(String newExperienceMessage);
    void updateSignInUI(String message, int state, int days, String url, int type);

    /**
     * Carries one page of feed items along with its paging values and the key, lastKey and adKey
     * strings that go with that page.
     */
    void updateHybridFeedsList(int dataType, int pageIndex, int pageSize, ArrayList<HyBridRecommand> yzjRecommandList,
                               String key, String lastKey, String adKey, HyBridCategoryInfo hyBridCategoryInfo);
    void updateLatelyMallList(List<Mall> dataList, String title);
    void updateFeedsAd(int position, List<AdModule> data, String tabId, boolean stopScrollRefresh, String lastKey);
    void updateLoadingView(int state);
    void refreshResult(int refreshCount, int flag);
    void goToTop(boolean clearHeader);
    void updateOrderModule(BannerOrderRoot bannerOrderRoot);
}
