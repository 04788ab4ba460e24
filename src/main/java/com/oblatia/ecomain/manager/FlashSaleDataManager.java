package com.oblatia.ecomain.manager;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.ecobase.http.EcoHttpServer;
import com.oblatia.ecobase.http.EcoRequestClient;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecomain.manager.callback.FlashSaleDataCallback;
import com.oblatia.ecomain.model.FlashSaleCommonDataModel;
import com.oblatia.ecomain.model.FlashSaleListDataModel;
import com.oblatia.ecomain.ui.flashsale.FlashSaleGoodsListFragment;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.common.http.HttpResult;

/** Loads the flash sale's sessions and goods pages off the main thread; all its managers share one data holder. */
public class FlashSaleDataManager {
    public static final String FLASH_SALE_COMMON = EcoHttpServer.ECO_SERVER + "v2/flash_sale/common";
    public static final String FLASH_SALE_ITEMS = EcoHttpServer.ECO_SERVER + "v2/flash_sale/items";

    /** The sessions that the sale's page and its session lists share, and each session's list by tab position. */
    public static class DataHolder {
        private FlashSaleCommonDataModel commonData;
        private boolean dateListChanged;
        private final SparseArray<FlashSaleGoodsListFragment> fragments = new SparseArray<>();

        public boolean hasDateList(FlashSaleCommonDataModel data) {
            return data != null && data.date_list != null && !data.date_list.isEmpty();
        }

        /** Keeps data; the date list has changed when its session ids differ from the kept ones. */
        public void setCommonData(FlashSaleCommonDataModel data) {
            dateListChanged = !sameDates(commonData, data);
            commonData = data;
        }

        private static boolean sameDates(FlashSaleCommonDataModel a, FlashSaleCommonDataModel b) {
            if (a == null || b == null || a.date_list == null || b.date_list == null) return a == b;
            if (a.date_list.size() != b.date_list.size()) return false;
            for (int i = 0; i < a.date_list.size(); i++) {
                if (a.date_list.get(i).id != b.date_list.get(i).id) return false;
            }
            return true;
        }

        public FlashSaleCommonDataModel getCommonData() {
            return commonData;
        }

        public boolean isDateListChanged() {
            return dateListChanged;
        }

        public void putFragment(int position, FlashSaleGoodsListFragment fragment) {
            fragments.put(position, fragment);
        }

        public FlashSaleGoodsListFragment getFragment(int position) {
            return fragments.get(position);
        }
    }

    private static final DataHolder dataHolder = new DataHolder();
    private final FlashSaleDataCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public FlashSaleDataManager(FlashSaleDataCallback callback) {
        this.callback = callback;
    }

    public DataHolder getDataHolder() {
        return dataHolder;
    }

    private static <T> T get(String url, String query, TypeReference<BaseModel<T>> type) {
        try {
            HttpResult result = EcoRequestClient.getInstance().request(null, AppContextHolder.getContext(), url, query);
            if (result == null || !result.isSuccess() || result.getResult() == null) return null;
            BaseModel<T> model = JSON.parseObject(String.valueOf(result.getResult()), type);
            return model == null || !model.status ? null : model.data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** withCommon: the sessions and header too; then the goods page of session dateId (0: the first session). */
    public void loadData(final boolean withCommon, final int page, final int dateId, final boolean withList, final boolean silent) {
        if (!silent) callback.showLoading(true, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final FlashSaleCommonDataModel common = withCommon ? get(FLASH_SALE_COMMON, "", new TypeReference<BaseModel<FlashSaleCommonDataModel>>() {
                }) : null;
                int id = dateId == 0 && common != null && common.date_list != null && !common.date_list.isEmpty() ? common.date_list.get(0).id : dateId;
                final FlashSaleListDataModel list = withList ? get(FLASH_SALE_ITEMS, "page=" + page + "&date_id=" + id, new TypeReference<BaseModel<FlashSaleListDataModel>>() {
                }) : null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (common != null) {
                            dataHolder.setCommonData(common);
                            callback.onCommonDataLoaded(common);
                            callback.onHeadDataLoaded(common);
                            callback.onDateModelLoaded(common);
                        }
                        if (withList) callback.onListDataLoaded(list);
                        boolean failed = (withCommon && common == null) || (withList && list == null);
                        if (!silent || failed) callback.showLoading(failed, failed);
                        callback.onLoadFinished();
                        callback.onLoadComplete();
                    }
                });
            }
        }, "flash-sale").start();
    }

    /** A goods page of session dateId, to the callback's onGoodsListLoaded (null when the request failed). */
    public void loadGoodsList(boolean showLoading, final int page, final int dateId, boolean withCommon, boolean withList) {
        if (showLoading) callback.updateLoadingStatus(true, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final FlashSaleListDataModel list = get(FLASH_SALE_ITEMS, "page=" + page + "&date_id=" + dateId, new TypeReference<BaseModel<FlashSaleListDataModel>>() {
                });
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onGoodsListLoaded(list);
                        callback.onLoadFinished();
                    }
                });
            }
        }, "flash-sale-goods").start();
    }
}
