package com.oblatia.ecomain.presenter.callback;

import com.oblatia.ecobase.model.SaleBannerDo;
import com.oblatia.ecobase.model.SaleCategoryDO;
import com.oblatia.ecobase.model.SaleCustomPageDo;
import com.oblatia.ecobase.model.ShopWindowModel;
import com.oblatia.ecobase.model.TaeTipsModel;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** Takes what ChannelDataPresenter loads for a channel's header, its list style and footer. */
public interface ChannelDataCallback {
    boolean isFragmentActive();

    void showLoadingState(boolean show, boolean isFromCache);

    void onLoadFailed(int whichCallback, String message, boolean isFromCache);

    void bindBanners(List<SaleBannerDo> list, String coverUrl, boolean isFromCache);

    void bindCategoryList(List<SaleCategoryDO> list, boolean isFromCache);

    void bindShopWindows(LinkedList<ShopWindowModel> list, boolean isFromCache);

    void bindCustomPage(SaleCustomPageDo customPage, boolean isFromCache);

    void onListStyleLoaded(Map<String, String> data, boolean isFromCache);

    void onTaeTipsLoaded(TaeTipsModel model);

    void setFooterInfo(String footerUrl, String footerStr);
}
