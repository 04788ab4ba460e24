package com.oblatia.app.common.http;

import android.content.Context;

import com.oblatia.framework.http.CommonHttpProtocol;

/** Another entry to the app's request protocols (see protocol.HttpProtocolFactory). */
public class HttpProtocolFactory extends com.oblatia.app.common.protocol.HttpProtocolFactory {
    public HttpProtocolFactory(Context context) { super(context); }

    public CommonHttpProtocol build() { return getProtocolParams(); }

    public static CommonHttpProtocol create(Context context, CommonHttpProtocol params) { return createProtocol(context, params); }
}
