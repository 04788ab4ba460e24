package com.oblatia.framework.http;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpParams;
import com.velmefen.securitysdk.SecuritySDK;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Readies a request: params that are never null, the protocol's version headers copied onto them,
 * and a Content-Signature over the body for requests with a body. Protocols are cloned before
 * they change, so a shared protocol stays as it was.
 */
public class RequestSigner {
    private static final String[] VERSION_KEYS = {"v", "version", "v1"};

    public static HttpParams prepareRequest(HttpParams params, HttpBizProtocol protocol) {
        return params != null ? params : new HttpParams(null);
    }

    public static HttpParams copyVersionHeaders(String url, HttpParams params, HttpBizProtocol protocol) {
        HttpParams prepared = prepareRequest(params, protocol);
        if (protocol != null) {
            Map<String, String> headers = protocol.generate();
            for (String key : VERSION_KEYS) {
                if (headers != null && headers.get(key) != null && !prepared.getHeaders().containsKey(key)) {
                    prepared.getHeaders().put(key, headers.get(key));
                }
            }
        }
        return prepared;
    }

    /** The protocol for this request; the third value (method or retry count) does not change it. */
    public static HttpBizProtocol signIfNeeded(HttpParams params, HttpBizProtocol protocol, int methodOrRetry) {
        if (!(protocol instanceof CommonHttpProtocol) || params == null || params.getBody() == null) {
            return protocol;
        }
        CommonHttpProtocol signed = ((CommonHttpProtocol) protocol).clone();
        byte[] sign = SecuritySDK.getInstance().getSign(AppContextHolder.getContext(),
                params.getBody().getBytes(StandardCharsets.UTF_8));
        if (signed == null || sign == null) {
            return protocol;
        }
        signed.setSignature(new String(sign, StandardCharsets.UTF_8));
        return signed;
    }

    /** A copy of a common protocol for one request's domain, so its header changes stay there. */
    public static HttpBizProtocol cloneForDomain(String url, HttpBizProtocol protocol) {
        if (protocol instanceof CommonHttpProtocol) {
            CommonHttpProtocol copy = ((CommonHttpProtocol) protocol).clone();
            return copy != null ? copy : protocol;
        }
        return protocol;
    }
}
