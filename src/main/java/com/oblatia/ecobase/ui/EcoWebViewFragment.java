/*
 * Web page fragment built on the base web-view fragment, adding page statistics, a lucky-draw
 * share action and title-bar styling. While reading the intent it gives the URL a scheme, records
 * page entry under a key parsed from the URL, and keeps the last statistics model's source id,
 * which onDestroy reports as the page exit. Its web-view client calls back into
 * onPageParamsParsed, where an "info" JSON holding clear_last finishes the activity. A back click
 * inside web history can pop a statistics model whose url matches, and a successful account event
 * reloads a matching URL with fresh parameters and headers.
 */
package com.oblatia.ecobase.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.oblatia.app.common.event.AccountEvent;
import com.oblatia.app.common.event.UmengEventHelper;
import com.oblatia.app.common.otherstatistics.StatisticsModel;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.statistics.StatisticsManager;
import com.oblatia.ecobase.statistics.UrlStatisticsParser;
import com.oblatia.ecobase.utils.EcoStringUtils;
import com.oblatia.ecobase.utils.ViewUtils;
import com.oblatia.ecobase.view.EcoShareUtils;
import com.oblatia.ecobase.widget.scrollablelayout.ScrollableLayoutListener;
import com.oblatia.framework.http.UrlMatcher;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.webview.QuavolixWebViewClient;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.webview.WebViewEvent;
import com.oblatia.framework.ui.webview.WebViewFragment;
import com.oblatia.framework.ui.webview.util.WebViewUrlUitl;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 优柚相关的webview
 */
