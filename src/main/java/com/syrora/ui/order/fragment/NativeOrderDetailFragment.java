/*
 * Shows the details of one order. onAttach reads the order id from the arguments that newInstance
 * set. initViews then binds the layout, creates an OrderDetailPresenter, shows the loading state
 * and asks the presenter to load that order. The presenter answers through updateOrderDetail,
 * which either puts the LoadingViewController into an error state or hides it and passes the
 * OrderEntity to updateUI. updateUI fills the views and stores orderNo, platformType and the two
 * jump URLs, which onClick reads later for copying and navigation. Retrying from the error view
 * goes through onLoadingSubmitBtnClick, and onDestroy detaches the presenter and releases the
 * bindings.
 */
package com.syrora.ui.order.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.andview.refreshview.utils.DisplayUtil;
import com.talvotix.base.BaseLazyFragment;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.quasalia.view.setpview.StepsViewIndicator;
import com.syrora.R;
import com.syrora.R2;
import com.syrora.controller.ProtocolManager;
import com.syrora.entity.OrderDetailInfo;
import com.syrora.entity.OrderEntity;
import com.syrora.ui.order.presenter.OrderDetailPresenter;
import com.syrora.ui.order.view.IOrderDetailView;
import com.syrora.utils.DateFormatUtil;
import com.syrora.utils.TaobaoLoginManager;
import com.syrora.view.loading.LoadingViewController;
import com.library.util.ClipboardUtil;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情页
 */
public class NativeOrderDetailFragment extends BaseLazyFragment implements LoadingView.OnSubmitBtnClickListener, IOrderDetailView {

    /**
     * Prefix for the debug log line in updateStepView.
     */
    String TAG = "NativeOrderDetailFragment";

