package com.oblatia.ecomain.presenter.recommend;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.ecobase.http.EcoHttpServer;
import com.oblatia.ecobase.http.EcoRequestClient;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecomain.model.ChannelItemModel;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.Map;
import java.util.TreeMap;

/** Loads a goods' detail off the main thread and hands it to its view. */
public class RecommendDetailPresenter {
    public static final String ITEM_DETAIL = EcoHttpServer.ECO_SERVER + "v2/item/detail";
    private final IRecommendDetailView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private TreeMap<String, String> lastParams = new TreeMap<>();

    public RecommendDetailPresenter(IRecommendDetailView view) {
        this.view = view;
    }

    /** isRefresh: a pull, with the content still shown; showLoading: the loading view shows until a first load's answer. */
    public void loadData(final boolean isRefresh, TreeMap<String, String> params, boolean showLoading) {
        lastParams = params == null ? new TreeMap<String, String>() : params;
        if (showLoading && !isRefresh) view.showLoading(true, false);
        final StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> e : lastParams.entrySet()) {
            if (e.getValue() == null) continue;
            query.append(query.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseModel<ChannelItemModel> model = null;
                try {
                    HttpResult result = EcoRequestClient.getInstance().request(null, AppContextHolder.getContext(), ITEM_DETAIL, query.toString());
                    if (result != null && result.isSuccess() && result.getResult() != null) {
                        model = JSON.parseObject(String.valueOf(result.getResult()), new TypeReference<BaseModel<ChannelItemModel>>() {
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final ChannelItemModel item = model == null || !model.status ? null : model.data;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (item != null) view.showLoading(false, false);
                        else if (!isRefresh) view.showLoading(true, true);
                        view.onLoadSuccess(item);
                        view.onLoadComplete();
                    }
                });
            }
        }, "item-detail").start();
    }

    /** Loads the goods of the last request again (after a sign-in), by its id too. */
    public void reloadItem(long id) {
        TreeMap<String, String> params = new TreeMap<>(lastParams);
        if (id > 0) params.put("id", String.valueOf(id));
        loadData(true, params, false);
    }
}
