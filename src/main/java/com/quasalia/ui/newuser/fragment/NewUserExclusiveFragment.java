/*
 * Shows a paged product list for new users inside NewUserExclusiveActivity, whose presenter loads
 * pages and handles clicks. Each page arrives through updateList, which sends page 1 to a reset of
 * the list and later pages to an append. Scrolling near the end requests the next page. isAllLoad
 * and isLoadingMore, set through refrushResult(int), keep requests from overlapping or going past
 * the last page. When scrolling stops, on the first scroll callback, and shortly after a first
 * page is shown, the visible rows become ExposureEntity records that the presenter merges into
 * tmpExposureEntities. Every presenter call goes through getNewUserExclusiveActivity and is
 * skipped when the host is another activity.
 */
package com.quasalia.ui.newuser.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.adapter.BaseFeedsAdapter;
import com.quasalia.entity.ExposureEntity;
import com.quasalia.entity.XrzxRecommand;
import com.quasalia.ui.newuser.activity.NewUserExclusiveActivity;
import com.quasalia.ui.newuser.adapter.NewUserExclusiveAdapter;
import com.quasalia.ui.newuser.listener.OnClickItemListener;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.StringCheckUtil;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterUtil;
import com.quasalia.view.xrefreshview.RecyclerViewFooter;
import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.base.BaseLazyFragment;
import com.talvotix.utils.Session;
import com.talvotix.utils.ViewUtil;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;
import com.library.util.ViewUtil2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NewUserExclusiveFragment extends BaseLazyFragment implements OnClickItemListener {
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.iv_header_bg)
    ImageView ivHeaderBg;
    /**
     * Set once the last page is known (flags 2, 4 and 5). While it is true, a scroll near the end
     * no longer calls startLoadMore.
     */
    private boolean isAllLoad = false;
    /**
     * Guards against overlapping page requests: onScrolled sets it before loading, and it is
     * cleared by onLoadMoreComplete, onAllLoadEmptyImage, or refrushResult flags 0 and 3.
     */
    private boolean isLoadingMore = false;
    private Context mContext;
    private LinearLayoutManager mLayoutManager;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    private NewUserExclusiveAdapter mAdapter;
    private RecyclerViewFooter mFooterView;
    /**
     * Number of the next page to request: updateNextPageList sets it to the delivered page plus
     * one, and updateFirstPageList sets it to 2.
     */
    private int mPageIndex;
    /**
     * Total pages reported with the latest page, compared with mPageIndex to decide whether more
     * remain.
     */
    private int mPageCount;
    /**
     * mExposureEntity and mItemData are overwritten for each visible row in uploadGoodsExposure
     * and only hold scratch values there.
     */
    private ExposureEntity mExposureEntity;
    private XrzxRecommand mItemData;
    private boolean isFirstInit = true;
    /**
     * Package-visible so ExposureUploadTask can clear it; replaced by the presenter's merge result
     * on each upload.
     */
    ArrayList<ExposureEntity> tmpExposureEntities = new ArrayList<>();

    public static NewUserExclusiveFragment newInstance() {
        Bundle args = new Bundle();
        NewUserExclusiveFragment fragment = new NewUserExclusiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_xrzx;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void lazyInit(View currentView, Bundle savedInstanceState) {

    }

    @Override
    public void initViews(View currentView, Bundle savedInstanceState) {
        // Binding must come first because the next two calls use the bound views. initRecyclerView
        // must precede initListener, which sets a listener on the mAdapter created there.
        ButterKnife.bind(this, currentView);
        initHeaderBg();
        initRecyclerView();
        initData();
        initListener();
    }

    /**
     * 初始化头部背景图片
     */
    private void initHeaderBg() {
        // multiplyScale gets the device width and the ratio of 30 dp to 360 dp, which is about
        // 1/12 at any density because both values pass through the same dip2px.
        double scaleRate = getHeaderBgImgScale();
        int scaleHeaderBgHeight = ViewUtil2.multiplyScale(Session.getInstance().getDevWidth(), scaleRate);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ivHeaderBg.getLayoutParams();
        layoutParams.height = scaleHeaderBgHeight;
    }

    /**
     * 获取头部背景图片缩放比例数
     */
    private double getHeaderBgImgScale() {
        float devWidth = DensityUtil.dip2px(mActivity, 360.0F);
        float devHeight = DensityUtil.dip2px(mActivity, 30.0F);
        // Both operands are float, so the division is not truncated: 30/360 gives about 0.0833.
        double scaleRate = devHeight / devWidth;
        return scaleRate;
    }

    private void initListener() {
        setRecyclerListener();
        mAdapter.setItemClickListener(this);
    }

    private void initRecyclerView() {
        mAdapter = new NewUserExclusiveAdapter(mActivity, null, 1);
        mLayoutManager = new LinearLayoutManager(mActivity);
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        // The inner adapter is given its wrapper, which is the adapter actually attached to
        // rvList.
        mAdapter.setWrappedAdapter(mHeaderAndFooterRecyclerViewAdapter);
        rvList.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        rvList.setLayoutManager (mLayoutManager);
        rvList.setItemAnimator(null);
        //加载更多View
        mFooterView = new RecyclerViewFooter(mActivity);
        HeaderFooterUtil.setFooterView(rvList, mFooterView);
    }

    /**
     * 设置recyclerview 滚动监听
     */
    private void setRecyclerListener() {
        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动停止时上传曝光
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Uploading on every idle state reports the rows left in view after each drag
                    // or fling ends.
                    uploadGoodsExposure();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int lastItemPosition = -1;
                int allItemCount = 0;
                if (mLayoutManager != null) {
                    lastItemPosition = mLayoutManager.findLastVisibleItemPosition();
                    allItemCount = mLayoutManager.getItemCount();
                }
                //需要预加载的数量
                int preLoadCount = 4;
                // With 20 items, a downward scroll that shows position 16 or later triggers a
                // load. Requiring dy > 0 keeps upward scrolls and zero-delta callbacks from
                // triggering it.
                if (lastItemPosition >= allItemCount - preLoadCount && dy > 0) {
                    if (!isLoadingMore) {
                        // The flag is set even when isAllLoad is true, so after the last page it
                        // stays set and this block is skipped until refrushResult or
                        // onLoadMoreComplete clears it.
                        isLoadingMore = true;
                        //实现加载更多
                        if (!isAllLoad) {
                            startLoadMore();
                        }
                    }
                }
                // Reports the rows shown on first display once, on the first scroll callback,
                // without waiting for the list to go idle.
                if(isFirstInit){
                    uploadGoodsExposure();
                    isFirstInit = false;
                }
            }
        });
    }

    private void startLoadMore() {
        // Both branches show footer state 2. Without network the request is only postponed by 500
        // ms, not dropped, and mPageIndex is read when it runs.
        if (mActivity != null && mFooterView != null) {
            boolean hasNet = NetUtil.isNetworkAvailable(mActivity, true);
            if (hasNet) {
                mFooterView.setState(2);
                if (getNewUserExclusiveActivity() != null) {
                    getNewUserExclusiveActivity().getPresenter().loadPage(
                            mPageIndex);
                }
            } else {
                mFooterView.setState(2);
                mFooterView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getNewUserExclusiveActivity() != null) {
                            getNewUserExclusiveActivity().getPresenter().loadPage(
                                    mPageIndex);
                        }
                    }
                }, 500);
            }
        }
    }


    private void initData() {
        if (getNewUserExclusiveActivity() != null) {
            // Skipped when the host is not NewUserExclusiveActivity, which leaves the list empty.
            getNewUserExclusiveActivity().getPresenter().loadFirstPage();
        }
    }

    /**
     * Forwards a result code to the host activity; unlike refrushResult(int), it does not change
     * this fragment's flags itself.
     */
    private void refrushResult(int result, int extra) {
        if (getNewUserExclusiveActivity() != null) {
            getNewUserExclusiveActivity().refrushResult(result, extra);
        }
    }

    private void updateNextPageList(int pageIndex, List<XrzxRecommand> mAppData) {
        if (mAdapter != null) {
            // Example: page 3 arriving with mPageCount 3 sets mPageIndex to 4, which is above the
            // count, so result 2 is reported.
            mPageIndex = ++pageIndex;
            if (EmptyCheckUtil.isNotEmpty(mAppData)) {
                mAdapter.addItems(mAppData, false);
                if (mPageIndex > mPageCount) {
                    refrushResult(2, 0);
                } else {
                    refrushResult(1, 0);
                }
            } else {
                // An empty page that is not the last one is skipped by requesting the next page at
                // once, without waiting for another scroll.
                if (mPageIndex <= mPageCount) {
                    if (getNewUserExclusiveActivity() != null) {
                        getNewUserExclusiveActivity().getPresenter().loadPage(
                                mPageIndex);
                    }
                } else {
                    refrushResult(2, 0);
                }
            }
        }
    }

    private void updateFirstPageList(List<XrzxRecommand> mAppData) {
        if (mAdapter != null) {
            // An empty first page leaves the previous items in place and reports result 5.
            if (EmptyCheckUtil.isNotEmpty(mAppData)) {
                mAdapter.clearItems();
                mAdapter.addItems(mAppData, true);
                if (mPageIndex > 2) {
                    scrollTop();
                }
                // Page 1 is now shown, so the next load-more request asks for page 2.
                mPageIndex = 2;
                // With one page or fewer there is nothing more to load, so result 4 is reported.
                // Otherwise result 0 is sent and the footer is hidden.
                if (mPageCount <= 1) {
                    refrushResult(4, 0);
                } else {
                    refrushResult(0, 0);
                    mFooterView.hideFooter();
                    mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();
                }
            } else {
                refrushResult(5, 0);
            }
            // Runs for both empty and filled results. The exposure upload is delayed to give the
            // new rows time to be laid out, and it keeps the pending list (false).
            scrollTop();
            delayUploadGoodsExposure(false);
        }
    }

    public void updateList(int pageIndex, int pageCount, List<XrzxRecommand> mApp) {
        // The page values are stored before dispatch; both update methods then overwrite
        // mPageIndex with the next page to request.
        mPageIndex = pageIndex;
        mPageCount = pageCount;
        if (pageIndex == 1) {
            updateFirstPageList(mApp);
        } else {
            updateNextPageList(pageIndex, mApp);
        }
    }

    /**
     * 刷新结果
     */
    public void refrushResult(int flag) {
        // Flags 0 and 3 leave loading open, while 2, 4 and 5 set isAllLoad, which stops later
        // scrolls from calling startLoadMore. Flags 4 and 5 set isLoadingMore first, so the footer
        // update in onLoadMoreComplete or onAllLoadEmptyImage, which only runs while that flag is
        // true, is not skipped.
        if (flag == 0) {
            isAllLoad = false;
            isLoadingMore = false;
        } else if (flag == 1) {
            onLoadMoreComplete();
        } else if (flag == 2) {
            isAllLoad = true;
            onLoadMoreComplete();
        } else if (flag == 3) {
            isAllLoad = false;
            isLoadingMore = false;
            loadMoreFail();
        } else if (flag == 4) {
            isAllLoad = true;
            isLoadingMore = true;
            onLoadMoreComplete();
        } else if (flag == 5) {
            isAllLoad = true;
            isLoadingMore = true;
            onAllLoadEmptyImage();
        }
    }

    /**
     * 加载更多完成
     */
    public void onLoadMoreComplete() {
        // The footer is reset only when a load was in progress, so a repeated completion has no
        // effect.
        if (isLoadingMore && mFooterView != null) {
            isLoadingMore = false;
            mFooterView.setState(0);
        }
    }

    /**
     * 加载更多失败
     */
    public void loadMoreFail() {
        if (mFooterView != null) {
            mFooterView.setState(5);
            TextView hintView = mFooterView.getHintView();
            if (hintView != null) {
                // Taps on the hint, keeping only the first within each 100 ms window, call
                // onLoadMoreRetry.
                com.jakewharton.rxbinding.view.RxView.clicks(hintView).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(v -> onLoadMoreRetry(v));
            }
        }

    }

    /**
     * 全部加载完毕，显示空图片
     */
    public void onAllLoadEmptyImage() {
        // isAllLoad is set even when no load was in progress; the footer switches to state 6 only
        // if one was.
        isAllLoad = true;
        if (isLoadingMore && mFooterView != null) {
            isLoadingMore = false;
            mFooterView.setState(6);
        }
    }

    /**
     * 滚到定位点并伸縮Appbarlayout 到顶部
     *
     */
    public void scrollTop() {
        // Resets both the list position and the host's app bar, so the first row is fully in view.
        rvList.scrollToPosition(0);
        if (getNewUserExclusiveActivity() != null) {
            getNewUserExclusiveActivity().getAppBarLayout().setExpanded(true);
        }
    }

    /**
     * 加载更多重试
     */
    private void onLoadMoreRetry(Void aVoid) {
        // Marks a load in progress first, so scrolling during the retry does not start a second
        // request.
        isLoadingMore = true;
        startLoadMore();
    }

    /**
     * 更新已领取商品列表(用于标记)
     */
    public void updateGainedGoods(String gainedGoods) {
        // Ignored before the fragment has an activity or the adapter has been built.
        if (mActivity != null && mAdapter != null) {
            mAdapter.setSelectedId(gainedGoods);
        }
    }

    @Override
    public void onClickProductClick(XrzxRecommand xrzxRecommand, int position) {
        // Logged-out users are routed with request code 335 and the clicked item; logged-in clicks
        // go to the presenter.
        if (!Session.getInstance().isLogin()) {
            RouteUtil.openDataForResult(mActivity, false, 335, null, null, xrzxRecommand, 1);
        } else {
            if (getNewUserExclusiveActivity() != null) {
                getNewUserExclusiveActivity().getPresenter().handleGoodsClick(xrzxRecommand);
            }
        }
    }

    /**
     * 节流延迟上传商品曝光埋点
     */
    @SingleFuncClick(timer = 500)
    public void delayUploadGoodsExposure(boolean isClearTemp) {
        // Each call posts a new ExposureUploadTask to rvList for 500 ms later. With isClearTemp
        // true, the pending list is emptied before the visible rows are collected.
        if (mActivity != null && rvList != null) {
            ExposureUploadTask task = new ExposureUploadTask(this, isClearTemp);
            rvList.postDelayed(task, 500);
        }
    }

    /**
     * 上传商品曝光埋点
     */
    final void uploadGoodsExposure() {
        try {
            if (mActivity == null || rvList == null || mAdapter == null || mLayoutManager == null) {
                return;
            }
            // Only attached child views are checked, so rows scrolled out and recycled are not
            // reported.
            int count = rvList.getChildCount();
            ArrayList<ExposureEntity> exposureEntities = new ArrayList<>();
            for (int i = 0; i < count; i++) {
                View item = rvList.getChildAt(i);
                // A row counts when ViewUtil.isVisible accepts it with 20 and its holder is a
                // BaseFeedsAdapter.BaseViewHolder.
                if (item != null && ViewUtil.isVisible(item, 20)) {
                    RecyclerView.ViewHolder holder = rvList.getChildViewHolder(item);
                    if (holder != null && holder instanceof BaseFeedsAdapter.BaseViewHolder) {
                        BaseFeedsAdapter.BaseViewHolder baseViewHolder = (BaseFeedsAdapter.BaseViewHolder) holder;
                        // The adapter position comes from a tag on the item view; rows without an
                        // Integer tag are skipped.
                        Object pos = baseViewHolder.itemView.getTag(R.id.xrzx_product_position);
                        if (pos != null && pos instanceof Integer) {
                            int p = (int) pos;
                            mItemData = mAdapter.getItemAt(p);
                            // Items without a valid ID are left out of the report.
                            if (mItemData != null && StringCheckUtil.isValidText(mItemData.getID())) {
                                mExposureEntity = new ExposureEntity();
                                mExposureEntity.setProductid(mItemData.getMallProductID());
                                mExposureEntity.setItemid(mItemData.getID());
                                // The reported index is 1-based: the item at position 0 is sent as
                                // "1".
                                mExposureEntity.setIndex(String.valueOf(p + 1));
                                exposureEntities.add(mExposureEntity);
                            }
                        }
                    }
                }
            }

            if (getNewUserExclusiveActivity() != null) {
                // The presenter merges the new records with the pending list and its result
                // replaces the field, so handling of repeated rows is left to mergeExposures.
                tmpExposureEntities = getNewUserExclusiveActivity().getPresenter().mergeExposures(exposureEntities, tmpExposureEntities);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private NewUserExclusiveActivity getNewUserExclusiveActivity() {
        // Returns null before attach or when hosted by another activity, and every caller in this
        // class checks for that.
        if(mActivity != null && mActivity instanceof NewUserExclusiveActivity){
            return (NewUserExclusiveActivity)mActivity;
        }
        return null;
    }

}
