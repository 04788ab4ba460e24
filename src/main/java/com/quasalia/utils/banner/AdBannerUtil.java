package com.quasalia.utils.banner;

import android.app.Activity;
import android.widget.LinearLayout;

import com.andview.refreshview.XRefreshView;
import com.braribex.entity.AdModule;
import com.braribex.entity.HomeBanner;
import com.braribex.entity.HomeBanners;
import com.braribex.listener.HomeBannerListener;
import com.braribex.model.BannerModelImpl;
import com.braribex.utils.AdBannerManager;
import com.library.util.JsonUtil;
import com.loopj.android.http.RequestParams;
import com.quasalia.entity.CategoryBarEntity;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.Session;

import java.util.List;

/**
 * The home screens' banner helper: BannerGaHelper under the names those screens call, with the
 * loading of a category's header, list and footer banners and of the sort-up banner.
 */
public class AdBannerUtil extends BannerGaHelper {
    public static final String HEADER_KEY_PREFIX = BannerConstants.HEADER_BANNER_PREFIX, HEADER_AD_KEY = HEADER_KEY_PREFIX;
    public static final String LIST_KEY_PREFIX = BannerConstants.LIST_BANNER_PREFIX, SLIDE_AD_KEY = LIST_KEY_PREFIX;
    public static final String FOOTER_KEY_PREFIX = BannerConstants.FOOTER_BANNER_PREFIX, FOOTER_AD_KEY = FOOTER_KEY_PREFIX;
    public static final String HOME_TOP = AdBannerManager.headerAdsFlag, HOME_BOTTOM = AdBannerManager.bottomAdsFlag;

    public AdBannerUtil(Activity activity) {
        super(activity);
    }

    public AdModule getAdModule(HomeBanner homeBanner, String key) {
        return findAdModule(homeBanner, key);
    }

    public AdModule buildAdModule(HomeBanner homeBanner, String key) {
        return findAdModule(homeBanner, key);
    }

    public AdModule getAdModule(List<AdModule> modules, String flag) {
        return findModuleByFlag(modules, flag);
    }

    public void showBanner(LinearLayout layout, AdModule adModule, int position, XRefreshView xRefreshView) {
        renderModule(layout, adModule, -1, xRefreshView);
    }

    public void renderBanner(LinearLayout layout, AdModule adModule, int position, XRefreshView xRefreshView) {
        renderModule(layout, adModule, -1, xRefreshView);
    }

    public void showSortUpBanner(LinearLayout layout, HomeBanner homeBanner, String positionFlag, XRefreshView xRefreshView, boolean autoRoll) {
        renderHomeBanner(layout, homeBanner, positionFlag, xRefreshView, autoRoll);
    }

    public void showSortUpAd(LinearLayout layout, HomeBanner homeBanner, String positionFlag, XRefreshView xRefreshView, boolean autoRoll) {
        renderHomeBanner(layout, homeBanner, positionFlag, xRefreshView, autoRoll);
    }

    public void loadHomeBanners(int category, String categoryCode, CategoryBarEntity categoryBar, HomeBannerListener listener) {
        loadBanners(category, categoryCode, categoryBar, listener);
    }

    /**
     * Requests the category's header, list and footer banners for the page (category), then the
     * sort-up banner of the session's flag; each answer, or null on failure, goes to the listener.
     */
    public void loadBanners(int category, String categoryCode, CategoryBarEntity categoryBar, final HomeBannerListener listener) {
        String code = categoryCode == null ? "" : categoryCode;
        request(category, categoryBar != null ? categoryBar.getKey() : "", HEADER_KEY_PREFIX + code + "," + LIST_KEY_PREFIX + code + "," + FOOTER_KEY_PREFIX + code, listener, false);
        String sortUpFlag = Session.getInstance().getSortUpAdFlag();
        if (sortUpFlag != null && sortUpFlag.length() > 0) {
            request(category, "", sortUpFlag, listener, true);
        }
    }

    private void request(int category, String key, String positionKeys, final HomeBannerListener listener, final boolean sortUp) {
        RequestParams params = new RequestParams();
        params.put("key", key);
        params.put("positionKeys", positionKeys);
        params.put("category", category);
        new BannerModelImpl().loadBanner(activity, new RequestCallBack() {
            @Override
            public void onSuccess(String json) {
                HomeBanner banner = null;
                try {
                    HomeBanners banners = JsonUtil.fromJson(json, HomeBanners.class);
                    if (banners != null && banners.getRt() == 1) {
                        banner = banners.getResult();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                deliver(banner);
            }

            @Override
            public void onFail() {
                deliver(null);
            }

            // The screens take the answer under one of two names each; the other stays empty.
            private void deliver(HomeBanner banner) {
                if (listener == null) return;
                if (sortUp) {
                    listener.onSortUpBannerLoaded(banner, true);
                    listener.onSortUpAdLoaded(banner, true);
                } else {
                    listener.onBannerLoaded(banner, true);
                    listener.onHomeBannerLoaded(banner, true);
                }
            }
        }, params);
    }
}