public class EcoWebViewFragment extends WebViewFragment implements EcoWebViewClient.EcoWebViewListener,
        ScrollableLayoutListener.ScrollStateListener {
    private static final String TAG = EcoWebViewFragment.class.getSimpleName();

    /**
     * Substring that marks a URL as a lucky-draw page, which gets a share handler on the right
     * title-bar button.
     */
    private static final String LUCKY_DRAW_VIEW = "lucky_draw_view";

    /**
     * Inner WebView cached by getScrollableView; it is kept across calls, so a later scan that
     * finds none still returns the earlier one.
     */
    WebView webView;

    /**
     * Content view captured in beforeInitView so that updateBackButtonVisibility can look up the
     * back image during initUI.
     */
    private View rootView;

    /**
     * Source id of the statistics model that was last at launch, reported in onDestroy as the exit
     * key; it stays null when there was no model.
     */
    String lastStatisticsKey;

    @Override
    public void getIntentData() {
        super.getIntentData();
        if (!TextUtils.isEmpty(mUrl) && !mUrl.startsWith("http") && !mUrl.startsWith("file")) {
            mUrl = "http://" + mUrl;
        }
        String url = mUrl;
        boolean isPathValid = isValidLaunchPath();
        // Page entry is recorded only for a non-empty URL whose launch path is not the no-path
        // marker.
        if (!TextUtils.isEmpty(url) && isPathValid) {
            String statisticsKey = UrlStatisticsParser.parseStatisticsKey(url);
            recordActivityIdStatistics(statisticsKey, url);
            StatisticsManager.getInstance().onPageEnter(statisticsKey);
        }
        StatisticsModel lastModel = StatisticsManager.getOtherStatistics().getLastModel();
        if (lastModel != null) {
            lastStatisticsKey = lastModel.sourceId;
        }
    }

    /**
     * Returns true when there is no intent or no extras; otherwise it returns false only for the
     * exact path "/ebweb/nopath", and a missing path defaults to "ebweb".
     */
    private boolean isValidLaunchPath() {
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            return true;
        }
        Bundle intentBundle = intent.getExtras();
        if (intentBundle == null) {
            return true;
        }
        String uriPath = intentBundle.getString("uri-call-path", "ebweb");
        return !"/ebweb/nopath".equals(uriPath);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mUrl has already been normalised in getIntentData.
        if (!TextUtils.isEmpty(mUrl) && isLuckyDrawUrl(mUrl)) {
            setShareClickListener();
        }
    }

    private boolean isLuckyDrawUrl(@NonNull String url) {
        return url.contains(LUCKY_DRAW_VIEW);
    }

    /**
     * Returns the text after the first "activity_id" up to the next "&" or the end, e.g.
     * "...?activity_id=42&x=1" yields "42".
     */
    private String getActivityId(@NonNull String url) {
        int start = url.indexOf("activity_id");
        int begin = url.indexOf("=", start);
        int end = url.indexOf("&", start);
        // activity_id may be the last parameter of the url
        if (end < 0) {
            end = url.length();
        }
        return url.substring(begin + 1, end);
    }


    /**
     * JSONObject writes "tae/web" as "tae\/web", so removing the first backslash restores that
     * slash when the activity id has none. If any step throws, the exception is printed and "" is
     * returned.
     */
    private String buildSharePath(@NonNull String url) {
        String path = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("activity_id", getActivityId(url));
            jsonObject.put("type", "lucky_draw");
            jsonObject.put("uriPath", "tae/web");
            String json = jsonObject.toString();
            // drop the first escape backslash of the json text
            int index = json.indexOf("\\");
            path = json.substring(0, index) + json.substring(index + 1, json.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Does nothing when the right title-bar view is absent; otherwise each click rebuilds the
     * share path from the current mUrl.
     */
    private void setShareClickListener() {
        if (tvRight == null) {
            return;
        }
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String path = buildSharePath(mUrl);
                    if (!TextUtils.isEmpty(path)) {
                        String shareUrl = "meiyouecoshare:///" + path;
                        EcoShareUtils.share(getActivity(), shareUrl);
                    } else {
                        Logger.log(TAG, "resetShareClickListener, parse Ucoin activity url path error");
                    }
                    // The analytics event is sent even when no share path could be built.
                    UmengEventHelper.getInstance().onEvent(mContext, "ybcj-djfx", -323, mContext.getResources().getString(R.string.umeng_event_ucoin_lucky_draw_share));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void beforeInitView(View contentView) {
        super.beforeInitView(contentView);
        rootView = contentView;
    }


    @Override
    public void initUI(View contentView) {
        super.initUI(contentView);
        // Runs after super.initUI and relies on rootView having been set in beforeInitView.
        updateBackButtonVisibility();
        applyTitleBarTheme();
    }

    /**
     * Keeps the last direct child of mWebView that is a WebView; if none has ever been found, it
     * creates a new WebView that is not added to any layout, so the method never returns null.
     */
    @Override
    public View getScrollableView() {
        int count = mWebView.getChildCount();
        for (int index = 0; index < count; index++) {
            View childView = mWebView.getChildAt(index);
            if (childView != null && childView instanceof WebView) {
                webView = (WebView) childView;
            }
        }
        if (webView == null) {
            webView = new WebView(getContext());
        }
        return webView;
    }

    /**
     * Applies the light theme (white background, black back icon, black text) to each title-bar
     * view that exists, skipping null ones.
     */
    public void applyTitleBarTheme() {
        // 设置标题栏的样式
        if (rl_custom_title_bar != null) {
            ViewUtils.setBackgroundColorRes(rl_custom_title_bar, R.color.white_an);
        }
        if (web_iv_left != null) {
            ViewUtils.setImageDrawableRes(web_iv_left, R.drawable.nav_btn_back_black);
        }
        if (tvTitle != null) {
            ViewUtils.setTextColorRes(getActivity(), tvTitle, R.color.black_at);
        }
        if (tvClose != null) {
            ViewUtils.setTextColorRes(getActivity(), tvClose, R.color.black_at);
        }
        if (tvRight != null) {
            ViewUtils.setTextColorRes(getActivity(), tvRight, R.color.black_at);
        }
    }

    /**
     * Each call adds another full-width line in the given colour, pinned to the bottom of the
     * title bar and placed above its existing children; the title bar must not be null.
     */
    public void addTitleBarSeparator(int color) {
        View view = new View(getActivity());
        view.setBackgroundColor(color);
        int heightPx = (int) getResources().getDimension(R.dimen.title_bar_bottom_separator_line_height);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rl_custom_title_bar.addView(view, rl_custom_title_bar.getChildCount(), layoutParams);
    }

    /**
     * Shows the back image only when the show_back_button argument is true, and a missing key
     * reads as false and hides it. Without arguments or the image view, visibility is left
     * unchanged.
     */
    private void updateBackButtonVisibility() {
        Bundle bundle = getArguments();
        ImageView backImage = (ImageView) rootView.findViewById(com.oblatia.framework.ui.R.id.web_iv_left);
        if (bundle == null || backImage == null) {
            return;
        }
        boolean show = bundle.getBoolean("show_back_button");
        backImage.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Creates the client once, with this fragment as its listener, and returns the same instance
     * on later calls.
     */
    @Override
    public QuavolixWebViewClient getWebViewClient() {
        if (quavolixWebviewClient == null) {
            EcoWebViewClient ecoWebViewClient = new EcoWebViewClient(getActivity(), mWebView, loadingView,pull_scrollview, tvTitle);
            ecoWebViewClient.setEcoWebViewListener(this);
            quavolixWebviewClient = ecoWebViewClient;
        }
        return quavolixWebviewClient;
    }

    @Override
    public void onPageParamsParsed(String url) {
        // Only the "info" query parameter is used; an empty value or a URL without parameters does
        // nothing.
        Uri uri = Uri.parse(url);
        Map<String, String> map = WebViewUrlUitl.getParamMap(uri);
        if (map != null && map.size() > 0) {
            String js = map.get("info");
            if (!StringUtils.isEmpty(js)) {
                handleClearLastCommand(js);
            }
        }
    }

    @Override
    public void onPageFinished(com.tencent.smtt.sdk.WebView view, String url) {
        // Do nothing
    }

    @Override
    public void handleClickBack() {
        // The model is popped only for a back step inside page history, before the base class
        // handles the back click.
        if (mWebView.canGoBack()) {
            popStatisticsModelIfMatched();
        }
        super.handleClickBack();
    }

    /**
     * Pops the last statistics model when the url in its detail params is a substring of the page
     * currently shown.
     */
    private void popStatisticsModelIfMatched() {
        StatisticsModel model = StatisticsManager.getOtherStatistics().getLastModel();
        if (model != null && model.detail != null && model.detail.params != null) {
            String url = model.detail.params.get("url");
            if (!TextUtils.isEmpty(url) && mWebView.getUrl().contains(url)) {
                StatisticsManager.getOtherStatistics().popModelForce();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reports the source id captured at launch, not the key recorded for this page.
        StatisticsManager.getInstance().onPageExit(true, lastStatisticsKey);
    }

    /**
     * Finishes the hosting activity whenever the JSON has a clear_last key, whatever its value;
     * text that is not valid JSON is printed and ignored.
     */
    private void handleClearLastCommand(String js) {
        try {
            JSONObject jsonObject = new JSONObject(js);
            if (jsonObject.has("clear_last")) {
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEventMainThread(WebViewEvent webViewEvent) {
        if (webViewEvent.type == 12){
            // events of type 12 are not passed on to the base fragment
            return;
        }
        super.onEventMainThread(webViewEvent);
    }


    @Override
    public void onEventMainThread(AccountEvent event) {
        // Reloads only for a successful event that carries data, and only when the matcher accepts
        // mUrl.
        if (event != null && event.isSuccess() && event.data != null) {
            if (mWebView != null && UrlMatcher.getInstance().isMatch(mUrl)) {
                // History is marked for clearing before the reload.
                getWebViewClient().setNeedClearHistory(true);
                int mode = BizHelper.getInstance().getMode();
                // The parameters depend on the current business mode and are appended directly to
                // mUrl, and the request headers are computed for the combined URL.
                String ent = WebViewController.getInstance().getWebUrlParams(mUrl, mode);
                String url = mUrl + ent;
                HashMap<String, String> webPostHeadHashMap = WebViewController.getInstance().getWebRequestHeader(url);
                mWebView.loadUrl(url, webPostHeadHashMap);
            }
        }
    }

    /**
     * 统计 活动Id
     */
    private void recordActivityIdStatistics(String key,String url) {
        // Copies activity_id from the URL into the shared page params, as a read-modify-write
        // through StatisticsManager; other keys and URLs without the parameter leave the params
        // untouched.
        if (key.equals("042001001")) {//活动统计
            Map<String,String> map = EcoStringUtils.parseUrlParams(url);
            if (map.containsKey("activity_id")) {
                String activityId = map.get("activity_id");
                Map<String,Object> umengMap = StatisticsManager.getInstance().getPageParams();
                umengMap.put("activity_id",activityId);
                StatisticsManager.getInstance().setPageParams(umengMap);
            }
        }
    }
}
