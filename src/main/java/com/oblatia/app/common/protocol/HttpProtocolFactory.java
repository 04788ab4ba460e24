package com.oblatia.app.common.protocol;

import android.content.Context;

import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.framework.http.CommonProtocolHelper;

/** Makes the app's request protocols: the base protocol, and a copy with the common parameters applied. */
public class HttpProtocolFactory {
    private final Context context;
    private final DoorProtocolHelper helper;

    public HttpProtocolFactory(Context context) {
        this.context = context;
        helper = new DoorProtocolHelper(context);
    }

    /** The base protocol (headers and user), as DoorProtocolHelper keeps it. */
    public CommonHttpProtocol getProtocolParams() { return helper.getProtocol(); }

    /** The protocol with the app's common parameters applied. */
    public static CommonHttpProtocol createProtocol(Context context, CommonHttpProtocol params) {
        return CommonProtocolHelper.applyCommonParams(context, params);
    }
}
