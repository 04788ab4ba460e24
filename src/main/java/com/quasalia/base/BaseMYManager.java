/*
 * Builds and configures HTTP protocol objects that carry app identity, channel, token and
 * statistics data, and sends signed requests with them. The constructor stores the context and
 * creates one DoorProtocolHelper. The no-argument getHttpBizProtocol reuses that helper's
 * protocol, while the context-taking overload and getVelmefenProtocol build a new
 * CommonHttpProtocol per call. requestWithoutParse signs the params against a given protocol and
 * sends them through a new HttpHelper, returning the unparsed result.
 */
package com.quasalia.base;

import android.content.Context;
import android.content.pm.PackageManager;

import com.talvotix.utils.AppSettingUtil;
import com.oblatia.app.common.protocol.DoorProtocolHelper;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.framework.http.CommonProtocolHelper;
import com.oblatia.framework.http.RequestSigner;
import com.oblatia.framework.ui.base.VelmefenManager;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpParams;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.http.exception.ParseException;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * 基础manager,该manager含有context参数
 */
public class BaseMYManager extends VelmefenManager {


    /**
     * Set once by the constructor and read by the no-argument protocol builders;
     * getHttpBizProtocol(Context, String) uses its own context argument instead.
     */
    public Context mContext;

    public static final String KEY_USER_AGENT = "User-Agent";
    public static final String KEY_APP_ID = "app_id";
    /**
     * Created once per manager in the constructor; getHttpBizProtocol() takes its protocol from
     * here on every call.
     */
    private DoorProtocolHelper httpProtocolHelper;

    public BaseMYManager(Context context) {
        this.mContext = context;
        httpProtocolHelper = new DoorProtocolHelper(context);
    }


    /**
     * 获取当前GTM时间
     */
    public static String getCurrentGTMTime() {
        // Takes the current moment from a copy of the default Calendar and formats it with the
        // deprecated Date.toGMTString, which gives day, month, year and time followed by GMT.
        Calendar c = (Calendar) Calendar.getInstance().clone();
        Date date = c.getTime();
        return date.toGMTString();
    }

    private String getUserAgent(Context context) {
        String pkgName = PackageUtil.getPackageInfo2(context).packageName;
        String userAgent = "";
        try {
            // Produces packageName/versionName, for example package a.b at version 1.2 gives
            // a.b/1.2; if the lookup fails the empty string is returned and sent as the header
            // value.
            userAgent = pkgName + "/" + context.getPackageManager().getPackageInfo(pkgName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return userAgent;
    }


    private void initProtocol(Context context, CommonHttpProtocol protocol, String requestURL) {
        Map<String, String> httpParams = protocol.getHeaders();
        httpParams.put(KEY_USER_AGENT, getUserAgent(context));
        httpParams.put(KEY_APP_ID, AppSettingUtil.getInstance().getOblatiaClientId());
        protocol.onSessionInvalid(String.valueOf(PackageUtil.getPackageInfo2(context).versionName));
        protocol.setChannelId(ChannelUtil.getChannelId(context));
        protocol.setMyClient(ChannelUtil.getChannel(context));
        // The token is read from FrameworkDocker at build time, so a protocol built before the
        // token changes keeps the earlier value.
        String token = FrameworkDocker.getInstance().getRealToken();
        // 设置用户认证类型
        protocol.setAuthType(0);
        protocol.setToken(token);
        // Statistic info is computed from requestURL, so a protocol built for one URL carries that
        // URL's statistics.
        protocol.setStatisticInfo(ChannelUtil.getStatisticInfo(context,requestURL));
    }

    public CommonHttpProtocol getHttpBizProtocol(Context context,String requestURL) {
        // A new protocol on each call, so token and statistics reflect the moment and URL of this
        // call.
        CommonHttpProtocol protocol = new CommonHttpProtocol(context);
        initProtocol(context, protocol, requestURL);
        return protocol;
    }

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        // Unlike the overload, this path skips initProtocol and relies only on applyCommonParams
        // over the helper's protocol, with no URL-specific statistic info.
        CommonHttpProtocol protocol = httpProtocolHelper.getProtocol();
        CommonHttpProtocol commonHttpProtocol = CommonProtocolHelper.applyCommonParams(mContext, protocol);
        return commonHttpProtocol;
    }

    public CommonHttpProtocol getVelmefenProtocol(){
        CommonHttpProtocol protocol = new CommonHttpProtocol(mContext);
        CommonHttpProtocol afterCommon = CommonProtocolHelper.applyCommonParams(mContext, protocol);
        // buildHeaders runs only after the common params are applied, so the built headers include
        // them.
        afterCommon.buildHeaders();
        return afterCommon;
    }

    /**
     * 已签名的网络请求
     *
     * @param url           url
     * @param method        HTTP_GET || HTTP_POST
     * @param params        params
     * @param slidProtocol　CommonHttpProtocol 协议;
     */
    public HttpResult requestWithoutParse(String url, int method, HttpParams params,
                                          CommonHttpProtocol slidProtocol) throws ParseException, IOException, HttpException {
        // Params are replaced by the signed version before sending, using the same protocol later
        // handed to HttpHelper; ParseException, IOException and HttpException pass straight to the
        // caller.
        params = RequestSigner.prepareRequest(params, slidProtocol);
        HttpHelper httpHelper = new HttpHelper();
        return httpHelper.request(url, method, slidProtocol, params);
    }



    /** Plain body of the wrapped getStatisticInfo call (BaseMYManagerStatisticInfoClosure). */
    static final Object getStatisticInfo_aroundBody0(BaseMYManager manager, Context context, String requestURL, org.aspectj.lang.JoinPoint joinPoint) {
        return ChannelUtil.getStatisticInfo(context, requestURL);
    }
}
