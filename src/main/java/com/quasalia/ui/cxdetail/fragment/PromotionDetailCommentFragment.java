/*
 * Shows the paged comment list of one promotion or activity and handles posting, replying, liking,
 * expanding reply threads, feedback reports and goods-exposure collection. initViews builds the
 * views and creates the presenter, which loads data and reports back through IPromotionView
 * callbacks such as showPromotionCommentList and showCommitCommentResult. Posting is a chain: the
 * action and reply target are stored in fields, the user passes login (request 501) and phone
 * binding, the input dialog sends the text, and the commit result reuses those fields to insert
 * the item locally. Paging rests on mLastId and mLastTimeTick, taken from each page's last
 * comment.
 */
package com.quasalia.ui.cxdetail.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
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

import com.quasalia.R;
import com.quasalia.entity.AccountInfo;
import com.quasalia.entity.ExposureEntity;
import com.quasalia.entity.Recommand;
import com.quasalia.ui.cxdetail.PromotionDetailClick;
import com.quasalia.ui.cxdetail.activity.PromotionDetailCommentActivity;
import com.quasalia.ui.cxdetail.activity.PromotionDetailProtocalParam;
import com.quasalia.ui.cxdetail.adapter.PromotionDetailCommentAdapter;
import com.quasalia.ui.cxdetail.adapter.promotion2.BaseAdapterItem;
import com.quasalia.ui.cxdetail.controller.CommentInputController;
import com.quasalia.ui.cxdetail.controller.CommentItemFactory;
import com.quasalia.ui.cxdetail.controller.PDv2Controller;
import com.quasalia.ui.cxdetail.controller.UserInfoSaveInfo;
import com.quasalia.ui.cxdetail.entity.PromotionEntity;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentData;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentUserInfoBean;
import com.quasalia.ui.cxdetail.entity.comment.PromotionCommitCommentResult;
import com.quasalia.ui.cxdetail.listener.IUserClickLikeResultListener;
import com.quasalia.ui.cxdetail.listener.OnClickCxDetailListener;
import com.quasalia.ui.cxdetail.presenter.PromotionCommentPresenter;
import com.quasalia.ui.cxdetail.view.HistoryPriceWebViewController;
import com.quasalia.ui.cxdetail.view.IPromotionView;
import com.quasalia.ui.cxdetail.view.dialog.ProductFeedBackDialog;
import com.quasalia.ui.cxdetail.viewholder.CxGoodsViewHodler;
import com.quasalia.ui.login.BindPhoneController;
import com.quasalia.utils.AccountInfoUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.NumberFormatUtils;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.view.deftipview.listener.DefaultTipViewListener;
import com.quasalia.view.deftipview.view.DefaultTipView;
import com.quasalia.view.tipview.controller.DefTipViewController;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterUtil;
import com.quasalia.view.xrefreshview.RecyclerViewFooter;
import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.base.BaseLazyFragment;
import com.talvotix.interfaces.IPublishCommentOrReplyContent;
import com.talvotix.interfaces.OnItemClickListener;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.ViewUtil;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.CircleImageView;
import com.talvotix.view.LoadingView;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.framework.base.FrameworkApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, as the adapter's row-click listener and as the tip view's
 * listener, so that DefTipViewController can call startLoadMore.
 */
public class PromotionDetailCommentFragment extends BaseLazyFragment implements IPromotionView, OnClickCxDetailListener, DefaultTipViewListener {

    /**
     * Notified after a login-triggered reload has been shown. It receives the item stored by
     * setOnRefreshCommentsDataListener.
     */
    public interface IRefreshCommentsDataListener{
        void onCommentsRefreshed(PromotionCommentItem item);
    }

    private DefTipViewController mDefTipViewCtrl;

