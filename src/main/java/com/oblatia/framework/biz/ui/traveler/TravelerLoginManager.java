/*
 * Sends the union-login request over the app's HTTP layer. The constructor keeps the context and
 * builds a TravelerHttpClient; getHttpBizProtocol builds its protocol from that client's config.
 * requestUnionLogin packs the signature and token into a JSON body and sends it to LOGIN_APP's URL
 * with that endpoint's method code through requestWithoutParse, handing back the unparsed result
 * for the caller to read.
 */
package com.oblatia.framework.biz.ui.traveler;

import android.content.Context;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.framework.ui.base.VelmefenManager;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpConfig;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestBody;

import org.json.JSONObject;

public class TravelerLoginManager extends VelmefenManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private Context context;
    private TravelerHttpClient httpProtocol;

    /**
     * 构造
     *
     * @param context 上下文
     */
    public TravelerLoginManager(Context context) {
        this.context = context;
        httpProtocol = new TravelerHttpClient(this.context);
    }

    @Override
    public HttpBizProtocol getHttpBizProtocol() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12576, new Class[0], HttpBizProtocol.class);
        if (result.isSupported) {
            return (HttpBizProtocol) result.result;
        }
        // A new protocol is created on every call, not cached, from the current config of the
        // client made in the constructor.
        return TravelerHttpClient.createHttpBizProtocol(context, httpProtocol.getProtocolConfig());
    }


    /**
     * 联合登陆
     *
     * @param config   请求配置
     * @param sign     签名
     * @param km_token 用户token
     * @return 未解析的请求结果
     */
    public HttpResult requestUnionLogin(HttpConfig config, String sign, String km_token) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{config, sign, km_token}, this, changeQuickRedirect, false, 12577, new Class[]{HttpConfig.class, String.class, String.class}, HttpResult.class);
        if (result.isSupported) {
            return (HttpResult) result.result;
        } else {

            // Starts as an empty HttpResult so that a failure while building the body or sending
            // still returns an object rather than null.
            com.oblatia.sdk.common.http.HttpResult httpResult = new com.oblatia.sdk.common.http.HttpResult();
            try {
                JSONObject object = new JSONObject();
                // Prefixing "" turns a null sign into the text "null", so the key is always
                // present in the body.
                object.put("sign", "" + sign);
                // The token follows the fixed "XDS " prefix; a null token likewise becomes "XDS
                // null".
                object.put("auth", "XDS " + km_token);
                httpResult = requestWithoutParse(config,
                        TravelerLoginAPI.LOGIN_APP.getUrl(),
                        TravelerLoginAPI.LOGIN_APP.getMethod(),
                        new JsonRequestBody(object.toString(), null));
            } catch (Exception e) {
                // Exceptions are only printed; the caller then receives the empty result created
                // above.
                ThrowableExtension.printStackTrace(e);
            }
            return httpResult;
        }
    }
}
