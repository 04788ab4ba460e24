/*
 * Static helpers for in-app WebViews, holding no state of their own. configWebViewSetting applies
 * a fixed set of view, settings and cookie options; saveCookie copies HTTP client cookies into a
 * persistent store and showCookie logs them. getJavaScript fetches a JSON array of script strings
 * from the network and also stores the raw text, while parseJson builds the same list from a
 * string; both wrap each entry as a javascript: URL. loadJavaScript runs those URLs on a WebView,
 * or a built-in set of element-hiding scripts when the list is empty.
 */
package com.dalvatia;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.config.AppConfig;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.ApiRequester;
import com.quasalia.utils.JsonUtil;
import com.quasalia.utils.ShareManager;
import com.quasalia.utils.StringUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.json.JSONArray;
import org.json.JSONException;

public class WebViewUtil {
	public WebViewUtil() {
		super();
	}

	/**
	 * Changes and returns the same WebView so the call can be chained. The settings apply to loads
	 * made after the call, and it enables JavaScript, DOM storage, database and app cache storage,
	 * zoom, file and content access, and cookies.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static WebView configWebViewSetting(Context context, WebView mWebView) {
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);// 设定绘图缓存背景颜色
		mWebView.setFocusableInTouchMode(true);// 当WebView中有链接时,设定点击链接后能够获取焦点
		mWebView.setFocusable(true);
		mWebView.setAnimationCacheEnabled(false);// 关闭动画缓存
		mWebView.setDrawingCacheEnabled(true);// 设定绘图缓存是否可用
		mWebView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
		mWebView.setWillNotCacheDrawing(false);// 高速缓存绘图
		mWebView.setAlwaysDrawnWithCacheEnabled(true);// 设定子视图是否总是使用绘图缓存绘制
		mWebView.setScrollbarFadingEnabled(true);// 设定滚动条是否淡出
		mWebView.setSaveEnabled(true);
		mWebView.requestFocus(View.FOCUS_DOWN);
		// Gives the view focus on press and release so the page can receive key input. Returning
		// false leaves the event to the WebView's own handling, including scrolling and link taps.
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
					case MotionEvent.ACTION_UP:
						if (!v.hasFocus()) {
							v.requestFocus();
						}
						break;
				}
				return false;
			}
		});

		WebSettings webSettings = mWebView.getSettings();
		// The stored suffix is appended after a single space to the existing user agent, and only
		// when it is non-empty; otherwise the default user agent is left unchanged.
		if(StringUtil.isNotEmpty(ShareManager.getInstance(context).getUserAgentSuffix())){
			webSettings.setUserAgentString(webSettings.getUserAgentString() + " " +ShareManager.getInstance(context).getUserAgentSuffix());
		}
		webSettings.setJavaScriptEnabled(true);// 支持JavaScript
		webSettings.setDomStorageEnabled(true);// 启用或禁用DOM在当前页面的Web存储API
		webSettings.setDatabaseEnabled(true);// 设置是否启用数据库存储api
		// Database and app cache directories sit in the app's private storage; getDir creates them
		// if they do not exist.
		webSettings.setDatabasePath(context.getApplicationContext().getDir("database",  Context.MODE_PRIVATE).getPath());// 设置数据库路径
		webSettings.setAppCacheEnabled(true);// 启用或禁用应用程序缓存api
		// 8388608 bytes is 8 MiB.
		webSettings.setAppCacheMaxSize(8388608L);// 设置应用程序缓存容量.
		webSettings.setAppCachePath(context.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());// 设置应用程序缓存路径
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 设置应用程序缓存模式
		webSettings.setGeolocationDatabasePath(context.getCacheDir().getAbsolutePath());// 设置地理定位数据库路径
		webSettings.setAllowFileAccess(true);// 启用或禁用webview中的内容URL访问加载文件。这不会影响到asset和资源文件的访问
		webSettings.setSupportZoom(true);// 设置用于支持缩放控件
		webSettings.setBuiltInZoomControls(true);// 设置是否使用内置缩放
		webSettings.setUseWideViewPort(true);// UseWideViewport这个属性表示是否支持viewport属性，默认值是false 如果页面中包含了viewport元标签的话，页面布局会按照它的去显示不过现在基本上网页都有自己viewport标签
		webSettings.setLoadWithOverviewMode(true);
		// Hides the on-screen zoom buttons while pinch zoom, enabled by setBuiltInZoomControls
		// above, keeps working; applied only when sdkInt is above 11.
		if (AppConfig.sdkInt > 11) {
			webSettings.setDisplayZoomControls(false);// 当调用setBuiltInZoomControls（真实的）显示Android内置缩放控制并设置此控件
		}
		webSettings.setAllowContentAccess(true);// 启用或禁用ContentProvider数据的webview中的内容URL进入。
		webSettings.setDefaultTextEncodingName("utf-8");// 设置网页在加载时编码
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口

		// Password saving is turned on only below API 18; on newer versions this setting is not
		// touched.
		if(AppConfig.sdkInt<18){
			webSettings.setSavePassword(true);// 设置WebView是否保存密码
		}

		webSettings.setSaveFormData(true);//设置WebView是否应该保存表单数据。默认值是 true
		webSettings.setJavaScriptEnabled(true);//web页面处理

		// From API 17 up, scripts in file: pages may not read other file: URLs or any other
		// origin. At API 16 and below these calls are skipped.
		if (AppConfig.sdkInt > Build.VERSION_CODES.JELLY_BEAN) {
			webSettings.setAllowFileAccessFromFileURLs(false);//禁止file URL中的js访问其他来源的内容
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}

		// Before KitKat, images are not loaded automatically, so on those versions pages render
		// without images while this setting stays false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
				webSettings.setLoadsImagesAutomatically(true);
		}	else{
			webSettings.setLoadsImagesAutomatically(false);
		}

		// CookieSyncManager.getInstance throws unless createInstance has run first, so the order
		// here matters. Cookies are then accepted and synced at once.
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		CookieSyncManager.getInstance().sync();

		return mWebView;
	}
	
	/**
	 * Copies every cookie from the client's underlying Apache cookie store into the loopj
	 * persistent store, which keeps them across restarts. The cast fails with ClassCastException
	 * if the client does not wrap an AbstractHttpClient.
	 */
	public static void saveCookie(Context context,AsyncHttpClient client){
		CookieStore cookieStore = ((AbstractHttpClient) client.getHttpClient()).getCookieStore();
		List<Cookie> cookies = cookieStore.getCookies();
		PersistentCookieStore cookieStore2 = new PersistentCookieStore(context);
		// Only cookie names are logged, never values.
		for (int i=0;i<cookies.size();i++) {  //save cookie  
			Cookie cookie=cookies.get(i);  
			cookieStore2.addCookie(cookie);  
			Logger.d("cookieName="+cookie.getName()); 
		} 
	}
	
