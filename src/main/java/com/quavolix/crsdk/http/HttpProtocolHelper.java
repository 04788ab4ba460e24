/*
 * Prepares an HttpProtocol for SDK requests. The constructor sets fixed app and device fields
 * once. The overridden fill adds density, device, carrier and user-agent values to the protocol
 * map each time it runs, then defers to the base fill. fillProtocol refreshes per-user fields such
 * as mode, user agent, statistics info and auth token, then returns the same instance, so every
 * caller of one helper shares and mutates a single protocol object.
 */
package com.quavolix.crsdk.http;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.oblatia.app.common.user.UserController;
import com.oblatia.framework.http.HttpProtocol;
import com.oblatia.framework.util.AppVersionUtils;
import com.oblatia.framework.util.ClientInfoUtils;
import com.oblatia.sdk.common.http.volley.HttpConstants;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.Map;

public class HttpProtocolHelper {
    HttpProtocol protocol;
    /**
     * Cached device type, static so it is shared by every instance and computed only once by
     * getPhoneType.
     */
    private static String PT;

    public HttpProtocolHelper(final Context context){
        // The base class receives the application context, but the values added in fill are read
        // from the context passed to this constructor.
        protocol = new HttpProtocol(context.getApplicationContext()) {
            @Override
            public synchronized Map<String, String> fill() {
                getMap().put( "dip", "" + ScreenUtils.getDensityDpi(context));
                getMap().put( "aid", "" +  ScreenUtils.getAndroidId(context));
                getMap().put( "dt", HttpProtocolHelper.getPhoneType(context));
                getMap().put( "model", ScreenUtils.getModel());
                getMap().put( "brand", "" +  Build.BRAND);
                getMap().put( "mnc", ScreenUtils.getMnc(context));
                getMap().put( "mcc", ScreenUtils.getMcc(context));
                getMap().put( HttpConstants.UA, ScreenUtils.getUserAgent(context));

                return super.fill();
            }
        };
        protocol.setBundleId(ClientInfoUtils.getBundleId(context));
        protocol.setVersion(AppVersionUtils.getVersion(context));
        protocol.setDeviceId(ScreenUtils.getDeviceId(context));
        protocol.setMyClient(ClientInfoUtils.getMyClient(context));
        protocol.setClientId("0");//sdk 为0
        protocol.setAppendUserAgent(false);
    }

    public HttpProtocol fillProtocol(Context context){
        protocol.setMode(String.valueOf(UserController.getInstance().getUserIdentify(context)));
        protocol.setUa(ScreenUtils.getUserAgent(context));
        protocol.setStatInfo(ClientInfoUtils.getStatInfo(context));//统计数据值
        String mutiVirtualToken = UserController.getInstance().getUserVirtualToken(context);
        String regularToken = UserController.getInstance().getUserToken(context);
        // The regular token is used when present, and the virtual token only when the regular one
        // is empty. type is 1 whenever a virtual token exists, even if the regular token was
        // chosen.
        protocol.setAuthToken(StringUtils.isEmpty(regularToken) ? mutiVirtualToken : regularToken);//regularToken default
        protocol.setType(StringUtils.isEmpty(mutiVirtualToken) ? 0 : 1);
        return protocol;
    }

    /**
     * 获取手机设备类型
     *
     * @return phone / tablet
     */
    public static synchronized  String getPhoneType(Context context){
        // Computed on the first call only. Screen type 0 gives "tablet", and any other value or an
        // exception gives "phone". Because the method is synchronized, concurrent first calls
        // cannot both write PT.
        if (TextUtils.isEmpty(PT)) {
            try {
                if(ScreenUtils.getScreenType(context) == 0){
                    PT = "tablet";
                }else {
                    PT = "phone";
                }
            } catch (Exception e) {
                PT = "phone";
            }
        }
        return PT;
    }
}
