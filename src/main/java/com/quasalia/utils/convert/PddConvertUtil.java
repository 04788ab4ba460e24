package com.quasalia.utils.convert;

import android.app.Activity;
import android.content.Context;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.callback.ICommonConvertCallBack;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.common.webview.bottom_sale_info_banner.BottomSaleInfoController;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.OutboundUtil;
import com.talvotix.utils.uri.AppUriUtils;
import com.library.util.LogUtil;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.app.AppContextHolder;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public class PddConvertUtil {


    /**
     * 构建拼多多跳转地址
     */
    public static String buildPddOpenUrl(String url) {
        // Example: for a URL with path /a/b and query x=1, extractUrlFile gives a/b?x=1, and
        // urlEncode turns that into a%2Fb%3Fx%3D1, which is appended after h5Url=.
        String compressUrl = extractUrlFile(url);
        compressUrl = urlEncode(compressUrl);
        // An unparseable URL makes extractUrlFile return null and urlEncode return an empty
        // string, so this guard returns empty instead of a URI with nothing after h5Url.
        if (!TextFormatUtils.isValidText(compressUrl)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("pddopen://?appKey=YOUR_PDD_APP_KEY&packageId=com.quasalia&backUrl=backfanhuanwang://&h5Url=").append(compressUrl);
        return sb.toString();
    }


    /***
     * 对url 进行encode
     * @param targetUrl 待encode的url
     * @return 返回encode后的url
     */
    public static String urlEncode(String targetUrl) {
        // Null or invalid input yields an empty string rather than an exception.
        if (!TextFormatUtils.isValidText(targetUrl)) {
            return "";
        }
        // If encoding throws, this empty initial value is returned. UTF-8 is a charset every Java
        // platform must support, so the catch is not expected to run.
        String decodeUrl = "";
        try {
            decodeUrl = URLEncoder.encode(targetUrl, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decodeUrl;
    }

    /**
     * 获取url的file部分
     *
     * @param urlString url的拼串
     * @return url的file
     */
    public static String extractUrlFile(String urlString) {
        URL url;
        // Stays null when the URL cannot be parsed, and null is returned, so callers must handle
        // null.
        String fileStr = null;
        try {
            url = new URL(urlString);
            fileStr = url.getFile();
            // Only one leading slash is removed. URL.getFile includes the query string, so the
            // result is path plus query, and it is empty for a URL with neither.
            if (fileStr.startsWith("/")) {
                fileStr = fileStr.substring(1, fileStr.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileStr;
    }

    /**
     * Both overloads run the same AppUtils check against the same package name, one taking an
     * Activity and one taking a Context.
     */
    public static boolean isPddInstalled(Activity activity) {
        String packageName = "com.valdanor.pinduoduo";
        return AppUtils.isAppInstalled(activity, packageName);
    }
    public static boolean isPddInstalled(Context  context) {
        String packageName = "com.valdanor.pinduoduo";
        return AppUtils.isAppInstalled(context, packageName);
    }

    /**
     * 转链并且跳转
     *
     */
    public static void convertAndJump(final Context activity,final String pid,String channeuserId, String productId, String surl, final String gaRoute,final ICommonConvertCallBack callBack) {
        // Installation is checked before any request. When the app is missing and a callback is
        // given, finish reports false with the caller's gaRoute and no request is sent.
        boolean flag = isPddInstalled(activity);
        if (!flag && callBack!=null) {
            callBack.finish(false, "", "", gaRoute);
            return;
        }
        String apiUrl = QuasaliaApiUrls.getInstance2().getConverLinkPddUrl();
        HashMap<String, Object> map = new HashMap<>();
        // Optional parameters are added only when they are valid, so the server sees them as
        // absent rather than empty. type and pid are always put, pid even when it is null.
        if (TextFormatUtils.isValidText(productId)) {
            map.put("productId", productId);
        }
        if (TextFormatUtils.isValidText(surl)) {
            map.put("surl", surl);
        }
        if (TextFormatUtils.isValidText(channeuserId)) {
            map.put("channelUserId", channeuserId);

        }
        map.put("type", "1");
        map.put("pid", pid);
        HttpClientUtil.getInstance().get(apiUrl, map, new ResponseCallBack() {
            @Override
            public void onSuccess(int code, String response) {
                if (!TextFormatUtils.isValidText(response)) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    String data = object.optString("data");
                    String outGaRoute = object.optString("gaRoute");
                    // Returns empty when data is empty or not a parseable URL, which leads to the
                    // failure branch below.
                    String contentUri = buildPddOpenUrl(data);
                    LogUtil.d("MallJumpUtil==>"+"contentUri:"+contentUri);
                    //使用新的路由，就用选中的分类【新的、使用之前的路由拿旧的】
                    if(StringUtils.isEmpty(outGaRoute)){
                        outGaRoute= gaRoute;
                    }
                    if(TextFormatUtils.isValidText(contentUri)) {
                        // The deep link starts before the callback, which then gets the built URI
                        // as contentUri with an empty targetLink.
                        AppUriUtils.Companion.deepLinkJump(activity, contentUri, outGaRoute);
                        if(callBack!=null){
                            callBack.finish(true, "", contentUri,outGaRoute);
                        }
                    }else{
                        if(callBack!=null) {
                            callBack.finish(false, "", contentUri, outGaRoute);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors report the caller's gaRoute, not the one from the response.
                    if (callBack != null) {
                        callBack.finish(false, "", "", gaRoute);
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                if (callBack != null) {
                    callBack.finish(false, "", "", gaRoute);
                }
            }
        });
    }
    /**
     * 转链并且跳转
     *
     */
    public static void convertAndJumpDefault(final Context activity,final String pid,String channeuserId, String productId, String surl, final String gaRoute,final ICommonConvertCallBack callBack) {
        // Same as convertAndJumpWithType with goodsLabelType 0.
        convertAndJumpWithType(activity,pid,channeuserId,productId,surl,gaRoute,callBack,0);
    }
    /**
     * 转链并且跳转
     * @param goodsLabelType 默认是0
     */
    public static void convertAndJumpWithType(final Context activity,final String pid,String channeuserId, String productId, String surl, final String gaRoute,final ICommonConvertCallBack callBack,final int goodsLabelType) {
        // Unlike convertAndJump, the request is sent whether or not the app is installed. The
        // install check runs after conversion and chooses between the web fallback and the deep
        // link.
        String apiUrl = QuasaliaApiUrls.getInstance2().getConverLinkPddUrl();
        HashMap<String, Object> map = new HashMap<>();
        if (TextFormatUtils.isValidText(productId)) {
            map.put("productId", productId);
        }
        if (TextFormatUtils.isValidText(surl)) {
            map.put("surl", surl);
        }
        if (TextFormatUtils.isValidText(channeuserId)) {
            map.put("channelUserId", channeuserId);

        }
        map.put("type", "1");
        map.put("pid", pid);
        HttpClientUtil.getInstance().get(apiUrl, map, new ResponseCallBack() {
            @Override
            public void onSuccess(int code, String response) {
                if (!TextFormatUtils.isValidText(response)) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    final String data = object.optString("data");
                    final String outGaRoute = object.optString("gaRoute");
                    // An empty data field reports failure with the response route and passes the
                    // empty data as contentUri.
                    if (!TextFormatUtils.isValidText(data)) {
                        if (callBack != null) {
                            callBack.finish(false, "", data, outGaRoute);
                            return;
                        }
                    }
                    // contentUri is only used to prove the link is convertible and, with the app
                    // installed, as the deep-link target. The web fallback below uses the raw data
                    // link instead.
                    String contentUri = buildPddOpenUrl(data);
                    LogUtil.d("MallJumpUtil==>"+"contentUri:"+contentUri);
                    if(TextFormatUtils.isValidText(contentUri)) {
                        // Installation is read at response time, so an install or uninstall after
                        // the request is taken into account.
                        boolean flag = isPddInstalled(activity);
                        if (!flag) {
                            //没有安装拼多多APP 直接走一天网页的跳转逻辑
                            GendanManager.getInstance().dealGendangLink(AppContextHolder.getContext(),
                                    data, gaRoute, targetLink -> showSaleInfoBanner(data,goodsLabelType,outGaRoute,targetLink));
                            if (callBack != null) {
                                callBack.finish(true, data, "", outGaRoute);
                            }
                        }else {
                            // With the app installed, the callback gets the URI as contentUri and
                            // an empty targetLink, matching convertAndJump.
                            AppUriUtils.Companion.deepLinkJump(activity, contentUri, outGaRoute);
                            if (callBack != null) {
                                callBack.finish(true, "", contentUri, outGaRoute);
                            }
                        }
                    }else{
                        if (callBack != null) {
                            callBack.finish(false, data, "", outGaRoute);
                        }
                    }
                } catch (Exception e) {
                    // Both routes are empty here, while convertAndJump keeps the caller's gaRoute
                    // on error.
                    if (callBack != null) {
                        callBack.finish(false, "", "", "");
                    }
                    e.printStackTrace();
                }
            }
            // The gaRoute parameter here carries the response's outGaRoute, not the outer method's
            // gaRoute. The browser opens targetLink only when BottomSaleInfoController invokes the
            // Function1, whose string argument is ignored. postInfoOpenInTheStation is sent right
            // away, without waiting for that invoke.
            private void showSaleInfoBanner(String data,int goodsLabelType,String gaRoute,String targetLink){
                BottomSaleInfoController.Companion.getInstance().extraFanMostInfoJumpUrl(data, goodsLabelType, new Function1<String, Unit>() {
                    @Override
                    public  Unit invoke(String s) {
                        QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity(targetLink, "", null);
                        return null;
                    }
                });
                OutboundUtil outboundUtil = new OutboundUtil();
                outboundUtil.postInfoOpenInTheStation(data, gaRoute);
            }
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                if (callBack != null) {
                    callBack.finish(false, "", "", "");
                }
            }
        });
    }
}
