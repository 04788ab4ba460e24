/*
 * Builds request URLs for account-related HTTP calls and sends them through the inherited
 * requestWithoutParse. Each request method first attaches the caller's query, either raw text or
 * URL-encoded name-value pairs. It then appends common parameters chosen by substring matches on
 * the URL and turns spaces into %20 before sending. Exceptions inside either method are swallowed,
 * and an empty HttpResult is returned instead.
 */
package com.velmefen.seeyou.ui.activity.user.login.controller;

import android.content.Context;

import com.velmefen.seeyou.account.http.manager.AccountHttpManager;
import com.oblatia.app.common.util.HostConfig;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginManager extends AccountHttpManager {

    private final static String TAG = "LoginManager";

    public LoginManager(Context context) {
        super(context);
    }

    /**
     * Produces version, platform, device id, channel id (as bundleid) and mode. The two portal
     * hosts get exactly these, and the user API host also gets user ids, app_id and bundleid
     * again. Both of those get '?' or '&' in front, depending on whether the URL already has a
     * '?'. Any other URL gets the string with no separator, and any exception yields an empty
     * string.
     */
    private String buildCommonParams(Context context, String url) {
        try {
            String commonParams = "";
            BizHelper bizHelper = BizHelper.getInstance55();
            long user_id = bizHelper.getUserId();
            String channel_client_id = ChannelUtil.getChannelId(context);
            String v = PackageUtil.getPackageInfo2(context).versionName;
            String platform = "android";
            String device_id = DeviceUtils.getEmptyStringFor(context);
            String mode = bizHelper.getMode() + "";
            commonParams = "v=" + v + "&platform=" + platform + "&device_id="
                    + device_id + "&bundleid=" + channel_client_id + "&mode="
                    + mode;

            if (url.contains("portal-one.example")
                    || url.contains("portal-two.example")) {
                if (!url.contains("?")) {
                    commonParams = "?" + commonParams;
                } else {// 已经有问号了
                    commonParams = "&" + commonParams;
                }
            } else if (url.contains(HostConfig.USER_API_HOST)) {
                String tbuid = bizHelper.getUserId2();
                String app_id = bizHelper.getCommonCode() + "";
                commonParams += "&myuid=" + user_id + "&tbuid=" + tbuid
                        + "&app_id" + "=" + app_id + "&bundleid="
                        + channel_client_id;
                if (!url.contains("?")) {
                    commonParams = "?" + commonParams;
                } else {// 已经有问号了
                    commonParams = "&" + commonParams;
                }
            }

            return commonParams;

        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Joins name=value pairs with '&', encoding only the values, then drops the '&' added before
     * the first pair. For example, [(uid,5),(lang,"zh CN")] gives "uid=5&lang=zh%20CN". The list
     * must be non-empty, because with no pairs substring(1) on an empty string throws.
     */
    private static String buildQueryString(List<BasicNameValuePair> params) {

        StringBuilder sb = new StringBuilder();

        for (NameValuePair nvp : params) {
            sb.append('&');
            sb.append(nvp.getName());
            sb.append('=');
            sb.append(urlEncode(nvp.getValue()));
        }

        String str = sb.toString();
        return str.substring(1);
    }

    private static boolean isNonEmpty(String text) {
        return (text != null) && (!"".equals(text));
    }

    /**
     * URLEncoder leaves '*' alone and turns ' ' into '+' and '~' into %7E, so the replacements
     * move the result to percent-encoding. For example, "a b*~" becomes "a+b*%7E" and then
     * "a%20b%2A~". Null or empty input gives an empty string.
     */
    private static String urlEncode(String text) {
        try {
            if (isNonEmpty(text)) {
                String encodedText = URLEncoder.encode(text, "UTF-8")
                        .replace("+", "%20").replace("*", "%2A")
                        .replace("%7E", "~").replace("#", "%23");
                return encodedText;
            } else {
                return "";
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * The query is appended with '&' after an existing '?' and with '?' otherwise, and a query
     * that StringUtils.isNull rejects is skipped. The query is not encoded here, and only its
     * spaces are escaped below.
     */
    public HttpResult requestWithQuery(HttpHelper httpHelper,
            String mRequestUrl, String query) {
        HttpResult result = new HttpResult();
        try {

            if (!StringUtils.isNull(query)) {// 拼接query
                if (mRequestUrl.contains("?"))// 已经有？了
                {
                    mRequestUrl += "&" + query;
                } else {
                    mRequestUrl += "?" + query;
                }
            }

            /** 拼接公共参数 */
            mRequestUrl += buildCommonParams(mContext, mRequestUrl);

            mRequestUrl = mRequestUrl.replaceAll(" ", "%20");

            result = requestWithoutParse(httpHelper, mRequestUrl, 0, null);

        } catch (Exception e) {
        }
        return result;
    }

    /**
     * A non-empty list adds '?', the encoded pairs and a trailing '&': for example, [(uid,5)]
     * turns /show.json into /show.json?uid=5&. A null list throws inside the try, so the empty
     * result is returned.
     */
    public HttpResult requestWithPairs(HttpHelper httpHelper,
            String mRequestUrl, List<BasicNameValuePair> pairs,
            String tokenString) {
        HttpResult result = new HttpResult();
        try {

            String query = null;
            if (pairs.size() > 0) {// 拼接query
                query = buildQueryString(pairs);
            }

            mRequestUrl += (query == null ? "" : "?" + query + "&");

            /** 拼接公共参数 */
            mRequestUrl += buildCommonParams(mContext, mRequestUrl);

            mRequestUrl = mRequestUrl.replaceAll(" ", "%20");

            result = requestWithoutParse(httpHelper, mRequestUrl, 0, null);

        } catch (Exception e) {
        }
        return result;
    }
}
