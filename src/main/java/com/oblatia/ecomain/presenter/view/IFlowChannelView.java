package com.oblatia.ecomain.presenter.view;

import com.oblatia.ecobase.model.ChannelBrandListDo;
import com.oblatia.ecobase.model.SaleBannerDo;
import com.oblatia.ecobase.model.SaleCategoryDO;
import com.oblatia.ecobase.model.SaleCustomPageDo;
import com.oblatia.ecobase.model.ShopWindowModel;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** A channel page that shows what FlowChannelPresenter loads: the header parts and the brand list. */
public interface IFlowChannelView {
    boolean isActive();

    void loadData(boolean pullToRefresh);

    void onListStyleLoaded(Map<String, String> otherParams, boolean isRefresh);

    void updateChannelListStyle(int listStyleId, boolean listStyleSwitch, boolean isChannelTypeEqual);

    void onSwitchListStyle(boolean singleColumn, boolean byUser);

    void updateBanner(List<SaleBannerDo> banners, String mask, boolean pullToRefresh);

    void updateCategory(List<SaleCategoryDO> categories, boolean pullToRefresh);

    void updateShopWindow(LinkedList<ShopWindowModel> list, boolean pullToRefresh);

    void updateCustomPage(SaleCustomPageDo pageDo, boolean pullToRefresh);

    void exposeHeader(boolean first);

    void updateBrandList(ChannelBrandListDo list, boolean pullToRefresh);

    void updateFooter(String footerUrl, String footerStr);

    void showEmptyView(boolean isEmptyData);
}
