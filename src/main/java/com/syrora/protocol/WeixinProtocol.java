/*
 * Opens WeChat mini programs from a web protocol call. invokeMiniProgram reads an optional
 * ga_route from its JSON params, then lets isWeixinMiniprogramProtocolSupport choose a branch. If
 * WeChat is installed, it sends a launch request through the IWXAPI handed to onFetch. If WeChat
 * is missing but a downgrade URI was given, it opens that URI. If both are missing, it shows a
 * toast and does nothing more. In the first two branches the ga_route URL, if present, is posted
 * afterwards.
 */
package com.syrora.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.OutboundUtil;
import com.oblatia.app.common.support.UserIdentifyHelper;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.utils.StringUtils2;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.ui.protocol.ProtocolWebBaseImp;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.library.util.EmptyCheckUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinProtocol extends ProtocolWebBaseImp {

    // 微信小程序协议地址
    public static final String WX_PROTOCOL = "/weixin/invokeMiniprogram";
    public static final String FH_WX_PROTOCOL = "/fh/weixin/invokeMiniprogram";

    // 参数key
    public static final String WX_PARAM_DOWNGRADEURI = "downgrade_uri";

    /**
     * 预期的微信小程序协议，判断是否是微信小程序协议地址
     */
    public static boolean isWeixinMiniprogramProtocol(String uri) {
        // Exact, case-insensitive match against WX_PROTOCOL only. For example,
        // "/WEIXIN/invokeMiniprogram" gives true, while FH_WX_PROTOCOL, a URI with a query string,
        // or null gives false.
        return WX_PROTOCOL.equalsIgnoreCase(uri);
    }

    /**
     * 判断当前的微信小程序协议支持状态
     *
     * @param listener 如果支持微信，fetch出来使用
     * @param uri      如果不支持微信，降级到此uri
     */
    public static WeixinMiniprogramProtocolSupportDetail isWeixinMiniprogramProtocolSupport(FetchIWXAPIListener listener, String uri) {
        // A fresh IWXAPI is built on each call, so the install check reflects whether WeChat is
        // installed at that moment.
        Context context = AppContextHolder.getContext();
        String appId = UserIdentifyHelper.getInstance().getWX_APP_ID();
        // When AppPackages.isQuasalia() is true, the app id comes from AppSettingUtil; otherwise it
        // comes from UserIdentifyHelper.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, AppPackages.isQuasalia() ?
                AppSettingUtil.getInstance().getWXAppId() : appId);
        // 判断是否装有微信客户端
        if (iwxapi.isWXAppInstalled()) {

            if (listener != null)
                listener.onFetch(iwxapi);

            return WeixinMiniprogramProtocolSupportDetail.SUPPORT_WEIXIN;
        } else {

            // With no fallback URI the listener is not called at all, so the caller gets neither
            // onFetch nor onDowngrade.
            if (TextUtils.isEmpty(uri)) {
                ToastUtils.showToast(context, "跳转微信小程序失败，您需要先安装微信app");
                return WeixinMiniprogramProtocolSupportDetail.NOT_SUPPORT;
            }

            if (listener != null)
                listener.onDowngrade(uri);

            return WeixinMiniprogramProtocolSupportDetail.SUPPORT_DOWNGRADE;
        }
    }

    /*******************************************
     * private methods                         *
     ******************************************/
    private interface FetchIWXAPIListener {
        /**
         * onFetch runs only when WeChat is installed. onDowngrade runs only when it is not
         * installed and a non-empty URI was given.
         */
        void onFetch(IWXAPI iwxapi);

        void onDowngrade(String uri);
    }

    /**
     * 对跳转微信小程序的情况的回传
     *
     * @param biReturnurl
     */
    private void postBi(String biReturnurl) {
        // Null or empty URLs are skipped. Any exception from posting is printed and swallowed, so
        // it does not disturb the jump.
        try {
            if (EmptyCheckUtil.isNotEmpty(biReturnurl)) {
                OutboundUtil outboundUtil = new OutboundUtil();
                outboundUtil.postInfo(biReturnurl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当前支持的微信小程序协议支持的情况
     */
    public enum WeixinMiniprogramProtocolSupportDetail {
        NOT_SUPPORT,      // 完全无法支持，自行处理
        SUPPORT_WEIXIN,   // 可以跳转微信
        SUPPORT_DOWNGRADE // 无法跳转微信，客户端选择了降级
    }

    /**
     * Passes all four arguments to invokeMiniProgram unchanged.
     */
    public void fhInvokeMiniProgram(String userName, String path, String downgradeUri, String params) {
        invokeMiniProgram(userName, path, downgradeUri, params);
    }

    /**
     * 封装一下，供前端直接适用的方法
     * <p>
     * 仅在对应用户名不为空的情况下，调用接口完全接入
     *
     * @param userName     必须，原始id
     * @param path         可选，小程序页面path，当不传时，返回该小程序默认首页。
     * @param downgradeUri 可选，如果用户无法调起（如没有装微信）时的降级uri
     * @param params       可选，bi之用，目前只放ga_route
     */
    public void invokeMiniProgram(final String userName, final String path, final String downgradeUri, final String params) {
        // userName is the one required argument. Without it nothing is sent, no toast is shown and
        // nothing is posted.
        if (TextUtils.isEmpty(userName)) // userName为空，跳转失败
            return;

        // 拿出bi页面路径
        String biReturnurl = null;
        // If parsing throws or yields null, biReturnurl stays null and postBi later skips it.
        try {
            JSONObject joParams = StringUtils2.parseJsonObject(params);
            if (joParams != null)
                biReturnurl = joParams.getString("ga_route");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Copied to a final local so the anonymous listener below can read it.
        final String finalBiReturnurl = biReturnurl;
        isWeixinMiniprogramProtocolSupport(new FetchIWXAPIListener() {
            @Override
            public void onFetch(IWXAPI iwxapi) {
                // 如果支持微信，小程序跳转
                if (iwxapi != null) {
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = userName;
                    // A null path leaves req.path at its default.
                    if (path != null)
                        req.path = path;
                    // 正式版小程序
                    req.miniprogramType = 0;
                    iwxapi.sendReq(req);

                    // 回传bi
                    postBi(finalBiReturnurl);
                }
            }

            @Override
            public void onDowngrade(String uri) {
                // 不支持微信，降级处理
                QuavolixDilutions.getInstance().openPath(uri);

                // 回传bi
                postBi(finalBiReturnurl);
            }
        }, downgradeUri);
    }
}
