/*
 * Runs a promotion detail page: onAttach reads the launch parameter, initViews binds views and
 * asks PromotionV2Presenter for the detail, and updatePromotionDetail turns the returned
 * PromotionEntity into an ordered list of row items for PromotionDetailV2Adapter, plus the bottom
 * buy/worth bar and a countdown banner. A scroll listener fades the top bar by how far the first
 * row has scrolled and asks DefTipViewController for more data when the list end is reached. Login
 * results from onActivityResult clear the paging cursor and either notify the login listener or
 * refetch only to refresh the worth bar, which the isRefreshDataJustForWorthStatus flag tells
 * updatePromotionDetail. EventBus registration starts in onAttach and ends in onDestroy, which
 * also stops the timer, the delayed finish and the dialog.
 */
package com.quasalia.ui.cxdetail.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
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

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.quasalia.R;
import com.quasalia.entity.BuyButtonInfo;
import com.quasalia.entity.ExposureEntity;
import com.quasalia.entity.ProductsDetailEntry;
import com.quasalia.entity.Recommand;
import com.quasalia.ui.login.BindPhoneController;
import com.quasalia.ui.cxdetail.PromotionDetailClick;
import com.quasalia.ui.cxdetail.activity.PromotionDetailV2ProtocalParam;
import com.quasalia.ui.cxdetail.adapter.PromotionDetailV2Adapter;
import com.quasalia.ui.cxdetail.adapter.promotion2.MultiPositionItem;
import com.quasalia.ui.cxdetail.adapter.promotion2.PromotionBaseItem;
import com.quasalia.ui.cxdetail.adapter.promotion2.PromotionCardItem;
import com.quasalia.ui.cxdetail.adapter.promotion2.PromotionCommentAdapterItem;
import com.quasalia.ui.cxdetail.adapter.promotion2.PromotionV2Item;
import com.quasalia.ui.cxdetail.adapter.promotion2.Type12Item;
import com.quasalia.ui.cxdetail.adapter.promotion2.Type17Item;
import com.quasalia.ui.cxdetail.adapter.promotion2.Type20Item;
import com.quasalia.ui.cxdetail.adapter.promotion2.Type4Item;
import com.quasalia.ui.cxdetail.adapter.promotion2.Type7Item;
import com.quasalia.ui.cxdetail.adapter.promotion2.Type8Item;
import com.quasalia.ui.cxdetail.adapter.promotion2.Type9Item;
import com.quasalia.ui.cxdetail.comment.CommentViewWrapper;
import com.quasalia.ui.cxdetail.controller.CommentInputController;
import com.quasalia.ui.cxdetail.controller.PDv2Controller;
import com.quasalia.ui.cxdetail.entity.ExpireInfo;
import com.quasalia.ui.cxdetail.entity.PromotionEntity;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentData;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommitCommentResult;
import com.quasalia.ui.cxdetail.listener.IUserClickLikeResultListener;
import com.quasalia.ui.cxdetail.listener.OnClickCxDetailListener;
import com.quasalia.ui.cxdetail.listener.PDv2LoginListener;
import com.quasalia.ui.cxdetail.presenter.PromotionV2Presenter;
import com.quasalia.ui.cxdetail.view.HistoryPriceWebViewController;
import com.quasalia.ui.cxdetail.view.IPromotionView;
import com.quasalia.ui.cxdetail.view.WorthViewNewV2;
import com.quasalia.ui.preview.util.ImagePreviewHelper;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.NumberFormatUtils;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.TimerUtil;
import com.quasalia.utils.ViewUtil2;
import com.quasalia.view.deftipview.listener.DefaultTipViewListener;
import com.quasalia.view.deftipview.view.DefaultTipView;
import com.quasalia.view.tipview.controller.DefTipViewController;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterUtil;
import com.quasalia.view.xrefreshview.RecyclerViewFooter;
import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.base.BaseLazyFragment;
import com.talvotix.interfaces.OnItemClickListener;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.FastClickUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.ViewUtil;
import com.talvotix.utils.ga.controller.GoodsDetailGaController;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.talvotix.utils.ga.viewconfig.GoodsDetailViewConfig;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.library.util.DisplayUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for PromotionV2Presenter, as the click listener the adapter calls back, and as
 * the retry target of the loading tip view.
 */
public class PromotionDetailV2Fragment extends BaseLazyFragment implements IPromotionView, OnClickCxDetailListener, DefaultTipViewListener {

