/*
 * Shows one category's goods list in a grid RecyclerView hosted by HomeActivity, with ad banners
 * as header and footer views. refreshData requests page 1, and PbRecommandParser fills the
 * adapter. Scrolling near the end calls startLoadMore, loadMoreData and loadMorePbRecomandParse,
 * which request and append later pages. Every request outcome goes through refrushResult, which
 * sets the shared isLoadingMore and isAllLoad flags, the footer state and the loading view. The
 * scroll listener also reports exposure of visible goods ids and decides whether the go-to-top,
 * count and column-switch buttons show. Those button states are forwarded to the activity only
 * while this category is its current sort page, so setCategoryEntity and setCategoryIndex must run
 * before data is loaded, and initializeViews must run before initializeData.
 */
package com.quasalia.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.adapter.GoodsListAdapter;
import com.quasalia.adapter.ListItemKeys;
import com.quasalia.api.ApiUrlProvider;
import com.quasalia.base.BaseNestedScrollFragment;
import com.quasalia.entity.BackgroundsettingEntity;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.entity.CategoryRecommand;
import com.quasalia.entity.ExposureEntity;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.entity.Recommand;
import com.quasalia.ui.main.HomeActivity;
import com.quasalia.utils.NewConfigUtil;
import com.quasalia.utils.ClickUtil;
import com.quasalia.utils.EventBusHelper;
import com.quasalia.utils.ImageUrlUtil;
import com.quasalia.utils.ShopClickTracker;
import com.quasalia.utils.StatisticsUtil;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.banner.BannerConstants;
import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterRecyclerViewUtils;
import com.quasalia.view.xrefreshview.HomeFooterView;
import com.braribex.entity.AdModule;
import com.braribex.entity.HomeBanner;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.view.LoadingView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.app.AppContextHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.apache.http.Header;

/**
 * 首页商品列表页面
 */
public class HomeFragment extends BaseNestedScrollFragment implements View.OnClickListener{

    /**
     * Static redirect hook read by PatchProxy.proxy at the start of most methods here. When the
     * proxy result reports isSupported, the method returns at once, using the proxied result where
     * it has one, and skips its own body. Being static, one value serves every instance of the
     * fragment.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bound by ButterKnife in initializeViews and null before that. showOffsetLoading dereferences
     * it with no check, so binding has to come first.
     */
    @BindView(R.id.pb_loading_view)
    LoadingView mLoadingView;
    /**
     * Same binding rule as the loading view. Most helpers null-check it, but the background and
     * divider helpers do not.
     */
    @BindView(R.id.recycler_view_list)
    RecyclerView mRecyclerView;

    //首页activity
    private HomeActivity mActivity;
    /**
     * Wraps mListAdapter so that banner headers and the footer share the RecyclerView.
     * Layout-manager positions therefore include header rows, and goods indexes differ from them
     * by the header count.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;
    /**
     * Created only when a HomeActivity is attached at initializeViews. initializeData, the parsers
     * and the divider helpers call it without a null check.
     */
    private GoodsListAdapter mListAdapter;
    /**
     * Grid whose span count equals columnNum. changePbListDisplayModel changes that span count at
     * runtime.
     */
    private GridLayoutManager layoutManager;

    //首页过曝光接口
    private ExposureEntity exposureEntity;
    /**
     * The last batch of exposure entries built from the visible goods. New batches are compared to
     * it with equals so an identical batch is not reported twice. setUserVisibleHint(true) resends
     * it, which is how a batch collected while hidden gets reported later.
     */
    private ArrayList<ExposureEntity> tmpExposureEntities = new ArrayList<ExposureEntity>();

    /**
     * Holds the goods of the latest parsed page after ImageUrlUtil has rewritten their image URLs.
     */
    private ArrayList<Recommand> recommandList = new ArrayList<>();
    /**
     * Created in onAttach and used for the user id in exposure reports and for image, background
     * and put-down image settings.
     */
    private Session mSession;
    /**
     * Created lazily by initFooterSlideBlockBanner. startLoadMore and the load-state callbacks
     * call setState on it, so a footer must have been set up before paging starts.
     */
    private HomeFooterView mFooterView;
    /**
     * Source of the header, footer and insert AdModules, looked up by a banner prefix plus the
     * category code. Set by the host through setHomeBanner.
     */
    private HomeBanner homeBanner;
    //当前栏目位置
    private int categoryPosition;
    //栏目entity类
    private CategoryBarEntity.CategoryEntity categoryEntity;


    //是否第一次创建
    private boolean isFirstCreate = true;
    //判断是否进行过重建操作
    public boolean isRebuilding = false;

    /**
     * True once the list has been seen at its first position, or after goToTop or scrollTop. While
     * true, a downward scroll in onScrolled hides the go-to-top button instead of showing it.
     */
    private boolean isShowGoToTop = false;
    //当前栏目名称
    private String categoryName;
    //首页头部banner广告view
    private View bannerHeaderContainerLayout;
    //首页头部banner广告容器
    private LinearLayout linBannerHeaderContainer;

    //是否第一次初始化
    private boolean isFirstInit = true;
    //临时存储当前栏目的 GoodKey
    private String cacheLastGoodKey;

    //上次滚动Y轴高度
    private int mLastScrollY;
    //上次第一个可见条目的position
    private int mPreviousFirstVisibleItem;
    //滚动距离阈值
    private int mScrollThreshold;
    //正在加载更多数据
    private boolean isLoadingMore = false;
    //全部加载完成
    private boolean isAllLoad = false;
    //是否开启CDN
    private boolean bCDN = false;
    /**
     * Starts at 1 and is replaced by the activity's column count in initializeViews. It is the
     * grid span count, and header and footer rows span all of it.
     */
    private int columnNum = 1;// 显示列数

    //是否显示 回到顶部按钮
    private boolean isShowGoToTopBtn;
    //是否显示 商品 当前数/总数按钮
    private boolean isShowPbCountBtn;
    //商品当前位置数
    private int pbCurCount;
    //商品总数
    private int pbTotalCount;
    //是否显示 切换商品列表style单双列
    private boolean isShowChangePbListBtn;
    //切换商品列表style单双列时 是否改变首个可见条目判断值为 大于或等于设定值,默认设置0查,值一样不触发事件
    private boolean isNeedDefMinItemVisiableRange;
    //用于辅助判断是否新添加了头部广告
    private boolean isHasNewHeaderAd;
    //设置切换商品列表style单双列是否可见任务
    private DelaySetChangeBtnTask delaySetChangePbModelBtn;
    //防止多次updateProductsCountShow()执行
    private Runnable delayUpdatePbCurCountRun;
    //记录最后一个可见条目的position
    private int saveLastVisibleItemPosition;
    //列表头部View数量
    private int headerCount;
    //网络变化广播接收器
    private NetworkListenerReceiver networkReceiver;

