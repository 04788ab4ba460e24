package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.braribex.entity.AdModule;
import com.braribex.entity.HomeBanner;
import com.braribex.entity.HomeBanners;
import com.braribex.listener.HomeBannerListener;
import com.braribex.model.BannerModelImpl;
import com.braribex.utils.AdBannerManager;
import com.andview.refreshview.XRefreshView;
import com.library.util.JsonUtil;
import com.loopj.android.http.RequestParams;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.utils.banner.AdBannerUtil;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.utils.Session;

/**
 * The list pages' banners: loads a page's ad modules (the collapse banner at the top, the header,
 * list and footer ads and the session's sort-up banner) in one request, finds a module by its
 * position key and draws it with AdBannerUtil.
 */
public class AdConfigManager {
    public static final String MODULE_COLLAPSE = AdBannerManager.topSearchFlag;
    public static final String MODULE_HEADER = AdBannerUtil.HEADER_AD_KEY;
    public static final String MODULE_LIST = AdBannerUtil.SLIDE_AD_KEY;
    public static final String MODULE_FOOTER = AdBannerUtil.FOOTER_AD_KEY;

    /** A category's banners: its top banner, its goods list's ads, its footer (prefix + the category's code). */
    public static final String TOP_BANNER_KEY = AdBannerUtil.HEADER_AD_KEY, KEY_TOP_BANNER = TOP_BANNER_KEY;
    public static final String HEADER_AD_KEY = AdBannerUtil.SLIDE_AD_KEY, KEY_GOODS_AD = HEADER_AD_KEY;
    public static final String FOOTER_AD_KEY = AdBannerUtil.FOOTER_AD_KEY, KEY_FOOTER_AD = FOOTER_AD_KEY;
    /** The page's banner above its tabs. */
    public static final String HEADER_TYPE = MODULE_COLLAPSE, HEADER_BANNER = MODULE_COLLAPSE;
    /** A panic buying goods page's ads: in its list, above it, below it. */
    public static final String LIST_BANNER = MODULE_LIST, TYPE_LIST = MODULE_LIST, TYPE_BANNER = MODULE_HEADER, TYPE_FOOTER = MODULE_FOOTER;

    private static final AdConfigManager INSTANCE = new AdConfigManager();
    /** The key of the banners last delivered, to tell a changed configuration. */
    private String lastKey;

    public interface OnHomeBannerListener {
        /** changed: the configuration differs from the one delivered before. */
        void onLoaded(HomeBanner banner, boolean changed);
    }

    /** What a category page hears: the category's banners, and the page's own (above the tabs). */
    public interface BannerCallback {
        default void onCategoryBannerLoaded(HomeBanner banner, boolean changed) {
        }

        default void onHomeBannerLoaded(HomeBanner banner, boolean changed) {
        }

        default void onBannerLoaded(HomeBanner banner, boolean changed) {
        }
    }

    public static AdConfigManager from(Activity activity) {
        return INSTANCE;
    }

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public static AdConfigManager getInstance(Context context) {
        return INSTANCE;
    }

    /** The page's banners (category: the page's banner category); a failed request tells nothing. */
    public void loadHomeBanner(Activity activity, final OnHomeBannerListener listener, int category) {
        String sortUpFlag = Session.getInstance().getSortUpAdFlag();
        RequestParams params = new RequestParams();
        params.put("key", lastKey == null ? "" : lastKey);
        params.put("positionKeys", MODULE_COLLAPSE + "," + MODULE_HEADER + "," + MODULE_LIST + "," + MODULE_FOOTER
                + (sortUpFlag != null && sortUpFlag.length() > 0 ? "," + sortUpFlag : ""));
        params.put("category", category);
        new BannerModelImpl().loadBanner(activity, new RequestCallBack() {
            @Override
            public void onSuccess(String json) {
                HomeBanners banners = JsonUtil.fromJson(json, HomeBanners.class);
                if (banners == null || banners.getRt() != 1 || banners.getResult() == null || listener == null) {
                    return;
                }
                HomeBanner banner = banners.getResult();
                boolean changed = lastKey == null || !lastKey.equals(banner.getKey());
                lastKey = banner.getKey();
                listener.onLoaded(banner, changed);
            }

            @Override
            public void onFail() {
            }
        }, params);
    }

    /** A category page's banners (category 4, the home categories): the category's, then the page's. */
    public void loadBanner(Activity activity, String categoryCode, CategoryBarEntity categoryBar, final BannerCallback callback) {
        new AdBannerUtil(activity).loadBanners(4, categoryCode, categoryBar, new HomeBannerListener() {
            @Override
            public void onBannerLoaded(HomeBanner banner, boolean ifShowLoading) {
                if (banner != null) {
                    callback.onCategoryBannerLoaded(banner, true);
                }
            }
        });
        loadHomeBanner(activity, new OnHomeBannerListener() {
            @Override
            public void onLoaded(HomeBanner banner, boolean changed) {
                callback.onHomeBannerLoaded(banner, changed);
            }
        }, 4);
    }

    /** A page's banners (category: the page's banner category); each answer is the server's. */
    public void loadBanner(Activity activity, final BannerCallback callback, int category) {
        loadHomeBanner(activity, new OnHomeBannerListener() {
            @Override
            public void onLoaded(HomeBanner banner, boolean changed) {
                callback.onBannerLoaded(banner, true);
            }
        }, category);
    }

    public AdModule getAd(HomeBanner banner, String positionKey) {
        return getAdModule(banner, positionKey);
    }

    public AdModule getAdModule(HomeBanner banner, String positionKey) {
        if (banner == null || banner.getAdvertisement() == null || positionKey == null) {
            return null;
        }
        for (AdModule module : banner.getAdvertisement()) {
            if (module != null && module.getPositionFlag() != null && module.getPositionFlag().contains(positionKey)) {
                return module;
            }
        }
        return null;
    }

    /** The session's sort-up banner, rolling. */
    public void showTopBanner(LinearLayout layout, HomeBanner banner, Activity activity) {
        layout.removeAllViews();
        new AdBannerUtil(activity).showSortUpAd(layout, banner, Session.getInstance().getSortUpAdFlag(), null, true);
    }

    public void addHeaderBanner(LinearLayout layout, String positionKey, HomeBanner banner, Activity activity, UserPrefs prefs) {
        showCollapseBanner(layout, positionKey, banner, activity, prefs);
    }

    /** A module drawn in the layout; the refresh view stops its pull while a banner is swiped. */
    public void showBanner(Activity activity, LinearLayout layout, AdModule module, int position, XRefreshView refreshView) {
        if (layout != null) {
            new AdBannerUtil(activity).showBanner(layout, module, position, refreshView);
        }
    }

    public void addBannerViews(LinearLayout layout, String positionKey, HomeBanner banner, Context context, UserPrefs prefs) {
        showCollapseBanner(layout, positionKey, banner, context, prefs);
    }

    public void showAd(Activity activity, LinearLayout layout, AdModule module, int position, String from) {
        showAdModule(activity, layout, module, position, from);
    }

    public void showCollapseBanner(LinearLayout layout, String positionKey, HomeBanner banner, Context context, UserPrefs prefs) {
        showAdModule(context, layout, getAdModule(banner, positionKey), -1, "");
    }

    public void showAdModule(Context context, LinearLayout layout, AdModule module, int position, String from) {
        if (layout != null && context instanceof Activity) {
            new AdBannerUtil((Activity) context).showBanner(layout, module, position, null);
        }
    }
}
