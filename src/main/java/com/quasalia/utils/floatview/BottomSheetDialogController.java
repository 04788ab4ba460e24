/*
 * Shows a nearly full-screen bottom sheet listing rows fetched from the real-time mall list URL,
 * and keeps polling while it is open. initBottomSheetDialog builds the views, sizes and expands
 * the sheet, reports an exposure, schedules the first load and shows the dialog. Each successful
 * polling response calls the long overload of getData, which updates the adapter status after 1.5
 * seconds and requests again after three seconds. The boolean overload ends the loop once the
 * dialog is no longer showing. Clicking a row opens the order-list route with that row's
 * identifier and closes the sheet.
 */
package com.quasalia.utils.floatview;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.common.StatsTracker;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.floatview.adapter.FloatViewAdapter;
import com.quasalia.utils.floatview.entity.MallReturnEntity;
import com.quasalia.utils.floatview.entity.MallReturnInfo;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.ga.controller.HomeGaController;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.talvotix.view.LoadingView;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomSheetDialogController {
    private String TAG = "BottomSheetDialogController";
    private RecyclerView mRecycler;

    /**
     * Bound to the looper of the thread that creates this controller, so posted work runs there.
     * Posts are never removed, so they still fire after dismissal; the showing check in getData is
     * what stops them.
     */
    private Handler mHandler = new Handler();
    private BottomSheetDialog mDialog;
    private Activity mActivity;
    private LinearLayoutManager mLinearLayoutManager;
    private FloatViewAdapter mAdapter;
    private OnDissmissListener onDissmissListener;
    /**
     * Absorbs one collapse of the sheet. When true, a collapse only clears the flag; when false,
     * collapsing turns on skipCollapsed.
     */
    boolean isShow = false;
    private LoadingView mLoadingView;
    /**
     * Sheet height in pixels: screen height minus 100 dp. For example, 1920 px at density 3 gives
     * 1920 - 300 = 1620. It stays 0 until initBottomSheetDialog computes it.
     */
    int screenHeight;


    /**
     * Does nothing for a null or finishing activity. Any exception during setup is printed and
     * swallowed, which can leave the dialog partly built or never shown.
     */
    public void initBottomSheetDialog(Activity activity) {
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            mActivity = activity;
            View bottomSheetDialog = LayoutInflater.from(mActivity).inflate(R.layout.layout_bottom_sheet_dialog,
                    null);
            ImageView ivTitle = (ImageView) bottomSheetDialog.findViewById(R.id.iv_float_view_title);
            ivTitle.setOnClickListener(this::onCloseClick);
            bottomSheetDialog.findViewById(R.id.tv_change_status).setOnClickListener(this::onRetryClick);
            mLoadingView = (LoadingView) bottomSheetDialog.findViewById(R.id.bottom_sheet_dialog_loading_view);
            // showLoading runs here while screenHeight is still 0, so the first offset is 0;
            // loadData calls it again once the height is known.
            initLoadingView();
            initRecyclerView(activity, bottomSheetDialog);
            mDialog = new BottomSheetDialog(activity, R.style.bottom_sheet_dialog);//初始化Dialog
            final Window bottomSheetWindow = mDialog.getWindow();
            bottomSheetWindow.setWindowAnimations(R.style.AnimBottom);//设置动画
            mDialog.setTitle("");
            mDialog.setContentView(bottomSheetDialog);
            TextView tvHelp = (TextView) bottomSheetDialog.findViewById(R.id.tv_bottom_sheet_helper);
            tvHelp.setOnClickListener(view -> this.onHelpClick(activity, view));
            // After setContentView, the layout's parent is the bottom sheet view that carries the
            // behaviour. BottomSheetBehavior.from throws if the view has no such behaviour, and
            // the outer catch absorbs that.
            View view = (View) bottomSheetDialog.getParent();
            final BottomSheetBehavior behavior = BottomSheetBehavior.from(view);
            bottomSheetDialog.measure(0, 0);
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenHeight = metrics.heightPixels - DensityUtil.dip2px(activity, 100);
            // Setting the peek height to the full sheet height, forcing the expanded state and
            // fixing the layout height together keep the sheet open at screenHeight.
            behavior.setPeekHeight(screenHeight);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = screenHeight;
            view.setLayoutParams(layoutParams);
            // Dragging the sheet to hidden dismisses the dialog, so the dismiss listener still
            // runs.
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {      //回调
                @Override
                public void onStateChanged(@NonNull View view, int status) {
                    if (status == BottomSheetBehavior.STATE_HIDDEN) {
                        mDialog.dismiss();
                    } else if (status == BottomSheetBehavior.STATE_COLLAPSED) {
                        if (isShow) {
                            isShow = false;
                        } else {
                            behavior.setSkipCollapsed(true);
                        }
                    }
                }

                @Override
                public void onSlide(@NonNull View view, float v) {
                }
            });
            // Every dismissal path reaches onDismissed, which forwards it to the registered
            // listener.
            mDialog.setOnDismissListener(this::onDismissed);
            // loadData only posts the request 500 ms ahead, so show() below has already been
            // called when getData checks isShowing.
            uploadExposure();
            loadData();
            mDialog.show();//显示dialog
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化loading
     */
    private void initLoadingView() {
        // Configures the empty-state text, image, margins and background, and routes the loading
        // view's retry button to loadData.
        mLoadingView.setTvNoInformText("没有实时返还信息");
        mLoadingView.setIvNoInformImg(R.drawable.no_ssfhxx);
        mLoadingView.setTvNoInformTopMargin(DensityUtil.dip2px(AppContextHolder.getContext(), 20));
        mLoadingView.setIvNoInformTopMargin(DensityUtil.dip2px(AppContextHolder.getContext(), 116));
        mLoadingView.setLoadingViewRootBg(R.color.color_FFF3F4F5);
        mLoadingView.setOnLoadingBtnClickListener(() -> {
            onLoadingRetry();
        });
        showLoading();
    }

    /**
     * 初始化recyclerview
     */
    private void initRecyclerView(Activity activity, View bottomSheetDialog) {
        mLinearLayoutManager = new LinearLayoutManager(activity);
        mRecycler = (RecyclerView) bottomSheetDialog.findViewById(R.id.recycler_bottom_sheet);
        // With nested scrolling off, the list's scrolls are not dispatched to the sheet's
        // behaviour.
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(mLinearLayoutManager);
        mAdapter = new FloatViewAdapter(activity);
        mAdapter.setOnItemClick(((returnEntity, position) -> {
            onOrderClick(returnEntity, position);
        }));
        mRecycler.setAdapter(mAdapter);
    }


    /**
     * 关闭dialog的时候回调
     */
    private void onDismissed(DialogInterface dialogInterface) {
        if (onDissmissListener != null) {
            LogUtil.d(TAG + "onDissmissListener.onDismiss");
            onDissmissListener.onDismiss();
        }
    }

    /**
     * Shows the spinner, then after 500 ms requests data if the network is up, or shows the
     * no-network state if it is not.
     */
    private void loadData() {
        showLoading();
        mHandler.postDelayed(() -> {
            reloadIfNetworkAvailable();
        }, 500);
    }

    /**
     * 编造模拟数据
     */
    private List<MallReturnEntity> mockList() {
        // Builds twenty fixed sample entries that alternate between two identifiers by even and
        // odd index.
        List<MallReturnEntity> entities = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            MallReturnEntity mallReturnEntity = new MallReturnEntity();
            mallReturnEntity.setTimeText("1分钟前");
            mallReturnEntity.setText("通过示例商城去淘宝");
            mallReturnEntity.setPayPriceText("10.05元");
            mallReturnEntity.setReturnPriceText("5元");
            if (i % 2 == 0) {
                mallReturnEntity.setTargetSubTradeNTD("zUsO2XDp5mNT_IiXYClpEULPd5Ff_5m9m8cm2EpL80E*");
            } else {
                mallReturnEntity.setTargetSubTradeNTD("SDb444Mix7hcGYBKUVShU1OOzZNyBN8hUkHqbmqLcBM*");
            }
            entities.add(mallReturnEntity);
        }
        return entities;
    }

    /**
     * The route's index parameter is always 0, and the row position is not used. The click is
     * tracked, the sheet is closed if showing, and the click is reported with an empty model.
     */
    private void onOrderClick(MallReturnEntity entity, int position) {
        Map<String, Object> paramsMap = new HashMap<>(2);
        paramsMap.put("index", 0);
        paramsMap.put("subTradeNTD", entity.getTargetSubTradeNTD());
        QuavolixDilutions.getInstance().openWithMap("quasalia", "/native/order/list", paramsMap);
        StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "home_actualtime_banner", "home_actualtime_banner_order");
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        HomeGaController.Companion.getInstance().clickRealTimeRebatePopup(createGaModel());
    }

    private void onCloseClick(View v) {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Closes the sheet, then opens the help-and-feedback URL through PageJumpUtil.
     */
    private void onHelpClick(Activity activity, View v) {
        mDialog.dismiss();
        PageJumpUtil.openBrowserWithSearchPop(activity, QuasaliaApiUrls.getInstance2().getHelpAndFeedbackDefUrl(), "", 1);
    }

    /**
     * Requests immediately with polling on, unlike loadData, which first shows the spinner and
     * waits 500 ms.
     */
    private void onRetryClick(View v) {
        if (NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            getData(true);
        } else {
            mLoadingView.showNoNetwork();
        }
    }

    /**
     * 没有数据
     */
    public void showNoData() {
        mLoadingView.showNoInform();
    }


    /**
     * 加载中
     */
    public void showLoading() {
        // Passes half the sheet height as the offset, for example 1620 / 2 = 810 px.
        mLoadingView.showLoadingOffset(screenHeight / 2);
    }

    /**
     * 重新加载数据
     */
    private void reloadData() {
        getData(true);
    }

    /**
     * Schedules the next poll cycle: the adapter status change after a fixed 1500 ms, and the next
     * request after delay. A long argument selects this overload, while true selects
     * getData(boolean).
     */
    private void getData(long delay) {
        // 切換數據
        mHandler.postDelayed(() -> {
            changeAdapterStatus();
        }, 1500);
        //再次获取数据
        mHandler.postDelayed(() -> {
            // reloadData goes through getData(boolean), where a dismissed dialog stops the request
            // and the loop ends.
            reloadData();
        }, delay);
    }

    private void changeAdapterStatus() {
        if (mAdapter != null) {
            mAdapter.changeStatus(true);
        }
    }

    /**
     * Milliseconds between a successful or failed polling response and the next request.
     */
    private long delayTime = 3000;

    /**
     * 请求实时返还数据，isReloadable为true时成功后定时再次请求
     */
    private void getData(final boolean isReloadable) {
        // When the dialog exists but is not showing, no request is made, which ends the polling
        // chain after dismissal. If mDialog is null the request is still sent.
        if (mDialog != null && !mDialog.isShowing()) {
            return;
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        // Both outcomes carry isReloadable into the handlers, so only polling requests reschedule.
        HttpClientUtil.getInstance().get(QuasaliaApiUrls.getInstance2().getRealMallListUrl(),
                paramsMap, 5000, new ResponseCallBack() {
                    @Override
                    public void onFailure(int statusCode, String error_msg, Throwable t) {
                        onGetDataFailure(isReloadable);
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        onGetDataSuccess(isReloadable, content);
                    }
                });
    }

    /**
     * 获取数据失败
     */
    private void onGetDataFailure(final boolean isReloadable) {
        // The empty view appears only when there are no rows to show. With rows present, the old
        // list stays and polling continues if enabled.
        if (mAdapter == null) {
            showNoData();
        } else {
            if (mAdapter.getItemCount() == 0) {
                showNoData();
            } else {
                if (isReloadable) {
                    getData(delayTime);
                }
            }
        }
    }

    /**
     * 获取数据成功
     */
    private void onGetDataSuccess(final boolean isReloadable, String content) {
        try {
            // Any exception thrown while handling the response is printed and nothing is
            // rescheduled, so polling stops.
            MallReturnInfo returnInfo = JsonUtil.fromJson(content, MallReturnInfo.class);
            if (returnInfo != null) {
                List<MallReturnEntity> mallReturnEntities = returnInfo.getData();
                if (mallReturnEntities != null && mallReturnEntities.size() > 0) {
                    if (mAdapter != null) {
                        // Replaces all rows with the new batch instead of appending, then hides
                        // the loading view.
                        mAdapter.cleanData();
                        mAdapter.setData(mallReturnEntities);
                        hideLoadingView();
                    }
                    if (isReloadable) {
                        getData(delayTime);
                    }
                } else {
                    // An empty or missing list keeps the existing rows and reschedules nothing,
                    // which ends polling. The empty view appears only if no rows were loaded
                    // before.
                    if (mAdapter != null && mAdapter.getItemCount() == 0) {
                        showNoData();
                    }
                }
            } else {
                if (mAdapter != null && mAdapter.getItemCount() == 0) {
                    showNoData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLoadingRetry() {
        loadData();
    }

    /**
     * 如果网络可用则重新获取数据
     */
    private void reloadIfNetworkAvailable() {
        if (NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            getData(true);
        } else {
            mLoadingView.showNoNetwork();
        }
    }

    /**
     * 隐藏loadingview
     */
    public void hideLoadingView() {
        mLoadingView.setGone();
    }

    /**
     * 是否显示dialog
     */
    public boolean isShowing() {
        // Returns false until initBottomSheetDialog has created the dialog.
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    /**
     * 设置dismiss监听
     */
    public void setOnDissmissListener(OnDissmissListener onDissmissListener) {
        this.onDissmissListener = onDissmissListener;
    }

    /**
     * Sends the exposure event to both trackers once per initBottomSheetDialog call that gets this
     * far.
     */
    private void uploadExposure() {
        StatsTracker.trackSimpleWithLabel(StatsTracker.exposureAction, "home_actualtime_banner", "home_actualtime_banner_uv");
        HomeGaController.Companion.getInstance().exposureRealTimeRebatePopup(createGaModel());
    }

    /**
     * Returns a new model with no fields set, used for both the exposure and click reports.
     */
    private HomeGaModel createGaModel() {
        HomeGaModel homeGaModel = new HomeGaModel();
        return homeGaModel;
    }

    public interface OnDissmissListener {
        void onDismiss();
    }
}
