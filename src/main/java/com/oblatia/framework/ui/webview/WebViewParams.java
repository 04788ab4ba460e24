package com.oblatia.framework.ui.webview;

import android.os.Bundle;

import java.io.Serializable;

/**
 * What a web page is opened with: the URL, title, bars, loading, download and share options. The
 * builder writes them under the keys WebViewFragment reads; WebViewActivity hands them over as
 * intent extras.
 */
public class WebViewParams {
    final Bundle extras = new Bundle();
    public Serializable sharePageInfo;

    public static Builder newBuilder() {
        return new Builder();
    }

    public Bundle getExtras() {
        return extras;
    }

    public WebViewParamsTrans getWebViewParamsTrans() {
        java.io.Serializable v = extras.getSerializable("web_view_params_trans");
        return v instanceof WebViewParamsTrans ? (WebViewParamsTrans) v : null;
    }

    public String getUrl() {
        return extras.getString(WebViewFragment.URL);
    }

    public String getTitle() {
        return extras.getString(WebViewFragment.TITLE);
    }

    public boolean isUseWebTitle() {
        return extras.getBoolean(WebViewFragment.TITLE_USE_WEB);
    }

    public boolean isIgnoreNight() {
        return extras.getBoolean(WebViewFragment.IS_IGNORE_NIGHT);
    }

    public boolean isRefresh() {
        return extras.getBoolean(WebViewFragment.IS_FRESH);
    }

    public boolean isShowTitleBar() {
        return extras.getBoolean(WebViewFragment.IS_SHOW_TITLE_BAR, true);
    }

    public String getNavBarStyle() {
        return extras.getString(WebViewFragment.NAVBAR_STYLE);
    }

    public String getShareTitle() {
        return extras.getString(WebViewFragment.SHARE_TITLE);
    }

    public String getShareContent() {
        return extras.getString(WebViewFragment.SHARE_CONTENT);
    }

    public String getShareUrl() {
        return extras.getString(WebViewFragment.SHARE_URL);
    }

    public String getShareImageUrl() {
        return extras.getString(WebViewFragment.SHARE_IMAGE_URL);
    }

    public boolean isSingleBackFinish() {
        return extras.getBoolean(WebViewFragment.BACK_FINHSH);
    }

    public static class Builder {
        private final WebViewParams params = new WebViewParams();

        public Builder withUrl(String value) {
            params.extras.putString(WebViewFragment.URL, value);
            return this;
        }

        public Builder withTitle(String value) {
            params.extras.putString(WebViewFragment.TITLE, value);
            return this;
        }

        public Builder withUseWebTitle(boolean value) {
            params.extras.putBoolean(WebViewFragment.TITLE_USE_WEB, value);
            return this;
        }

        public Builder withIgnoreNight(boolean value) {
            params.extras.putBoolean(WebViewFragment.IS_IGNORE_NIGHT, value);
            return this;
        }

        public Builder withRefresh(boolean value) {
            params.extras.putBoolean(WebViewFragment.IS_FRESH, value);
            return this;
        }

        public Builder withShowTitleBar(boolean value) {
            params.extras.putBoolean(WebViewFragment.IS_SHOW_TITLE_BAR, value);
            return this;
        }

        public Builder withShowLeftCool(boolean value) {
            params.extras.putBoolean(WebViewFragment.IS_SHOW_LEFTCOOL, value);
            return this;
        }

        public Builder withNavBarStyle(String value) {
            params.extras.putString(WebViewFragment.NAVBAR_STYLE, value);
            return this;
        }

        public Builder withHideNavBarBottomLine(int value) {
            params.extras.putInt(WebViewFragment.HIDE_NAVBAR_BOTTOM_LINE, value);
            return this;
        }

        public Builder withIsThirdUrlInt(int value) {
            params.extras.putInt(WebViewFragment.IS_THIRD_URL_INT, value);
            return this;
        }

        public Builder withIsFromWebPureProtocol(boolean value) {
            params.extras.putBoolean(WebViewFragment.IS_FROM_WEB_PURE_PROTOCOL, value);
            return this;
        }

        public Builder withIsFromWebMiniToolProtocol(boolean value) {
            params.extras.putBoolean(WebViewFragment.IS_FROM_WEB_TOOL_PROTOCOL, value);
            return this;
        }

        public Builder withIsHandleLoadingView(boolean value) {
            params.extras.putBoolean(WebViewFragment.IS_HANDLE_LOADINGVIEW, value);
            return this;
        }

        public Builder withIsShowLoadingViewIfNoNetwork(boolean value) {
            params.extras.putBoolean(WebViewFragment.IS_SHOW_LOADINGVIEW_IFNONETWORK, value);
            return this;
        }

        public Builder withIsAutoPlay(boolean value) {
            params.extras.putBoolean(WebViewFragment.IS_AUTOPLAY, value);
            return this;
        }

        public Builder withIsDownloadApk(boolean value) {
            params.extras.putBoolean(WebViewFragment.IS_DWONLOAD_APK, value);
            return this;
        }

        public Builder withDownloadKey(String value) {
            params.extras.putString(WebViewFragment.DOWNLOAD_KEY, value);
            return this;
        }

        public Builder withNotComplianceApk(boolean value) {
            params.extras.putBoolean(WebViewFragment.IS_NOT_COMPLIANCE_IS_APK, value);
            return this;
        }

