/*
 * Holds the options for opening a web page. initParamsFromWebLink reads flags from webLink into
 * the public fields, so webLink must be set before it is called. That method only ever switches
 * isFinishSelf, canPullRefresh and isUaNoDeviceInfo on, never off. It recomputes isShowTitleBar,
 * isUseJingqiLoadingView and topbarType on every call.
 */
package com.talvotix.entity;

import android.support.annotation.Keep;

import com.talvotix.utils.GendanManager;
import com.talvotix.utils.kotlinext.HttpParamUtilsExtKtKt;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.NetworkUtils;

import java.io.Serializable;

@Keep
public class CommonBrowserParams implements Serializable {

    private static final long serialVersionUID = -4160473622517455216L;

    /**
     * 是否能够下拉刷新,
     */
    public boolean canPullRefresh = false;

    /**
     * 进入时候的类型
     */
    public int enterType;

    /**
     * 是否是H5自己关闭页面
     */
    public boolean isFinishSelf;

    /**
     * 是否显示标题栏,默认显示
     */
    public boolean isShowTitleBar = true;

    /**
     * 是否使用不带设备信息的User-Agent
     */
    public boolean isUaNoDeviceInfo;

    /**
     * 是否显示加载视图
     */
    public boolean isUseJingqiLoadingView = false;

    /**
     * 需要加载的url
     */
    public String webLink;

    /**
     * 页面标题
     */
    public String webTitle;

    /**
     * 是否需要认证
     */
    public boolean webviewWithAuthorization;
    /**
     * Public, but initParamsFromWebLink overwrites it whenever the "topbarable" value parses as an
     * integer.
     */
    public int topbarType;

    /**
     * 从网址参数topbarable中读取顶栏类型
     */
    private int getTopbarType() {
        // Example: a value "2" sets topbarType to 2. A value "abc" makes Integer.valueOf throw,
        // and the catch keeps the earlier topbarType (0 by default), which is returned because the
        // return sits in finally.
        try {
            if (!StringUtils.isEmpty(webLink)) {
                String topbarable = GendanManager.getParaNameValue(webLink, "topbarable");
                if (!StringUtils.isEmpty(topbarable)) {
                    topbarType = Integer.valueOf(topbarable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return topbarType;
        }
    }

    /**
     * 从webLink中初始化
     */
    public void initParamsFromWebLink() {

        // Without a link every field keeps its current value, including defaults such as
        // isShowTitleBar = true.
        if (StringUtils.isEmpty(webLink)) {
            return;
        }
        // Plain case-sensitive substring tests, not parsed query parameters; the same holds for
        // the fhnoparams check.
        if (webLink.contains("isOpenAppClosePage=1")) {
            isFinishSelf = true;
        }
        // Both sides are lowercased, so "ISPULLTOREFRESH=TRUE" matches as well.
        if (webLink.toLowerCase().contains("isPullToRefresh=1".toLowerCase())
                || webLink.toLowerCase().contains("isPullToRefresh=true".toLowerCase())) {
            canPullRefresh = true;
        }
        if (webLink.contains("fhnoparams=1")) {
            isUaNoDeviceInfo = true;
        }
        // isShowTitleBar() already stores its result in the field, so this assignment writes the
        // same value a second time.
        isShowTitleBar = isShowTitleBar();
        isUseJingqiLoadingView = HttpParamUtilsExtKtKt.containsBoolean(webLink,"is_show_loading",true);
        topbarType = getTopbarType();
    }

    public boolean isShowTitleBar() {
        boolean showTitleBar = true;
        try {
            // An empty link shows the title bar; otherwise the bar is hidden only when
            // HttpParamUtilsExtKtKt.isFalse accepts the "is_show_title_bar" value.
            showTitleBar = StringUtils.isEmpty(webLink) || !HttpParamUtilsExtKtKt.isFalse(GendanManager.getParaNameValue(webLink, "is_show_title_bar"));
            // 无网络的时候，显示titlebar（titlebar上有无网络显示）
            if (!NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) {
                showTitleBar = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception, so the field ends up matching the returned value. An
            // exception thrown before the assignment above leaves the value at true.
            isShowTitleBar = showTitleBar;
            return showTitleBar;
        }
    }
}
