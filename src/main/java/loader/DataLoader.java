/*
 * Runs an IModel's load and mirrors its progress onto optional view helpers and listeners. load
 * cancels the previous request and then starts the model with callbacks. onStart may show the
 * loading state, and success or failure updates the state helper (content, empty or error), ends a
 * pull-to-refresh, and notifies the listener. The loading flag and the refresh helper's own state
 * together decide whether a load counts as a refresh. A refresh skips the loading view and reports
 * failure through the refresh view instead of the error view.
 */
package loader;

import com.levylin.loader.helper.intf.ILoadStateHelper;
import com.levylin.loader.helper.intf.IRefreshViewHelper;
import com.levylin.loader.helper.listener.OnRefreshListener;
import com.levylin.loader.helper.listener.OnReloadListener;
import com.levylin.loader.listener.OnLoadFailureListener;
import com.levylin.loader.listener.OnLoadListener;
import com.levylin.loader.listener.OnLoadSuccessListener;
import com.levylin.loader.model.IModel;

public class DataLoader<T> {
    private IModel<T> model;

    ILoadStateHelper stateHelper;
    IRefreshViewHelper refreshHelper;
    OnLoadSuccessListener<T> successListener;
    OnLoadFailureListener failureListener;

    /**
     * Set by refresh() or setLoading and cleared after each success or error. While it is true,
     * isRefreshing() reports true.
     */
    boolean loading;

    public DataLoader(IModel<T> model) {
        this.model = model;
    }

    private void handleSuccess(T data) {
        // Read before onSuccess clears loading, so a load started by refresh() reaches the model
        // and the listener as a refresh.
        boolean refreshing = isRefreshing();
        if (refreshing && refreshHelper != null) {
            refreshHelper.refreshComplete(true);
        }

        model.setData(refreshing, data);

        if (stateHelper != null) {
            if (model.isEmpty()) {
                stateHelper.showEmpty();
            } else {
                stateHelper.showContent();
            }
        }

        if (successListener != null) {
            successListener.onSuccess(refreshing, data);
        }
    }

    private void handleFailure(Throwable throwable) {
        boolean refreshing = isRefreshing();

        if (refreshing) {
            if (refreshHelper != null) {
                refreshHelper.refreshComplete(false);
            }
        } else if (stateHelper != null) {
            // A failure outside a refresh goes to the error view, along with whether the model is
            // currently empty.
            stateHelper.showError(model.isEmpty(), throwable);
        }

        if (failureListener != null) {
            failureListener.onFailure(refreshing, throwable);
        }
    }

    private void showLoadingState() {
        // Only first loads and reloads show the loading view; refreshes skip it.
        if (isRefreshing()) {
            return;
        }

        if (stateHelper == null) {
            return;
        }

        stateHelper.showLoading();
    }

    /**
     * 取消加载任务
     */
    public void cancelLoad() {
        model.cancel();
    }

    /**
     * 取消加载并释放helper
     */
    public void reset() {
        // Listeners are kept; only the view helpers are dropped.
        cancelLoad();
        stateHelper = null;
        refreshHelper = null;
    }

    /**
     * 是否正在刷新中
     */
    protected boolean isRefreshing() {
        // True if either the pull-to-refresh view is active or the loading flag is set.
        return (refreshHelper != null && refreshHelper.isRefreshing()) || loading;
    }

    /**
     * 是否正在加载中
     */
    public boolean isLoading() {
        // Reflects only the flag. A plain load() never sets it, so this returns false during such
        // a load.
        return loading;
    }

    /**
     * 加载数据
     */
    public void load() {
        cancelLoad();

        model.load(new OnLoadListener<T>() {


            @Override
            public void onStart() {
                showLoadingState();
            }

            @Override
            public void onSuccess(T data) {
                handleSuccess(data);
                loading = false;
            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
                handleFailure(throwable);
                loading = false;
            }
        });
    }

    /**
     * 刷新
     */
    public void refresh() {
        // The flag is set before load() so that onStart sees isRefreshing() as true.
        loading = true;
        model.preRefresh();
        load();
    }

    /**
     * 设置加载状态helper
     */
    public void setStateHelper(ILoadStateHelper stateHelper) {
        this.stateHelper = stateHelper;
        // stateHelper must be non-null. Its retry calls preReload and then load without setting
        // the flag, so the loading view is shown again.
        this.stateHelper.setOnReloadListener(new OnReloadListener() {
            @Override
            public void onReload() {
                model.preReload();
                load();
            }
        });
    }

    /**
     * 设置加载失败回调
     */
    public void setFailureListener(OnLoadFailureListener failureListener) {
        this.failureListener = failureListener;
    }

    /**
     * 设置加载成功回调
     */
    public void setSuccessListener(OnLoadSuccessListener<T> successListener) {
        this.successListener = successListener;
    }

    /**
     * 设置刷新帮助类
     */
    public void setRefreshHelper(IRefreshViewHelper refreshHelper) {
        this.refreshHelper = refreshHelper;
        // A pull-to-refresh calls preRefresh and then load. It counts as a refresh because the
        // helper itself reports isRefreshing.
        refreshHelper.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                model.preRefresh();
                load();
            }
        });
    }

    /**
     * 设置是否加载中
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

}
