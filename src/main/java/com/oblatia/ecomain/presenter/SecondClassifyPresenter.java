package com.oblatia.ecomain.presenter;

import android.os.Handler;
import android.os.Looper;

import com.oblatia.ecobase.http.TaeTipsApi;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecobase.model.TaeTipsModel;
import com.oblatia.ecomain.api.ClassifyApi;
import com.oblatia.ecomain.model.SecondClassifyModle;
import com.oblatia.ecomain.presenter.view.ISecondClassifyView;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.NetworkUtils;

/** Loads a sub-category's goods (and the refresh tips) off the main thread and hands them to its view. */
public class SecondClassifyPresenter {
    static final int STATUS_LOADING = 111101, STATUS_EMPTY = 20200001, STATUS_NO_NETWORK = 30300001;
    private final ISecondClassifyView view;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SecondClassifyPresenter(ISecondClassifyView view) {
        this.view = view;
    }

    public void showLoading() {
        view.showStatus(STATUS_LOADING, null);
    }

    /** isRefresh: a pull to refresh, so the list already shown is replaced. */
    public void requestData(final String categoryId, final boolean isRefresh) {
        if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
            view.showStatus(STATUS_NO_NETWORK, null);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BaseModel<SecondClassifyModle> response = ClassifyApi.getSecondClassify(AppContextHolder.getContext(), categoryId);
                final TaeTipsModel tips = isRefresh ? TaeTipsApi.requestTaeTips(AppContextHolder.getContext()) : null;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tips != null) view.showTaeTips(tips);
                        if (response == null || !response.status || response.data == null || response.data.item_list == null) {
                            view.showStatus(STATUS_EMPTY, response == null ? null : response.msg);
                        } else {
                            view.showStatus(0, null);
                            view.showSecondClassify(response.data, isRefresh);
                        }
                    }
                });
            }
        }, "second-classify").start();
    }
}
