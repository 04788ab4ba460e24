package com.oblatia.ecomain.presenter;

import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.model.SaleMarketDo;
import com.oblatia.ecomain.model.SaleChannelModel;
import com.oblatia.ecomain.presenter.view.ISaleBrandView;

/**
 * Loads the brand channel's title: the market data of the channel type, whose resident brand
 * text and slogan picture the page shows in its title bar.
 */
public class SaleBrandPresenter {
    private final ISaleBrandView view;

    public SaleBrandPresenter(ISaleBrandView view) {
        this.view = view;
    }

    public void loadBrandTitle(long channelType) {
        new SaleChannelModel().loadChannelMarketData(0, channelType, new ReLoadCallBack<SaleMarketDo>() {
            @Override
            public void loadSyccess(String method, SaleMarketDo data) {
                if (data != null) view.setTitle(data.special_top_text, data.slogan_picture);
            }

            @Override
            public void loadFail(int code, String msg) {
            }

            @Override
            public Class<SaleMarketDo> getDataClass() {
                return SaleMarketDo.class;
            }
        });
    }
}
