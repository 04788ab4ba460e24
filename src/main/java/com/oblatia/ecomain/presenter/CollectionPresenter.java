package com.oblatia.ecomain.presenter;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.oblatia.ecobase.http.EcoHttpServer;
import com.oblatia.ecobase.http.EcoRequestClient;
import com.oblatia.ecobase.model.BaseModel;
import com.oblatia.ecomain.model.ChannelViewItemModel;
import com.oblatia.ecomain.model.CollectionItemModel;
import com.oblatia.ecomain.presenter.view.CollectionView;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.ArrayList;
import java.util.List;

/** Loads the user's collected goods and deletes them, off the main thread, and hands the results to its view. */
public class CollectionPresenter {
    public static final String COLLECTION_ITEMS = EcoHttpServer.ECO_SERVER + "v2/collection/items";
    public static final String COLLECTION_DELETE = EcoHttpServer.ECO_SERVER + "v2/collection/delete";
    private final CollectionView view;
    private final Handler main = new Handler(Looper.getMainLooper());

    public CollectionPresenter(CollectionView view) {
        this.view = view;
    }

    private static <T> BaseModel<T> get(String url, String query, TypeReference<BaseModel<T>> type) {
        try {
            HttpResult result = EcoRequestClient.getInstance().request(null, AppContextHolder.getContext(), url, query);
            if (result == null || !result.isSuccess() || result.getResult() == null) return null;
            return JSON.parseObject(String.valueOf(result.getResult()), type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The collected goods (itemId: the goods to bring first, may be empty); isRefresh: a pull, with the list still shown. */
    public void requestCollection(final boolean isRefresh, final String itemId, boolean showLoading) {
        if (showLoading && !isRefresh) view.showLoadingState(true, false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final BaseModel<CollectionItemModel> answer = get(COLLECTION_ITEMS, TextUtils.isEmpty(itemId) ? "" : "item_id=" + Uri.encode(itemId),
                        new TypeReference<BaseModel<CollectionItemModel>>() {
                        });
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isRefresh) view.onRefreshFinished();
                        CollectionItemModel model = answer == null || !answer.status ? null : answer.data;
                        if (model == null) {
                            if (answer != null) view.onLoadError(answer.code, answer.msg);
                            if (!isRefresh) view.showLoadingState(true, true);
                            return;
                        }
                        view.showLoadingState(false, true);
                        view.showEmptyView(empty(model.default_item_list) && empty(model.rec_item_list) && empty(model.tbk_item_list));
                        view.onCollectionLoaded(model);
                        view.onLoadMoreFinished(model.has_more);
                    }
                });
            }
        }, "collection").start();
    }

    private static boolean empty(List<?> list) {
        return list == null || list.isEmpty();
    }

    private void delete(final String ids, final Runnable onDone, final boolean[] success) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseModel<Object> answer = get(COLLECTION_DELETE, "item_ids=" + Uri.encode(ids), new TypeReference<BaseModel<Object>>() {
                });
                success[0] = answer != null && answer.status;
                main.post(onDone);
            }
        }, "collection-delete").start();
    }

    public void deleteItem(long id) {
        final boolean[] success = new boolean[1];
        delete(String.valueOf(id), new Runnable() {
            @Override
            public void run() {
                view.onDeleteResult(success[0]);
            }
        }, success);
    }

    /** Deletes the goods of the rows; the view gets the rows back with whether they went. */
    public void deleteItems(final List<ChannelViewItemModel> items) {
        List<String> ids = new ArrayList<>();
        for (ChannelViewItemModel item : items) {
            if (item != null && item.item != null) ids.add(String.valueOf(item.item.id));
        }
        final boolean[] success = new boolean[1];
        delete(TextUtils.join(",", ids), new Runnable() {
            @Override
            public void run() {
                view.onItemsLoaded(items, success[0]);
            }
        }, success);
    }
}