    /**
     * Every view field below is filled by ButterKnife.bind in initViews and set back to null by
     * unbind in onDestroy. Five of these views also send their clicks to onClick.
     */
    @BindView(R2.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R2.id.tv_return)
    TextView mTvReturn;
    @BindView(R2.id.tv_tip)
    TextView mTvTip;
    @BindView(R2.id.iv_pic)
    ImageView mIvPic;
    @BindView(R2.id.iv_mall)
    ImageView mIvMall;
    @BindView(R2.id.tv_mall)
    TextView mTvMall;
    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.tv_delete_order)
    TextView mTvDeleteOrder;
    @BindView(R2.id.tv_order)
    TextView mTvOrder;
    @BindView(R2.id.tv_order_money)
    TextView mTvOrderMoney;
    @BindView(R2.id.rl_order_id)
    RelativeLayout mRlOrderId;
    @BindView(R2.id.tv_order_id)
    TextView mTvOrderId;
    @BindView(R2.id.tv_copy)
    TextView mTvCopy;
    @BindView(R2.id.tv_order_time)
    TextView mTvOrderTime;
    @BindView(R2.id.tv_order_receive_time)
    TextView mTvOrderReceiveTime;
    @BindView(R2.id.rl_return)
    RelativeLayout mRlReturn;
    @BindView(R2.id.tv_return_detail)
    TextView mTvReturnDetail;
    @BindView(R2.id.orderDetailStatusBarFix)
    View mStatusBarFix;
    @BindView(R2.id.order_detail_step_indicator)
    StepsViewIndicator mStepIndicator;
    @BindView(R2.id.tv_order_detail_step_one)
    TextView mTvStepOne;
    @BindView(R2.id.tv_order_detail_step_two)
    TextView mTvStepTwo;
    @BindView(R2.id.tv_order_detail_step_three)
    TextView mTvStepThree;
    @BindView(R2.id.tv_item_title)
    TextView mTvItemTitle;
    @BindView(R2.id.ll_order_detail_step_contain)
    LinearLayout mLlStepContain;

    /**
     * Only driven through mLoadingViewCtrl; initLoadingView also offsets its centre by the title
     * bar height.
     */
    @BindView(R2.id.orderDetailLoadingView)
    LoadingView mLoadingView;
    /**
     * Created in initLoadingView, so it is only usable after initViews has run.
     */
    private LoadingViewController mLoadingViewCtrl;
    /**
     * Created in initViews with this fragment as its view. getData does nothing while this is
     * still null, and onDestroy detaches it.
     */
    private OrderDetailPresenter mPresenter;
    /**
     * Holds what ButterKnife.bind returns. It stays null if initViews never ran, which is why
     * onDestroy checks it before unbinding.
     */
    private Unbinder unbinder;
    /**
     * Set from the response in updateUI. The copy click ignores it while it is empty, so copying
     * does nothing before the first successful load.
     */
    private String orderNo;

    //返回该订单的来源交易类型
    private int platformType;

    //订单详情底部的跳转链接
    private String bottomJumpUrl;
    //按钮的跳转链接
    private String buttonJumpUrl;

    @Override
    public int getLayoutId() {
        return R.layout.fh_main_fragment_order_detail;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    /**
     * Binding must come first because every later step touches bound views, and the presenter must
     * exist before getData runs. updateStepView(0) gives the step labels their starting colours
     * before any data arrives.
     */
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(NativeOrderDetailFragment.this, view);
        mPresenter = new OrderDetailPresenter(this);

        setStatusBarFix();
        initTitleBar();
        initLoadingView();
        initStepView();
        updateStepView(0);
        getData();
    }

    /**
     * The title bar dimension resource in pixels, truncated to int.
     */
    int mTitleBarH; // 标题栏高度

    /**
     * Shows the loading state at once, so the page stays in it until updateOrderDetail answers.
     */
    private void initLoadingView() {
        mTitleBarH = (int) mActivity.getResources().getDimension(R.dimen.talvotix_title_bar_h);
        mLoadingView.setScreenCenterY(mTitleBarH);
        mLoadingViewCtrl = new LoadingViewController(mLoadingView).setOnSubmitBtnClickListener(this);
        mLoadingViewCtrl.showLoading();
    }

    /**
     * Stays 0 when there are no arguments or the key is absent, and that 0 is still passed to
     * loadOrderDetail.
     */
    long orderId;

    /**
     * Stores the id under "orderId", the same key onAttach reads. A fragment created any other way
     * keeps orderId at 0.
     */
    public static NativeOrderDetailFragment newInstance(long OrderId) {
        NativeOrderDetailFragment fragment = new NativeOrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", OrderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * onAttach runs before the view is created, so orderId is already set when initViews calls
     * getData.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getArguments() != null) {
            orderId = getArguments().getLong("orderId", 0);
        }
    }

    /**
     * Three steps, one for each of the three step labels. The thumb uses the same colour resource
     * that updateTextColor uses for active labels.
     */
    private void initStepView() {
        mStepIndicator.setSize(3);
        mStepIndicator.setBarColor(ContextCompat.getColor(mActivity, R.color.fh_main_dddddd));
        mStepIndicator.setThumbColor(ContextCompat.getColor(mActivity, R.color.fh_main_FF5658));
    }

    /**
     * The only place a load starts; it is called once from initViews and again on each retry.
     */
    private void getData() {
        if (mPresenter != null) {
            mPresenter.loadOrderDetail(orderId);
        }
    }

    /**
     * 点击去商城按钮
     */
    private void jumpMallOrder() {
        // An empty or null URL returns at once. This also covers clicks before any data has
        // loaded, because buttonJumpUrl is only set in updateUI. platformType 1 opens the URL
        // through TaobaoLoginManager.openUrlAfterAuth. Any other type wraps the URL as JSON
        // {"link": url}, Base64-encodes it and passes it as the params of an in-app scheme to
        // ProtocolManager.jump.
        if (!EmptyCheckUtil.isNotEmpty(buttonJumpUrl)) {
            return;
        }
        if (platformType == 1) {
            TaobaoLoginManager.getInstance().openUrlAfterAuth(mActivity, buttonJumpUrl);
        } else {
            // Capacity 1 because the map only ever holds the single "link" entry.
            Map<String, String> params = new HashMap<>(1);
            params.put("link", buttonJumpUrl);
            ProtocolManager.jump(mActivity, "xiyou:///open/url?params=" + StringUtils.getBase64(JSON.toJSONString(params)));
        }
    }

    /**
     * 初始化头部视图
     */
    public void initTitleBar() {
        mFlBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("订单详情");
    }

    /**
     * One handler for all five clickable views, chosen by the clicked view's id. Back finishes the
     * host activity and the order button goes to jumpMallOrder. Copy puts orderNo on the clipboard
     * and shows a toast, but only when orderNo is non-empty.
     */
    @OnClick({R2.id.fl_back, R2.id.tv_delete_order, R2.id.tv_order, R2.id.tv_copy, R2.id.rl_return})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.fl_back) {
            mActivity.finish();

        } else if (id == R.id.tv_delete_order) {  // 增加点击事件

        } else if (id == R.id.tv_order) {
            jumpMallOrder();

        } else if (id == R.id.tv_copy) {
            if (EmptyCheckUtil.isNotEmpty(orderNo)) {
                ClipboardUtil.copyToClipboard(orderNo, mActivity);
                ToastUtil.getInstance().showShort("复制成功");
            }

        } else if (id == R.id.rl_return) { // 跳转底部url
            // The bottom row opens bottomJumpUrl only when it is non-empty and ProtocolUriManager
            // accepts it as an app scheme; otherwise the click does nothing.
            if (!EmptyCheckUtil.isNotEmpty(bottomJumpUrl)) {
                return;
            }
            if (ProtocolUriManager.getInstance().checkAppScheme(bottomJumpUrl)) {
                QuavolixDilutions.getInstance().openPath(bottomJumpUrl);
            }
        }
    }


    /**
     * Detaches the presenter from this view and unbinds. After this the bound view fields are
     * null, so nothing may touch them again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Retry always shows loading first. Without a network it does not reload; instead the network
     * error view comes back after a 300 ms delay.
     */
    @Override
    public void onLoadingSubmitBtnClick() {
        mLoadingViewCtrl.showLoading();
        if (NetUtil.isNetworkConnected(AppContextHolder.getContext())) {
            getData();
        } else {
            mLoadingViewCtrl.showNetworkErrorDelayed(300);
        }
    }

    /**
     * The checks run in this order, and each failure shows an error state and returns: errorCode 4
     * shows the network error; errorCode 3 shows the generic error; a null info or a status other
     * than 200 shows the generic error; a null data shows the generic error. Only when all checks
     * pass is loading hidden and updateUI run. For example, status 200 with null data still ends
     * in showError.
     */
    @Override
    public void updateOrderDetail(OrderDetailInfo info, int errorCode) {
        if (errorCode == 4) {
            mLoadingViewCtrl.showNetworkError();
            return;
        }
        if (errorCode == 3) {
            mLoadingViewCtrl.showError();
            return;
        }
        if (info == null || info.getStatus() != 200) {
            mLoadingViewCtrl.showError();
            return;
        }
        OrderEntity data = info.getData();
        if (data == null) {
            mLoadingViewCtrl.showError();
            return;
        }
        mLoadingViewCtrl.hideLoading();
        updateUI(data);
    }

    /**
     * Rebate, tip, time, button and bottom-row views are hidden when their value is empty. Mall
     * name, item name, amount and order number are only written when non-empty, so they keep their
     * earlier text otherwise.
     */
    private void updateUI(OrderEntity data) {
        // 返回金额
        String rebateMoney = data.getRebateMoneyDesc();
        if (EmptyCheckUtil.isNotEmpty(rebateMoney)) {
            mTvReturn.setText(rebateMoney);
            mTvReturn.setVisibility(View.VISIBLE);
        } else {
            mTvReturn.setVisibility(View.GONE);
        }
        // 结算说明
        String settledDesc = data.getSettledDesc();
        if (EmptyCheckUtil.isNotEmpty(settledDesc)) {
            mTvTip.setText(settledDesc);
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            mTvTip.setVisibility(View.GONE);
        }
        // 订单状态
        int orderStatus = data.getOrderStatus();
        //第三方订单状态
        int threeStepStatus = data.getThirdOrderStatus();
        // The progress row appears only for orderStatus 1. A thirdOrderStatus of 4 or more marks
        // step 1, and a lower one marks step 0; for example, 5 leads to updateStepView(1), which
        // makes the first two labels active. Any other orderStatus hides the row.
        if (orderStatus == 1) {
            if (threeStepStatus >= 4) {
                updateStepView(1);
            } else {
                updateStepView(0);
            }
            mLlStepContain.setVisibility(View.VISIBLE);
        } else {
            //无进度条展示
            mLlStepContain.setVisibility(View.GONE);
        }

        // Colours the rebate and tip texts by orderStatus, whether or not they are visible.
        setReturnColor(orderStatus);

        String mallLogo = data.getMallLogo();
        BaseGlideUtil.loadCircleImage(mActivity, mallLogo, mIvMall, R.drawable.fh_main_defalut_cicrle_bg);

        String mallName = data.getMallName();
        if (EmptyCheckUtil.isNotEmpty(mallName)) {
            mTvMall.setText(mallName);
            mTvReturnDetail.setText(mallName + "特权详情");
        }
        // 商品图片
        String itemImage = data.getItemImage();
        // 2 dp converted to pixels, passed as the last argument of loadImageTransformed.
        int wipe = DensityUtil.dip2px(AppContextHolder.getContext(), 2.0F);
        BaseGlideUtil.loadImageTransformed(mActivity, itemImage,
                mIvPic,
                R.drawable.fh_main_default_product_bg,
                wipe);
        // 商品名
        String itemName = data.getItemName();
        if (EmptyCheckUtil.isNotEmpty(itemName)) {
            mTvItemTitle.setText(itemName);
        }
        // 订单金额
        String paidFee = data.getPaidFee();
        if (EmptyCheckUtil.isNotEmpty(paidFee)) {
            mTvOrderMoney.setText("订单金额：" + paidFee + "元");
        }
        // 订单号
        orderNo = data.getOrderNo();
        if (EmptyCheckUtil.isNotEmpty(orderNo)) {
            mTvOrderId.setText("订单编号：" + orderNo);
        }

        // A time of 0 or less hides the row, and so does a time whose formatted string comes back
        // empty.
        long orderTime = data.getOrderTime();
        // 下单时间
        if (orderTime > 0) {
            String timeData = DateFormatUtil.formatDateTime(orderTime);
            if (EmptyCheckUtil.isNotEmpty(timeData)) {
                mTvOrderTime.setText("下单时间：" + timeData);
                mTvOrderTime.setVisibility(View.VISIBLE);
            } else {
                mTvOrderTime.setVisibility(View.GONE);
            }
        } else {
            mTvOrderTime.setVisibility(View.GONE);
        }

        // 收货时间
        long confirmTime = data.getConfirmTime();
        if (confirmTime > 0) {
            String recieveTime = DateFormatUtil.formatDateTime(confirmTime);
            if (EmptyCheckUtil.isNotEmpty(recieveTime)) {
                mTvOrderReceiveTime.setText("收货时间：" + recieveTime);
                mTvOrderReceiveTime.setVisibility(View.VISIBLE);
            } else {
                mTvOrderReceiveTime.setVisibility(View.GONE);
            }
        } else {
            mTvOrderReceiveTime.setVisibility(View.GONE);
        }

        String buttonDesc = data.getButtonDesc();
        if (EmptyCheckUtil.isNotEmpty(buttonDesc)) {
            mTvOrder.setText(buttonDesc);
            mTvOrder.setVisibility(View.VISIBLE);
        } else {
            mTvOrder.setVisibility(View.GONE);
        }

        //返回该订单的来源交易类型
        platformType = data.getPlatformType();
        //底部跳转链接
        bottomJumpUrl = data.getBottomJumpUrl();
        // This row's visibility follows bottomJumpUrl, which matches the empty check in onClick.
        if (EmptyCheckUtil.isNotEmpty(bottomJumpUrl)) {
            mRlReturn.setVisibility(View.VISIBLE);
        } else {
            mRlReturn.setVisibility(View.GONE);
        }
        //按钮跳转链接
        buttonJumpUrl = data.getButtonJumpUrl();
    }

    /**
     * Status 2 and status 3 each pick their own colour resource, and every other status keeps the
     * default. Both the rebate text and the tip share the result. Exceptions are caught and
     * printed, so a failed colour lookup does not interrupt updateUI.
     */
    private void setReturnColor(int status) {
        try {
            int colorK = R.color.fh_main_FF5658;
            if (status == 2) {
                colorK = R.color.fh_main_484848;
            } else if (status == 3) {
                colorK = R.color.fh_main_B5B5B5;
            }
            mTvReturn.setTextColor(ContextCompat.getColor(mActivity, colorK));
            mTvTip.setTextColor(ContextCompat.getColor(mActivity, colorK));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the status bar translucent and gives the spacer view the status bar's height, so the
     * content below starts under the bar. The spacer's background colour is only set on KitKat or
     * newer.
     */
    public void setStatusBarFix() {
        StatusBarUtil.setStatusBarTranslucent(mActivity, true);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getStatusBarHeight(mActivity));
        mStatusBarFix.setLayoutParams(params);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.fh_main_FAFAFA));
            } else {
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.fh_main_FAFAFA));
            }
        }
    }

    /**
     * A negative step is clamped to 0. The indicator position and the label colours are set
     * together, and any exception is caught and printed.
     */
    private void updateStepView(int step) {
        if (step < 0) {
            step = 0;
        }
        try {
            LogUtil.debug(TAG + "==>updateStepView position:" + step);
            mStepIndicator.setCompletedPosition(step);//设置进度
            updateStepInfoTextColor(step);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each label up to and including the step index is active: step 0 makes only the first active,
     * step 1 the first two, and step 2 or more all three.
     */
    private void updateStepInfoTextColor(int step) {
        if (step >= 2) {
            updateTextColor(mTvStepOne, 1);
            updateTextColor(mTvStepTwo, 1);
            updateTextColor(mTvStepThree, 1);
        } else if (step >= 1) {
            updateTextColor(mTvStepOne, 1);
            updateTextColor(mTvStepTwo, 1);
            updateTextColor(mTvStepThree, 0);
        } else {
            updateTextColor(mTvStepOne, 1);
            updateTextColor(mTvStepTwo, 0);
            updateTextColor(mTvStepThree, 0);
        }
    }

    /**
     * A null view is ignored. Type 1 gives the active colour, and any other value gives the
     * inactive one.
     */
    private void updateTextColor(TextView view, int type) {
        if (view == null) {
            return;
        }
        if (type == 1) {
            view.setTextColor(ContextCompat.getColor(mActivity, R.color.fh_main_FF5658));
        } else {
            view.setTextColor(ContextCompat.getColor(mActivity, R.color.fh_main_999999));
        }
    }
}
