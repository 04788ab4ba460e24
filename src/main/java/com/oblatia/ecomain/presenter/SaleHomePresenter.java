package com.oblatia.ecomain.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oblatia.ecobase.data.DataManager;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.model.SaleChannelCommomDo;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.model.SaleMarketDo;
import com.oblatia.ecomain.model.SaleHomeModel;
import com.oblatia.ecomain.model.SearchKeyWordModel;
import com.oblatia.ecomain.presenter.listener.SaleHomeRefreshListener;
import com.oblatia.ecomain.presenter.listener.SaleHomeStateListener;
import com.oblatia.framework.preference.PreferenceUtils;

/**
 * Loads the sale home page through SaleHomeModel: its channels (type_list, cached per type and shown
 * from the cache when the request fails), the header (market data), the title info (channel
 * common data) and the search hint. Each answer goes to the page only while it is alive; the pull
 * to refresh ends when the channels come back.
 */
public class SaleHomePresenter {
    private static final long RETRY_DELAY_MS = 5000L;
    private final SaleHomeStateListener state;
    private final SaleHomeRefreshListener refresh;
    private final SaleHomeModel model = new SaleHomeModel();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int loading;
    private int lastType = 1;

    public SaleHomePresenter(SaleHomeStateListener state, SaleHomeRefreshListener refresh) {
        this.state = state;
        this.refresh = refresh;
    }

    /** No request of the page is in flight. */
    public boolean canRefresh() {
        return loading == 0;
    }

    private static String cacheKey(long type) {
        return "SaleChannelTypeDoJson_home_" + type;
    }

    public void loadChannels(final int type) {
        lastType = type;
        loading++;
        model.loadChannelTypeListData(type, new ReLoadCallBack<SaleChannelTypeDo.SaleChannelTypeDoJson>() {
            @Override
            public void loadSyccess(String method, SaleChannelTypeDo.SaleChannelTypeDoJson data) {
                loading--;
                if (data != null) new DataManager().saveCache(model.getContext(), data, cacheKey(type));
                if (!state.isAlive()) return;
                refresh.finishRefresh();
                state.onChannelsLoaded(data == null ? null : data.channel_list);
            }

            @Override
            public void loadFail(int code, String msg) {
                loading--;
                if (!state.isAlive()) return;
                refresh.finishRefresh();
                SaleChannelTypeDo.SaleChannelTypeDoJson cache = new DataManager().getCache(model.getContext(), cacheKey(type), SaleChannelTypeDo.SaleChannelTypeDoJson.class);
                if (cache != null && cache.channel_list != null && !cache.channel_list.isEmpty()) {
                    state.onChannelsLoaded(cache.channel_list);
                } else {
                    state.onLoadFailed(code, msg);
                }
            }

            @Override
            public Class<SaleChannelTypeDo.SaleChannelTypeDoJson> getDataClass() {
                return SaleChannelTypeDo.SaleChannelTypeDoJson.class;
            }
        });
    }

    /** Banners, categories, custom page, shop windows, top text and slogan of the market data. */
    public void loadHeaderData(final int type) {
        loading++;
        model.loadMarketData(type, new ReLoadCallBack<SaleMarketDo>() {
            @Override
            public void loadSyccess(String method, SaleMarketDo data) {
                loading--;
                if (data == null || !state.isAlive()) return;
                state.showBanners(data.banner_data, data.banner_mask_picture, true);
                state.showCategories(data.category_data, true);
                state.showCustomPage(data.h5_data == null ? null : data.h5_data.getSaleCusotmPageDo(), true);
                state.showShopWindows(data.shopwindow_data, true);
                String topText = type == 1 ? data.index_top_text : data.special_top_text;
                state.showTopText(topText, !TextUtils.isEmpty(topText));
                state.showSlogan(data.slogan_picture);
            }

            @Override
            public void loadFail(int code, String msg) {
                loading--;
            }

            @Override
            public Class<SaleMarketDo> getDataClass() {
                return SaleMarketDo.class;
            }
        });
    }

    /** The search box's hint: the first default hot word. */
    public void loadExtraData() {
        model.loadSearchHotWordList(new ReLoadCallBack<SearchKeyWordModel>() {
            @Override
            public void loadSyccess(String method, SearchKeyWordModel data) {
                if (data == null || data.keyword_default == null || data.keyword_default.isEmpty() || !state.isAlive()) return;
                state.updateSearchHint(data.keyword_default.get(0));
            }

            @Override
            public void loadFail(int code, String msg) {
            }

            @Override
            public Class<SearchKeyWordModel> getDataClass() {
                return SearchKeyWordModel.class;
            }
        });
    }

    /** Offline with content shown: loads the channels and header of the last type again a little later. */
    public void retryLater() {
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!state.isAlive()) return;
                loadChannels(lastType);
                loadHeaderData(lastType);
            }
        }, RETRY_DELAY_MS);
    }

    /**
     * The title info (channel common data of titleType): first the cached one when fromCache, then
     * the server's, which is cached. Without any, the page shows its default title.
     */
    public void loadTitleInfo(boolean fromCache, final long titleType) {
        if (fromCache) {
            SaleChannelCommomDo cache = model.getSaleChannelCommomCache();
            if (cache != null) applyTitleInfo(cache, titleType);
        }
        model.loadChannelCommomData(titleType, new ReLoadCallBack<SaleChannelCommomDo>() {
            @Override
            public void loadSyccess(String method, SaleChannelCommomDo data) {
                if (data != null) model.saveSaleChannelCommomCache(data);
                if (!state.isAlive()) return;
                if (data == null) state.showDefaultTitle(titleType);
                else applyTitleInfo(data, titleType);
            }

            @Override
            public void loadFail(int code, String msg) {
                if (state.isAlive()) state.showDefaultTitle(titleType);
            }

            @Override
            public Class<SaleChannelCommomDo> getDataClass() {
                return SaleChannelCommomDo.class;
            }
        });
    }

    private void applyTitleInfo(SaleChannelCommomDo d, long titleType) {
        if (titleType == 3 && !TextUtils.isEmpty(d.title)) {
            PreferenceUtils.putString("top_title", d.title, model.getContext());
        }
        state.updateTitle(d.title, d.home_image_title, d.brand_image_title, d.title_buttons);
        if (TextUtils.isEmpty(d.title) && TextUtils.isEmpty(d.home_image_title) && TextUtils.isEmpty(d.brand_image_title)) {
            state.showDefaultTitle(titleType);
        }
        state.updateTabColors(d.tabs_color, d.center_color, d.time_color, d.list_color);
        state.showRightIcon(d.right_picture, d.right_redirect_url);
        state.handleNotification(d.notification);
        state.onTodaySaleNotifies(d.today_sale_notify);
    }
}
