/*
 * Drives navigation and error reporting for a web page shown with a loading view. Each URL the
 * page tries to load goes through shouldOverrideUrlLoading. There the load-error flag is reset, a
 * marker URL hides the loading view, the URL is rewritten by a protocol interpreter, and a
 * listener may take it over before the base class sees it. The first URL to finish loading is kept
 * as the original URL and passed with each loaded resource. Load, HTTP and SSL errors are reported
 * to the same optional OnUrlLoadingListener.
 */
package com.talvotix.common.webview.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.talvotix.common.webview.protocol.FhCWebInterface;
import com.talvotix.webclient.helper.FhWebViewCloseSelfHelp;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.QuavolixWebViewClient;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

public class FhCWebEcoWebViewClient extends QuavolixWebViewClient {


    /**
     * Optional. Every call to it is guarded by a null check.
     */
    private OnUrlLoadingListener mOnUrlLoadingListener;
    private LoadingView loadingView;
    /**
     * 原始url
     */
    private String OriginalUrl;

    /**
     * Set to true only by the four-argument onReceivedError. It is reset to false each time a
     * navigation URL is checked.
     */
    private boolean loadError;

    /**
     * Must be set through setFhWebViewCloseSelfHelp before navigation is handled, because
     * shouldOverrideUrlLoading calls it without a null check.
     */
    private FhWebViewCloseSelfHelp fhWebViewCloseSelfHelp;

    public FhCWebEcoWebViewClient(Activity context, WebView mWebView) {
        super(context, mWebView);
    }

    public FhCWebEcoWebViewClient(Activity context, WebView mWebView, LoadingView loadingView, PullToRefreshLinearlayoutView custom_refresh_header, TextView textView) {
        super(context, mWebView, loadingView, custom_refresh_header, textView);
        this.loadingView = loadingView;
    }

    @Override
    public void setCurrentUrl(String currentUrl) {
        // Only non-empty URLs starting with "http" (so https too) replace mCurrentUrl. A
        // "javascript:" URL, for example, leaves the previous value in place.
        if(!StringUtils.isNull(currentUrl) && currentUrl.startsWith("http")){
            mCurrentUrl=currentUrl;
        }
    }

    @Override
    @TargetApi(11)
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @TargetApi(21)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The page's origin URL and the requested resource URL are logged together. The response
        // always comes from the base class.
        String url = getOriginUrl();
        String accessToken = request.getUrl().toString();
        LogUtils.s(getClass().getSimpleName(),"url = " + url + "\n" + accessToken);
        Map<String,String> headers = request.getRequestHeaders();
        String referer = headers.get("Referer");
        if(StringUtils.isNull(referer) && url.contains("me") && url.contains("mywtb_name=sheep")){
        }

