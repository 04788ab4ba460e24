package com.quasalia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.andview.refreshview.XRefreshView;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.adapter.NativeProductsDetailAdapter;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.BuyButtonInfo;
import com.quasalia.entity.ProductEvaluateRateInfo;
import com.quasalia.entity.ProductsDataNewEntry;
import com.quasalia.entity.ProductsDetailEntry;
import com.quasalia.entity.ProductsDetailShopEntry;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.Share;
import com.quasalia.entity.ShareEarnEncryptData;
import com.quasalia.entity.ShopCreditDetailEntity;
import com.quasalia.entity.SimilarProductsData;
import com.quasalia.entity.TaoBaoPicDetail;
import com.quasalia.ui.cxdetail.controller.PDv2Controller;
import com.quasalia.utils.DimensionUtil;
import com.quasalia.utils.EventBusHelper2;
import com.quasalia.utils.FavoriteCollectionUtil;
import com.quasalia.utils.NativeProductDetailClickUtil;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.StatEventUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.banner.IBannerShowFhDialogCallBack;
import com.quasalia.utils.share.callback.HandlerCallback;
import com.quasalia.view.BottomMenuNewDialog;
import com.quasalia.view.video.listener.FhVideoViewEventListener;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.ga.controller.GoodsDetailGaController;
import com.talvotix.utils.ga.controller.LingganGaController;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.view.popups.callback.ReturnPopupCallBack;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.talvotix.webclient.callback.WebViewDownLoadListener;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.framework.base.FrameworkApplication;
import com.oblatia.framework.ui.watch.GetGaExtraInterface;
import com.dalvatia.JsInterface;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeProductsDetailActivity extends AbsAppCompatActivity implements HandlerCallback.InnerCallback, NativeProductsDetailAdapter.IProductShopClickListener, IBannerShowFhDialogCallBack, ReturnPopupCallBack, FhVideoViewEventListener, GetGaExtraInterface {

    private static final String TAG = "NativeProductsDetailAct";

    private static final int STATUS_BAR_FIX_COLOR = 1;
    private static final int STATUS_BAR_WHITE = 2;

    @BindView(R.id.ll_native_product_head)
    LinearLayout llNativeProductHead;
    @BindView(R.id.status_bar_fix)
    View mStatusBarFix;
    @BindView(R.id.iv_back_white)
    ImageView mIvBackWhite;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.iv_right_share_white)
    ImageView mIvRightShareWhite;
    @BindView(R.id.iv_right_share)
    ImageView mIvRightShare;
    @BindView(R.id.iv_go_top)
    ImageView mIvGoTop;
    @BindView(R.id.rv_native_products)
    @Nullable
    RecyclerView mRvNativeProducts;
    @BindView(R.id.refreshView)
    XRefreshView xRefreshView;
    @BindView(R.id.loadingView)
    LoadingView mLoadingView;
    @BindView(R.id.tv_product_des)
    TextView mTvProductDes;
    @BindView(R.id.web_hook)
    WebView mWebHook;
    @BindView(R.id.ll_buy)
    LinearLayout mLlBuy;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_sub_text)
    TextView tvSubText;
    @BindView(R.id.rl_native_product_head)
    RelativeLayout mRlNativeProductHead;
    @BindView(R.id.ll_native_product_bottom)
    LinearLayout mLlNativeProductBottom;

    private LinearLayoutManager mLayoutManager;
    private NativeProductsDetailAdapter mAdapter;
    private int mFixStartAlpha = 128;
    private int mFixEndAlpha = 255;
    private ToastHelper mSoldOutToast;
    private float mAlphaRate;
    //商品图片区域的高度
    private int mPicHeight = 0;
    //顶部栏的高度(加状态栏)
    private int mTopBarHeight;
    //是否曝光了
    private boolean mIsExposured;
    // 列表纵向滚动距离
    private int mScrollY;
    //状态栏背景样式
    private int mStatusBarColor = STATUS_BAR_FIX_COLOR;
    //状态栏高度
    private int mStatusHeight;
    BottomMenuNewDialog mBottomMenuDialog;
    private Share mShare;

    private String mall;

    private String mNormalRtCode = "200";

    //是否为超级会员
    private boolean mIsSuperUser;

    String mCCode;

    private String ID;
    String mProductId;

    private String mComeFrom;

    private String mRecommendCCode;

    private List<SimilarProductsData.ResultBean> mSimilarProductsData;

    private ProductsDetailEntry.ProductsResultBean mProductsDetailEntry;
    private ProductsDetailShopEntry.ShopBean mProductsDetailShopEntry;

    //收藏返利用到的参数;
    private String mCurStatus;
    private String mPopUpUrl;
    private String mCouponPrice;
    //是否拥有分享赚
    private boolean mIsHasShareEarn;
    //淘宝订单页的 WebView 客户端
    private OrderWebViewClient mOrderWebViewClient;
    private WebChromeClient mOrderWebChromeClient;

    private String mShareEarnEncryptInfo;

    private int closeTime = 250;
    private Recommand recommand;
    private String subCode;
    private String homeTab;
    private String productType;
    private int mTouchSlop;
    private BottomTip bottomTip;

    private boolean mCanNewUserLogic;
    //打点统计附加内容
    private String reportAppendContent;

    private IBannerShowFhDialogCallBack mIBannerShowFhDialogCallBack;

    private Drawable mJinBiIconDrawable;

    Handler mHandler = new Handler();

    View.OnClickListener mOnClickListener = new DetailClickListener(this);

    private void initBottomMenuDialog() {
        mBottomMenuDialog = new BottomMenuNewDialog(this, mOnClickListener);
        mBottomMenuDialog.showMenuBySelection(mIvRightShare, mIvRightShareWhite, mIsHasShareEarn);
        mBottomMenuDialog.setDialogClickListener(id -> onBottomMenuItemClick(id));
    }

    private void onBottomMenuItemClick(int id) {
        // 11: 收藏菜单
        if (id == 11) {
            if (loginCheck()) {
                getAddOrCancelFavorited();
            } else {
                PageJumpUtil.openLoginForResult(mActivity, false, 326, "come_from", "", null, -1);
            }
        }
    }

    private boolean loginCheck() {
        if (mSession.isLogin()) {
            return true;
        }
        return false;
    }

    private void getAddOrCancelFavorited() {
        StringBuffer productIdBuffer = new StringBuffer();
        productIdBuffer.append(mProductId);
        if (mProductsDetailEntry != null) {
            productIdBuffer.append("||");
            productIdBuffer.append(mProductsDetailEntry.getTitle());
        }
        if (TextFormatUtils.isValidText(mPopUpUrl)) {
            productIdBuffer.append("||");
            productIdBuffer.append(mPopUpUrl);
            productIdBuffer.append("||");
            productIdBuffer.append(mCouponPrice);
        } else {
            productIdBuffer.append("||");
            productIdBuffer.append("");
            productIdBuffer.append("||");
            productIdBuffer.append("");
        }
        if (mProductsDetailEntry != null) {
            productIdBuffer.append("||");
            productIdBuffer.append(mProductsDetailEntry.getRate());
            if (mProductsDetailEntry.getPics() != null && mProductsDetailEntry.getPics().size() > 0) {
                productIdBuffer.append("||");
                productIdBuffer.append(mProductsDetailEntry.getPics().get(0));
            }
            productIdBuffer.append("||");
            productIdBuffer.append(mProductsDetailEntry.getMall());
        }
        FavoriteCollectionUtil.toggleCollection(this, productIdBuffer.toString(), (status) -> setAddOrCancelFavoritedStatus(status));
    }

    private void setAddOrCancelFavoritedStatus(String status) {
        if (TextFormatUtils.isValidText(status)) {
            mCurStatus = status;
            if (mBottomMenuDialog != null) {
                mBottomMenuDialog.setCollected("1".equals(status));
            }
        }
    }

    @Override
    protected void prepareData() {
        mIBannerShowFhDialogCallBack = this;
        mClickUtil = new NativeProductDetailClickUtil(this);
        mAdapter = new NativeProductsDetailAdapter(NativeProductsDetailActivity.this);
        mAdapter.setShopClickListener(this);
        mAdapter.setVideoEventListener(this);
        mLayoutManager = new LinearLayoutManager(this);
        mRvNativeProducts.setLayoutManager(mLayoutManager);
        mRvNativeProducts.setAdapter(mAdapter);
        Intent intent = getIntent();
        mProductId = intent.getStringExtra("product_id");
        ID = intent.getStringExtra("product_inc_id");
        mCCode = intent.getStringExtra("ccode");
        mComeFrom = intent.getStringExtra("come_from");
        recommand = (Recommand) intent.getSerializableExtra("project_info");
        subCode = intent.getStringExtra("subCcode");
        mall = intent.getStringExtra("mall");
        int tempRank = intent.getIntExtra("xrzx_goods_status", 0);
        mClickUtil.setXrzxGoodsStatus(tempRank);

        if (recommand != null) {
            String channelCode = recommand.getChannelCode();
            if ("native_search_result".equals(mComeFrom)) {
                mRecommendCCode = "shangpinxiangqing";
            } else if ("native_products_detail_recommend".equals(mComeFrom)) {
                mRecommendCCode = mCCode;
            }
            ID = recommand.getID();
            if (!TextFormatUtils.isValidText(mall)) {
                mall = recommand.getMallIdentifier();
            }

            homeTab = recommand.getMainTab();
        }
        bottomTip = (BottomTip) intent.getSerializableExtra("bottom_tip");
        if (bottomTip != null) {
            String shopChannelCode = bottomTip.getShopChannelCode();
            TextFormatUtils.isValidText(shopChannelCode);
            mRecommendCCode = mCCode;
            ID = bottomTip.getID();
            if (!TextFormatUtils.isValidText(mall)) {
                mall = bottomTip.getMallIdentifier();
            }
        }
        mAdapter.setSimilarSource(mRecommendCCode);
        getDetailV2(mProductId, mCCode);
    }

    @Override
    protected void initializeData() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
        EventBusHelper2.register(this);
    }

    @Override
    protected void initializeViews() {
        if (mRlNativeProductHead != null)
            mRlNativeProductHead.setAlpha(0f);
        mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        mSoldOutToast = new ToastHelper();
        initListener();
        initXRefreshView();
        initWebViewHook();

    }


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_native_products_detail);
        StatusBarUtil.setStatusBarTranslucent(this, true);
        ButterKnife.bind(this);
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            mStatusHeight = com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(this);
            LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mStatusHeight);
            mStatusBarFix.setLayoutParams(mLayoutParams);
            if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || currentapiVersion >= Build.VERSION_CODES.M) {
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(this, R.color.color_FFF3F4F5));
                //由于要透明状态栏，所以状态栏透明
                mStatusBarFix.setAlpha(0f);
                mStatusBarColor = STATUS_BAR_WHITE;
            } else {
                // 设置状态栏半透明黑色
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(this, R.color.status_bar_fix_color));
                // 初始化状态栏颜色
                mStatusBarFix.setAlpha(0.5f);
                mStatusBarColor = STATUS_BAR_FIX_COLOR;
            }
        }
        mLoadingView.showLoading();
    }

    private float caculateAlpha(float alpha) {
        return (alpha * (mFixEndAlpha - mFixStartAlpha) + mFixStartAlpha) / mFixEndAlpha;
    }

    private int mLastX = 0;

    private int mLastY = 0;

    private boolean isDragDown; // 记录当前拖动的方向

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX(); //当前坐标
        int y = (int) ev.getY();

        //下拉刷新处理
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mProductsDetailEntry != null && mProductsDetailEntry.getStatus() == STATUS_SOLD_OUT) {
                    return true;
                }
                isDragDown = false;
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = x - mLastX;
                int deltaY = y - mLastY;
                if (Math.abs(deltaY) >= Math.abs(deltaX) && deltaY >= mTouchSlop) {
                    // 表示当前是下拉
                    isDragDown = true;
                } else {
                    // 表示当前是其他滑动动作，刷新和加载动作不管
                    isDragDown = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                mLastX = 0;
                mLastY = 0;
                isDragDown = false;
                break;
        }
        canPtr(isDragDown);

        return super.dispatchTouchEvent(ev);
    }

    private void canPtr(boolean isDragDown) {
        isDragDown = isDragDown && isTop();
        boolean enableRefresh = !isDragDown;
        xRefreshView.disallowInterceptTouchEvent(enableRefresh);
    }


    /**
     * 列表是否滑到顶部
     */
    private boolean isTop() {
        if (mRvNativeProducts != null) {
            RecyclerView.LayoutManager layoutManager = mRvNativeProducts.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                //判断是否滑到顶部
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                View mTopView = mRvNativeProducts.getChildAt(0);
                return mTopView == null || firstVisibleItemPosition <= 1 && mTopView.getTop() == 0;
            }
        }
        return false;
    }

    private void initListener() {
        mRvNativeProducts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //当前状态为停止滑动 状态SCROLL_STATE_IDLE
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 数据上报
                    onBrowseEventReport();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mPicHeight == 0) {
                    View mTopView = mLayoutManager.findViewByPosition(0);
                    if (mTopView != null) {
                        View mRollPager = mTopView.findViewById(R.id.ll_rollPager);
                        if (mRollPager != null) {
                            mPicHeight = mRollPager.getMeasuredHeight();
                        } else {
                            mPicHeight = Session.getInstance().getDevWidth();
                        }
                    }
                    mTopBarHeight = mRlNativeProductHead.getMeasuredHeight() + mStatusHeight;
                }
                topBarAnimation(dy, mLayoutManager);
                isShowGoTop();
                // 数据上报
                onBrowseEventReport();
            }
        });
        mLoadingView.setOnLoadingBtnClickListener(() -> retryLoad());
        xRefreshView.setXRefreshViewListener(new XRefreshView.e_2() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                getDetailV2(mProductId, mCCode);
            }
        });
    }

    private void retryLoad() {
        if (mLoadingView != null) {
            updateLoading(4);
            if (!NetUtil.isNetworkAvailable(this)) {
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateLoading(2);
                    }
                }, 300L);
            } else {
                getDetailV2(mProductId, mCCode);
            }
        }
    }

    private void isShowGoTop() {

        for (int i = 0; i < 6; i++) {
            View vChildAt = mRvNativeProducts.getChildAt(i);
            if (vChildAt != null) {
                Object tag = vChildAt.getTag(R.id.relate_pic_title);
                if (tag != null && tag instanceof String) {
                    String picTitle = (String) tag;
                    getResources().getString(R.string.products_detail_pic_article).equals(picTitle);
                }
            }
        }
    }

    public void stopRefresh() {
        if (xRefreshView != null) {
            xRefreshView.stopRefresh();
        }
    }


    @OnClick({R.id.iv_back_white, R.id.iv_back, R.id.iv_right_share_white, R.id.iv_right_share, R.id.iv_go_top, R.id.ll_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_white:
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                break;
            case R.id.iv_right_share_white:
            case R.id.iv_right_share:
                showBottomMenuDialog(mIsHasShareEarn);
                CrashReporter.onEvent(mActivity, StatEventUtil.SPXQ_GENGDUOCAOZUO);
                StatsTracker.trackMall(StatsTracker.clickAction, ID,
                        HOME_COMMODITY,
                        mIsHasShareEarn ? "commodity_share_money_icon" : "commodity_share",
                        "", 0, productType, mProductId, reportAppendContent, "", mall);
                break;
            case R.id.iv_go_top:
                goToTop();
                break;
            case R.id.ll_buy:
                buyLogic();
                break;
        }
    }

    private void buyLogic() {
        if (!NetUtil.isNetworkAvailable(this)) {
            ToastUtil.getInstance().showShort(getResources().getString(R.string.no_network));
            return;
        }

        HomeGaModel gaModel = PDv2Controller.Companion.getInstanceLazy().buildProductGa(mProductsDetailEntry, mProductId);
        GoodsDetailGaController.Companion.getInstance().clickPayment(gaModel);

        CrashReporter.onEvent(mActivity, StatEventUtil.SPXQ_QUGOUMAI);
        mClickUtil.gotoBuyJump(mProductsDetailEntry, recommand, bottomTip, false);
    }

    private void lineShareEarnLogic() {
        if (!NetUtil.isNetworkAvailable(this)) {
            ToastUtil.getInstance().showShort(getResources().getString(R.string.no_network));
            return;
        }
        showBottomMenuDialog(true);
        StatsTracker.trackMall(StatsTracker.clickAction, ID, HOME_COMMODITY,
                "commodity_share_money", "", 0, productType, mProductId,
                reportAppendContent, "", mall);
    }

    @Override
    public void onWelfareInfoClick() {
        if (!NetUtil.isNetworkAvailable(this)) {
            ToastUtil.getInstance().showShort(getResources().getString(R.string.no_network));
            return;
        }
        CrashReporter.onEvent(mActivity, StatEventUtil.SPXQ_QUGOUMAI);
        mClickUtil.gotoBuyJump(mProductsDetailEntry, recommand, bottomTip, true);
        StatsTracker.trackMall(StatsTracker.clickAction, ID, HOME_COMMODITY,
                "commodity_coupon", "", 0, productType, mProductId,
                reportAppendContent, "", mall);
    }

    private void showBottomMenuDialog(boolean isWithRate) {
        if (mBottomMenuDialog == null || mShare == null)
            return;
        if (isWithRate) {
            if (!mSession.isLogin()) {
                PageJumpUtil.openPhoneForResult(this, false, 324, null, null, null);
                return;
            }
            if (mShareEarnEncryptInfo == null)
                mShareEarnEncryptInfo = getShareEarnEncryptData();
            mBottomMenuDialog.showMenuBySelection(mIvRightShare, mIvRightShare, isWithRate);
            if (EmptyCheckUtil.isNotEmpty(mShare.shareUrl) && !mShare.shareUrl.contains("params=")) {
                mShare.shareUrl = StringUtils.replaceParams(mShare.shareUrl, "params", mShareEarnEncryptInfo);
            }
        } else {
            mBottomMenuDialog.showMenuBySelection(mIvRightShare, mIvRightShareWhite, isWithRate);
            mShare.shareUrl = mOrginShareUrl;
        }
        mBottomMenuDialog.showShareWithType(mShare, getString(R.string.native_products_detail), null, null);

    }

    private String getShareEarnEncryptData() {
        ShareEarnEncryptData mShareEarnEncryptData = new ShareEarnEncryptData();
        ShareEarnEncryptData.DataInfo dataInfo = new ShareEarnEncryptData.DataInfo();
        dataInfo.setShareUserId(mSession.getUserId());
        dataInfo.setProductId(mProductId);
        String mDataInfoJsonString = JsonUtil.toJson(dataInfo);
        long ts = System.currentTimeMillis() / 1000;
        mShareEarnEncryptData.setTs(ts);
        mShareEarnEncryptData.setDatainfo(mDataInfoJsonString);
        StringBuffer signBeforeBuffer = new StringBuffer();
        signBeforeBuffer.append("datainfo").append("=").append(mDataInfoJsonString).append("&");
        signBeforeBuffer.append("ts").append("=").append(ts);
        signBeforeBuffer.append("RmFuaHVhbiZTZWNyZXRLZXk9U2hhcmVFYXJuJkVuY3J5cHk9MTIz");
        String signBefore = signBeforeBuffer.toString().trim();
        String md5 = BaseMD5Util.getMD5(signBefore);
        String sign = md5.toUpperCase();
        mShareEarnEncryptData.setSign(sign);
        String data = JsonUtil.toJson(mShareEarnEncryptData);

        LogUtil.debug("==NativeProductDetailActivity===data:" + data);
        data = StringUtils.getBase64(data).replaceAll("[\\s*\t\n\r]", "");


        LogUtil.debug("==NativeProductDetailActivity===data base64:" + data);
        return data;
    }

    private String mOrginShareUrl;

    //分享的地址
    private String getShareUrl(ProductsDetailEntry.ProductsResultBean mProductsDetailEntry) {

        StringBuffer productIdBuffer = new StringBuffer();

        productIdBuffer.append(QuasaliaApiUrls.getInstance().getProductsDetailShare()).append("&").
                append("token=" + mSession.getToken())
                .append("&productId=").append(mProductId)
                .append("&ccode=").append(mCCode)
                .append("&id=").append(ID)
                .append("&mall=").append(mall);
        mOrginShareUrl = productIdBuffer.toString();
        return mOrginShareUrl;
    }

    private void goToTop() {
        if (mRvNativeProducts != null) {
            mRvNativeProducts.scrollToPosition(0);
        }
        mIvGoTop.setVisibility(View.GONE);
    }


    private void topBarAnimation(int dy, LinearLayoutManager mLayoutManager) {
        //控制效果
        int mCurrentPosition = mLayoutManager.findFirstCompletelyVisibleItemPosition();
        if (0 != mCurrentPosition) {
            if (mScrollY >= 0) {
                if (mCurrentPosition == 1) {
                    final View view = mLayoutManager.findViewByPosition(0);
                    if (view != null)
                        mScrollY = -view.getTop();
                } else {
                    mScrollY += dy;
                }
            } else {
                mScrollY = 0;
            }
        } else {
            mScrollY = 0;
        }
        if (mScrollY < mPicHeight / 2) {
            mAlphaRate = mScrollY * 1.0f / (mPicHeight / 2);
            mIvBackWhite.setAlpha(1 - mAlphaRate);
            mIvRightShareWhite.setAlpha(1 - mAlphaRate);
            mRlNativeProductHead.setAlpha(mAlphaRate / 2);
            if (mStatusBarColor == STATUS_BAR_FIX_COLOR) {
                mStatusBarFix.setAlpha(caculateAlpha(mAlphaRate / 2));
            } else if (mStatusBarColor == STATUS_BAR_WHITE) {
                mStatusBarFix.setAlpha(mAlphaRate / 2);
            }
        } else if (mScrollY >= mPicHeight / 2) {
            mAlphaRate = (mScrollY - mPicHeight / 2) * 1.0f / (mPicHeight / 2 - mTopBarHeight);
            if (mScrollY >= mPicHeight - mTopBarHeight) {
                mAlphaRate = 1 * 1.0f;
            }
            mIvBack.setAlpha(mAlphaRate);
            mIvRightShare.setAlpha(mAlphaRate);
            mRlNativeProductHead.setAlpha(mAlphaRate / 2 + 0.5f);
            if (mStatusBarColor == STATUS_BAR_FIX_COLOR) {
                mStatusBarFix.setAlpha(caculateAlpha(mAlphaRate / 2 + 0.5f));
            } else if (mStatusBarColor == STATUS_BAR_WHITE) {
                mStatusBarFix.setAlpha(mAlphaRate / 2 + 0.5f);
            }
        }
    }


    final void getDetailV2(String productId, String ccode) {
        try {
            if (NetUtil.isNetworkAvailable(this)) {
                RequestParams mUrlParams = new RequestParams();
                if (TextFormatUtils.isValidText(ID))
                    mUrlParams.put("ProductIncId", ID);
                mUrlParams.put("ProductId", productId);
                mUrlParams.put("Ccode", ccode);
                if (!TextFormatUtils.isValidText(subCode)) {
                    subCode = "shangpinxiangqing";
                }
                if (TextFormatUtils.isValidText(mall)) {
                    mUrlParams.put("Mall", mall);
                }
                mUrlParams.put("SubCcode", subCode);

                HttpClientUtil.getInstance().post(mContext, QuasaliaApiUrls.getInstance().getDetailV2(), mUrlParams, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                            String jsonStr = new String(responseBody);
                            ProductsDataNewEntry mProductsDataEntry = JsonUtil.fromJson(jsonStr, ProductsDataNewEntry.class);
                            if (mProductsDataEntry != null) {
                                String rt = mProductsDataEntry.getRt();
                                if (mNormalRtCode.equals(rt)) {
                                    QuasaliaApplication.getInstance().setBindTbId(mProductsDataEntry.isBindTbId());
                                    QuasaliaApplication.getInstance().setUseFhRelation(mProductsDataEntry.isUseFhRelation());
                                    mCanNewUserLogic = mProductsDataEntry.isCanNewUserLogic();
                                    mClickUtil.setCanNewUserLogic(mCanNewUserLogic);
                                    ProductsDataNewEntry.ProductData mProductData = mProductsDataEntry.getResult();
                                    if (mProductData != null) {
                                        reportAppendContent = mProductData.getReportAppendContent();
                                        mProductsDetailEntry = mProductData.getDetailInfo();
                                        if (mProductsDetailEntry != null) {
                                            mProductsDetailEntry.setReportAppendContent(reportAppendContent);
                                        }
                                        dealChannelCode();
                                        mProductsDetailShopEntry = mProductData.getShopInfo();
                                        mSimilarProductsData = mProductData.getRecommendList();
                                        updateProductsDetail(mProductsDetailEntry, mProductsDetailShopEntry, mProductData.getRateInfo(), mSimilarProductsData, mProductsDataEntry.getIsUseCashGift());
                                        updateLoading(0);
                                        soldOut(mProductsDetailEntry);
                                        return;
                                    } else {
                                        updateLoading(3);
                                        return;
                                    }
                                }
                            }
                        }
                        updateLoading(1);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        TextFormatUtils.logBytes("onFailure:", responseBody);
                        updateLoading(1);
                    }
                });
            } else {
                updateLoading(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void dealChannelCode() {
        if (mProductsDetailEntry != null) {
            String productMall = mProductsDetailEntry.getMall();
            if (!TextFormatUtils.isValidText(mProductsDetailEntry.getChannelCode())) {
                if ("vip".equals(productMall)) {
                    mProductsDetailEntry.setChannelCode("39");
                }
                if ("pinduoduo".equals(productMall)) {
                    mProductsDetailEntry.setChannelCode("42");
                }
            }
        }
    }

    private String getParseUrl(String content, String exceptSuffix) {
        Matcher matcher = mPattern.matcher(content);
        String url = null;
        if (matcher.find()) {
            if (matcher.groupCount() == 3) {
                url = matcher.group(2);

            }
        }
        if (TextFormatUtils.isValidText(exceptSuffix)) {
            String[] exceptSuffixs = exceptSuffix.split(",");
            if (exceptSuffixs != null && exceptSuffixs.length > 0) {
                for (int i = 0; i < exceptSuffixs.length; i++) {
                    if (url != null && url.endsWith(exceptSuffixs[i])) {
                        url = null;
                    }
                }
            }
        }
        if (url != null) {
            url = "https:" + url;
        }
        return url;
    }

    private static Pattern mPattern = Pattern.compile("(.*)(//img.ali.*)(</img>)");

    private void getPicsDetail(String descInfoUrl, final String descInfoExceptSuffix) {
        HttpClientUtil.getInstance().get(this, descInfoUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String jsonStr = "";
                    if (TextFormatUtils.isBytesNotEmpty(responseBody))
                        jsonStr = new String(responseBody);
                    ArrayList<String> picsDetail = new ArrayList<>();
                    if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                        TaoBaoPicDetail mTaoBaoPicDetail = JsonUtil.fromJson(jsonStr, TaoBaoPicDetail.class);
                        if (mTaoBaoPicDetail != null) {
                            TaoBaoPicDetail.Content mContent = mTaoBaoPicDetail.getData();
                            if (mContent != null) {
                                TaoBaoPicDetail.Content.Pages mWdescContent = mContent.getWdescContent();
                                if (mWdescContent != null) {
                                    ArrayList<String> pages = mWdescContent.getPages();
                                    if (TextFormatUtils.isCollectionNotEmpty(pages)) {
                                        for (int i = 0; i < pages.size(); i++) {
                                            String url = getParseUrl(pages.get(i), descInfoExceptSuffix);
                                            if (TextFormatUtils.isValidText(url)) {
                                                picsDetail.add(url);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (mAdapter != null)
                        mAdapter.setDetailPics(picsDetail);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                TextFormatUtils.logBytes("onFailure:", responseBody);
                if (mAdapter != null) {
                    ArrayList<String> picsDetail = new ArrayList<>();
                    mAdapter.setDetailPics(picsDetail);
                }
            }
        });
    }

    private void getShopCredit(String shopCreditUrl) {
        try {
            HttpClientUtil.getInstance().get(this, shopCreditUrl, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (TextFormatUtils.isBytesNotEmpty(responseBody)) {
                        String jsonStr = new String(responseBody);
                        ShopCreditDetailEntity mShopCreditDetailEntity = JsonUtil.fromJson(jsonStr, ShopCreditDetailEntity.class);
                        if (mShopCreditDetailEntity != null) {
                            if (mAdapter != null)
                                mAdapter.setShopCredit(mShopCreditDetailEntity);
                        }
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    TextFormatUtils.logBytes("onFailure:", responseBody);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateView(ProductsDetailEntry.ProductsResultBean mProductsDetailEntry) {
        updateBottomButtonView(mProductsDetailEntry);
    }

    private void updateSpecialShare(ProductsDetailEntry.ProductsResultBean mProductsDetailEntry) {
        if (mProductsDetailEntry == null) {
            return;
        }
        if (mShare == null)
            mShare = new Share();
        mShare.shareTitle = mProductsDetailEntry.getTitle();
        mShare.shareContent = AppSettingUtil.getInstance().getAppNameFormat(getResources().getString(R.string.products_detail_share_content));
        mShare.shareUrl = getShareUrl(mProductsDetailEntry);
        mShare.shareWeiboContent = mShare.shareTitle + mShare.shareUrl;
        if (mProductsDetailEntry.getPics() != null && mProductsDetailEntry.getPics().size() > 0) {
            mShare.shareImageUrl = mProductsDetailEntry.getPics().get(0);
        }
    }

    private void initWebViewHook() {

        if (mWebHook == null || mActivity == null)
            return;


        ArrayList<WebAdJsInfo> webAdJsList = WebViewUtil.getJavaScript(mActivity);
        mWebHook.setDownloadListener(new WebViewDownLoadListener(mActivity));

        mWebHook = WebViewUtil.configWebViewSetting(mActivity, mWebHook);
        JsInterface jsInterface = new JsInterface(mActivity);
        mWebHook.addJavascriptInterface(jsInterface, "AndroidApi");
        mOrderWebViewClient = new OrderWebViewClient(mActivity, webAdJsList, null);
        mWebHook.setWebViewClient(mOrderWebViewClient);
        mOrderWebChromeClient = new WebChromeClient();
        mWebHook.setWebChromeClient(mOrderWebChromeClient);
    }


    //更新Bottom 按钮的view 显示样式
    private void updateBottomButtonView(ProductsDetailEntry.ProductsResultBean productsDetailEntry) {
        // set the button default background
        mLlBuy.setBackgroundResource(R.drawable.btn_goto_buy_bg);
        if (productsDetailEntry == null) {
            return;
        }
        BuyButtonInfo buyButtonInfo = productsDetailEntry.getBuyButtonInfo();
        if (buyButtonInfo == null) {
            return;
        }
        try {
            tvText.setText(buyButtonInfo.getText());
            tvText.setVisibility(EmptyCheckUtil.isNotEmpty(buyButtonInfo.getText()) ? View.VISIBLE : View.GONE);
            Drawable drawable = ResourcesCompat.getDrawable(FrameworkApplication.getContext().getResources(), R.drawable.image_jinbi_sx, null);
            mJinBiIconDrawable = drawable;
            mJinBiIconDrawable.setBounds(0, 0, mJinBiIconDrawable.getMinimumWidth(), mJinBiIconDrawable.getMinimumHeight());
            tvSubText.setCompoundDrawables(mJinBiIconDrawable, null, null, null);
            tvSubText.setCompoundDrawablePadding(DensityUtil.dip2px(FrameworkApplication.getContext(), 2.0f));
            tvSubText.setText(buyButtonInfo.getSubText());
            tvSubText.setVisibility(EmptyCheckUtil.isNotEmpty(buyButtonInfo.getSubText()) ? View.VISIBLE : View.GONE);
            if (EmptyCheckUtil.isNotEmpty(buyButtonInfo.getBackgroundColor()) && EmptyCheckUtil.isNotEmpty(buyButtonInfo.getEndBackgroundColor())) {
                GradientDrawable background = (GradientDrawable) mLlBuy.getBackground();
                background.mutate();
                int[] colors = {Color.parseColor(buyButtonInfo.getBackgroundColor()), Color.parseColor(buyButtonInfo.getEndBackgroundColor())};
                background.setColors(colors);
                mLlBuy.setBackground(background);
            } else {
                mLlBuy.setBackgroundResource(R.drawable.btn_goto_buy_bg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mLlBuy.setBackgroundResource(R.drawable.btn_goto_buy_bg);
            LogUtil.debug("NativeProductsDetailActe:" + e.getMessage());
        }
    }

    private void soldOut(ProductsDetailEntry.ProductsResultBean productsDetailEntry) {
        if (productsDetailEntry != null && productsDetailEntry.getStatus() == STATUS_SOLD_OUT) {
            mSoldOutToast.showToastWithHide(mContext, this.getString(R.string.product_detail_sold_out), mHandler, 1000);
            if (mHandler != null)
                mHandler.postDelayed(delayedFinishRun, closeTime);
        }
    }


    public int parseInt(String mVauleStr) {
        int result = 0;
        if (TextFormatUtils.isNonZeroValue(mVauleStr)) {
            try {
                result = Integer.parseInt(mVauleStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private Spannable changeMoneySize(ProductsDetailEntry.ProductsResultBean productsDetailEntry, boolean withCashGift) {
        StringBuilder moneyBuilder = new StringBuilder();
        String prefix = getString(R.string.product_detail_get);
        moneyBuilder.append(prefix);
        String money;
        if (withCashGift) {
            money = "" + (parseInt(productsDetailEntry.getCouponPrice()) + parseInt(productsDetailEntry.getCashGiftPrice()));
            moneyBuilder.append(money);
            moneyBuilder.append(getString(R.string.product_detail_welfare));
        } else {
            money = "" + parseInt(productsDetailEntry.getCouponPrice());
            moneyBuilder.append(money);
            moneyBuilder.append(getString(R.string.products_detail_result_blank_voucher));
        }
        Spannable spannable = new SpannableString(moneyBuilder.toString());
        int start = prefix.length();
        int end = money.length() + start;
        // 金额部分加粗并放大
        spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new AbsoluteSizeSpan(DimensionUtil.toPx(this, 14.0f)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private void updateProductsDetail(ProductsDetailEntry.ProductsResultBean mProductsDetailEntry, ProductsDetailShopEntry.ShopBean mProductsDetailShopEntry, ProductEvaluateRateInfo rateInfo, List<SimilarProductsData.ResultBean> mSimilarProductsData, boolean isUseCashGift) {
        try {
            String nick = mProductsDetailEntry.getNick();
            String productType = mProductsDetailEntry.getProductType();
            if (TextFormatUtils.isValidText(productType) && productType.contains("lingquanjian")) {
                mProductsDetailEntry.setProductType("lingquanjian");
            }
            mIsSuperUser = mProductsDetailEntry.getIsSuperUser();
            QuasaliaApplication.getInstance().setIsSuperUser(mProductsDetailEntry.getIsSuperUser());
            mSession.setIsUseCashGift(isUseCashGift ? "1" : "0");

            if (mAdapter != null) {
                mAdapter.setProductData(mProductsDetailEntry, mProductsDetailShopEntry, rateInfo, mSimilarProductsData);
            }

            checkFavoritedStatus(mProductsDetailEntry);

            updateSpecialShare(mProductsDetailEntry);

            updateView(mProductsDetailEntry);

            initBottomMenuDialog();

            if (mAdapter != null && mProductsDetailShopEntry != null) {
                if (EmptyCheckUtil.isNotEmpty(mProductsDetailShopEntry.getItemLevelText())) {
                    mAdapter.setSellerLevels(mProductsDetailShopEntry.getItemLevelText(), mProductsDetailShopEntry.getServiceLevelText(), mProductsDetailShopEntry.getDeliveryLevelText());
                }
            }

            if (TextFormatUtils.isValidText(mProductsDetailEntry.getTBDetailUrl())) {
                getShopCredit(mProductsDetailEntry.getTBDetailUrl());
            }
            if (!TextFormatUtils.isCollectionNotEmpty(mProductsDetailEntry.getDescInfo())) {
                if (TextFormatUtils.isValidText(mProductsDetailEntry.getDescInfoUrl())) {
                    getPicsDetail(mProductsDetailEntry.getDescInfoUrl(), mProductsDetailEntry.getDescInfoExceptSuffix());
                } else {
                    if (mAdapter != null) {
                        ArrayList<String> picsDetail = new ArrayList<>();
                        mAdapter.setDetailPics(picsDetail);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getStringValue(String value) {
        try {
            if (!TextFormatUtils.isValidText(value))
                return value;
            if (value.contains("."))
                return String.valueOf((int) (Double.valueOf(value) * 100));
            else
                return String.valueOf(Integer.valueOf(value) * 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private String getBottomTipYjRate(String introduce1Rate) {
        if (!TextFormatUtils.isValidText(introduce1Rate))
            return "0";
        if (introduce1Rate.contains("%")) {
            return getStringValue(introduce1Rate.replace("%", ""));
        } else {
            return introduce1Rate;
        }
    }


    public boolean isAlibcLogin() {
        return TaobaoUtil.getInstance().isAlibcLogin();
    }

    @Override
    public boolean handleMessage(Activity activity, Message msg) {
        String msgString = (String) msg.obj;
        if (TextFormatUtils.isValidText(msgString)) {
            ToastUtil.getInstance(activity).showShort(msgString);
        }
        return false;
    }

    @Override
    public void showFhDialog(Object shop, int enterType) {
        if (shop instanceof ProductsDetailShopEntry.ShopBean) {
            mDialogStyle = enterType;
            Observable.empty().observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnComplete(() -> runShopPopupWindowJump()).subscribe();
        }
    }

    private int mDialogStyle;

    private void runShopPopupWindowJump() throws Exception {
        initShopPopupWindowJump();
    }

    @Override
    public void onShopClick(ProductsDetailShopEntry.ShopBean shop) {
        CrashReporter.onEvent(this, StatEventUtil.SPXQ_JINGDIANGUANGGUANG);
        HomeGaModel gaModel = PDv2Controller.Companion.getInstanceLazy().buildProductGa(
                mProductsDetailEntry, mProductId, shop == null ? null : shop.getSellerId());
        GoodsDetailGaController.Companion.getInstance().clickStore(gaModel);

        if (NetUtil.isNetworkAvailable(FrameworkApplication.getContext())) {
            if (Session.getInstance().isLogin()) {
                mIBannerShowFhDialogCallBack.showFhDialog(shop, 1);
            } else {
                PageJumpUtil.openLoginForResult(this, false, 327, null, null, shop.getUrl(), 11);
            }
        } else {
            ToastUtil.getInstance(NativeProductsDetailActivity.this).showShort(FrameworkApplication.getContext().getResources().getString(R.string.show_not_network_tip));

        }

    }

    @Override
    public void onSellerDiscount(ProductsDetailShopEntry.ShopBean shop) {
        if (shop != null) {
            if (TextFormatUtils.isValidText(shop.getSellerDiscountUrl())) {
                StatsTracker.trackMall(StatsTracker.clickAction, ID,
                        HOME_COMMODITY,
                        "commodity_store_sale",
                        "", 0, "", mProductId, reportAppendContent, "", mall);
                if (mSession.isLogin()) {
                    GendanManager.getInstance().goToGendangLink(mActivity, shop.getSellerDiscountUrl(), "");
                } else {
                    PageJumpUtil.openCommonProductWithTip(mActivity, null, null, "", shop.getSellerDiscountUrl(), "");

                }
            }
        }

    }

    @Override
    public void clickPlayBtnEvent(int state) {
        if (state == 0) {
            StatsTracker.trackMall(StatsTracker.clickAction, ID,
                    HOME_COMMODITY,
                    "commodity_video",
                    "", 0, productType, mProductId, reportAppendContent, "paused", mall);
        } else {
            StatsTracker.trackMall(StatsTracker.clickAction, ID,
                    HOME_COMMODITY,
                    "commodity_video",
                    "", 0, productType, mProductId, reportAppendContent, "play", mall);
        }
        LogUtil.debug("==videoReportEvent==clickPlayBtnEvent status:" + state);

    }

    @Override
    public void playEvent(boolean isAutoPlay) {
        if (isAutoPlay){
            StatsTracker.trackMall(StatsTracker.clickAction, ID,
                    HOME_COMMODITY,
                    "commodity_video",
                    "", 0, productType, mProductId, reportAppendContent, isAutoPlay ? "autoplay" : "play", mall);
        }
        LogUtil.debug("==videoReportEvent==playEvent autoPlay:" + isAutoPlay);
    }

    private void initShopPopupWindowJump() {
        showReturnPopups(mProductsDetailShopEntry.getPopupInfo(), this);
    }


    //判断是否已经被收藏
    private void checkFavoritedStatus(ProductsDetailEntry.ProductsResultBean pDetailEntry) {
        StringBuffer productIdBuffer = new StringBuffer();
        productIdBuffer.append(mProductId);
        if (pDetailEntry != null) {
            mPopUpUrl = pDetailEntry.getPopUpUrl();
            if (TextFormatUtils.isValidText(mPopUpUrl)) {
                mCouponPrice = pDetailEntry.getCouponPrice();
                productIdBuffer.append("||");
                productIdBuffer.append(mPopUpUrl);
                productIdBuffer.append("||");
                productIdBuffer.append(mCouponPrice);
            } else {
                productIdBuffer.append("||");
                productIdBuffer.append("");
                productIdBuffer.append("||");
                productIdBuffer.append("");
            }
            productIdBuffer.append("||");
            productIdBuffer.append(pDetailEntry.getRate());
            productIdBuffer.append("||");
            productIdBuffer.append(pDetailEntry.getMall());
        }

        FavoriteCollectionUtil.fetchCollectionStatus(this, productIdBuffer.toString(), (status) -> setFavoritedStatus(status));
    }

    private void setFavoritedStatus(String status) {
        if (TextFormatUtils.isValidText(status)) {
            mCurStatus = status;
            if (mBottomMenuDialog != null) {
                mBottomMenuDialog.setCollected("1".equals(status));
            }
        }
    }

    @Override
    protected void onResume() {
        doOnBackground();
        super.onResume();
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE && mLoadingView.getLoadingViewStatus() == 2) {
            if (NetUtil.isNetworkAvailable(this)) {
                mLoadingView.showLoading();
                getDetailV2(mProductId, mCCode);
            }
        }
        if (mBottomMenuDialog != null)
            mBottomMenuDialog.hideProgress();
    }


    private void doOnBackground() {
        if (AppUtils.isBackGroundStart && mActivity != null && mWebHook != null && mOrderWebViewClient != null && mOrderWebChromeClient != null) {
            boolean isLoadUserInfo = mSession.getLoadRequestTaeUserInfo();
            boolean isOpenTbSwitch = mSession.isOpenTBOrderSwitch();
            if (isLoadUserInfo && isOpenTbSwitch) {
                String taobaoOrderUrl = mSession.getOpenTBOrderLink();
                if (!TextFormatUtils.isValidText(taobaoOrderUrl)) {
                    taobaoOrderUrl = QuasaliaApiUrls.getInstance().getTaobaoOrderUrl();
                }
                boolean isAlibcLogin = TaobaoUtil.getInstance().isAlibcLogin();
                if (isAlibcLogin) {
                    TaobaoUtil.getInstance().openH5Page(taobaoOrderUrl, null, mWebHook, 1);
                }
            }
        }

    }

    /**
     * 事件上报
     */
    private void onBrowseEventReport() {
        try {
            int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            if (!mIsExposured && lastVisibleItem >= 5) {
                StatsTracker.trackMall(StatsTracker.exposureAction, ID,
                        HOME_COMMODITY,
                        "commodity_detail",
                        "", 0, productType, mProductId, reportAppendContent, "", mall);
                mIsExposured = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void dismiss(boolean isJump, PopupWindow popupWindow) {
        LogUtil.debug(TAG + "==> " + "isJump：" + isJump);
        LogUtil.debug(TAG + "==> " + "mDialogStyle：" + mDialogStyle);
        if (isJump && mDialogStyle == 1) {
            mClickUtil.gotoShopDetail(mProductsDetailShopEntry);
        }
        mDialogStyle = 0;
    }

    class OrderWebViewClient extends BaseWebViewClient {
        public OrderWebViewClient(Activity activity, ArrayList<WebAdJsInfo> webAdJsList, LoadingView loadingView) {
            super(activity, webAdJsList, loadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextFormatUtils.isValidText(url)) {
                if (url.contains("login.m.taobao.com")) {
                    return true;
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (resultCode != RESULT_CANCELED) {
            return;
        }
        try {
            boolean ifLogin = data.getBooleanExtra("if_login", false);
            if (!ifLogin) {
                return;
            }
            switch (requestCode) {
                case 326://登录后收藏
                    getAddOrCancelFavorited();
                    break;
                case 327://登录后打开店铺柜台
                    String shopJson = (String) data.getSerializableExtra("cgfData");
                    if (!TextFormatUtils.isValidText(shopJson)) {
                        return;
                    }
                    mProductsDetailShopEntry.setUrl(shopJson);
                    mIBannerShowFhDialogCallBack.showFhDialog(mProductsDetailShopEntry, 1);
                    break;
                case 301:
                    mClickUtil.gotoBuyJump(mProductsDetailEntry, recommand, bottomTip, false);
                    break;
                case 324:
                    if (mShare != null) {
                        mShare.shareUrl = StringUtils.replaceParams(mShare.shareUrl, "token", mSession.getToken());
                        mOrginShareUrl = mShare.shareUrl;
                    }
                    showBottomMenuDialog(true);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initXRefreshView() {
        xRefreshView.setPinnedTime(300);
        xRefreshView.setCustomHeaderView(new XRefreshLayout(this));
        xRefreshView.setPinnedContent(true);
        xRefreshView.setPullRefreshEnable(false);
        // 设置是否可以下拉刷新
        xRefreshView.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mBottomMenuDialog != null){
            mBottomMenuDialog.release();
            mBottomMenuDialog = null;
        }
        if(mHandler != null && delayedFinishRun != null){
            mHandler.removeCallbacks(delayedFinishRun);
            delayedFinishRun = null;
        }
        EventBusHelper2.unregister(this);
    }

    private void finishIfNotFinishing() {
        if (!isFinishing()) {
            finish();
        }
    }

    private Runnable delayedFinishRun = () -> finishIfNotFinishing();

    private static final String HOME_COMMODITY = "home_commodity";

    @Override
    public HashMap<String, Object> buildGaExtra(HashMap<String, Object> extra) {
        if (extra == null) {
            extra = new HashMap<>();
        }
        super.buildGaExtra(extra);
        LingganGaController.Companion.getInstance().addGoodsId(extra, mProductId);
        return extra;
    }

    private NativeProductDetailClickUtil mClickUtil;

    private void updateLoading(int type) {
        stopRefresh();
        if (mLoadingView.getVisibility() == View.VISIBLE) {
            if (type == 0) {
                mLoadingView.setGone();
            } else if (type == 1) {
                mLoadingView.showLoadFailed();
            } else if (type == 2) {
                mLoadingView.showNoNetwork();
            } else if (type == 3) {
                mLoadingView.showNoData();
            } else if (type == 4) {
                mLoadingView.showLoading(0);
            }
        }
    }

    private String initFavoritedJson(ProductsDetailEntry.ProductsResultBean pDetailEntry) {
        try {
            JSONObject json = new JSONObject();
            json.put("ProductId", mProductId);
            if (pDetailEntry != null) {
                mPopUpUrl = pDetailEntry.getPopUpUrl();
                if (TextFormatUtils.isValidText(mPopUpUrl)) {
                    json.put("PopUpUrl", mPopUpUrl);
                    json.put("CouponPrice", mCouponPrice);
                }
                json.put("Rate", pDetailEntry.getRate());
                json.put("Mall", pDetailEntry.getMall());
                if (pDetailEntry.getPics() != null && pDetailEntry.getPics().size() > 0) {
                    json.put("Pics", mProductsDetailEntry.getPics().get(0));
                }
            }

            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    // 商品已下架状态
    private static final int STATUS_SOLD_OUT = 0;

    }
