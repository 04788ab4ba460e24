package com.quasalia.ui.main.presenter;

import android.app.Activity;

import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quasalia.api.ApiUrlProvider;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.entity.CategoryRecommand;
import com.quasalia.ui.main.view.HomeView;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;

import org.apache.http.Header;

import java.util.HashMap;
import java.util.Map;

/**
 * The home list screens' data: the search bar's texts and pictures, the category bar (kept with
 * each category's page index while the server's key is unchanged) and the pages of a category's
 * goods, each handed to the HomeView.
 */
public class HomeAPresenter {
    private final Activity activity;
    private final HomeView view;
    private final Session session = Session.getInstance();
    private final Map<String, String> keyMap = new HashMap<>();
    private CategoryBarEntity categoryBar;
    private String moduleCode = "haohuo1";

    public HomeAPresenter(Activity activity, HomeView view) {
        this.activity = activity;
        this.view = view;
    }

    /** The evaluation list asks for the show-off (evaluation) module instead of the goods one. */
    public HomeAPresenter setEvaluationMode(boolean evaluation) {
        moduleCode = evaluation ? "shaidan" : "haohuo1";
        return this;
    }

    public void init() {
        loadCategories();
    }

    /** The search bar's hint, keyword and the head's pictures, as the settings hold them. */
    public void loadCategories() {
        view.updateSearchUI(session.getSearchHint(), session.getDefaultSearchContent(), session.getHomeHeaderBackgroundImg(), session.getHomeHeaderTitleImg());
    }

    public void refreshHomeData(int mode, String categoryCode) {
        loadHomeData(mode, categoryCode);
    }

    /** The category bar, then the view's banners of categoryCode (the first category when empty). */
    public void loadHomeData(final int mode, final String categoryCode) {
        if (!NetUtil.isNetworkAvailable(activity)) {
            view.refrushResult(0, 2);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("key", categoryBar != null ? categoryBar.getKey() : "");
        params.put("modulecode", moduleCode);
        HttpClientUtil.getInstance().get(activity, ApiUrlProvider.getInstance().getCategoryBarUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                CategoryBarEntity bar = body != null ? JsonUtil.fromJson(new String(body), CategoryBarEntity.class) : null;
                // An unchanged key comes back without categories: the kept bar stays.
                if (bar != null && bar.getRt() == 1 && bar.getCategories() != null && !bar.getCategories().isEmpty()) {
                    if (categoryBar != null) {
                        for (CategoryBarEntity.CategoryEntity category : bar.getCategories()) {
                            CategoryBarEntity.CategoryEntity old = find(category.getCode());
                            if (old != null) category.setPageIndex(old.getPageIndex());
                        }
                    }
                    categoryBar = bar;
                }
                if (categoryBar == null) {
                    view.refrushResult(0, 3);
                } else {
                    view.updateHomeBanners(mode, categoryCode, categoryBar);
                }
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                view.refrushResult(0, 3);
            }
        });
    }

    private CategoryBarEntity.CategoryEntity find(String code) {
        if (categoryBar != null && code != null) {
            for (CategoryBarEntity.CategoryEntity category : categoryBar.getCategories()) {
                if (code.equals(category.getCode())) return category;
            }
        }
        return null;
    }

    /** The category's first page, sent with the goods key of the last one. */
    public void loadCategoryGoods(CategoryBarEntity.CategoryEntity category, int mode) {
        requestGoods(category, mode, 1);
    }

    public void loadGoodsList(CategoryBarEntity.CategoryEntity category, int mode) {
        loadCategoryGoods(category, mode);
    }

    public void loadMoreGoods(CategoryBarEntity.CategoryEntity category, int pageIndex) {
        requestGoods(category, 0, pageIndex);
    }

    private void requestGoods(final CategoryBarEntity.CategoryEntity category, final int mode, final int pageIndex) {
        if (!NetUtil.isNetworkAvailable(activity)) {
            view.refrushResult(pageIndex > 1 ? 3 : 0, 2);
            return;
        }
        RequestParams params = new RequestParams();
        params.put("moduleCode", moduleCode);
        params.put("code", category.getCode());
        params.put("key", pageIndex > 1 ? category.getGoodsKey() : keyMap.get(category.getCode()));
        params.put("pageIndex", pageIndex);
        HttpClientUtil.getInstance().get(activity, ApiUrlProvider.getInstance().getCategoryGoodsUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                CategoryRecommand recommand = body != null ? JsonUtil.fromJson(new String(body), CategoryRecommand.class) : null;
                if (recommand == null && pageIndex > 1) {
                    view.refrushResult(3, 0);
                } else {
                    view.updateGoodsList(mode, pageIndex, category.getCode(), recommand);
                }
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                view.refrushResult(pageIndex > 1 ? 3 : 0, 3);
            }
        });
    }

    /** Keeps the category's next page index in the kept bar, so a new bar goes on from there. */
    public void saveCategory(CategoryBarEntity.CategoryEntity category) {
        CategoryBarEntity.CategoryEntity kept = find(category.getCode());
        if (kept != null) kept.setPageIndex(category.getPageIndex());
    }

    /** The goods key each category's first page came with. */
    public Map<String, String> getKeyMap() {
        return keyMap;
    }

    public Map<String, String> getGoodsKeyMap() {
        return keyMap;
    }

    /** The events the presenter answers itself: a tap on the home tab again scrolls the list up. */
    public boolean handleEvent(Map<String, Object> event) {
        if (Boolean.TRUE.equals(event.get("event_bus_key_go_to_top"))) {
            view.goToTop(true);
            return true;
        }
        return false;
    }

    /** Forgets the bar and the goods keys, so the next load asks for everything anew. */
    public void clearCache() {
        categoryBar = null;
        keyMap.clear();
    }
}
