/*
 * Shows one tab of search results: the fragment builds a product list with a banner header, asks
 * the host activity's presenter for pages of results, and turns the JSON handed back through
 * updateSearchResultData and updateSearchRecommendData into list rows, footer states and
 * full-screen loading-view states. Filter fields (sort, price range, label, area, isTmall) are
 * packed into request params by presenterGetSearchResult, which then snapshots them as "last"
 * values so loadFirstPage can skip an identical request when the one-shot compare switch is on.
 * When a response flags recommendations, a second paging sequence (mRecommendPage with the server
 * key mKey) adds recommended items after or instead of search rows. Scroll-idle events report
 * newly visible items as exposure, and login or oauth events from EventBus re-run the search while
 * an auth view is shown. The host is cast to NativeSearchResultCategoryActivity and used by many
 * methods.
 */
package com.quasalia.ui.search.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasalia.base.AbsFragment;
import com.quasalia.common.StatsTracker;
import com.quasalia.controllers.HomeABTestController;
import com.quasalia.entity.ExposureEntity;
import com.quasalia.entity.FhSearchJdAuthModel;
import com.quasalia.entity.FilterLabels;
import com.quasalia.entity.FirstLabel;
import com.quasalia.entity.Labels;
import com.quasalia.entity.SearchResultData;
import com.quasalia.entity.SecondLabel;
import com.quasalia.helper.AbTestHelper;
import com.quasalia.newsq.jd.oauth.FhJdOauthController;
import com.quasalia.newsq.jd.oauth.FhJdOauthEvent;
import com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity;
import com.quasalia.ui.search.adapter.SearchResultProductAdapter;
import com.quasalia.ui.search.entity.SearchTabEntity;
import com.quasalia.ui.search.listener.AppBarLayoutObserved;
import com.quasalia.utils.ListFilterUtil;
import com.quasalia.utils.RouteUtil;
import com.quasalia.utils.SearchHistoryManager;
import com.quasalia.utils.StatEventUtil;
import com.quasalia.utils.StringCheckUtil;
import com.quasalia.utils.banner.BannerGaHelper;
import com.quasalia.view.NativeSearchResultRecyclerView;
import com.quasalia.view.flowlayout.FlowLayout;
import com.quasalia.view.flowlayout.TagFlowLayout;
import com.braribex.define.IBannerClickListener;
import com.braribex.entity.AdModule;
import com.talvotix.annotation.SingleFuncClick;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.TurnChain;
import com.talvotix.utils.eventbus.FhLoginStatusEvent;
import com.talvotix.utils.statistics.UploadStatisticsUtil;
import com.talvotix.view.LoadingView;
import com.syrora.ui.search.constants.SearchGaController;
import com.syrora.ui.search.constants.SearchGaViewConfig;
import com.syrora.ui.search.constants.SearchTrackData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.RequestParams;
import com.oblatia.app.common.abtest.bean.ABTestBean;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.dilutions.utils.DilutionsUriUtil;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.utils.DensityUtil;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：搜索结果页面
 */
