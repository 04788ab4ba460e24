/*
 * Clickable text span that opens a legal document in the in-app web view, chosen by an integer
 * type code. onClick picks an online page when the network is available and a bundled asset page
 * otherwise. The children's privacy type is the exception: it always uses its remote page.
 * updateDrawState styles the link text with no underline, shadow or background, and clearHighlight
 * removes the TextView's tap highlight.
 */
package com.oblatia.period.base.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.period.base.R;
import com.oblatia.sdk.core.NetworkUtils;

import app.weight.PrivacyConfig;

public class PrivacyProtocolSpan extends ClickableSpan {

    /**
     * Type codes compared in onClick; any code not matched there, TYPE_PRIVACY_POLICY included,
     * falls through to the privacy page.
     */
    public static final int TYPE_USER_AGREEMENT = 1;
    public static final int TYPE_PRIVACY_POLICY = 2;
    // 移动认证
    public static final int TYPE_CARRIER_CMCC = 3;

    public static final int TYPE_CARRIER_CHINANET = 4;

    public static final int TYPE_CARRIER_UNICOM = 5;

    public static final int TYPE_CHILDREN_PRIVACY = 6; // 儿童隐私协议

    /**
     * Set by a constructor and read on every click.
     */
    private int type;

    /**
     * The Context argument is not stored; the shared context from AppContextHolder is used
     * instead.
     */
    public PrivacyProtocolSpan(Context context, int type) {
        this.type = type;
    }

    /**
     * Sets the TextView's highlight color to transparent so no tint shows behind the tapped span;
     * other views are left unchanged.
     */
    private void clearHighlight(View widget) {
        if (widget instanceof TextView) {
            TextView tv = (TextView) widget;
            tv.setHighlightColor(AppContextHolder.getContext().getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public void onClick(View widget) {
        if (AnnaReceiver.onMethodEnter("com.oblatia.period.base.widget.CustomClickableSpan", this, "onClick",
                new Object[]{widget}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.period.base.widget.CustomClickableSpan", this, "onClick",
                    new Object[]{widget}, "V");
            return;
        }
        clearHighlight(widget);
        // Every branch below assigns url, so the null start value never reaches the builder.
        String url = null;
        if (type == TYPE_USER_AGREEMENT) {
            // Network state is checked on each click, so the same span can open the remote page
            // once and the asset copy on a later offline tap.
            url = (NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) ? "https://view.vendor-app.example/help/user_agreement_protocol.html" : "file:///android_asset/protocol.htm";
        } else if (type == TYPE_CARRIER_CMCC) {// 移动认证
            url = NetworkUtils.isNetworkAvailable(AppContextHolder.getContext()) ? "https://wap.cmpassport.com/resources/html/contract.html" : "file:///android_asset/cmcc.htm";
        } else if (type == TYPE_CARRIER_CHINANET) {
            url = NetworkUtils.isNetworkAvailable(AppContextHolder.getContext()) ? "https://e.189.cn/sdk/agreement/content.do?type=main&appKey=&hidetop=true&returnUrl=" : "file:///android_asset/chinanet.htm";
        } else if (type == TYPE_CARRIER_UNICOM) {
            url = NetworkUtils.isNetworkAvailable(AppContextHolder.getContext()) ? "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true" : "file:///android_asset/um.htm";
        } else if (type == TYPE_CHILDREN_PRIVACY) {
            url = getChildrenPrivacyUrl();
        } else {
            url = (NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())) ? PrivacyConfig.PRIVACY_URL : "file:///android_asset/privacy.htm";
        }
        // Uses the loaded page's own title and turns off the loading view that would otherwise
        // show when there is no network.
        WebViewParams params = WebViewParams.newBuilder().withUrl(url).withUseWebTitle(true)
                .withIsShowLoadingViewIfNoNetwork(false).withIsNoUseNewWebviewStyle(true).build();
        // Started from the shared application context rather than the clicked view's context.
        WebViewActivity.enterActivity(AppContextHolder.getContext(), params);
        AnnaReceiver.onMethodExit("com.oblatia.period.base.widget.CustomClickableSpan", this, "onClick",
                new Object[]{widget}, "V");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base styling is applied first, then the underline, color, background and shadow are
        // overridden.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(AppContextHolder.getContext().getResources().getColor(R.color.privacy_color));
        ds.bgColor = AppContextHolder.getContext().getResources().getColor(R.color.transparent);
        ds.clearShadowLayer();
    }

    public PrivacyProtocolSpan(int type) {
        this.type = type;
    }

    /**
     * Fixed remote address, returned without any network check.
     */
    public static String getChildrenPrivacyUrl() {
        return "https://nodejs-user.vendor-app.example/users/children-privacy-rules.html";
    }
}
