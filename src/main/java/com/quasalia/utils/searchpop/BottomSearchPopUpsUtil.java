/*
 * Turns clipboard text into a product search shown in a bottom popup. checkClipboradSearchKeyword
 * reads the clipboard and asks a keyword endpoint whether the text is a search keyword or an ad/H5
 * target; a keyword leads to initBaseData and then loadFirstPage. getSearchResult and getLabel
 * fire HTTP requests. Search replies land in updateSearchResultData, which decides whether to show
 * the popup, fills NavSearchPopResultAdapter through SearchPopUpsViewHelper, and may chain into a
 * recommendation feed run by getSearchRecommend and updateSearchRecommendData. Paging counters and
 * raw page-1 replies are fields shared by requests and callbacks, and the raw replies are handed
 * to the full result screen in onStickTop. Item clicks pass a login check, analytics and
 * showReturnPopup, and visible items are reported as exposures one second after scrolling stops or
 * a search reply is handled.
 */
package com.quasalia.utils.searchpop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.adapter.NavSearchPopResultAdapter;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.AdData;
import com.quasalia.entity.ExposureEntity;
import com.quasalia.entity.FCKeyWord;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.SearchResultData;
import com.quasalia.entity.ShareInfoEntity;
import com.quasalia.helper.AbTestHelper;
import com.quasalia.ui.search.activity.NativeSearchResultCategoryActivity;
import com.quasalia.ui.search.activity.SearchGaNavIdUtil;
import com.quasalia.ui.search.entity.SearchTabEntity;
import com.quasalia.ui.tabs.TabWidthCalculator;
import com.quasalia.utils.ClickSerachResultGoodUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.PageJumpUtil;
import com.quasalia.utils.PopAdClickUtil;
import com.quasalia.utils.SearchHistoryManager;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.popups.BasePopUpsManager;
import com.quasalia.utils.popups.PopUpsManagerUtil;
import com.quasalia.utils.searchpop.callback.BottomSearchPopUpsCallback;
import com.quasalia.view.PopAdDialog;
import com.quasalia.view.flowlayout.FlowLayout;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.manager.ProtocolUriManager;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.statistics.UploadStatisticsUtil;
import com.syrora.ui.guesslike.GuessSearchManager;
import com.syrora.ui.search.constants.SearchGaController;
import com.quasalia.ui.search.guide.SearchHelpManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.ClipboardUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.CrashReporter;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.config.ConfigManager;
import com.dalvatia.SearchTaobaoResultActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Serves as the listener for the popup view, the result adapter and the dialog helpers, so one
 * instance holds all popup state for its Activity. A caller sets a BottomSearchPopUpsCallback to
 * learn how a clipboard check ended: 1 when the popup is being shown, 0 in every other case.
 */
