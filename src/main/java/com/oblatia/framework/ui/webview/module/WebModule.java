/*
 * Loads a locally stored HTML web module into a CustomWebView and then feeds it JSON fetched from
 * the module's API. loadWebModule finds the module config through the URL's mywtb_name parameter,
 * reads the index HTML (or its saved "-cache.html" copy) on a TaskManager worker, posts it to the
 * view on the UI thread and hands off to loadWebModuleApi. That method pushes cached API data,
 * fetches fresh data over HTTP, stores successful bodies in PreferenceHelper and posts the result
 * to the page as a JavaScript URL. The last API, query and cache key are kept in fields so
 * reloadApi can repeat the fetch, and saveHtml writes the rendered page back to the "-cache.html"
 * file that the next load prefers.
 */
package com.oblatia.framework.ui.webview.module;

import android.content.Context;
import android.net.Uri;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.ui.http.HostConfig;
import com.oblatia.framework.ui.webview.util.WebViewJSUtil;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONObject;

@Deprecated
public class WebModule {
    /**
     * Receives the page's outer HTML from JavaScript in saveHtml; the same instance is reused for
     * every save.
     */
    public WebModuleJS mWebModuleJS = new WebModuleJS();
    /**
     * Path of the module's index file without the "-cache.html" suffix; written on a worker thread
     * in loadWebModule and read by saveHtml.
     */
    public String mCurrentHtmlDataPath;
    /**
     * These three hold the last values passed to loadWebModuleApi; reloadApi reuses all of them
     * and does nothing until mCurrentAPI is set.
     */
    public String mCurrentAPI;
    public String mQuery;
    public String mApiKey;