    /**
     * Fragment与Activity建立关联的时候调用的方法
     *
     * @param activity
     * @deprecated
     */
    @Override
    public void onAttach(Activity activity) {
        // Sets mActivity only below API 23, because the Context overload below takes over from API
        // 23 up. If the host is not a HomeActivity, mActivity stays null and most work later in
        // the fragment is skipped.
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 1216, new Class[]{Activity.class}, void.class).isSupported)
            return;
        super.onAttach(activity);
        mSession = Session.newInstance((Context) activity);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (activity instanceof HomeActivity) {
                this.mActivity = (HomeActivity) activity;
            } else {
                return;
            }
        }
    }

    /**
     * Android 6.0时onAttach方法被重新定义过，必须用Context参数的新onAttach方法，否则不被调用
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1217, new Class[]{Context.class}, void.class).isSupported)
            return;
        super.onAttach(context);
        mSession = Session.newInstance(context);
        // Mirror of the Activity overload: from API 23 up the host is taken from the Context, and
        // a non-HomeActivity host again leaves mActivity null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context instanceof HomeActivity) {
                this.mActivity = (HomeActivity) context;
            } else {
                return;
            }
        }
    }

    @Override
    public View setContentView(LayoutInflater inflater, ViewGroup container) {
        // Inflates with a null parent, so the layout is not attached here, and the root's layout_*
        // attributes are not resolved against container.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container}, this, changeQuickRedirect, false, 1218, new Class[]{LayoutInflater.class, ViewGroup.class}, View.class);
        if (result.isSupported)
            return (View) result.result;
        return inflater.inflate(R.layout.home_fragment, null);
    }

    @Override
    public void initializeViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1219, new Class[]{View.class}, void.class).isSupported)
            return;

        // Binding must come before showOffsetLoading, which uses mLoadingView directly.
        ButterKnife.bind(this, view);

        showOffsetLoading();
        // With no HomeActivity attached, no adapter, grid or span lookup is created, so the list
        // stays empty.
        if (mActivity != null) {
            columnNum = mActivity.getColumNum();
            mListAdapter = new GoodsListAdapter(mActivity, null, null, columnNum);
            mListAdapter.setBannerUtil(mActivity.getBannerUtil());
            mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mListAdapter);
            mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
            layoutManager = new GridLayoutManager(mActivity, columnNum);
            // Header and footer rows take the whole row, that is columnNum spans, while goods rows
            // ask the adapter, passing the current header count. Example: with 2 columns and one
            // banner header, position 0 spans 2, and position 1 gets whatever getSpanSize(1, 1)
            // returns.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1267, new Class[]{int.class}, int.class);
                    if (result.isSupported)
                        return ((Integer) result.result).intValue();
                    if (mHeaderAndFooterRecyclerViewAdapter.isHeaderPosition(position) ||
                            mHeaderAndFooterRecyclerViewAdapter.isFooterPosition(position)) {
                        return columnNum;
                    } else {
                        return mListAdapter.getSpanSize(position, HeaderFooterRecyclerViewUtils.getHeaderCount(mRecyclerView));
                    }
                }
            });
            mRecyclerView.setLayoutManager(layoutManager);
        }
        // Runs even without an activity, so the loading button and the scroll listener are always
        // attached.
        initListener();
    }

    @Override
    public void initializeData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1220, new Class[0], void.class).isSupported)
            return;
        // One-time setup on the first call. It falls back to getActivity() if onAttach did not set
        // mActivity, then registers the network receiver that onDestroy unregisters. It also reads
        // mListAdapter, which initializeViews must already have created.
        if (isFirstCreate) {
            if(mActivity == null){
                if(getActivity() != null){
                    mActivity = (HomeActivity)getActivity();
                }
            }
            networkReceiver = new NetworkListenerReceiver();
            IntentFilter dd = new IntentFilter();
            dd.addAction("network_change_available");
            mActivity.registerReceiver(networkReceiver, dd);
            isFirstCreate = false;
            mListAdapter.setBottomPopUpsUtil(mActivity.getBottomPopUpsUtil());
        }
        // After a rebuild, only the first category re-requests its info, with mode 0, and only if
        // it is the activity's current sort page. The flag is cleared either way, so this runs
        // once per rebuild.
        if (isRebuilding && categoryPosition == 0) {
            if (categoryEntity != null && mActivity != null && mActivity.isCurrentSortPage(categoryEntity.getCode())) {
                mActivity.getHomeCategoryInfo(0, categoryEntity.getCode());
            }
            isRebuilding = false;
        }
    }


    /**
     * Fragment被ViewPager显示或者隐藏的时候，系统会调用这个方法
     *
     * @param isVisibleToUser 该Fragment是否显示
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (PatchProxy.proxy(new Object[]{new Byte(isVisibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1221, new Class[]{boolean.class}, void.class).isSupported)
            return;
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, a loading view left in status 2 triggers a fresh category request
        // if the network is now available. Then any exposure batch collected while hidden is
        // reported, as the home type for position 0 and the category type otherwise.
        if (getUserVisibleHint()) {
            if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE
                    && mLoadingView.getLoadingViewStatus() == 2) {
                if (NetUtil.isNetworkAvailable(mActivity) && categoryEntity != null && mActivity != null) {
                    mActivity.getHomeCategoryInfo(2, categoryEntity.getCode());
                }
            }
            if(StringUtil.isNotEmptyList(tmpExposureEntities)){
                String categoryName = "";
                if(categoryEntity != null){
                    categoryName = categoryEntity.getName();
                }

                // Gson needs the TypeToken to serialize the list with its generic element type.
                String exposureStr = new Gson().toJson(tmpExposureEntities, new TypeToken<ArrayList<ExposureEntity>>(){}.getType());

                if(categoryPosition == 0){
                    ApiUrlProvider.getInstance().reportExposure(mSession.getUserId(), exposureStr, ApiUrlProvider.EXPOSURE_HOME, categoryName);
                }else{
                    ApiUrlProvider.getInstance().reportExposure(mSession.getUserId(), exposureStr, ApiUrlProvider.EXPOSURE_CATEGORY, categoryName);
                }
            }
        }
    }

    /**
     * Wires the retry button of the loading view and a single scroll listener. That listener both
     * reports exposure and drives the floating buttons and load-more.
     */
    private void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1222, new Class[0], void.class).isSupported)
            return;
        mLoadingView.setOnLoadingBtnClickListener(new LoadingBtnClickListener(this));
        // onScrollStateChanged reports exposure only when the list settles. onScrolled handles the
        // first-scroll report, load-more and the floating buttons.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 1268, new Class[]{RecyclerView.class, int.class}, void.class).isSupported)
                    return;
                super.onScrollStateChanged(recyclerView, newState);
                // Position 0 visible, or fully visible, means the list is at its top, so the
                // go-to-top and count buttons hide and isShowGoToTop records it.
                int visibleFirstItem = layoutManager.findFirstVisibleItemPosition();
                layoutManager.findLastVisibleItemPosition();
                int completelyFirstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                int completelyLastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();

                if (visibleFirstItem == 0 || completelyFirstVisibleItem == 0) {
                    setPbGoToTopVisiable(View.GONE);
                    setPbCountVisiable(View.GONE);
                    isShowGoToTop = true;
                } else {
                    isShowGoToTop = false;
                }

                // Exposure is built only when scrolling stops, so a fling produces one report
                // rather than one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滚动停止

                    ArrayList<ExposureEntity> exposureEntities = new ArrayList<>();

                    if(mListAdapter != null){
                        // Shifts the range before mapping to goods indexes. At the top with an
                        // empty category code, the last index drops by one. Elsewhere the first
                        // index drops by one. Example: first visible 3 and last complete 8 give i
                        // = 2..8 with index strings "3".."9". At the top with an empty code, a
                        // last complete of 8 gives i = 0..7.
                        if(visibleFirstItem == 0){
                            if(categoryEntity != null && !StringUtil.isNotEmpty(categoryEntity.getCode())){
                                completelyLastVisibleItem--;
                            }
                        }else {
                            visibleFirstItem--;
                        }

                        // Items whose adapter id is empty, such as non-goods rows, are skipped.
                        // The reported index is one-based, i + 1.
                        for(int i = visibleFirstItem; i <= completelyLastVisibleItem; i++){
                            String itemId = mListAdapter.getGoodsItemId(i);
                            if(StringUtil.isNotEmpty(itemId)){
                                exposureEntity = new ExposureEntity();
                                exposureEntity.setIndex(String.valueOf(i + 1));
                                exposureEntity.setItemid(itemId);
                                exposureEntities.add(exposureEntity);
                            }
                        }

                        // Nothing is sent for an empty range, or when the batch equals the last
                        // one sent.
                        if(StringUtil.isNotEmptyList(exposureEntities)){
                            if(exposureEntities.equals(tmpExposureEntities)){

                            } else if(exposureEntities.equals(tmpExposureEntities)) {
                                //数据一样，不做操作
                            } else {
                                // Sends the batch as JSON and then replaces tmpExposureEntities
                                // with it, so the next identical batch is suppressed.
                                String categoryName = "";
                                if(categoryEntity != null){
                                    categoryName = categoryEntity.getName();
                                }
                                String exposureStr = new Gson().toJson(exposureEntities, new TypeToken<ArrayList<ExposureEntity>>(){}.getType());
                                if(categoryPosition == 0){
                                    //首页过曝光
                                    ApiUrlProvider.getInstance().reportExposure(mSession.getUserId(), exposureStr, ApiUrlProvider.EXPOSURE_HOME, categoryName);
                                }else{
                                    //精选过曝光
                                    ApiUrlProvider.getInstance().reportExposure(mSession.getUserId(), exposureStr, ApiUrlProvider.EXPOSURE_CATEGORY, categoryName);
                                }
                                if (StringUtil.isNotEmptyList(tmpExposureEntities)) {
                                    tmpExposureEntities.clear();
                                }
                                tmpExposureEntities.addAll(exposureEntities);
                            }

                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 1269, new Class[]{RecyclerView.class, int.class, int.class}, void.class).isSupported)
                    return;
                super.onScrolled(recyclerView, dx, dy);

                // visibleItemCount receives the last visible position, not a count. It stands in
                // for the last index whenever exposure is not computed.
                int visibleFirstItem = layoutManager.findFirstVisibleItemPosition();
                int visibleItemCount = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                layoutManager.findFirstCompletelyVisibleItemPosition();
                int completelyLastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();

                // Three paths. When visible, the first scroll after creation reports once and then
                // clears isFirstInit. Later visible scrolls only fall back to the last visible
                // position for the load-more test. While hidden, the batch is stored without a
                // report, so setUserVisibleHint(true) can send it.
                if (getUserVisibleHint()) {
                    if (isFirstInit) {
                        ArrayList<ExposureEntity> exposureEntities = new ArrayList<>();

                        if (mListAdapter != null) {

                            int headViewCount = 0;
                            // Same header shift as the idle handler, except that here the first
                            // index is never decremented. Example: first visible 0 and last
                            // complete 6 with an empty code give i = 0..5.
                            if (visibleFirstItem == 0 && (categoryEntity != null && !StringUtil.isNotEmpty(categoryEntity.getCode()))) {
                                headViewCount = 1;
                                completelyLastVisibleItem = completelyLastVisibleItem - headViewCount;
                            }

                            for (int i = visibleFirstItem; i <= completelyLastVisibleItem; i++) {
                                String itemId = mListAdapter.getGoodsItemId(i);
                                if (StringUtil.isNotEmpty(itemId)) {
                                    exposureEntity = new ExposureEntity();
                                    exposureEntity.setIndex(String.valueOf(i + 1));
                                    exposureEntity.setItemid(itemId);
                                    exposureEntities.add(exposureEntity);
                                }
                            }

                            // Reported only when non-empty and different from the last batch,
                            // which then becomes the new comparison base.
                            if (StringUtil.isNotEmptyList(exposureEntities)) {
                                if (exposureEntities.equals(tmpExposureEntities)) {

                                } else {
                                    String categoryName = "";
                                    if (categoryEntity != null) {
                                        categoryName = categoryEntity.getName();
                                    }
                                    String exposureStr = new Gson().toJson(exposureEntities, new TypeToken<ArrayList<ExposureEntity>>() {
                                    }.getType());

                                    if (categoryPosition == 0) {
                                        //首页过曝光
                                        ApiUrlProvider.getInstance().reportExposure(mSession.getUserId(), exposureStr, ApiUrlProvider.EXPOSURE_HOME, categoryName);
                                    } else {
                                        //精选过曝光
                                        ApiUrlProvider.getInstance().reportExposure(mSession.getUserId(), exposureStr, ApiUrlProvider.EXPOSURE_CATEGORY, categoryName);
                                    }

                                    if (StringUtil.isNotEmptyList(tmpExposureEntities)) {
                                        tmpExposureEntities.clear();
                                    }
                                    tmpExposureEntities.addAll(exposureEntities);
                                }
                            }
                        } else {
                            // Without an adapter, the last visible position stands in for the
                            // load-more check.
                            completelyLastVisibleItem = visibleItemCount;
                        }
                        isFirstInit = false;
                    } else {
                        completelyLastVisibleItem = visibleItemCount;
                    }
                } else {
                    // While the fragment is hidden, each scroll overwrites the stored batch,
                    // including with an empty list, and sends nothing.
                    ArrayList<ExposureEntity> exposureEntities = new ArrayList<>();
                    if (mListAdapter != null) {
                        int headViewCount = 0;
                        if (visibleFirstItem == 0 && (categoryEntity != null && !StringUtil.isNotEmpty(categoryEntity.getCode()))) {
                            headViewCount = 1;
                            completelyLastVisibleItem = completelyLastVisibleItem - headViewCount;
                        }

                        for (int i = visibleFirstItem; i <= completelyLastVisibleItem; i++) {
                            String itemId = mListAdapter.getGoodsItemId(i);
                            if (StringUtil.isNotEmpty(itemId)) {
                                exposureEntity = new ExposureEntity();
                                exposureEntity.setIndex(String.valueOf(i + 1));
                                exposureEntity.setItemid(itemId);
                                exposureEntities.add(exposureEntity);
                            }
                        }
                        if (StringUtil.isNotEmptyList(tmpExposureEntities)) {
                            tmpExposureEntities.clear();
                        }
                        tmpExposureEntities.addAll(exposureEntities);
                    } else {
                        completelyLastVisibleItem = visibleItemCount;
                    }
                }

                // Load-more fires on a downward scroll once the last tracked index is within 4 of
                // the item count. Example: 40 items and a last index of 36 trigger it.
                // isLoadingMore is set before isAllLoad is checked, so once everything is loaded
                // it stays true and blocks further tries until refrushResult resets it with list
                // state 0 or 3.
                if (completelyLastVisibleItem >= (totalItemCount - 4) && dy > 0) {
                    if (!isLoadingMore) {
                        isLoadingMore = true;
                        if (!isAllLoad) {
                            startLoadMore();
                        }
                    }
                }
                // Same first row: the top child's Y offset is compared with the last one.
                // mScrollThreshold is never assigned in this class, so its default of 0 makes any
                // pixel change significant.
                if (isSameRow(visibleFirstItem)) {
                    int newScrollY = getTopItemScrollY();
                    boolean isSignificantDelta = Math.abs(mLastScrollY - newScrollY) > mScrollThreshold;
                    if (isSignificantDelta) {
                        setChangePbListModelBtn(0);
//滑动隐藏出现处理
                        if (mLastScrollY > newScrollY) {
//上滑 isShowGoToTopBtn
                            setPbGoToTopVisiable(View.GONE);
                            initProductsCountShow();
                        } else {
//下滑
                            if (visibleFirstItem > mPreviousFirstVisibleItem) {
                                setPbGoToTopVisiable(View.GONE);
                                initProductsCountShow();
                            } else {
                                if (isShowGoToTop) { //防止点击回第一个后滑动不能置为gone
                                    setPbGoToTopVisiable(View.GONE);
                                    initProductsCountShow();
                                } else {
                                    setPbGoToTopVisiable(View.VISIBLE);
                                    setPbCountVisiable(View.GONE);
                                }
                            }
                        }
                    }

                    // Only the Y offset is stored on this path, because the first visible item has
                    // not changed.
                    mLastScrollY = newScrollY;

                } else {
                    // The first visible item changed. At the top, every button hides. When moving
                    // forward, go-to-top hides, and the count refreshes only if the offset also
                    // changed. Both baselines are stored afterwards.
                    if (visibleFirstItem == 0) {
                        setPbCountVisiable(View.GONE);
                        setPbGoToTopVisiable(View.GONE);
                        isShowGoToTop = true;
                        setChangePbListModelBtn(0);
                    } else {
                        if (visibleFirstItem > mPreviousFirstVisibleItem) {
                            setPbGoToTopVisiable(View.GONE);
                            int newScrollY = getTopItemScrollY();
                            if (mLastScrollY != newScrollY) {//进行定位宝贝后，手指滑动上滑或下滑仍需隐藏宝贝显示 定位宝贝滚动同样在这里面滑动处理
                                initProductsCountShow();
                            }
                        }
                    }
                    mLastScrollY = getTopItemScrollY();
                    mPreviousFirstVisibleItem = visibleFirstItem;
                }
            }
        });
    }

    /**
     * Retry from the loading view: it shows the loading state again, reloads the list through
     * refreshData and also asks the activity for the category info in mode 2. Nothing happens when
     * the loading view is not bound.
     */
    final void onLoadingSubmitBtnClick() {
        if (mLoadingView != null) {
            showOffsetLoading();
            if (categoryEntity != null) {
                refreshData(categoryEntity);
                if (mActivity != null) {
                    mActivity.getHomeCategoryInfo(2, categoryEntity.getCode());
                    com.orhanobut.logger.Logger.d("homeCategory:onLoadingSubmitBtnClick", new Object[0]);
                }
            }
        }
    }

    /**
     * Has no handling of its own. It reports the call to AnnaReceiver.onMethodEnter with the class
     * name, this, the method name, the view and the descriptor "V", then calls onIntercept or
     * onMethodExit depending on the boolean returned.
     */
    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.quasalia.fragment.HomeFragment", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.fragment.HomeFragment", this, "onClick", new Object[]{v}, "V");
        } else {
            AnnaReceiver.onMethodExit("com.quasalia.fragment.HomeFragment", this, "onClick", new Object[]{v}, "V");
        }
    }

    /**
     * 刷新数据
     *
     * @param categoryEntity
     */
    private void refreshData(CategoryBarEntity.CategoryEntity categoryEntity) {
        // Loads page 1 only for the activity's current sort page. With no network it reports list
        // state 0 and loading state 2. With no activity or category it returns and does nothing.
        if (PatchProxy.proxy(new Object[]{categoryEntity}, this, changeQuickRedirect, false, 1223, new Class[]{CategoryBarEntity.CategoryEntity.class}, void.class).isSupported)
            return;
        if (mActivity == null || categoryEntity == null) {
            return;
        }
        if (mActivity.isCurrentSortPage(categoryEntity.getCode())) {
            if (NetUtil.checkNetwork(mActivity, true)) {
                if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
                    showOffsetLoading();
                }
                // The entity's goods key is compared with the key the activity recorded for this
                // code. A request is sent when either key is empty or they differ. Example: entity
                // key "a" with map key "a" skips the request. A missing map key sends it.
                cacheLastGoodKey = categoryEntity.getGoodsKey();
                String goodKey = null;
                if (StringUtil.isNotEmpty(categoryEntity.getCode())) {
                    goodKey = mActivity.goodKeyMap.get(categoryEntity.getCode());
                }
                if (!StringUtil.isNotEmpty(cacheLastGoodKey)
                        || !StringUtil.isNotEmpty(goodKey) || !cacheLastGoodKey
                        .equals(goodKey)) {
                    // Loading state -2 matches no branch in refrushResult, so this call only
                    // resets the footer and leaves the loading view as it is.
                    refrushResult(-2, -2);
                    // Page-1 parameters: module haohuo1, the category code, the recorded key
                    // (which may be null), page 1, and ccode haohuo_jx for position 0 or haohuo_qt
                    // otherwise.
                    RequestParams httpParams = new RequestParams();
                    httpParams.put("moduleCode", "haohuo1");
                    if (categoryEntity != null) {
                        httpParams.put("code", categoryEntity.getCode());
                    } else {
                        httpParams.put("code", "");
                    }
                    httpParams.put("key", goodKey);
                    httpParams.put("pageIndex", 1);
                    if (categoryPosition == 0) {//首页
                        httpParams.put("ccode", "haohuo_jx");
                    } else {
                        httpParams.put("ccode", "haohuo_qt");
                    }

                    // With CDN enabled and no goods key on the entity, no request is made and the
                    // empty state is shown through list state 0 and loading state 3.
                    bCDN = mActivity.getIsOpenCND();
                    if (bCDN && !StringUtil.isNotEmpty(categoryEntity.getGoodsKey())) {
                        refrushResult(0, 3);
                    } else {
                        String url = ApiUrlProvider.getInstance().getCategoryGoodsUrl();
                        // The trailing arguments repeat the module, code, page "1" and the
                        // entity's goods key for the CDN variant of the call.
                        HttpClientUtil.getInstance().cdnGet(
                                mActivity,
                                url,
                                httpParams,
                                new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                        if (PatchProxy.proxy(new Object[]{new Integer(i), headers, bytes}, this, changeQuickRedirect, false, 1270, new Class[]{int.class, Header[].class, byte[].class}, void.class).isSupported)
                                            return;
                                        // An empty or non-JSON body is handled like a network
                                        // failure, giving list state 0 and loading state 1. The
                                        // bytes are decoded with the platform default charset.
                                        if (StringUtil.isNotEmpty(new String(bytes))) {
                                            if (JsonUtil.isJson(new String(bytes))) {
                                                ShopClickTracker.recordPageLoad(mActivity, 1);
                                                if (mListAdapter != null) {
                                                    mListAdapter.setCategoryInfo(categoryPosition, categoryName);//设置当前商品项点击事件
                                                }
                                                CategoryRecommand tbHomeRecommand = (CategoryRecommand) JsonUtil.fromJson(new String(
                                                        bytes), CategoryRecommand.class);
                                                // An unparseable JSON object clears the list and
                                                // both banners and shows the empty state.
                                                if (tbHomeRecommand == null) {
                                                    if (mListAdapter != null) {
                                                        mListAdapter.clearData();
                                                    }
                                                    initHeaderBanner(null);
                                                    initFooterSlideBlockBanner(null);
                                                    refrushResult(0, 3);
                                                } else {
                                                    // A single page marks everything loaded up front.
                                                    // PbRecommandParser then reports list state 4 for
                                                    // the same case.
                                                    if (1 >= tbHomeRecommand.getPageCount()) {
                                                        refrushResult(2, 0);
                                                    }
                                                    // No key stored yet for this code means a first
                                                    // load, so the list scrolls to the top. Storing the
                                                    // returned key afterwards makes a later refresh with
                                                    // the same key skip the request.
                                                    if (mActivity != null) {
                                                        if (mActivity.goodKeyMap != null && !StringUtil.isNotEmpty
                                                                (mActivity.goodKeyMap.get(categoryEntity.getCode()))) {
                                                            scrollTop();
                                                        }
                                                        mActivity.goodKeyMap.put(categoryEntity.getCode(),
                                                                tbHomeRecommand.getKey());
                                                    }
                                                    // An empty goods list shows the empty state only if
                                                    // the adapter holds nothing. Items already shown are
                                                    // kept.
                                                    if (!StringUtil.isNotEmptyList(tbHomeRecommand.getCateGoryGoods
                                                            ())) {
                                                        if (mListAdapter != null && mListAdapter.getItemCount
                                                                () == 0) {
                                                            mListAdapter.clearData();
                                                            initHeaderBanner(null);
                                                            initFooterSlideBlockBanner(null);
                                                            refrushResult(0, 3);
                                                        }
                                                    } else {
                                                        PbRecommandParser(tbHomeRecommand);
                                                    }
                                                    // Once data is in, the top position hides both
                                                    // buttons. Otherwise the count is recomputed, unless
                                                    // go-to-top is currently shown.
                                                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                                                        setPbGoToTopVisiable(View.GONE);
                                                        setPbCountVisiable(View.GONE);
                                                    } else {
                                                        if (!isShowGoToTopBtn) {
                                                            initProductsCountShow();
                                                        }
                                                    }
                                                }
                                                // Re-evaluates the column-switch button after every
                                                // JSON response, whether or not it parsed to an
                                                // object.
                                                setChangePbListModelBtn(1);
                                            } else {
                                                refrushResult(0, 1);
                                            }
                                        } else {
                                            refrushResult(0, 1);
                                        }
                                    }

                                    @Override
                                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                        if (PatchProxy.proxy(new Object[]{new Integer(i), headers, bytes, throwable}, this, changeQuickRedirect, false, 1271, new Class[]{int.class, Header[].class, byte[].class, Throwable.class}, void.class).isSupported)
                                            return;
                                        // Any failure shows the load-failed loading view, with
                                        // list state 0 resetting the paging flags.
                                        refrushResult(0, 1);
                                    }
                                }, bCDN, "haohuo1", categoryEntity != null ? categoryEntity
                                        .getCode() : "", "1", categoryEntity.getGoodsKey());
                    }


                } else {
                    refrushResult(-1, 0);
                    setChangePbListModelBtn(2);
                }

            } else {
                refrushResult(0, 2);
            }
        }
    }

    /**
     * Applies a first-page response. pbTotalCount is set before the banners because
     * initHeaderBanner adds its header only when the total is above 0. The goods key returned is
     * written onto the entity, where loadMoreData falls back to it.
     */
    private void PbRecommandParser(final CategoryRecommand tbHomeRecommand) {
        if (PatchProxy.proxy(new Object[]{tbHomeRecommand}, this, changeQuickRedirect, false, 1224, new Class[]{CategoryRecommand.class}, void.class).isSupported)
            return;
        if (tbHomeRecommand != null) {
            pbTotalCount = tbHomeRecommand.getCount();
            initHeaderBanner(
                    mActivity.getBannerUtil().getAdModule(homeBanner, BannerConstants.HEADER_BANNER_PREFIX
                            + categoryEntity.getCode()));
            initFooterSlideBlockBanner(
                    mActivity.getBannerUtil().getAdModule(homeBanner, BannerConstants.FOOTER_BANNER_PREFIX
                            + categoryEntity.getCode()));
            categoryEntity.setGoodsKey(tbHomeRecommand.getKey());
            setPbTotalCount(pbTotalCount);
            // Clamps the displayed current position to the new total. Example: current 30 and a
            // new total of 20 make 20 and push it to the activity.
            if (pbCurCount > pbTotalCount) {
                pbCurCount = pbTotalCount;
                setPbCurCount(pbCurCount);
            }
            recommandList = tbHomeRecommand.getCateGoryGoods();
            // Only a non-empty list replaces the adapter contents. Clearing before setData(...,
            // true) leaves exactly this page plus the insert banner.
            if (StringUtil.isNotEmptyList(recommandList)) {
                if (mListAdapter != null) {
                    mListAdapter.clearData();
                }
                // Image URLs are built from the session's image config when it holds an
                // ImgConfigEntity, otherwise from the default config.
                Object body = mSession.getImgConfig();
                if (body != null && body instanceof ImgConfigEntity) {
                    recommandList = ImageUrlUtil.buildImageUrls((ImgConfigEntity) body, recommandList);
                } else {
                    ImgConfigEntity imgConfigEntity = NewConfigUtil.getInstance().getDefaultImgConfig();
                    recommandList = ImageUrlUtil.buildImageUrls(imgConfigEntity, recommandList);
                }
                BackgroundsettingEntity backgroundsettingEntity = null;
                Object objbackgroundsetting = mSession.getGoodListBgConfig();
                if (objbackgroundsetting != null && objbackgroundsetting instanceof BackgroundsettingEntity) {
                    backgroundsettingEntity = (BackgroundsettingEntity) objbackgroundsetting;
                }
                // Downloads the put-down image when its new URL is non-empty and either nothing
                // was stored or the stored URL differs. An empty URL deletes the local
                // "PutDownImg" file. The new value is then stored in both cases, so an unchanged
                // URL is not downloaded again.
                String putDownImg = mSession.getNewPutDownImg();
                if (StringUtil.isNotEmpty(putDownImg)) {
                    if (StringUtil.isNotEmpty(mSession.getPutDownImg())) {
                        if (!putDownImg.equals(mSession.getPutDownImg())) {
                            ClickUtil.downloadImage(putDownImg, "PutDownImg", mActivity);
                        }
                    } else {
                        ClickUtil.downloadImage(putDownImg, "PutDownImg", mActivity);
                    }
                } else {
                    if (mActivity != null && mActivity.getFilesDir() != null) {
                        File file = new File(mActivity.getFilesDir(), "PutDownImg");
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                mSession.setPutDownImg(putDownImg);

                AdModule cateInsertBanner = mActivity.getBannerUtil().getAdModule(homeBanner, BannerConstants.INSERT_BANNER_PREFIX + categoryEntity.getCode());

                mListAdapter.setData(recommandList,cateInsertBanner, categoryEntity, true);
                mListAdapter.setCategoryInfo(categoryPosition, categoryName);// 设置当前商品项点击事件
                changeListViewBackground(backgroundsettingEntity);

                // A page index above 2 means earlier load-more calls advanced this category, so
                // the fresh first page is shown from the top.
                if (categoryEntity.getPageIndex() > 2) {
                    scrollTop();
                }
            }
            // The next load-more requests page 2.
            setPageIndex(2);
            // One page or fewer gives list state 4: all loaded, with isLoadingMore held true so
            // scrolling cannot start a load. More pages reset the flags, put the footer in its
            // normal state and refresh headers and footers.
            if (tbHomeRecommand.getPageCount() <= 1) {
                refrushResult(4, 0);
            } else {
                refrushResult(0, 0);
                mFooterView.showNormalState();
                mHeaderAndFooterRecyclerViewAdapter.notifyDataSetChanged();//刷新头部底部View
            }
        } else {
            refrushResult(0, 0);
        }
    }

    /**
     * Keeps the entity's page index and the activity's cached copy in step. categoryEntity must be
     * set.
     */
    private void setPageIndex(int pageIndex){
        if (PatchProxy.proxy(new Object[]{new Integer(pageIndex)}, this, changeQuickRedirect, false, 1225, new Class[]{int.class}, void.class).isSupported)
            return;
        categoryEntity.setPageIndex(pageIndex);
        if (mActivity != null) {
            mActivity.updateCategoryPageIndexCache(categoryEntity);
        }
    }

    /**
     * Requests one further page, using cacheLastGoodKey as the key, or the entity's goods key when
     * that is empty. Every outcome is reported through refrushResult, and exceptions are caught
     * and reported.
     */
    public void loadMoreData(final int pageIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageIndex)}, this, changeQuickRedirect, false, 1226, new Class[]{int.class}, void.class).isSupported)
            return;
        try {
            if (NetUtil.checkNetwork(mActivity,true)) {
                RequestParams httpParams = new RequestParams();
                httpParams.put("moduleCode", "haohuo1");
                if (categoryEntity != null) {
                    httpParams.put("code", categoryEntity.getCode());
                } else {
                    httpParams.put("code", "");
                }
                if (!StringUtil.isNotEmpty(cacheLastGoodKey)) {
                    cacheLastGoodKey = categoryEntity.getGoodsKey();
                }
                httpParams.put("key", cacheLastGoodKey);

                if (categoryPosition == 0) {//首页
                    httpParams.put("ccode", "haohuo_jx");
                } else {
                    httpParams.put("ccode", "haohuo_qt");
                }
                httpParams.put("pageIndex", pageIndex);

                // 请求数据
                bCDN = mActivity.getIsOpenCND();
                String url = ApiUrlProvider.getInstance().getCategoryGoodsUrl();
                HttpClientUtil.getInstance().cdnGet(
                        mActivity,
                        url,
                        httpParams,
                        new AsyncHttpResponseHandler() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                if (PatchProxy.proxy(new Object[]{new Integer(i), headers, bytes}, this, changeQuickRedirect, false, 1272, new Class[]{int.class, Header[].class, byte[].class}, void.class).isSupported)
                                    return;
                                // Empty bytes give list state 1 with the failed loading view. A
                                // non-JSON body or an unparseable object ends loading as all
                                // loaded.
                                if (StringUtil.isNotEmptyBytes(bytes)) {
                                    String response = new String(bytes);
                                    if (StringUtil.isNotEmpty(response)) {
                                        LogUtil.debug("panicBuyingList" + new String(bytes));
                                        if (JsonUtil.isJson(response)) {
                                            if (mListAdapter != null) {
                                                mListAdapter.setCategoryInfo(categoryPosition, categoryName);//设置当前商品项点击事件
                                            }
                                            ShopClickTracker.recordPageLoad(mActivity, pageIndex);
                                            CategoryRecommand tbHomeRecommand = (CategoryRecommand) JsonUtil.fromJson(
                                                    new String(bytes), CategoryRecommand.class);
                                            if (tbHomeRecommand != null) {
                                                int pagecount = tbHomeRecommand.getPageCount();
                                                // A page within pageCount is appended and the method
                                                // returns. A page beyond it is treated as the end.
                                                // Example: pageCount 5 and pageIndex 6 give list
                                                // state 2.
                                                if (pageIndex <= pagecount) {
                                                    loadMorePbRecomandParse(tbHomeRecommand);
                                                    return;
                                                } else {
                                                    refrushResult(2, 0);
                                                }
                                            }
                                        }
                                    }

                                    refrushResult(2, 0);
                                } else {
                                    refrushResult(1, 1);
                                }
                            }

                            @Override
                            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                if (PatchProxy.proxy(new Object[]{new Integer(i), headers, bytes, throwable}, this, changeQuickRedirect, false, 1273, new Class[]{int.class, Header[].class, byte[].class, Throwable.class}, void.class).isSupported)
                                    return;
                                // Network failure uses list state 3, which resets the flags so a
                                // later scroll or the footer hint can retry.
                                refrushResult(3, 1);
                            }
                        }, bCDN, "haohuo1", categoryEntity != null ? categoryEntity
                                .getCode() : "", "" + pageIndex, categoryEntity.getGoodsKey());
            } else {
                // No network also uses list state 3, with the no-network loading view where it is
                // visible.
                refrushResult(3, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);//捕获异常上报
        }
    }

    /**
     * 加载更多数据解析
     *
     * @param tbHomeRecommand
     */
    private void loadMorePbRecomandParse(final CategoryRecommand tbHomeRecommand) {
        if (PatchProxy.proxy(new Object[]{tbHomeRecommand}, this, changeQuickRedirect, false, 1227, new Class[]{CategoryRecommand.class}, void.class).isSupported)
            return;
        if (tbHomeRecommand != null) {
            pbTotalCount = tbHomeRecommand.getCount();
            setPbTotalCount(pbTotalCount);

            final int paramPageIndex = categoryEntity.getPageIndex();
            final int nextPageindex = paramPageIndex + 1;
            final int pageCount = tbHomeRecommand.getPageCount();
            setPageIndex(nextPageindex);

            recommandList = tbHomeRecommand.getCateGoryGoods();
            if (StringUtil.isNotEmptyList(recommandList)) {
                Object body = mSession.getImgConfig();
                if (body != null && body instanceof ImgConfigEntity) {
                    recommandList = ImageUrlUtil.buildImageUrls((ImgConfigEntity) body, recommandList);
                } else {
                    ImgConfigEntity imgConfigEntity = NewConfigUtil.getInstance().getDefaultImgConfig();
                    recommandList = ImageUrlUtil.buildImageUrls(imgConfigEntity, recommandList);
                }

                AdModule cateInsertBanner = null;
                if(mActivity != null){
                    cateInsertBanner = mActivity.getBannerUtil().getAdModule(homeBanner, BannerConstants.INSERT_BANNER_PREFIX + categoryEntity.getCode());
                }

                mListAdapter.setData(recommandList, cateInsertBanner,categoryEntity,false);
                mListAdapter.setCategoryInfo(categoryPosition, categoryName);//设置当前商品项点击事件

                // Example: page index 2 and pageCount 2 store 3, and since 3 > 2 loading ends as
                // all loaded. With pageCount 3 it reports a normal load-more completion instead.
                if(nextPageindex > pageCount){
                    refrushResult(2, 0);
                }else{
                    refrushResult(1, 0);
                }

            } else {
                refrushResult(2, 0);
            }
        } else {
            refrushResult(2, 0);
        }
    }

    /***
     * 头部banner广告
     *
     * @param adModule
     */
    public void initHeaderBanner(AdModule adModule) {
        // Rebuilds the header banner. It marks isHasNewHeaderAd for the column-button check,
        // reuses one inflated container, and always detaches the existing header first. A header
        // is added only when the total is above 0 and the banner util put children into the
        // container, so a null module leaves no header.
        if (PatchProxy.proxy(new Object[]{adModule}, this, changeQuickRedirect, false, 1228, new Class[]{AdModule.class}, void.class).isSupported)
            return;
        isHasNewHeaderAd = true;
        if (linBannerHeaderContainer != null) {
            HeaderFooterRecyclerViewUtils.removeHeaderView(mRecyclerView);//首页第一个banner
            linBannerHeaderContainer.removeAllViews();
        } else if (mActivity != null) {
            bannerHeaderContainerLayout = LayoutInflater.from(mActivity).inflate(R.layout.home_banner_container, null, false);
            linBannerHeaderContainer = (LinearLayout) bannerHeaderContainerLayout.findViewById(R.id.linBannerContainer);
        }
        if (linBannerHeaderContainer != null && mRecyclerView != null) {
            HeaderFooterRecyclerViewUtils.removeHeaderView(mRecyclerView);//首页第一个banner
        }
        if (pbTotalCount > 0) {
            try {
                if (mActivity != null) {
                    mActivity.getBannerUtil().showBanner(linBannerHeaderContainer, adModule, categoryPosition,mActivity.getXRefreshView());
                    if (adModule != null && linBannerHeaderContainer != null && linBannerHeaderContainer.getChildCount() > 0) {
                        if (mRecyclerView != null) {
                            bannerHeaderContainerLayout.setTag(R.id.list_item_id, ListItemKeys.HEADER_BANNER);
                            HeaderFooterRecyclerViewUtils.addHeaderView(mRecyclerView, bannerHeaderContainerLayout);//首页第一个banner
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                StatisticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);//捕获异常上报
            }
        }
    }

    /***
     * 底部slideBlock banner广告
     *
     * @param adModule
     */
    public void initFooterSlideBlockBanner(AdModule adModule) {
        // Rebuilds the footer. Unlike the header, the footer view is set again whatever adModule
        // is, so the load-state footer stays in the list even without a banner. It is created
        // lazily and only when an activity exists.
        if (PatchProxy.proxy(new Object[]{adModule}, this, changeQuickRedirect, false, 1229, new Class[]{AdModule.class}, void.class).isSupported)
            return;
        if (mFooterView != null) {
            HeaderFooterRecyclerViewUtils.removeFooterView(mRecyclerView);//列表尾部的banner广告
        } else if (mActivity != null) {
            mFooterView = new HomeFooterView(mActivity);
        }

        try {
            if (mActivity != null) {
                mFooterView.setBootomBannerFromData(adModule);
                mActivity.getBannerUtil().showBanner(mFooterView.getFooterBannerContainer(), adModule,
                        categoryPosition,mActivity.getXRefreshView());
                mFooterView.setTag(R.id.list_item_id, ListItemKeys.FOOTER_BANNER);
                HeaderFooterRecyclerViewUtils.setFooterView(mRecyclerView, mFooterView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            StatisticsUtil.reportTryCatchException(AppContextHolder.getContext(), e);//捕获异常上报
        }
    }

    /**
     * Puts the loading view into its loading state with argument 0.
     */
    private void showOffsetLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1230, new Class[0], void.class).isSupported)
            return;
        mLoadingView.showLoading(0);
    }

    /**
     * 刷新结果更新视图
     */
    private void refrushResult(int mListState, int mLoadingViewState) {
        // The first code drives the list: -2 resets the footer. 0 and 3 clear both paging flags. 2
        // and 4 set isAllLoad, and 4 also sets isLoadingMore so scrolling cannot trigger a load.
        // Every state except -2 stops the activity's refresh.
        if (PatchProxy.proxy(new Object[]{new Integer(mListState), new Integer(mLoadingViewState)}, this, changeQuickRedirect, false, 1231, new Class[]{int.class, int.class}, void.class).isSupported)
            return;
        if (mListState == -1) { // 不处理
            stopRefresh();
        } else if (mListState == -2) { // 重置底部View
            resetFooterView();
        } else if (mListState == 0) { // 刷新完成
            isAllLoad = false;
            isLoadingMore = false;
            stopRefresh();
        } else if (mListState == 1) { // 加载更多完成
            stopRefresh();
            onLoadMoreComplete();
        } else if (mListState == 2) { // 加载全部完成
            isAllLoad = true;
            stopRefresh();
            onAllLoadCompleteImage();
        } else if (mListState == 3) { // 加载更多失败
            isAllLoad = false;
            isLoadingMore = false;
            stopRefresh();
            loadMoreFail();
        } else if (mListState == 4) { // 首页数据少于1页
            isAllLoad = true;
            isLoadingMore = true;
            stopRefresh();
            onAllLoadCompleteImage();
        }

        // group loading view (0:隐藏; 1:加载失败; 2:无网络)
        if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE) {
            if (mLoadingViewState == 0) {
                mLoadingView.hideLoading();
            } else if (mLoadingViewState == 1) {
                mLoadingView.showLoadFailed();
            } else if (mLoadingViewState == 2) {
                mLoadingView.showNoNetwork();
            }
        }

// 设置空数据
        if (mLoadingViewState == 3) {
            mLoadingView.hideLoading();
            isAllLoad = true;
            isLoadingMore = true;
            stopRefresh();

            initFooterSlideBlockBanner(mActivity.getBannerUtil().getAdModule(homeBanner,
                    BannerConstants.FOOTER_BANNER_PREFIX + categoryEntity.getCode()));
            onAllLoadEmptyImage();
            if (mRecyclerView != null) {
                mRecyclerView.setBackgroundResource(R.color.common_default_bg_color);
            }
        }
    }

    /**
     * Delegates to the activity, which owns the pull-to-refresh view.
     */
    public void stopRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1232, new Class[0], void.class).isSupported)
            return;
        if (mActivity != null) {
            mActivity.stopRefresh();
        }
    }

    /**
     * Acts only while a load is in flight: it clears the flag and puts the footer in state 0.
     */
    public void onLoadMoreComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1233, new Class[0], void.class).isSupported)
            return;
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(0);
        }
    }

    /**
     * Besides ending paging, it corrects the total to the goods the adapter actually holds.
     * Example: a server count of 50 with 48 loaded sets the total to 48 and clamps a current value
     * of 49 down to 48.
     */
    public void onAllLoadCompleteImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1234, new Class[0], void.class).isSupported)
            return;
        isAllLoad = true;
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(3);
        }

        int totalCount = mListAdapter == null ? 0 : mListAdapter.getGoodsCount();
        if (totalCount > 0 && pbTotalCount != totalCount) {
            pbTotalCount = totalCount;
            setPbTotalCount(pbTotalCount);
            if (pbCurCount > pbTotalCount) {
                pbCurCount = pbTotalCount;
                setPbCurCount(pbCurCount);
            }
        }
    }

    /**
     * Switches the footer to state 5 and makes its hint text clickable. Clicks closer together
     * than 100 ms are dropped, and each accepted click goes to LoadMoreHintAction built with this
     * fragment.
     */
    public void loadMoreFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1235, new Class[0], void.class).isSupported)
            return;
        if (mFooterView != null) {
            mFooterView.setState(5);
            TextView hintView = mFooterView.getHintView();
            if (hintView != null) {
                com.jakewharton.rxbinding.view.RxView.clicks(hintView).throttleFirst(100L, TimeUnit.MILLISECONDS).subscribe(new LoadMoreHintAction(this));
            }
        }
    }

    /**
     * Sets isLoadingMore before retrying, as the scroll trigger does. It does not check isAllLoad.
     */
    final void onLoadMoreHintClick(Void c) {
        isLoadingMore = true;
        startLoadMore();
    }

    /**
     * Marks everything loaded and, if a load was in flight, puts the footer in state 6.
     */
    public void onAllLoadEmptyImage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1236, new Class[0], void.class).isSupported)
            return;
        isAllLoad = true;
        if (isLoadingMore) {
            isLoadingMore = false;
            mFooterView.setState(6);
        }
    }

    /**
     * Same outcome as the no-network path of refreshData: list state 0 and loading state 2.
     */
    public void loadingFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1237, new Class[0], void.class).isSupported)
            return;
        refrushResult(0, 2);
    }

    /**
     * Puts an existing footer into state -2 before a new first-page request.
     */
    private void resetFooterView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1238, new Class[0], void.class).isSupported)
            return;
        if (mFooterView != null) {
            mFooterView.setState(-2);
        }
    }

    /**
     * 置顶
     */
    public void goToTop(boolean isEvent) {
        // Jumps to the first position without animation, hides the count and sets isShowGoToTop.
        // It posts "event_bus_key_go_to_top" only when isEvent is true.
        if (PatchProxy.proxy(new Object[]{new Byte(isEvent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1239, new Class[]{boolean.class}, void.class).isSupported)
            return;
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            setPbCountVisiable(View.GONE);
            isShowGoToTop = true;
            if (isEvent) {
                EventBusHelper.getInstance().post("event_bus_key_go_to_top");
            }
        }
    }

    /**
     * Does nothing for an empty adapter. Otherwise it jumps to the top like goToTop, without
     * posting an event.
     */
    private void scrollTop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1240, new Class[0], void.class).isSupported)
            return;
        if (mListAdapter == null || mListAdapter.getItemCount() <= 0) {
            return;
        } else {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
            setPbCountVisiable(View.GONE);
            isShowGoToTop = true;
        }
    }

    /**
     * Compares with the first visible position recorded on the previous scroll that changed rows.
     */
    private boolean isSameRow(int firstVisibleItem) {
        return firstVisibleItem == mPreviousFirstVisibleItem;
    }

    /**
     * Pixel top of the first attached child relative to the RecyclerView. It is negative once that
     * child is partly scrolled off, and 0 when there are no children.
     */
    private int getTopItemScrollY() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1241, new Class[0], int.class);
        if (result.isSupported)
            return (Integer) result.result;
        if (mRecyclerView == null || mRecyclerView.getChildAt(0) == null) {
            return 0;
        }
        return mRecyclerView.getChildAt(0).getTop();
    }

    /**
     * Converts the last visible position into a one-based goods count. Example: one header and
     * last position 11 give 11 - 1 + 1 = 11, minus getExtraItemCount(10), say 1, which is 10. That
     * value is capped at the total, so a total of 8 shows 8. It is recomputed only when the last
     * visible position changes.
     */
    private void initProductsCountShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1242, new Class[0], void.class).isSupported)
            return;
        headerCount = mHeaderAndFooterRecyclerViewAdapter.getHeaderViewsCount();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (lastVisibleItemPosition >= headerCount) {
            setPbCountVisiable(View.VISIBLE);
            int completelyLastVisibleItem = (lastVisibleItemPosition - headerCount + 1) - mListAdapter.getExtraItemCount(
                    lastVisibleItemPosition - headerCount);
            if (saveLastVisibleItemPosition != lastVisibleItemPosition) {
                pbCurCount = pbTotalCount;
                if (pbTotalCount >= completelyLastVisibleItem) {
                    pbCurCount = completelyLastVisibleItem;
                }
                setPbCurCount(pbCurCount);
                saveLastVisibleItemPosition = lastVisibleItemPosition;
            }
        } else {
            setPbCountVisiable(View.GONE);
        }
    }

    /**
     * 改变产品列表背景设置
     *
     * @param backgroundsettingEntity
     */
    private void changeListViewBackground(BackgroundsettingEntity backgroundsettingEntity) {
        // Uses the configured colour for both the background and the divider. A missing colour, a
        // value Color.parseColor rejects, or a platform below API 16 (where View.setBackground is
        // missing) falls back to the default background resource and divider colour 0.
        if (PatchProxy.proxy(new Object[]{backgroundsettingEntity}, this, changeQuickRedirect, false, 1243, new Class[]{BackgroundsettingEntity.class}, void.class).isSupported)
            return;
        if (backgroundsettingEntity != null) {
            String colour = backgroundsettingEntity.getBColourValue();
            if (StringUtil.isNotEmpty(colour) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    ColorDrawable bgRecyclerView = new ColorDrawable(Color.parseColor(colour));
                    mRecyclerView.setBackground(bgRecyclerView);
                    changeListViewDivider(colour);
                } catch (Exception e) {
                    mRecyclerView.setBackgroundResource(R.color.common_default_bg_color);
                    changeListViewDivider(null);
                }
            } else {
                mRecyclerView.setBackgroundResource(R.color.common_default_bg_color);
                changeListViewDivider(null);
            }
        } else {
            mRecyclerView.setBackgroundResource(R.color.common_default_bg_color);
            changeListViewDivider(null);
        }
    }

    /**
     * 设置产品列表 dividerItem颜色
     *
     * @param colour
     */
    public void changeListViewDivider(String colour) {
        // Passes divider colour 0 when the colour is empty or cannot be parsed.
        if (PatchProxy.proxy(new Object[]{colour}, this, changeQuickRedirect, false, 1244, new Class[]{String.class}, void.class).isSupported)
            return;
        try {
            if (StringUtil.isNotEmpty(colour)) {
                mListAdapter.setDividerColor(mRecyclerView, Color.parseColor(colour));
            } else {
                mListAdapter.setDividerColor(mRecyclerView, 0);
            }
        } catch (Exception e) {
            mListAdapter.setDividerColor(mRecyclerView, 0);
        }
    }

    public GoodsListAdapter getListAdapter() {
        return mListAdapter;
    }

    /**
     * 刷新栏目数据
     */
    public void refrushFragmentData() {
        // Public entry point that reloads page 1 for the current category. Nothing happens until
        // setCategoryEntity has been called.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1245, new Class[0], void.class).isSupported)
            return;
        if (categoryEntity != null) {
            refreshData(categoryEntity);
        }
    }

    public CategoryBarEntity.CategoryEntity getCategoryEntity() {
        return categoryEntity;
    }

    public void setHomeBanner(HomeBanner homeBanner) {
        this.homeBanner = homeBanner;
    }

    public void setCategoryEntity(CategoryBarEntity.CategoryEntity categoryEntity) {
        this.categoryEntity = categoryEntity;
    }

    /**
     * Position 0 selects the home exposure type and the haohuo_jx ccode. The new values are pushed
     * to an existing adapter at once, and the parsers push them again after each response.
     */
    public void setCategoryIndex(int categoryIndex, String categoryName) {
        if (PatchProxy.proxy(new Object[]{new Integer(categoryIndex), categoryName}, this, changeQuickRedirect, false, 1246, new Class[]{int.class, String.class}, void.class).isSupported)
            return;
        this.categoryPosition = categoryIndex;
        this.categoryName = categoryName;
        if (mListAdapter != null) {
            mListAdapter.setCategoryInfo(categoryPosition, categoryName);
        }
    }

    /**
     * Hands the list to BaseNestedScrollFragment as its scrollable view.
     */
    @Override
    public View getScrollableView() {
        return mRecyclerView;
    }

    /**
     * With a network, the footer goes to state 2 and the page stored on the entity is requested.
     * Without one, the footer still shows state 2 and loadMoreData runs 500 ms later, where its
     * own network check reports list state 3 and loading state 2.
     */
    private void startLoadMore() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1247, new Class[0], void.class).isSupported)
            return;
        if (mActivity == null) {
            return;
        }
        if (NetUtil.checkNetwork(mActivity, true)) {
            mFooterView.setState(2);
            loadMoreData(categoryEntity.getPageIndex());
        } else {
            if (mFooterView != null) {
                mFooterView.setState(2);
                mFooterView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1274, new Class[0], void.class).isSupported)
                            return;
                        loadMoreData(categoryEntity.getPageIndex());
                    }
                }, 500L);
            }
        }
    }

    /**
     * 重新刷新Fragment视图mRecyclerView
     */
    public void refrushFragmentView() {
        // Forces a redraw and relayout of the list, used before each change to the column-switch
        // button.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1248, new Class[0], void.class).isSupported)
            return;
        if (mRecyclerView != null) {
            mRecyclerView.invalidate();
            mRecyclerView.requestLayout();
        }
    }

    /**
     * 切换商品列表style单双列
     */
    private void setChangePbListModelBtn(int type) {
        // Maps the in-list decision to GONE or VISIBLE. Callers pass 0 while scrolling, 1 after a
        // response and 2 when refreshData found no request necessary.
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 1249, new Class[]{int.class}, void.class).isSupported)
            return;
        setChangePbListModelBtnVisiable(!isShowChangePbModelBtnByInSideScroll(type) ? View.GONE : View.VISIBLE);
    }

    /**
     * 内部滑动自己逻辑参数判断切换商品列表style单双列是否应该显示
     *
     * @param type
     * @return
     */
    private boolean isShowChangePbModelBtnByInSideScroll(int type) {
        // Returns false unless the activity's open flag is "1", there are goods, and the adapter
        // holds items. Several branches defer through delaySetChangePbModelBtnVisiable and return
        // false now, and the delayed task then sets the real visibility 50 ms later.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 1250, new Class[]{int.class}, boolean.class);
        if (result.isSupported)
            return (Boolean) result.result;
        if (mActivity == null || !"1".equals(mActivity.getOpenHomeGoodsDisplayButton())) {
            return false;
        }
        boolean isShowChangePbListBtnTemp = false;
        try {
            if (pbTotalCount > 0 && (mListAdapter == null || mListAdapter.getItemCount() > 0)) {
                final int firstVisiableItemPosition = layoutManager.findFirstVisibleItemPosition();
                final int firstCompletelyVisiableItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // With a header banner at the top, a freshly added banner or a lone footer defers
                // the check. Otherwise the second child must be a goods item (type > 0) whose full
                // height is visible from its top edge.
                if (isHasAd()) {
                    if (firstVisiableItemPosition == 0 || firstCompletelyVisiableItemPosition == 0) {
                        final int childCount = mRecyclerView.getChildCount();

                        final View lastView = (childCount == 1 ? mRecyclerView.getChildAt(0) : null);
                        if (lastView != null && lastView instanceof HomeFooterView) {
                            delaySetChangePbModelBtnVisiable(1);
                        } else {
                            final View firstView = (childCount > 1 ? mRecyclerView.getChildAt(1) : null);
                            if (isHasNewHeaderAd) {
                                isHasNewHeaderAd = false;
                                delaySetChangePbModelBtnVisiable(1);
                            } else {
                                if (firstView != null) {
                                    final int firstItemType = getItemViewType(firstView);
                                    final int firstViewMeasureHeight = firstView.getHeight();
                                    if ((firstItemType > 0) && (firstViewMeasureHeight > 0) &&
                                            getViewVisiableRange(firstView) >= firstViewMeasureHeight) {
                                        isShowChangePbListBtnTemp = true;
                                    } else {
                                        isShowChangePbListBtnTemp = false;
                                    }
                                } else {
                                    isShowChangePbListBtnTemp = false;
                                }
                            }
                        }
                    } else {
                        // Past the top, any first visible position above 0 shows the button.
                        if (firstVisiableItemPosition > 0) {
                            isShowChangePbListBtnTemp = true;
                        } else {
                            isShowChangePbListBtnTemp = isShowChangePbModelBtnByOutSideScroll();
                        }
                    }
                } else {
                    // Without a banner, the activity's sticky-top state decides. An empty layout
                    // (NO_POSITION) falls back to the outside-scroll check.
                    if (firstVisiableItemPosition >= 0) {
                        isShowChangePbListBtnTemp = mActivity.isStickyTop();
                    } else {
                        if (firstVisiableItemPosition == RecyclerView.NO_POSITION) {
                            isShowChangePbListBtnTemp = isShowChangePbModelBtnByOutSideScroll();
                        }
                    }
                }

            }
        } catch (Exception e) {
            StatisticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
        }

        return isShowChangePbListBtnTemp;
    }

    /**
     * 外部滑动判断自定义逻辑参数判断切换商品列表style单双列是否应该显示
     *
     * @return
     */
    public boolean isShowChangePbModelBtnByOutSideScroll() {
        // Same gate as the in-list check, but it reasons on child views. A first child of type 0
        // defers to the second child. Type -1 shows the button. Type > 0 shows it if the activity
        // is sticky, otherwise only when the child is fully visible. With no children, the check
        // is deferred to child 1 when a banner exists and to child 0 otherwise.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1251, new Class[0], boolean.class);
        if (result.isSupported)
            return (Boolean) result.result;
        boolean isShowChangePbListBtnTemp = false;
        try {
            if (mActivity != null && "1".equals(mActivity.getOpenHomeGoodsDisplayButton()) && pbTotalCount > 0 &&
                    (mListAdapter == null || mListAdapter.getItemCount() > 0)) {
                final int childCount = mRecyclerView.getChildCount();
                if (childCount > 0) {
                    final View firstView = mRecyclerView.getChildAt(0);
                    final int firstItemType = (firstView != null ? getItemViewType(firstView) : -2);
                    if (firstItemType == 0) {
                        if (childCount > 1) {
                            final View secondView = mRecyclerView.getChildAt(1);
                            if (secondView != null) {
                                // When the caller asked for the deferred check through
                                // setNeedDefMinItemVisiableRange, measurement waits 50 ms. The
                                // delayed task clears the request afterwards.
                                if (isNeedDefMinItemVisiableRange) {
                                    delaySetChangePbModelBtnVisiable(1);
                                } else {
                                    final int secondItemType = getItemViewType(secondView);
                                    final int secondViewMeasureHeight = secondView.getHeight();
                                    if ((secondItemType > 0) && (secondViewMeasureHeight > 0) &&
                                            getViewVisiableRange(secondView) >= secondViewMeasureHeight) {
                                        isShowChangePbListBtnTemp = true;
                                    }
                                }
                            }
                        }
                    } else {
                        if (firstItemType == -1) {
                            isShowChangePbListBtnTemp = true;
                        } else {
                            if (firstItemType > 0) {
                                if (mActivity.isStickyTop()) {
                                    isShowChangePbListBtnTemp = true;
                                } else {
                                    if (isNeedDefMinItemVisiableRange) {
                                        delaySetChangePbModelBtnVisiable(0);
                                    } else {
                                        // Fully visible means the visible rect starts at the
                                        // view's top and reaches its measured height. Example:
                                        // height 300 with a visible rect from 0 to 300 passes,
                                        // while a rect starting at 20 gives 0 and fails.
                                        final int firstViewMeasureHeight = firstView.getHeight();
                                        isShowChangePbListBtnTemp = firstViewMeasureHeight > 0 &&
                                                getViewVisiableRange(firstView) >= firstViewMeasureHeight;
                                        isNeedDefMinItemVisiableRange = false;
                                    }
                                }
                            }
                        }
                    }
                } else {
//没有子View
                    if (!mActivity.isStickyTop()) {
                        delaySetChangePbModelBtnVisiable(isHasAd() ? 1 : 0);
                    } else {
                        if (isHasAd()) {
                            delaySetChangePbModelBtnVisiable(1);
                        } else {
                            isShowChangePbListBtnTemp = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            StatisticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
        }

        return isShowChangePbListBtnTemp;
    }

    /**
     * 延迟50ms判断切换商品列表style单双列是否可见
     *
     * @param visibility
     */
    private void delaySetChangePbModelBtnVisiable(int visibility) {
        // The argument selects which child to test, 0 or 1, not a View visibility constant. One
        // task instance is reused and any pending run is cancelled, so only the latest request
        // within 50 ms runs.
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 1252, new Class[]{int.class}, void.class).isSupported)
            return;
        if (delaySetChangePbModelBtn != null) {
            mRecyclerView.removeCallbacks(delaySetChangePbModelBtn);
        } else {
            delaySetChangePbModelBtn = new DelaySetChangeBtnTask();
        }
        delaySetChangePbModelBtn.setVisibility(visibility);
        mRecyclerView.postDelayed(delaySetChangePbModelBtn, 50L);
    }

    /**
     * Delayed column-button check that measures child 0 or child 1 after layout settles. Any other
     * selector, or a missing child, leaves the button as it is. The deferred-range request is
     * still cleared after every run.
     */
    private class DelaySetChangeBtnTask implements Runnable {
        private int visibility = -1;

        public void setVisibility(int visibility) {
            this.visibility = visibility;
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1277, new Class[0], void.class).isSupported)
                return;
            try {
                final int childCount = mRecyclerView.getChildCount();
                final View targetView = (visibility == 0 ? (childCount > 0 ? mRecyclerView.getChildAt(0) : null) :
                        (visibility == 1 ? childCount > 1 ? mRecyclerView.getChildAt(1) : null : null));
                if (targetView != null) {
                    final int itemType = getItemViewType(targetView);
                    final int viewMeasureHeight = targetView.getHeight();
                    final boolean isVisiable = (itemType > 0) && (viewMeasureHeight > 0) &&
                            getViewVisiableRange(targetView) >= viewMeasureHeight;
                    setChangePbListModelBtnVisiable(!isVisiable ? View.GONE : View.VISIBLE);
                }
                isNeedDefMinItemVisiableRange = false;
            } catch (Exception e) {
                StatisticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
            }
        }
    }

    /**
     * 返回对应viewItem的类型
     *
     * @param itemView
     * @return
     * @see {@link ListItemKeys}
     */
    private int getItemViewType(@NonNull View itemView) {
        // -2 stands for no adapter, which every caller treats as a non-goods type.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemView}, this, changeQuickRedirect, false, 1253, new Class[]{View.class}, int.class);
        if (result.isSupported)
            return ((Integer) result.result).intValue();
        return (mListAdapter != null ? mListAdapter.getViewItemType(itemView) : -2);
    }

    /**
     * 如果view顶部可见，返回可见区域的底部位置；否则返回0
     *
     * @param view
     * @return
     */
    private int getViewVisiableRange(@NonNull View view) {
        // Example: a view whose top 40 px are scrolled off has a local rect top of 40 and returns
        // 0. A view fully on screen with height 250 returns 250.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1254, new Class[]{View.class}, int.class);
        if (result.isSupported)
            return (Integer) result.result;
        final Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        return (rect.top == 0 ? rect.bottom : 0);
    }

    /**
     * 改变商品模式(单双列)
     *
     * @param productDisplayType
     */
    public void changePbListDisplayModel(int productDisplayType) {
        // Only 1 and 2 reconfigure the grid and the adapter. Other values just change columnNum,
        // which the span lookup still uses for header and footer rows. Single column removes the
        // divider. Double column recolours it from the session background config, but only when
        // goods exist.
        if (PatchProxy.proxy(new Object[]{new Integer(productDisplayType)}, this, changeQuickRedirect, false, 1255, new Class[]{int.class}, void.class).isSupported)
            return;
        columnNum = productDisplayType;
        if (mActivity != null) {
            try {
                switch (columnNum) {
                    case 1:
                        layoutManager.setSpanCount(productDisplayType);
                        mListAdapter.setColumnNum(productDisplayType);
                        mListAdapter.removeDivider(mRecyclerView);
                        break;
                    case 2:
                        layoutManager.setSpanCount(productDisplayType);
                        mListAdapter.setColumnNum(productDisplayType);
                        if (pbTotalCount > 0) {
                            BackgroundsettingEntity backgroundsettingEntity = null;
                            Object objbackgroundsetting = mSession.getGoodListBgConfig();
                            if (objbackgroundsetting != null && objbackgroundsetting instanceof BackgroundsettingEntity) {
                                backgroundsettingEntity = (BackgroundsettingEntity) objbackgroundsetting;
                            }
                            changeListViewDivider(backgroundsettingEntity == null ? null : backgroundsettingEntity.getBColourValue());
                        }
                        break;
                }
            } catch (Exception e) {
                StatisticsUtil.reportTryCatchException(mActivity, e);
            }
        }
    }

    /**
     * 设置 回到顶部按钮可见
     *
     * @param visiable
     */
    public void setPbGoToTopVisiable(int visiable) {
        // The local flag is recorded whenever an activity exists, but the activity's button
        // changes only while this category is its current sort page.
        if (PatchProxy.proxy(new Object[]{new Integer(visiable)}, this, changeQuickRedirect, false, 1256, new Class[]{int.class}, void.class).isSupported)
            return;
        if (mActivity != null) {
            setShowGoToTopBtn(visiable == View.VISIBLE);
            if (categoryEntity != null && mActivity.isCurrentSortPage(categoryEntity.getCode())) {
                mActivity.setPbGoToTopVisiable(visiable);
            }
        }
    }

    /**
     * 设置 商品 当前数/总数按钮 可见
     *
     * @param visiable
     */
    public void setPbCountVisiable(int visiable) {
        // Same rule as go-to-top: the flag is kept locally and forwarded only for the current sort
        // page.
        if (PatchProxy.proxy(new Object[]{new Integer(visiable)}, this, changeQuickRedirect, false, 1257, new Class[]{int.class}, void.class).isSupported)
            return;
        if (mActivity != null) {
            setShowPbCountBtn(visiable == View.VISIBLE);
            if (categoryEntity != null && mActivity.isCurrentSortPage(categoryEntity.getCode())) {
                mActivity.setPbCountVisiable(visiable);
            }
        }
    }

    /**
     * 设置 切换商品列表style单双列按钮 可见
     *
     * @param visiable
     */
    public void setChangePbListModelBtnVisiable(int visiable) {
        // Relayouts the list first, then records and forwards the state under the same
        // current-sort-page rule.
        if (PatchProxy.proxy(new Object[]{new Integer(visiable)}, this, changeQuickRedirect, false, 1258, new Class[]{int.class}, void.class).isSupported)
            return;
        refrushFragmentView();
        if (mActivity != null) {
            setShowChangePbListBtn(visiable == View.VISIBLE);
            if (categoryEntity != null && mActivity.isCurrentSortPage(categoryEntity.getCode())) {
                mActivity.setChangePbListModelBtnVisiable(visiable);
            }
        }
    }

    public boolean isShowGoToTopBtn() {
        return isShowGoToTopBtn;
    }

    public void setShowGoToTopBtn(boolean isShowGoToTopBtn) {
        this.isShowGoToTopBtn = isShowGoToTopBtn;
    }

    public boolean isShowPbCountBtn() {
        return isShowPbCountBtn;
    }

    public void setShowPbCountBtn(boolean isShowPbCountBtn) {
        this.isShowPbCountBtn = isShowPbCountBtn;
    }

    public boolean isShowChangePbListBtn() {
        return isShowChangePbListBtn;
    }

    public void setShowChangePbListBtn(boolean isShowChangePbListBtn) {
        this.isShowChangePbListBtn = isShowChangePbListBtn;
    }

    public int getPbCurCount() {
        return pbCurCount;
    }

    public int getPbTotalCount() {
        return pbTotalCount;
    }

    /**
     * 判断是否存在广告
     *
     * @return
     */
    public boolean isHasAd() {
        // A header ad counts as present only while the header container has child views, which
        // initHeaderBanner controls.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1259, new Class[0], boolean.class);
        if (result.isSupported)
            return (Boolean) result.result;
        return (linBannerHeaderContainer != null && linBannerHeaderContainer.getChildCount() > 0);
    }

    /**
     * 设置切换商品列表style单双列时 是否改变首个可见条目判断值为 大于或等于设定值,默认设置0查,值一样不触发事件
     *
     * @param needDefMinItemVisiableRange 是否改变，默认不改变
     */
    public void setNeedDefMinItemVisiableRange(boolean needDefMinItemVisiableRange) {
        // Requests that the next outside-scroll check defer its measurement by 50 ms. The delayed
        // task resets the request.
        isNeedDefMinItemVisiableRange = needDefMinItemVisiableRange;
    }

    /**
     * Forwarded only for the current sort page, so a background category cannot overwrite the
     * shared counter.
     */
    private void setPbCurCount(final int curCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(curCount)}, this, changeQuickRedirect, false, 1260, new Class[]{int.class}, void.class).isSupported)
            return;
        if (mActivity != null && categoryEntity != null && mActivity.isCurrentSortPage(categoryEntity.getCode())) {
            mActivity.setPbCurCount(curCount);
        }
    }

    /**
     * Same current-sort-page rule as the current count.
     */
    private void setPbTotalCount(final int totalCount) {
        if (PatchProxy.proxy(new Object[]{new Integer(totalCount)}, this, changeQuickRedirect, false, 1261, new Class[]{int.class}, void.class).isSupported)
            return;
        if (mActivity != null && categoryEntity != null && mActivity.isCurrentSortPage(categoryEntity.getCode())) {
            mActivity.setPbTotalCount(totalCount);
        }
    }

