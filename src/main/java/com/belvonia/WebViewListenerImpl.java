/*
 * Implements the web view callbacks, and only handleShare does any work. It copies the page's
 * title, content, URL and image URL from WebViewDO into a Share, maps the page's share code to a
 * share type, and passes both to ShareSdkUtils. The outcome of the send comes back through a
 * callback that toasts the message and logs it with its status code.
 */
package com.belvonia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quasalia.entity.Share;
import com.quasalia.utils.share.ShareSdkUtils;
import com.talvotix.utils.ToastUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.webview.WebViewDO;
import com.oblatia.framework.ui.webview.WebViewListener;
import com.oblatia.sdk.core.LogUtils;

/**
 * webView相关调用的接口功能,不需要請刪掉接口不需要實現的方法
 */
public class WebViewListenerImpl implements WebViewListener {

    private Context mContext;

    public WebViewListenerImpl(Context context) {
        this.mContext = context;
    }

    private Share changeToSagre(WebViewDO mWebViewDo) {
        Share share = new Share();
        share.shareTitle = mWebViewDo.getTitle();
        share.shareContent = mWebViewDo.getContent();
        // The same page content fills both the normal share text and the Weibo text.
        share.shareWeiboContent = mWebViewDo.getContent();
        share.shareId = -1;
        share.shareUrl = mWebViewDo.getUrl();
        share.shareImageUrl = mWebViewDo.getImage_url();
        return share;
    }

    /**
     * 分享的处理逻辑
     */
    @Override
    public boolean handleShare(final Activity activity, final WebViewDO mWebViewDo) {
        // 分享的拦截
        Share share = changeToSagre(mWebViewDo);
        int shareType = getShreType(mWebViewDo.getCode());
        // A type of 0 means the code is not supported. For example, code 104 or an unlisted code
        // such as 555 maps to 0, so false is returned and nothing is sent.
        if (shareType == 0) {
            // 不能識別的分享類型
            return false;
        }
        // 增加分享
        ShareSdkUtils.getInstance().sendShare(share, shareType, new ShareSdkUtils.ISendCallBack() {
            @Override
            public void message(String message, int code, Throwable trowable, String content) {
                // The toast uses AppContextHolder's context, not the activity passed to
                // handleShare.
                ToastUtil.getInstance(AppContextHolder.getContext()).showShort(message);
                LogUtils.s(WebViewListenerImpl.class.getSimpleName(), "message: message = " + message + "   status = " + code);
            }
        });
        return true;
    }

    /**
     * Maps web share codes to share types. Codes 101 and 1019 both give 9, and 103 and 1017 both
     * give 8. Code 104 and every unlisted code end at 0, which handleShare treats as unsupported.
     */
    private int getShreType(int code) {
        switch (code) {
            case 100: {
                return 7;
            }
            case 101: {
                return 9;
            }
            case 102: {
                return 2;
            }
            case 103:
            case 1017: {
                return 8;
            }
            case 104: {
                return 0;
            }
            case 1018: {
                return 3;
            }
            case 1019: {
                return 9;
            }
        }
        return 0;
    }


    @Override
    public void handleBindTaobao(String url) {
    }


    /**
     * 回调准备创建相对应activity
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {


    }

    /**
     * 回调销毁相对应activity
     */
    @Override
    public void onDestroy() {

    }

    @Override
    public void handleClickShare(Activity wvdo, WebViewDO wvdo2) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }


    @Override
    public void reportClickBaichuanDetailPage(String urlString, String fromPage) {
    }

    @Override
    public void reportClickMyOrderEvent() {
    }

}