    private static final String TAG = "PromotionDetailFragment";
    @BindView(R.id.rv_detail)
    RecyclerView rvDetailDetail;
    @BindView(R.id.cx_loadingView)
    LoadingView loadingView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_cx_detail_container)
    RelativeLayout mRlNativeContainer;
    @BindView(R.id.status_bar_fix)
    View mStatusBarFix;
    @BindView(R.id.rl_native_product_head)
    RelativeLayout mRlNativeProductHead;
    @BindView(R.id.tv_product_des)
    TextView tvProductDes;
    @BindView(R.id.tv_shadow)
    TextView tvShadow;
    @BindView(R.id.ivUserIcon)
    public CircleImageView ivUserIcon;
    @BindView(R.id.tvPostComment)
    public TextView tvPostComment;
    @BindView(R.id.llEditCommentLayout)
    public LinearLayout llEditCommentLayout;
    @BindView(R.id.iv_fcdc_nodata)
    public ImageView iv_fcdc_nodata;

    /**
     * Read from the arguments, with -1 when absent. It is handed to the adapter as its pending
     * comment id and checked once by exeOpenType after the first page is shown.
     */
    private int openType = -1;
    /**
     * Text of the last submitted comment or reply. It is kept until the server confirms, so that
     * showFalseCommentOrReply can build the local item from it.
     */
    private String mCommitContent;
    /**
     * Insert position and flags captured when the input dialog is requested. They are reused by
     * showFalseCommentOrReply when the commit result arrives, because the presenter callback only
     * carries the action.
     */
    private int mClickPosition;
    private boolean mIsReplyToReply;
    private boolean mIsExpandToRemoveSameData;
    /**
     * Null for a new comment (2001) and the tapped item for a reply (2002, 2003). It is reused
     * after the login and bind-phone round trips, which lose the original call arguments.
     */
    private PromotionCommentItem mReplyParentItem;
    BindPhoneController bindPhoneNumController;

    /**
     * Goods looked up by uploadGoodsExposure through each goods view's position tag. While it is
     * null, no exposure entries are built.
     */
    private List<PromotionEntity> mGoodsList;
    private float mAlphaRate;
    private static final double BUY_BUTTON_SCREEN_SCALE = 0.38;
    private int  mFixStartAlpha = 128;
    private  int mFixEndAlpha = 255;
    private static final int STATUS_BAR_FIX_COLOR = 1;
    private static final int STATUS_BAR_WHITE = 2;
    /**
     * Records which status-bar background initTopBar applied: the fix color or the light gray.
     */
    private int mStatusBarColor = STATUS_BAR_FIX_COLOR;

    /**
     * Banner height, measured lazily in onScrolled. A value of 0 means not measured yet, so each
     * scroll retries until the first row is laid out.
     */
    private int mPicHeight = 0;
    private int mTopBarHeight;
    private LinearLayoutManager mLayoutManager;
    private PromotionDetailCommentAdapter mAdapter;

    /**
     * mId and mCcode are the promotion identifiers from the arguments. mId is parsed with
     * parseIntSafe wherever the presenter needs an int.
     */
    private String mId;
    private String mCcode;
    private int mTargetType;
    private int mFloor;
    private int mCommentId;
    public static final int TARGET_TYPE_PROMOTION = 1;
    public static final int TARGET_TYPE_ACTIVITY = 2;

    /**
     * Package-private so that DelayedExposureRunnable can clear it. It holds the exposures merged
     * across scroll stops by the presenter.
     */
    ArrayList<ExposureEntity> tmpExposureEntities;
    private ExposureEntity mExposureEntity;
    private int mStatusHeight;
    private Dialog mBindPhoneDialog;

    /**
     * Paging cursor taken from the last comment of the latest page. Null for both fields means the
     * next getCommentsData call fetches the first page.
     */
    private String mLastId;
    private String mLastTimeTick;
    private HeaderAndFooterRecyclerViewAdapter mDecorateAdapter;
    private RecyclerViewFooter mFooterView;
    /**
     * Pending action code (2001, 2002 or 2003). It outlives login and phone-binding redirects, so
     * the dialog can reopen for the same action afterwards.
     */
    private int mLastAction;
    private int mScrollY;
    private Handler mHandler = new Handler();
    /**
     * Stays true until the first page has been displayed. While true, startLoadMore is ignored,
     * and an empty page shows the no-data image.
     */
    private boolean isFirstLoadCommentData = true;
    private Runnable delayedFinishRun;
    private PromotionCommentPresenter mPresenter;
    private boolean isRefreshDataJustForWorthStatus;
    private boolean isUploadExposurePage = true;
    /**
     * Ensures the "home_source_comment" detail event is tracked at most once per fragment
     * instance.
     */
    private boolean isUploadExposureComment;
    /**
     * Blocks a second expand request while one is pending. showExpandReplyList clears it on any
     * response.
     */
    private boolean isLoadingExpandReplyData;
    private PromotionCommentItem mClickLikeCommentItem;
    /**
     * These three flags are reset by refreshDataByLogin and refreshWorthStatus. The next page
     * shown then clears the old list, rebinds the header and saves the user info again.
     */
    private boolean isShowCommentEdit;
    private boolean isSaveUserInfo;
    private boolean isLoginToRefreshProductComments;
    /**
     * Makes exeOpenType act only once, even though showPromotionCommentList runs for every page.
     */
    private boolean isExeTypeOpen = false;

    private PromotionDetailClick promotionDetailClick;
    private PromotionDetailProtocalParam promotionDetailProtocalParam;
    private Drawable mJinBiIconDrawable;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cx_detail_comment;
    }

    /**
     * Every value is put into the arguments Bundle so that it survives fragment recreation.
     * onAttach reads it back.
     */
    public static PromotionDetailCommentFragment newInstance(String pid, String ccode, int targetType, int floor, int commentId,
                                                               int openType, PromotionDetailProtocalParam promotionDetailProtocalParam) {
        Bundle args = new Bundle();
        args.putString("id", pid);
        args.putString("ccode", ccode);
        args.putInt("TargetType", targetType);
        args.putInt("floor", floor);
        args.putInt("commentId", commentId);
        args.putInt("openType", openType);
        args.putSerializable("PromotionDetailProtocalParam", promotionDetailProtocalParam);
        PromotionDetailCommentFragment fragment = new PromotionDetailCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Missing keys fall back to a promotion target type, floor -1, comment id 0 and open type
        // -1. With no Bundle at all, the fields keep their initial values.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mId = bundle.getString("id", null);
            mCcode = bundle.getString("ccode", null);
            mTargetType = bundle.getInt("TargetType", TARGET_TYPE_PROMOTION);
            mFloor = bundle.getInt("floor", -1);
            mCommentId = bundle.getInt("commentId", 0);
            openType = bundle.getInt("openType", -1);
            promotionDetailProtocalParam = (PromotionDetailProtocalParam) bundle.getSerializable("PromotionDetailProtocalParam");

        }
    }

    /**
     * Left empty. All setup happens in initViews.
     */
    @Override
    public void lazyInit(View view, Bundle savedInstanceState) {
    }

    /**
     * Order matters: initFooterView creates mFooterView before initData hands it to
     * DefTipViewController. initData also issues the first request, so the adapter must already
     * exist.
     */
    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Binding must come first, because every later step uses the @BindView fields.
        // PromotionDetailClick needs mTargetType, which onAttach has already set.
        ButterKnife.bind(this, view);
        bindPhoneNumController = new BindPhoneController();
        promotionDetailClick = new PromotionDetailClick(mActivity,mTargetType);
        initTopBar();
        initRecyclerView();
        initFooterView();
        initData();
        initListener();
    }

    /**
     * On KitKat and above, sizes the status-bar spacer to the real status-bar height. Below M, and
     * on devices where neither isXiaomi nor isMeizu is true, it adds the translucent-status flag
     * and uses the fix color. Otherwise the spacer is light gray.
     */
    private void initTopBar() {
        StatusBarUtil.setStatusBarTranslucent(mActivity, true);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            mStatusHeight = com.andview.refreshview.utils.DisplayUtil.getStatusBarHeight(mActivity);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, mStatusHeight);
            mStatusBarFix.setLayoutParams(layoutParams);
            if (!StatusBarUtil.isXiaomi() && !StatusBarUtil.isMeizu()
                    && sdkInt < Build.VERSION_CODES.M) {
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                mStatusBarFix.setBackgroundColor(ContextCompat
                        .getColor(mActivity, R.color.status_bar_fix_color));
                mStatusBarColor = STATUS_BAR_FIX_COLOR;
            } else {
                mStatusBarFix.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_FFF3F4F5));
                mStatusBarColor = STATUS_BAR_WHITE;
            }
        }
        // A fixed title shown until the first page arrives. bindCommentEditViewHolder then
        // replaces it with the formatted comment count.
        tvProductDes.setText("评论");
        // The loading state stays until showPromotionCommentList or retryLoadComments picks a page
        // tip.
        loadingView.showLoading();
    }

    private void initRecyclerView() {
        mLayoutManager = new LinearLayoutManager(mActivity);
        rvDetailDetail.setLayoutManager(mLayoutManager);
        mAdapter = new PromotionDetailCommentAdapter(mActivity,this);
        mAdapter.setPendingCommentId(openType);
        mAdapter.setBannerItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, Object model, int position) {
                requestParentFocus();
            }
        });
        mAdapter.setClickListener(this);
        // The RecyclerView holds the header/footer wrapper rather than the comment adapter itself.
        // This lets initFooterView attach the load-more footer.
        mDecorateAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        rvDetailDetail.setAdapter(mDecorateAdapter);
        RecyclerView.ItemAnimator itemAnimator = rvDetailDetail.getItemAnimator();
        // Change animations are turned off and then the animator is removed entirely. Item updates
        // therefore redraw without animation. The cast relies on the default animator, which
        // extends SimpleItemAnimator.
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            rvDetailDetail.setItemAnimator(null);
        }
    }

    /**
     * Moves focus to the root container. It does nothing if the views are not bound.
     */
    private void requestParentFocus() {
        if(mRlNativeContainer != null){
            mRlNativeContainer.requestFocus();
            mRlNativeContainer.setFocusable(true);
            mRlNativeContainer.setFocusableInTouchMode(true);
        }
    }

    /**
     * Must run before initData, because DefTipViewController receives mFooterView as its list-tip
     * view.
     */
    private void initFooterView() {
        mFooterView = new RecyclerViewFooter(mActivity);
        HeaderFooterUtil.setFooterView(rvDetailDetail, mFooterView);
    }

    private void initData() {
        // A single controller drives both the page tips shown in loadingView and the list tips
        // shown in the footer. Passing this as listener routes its load-more requests to
        // startLoadMore.
        mDefTipViewCtrl = new DefTipViewController(new DefaultTipView(loadingView, null, mFooterView, this));
        mPresenter = new PromotionCommentPresenter(mActivity,mTargetType,this);
        mPresenter.setProtocolParam(promotionDetailProtocalParam);
        // The cursor is still null here, so this first request returns the first page.
        getCommentsData();
    }

    private void getCommentsData() {
        // Sends the current cursor. Null values request the first page; otherwise the server
        // returns comments after mLastId and mLastTimeTick.
        mPresenter.loadComments(mTargetType,mLastId,mLastTimeTick,mId,0);
    }

    /**
     * The listener fires only after a login-triggered reload, in showPromotionCommentList, and
     * receives the stored item.
     */
    public void setOnRefreshCommentsDataListener(PromotionCommentItem item, IRefreshCommentsDataListener listener){
        mClickLikeCommentItem = item;
        mRefreshCommentsDataListener = listener;
    }

    IRefreshCommentsDataListener mRefreshCommentsDataListener;

    private void initListener() {
        rvDetailDetail.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Measures once per fragment. It uses the banner view in the first row if present,
                // and the adapter's cached device width otherwise. mTopBarHeight adds the
                // status-bar height to the header height.
                if (mPicHeight == 0) {
                    View view = mLayoutManager.findViewByPosition(0);
                    if (view != null) {
                        View viewGroup = view.findViewById(R.id.ll_rollPager);
                        if (viewGroup != null) {
                            mPicHeight = viewGroup.getMeasuredHeight();
                        } else {
                            mPicHeight = mAdapter.getCachedDevWidth();
                        }
                    }

                    mTopBarHeight = mRlNativeProductHead.getMeasuredHeight() + mStatusHeight;
                }
                // Holds the last visible position despite its name. When position 2 becomes the
                // last visible row, the comment detail event is tracked once.
                int firstPosition = mLayoutManager.findLastVisibleItemPosition();
                int totalItemCount = mLayoutManager != null ? mLayoutManager.getItemCount() : 0;
                if(firstPosition == 2 && !isUploadExposureComment){
                    mPresenter.trackDetailEvent("home_source_comment");
                    isUploadExposureComment = true;
                }
                // Pages only when scrolling down with the final item visible and no load already
                // in progress. The loading flag is set before noMoreData is checked, so with no
                // more data no request is sent.
                if (firstPosition == totalItemCount - 1 && dy > 0) {
                    if (mDefTipViewCtrl != null && !mDefTipViewCtrl.isLoadingMore()) {
                        mDefTipViewCtrl.setLoadingMore(true);
                        if (!mDefTipViewCtrl.isNoMoreData()) {
                            mDefTipViewCtrl.startLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exposures are collected only when scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    uploadGoodsExposure();
                }
            }
        });
        loadingView.setOnLoadingBtnClickListener(() -> retryLoadComments());
    }

    /**
     * Collects goods exposures only while adapter row 0 is visible. It searches that row's
     * children for the view with id rv_cx_goods; if none matches, the last child is tested
     * instead. Each goods holder passing ViewUtil.isVisible(itemView, 50) is mapped through its
     * position tag into mGoodsList. Example: tag 0 gives index "1". Any exception is printed, so
     * tracking cannot break scrolling.
     */
    final void uploadGoodsExposure() {
        if (mActivity == null || rvDetailDetail == null || mAdapter == null ||
                mLayoutManager == null) {
            return;
        }
        // Created lazily so that mergeExposure always receives a non-null accumulator.
        if (tmpExposureEntities == null) {
            tmpExposureEntities = new ArrayList<>();
        }
        try {
            if (mLayoutManager.findFirstVisibleItemPosition() == 0) {
                if (rvDetailDetail.getChildCount() > 0) {
                    ViewGroup container = (ViewGroup) rvDetailDetail.getChildAt(0);
                    int viewGroupCount = 0;
                    if (container != null) {
                        viewGroupCount = container.getChildCount();
                    }
                    if (viewGroupCount > 0) {
                        View recyclerview = null;
                        for (int i = 0; i < viewGroupCount; i++) {
                            recyclerview = container.getChildAt(i);
                            if (recyclerview != null && recyclerview.getId() == R.id.rv_cx_goods) {
                               break;
                            }
                        }
                        if(recyclerview != null && recyclerview instanceof RecyclerView){
                            RecyclerView recyclerView = (RecyclerView) recyclerview;
                            int childCount = recyclerView.getChildCount();
                            ArrayList<ExposureEntity> exposureEntities = new ArrayList<>();

                            for (int i = 0; i < childCount; i++) {
                                View itemView = recyclerView.getChildAt(i);
                                if (itemView != null && ViewUtil.isVisible(itemView, 50)) {
                                    RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(itemView);
                                    if (viewHolder != null && viewHolder instanceof CxGoodsViewHodler) {
                                        Object tag = itemView.getTag(R.id.cx_goods_position);
                                        if (tag != null && tag instanceof Integer) {
                                            int position = ((Integer) tag).intValue();
                                            PromotionEntity cxGoodsInfo = null;

                                            if(mGoodsList != null && position < mGoodsList.size()){
                                                cxGoodsInfo = mGoodsList.get(position);
                                            }

                                            if (cxGoodsInfo != null && TextFormatUtils.isValidText(cxGoodsInfo.getID())) {
                                                mExposureEntity = new ExposureEntity();
                                                mExposureEntity.setProductid(cxGoodsInfo.getMallProductID());
                                                mExposureEntity.setItemid(cxGoodsInfo.getID());
                                                mExposureEntity.setIndex(String.valueOf((position + 1)));
                                                exposureEntities.add(mExposureEntity);
                                            }
                                        }
                                    }
                                }
                            }
                            // The merged list returned by the presenter replaces the accumulator.
                            tmpExposureEntities = mPresenter.mergeExposure(exposureEntities, tmpExposureEntities);
                        }

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updatePromotionDetail(PromotionEntity cxGoodsInfo) {

    }


    /**
     * Only the back button has a case. Other bound ids match nothing and do nothing.
     */
    @OnClick({R.id.iv_back, 2131298226})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (mActivity != null) {
                    mActivity.finish();
                    // Applies the slide-out transition right after finishing the host activity.
                    mActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                }
                break;
        }
    }

    /**
     * Clears the draft stored on the host activity. It applies only when the host is
     * PromotionDetailCommentActivity.
     */
    private void clearUserCommentHistory(){
        if(mActivity instanceof PromotionDetailCommentActivity){
            PromotionDetailCommentActivity promotionDetailActivity = (PromotionDetailCommentActivity) mActivity;
            promotionDetailActivity.setUserHistoryInput("",1);
        }
    }

    /**
     * Fetches account info asynchronously. A bound phone opens the input dialog for the given
     * action; an unbound one shows the bind-phone dialog. If rt is not 1 or the data is null,
     * nothing happens.
     */
    private void verifyUserIsBindPhone(final int lastAction, final PromotionCommentItem item) {
        AccountInfoUtil.fetchAccountInfo(new AccountInfoUtil.IAccountInfoResponseListener() {
            @Override
            public void onAccountInfo(AccountInfo accountInfo) {
                if (accountInfo != null && accountInfo.getRt() == 1) {
                    AccountInfo.DataBean data = accountInfo.getData();
                    if (data != null) {
                        boolean isBindPhone = data.isIsBindPhone();
                        if (isBindPhone) {
                            showCommentAndReplyDialogFinally(lastAction, item);
                        } else {
                            bindPhone();
                        }
                    }
                }
            }
        });
    }
    /**
     * A tap on the header's post box always means a new comment (2001) at position -1 with both
     * flags false. The adapter is told the click type before the dialog chain starts.
     */
    private void onPostCommentClick(PromotionCommentItem item, View v) {
        mLastAction = 2001;
        if(mAdapter != null){
            mAdapter.setClickType(2001);
        }
        onCommitComment(mLastAction,item, -1, false, false);
    }
    /**
     * Fills the header from the first user-info item. The avatar loads only when its URL is
     * non-empty, the title shows the formatted comment count, and a tap on the post box starts a
     * new comment.
     */
    private void bindCommentEditViewHolder(PromotionCommentItem item) {
        if(item == null){
            return;
        }
        int commentTotalCounts = item.getCount();
        PromotionCommentUserInfoBean userBean = item.getUserInfo();
        if(userBean != null){
            String headPic = userBean.getHeadPic();
            if(EmptyCheckUtil.isNotEmpty(headPic)){
                BaseGlideUtil.loadImage(mActivity,headPic,ivUserIcon,R.drawable.image_user_default);
            }
        }
        String commentContent = PDv2Controller.Companion.getInstanceLazy().formatCommentCount(commentTotalCounts);
        tvProductDes.setText(commentContent);
        tvPostComment.setOnClickListener(v -> {
            onPostCommentClick(item,v);
        });
    }

    /**
     * The left button does nothing. The right button tracks an event when mId is set, then starts
     * phone binding with request code 500; the result arrives through onBindPhoneResult.
     */
    private void bindPhone() {
        mBindPhoneDialog = DialogUtil.createBindPhoneDialog(mActivity, mPresenter, new DialogUtil.OnTwoBtnClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                if(EmptyCheckUtil.isNotEmpty(mId)){
                    mPresenter.trackEvent("home_source_bind");
                }
                bindPhoneNumController.startBind(mActivity, 500, "promotion_detail_page",
                        isBindSuccess -> onBindPhoneResult(isBindSuccess));
            }
        });
    }

    /**
     * After a successful binding, waits 1000 ms and then reopens the input dialog for the stored
     * action and reply parent. A failure does nothing.
     */
    private void onBindPhoneResult(boolean isBindSuccess) {
        if (isBindSuccess) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCommentAndReplyDialogFinally(mLastAction,mReplyParentItem);
                }
            },1000);
        }
    }

    /**
     * When offline, shows a toast and sends no request. A tap while an expand is pending is
     * ignored. Otherwise it requests replies after the item's comment id and time ticks and sets
     * the pending flag, which showExpandReplyList clears.
     */
    @SingleFuncClick(timer = 500L)
    @Override
    public void onReplyToExpand(int lastAction, PromotionCommentItem item, int position, boolean isReplyToReply, boolean isExpandToRemoveSameData) {
        if (!NetUtil.isNetworkAvailable(FrameworkApplication.getContext())){
            ToastUtil.getInstance().showShort(mActivity.getString(R.string.no_network));
        } else {
            if(isLoadingExpandReplyData){
                return;
            }
            String commentId = String.valueOf(item.getCommentId());
            String timeTicks = String.valueOf(item.getTimeTicks());
            int belongCommentId = item.getBelongCommentId();
            mPresenter.loadExpandReplies(mTargetType,commentId,timeTicks,mId,belongCommentId,position,isReplyToReply,isExpandToRemoveSameData);
            isLoadingExpandReplyData = true;
        }
    }

    /**
     * onReplyToReply and onReplyToComment both store the type and take the same dialog path. Only
     * the type value passed by the adapter differs.
     */
    @SingleFuncClick(timer = 500L)
    @Override
    public void onReplyToReply(int type, PromotionCommentItem item, int clickPosition, boolean isReplyToReply, boolean isExpandToRemoveSameData) {
        mLastAction = type;
        showCommentAndReplyDialog(mLastAction,item,clickPosition,isReplyToReply,isExpandToRemoveSameData);
    }

    @SingleFuncClick(timer = 500L)
    @Override
    public void onReplyToComment(int lastType, PromotionCommentItem item, int clickPosition, boolean isReplyToReply, boolean isExpandToRemoveSameData) {
        mLastAction = lastType;
        showCommentAndReplyDialog(mLastAction,item,clickPosition,isReplyToReply,isExpandToRemoveSameData);
    }

    /**
     * FeedBackTypeListener routes the chosen type from the dialog to postUserFeedBackInfo.
     */
    @SingleFuncClick(timer = 500L)
    @Override
    public void onFeedback() {
        mPresenter.trackEvent("home_source_report");
        CommentInputController.getInstance().showFeedBackDialog(mActivity,mTargetType,new FeedBackTypeListener(this));
    }

    @SingleFuncClick(timer = 500L)
    @Override
    public void onCommitComment(int type, PromotionCommentItem item, int clickPosition, boolean isReplyToReply, boolean isExpandToRemoveSameData) {
        showCommentAndReplyDialog(type,item,clickPosition,isReplyToReply,isExpandToRemoveSameData);
    }

    /**
     * Stores the action, position, flags and reply parent before the login check. A login result
     * returns through onActivityResult (request 501), which can only reuse these fields. For a
     * type other than 2001 to 2003, mReplyParentItem keeps its previous value.
     */
    private void showCommentAndReplyDialog(int type, PromotionCommentItem item, int clickPosition, boolean isReplyToReply, boolean isExpandToRemoveSameData) {
        mLastAction = type;
        mClickPosition = clickPosition;
        mIsReplyToReply = isReplyToReply;
        mIsExpandToRemoveSameData = isExpandToRemoveSameData;
        // 2001：发表评论，2002：回复评论，2003：回复回复
        switch (mLastAction){
            case 2001:
                mReplyParentItem = null;
                break;
            case 2002:
            case 2003:
                mReplyParentItem = item;
                break;
        }
        // When not logged in, opens the phone login screen with request 501. When logged in,
        // checks phone binding first.
        if(!Session.getInstance().isLogin()){
            RouteUtil.openPhoneForResult(mActivity,false,501,null,null,null);
        } else {
            verifyUserIsBindPhone(mLastAction,item);
        }

    }

    /**
     * The parameter shadows the field of the same name. Any exception, such as the child fragment
     * manager being unavailable, is printed and no dialog is shown.
     */
    private void showCommentAndReplyDialogFinally(int mLastAction,PromotionCommentItem item){
        FragmentManager fragmentManager;
        try {
            fragmentManager = getChildFragmentManager();
            CommentInputController.getInstance().showInputDialog(mActivity, fragmentManager, item, mLastAction, new IPublishCommentOrReplyContent() {
                @Override
                public void setPublishContent(String content) {
                    mPresenter.trackEvent("home_source_comment");
                    switch (mLastAction) {
                        case 2001:
                            // A new comment sends 0 for both ids. A reply to a comment sends that
                            // comment's id twice. A reply to a reply sends the parent thread id
                            // (belongCommentId), then the reply's own id. Types 2002 and 2003
                            // require a non-null item.
                            mPresenter.commitComment(mLastAction, NumberFormatUtils.parseIntSafe(mId), mTargetType, content, 0, 0);
                            break;
                        case 2002:
                            mPresenter.commitComment(mLastAction, NumberFormatUtils.parseIntSafe(mId), mTargetType, content, item.getCommentId(), item.getCommentId());
                            break;
                        case 2003:
                            mPresenter.commitComment(mLastAction, NumberFormatUtils.parseIntSafe(mId), mTargetType, content, item.getBelongCommentId(), item.getCommentId());
                            break;
                    }
                    // Kept so that the commit result can insert the item locally without waiting
                    // for a reload.
                    mCommitContent = content;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the opposite of the item's current isThumbsUp state. No result listener is passed.
     */
    public void postUserClickLikeInExpandReply(PromotionCommentItem item) {
        mPresenter.clickCommentLike(NumberFormatUtils.parseIntSafe(mId),mTargetType,item, !item.isThumbsUp(),null,null);
    }

    /**
     * Inserts the expanded replies at the clicked position. isLoadingExpandReplyData is cleared
     * as soon as a response arrives, so later expand taps are accepted again.
     */
    @Override
    public void showExpandReplyList(PromotionCommentData commentsData, int clickPosition, boolean isReplyToReply, boolean isExpandToRemoveSameData) {
        isLoadingExpandReplyData = false;
        if(mActivity == null){
            return;
        }
        if(mAdapter == null){
            return;
        }
        if(commentsData == null){
            return;
        }
        // When the server hides comments, nothing is inserted. The pending flag has already been
        // cleared above.
        if(!commentsData.isShowComment()){
            return;
        }
        try {
            List<PromotionCommentItem> promotionCommentItemList =  CommentItemFactory.getInstance().copyCommentList(commentsData);
            mAdapter.insertComments(promotionCommentItemList,clickPosition,isReplyToReply,isExpandToRemoveSameData);
            if(mDefTipViewCtrl != null){
                mDefTipViewCtrl.setLoadingMore(false);
            }
            isLoadingExpandReplyData = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 从第一页重新加载评论数据
     */
    private void refreshDataByLogin(){
        // Resetting these flags makes the next page clear the old list after index 0, rebind the
        // header, save the user info again and notify mRefreshCommentsDataListener. The null
        // cursor makes the request fetch page one.
        isLoginToRefreshProductComments = true;
        isShowCommentEdit = false;
        isSaveUserInfo = false;
        mLastId = null;
        mLastTimeTick = null;
        getCommentsData();
    }

    /**
     * Shows page tip 4 first. When offline, switches to tip 2 after 300 ms and sends no request;
     * otherwise it reloads with the current cursor.
     */
    private void retryLoadComments() {
        if(loadingView == null || mActivity == null){
            return;
        }
        pageDefaultTip(4);
        if(!NetUtil.isNetworkAvailable(FrameworkApplication.getContext())) {
            loadingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageDefaultTip(2);
                }
            }, 300);
            return;
        }
        getCommentsData();
    }

    /** 重新获取详情数据，用于刷新值不值状态 **/
    private void refreshWorthStatus(){
        // Resets the same flags and cursor as refreshDataByLogin, but requests the detail instead
        // of comments. The reset cursor takes effect on the next getCommentsData.
        isLoginToRefreshProductComments = true;
        isShowCommentEdit = false;
        isSaveUserInfo = false;
        mLastId = null;
        mLastTimeTick = null;
        getCxDetailData();
        isRefreshDataJustForWorthStatus = true;
    }

    /**
     * Marker precedence is "#link#", then "#cart#", then "#coupon#". For example, "abc#cart#"
     * tracks home_source_shoppingcart with URL "abc" and returns "#cart#". A URL with no marker is
     * tracked unchanged and returns null. An empty URL is tracked as the literal "url".
     */
    private String uploadLinkClickEvent(String url, Object model) {
        String linkTag = "#coupon#";
        String event = "home_source_url";
        String itemId = null;
        if (EmptyCheckUtil.isNotEmpty(url)) {
            if (url.contains("#link#")) {
                linkTag = "#link#";
            } else if (url.contains("#cart#")) {
                event = "home_source_shoppingcart";
                linkTag = "#cart#";
            } else if (url.contains("#coupon#")) {
                event = "home_source_coupon";
            } else {
                linkTag = null;
            }
        } else {
            url = "url";
            linkTag = null;
        }
        if (EmptyCheckUtil.isNotEmpty(linkTag) && url.contains(linkTag)) {
            url = url.replace(linkTag, "");
        }
        String productId = null;
        if (model != null && model instanceof PromotionEntity) {
            PromotionEntity promotionEntity = (PromotionEntity) model;
            itemId = promotionEntity.getID();
            productId = promotionEntity.getMallProductID();
        }
        mPresenter.trackEvent(event, url, itemId, productId);
        return linkTag;
    }

    /**
     * Called by the tip controller. It is ignored until the first page has been shown, so a
     * load-more cannot race the initial request.
     */
    @Override
    public void startLoadMore() {
        if(isFirstLoadCommentData){
            return;
        }
        getCommentsData();
    }

    /**
     * Tip 0 is shown for a non-empty page and tip 3 for a null or empty list. If comments are
     * hidden, paging stops and the method returns. Otherwise the header is bound on the first page
     * after a (re)load and the list is filled. The cursor then advances, and the no-more-data
     * state follows from whether the page was empty. Any exception is printed.
     */
    @Override
    public void showPromotionCommentList(PromotionCommentData promotionCommentData) {
        if(mActivity == null){
            return;
        }
        if(mAdapter == null){
            return;
        }
        if(promotionCommentData == null){
            return;
        }
        pageDefaultTip(promotionCommentData.getCommentList() != null && promotionCommentData.getCommentList().size() > 0 ? 0 : 3);
        if(!promotionCommentData.isShowComment()){
            pageDefaultTip(0);
            if (mDefTipViewCtrl != null) {
                mDefTipViewCtrl.setLoadingMore(false);
                mDefTipViewCtrl.setNoMoreData(true);
                listDefaultTip(-2);
            }
            return;
        }
        try {
            // userInfo.get(0) below relies on the factory returning at least one item.
            List<PromotionCommentItem> userInfo = CommentItemFactory.getInstance().buildUserInfoItem(promotionCommentData);
            if(!isSaveUserInfo){
                UserInfoSaveInfo.getInstance().setCommentData(promotionCommentData);
                isSaveUserInfo = true;
            }
            if(isLoginToRefreshProductComments){
                // Only after a login or worth refresh: drops everything after index 0 so that the
                // reloaded first page does not duplicate old rows.
                mAdapter.removeCommentsAfter(0);
            }
            if(!isShowCommentEdit){
                bindCommentEditViewHolder(userInfo.get(0));
                isShowCommentEdit = true;
            }
            List<PromotionCommentItem> promotionCommentList =  CommentItemFactory.getInstance().flattenReplies(promotionCommentData);
            mAdapter.setComments(promotionCommentList,false);
            getCommentDataFromLastId(promotionCommentData);
            if (mRefreshCommentsDataListener != null && isLoginToRefreshProductComments){
                mRefreshCommentsDataListener.onCommentsRefreshed(mClickLikeCommentItem);
            }
            boolean isAllDataLoaded = false;
            List<PromotionCommentItem> commentItemList =  promotionCommentData.getCommentList();
            // An empty page ends paging. The no-data image shows only if even the first load was
            // empty; a later empty page hides it.
            if(commentItemList == null || commentItemList.isEmpty()){
                isAllDataLoaded = true;
                pageDefaultTip(0);
                if (isFirstLoadCommentData) {
                    iv_fcdc_nodata.setVisibility(View.VISIBLE);
                } else {
                    hideNodata();
                }
            } else {
                hideNodata();
            }
            if (mDefTipViewCtrl != null) {
                mDefTipViewCtrl.setLoadingMore(false);
                mDefTipViewCtrl.setNoMoreData(isAllDataLoaded);
                listDefaultTip(-2);
            }

            // Both flags are cleared before exeOpenType, so an opening tap from openType runs
            // against the loaded state.
            isFirstLoadCommentData = false;
            isLoginToRefreshProductComments = false;
            exeOpenType();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void hideNodata() {
        iv_fcdc_nodata.setVisibility(View.GONE);
    }

    /**
     * A null draft becomes an empty string. The text is shown on the post box.
     */
    public void setUserHistoryInput(String content){
        try {
            if(tvPostComment != null){
                if(content == null){
                    content = "";
                }
                tvPostComment.setText(content);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Advances the cursor to the last comment of the page. For example, a last item with commentId
     * 57 and timeTicks 1000 gives "57" and "1000". An empty page or a null last item leaves the
     * cursor unchanged.
     */
    private void getCommentDataFromLastId(PromotionCommentData promotionCommentData) {
        List<PromotionCommentItem> commentItemList =  promotionCommentData.getCommentList();
        if(commentItemList == null || commentItemList.isEmpty()){
            return;
        }
        final PromotionCommentItem promotionCommentItem =  commentItemList.get(commentItemList.size() - 1);
        if(promotionCommentItem == null){
            return;
        }
        mLastId = String.valueOf(promotionCommentItem.getCommentId());
        mLastTimeTick = String.valueOf(promotionCommentItem.getTimeTicks());

    }

    /**
     * True when both cursor fields are empty, meaning the next request is the first page.
     */
    private boolean isFirstPage(){
        return !EmptyCheckUtil.isNotEmpty(mLastId) && !EmptyCheckUtil.isNotEmpty(mLastTimeTick);
    }

    // 首次加载完评论后，按打开方式执行一次对应操作
    private void exeOpenType() {
        // The comment open type simulates a tap on the post box, so it goes through the normal
        // login and binding checks. The other open type does nothing. The flag is set either way.
        if (!isExeTypeOpen) {
            if (openType == BaseAdapterItem.Companion.getOpenTypeComment()) {
                tvPostComment.performClick();
            } else if (openType == BaseAdapterItem.Companion.getOpenTypeOther()) {
            }
            isExeTypeOpen = true;
        }

    }

    /**
     * rt 1 shows a toast, inserts the comment locally, closes the dialog and clears the draft
     * after 100 ms. rt 0 with code 202 opens phone binding; otherwise the server message is shown.
     * A code that does not parse as an int counts as 0.
     */
    @Override
    public void showCommitCommentResult(PromotionCommitCommentResult commitCommentResult,int lastAction) {
        if(commitCommentResult == null){
            return;
        }
        int rt = commitCommentResult.getRt();
        String code = commitCommentResult.getCode();
        String msg = commitCommentResult.getMsg();
        int resultCode = NumberFormatUtils.parseIntSafe(code);

        switch (rt){
            case 1:
                ToastUtil.getInstance().showShort("评论成功",Gravity.CENTER,0);
                mPresenter.trackDetailEvent("home_source_comment_get");
                // Inserts the local item using the position and flags captured when the dialog was
                // opened. An rt other than 1 or 0 is ignored entirely.
                showFalseCommentOrReply(commitCommentResult, lastAction);
                CommentInputController.getInstance().updatePublishButton(true);
                CommentInputController.getInstance().dismissInputDialog();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        clearUserCommentHistory();
                    }
                },100);
                break;
            case 0:
                CommentInputController.getInstance().updatePublishButton(true);
                if(resultCode == 202){
                    bindPhone();
                } else {
                    if(EmptyCheckUtil.isNotEmpty(msg)){
                        // 17 is the value of Gravity.CENTER, the same placement as the success
                        // toast.
                        ToastUtil.getInstance().showShort(msg,17,0);
                    }
                }
                break;
        }
    }

    /**
     * Builds the local item from mCommitContent and the server result. Action 2002 is a reply to a
     * comment and 2003 a reply to a reply; any other action inserts nothing.
     */
    private void showFalseCommentOrReply(PromotionCommitCommentResult commitCommentResult, int lastAction) {
        hideNodata();
        if(lastAction == 2001){
            List<PromotionCommentItem> commentItemList = CommentItemFactory.getInstance().buildNewComment(mCommitContent,commitCommentResult);
            mAdapter.insertComments(commentItemList,mClickPosition,mIsReplyToReply,mIsExpandToRemoveSameData);
        } else if(lastAction == 2002 || lastAction == 2003){
            boolean isReply = lastAction == 2002;
            List<PromotionCommentItem> commentItemList = CommentItemFactory.getInstance().buildReplyComment(mCommitContent,isReply,mReplyParentItem,commitCommentResult);
            mAdapter.insertComments(commentItemList,mClickPosition,mIsReplyToReply,mIsExpandToRemoveSameData);
        }

    }

    /**
     * Requests the detail with the promotion id, ccode and target type. Here it is used only by
     * refreshWorthStatus.
     */
    private void getCxDetailData() {
        mPresenter.loadDetail(mId,mCcode,mTargetType);
    }

    /**
     * Shows a toast only on success. Failures are silent.
     */
    @Override
    public void showPostUserFeedbackResult(boolean isSuccess) {
        if(isSuccess){
            ToastUtil.getInstance().showShort(getString(R.string.feed_back_tips),17,0);
        }
    }

    @Override
    public void showPostUserWorthTypeResult(boolean isSuccess, String msg) {

    }

    /**
     * Only an error message is shown. The like state itself is reported through the listener
     * passed in onClickLike.
     */
    @Override
    public void showCommitCommentClickLikeResult(boolean isSuccess, int likeStatus, String errMsg) {
        if(EmptyCheckUtil.isNotEmpty(errMsg)){
            ToastUtil.getInstance().showShort(errMsg,17,0);
        }

    }

    /**
     * Marks no more data, so scrolling no longer triggers a load. The footer shows list tip -2.
     */
    @Override
    public void onLoadCommentsDataFail() {
        if (mDefTipViewCtrl != null) {
            mDefTipViewCtrl.setLoadingMore(false);
            mDefTipViewCtrl.setNoMoreData(true);
            listDefaultTip(-2);
        }
    }

    @Override
    public void pageDefaultTip(int tipType) {
        if (mDefTipViewCtrl != null) {
            mDefTipViewCtrl.showPageTip(tipType);
        }
    }

    /**
     * Like pageDefaultTip, this does nothing until initData has created the controller.
     */
    @Override
    public void listDefaultTip(int tipType) {
        if(mDefTipViewCtrl != null){
            mDefTipViewCtrl.showListTip(tipType);
        }
    }

    /**
     * A null Intent is ignored. With if_login true: 501 reloads and rechecks binding for the
     * pending action, 301 continues the buy jump, 503 reloads, and 502 refreshes the worth status.
     * Otherwise, request 500 with verify_success true reopens the input dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("PromotionDetailFragment==>onActivityResult requestCode:"+requestCode);
        LogUtil.d("PromotionDetailFragment==>onActivityResult resultCode:"+resultCode);
        if(data == null){
            return;
        }
        try {
            boolean ifLogin = data.getBooleanExtra("if_login", false);
            if(ifLogin){
                switch (requestCode){
                    case 501:
                        refreshDataByLogin();
                        verifyUserIsBindPhone(mLastAction,mReplyParentItem);
                        break;
                    case 301:
                        Recommand cgfData = (Recommand) data.getSerializableExtra("cgfData");
                        if (promotionDetailClick != null){
                            promotionDetailClick.buyJump(cgfData);
                        }
                        break;
                    case 503:
                        refreshDataByLogin();
                        break;

                    case 502:
                        refreshWorthStatus();
                        break;
                }
            } else {
                if (requestCode == 500) {
                    boolean isBindPhone = data.getBooleanExtra("verify_success", false);
                    LogUtil.d("promotion==>isBindPhone:"+isBindPhone);
                    if(isBindPhone){
                        showCommentAndReplyDialogFinally(mLastAction,mReplyParentItem);
                    }
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lets the shared input controller restore its dialog when the fragment returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        CommentInputController.getInstance().resumeInputDialog();
    }

    /**
     * Removes any pending delayed runnable and dismisses the bind-phone dialog if it is still
     * showing. It also releases the shared HistoryPriceWebViewController.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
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

    /**
     * Only a map containing the banner key changes anything; that value becomes the adapter's
     * banner position.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> map) {
        LogUtil.d("PromotionDetailFragment==>onEventMainThread");
        if (map != null && mActivity != null && map.containsKey("event_bus_key_switch_cx_detail_pb_img")) {
            int imgIndex = (Integer) map.get("event_bus_key_switch_cx_detail_pb_img");
            if (mAdapter != null) {
                mAdapter.setBannerPosition(imgIndex);
            }
        }
    }

    /**
     * Posts the pass on the RecyclerView after 500 ms, giving layout time to settle. With
     * isClearTemp true, the accumulated exposures are emptied before collecting.
     */
    @SingleFuncClick(timer = 500L)
    public void delayUploadGoodsExposure(final boolean isClearTemp) {
        if (mActivity != null && rvDetailDetail != null){
            rvDetailDetail.postDelayed(new DelayedExposureRunnable(this, isClearTemp),500);

        }

    }

    @Override
    public void onClick(View v, Object model, int position) {
        if(model == null){
            return;
        }
        boolean isPromotionEntity = model instanceof PromotionEntity;
    }

    @Override
    public void onClickDescribeLink(View v, String url, String Id) {

    }

    @Override
    public void onClickScreenshot(List<String> picUrls, List<ImageView> imageViews, String imageUrl, int ceHeight) {

    }

    /**
     * isLiked is passed as the target state. The adapter's listener receives the outcome.
     */
    @Override
    public void onClickLike(View v, PromotionCommentItem item, int layoutPosition, boolean isLiked, IUserClickLikeResultListener userClickLikeResultListener) {
        mPresenter.clickCommentLike(NumberFormatUtils.parseIntSafe(mId),mTargetType,item,isLiked,null,userClickLikeResultListener);

    }

    /**
     * Maps the dialog choice to a numeric type and an event: expired gives 4, sold out and loot
     * all give 2, info error gives 3, price increase gives 1. An unmatched type leaves -1 and a
     * null event. Nothing is sent unless mId is non-empty, and postFeedback runs only for a mapped
     * type.
     */
    public void postUserFeedBackInfo(ProductFeedBackDialog.FeedBackType feedBackType) {
        int feedbacktype = -1;
        String postEvent = null;
        switch (feedBackType){
            case TYPE_OUT_OF_DATE:
                feedbacktype = 4;
                postEvent = "home_source_report_expire";
                break;
            case TYPE_SELL_OUT:
            case TYPE_LOOT_ALL:
                feedbacktype = 2;
                postEvent = "home_source_report_off";
                break;
            case TYPE_INFO_ERROR:
                feedbacktype = 3;
                postEvent = "home_source_report_wrong";
                break;
            case TYPE_PRICE_INCREASE:
                feedbacktype = 1;
                postEvent = "home_source_report_up";
                break;
        }
        if(EmptyCheckUtil.isNotEmpty(mId)){
            mPresenter.trackEvent(postEvent);
            if(feedbacktype != -1){
                mPresenter.postFeedback(NumberFormatUtils.parseIntSafe(mId),mTargetType,feedbacktype);
            }
        }
    }
}
