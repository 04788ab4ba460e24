package com.oblatia.ecomain.controller;

import android.content.Context;

import com.oblatia.ecomain.manager.FlashSaleDataManager;
import com.oblatia.ecomain.model.FlashSaleCommonDataModel;

import java.util.List;

/** The flash sale's sessions as its data manager holds them, by tab position. */
public class FlashSaleController {
    private final Context context;
    private FlashSaleDataManager dataManager;

    public FlashSaleController(Context context) {
        this.context = context;
    }

    public void setDataManager(FlashSaleDataManager dataManager) {
        this.dataManager = dataManager;
    }

    private List<FlashSaleCommonDataModel.DateListBean> dates() {
        FlashSaleCommonDataModel data = dataManager == null ? null : dataManager.getDataHolder().getCommonData();
        return data == null ? null : data.date_list;
    }

    public int getDateCount() {
        List<FlashSaleCommonDataModel.DateListBean> dates = dates();
        return dates == null ? 0 : dates.size();
    }

    public FlashSaleCommonDataModel.DateListBean getDateBean(int index) {
        List<FlashSaleCommonDataModel.DateListBean> dates = dates();
        return dates == null || index < 0 || index >= dates.size() ? null : dates.get(index);
    }
}
