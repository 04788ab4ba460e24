/*
 * Handles connectivity-change broadcasts for ConfigsService. It looks up the ConnectivityManager
 * through an AspectJ around-closure, so the getSystemService call passes through AspectjUtil's
 * location advice. It stores the manager and the active NetworkInfo on the service. When a network
 * is available, it sets the one-shot retry and reruns config, startup and door loading. The static
 * part describing the getSystemService call is built once in the static initializer, before any
 * broadcast can arrive.
 */
package com.quasalia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.quasalia.manager.AppStateManager;
import com.oblatia.app.aspectj.AspectjUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class ConnectivityReceiver extends BroadcastReceiver {
    private final ConfigsService configsService;

    ConnectivityReceiver(ConfigsService service) {
        super();
        configsService = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            try {
                String action = intent.getAction();
                if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                    // The runtime join point uses this receiver as the caller, the service as the
                    // target and the service name as the argument.
                    JoinPoint joinPoint = Factory.makeJP(staticPart, this, configsService, "connectivity");
                    AspectjUtil aspect = AspectjUtil.aspectOf();
                    // The order must match the casts in SystemServiceClosure.run: receiver,
                    // service, name, join point.
                    Object[] state = {this, configsService, "connectivity", joinPoint};
                    // getSystemService runs through the AspectJ advice
                    configsService.connectivityManager = (ConnectivityManager) aspect.location(new SystemServiceClosure(state).linkClosureAndJoinPoint(4112));
                    configsService.networkInfo = configsService.connectivityManager.getActiveNetworkInfo();
                    // A missing or unavailable network does nothing, so a disconnect broadcast
                    // triggers no requests.
                    if (configsService.networkInfo != null && configsService.networkInfo.isAvailable()) {
                        AppStateManager.getInstance().onNetworkAvailable(context);
                        // 请求配置数据
                        configsService.retryPending = true;
                        configsService.requestNewConfigs();
                        configsService.reportStartup();
                        // 加载门神数据
                        configsService.loadDoorData();
                        // 获取当前网络类型名称
                        configsService.networkInfo.getTypeName();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable thrown) {
            // The inner catch handles every Exception, so only an Error reaches this point, and it
            // is rethrown unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast lets any throwable leave a method that declares none. The
     * RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Describes a public call to ConfigsService.getSystemService(String name) returning Object,
     * used as the static part of every join point made in onReceive.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ConfigsService.java", ConnectivityReceiver.class);
        staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSystemService", "com.quasalia.service.ConfigsService", "java.lang.String", "name", "", "java.lang.Object"), 50);
    }

    /**
     * Static initializers run in text order: this null assignment runs first, then the static
     * block below replaces it.
     */
    private static JoinPoint.StaticPart staticPart = null;

    static {
        initJoinPoints();
    }

    /**
     * The call the closure finally performs: it returns the named system service from the
     * ConfigsService context.
     */
    static final Object getSystemServiceTarget(ConnectivityReceiver receiver, ConfigsService service, String serviceName, JoinPoint joinPoint) {
        return service.getSystemService(serviceName);
    }
}
