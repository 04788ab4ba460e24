package com.oblatia.ecomain.presenter;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.ecobase.http.EcoHttpServer;
import com.oblatia.ecobase.http.EcoRequestClient;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecomain.model.RecommendDetailModel;
import com.oblatia.ecomain.presenter.view.RecommendDetailView;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.Map;

/** Loads a recommended goods' detail off the main thread and hands the goods and its images to its view. */
public class RecommendDetailPresenter {
    public static final String RECOMMEND_DETAIL = EcoHttpServer.ECO_SERVER + "v2/recommend/detail";
    private final RecommendDetailView view;
    private final Handler main = new Handler(Looper.getMainLooper());

    public RecommendDetailPresenter(RecommendDetailView view) {
        this.view = view;
    }

    /** refresh: a pull to refresh, with the content still shown; else the loading view shows until the answer. */
    public void requestDetail(final Map<String, String> params, final boolean refresh) {
        if (!refresh) view.onLoadState(true, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder query = new StringBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    query.append(query.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
                }
                BaseModel<RecommendDetailModel> model = null;
                try {
                    HttpResult result = EcoRequestClient.getInstance().request(null, AppContextHolder.getContext(), RECOMMEND_DETAIL, query.toString());
                    if (result != null && result.isSuccess() && result.getResult() != null) {
                        model = JSON.parseObject(String.valueOf(result.getResult()), new TypeReference<BaseModel<RecommendDetailModel>>() {
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final BaseModel<RecommendDetailModel> answer = model;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        RecommendDetailModel detail = answer == null || !answer.status ? null : answer.data;
                        view.onDetailLoaded(detail);
                        if (detail == null) {
                            if (answer != null) view.onError(answer.code, answer.msg);
                            view.onLoadState(true, true);
                            return;
                        }
                        view.onLoadState(false, false);
                        view.showData(detail);
                        view.showBanner(detail.getItem_images(), refresh);
                        view.showImages(detail.getDetail_images());
                    }
                });
            }
        }, "recommend-detail").start();
    }
}
