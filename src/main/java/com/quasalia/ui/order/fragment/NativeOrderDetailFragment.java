/*
 * Shows one order's details, filling a status header, a three-step progress bar, price, trade id,
 * times, action buttons and rebate buttons from an OrderEntity. Order identifiers and an optional
 * pre-fetched entity arrive through the arguments built by newInstance. When an entity is given it
 * is drawn at once; otherwise NativeOrderDetailPresenter is asked for it and answers through
 * updateOrderDetail, which draws it with updateStyle and switches the loading overlay with
 * updateLoading. The fields ntd, type, subtradentd and mOrderEntity are shared state: they are
 * rewritten after each successful load and reused by reloads, deletion and the FhZmJsfEvent
 * handler. initViews must run first, because it binds the views, registers with EventBus and
 * creates the presenter that later calls depend on; onDestroy releases all three.
 */
package com.quasalia.ui.order.fragment;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.common.StatsTracker;
import com.quasalia.ui.order.contracts.NativeOrderDetailContract;
import com.quasalia.ui.order.entity.OrderDeleteEntity;
import com.quasalia.ui.order.entity.OrderDetailEntity;
import com.quasalia.ui.order.entity.OrderEntity;
import com.quasalia.ui.order.entity.QuickRebateInfo;
import com.quasalia.ui.order.ga.OrderGaController;
import com.quasalia.ui.order.presenter.NativeOrderDetailPresenter;
import com.quasalia.ui.style.ColorStyleUtil;
import com.quasalia.ui.style.OrderRouteUtil;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.glide.GlideUtil;
import com.quasalia.view.setpview.StepsViewIndicator;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.base.BaseLazyFragment;
import com.talvotix.event.FhZmJsfEvent;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.ViewUtil;
import com.talvotix.utils.dialog.LicenseDialogUtil;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.syrora.zmjsf.ZmJsfController;
import com.library.util.ClipboardUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.framework.ui.utils.DisplayUtil;
import com.calrovel.QiYuUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 原生 订单详情
 *
 */
public class NativeOrderDetailFragment extends BaseLazyFragment implements NativeOrderDetailContract.INativeOrderDetailView {
    @BindView(R.id.rl_order_id)
    RelativeLayout
            mRlOrderId;
    @BindView(R.id.iv_pic)
    ImageView
            mIvPic;
    @BindView(R.id.tv_title)
    TextView
            mTvTitle;
    @BindView(R.id.tv_tip)
    TextView
            mTvTip;
    @BindView(R.id.tv_return)
    TextView
            mTvReturn;
    @BindView(R.id.tv_return_detail)
    TextView
            mTvReturnDetail;
    @BindView(R.id.tv_order)
    TextView
            mTvOrder;
    @BindView(R.id.tv_delete_order)
    TextView
            mTvDeleteOrder;
    @BindView(R.id.tv_order_money)
    TextView
            mTvOrderMoney;
    @BindView(R.id.tv_order_id)
    TextView
            mTvOrderId;
    @BindView(R.id.tv_order_time)
    TextView
            mTvOrderTime;
    @BindView(R.id.tv_order_receive_time)
    TextView
            mTvOrderReceiveTime;
    @BindView(R.id.tv_copy)
    TextView
            mTvCopy;
    /**
     * Pull refresh is switched off in initXRefreshView, but updateLoading still calls stopRefresh
     * on it after every result so a running refresh header is always closed.
     */
    @BindView(R.id.refreshView)
    XRefreshView
            mXRefreshView;
    /**
     * Placeholder above the content; setStatusBarFix gives it the status bar height and a colour
     * only on the KitKat-to-pre-M, non-Xiaomi, non-Meizu branch.
     */
    @BindView(R.id.status_bar_fix)
    View
            mStatusBarFix;
    /**
     * Row holding the step indicator and its three labels; updateStepContain hides it when the
     * presenter reports node status 0.
     */
    @BindView(R.id.ll_order_detail_step_contain)
    LinearLayout
            mLlStepContain;
    @BindView(R.id.order_detail_step_indicator)
    StepsViewIndicator
            mStepIndicator;
    @BindView(R.id.tv_order_detail_step_one)
    TextView
            mTvStepOne;
    @BindView(R.id.tv_order_detail_step_two)
    TextView
            mTvStepTwo;
    @BindView(R.id.tv_order_detail_step_three)
    TextView
            mTvStepThree;
    /**
     * Overlay wrapping mLoadingView; updateLoading hides it on success (status 0) and shows it for
     * every other handled status.
     */
    @BindView(R.id.ll_loadingview_container)
    LinearLayout
            mLlLoadingViewContainer;
    @BindView(R.id.loadingView)
    LoadingView
            mLoadingView;
    @BindView(R.id.ll_order_detail_head)
    LinearLayout
            mLlOrderDetailHead;
    @BindView(R.id.iv_mall)
    ImageView
            mIvMall;
    @BindView(R.id.tv_mall)
    TextView
            mTvMall;
    @BindView(R.id.rl_return)
    RelativeLayout
            mRlReturn;
    @BindView(R.id.iv_back)
    ImageView
            mIvBack;
    /**
     * Visible only when setOpenJsfButton's three conditions hold; a click asks ZmJsfController to
     * open its activation URL.
     */
    @BindView(R.id.iv_open_jsf)
    ImageView
            ivOpenJsfButton;
    /**
     * Visible only when the rebate info has non-empty query button text; a click hands the detail
     * query URL to ProtocolUriManager.
     */
    @BindView(R.id.tv_goto_check_button)
    TextView
            tvGotoCheckButton;

