/*
 * Shows one merchant category as a list of groups, each tagged with the pinyin first letter of its
 * merchants, with a letter slide bar for jumping between groups. The presenter loads the list for
 * the category id taken from the arguments, and the results come back through updateMallList and
 * updateLetterIndexView; the loading view controller switches between the loading, timeout, error,
 * empty and content states. Letter taps and scrolls move the list and keep the bar's selection in
 * step with the first visible group. Exposure entries for visible merchants are read from the
 * attached view holders into mTempExposureEntities, either at once or through DelayedExposureTask
 * 500 ms later, and are merged by the presenter while scrolling.
 */
package com.syrora.ui.privilege.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.view.LoadingView;
import com.syrora.R;
import com.syrora.base.SyroRaBaseFragment;
import com.syrora.controller.ProtocolManager;
import com.syrora.entity.ExposureEntity;
import com.syrora.entity.MallEntity;
import com.syrora.entity.MallSortEntity;
import com.syrora.entity.MallSortListInfo;
import com.syrora.privilege.presenter.PrivilegeSortPresenter;
import com.syrora.ui.privilege.adapter.PrivilegeSortAdapter;
import com.syrora.ui.privilege.interfaces.OnMallItemClickListener;
import com.syrora.ui.privilege.view.IPrivilegeSortView;
import com.syrora.ui.privilege.viewholder.MallSortViewHolder;
import com.syrora.utils.StatisticsEvents;
import com.syrora.view.LetterIndexSlideBar;
import com.syrora.view.loading.LoadingViewController;
import com.syrora.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.syrora.view.headerfooterrecyclerview.HeaderFooterHelper;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