        public Builder withBackStyle(int value) {
            params.extras.putInt(WebViewFragment.BACK_STYLE, value);
            return this;
        }

        public Builder withIsImmersive(boolean value) {
            params.extras.putBoolean(WebViewFragment.IS_IMMERSIVE, value);
            return this;
        }

        public Builder withFinishIfClickBack(boolean value) {
            params.extras.putBoolean(WebViewFragment.IS_FINISH_IFCLIECK_BACK, value);
            return this;
        }

        public Builder withGestureFinish(boolean value) {
            params.extras.putBoolean(WebViewFragment.GESTURE_FINISH_ENABLE, value);
            return this;
        }

        public Builder withEmbedJsCode(int value) {
            params.extras.putInt(WebViewFragment.EMBEDJSCODE_STATISTICS, value);
            return this;
        }

        public Builder withSpecialJsEmbedurl(String value) {
            params.extras.putString(WebViewFragment.SPECIALJSEMBEDURL_STATISTICS, value);
            return this;
        }

        public Builder withHideDownloadUi(boolean value) {
            params.extras.putBoolean(WebViewFragment.HIDE_DOWNLOADUI, value);
            return this;
        }

        public Builder withAdKey(String value) {
            params.extras.putString(WebViewFragment.FLOAT_AD_KEY, value);
            return this;
        }

        public Builder withPageLoadStatistics(Serializable value) {
            params.extras.putSerializable(WebViewFragment.PAGE_LOAD, value);
            return this;
        }

        public Builder withAdPageLoadStatistics(Serializable value) {
            params.extras.putSerializable(WebViewFragment.AD_PAGE_LOAD, value);
            return this;
        }

        public Builder withShowLoading(boolean value) {
            params.extras.putBoolean(WebViewFragment.SHOWLOADING, value);
            return this;
        }

        public Builder withStatusBarInfo(Serializable value) {
            params.extras.putSerializable(WebViewFragment.STATUSBAR_INFO, value);
            return this;
        }

        public Builder withDilutionUri(String value) {
            params.extras.putString(WebViewFragment.DILUTION_URI, value);
            return this;
        }

        public Builder withIsCheckUrl(boolean value) {
            params.extras.putBoolean(WebViewFragment.IS_CHECK_URL, value);
            return this;
        }

        public Builder withOrientation(int value) {
            params.extras.putInt(WebViewFragment.ORIENTATION, value);
            return this;
        }

        public Builder withSimple(int value) {
            params.extras.putInt(WebViewFragment.SIMPLE, value);
            return this;
        }

        public Builder withSharePageInfo(Serializable value) {
            params.extras.putSerializable(WebViewFragment.SHARE_PAGE_INFO, value);
            return this;
        }

        public Builder withStatusBarAlpha(int value) {
            params.extras.putInt(WebViewFragment.STATUSBAR_ALPHA, value);
            return this;
        }

        public Builder withStatusBarColor(String value) {
            params.extras.putString(WebViewFragment.STATUSBAR_COLOR, value);
            return this;
        }

        public Builder withTitleBarColor(String value) {
            params.extras.putString(WebViewFragment.TITLEBAR_COLOR, value);
            return this;
        }

        public Builder withVerticalAnim(boolean value) {
            params.extras.putBoolean(WebViewFragment.VERTICAL_ANIM, value);
            return this;
        }

        public Builder withSearchKey(String value) {
            params.extras.putString(WebViewFragment.SEARCH_KEY, value);
            return this;
        }

        public Builder withFromType(int value) {
            params.extras.putInt(WebViewFragment.WEB_VIEW_FROM_TYPE, value);
            return this;
        }

        public Builder withWebViewParamsExtra(Serializable value) {
            params.extras.putSerializable(WebViewFragment.EXTRA_DATA, value);
            return this;
        }

        public Builder withWebViewToolParams(Serializable value) {
            params.extras.putSerializable(WebViewFragment.MINI_TOOL_EXTRA_DATA, value);
            return this;
        }

        public Builder withRightBtnText(String value) {
            params.extras.putString(WebViewFragment.RIGHT_BTN_TEXT, value);
            return this;
        }

        public Builder withRightBtnUrl(String value) {
            params.extras.putString(WebViewFragment.RIGHT_BTN_URL, value);
            return this;
        }

        public Builder withRightBtnImage(String value) {
            params.extras.putString(WebViewFragment.RIGHT_BTN_IMAGE, value);
            return this;
        }

        public Builder withWebViewParamsTrans(Serializable value) {
            params.extras.putSerializable("web_view_params_trans", value);
            return this;
        }

        public Builder withIsThirdUrl(boolean value) {
            params.extras.putBoolean("is_third_url_flag", value);
            return this;
        }

        public Builder withIsNoUseNewWebviewStyle(boolean value) {
            params.extras.putBoolean("is_no_use_new_webview_style", value);
            return this;
        }

        public Builder withIsHideBottomNavigationBar(boolean value) {
            params.extras.putBoolean("is_hide_bottom_navigation_bar", value);
            return this;
        }

        public WebViewParams build() {
            params.sharePageInfo = params.extras.getSerializable(WebViewFragment.SHARE_PAGE_INFO);
            return params;
        }
    }
}