    /**
     * Built once in initDeleteDialog and reused for every delete tap; onDestroy dismisses it if it
     * is showing and drops the reference.
     */
    private Dialog mDeleteDialog;
    /**
     * Together with type and subtradentd, these identify the order for every presenter call; they
     * start empty, can become null when an argument key is absent, and are replaced from the
     * entity after each successful load.
     */
    private String ntd = "";
    private String type = "";
    private String subtradentd = "";
    private NativeOrderDetailPresenter mNativeOrderDetailPresenter;
    /**
     * Order currently on screen; null until the arguments supply one or the first request
     * succeeds, and every click handler checks it before reading it.
     */
    private OrderEntity mOrderEntity;
    /**
     * Stats events are named by appending the mall identifier and a suffix, e.g. mall "abc" with
     * "_delete" gives "order_page_abc_delete".
     */
    private String mUploadPrefix = "order_page_";
    private String TAG = "NativeOrderDetailActivity";

    private Unbinder unbinder;

    /**
     * The argument keys written here must match the ones initPreData reads; passing an entity lets
     * the screen draw without a network request.
     */
    public static NativeOrderDetailFragment newInstance(String ntd, String type, String subTradeNtd, OrderEntity orderEntity) {
        NativeOrderDetailFragment fragment = new NativeOrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ntd", ntd);
        bundle.putString("type", type);
        bundle.putString("subTradeNtd", subTradeNtd);
        // OrderEntity travels as a Serializable, so it is stored as a copy in the bundle rather
        // than as a shared reference.
        bundle.putSerializable("native_order_entity", orderEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(View view, Bundle bundle) {
        // Views are bound before anything else because every later init step touches the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        // Registration pairs with the unregister in onDestroy; without it onEventMainThread would
        // never receive FhZmJsfEvent.
        EventBus.getDefault().register(this);
        initPreData();
        // The presenter has to exist before initPreView wires callbacks that use it and before
        // initData, which may call it at once.
        initPresenter();
        initPreView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_native_order_detail;
    }

    @Override
    public void lazyInit(View view, Bundle bundle) {

    }


    @Override
    public void onDestroy() {
        // Teardown order: close the dialog, detach the presenter so late results do not reach this
        // view, release the view bindings, then stop receiving events.
        super.onDestroy();
        if (mDeleteDialog != null) {
            if (mDeleteDialog.isShowing()) {
                mDeleteDialog.dismiss();
            }
            mDeleteDialog = null;
        }
        if (mNativeOrderDetailPresenter != null) {
            mNativeOrderDetailPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * Delivered on the main thread because a reload ends in view updates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FhZmJsfEvent event) {
        if (event == null) {
            return;
        }
        try {
            int what = event.getWhat();
            // Only event codes 0 and 2 trigger a reload; any other code is ignored.
            if (what == 0 || what == 2) {
                if (mNativeOrderDetailPresenter != null && mOrderEntity != null) {
                    // Empty identifiers are filled from the entity on screen, so a reload still
                    // targets the displayed order even if the arguments lacked them.
                    ntd = StringUtils.isEmpty(ntd) ? mOrderEntity.getNTD() : ntd;
                    type = StringUtils.isEmpty(type) ? mOrderEntity.getType() : type;
                    subtradentd = StringUtils.isEmpty(subtradentd) ? mOrderEntity.getSubTradeNTD() : subtradentd;
                    mNativeOrderDetailPresenter.getOrderList(ntd, type, subtradentd);
                }
            }
        } catch (Exception e) {
            // A failure here is only printed, so one bad event cannot crash the screen.
            e.printStackTrace();
        }
    }

    @Override
    public void loadSucceed(Object obj) {

    }

    @Override
    public void loadFailed(String obj) {

    }

    /**
     * 刷新加载
     */
    private void reloadOrderList() {
        // Retry path behind the loading view's button: it shows the spinner first (status 4) and
        // then either reports no network or asks the presenter again.
        if (mLoadingView != null) {
            updateLoading(4);
            if (!NetUtil.isNetworkAvailable(mActivity)) {
                // The 300 ms delay keeps the spinner visible briefly before switching to the
                // no-network view, so the tap gives visible feedback.
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateLoading(2);
                    }
                }, 300);
            } else {
                if (mNativeOrderDetailPresenter != null) {
                    // The result arrives later through updateOrderDetail, which replaces the
                    // spinner.
                    mNativeOrderDetailPresenter.getOrderList(ntd, type, subtradentd);
                }
            }
        }
    }