    private static final String TAG = "PromotionDetailFragment";
    BindPhoneController bindPhoneNumController;
    private Dialog mBindPhoneDialog;
    @BindView(R.id.rl_cx_detail_container)
    RelativeLayout mRlNativeContainer;
    @BindView(R.id.cx_loadingView)
    LoadingView loadingView;
    @BindView(R.id.ll_native_product_head)
    View llNativeProductHead;
    @BindView(R.id.rl_native_product_head)
    RelativeLayout mRlNativeProductHead;
    @BindView(R.id.status_bar_fix)
    View mStatusBarFix;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_back_white)
    ImageView ivBackWhite;
    @BindView(R.id.tv_product_des)
    TextView tvProductDes;
    @BindView(R.id.iv_right_share)
    ImageView ivRightShare;
    @BindView(R.id.iv_right_share_white)
    ImageView ivRightShareWhite;
    @BindView(R.id.ll_native_product_bottom)
    RelativeLayout mRlNativeProductBottom;
    @BindView(R.id.ll_buy)
    LinearLayout mLlBuy;
    @BindView(R.id.tvGetTake)
    TextView tvGetTake;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_sub_text)
    TextView tvSubText;
    @BindView(R.id.rv_detail)
    RecyclerView rvDetailDetail;
    @BindView(R.id.worthView)
    WorthViewNewV2 worthView;
    @BindView(R.id.cl_native_price_comparison)
    View clNativePriceComparison;
    @BindView(R.id.tv_price_comparison_text)
    TextView tvPriceComparisonText;
    @BindView(R.id.tv_price_comparison_btn)
    TextView tvPriceComparisonBtn;
    @BindView(R.id.tv_shadow)
    TextView tvShadow;

    private DefTipViewController mDefTipViewCtrl;

    private RecyclerViewFooter mFooterView;
    private String mId;//查询值（物品id或者活动id）
    private String mall_product_id;
    private String mCcode;
    private PromotionV2Presenter mPresenter;
    private PromotionEntity mPromotionEntity;
    private List<PromotionEntity> mGoodsList;
    private LinearLayoutManager mLayoutManager;
    private PromotionDetailV2Adapter mAdapter;

    /**
     * Together these bound caculateAlpha: a rate of 0 maps to 128/255 (about 0.5) and a rate of 1
     * maps to 255/255 (1.0).
     */
    private int mFixStartAlpha = 128;//半透明
    private int mFixEndAlpha = 255;//不透明
    private static final int STATUS_BAR_FIX_COLOR = 1;
    private static final int STATUS_BAR_WHITE = 2;
    /**
     * Chosen once in initTopBar and read by topBarAnimation to pick the alpha curve for the status
     * bar strip.
     */
    private int mStatusBarColor = STATUS_BAR_FIX_COLOR;

    /**
     * Measured lazily on the first scroll event while it is still 0, and overwritten from the
     * adapter's getCommentCount at the end of each updatePromotionDetail.
     */
    private int mPicHeight = 0;//数据适配器中，第一个轮播组件的高度
    private float mAlphaRate;//导航栏的渐变透明度
    private int mTopBarHeight;//顶部导航栏高度
    private int mStatusHeight;//状态栏高度
    private int mScrollY;//第一个位置的轮播图还在显示的时候，累加到mScrollY上的差值

    /**
     * Paging cursor pair; isFirstPage treats the page as the first one only while both are empty,
     * and both login refresh paths set them to null.
     */
    private String mLastId;
    private String mLastTimeTick;
    public final static int TARGET_TYPE_PROMOTION = 1;//物品/优惠券 id
    public final static int TARGET_TYPE_ACTIVITY = 2;//活动id
    /**
     * Only assigned here in this class; it is passed to the presenter, the click helper and the
     * worth and like requests, and picks the button text layout in showButtonStyle.
     */
    private int mTargetType = TARGET_TYPE_PROMOTION;
    private PromotionDetailClick promotionDetailClick;
    private PDv2LoginListener onPDv2LoginListener;
    private static final double BUY_BUTTON_SCREEN_SCALE = 0.38;//购物车按钮占屏幕比例
    private ExpireInfo mExpireInfo;
    private TimerUtil mTimerUtil;
    private PromotionDetailV2ProtocalParam protocalParam;
    /**
     * Set by refreshWorthStatus so the next updatePromotionDetail only refreshes the bottom bar
     * instead of rebuilding the list; cleared there after use.
     */
    private boolean isRefreshDataJustForWorthStatus;
    private ExposureEntity mExposureEntity;
    IRefreshCommentsDataListener mRefreshCommentsDataListener;
    private Drawable mJinBiIconDrawable;

    /**
     * Stores the parameter under the same key that onAttach reads back, so the fragment can be
     * rebuilt from its arguments.
     */
    public static PromotionDetailV2Fragment newInstance(PromotionDetailV2ProtocalParam param) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("PromotionDetailV2ProtocalParam", param);
        PromotionDetailV2Fragment fragment = new PromotionDetailV2Fragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shows page tip 4 first; with no network the tip switches to 2 after 300 ms instead of
     * issuing a request, otherwise the detail is requested again.
     */
    private void retryLoad() {
        if (loadingView == null || mActivity == null) {
            return;
        }
        pageDefaultTip(4);
        if (!NetUtil.isNetworkAvailable(FrameworkApplication.getContext())) {
            loadingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageDefaultTip(2);
                }
            }, 300L);
        } else {
            getCxDetailData();
        }
    }

    /**
     * Maps a rate in 0..1 onto the alpha span between mFixStartAlpha and mFixEndAlpha, scaled to
     * 0..1; for example a rate of 0.5 gives (0.5 * 127 + 128) / 255, about 0.75.
     */
    private float caculateAlpha(float mAlphaRate) {
        return (mAlphaRate * (mFixEndAlpha - mFixStartAlpha) + mFixStartAlpha) / mFixEndAlpha;
    }

    /**
     * Row list handed to the adapter's constructor in initRecyclerView; updatePromotionDetail
     * clears it and updateAdapterData appends rows to the same list.
     */
    private List<MultiItemEntity> viewData = new ArrayList<>();

    /**
     * Appends a MultiPositionItem row to viewData; updateAdapterData calls it after each group of
     * rows.
     */
    private void addCardBottom() {
        MultiPositionItem item = new MultiPositionItem();
        item.setEndPosition(R.drawable.fh_main_border_white_radius_12_bottom);
        item.setStartPosition(12);
        item.setRowIndex(12);
        item.setColumnIndex(12);
        viewData.add(item);

    }

    /**
     * All detail loads go through here with the current query id, mall product id and code.
     */
    private void getCxDetailData() {
        mPresenter.loadDetail(mId, mall_product_id, mCcode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cx_detail_v2;
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Without a parameter a default one is created, so mId and mCcode come from an empty
        // parameter rather than staying unset.
        Bundle arguments = getArguments();
        if (arguments != null) {
            protocalParam = (PromotionDetailV2ProtocalParam) arguments.getSerializable("PromotionDetailV2ProtocalParam");
            if (protocalParam == null) {
                protocalParam = new PromotionDetailV2ProtocalParam();
            }
            mId = protocalParam.getInc_product_id();
            mCcode = protocalParam.getC_code();
        }
        // Registration failures are only printed; onDestroy unregisters inside a similar try
        // block.
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the shared comment input controller bring back its dialog when the page returns to
        // the foreground.
        CommentInputController.getInstance().resumeInputDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first stops EventBus from delivering events to a destroyed fragment; the
        // timer is cancelled in the same try block.
        try {
            EventBus.getDefault().unregister(this);
            cancleTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removing the pending sold-out runnable keeps it from finishing the activity after this
        // fragment is gone.
        if(mHandler != null&& delayedFinishRun != null){
            mHandler.removeCallbacks(delayedFinishRun);
            delayedFinishRun = null;
        }
        if (mBindPhoneDialog != null) {
            if(mBindPhoneDialog.isShowing()){
               mBindPhoneDialog.dismiss();
            }
            mBindPhoneDialog = null;
        }
        HistoryPriceWebViewController.getInstance().release();
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Views must be bound first because every init step below touches them; initData comes
        // after initFooterView because the tip view it builds uses mFooterView, and it also starts
        // the first load.
        ButterKnife.bind(this, view);
        bindPhoneNumController = new BindPhoneController();
        promotionDetailClick = new PromotionDetailClick(mActivity, mTargetType);
        initTopBar();
        initRecyclerView();
        initFooterView();
        initData();
        initListener();
    }

    /**
     * 操作  绑定手机号的回调  更新界面
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG + "==>onActivityResult requestCode:" + requestCode);
        LogUtil.d(TAG + "==>onActivityResult resultCode:" + resultCode);
        // Every case below depends on extras from the returned Intent, so a result without data is
        // ignored.
        if (data == null){
            return;
        }
        try {
            boolean isLogin = data.getBooleanExtra("if_login", false);
            // Codes 501 and 503 reload through the login listener, 502 refetches only for the
            // worth bar, and 301 continues a purchase with the Recommand carried in "cgfData".
            if (isLogin){
                switch (requestCode) {
                    case 501:
                        refreshDataByLogin();
                        break;
                    case 502:
                        refreshWorthStatus();
                        break;
                    case 503:
                        refreshDataByLogin();
                        break;
                    case 301:
                        Recommand recommand = (Recommand) data.getSerializableExtra("cgfData");
                        if (promotionDetailClick != null){
                            promotionDetailClick.buyJump(recommand);
                        }
                        break;
                    default:
                        break;
                }
            }else {
                // Without a login only request 500 is looked at, and its verify result is just
                // logged.
                if (requestCode == 500) {
                    boolean isBindPhone = data.getBooleanExtra("verify_success", false);
                    LogUtil.d("promotion==>isBindPhone:" + isBindPhone);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the cursor makes the next detail update count as a first page; the reload itself is
     * left to the registered login listener.
     */
    private void refreshDataByLogin() {
        mLastId = null;
        mLastTimeTick = null;
        if(onPDv2LoginListener != null){
            onPDv2LoginListener.onLogin();
        }
    }

    private void refreshWorthStatus() {
        mLastId = null;
        mLastTimeTick = null;
        // The flag is set after the request is issued and read in updatePromotionDetail, which
        // then skips the full rebuild.
        getCxDetailData();
        isRefreshDataJustForWorthStatus = true;
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(mActivity);
        rvDetailDetail.setLayoutManager(mLayoutManager);
        // Tapping any row moves focus back to the container.
        mAdapter = new PromotionDetailV2Adapter(viewData, mActivity, this );
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, Object data, int position) {
                requestParentFocus();
            }
        });
        rvDetailDetail.setAdapter(mAdapter);
        // 关闭条目动画
        RecyclerView.ItemAnimator itemAnimator = rvDetailDetail.getItemAnimator();
        // Change animations are switched off and the animator is then removed, so row updates
        // redraw without animation.
        if(itemAnimator != null){
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            rvDetailDetail.setItemAnimator(null);
        }
    }

    private void initFooterView() {
        mFooterView = new RecyclerViewFooter(mActivity);
        HeaderFooterUtil.addFooter(rvDetailDetail, mFooterView);
    }

    private void initData() {
        // The tip controller drives the loading view, the list footer and load-more state; this
        // fragment is its retry listener.
        mDefTipViewCtrl = new DefTipViewController(new DefaultTipView(loadingView, null, mFooterView, this));
        mPresenter = new PromotionV2Presenter(mActivity, mTargetType, this);
        mPresenter.setProtocolParam(protocalParam);
        getCxDetailData();

    }

    /**
     * Moves focus onto the root container and makes it focusable, for row taps and screenshot
     * taps.
     */
    private void requestParentFocus(){
        if (mRlNativeContainer != null){
            mRlNativeContainer.requestFocus();
            mRlNativeContainer.setFocusable(true);
            mRlNativeContainer.setFocusableInTouchMode(true);
        }
    }

    private void initListener() {
        rvDetailDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs only until a non-zero height is known; when the first row has no
                // ll_rollPager view, the adapter's getCommentCount is used instead. The top bar
                // height includes the status bar height found in initTopBar.
                if (mPicHeight == 0) {
                    //由于设备的屏幕宽度找不到一个定值，所以只能获取ll_rollPager的高度，为了防止在没有轮播图的情况下出现空指针，先给mPicHeight一个初始值
                    View view = mLayoutManager.findViewByPosition(0);
                    if (view != null) {
                        View llPic = view.findViewById(R.id.ll_rollPager);
                        if (llPic != null) {
                            mPicHeight = llPic.getMeasuredHeight();
                        } else {
                            mPicHeight = mAdapter.getCommentCount();
                        }

                    }
                    mTopBarHeight = mRlNativeProductHead.getMeasuredHeight() + mStatusHeight;
                }

                topBarAnimation(dy, mLayoutManager);
                // Triggers when the last adapter position is visible and the list moves down; the
                // loading flag is set before checking whether all data is already loaded, and
                // loadMore runs only if it is not.
                if (mLayoutManager.findLastVisibleItemPosition() == (mLayoutManager != null ? mLayoutManager.getItemCount() : 0) - 1 && dy > 0) {
                    if (mDefTipViewCtrl != null && !mDefTipViewCtrl.isLoading()) {
                        mDefTipViewCtrl.setLoading(true);
                        if (!mDefTipViewCtrl.isLoadFinished()) {
                            mDefTipViewCtrl.loadMore();
                        }
                    }
                }
            }
        });
        loadingView.setOnLoadingBtnClickListener(() -> retryLoad());
        worthView.setOnWorthSelectListener(new WorthViewNewV2.IWorthSelectListener() {
            @Override
            public void onWorthSelected(int worthType) {
                // Worth votes are tracked and posted only when a query id exists: 1 is tracked as
                // zhi, 2 as buzhi and any other value as cancel; the GA click below runs either
                // way.
                if (EmptyCheckUtil.isNotEmpty(mId)) {
                    String trackEvent = null;
                    if (worthType == 1) {
                        trackEvent = "home_source_zhi";
                    } else if (worthType == 2) {
                        trackEvent = "home_source_buzhi";
                    }else {
                        trackEvent = "home_source_cancel";
                    }
                    if (EmptyCheckUtil.isNotEmpty(trackEvent)) {
                        mPresenter.trackEvent(trackEvent);
                    }
                    // The id is parsed with parseIntSafe, so a non-numeric id still reaches the
                    // presenter as whatever that helper returns.
                    mPresenter.postWorthType(NumberFormatUtils.parseIntSafe(mId), mTargetType, worthType);
                }
                HomeGaModel model = PDv2Controller.Companion.getInstanceLazy().buildPromotionGa(mPromotionEntity);
                model.setIndex(String.valueOf(worthType));
                GoodsDetailGaController.Companion.getInstance().clickWorthy(model);
            }
        });
    }

    /**
     * Only the listener is kept; the comment item argument is not stored.
     */
    public void setOnRefreshCommentsDataListener(PromotionCommentItem item, IRefreshCommentsDataListener mRefreshCommentsDataListener) {
        this.mRefreshCommentsDataListener = mRefreshCommentsDataListener;
    }

    public void setPDv2LoginListener(PDv2LoginListener onPDv2LoginListener){
        this.onPDv2LoginListener = onPDv2LoginListener;
    }


    private void initTopBar() {
        StatusBarUtil.setStatusBarTranslucent(mActivity, true);
        int sdkVersion = Build.VERSION.SDK_INT;
        // From KitKat on, a strip the height of the status bar sits behind it; on Xiaomi, Meizu or
        // Marshmallow and later it starts fully transparent and uses the light color curve,
        // otherwise the window is made translucent and the strip starts at half alpha.
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            mStatusHeight = com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(mActivity);
            mStatusBarFix.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStatusHeight));
            if (StatusBarUtil.isXiaomi() || (StatusBarUtil.isMeizu()) || sdkVersion >= Build.VERSION_CODES.M) {
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_FFF3F4F5));
                mStatusBarFix.setAlpha(0);
                mStatusBarColor = STATUS_BAR_WHITE;
            } else {
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.status_bar_fix_color));
                mStatusBarFix.setAlpha(0.5f);
                mStatusBarColor = STATUS_BAR_FIX_COLOR;
            }
        }
        // The header starts invisible and is faded in by topBarAnimation as the page scrolls.
        if (mRlNativeProductHead != null) {
            mRlNativeProductHead.setAlpha(0);
        }
        tvProductDes.setText("优惠详情");
        ivRightShare.setVisibility(View.GONE);
        ivRightShareWhite.setVisibility(View.GONE);
        loadingView.showLoading();
    }

    /**
     * Tracks how far the first row has scrolled: 0 while it is fully visible, its exact negative
     * top when row 1 is the first fully visible one, and the summed dy after that; a negative sum
     * resets to 0.
     */
    private void topBarAnimation(int dy, LinearLayoutManager manager) {
        int position = manager.findFirstCompletelyVisibleItemPosition();
        // 根据轮播图的滚动距离计算顶部导航栏和状态栏的透明度
        if (position == 0) {
            mScrollY = 0;
        } else if (mScrollY >= 0) {
            if (position == 1) {
                View view = manager.findViewByPosition(0);
                if (view != null) {
                    mScrollY = -view.getTop();
                }
            } else {
                mScrollY += dy;
            }
        } else {
            mScrollY = 0;
        }

        // Two phases split at half the first-row height. With mPicHeight 800 and mTopBarHeight
        // 150, mScrollY 200 gives rate 0.5 and header alpha 0.25; mScrollY 500 gives (500 - 400) /
        // (400 - 150) = 0.4 and header alpha 0.7; from 650 on the rate is held at 1.
        if (mScrollY < mPicHeight / 2) {
            mAlphaRate = mScrollY * 1.0f / (mPicHeight / 2);
            ivBackWhite.setAlpha(1 - mAlphaRate);
            mRlNativeProductHead.setAlpha(mAlphaRate / 2);
            // The translucent strip follows caculateAlpha so it never drops below about half
            // opacity, while the light strip uses the raw value and can be fully clear.
            if (mStatusBarColor == STATUS_BAR_FIX_COLOR) {
                mStatusBarFix.setAlpha(caculateAlpha(mAlphaRate / 2));
            } else if (mStatusBarColor == STATUS_BAR_WHITE) {
                mStatusBarFix.setAlpha(mAlphaRate / 2);
            }

        } else if (mScrollY >= mPicHeight / 2) {
            mAlphaRate = (mScrollY - mPicHeight / 2) * 1.0f / (mPicHeight / 2 - mTopBarHeight);
            if (mScrollY >= mPicHeight - mTopBarHeight) {
                mAlphaRate = 1.0f;
            }
            ivBack.setAlpha(mAlphaRate);
            mRlNativeProductHead.setAlpha(mAlphaRate / 2 + 0.5f);
            if (mStatusBarColor == STATUS_BAR_FIX_COLOR) {
                mStatusBarFix.setAlpha(caculateAlpha(mAlphaRate / 2 + 0.5f));
            } else if (mStatusBarColor == STATUS_BAR_WHITE) {
                mStatusBarFix.setAlpha(mAlphaRate / 2 + 0.5f);
            }
        }
    }

    @OnClick({2131297722, 2131297720, 2131298177, 2131298226, 2131300335})
    public void onClickView(View v) {
        // Both back icons close the page with a slide animation; the banner button runs its link
        // only while expire info exists. Views with no case do nothing.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_back_white:
                if (mActivity != null) {
                    mActivity.finish();
                    mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                }
                break;
            case R.id.ll_buy:
                goToBuy(mPromotionEntity);
                break;
            case R.id.tv_price_comparison_btn:
                if(mExpireInfo != null){
                    ProtocolUriManager.getInstance().parserUri(mExpireInfo.getBtnUrl());
                    HomeGaModel model = PDv2Controller.Companion.getInstanceLazy().buildPromotionGa(mPromotionEntity);
                    GoodsDetailGaController.Companion.getInstance().clickHengfu(model);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view, Object data, int position) {
        if (data == null) {
            return;
        }
        if (data instanceof PromotionEntity) {
            goToBuy((PromotionEntity) data);
        }
    }

    /**
     * The buy event and GA payment click are recorded before the click helper handles the
     * purchase.
     */
    private void goToBuy(PromotionEntity promotionEntity) {
        mPresenter.trackEvent("home_source_buy", null, promotionEntity.getID(), promotionEntity.getMallProductID());
        HomeGaModel model = PDv2Controller.Companion.getInstanceLazy().buildPromotionGa(promotionEntity);
        GoodsDetailGaController.Companion.getInstance().clickPayment(model);
        if (promotionDetailClick != null) {
            promotionDetailClick.buy(promotionEntity);
        }
   }

    @Override
    public void pageDefaultTip(int msgType) {
        if (mDefTipViewCtrl != null) {
            mDefTipViewCtrl.showPageTip(msgType);
        }
        // The header row is shown only when the loading view reports status 0 after the tip is
        // applied.
        if (loadingView.getLoadingViewStatus() == 0) {
            llNativeProductHead.setVisibility(View.VISIBLE);
        } else {
            llNativeProductHead.setVisibility(View.GONE);
        }
    }

    @Override
    public void listDefaultTip(int msgType) {
        if (mDefTipViewCtrl != null) {
            mDefTipViewCtrl.showListTip(msgType);
        }
    }

    private void resetTitle(PromotionEntity promotionEntity) {
    }


    /**
     * Rows are added in a fixed order: header (Type20), promotion block, price history (Type4),
     * comment card (Type12), Type7, Type8, description (Type9) and a final spacer; each card group
     * ends with addCardBottom.
     */
    private void updateAdapterData(PromotionEntity promotionEntity) {
        if (promotionEntity == null){
            return;
        }
        {
            PromotionBaseItem item = new Type20Item();
            item.setPromotion(promotionEntity);
            viewData.add(item);
        }

        //先判断后端的promotion_list是否为空
        if (promotionEntity.promotion_info != null && promotionEntity.promotion_info.promotion_list != null && promotionEntity.promotion_info.promotion_list.size() > 0) {
            //判断promotion_info v2 的promotion_list是否为空
            if (promotionEntity.promotion_info_v2 != null && promotionEntity.promotion_info_v2.promotion_list != null && promotionEntity.promotion_info_v2.promotion_list.size() > 0) {
                if (promotionEntity.promotion_info_v2.promotion_list.get(0).promotion_desc_list != null && promotionEntity.promotion_info_v2.promotion_list.get(0).promotion_desc_list.size() > 0) {
                    PromotionBaseItem item = new Type17Item();
                    item.setPromotion(promotionEntity);
                    viewData.add(item);
                    //找出最长的字串
                    String maxPromotion = "";
                    // Keeps the longest content of the first v2 entry; for "A" and "ABC" it keeps
                    // "ABC", and ties keep the earlier one because the test is strictly greater.
                    // Every row below gets it as its label.
                    for (PromotionEntity.PromotionInfo.Promotion promotion : promotionEntity.promotion_info_v2.promotion_list.get(0).promotion_desc_list) {
                        if (promotion.content != null && promotion.content.length() > maxPromotion.length()) {
                            maxPromotion = promotion.content;
                        }
                    }

                    for (PromotionEntity.PromotionInfoV2.PromotionV2 promotionV2 : promotionEntity.promotion_info_v2.promotion_list) {
                        // A v2 promotion with unfold_flag 1 becomes one folded row; any other
                        // value expands into one card row per description.
                        if (promotionV2.unfold_flag == 1) {
                            PromotionV2Item promotionV2Item2 = new PromotionV2Item();
                            promotionV2Item2.setPromotion3(promotionV2);
                            promotionV2Item2.setPromotion(promotionEntity);
                            promotionV2Item2.setLabel(maxPromotion);
                            viewData.add(promotionV2Item2);

                        } else {
                            if (promotionV2.promotion_desc_list != null) {
                                for (PromotionEntity.PromotionInfo.Promotion promotion : promotionV2.promotion_desc_list) {
                                    PromotionCardItem promotion2Item = new PromotionCardItem();
                                    promotion2Item.setCardPromotion(promotion);
                                    promotion2Item.setPromotion(promotionEntity);
                                    promotion2Item.setLabel(maxPromotion);
                                    viewData.add(promotion2Item);
                                }
                            }
                        }
                    }
                    addCardBottom();
                }
            }
        }

        // In a test environment the history price URL is replaced by a fixed one, so the Type4 row
        // is shown there.
        if(ConfigManager.isTestEnv(AppContextHolder.getContext())){
            promotionEntity.setHistoryPriceTrendUrl("https://m.deals.example/home/historyPrice?usertype=1&name=token&promotionId=129284&targetType=1&type=3&contentSize=_100_78");
        }
        if (TextFormatUtils.isValidText(promotionEntity.getHistoryPriceTrendUrl())) {
            PromotionBaseItem item = new Type4Item();
            item.setPromotion(promotionEntity);
            viewData.add(item);
        }

        {
            // The Type12 row carries page values through its setters as they stand: mId in title,
            // mCcode in image URL, mTargetType in left padding, and the platform type and mall
            // product id when a parameter exists.
            Type12Item item = new Type12Item();
            item.setPromotion(promotionEntity);
            item.setTitle(mId);
            item.setImageUrl(mCcode);
            item.setPaddingLeft(mTargetType);
            if (protocalParam != null){
                item.setActionUrl(protocalParam.getPlatform_type());
                item.setBadge(protocalParam.getMall_product_id());
            }

            viewData.add(item);

            //评论1条
            if (promotionEntity.promotionCommentData != null && promotionEntity.promotionCommentData.getCommentList() != null && promotionEntity.promotionCommentData.getCommentList().size() > 0) {
                // The loop stops after the first entry, so at most one comment row follows the
                // Type12 row.
                for (PromotionCommentItem ele : promotionEntity.promotionCommentData.getCommentList()) {
                    PromotionCommentAdapterItem item2 = PDv2Controller.Companion.getInstanceLazy().buildCommentViewItem(ele, item);
                    viewData.add(item2);
                    break;
                }
            }
            addCardBottom();
        }

        {
            PromotionBaseItem item2 = new Type7Item();
            item2.setPromotion(promotionEntity);
            viewData.add(item2);
        }

        {
            PromotionBaseItem item2 = new Type8Item();
            item2.setPromotion(promotionEntity);
            viewData.add(item2);
        }


        {
            ArrayList<ProductsDetailEntry.ProductsResultBean.Desc> descs = promotionEntity.DescInfo;
            // Each description entry becomes an expanded text row; with no entries a single
            // collapsed row without text is added.
            if (TextFormatUtils.isCollectionNotEmpty(descs)) {
                for (int i = 0; i < descs.size(); i++) {
                    String text = descs.get(i).getContent();
                    Type9Item item2 = new Type9Item();
                    item2.setPromotion(promotionEntity);
                    item2.setExpanded(true);
                    item2.setText(text);
                    viewData.add(item2);
                }

            } else {
                Type9Item item2 = new Type9Item();
                item2.setPromotion(promotionEntity);
                item2.setExpanded(false);
                viewData.add(item2);
            }
            addCardBottom();

        }
        {
            // Closing row of the list, added after every other group.
            MultiPositionItem item = new MultiPositionItem();
            item.setStartPosition(10);
            viewData.add(item);

        }

    }

    @Override
    public void updatePromotionDetail(final PromotionEntity promotionEntity) {

        if (mActivity == null || mAdapter == null) {
            return;
        }
        try {
            // A full rebuild happens only for the first page and not for a worth-only refresh; it
            // resets viewData, the bottom bar, the page tip, the sold-out check and the expire
            // banner from the new entity.
            if (isFirstPage() && !isRefreshDataJustForWorthStatus) {
                ConfigManager.isTestEnv(AppContextHolder.getContext());
                mPromotionEntity = promotionEntity;
                mGoodsList = mPromotionEntity != null ? mPromotionEntity.getAppendPromotionList() : null;
                mExpireInfo = mPromotionEntity != null ? mPromotionEntity.getExpireInfo() : null;
                // 刷新数据
                resetTitle(mPromotionEntity);
                viewData.clear();
                updateAdapterData(mPromotionEntity);
                // 更新底部按钮
                updateBottomButtonView(mPromotionEntity);
                // 更新页面提示状态
                pageDefaultTip(promotionEntity != null ? 0 : 3);
                soldOut(promotionEntity.getStatus());
                updateExpireInfo();

            }
            // 仅刷新值/不值状态
            if (isRefreshDataJustForWorthStatus) {
                updateBottomButtonView(promotionEntity);
                isRefreshDataJustForWorthStatus = false;
            }
            mPicHeight = mAdapter.getCommentCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PromotionEntity getExpireInfoTest(PromotionEntity promotionEntity){
        if(flag > 0 ){
            return promotionEntity;
        }
        ExpireInfo expireInfo = new ExpireInfo();
        expireInfo.setBtnText("去购物车");
        expireInfo.setExpireTime((System.currentTimeMillis() + 1000 * 120) / 1000);
        expireInfo.setExpireText("已加购，{expire_time}后购买可返7.9元");
        promotionEntity.setExpireInfo(expireInfo);
        flag++;
        return promotionEntity;
    }

    public void cancleTimer(){
        if(mTimerUtil != null ){
            mTimerUtil.cancel();
        }
    }

    int flag = 0;
    /**
     * Shows the countdown banner from mExpireInfo. The expire time is in seconds: for a time 120 s
     * ahead, time is about 120000 ms; a value at or below 0 hides the banner.
     */
    private void updateExpireInfo(){
        try {
            HomeGaModel model = PDv2Controller.Companion.getInstanceLazy().buildPromotionGa(mPromotionEntity);
            GoodsDetailViewConfig.Companion.getInstance().exposureHengfu(clNativePriceComparison, getActivity(), model);
            // Cancelling first keeps an earlier countdown from running next to the new one when
            // the detail reloads.
            cancleTimer();//防重复
            if (mExpireInfo == null){
                ViewUtil.showHideView(clNativePriceComparison, false);
                return;
            }
            long time = mExpireInfo.getExpireTime() * 1000L - System.currentTimeMillis();
            if(time <= 0){ //过期了
                ViewUtil.showHideView(clNativePriceComparison, false);
                return;
            }
            ViewUtil.showHideView(clNativePriceComparison, true);

            ViewUtil.showHideView(tvPriceComparisonBtn, !StringUtils.isEmpty(mExpireInfo.getBtnText()));
            ViewUtil.setText(tvPriceComparisonBtn,mExpireInfo.getBtnText());
            if(!StringUtils.isEmpty(mExpireInfo.getExpireText())){

                // The "{expire_time}" placeholder becomes "%s" so each tick can format the
                // remaining time into the text.
                String template = mExpireInfo.getExpireText().replace("{expire_time}","%s");
                // The timer and its listener are created once and reused; later calls only restart
                // it.
                if(mTimerUtil == null){
                    mTimerUtil = new TimerUtil(new TimerUtil.OnTimerTickListener() {
                        @Override
                        public void onFinish() {
                            ViewUtil.showHideView(clNativePriceComparison, false);
                            // When the countdown ends the banner is hidden and the detail is
                            // requested again.
                            getCxDetailData();//重新数据
                            cancleTimer();
                        }
                        @Override
                        public void onTick(long leftTime) {
                            String str = mTimerUtil.formatRemaining(leftTime);
                            if (StringUtils.isEmpty(str)) {
                                ViewUtil.showHideView(clNativePriceComparison, false);
                            } else {
                                ViewUtil.showHideView(clNativePriceComparison, true);
                                ViewUtil.setText(tvPriceComparisonText, String.format(template, str));
                            }
                        } });
                }

                // The text is filled at once so the banner does not wait for the first tick, then
                // ticks come every 60000 ms.
                ViewUtil.setText(tvPriceComparisonText, String.format(template, mTimerUtil.formatRemaining(time)));
                mTimerUtil.start(time, 60 * 1000);
            }else{
                // Without expire text the button is hidden while the banner itself stays visible.
                ViewUtil.showHideView(tvPriceComparisonBtn,false);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private boolean isFirstPage() {
        return !EmptyCheckUtil.isNotEmpty(mLastId) && !EmptyCheckUtil.isNotEmpty(mLastTimeTick);
    }

    @Override
    public void startLoadMore() {
    }

    @Override
    public void showPromotionCommentList(PromotionCommentData promotionCommentData) {

    }

    private Handler mHandler = new Handler();

    @Override
    public void showPostUserFeedbackResult(boolean isSuccess) {
        if (isSuccess) {
            ToastUtil.getInstance().showShort(getString(R.string.feed_back_tips), Gravity.CENTER, 0);
        }
    }

    @Override
    public void showPostUserWorthTypeResult(boolean isSuccess, String msg) {
        if (EmptyCheckUtil.isNotEmpty(msg)) {
            ToastUtil.getInstance().showShort(msg, Gravity.CENTER, 0);
        }
        // A failed worth post calls back into the worth view after 600 ms; a message, if any, is
        // shown either way.
        if (!isSuccess) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    worthView.refreshDataBecauseReportFail();
                }
            }, 600);
        }
    }


    private  Runnable delayedFinishRun;

    private void finishActivity(){
        if(mActivity != null && ! mActivity.isFinishing() ){
            mActivity.finish();
        }
    }

    /**
     * Status 0 shows a sold-out toast and finishes the activity after 1500 ms; the runnable is
     * created once and kept so onDestroy can remove it.
     */
    private void soldOut(int status){
        if (status == 0){
            if(delayedFinishRun == null){
               delayedFinishRun = new Runnable() {
                   @Override
                   public void run() {
                       finishActivity();
                   }
               };
            }
            ToastUtil.getInstance().showShort(getString(R.string.promotion_detail_sold_out), Gravity.CENTER, 0);
            if(mHandler != null ){
                mHandler.postDelayed(delayedFinishRun,1500);
            }
        }
    }


    /**
     * Sizes the buy button by which bars are shown. On a 1080 px screen with both bars it gets
     * 1080 * 0.38 = 410 px; with only the buy bar it gets 1080 minus 40 dp, 960 px at density 3;
     * with only the worth bar or neither it is hidden.
     */
    private void showButtonStyle(PromotionEntity promotionEntity){
        if(promotionEntity == null){
            mLlBuy.setVisibility(View.GONE);
            return;
        }
        boolean isPostWorth = promotionEntity.isShowBottomWorthBar();
        boolean isBuyButton = promotionEntity.isShowBottomBuyButtonBar();
        if(isPostWorth && isBuyButton){
            mLlBuy.setVisibility(View.VISIBLE);
            //购物车占屏幕的百分比
            //计算购物车宽度 = 屏幕总宽度 * 0.38
           double buyBtnWidth =  ViewUtil2.getScreenWidth(mActivity) * BUY_BUTTON_SCREEN_SCALE;
           mLlBuy.getLayoutParams().width = (int)buyBtnWidth;
            mLlBuy.requestLayout();
        }else if(isPostWorth){
            mLlBuy.setVisibility(View.GONE);
        }else if(isBuyButton){
            mLlBuy.setVisibility(View.VISIBLE);
            //计算购物车宽度 = 屏幕总宽度 - 40dp
            int totalWidth = ViewUtil2.getScreenWidth(mActivity);
            totalWidth = totalWidth - DensityUtil.dpToPx(mActivity, 40);
            mLlBuy.getLayoutParams().width = (int)totalWidth;
            mLlBuy.requestLayout();
        }else{
            mLlBuy.setVisibility(View.GONE);
        }
        if(mLlBuy.getVisibility() != View.VISIBLE){
            return;
        }
        // The background resource is reset on every call so the gradient below starts from the
        // default drawable.
        mLlBuy.setBackgroundResource(R.drawable.btn_goto_buy_bg);
        BuyButtonInfo buyButtonInfo = promotionEntity.getBuyButtonInfo();
        if(promotionEntity.getBuyButtonInfo() == null){
            return;
        }
        // Non-activity targets show main text and the sub text with its icon; activity targets
        // show only the single get-take text.
        if (mTargetType != TARGET_TYPE_ACTIVITY){
            tvGetTake.setVisibility(View.GONE);
            tvText.setText(buyButtonInfo.getText());
            tvText.setVisibility(EmptyCheckUtil.isNotEmpty(buyButtonInfo.getText()) ? View.VISIBLE : View.GONE);
            setButtonSubTxt(buyButtonInfo);
        }else{
            tvText.setVisibility(View.GONE);
            tvSubText.setVisibility(View.GONE);
            tvGetTake.setText(buyButtonInfo.getText());
            tvGetTake.setVisibility(EmptyCheckUtil.isNotEmpty(buyButtonInfo.getText()) ? View.VISIBLE : View.GONE);
        }
        // Both colors are needed for a gradient; mutate keeps the change off other views sharing
        // the same drawable state, and Color.parseColor throws on a string it cannot read.
        if(EmptyCheckUtil.isNotEmpty(buyButtonInfo.getBackgroundColor()) && EmptyCheckUtil.isNotEmpty(buyButtonInfo.getEndBackgroundColor())){
            GradientDrawable drawable = (GradientDrawable)mLlBuy.getBackground();
            drawable.mutate();
            int ystartColor = Color.parseColor(buyButtonInfo.getBackgroundColor());
            int endColor = Color.parseColor(buyButtonInfo.getEndBackgroundColor());
            drawable.setColors(new int[] { ystartColor, endColor });
            mLlBuy.setBackground(drawable);
        }
         // The button is hidden at the end when neither text nor sub text is valid, even after
         // being sized above.
         if(!TextFormatUtils.isValidText(buyButtonInfo.getText()) && !TextFormatUtils.isValidText(buyButtonInfo.getSubText())){
            mLlBuy.setVisibility(View.GONE);
         }


    }

    /**
     * Sets a 16 dp coin icon left of the sub text with a 2 dp gap; the drawable is loaded again on
     * each call.
     */
    private void setButtonSubTxt(BuyButtonInfo buyButtonInfo){
        mJinBiIconDrawable = ResourcesCompat.getDrawable(FrameworkApplication.getContext().getResources(), R.drawable.image_jinbi_sx, null);
        int padding =DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 16);
        mJinBiIconDrawable.setBounds(0, 0, padding, padding);
        tvSubText.setCompoundDrawables(mJinBiIconDrawable, null, null, null);
        tvSubText.setCompoundDrawablePadding(DisplayUtil.dp2px(FrameworkApplication.getContext(),2));
        tvSubText.setText(buyButtonInfo.getSubText());
        tvSubText.setVisibility(EmptyCheckUtil.isNotEmpty(buyButtonInfo.getSubText()) ? View.VISIBLE : View.GONE);
    }

    /**
     * The bottom bar and its shadow are hidden for a null entity, when the entity turns the bar
     * off, or when neither the worth nor the buy part is on; otherwise both are shown and the
     * button and worth view are filled.
     */
    private void updateBottomButtonView(PromotionEntity promotionEntity) {

        if (promotionEntity == null || !promotionEntity.isShowBottomBar()) {
            tvShadow.setVisibility(View.GONE);
            mRlNativeProductBottom.setVisibility(View.GONE);
            return;
        }
        boolean isPostWorth = promotionEntity.isShowBottomWorthBar();
        boolean isBuyButton = promotionEntity.isShowBottomBuyButtonBar();
        if (!isPostWorth && !isBuyButton) {
            tvShadow.setVisibility(View.GONE);
            mRlNativeProductBottom.setVisibility(View.GONE);
        }else{
            tvShadow.setVisibility(View.VISIBLE);
            mRlNativeProductBottom.setVisibility(View.VISIBLE);
            showButtonStyle(promotionEntity);
            worthView.initData(mActivity, promotionEntity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> map) {
        LogUtil.d(TAG + "==>onEventMainThread");
        // Only maps holding this key are handled; its integer value goes to the adapter's
        // setCommentCount.
        if (map != null && mActivity != null && map.containsKey("event_bus_key_switch_cx_detail_pb_img")) {
            int intValue = (Integer) map.get("event_bus_key_switch_cx_detail_pb_img");
            if (mAdapter != null) {
                mAdapter.setCommentCount(intValue);
            }
        }
    }

    /**
     * 评论更新事件：点赞或新增回复
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPDV2CommentUpdateEvent(CommentViewWrapper event) {
        try {
            PromotionCommentItem commentItem = event.item;
            // View type 2 means a like change; any other type adds a reply row. Errors, including
            // a missing adapter, are only printed.
            if (event.viewType == 2) {
                mAdapter.updateThumbsUp(commentItem);
            } else {
                mAdapter.addReplyItem(commentItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void showExpandReplyList(PromotionCommentData data,  int position,boolean isExpand, boolean isReplyToReply) {

    }

    @SingleFuncClick(timer = 500L)
    @Override
    public void onFeedback() {

    }

    @SingleFuncClick(timer = 500L)
    @Override
    public void onCommitComment(int lastAction, PromotionCommentItem promotionCommentItem, int position, boolean isReplyToReply, boolean isExpandToRemoveSameData) {

    }

    @SingleFuncClick(timer = 500L)
    @Override
    public void onReplyToExpand(int lastAction, PromotionCommentItem promotionCommentItem, int position, boolean isReplyToReply, boolean isExpandToRemoveSameData) {

    }

    @SingleFuncClick(timer = 500L)
    @Override
    public void onReplyToReply(int lastAction, PromotionCommentItem promotionCommentItem, int position, boolean isReplyToReply, boolean isExpandToRemoveSameData) {

    }

    @SingleFuncClick(timer = 500L)
    @Override
    public void onReplyToComment(int lastAction, PromotionCommentItem promotionCommentItem, int position, boolean isReplyToReply, boolean isExpandToRemoveSameData) {

    }

    public void postUserClickLikeInExpandReply(PromotionCommentItem promotionCommentItem) {
        // Sends the opposite of the item's current like state, so each call toggles it.
        mPresenter.clickLike(NumberFormatUtils.parseIntSafe(mId), mTargetType, promotionCommentItem.getCommentId(), !promotionCommentItem.isThumbsUp(), mPromotionEntity, null);
    }

    @Override
    public void showCommitCommentResult(PromotionCommitCommentResult result, int postType) {

    }
    @Override
    public void showCommitCommentClickLikeResult(boolean isSuccess, int lastAction, String msgHint) {

    }

    @Override
    public void onClickLike(View view, PromotionCommentItem promotionCommentItem, int position, boolean isExpand, IUserClickLikeResultListener listener) {
        // The isExpand value is passed in the same slot that postUserClickLikeInExpandReply fills
        // with the toggled like state.
        mPresenter.clickLike(NumberFormatUtils.parseIntSafe(mId), mTargetType, promotionCommentItem.getCommentId(), isExpand, mPromotionEntity, listener);
    }

    @Override
    public void onClickDescribeLink(View view, String url, String title) {
        // Taps within 1000 ms of the previous one are dropped.
        if (FastClickUtil.isFastClick(mActivity,"onClickDescribeLink",1000)) {
            return;
        }
        Object object = null;
        PromotionEntity promotionEntity = null;
        if (view != null) {
            object = view.getTag(R.id.cx_goods_info);
        }
        // The entity tagged on the clicked view is preferred; without one the page entity is used
        // for the coupon action.
        if (object != null && object instanceof PromotionEntity) {
            promotionEntity = (PromotionEntity) object;
        }
        String linkWord = uploadLinkClickEvent(title, object);
        if (promotionDetailClick != null){
            LogUtil.d(TAG + "==>onClickDescribeLink:" + url + "==>title:" + title);
            promotionDetailClick.openCoupon( promotionEntity == null? mPromotionEntity : promotionEntity , url, linkWord);
        }


    }
    /**
     * Classifies the text by marker, checked in order: "#link#" and unmarked text track as a URL
     * event, "#cart#" as cart, "#coupon#" as coupon. Empty text is tracked under the label "url".
     */
    private String uploadLinkClickEvent(String url, Object object) {
        String linkWord;
        String GAVENTID_TITLE_PROMOTION_DETAIL_CHANGE_PARAM;

        if (EmptyCheckUtil.isNotEmpty(url)) {
            if (url.contains("#link#")) {
                GAVENTID_TITLE_PROMOTION_DETAIL_CHANGE_PARAM = "home_source_url";
                linkWord = "#link#";
            } else if (url.contains("#cart#")) {
                GAVENTID_TITLE_PROMOTION_DETAIL_CHANGE_PARAM = "home_source_shoppingcart";
                linkWord = "#cart#";
            } else if (url.contains("#coupon#")) {
                linkWord = "#coupon#";
                GAVENTID_TITLE_PROMOTION_DETAIL_CHANGE_PARAM = "home_source_coupon";
            } else {
                GAVENTID_TITLE_PROMOTION_DETAIL_CHANGE_PARAM = "home_source_url";
                linkWord = null;
            }
        } else {
            url = "url";
            GAVENTID_TITLE_PROMOTION_DETAIL_CHANGE_PARAM = "home_source_url";
            linkWord = null;
        }
        // The marker is removed before tracking; for example "Get #coupon#now" is sent as "Get
        // now", and the marker itself is returned.
        if (linkWord != null && EmptyCheckUtil.isNotEmpty(linkWord) && url.contains(linkWord)) {
            url = url.replace(linkWord, "");
        }

        String id = null;
        String mallProductId = null;

        if (object != null && object instanceof PromotionEntity) {
            PromotionEntity promotionEntity = (PromotionEntity) object;
            id = promotionEntity.getID();
            mallProductId = promotionEntity.getMallProductID();
        }
        mPresenter.trackEvent(GAVENTID_TITLE_PROMOTION_DETAIL_CHANGE_PARAM, url, id, mallProductId);
        return linkWord;
    }

    /**
     * 图片点击，预览
     */
    @Override
    public void onClickScreenshot(List<String> urls, List<ImageView> views, String currentUrl, int index) {
        if (FastClickUtil.isFastClick(mActivity,"onClickScreenshot",1000)) {
            return;
        }
        requestParentFocus();
        List<String> result;
        // The entity's description images take priority over the URLs the row passed, so the
        // preview can page through all of them.
        if(mPromotionEntity != null && EmptyCheckUtil.isNotEmptyList(mPromotionEntity.getPromotionDescImgs())){
            result = mPromotionEntity.getPromotionDescImgs();
        }else{
            result = urls;
        }
        ImagePreviewHelper.showImages(mActivity, currentUrl, result);
        mPresenter.trackEvent("home_source_pic");

    }

    @SingleFuncClick(timer = 500L)
    public void delayUploadGoodsExposure(boolean isClearTemp){

    }


    @Override
    public void onLoadCommentsDataFail() {
        // Clears the loading flag and marks load failed so a later scroll can retry, then shows
        // list tip -2.
        if (mDefTipViewCtrl != null) {
            mDefTipViewCtrl.setLoading(false);
            mDefTipViewCtrl.setLoadFailed(true);
            listDefaultTip(-2);
        }
    }
    public interface IRefreshCommentsDataListener {
        void onRefreshComments(PromotionCommentItem commentItem);
    }


}
