package com.quasalia.ui.main.presenter;

import android.app.Activity;

import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.APlanBGImg;
import com.quasalia.entity.HyBridCategoryInfo;
import com.quasalia.entity.HyBridRecommand;
import com.quasalia.entity.TopSearchEntity;
import com.quasalia.ui.main.model.HomeCategoryModelImpl;
import com.quasalia.ui.main.view.HomeHybridFeedsView;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.Session;
import com.talvotix.utils.TypeConvertUtil;

import java.util.Map;

/**
 * The feeds screen's data: the search and sign-in bars from the settings, and the pages of the
 * hybrid feeds list with its banners, through HomeCategoryModelImpl.
 */
public class HomeHybridFeedsPresenter {
    private final Activity activity;
    private final HomeHybridFeedsView<HyBridRecommand> view;
    private final Session session = Session.getInstance();
    private final HomeCategoryModelImpl model = new HomeCategoryModelImpl();
    /** The next page to ask for, and the list key of the first page, which later pages send. */
    private int pageIndex = 1;
    private String listKey = "";

    public HomeHybridFeedsPresenter(Activity activity, HomeHybridFeedsView<HyBridRecommand> view) {
        this.activity = activity;
        this.view = view;
    }

    /** The search bar: the server's hint and the head's pictures, as the settings hold them. */
    public void onViewsInitialized() {
        TopSearchEntity search = TypeConvertUtil.safeTypeConvert(session.getHomeTopSearchData(), TopSearchEntity.class);
        APlanBGImg images = search != null ? search.getSearchBGImg704() : null;
        view.updateSearchUI(search != null ? search.getContent630() : null, session.getDefaultSearchContent(),
                images != null ? images.getAndroidBigImg() : null, images != null ? images.getSmallImg() : null);
    }

    /** The sign-in bar, as the settings hold it. */
    public void onDataInitialized() {
        view.updateSignInUI(session.getSignInImg(), session.getSignInImgWidth(), session.getSignInImgHeight(), session.getSignInLink(), session.getSignInSettingType());
    }

    /** The first page anew, with its banners; refreshType tells the view why. */
    public void refreshData(final int refreshType) {
        if (!NetUtil.isNetworkAvailable(activity)) {
            view.refrushResult(0, 3);
            return;
        }
        model.fetchCategoryList(0, QuasaliaApiUrls.getInstance2().getHyBridCategoryInfo(), listKey, "", 1, "", new RequestCallBack() {
            @Override
            public void onSuccess(String response) {
                HyBridCategoryInfo info = response != null ? JsonUtil.fromJson(response, HyBridCategoryInfo.class) : null;
                if (info == null || info.getRt() != 1) {
                    view.refrushResult(0, 2);
                    return;
                }
                listKey = info.getKey();
                view.updateAdUI(info.getAdvertisement());
                view.updateHybridFeedsList(refreshType, 1, info.getPageCount(), info.getCateGoryGoods());
                view.dismissHomeTabCircleTip();
            }

            @Override
            public void onFail() {
                view.refrushResult(0, 2);
            }
        });
    }

    /** The next page of the list. */
    public void loadNextPage() {
        final int page = pageIndex;
        if (!NetUtil.isNetworkAvailable(activity)) {
            view.refrushResult(3, 0);
            return;
        }
        model.fetchCategoryList(0, QuasaliaApiUrls.getInstance2().getHyBridCategoryInfo(), listKey, "", page, "", new RequestCallBack() {
            @Override
            public void onSuccess(String response) {
                HyBridCategoryInfo info = response != null ? JsonUtil.fromJson(response, HyBridCategoryInfo.class) : null;
                if (info == null || info.getRt() != 1) {
                    view.refrushResult(3, 0);
                } else {
                    view.updateHybridFeedsList(0, page, info.getPageCount(), info.getCateGoryGoods());
                }
            }

            @Override
            public void onFail() {
                view.refrushResult(3, 0);
            }
        });
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /** The events the presenter answers itself: a tap on the home tab again scrolls the list up. */
    public boolean handleEvent(Map<String, Object> event) {
        if (Boolean.TRUE.equals(event.get("event_bus_key_go_to_top"))) {
            view.goToTop(true);
            return true;
        }
        return false;
    }
}
