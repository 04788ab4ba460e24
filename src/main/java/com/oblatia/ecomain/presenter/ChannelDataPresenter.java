package com.oblatia.ecomain.presenter;

import android.os.Handler;
import android.os.Looper;

import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.http.TaeTipsApi;
import com.oblatia.ecobase.model.ChannelBrandListDo;
import com.oblatia.ecobase.model.SaleMarketDo;
import com.oblatia.ecobase.model.TaeTipsModel;
import com.oblatia.ecomain.model.ISaleChannelModel;
import com.oblatia.ecomain.model.SaleChannelModel;
import com.oblatia.ecomain.presenter.callback.ChannelBrandCallback;
import com.oblatia.ecomain.presenter.callback.ChannelDataCallback;
import com.oblatia.framework.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a channel for SaleChannelFragment through SaleChannelModel: the header (banners,
 * categories, shop windows, custom page, refresh tips) to the data callback, and the brand list
 * pages (with their list style and footer) to the brand callback. It counts the requests in
 * flight and keeps the page's load state.
 */
public class ChannelDataPresenter {
    private final ISaleChannelModel model = new SaleChannelModel();
    private final Handler main = new Handler(Looper.getMainLooper());
    private ChannelDataCallback dataCallback;
    private ChannelBrandCallback brandCallback;
    private int pending;
    private int loadState;

    public ChannelDataPresenter(ChannelDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    public void setDataCallback(ChannelDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }

    public void setBrandCallback(ChannelBrandCallback brandCallback) {
        this.brandCallback = brandCallback;
    }

    public boolean isRequestIdle() {
        return pending == 0;
    }

    /** With no network no answer comes, so the requests are no longer waited for. */
    public void onNetworkUnavailable() {
        pending = 0;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public int getLoadState() {
        return loadState;
    }

    /** The first load of the page's header. */
    public void loadHeaderData(boolean isUserLoad, long channelId, long channelType) {
        requestHeaderData(isUserLoad, channelId, channelType);
    }

    /** The first load of a list page. */
    public void loadItemList(boolean isUserLoad, int page, long channelId, long channelType) {
        requestItemList(isUserLoad, page, channelId, channelType);
    }

    public void requestHeaderData(final boolean isUserLoad, long channelId, long channelType) {
        pending++;
        model.loadChannelMarketData(channelId, channelType, new ReLoadCallBack<SaleMarketDo>() {
            @Override
            public void loadSyccess(String method, SaleMarketDo data) {
                pending = Math.max(0, pending - 1);
                if (dataCallback == null || !dataCallback.isFragmentActive()) return;
                if (data == null) {
                    dataCallback.onLoadFailed(0, null, false);
                    return;
                }
                dataCallback.bindBanners(data.banner_data, data.banner_mask_picture, false);
                dataCallback.bindCategoryList(data.category_data, false);
                dataCallback.bindShopWindows(data.shopwindow_data, false);
                dataCallback.bindCustomPage(data.h5_data == null ? null : data.h5_data.getSaleCusotmPageDo(), false);
            }

            @Override
            public void loadFail(int code, String msg) {
                pending = Math.max(0, pending - 1);
                if (dataCallback != null && dataCallback.isFragmentActive()) dataCallback.onLoadFailed(code, msg, false);
            }

            @Override
            public Class<SaleMarketDo> getDataClass() {
                return SaleMarketDo.class;
            }
        });
        if (isUserLoad) requestTips();
    }

    /** The refresh tips, off the main thread, to the data callback. */
    private void requestTips() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final TaeTipsModel tips = TaeTipsApi.requestTaeTips(AppContextHolder.getContext());
                if (tips == null) return;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dataCallback != null && dataCallback.isFragmentActive()) dataCallback.onTaeTipsLoaded(tips);
                    }
                });
            }
        }, "channel-tips").start();
    }

    public void requestItemList(final boolean isUserLoad, final int page, long channelId, long channelType) {
        pending++;
        model.loadChannelBrandData(page, channelId, channelType, new ReLoadCallBack<ChannelBrandListDo>() {
            @Override
            public void loadSyccess(String method, ChannelBrandListDo data) {
                pending = Math.max(0, pending - 1);
                if (dataCallback != null && dataCallback.isFragmentActive() && data != null) {
                    if (page == 1) {
                        Map<String, String> style = new HashMap<>();
                        style.put("list_style_id", String.valueOf(data.list_style_id));
                        style.put("switch_list_style_id", String.valueOf(data.switch_list_style_id));
                        style.put("list_style_switch", String.valueOf(data.list_style_switch));
                        dataCallback.onListStyleLoaded(style, false);
                    }
                    dataCallback.setFooterInfo(data.footer_picture, data.bottom_text);
                }
                if (brandCallback != null) brandCallback.onChannelDataLoaded(data, isUserLoad, false);
            }

            @Override
            public void loadFail(int code, String msg) {
                pending = Math.max(0, pending - 1);
                if (brandCallback != null) brandCallback.onChannelDataLoaded(null, isUserLoad, false);
            }

            @Override
            public Class<ChannelBrandListDo> getDataClass() {
                return ChannelBrandListDo.class;
            }
        });
    }
}
