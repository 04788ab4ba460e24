package com.oblatia.ecomain.presenter.listener;

import com.oblatia.ecobase.model.NotificationModel;
import com.oblatia.ecobase.model.SaleBannerDo;
import com.oblatia.ecobase.model.SaleCategoryDO;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.model.SaleCustomPageDo;
import com.oblatia.ecobase.model.ShopWindowModel;
import com.oblatia.ecobase.model.TodaySaleNotifyModel;
import com.oblatia.ecobase.model.TopTitleButtonDo;

import java.util.LinkedList;
import java.util.List;

/** The sale home page as SaleHomePresenter sees it: its set-up steps and what the presenter loads for it. */
public interface SaleHomeStateListener {
    void initArgs();

    void initListener();

    boolean isAlive();

    void showLoadingState(boolean isLoading, boolean visible);

    void onLoadFailed(int errorCode, String errorMsg);

    void onChannelsLoaded(List<SaleChannelTypeDo> saleChannelTypeDoList);

    SaleChannelTypeDo getCurrentChannel();

    void onTodaySaleNotifies(List<TodaySaleNotifyModel> todaySaleNotifies);

    void updateTitle(String defaultTitle, String homeImageTitle, String brandImageTitle, List<TopTitleButtonDo> buttonDoList);

    void updateTabColors(String tabsColor, String centerColor, String timeColor, String listColor);

    void updateSearchHint(String defaultWords);

    void showDefaultTitle(long titleType);

    void showRightIcon(String picture, String redirectUrl);

    void handleNotification(NotificationModel notificationModel);

    void showBanners(List<SaleBannerDo> saleBannerDos, String maskUrl, boolean isE);

    void showCategories(List<SaleCategoryDO> saleCategoryDos, boolean isE);

    void showCustomPage(SaleCustomPageDo customPage, boolean isE);

    void showShopWindows(LinkedList<ShopWindowModel> shopWindowModels, boolean isE);

    void showTopText(String topText, boolean isE);

    void showSlogan(String sloganPicture);
}
