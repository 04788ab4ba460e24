package com.quavolix.crsdk.http;

import android.content.Context;

import com.oblatia.framework.http.HttpProtocol;

/**
 * The request protocol for third-party ad urls: the device and client info of HttpProtocolHelper,
 * but no user token, which stays with the app's own servers.
 */
public class ThirdHttpProtocolHelper extends HttpProtocolHelper {
    public ThirdHttpProtocolHelper(Context context) {
        super(context);
    }

    @Override
    public HttpProtocol fillProtocol(Context context) {
        HttpProtocol protocol = super.fillProtocol(context);
        protocol.setAuthToken("");
        return protocol;
    }
}
