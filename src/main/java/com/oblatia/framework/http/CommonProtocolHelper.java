package com.oblatia.framework.http;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.framework.app.FrameworkDocker;

/**
 * Gives requests the common protocol: the signed-in user's token, the app id, mode and theme,
 * and whatever the app's interceptor adds.
 */
public class CommonProtocolHelper {

    /** The app's last word on each common protocol. */
    public abstract static class CommonProtocolInterceptor {
        public void onInterceptor(Context context, CommonHttpProtocol protocol) {
        }
    }

    private static volatile CommonProtocolInterceptor sInterceptor;
    private final Context context;
    private CommonHttpProtocol protocol;

    public CommonProtocolHelper(Context context) {
        this.context = context;
    }

    public static void setInterceptor(CommonProtocolInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    /** This helper's protocol, made once and shared by its requests. */
    public synchronized CommonHttpProtocol getProtocol() {
        if (protocol == null) {
            protocol = createProtocol();
        }
        return protocol;
    }

    public CommonHttpProtocol createProtocol() {
        return new CommonHttpProtocol(context);
    }

    /** Fills the values the protocol lacks from the current user and app; a null protocol gets a new one. */
    public static CommonHttpProtocol applyCommonParams(Context context, CommonHttpProtocol protocol) {
        CommonHttpProtocol p = protocol != null ? protocol : new CommonHttpProtocol(context);
        FrameworkDocker docker = FrameworkDocker.getInstance();
        if (TextUtils.isEmpty(p.getToken())) {
            p.setToken(docker.getToken());
        }
        p.setAppId(String.valueOf(docker.getAppId()));
        p.setMode(String.valueOf(docker.getMode()));
        p.setThemeId(String.valueOf(docker.getThemeId()));
        CommonProtocolInterceptor interceptor = sInterceptor;
        if (interceptor != null) {
            interceptor.onInterceptor(context, p);
        }
        return p;
    }
}
