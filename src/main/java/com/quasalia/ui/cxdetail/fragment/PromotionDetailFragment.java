/*
 * Detail page for one promotion or activity. Arguments are read in onAttach and views are built in
 * initViews, which starts the presenter's detail load. The presenter calls back through
 * IPromotionView: the detail result fills the adapter and the bottom bar and requests the first
 * comment page, and each comment page advances the mLastId/mLastTimeTick paging cursor. Scroll
 * events fade the top bar, report goods exposure and trigger load-more. Writing a comment goes
 * through login (request 501), a phone-bind check and the input dialog; the saved action, position
 * and parent item then drive the local insert once the commit succeeds.
 */
package com.quasalia.ui.cxdetail.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.entity.AccountInfo;
import com.quasalia.entity.BuyButtonInfo;
import com.quasalia.entity.ExposureEntity;
import com.quasalia.entity.Recommand;
import com.quasalia.ui.cxdetail.PromotionDetailClick;
import com.quasalia.ui.cxdetail.activity.PromotionDetailActivity;
import com.quasalia.ui.cxdetail.activity.PromotionDetailProtocalParam;
import com.quasalia.ui.cxdetail.adapter.PromotionDetailAdapter;
import com.quasalia.ui.cxdetail.controller.CommentInputController;
import com.quasalia.ui.cxdetail.controller.CommentItemFactory;
import com.quasalia.ui.cxdetail.controller.PDv2Controller;
import com.quasalia.ui.cxdetail.controller.UserInfoSaveInfo;
import com.quasalia.ui.cxdetail.entity.PromotionEntity;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentData;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommitCommentResult;
import com.quasalia.ui.cxdetail.listener.IUserClickLikeResultListener;
import com.quasalia.ui.cxdetail.listener.OnClickCxDetailListener;
import com.quasalia.ui.cxdetail.presenter.PromotionPresenter;
import com.quasalia.ui.cxdetail.view.HistoryPriceWebViewController;
import com.quasalia.ui.cxdetail.view.IPromotionView;
import com.quasalia.ui.cxdetail.view.RecyclerViewSmoothScroller;
import com.quasalia.ui.cxdetail.view.WorthViewNew;
import com.quasalia.ui.cxdetail.view.dialog.ProductFeedBackDialog;
import com.quasalia.ui.cxdetail.viewholder.CxGoodsViewHodler;
import com.quasalia.ui.preview.util.ImagePreviewHelper;
import com.quasalia.ui.login.BindPhoneController;
import com.quasalia.utils.AccountInfoUtil;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.NumberFormatUtils;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.ViewUtil2;
import com.quasalia.view.deftipview.listener.DefaultTipViewListener;
import com.quasalia.view.deftipview.view.DefaultTipView;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterUtil;
import com.quasalia.view.tip.controller.DefTipViewController;
import com.quasalia.view.xrefreshview.RecyclerViewFooter;
import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.base.BaseLazyFragment;
import com.talvotix.interfaces.IPublishCommentOrReplyContent;
import com.talvotix.interfaces.OnItemClickListener;
import com.talvotix.utils.FastClickUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.ViewUtil;
import com.talvotix.utils.ga.controller.GoodsDetailGaController;
import com.talvotix.utils.ga.model.HomeGaModel;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.library.util.DisplayUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.base.FrameworkApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PromotionDetailFragment extends BaseLazyFragment implements
        IPromotionView,
        OnClickCxDetailListener,
        DefaultTipViewListener {
    private static final String TAG = "PromotionDetailFragment";
    /**
     * Fraction of the screen width the buy button takes when it shares the bottom bar with the
     * worth view; on a 1080 px screen that is (int) 410.4 = 410 px.
     */
    private static final double BUY_BUTTON_SCREEN_SCALE = 0.38;
    /**
     * Passed to the presenter and to PromotionDetailClick; showButtonStyle shows a single text for
     * TARGET_TYPE_ACTIVITY and a text plus a coin sub text for any other type.
     */
    public static final int TARGET_TYPE_PROMOTION = 1;
    public static final int TARGET_TYPE_ACTIVITY = 2;
    /**
     * Chosen once in initTopBar; topBarAnimation uses it to decide whether the status bar spacer
     * alpha goes through caculateAlpha or is set directly.
     */
    private static final int STATUS_BAR_FIX_COLOR = 1;
    private static final int STATUS_BAR_WHITE = 2;


    @BindView(R.id.status_bar_fix)
    View mStatusBarFix;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_back_white)
    ImageView ivBackWhite;
    @BindView(R.id.iv_right_share)
    ImageView ivRightShare;
    @BindView(R.id.iv_right_share_white)
    ImageView ivRightShareWhite;

    @BindView(R.id.cx_loadingView)
    LoadingView loadingView;
    @BindView(R.id.rl_cx_detail_container)
    RelativeLayout mRlNativeContainer;
    @BindView(R.id.rl_native_product_head)
    RelativeLayout mRlNativeProductHead;
    @BindView(R.id.tv_shadow)
    TextView tvShadow;
    @BindView(R.id.ll_native_product_bottom)
    RelativeLayout mRlNativeProductBottom;
    @BindView(R.id.worthView)
    WorthViewNew worthView;
    @BindView(R.id.ll_buy)
    LinearLayout mLlBuy;
    @BindView(R.id.tvGetTake)
    TextView tvGetTake;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_sub_text)
    TextView tvSubText;
    BindPhoneController bindPhoneNumController;
    private Dialog mBindPhoneDialog;
    /**
     * Package-private because the scroll runnables in this package call scrollToPosition on it
     * directly.
     */
    @BindView(R.id.rv_detail)
    RecyclerView rvDetailDetail;
    @BindView(R.id.tv_product_des)
    TextView tvProductDes;
    private DefTipViewController mDefTipViewCtrl;
    private RecyclerViewFooter mFooterView;
    private HeaderAndFooterRecyclerViewAdapter mDecorateAdapter;
    private PromotionDetailClick promotionDetailClick;
    /**
     * Package-private so that the scroll runnables can start smooth scrolls and offset jumps on
     * it.
     */
    LinearLayoutManager mLayoutManager;
    private String mId;
    private String mCcode;
    private int mTargetType;
    /**
     * -1 means no floor scroll is requested; scrollToCommentsLayout resets it to -1 once a scroll
     * has been scheduled.
     */
    private int mFloor;
    /**
     * 0 means no comment target; a non-zero id takes priority over mFloor and is reset to 0 after
     * scheduling.
     */
    private int mCommentId;

    /**
     * Alpha range on a 0..255 scale that caculateAlpha maps a 0..1 rate into.
     */
    private int mFixStartAlpha = 128;
    private int mFixEndAlpha = 255;
    private int mStatusBarColor = STATUS_BAR_FIX_COLOR;

    private PromotionDetailAdapter mAdapter;
    private int mScrollY;//滚动的距离
    /**
     * Header image height; it stays 0 until it is measured in onScrolled or set from the adapter's
     * content width in updatePromotionDetail.
     */
    private int mPicHeight = 0;//头部图片的高度
    private int mStatusHeight;//状态栏的高度
    private int mTopBarHeight;//顶部栏的高度
    private float mAlphaRate;
    private PromotionDetailProtocalParam promotionDetailProtocalParam;//协议参数

    private PromotionPresenter mPresenter;
    /**
     * Paging cursor taken from the last comment of the latest page; both values null means the
     * next request is the first page (see isFirstPage).
     */
    private String mLastId;
    private String mLastTimeTick;

    private PromotionEntity mPromotionEntity;
    private String mCommitContent;
    /**
     * Saved by showCommentAndReplyDialog and read by showFalseCommentOrReply, so a successful
     * commit is inserted where the user clicked.
     */
    private int mClickPosition;
    private boolean mIsReplyToReply;
    private boolean mIsExpandToRemoveSameData;

    /**
     * Null for a new comment (2001). Together with mLastAction it lets the input dialog be
     * reopened after login or phone binding.
     */
    private PromotionCommentItem mReplyParentItem;
    private int mLastAction;

    /**
     * Indexed by the goods position tag in uploadGoodsExposure; it comes from the promotion
     * entity's append list.
     */
    private List<PromotionEntity> mGoodsList;

    private Drawable mJinBiIconDrawable;
    /**
     * A trigger variable: if it is the first time to load comment data.
     */
    private boolean isFirstLoadCommentData = true;

    /**
     * A trigger variable: if the page exposure still needs to be uploaded.
     */
    private boolean isUploadExposurePage = true;
    /**
     * True while an expand-replies request is pending; onReplyToExpand ignores clicks until
     * showExpandReplyList clears it.
     */
    private boolean isLoadingExpandReplyData;

    /**
     * set click listener on original comment data
     */
    private PromotionCommentItem mClickLikeCommentItem;
    /**
     * Package-private; it is invoked after a login-triggered comment refresh with the item stored
     * by setOnRefreshCommentsDataListener.
     */
    IRefreshCommentsDataListener mRefreshCommentsDataListener;

    /**
     * A trigger variable: if the comment edit entry has been shown.
     */
    private boolean isShowCommentEdit = false;

    /**
     * A trigger variable: if it is true,refresh product comments,
     * comments and replies of next level can be removed,else keep the same;
     */
    private boolean isLoginToRefreshProductComments = false;

    /**
     * Judge if the user save info already
     */
    private boolean isSaveUserInfo = false;

    /**
     * An indicator if the comment exposure has been uploaded;
     */
    private boolean isUploadExposureComment = false;

    /**
     * A trigger,indicate if about to refresh data just for worth status changes,
     * only need reset button style is enough;
     */
    private boolean isRefreshDataJustForWorthStatus = false;
    private ExposureEntity mExposureEntity;
    /**
     * Exposure records accumulated across uploads; the presenter's mergeExposure replaces the list
     * each time, and ExposureUploadRunnable clears it when clearTemp is true.
     */
    ArrayList<ExposureEntity> tmpExposureEntities;
    /**
     * Runs the delayed sold-out finish and the worth view revert; onDestroy removes
     * delayedFinishRun from it.
     */
    private Handler mHandler = new Handler();
    private Runnable delayedFinishRun;

    /**
     * Callback fired after comments are reloaded because of a login, carrying the item the caller
     * registered.
     */
    public interface IRefreshCommentsDataListener {
        void onCommentRefreshed(PromotionCommentItem clickLikeCommentItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cx_detail;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Binding must come first because every init step below touches bound views. The order
        // after it also matters: the footer needs the adapter already set on the list, and
        // initData needs mFooterView for its tip view before it starts loading.
        ButterKnife.bind(this, view);
        bindPhoneNumController = new BindPhoneController();
        // mTargetType has already been read from the arguments, because onAttach runs before the
        // view is created.
        promotionDetailClick = new PromotionDetailClick(mActivity , mTargetType);
        initTopBar();
        initRecyclerView();
        initFooterView();
        initData();
        initListener();
    }

    @Override
    public void onAttach(Context context) {
        // Missing keys fall back to TARGET_TYPE_PROMOTION, floor -1 and commentId 0, which mean
        // "promotion" and "no scroll target"; with no arguments bundle at all, the int fields keep
        // 0.
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mId = bundle.getString("id", null);
            mCcode = bundle.getString("ccode", null);
            mTargetType = bundle.getInt("TargetType", TARGET_TYPE_PROMOTION);
            mFloor = bundle.getInt("floor", -1);
            mCommentId = bundle.getInt("commentId", 0);
            promotionDetailProtocalParam = (PromotionDetailProtocalParam) bundle.getSerializable("PromotionDetailProtocalParam");
        }
    }

    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {

    }

    private void initTopBar() {
        // On API 19 and up, a spacer the height of the status bar sits behind the translucent
        // status bar, and topBarAnimation fades it in.
        StatusBarUtil.setStatusBarTranslucent(mActivity, true);
        int sdkInt = Build.VERSION.SDK_INT;
        if ((sdkInt >= 19)) {
            mStatusHeight = com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(mActivity);
            mStatusBarFix.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mStatusHeight));
            // On the two device families the util detects, or on API 23 and up, the spacer is an
            // opaque light color starting fully transparent. Otherwise the window gets the
            // translucent flag and a fix color that starts half transparent.
            if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || sdkInt >= 23) {
                //如果是小米或者魅族的系统，使用另外一种方式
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
        // The head bar starts invisible and becomes visible only as topBarAnimation raises its
        // alpha while scrolling.
        if (mRlNativeProductHead != null) {
            mRlNativeProductHead.setAlpha(0);
        }
        tvProductDes.setText("优惠详情");
        ivRightShare.setVisibility(View.GONE);
        ivRightShareWhite.setVisibility(View.GONE);
        // The loading view stays up until the presenter's result drives pageDefaultTip.
        loadingView.showLoading();
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(mActivity);
        rvDetailDetail.setLayoutManager(mLayoutManager);
        mAdapter = new PromotionDetailAdapter(mActivity, this);
        mAdapter.setBannerClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, Object data, int position) {
                requestParentFocus();
            }
        });
        mAdapter.setClickListener(this);
        mDecorateAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        rvDetailDetail.setAdapter(mDecorateAdapter);
        // The cast assumes the list's default animator is a SimpleItemAnimator; the animator is
        // then removed altogether, so adapter updates are applied without animation.
        RecyclerView.ItemAnimator itemAnimator = rvDetailDetail.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator)itemAnimator).setSupportsChangeAnimations(false);
            rvDetailDetail.setItemAnimator(null);
        }
    }

    private void initFooterView() {
        mFooterView = new RecyclerViewFooter(mActivity);
        HeaderFooterUtil.setFooterView(rvDetailDetail, mFooterView);
    }

    private void initData() {
        // The tip view drives both the full-page loading view and the list footer; this fragment,
        // as its listener, receives startLoadMore.
        mDefTipViewCtrl = new DefTipViewController(new DefaultTipView(loadingView, null, mFooterView, this));
        mPresenter = new PromotionPresenter(mActivity, mTargetType, this);
        // The protocol parameter must be set before the first load request is issued.
        mPresenter.setProtocolParam(promotionDetailProtocalParam);
        getCxDetailData();
    }

    private void getCxDetailData() {
        mPresenter.loadDetail(mId, mCcode, mTargetType);
    }

    private void getCommentsData() {
        // With a null cursor this requests the first page, and otherwise the page after
        // mLastId/mLastTimeTick.
        mPresenter.loadComments(mTargetType, mLastId, mLastTimeTick, mId, 0);
    }

    private void initListener() {
        rvDetailDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposure is collected only once scrolling stops, so fling frames do not each
                // produce a report.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    uploadGoodsExposure();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //只有当PicHeight为0时才计算 防止重复计算
                if (mPicHeight == 0) {
                    View startView = mLayoutManager.findViewByPosition(0);
                    if (startView != null) {
                        View viewById = startView.findViewById(R.id.ll_rollPager);
                        if (viewById != null) {
                            mPicHeight = viewById.getMeasuredHeight();
                        } else {
                            mPicHeight = mAdapter.getContentWidth();
                        }
                    }
                    mTopBarHeight = mRlNativeProductHead.getMeasuredHeight() + mStatusHeight;
                }
                //滚动联动效果
                topBarAnimation(dy, mLayoutManager);
                int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();//显示的最后一个条目
                int itemCount = 0;
                if (mLayoutManager != null) {
                    itemCount = mLayoutManager.getItemCount();
                }
                // The comment exposure is tracked once per fragment, the first time the last
                // visible item is position 2.
                if (lastVisibleItemPosition == 2) {
                    if (!isUploadExposureComment) {
                        // 评论曝光上报
                        mPresenter.trackDetailEvent("home_source_comment");
                        isUploadExposureComment = true;
                    }
                }

                // itemCount counts the decorated adapter, so this fires when its last item (the
                // footer) shows while scrolling down. The loading flag is set before loadMore, so
                // later scroll frames skip the request. When no more data is left, no request is
                // made.
                if (lastVisibleItemPosition == itemCount - 1 && dy > 0) {
                    if (mDefTipViewCtrl != null && !mDefTipViewCtrl.isLoadingMore()) {
                        mDefTipViewCtrl.setLoadingMore(true);
                        if (!mDefTipViewCtrl.isNoMore()) {
                            mDefTipViewCtrl.loadMore();
                        }
                    }
                }
            }
        });

        loadingView.setOnLoadingBtnClickListener(() -> reloadPage());

        worthView.setOnWorthSelectListener(new WorthViewNew.IWorthSelectListener() {
            @Override
            public void onWorthSelected(int value) {
                // Value 1 marks worth, 2 not worth, and anything else cancels. Each value is
                // tracked and then posted with mId parsed as an int.
                if (EmptyCheckUtil.isNotEmpty(mId)) {
                    // 点值、点不值、取消的统计

                    String sdkName;
                    if (value == 1)//点值
                    {
                        sdkName = "home_source_zhi";
                    } else if (value == 2)//点不值
                    {
                        sdkName = "home_source_buzhi";
                    } else {
                        sdkName = "home_source_cancel";
                    }
                    if (EmptyCheckUtil.isNotEmpty(sdkName)) {
                        mPresenter.trackEvent(sdkName);
                    }
                    mPresenter.postWorthType(NumberFormatUtils.parseIntSafe(mId), mTargetType, value);
                }
            }
        });
    }

    /**
     * Moves focus to the container, for example away from a comment field when the banner or a
     * screenshot is tapped.
     */
    private void requestParentFocus() {
        if (mRlNativeContainer != null) {
            mRlNativeContainer.requestFocus();
            mRlNativeContainer.setFocusable(true);
            mRlNativeContainer.setFocusableInTouchMode(true);
        }
    }

    /**
     * 用来计算滚动的距离 从而来对顶部标题栏的透明度进行处理
     */
    private void topBarAnimation(int dy, LinearLayoutManager layoutManager) {
        //第一个完全展示的是条目0
        int firstCompletelyPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (firstCompletelyPosition == 0) {
            mScrollY = 0;
        } else if (mScrollY < 0) {
            mScrollY = 0;
        } else {
            if (firstCompletelyPosition == 1) {
                View firstView = layoutManager.findViewByPosition(0);
                if (firstView != null) {
                    mScrollY = -firstView.getTop();
                }
            } else {
                mScrollY += dy;
            }
        }
        if (mScrollY < mPicHeight / 2) {
            //计算透明度递增(当不满一半时)
            mAlphaRate = mScrollY * 1.00f / (mPicHeight / 2);
            ivBackWhite.setAlpha(1 - mAlphaRate);
            mRlNativeProductHead.setAlpha(mAlphaRate / 2);
            if (mStatusBarColor == STATUS_BAR_FIX_COLOR) {
                mStatusBarFix.setAlpha(caculateAlpha(mAlphaRate / 2));
            } else if (mStatusBarColor == STATUS_BAR_WHITE) {
                mStatusBarFix.setAlpha(mAlphaRate / 2);
            }
        } else if (mScrollY >= mPicHeight / 2) {
            // The second phase runs from half the picture height to the point where the picture's
            // bottom reaches the top bar; past that point the rate is clamped to 1.
            mAlphaRate = 1.00f * (mScrollY - mPicHeight / 2) / (mPicHeight / 2 - mTopBarHeight);
            if (mScrollY >= (mPicHeight - mTopBarHeight)) {
                mAlphaRate = 1;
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

    /**
     * Maps a 0..1 rate onto mFixStartAlpha..mFixEndAlpha as a 0..1 view alpha: 0 gives 128/255 ≈
     * 0.502, 0.5 gives (63.5+128)/255 ≈ 0.751, and 1 gives 1.
     */
    private float caculateAlpha(float alpha) {
        return ((alpha * (mFixEndAlpha -mFixStartAlpha)) + mFixStartAlpha) / mFixEndAlpha;
    }


    /**
     * The bundle keys here must match those read in onAttach.
     */
    public static PromotionDetailFragment newInstance(String id, String ccode, int targetType, int floor, int commentId,
                                                      PromotionDetailProtocalParam promotionDetailProtocalParam) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("ccode", ccode);
        bundle.putInt("TargetType", targetType);
        bundle.putInt("floor", floor);
        bundle.putInt("commentId", commentId);
        bundle.putSerializable("PromotionDetailProtocalParam" , promotionDetailProtocalParam);
        PromotionDetailFragment fragment = new PromotionDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The first page is one where neither part of the paging cursor has been set.
     */
    private boolean isFirstPage() {
        return !EmptyCheckUtil.isNotEmpty(mLastId) && !EmptyCheckUtil.isNotEmpty(mLastTimeTick);
    }

    /**
     * 返回、购买点击
     **/
    @OnClick({R.id.iv_back, R.id.iv_back_white, R.id.ll_buy, R.id.iv_right_share})
    public void onClickView(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.iv_back:
            case R.id.iv_back_white:
                if (mActivity != null) {
                    mActivity.finish();
                    mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                }
                break;
            case R.id.ll_buy:
                // goToBuy reads the entity's fields, so this relies on mPromotionEntity having
                // been set by updatePromotionDetail.
                goToBuy(mPromotionEntity);
                break;
            case R.id.iv_right_share:
                break;
            default:
                break;
        }
    }

    /**
     * Reports the buy click to the presenter and to the GA controller, then hands the entity to
     * PromotionDetailClick, which performs the purchase navigation.
     */
    private void goToBuy(PromotionEntity data) {
        // 购买点击统计
        mPresenter.trackEvent("home_source_buy", null, data.getID(), data.getMallProductID());
        HomeGaModel gaModel = PDv2Controller.Companion.getInstanceLazy().buildMallGa(data, mTargetType);
        GoodsDetailGaController.Companion.getInstance().clickPayment(gaModel);
        if (promotionDetailClick != null) {
            promotionDetailClick.buy(data);
        }
    }

    @Override
    public void onClickScreenshot(List<String> img_list, List<ImageView> views, String url, int pos) {
        // A 1 s debounce keyed by the method name blocks repeated opens of the image preview.
        if (FastClickUtil.isFastClick(mActivity, "onClickScreenshot", 1000)) {
            return;
        }
        requestParentFocus();
        // When the loaded entity has description images, they replace the list passed in by the
        // adapter.
        if (mPromotionEntity != null && EmptyCheckUtil.isNotEmptyList(mPromotionEntity.getPromotionDescImgs())) {
            img_list = mPromotionEntity.getPromotionDescImgs();
        }
        ImagePreviewHelper.showImages(mActivity, url, img_list);
        mPresenter.trackEvent("home_source_pic");
    }

    @Override
    public void onClick(View v, Object data, int position) {
        if (data == null) {
            return;
        }
        if (data instanceof PromotionEntity) {
            goToBuy((PromotionEntity) data);
        }
    }

    //描述中的链接点击
    @Override
    public void onClickDescribeLink(View view, String btnName, String linkLabel) {
        if (FastClickUtil.isFastClick(mActivity, "onClickDescribeLink", 1000)) {
            return;
        }
        PromotionEntity entity = null;
        // The entity comes from the clicked view's tag when it carries one, for example an
        // appended goods item; otherwise it is the page's own entity.
        Object tag = view != null ? view.getTag(R.id.cx_goods_info) : null;
        if (tag != null && tag instanceof PromotionEntity) {
            entity = (PromotionEntity) tag;
        }
        if (entity == null) {
            entity = mPromotionEntity;
        }
        // The marker found in the label (or null) tells openCoupon which kind of link was clicked.
        String tag_type = uploadLinkClickEvent(linkLabel, entity);
        if (promotionDetailClick != null) {
            LogUtil.d(TAG + "==>onClickDescribeLink:" + btnName + "==>title:" + linkLabel);
            promotionDetailClick.openCoupon(entity, btnName, tag_type);
        }
    }

    //点击评论的（点赞和点踩）
    @Override
    public void onClickLike(View itemView, PromotionCommentItem commentItem, int position, boolean isThumbsUp, IUserClickLikeResultListener resultListener) {
        mPresenter.clickLike(NumberFormatUtils.parseIntSafe(mId), mTargetType, commentItem.getCommentId(), isThumbsUp, mPromotionEntity, resultListener);
    }

    //点击评论（1,2,3级）
    @Override
    @SingleFuncClick(timer = 500)
    public void onCommitComment(int lastAction, PromotionCommentItem commentItem, int position, boolean isReplyToReply, boolean isExpandToRemoveSameData) {
        showCommentAndReplyDialog(lastAction, commentItem, position, isReplyToReply, isExpandToRemoveSameData);
    }

    //点击意见反馈，弹出反馈类型弹框
    @Override
    @SingleFuncClick(timer = 500)
    public void onFeedback() {
        mPresenter.trackEvent("home_source_report");
        CommentInputController.getInstance().showFeedBackDialog(mActivity, mTargetType, new FeedBackTypeListener(this));
    }

    //评论（回复评论的回复）
    @Override
    @SingleFuncClick(timer = 500)
    public void onReplyToComment(int lastAction, PromotionCommentItem commentItem, int position, boolean isReplyToReply, boolean isExpandToRemoveSameData) {
        showCommentAndReplyDialog(lastAction, commentItem, position, isReplyToReply, isExpandToRemoveSameData);
    }

    //通用回复
    @Override
    @SingleFuncClick(timer = 500)
    public void onReplyToReply(int lastAction, PromotionCommentItem commentItem, int position, boolean isReplyToReply, boolean isExpandToRemoveSameData) {
        showCommentAndReplyDialog(lastAction, commentItem, position, isReplyToReply, isExpandToRemoveSameData);
    }

    //点击查看更多评论
    @Override
    @SingleFuncClick(timer = 500)
    public void onReplyToExpand(int lastAction, PromotionCommentItem commentItem, int position, boolean isReplyToReply, boolean isExpandToRemoveSameData) {
        // Nothing is requested when offline or while another expand is pending. The clicked item's
        // id and time ticks act as the cursor, and its belonging first-level comment id scopes the
        // replies.
        if (!NetUtil.isNetworkAvailable(FrameworkApplication.getContext())) {
            ToastUtil.getInstance().showShort(mActivity.getString(R.string.no_network));
            return;
        }

        if (isLoadingExpandReplyData) {
            return;
        }
        String lastCommentId = String.valueOf(commentItem.getCommentId());
        String time_ticks = String.valueOf(commentItem.getTimeTicks());
        int firstFloorCommentId = commentItem.getBelongCommentId();
        mPresenter.loadExpandReplies(mTargetType, lastCommentId, time_ticks, mId, firstFloorCommentId,
                position, isReplyToReply, isExpandToRemoveSameData);
        isLoadingExpandReplyData = true;
    }


    private void reloadPage() {
        if (loadingView == null || mActivity == null) {
            return;
        }
        // Offline, no request is made and the page tip switches to type 2 after 300 ms; online,
        // the detail load is simply repeated.
        pageDefaultTip(4);
        if (!NetUtil.isNetworkAvailable(FrameworkApplication.getContext())) {
            loadingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageDefaultTip(2);
                }
            }, 300);
        } else {
            getCxDetailData();
        }
    }

    private void bindPhone() {
        mBindPhoneDialog = DialogUtil.createBindPhoneDialog(mActivity, mPresenter, new DialogUtil.OnTwoBtnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                if (EmptyCheckUtil.isNotEmpty(mId)) {
                    mPresenter.trackEvent("home_source_bind");
                }
                // Binding is started with request code 500; its callback reopens the comment
                // dialog only when binding succeeds.
                bindPhoneNumController.startBind(mActivity, 500, "promotion_detail_page", success -> onBindPhoneResult(success));
            }
        });
    }

    /**
     * On success it waits 1 s and then reopens the input dialog with the saved mLastAction and
     * mReplyParentItem.
     */
    private void onBindPhoneResult(boolean success) {
        if (success) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCommentDialogAfterBind();
                }
            }, 1000);
        }
    }

    private void showCommentDialogAfterBind() {
        showCommentAndReplyDialogFinally(mLastAction, mReplyParentItem);
    }

    /**
     * Handles one comment page. It adds the comment edit entry once (or again after a login
     * refresh), appends the flattened replies, advances the cursor, optionally notifies the
     * refresh listener, schedules any pending scroll, and then updates the footer state.
     * Exceptions are caught, so a bad page leaves the list as it was at the failing step.
     */
    private void showPromotionCommentData(PromotionCommentData commentData) {
        if (mActivity == null || mAdapter == null || commentData == null) {
            return;
        }

        // When comments are hidden, paging is closed immediately so load-more never requests
        // again.
        if (!commentData.isShowComment()) {
            pageDefaultTip(0);
            if (mDefTipViewCtrl != null) {
                mDefTipViewCtrl.setLoadingMore(false);
                mDefTipViewCtrl.setNoMore(true);
                listDefaultTip(-2);
            }
            return;
        }
        try {

            List<PromotionCommentItem> userInfoComments = CommentItemFactory.getInstance().buildUserInfoItem(commentData);

            // User info is stored only from the first page handled after load or after a login
            // refresh, which resets isSaveUserInfo.
            if (!isSaveUserInfo) {
                UserInfoSaveInfo.getInstance().setCommentData(commentData);
                isSaveUserInfo = true;
            }
            /**
             * comments 和replies of next level can be removed,
             * if isLoginToRefreshProductComments is true;
             */
            if (isLoginToRefreshProductComments) {
                // A login refresh drops everything after position 0 before the new first page is
                // appended, so earlier comments are not duplicated.
                mAdapter.removeRepliesAfter(0);
            }
            if (!isShowCommentEdit) {//显示发布评论导航
                mAdapter.setComments(userInfoComments, false);
                isShowCommentEdit = true;
            }
            List<PromotionCommentItem> flattenReplies = CommentItemFactory.getInstance().flattenReplies(commentData);
            mAdapter.setComments(flattenReplies, false);

            // The cursor must advance before any later startLoadMore, or the same page would be
            // requested again.
            getCommentDataFromLastId(commentData);
            if(mRefreshCommentsDataListener != null && isLoginToRefreshProductComments){
                mRefreshCommentsDataListener.onCommentRefreshed(mClickLikeCommentItem);
            }
            scrollToCommentsLayout();
            boolean isNoMore = true;
            List<PromotionCommentItem> commentList = commentData.getCommentList();
            // An empty page means there is nothing more to load. On the very first load it also
            // sets the edit entry's count to 0.
            if (commentList == null || commentList.isEmpty()) {
                pageDefaultTip(0);
                if (isFirstLoadCommentData) {
                    List<PromotionCommentItem> commentItems = CommentItemFactory.getInstance().buildUserInfoItem(commentData);
                    if (commentItems != null && commentItems.size() > 0) {
                        commentItems.get(0).setCount(0);
                        mAdapter.updateCommentEditItem(commentItems);
                    }
                }
            } else {
                isNoMore = false;
            }
            if (mDefTipViewCtrl != null) {
                mDefTipViewCtrl.setLoadingMore(false);
                mDefTipViewCtrl.setNoMore(isNoMore);
                listDefaultTip(-2);
            }
            // After the first page is handled, startLoadMore stops ignoring requests and the
            // login-refresh mode ends.
            isFirstLoadCommentData = false;
            isLoginToRefreshProductComments = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives map events on the main thread; only the banner-index key is handled, and it moves
     * the adapter's banner to that index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> data) {
        LogUtil.d(TAG + "==>onEventMainThread");
        if (data == null || mActivity == null) {
            return;
        }
        if (data.containsKey("event_bus_key_switch_cx_detail_pb_img")) {
            int index = (Integer) data.get("event_bus_key_switch_cx_detail_pb_img");
            if (mAdapter != null) {
                mAdapter.setBannerPosition(index);
            }
        }
    }

    /**
     * The offset is the title bar plus 50 dp, so with a 144 px title bar and 3x density it is 144
     * + 150 = 294 px. The target position is clamped to at least 1. The scroll is posted 200 ms
     * later, and the id or floor is reset so that later pages do not scroll again. A floor above
     * the adapter's floor count falls back to floor 0.
     */
    private void scrollToCommentsLayout() {
        if (mCommentId != 0) {
            int titleBarHeight = DensityUtil.getTitleBarHeight(mActivity);
            int offsetHeight = DensityUtil.dip2px(mActivity, 50f);
            int offset = offsetHeight + titleBarHeight;
            int position = mAdapter.findCommentPosition(mCommentId);
            position = Math.max(position, 1);
            RecyclerViewSmoothScroller mySmoothScroller = new RecyclerViewSmoothScroller(mActivity);
            mySmoothScroller.setTargetPosition(position);
            new Handler().postDelayed(new CommentScrollRunnable(this, mySmoothScroller, position, offset), 200);
            mCommentId = 0;
        } else {
            if (mFloor == -1) {
                return;
            }
            if (mFloor > mAdapter.countFloors()) {
                mFloor = 0;
            }
            int titleBarHeight = DensityUtil.getTitleBarHeight(mActivity);
            int offsetHeight = DensityUtil.dip2px(mActivity, 50f);
            int offset = offsetHeight + titleBarHeight;
            int position = mAdapter.findFloorPosition(mFloor);
            position = Math.max(position, 1);
            RecyclerViewSmoothScroller mySmoothScroller = new RecyclerViewSmoothScroller(mActivity);
            mySmoothScroller.setTargetPosition(position);
            new Handler().postDelayed(new FloorScrollRunnable(this, mySmoothScroller, position, offset), 200);
            mFloor = -1;
        }
    }

    /**
     * There are four bar combinations: both bars give the buy button 38% of the screen, the buy
     * bar alone gives the screen width minus 40 dp (1080 - 120 = 960 px at 3x), and either other
     * case hides it. The text is then filled per target type, the gradient is set when both colors
     * are present, and the button is hidden when neither text is valid.
     */
    private void showButtonStyle(PromotionEntity entity) {
        if (entity == null) {
            mLlBuy.setVisibility(View.GONE);
            return;
        }

        boolean showBottomWorthBar = entity.isShowBottomWorthBar();
        boolean showBottomBuyButtonBar = entity.isShowBottomBuyButtonBar();
        if (showBottomWorthBar && showBottomBuyButtonBar) {
            mLlBuy.setVisibility(View.VISIBLE);
            double buyLayoutWidth = ViewUtil2.getScreenWidth(mActivity) * BUY_BUTTON_SCREEN_SCALE;
            mLlBuy.getLayoutParams().width = (int) buyLayoutWidth;
            mLlBuy.requestLayout();
        } else if (showBottomWorthBar) {
            mLlBuy.setVisibility(View.GONE);
        } else if (showBottomBuyButtonBar) {
            mLlBuy.setVisibility(View.VISIBLE);
            mLlBuy.getLayoutParams().width = ViewUtil2.getScreenWidth(mActivity) - DensityUtil.dip2px(mActivity, 40f);
            mLlBuy.requestLayout();
        } else {
            mLlBuy.setVisibility(View.GONE);
        }

        if (mLlBuy.getVisibility() != View.VISIBLE) {
            return;
        }
        mLlBuy.setBackgroundResource(R.drawable.btn_goto_buy_bg);
        BuyButtonInfo buttonInfo = entity.getBuyButtonInfo();
        if (mTargetType == TARGET_TYPE_ACTIVITY) {
            tvText.setVisibility(View.GONE);
            tvSubText.setVisibility(View.GONE);
            // Activity pages show only tvGetTake; the other two text views stay hidden.
            tvGetTake.setText(buttonInfo.getText());
            tvGetTake.setVisibility(EmptyCheckUtil.isNotEmpty(buttonInfo.getText()) ? View.VISIBLE : View.GONE);
        } else {
            tvGetTake.setVisibility(View.GONE);
            tvText.setText(buttonInfo.getText());
            tvText.setVisibility(EmptyCheckUtil.isNotEmpty(buttonInfo.getText()) ? View.VISIBLE : View.GONE);
            // setCompoundDrawables uses the drawable's existing bounds, so they are set from its
            // minimum size first; otherwise the icon would not be sized.
            mJinBiIconDrawable = ResourcesCompat.getDrawable(FrameworkApplication.getContext().getResources(), R.drawable.image_jinbi_sx, null);
            mJinBiIconDrawable.setBounds(0, 0, mJinBiIconDrawable.getMinimumWidth(), mJinBiIconDrawable.getMinimumHeight());
            tvSubText.setCompoundDrawables(mJinBiIconDrawable, null, null, null);
            tvSubText.setCompoundDrawablePadding(DisplayUtil.dip2px(FrameworkApplication.getContext(), 2f));
            tvSubText.setText(buttonInfo.getSubText());
            tvSubText.setVisibility(EmptyCheckUtil.isNotEmpty(buttonInfo.getSubText()) ? View.VISIBLE : View.GONE);
        }
        if (EmptyCheckUtil.isNotEmpty(buttonInfo.getBackgroundColor()) && EmptyCheckUtil.isNotEmpty(buttonInfo.getEndBackgroundColor())) {
            // The cast assumes btn_goto_buy_bg inflates to a GradientDrawable. mutate() gives this
            // view its own drawable state, so the new colors do not change other uses of that
            // resource. Color.parseColor throws on a malformed color, and the caller's catch then
            // stops the bottom bar update.
            GradientDrawable mDrawable = (GradientDrawable) mLlBuy.getBackground();
            mDrawable.mutate();
            mDrawable.setColors(new int[]{Color.parseColor(buttonInfo.getBackgroundColor()), Color.parseColor(buttonInfo.getEndBackgroundColor())});
            mLlBuy.setBackground(mDrawable);
        }
        // 两行文案都无效时隐藏购买按钮
        if (!TextFormatUtils.isValidText(buttonInfo.getText()) && !TextFormatUtils.isValidText(buttonInfo.getSubText())) {
            mLlBuy.setVisibility(View.GONE);
        }
    }

    /**
     * The shadow and bottom bar are hidden unless the entity allows the bottom bar and at least
     * one of the worth bar or the buy bar.
     */
    private void updateBottomButtonView(PromotionEntity data) {
        if (data == null || !data.isShowBottomBar()) {
            tvShadow.setVisibility(View.GONE);
            mRlNativeProductBottom.setVisibility(View.GONE);
            return;
        }
        //底部bar 显示与否
        boolean showBottomWorthBar = data.isShowBottomWorthBar();
        boolean showBottomBuyButtonBar = data.isShowBottomBuyButtonBar();
        if (!showBottomWorthBar && !showBottomBuyButtonBar) {
            tvShadow.setVisibility(View.GONE);
            mRlNativeProductBottom.setVisibility(View.GONE);
        } else {
            tvShadow.setVisibility(View.VISIBLE);
            mRlNativeProductBottom.setVisibility(View.VISIBLE);
            showButtonStyle(data);
            worthView.initData(mActivity, data);
        }
    }

    /**
     * Checks the label for "#link#", "#cart#" and "#coupon#" in that order and uses the first
     * match. It strips that marker from the tracked label and returns it, or returns null when
     * none matched. For example, "Save 10#coupon#" tracks the coupon event with label "Save 10".
     * An empty label is tracked as "url".
     */
    private String uploadLinkClickEvent(String linkText, Object data) {
        String event;
        String tag_type = null;
        if (EmptyCheckUtil.isNotEmpty(linkText)) {
            if (linkText.contains("#link#")) {
                tag_type = "#link#";
                event = "home_source_url";
                if ((data instanceof PromotionEntity)) {
                    HomeGaModel gaModel = PDv2Controller.Companion.getInstanceLazy().buildMallGa((PromotionEntity)data, mTargetType);
                    GoodsDetailGaController.Companion.getInstance().clickGoodsLj(gaModel);
                }
            } else if (linkText.contains("#cart#")) {
                tag_type = "#cart#";
                event = "home_source_shoppingcart";
                if ((data instanceof PromotionEntity)) {
                    HomeGaModel gaModel = PDv2Controller.Companion.getInstanceLazy().buildMallGa((PromotionEntity)data, mTargetType);
                    GoodsDetailGaController.Companion.getInstance().clickGoodsLj(gaModel);
                }
            } else if (linkText.contains("#coupon#")) {
                tag_type = "#coupon#";
                event = "home_source_coupon";
                if ((data instanceof PromotionEntity)) {
                    HomeGaModel gaModel = PDv2Controller.Companion.getInstanceLazy().buildMallGa((PromotionEntity)data, mTargetType);
                    GoodsDetailGaController.Companion.getInstance().clickCoupon(gaModel);
                }
            } else {
                event = "home_source_url";
            }
        } else {
            event = "home_source_url";
            linkText = "url";
        }
        if (EmptyCheckUtil.isNotEmpty(tag_type)) {
            // replace removes every occurrence of the matched marker, but markers of other kinds
            // stay in the label.
            if (linkText.contains(tag_type)) {
                linkText = linkText.replace(tag_type, "");
            }
        }
        String id = null;
        String mallProductID = null;
        if (data != null && (data instanceof PromotionEntity)) {
            PromotionEntity pro = (PromotionEntity) data;
            id = pro.getID();
            mallProductID = pro.getMallProductID();
        }
        mPresenter.trackEvent(event, linkText, id, mallProductID);
        return tag_type;
    }

    private final void clearUserCommentHistory() {
        // The stored input is cleared only when the host is a PromotionDetailActivity.
        if (mActivity instanceof PromotionDetailActivity) {
            ((PromotionDetailActivity) mActivity).setUserHistoryInput("", 1);
        }
    }

    //意见反馈接口调用
    public void postUserFeedBackInfo(ProductFeedBackDialog.FeedBackType feedBackType) {
        // Price increase maps to 1; sold out and looted both map to 2; info error to 3; out of
        // date to 4. Any other type stays -1 and is not posted.
        String sdkName = null;
        int feedbackType = -1;
        switch (feedBackType) {
            case TYPE_PRICE_INCREASE:
                feedbackType = 1;
                sdkName = "home_source_report_up";
                break;
            case TYPE_SELL_OUT:
            case TYPE_LOOT_ALL:
                feedbackType = 2;
                sdkName = "home_source_report_off";
                break;
            case TYPE_INFO_ERROR:
                feedbackType = 3;
                sdkName = "home_source_report_wrong";
                break;
            case TYPE_OUT_OF_DATE:
                feedbackType = 4;
                sdkName = "home_source_report_expire";
                break;
            default:
                feedbackType = -1;
                break;
        }
        if (EmptyCheckUtil.isNotEmpty(mId)) {
            mPresenter.trackEvent(sdkName);
            if (feedbackType != -1) {
                mPresenter.postFeedback(NumberFormatUtils.parseIntSafe(mId), mTargetType, feedbackType);
            }
        }
    }

    /**
     * The account is fetched asynchronously. Only a response with rt 1 and non-null data
     * continues: a bound phone opens the input dialog, and an unbound one opens the bind dialog.
     * Any other response does nothing.
     */
    private final void verifyUserIsBindPhone(int lastAction, PromotionCommentItem replyParentItem) {
        AccountInfoUtil.fetchAccountInfo(new AccountInfoUtil.IAccountInfoResponseListener() {
            @Override
            public void onAccountInfo(AccountInfo accountInfo) {
                if (accountInfo != null) {
                    if (accountInfo.getRt() == 1) {
                        AccountInfo.DataBean mDataBean = accountInfo.getData();
                        if (mDataBean != null) {
                            if (mDataBean.isIsBindPhone()) {
                                showCommentAndReplyDialogFinally(lastAction, replyParentItem);
                            } else {
                                bindPhone();
                            }
                        }
                    }
                }
            }
        });

    }

    /**
     * @param lastAction 2001-发布评论；2002-回复一级评论；2003-回复二级评论
     */
    private final void showCommentAndReplyDialog(int lastAction, PromotionCommentItem item, int position, boolean isReplyToReply, boolean isExpandToRemoveSameData) {
        this.mLastAction = lastAction;
        this.mClickPosition = position;
        this.mIsReplyToReply = isReplyToReply;
        this.mIsExpandToRemoveSameData = isExpandToRemoveSameData;

        // The parent item is cleared for a new comment and kept for either level of reply; other
        // actions leave the previous parent in place.
        switch (lastAction) {
            case 2001:
                mReplyParentItem = null;
                break;
            case 2002:
            case 2003:
                mReplyParentItem = item;
                break;
            default:
                break;
        }
        // A logged-out user goes to login with request 501, and onActivityResult resumes the flow
        // from the saved fields.
        if (!Session.getInstance().isLogin()) {
            RouteUtil.openPhoneForResult(mActivity, false, 501, null, null, null);
        } else {
            verifyUserIsBindPhone(lastAction, item);
        }
    }

    private final void showCommentAndReplyDialogFinally(int lastAction, PromotionCommentItem item) {
        FragmentManager fragmentManager = getChildFragmentManager();
        CommentInputController.getInstance().showInputDialog(mActivity, fragmentManager, item, lastAction, new IPublishCommentOrReplyContent() {
            @Override
            public void setPublishContent(String content) {
                // 发表评论统计
                mPresenter.trackEvent("home_source_comment");
                // The two trailing ids sent with the commit differ per action: a new comment sends
                // 0 and 0, a first-level reply sends the item's id twice, and a second-level reply
                // sends the item's first-level comment id and then the item's own id.
                switch (lastAction) {
                    case 2001:
                        // 发布评论
                        mPresenter.commitComment(lastAction, NumberFormatUtils.parseIntSafe(mId), mTargetType, content, 0, 0);
                        break;
                    case 2002:
                        mPresenter.commitComment(lastAction, NumberFormatUtils.parseIntSafe(mId), mTargetType, content, item.getCommentId(), item.getCommentId());
                        break;
                    case 2003:
                        mPresenter.commitComment(lastAction, NumberFormatUtils.parseIntSafe(mId), mTargetType, content, item.getBelongCommentId(), item.getCommentId());
                        break;
                    default:
                        break;
                }
                // The content is kept so that showFalseCommentOrReply can build the local copy
                // when the commit result arrives.
                mCommitContent = content;
            }
        });
    }


    /**
     * The item stored here is handed back through onCommentRefreshed after the next
     * login-triggered comment refresh.
     */
    public void setOnRefreshCommentsDataListener(PromotionCommentItem clickLikeCommentItem,IRefreshCommentsDataListener refreshCommentsDataListener){
        this.mClickLikeCommentItem = clickLikeCommentItem;
        this.mRefreshCommentsDataListener = refreshCommentsDataListener;
    }

    @Override
    public void listDefaultTip(int type) {
        if (mDefTipViewCtrl != null) {
            mDefTipViewCtrl.showListTip(type);
        }
    }

    @Override
    public void pageDefaultTip(int type) {
        if (mDefTipViewCtrl != null) {
            mDefTipViewCtrl.showPageTip(type);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the input controller restore its dialog when the fragment comes back to the
        // foreground.
        CommentInputController.getInstance().resumeInputDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG + "==>onActivityResult requestCode:" + requestCode);
        LogUtil.d(TAG + "==>onActivityResult resultCode:" + resultCode);
        // A result without an Intent is ignored entirely, including a cancelled login.
        if (data == null) {
            return;
        }
        try {
            boolean if_login = data.getBooleanExtra("if_login", false);
            if (if_login) {
                // With a successful login: 501 reloads comments and continues the comment flow,
                // 502 reloads detail for the worth status, 503 reloads comments only, and 301
                // resumes the buy jump with the returned "cgfData" configuration.
                switch (requestCode) {
                    case 501:
                        refreshDataByLogin();
                        verifyUserIsBindPhone(mLastAction, mReplyParentItem);
                        break;
                    case 502:
                        refreshWorthStatus();
                        break;
                    case 503: {
                        refreshDataByLogin();
                    }
                    break;
                    case 301: {
                        Recommand cfg = (Recommand) data.getSerializableExtra("cgfData");
                        if (promotionDetailClick != null) {
                            promotionDetailClick.buyJump(cfg);
                        }
                    }
                    break;
                    default:
                        break;
                }
            } else {
                // Without a login flag, only request 500 (phone binding) is handled; it opens the
                // input dialog when "verify_success" is true.
                if (requestCode == 500) {
                    boolean isBindPhone = data.getBooleanExtra("verify_success", false);
                    LogUtil.d("promotion==>isBindPhone:" + isBindPhone);
                    if (isBindPhone) {
                        showCommentAndReplyDialogFinally(mLastAction, mReplyParentItem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updatePromotionDetail(PromotionEntity data) {
        if (mActivity == null || mAdapter == null) {
            return;
        }
        try {
            // Every detail result also requests a comment page using the current cursor.
            getCommentsData();//获取评论列表
            // The full rebuild (entity, goods list, list items, bottom bar, page tip and sold-out
            // check) happens only for a first-page load that is not a worth-status refresh. A
            // worth refresh updates only the bottom bar.
            if (isFirstPage() && !isRefreshDataJustForWorthStatus) {
                mPromotionEntity = data;
                mGoodsList = data != null ? data.getAppendPromotionList() : null;
                List<PromotionCommentItem> mListData = CommentItemFactory.getInstance().buildPromotionItem(mPromotionEntity);
                mAdapter.setComments(mListData, isFirstPage());
                updateBottomButtonView(data);
                // Tip 0 is shown for loaded data and 3 for a null result.
                pageDefaultTip(data != null ? 0 : 3);
                soldOut(data.getStatus());

            }
            if (isRefreshDataJustForWorthStatus) {
                updateBottomButtonView(data);
                isRefreshDataJustForWorthStatus = false;
            }

            // The page view is tracked once, and the first goods exposure is scheduled without
            // clearing the accumulated list.
            if (isUploadExposurePage) {
                mPresenter.trackDetailEvent("home_source_detail");
                delayUploadGoodsExposure(false);
                isUploadExposurePage = false;
            }
            // Overwrites any measured header height with the adapter's content width, so the
            // onScrolled measurement applies only while this value is 0.
            mPicHeight = mAdapter.getContentWidth();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void soldOut(int status) {
        // Status 0 shows the sold-out toast and finishes the activity 1.5 s later. The runnable is
        // created once and kept so that onDestroy can cancel it.
        if (status == 0) {
            if(delayedFinishRun == null){
                delayedFinishRun = () -> finishActivity();
            }
            ToastUtil.getInstance().showShort(getString(R.string.promotion_detail_sold_out), Gravity.CENTER, Toast.LENGTH_SHORT);
            if(mHandler != null){
                mHandler.postDelayed(delayedFinishRun, 1500);
            }
        }
    }

    private void finishActivity(){
        if(mActivity != null && !mActivity.isFinishing()){
            mActivity.finish();
        }
    }

    /**
     * Refresh comments after login;
     */
    private void refreshDataByLogin() {
        // Resetting these flags makes the next comment page replace the replies after position 0,
        // re-add the edit entry, save user info again and notify the refresh listener. The cleared
        // cursor makes that page the first one.
        isLoginToRefreshProductComments = true;
        isShowCommentEdit = false;
        isSaveUserInfo = false;
        mLastId = null;
        mLastTimeTick = null;
        getCommentsData();
    }

    /**
     * Reload detail data to refresh the worth status;
     */
    private void refreshWorthStatus() {
        // The same comment flags are reset, but the detail is reloaded. Its result, recognized by
        // isRefreshDataJustForWorthStatus, updates only the bottom bar and also requests the
        // comment page these flags apply to.
        isLoginToRefreshProductComments = true;
        isShowCommentEdit = false;
        isSaveUserInfo = false;
        mLastId = null;
        mLastTimeTick = null;
        getCxDetailData();
        isRefreshDataJustForWorthStatus = true;
    }

    /**
     * 取出评论列表中最后一条的id和time tick，为下一次获取数据做准备
     */
    private void getCommentDataFromLastId(PromotionCommentData data) {
        List<PromotionCommentItem> commentList = data.getCommentList();
        // An empty page keeps the previous cursor unchanged.
        if (commentList == null || commentList.isEmpty()) {
            return;
        }
        PromotionCommentItem commentItem = commentList.get(commentList.size() - 1);
        if (commentItem == null)
            return;
        mLastId = String.valueOf(commentItem.getCommentId());
        mLastTimeTick = String.valueOf(commentItem.getTimeTicks());
    }

    @Override
    public void onLoadCommentsDataFail() {
        // A failed page closes paging, so load-more stops until the comments are refreshed.
        if (mDefTipViewCtrl != null) {
            mDefTipViewCtrl.setLoadingMore(false);
            mDefTipViewCtrl.setNoMore(true);
            listDefaultTip(-2);
        }
    }

    /**
     * 展示评论或回复成功的信息
     */
    private void showFalseCommentOrReply(PromotionCommitCommentResult resultData, int type) {
        // The inserted item is a local copy built from the typed text and the server result,
        // placed at the clicked position with the saved reply and expand flags. Action codes other
        // than 2001 to 2003 insert nothing.
        if (type == 2001) {//发布评论
            List<PromotionCommentItem> newList = CommentItemFactory.getInstance().buildNewComment(mCommitContent, resultData);
            mAdapter.insertComments(newList, mClickPosition, mIsReplyToReply, mIsExpandToRemoveSameData);

        } else if (type == 2002 || type == 2003) {
            boolean isReplyToFirstLevelComment = (type == 2002);
            List<PromotionCommentItem> newList = CommentItemFactory.getInstance().buildReplyComment(mCommitContent, isReplyToFirstLevelComment, mReplyParentItem, resultData);
            mAdapter.insertComments(newList, mClickPosition, mIsReplyToReply, mIsExpandToRemoveSameData);
        }
    }

    @Override
    public void showCommitCommentClickLikeResult(boolean success, int particular_type, String message) {
        if (EmptyCheckUtil.isNotEmpty(message)) {
            ToastUtil.getInstance().showShort(message, Gravity.CENTER, Toast.LENGTH_SHORT);
        }
    }

    public void postUserClickLikeInExpandReply(PromotionCommentItem commentItem) {
        // Sends the opposite of the item's current thumbs-up state, with no result listener.
        mPresenter.clickLike(NumberFormatUtils.parseIntSafe(mId), mTargetType, commentItem.getCommentId(), !commentItem.isThumbsUp(), mPromotionEntity,null);
    }

    @Override
    public void showCommitCommentResult(PromotionCommitCommentResult data, int lastAction) {
        if (data == null) {
            return;
        }
        int rt = data.getRt();
        String code = data.getCode();
        String msg = data.getMsg();
        int codeValue = NumberFormatUtils.parseIntSafe(code);
        // rt 0 re-enables the publish button; error code 202 opens the phone-bind dialog, and
        // other errors show the server message if there is one. rt 1 inserts the local copy,
        // closes the dialog and clears the saved input after 100 ms. Other rt values are ignored.
        if (rt == 0) {//操作失败
            CommentInputController.getInstance().updatePublishButton(true);
            if (codeValue == 202) {//未绑定手机
                bindPhone();
            } else if (EmptyCheckUtil.isNotEmpty(msg)) {
                ToastUtil.getInstance().showShort(msg, Gravity.CENTER, Toast.LENGTH_SHORT);
            }
        } else if (rt == 1) {// 1 操作成功 0 操作失败
            ToastUtil.getInstance().showShort("评论成功", Gravity.CENTER, Toast.LENGTH_SHORT);
            // 评论成功
            mPresenter.trackDetailEvent("home_source_comment_get");
            showFalseCommentOrReply(data, lastAction);
            CommentInputController.getInstance().updatePublishButton(true);
            CommentInputController.getInstance().dismissInputDialog();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearUserCommentHistory();
                }
            }, 100);
        }
    }

    @Override
    public void showPostUserWorthTypeResult(boolean success, String message) {
        if (EmptyCheckUtil.isNotEmpty(message)) {
            ToastUtil.getInstance().showShort(message, Gravity.CENTER, Toast.LENGTH_SHORT);
        }
        // On failure, the worth view reverts its state after 600 ms.
        if (!success) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    worthView.refreshDataBecauseReportFail();
                }
            }, 600);
        }
    }

    @Override
    public void showPostUserFeedbackResult(boolean success) {
        if (success) {
            ToastUtil.getInstance().showShort(PromotionDetailFragment.this.getString(R.string.feed_back_tips), Gravity.CENTER, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showPromotionCommentList(PromotionCommentData commentData) {
        showPromotionCommentData(commentData);
    }

    @Override
    public void showExpandReplyList(PromotionCommentData commentData, int position, boolean isReplyToReply, boolean isExpandToRemoveSameData) {
        // The pending flag is cleared before the early returns, so a hidden or empty result does
        // not block further expands.
        isLoadingExpandReplyData = false;
        if (mActivity == null || mAdapter == null || commentData == null) {
            return;
        }

        if (!commentData.isShowComment()) {
            return;
        }

        try {
            // The replies are inserted at the clicked position with the reply and expand flags
            // that were passed through the presenter request.
            List<PromotionCommentItem> commentItemList = CommentItemFactory.getInstance().copyCommentList(commentData);
            mAdapter.insertComments(commentItemList, position, isReplyToReply, isExpandToRemoveSameData);
            if (mDefTipViewCtrl != null) mDefTipViewCtrl.setLoadingMore(false);
            isLoadingExpandReplyData = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startLoadMore() {
        // Requests before the first comment page arrives are ignored, because
        // updatePromotionDetail has already asked for that page.
        if (isFirstLoadCommentData)
            return;
        getCommentsData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending sold-out finish and dismisses the bind dialog, so neither outlives the
        // fragment.
        if(mHandler != null && delayedFinishRun != null){
            mHandler.removeCallbacks(delayedFinishRun);
            delayedFinishRun = null;
        }
        if (mBindPhoneDialog != null) {
            if (mBindPhoneDialog.isShowing()) {
                mBindPhoneDialog.dismiss();
            }
            mBindPhoneDialog = null;
        }
        HistoryPriceWebViewController.getInstance().release();
    }

    @SingleFuncClick(timer = 500)
    public void delayUploadGoodsExposure(boolean isClearTemp) throws NoSuchMethodException {
        if (mActivity != null && rvDetailDetail != null) {
            // Posting on the list delays the collection by 500 ms. isClearTemp decides whether the
            // accumulated exposures are discarded before collecting.
            rvDetailDetail.postDelayed(new ExposureUploadRunnable(this, isClearTemp), 500);
        }
    }

    /**
     * Collects exposures only while item 0 is on screen. It looks among item 0's direct children
     * for the goods list rv_cx_goods. Each goods child that ViewUtil.isVisible accepts with 50,
     * has a CxGoodsViewHodler and an Integer position tag within mGoodsList, and whose entry has a
     * valid id, becomes an ExposureEntity with a 1-based index (tag 0 gives "1"). The batch is
     * then merged into tmpExposureEntities by the presenter.
     */
    final void uploadGoodsExposure() {
        if (mActivity == null || rvDetailDetail == null || mAdapter == null || mLayoutManager == null)
            return;
        if (tmpExposureEntities == null) {
            tmpExposureEntities = new ArrayList<>();
        }
        try {
            // 判断是否滚动到顶部
            if (mLayoutManager.findFirstVisibleItemPosition() == 0 && rvDetailDetail.getChildCount() > 0) { // 位置相对于整个数据源
                // 第一个条目的视图
                ViewGroup childView = (ViewGroup) rvDetailDetail.getChildAt(0);
                int childPosition = (childView != null ? childView.getChildCount() : 0);
                if (childPosition > 0) {
                    View tmpView = null;

                    // 找到当前关联的子视图,即商品列表
                    for (int i = 0; i < childPosition; i++) {
                        tmpView = childView.getChildAt(i);
                        if (tmpView != null && tmpView.getId() == R.id.rv_cx_goods) {
                            break;
                        }
                    }

                    if (tmpView != null && tmpView instanceof RecyclerView) {
                        RecyclerView rvCxGoods = (RecyclerView) tmpView;
                        int childCount = rvCxGoods.getChildCount();

                        View childAt;
                        RecyclerView.ViewHolder viewHolder;
                        Object pos;

                        ArrayList<ExposureEntity> datas = new ArrayList<>();

                        for (int j = 0; j < childCount; j++) {
                            childAt = rvCxGoods.getChildAt(j);

                            if (childAt != null && ViewUtil.isVisible(childAt, 50)) {
                                viewHolder = rvCxGoods.getChildViewHolder(childAt);

                                if (viewHolder != null && viewHolder instanceof CxGoodsViewHodler) {
                                    pos = childAt.getTag(R.id.cx_goods_position);

                                    if (pos != null && pos instanceof Integer) {
                                        int position = (int) pos;
                                        Recommand data = null;

                                        if (mGoodsList != null && position < mGoodsList.size()) {
                                            data = mGoodsList.get(position);
                                        }
                                        if (data != null && TextFormatUtils.isValidText(data.getID())) {
                                            mExposureEntity = new ExposureEntity();
                                            mExposureEntity.setProductid(data.getMallProductID());
                                            mExposureEntity.setItemid(data.getID());
                                            mExposureEntity.setIndex(String.valueOf(position + 1));
                                            datas.add(mExposureEntity);
                                        }
                                    }
                                }
                            }
                        }
                        tmpExposureEntities = mPresenter.mergeExposure(datas, tmpExposureEntities);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Static, so the dialog listener holds the fragment only through this field; it forwards each
     * selection to postUserFeedBackInfo.
     */
    static class FeedBackTypeListener implements ProductFeedBackDialog.IProductFeedBackType{
        final PromotionDetailFragment fragment;

        FeedBackTypeListener(PromotionDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onFeedBackSelected(ProductFeedBackDialog.FeedBackType feedBackType) {
            fragment.postUserFeedBackInfo(feedBackType);
        }

    }
}
