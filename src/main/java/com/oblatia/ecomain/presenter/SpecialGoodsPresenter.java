package com.oblatia.ecomain.presenter;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.ecobase.http.EcoHttpServer;
import com.oblatia.ecobase.http.EcoRequestClient;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecobase.http.TaeTipsApi;
import com.oblatia.ecobase.model.TaeTipsModel;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.model.SpecialTabModel;
import com.oblatia.ecomain.presenter.view.SpecialGoodsView;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.Map;

/** Loads a special sale's goods pages off the main thread and hands them to its view. */
public class SpecialGoodsPresenter {
    public static final String SPECIAL_GOODS = EcoHttpServer.ECO_SERVER + "v2/brand_area/items";

    /** The sale that the goods belong to; the list's items report it with their clicks. */
    public static class GoodsConfig {
        private int brandAreaId;

        public int getBrandAreaId() {
            return brandAreaId;
        }

        public void setBrandAreaId(int brandAreaId) {
            this.brandAreaId = brandAreaId;
        }
    }

    static final int STATUS_LOADING = 111101, STATUS_EMPTY = 20200001;
    private final SpecialGoodsView view;
    public static final String SPECIAL_INFO = EcoHttpServer.ECO_SERVER + "v2/brand_area/info";
    private final GoodsConfig goodsConfig = new GoodsConfig();
    private final Handler main = new Handler(Looper.getMainLooper());

    public SpecialGoodsPresenter(SpecialGoodsView view) {
        this.view = view;
    }

    public GoodsConfig getGoodsConfig() {
        return goodsConfig;
    }

    /** One page of goods, by params (page, brand_area_id, ...); showEmpty: an empty answer shows the empty page. */
    public void requestGoods(final boolean showEmpty, final Map<String, String> params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseModel<SpecialTabModel> model = null;
                StringBuilder query = new StringBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    query.append(query.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
                }
                try {
                    HttpResult result = EcoRequestClient.getInstance().request(null, AppContextHolder.getContext(), SPECIAL_GOODS, query.toString());
                    if (result != null && result.isSuccess() && result.getResult() != null) {
                        model = JSON.parseObject(String.valueOf(result.getResult()), new TypeReference<BaseModel<SpecialTabModel>>() {
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final BaseModel<SpecialTabModel> answer = model;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean failed = answer == null || !answer.status || answer.data == null;
                        if (!failed) view.onTabModelLoaded(answer.data);
                        view.onLoadResult(showEmpty || failed, failed);
                        view.onRequestFinished();
                    }
                });
            }
        }, "special-goods").start();
    }

    /** The refresh tips, to the view's showTaeTips. */
    public void loadTips() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final TaeTipsModel tips = TaeTipsApi.requestTaeTips(AppContextHolder.getContext());
                if (tips == null) return;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showTaeTips(tips);
                    }
                });
            }
        }, "special-tips").start();
    }

    /** The sale brandAreaId (its name, look, banners and coupon tabs), to the view's title and tabs. */
    public void loadGoods(final long brandAreaId) {
        view.showLoadingStatus(STATUS_LOADING, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseModel<SpecialGoodsModel> model = null;
                try {
                    HttpResult result = EcoRequestClient.getInstance().request(null, AppContextHolder.getContext(), SPECIAL_INFO, "brand_area_id=" + brandAreaId);
                    if (result != null && result.isSuccess() && result.getResult() != null) {
                        model = JSON.parseObject(String.valueOf(result.getResult()), new TypeReference<BaseModel<SpecialGoodsModel>>() {
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final BaseModel<SpecialGoodsModel> answer = model;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer == null || !answer.status || answer.data == null) {
                            view.showLoadingStatus(STATUS_EMPTY, answer == null ? null : answer.msg);
                            return;
                        }
                        view.showLoadingStatus(0, null);
                        view.showTitle(answer.data);
                        view.bindGoodsModel(answer.data);
                    }
                });
            }
        }, "special-goods-info").start();
    }
}