    /**
     * Attaches a rebate info block whose show flag is 1 and whose button image is a fixed URL,
     * then stores the entity as the current order and returns it.
     */
    private OrderEntity getTestData(OrderEntity orderEntity) {
        if (orderEntity != null) {
            QuickRebateInfo quickRebateInfo = new QuickRebateInfo();
            quickRebateInfo.setCanShowActiviteInfo(1);
            quickRebateInfo.setDetailActiviteInfoButtonImg("https://cdn.shop.example/static/img/btn_qkt_ymjsf.gif");
            orderEntity.setQuickRebateInfo(quickRebateInfo);
        }
        mOrderEntity = orderEntity;
        return mOrderEntity;
    }

    /**
     * 订单详情请求
     */
    @Override
    public void updateOrderDetail(OrderDetailEntity data, int nRet) {
        // nRet 3 maps to the no-network view; nRet 2, a null response, an rt other than 1 or a
        // null payload all map to the load-failed view; anything else is drawn.
        if (nRet == 3) {
            updateLoading(2);
        } else if (nRet == 2 || data == null || data.getRt() != 1 || data.getData() == null) {
            updateLoading(1);

        } else {
            OrderEntity orderEntity = data.getData();
            // The exposure event is sent only when no order was held before, so later refreshes of
            // the same screen do not send it again; initData sends it instead when the order came
            // from the arguments.
            if (mOrderEntity == null && orderEntity != null) {
                StatsTracker.uploadEvent(StatsTracker.exposureAction, "my", mUploadPrefix + orderEntity.getMallIdentifier());
            }
            mOrderEntity = orderEntity;
            if (mOrderEntity != null) {
                // The identifiers are refreshed from the server copy so later reloads and deletion
                // use the values the server returned.
                ntd = mOrderEntity.getNTD();
                type = mOrderEntity.getType();
                subtradentd = mOrderEntity.getSubTradeNTD();
            }
            // Drawing happens before the overlay is hidden, so the content is filled in by the
            // time it becomes visible.
            updateStyle(orderEntity);
            updateLoading(0);
        }
    }

    @Override
    public void updateDeleteOrder(OrderDeleteEntity data, int nRet) {

    }

    /**
     * 加载 数据 需刷新
     *
     */

    private void initData() {
        // Without a passed-in order a request is sent and drawing waits for updateOrderDetail;
        // with one, the identifiers are taken from it and it is drawn immediately.
        if (mOrderEntity == null) {
            mNativeOrderDetailPresenter.getOrderList(ntd, type, subtradentd);
        } else {
            ntd = mOrderEntity.getNTD();
            type = mOrderEntity.getType();
            subtradentd = mOrderEntity.getSubTradeNTD();
            updateStyle(mOrderEntity);
            StatsTracker.uploadEvent(StatsTracker.exposureAction, "my", mUploadPrefix + mOrderEntity.getMallIdentifier());
        }
    }