public class NativeSearchResultFragment extends AbsFragment implements TagFlowLayout.OnTagClickListener,
		AppBarLayoutObserved, IBannerClickListener {
	/**
	 * Plan value returned by getUiPlan when the AB alias has no String "is_show" var.
	 */
	private static final String DEFAULT_TYPE = "4";
	private static final String AB_TEST_CODE = "commodity_label";

	/**
	 * Bound by ButterKnife in initializeViews; it is null before that, which is why setTop checks
	 * it.
	 */
	@BindView(R.id.mps)
	NativeSearchResultRecyclerView mps;
	/**
	 * Covers the list for first-page loading, failure, no-network, no-result and auth screens;
	 * refrushResult changes its load/fail/no-network states only while it is visible.
	 */
	@BindView(R.id.navLoadingView)
	LoadingView navLoadingView;
	/**
	 * 筛选
	 */
	private String sortType;//排序方式
	/**
	 * Space-prefixed labels, for example " red big", appended to the activity keyword in
	 * loadFirstPage to form newKeyWord.
	 */
	private String keyword_label; //标签
	/**
	 * Reset to "0" and "999999999" by defaultFilterCondition and sent as startPrice and endPrice
	 * on every request.
	 */
	private String startPrice;//起始价格
	private String endPrice; //结束价格
	private boolean isTmall;//商城
	private String area;//货源
	/**
	 * The custom price bounds are read only for choosing the no-result message and by the getters;
	 * they are not sent in requests.
	 */
	private String sLowPrice;//自定义最低
	private String sHighPrice;//自定义最高
	/**
	 * Source of getListLabels, whose label list is passed to the adapter with each first page.
	 */
	private FilterLabels searchResultLabelData;//所有筛选数据
	/**
	 * 搜索结果相关
	 */
	private ArrayList<String> recommendLables;
	private List<SearchResultData.ResultBean> mProductLists;
	/**
	 * Hidden at the start of every search response and shown by FhJdOauthController for result
	 * type 10; isShowJdOauth checks its visibility.
	 */
	@BindView(R.id.fjosr_cl_root)
	View mJdOauthView;
	/**
	 * The last* fields are a snapshot taken by setLastSearchResultParams right after each request
	 * and compared by compareFilterCondition.
	 */
	private String lastSortType;//上次排序方式
	/**
	 * Rebuilt in loadFirstPage as the activity keyword plus keyword_label.
	 */
	private String newKeyWord;
	private String lastKeyWord; //上次关键词
	private String lastStartPrice;//上次起始价格
	private String lastEndPrice; //上次结束价格
	private boolean lastIsTmall;//上次商城
	private String lastArea;//上次货源
	private Session mSession;
	private Context mContext;
	/**
	 * Taken from each response; sent as KeywordType only on pages after the first and added to
	 * click statistics.
	 */
	private int mKeywordType;
	private String categoryCode;
	/**
	 * One-shot switch: set by setCompareFilterCondition and reset to false at the end of every
	 * loadFirstPage that has an activity.
	 */
	private boolean isCompareFilterCondition = false;
	private SearchResultProductAdapter adapter;
	private int pageSize = 20;//分页加载数量
	/**
	 * Page number of the last search request; loadNextPage stops once it reaches serverPageNum,
	 * the page count from the first-page response.
	 */
	private int page = 1;
	private int lastPage = 1;
	private int serverPageNum;
	/**
	 * Recommendation page count from the last recommend response; while it is 0 the load-more
	 * listener ignores requests in recommendation mode.
	 */
	private int mRecommendServerPageNum;
	/**
	 * Stays true until initializeData or switchTabUpdateDate performs the first load;
	 * loadFirstPage sets it back to true when no activity is attached yet.
	 */
	private boolean isFirstOnCreate = true;
	private boolean isShowTop = false;
	private LinearLayoutManager linearLayoutManager;
	/**
	 * Only read and written through its accessors in this class.
	 */
	private boolean mIsFirstReportExposure = true;//首次上报曝光标示
	private View parentView;
	/**
	 * Server-provided keyword that replaces newKeyWord in requests for pages after the first.
	 */
	private String mKeywordForSearch;
	/**
	 * Taken from each search response; when true, load-more goes to the recommendation sequence
	 * instead of the search sequence.
	 */
	private boolean mIsRequestRecommend;
	private int mRecommendPage;
	/**
	 * Set when the first recommendation page fails after search rows exist, so the next load-more
	 * re-requests page 1 instead of page 2.
	 */
	private boolean isRestRecommendPage;
	/**
	 * Assigned from getActivity() in initializeData; some methods null-check it and some use it
	 * directly.
	 */
	private NativeSearchResultCategoryActivity activity;
	/**
	 * While true, switchTabUpdateDate does not reload on a super-user change.
	 */
	private boolean mChangeTabUpdateUi = true;//标示为是切换刷新Tab页为真
	/**
	 * Set to 2 or 1 by setCategoryCode depending on the category code.
	 */
	private int defaultSelectedLabelNum; //默认选中label数量
	/**
	 * When false, label clicks also send the SEARCH_RESULT_LABEL event; passed to the adapter with
	 * each result.
	 */
	private boolean isFromQuasaliaLables = true;//判断是否是点击返利标签进入
	private ITabNavVisibleChangeRequest mITabNavVisibleChangeRequest;
	/**
	 * Compared with the activity's flag in switchTabUpdateDate to detect a membership change since
	 * this tab last loaded.
	 */
	private boolean mIsSuperUser;
	/**
	 * Tab type from the SearchTabEntity; updateBannerData sets a click label only for types 0 and
	 * 1.
	 */
	private int mTabType = 0;
	/**
	 * The batch of exposures reported last; uploadExposure filters against it so items still on
	 * screen are not reported again.
	 */
	private ArrayList<ExposureEntity> tmpExposureEntities = new ArrayList<>();
	private ExposureEntity exposureEntity;
	/**
	 * Reset to true by every page-one response; the first scroll afterwards reports exposure once
	 * and clears it.
	 */
	private boolean isFirstInit = true; //是否首次进入
	/**
	 * Reset to false at the start of each search response and set true once rows exist;
	 * updateBannerData renders a banner only while it is true.
	 */
	private boolean mHasSearchResult = false; // 是否有搜索结果
	/**
	 * Share info from the page-one response, attached to an item when it is clicked.
	 */
	private String mShareDataInfo;
	private String mBottomKeywordText;
	private String mMessage;
	private String mKey="";
	private boolean mIsShowNoMore = true;
	/**
	 * Stays -1 until a response arrives; sent with no-result exposure reports.
	 */
	private int gaSearchResultType = -1;
	/**
	 * Redirect URL from a response with excuteType 2; notRetryOpt opens it instead of retrying.
	 */
	private String mAppAuthUrl = null; // App授权跳转地址
	private BannerGaHelper mAdBannerUtil;
	private int mSearchDefTipLayoutHeight;

	@Override
	public void onAttach(Context context) {
		// Keeps the attach context for later resource and network calls; the session comes from
		// the application instance rather than this context.
		super.onAttach(context);
		mContext = context;
		mSession = Session.newInstance(QuasaliaApplication.getInstance().getApp());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Registering at view creation and unregistering in onDestroy; the isRegistered guard
		// keeps a recreated view from registering twice.
		registerEventBus();
		return view;
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container) {
		// Inflated without a parent, so layout params set on the root element in XML are not
		// applied.
		parentView = inflater.inflate(R.layout.fragment_native_search_result_page, null);
		return parentView;
	}

	@Override
	protected void initializeViews(View view) {
		// Binding must come first; everything below uses the bound views.
		ButterKnife.bind(this, view);
		showOffsetLoading();

		// categoryCode must already be set through setCategoryCode, because the adapter reads it
		// here as its stats source.
		adapter = new SearchResultProductAdapter(getActivity());
		adapter.setGaSource(categoryCode);
		linearLayoutManager = new LinearLayoutManager(mContext);
		mps.setLayoutManager(linearLayoutManager);
		mps.setAdapter(adapter);
		// Initial page info uses pageSize and page 1; responses later call setPageInfo with the
		// real row count.
		adapter.setPageInfo(pageSize, page);
		//添加轮播Banner
		bannerHeaderContainerLayout = LayoutInflater.from(mContext).inflate(R.layout.native_search_result_banner_layout, null, false);
		mLinBannerHeaderContainer = (LinearLayout) bannerHeaderContainerLayout.findViewById(R.id.linBannerContainer);
		adapter.addHeaderView(bannerHeaderContainerLayout);
		mAdBannerUtil = new BannerGaHelper(getActivity());
		mAdBannerUtil.setClickListener(this);
		// Listeners are attached last because they reference the adapter and the layout manager
		// created above.
		initListener();
	}

	private View bannerHeaderContainerLayout;
	private LinearLayout mLinBannerHeaderContainer;

	/**
	 * 初始化事件
	 */
	private void initListener() {
		mps.setAppBarLayoutObserved(this);
		mps.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// More than one item scrolled past with no loading screen marks isShowTop; the up
				// image is hidden in both branches.
				if (linearLayoutManager.findFirstVisibleItemPosition() > 1 && navLoadingView.getVisibility() != View.VISIBLE) {
					isShowTop = true;
					activity.getUpImg().setVisibility(View.GONE);
				} else {
					isShowTop = false;
					activity.getUpImg().setVisibility(View.GONE);
				}
				super.onScrolled(recyclerView, dx, dy);
				//首次滑动时上报首屏曝光
				if(isFirstInit){
					if(searchModuleType != 9){
						uploadExposure();
					}
					isFirstInit = false;
				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
                // Each time scrolling stops, newly visible items are reported; uploadExposure
                // drops ones already sent.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                	uploadExposure();
                }
            }
		});
		adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// In recommendation mode with no page count known yet (0), the request is ignored
				// and the footer keeps its state.
				if (mIsRequestRecommend){
			 	    if (mRecommendServerPageNum != 0)
					    loadNextPageForRecommend();
				}else {
					loadNextPage();
				}
			}
		}, mps);
		adapter.setItemClickListener(new SearchResultProductAdapter.OnSearchResultItemClickListener() {
			@Override
			public void onClickProduct(View view, SearchResultData.ResultBean item, int position) {
				LogUtil.d("NativeSearchResultFragment==>onClickProductItem");
				clickProduct(item, position);
			}

			@Override
			public void onClickLabel(String label) {
				if (activity != null) {
					// The extra label event is sent only when the tab was not entered through a
					// rebate label.
					if(!isFromQuasaliaLables){
						CrashReporter.onEvent(mContext, StatEventUtil.SEARCH_RESULT_LABEL);
					}
					StatsTracker.onEvent(StatsTracker.APP_CONTEXT, "search_result","result_keyword");
					activity.onClickListLabelEvent(label);
				}
			}

			@Override
			public void onClickSearchTip(String tbLink) {
				if(activity != null && EmptyCheckUtil.isNotEmpty(tbLink)){
					// A logged-in user opens the tip link directly; otherwise RouteUtil opens the
					// flow with request code 321, type 12 and the link.
					if (mSession.isLogin())
						GendanManager.getInstance().goToGendangLink(activity, tbLink, null);
					else {
						RouteUtil.openDataForResult(activity, false, 321, "come_from", "", tbLink, 12);
					}
				}
			}
		});
		// Footer retry; retryLoadMore acts only on load type 3.
		adapter.setOnLoadMoreClickListener(loadType -> retryLoadMore(loadType));
		adapter.setAppBarLayoutObserved(this);
		adapter.setTagClickListener(this);
		// notRetryOpt may intercept this retry to reopen the auth link instead.
		navLoadingView.setOnLoadingBtnClickListener(() -> retryLoading());
		navLoadingView.setOnReSearchBtnClickListener(new LoadingView.OnReSearchClickListener() {
			@Override
			public void onReSearchBtnClick() {
				activity.onReSearchBtnClickEvent();
			}

			@Override
			public void onReSearchTextClick(String searchKeyword) {
				activity.onReSearchTextClickEvent(searchKeyword);
			}
		});
	}



	@Override
	public void onCommonBannerClickEvent(View view, Object data, int position) {
		// Banner clicks are handled entirely by the helper created in initializeViews.
		mAdBannerUtil.handleBannerClick(getActivity(), view, data, position);
	}

	private void showOffsetLoading() {
		// The loading indicator is offset by half the app bar height, for example 100 px for a 200
		// px bar; a failed cast or missing activity is reported and falls back to 0.
		int offsetY;
		try {
			NativeSearchResultCategoryActivity parentActivity = (NativeSearchResultCategoryActivity) getActivity();
			offsetY = parentActivity.getAppBarHeight() / 2;
		} catch (Exception e) {
			CrashReporter.reportTryCatchException(mContext, e);
			offsetY = 0;
		}
		navLoadingView.showLoading(offsetY);
	}

	/**
	 * 列表回到顶部
	 */
	public void setTop() {
		try {
			if (mps != null) {
				mps.scrollToPosition(0);
			}
		} catch (Exception e) {
			CrashReporter.reportTryCatchException(AppContextHolder.getContext(), e);
		}
	}

	public boolean isShowTop() {
		return isShowTop;
	}

	/**
	 * 首次进入设置值
	 */
	public void defaultFilterCondition() {
		// Resets every filter field except sortType; called before the first load of a tab.
		keyword_label = "";
		startPrice = "0";
		endPrice = "999999999";
		isTmall = false;
		area = "";
		sLowPrice = "";
		sHighPrice = "";
	}

	public String getNewKeyWord() {
		return newKeyWord;
	}

	public void setNewKeyWord(String newKeyWord) {
		this.newKeyWord = newKeyWord;
	}

	public boolean isFirstOnCreate() {
		return isFirstOnCreate;
	}

	public void setFirstOnCreate(boolean firstOnCreate) {
		this.isFirstOnCreate = firstOnCreate;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegisterEventBus();
	}

	private void registerEventBus(){
		try {
			if (!EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().register(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void unRegisterEventBus(){
		try {
			if (EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().unregister(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private List<SecondLabel> mTopRecommendLables;
	/**
	 * Stored only so switchTabUpdateDate can hand them back to the activity when the tab is shown
	 * again.
	 */
	public List<SecondLabel> getTopRecommendLables() {
		return mTopRecommendLables;
	}

	public void setTopRecommendLables(List<SecondLabel> topRecommendLables) {
		this.mTopRecommendLables = topRecommendLables;
	}


	/**
	 * @param type      1加载完成,2加载全部,3加载失败,4显示推荐标签
	 * @param loadState 0加载成功(隐藏加载视图),1加载失败,2无网络,3无搜索结果,4搜索关键字不支持,5搜索淘口令不支持,6/7App授权
	 * @param errorMsg  加载失败显示的内容
	 * @param keyword   搜索关键词
	 */
	public void refrushResult(int type, int loadState, String errorMsg, String keyword) {
		// type 1 completes, 2 ends and 3 fails the footer, 4 shows recommend labels; 0 leaves the
		// footer untouched.
		if (adapter != null) {
			if (type == 1) {//加载完成
				adapter.loadMoreComplete();
			} else if (type == 2) {//加载全部
				adapter.loadMoreEnd();
			} else if (type == 3) {//加载失败
				adapter.loadMoreFail();
			} else if (type == 4) {
				adapter.showRecommendLabels(recommendLables);
			}
		}

		// States 0 to 2 only act while the loading view is visible, so callers first make it
		// visible with showNavLoadingView when a page-one failure must be shown.
		if (navLoadingView.getVisibility() == View.VISIBLE) {
			if (loadState == 0) {
				navLoadingView.setGone();
			} else if (loadState == 1) {
				activity.getAppBarLayout().setExpanded(true);
				isShowTop = false;
				activity.getUpImg().setVisibility(View.GONE);
				navLoadingView.showLoadFailed();
				activity.setToolBarScrollScreenOut(false);
			} else if (loadState == 2) {
				activity.getAppBarLayout().setExpanded(true);
				isShowTop = false;
				activity.getUpImg().setVisibility(View.GONE);
				navLoadingView.showNoNetwork();
				activity.setToolBarScrollScreenOut(false);
			}
		}

		// States 3 to 7 act whether or not the loading view is visible.
		if (loadState == 3) {
			activity.getAppBarLayout().setExpanded(true);
			isShowTop = false;
			activity.getUpImg().setVisibility(View.GONE);
			// With recommend labels present, the list shows them and only a stats event is sent;
			// otherwise a no-result screen appears.
			if (recommendLables != null && recommendLables.size() > 0) {
				navLoadingView.setGone();
				CrashReporter.onEvent(mContext, "fenci_xianshi");
			} else {
				// A server message wins; without one, any active filter picks the second string
				// (for example isTmall true), else the first.
				if (StringCheckUtil.isValidText(errorMsg)) {
					navLoadingView.showSearchNoResult(errorMsg);
				} else {
					if (StringCheckUtil.isValidText(keyword_label) || isTmall || StringCheckUtil.isValidText(area) || StringCheckUtil.isValidText(sLowPrice)
							|| StringCheckUtil.isValidText(sHighPrice)) {
						navLoadingView.showSearchNoResult(QuasaliaApplication.getInstance().getApp().getResources().getString(R.string.nav_search_no_result_two));
					} else {
						navLoadingView.showSearchNoResult(QuasaliaApplication.getInstance().getApp().getResources().getString(R.string.nav_search_no_result_one));
					}
				}
				noResultExposure(); // GA 上报
			}
			activity.setToolBarScrollScreenOut(false);

		} else if (loadState == 4) { //搜索关键字不支持询问跳转
			navLoadingView.showSearchNotSupportLink(errorMsg);
			activity.setToolBarScrollScreenOut(false);
			noResultExposure(); // GA 上报
		} else if (loadState == 5) { //搜索淘口令不支持时显示搜索结果页
			navLoadingView.showSearchNotSupportTbPwd(errorMsg, keyword);
			activity.setToolBarScrollScreenOut(false);
			noResultExposure(); // GA 上报
		} else if (loadState == 6) {
			// State 6 is for a logged-in user and state 7 for a logged-out one; both insert
			// categoryCode into their text.
			navLoadingView.showAppAuth(mContext.getString(R.string.talvotix_load_app_auth, categoryCode), mContext.getString(R.string.talvotix_load_app_auth_hint), mContext.getString(R.string.talvotix_load_app_auth_forward));
			activity.setToolBarScrollScreenOut(false);
		} else if (loadState == 7) {
			navLoadingView.showAppAuth(mContext.getString(R.string.talvotix_load_app_auth1), mContext.getString(R.string.talvotix_load_app_auth_hint1, categoryCode), mContext.getString(R.string.talvotix_load_app_auth_forward1));
			activity.setToolBarScrollScreenOut(false);
		}
	}

	public String getKeyword_label() {
		return keyword_label;
	}

	public String getsHighPrice() {
		return sHighPrice;
	}

	public String getsLowPrice() {
		return sLowPrice;
	}

	/**
	 * 列表是否有数据
	 *
	 * @return
	 */
	public boolean isNavBarShow() {
		// True only when the adapter holds rows; the banner header is not counted.
		return (adapter != null) && (adapter.getData() != null) && (adapter.getData().size() > 0);
	}

	/**
	 * 加载第一页数据
	 */
	public void loadFirstPage(boolean isClearUI) {
		// Runs the first-page request unless the activity has cached results or the one-shot
		// compare says nothing changed; without an activity it only marks the tab for a first
		// load.
		if (activity != null) {
			mShareDataInfo = null;
			mBottomKeywordText = "";
			mMessage = "";
			mIsShowNoMore = true;
			activity.setToolBarScrollScreenOut(true);
			// For example keyword "shoe" and label " red" give "shoe red".
			newKeyWord = activity.getKeyword() + keyword_label;
			if (!activity.getCacheSearchResult()){
				if (!compareFilterCondition()) {
					if (isClearUI) {
						clearUIData();
					}
					// Both paging sequences restart, so later load-more requests begin from search
					// page 1 again.
					page = 1;
					serverPageNum = 0;
					mRecommendServerPageNum = 0;
					mIsRequestRecommend = false;
					mSearchResultCount = 0;
					presenterGetSearchResult();
				}
			}
			isCompareFilterCondition = false;
		} else {
			isFirstOnCreate = true;
		}
	}

	private int mSearchResultCount;
	int searchModuleType;
	/**
	 * 第一次加载推荐页
	 */
	private void loadFirstPageForRecommend() {
		// Clearing the key means the first recommendation request is sent without "Key".
		mKey=null;
		mRecommendPage = 1;
		if (activity != null && !activity.getCacheSearchRecommendResult()){
			getSearchRecommend();
		}
	}

	public void getSearchRecommend() {
		HashMap<String, Object> map = new HashMap<>();
		// Pages after the first must send the key returned with recommendation page 1.
		if (mRecommendPage >1){
			map.put("Key", mKey); //传递其他页时，此Key必须要
		}
		map.put("PageNo", ""+mRecommendPage);
		// PageNo is sent as a string and PageSize as an int, in the same way as the search
		// request.
		map.put("PageSize", pageSize);
		activity.getSearchResultPresenter().loadSearchRecommend(map,mRecommendPage, categoryCode, activity.getCurrentSearchTabEntity());
	}

	public boolean compareFilterCondition() {
		// Only returns true when the switch is on and sort, keyword, price range, area, isTmall
		// and page all match the last request; the custom price bounds are not compared.
		if(isCompareFilterCondition && equalsStr(lastSortType, sortType) && equalsStr(lastKeyWord, newKeyWord)
				&& equalsStr(lastStartPrice, startPrice) && equalsStr(lastEndPrice,endPrice)
				&& equalsStr(lastArea,area) && lastIsTmall == isTmall && page == lastPage){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * Two values that StringCheckUtil.isValidText rejects count as equal, so null and an empty
	 * string match, while "a" against null does not.
	 */
	private boolean equalsStr(String s1, String s2){
		if (StringCheckUtil.isValidText(s1)) {
			if (!s1.equals(s2))
				return false;
		} else if (StringCheckUtil.isValidText(s2)) {
			if (!s2.equals(s1))
				return false;
		}
		return true;
	}

	/**
	 * 记录上一次搜索关键词
	 */
	private void setLastSearchResultParams() {
		// Called right after a request is sent, so it records what was asked for, not what
		// succeeded.
		lastKeyWord = newKeyWord;
		lastStartPrice = startPrice;
		lastEndPrice = endPrice;
		lastIsTmall = isTmall;
		lastArea = area;
		lastPage = page;
		lastSortType = sortType;
	}

	public void setSearchResultLabelData(FilterLabels searchResultLabelData){
		this.searchResultLabelData = searchResultLabelData;
	}

	public FilterLabels getSearchResultLabelData() {
		return searchResultLabelData;
	}

	@Nullable
	private List<FirstLabel> getListLabels() {
		// Returns null when either the filter data or its inner data is missing.
		Labels data = (searchResultLabelData != null ? searchResultLabelData.getData() : null);
		return data != null ? data.getLabel() : null;
	}

	private void noResultExposure() {
		// Reports the no-result screen with the keyword and the result type of the last response.
		SearchGaViewConfig.Companion.getInstance().exposeNoResult(navLoadingView,
				activity,
				activity.getKeyword(),
				String.valueOf(gaSearchResultType),
				activity.getSearchKey(),
				null,
				null);
	}


	/**
	 * 加载下一页数据
	 */
	private void loadNextPage() {
		// At the last page the footer ends (type 2, as the label helper returns false); otherwise,
		// for example, page 1 of 3 requests page 2.
		if (page >= serverPageNum) {
			refrushResult(isShowRecommendLableView(adapter != null && adapter.getData() != null ? adapter.getData().size() : 0)
					? 4 : 2, 0, null, null);
		} else {
			page++;
			presenterGetSearchResult();
		}
	}

	/**
	 * 推荐页加载下一页数据
	 */
	private void loadNextPageForRecommend() {
		// Network is checked before each next page; with no network the footer shows a failure.
		if (NetUtil.isNetworkAvailable(mContext, true)) { //加载下一页，再去检测网络
			if (mRecommendPage >= mRecommendServerPageNum) {
				refrushResult(2, 0, null, null);
			} else {
				// After a failed first recommendation page, the next attempt re-requests page 1.
				if (isRestRecommendPage){
					mRecommendPage = 1;
					isRestRecommendPage = false;
				} else {
					mRecommendPage += 1;
				}
				getSearchRecommend();
			}
		} else {
			refrushResult(3, 0, null, null);
		}
	}

	public void presenterGetSearchResult() {
		// Cleared so labels from a previous search cannot hide the no-result text of this one.
		recommendLables = null;
		RequestParams params = new RequestParams();
		// Request key is the user id joined to the current millisecond time with an underscore.
		params.put("key", mSession.getUserId()+"_"+String.valueOf(System.currentTimeMillis()));
		// Pages after the first use the server-provided keyword when one exists; page 1 always
		// uses newKeyWord.
		params.put("keyword", ((page > 1 && EmptyCheckUtil.isNotEmpty(mKeywordForSearch))) ? mKeywordForSearch : newKeyWord);
		params.put("PageNo", ""+page);
		params.put("PageSize", pageSize);
		params.put("sort", sortType);
		params.put("startPrice", startPrice);
		params.put("endPrice", endPrice);
		params.put("isTmall", isTmall);
		params.put("Area", area);
		params.put("parentCid", "");
		params.put("cids", "");
		params.put("userId", mSession.getUserId());
		//加载下一页时，需要进行校验
		if (page > 1){
			params.put("KeywordType", mKeywordType);
		}
		activity.getSearchResultPresenter().setKeyword(newKeyWord);
		activity.getSearchResultPresenter().loadSearchResult(params,page,categoryCode,
				false, activity.getCurrentSearchTabEntity());
		// Snapshot is taken after the request so compareFilterCondition can skip an identical
		// reload.
		setLastSearchResultParams();
	}

	/***
	 * @param data         搜索返回结果集
	 * @param loadMoreType 1请求成功，2请求出错，3无网络
	 * @param pageNo       页码
	 */
	public void updateSearchResultData(String data, int loadMoreType, int pageNo) {
		// 加载推荐数据时由推荐数据回调刷新导航栏显示状态
		boolean isLoadRecommend = false;
		// Handles one search response: no network or error states, auth screens, an empty result
		// that may switch to recommendations, or rows that replace (page 1) or extend (later
		// pages) the list.
		try {
			if (mJdOauthView != null)
				mJdOauthView.setVisibility(View.GONE);
			mHasSearchResult = false;
			mSearchDefTipLayoutHeight = 0;
			// With no network a later page only fails the footer, while page 1 shows the
			// no-network screen.
			if (loadMoreType == 3) { //无网络加载方式
				if (pageNo > 1)
					refrushResult(3, 2, null, null);
				else {
					showNavLoadingView();
					refrushResult(0, 2, null, null);
				}
				return;
			}

			if (loadMoreType == 1) {
				SearchResultData searchResultData;
				try {
					// createSearchResultData itself returns null on malformed JSON, so only other
					// exceptions land here; a null result reaches the empty-result branch at the
					// end.
					searchResultData = createSearchResultData(data);
				} catch (Exception e) {
					if (pageNo == 1) {
						showNavLoadingView();
						refrushResult(0, 1, null, null);
					}
					// 解析失败，加下日志
					CrashReporter.reportTryCatchException(mContext, e);
					return;
				}
				if (searchResultData != null) {

					// excuteType 2 swaps the list for the app auth screen and stops processing
					// this response.
					if ((searchResultData.getExcuteType() == 2)) {
						showAuthUI(searchResultData);
						return;
					}

					// Result type 10 shows the oauth view when an auth model exists; in debug
					// builds a model is built locally when the response has none.
					if (10 == searchResultData.getResult_type()) {
						FhSearchJdAuthModel fhSearchJdAuthModel = searchResultData.getAuth_info();
						if (ConfigManager.isDebug(AppContextHolder.getAppContext()) && fhSearchJdAuthModel == null) {
							// A random state value is put both in the auth URL and in the route
							// parameters.
							String state = "" + new SecureRandom().nextInt();
							String url = "https://open-oauth.jd.com/oauth2/to_login?app_key=YOUR_JD_APP_KEY&response_type=code&redirect_uri=exampleapp.jdoauth://&state=" + state + "&scope=snsapi_union_login";
							String routerUrl = ProtocolUriManager.getInstance().buildMofifyUri("oblatia:///fh/jd/oauth").begin().put("url", url).put("state", state).put("moduleType", "fh").end();
							fhSearchJdAuthModel = new FhSearchJdAuthModel();
							fhSearchJdAuthModel.img = "https://img.icons8.com/color/100/search.png";
							fhSearchJdAuthModel.title = "京东授权登录标题";
							fhSearchJdAuthModel.content = "京东授权登录内容，授权后可查看更多优惠商品";
							fhSearchJdAuthModel.button_text = "去授权";
							fhSearchJdAuthModel.redirect_url = routerUrl;
						}
						// Showing the oauth view also hides the loading screen; the early return
						// still runs the finally block's nav callback.
						if (fhSearchJdAuthModel != null) {
							FhJdOauthController.Companion.getInstance().showOauthView(fhSearchJdAuthModel, mJdOauthView, getActivity());
							if (navLoadingView != null)
								navLoadingView.setGone();
							return;
						}
					}

					// Each row receives the response's result type so clicks and exposures can
					// report it.
					gaSearchResultType = searchResultData.getSearchResultType();
					setSearchResultType(searchResultData, gaSearchResultType);

					// Page-one-only fields: share info, recommend labels, server keyword and
					// footer texts are replaced for a new search.
					if (pageNo == 1) {
						mShareDataInfo = searchResultData.getShareInfo() != null ? searchResultData.getShareInfo().getShareDataInfo() : null;
						isFirstInit = true;
						recommendLables = searchResultData.getKeyWord();
						adapter.setRecommendWords(searchResultData.getKeyWord());
						mKeywordForSearch = searchResultData.getKeywordForSearch();
						mBottomKeywordText = searchResultData.getBottomKeywordText();
						mMessage = searchResultData.getMessage();
						mIsShowNoMore = searchResultData.isShowNoMore();
						if (adapter != null) {
							setAdapterSortType();
						}
					}
					mKeywordType = searchResultData.getKeywordType();
					if (StringCheckUtil.isValidText(searchResultData.getKeywordText()))
						activity.setEtText(searchResultData.getKeywordText());
					// When the activity flags this entry source, the keyword text is saved to
					// history once and the flag is cleared.
					if (activity.getIsFromSearchTaobao()) {
						//检测是否是来自淘宝，是则记录下搜索关键词
						SearchHistoryManager.getInstance().saveSearchHistory(mContext, searchResultData.getKeywordText(), mSession.getSearchHistory());
						activity.setIsFromSearchTaobao(false);
						HashMap<String, Object> map = new HashMap<>();
						map.put("searchType", mKeywordType);
						StatsTracker.onEventWithParams(StatsTracker.APP_CONTEXT, "search_middle", "middle_search", map);
					}

					String rt = searchResultData.getRt();
					boolean isSuperUser = searchResultData.getIsSuperUser();
					//是否使用了现金红包
					boolean isUseCashGift = searchResultData.isUseCashGift();
					// Stored in the session as "1" or "0".
					mSession.setIsUseCashGift(isUseCashGift ? "1" : "0");
					adapter.setUseCashGift(isUseCashGift);
					QuasaliaApplication.getInstance().setUseFhRelation(searchResultData.isUseFhRelation());
					QuasaliaApplication.getInstance().setBindTbId(searchResultData.isBindTbId());
					mIsRequestRecommend = searchResultData.isRequestRecommend();
					// The activity is updated only on change, while the application flag is always
					// refreshed.
					if (activity.getIsSuperUser() != isSuperUser) {
						//会员状态改变了
						mIsSuperUser = isSuperUser;
						activity.setIsSuperUser(isSuperUser);
					}
					QuasaliaApplication.getInstance().setIsSuperUser(isSuperUser);

					// rt "0" shows the unsupported-keyword screen and "1" the unsupported-password
					// screen; any non-empty rt stops processing with no rows added.
					if (StringCheckUtil.isValidText(rt)) {
						if ("0".equals(rt)) {
							refrushResult(0, 4, searchResultData.getMsg(), null);
						} else if ("1".equals(rt)) { //此时接口不返回数据
							refrushResult(0, 5, searchResultData.getMsg(), searchResultData.getKeyword());
						}
						return;
					} else if (searchResultData.getPageNum() == 0
							&& (searchResultData.getResult() == null || searchResultData.getResult().size() == 0)) {
						if (mIsRequestRecommend) {
							isLoadRecommend = true;
							loadFirstPageForRecommend();
						} else {
							refrushResult(0, 3, searchResultData.getMsg(), null);
						}
						return;
					}

					adapter.setFromQuasaliaLables(isFromQuasaliaLables);
					adapter.setSubsidyInfo(searchResultData.isPrompt(), searchResultData.getPromptDesc()
							,searchResultData.getPromptLink());
					mHasSearchResult= true;
					// For example a goods total of 30 and 5 other results record "35" as the
					// keyword's count.
					if (pageNo == 1) { //第一页加载成功，记录pageTotal 和pageSize
						serverPageNum = searchResultData.getPageNum();
						activity.recordSearchKeyword("" + (searchResultData.getGoodsTotal() + searchResultData.getTotalResults()));
						if (searchResultData.getResult() != null && searchResultData.getResult().size() != 0) {
							activity.getSearchResultPresenter().loadHomeBanners(activity.getCurrentSearchTabEntity(), activity.isFromSearchPopAndDefaultSortType(), false);
							mProductLists = searchResultData.getResult();
							adapter.setPageInfo(mProductLists.size(), pageNo);
							adapter.setSearchRecommendTitle(mIsShowNoMore, mBottomKeywordText);
							adapter.setDataWithLabels(mProductLists, getListLabels(), searchResultData.getGoodsTotal(),isSuperUser, searchResultData.isShowVip(), mMessage
									,searchResultData.getKeywordText(),true);
							activity.getAppBarLayout().setExpanded(true);
							int searchPopGoodPos = activity.getSearchPopGoodPos();
							// A stored position inside the new list is restored once and then
							// cleared to -1; otherwise the list starts at the top.
							if (searchPopGoodPos != -1 && searchPopGoodPos < mProductLists.size()) {
							    mps.scrollToPosition(searchPopGoodPos);
							    activity.setSearchPopGoodPos(-1);
							} else {
							    mps.scrollToPosition(0);
							}

							// With recommendations pending, the loading screen is hidden and the
							// footer is left for the recommendation sequence.
							if (mIsRequestRecommend) {
								isLoadRecommend = true;
								loadFirstPageForRecommend();
								refrushResult(0, 0, null, null);
							} else {
								// A single page ends the footer at once.
								if (serverPageNum > 1) {
									refrushResult(0, 0, null, null);
								} else {
									refrushResult(2, 0, null, null);
								}
							}
						} else {
							// Page count above zero but no rows: recommendations or the no-result
							// screen.
							if (mIsRequestRecommend) {
								isLoadRecommend = true;
								loadFirstPageForRecommend();
							} else {
								activity.getAppBarLayout().setExpanded(true);
								mps.scrollToPosition(0);
								refrushResult(0, 3, null, null);
							}
						}

					} else if (pageNo > 1) { //滑动加载更多
						// For later pages the footer is updated before the rows are appended;
						// recommendation mode restarts the recommendation sequence at its first
						// page.
						if (mIsRequestRecommend) {
							isLoadRecommend = true;
							loadFirstPageForRecommend();
							refrushResult(0, 0, null, null);
						} else {
							// For example page 3 of 3 ends the footer, while page 2 of 3 marks it
							// complete.
							if (pageNo >= searchResultData.getPageNum()) {
								refrushResult(2, 0, null, null);
							} else {
								refrushResult(1, 0, null, null);
							}
						}
						if (searchResultData.getResult() != null && searchResultData.getResult().size() > 0) {
							activity.getSearchResultPresenter().loadHomeBanners(activity.getCurrentSearchTabEntity(), activity.isFromSearchPopAndDefaultSortType(), false);
						}
						adapter.setPageInfo(searchResultData.getResult() != null ? searchResultData.getResult().size() : 0, pageNo);
						adapter.addData(searchResultData.getResult());
					}


				} else {
					// An unparsable first page counts as no result; later pages leave the footer
					// unchanged.
					if (pageNo == 1) {
						refrushResult(0, 3, null, null);
					}
				}
			} else if (loadMoreType == 2) { //加载出错
				// A request error fails only the footer on later pages and shows the failure
				// screen on page 1.
				if (pageNo > 1)
					refrushResult(3, 1, null, null);
				else {
					showNavLoadingView();
					refrushResult(0, 1, null, null);
				}
			}
		} catch (Exception e) {
			CrashReporter.reportTryCatchException(mContext, e);
			e.printStackTrace();
		} finally {
			// Skipped while recommendations load because updateSearchRecommendData reports nav
			// visibility in its own finally block.
			if (!isLoadRecommend) {
				onTabVisibleChangeRequest();
			}
		}
	}

	/**
	 * 手动设置 SearchResultType
	 *
	 * @param searchResultData
	 */
	private void setSearchResultType(SearchResultData searchResultData, int searchResultType) {
		// Does nothing for a null or empty result list.
		try {
			if (searchResultData.getResult() != null && searchResultData.getResult().size() > 0) {
				for(SearchResultData.ResultBean itemData : searchResultData.getResult()){
					itemData.setSearchResultType(searchResultType);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the auth screen; the first time in this process that a logged-out user hits it, the
	 * auth URI is opened automatically.
	 */
	private void showAuthUI(SearchResultData searchResultData) {
		mAppAuthUrl= searchResultData.getRedirectUrl();
		showNavLoadingView();
		boolean isLogin = Session.getInstance().isLogin();
		if (!sIsAutoHandledPddAuth && !isLogin) {
			sIsAutoHandledPddAuth = true;
			ProtocolUriManager.getInstance().parserUri(mAppAuthUrl);
		}
		if (isLogin) {
			refrushResult(0, 6, null, null);
		} else {
			refrushResult(0, 7, null, null);
		}

	}

	/**
	 * Static, so it is shared by every instance and keeps its value for the life of the class.
	 */
	private static boolean sIsAutoHandledPddAuth = false;


	/**
	 * Only a GONE view is made visible; an INVISIBLE one is left as it is.
	 */
	private void showNavLoadingView(){
		if (navLoadingView.getVisibility() == View.GONE){
			navLoadingView.setVisibility(View.VISIBLE);
		}
	}

	private boolean isAuthing() {
		return (navLoadingView != null && navLoadingView.getLoadingViewStatus() == 9);
	}

	/**
	 * Reloads only while the loading view is in the state isAuthing checks.
	 */
	public void refreshAuthingResultTab(boolean isDelay) {
		if (isAuthing()) {
			clickRetry(isDelay);
		}
	}

	/**
	 * 点击重试按钮 - 需要时延时
	 */
	private void clickRetry(boolean isDelay) {
		// Shows the loading screen at once, then asks the activity to reload, after 1000 ms when
		// isDelay is set; without a window or decor view nothing is scheduled.
		showOffsetLoading();
		if (activity != null) {
		    if (isDelay) {
				Window window = activity.getWindow();
				if (window == null) return;
				View decorView = window.getDecorView();
				if (decorView == null) return;
		    	decorView.postDelayed(new Runnable() {
					@Override public void run() {
						try {
							activity.onClickNavLoadingBtnEvent();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 1000);
			} else {
				try {
					activity.onClickNavLoadingBtnEvent();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 清除列表UI数据
	 */
	public void clearUIData() {
		// Shows the loading screen because the list is empty until the next response.
		if (adapter != null){
			adapter.clearData();
			adapter.notifyDataSetChanged();
			showOffsetLoading();
		}
	}

	@Override
	public int getAppBarLayoutStatus() {
		// Returns 0 when no activity is attached.
		if (activity != null) {
			return activity.getAppBarLayoutStatus();
		} else {
			return 0;
		}
	}

	/**
	 * 点击商品
	 */
	@SingleFuncClick(timer = 500L)
	public void clickProduct(SearchResultData.ResultBean item, int position) {
		// With the feature flag off, a logged-out user is routed through RouteUtil with request
		// code 333 and the item instead of opening it.
		if(!AbTestHelper.isQuanzhanEnabled()){
			if (Session.getInstance().isLogin()){
				switchToClickProduct(item, position);
			} else {
				RouteUtil.openDataForResult(activity, false, 333, "come_from", "", item, 1);
			}
		} else {
			switchToClickProduct(item, position);
		}
	}

	/**
	 * 转入商品点击
	 * @param item
	 * @param position
	 */
	public void switchToClickProduct(SearchResultData.ResultBean item, int position){
		try {
			if (activity != null) {
				// Position is stored on the item before stats and the popup read it.
				item.setPosition(position);
				uploadProductClickEvent(item, position);
				item.setShareDataInfo(mShareDataInfo);
				// A redirect URI with an app scheme is opened directly; otherwise the activity
				// shows its return popup.
				if(StringCheckUtil.isValidText(item.getRedirectUri()) && ProtocolUriManager.getInstance().checkAppScheme(item.getRedirectUri())){
					if(activity != null) {
						TurnChain.goToPage(activity, item.getRedirectUri(), null);
					}
				}else {
					activity.showReturnPopup(item, position);
				}
				SearchTrackData trackData = new SearchTrackData();
				if (!StringUtils.isEmpty(activity.getGaLocation()))
					trackData.setLocation(activity.getGaLocation());
				trackData.setSkipType(item.getSkipType());
				// The first argument is 45 when the activity shows the guess dialog, otherwise -1.
				SearchGaController.Companion.getInstance()
						.reportSearchHasResultClick(activity.isGuessDialog() ? 45 : -1,
								-1,
								position,
								activity.getKeyword(),
								String.valueOf(item.getSearchResultType()),
								item.getProductId(),
								item.getReportStatInfo(),
								activity.getSearchKey(),
								sortType,
								trackData);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 点击Tap后刷新数据
	 */
	public void updateView() {
		// Clears the list and re-requests the current page with the current filters, skipping the
		// compare check.
		clearUIData();
		presenterGetSearchResult();
	}


	/**
	 * 加载重试
	 */
	private void retryLoading() {
		// In the auth state the retry button reopens the auth link instead of reloading.
		if (notRetryOpt()){
			return;
		}
		clickRetry(false);
	}

	private boolean notRetryOpt() {
		// Logged-in users open the redirect_url parameter of the stored URL, others the URL
		// itself; true is returned even when parsing fails, so no reload follows.
		if (isAuthing() && StringCheckUtil.isValidText(mAppAuthUrl)) {
			try {
				JSONObject jsonObject = DilutionsUriUtil.parseUriParams(mAppAuthUrl);
				String uri = Session.getInstance().isLogin() ? jsonObject.getString("redirect_url") : mAppAuthUrl;
				ProtocolUriManager.getInstance().parserUri(uri);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return true;
		}
		return false;
	}

	/**
	 *
	 * @param data         推荐返回结果集
	 * @param loadMoreType 1请求成功，2请求出错
	 * @param pageNo       页码
	 */
	public void updateSearchRecommendData(final String data, int loadMoreType, int pageNo) {
		// Counts existing search rows on page 1 to decide whether recommendations replace the list
		// or are appended to it.
		try {
			if (pageNo == 1 && adapter != null)
				mSearchResultCount = adapter.getData().size();
			if (loadMoreType == 1) {
				SearchResultData searchResultData = createSearchResultData(data);
				if (searchResultData != null) {
					// Every recommended row gets result type 55.
					setSearchResultType(searchResultData, 55);
					if (pageNo == 1) {
						// Key from page 1 must be sent with every later recommendation page.
						mKey = searchResultData.getKey();
						// With no search rows, recommendations become the result: banners load and
						// updateBannerData is allowed to render.
						if (mSearchResultCount == 0){
							mHasSearchResult = true;
							activity.getSearchResultPresenter().loadHomeBanners(activity.getCurrentSearchTabEntity(), activity.isFromSearchPopAndDefaultSortType(), false);
						}
					}
					mRecommendServerPageNum = searchResultData.getPageNum();
					// No search rows and page 1: the list is replaced by recommendations; any
					// other case appends.
					if (mSearchResultCount <= 0 && pageNo <= 1){
						if (pageNo == 1) {
							List<SearchResultData.ResultBean> resultBeans = searchResultData.getResult();
							adapter.setPageInfo((resultBeans != null ? resultBeans.size() : 0), pageNo);
							if (resultBeans != null && resultBeans.size() > 0) {
								if (mSearchResultCount == 0){
									adapter.setSearchRecommendTitle(mIsShowNoMore, mBottomKeywordText);
									adapter.setDataWithLabels(resultBeans,
											getListLabels(),
											searchResultData.getGoodsTotal(),
											searchResultData.getIsSuperUser(),
											searchResultData.isShowVip(),
											mMessage,
											searchResultData.getKeywordText(),
											false);
								}else {
									adapter.addData(searchResultData.getResult());
								}
								if (mRecommendServerPageNum > 1) {
									refrushResult(0, 0, null, null);
								} else {
									refrushResult(2, 0, null, null);
								}
							} else {
								refrushResult(0, 3, null, null);
							}
						}
					} else {
						adapter.addData(searchResultData.getResult());
						// For example page 2 of 4 marks the footer complete, while page 4 of 4
						// ends it.
						if (mRecommendServerPageNum > 1 && pageNo < mRecommendServerPageNum) {
							refrushResult(1, 0, null, null);
						} else {
							refrushResult(2, 0, null, null);
						}
					}
				} else if (mSearchResultCount <= 0 && pageNo <= 1){
					if (pageNo == 1)
						refrushResult(0, 3, null, null);
				} else {
					refrushResult(1, 0, null, null);
				}
			} else if (loadMoreType == 2) {
				// A failure with an empty list shows the failure screen; otherwise the footer
				// fails and a failed page 1 is retried from page 1.
				if (mSearchResultCount <= 0 && pageNo <= 1) {
					if (pageNo == 1)
						refrushResult(0, 1, null, null);
				} else {
					if (pageNo == 1) {
						isRestRecommendPage = true;
					}
					refrushResult(3, 0, null, null);
				}
			}
		}  catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs after every recommendation response, including failures.
			onTabVisibleChangeRequest();
		}
	}

	/**
	 * Only load type 3 retries: with network it continues the active sequence; without it, the
	 * search page is re-requested after 500 ms.
	 */
	private void retryLoadMore(int loadMoreType) {
		if (loadMoreType == 3) {
			adapter.resetLoadMoreState();
			if(NetUtil.isNetworkAvailable(mContext, true)){
				if (mIsRequestRecommend) {
					loadNextPageForRecommend();
				} else {
					presenterGetSearchResult();
				}
			} else {
				navLoadingView.postDelayed(new Runnable(){
					@Override
					public void run() {
						presenterGetSearchResult();
					}
				}, 500);
			}
		}
	}

	/**
	 * Gson returns null for malformed input (caught here) and for null input; a parsed result also
	 * sets the adapter's shop-guide flag from its AB info.
	 */
	private SearchResultData createSearchResultData(String data) {
		SearchResultData searchResultData = null;
		try {
			searchResultData = new Gson().fromJson(data, SearchResultData.class);
			if(searchResultData != null && adapter != null){
				boolean searchAbTest = AbTestHelper.isAbInfoAvailable(searchResultData.getAbInfo());
				adapter.setShopGuide(searchAbTest);
			}
			return searchResultData;
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
		return searchResultData;
	}

	/**
	 * 是否展示关键词
	 * @param count
	 * @return
	 */
	private boolean isShowRecommendLableView(int count) {
		return false;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	/**
	 * 上报曝光接口
	 */
	public void uploadExposure() {
		// Reports the completely visible range, widened one item back unless it starts at 0, for
		// example positions 3 to 6 become 2 to 6.
		if(linearLayoutManager==null){
			return;
		}
		int firstItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
		int lastItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
		ArrayList<ExposureEntity> entityArray = new ArrayList<ExposureEntity>();
		if(adapter!=null && adapter.getData()!=null && adapter.getData().size()>0) {
			// 起始位置前移一位（firstPos-1）
			firstItem = (firstItem == 0 ? firstItem : firstItem - 1);
			if(firstItem<0){
				firstItem = 0;
			}
			if(lastItem<0){
				lastItem = 0;
			}
			String prefixLableName = "";
			// Label is the tab name plus a sort suffix, for example a tab "Shoes" sorted by price
			// gives "Shoes_price_sort".
			if (StringCheckUtil.isValidText(activity.getCurrentTabName())) {
				prefixLableName = activity.getCurrentTabName();
			}
			String sortTypeName = getSortTypeName();
			if (StringCheckUtil.isValidText(sortTypeName)) {
				prefixLableName += sortTypeName;
			}
			for (int i = firstItem; i <= lastItem; i++) {
				// Positions beyond the data size are skipped.
				if (i >= adapter.getData().size()) {
					continue;
				}
				SearchResultData.ResultBean resultBean = adapter.getItem(i);
				if (resultBean != null) {
					exposureEntity = new ExposureEntity();
					// Reported index is 1-based.
					exposureEntity.setIndex((i + 1) + "");
					exposureEntity.setItemid(resultBean.getCid());
					exposureEntity.setProductid(resultBean.getProductId());
					exposureEntity.setProductType(resultBean.getProductType());
					exposureEntity.setMeetyoutj(resultBean.getReportAppendContent());
					exposureEntity.setLabel(prefixLableName);
					entityArray.add(exposureEntity);
				}

			}
			// 当前曝光为非空，且 当前曝光和缓存曝光的列表不相等
			if (StringCheckUtil.isCollectionNotEmpty(entityArray) && !entityArray.equals(tmpExposureEntities)) {
				//需进行过滤重复的曝光数据上报
				ArrayList<ExposureEntity> tmpEntities = ListFilterUtil.filterByIndexOrItemId(tmpExposureEntities, entityArray);
				if (tmpEntities != null && tmpEntities.size() > 0) {
					//表示有新的曝光要上报
					StatsTracker.onExposureEvent("search_result",prefixLableName, new Gson().toJson(tmpEntities, new TypeToken<ArrayList<ExposureEntity>>() {}.getType()));
					if (StringCheckUtil.isCollectionNotEmpty(tmpExposureEntities)) { //已有，先清空，再加新的曝光数据进行保留，用于下次比对过滤是否已经上报过
						tmpExposureEntities.clear();
					}
					tmpExposureEntities.addAll(tmpEntities);
				}
			}
		}
	}

	public void uploadExposureOnResume() {
		uploadExposure();
	}

	/**
	 * 上报点击按钮统计
	 *
	 */
	public void uploadProductClickEvent(SearchResultData.ResultBean resultBean, int pos) {
		// For example tab "Shoes" reports under "Shoes_result_commodity"; a missing tab or name
		// uses "result_commodity".
		String tabName = "";
		SearchTabEntity currentSearchTabEntity = activity.getCurrentSearchTabEntity();
		if (currentSearchTabEntity != null) {
			tabName = currentSearchTabEntity.getTabName();
			if (StringCheckUtil.isValidText(tabName)) {
				tabName += "_result_commodity";
			} else {
				tabName = "result_commodity";
			}
		} else {
			tabName = "result_commodity";
		}

		if(resultBean!=null){
			HashMap<String, Object> maps = new HashMap<>();
			maps.put(UploadStatisticsUtil.PARAM_ITEMID, resultBean.getCid());
			// Index is 1-based, matching exposure reports.
			maps.put(UploadStatisticsUtil.PARAM_INDEX, "" +(pos+1));
			if(EmptyCheckUtil.isNotEmpty(resultBean.getProductType())) {
				maps.put(UploadStatisticsUtil.PARAM_PRODUCT_TYPE, resultBean.getProductType());
			}
			maps.put(UploadStatisticsUtil.PARAM_PRODUCTID, resultBean.getProductId());
			if(EmptyCheckUtil.isNotEmpty(resultBean.getReportAppendContent())) {
				maps.put(UploadStatisticsUtil.PARAM_MEETYOUJT, resultBean.getReportAppendContent());
			}
			maps.put("searchType", mKeywordType);
			StatsTracker.onEventWithParams(StatsTracker.APP_CONTEXT, "search_result",tabName, maps);
		}
	}

	public boolean isFirstReportExposure() {
		return mIsFirstReportExposure;
	}

	public void setIsFirstReportExposure(boolean isFirstReportExposure) {
		mIsFirstReportExposure = isFirstReportExposure;
	}

	/**
	 * Call before the views are initialized, because initializeViews passes categoryCode to the
	 * adapter.
	 */
	public void setCategoryCode(String categoryCode, SearchTabEntity searchTabEntity) {
		this.categoryCode = categoryCode;
		if (searchTabEntity != null) {
			mTabType = searchTabEntity.getType();
		}
		if ("淘宝".equals(categoryCode)) {
			defaultSelectedLabelNum = 2;
		} else {
			defaultSelectedLabelNum = 1;
		}
	}

	public boolean isFromQuasaliaLables() {
		return isFromQuasaliaLables;
	}

	public void setIsFromQuasaliaLables(boolean isFromQuasaliaLables) {
		this.isFromQuasaliaLables = isFromQuasaliaLables;
	}

	public void setSearchModuleType(int searchModuleType) {
		this.searchModuleType = searchModuleType;
	}

	public void setChangeTabUpdateUi(boolean changeTabUpdateUi) {
		mChangeTabUpdateUi = changeTabUpdateUi;
	}

	public void setCompareFilterCondition(boolean isCompareFilterCondition) {
		this.isCompareFilterCondition = isCompareFilterCondition;
	}

	@Override
	public boolean onTagClick(View view, int position, FlowLayout parent) {
		CrashReporter.onEvent(mContext, "fenci_tuijian");
		String label = "";
		if (view != null && view instanceof TextView) {
			label = ((TextView) view).getText() + "";
			if (activity != null) {
				activity.setSearchModuleType(10);
				activity.onReSearchTextClickEvent(label);
				SearchHistoryManager.getInstance().recordSearch(label);
			}
		}
		return true;
	}

	public void setNavVisibleCallBack(ITabNavVisibleChangeRequest callBack) {
		this.mITabNavVisibleChangeRequest = callBack;
	}

	private void onTabVisibleChangeRequest() {
		if (mITabNavVisibleChangeRequest != null) {
			// The callback gets whether rows exist and this fragment, so the host can tell which
			// tab asked.
			mITabNavVisibleChangeRequest.onTabNavVisibilityChange(isNavBarShow(), this);
		}
	}

	public interface ITabNavVisibleChangeRequest {
		void onTabNavVisibilityChange(boolean isNavVisible, NativeSearchResultFragment currentFragment);
	}

	public void setIsSuper(boolean isSuper) {
		this.mIsSuperUser = isSuper;
	}

	public void setSortType(String sortType) {
		// The adapter is updated at once so rows shown afterwards use the new sort.
		this.sortType = sortType;
		setAdapterSortType();
	}

	private void setAdapterSortType() {
		if (adapter != null){
			adapter.setSortType(sortType);
		}
	}

	public String getSortType() {
		return sortType;
	}

	/**
	 * Maps "price_asc" and "price_desc" to "_price_sort", "total_sales_des" to "_sales_sort" and
	 * "default" to "_overall_sort"; any other value gives "".
	 */
	private String getSortTypeName() {
		String sortName = "";
		switch (sortType) {
			case "price_asc":
			case "price_desc":
				sortName = "_price_sort";
				break;
			case "total_sales_des":
				sortName = "_sales_sort";
				break;
			case "default":
				sortName = "_overall_sort";
				break;
		}
		return sortName;
	}

	private String getUiPlan(String abTestCode) {
		ABTestBean.ABTestAlias alias = HomeABTestController.getInstance().getAlias(abTestCode);
		String plan = DEFAULT_TYPE;
		if (alias != null) {
			HashMap<String, Object> vars = alias.vars;
			if (vars != null && vars.size() > 0) {
				Object isShow = alias.vars.get("is_show");
				if (isShow != null && isShow instanceof String) {
					plan = (String) isShow;
				}
			}
			HomeABTestController.getInstance().postExposure(abTestCode);
		}
		return plan;
	}

	/** A label picked or dropped in the filter menu joins or leaves the keyword of the next search. */
	public void setFilterLabel(@NonNull String tag, boolean isChecked) {
		keyword_label = getNewKeyWordLabel(tag, isChecked);
	}

	/**
	 * Checking appends " tag" when it is absent, for example "" becomes " red"; unchecking removes
	 * every " tag", so " red big" becomes " big".
	 */
	private String getNewKeyWordLabel(@NonNull String tag, boolean isChecked) {
		String labels = keyword_label != null ? keyword_label : "";
		if (isChecked) {
			if(!StringCheckUtil.isValidText(keyword_label) || !keyword_label.contains(" " + tag)) {
				labels = keyword_label + " " + tag;
			}
		} else {
			if (StringCheckUtil.isValidText(keyword_label) && keyword_label.contains(" " + tag)) {
				labels = keyword_label.replace(" " + tag, "");
			}
		}
		return labels;
	}

	public void setKeywordForSearch(String keywordForSearch) {
		mKeywordForSearch = keywordForSearch;
	}

	/**
	 * Called when this tab becomes current: reports nav visibility, reloads on a super-user
	 * change, then makes the first load, retries a no-network screen, or restores labels and
	 * banners.
	 */
	public void switchTabUpdateDate() {
		onTabVisibleChangeRequest();
		if (activity != null){
			// Reload is skipped on the first visit and while mChangeTabUpdateUi is true.
			if (mIsSuperUser != activity.getIsSuperUser() && !isFirstOnCreate && !mChangeTabUpdateUi) {
				updateView();
			}
			// The first visit resets filters and asks the activity for labels; the search itself
			// follows from that request.
			if (isFirstOnCreate) {
				defaultFilterCondition();
				activity.getRvTopLables().setVisibility(View.GONE);
				activity.getLabel(1);
				isFirstOnCreate = false;
			} else if (navLoadingView != null && navLoadingView.getVisibility() == View.VISIBLE
					&& navLoadingView.getLoadingViewStatus() == 2
					&& NetUtil.isNetworkConnected(activity)) {
				activity.getRvTopLables().setVisibility(View.GONE);
				showOffsetLoading();
				activity.getLabel(1);
			} else {
				if (page == 1 && adapter != null && adapter.getData() != null) {
					// On page 1 the toolbar scroll-out follows whether rows exist.
					activity.setToolBarScrollScreenOut(adapter.getData().size() > 0 ? true : false);
					activity.updateTopRecommendLables(mTopRecommendLables);
					activity.getSearchResultPresenter().loadHomeBanners(activity.getCurrentSearchTabEntity(), activity.isFromSearchPopAndDefaultSortType(), false);
				} else {
					activity.updateTopRecommendLables(mTopRecommendLables);
					activity.getSearchResultPresenter().loadHomeBanners(activity.getCurrentSearchTabEntity(), activity.isFromSearchPopAndDefaultSortType(), false);
				}
			}
		}
	}

	public void updateBannerData(AdModule adModule, int type, boolean isRefresh) {
		try {
			// Only type 1 is handled; without search results or a module, null is rendered so the
			// banner area is emptied.
			if (type == 1 && mAdBannerUtil != null) {
				if (adModule != null && activity != null && mHasSearchResult) {
					adModule.setBannerClickEvent("search_result");
					SearchTabEntity currentSearchTabEntity = activity.getCurrentSearchTabEntity();
					if (currentSearchTabEntity != null) {
						// Tab types 0 and 1 both use the tab name as the click label.
						if (1 == mTabType) {
							adModule.setBannerClickLabel(currentSearchTabEntity.getTabName());
						} else if (mTabType == 0) {
							adModule.setBannerClickLabel(currentSearchTabEntity.getTabName());
						}
					}
				} else {
					adModule = null;
				}
				mAdBannerUtil.renderModule(mLinBannerHeaderContainer, adModule, 0, null);
				// Measured unspecified so the bottom margin is 12 dp only when the rendered banner
				// has height, and 0 otherwise.
				int measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				mLinBannerHeaderContainer.measure(measureSpec, measureSpec);
				((ViewGroup.MarginLayoutParams) mLinBannerHeaderContainer.getLayoutParams()).bottomMargin =
						mLinBannerHeaderContainer.getMeasuredHeight() > 0 ? DensityUtil.dp2px(12.0F) : 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			CrashReporter.reportTryCatchException(QuasaliaApplication.getInstance().getApp(), e);
		}
	}

	private void refreshJdAuth() {
		try {
			// Reloads only when the oauth view is showing on a type-1 tab.
			if (isShowJdOauth()) {
				clickRetry(false);
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
	}

	/**
	 * 如果是京东，并且是京东授权
	 *
	 * @return
	 */
	private boolean isShowJdOauth() {
		// True only for a tab of type 1 whose oauth view is visible; any exception gives false.
		boolean isShowJdOauth = false;
		try {
			boolean isJd = false;
			if (activity != null) {
				SearchTabEntity searchTabEntity = activity.getCurrentSearchTabEntity();
				isJd = searchTabEntity != null && searchTabEntity.getType() == 1;
			}
			if (isJd) {
				if (mJdOauthView != null && mJdOauthView.getVisibility() == View.VISIBLE)
					isShowJdOauth = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isShowJdOauth;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FhLoginStatusEvent event) {
		// Login status changes re-run the search if the oauth view is waiting.
		if (event == null)
			return;
		refreshJdAuth();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(FhJdOauthEvent event) {
		if (event == null)
			return;
		refreshJdAuth();
	}

	public void setTabInfo(int defaultTab, int tabIndex) {
		// Stored only; nothing in this class reads them.
		this.defaultTab = defaultTab;
		this.curIndex = tabIndex;
	}

	@Override
	protected void initializeData() {
		// The activity is resolved here, so methods that run earlier see it as null.
		if (activity == null && getActivity() != null) {
			activity = (NativeSearchResultCategoryActivity) getActivity();
		}
		if (isFirstOnCreate) {
			// Only the tab whose category matches the activity's current one loads at creation;
			// other tabs load later through switchTabUpdateDate.
			if (StringCheckUtil.isValidText(categoryCode) && categoryCode.equals(activity.getCurrentCategoryCode())) {
				defaultFilterCondition();
				loadFirstPage(true);
				isFirstOnCreate = false;
			}
		}
	}

	int defaultTab = 0;
	int curIndex = 0;

	/** Plain body of the wrapped product click (ClickProductClosure). */
	static final void clickProduct_aroundBody0(NativeSearchResultFragment fragment, SearchResultData.ResultBean item, int position, org.aspectj.lang.JoinPoint joinPoint) {
		fragment.clickProduct(item, position);
	}
}