    @Deprecated
    public boolean loadWebModule(final Context context, final CustomWebView webView, String url) {
        LogUtils.i("webviewmodule", "loadWebModule start" + System.currentTimeMillis());
        try {

            Uri uri = Uri.parse(url);
            // 当前有mywtb_name参数
            String currentName = uri.getQueryParameter("mywtb_name");
            if (!StringUtils.isEmpty(currentName)) {
                // For example mywtb_name=news gives the key "mywtb_name=news", which is used both
                // to find the config and to locate the module directory.
                final String fullmodulename = StringUtils.buildString("mywtb_name=", currentName);
                final String config = WebModuleUtils.getInstance().getConfig(context, fullmodulename);
                if (!StringUtils.isEmpty(config)) {

                    String path = uri.getPath();
                    // 去除开头的/线，来进行字符串匹配
                    if (StringUtils.startsWith(path, "/")) {
                        path = path.substring(1, path.length());
                    }

                    final JSONObject jsonObject = new JSONObject(config);
                    final JSONObject moduleJson = jsonObject.optJSONObject(path);
                    if (moduleJson == null) {
                        return false;
                    }

                    TaskManager.getInstance().submitRunnable(String.valueOf(System.currentTimeMillis()), new Runnable() {
                        @Override
                        public void run() {
                            try {

                                // 获取webmodule目录
                                final String moduleDir = WebModuleUtils.getInstance().getWebModuleDir(context, fullmodulename);
                                // "index" names the HTML file inside the module directory.
                                final String indexName = moduleJson.optString("index");
                                // 获取html缓存文件路径
                                File htmlFile = new File(moduleDir + File.separator + indexName);
                                mCurrentHtmlDataPath = moduleDir + File.separator + indexName;
                                // html实时备份文件
                                File htmlCacheFile = new File(mCurrentHtmlDataPath + "-cache.html");
                                // A copy saved by saveHtml takes precedence over the shipped file.
                                // The same flag is later passed as refresh to loadWebModuleApi,
                                // which then skips pushing cached API data.
                                boolean localhtml = htmlCacheFile.exists();
                                if (localhtml) {
                                    htmlFile = htmlCacheFile;
                                }
                                // 直接从SD卡进行读取即可
                                BufferedSource bufferedSource = Okio.buffer(Okio.source(htmlFile));
                                // A missing or unreadable file throws here and ends the task in
                                // the catch below, so nothing is loaded into the view.
                                String html = bufferedSource.readUtf8();
                                if (html == null) {
                                    return;
                                }

                                String originJsonApi = getOriginApi(moduleJson);

                                // 进行缓存标记
                                String encodeQuer = uri.getEncodedQuery();
                                String loadUrl = url;
                                if(StringUtils.contains(uri.getQueryParameter("mywtb_fileonly"),"1")){
                                    loadUrl = "file://" + uri.getHost() + htmlFile.getAbsolutePath();

                                    if(!StringUtils.isEmpty(uri.getEncodedQuery())){
                                        loadUrl = loadUrl + "?" + encodeQuer;
                                    }
                                    // Either way mywtb_loading=1 is appended, joined with & when a
                                    // query is already present and with ? otherwise.
                                    if(StringUtils.contains(loadUrl,"?")){
                                        loadUrl = loadUrl + "&mywtb_loading=1";
                                    }else{
                                        loadUrl = loadUrl + "?mywtb_loading=1";
                                    }

                                }else{
                                    if(StringUtils.contains(loadUrl,"?")){
                                        loadUrl = loadUrl + "&mywtb_loading=1";
                                    }else{
                                        loadUrl = loadUrl + "?mywtb_loading=1";
                                    }
                                }


                                String assembleJson = originJsonApi;
                                if (StringUtils.contains(originJsonApi, "?")) {
                                    assembleJson = assembleJson + "&" + encodeQuer;
                                } else {
                                    assembleJson = assembleJson + "?" + encodeQuer;
                                }
                                LogUtils.i("webviewmodule", "loadDataWithBaseURL statrt" + System.currentTimeMillis());
                                final String baseUrl = loadUrl;
                                final String pageHtml = html;
                                // WebView methods must run on the UI thread, so the load is posted
                                // instead of being called from this worker.
                                webView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        webView.loadDataWithBaseURL(baseUrl, pageHtml, "text/html", "UTF-8", null);
                                    }
                                });
                                LogUtils.i("webviewmodule", "loadDataWithBaseURL end" + System.currentTimeMillis());
                                // The cache key joins the module key and the URL path, e.g.
                                // "mywtb_name=news" plus "/a/index.html" gives
                                // "mywtb_name=news/a/index.html".
                                String apikey = fullmodulename + uri.getPath();
                                // The API task is submitted after the HTML load was posted, so its
                                // own posts reach the view's queue after that load call.
                                loadWebModuleApi(context, webView, apikey, assembleJson, encodeQuer, localhtml);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    /**
     * Test environments read testApi and pre-release environments read yfApi; when neither
     * applies, or StringUtils.isNull rejects the value picked, "api" is used.
     */
    private String getOriginApi(JSONObject moduleJson) {
        String originJsonApi = null;
        if (ConfigManager.getInstance(AppContextHolder.getContext()).isTestEnv()) {
            originJsonApi = moduleJson.optString("testApi");
        } else if (ConfigManager.getInstance(AppContextHolder.getContext()).isPreReleaseEnv()) {
            originJsonApi = moduleJson.optString("yfApi");
        }
        if (StringUtils.isNull(originJsonApi)) {
            originJsonApi = moduleJson.optString("api");
        }
        return originJsonApi;
    }

    /**
     * The fields are set before the task is submitted, so reloadApi sees the new values at once.
     * With refresh false the page first gets the data cached under apikey and then the network
     * result; with refresh true it gets only the network result, or "{}" with the error code when
     * there is none.
     */
    public void loadWebModuleApi(final Context context, final CustomWebView webView, final String apikey, final String api_orgin, final String query, final boolean refresh) {
        mCurrentAPI = api_orgin;
        mQuery = query;
        mApiKey = apikey;

        TaskManager.getInstance().submitRunnable(String.valueOf(System.currentTimeMillis()), new Runnable() {
            @Override
            public void run() {

                // 先把本地的结果进行获取
                try {
                    if(!refresh) {
                        String currentKeyCache = PreferenceHelper.getString(apikey, context);
                        if (currentKeyCache != null) {
                            // Cached data is flagged with gernateWebInfoData(true, 0) and network
                            // data with (false, code), which lets the page tell the two apart.
                            final String cacheJs = WebViewJSUtil.getLoadDataJsString(currentKeyCache, WebModuleUtils.gernateWebInfoData(true, 0));
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl(cacheJs);
                                }
                            });
                        }
                    }
                    // fixHostForEnv may rewrite the host for the current environment before the
                    // URL is split into host and path.
                    Uri uri = Uri.parse(HostConfig.fixHostForEnv(api_orgin));

                    String apihost = uri.getScheme() + "://" + uri.getHost();
                    String apiPath = uri.getPath();
                    if (!StringUtils.isEmpty(apiPath)) {
                        apiPath = uri.getPath();
                    } else {
                        apiPath = null;
                    }
                    if (!StringUtils.isEmpty(query)) {
                        apiPath = apiPath + "?" + query;
                    }
                    // 去除开头的/线
                    if (StringUtils.startsWith(apiPath, "/")) {
                        apiPath = apiPath.substring(1, apiPath.length());
                    }

                    String bodyResult = null;
                    int code = 0;

                    LogUtils.i("webviewmodule", "loadapi start" + System.currentTimeMillis());
                    try {
                        HttpResponse response = HttpManager.createSimple(apihost, null).newRequest()
                                .method("GET")
                                .path(apiPath).build().execute();
                        // A null response leaves code at 0 and no body.
                        if (response != null) {
                            code = response.getStatus().getCode();
                            // Statuses from 200 up to but not including 400 are cached under apikey and reported
                            // as code 0. Other statuses keep their own code, and an exception
                            // reports -1.
                            if (code >= 200 && code < 400) {
                                bodyResult = response.getBody();
                                // Only successful bodies replace the cache, so a failed request
                                // keeps the earlier data for the next load without refresh.
                                PreferenceHelper.putString(apikey, bodyResult, context);
                                code = 0;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        code = -1;

                    }
                    LogUtils.i("webviewmodule", "loadapi end" + System.currentTimeMillis());
                    LogUtils.i("webviewmodule", "loadurl start" + System.currentTimeMillis());
                    if (bodyResult != null) {

                        String resultJSON = bodyResult;
                        final String jsString = WebViewJSUtil.getLoadDataJsString(resultJSON, WebModuleUtils.gernateWebInfoData(false, code));
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(jsString);
                            }
                        });
                    } else {
                        // Without refresh the page already received any cached data, so a failed
                        // fetch posts nothing; with refresh the page always gets an answer, "{}"
                        // with the status code, -1 after an exception, or 0 for a null response.
                        if(refresh) {
                            final String jsString = WebViewJSUtil.getLoadDataJsString("{}", WebModuleUtils.gernateWebInfoData(false, code));
                            webView.post(new Runnable() {
                                @Override
                                public void run() {
                                    webView.loadUrl(jsString);
                                }
                            });
                        }
                    }
                    LogUtils.i("webviewmodule", "loadurl end" + System.currentTimeMillis());
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Repeats the last API call with refresh set to true, so cached data is not pushed first.
     */
    public void reloadApi(Context context, CustomWebView webView) {
        if (mCurrentAPI == null) {
            return;
        }
        loadWebModuleApi(context, webView, mApiKey, mCurrentAPI, mQuery, true);
    }


    public void saveHtml(CustomWebView webview) {
        // The target is the same "-cache.html" path that loadWebModule reads first, so the saved
        // page replaces the shipped index on the next load.
        mWebModuleJS.setFile(mCurrentHtmlDataPath + "-cache.html");
        // Removing before adding keeps a single HTMLOUT binding across repeated saves.
        webview.removeJavascriptInterface("HTMLOUT");
        webview.addJavascriptInterface(mWebModuleJS, "HTMLOUT");
        // The script runs inside the page and passes the whole document markup to processHTML,
        // which writes it to the file set above.
        webview.loadUrl("javascript:HTMLOUT.processHTML(document.documentElement.outerHTML);");
    }
}
