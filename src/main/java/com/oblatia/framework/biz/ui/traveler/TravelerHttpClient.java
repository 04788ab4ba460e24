package com.oblatia.framework.biz.ui.traveler;

import android.content.Context;

import com.oblatia.app.common.http.HttpProtocolFactory;
import com.oblatia.framework.http.CommonHttpProtocol;

/** The traveler login's request protocol: the app's HttpProtocolFactory under the names the traveler manager calls. */
public class TravelerHttpClient extends HttpProtocolFactory {
    public TravelerHttpClient(Context context) {
        super(context);
    }

    public CommonHttpProtocol getProtocolConfig() {
        return build();
    }

    public static CommonHttpProtocol createHttpBizProtocol(Context context, CommonHttpProtocol config) {
        return create(context, config);
    }
}
