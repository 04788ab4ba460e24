/*
 * Reads a template's local HTML on a background task and hands it to a WebView on the main thread.
 * requestWebModuleHtml builds the index path inside the module directory and reads the file as
 * UTF-8, using a "-cache.html" copy instead when one exists. It then builds a base URL carrying
 * the mywtb_loading flag and stores the content and URL in fields. Finally it posts a load to the
 * front of the main queue. loadData can run the same load later from those stored fields, and
 * whichever load runs first clears the content. requestWebModuleOnlyFileHtml reads nothing: it
 * only builds a file URL with the query and flag and calls loadUrl, passing headers when it has
 * them.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.oblatia.framework.ui.webview.module.WebModuleUtils;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.HashMap;

import okio.Okio;

public class WebHtmlModule {
    private final static String TAG = "WebHtmlModule-WebModule";

    /**
     * Set on the task thread by either request method: the module directory plus index for
     * template reads, or the file URL for only-file reads. WebModule.saveHtml treats null as "no
     * local page".
     */
    private String mCurrentHtmlDataPath;//当前要加载的index html文件
    /**
     * Reset to false at the start of each template read and set true only when the cache copy
     * exists. WebModule reads it to decide whether API cache may be used.
     */
    private boolean mHasCache;//是否包含cache
    /**
     * Holds the read HTML until one WebView load takes it; setting it back to null afterwards
     * stops loadData and the request callback from both loading the same content.
     */
    private String mIndexData;//html的data
    private String mWebbaseUrl;

    /**
     * 获取当前加载的路径
     */
    public String getCurrentHtmlDataPath() {
        return mCurrentHtmlDataPath;
    }

    /**
     * 是否包含cache
     */
    public boolean hasCache() {
        return mHasCache;
    }

    /**
     * 加载本地html
     */
    public void loadData(final CustomWebView webView) {
        // Posted at the front of the main queue so it runs ahead of pending main-thread work. It
        // does nothing until a request has stored both the content and the base URL.
        new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                if (webView != null && webView.isAviable() && mIndexData != null && mWebbaseUrl != null) {
                    LogUtils.i("WebModule", "WebHtmlModule loadData is execute");
                    webView.loadDataWithBaseURL(mWebbaseUrl, mIndexData, "text/html", "UTF-8", null);
                    mIndexData = null;
                }
            }
        });
    }

    /**
     * 读取本地html
     */
    public void requestWebModuleHtml(final Context context, final String url, final String moduleName, final String index, final WebModuleLoadCallback callback) {
        //本地html读取放到后台线程
        TaskManager.getInstance().submitRunnable(String.valueOf(System.currentTimeMillis()), new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    LogUtils.trace(TAG, "requestWebModuleHtml url:" + url + " moduleName:" + moduleName + " index:" + index);

                    Uri uri = Uri.parse(url);

                    String dir = WebModuleUtils.getInstance().getWebModuleDir(context, moduleName);
                    mCurrentHtmlDataPath = dir + File.separator + index;
                    file = new File(mCurrentHtmlDataPath);
                    // Reset before the cache check so a cache flag from an earlier request does
                    // not carry over.
                    mHasCache = false;

                    //有cache优先cache
                    File cacheFile = new File(mCurrentHtmlDataPath + "-cache.html");
                    // A sibling named after the index plus "-cache.html", e.g.
                    // list.html-cache.html, replaces the index file when it exists.
                    if (cacheFile.exists()) {
                        file = cacheFile;
                        mHasCache = true;
                    }

                    // Reads the whole file in one go; a missing file throws, and the catch ends
                    // the task without posting a load.
                    String web_content = Okio.buffer(Okio.source(file)).readUtf8();
                    if (web_content == null) {
                        LogUtils.warn(TAG, "requestWebModuleHtml读取文件内容为空");
                        return;
                    }

                    mIndexData = web_content;

                    LogUtils.trace(TAG, "requestWebModuleHtml 读取html完成");

                    String loadUrl = url;
                    //如果是fileonly模式 修改加载url
                    String fileonly = uri.getQueryParameter("mywtb_fileonly");
                    if (StringUtils.contains(fileonly, "1")) {
                        loadUrl = loadUrl = "file://" + uri.getHost() + file.getAbsolutePath();

                        //拼上query参数
                        String mywtb_query = uri.getEncodedQuery(); //获取url的所有query参数
                        if (!StringUtils.isEmpty(mywtb_query)) {
                            loadUrl = loadUrl + "?" + mywtb_query;
                        }
                    }

                    //添加loadUrl语句
                    if (StringUtils.contains(loadUrl, "?")) {
                        // The flag is joined with & or ? depending on whether a query is already
                        // present, e.g. "...?a=1" becomes "...?a=1&mywtb_loading=1" and
                        // "...x.html" becomes "...x.html?mywtb_loading=1".
                        loadUrl += "&mywtb_loading=1";
                    } else {
                        loadUrl += "?mywtb_loading=1";
                    }

                    mWebbaseUrl = loadUrl;

                    //回调主线程进行webview加载
                    new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                // The WebView is taken from the callback when the posted task
                                // runs, not when the request was made.
                                CustomWebView webView = callback.getWebView();
                                if (webView != null && webView.isAviable() && mIndexData != null && mWebbaseUrl != null) {
                                    LogUtils.trace(TAG, "requestWebModuleHtml 执行加载html");
                                    webView.loadDataWithBaseURL(mWebbaseUrl, mIndexData, "text/html", "UTF-8", null);
                                    mIndexData = null;
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * onlyfile模式
     *
     * @param url            原有url
     * @param htmlFilePath   html的文件地址
     * @param headers        请求头
     */
    public void requestWebModuleOnlyFileHtml(final Context context, final String url, final String htmlFilePath, final HashMap headers, final WebModuleLoadCallback moduleCallback) {
        //本地html读取放到后台线程
        TaskManager.getInstance().submitRunnable(String.valueOf(System.currentTimeMillis()), new Runnable() {
            @Override
            public void run() {
                try {
                    // Only-file mode never reads the file, so mIndexData and mHasCache keep
                    // whatever values they already had.
                    mCurrentHtmlDataPath = htmlFilePath;
                    String query = null;
                    if (!StringUtils.isNull(url)) {
                        Uri uri = Uri.parse(url);
                        query = uri.getEncodedQuery(); //获取url的所有query参数
                    }
                    String tempUrl = mCurrentHtmlDataPath;

                    //拼接query
                    if (!StringUtils.isNull(query)) {
                        //1、已有querry
                        if (tempUrl.contains("?")) {
                            tempUrl += "&" + query + "&mywtb_loading=1";
                        } else {
                            tempUrl += "?" + query + "&mywtb_loading=1";
                        }
                    } else {
                        //2、没有query
                        if (tempUrl.contains("?")) {
                            tempUrl += "&mywtb_loading=1";
                        } else {
                            tempUrl += "?mywtb_loading=1";
                        }
                    }

                    final String loadUrl = tempUrl;


                    //回调主线程进行webview加载
                    new Handler(Looper.getMainLooper()).postAtFrontOfQueue(new Runnable() {
                        @Override
                        public void run() {
                            if (moduleCallback != null) {
                                CustomWebView webView = moduleCallback.getWebView();
                                if (webView != null && webView.isAviable()) {
                                    LogUtils.trace(TAG, "requestWebModuleOnlyFileHtml 执行加载html:" + loadUrl);
                                    // A null header map falls back to the one-argument loadUrl.
                                    if (headers != null) {
                                        webView.loadUrl(loadUrl, headers);
                                    } else {
                                        webView.loadUrl(loadUrl);
                                    }
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
