package com.oblatia.ecomain.presenter;

import com.oblatia.ecobase.data.DataManager;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecomain.model.SaleHomeModel;
import com.oblatia.ecomain.presenter.view.ISaleChannelView;

/**
 * Loads a channel's type list through SaleHomeModel (channel type_list) for an ISaleChannelView,
 * and keeps the last answer as the cache shown when a request fails. On a refresh the cached list
 * shows first while the request runs.
 */
public class SaleChannelPresenter {
    private static final String CACHE_KEY = "SaleChannelTypeDoJson";
    private final ISaleChannelView view;
    private final SaleHomeModel model = new SaleHomeModel();
    private boolean refresh;

    public SaleChannelPresenter(ISaleChannelView view) {
        this.view = view;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public void loadChannelTypes() {
        if (refresh) loadCache(false);
        SaleChannelTypeDo cur = view.curChannelType();
        model.loadChannelTypeListData(cur == null ? 1L : cur.channel_type, new ReLoadCallBack<SaleChannelTypeDo.SaleChannelTypeDoJson>() {
            @Override
            public void loadSyccess(String method, SaleChannelTypeDo.SaleChannelTypeDoJson data) {
                if (data != null) new DataManager().saveCache(model.getContext(), data, CACHE_KEY);
                view.updateChannelTypeList(data == null ? null : data.channel_list);
            }

            @Override
            public void loadFail(int code, String msg) {
                view.loadFail(code, msg);
            }

            @Override
            public Class<SaleChannelTypeDo.SaleChannelTypeDoJson> getDataClass() {
                return SaleChannelTypeDo.SaleChannelTypeDoJson.class;
            }
        });
    }

    /**
     * Shows the cached type list. With none, failWhenEmpty tells the view (code 0) so that it goes on
     * without the types; otherwise nothing happens.
     */
    public void loadCache(boolean failWhenEmpty) {
        SaleChannelTypeDo.SaleChannelTypeDoJson cache = new DataManager().getCache(model.getContext(), CACHE_KEY, SaleChannelTypeDo.SaleChannelTypeDoJson.class);
        if (cache != null) {
            view.updateChannelTypeList(cache.channel_list);
        } else if (failWhenEmpty) {
            view.loadFail(0, "no cache");
        }
    }
}
