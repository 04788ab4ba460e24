package com.oblatia.ecomain.presenter;

import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.model.ChannelBrandListDo;
import com.oblatia.ecobase.model.SaleMarketDo;
import com.oblatia.ecomain.model.ISaleChannelModel;
import com.oblatia.ecomain.model.SaleChannelModel;
import com.oblatia.ecomain.presenter.view.IFlowChannelView;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads a channel for FlowChannelFragment through SaleChannelModel: the market data (banners,
 * categories, shop windows, custom page) and then the brand list page by page. One load runs at a
 * time.
 */
public class FlowChannelPresenter {
    private final IFlowChannelView view;
    private final ISaleChannelModel model = new SaleChannelModel();
    private boolean loading;
    private boolean hasHeaderData;

    public FlowChannelPresenter(IFlowChannelView view) {
        this.view = view;
    }

    public boolean canLoad() {
        return !loading;
    }

    public boolean hasHeaderData() {
        return hasHeaderData;
    }

    /** The header parts, then the list's first page. */
    public void loadChannel(final boolean showLoading, final long channelId, final long channelType) {
        loading = true;
        model.loadChannelMarketData(channelId, channelType, new ReLoadCallBack<SaleMarketDo>() {
            @Override
            public void loadSyccess(String method, SaleMarketDo data) {
                loading = false;
                if (!view.isActive()) return;
                hasHeaderData = data != null && ((data.banner_data != null && !data.banner_data.isEmpty())
                        || (data.category_data != null && !data.category_data.isEmpty())
                        || (data.shopwindow_data != null && !data.shopwindow_data.isEmpty()) || data.h5_data != null);
                if (data != null) {
                    view.updateBanner(data.banner_data, data.banner_mask_picture, true);
                    view.updateCategory(data.category_data, true);
                    view.updateShopWindow(data.shopwindow_data, true);
                    view.updateCustomPage(data.h5_data == null ? null : data.h5_data.getSaleCusotmPageDo(), true);
                    view.exposeHeader(true);
                }
                loading = false;
                view.loadData(true);
            }

            @Override
            public void loadFail(int code, String msg) {
                hasHeaderData = false;
                loading = false;
                if (view.isActive()) view.loadData(true);
            }

            @Override
            public Class<SaleMarketDo> getDataClass() {
                return SaleMarketDo.class;
            }
        });
    }

    public void loadChannelItems(final boolean pullToRefresh, int page, long channelId, long channelType) {
        loading = true;
        model.loadChannelBrandData(page, channelId, channelType, new ReLoadCallBack<ChannelBrandListDo>() {
            @Override
            public void loadSyccess(String method, ChannelBrandListDo data) {
                loading = false;
                if (!view.isActive()) return;
                if (data != null && pullToRefresh) {
                    Map<String, String> style = new HashMap<>();
                    style.put("list_style_id", String.valueOf(data.list_style_id));
                    style.put("switch_list_style_id", String.valueOf(data.switch_list_style_id));
                    style.put("list_style_switch", String.valueOf(data.list_style_switch));
                    view.onListStyleLoaded(style, true);
                }
                if (data != null) view.updateFooter(data.footer_picture, data.bottom_text);
                view.updateBrandList(data, pullToRefresh);
            }

            @Override
            public void loadFail(int code, String msg) {
                loading = false;
                if (view.isActive()) view.updateBrandList(null, pullToRefresh);
            }

            @Override
            public Class<ChannelBrandListDo> getDataClass() {
                return ChannelBrandListDo.class;
            }
        });
    }
}