    /**
     * 事件 监听  点击
     */
    private void initListener() {
        // onRefresh sends a new request when a network is available; otherwise it shows a toast
        // and closes the refresh header itself, because no result will arrive to close it.
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            public void onRefresh() {
                super.onRefresh();

                if (NetUtil.isNetworkAvailable(mActivity)) {
                    mNativeOrderDetailPresenter.getOrderList(ntd, type, subtradentd);
                } else {
                    ToastUtil.getInstance(mActivity).showShort(mActivity.getResources().getString(R.string.show_not_network_tip));
                    mXRefreshView.stopRefresh();
                }
            }
        });

        // The loading view's button retries through reloadOrderList.
        mLoadingView.setOnLoadingBtnClickListener(
                () -> reloadOrderList()
        );
    }

    /**
     * 上一个页面 传递 数据 获得
     *
     */
    private void initPreData() {
        // Bundle.getString returns null for a missing key, so the identifiers can be null after
        // this; the empty checks in onEventMainThread treat null like empty.
        Bundle bundle = getArguments();
        if (null != bundle) {
            mOrderEntity = (OrderEntity) bundle.getSerializable("native_order_entity");
            ntd = bundle.getString("ntd");
            type = bundle.getString("type");
            subtradentd = bundle.getString("subTradeNtd");
        }

    }

    /**
     * 初始化 view
     */
    private void initPreView() {
        // setStatusBarFix adjusts padding and layout params, so it runs before the other views are
        // configured.
        setStatusBarFix();
        initXRefreshView();
        initStepView();
        initListener();
        initDeleteDialog();
    }

    private void initPresenter() {
        // The fragment is passed both to the constructor and to attachView; detachView in
        // onDestroy undoes the attach.
        mNativeOrderDetailPresenter = new NativeOrderDetailPresenter(mActivity, this);
        mNativeOrderDetailPresenter.attachView(this);
    }

    /**
     * 初始化step
     */
    private void initStepView() {
        // Three steps match the three labels mStepIndicator sits above; the thumb colour set here
        // is only the default that updateStepView replaces per order.
        mStepIndicator.setSize(3);
        mStepIndicator.setBarColor(ContextCompat.getColor(getContext(), R.color.color_FFDDDDDD));
        mStepIndicator.setThumbColor(ContextCompat.getColor(getContext(), R.color.color_ffff3444));
    }

    private void initXRefreshView() {
        // Pull refresh and the view itself are disabled, so the user cannot pull to reload and the
        // loading view's retry button is the reload path shown here.
        mXRefreshView.setPinnedTime(300);
        mXRefreshView.setCustomHeaderView(new XRefreshLayout(getContext()));
        mXRefreshView.setPinnedContent(true);
        mXRefreshView.setPullRefreshEnable(false);
        mXRefreshView.setEnabled(false);
    }


    /**
     * 设置 Dialog
     */
    private void initDeleteDialog() {
        // Confirming asks the presenter to delete, posts the delete flag for other EventBusHelper2
        // listeners, records a click event and closes the activity without waiting for the delete
        // result; cancelling does nothing extra.
        mDeleteDialog = DialogUtil.createYesNoDialog(mActivity,
                getString(R.string.native_order_detail_delete_dialog_title),
                getString(R.string.native_order_detail_delete_dialog_content),
                new DialogUtil.OnTwoBtnClickListener() {
                    @Override
                    public void onRightClick() {
                        mNativeOrderDetailPresenter.deleteOrder(ntd, type, subtradentd);
                        EventBusHelper2.getInstance().postFlag("event_bus_key_delete_order");
                        if (mOrderEntity != null) {
                            StatsTracker.uploadEvent(StatsTracker.clickAction, "my", mUploadPrefix + mOrderEntity.getMallIdentifier() + "_delete");
                        }
                        NativeOrderDetailFragment.this.mActivity.finish();
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });

    }

    private void showDeleteDialog() {
        // The isShowing check keeps repeated taps from showing the same dialog twice.
        if (mDeleteDialog != null && !mDeleteDialog.isShowing()) {
            mDeleteDialog.show();
        }
    }

    /**
     * 七鱼客服聊天
     */
    private void switchToQiYu() {
        // The customer chat opens inside the callback whatever grantedCamera reports, so the
        // permission dialog only delays it.
        LicenseDialogUtil.showQiYuCameraStorageGrantedLicenseDialog(mActivity, new LicenseDialogUtil.PermissionCallback() {
            @Override
            public void result(boolean grantedCamera) {
                QiYuUtil.getInstance().openService(getContext(), null, "我的订单");
            }
        });
    }

    /**
     * 当前View 状态
     */
    private void updateLoading(int status) {
        // Status codes: 0 hides the overlay, 1 load failed, 2 no network, 3 no data, 4 loading, 5
        // no inform; other values leave the overlay as it is.
        if (mLoadingView != null) {
            if (status == 0) {
                mLoadingView.setGone();
                mLlLoadingViewContainer.setVisibility(View.GONE);
            } else if (status == 1) {
                mLoadingView.showLoadFailed();
                mLlLoadingViewContainer.setVisibility(View.VISIBLE);
            } else if (status == 2) {
                mLoadingView.showNoNetwork();
                mLlLoadingViewContainer.setVisibility(View.VISIBLE);
            } else if (status == 3) {
                mLoadingView.showNoData();
                mLlLoadingViewContainer.setVisibility(View.VISIBLE);
            } else if (status == 4) {
                mLoadingView.showLoading(0);
                mLlLoadingViewContainer.setVisibility(View.VISIBLE);
            } else if (status == 5) {
                mLoadingView.showNoInform();
                mLlLoadingViewContainer.setVisibility(View.VISIBLE);
            }
        }

        // Runs for every status, so any refresh in progress ends whatever the outcome.
        if (mXRefreshView != null) {
            mXRefreshView.stopRefresh();
        }
    }

    /**
     * 初始化View 状态
     *
     */
    private void updateStyle(OrderEntity orderEntity) {
        // Null input leaves the previous contents untouched.
        if (orderEntity == null) return;
        // Status text and the step indicator are drawn first; setPriceText reports its own
        // exceptions, so a failure there does not stop the rest of the drawing.
        setPriceText(orderEntity);

        GlideUtil.loadGoodsImage(orderEntity.getMallIcon(), mIvMall, DensityUtil.dip2px(mActivity, 2.0F));
        if (EmptyCheckUtil.isNotEmpty(orderEntity.getShopName())) {
            mTvMall.setText(orderEntity.getShopName());
        }

        GlideUtil.loadGoodsImage(orderEntity.getImgUrl(), mIvPic, DensityUtil.dip2px(mActivity, 8.0F));
        if (EmptyCheckUtil.isNotEmpty(orderEntity.getTitle())) {
            mTvTitle.setText(orderEntity.getTitle());
        }

        // Each optional button is shown with its text and colour only when the server sent text
        // for it, and hidden otherwise, so stale buttons from an earlier load are cleared.
        String operButtonHtm = orderEntity.getOperButtonHtm();
        if (EmptyCheckUtil.isNotEmpty(operButtonHtm)) {
            mTvOrder.setText(operButtonHtm);
            mTvOrder.setVisibility(View.VISIBLE);
            ColorStyleUtil.applyTagStyle(getContext(), mTvOrder, orderEntity.getOperButtonColorStrV2());
        } else {
            mTvOrder.setVisibility(View.GONE);
        }

        String deleteButtonText = orderEntity.getDeleteButtonText();
        if (EmptyCheckUtil.isNotEmpty(deleteButtonText)) {
            mTvDeleteOrder.setText(deleteButtonText);
            mTvDeleteOrder.setVisibility(View.VISIBLE);
            ColorStyleUtil.applyTagStyle(getContext(), mTvDeleteOrder, orderEntity.getDeleteButtonColorStr());
        } else {
            mTvDeleteOrder.setVisibility(View.GONE);
        }

        setOrderDetailInfo(orderEntity);

        // The return-detail row is hidden when no return text is supplied.
        String orderDetailReturnText = orderEntity.getDetailReturnText();
        if (EmptyCheckUtil.isNotEmpty(orderDetailReturnText)) {
            mTvReturnDetail.setText(orderDetailReturnText);
            mRlReturn.setVisibility(View.VISIBLE);
        } else {
            mRlReturn.setVisibility(View.GONE);
        }
        setOpenJsfButton(orderEntity.getQuickRebateInfo());
        setGotoCheckButton(orderEntity.getQuickRebateInfo());
    }

    /**
     * 去查询 按钮处理
     */
    private void setGotoCheckButton(QuickRebateInfo quickRebateInfo) {
        // The button's visibility depends only on its text; with null rebate info it is hidden and
        // its text is not touched.
        boolean isShowView = quickRebateInfo != null && !StringUtils.isEmpty(quickRebateInfo.getDetailGoToQueryButtonText());
        if (isShowView) {
            ViewUtil.setText(tvGotoCheckButton, quickRebateInfo.getDetailGoToQueryButtonText());
        }
        ViewUtil.showHideView(tvGotoCheckButton, isShowView);

    }

    /**
     * 开通 按钮处理
     */
    private void setOpenJsfButton(QuickRebateInfo quickRebateInfo) {
        // All three must hold: the controller reports that activation is needed, rebate info
        // exists and its show flag equals 1.
        boolean isShowView = ZmJsfController.Companion.getInstanceLazy().needsActivation()
                && quickRebateInfo != null
                && quickRebateInfo.getDetailCanShowActiviteInfo() == 1;
        if (isShowView) {
            // isShowView already guarantees non-null rebate info, so the null branch is never
            // taken here.
            String detailActiviteInfoButtonImg = quickRebateInfo == null ? null : quickRebateInfo.getDetailActiviteInfoButtonImg();
            GlideUtil.loadImageWithCallback(detailActiviteInfoButtonImg, ivOpenJsfButton, DisplayUtil.dp2px(48.0F), 0, null);
            // The exposure is recorded each time the button is shown, which includes every later
            // updateStyle call that keeps it visible.
            OrderGaController.Companion.getInstance().exposeQuickReturn();
        }
        ViewUtil.showHideView(ivOpenJsfButton, isShowView);
    }

    /**
     * 订单 顶部信息处理
     */
    private void setOrderDetailInfo(OrderEntity orderEntity) {
        // Each value is inserted into its format resource and shown, or its view is hidden when
        // the value is empty.
        String productPrice = orderEntity.getProductPriceText();
        if (EmptyCheckUtil.isNotEmpty(productPrice)) {
            productPrice = String.format(getResources().getString(R.string.native_order_detail_money), productPrice);
            mTvOrderMoney.setText(productPrice);
            mTvOrderMoney.setVisibility(View.VISIBLE);
        } else {
            mTvOrderMoney.setVisibility(View.GONE);
        }

        String tbTradeId = orderEntity.getTbTradeId();
        if (EmptyCheckUtil.isNotEmpty(tbTradeId)) {
            tbTradeId = String.format(getResources().getString(R.string.native_order_detail_order_id), tbTradeId);
            mTvOrderId.setText(tbTradeId);
            mRlOrderId.setVisibility(View.VISIBLE);
        } else {
            mRlOrderId.setVisibility(View.GONE);
        }

        String orderTime = orderEntity.getOrderTime();
        if (EmptyCheckUtil.isNotEmpty(orderTime)) {
            orderTime = String.format(getResources().getString(R.string.native_order_detail_order_time), orderTime);
            mTvOrderTime.setText(orderTime);
            mTvOrderTime.setVisibility(View.VISIBLE);
        } else {
            mTvOrderTime.setVisibility(View.GONE);
        }

        String receiveTime = orderEntity.getSignTime();
        // The receive time is also hidden when it equals the native_order_detail_receive_default
        // resource text, so that placeholder value is never formatted.
        if (EmptyCheckUtil.isNotEmpty(receiveTime) && !getResources().getString(R.string.native_order_detail_receive_default).equals(receiveTime)) {
            receiveTime = String.format(getResources().getString(R.string.native_order_detail_receive), receiveTime);
            mTvOrderReceiveTime.setText(receiveTime);
            mTvOrderReceiveTime.setVisibility(View.VISIBLE);
        } else {
            mTvOrderReceiveTime.setVisibility(View.GONE);
        }

    }

    private void setPriceText(OrderEntity orderEntity) {
        try {
            updateStepContain(orderEntity);
            String detailStatusDesc = orderEntity.getDetailStatusDesc();
            if (EmptyCheckUtil.isNotEmpty(detailStatusDesc)) {
                // The separator is the two characters backslash and n, not a newline, hence the
                // skip of 2; "Paid\\nRebate pending" gives first "Paid" and second "Rebate
                // pending".
                int division = detailStatusDesc.indexOf("\\n");
                if (division != -1) {
                    String first = detailStatusDesc.substring(0, division);
                    String second = detailStatusDesc.substring(division + 2);
                    if (EmptyCheckUtil.isNotEmpty(first)) {
                        mTvReturn.setText(first);
                        mTvReturn.setVisibility(View.VISIBLE);
                        ColorStyleUtil.setTextColorSafe(mActivity, mTvReturn, orderEntity.getDetailStatusDescColorV2());
                    } else {
                        mTvReturn.setVisibility(View.GONE);
                    }
                    if (EmptyCheckUtil.isNotEmpty(second)) {
                        // Any further backslash-n pairs in the second part become real line
                        // breaks, so the tip can span several lines.
                        second = second.replace("\\n", "\n");
                        mTvTip.setText(second);
                        mTvTip.setVisibility(View.VISIBLE);
                        ColorStyleUtil.setTextColorSafe(mActivity, mTvTip, orderEntity.getDetailStatusDescSecondLineColor());
                    } else {
                        mTvTip.setVisibility(View.GONE);
                    }
                } else {
                    // With no separator the whole text goes to the first line and the tip is
                    // hidden.
                    mTvReturn.setText(detailStatusDesc);
                    mTvReturn.setVisibility(View.VISIBLE);
                    ColorStyleUtil.setTextColorSafe(mActivity, mTvReturn, orderEntity.getDetailStatusDescColorV2());
                    mTvTip.setVisibility(View.GONE);
                }
            } else {
                mTvReturn.setVisibility(View.GONE);
                mTvTip.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Exceptions from parsing or styling are reported and swallowed so drawing can
            // continue.
            CrashReporter.reportTryCatchException(getContext(), e);
            e.printStackTrace();
        }

    }

    /**
     * Makes the status bar transparent, then keeps the content below it either with a sized,
     * coloured placeholder view or with top padding on the header and loading overlay.
     */
    private void setStatusBarFix() {

        // 透明状态栏
        StatusBarUtil.setStatusBarTranslucent(mActivity, true);
        // 获取状态栏高度
        int statusBarHeight = com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(mActivity);
        // 判断Android版本是否支持
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Only on API levels from KitKat up to but not including M, on devices other than
            // Xiaomi or Meizu, is the placeholder and translucent-status flag used; every other
            // KitKat-or-later device gets padding instead.
            if (!StatusBarUtil.isXiaomi() && !StatusBarUtil.isMeizu() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mStatusBarFix.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight));
                // 半透明状态栏
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // 设置状态栏占位颜色
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.status_bar_fix_color));
                mStatusBarFix.setAlpha(1f);
            } else {
                // Both the header and the loading overlay are padded, so neither is drawn under
                // the status bar.
                mLlOrderDetailHead.setPadding(0, statusBarHeight, 0, 0);
                mLlLoadingViewContainer.setPadding(0, statusBarHeight, 0, 0);
            }
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_back_top, R.id.tv_order, R.id.tv_delete_order, R.id.tv_copy, R.id.iv_open_jsf,
            R.id.rl_return, R.id.rl_order_detail_contact_service, R.id.tv_goto_check_button})
    public void onViewClicked(View view) {
        // Every tap that needs the order checks mOrderEntity first; stats and GA events use the
        // mall identifier, shop name or button type of the order on screen.
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_back_top:
                mActivity.finish();
                break;
            case R.id.tv_order:
                // The routing and click stats need a network; the GA event below is sent whether
                // or not the network check passed.
                if (NetUtil.isNetworkAvailable(mActivity)) {
                    if (mOrderEntity != null && EmptyCheckUtil.isNotEmpty(mOrderEntity.getOperButtonHtm())) {
                        StatsTracker.uploadEvent(StatsTracker.clickAction, "my", mUploadPrefix + mOrderEntity.getMallIdentifier() + "_" + mOrderEntity.getOperButtonHtm());
                    }
                    OrderRouteUtil.openOrderDetail(getContext(), mActivity, mOrderEntity);
                } else {
                    ToastUtil.getInstance(mActivity).showShort(mActivity.getResources().getString(R.string.show_not_network_tip));
                }
                if (mOrderEntity != null) {
                    // The numeric button type is turned into a string by concatenation for the GA
                    // model.
                    String orderButtonType = mOrderEntity.getOperButtonHtmType() + "";
                    String shopname = mOrderEntity.getShopName();
                    OrderGaController.Companion.getInstance().trackOrderView(OrderGaController.Companion.getInstance().buildGaModel(orderButtonType, shopname));
                }
                break;
            case R.id.tv_delete_order:
                if (NetUtil.isNetworkAvailable(mActivity)) {
                    showDeleteDialog();
                } else {
                    ToastUtil.getInstance(mActivity).showShort(mActivity.getResources().getString(R.string.show_not_network_tip));
                }
                break;
            case R.id.tv_copy:
                // The trade id is copied only when one exists; the GA event is sent regardless,
                // with a null shop name when no order is held.
                if (mOrderEntity != null && EmptyCheckUtil.isNotEmpty(mOrderEntity.getTbTradeId())) {
                    ClipboardUtil.copy(mOrderEntity.getTbTradeId(), mActivity);
                    ToastUtil.getInstance().showShort(getString(R.string.native_order_detail_copy_success));
                }
                String shopName = null;
                if (mOrderEntity != null) {
                    shopName = mOrderEntity.getShopName();
                }
                OrderGaController.Companion.getInstance().trackOrderView(OrderGaController.Companion.getInstance().buildGaModel("3", shopName));
                break;
            case R.id.rl_return:
                if (mOrderEntity != null) {
                    StatsTracker.uploadEvent(StatsTracker.clickAction, "my", mUploadPrefix + mOrderEntity.getMallIdentifier() + "_rebate");
                }
                // Routing is called even when no order is held, passing null.
                OrderRouteUtil.openReturnDetail(getContext(), mOrderEntity);
                break;
            case R.id.rl_order_detail_contact_service:
                switchToQiYu();
                if (mOrderEntity != null) {
                    StatsTracker.uploadEvent(StatsTracker.clickAction, "my", mUploadPrefix + mOrderEntity.getMallIdentifier() + "_contact");
                }
                break;
            case R.id.iv_open_jsf:
                ZmJsfController.Companion.getInstanceLazy().openActivateUrl();
                OrderGaController.Companion.getInstance().clickQuickReturn();
                break;
            case R.id.tv_goto_check_button:
                // The query URL is parsed only when the order carries rebate info; without it the
                // tap does nothing.
                if (mOrderEntity != null && mOrderEntity.getQuickRebateInfo() != null) {
                    ProtocolUriManager.getInstance().parserUri(mOrderEntity.getQuickRebateInfo().getDetailGoToQueryUrl());
                    OrderGaController.Companion.getInstance().clickGoToZfb();
                }
                break;
        }
    }

    /**
     * 订单节点状态处理
     */
    private void updateStepContain(OrderEntity orderDetail) {
        // The node status comes from the presenter; 0 hides the whole step row, and any other
        // value drives both the indicator and the label colours in the order's status colour.
        int nodeStatus = mNativeOrderDetailPresenter.getNodeStatus(orderDetail);
        LogUtil.d(TAG + "==>nodeStatus:" + nodeStatus);
        if (nodeStatus == 0) {
            mLlStepContain.setVisibility(View.GONE);
        } else {
            mLlStepContain.setVisibility(View.VISIBLE);
            String detailStatusDescColorV2 = null;
            if (orderDetail != null) {
                detailStatusDescColorV2 = orderDetail.getDetailStatusDescColorV2();
            }
            updateStepView(nodeStatus, detailStatusDescColorV2);
            updateStepInfoTextColor(nodeStatus, detailStatusDescColorV2);
        }
    }

    private void updateStepInfoTextColor(int nodeStatus, String colorTemp) {
        // Statuses of 3 or more mark all three labels with state 1, status 2 marks the first two,
        // and any lower value marks only the first.
        if (nodeStatus >= 3) {
            ColorStyleUtil.setStatusTextColor(mActivity, mTvStepOne, 1, colorTemp);
            ColorStyleUtil.setStatusTextColor(mActivity, mTvStepTwo, 1, colorTemp);
            ColorStyleUtil.setStatusTextColor(mActivity, mTvStepThree, 1, colorTemp);
        } else if (nodeStatus >= 2) {
            ColorStyleUtil.setStatusTextColor(mActivity, mTvStepOne, 1, colorTemp);
            ColorStyleUtil.setStatusTextColor(mActivity, mTvStepTwo, 1, colorTemp);
            ColorStyleUtil.setStatusTextColor(mActivity, mTvStepThree, 0, colorTemp);
        } else {
            ColorStyleUtil.setStatusTextColor(mActivity, mTvStepOne, 1, colorTemp);
            ColorStyleUtil.setStatusTextColor(mActivity, mTvStepTwo, 0, colorTemp);
            ColorStyleUtil.setStatusTextColor(mActivity, mTvStepThree, 0, colorTemp);
        }
    }

    private void updateStepView(int nodeStatus, String colorTemp) {
        // The completed position is one less than the node status and never below 0, e.g. status 3
        // gives 2 and status 1 gives 0.
        int num = (nodeStatus - 1) > 0 ? nodeStatus - 1 : 0;
        try {
            // When the colour string cannot be parsed, the default red resource is used, the same
            // one set in initStepView.
            int color = ColorStyleUtil.parseColorOrDefault(colorTemp, R.color.color_ffff3444);
            mStepIndicator.setThumbColor(color);
            mStepIndicator.setCompletedPosition(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
