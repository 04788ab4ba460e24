package com.oblatia.framework.statistics;

import android.content.Context;

import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.framework.http.CommonProtocolHelper;
import com.oblatia.framework.http.host.ApiBase;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResponseParser;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonParams;

import java.util.Map;

/**
 * Sends a report to one of the QA test hosts: the host's url and method, the app's common protocol
 * and the params as a JSON body.
 */
public class RequestHelper {

    /** The common protocol, filled from the current user and app. */
    public static CommonHttpProtocol getHttpProtocol(Context context) {
        return CommonProtocolHelper.applyCommonParams(context, null);
    }

    /** Without a protocol the common one is used; a parser, when given, turns a text result into its model. */
    public static HttpResult request(Context context, CommonHttpProtocol protocol, ApiBase host,
                                     Map params, HttpResponseParser parser) throws Exception {
        CommonHttpProtocol p = protocol != null ? protocol : getHttpProtocol(context);
        HttpResult result = new HttpHelper().request(host.getUrl(), host.getMethod(), p, new JsonParams(params));
        if (parser != null && result != null && result.getResult() instanceof String) {
            result.setResult(parser.parse((String) result.getResult()));
        }
        return result;
    }
}
