/*
 * Hosts a brand page in a web view inside a pull-to-refresh container, with a title bar, a bottom
 * share menu and a loading view for retries. initializeData takes the link and title from injected
 * extras or the intent and adds an encoded basic parameter to links on app hosts. When a source
 * record is passed, it also fetches an id and reports the visit. initializeViews needs the root
 * view inflated by setContentView and the link prepared beforehand; it wires the clients and two
 * JavaScript bridges, then loads the link. Share results come back through UIHandler to
 * handleMessage, which toasts them and calls back into the page.
 */
package com.dalvatia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.andview.refreshview.view.XWebView;
import com.quasalia.R;
import com.quasalia.base.AbsFragmentActivity;
import com.quasalia.common.ApiUrlProvider;
import com.quasalia.common.WebViewJsBridge;
import com.quasalia.entity.Recommand;
import com.quasalia.ui.account.model.LoginResult;
import com.quasalia.utils.BottomPopUpsUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.ParseHtmlContentUtils;
import com.quasalia.utils.StringUtil;
import com.quasalia.utils.share.ShareSdkUtils;
import com.quasalia.view.BottomMenuNewDialog;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.LoadUrlManager;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.talvotix.webclient.callback.WebViewDownLoadListener;
import com.library.util.CheckUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.dilutions.annotations.ActivityProtocolExtra;
import com.oblatia.dilutions.QuavolixDilutions;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 *================================================
 * Description:超高返品牌加载页面
 *================================================
 */
