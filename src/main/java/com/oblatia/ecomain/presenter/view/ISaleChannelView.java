package com.oblatia.ecomain.presenter.view;

import com.oblatia.ecobase.model.NotificationModel;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.model.TodaySaleNotifyModel;

import java.util.List;

/** A page that shows a sale channel's types, as SaleChannelPresenter loads them. */
public interface ISaleChannelView {
    void updateLoadding(boolean show, boolean isShowUcoin);

    /** code -1: the request failed; then the presenter's cache may be asked for. */
    void loadFail(int code, String msg);

    void updateChannelTypeList(List<SaleChannelTypeDo> data);

    void updataNotification(NotificationModel model);

    void updataNotify(List<TodaySaleNotifyModel> models);

    /** The channel whose types are loaded; null for the home channel. */
    SaleChannelTypeDo curChannelType();

    void updateHeadTitle(String title, String imageUrl);
}