//延迟更新当前商品位置数
    public void delayUpdatePbCurCount() {
        // Debounced recount: it runs only while the count is shown, and repeated calls within 50
        // ms collapse into one run of updateProductsCountShow.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1262, new Class[0], void.class).isSupported)
            return;
        if (mActivity != null && isShowPbCountBtn) {
            if (delayUpdatePbCurCountRun != null) {
                mRecyclerView.removeCallbacks(delayUpdatePbCurCountRun);
            } else {
                delayUpdatePbCurCountRun = new Runnable() {
                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1275, new Class[0], void.class).isSupported)
                            return;
                        updateProductsCountShow();
                    }
                };
            }
            mRecyclerView.postDelayed(delayUpdatePbCurCountRun, 50L);
        }

    }

//根据最后一个可见子View更新当前商品位置数
    private void updateProductsCountShow() {
        // Counts from the last attached child. Example: goods position 19 with 2 extra items
        // before it gives 20 - 2 = 18, capped at pbTotalCount. If the last child maps to no goods
        // position, nothing changes.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1263, new Class[0], void.class).isSupported)
            return;
        try {
            if (!isShowPbCountBtn || mListAdapter == null) {
                return;
            }
            final int childCount = mRecyclerView.getChildCount();
            final View targetView = (childCount > 0 ? mRecyclerView.getChildAt(childCount - 1) : null);
            final int layoutPosition = (targetView != null ? mListAdapter.getGoodsPosition(targetView) : RecyclerView.NO_POSITION);
            if (layoutPosition != RecyclerView.NO_POSITION) {
                final int completelyLastVisibleItem = (layoutPosition + 1) - mListAdapter.getExtraItemCount(layoutPosition);
                pbCurCount = pbTotalCount;
                if (pbTotalCount >= completelyLastVisibleItem) {
                    pbCurCount = completelyLastVisibleItem;
                }
                setPbCurCount(pbCurCount);
            }
        } catch (Exception e) {
            StatisticsUtil.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels both delayed runnables so they cannot run after destruction, and unregisters the
        // receiver registered in initializeData.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1264, new Class[0], void.class).isSupported)
            return;
        super.onDestroy();
        if (mRecyclerView != null) {
            if (delayUpdatePbCurCountRun != null) {
                mRecyclerView.removeCallbacks(delayUpdatePbCurCountRun);
                delayUpdatePbCurCountRun = null;
            }
            if (delaySetChangePbModelBtn != null) {
                mRecyclerView.removeCallbacks(delaySetChangePbModelBtn);
                delaySetChangePbModelBtn = null;
            }
        }
        if (networkReceiver != null && mActivity != null) {
            mActivity.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * Listens for "network_change_available". When the loading view is visible in status 2 and the
     * network is available, it shows loading and asks the activity to reload this category in mode
     * 2, as setUserVisibleHint does.
     */
    class NetworkListenerReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 1276, new Class[]{Context.class, Intent.class}, void.class).isSupported)
                return;
            if ("network_change_available".equals(intent.getAction())) {
                if (mLoadingView != null && mLoadingView.getVisibility() == View.VISIBLE
                        && mLoadingView.getLoadingViewStatus() == 2) {
                    if (NetUtil.isNetworkAvailable(mActivity)) {
                        showOffsetLoading();
                        if (categoryEntity != null && mActivity != null) {
                            mActivity.getHomeCategoryInfo(2, categoryEntity.getCode());
                            com.orhanobut.logger.Logger.d("homeCategory:onReceive", new Object[0]);
                        }
                    }
                }
            }
        }
    }
}