public class ChaoGaoFanBrandActivity extends AbsFragmentActivity implements Handler.Callback,
		View.OnClickListener, LoadingView.OnLoadingBtnClickListener {
	
	/**
	 * Inflated root layout. The top bar, the refresh container and the popup helper are all looked
	 * up in it or attached to it, so it must be set before initializeViews runs.
	 */
	private View view;//整个页面布局
	private RelativeLayout mTopBarClose;// 标题栏关闭按钮
	private TextView mTopBarText;// title
	private TextView mTopBarTextRight;
	private RelativeLayout mTopBarRight;
	private ProgressBar mProgress;// 加载进度条
	/**
	 * Built in code as an XWebView and added to xRefreshView, then replaced by the instance that
	 * configWebViewSetting returns; onDestroy detaches it, destroys it and nulls it.
	 */
	private WebView mWebView;// 内容加载载体
	private LoadingView mLoadingView;
	private Dialog mCommitInformDialog;
	
	private XRefreshView xRefreshView;
	
	private JsInterface jsInterface;
	/**
	 * Filled by QuavolixDilutions.injectObject in onCreate; initializeData falls back to the raw
	 * intent extra whenever the injected value is not valid.
	 */
	@ActivityProtocolExtra("web_title")
	String webTitle;// 标题
	@ActivityProtocolExtra("web_link")
	String webLink;// 链接
	
	/**
	 * Last link passed to loadUrl while the network check passed; getEncryptionId overwrites it
	 * with the link rebuilt around the fetched id before loading that link.
	 */
	private String chaoGaoFanUrl;// 超高返页面url
	
	private Session mSession;
	private Recommand recommand;//用于记录用户点击的来源
	
	/**
	 * Starts at -1 and is overwritten from the project_info record. In getEncryptionIdForRecord, a
	 * negative value on a record that is not 9.9 sends no visit report.
	 */
	private int categoryPosition = -1;
	private int position;
	private String encryptionId;
	private String recommandId;
	private String categoryName;
	private boolean isNinePointNine = false;//是否是9.9
	String origin;
	
	/**
	 * Bottom menu type. With 0 no menu is shown in initializeViews, and the page can change it
	 * later through the bottom-menu callback.
	 */
	private int enterType;//此页面的菜单类型
	private BottomMenuNewDialog bottomMenuDialog;
	private BrandWebViewClient mWebViewClient;
	private ParseHtmlContentUtils parseHtmlContentUtils;

	/**
	 * Pending refresh request for the previous page, set through the two setters. onResume
	 * forwards it to jsInterface once, and only when it is above zero and this is not the first
	 * resume, then clears it.
	 */
	private int needRefreshPrePage = 0;
	private String needRefreshPrePageURL;

	/**
	 * Stays true until the first onResume ends, so the initial resume never forwards a pending
	 * refresh.
	 */
	private boolean isFirstEnter=true;
	
    private BottomPopUpsUtil bottomPopUpsUtil;
    private ParseHtmlContent parseHtmlContent;
	//自定义分享回调
    protected ShareSdkUtils.ISendCallBack iSendCallBack;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills webTitle and webLink from the launching extras; initializeData still reads the
		// intent directly for any of them left invalid.
		QuavolixDilutions.getInstance().injectObject(this);
	}
	
	@Override
	protected void setContentView() {
		view = LayoutInflater.from(this).inflate(R.layout.activity_chaogaofan_brand,
				null);
		setContentView(view);
	}
	
	@Override
	protected void prepareData() {

	}
	
	@Override
	protected void initializeData() {

		mSession = Session.newInstance(this);
		// With no extras nothing below runs, so webLink and webTitle keep whatever injection gave
		// them, and no visit report is made.
		if (getIntent() != null && getIntent().getExtras() != null) {
			if (!CheckUtil.isValid(webLink)) {
				webLink = getIntent().getStringExtra("web_link");
			}
			// The session token plus a fixed suffix is Base64-encoded with the DEFAULT flags, and
			// the result is appended to the link as is.
			String unhashid = mSession.getToken() + "&lgfz";
			String encodedBasic = new String(Base64.encode(unhashid.getBytes(),
					Base64.DEFAULT));
			if (StringUtil.isNotEmpty(webLink)
					&& !webLink.contains("&basic=") && JsInterface.isAppHost(webLink)) {
				if (webLink.contains("?")) {
					webLink = webLink + "&basic=" + encodedBasic;
				} else {
					webLink = webLink + "?basic=" + encodedBasic;
				}
			}
			// String.valueOf copes with a null link, and the encoded value is replaced by
			// asterisks before the link is logged.
			LogUtil.d("webLink:" + String.valueOf(webLink).replace(encodedBasic, "***"));
			if (!CheckUtil.isValid(webTitle)) {
				webTitle = getIntent().getStringExtra("web_title");
			}
			
			// Source record for visit reporting. When it is present, its fields are copied and the
			// id request that sends the report starts at once.
			recommand = (Recommand) getIntent().getSerializableExtra("project_info");
			if(recommand != null){
				categoryPosition = recommand.getCategoryPosition();
				position = recommand.getPosition();
				recommandId = recommand.getID();
				categoryName = recommand.getCategoryName();
				isNinePointNine = recommand.isNinePointNine();
				getEncryptionIdForRecord();
			}
		}
	}

	@SuppressLint("JavascriptInterface")
	@Override
	protected void initializeViews() {

		// The top bar comes first because the menu and parse helpers below receive mTopBarRight
		// and mTopBarTextRight, which it looks up.
		initilizeTopBar();
		bottomMenuDialog = new BottomMenuNewDialog(this, this);
		if(enterType != 0){
			bottomMenuDialog.showMenuByType(enterType,mTopBarRight, mTopBarTextRight);
		}

		mLoadingView = (LoadingView) findViewById(R.id.common_loading_view);
		mLoadingView.showLoading();
		mLoadingView.hideError();
		// The error view's retry button calls onLoadingSubmitBtnClick.
		mLoadingView.setOnLoadingBtnClickListener(this);

        xRefreshView = (XRefreshView) view.findViewById(R.id.refresh_view);
        xRefreshView.setEnabled(false);
        XRefreshLayout xRefreshLayout = new XRefreshLayout(this);
        xRefreshView.setCustomHeaderView(xRefreshLayout);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The web view is created in code rather than taken from the layout, so it can be added as
        // the refresh container's child and fill it.
        mWebView = new XWebView(this);
		xRefreshView.addView(mWebView,params);
		mProgress = (ProgressBar) view.findViewById(R.id.progress_bar);// 获取显示加载进度控件

		// The field takes configWebViewSetting's return value, so the listeners, clients and
		// bridges below are set on whichever instance it returns.
		mWebView = WebViewUtil.configWebViewSetting(this,mWebView);
		mWebView.setDownloadListener(new WebViewDownLoadListener(this));
		ProgressWebChromeClient progressclient = new ProgressWebChromeClient(
				mProgress);
		// Title precedence: a non-empty webTitle always wins. Otherwise the page title is shown
		// and kept as shareTitle, and a page in error state counts as having no title, which
		// blanks the bar.
		progressclient.setTitleCallback(new TitleCallback() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (mWebViewClient!= null && mWebViewClient.isWebError()) {
					title = "";
				}

				if (StringUtil.isNotEmpty(webTitle)) {
					mTopBarText.setText(webTitle);
				} else if (StringUtil.isNotEmpty(title)) {
					shareTitle = title;
					mTopBarText.setText(title);
				} else {
					mTopBarText.setText("");
				}
				
			}
		});
		mWebView.setWebChromeClient(progressclient);
		
		// Moves share results onto UIHandler with this activity as callback, so handleMessage
		// finds the text in obj and the code in arg1; the JavaScript callback name is not passed
		// on.
		iSendCallBack = new ShareSdkUtils.ISendCallBack() {
            @Override
            public void message(String message, int code,Throwable throwable, String jsCallbackFuncName) {
                Message msg = new Message();
                msg.obj = message;
                msg.arg1 = code;
                UIHandler.sendMessage(msg,ChaoGaoFanBrandActivity.this);
            }
        };
        
		parseHtmlContent = new ParseHtmlContent();
        parseHtmlContentUtils = new ParseHtmlContentUtils(this,enterType, bottomMenuDialog, mTopBarRight, mTopBarTextRight);

        // Share content is built from webLink as it stands after initializeData, including any
        // basic parameter.
        parseHtmlContent.setIShareContent(parseHtmlContentUtils.getShareContent(webLink, iSendCallBack), null);
        parseHtmlContent.setiBottomMenu(parseHtmlContentUtils.createBottomMenu(new ParseHtmlContentUtils.IBottomMenuStyle() {
			@Override
			public void updateBottomMenuType(int type) {
				// Keeps the menu type chosen by the page, so later menu handling in this activity
				// sees the new value.
				enterType = type;
			}
			
			@Override
			public boolean dealSpecial() {
				return false;
			}
		}));

		parseHtmlContent.setxRefreshView(xRefreshView);

	   // jsInterface gets the web view before both bridges are registered, under the names
	   // DOCUMENT and AndroidApi that page scripts call.
	   jsInterface = new JsInterface(this);
        jsInterface.loadWebView(mWebView);
        mWebView.addJavascriptInterface(parseHtmlContent, "DOCUMENT");
        mWebView.addJavascriptInterface(jsInterface, "AndroidApi");

        // Created with no ad scripts and before the first loadUrl, so error state and title
        // re-reads are tracked from the first load on.
        mWebViewClient = new BrandWebViewClient(this, null);
        mWebViewClient.setIwebReadTitle(iwebReadTitle);
        mWebView.setWebViewClient(mWebViewClient);
		loadUrl(webLink);

		xRefreshView.setPinnedTime(300);
		// Pulling down reloads the current page and posts a call to xRefreshView.g() 500 ms later.
		xRefreshView.setXRefreshViewListener(new XRefreshView.a_2() {
			@Override
			public void a() {
				refresh();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						xRefreshView.g();
					}
				}, 500);
			}
		});

		// The popup helper attaches to the root layout and is bound to jsInterface;
		// isCheckClipboradSearchKeyword later asks it whether it is showing.
		if(jsInterface != null && view instanceof ViewGroup) {
            bottomPopUpsUtil = new BottomPopUpsUtil(this,(ViewGroup) view);
            jsInterface.bindPopUps(bottomPopUpsUtil);
        }
	}

	/**
	 * Title re-read from the web client. It prefers webTitle and ignores page titles while in
	 * error. It also blanks titles containing '/', '=' or '?': "a/b?c=1" shows as empty, while
	 * "Brand Sale" is shown.
	 */
	protected BaseWebViewClient.IwebReadTitle iwebReadTitle = new BaseWebViewClient.IwebReadTitle() {
		
		@Override
		public void onBackReadTitle(WebView view) {
			if(view != null){
				String title = null;
				if (mWebViewClient == null || !mWebViewClient.isWebError()) {
					title = view.getTitle();
				}
				if (StringUtil.isNotEmpty(webTitle)) {
					mTopBarText.setText(webTitle);
				} else if (StringUtil.isNotEmpty(title)) {
					LogUtil.d(title);
					if (title.contains("/") || title.contains("=") || title.contains("?")) {
						mTopBarText.setText("");
					} else {
						mTopBarText.setText(title);
					}
				} else {
					mTopBarText.setText("");
				}
			}
		}
	};

	private void initTips() {
	}

	@Override
	public void onLoadingSubmitBtnClick() {
		mLoadingView.showLoading();
		loadUrl(webLink);
	}

	@Override
	public boolean handleMessage(Message message) {
		if (bottomMenuDialog != null) {
			bottomMenuDialog.hideProgress();
		}
		String msg = (String) message.obj;
		if(StringUtil.isNotEmpty(msg)){
			ToastUtil.getInstance(this).showShort(msg);
		}
		int code = message.arg1;
		WebViewJsBridge.callbackToWebViews(mWebView, null, code, null);
		return false;
	}

	private String shareTitle;

	/**
	 * 初始化标题栏
	 */
	private void initilizeTopBar() {
		mTopBarClose = (RelativeLayout) view.findViewById(R.id.mTopBarClose);
		mTopBarClose.setOnClickListener(this);
		view.findViewById(R.id.mTopBarBack).setOnClickListener(this);
		mTopBarRight = (RelativeLayout) view.findViewById(R.id.mTopBarRight);
		mTopBarText = (TextView) view.findViewById(R.id.mTopBarText);
		mTopBarText.setText(webTitle);
		mTopBarTextRight = (TextView) findViewById(R.id.mTopBarTextRight);
		mTopBarTextRight.setText(getResources().getString(R.string.refresh));
		mTopBarTextRight.setVisibility(View.VISIBLE);
		// Taps on the right container open the share menu, while taps on its text label reload the
		// page.
		mTopBarRight.setOnClickListener(this);
		mTopBarTextRight.setOnClickListener(this);
	}

	/**
	 * 加载链接
	 * 
	 * @param url
	 */
	public void loadUrl(String url) {
		// chaoGaoFanUrl is recorded only when the network check passes, but the URL goes to
		// LoadUrlManager with the loading view either way.
		if (NetUtil.isNetworkAvailable(this, true)) {
			chaoGaoFanUrl = url;
		}
		LoadUrlManager.getInstance(getApplicationContext()).loadUrl(mWebView,
				mLoadingView, url);
	}

	/**
	 * 页面后退，如果到达顶端则关闭页面
	 */
	public void back() {
		// Steps back through web history first and shows the close button once the user has gone
		// back. Only when there is no history left does the activity finish.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			mTopBarClose.setVisibility(View.VISIBLE);
			KeyboardUtil.hideKeyboard(this);
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mTopBarBack:
			back();
			break;
		case R.id.mTopBarRight:
			 if (bottomMenuDialog != null) {
				   bottomMenuDialog.showShareWithType(null,"商品详情页",mWebViewClient,null);
			 }
			break;
		case R.id.mTopBarTextRight:
			refresh();
			break;
		case R.id.mTopBarClose:
			finish();
			break;
		// The menu dialog was constructed with this activity, and its refresh button is handled
		// here; the dialog is dismissed after reloading.
		case R.id.imgBtnRefresh:
			refresh();
			if (bottomMenuDialog != null) {
				bottomMenuDialog.dismiss();
			}
			break;
		default:
			break;
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onResume() {
		super.onResume();
		initTips();
		mWebView.onResume();
		if (bottomMenuDialog != null) {
			bottomMenuDialog.hideProgress();
		}
		if(!isFirstEnter && needRefreshPrePage > 0) {
			jsInterface.needRefreshPrePage(needRefreshPrePage,needRefreshPrePageURL);
			needRefreshPrePage = 0;
			needRefreshPrePageURL = null;
		}
		isFirstEnter = false;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onPause() {
		super.onPause();
		mWebView.onPause();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The client's scripts are stopped before the web view is torn down. The view is detached
		// from its parent before destroy.
		if (mWebViewClient!= null) {
			mWebViewClient.stopJsLoad();//停止js执行
			mWebViewClient = null;
		}
		if (mWebView != null) {
			mWebView.clearHistory();
			mWebView.removeAllViews();
			mWebView.destroyDrawingCache();
			ViewGroup parent = (ViewGroup) mWebView.getParent();
			if (parent!=null) {
				parent.removeView(mWebView);
			}
			mWebView.removeAllViews();
			mWebView.destroy();
			mWebView = null;
		}
		if(bottomMenuDialog != null){
			bottomMenuDialog.release();
			bottomMenuDialog = null;
		}
		if(parseHtmlContentUtils!=null){
			parseHtmlContentUtils.release();
		}
		needRefreshPrePage = 0;
		needRefreshPrePageURL = null;
		if(bottomPopUpsUtil!=null){
			bottomPopUpsUtil.release();
		}
	}

	@Override
	public void onBackPressed() {
		// One back press both dismisses an open inform dialog and navigates back.
		if (mCommitInformDialog != null && mCommitInformDialog.isShowing()) {
			mCommitInformDialog.dismiss();
			mCommitInformDialog = null;
		}
		back();
	}

	/** 
	 * 从服务器获得用于加密占位的id
	 */
	private void getEncryptionId(final String url) {
		if (NetUtil.isNetworkAvailable(this, true)) {
			mLoadingView.hideError();
			RequestParams requestParams = new RequestParams();
			requestParams.put("unid", mSession.getUserId());
			String mToken = Session.newInstance(ChaoGaoFanBrandActivity.this).getToken();
			HttpClientUtil.getInstance().get(this,
					ApiUrlProvider.getInstance().getUnidUrl(), requestParams, mToken, new AsyncHttpResponseHandler() {
						
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							if(StringUtil.isNotEmpty(responseBody)){
								String result=new String(responseBody);
								if (StringUtil.isNotEmpty(result)) {
									LogUtil.d("responseInfo.result" + result);
									LoginResult userInfo = JsonUtil.parse(result,
											LoginResult.class);
									encryptionId = userInfo.getUnidstring();
									chaoGaoFanUrl = ApiUrlProvider.buildUrl(
											url, encryptionId, "r");
									if (StringUtil.isNotEmpty(chaoGaoFanUrl)) {
										loadUrl(chaoGaoFanUrl);
									}
								}
							}
						}
						
						@Override
						public void onStart() {
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
							
						}
					});

		} else {
			mLoadingView.showError();
		}
	}


	/**
	 * 刷新当前页面
	 */
	private void refresh() {
		if (mWebView != null) {
			mWebView.reload();
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	
	/** 
	 * 记录用户进入商品页的操作
	 */
	private void getEncryptionIdForRecord() {
		if (NetUtil.isNetworkAvailable(this, true)) {
			RequestParams requestParams = new RequestParams();
			requestParams.put("unid", mSession.getUserId());
			String mToken = Session.newInstance(ChaoGaoFanBrandActivity.this).getToken();
			HttpClientUtil.getInstance().get(this,
					ApiUrlProvider.getInstance().getUnidUrl(), requestParams, mToken, new AsyncHttpResponseHandler() {
						
						@Override
						public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
							if (responseBody == null) {
								return;
							}
							String result=new String(responseBody);
							LoginResult userInfo = JsonUtil.parse(result,
									LoginResult.class);
							if(userInfo != null){
								encryptionId = userInfo.getUnidstring();
								if(position > 0){
									if (StringUtil.isNotEmpty(webLink)) {
										// originfortrack is read from webLink after initializeData
										// may have appended the basic parameter.
										origin=GendanManager.getParaNameValue(webLink, "originfortrack");
									}
			                        //按来源上报访问记录
			                        if(isNinePointNine){
			                        	 ApiUrlProvider.getInstance().recordVisit(
 	                        	                ApiUrlProvider.VISIT_TYPE,
 	                        	                mSession.getUserId(),
 	                        	                recommandId,
 	                        	                encryptionId,
 	                        	                ApiUrlProvider.FROM_NINE_POINT_NINE,
 	                        	                String.valueOf(position),
 	                        	                categoryName,
 	                        	                origin);
			                        }else{
			                            if(categoryPosition == 0){
			                            	 ApiUrlProvider.getInstance().recordVisit(
	                        	                    ApiUrlProvider.VISIT_TYPE, mSession.getUserId(),
	                        	                    recommandId, encryptionId,
	                        	                    ApiUrlProvider.FROM_FIRST_CATEGORY, String.valueOf(position),
	                        	                    categoryName, origin);
			                            }else if(categoryPosition > 0){
			                            	ApiUrlProvider.getInstance().recordVisit(
                        	                        ApiUrlProvider.VISIT_TYPE, mSession.getUserId(),
                        	                        recommandId, encryptionId,
                        	                        ApiUrlProvider.FROM_OTHER_CATEGORY, String.valueOf(position),
                        	                        categoryName, origin);
			                            }
			                        }
								}
							}
						}
						
						@Override
						public void onStart() {
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						}
					});
		} 
	}

    /**
     * Together with setNeedRefreshPrePage, this stores a refresh that onResume later passes to
     * jsInterface.
     */
    public void setNeedRefreshPrePageURL(String needRefreshPrePageURL) {
        this.needRefreshPrePageURL = needRefreshPrePageURL;
    }

    public void setNeedRefreshPrePage(int needRefreshPrePage) {
        this.needRefreshPrePage = needRefreshPrePage;
    }

    /**
     * An inner class, so its constructor can hand the outer mLoadingView to the base client. It
     * only logs each URL before deferring to the base decision.
     */
    private class BrandWebViewClient extends BaseWebViewClient {
        public BrandWebViewClient(Activity activity, ArrayList<WebAdJsInfo> webAdJsInfos) {
            super(activity, webAdJsInfos, mLoadingView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil.d("url:" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    protected boolean isCheckClipboradSearchKeyword() {
        if(bottomPopUpsUtil != null && bottomPopUpsUtil.isShowing()) {
            return false;
        } else {
            return super.isCheckClipboradSearchKeyword();
        }
    }

}
