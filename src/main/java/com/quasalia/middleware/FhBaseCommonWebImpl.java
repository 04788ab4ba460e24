/*
 * Answers web-container hooks for the FhBaseCommonWebSummer protocol, mostly with fixed defaults:
 * no interception, no user info, the URL unchanged, and empty handlers. fetchUrl is the one method
 * that does work. It parses a JSON request description, resolves the URL against the base API
 * address, and sends a GET or POST through WebRequestManager without using the response.
 */
package com.quasalia.middleware;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.quasalia.manager.WebRequestManager;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.http.BaseRequestManager;
import com.library.util.JsonUtil;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

@Protocol("FhBaseCommonWebSummer")
public class FhBaseCommonWebImpl {



    /**
     * Always returns false, so no third-party app launch is intercepted.
     */
    public boolean isInterceptStartThirdApp(@Nullable FragmentActivity activity, @Nullable String startThirdAppUrl, @Nullable String sourceMall){
        return false;
    };

    @Nullable
    public String getUserInfo(){
        return null;
    };

    public void updatePermissionEvent(@Nullable String status){

    };

    public void loadImageToView(@Nullable FragmentActivity activity, @Nullable ImageView imageview, @Nullable String url, int width, int height){};

    public void checkStarComment(@Nullable Context context, @Nullable String identity){

    };

    public void fetchUrl(@Nullable String urlBody) {
        // The input is expected to be a JSON object with url, method, params (itself a JSON
        // string) and an optional isUseNewNet.
        if (TextUtils.isEmpty(urlBody)) return;
        try {
            JSONObject urlJson = new JSONObject(urlBody);
            String url = urlJson.optString("url");
            String method = urlJson.optString("method");
            String param = urlJson.optString("params");
            // When the key is missing, the new network stack is used.
            boolean isUseNewNet = urlJson.optBoolean("isUseNewNet", true);
            boolean isPost;
            if (TextUtils.isEmpty(method)) {
                isPost = false;
            } else {
                // Only "post", in any letter case, selects POST; an empty or any other method
                // means GET.
                isPost = "post".equals(method.toLowerCase());
            }
            HashMap<String,Object> params = new HashMap<>();
            // Params that fail to parse leave the map empty, and the request is still sent.
            try {
                if (JsonUtil.isValid(param)) {
                    params = JsonUtil.toMap(param);
                }
            } catch (Exception e) {}
            // A relative URL is joined to API_BASE_URL_SEE_YOU after dropping one leading slash,
            // so "/a/b" becomes the base followed by "a/b". An empty url becomes the base alone.
            if (!url.startsWith("http")) {
                url = BaseRequestManager.API_BASE_URL_SEE_YOU + (
                        url.startsWith("/") ? url.substring(1) : url
                );
            }
            WebRequestManager manager = new WebRequestManager();
            // Both callbacks are empty, so success and failure are both ignored.
            RequestCallBack callBack = new RequestCallBack() {
                @Override
                public void onSuccess(String result) {

                }

                @Override
                public void onFail() {

                }
            };
            if (isPost) {
                manager.post(url, params, callBack, isUseNewNet);
            } else {
                manager.get(url, params, callBack, isUseNewNet);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Returns the url unchanged and does not touch the view.
     */
    public String sheepShouldOverrideUrlLoading(WebView view, String url){
       return url;
    };

    public boolean loadOrignUrl(String url, CustomWebView webview){
        return false;
    }

    public void handlerEcoTaeItemShareDialogShow(Activity activity, String params){
    }
}