//超值优惠-商户分类
public class PrivilegeMallSortFragment extends SyroRaBaseFragment implements IPrivilegeSortView
        , LoadingView.OnSubmitBtnClickListener, OnMallItemClickListener {
    //商铺列表分类字母高度
    private static final int LETTER_ITEM_HEIGHT = 18;

    /**
     * These view fields are filled from the layout by PrivilegeMallSortFragment_ViewBinding and
     * set back to null on unbind, which is why the callbacks null-check loadingView,
     * rvPrivilegeSort and letterBar.
     */
    @BindView(R.id.rlPrivilegeMallSortRoot)
    RelativeLayout rlPrivilegeMallSortRoot;                // 超值优惠根布局
    @BindView(R.id.privilegeSortTitleBar)
    FrameLayout privilegeSortTitleBar;                     //  超值优惠-商户分类标题栏
    @BindView(R.id.privilegeSortStatusBarFix)
    View statusBarFix;                                       //  超值优惠-商户分类状态栏占位
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.privilegeSortLoadingView)
    LoadingView loadingView;                          //  超值优惠-商户分类加载View
    @BindView(R.id.rvPrivilegeSort)
    RecyclerView rvPrivilegeSort;                //  超值优惠-商户分类RecyclerView
    @BindView(R.id.privilegeSortLetterBar)
    LetterIndexSlideBar letterBar;   //  超值优惠-商户分类字母滑动条
    @BindView(R.id.fl_back)
    View flBack;

    /**
     * Set true in onResume and false in onPause; while it is false, every onScrolled call replaces
     * the buffer with the visible exposures instead of merging them.
     */
    private boolean isVisible;// 页面是否处于可见状态

    private PrivilegeSortAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private HeaderAndFooterRecyclerViewAdapter mDecorateAdapter;

    private LoadingViewController mLoadingViewCtr;
    private PrivilegeSortPresenter mPresenter;

    /**
     * Read from the arguments in onAttach; the id goes with every load request and the name
     * becomes the title and the adapter's page name.
     */
    private String mKsClassId;//传入的商铺分类id
    private String mKsClassName;//传入的商铺分类名称

    private List<MallSortEntity> mMallSortList;//商铺分类列表数据
    /**
     * Starts at -1 so that the first real position onScrolled reads counts as a change; comparing
     * against it keeps the bar from being re-selected on every scroll step.
     */
    private int mFirstVisibleItemPosition = -1;//记录上一次第一个可见item的索引位置
    /**
     * Lets only the first successful load schedule the delayed exposure upload; later successful
     * loads, such as retries, skip it.
     */
    private boolean isFirstInit = true;
    /**
     * isMove and moveIndex are set by moveToPosition when the target lies below the visible rows;
     * the next onScrolled aligns that row to the top and clears isMove.
     */
    private boolean isMove;//记录是否要移动
    private int moveIndex;//记录列表要移动到的位置

    /**
     * While true, onScrolled leaves the bar's selected letter alone; every scroll state change
     * sets it back to false.
     */
    private boolean isTouchPointInSlideBar;// 触摸点是否在滑块上

    /**
     * Gates the syncing of the letter bar in onScrolled; it is set by letter taps and by any
     * scroll state change.
     */
    private boolean mUserSlide;//用户是否手动滑动了列表
    /**
     * Package-private so that DelayedExposureTask can clear it; it is created in initData and
     * replaced by the presenter's merge result in uploadMallListExposure.
     */
    List<ExposureEntity> mTempExposureEntities;//暂存超值优惠商户分类曝光数据（用于滑动后曝光的统计）

    /**
     * Stores the id and the name under the keys that onAttach reads back; without arguments both
     * fields stay null.
     */
    public static PrivilegeMallSortFragment newInstance(String ksClassId, String ksClassName) {
        PrivilegeMallSortFragment privilegeMallSortFragment = new PrivilegeMallSortFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ksClassId", ksClassId);
        bundle.putString("ksClassName", ksClassName);
        privilegeMallSortFragment.setArguments(bundle);
        return privilegeMallSortFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (getArguments() != null) {
            mKsClassId = getArguments().getString("ksClassId");
            mKsClassName = getArguments().getString("ksClassName");
        }
    }

    /**
     * These three overrides hand the base class the bound root, the status bar placeholder and the
     * title bar views.
     */
    @Override
    public View getRootLayout() {
        return rlPrivilegeMallSortRoot;
    }

    @Override
    public View getStatusBarView() {
        return statusBarFix;
    }

    @Override
    public View getTitleBarLayout() {
        return privilegeSortTitleBar;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fh_main_fragment_privilege_mall_sort;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        tvTitle.setText(mKsClassName);
        flBack.setVisibility(View.VISIBLE);
    }

    /**
     * Order matters: the loading controller and the adapter are built before initData starts the
     * request, because updateMallList drops results while mAdapter is null and reports states
     * through mLoadingViewCtr; listeners are attached last.
     */
    @Override
    public void initViews(View root, Bundle savedInstanceState) {
        super.initViews(root, savedInstanceState);
        initLoadingView();
        initRecyclerView();
        initFooter();
        initData();
        initListener();
    }

    @Override
    public void lazyInit(View root, Bundle savedInstanceState) {

    }

    private void initLoadingView() {
        // Registers this fragment for retry taps, which onLoadingSubmitBtnClick handles, and
        // starts in the loading state until updateMallList picks another one.
        mLoadingViewCtr = new LoadingViewController(loadingView).setTitleBarHeight(mTitleBarH).setOnSubmitBtnClickListener(this);
        mLoadingViewCtr.showLoading();
    }

    private void initRecyclerView() {
        // The adapter starts with no data until showLoadSuccess fills it; it is wrapped in
        // HeaderAndFooterRecyclerViewAdapter, and initFooter runs after this, once the
        // RecyclerView holds that wrapper.
        mAdapter = new PrivilegeSortAdapter(mActivity, null);
        mAdapter.setPageName(mKsClassName);// 设置界面名称
        mAdapter.setClickListener(this);// 设置事件监听
        mDecorateAdapter = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mLinearLayoutManager = new LinearLayoutManager(mActivity);
        rvPrivilegeSort.setLayoutManager(mLinearLayoutManager);
        rvPrivilegeSort.setAdapter(mDecorateAdapter);
    }

    private void initFooter() {
        // 创建view
        View footerView = LayoutInflater.from(mActivity).inflate(R.layout.fh_main_common_empty_footer, null, false);
        // A blank footer 64dp tall; for example, on a screen with density 3 dip2px gives about 192
        // px.
        int footerHeight = DensityUtil.dip2px(mActivity, 64.0F);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight);
        footerView.setLayoutParams(lp);
        // 设置背景
        footerView.setBackgroundResource(isFannhuanApp ? R.color.talvotix_root_bg : R.color.white);
        // 添加尾布局
        HeaderFooterHelper.setFooterView(rvPrivilegeSort, footerView);
    }

    private void initData() {
        mPresenter = new PrivilegeSortPresenter(this);
        mPresenter.loadSortList(mKsClassId);
        // The buffer must exist before any upload runs, since uploadMallListExposure and
        // DelayedExposureTask use it without a null check.
        mTempExposureEntities = new ArrayList<>();
    }

    private void initListener() {
        setLetterBarListener();
        setRecyclerViewListener();
    }

    private void setLetterBarListener() {
        letterBar.setOnLetterChangeListener(new LetterIndexSlideBar.OnLetterChangeListener() {
            @Override
            public void onLetterChanged(String letter, int position) {
                //记录当前手指的位置
                if (position >= 0 && mMallSortList != null && mMallSortList.size() != 0 && position < mMallSortList.size()) {
                    if (EmptyCheckUtil.isNotEmpty(letter)) {
                        MallSortEntity mallSortEntity = mMallSortList.get(position);
                        if (mallSortEntity == null) {
                            return;
                        }
                        // If the letter differs from the first letter of the group at that
                        // position, the list does not move, but the tap below is still logged.
                        if (letter.equals(mallSortEntity.getMallNamePinyinFirstLetter())) {
                            mUserSlide = true;
                            //移动到某一个item
                            moveToPosition(position);
                            // 延迟上传商户曝光事件
                            delayUploadMallListExposure(false);
                        }
                        StatisticsEvents.clickShopListIndex(letter);
                    }
                }
            }

            @Override
            public void onLetterReleased(String letter, int position) {

            }
        });
    }

    private void setRecyclerViewListener() {
        rvPrivilegeSort.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                isTouchPointInSlideBar = false;
                mUserSlide = true;
                // 滚动停止时上传曝光数据
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    uploadMallListExposure(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Finishes the far jump from moveToPosition: scrollToPosition only brings the
                // target into view, so here its child is found by its offset from the first
                // visible item and scrolled up by its top. For example, moveIndex 40 with first
                // visible item 35 uses child 5.
                if (isMove) {
                    isMove = false;
                    int currentPosition = moveIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (currentPosition >= 0 && currentPosition < recyclerView.getChildCount()) {
                        View childAt = recyclerView.getChildAt(currentPosition);
                        int top = childAt.getTop();
                        recyclerView.scrollBy(0, top);
                    }
                } else if (mUserSlide && letterBar != null && letterBar.getVisibility() == View.VISIBLE) {
                    //获取第一个可见item的position
                    int firstVisibleItemPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
                    // The bar is synced only when the first visible group changes and the finger
                    // is not on the bar; the bar index equals the adapter position, the same
                    // one-to-one mapping used in onLetterChanged.
                    if (firstVisibleItemPosition != mFirstVisibleItemPosition) {
                        mFirstVisibleItemPosition = firstVisibleItemPosition;
                        //如果字母条非按下状态，同步选中的字母
                        if (!isTouchPointInSlideBar && letterBar.getCurrentSelect() != mFirstVisibleItemPosition) {
                            letterBar.setCurrentSelect(firstVisibleItemPosition);
                            letterBar.invalidate();
                        }
                    }
                }
                // The buffer is replaced with the current exposures, in non-merging mode, on each
                // scroll callback while the fragment is not resumed.
                if (!isVisible) {
                    uploadMallListExposure(false);
                }
            }
        });
    }

    /**
     * 移动到指定位置
     *
     * @param n 要移动到的列表位置
     */
    private void moveToPosition(int n) {
        // Three cases by where n lies. At or above the first visible row, scrollToPosition puts it
        // at the top. Inside the visible range, its child is found at n - firstItem and scrolled
        // up by its top; for example, first row 10 and n 13 use child 3. Below the range,
        // scrollToPosition only brings it into view, so isMove asks onScrolled to finish the
        // alignment.
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        moveIndex = n;
        if (n <= firstItem) {
            rvPrivilegeSort.scrollToPosition(n);
        } else if (n <= lastItem) {
            View childAt = rvPrivilegeSort.getChildAt(n - firstItem);
            int top = childAt.getTop();
            rvPrivilegeSort.scrollBy(0, top);
        } else {
            rvPrivilegeSort.scrollToPosition(n);
            isMove = true;
        }
    }

    @Override
    public void updateMallList(MallSortListInfo mallSortListInfo, int type) {
        try {
            if (mActivity == null || mAdapter == null || loadingView == null || rvPrivilegeSort == null) {
                return;
            }
            // 加载超时的逻辑处理
            if (type == 4) {
                mLoadingViewCtr.showTimeout();
                return;
            }
            if ((type == 3) || (mallSortListInfo == null || mallSortListInfo.getStatus() != 200)) {
                mLoadingViewCtr.showError();
                return;
            }
            if (mallSortListInfo.getData() == null || !EmptyCheckUtil.isNotEmptyList(mallSortListInfo.getData().getDataList())) {
                mLoadingViewCtr.showEmpty();
                return;
            }
            showLoadSuccess(mallSortListInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoadSuccess(MallSortListInfo mallSortListInfo) {
        // Resetting the list to null first means a response without data leaves it null rather
        // than stale; updateMallList calls this only with a non-empty list.
        mMallSortList = null;
        if (mallSortListInfo != null && mallSortListInfo.getData() != null) {
            mMallSortList = mallSortListInfo.getData().getDataList();
        }
        // The adapter, the letter bar callbacks and the exposure collection all use this same
        // list, so their positions agree.
        mAdapter.updateSorts(mMallSortList);
        mLoadingViewCtr.showContent();
        if (isFirstInit) {
            // 延迟上传商户曝光事件
            delayUploadMallListExposure(false);
            isFirstInit = false;
        }
    }

    /**
     * 更新
     * A B C D 一这种字母
     *
     * @param indexList 字母索引列表
     */
    @Override
    public void updateLetterIndexView(List<String> indexList) {
        if (mActivity == null || letterBar == null) {
            return;
        }
        // An empty or missing letter list hides the bar, which also turns off the scroll syncing
        // in onScrolled.
        if (!EmptyCheckUtil.isNotEmptyList(indexList)) {
            letterBar.setVisibility(View.GONE);
            return;
        }
        letterBar.setVisibility(View.VISIBLE);
        // The bar is 18dp per letter; for example, 26 letters give 468dp, which is converted to
        // pixels.
        int barHeight = LETTER_ITEM_HEIGHT * indexList.size();
        letterBar.setBarHeight(DensityUtil.dip2px(mActivity, barHeight));
        letterBar.update(indexList);
    }

    @Override
    public void onLoadingSubmitBtnClick() {
        if (mActivity == null || loadingView == null) {
            return;
        }
        // 更新加载状态
        mLoadingViewCtr.showLoading();
        // 判断是否有网
        if (!NetUtil.isNetworkAvailable(mActivity)) {
            mLoadingViewCtr.showNoNetwork(R.color.talvotix_F3F4F5);
        } else {
            mPresenter.loadSortList(mKsClassId);
        }
    }

    @Override
    public void onClick(View view, final Object obj, final int outPosition, final int inPosition) {
        if (obj != null && obj instanceof MallEntity) {
            MallEntity mallEntity = (MallEntity) obj;
            String jumpUrl = mallEntity.getJumpUrl();
            //商铺跳转
            if (EmptyCheckUtil.isNotEmpty(jumpUrl)) {
                ProtocolManager.jump(mActivity, jumpUrl);
            }
            //商铺点击统计
            StatisticsEvents.clickTequan("shop_list_" + mallEntity.getMallName());
        }
    }

    @OnClick({R.id.fl_back})
    public void onClickView(View v) {
        // Bound to fl_back by the view binding through a debouncing listener; the back tap is
        // logged before the activity finishes.
        if (v.getId() == R.id.fl_back) {
            StatisticsEvents.clickShopListBack();
            doBack();
        }
    }

    public void doBack() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before initData created the presenter.
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
    }

    /**
     * 采集商户Tab曝光数据
     *
     * @param isClearTemp 是否先清空暂存的曝光数据
     */
    @SingleFuncClick(timer = 500L)
    public void delayUploadMallListExposure(boolean isClearTemp) {
        // 此处进行延时上传
        if (mActivity != null && rvPrivilegeSort != null) {
            // Posting on the RecyclerView runs the task on the main thread after 500 ms, so the
            // rows it reads are those laid out after the data update or the jump; the task always
            // uses merging mode.
            rvPrivilegeSort.postDelayed(new DelayedExposureTask(this, isClearTemp), 500L);
        }
    }

    /**
     * 上传商户曝光
     *
     * @param isSlide 是否与暂存的曝光数据合并
     */
    void uploadMallListExposure(boolean isSlide) {
        // 列表没有子view时不处理
        if (rvPrivilegeSort == null || rvPrivilegeSort.getChildCount() == 0 || rvPrivilegeSort == null || rvPrivilegeSort.getChildCount() == 0) {
            return;
        }
        // Walks the attached child views, not the adapter data: each MallSortViewHolder row holds
        // its list index in a view tag, which selects its group in mMallSortList, and the adapter
        // collects exposure entries for that group's merchants. Rows with other holder types are
        // skipped.
        int childCount = rvPrivilegeSort.getChildCount();
        View childView;
        List<MallEntity> mallList;
        MallSortViewHolder mallSortViewHolder;
        List<ExposureEntity> exposureEntities;
        //当前列表数组下标
        int position = -1;
        RecyclerView.ViewHolder holder;
        List<ExposureEntity> tempAllExposureEntities = new ArrayList<>();
        for (int i = 0; i < childCount; i++) {
            childView = rvPrivilegeSort.getChildAt(i);
            if (childView != null) {
                holder = rvPrivilegeSort.getChildViewHolder(childView);
                if (holder != null && holder instanceof MallSortViewHolder) {
                    mallSortViewHolder = (MallSortViewHolder) holder;
                    // If a row has no Integer tag, position keeps the value from the previous row.
                    Object currentIndex = childView.getTag(R.id.fh_main_privilege_list_group_item_pos);
                    if (currentIndex != null && currentIndex instanceof Integer) {
                        position = (int) currentIndex;
                    }
                    exposureEntities = null;
                    MallSortEntity mallSortEntity = mMallSortList.get(position);
                    if (mallSortEntity != null) {
                        mallList = mallSortEntity.getMallList();
                        exposureEntities = mAdapter.collectExposures(mallSortViewHolder, mallList, mallSortEntity.getMallNamePinyinFirstLetter());
                    }
                    if (EmptyCheckUtil.isNotEmptyList(exposureEntities)) {
                        tempAllExposureEntities.addAll(exposureEntities);
                    }
                }
            }
        }
        // 滑动时与暂存数据合并，否则用当前曝光数据替换暂存数据
        if (isSlide) {
            // The merge result becomes the new buffer object, so DelayedExposureTask and later
            // calls must read the field rather than keep an older reference.
            mTempExposureEntities = mPresenter.mergeSortExposure(tempAllExposureEntities, mTempExposureEntities);
        } else {
            // In non-merging mode the buffer is cleared only when new exposures exist, so a pass
            // that finds nothing keeps the previous entries.
            if (EmptyCheckUtil.isNotEmptyList(mTempExposureEntities) && EmptyCheckUtil.isNotEmptyList(tempAllExposureEntities)) {
                mTempExposureEntities.clear();
            }
            if (EmptyCheckUtil.isNotEmptyList(tempAllExposureEntities)) {
                mTempExposureEntities.addAll(tempAllExposureEntities);
            }
        }
    }
}