public class BottomSearchPopUpsUtil implements SearchPopUpsViewHelper.BottomSearchPopUpsViewListener,
		NavSearchPopResultAdapter.Callback, DialogUtil.OnCloseClickListener, DialogUtil.OnProductClickListener {
	String TAG = BottomSearchPopUpsUtil.class.getSimpleName();
	private Activity mContext;
	private Session mSession;
	private SearchPopUpsViewHelper searchPopUpsViewHelper;
	private NavSearchPopResultAdapter navSearchPopResultAdapter;
	// 用于滚动判断
	GridLayoutManager layoutManager;
	/**
	 * Current 1-based search page: loadFirstPage sets it to 1, loadNextPage increments it, and
	 * getSearchResult sends it as PageNo.
	 */
	private int page;
	private String searchKeyword;
	/**
	 * Total page count from the last parsed search reply; loadNextPage stops requesting once page
	 * reaches it.
	 */
	private int serverPageNum = 0;
	/**
	 * Raw body of the getLabel reply, or null after a failure or an empty body; it is only
	 * forwarded to the result screen in onStickTop, never parsed here.
	 */
	private String filterLableCache;
	/**
	 * Raw page-1 search reply and its cacheStatus, saved by updateSearchResultData and reset by
	 * clearCaches so that onStickTop can pass them on.
	 */
	private String searchResultCache;
	private int searchResultCacheStatus;
	private int mDefaultTab;
	private TabWidthCalculator mSearchTabUtils;
	private List<SearchTabEntity> mSearchTabSettings;
	private SearchTabEntity mCurrentTabEntity;
	/**
	 * Starts with the controller's search id at construction; initSearchGaData replaces it for
	 * each clipboard search and setGaData replaces it with a caller-supplied key.
	 */
	private String searchKey = SearchGaController.Companion.getInstanceLazy().getSearchId();
	private SearchGaNavIdUtil gaSearchNavIdUtil = new SearchGaNavIdUtil();
	private int gaSearchResultType = -1;
	/**
	 * Reset at the start of each search reply, then filled from the reply's share info and copied
	 * onto a clicked Recommand before it is handed on.
	 */
	private String mShareDataInfo;//分享信息
	private ExposureEntity exposureEntity;
	/**
	 * Holds the last batch of exposure entities reported; each report replaces its contents.
	 */
	private ArrayList<ExposureEntity> tmpExposureEntities = new ArrayList<>();
	/**
	 * Set back to true by every parsed page-1 reply and cleared by the first onScrolled call after
	 * it.
	 */
	private boolean isFirstInit = true;
	/**
	 * Server-supplied keyword from page 1; getSearchResult sends it instead of searchKeyword for
	 * pages above 1 when it is non-empty.
	 */
	private String mKeywordForSearch;//精准关键词
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that built
	 * this object; uploadExposure uses it for the delayed reports.
	 */
	private Handler handler = new Handler();
	/**
	 * Keyword type from the last parsed search reply; sent as KeywordType for pages above 1 and as
	 * searchType in the click and exposure analytics.
	 */
	private int mKeywordType;//关键词类型
	/**
	 * 推荐商品
	 */
	private int mRecommendPage;
	/**
	 * Total page count of the recommendation feed, from the last parsed recommendation reply.
	 */
	private int mRecommendServerPageNum;
	/**
	 * Paging key from the first recommendation reply, sent as Key with later recommendation pages;
	 * loadFirstPageForRecommend clears it.
	 */
	private String mKey;
	/**
	 * Number of adapter items at the moment the recommendation feed starts; zero means the search
	 * found nothing, which makes updateSearchRecommendData replace the list rather than append to
	 * it.
	 */
	private int mSearchResultCount;
	/**
	 * Taken from the page-1 search reply; while true, startLoadNextPage pages the recommendation
	 * feed instead of the search results.
	 */
	private boolean mIsRequestRecommend;
	private String mBottomKeywordText;
	//推荐商品加载失败后，下次从第一页重新加载
	private boolean isRestRecommendPage;
	/**
	 * Raw first recommendation reply and its status, passed to the result screen by onStickTop.
	 */
	private String mSearchRecommendCache;
	private int mSearchRecommendCacheStatus;
	//推荐关键词语
	private String mShareKeyword;
	/**
	 * Receives the outcome of a clipboard check; when it is null the outcome is dropped.
	 */
	private BottomSearchPopUpsCallback callback;
	/**
	 * Either injected through setPopAdClickUtil or created lazily by handlePopAdClick, so it may
	 * still be null in onActivityResult.
	 */
	private PopAdClickUtil mPopAdClickUtil;
	/**
	 * Handles a logged-in product click and reports back through the ReturnPopupCallBack set in
	 * handleReturnPopup.
	 */
	private ClickSerachResultGoodUtil mClickSerachResultGoodUtil;
	
	public BottomSearchPopUpsUtil(Activity context) {
		mContext = context;
		mSession = Session.getInstance();
		// The tab settings must be read before createSearchPopUpsView runs, because the view
		// helper and the tab width calculator both receive this list.
		mSearchTabSettings = mSession.getSearchTabConfigs();
		mSearchTabUtils = new TabWidthCalculator(mContext, mSearchTabSettings);
		searchPopUpsViewHelper = createSearchPopUpsView();
		mClickSerachResultGoodUtil = new ClickSerachResultGoodUtil(mContext, 9);//搜索结果主界面
	}
	
	/**
	 * Builds the view helper and an empty adapter and wires them together; with a null Activity it
	 * creates nothing and returns the current field, which is still null at construction time.
	 */
	private SearchPopUpsViewHelper createSearchPopUpsView() {
		if (mContext != null) {
			searchPopUpsViewHelper = new SearchPopUpsViewHelper(mContext, this, mSearchTabSettings);
			navSearchPopResultAdapter = new NavSearchPopResultAdapter(mContext, null, 1, this);
			searchPopUpsViewHelper.setAdapter(navSearchPopResultAdapter);
		}
		return searchPopUpsViewHelper;
	}
	
	/**
	 * 启动监听剪贴板的逻辑
	 */
	public void checkClipboradSearchKeyword() {
		try {
			LogUtil.d(TAG + "==>activity:" + mContext.getClass().getSimpleName());
			// From Android 10 only the app with input focus may read the clipboard, so the read is
			// posted to the decor view and runs after the current frame; older versions read at
			// once.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				mContext.getWindow().getDecorView().post(() -> checkClipboardContentLater());
			} else {
				checkClipboardContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception thrown here still reports 0, so the caller is never left waiting for
			// an outcome.
			checkClipboradResult(0);
		}
	}
	
	private void checkClipboardContentLater() {
		checkClipboardContent();
	}
	
	private void checkClipboardContent() {
		String keyWord = ClipboardUtil.getClipboardText(mContext);
		
		// Three gates, each of which reports 0 and stops: no network, the guess popup switched off
		// outside the test environment, or clipboard text that fails isValidClipboardText.
		if (!NetUtil.isConnected(mContext)
				|| !(ConfigManager.isTestEnv(mContext) || mSession.getIsOpenGuessYouPopup())
				|| !isValidClipboardText(keyWord)) {
			checkClipboradResult(0);
			return;
		}
		RequestParams params = new RequestParams();
		params.put("keyword", keyWord);
		params.put("source", 0);
		HttpClientUtil.getInstance().get(mContext, QuasaliaApiUrls.getInstance2().getTbsearchKeywordUrl(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						// Branches that return early are the ones that either handed off to an ad
						// or H5 page or started a search whose outcome updateSearchResultData
						// reports; every other path, including rt other than 1 or an empty
						// returned keyword, falls through to the final report of 0.
						if (responseBody != null) {
							String response = new String(responseBody);
							if (EmptyCheckUtil.isNotEmpty(response)) {
								try {
									FCKeyWord fcKeyWord = JsonUtil.fromJson(response, FCKeyWord.class);
									if (fcKeyWord != null) {
										// isActualClear empties the clipboard whatever rt is,
										// while isClear below only applies once rt is 1.
										if (fcKeyWord.isActualClear()) {
											//判断当前剪贴板是否需要清空
											ClipboardUtil.clearClipboard(mContext);
										}
										if (fcKeyWord.getRt() == 1) {
											boolean isClear = fcKeyWord.isClear();
											// When goToIdentifyPopAdOrH5 returns true, the ad or
											// H5 page replaces the search, and the only remaining
											// step is the optional clipboard clear.
											if (!goToIdentifyPopAdOrH5(fcKeyWord.getInfo())) {
												searchKeyword = fcKeyWord.getData();
												// initBaseData has to run first because it computes
												// mDefaultTab and mCurrentTabEntity, which
												// initSearchGaData and the search request use.
												initBaseData(fcKeyWord.getDataType(), searchKeyword);
												initSearchGaData(mDefaultTab);//初始化打点数据
												if (EmptyCheckUtil.isNotEmpty(searchKeyword)) {
													mShareKeyword = searchKeyword;
													// Stores the raw clipboard text rather than the
													// server keyword; setSearchGaData and onClickItem
													// later read it back as the analytics source tag.
													mSession.setPopSearchKeyWord(keyWord);
													if (isClear) {
														ClipboardUtil.clearClipboard(mContext);
													}
													// The request is asynchronous; the outcome reaches
													// the callback later through updateSearchResultData,
													// which is why this branch returns without
													// reporting.
													loadFirstPage();
													mSession.setIsFirstSearch(false);
													if (!mSession.isCopiedGoodTitle()) {
														mSession.setIsCopiedGoodTitle("true");
													}
													return;
												}
											} else {
												if (isClear) {
													ClipboardUtil.clearClipboard(mContext);//清除剪贴板
												}
												return;
											}
										}
									}
								} catch (Exception e) {
									checkClipboradResult(0);
									CrashReporter.reportTryCatchException(mContext, e);
									e.printStackTrace();
									return;
								}
							}
						}
						checkClipboradResult(0);
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						checkClipboradResult(0);
						LogUtil.d("onFailure statusCode:" + statusCode + "," + "error:" + error);
					}
					
				});
	}
	
	/**
	 * 识别弹广告或者h5
	 *
	 * @param adData
	 */
	private boolean goToIdentifyPopAdOrH5(AdData adData) {
		// Returns true, after hiding whatever popup is up, when infoType is 1, or when it is 2 and
		// hrefUrl2 is non-empty; any other data, including null, returns false and lets the caller
		// run the keyword search.
		boolean isGoPopAd = false;
		if (adData != null) {
			int infoType = adData.getInfoType();
			if (infoType == 1 || (infoType == 2 && EmptyCheckUtil.isNotEmpty(adData.getHrefUrl2()))) {
				// A visible search popup is hidden; otherwise the popup manager dismisses its
				// types 1, 5 and 6 so the ad or page does not open on top of another popup.
				if (searchPopUpsViewHelper != null && searchPopUpsViewHelper.isShow()) {
					searchPopUpsViewHelper.hidePopUps();
				} else {
					PopUpsManagerUtil.getInstance().dismiss(mContext, 1);
					PopUpsManagerUtil.getInstance().dismiss(mContext, 5);
					PopUpsManagerUtil.getInstance().dismiss(mContext, 6);
				}
				if (infoType == 1) {
					PopAdDialog.OnClickPopAdListener mOnClickPopAdListener = (dialog, clickedAdData) -> {
						handlePopAdClick(dialog, clickedAdData);
					};
					// Shows the ad dialog as popup type 5, with clicks routed to handlePopAdClick.
					PopUpsManagerUtil.getInstance().show(mContext, adData, 5,
						mOnClickPopAdListener);
				} else {
					// A login-gated link opens the login page with request code 329;
					// onActivityResult then opens the link from the cgfData extra once login
					// succeeds.
					if (adData.getNeedLogin() == 1 && !mSession.isLogin()) {
						PageJumpUtil.openDataForResult(mContext, false, 329,
								null, null, adData.getHrefUrl2(), 14);
					} else {
						GendanManager.getInstance().goToGendangLink(mContext, adData.getHrefUrl2(), null, 6);
					}
				}
				isGoPopAd = true;
			}
		}
		return isGoPopAd;
	}
	
	private void handlePopAdClick(Dialog dialog, AdData adData) {
		// Clicks on ads without hrefUrl2 are ignored. The dialog is dismissed only while the
		// Activity is not finishing and the dialog is showing, so nothing is dismissed on a window
		// that is going away.
		if (adData != null && EmptyCheckUtil.isNotEmpty(adData.getHrefUrl2())) {
			if (mPopAdClickUtil == null) {
				mPopAdClickUtil = new PopAdClickUtil(mContext);
			}
			mPopAdClickUtil.onClickEvent(adData, 0, 1);
			if (!mContext.isFinishing() && dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}
	
	private void checkClipboradResult(int isShowGuessPop) {
		if (callback != null) {
			callback.checkClipboradResult(isShowGuessPop);
		}
	}
	
	/**
	 * Text must be at least 10 characters and not blank: a 9-character string is rejected, and a
	 * 12-character product title passes as long as it is not all whitespace.
	 */
	private boolean isValidClipboardText(String clipboardText) {
		// 只进行查询操作，所以不存储剪贴板内容.
		return EmptyCheckUtil.isNotEmpty(clipboardText) && (clipboardText.length() >= 10) && !EmptyCheckUtil
				.isBlank(clipboardText);
	}
	
	/**
	 * Puts the session's stored text back on the clipboard unless the current clipboard text is a
	 * valid search keyword. If the clipboard already equals the stored text, nothing happens. Text
	 * of at least 10 non-blank characters that does not start with http is checked with the
	 * server, and it is kept only when the reply has rt 1 and valid data. Shorter, blank or http
	 * text, an empty clipboard, a failed request or an unparsable reply all restore the stored
	 * text.
	 */
	public void checkIsNeedSilentClipBoardText() {
		String mPastText = ClipboardUtil.getClipboardText(mContext);
		String silentClipBoardText = mSession.getSilentClipBoardText();
		if (EmptyCheckUtil.isNotEmpty(mPastText)) {
			if (mPastText.equals(silentClipBoardText)) {
				return;
			}
			if (mPastText.length() >= 10 && !EmptyCheckUtil.isBlank(mPastText) &&
				!mPastText.startsWith("http") && !mPastText.startsWith("https")) {
				RequestParams params = new RequestParams();
				params.put("keyword", mPastText);
				HttpClientUtil.getInstance().get(mContext, QuasaliaApiUrls.getInstance2().getTbsearchKeywordUrl(), params,
						new AsyncHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
								if (responseBody != null) {
									String response = new String(responseBody);
									if (EmptyCheckUtil.isNotEmpty(response)) {
										try {
											JSONObject jo = new JSONObject(response);
											int rt = jo.optInt("rt");
											String data = jo.optString("data");
											if (rt == 1 && data != null && TextFormatUtils.isValidText(data)) {
												return;
											}
										} catch (Exception e) {
											silentClipboardText(silentClipBoardText);
											CrashReporter.reportTryCatchException(mContext, e);
											e.printStackTrace();
											return;
										}
									}
								}
								silentClipboardText(silentClipBoardText);
							}
							
							@Override
							public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
								silentClipboardText(silentClipBoardText);
								LogUtil.d("onFailure statusCode:" + statusCode + "," + "error:" + error);
							}
							
						});
			} else {
				silentClipboardText(silentClipBoardText);
			}
		} else {
			silentClipboardText(silentClipBoardText);
		}
	}
	
	/**
	 * Writes to the clipboard only when TextFormatUtils.isValidText accepts the stored text;
	 * otherwise the clipboard is left as it is.
	 */
	private void silentClipboardText(String silentClipBoardText) {
		if (TextFormatUtils.isValidText(silentClipBoardText)) {
			ClipboardUtil.setClipboardText(silentClipBoardText, mContext);
		}
	}
	
	public static boolean checkNeedSearchPopUpsPage(Activity activity) {
		return BasePopUpsManager.checkNeedPopUpsPage(activity);
	}
	
	public Activity getContext() {
		return mContext;
	}
	
	/**
	 * Runs alongside getSearchResult from loadFirstPage with the keyword current at that moment,
	 * and the two replies may arrive in either order.
	 */
	public void getLabel() {
		RequestParams params = new RequestParams();
		params.put("key", searchKeyword);
		HttpClientUtil.getInstance().get(mContext, QuasaliaApiUrls.getInstance2().getLabel(), params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] response) {
						filterLableCache = TextFormatUtils.isBytesNotEmpty(response) ? new String(response) : null;
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						filterLableCache = null;
					}
				});
	}
	
	private void clearCaches() {
		// Empty strings and status 0 mean onStickTop forwards empty caches if no page-1 reply has
		// arrived yet.
		searchResultCache = "";
		searchResultCacheStatus = 0;
		mSearchRecommendCache = "";
		mSearchRecommendCacheStatus = 0;
	}
	
	public void hide() {
		if (isShow()) {
			if (searchPopUpsViewHelper != null) {
				searchPopUpsViewHelper.hidePopUps();
			}
		}
	}
	
	/**
	 * Must run before loadFirstPage, since mCurrentTabEntity picks the request URL and ccode. It
	 * re-reads the tab configs from the session on every call, so a config change takes effect on
	 * the next search.
	 */
	public void initBaseData(int defaultTabType, String searchKeyword) {
		this.searchKeyword = searchKeyword;
		// An empty keyword leaves mShareKeyword holding the previous search's value.
		if (EmptyCheckUtil.isNotEmpty(this.searchKeyword)) {
			mShareKeyword = this.searchKeyword;
		}
		mSearchTabUtils.setTabs(mSession.getSearchTabConfigs());
		// 获取当前应该显示的tab
		mDefaultTab = mSearchTabUtils.indexOfType(defaultTabType, 0);
		// 获取当前的Tabview
		mCurrentTabEntity = mSearchTabUtils.getTabAt(mDefaultTab);
	}
	
	public boolean isShow() {
		if (searchPopUpsViewHelper != null) {
			return searchPopUpsViewHelper.isShow();
		}
		return false;
	}
	
	/**
	 * Resets every piece of paging state before the new page 1. Clearing mIsRequestRecommend stops
	 * a previous search's recommendation mode from taking over startLoadNextPage before the new
	 * reply arrives.
	 */
	public void loadFirstPage() {
		clearCaches();
		mIsRequestRecommend = false;
		mSearchResultCount = 0;
		page = 1;
		if (navSearchPopResultAdapter != null) {
			navSearchPopResultAdapter.clearList();
			// Resets the view with the (-2, -2) state before the first page is requested.
			searchPopUpsViewHelper.refrushResult(-2, -2);
		}
		getSearchResult();
		getLabel();
	}
	
	/**
	 * Snapshots the adapter size before the recommendation request. For example, 20 search items
	 * give a count of 20, so recommendation pages are appended after them; zero items make
	 * recommendation page 1 fill the list instead.
	 */
	private void loadFirstPageForRecommend() {
		mKey = null;
		mRecommendPage = 1;
		mSearchResultCount = navSearchPopResultAdapter.getItemCount();
		navSearchPopResultAdapter.setTipText(mBottomKeywordText, mSearchResultCount);
		getSearchRecommend();
	}
	
	/**
	 * With serverPageNum 3, calls move page from 1 to 2 and from 2 to 3, and the next call shows
	 * the end state without a request. If no reply has set serverPageNum, it is 0, so page 1
	 * already counts as the last page.
	 */
	private void loadNextPage() {
		if (NetUtil.checkNetwork(mContext, true)) {
			if (page >= serverPageNum) {
				searchPopUpsViewHelper.refrushResult(2, 0);
			} else {
				page++;
				getSearchResult();
			}
		} else {
			searchPopUpsViewHelper.refrushResult(3, 0);
		}
	}
	
	private void loadNextPageForRecommend() {
		if (NetUtil.checkNetwork(mContext, true)) {
			if (mRecommendPage >= mRecommendServerPageNum) {
				searchPopUpsViewHelper.refrushResult(2, 0);
			} else {
				// isRestRecommendPage is set when the first recommendation page failed after
				// search results were shown; the next load then requests page 1 again instead of
				// advancing.
				if (isRestRecommendPage) {
					mRecommendPage = 1;
					isRestRecommendPage = false;
				} else {
					mRecommendPage++;
				}
				getSearchRecommend();
			}
		} else {
			searchPopUpsViewHelper.refrushResult(3, 0);
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Acts only when resultCode is 0 and the data carries if_login true. Codes 322 and 329 are
		// the request codes this class passes to PageJumpUtil.openDataForResult for item clicks
		// and login-gated links; 328 replays an ad click and is skipped while mPopAdClickUtil is
		// null.
		if (resultCode == 0 && data != null && data.getBooleanExtra("if_login", false)) {
			switch (requestCode) {
				case 322:
					Serializable serializable = data.getSerializableExtra("cgfData");
					if (serializable != null && serializable instanceof Recommand) {
						Recommand recommand = (Recommand) serializable;
						// Only items tagged search_pop resume the click flow after login.
						if (recommand != null && "search_pop".equals(recommand.getComeFrom())) {
							showReturnPopup(recommand);
						}
					}
					break;
				case 329:
					String cgfData = data.getStringExtra("cgfData");
					if (EmptyCheckUtil.isNotEmpty(cgfData)) {
						GendanManager.getInstance().goToGendangLink(mContext, cgfData, null, 6);
					}
					break;
				case 328:
					Serializable popupAdData = data.getSerializableExtra("cgfData");
					if (mPopAdClickUtil != null && popupAdData != null && popupAdData instanceof AdData) {
						mPopAdClickUtil.onClickEvent((AdData) popupAdData, 0, 1);
					}
					break;
			}
		}
	}
	
	@Override
	public void onChangeKeySearch() {
		PageJumpUtil.openSearchTaobaoFull(mContext, searchKeyword, "search_pop", null,
				10, true, 2, mDefaultTab);
		searchPopUpsViewHelper.hidePopUps();
		if (isNeedFinishActivity()) {
			mContext.finish();
		}
	}
	
	@Override
	public void onClickItem(Recommand recommand, int position) {
		if (recommand != null) {
			recommand.setComeFrom("search_pop");
			recommand.setPosition(position);
		}
		uploadItemClickEvent(recommand, position);
		if (mSession.isLogin()) {
			showReturnPopup(recommand);
		} else {
			PageJumpUtil.openDataForResult(mContext, false, 322, "come_from", "search_pop", recommand, 1);
		}
		if (recommand != null && mSession != null) {
			SearchGaController.Companion.getInstanceLazy().reportSearchHasResultClickSimple(
					45, gaSearchNavIdUtil.navId, position + 1,
					mSession.getPopSearchKeyWord(),
					String.valueOf(recommand.getSearchResultType()), recommand.getProductId(),
					recommand.getReportStatInfo(), getSearchKey(), "");
		}
	}
	
	@Override
	public void onCloseClick() {
		StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "home_guess",
				getTabName() + "_search_alone_off");
	}
	
	public void onClickItemLogined(Recommand recommand, int position) {
		onClickItemLogined(recommand, position, false);
	}
	
	public void onClickItemLogined(Recommand recommand, int position, boolean isResultShow) {
		// Opens the category result page with mShareKeyword, which keeps the last non-empty
		// keyword, and the current default tab. isResultShow, true on the in-app redirect path,
		// swaps the transition for the stay animation.
		PageJumpUtil.openSearchCategoryWithPopGood(mContext, mShareKeyword, 9, mDefaultTab,
				"search_pop", recommand, position);
		if (isResultShow) {
			mContext.overridePendingTransition(R.anim.activity_stay, R.anim.activity_stay);
		}
		if (isNeedFinishActivity()) {
			mContext.finish();
		}
	}
	
	@Override
	public void onProductClick(View view) {
		LogUtil.d(TAG + ":onClickItem");
		//到搜索结果页
		Object tag = view.getTag();
		if (tag != null && tag instanceof Recommand) {
			Recommand recommand = (Recommand) tag;
			if (recommand != null) {
				recommand.setComeFrom("search_pop");
				recommand.setPosition(0);
				//商品打点上报
				StatsTracker.trackProductDetail(StatsTracker.clickAction, recommand.getCid(), "home_guess",
						getTabName() + "_search_alone_benefits", "", 0, recommand.getBusinessCode(),
						recommand.getProductId(), recommand.getReportAppendContent(), "");
			} else {
				StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "home_guess",
						getTabName() + "_search_alone_benefits");
			}
			if (mSession.isLogin()) {
				showReturnPopup(recommand);
			} else {
				PageJumpUtil.openDataForResult(mContext, false, 322, "come_from", null, recommand, 1);
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(GridLayoutManager gridLayoutManager, int newState) {
		// 即处于不滑动状态就上报
		if (newState == 0) {
			if (gridLayoutManager == null) {
				return;
			}
			uploadExposure(gridLayoutManager);
		}
	}
	
	@Override
	public void onScrolled(GridLayoutManager gridLayoutManager) {
		if (isFirstInit) {
			// 初始化标志位
			isFirstInit = false;
		}
	}
	
	@Override
	public boolean onStickTop() {
		Intent intent = new Intent(mContext, NativeSearchResultCategoryActivity.class);
		intent.putExtra("keyword", searchKeyword);
		intent.putExtra("keyword_for_search", mKeywordForSearch);
		intent.putExtra("search_module_type", 9);
		intent.putExtra("search_come_from", "search_pop");
		intent.putExtra("is_gain_search_pop_cache", true);
		intent.putExtra("search_pop_filter_lable_cache", filterLableCache);
		intent.putExtra("search_pop_result_cache", searchResultCache);
		intent.putExtra("search_pop_result_cache_status", searchResultCacheStatus);
		intent.putExtra("search_result_default_tab", mDefaultTab);
		intent.putExtra("search_pop_recommend_cache", mSearchRecommendCache);
		intent.putExtra("search_pop_recommend_cache_status", mSearchRecommendCacheStatus);
		mContext.startActivity(intent);
		mContext.overridePendingTransition(R.anim.activity_stay, R.anim.activity_stay);
		if (isNeedFinishActivity()) {
			mContext.finish();
		}
		return true;
	}
	
	@Override
	public boolean onTagClick(View view, int position, FlowLayout layout) {
		CrashReporter.onEvent(mContext, "fenci_tuijian");//分词推荐
		if (view != null && view instanceof TextView) {
			String keyword = "" + ((TextView) view).getText();
			PageJumpUtil.openNativeSearchCategory(mContext, keyword,
					10, 0, null, "search_pop");
			SearchHistoryManager.getInstance().recordSearch(keyword);
			searchPopUpsViewHelper.hidePopUps(500);
			if (isNeedFinishActivity()) {
				mContext.finish();
			}
		}
		return true;
	}
	
	public void recycleDialog(Activity context) {
		// Ignores calls from any other Activity, so one screen's teardown cannot recycle the
		// dialog owned by another.
		if (context != mContext) {
			return;
		}
		searchPopUpsViewHelper.recycleDialog();
	}
	
	public void setBottomSearchPopUpsCallback(BottomSearchPopUpsCallback callback) {
		this.callback = callback;
	}
	
	private void initSearchGaData(int defaultTab) {
		// Fetches a fresh search id for each clipboard search, and derives the nav id from the tab
		// settings and the chosen tab index.
		searchKey = SearchGaController.Companion.getInstanceLazy().getSearchId();
		gaSearchNavIdUtil.initNavId(mSearchTabSettings, defaultTab);
	}
	
	/**
	 * 保存搜索打点数据
	 *
	 * @param key            搜索界面上送的key
	 * @param searchNavIndex 搜索界面的导航位置
	 */
	public void setGaData(String key, int searchNavIndex) {
		// Overrides the analytics key and nav position for a search started from the search
		// screen; the next initSearchGaData call replaces both again.
		searchKey = key;
		gaSearchNavIdUtil.navId = searchNavIndex;
	}
	
	@Override
	public void setLayoutManager(GridLayoutManager layoutManager) {
		this.layoutManager = layoutManager;
	}
	
	public BottomSearchPopUpsUtil setPopAdClickUtil(PopAdClickUtil popAdClickUtil) {
		mPopAdClickUtil = popAdClickUtil;
		return this;
	}
	
	@Override
	public void startLoadFirstPage() {
		loadFirstPage();
	}
	
	@Override
	public void startLoadNextPage() {
		// mIsRequestRecommend comes from the page-1 search reply, so once recommendations start,
		// every later scroll load pages the recommendation feed.
		if (mIsRequestRecommend) {
			loadNextPageForRecommend();
		} else {
			loadNextPage();
		}
	}
	
	public void updateSearchRecommendData(String response, int cacheStatus, int pageNo) {
		// cacheStatus comes from getSearchRecommend: 1 when a reply arrived, which may be empty,
		// and 2 when the request failed. Only page 1 is cached, and it is cached before parsing,
		// so a failed or empty page 1 is stored as an empty string.
		if (pageNo == 1) {
			mSearchRecommendCache = response;
			mSearchRecommendCacheStatus = cacheStatus;
		}
		SearchResultData searchResultData = null;
		if (cacheStatus == 1) {
			if (EmptyCheckUtil.isNotEmpty(response)) {
				searchResultData = convertSearchResultData(response);
			}
			if (searchResultData != null) {
				// Every item of a recommendation reply is stamped with result type 55, whatever
				// the server sent.
				setSearchResultType(searchResultData, 55);
				
				if (pageNo == 1) {
					mKey = searchResultData.getKey();
				}
				mRecommendServerPageNum = searchResultData.getPageNum();
				// Two modes. With no search results and page 1, the feed replaces the list: for
				// example, 20 items and 3 server pages give replace plus state (0, 0). In every
				// other case the items are appended after what is shown, with state (1, 0) while
				// pageNo is below the server page count and (2, 0) at the last page.
				if (mSearchResultCount <= 0 && pageNo <= 1) {// 该搜索没有搜索结果，就按照推荐关键词逻辑走
					if (pageNo == 1) {
						List<SearchResultData.ResultBean> recommands = searchResultData.getResult();
						if (recommands != null && recommands.size() > 0) {
							navSearchPopResultAdapter.appendData(recommands, true);
							if (mRecommendServerPageNum > 1) {
								searchPopUpsViewHelper.refrushResult(0, 0);
							} else {
								searchPopUpsViewHelper.refrushResult(2, 0);
							}
						} else {
							searchPopUpsViewHelper.refrushResult(0, 3);
						}
					}
				} else {// 该搜索有搜索结果，就按照搜索结果的逻辑走
					navSearchPopResultAdapter.appendData(searchResultData.getResult(), false);
					if (mRecommendServerPageNum > 1 && pageNo < mRecommendServerPageNum) {
						searchPopUpsViewHelper.refrushResult(1, 0);
					} else {
						searchPopUpsViewHelper.refrushResult(2, 0);
					}
				}
			} else {
				// A reply that is empty or parses to null shows (0, 3) on an empty first page, and
				// otherwise leaves the appended list with state (1, 0).
				if (mSearchResultCount <= 0 && pageNo <= 1) {
					if (pageNo == 1) {
						searchPopUpsViewHelper.refrushResult(0, 3);
					}
				} else {
					searchPopUpsViewHelper.refrushResult(1, 0);
				}
			}
		} else if (cacheStatus == 2) {
			if (mSearchResultCount <= 0 && pageNo <= 1) {
				if (pageNo == 1) {
					searchPopUpsViewHelper.refrushResult(0, 1);
				}
			} else {
				if (pageNo == 1) {
					isRestRecommendPage = true;
				}
				searchPopUpsViewHelper.refrushResult(3, 0);
			}
		}
	}
	
	/**
	 * cacheStatus 1 means a reply arrived (possibly empty), 2 means the request failed and 3 means
	 * there was no network, as set in getSearchResult. The popup is shown only when the reply
	 * parses and isShowGuessPop is true. For page 1, any other outcome reports 0 and returns
	 * before the list is touched; later pages update the list already shown.
	 */
	public void updateSearchResultData(String response, int cacheStatus, int pageNo) {
		try {
			// Cleared before parsing, so share info from an earlier reply is not attached to
			// clicks when this reply lacks it.
			mShareDataInfo = null;
			SearchResultData searchResultData = null;
			boolean isShowGuessPop = false;
			if (cacheStatus == 1 && EmptyCheckUtil.isNotEmpty(response)) {
				searchResultData = convertSearchResultData(response);
				if (searchResultData != null) {
					int searchResultType = searchResultData.getSearchResultType();
					gaSearchResultType = searchResultType;
					// Stamps every item with the reply's own result type, which item clicks later
					// report.
					setSearchResultType(searchResultData, searchResultType);
					QuasaliaApplication.getInstance().setIsSuperUser(searchResultData.getIsSuperUser());
					if (pageNo == 1) {
						isFirstInit = true;// 标志位用于判断是否是第一次初始化
						mKeywordForSearch = searchResultData.getKeywordForSearch();//搜索结果入参
					}
					// The server's keyword text replaces the searched keyword. It becomes the
					// popup title, the search history entry and, when mKeywordForSearch is empty,
					// the keyword for later pages.
					searchKeyword = searchResultData.getKeywordText();
					if (searchPopUpsViewHelper != null) {
						searchPopUpsViewHelper.setDefaultTab(mDefaultTab);
						searchPopUpsViewHelper.setCurTabName(getTabName());
					}
					isShowGuessPop = searchResultData.isShowGuessPop();
				}
			}
			// For page 1, the callback gets 1 only when the popup is about to be shown, and 0 otherwise.
			if (pageNo <= 1 && !isShowGuessPop) {
				checkClipboradResult(0);
				GuessSearchManager.getInstance().dismissDialog();
				return;
			} else if (pageNo <= 1) {
				checkClipboradResult(1);//剪贴板符合查询结果，正在展示中
			}
			// Popup types 1 and 6 are dismissed before the search popup is shown, so the two never
			// appear together.
			if (pageNo <= 1) {
				PopUpsManagerUtil.getInstance().dismiss(mContext, 1);
				PopUpsManagerUtil.getInstance().dismiss(mContext, 6);
				searchPopUpsViewHelper.showPopUps(searchKeyword);
			}
			if (pageNo == 1) {
				searchResultCache = response;
				searchResultCacheStatus = cacheStatus;
			}
			if (cacheStatus == 3) {
				if (pageNo > 1) {
					searchPopUpsViewHelper.refrushResult(3, 2);
				} else {
					searchPopUpsViewHelper.refrushResult(0, 2);
				}
			} else if (cacheStatus == 1) {
				if (EmptyCheckUtil.isNotEmpty(response)) {
					if (searchResultData != null) {
						QuasaliaApplication.getInstance().setUseFhRelation(searchResultData.isUseFhRelation());
						QuasaliaApplication.getInstance().setBindTbId(searchResultData.isBindTbId());
						mSession.setIsUseCashGift(searchResultData.isUseCashGift() ? "1" : "0");
						navSearchPopResultAdapter.setTagEnabled(searchResultData.getIsSuperUser());
						// Only a parsed reply updates the page count; failed or empty replies keep
						// the previous value for loadNextPage.
						serverPageNum = searchResultData.getPageNum();
						ShareInfoEntity shareInfoEntity = searchResultData.getShareInfo();
						searchPopUpsViewHelper.setShareInfo(shareInfoEntity);
						mShareDataInfo = shareInfoEntity != null ? shareInfoEntity.getShareDataInfo() : null;
						//关键词类型
						mKeywordType = searchResultData.getKeywordType();
						if (pageNo == 1) {
							String suggest = searchResultData.getMessage();
							String keywordResultText = searchResultData.getKeywordText();
							// The title is shortened by dealKeyword to fit the screen width, while
							// mShareKeyword and searchKeyword keep the full text.
							searchPopUpsViewHelper.setSearchKeyWord(suggest, dealKeyword(keywordResultText));
							searchPopUpsViewHelper.setIsShowNoMore(searchResultData.isShowNoMore());
							mIsRequestRecommend = searchResultData.isRequestRecommend();
							mBottomKeywordText = searchResultData.getBottomKeywordText();//底部标语
							searchPopUpsViewHelper.showRecommendLable(searchResultData.getKeyWord());
							if (searchResultData.getResult() != null && searchResultData.getResult().size() != 0) {
								navSearchPopResultAdapter.setVipMode(searchResultData.isShowVip());
								List<SearchResultData.ResultBean> recommands = searchResultData.getResult();
								navSearchPopResultAdapter.appendData(recommands, true);
								searchPopUpsViewHelper.scrollToTop();
								// In recommendation mode the recommendation reply sets the list
								// footer, so no search paging state is shown here.
								if (mIsRequestRecommend) {
									loadFirstPageForRecommend();
								} else {
									if (serverPageNum > 1) {
										searchPopUpsViewHelper.refrushResult(0, 0);
									} else {
										searchPopUpsViewHelper.refrushResult(2, 0);
									}
								}
							} else {
								if (mIsRequestRecommend) {
									loadFirstPageForRecommend();
								} else {
									searchPopUpsViewHelper.refrushResult(0, 3);
								}
							}
							//设置打点数据
							setSearchGaData(searchResultData);
						} else if (pageNo > 1) {
							// For later pages outside recommendation mode, the footer shows the
							// end once pageNo reaches serverPageNum: with 3 pages, page 2 shows
							// (1, 0) and page 3 shows (2, 0).
							if (!mIsRequestRecommend) {
								if (pageNo >= serverPageNum) {
									searchPopUpsViewHelper.refrushResult(2, 0);
								} else {
									searchPopUpsViewHelper.refrushResult(1, 0);
								}
							}
							navSearchPopResultAdapter.setVipMode(searchResultData.isShowVip());
							navSearchPopResultAdapter.appendData(searchResultData.getResult(), false);
							if (mIsRequestRecommend) {
								loadFirstPageForRecommend();
							}
						}
					} else {
						if (pageNo == 1) {
							searchPopUpsViewHelper.refrushResult(0, 3);
						} else if (pageNo > 1) {
							searchPopUpsViewHelper.refrushResult(2, 0);
						}
					}
				} else {
					if (pageNo == 1) {
						searchPopUpsViewHelper.refrushResult(0, 3);
					} else if (pageNo > 1) {
						searchPopUpsViewHelper.refrushResult(1, 1);
					}
				}
			} else if (cacheStatus == 2) {
				if (pageNo > 1) {
					searchPopUpsViewHelper.refrushResult(3, 1);
				} else {
					searchPopUpsViewHelper.refrushResult(0, 1);
				}
			}
			// Runs after failures as well as successes; the report itself is delayed one second so
			// the list can lay out first.
			if (layoutManager != null) {
				uploadExposure(layoutManager);//用于界面刷新完毕后进行曝光上报
			}
			// A later page counts as a search only when its reply asks for the popup.
			if (isShowGuessPop) {
				SearchHistoryManager.getInstance().recordSearch(searchKeyword);
				SearchHelpManager.getInstance().increaseSearchedCount();//搜索指引
			}
            // The guess search dialog is dismissed on every exit from this method, including the
            // early return and the exception path.
            GuessSearchManager.getInstance().dismissDialog();
		} catch (Exception e) {
			e.printStackTrace();
			GuessSearchManager.getInstance().dismissDialog();
		}
	}
	
	private SearchResultData convertSearchResultData(String response) {
		// Gson throws on malformed JSON, and updateSearchResultData catches that in its try block.
		// On a successful parse the adapter's daoshouMode is switched from the reply's ab info
		// before any rows are added.
		SearchResultData result = new Gson().fromJson(response, SearchResultData.class);
		if (result != null && navSearchPopResultAdapter != null) {
			boolean daoshouMode = AbTestHelper.isAbInfoAvailable(result.getAbInfo());
			navSearchPopResultAdapter.setDaoshouMode(daoshouMode);
		}
		return result;
	}
	
	private void getSearchResult() {
		// Without a connection no request is made, and page 1 reports status 3 straight away, so
		// the clipboard callback still gets 0.
		if (NetUtil.isConnected(mContext)) {
			HashMap<String, Object> params = new HashMap<>();
			// The request key joins the user id and the current time in milliseconds, so each
			// request sends a different key.
			params.put("key", mSession.getUserId() + "_" + System.currentTimeMillis());
			// For example, if page 1 returned keywordForSearch "red dress", page 2 sends "red
			// dress" instead of the longer clipboard text.
			String keyword = page > 1 && EmptyCheckUtil.isNotEmpty(mKeywordForSearch) ? mKeywordForSearch : searchKeyword;
			params.put("keyword", keyword);
			params.put("PageNo", page);
			params.put("PageSize", 20);
			params.put("sort", "default");
            params.put("startPrice", "0");
            params.put("endPrice", "999999999");
            params.put("isTmall", false);
            params.put("Area", "");
            params.put("parentCid", "");
            params.put("cids", "");
			params.put("userId", mSession.getUserId());
			if (page > 1) {//第二页，传入关键词类型
				params.put("KeywordType", mKeywordType);
			}
			// The current tab's target URL and guide ccode are used when present; an empty URL
			// falls back to the default search result endpoint.
			String url = null;
			//动态请求不同的接口
			if (mCurrentTabEntity != null) {
				url = mCurrentTabEntity.getTargetUrl();
				params.put("ccode", mCurrentTabEntity.getGuessCcode());//导购ccode
			}
			if (!EmptyCheckUtil.isNotEmpty(url)) {//tab地址为空时，使用默认值
				url = QuasaliaApiUrls.getInstance2().getSearchTaobaoResult();
			}
			HttpClientUtil.getInstance().get(url, params,
					new ResponseCallBack() {
						@Override
						public void onSuccess(int statusCode, String responseString) {
							// A null body is treated as an empty reply with status 1, which page 1
							// then reports as 0. Both callbacks pass the value of page as it is
							// when the reply arrives.
							if (responseString != null) {
								updateSearchResultData(responseString, 1, page);
							} else {
								updateSearchResultData("", 1, page);
							}
						}
						
						@Override
						public void onFailure(int statusCode, String content, Throwable error) {
							updateSearchResultData("", 2, page);
							LogUtil.d("onFailure statusCode:" + statusCode + "," + "error:" + error);
						}
					});
		} else {
			updateSearchResultData("", 3, page);
		}
	}
	
	/**
	 * With no current tab the empty name makes analytics labels such as search__goods and
	 * search__show.
	 */
	private String getTabName() {
		return mCurrentTabEntity == null ? "" : mCurrentTabEntity.getTabName();
	}
	
	/**
	 * 上报商品点击事件
	 *
	 * @param recommand
	 * @param position
	 */
	public void uploadItemClickEvent(Recommand recommand, int position) {
		// Nothing is sent for a null item. The index is 1-based, and the product type and append
		// fields are added only when they are non-empty.
		if (recommand != null) {
			String action = "search_" + getTabName() + "_goods";
			HashMap<String, Object> extras = new HashMap<>();
			extras.put(UploadStatisticsUtil.PARAM_ITEMID, recommand.getCid());
			extras.put(UploadStatisticsUtil.PARAM_INDEX, String.valueOf(position + 1));
			if (EmptyCheckUtil.isNotEmpty(recommand.getBusinessCode())) {
				extras.put(UploadStatisticsUtil.PARAM_PRODUCT_TYPE, recommand.getBusinessCode());
			}
			extras.put(UploadStatisticsUtil.PARAM_PRODUCTID, recommand.getProductId());
			if (EmptyCheckUtil.isNotEmpty(recommand.getReportAppendContent())) {
				extras.put(UploadStatisticsUtil.PARAM_MEETYOUJT, recommand.getReportAppendContent());
			}
			extras.put("searchType", mKeywordType);
			StatsTracker.trackWithExtras(StatsTracker.clickAction, "home_guess", action, extras);
		}
	}
	
	public void uploadExposure(GridLayoutManager gridLayoutManager) {
		// The one-second delay lets the grid finish laying out new rows before visible positions
		// are read.
		handler.postDelayed(() -> {
			reportVisibleExposure(gridLayoutManager);
		}, 1000);
	}
	
	private void reportVisibleExposure(GridLayoutManager gridLayoutManager) {
		int firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition();// 显示在最上面的一个item的position
		int lastVisibleItem = gridLayoutManager.findLastCompletelyVisibleItemPosition();// 获取当前可见的item中最下面一个item的position值
		ArrayList<ExposureEntity> exposureEntities = new ArrayList<>();
		// An empty adapter sends nothing, not even the empty-list report below.
		if (navSearchPopResultAdapter == null || navSearchPopResultAdapter.getItemCount() <= 0) {
			return;
		}
		// The range starts one item above the first visible position unless that is 0, and -1
		// results are clamped to 0. For example, first 4 and last completely visible 9 report
		// positions 3 to 9 with indexes 4 to 10.
		firstVisibleItem = firstVisibleItem == 0 ? firstVisibleItem : firstVisibleItem - 1;
		firstVisibleItem = firstVisibleItem < 0 ? 0 : firstVisibleItem;
		lastVisibleItem = lastVisibleItem < 0 ? 0 : lastVisibleItem;
		String keyWord = "search_" + getTabName() + "_show";
		for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
			if (i < navSearchPopResultAdapter.getItemCount()) {
				Recommand recommand = navSearchPopResultAdapter.getItem(i);
				if (recommand != null) {
					exposureEntity = new ExposureEntity();
					exposureEntity.setIndex(String.valueOf(i + 1));//从1开始
					exposureEntity.setItemid(recommand.getCid());
					exposureEntity.setProductid(recommand.getProductId());
					exposureEntities.add(exposureEntity);
				}
			}
		}
		// A range that produced no items, for example null rows, is reported with an empty item
		// list.
		if (TextFormatUtils.isCollectionNotEmpty(exposureEntities)) {
			if (exposureEntities.size() > 0) {
				String jsonArray = new Gson().toJson(exposureEntities, new TypeToken<ArrayList<ExposureEntity>>() {
				}.getType());
				HashMap<String, Object> extras = new HashMap<>();
				extras.put("searchType", mKeywordType);
				extras.put(UploadStatisticsUtil.PARAM_ITEMS, jsonArray);

				StatsTracker.trackWithExtras(StatsTracker.exposureAction, "home_guess", keyWord, extras);
				if (TextFormatUtils.isCollectionNotEmpty(tmpExposureEntities)) {
					tmpExposureEntities.clear();
				}
				tmpExposureEntities.addAll(exposureEntities);
			}
		} else {
			//如果没有需要上报的数据
			StatsTracker.trackItemsList("home_guess", keyWord, "");
		}
	}
	
	/**
	 * 设置打点数据
	 *
	 * @param searchResultData
	 */
	private void setSearchGaData(SearchResultData searchResultData) {
		// Hands the analytics source tag, search key and nav position to the adapter, which
		// attaches them to item reports.
		if (navSearchPopResultAdapter != null) {
			if (mSession != null) {
				navSearchPopResultAdapter.setGaSourceTag(mSession.getPopSearchKeyWord());
			}
			navSearchPopResultAdapter.setGaReportInfo(getSearchKey());
			navSearchPopResultAdapter.setGaPosition(gaSearchNavIdUtil.navId);
		}
	}
	
	/**
	 * 设置搜索结果类型
	 */
	private void setSearchResultType(SearchResultData searchResultData, int searchResultType) {
		// Items keep their previous type when the result list is null or empty, and any exception
		// is printed and ignored.
		try {
			if (searchResultData.getResult() != null && searchResultData.getResult().size() > 0) {
				for (SearchResultData.ResultBean resultBean : searchResultData.getResult()) {
					resultBean.setSearchResultType(searchResultType);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * True only when the host is one of the two result activities and is not already finishing;
	 * other hosts stay open under the opened page.
	 */
	private boolean isNeedFinishActivity() {
		if (mContext.isFinishing()) {
			return false;
		}
		if (mContext instanceof NativeSearchResultCategoryActivity
				|| mContext instanceof SearchTaobaoResultActivity) {
			return true;
		}
		return false;
	}
	
	private String dealKeyword(@NonNull String keywordResultText) {
		// Empty input gives null. Above the width limit the text is cut and an ellipsis added: on
		// a 1080-pixel screen the limit is 29, so a 35-character keyword becomes its first 29
		// characters plus "…"; 1440 and above allow 40.
		if (!EmptyCheckUtil.isNotEmpty(keywordResultText)) {
			return null;
		}
		int keywordMaxLength = getKeywordMaxLength();
		if (keywordResultText.length() > keywordMaxLength) {
			return keywordResultText.substring(0, keywordMaxLength) + "…";
		}
		return keywordResultText;
	}
	
	private int getKeywordMaxLength() {
		return mSession.getDevWidth() >= 1440 ? 40 : 29;
	}
	
	public String getSearchKey() {
		return searchKey;
	}
	
	private void getSearchRecommend() {
		RequestParams params = new RequestParams();
		params.put("PageNo", mRecommendPage);
		params.put("PageSize", 20);
		// Page 1 sends no Key; later pages send the key from the first recommendation reply so the
		// server can continue the same feed. Both callbacks pass mRecommendPage as it is when the
		// reply arrives.
		if (mRecommendPage > 1) {
			params.put("Key", mKey);
		}
		if (mCurrentTabEntity != null) {
			params.put("ccode", mCurrentTabEntity.getGuessCcode());
		}
		HttpClientUtil.getInstance().get(mContext, QuasaliaApiUrls.getInstance2().getSearchRecommend(),
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						if (responseBody != null) {
							updateSearchRecommendData(new String(responseBody), 1, mRecommendPage);
						} else {
							updateSearchRecommendData("", 1, mRecommendPage);
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						updateSearchRecommendData("", 2, mRecommendPage);
					}
				});
	}
	
	private void showReturnPopup(Recommand recommand) {
		// An item whose redirect URI is valid and uses the app's own scheme skips the return
		// popup: the search popup is hidden, the category page opens with the stay animation, and
		// then the redirect path is opened. Any other item is handed to handleReturnPopup.
		if (recommand != null && TextFormatUtils.isValidText(recommand.getRedirectUri())
				&& ProtocolUriManager.getInstance().checkAppScheme(recommand.getRedirectUri())) {
			searchPopUpsViewHelper.hidePopUps();
			recommand.setShareDataInfo(mShareDataInfo);
			switchToNativeSearchResult(recommand, true);
			QuavolixDilutions.getInstance().openPath(recommand.getRedirectUri());
		} else {
			searchPopUpsViewHelper.hidePopUps();
			LogUtil.d(TAG + "==>" + "showReturnPopup");
			handleReturnPopup(recommand);
		}
	}
	
	/**
	 * 处理弹框通讯
	 *
	 * @param recommand
	 */
	private void handleReturnPopup(Recommand recommand) {
		// The callback is registered before onClickGoodEvent starts, so a result reported during
		// that call is not lost. isJump true moves on to the category page.
		mClickSerachResultGoodUtil.setPopupsCallBack((com.talvotix.view.popups.callback.ReturnPopupCallBack) (isJump, popupWindow) -> {
			onReturnPopupResult(recommand, isJump, popupWindow);
		});
		recommand.setShareDataInfo(mShareDataInfo);
		// Uses the position stored on the item by the click handler, 0 for a click from the
		// product dialog.
		mClickSerachResultGoodUtil.onClickGoodEvent(recommand, recommand.getPosition(), searchKeyword, "search_pop");
	}
	
	/**
	 * 接收到弹框返回
	 *
	 * @param recommand
	 * @param isJump
	 * @param popupWindow
	 */
	private void onReturnPopupResult(Recommand recommand, boolean isJump, PopupWindow popupWindow) {
		LogUtil.d(TAG + "==>isJump:" + isJump);
		if (isJump) {//切换至原生搜索结果页
			switchToNativeSearchResult(recommand);
		}
	}
	
	/**
	 * 切换至原生搜索结果页
	 *
	 * @param recommand
	 */
	private void switchToNativeSearchResult(Recommand recommand) {
		switchToNativeSearchResult(recommand, false);
	}
	
	/**
	 * 切换至原生搜索结果页
	 *
	 * @param recommand
	 * @param sameApp
	 */
	private void switchToNativeSearchResult(Recommand recommand, boolean sameApp) {
		recommand.setPayPrice("");//每次点击完之后，出现的标签页都不应该跟随之前的记录
		recommand.setRedBagInfo(null);
		recommand.setPopupInfo(null);
		// Unregistering the callback before leaving stops a later popup result from switching
		// pages again for this item.
		mClickSerachResultGoodUtil.setPopupsCallBack(null);
		recommand.setShareDataInfo(null);
		onClickItemLogined(recommand, recommand.getPosition(), sameApp);
	}
	
}