        return super.shouldInterceptRequest(view, request);
    }

    /**
     * The steps run in order: reset the error flag, handle the hide marker, rewrite through the
     * interpreter, offer the URL to the listener, then hand it to the base class.
     */
    private boolean shouldOverrideUrlLoadingSource(WebView view,String url){
        LogUtils.s(getClass().getSimpleName(),"shouldOverrideUrlLoading: url = " + url);
        setLoadError(false);
        // A URL containing this marker only hides the loading view. Returning true means it is
        // never loaded.
        if (url.contains("ebweb/loading/hide")) {
            loadHide();
            return true;
        }
        String finalUrl = ProtocolInterpreter.getDefault().create(FhCWebInterface.class).sheepShouldOverrideUrlLoading(view,url);
        // A null result means the interpreter has dealt with the URL, so it is reported as
        // handled.
        if(finalUrl == null) return true;
        if(mOnUrlLoadingListener!=null && mOnUrlLoadingListener.onUrlLoading(finalUrl)){
            return true ;
        }
        // The base class gets the rewritten URL, not the one the page requested.
        return super.shouldOverrideUrlLoading(view,finalUrl);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Any exception returns false, which lets the WebView load the URL itself.
        try {
            boolean is = shouldOverrideUrlLoadingSource(view,url);
            // The close check runs only for URLs handled here, and it gets the URL as the page
            // requested it.
            if(is){
                fhWebViewCloseSelfHelp.checkIsFinishSelf(mContext,url);
            }
            return is;
        }catch (Exception e){
            return false;
        }
    }



    /**
     * 页面加载隐藏外壳
     */
    private void loadHide() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }



    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        LogUtils.s(getClass().getSimpleName(),"shouldInterceptRequest onLoadResource: url= "+url);
        if(mOnUrlLoadingListener!=null){
            // The original URL is passed when known. Otherwise the resource URL is passed twice,
            // for example before the first page has finished.
            String fUrl = TextUtils.isEmpty(getOriginalUrl())?url:getOriginalUrl();
            mOnUrlLoadingListener.shouldInterceptRequest(url,fUrl);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The loading view is hidden even when no hide marker URL was seen.
        loadHide();
        super.onPageFinished(view, url);
        // Later pages never replace the value unless setOriginalUrl first empties it.
        if(TextUtils.isEmpty(getOriginalUrl())) setOriginalUrl(url);
        if(mOnUrlLoadingListener!=null){
            mOnUrlLoadingListener.onPageFinished(view,url);
        }
    }


    /**
     * 供获取跳转地址使用
     * @param view
     * @return url
     */
    @Override
    public  String getCurrentUrl(WebView view){
        return super.getCurrentUrl(view);
    }



    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Only this overload marks the load as failed. The request-based overload below reports to
        // the listener but leaves the flag unchanged.
        setLoadError(true);
        if(mOnUrlLoadingListener!=null){
            mOnUrlLoadingListener.onError(failingUrl);
        }
    }
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if(mOnUrlLoadingListener!=null){
            // No failing URL is read from the request, so an empty string is reported.
            mOnUrlLoadingListener.onError("");
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        if(mOnUrlLoadingListener!=null){
            String fUrl = "";
            if(request!=null){
                // A null request leaves the empty string as the reported URL.
                fUrl = request.getUrl().toString();
            }
            mOnUrlLoadingListener.onError(fUrl);
            mOnUrlLoadingListener.onError("");
        }

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {
            LogUtils.i("webview-QuavolixWebViewClient",
                    "onReceivedSslError sslError-------->:" + error.toString());
            // Only channel id "201", compared ignoring case, gets the base class's SSL handling.
            // Every other channel cancels the load and reports an empty-URL error.
            if(ChannelUtil.getChannelId(mContext).equalsIgnoreCase("201")){
                super.onReceivedSslError(view, handler, error);
            }else {
                if(handler != null){
                    handler.cancel();
                }
                if(mOnUrlLoadingListener!=null){
                    mOnUrlLoadingListener.onError("");
                }
            }
        }catch (Exception e){
            // Any exception, such as a failed channel lookup, is logged and not passed on.
            LogUtils.j(getClass().getSimpleName(),e);
        }
    }

    public void setLoadError(boolean loadError) {
        this.loadError = loadError;
    }

    public boolean isLoadError() {
        return loadError;
    }

    public String getOriginalUrl() {
        return OriginalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        OriginalUrl = originalUrl;
    }





    /**
     * url加载监听
     */
    public interface OnUrlLoadingListener{
        void onError(String url);
        /**
         * OriginalUrl is the stored original URL, or the resource URL itself when none has been
         * stored.
         */
        void shouldInterceptRequest(String url,String OriginalUrl);
        /**
         * Returning true takes over the URL, so shouldOverrideUrlLoading stops before the base
         * class.
         */
        boolean onUrlLoading(String url);
        void onPageFinished(WebView view, String url);
    }

    public void setOnUrlLoadingListener(OnUrlLoadingListener onUrlLoadingListener) {
        mOnUrlLoadingListener = onUrlLoadingListener;
    }

    public void setFhWebViewCloseSelfHelp(FhWebViewCloseSelfHelp fhWebViewCloseSelfHelp) {
        this.fhWebViewCloseSelfHelp = fhWebViewCloseSelfHelp;
    }
}