	/**
	 * Debug helper that logs the persistent store, built on the application context, next to the
	 * shared requester's live cookie store so the two can be compared.
	 */
	public static void showCookie(){
		PersistentCookieStore cookieStore1 = new PersistentCookieStore(QuasaliaApplication.appContext);
		CookieStore preferences = cookieStore1;
		CookieStore mClient = ApiRequester.getInstance().getHttpClient().getCookieStore();
		if(preferences!=null){
			Logger.d("cookies:"+preferences.toString());
		}
		if(mClient!=null){
			Logger.d("cookieStore:"+mClient.toString());
		}
	}
	
	/**
	 * Returns the list at once, before the request finishes. It is filled later on the response
	 * callback, so a caller reading it straight away sees it empty.
	 */
	public static ArrayList<WebAdJsInfo> getJavaScript(final Context context){
		final ArrayList<WebAdJsInfo> arrayList = new ArrayList<WebAdJsInfo>();
		ApiRequester.getInstance().requestAdScript(context,"https://gw.example/home/adstring", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				// Only a non-empty body that is a JSON array with at least one element is saved
				// and turned into scripts. An empty array leaves the saved scripts as they were
				// and the list empty.
				if(StringUtil.isNotEmpty(bytes)){
					try {
						if(JsonUtil.isJsonArray(new String(bytes))){
							JSONArray mJsonArray = new JSONArray(new String(bytes));
							if(mJsonArray!=null&&mJsonArray.length()>0){
								//saveAdJs
								ShareManager.getInstance(context).saveAdJs(new String(bytes));
								for(int j=0;j<mJsonArray.length();j++){
									WebAdJsInfo adJsInfo = new WebAdJsInfo();
									// Backslashes are stripped and the code is wrapped as a URL.
									// For example, an element f(\'x\') becomes javascript:f('x');.
									adJsInfo.jsFunctionInfo="javascript:"+mJsonArray.optString(j).replace("\\", "")+";";
									arrayList.add(adJsInfo);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				// Failure only logs the body; the returned list stays empty.
				StringUtil.logBytes("webViewUtil",bytes);
			}
		} );
		return arrayList;
	}

	/**
	 * Runs each script through loadUrl in list order. A null WebView does nothing.
	 */
	public static void loadJavaScript(ArrayList<WebAdJsInfo> array,WebView mWebView){
		if(mWebView!=null){
			// A list that counts as empty falls back to the built-in scripts below.
			if(StringUtil.isNotEmpty(array)){//数据大于0
				for(WebAdJsInfo jsInfo:array){
					mWebView.loadUrl(jsInfo.jsFunctionInfo);//js加载
				}
			}else{// 没有下发的脚本时使用内置脚本
				if(mWebView!=null){
					// Each built-in script polls every 10 ms for one element and stops once it is
					// found. The counter starts at 1 and rises each tick, so polling also ends
					// after 300 ticks, about 3 seconds, if the element never appears. This first
					// one does not hide anything: it keeps the first link on one line and clips
					// its overflow.
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementsByTagName(\"a\")[0];\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){ document.getElementsByTagName(\"a\")[0].style.whiteSpace = \"nowrap\";" +
							"document.getElementsByTagName(\"a\")[0].style.overflow =\"hidden\";" +
							"clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					// The following scripts share that pattern but set display to none, which
					// removes the element from layout. Lookups by class name act only on the first
					// match.
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementById(\"smartAd\");\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){document.getElementById(\"smartAd\").style.display=\"none\";clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementById(\"down_app\");\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){document.getElementById(\"down_app\").style.display=\"none\";clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementById(\"toapp\");\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){document.getElementById(\"toapp\").style.display=\"none\";clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementsByClassName(\"wwSmt-pull\")[0];\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){ document.getElementsByClassName(\"wwSmt-pull\")[0].style.display=\"none\";clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementById(\"home-clientapp-entry\");\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){document.getElementById(\"home-clientapp-entry\").style.display=\"none\";clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementById(\"J_GlobalSmartBanner\");\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){document.getElementById(\"J_GlobalSmartBanner\").style.display=\"none\";clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementById(\"index-download-app\");\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){document.getElementById(\"index-download-app\").style.display=\"none\";clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementsByClassName(\"J_smartBanner\")[0];\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){ document.getElementsByClassName(\"J_smartBanner\")[0].style.display=\"none\";clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementsByClassName(\"footer_banner\")[0];\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){ document.getElementsByClassName(\"footer_banner\")[0].style.display=\"none\";clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementById(\"banner\");\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){document.getElementById(\"banner\").style.display=\"none\";clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementById(\"pop\");\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){document.getElementById(\"pop\").style.display=\"none\";clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementsByClassName(\"download\")[0];\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){ document.getElementsByClassName(\"download\")[0].style.display=\"none\";clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementsByClassName(\"top-dload\")[0];\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){ document.getElementsByClassName(\"top-dload\")[0].style.display=\"none\";clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementsByClassName(\"mod_download\")[0];\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){ document.getElementsByClassName(\"mod_download\")[0].style.display=\"none\";clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementsByClassName(\"m_appdl_tem\")[0];\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){ document.getElementsByClassName(\"m_appdl_tem\")[0].style.display=\"none\";clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementById(\"globalPopupAppDownload\");\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){document.getElementById(\"globalPopupAppDownload\").style.display=\"none\";clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementsByClassName(\"FWxPBqCE\")[0];\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){ document.getElementsByClassName(\"FWxPBqCE\")[0].style.display=\"none\";clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementsByClassName(\"EFweNTCq\")[0];\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){ document.getElementsByClassName(\"EFweNTCq\")[0].style.display=\"none\";clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementById(\"app_download\");\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){document.getElementById(\"app_download\").style.display=\"none\";clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementsByClassName(\"blue\")[0];\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){ document.getElementsByClassName(\"blue\")[0].style.display=\"none\";clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tvar cont=1;\n" +
							"\t\tvar timer=setInterval(function(){\n" +
							"\t\t\tvar l = document.getElementById(\"J_BottomSmartBanner\");\n" +
							"\t\t\tcont++;\n" +
							"\t\t\tif(l){document.getElementById(\"J_BottomSmartBanner\").style.display=\"none\";clearInterval(timer);}\n" +
							"\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t},10);\n" +
							"\t})();");
					// This last script runs only when the page address contains one fixed host;
					// indexOf above 0 holds whenever that text appears after the scheme. It calls
					// the page's $ function, so it depends on the page providing jQuery. It
					// removes the divs around links whose id contains -close, resets the body's
					// top padding, and removes elements with either listed class.
					mWebView.loadUrl("javascript:(function (){\n" +
							"\t\tif(location.href.indexOf(\"h5.m.taobao.com\")>0){\n" +
							"\t\t\tvar cont=1;\n" +
							"\t\t\tvar timer=setInterval(function(){\n" +
							"\t\t\t\tcont++;\n" +
							"\t\t\t\t$(\"a\").each(function() {\n" +
							"\t\t\t\t\tif(($(this).attr(\"id\")||\"\").match(\"-close\")) {\n" +
							"\t\t\t\t\t\t$(this).parents(\"div\").remove();\n" +
							"\t\t\t\t\t\t$(\"body\").css({\"padding-top\":0});\n" +
							"\t\t\t\t\t}\n" +
							"\t\t\t\t});\n" +
							"\t\t\t\t$(\".native-entrance,.download-adv\").remove();\n" +
							"\t\t\t\tclearInterval(timer);\n" +
							"\t\t\t\tif(cont>300){clearInterval(timer);}\n" +
							"\t\t\t},10);\n" +
							"\t\t}\n" +
							"\t})();");
				}
			}
		}

	}

	/**
	 * Synchronous version of the network parsing. It returns an empty list for an empty array and
	 * null when the text is not a JSON array, so callers must check for null.
	 */
	public static ArrayList<WebAdJsInfo> parseJson(String json){
		ArrayList<WebAdJsInfo> arrayList = new ArrayList<WebAdJsInfo>();
		try {
			JSONArray mJsonArray = new JSONArray(json);
			if(mJsonArray!=null&&mJsonArray.length()>0){
				for(int j=0;j<mJsonArray.length();j++){
					WebAdJsInfo adJsInfo = new WebAdJsInfo();
					// Same transform as in getJavaScript: backslashes are removed, and a
					// javascript: prefix and a trailing semicolon are added.
					adJsInfo.jsFunctionInfo="javascript:"+mJsonArray.optString(j).replace("\\", "")+";";
					arrayList.add(adJsInfo);
				}
			}
		} catch (JSONException e) {
			// Returning null rather than an empty list lets callers tell a parse failure from an
			// empty array.
			arrayList = null;
			e.printStackTrace();
		}
		return arrayList;
	}
}
