/*
 * Process-wide entry point to a DilutionsRouter. One of the static init methods creates the single
 * instance, and only the first call takes effect. Router setup runs either inline or on a
 * background thread, and getRouter finishes it lazily if needed. The open methods turn paths,
 * URIs, JSON or maps into a URI string, resolve it to a route and execute it with an optional
 * callback, while createProxy maps calls on an interface to routes the same way.
 */
package com.oblatia.dilutions;

import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.dilutions.data.DilutionsGlobalListener;
import com.oblatia.dilutions.data.InterceptorFactory;
import com.oblatia.dilutions.data.RouteCallback;
import com.oblatia.dilutions.data.RouteResult;
import com.oblatia.dilutions.interfaces.DilutionsCallBack;
import com.oblatia.dilutions.interfaces.DilutionsInterceptor;
import com.oblatia.dilutions.interfaces.DilutionsPathInterceptor;
import com.oblatia.dilutions.utils.InterfaceChecker;
import com.oblatia.dilutions.utils.StringUtils2;
import com.oblatia.dilutions.utils.UrlBuilder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuavolixDilutions {
    /**
     * Null until an init method runs; getInstance returns it as is.
     */
    private static QuavolixDilutions instance = null;
    private DilutionsRouter router;
    private Builder config;
    /**
     * Set once the first init attempt ends, whether or not it succeeded.
     */
    private boolean initialized = false;

    QuavolixDilutions(Builder builder) {
        this.config = builder;
        if (router == null) {
            router = new DilutionsRouter(builder.context, builder.paths);
            if (this.config.async) {
                // In async mode the thread holds this instance's monitor while it initializes.
                // getRouter is synchronized on the same monitor, so once the thread holds it,
                // routing calls wait for it to finish. If getRouter got there first, the
                // isInitialized check keeps the thread from initializing again.
                new Thread(new Runnable() {
                    public void run() {
                        synchronized (QuavolixDilutions.this) {
                        try {
                            if (!router.isInitialized()) router.init();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The finally block sets both flags and notifies the listener even
                            // when init threw, so a failed setup still reports as initialized.
                            setInitialized(true);
                            router.setInitialized(true);
                            if (config != null && config.listener != null)
                                config.listener.onFinish();
                        }
                        }
                    }
                }).start();
            } else {
                // Synchronous mode blocks the calling thread for the whole init, with the same
                // finally handling.
                try {
                    router.init();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    setInitialized(true);
                    router.setInitialized(true);
                    if (config != null && config.listener != null)
                        config.listener.onFinish();
                }
            }

        }
    }

    /**
     * Every routing call goes through here. If setup has not completed, it runs init now, and it
     * marks the router initialized even when init throws.
     */
    private synchronized DilutionsRouter getRouter() {
        if (!router.isInitialized()) {
            try {
                router.init();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                router.setInitialized(true);
            }
        }
        return router;
    }

    /**
     * 如果不初始化并行配置进行探测 不提供使用
     */
    @Deprecated
    public static void initWithDefaultConfig(Context context) {
        // Passes a single config file name as the only path.
        initWithConfigFile(context, "uiInterpreter.conf");
    }

    @Deprecated
    public static void initWithConfigFile(Context context, String defaultPath) {
        // Only the first init call of any kind creates the instance; later calls with other paths
        // or options are ignored.
        if (instance == null) {
            List<String> defualt = new ArrayList<>();
            // An empty path gives the router an empty path list.
            if (!StringUtils2.isEmpty(defaultPath)) {
                defualt.add(defaultPath);
            }
            Builder builder = new Builder().setPaths(defualt).setContext(context);
            instance = builder.build();
        }
    }

    @Deprecated
    public static void initWithPaths(Context context, List<String> paths) {
        if (instance == null) {
            Builder builder = new Builder().setPaths(paths).setContext(context);
            instance = builder.build();
        }
    }

    /**
     * This is the only init method that sets async mode and the finish listener.
     */
    public static void initWithOptions(Context context, List<String> paths, boolean async, OnInitFinishListener listener) {
        if (instance == null) {
            Builder builder = new Builder().setPaths(paths).setContext(context).setAsync(async).setListener(listener);
            instance = builder.build();
        }
    }

    public static QuavolixDilutions getInstance() {
        if (instance == null) return null;
        return instance;
    }

    /**
     * Same as injectObject; both pass the object to the router.
     */
    public void injectObjectFields(Object thiz) {
        getRouter().inject(thiz);
    }

    public void injectObject(Object thiz) {
        getRouter().inject(thiz);
    }

    public boolean hasPath(String path) {
        return getRouter().hasPath(path);
    }

    public boolean openUri(Uri uri) {
        return openUriWithCallback(uri, null);
    }

    /**
     * The Uri is flattened to a string here and parsed again in openInternal.
     */
    public boolean openUriWithCallback(Uri uri, RouteCallback callback) {
        return open(uri.toString(), null, callback);
    }

    public boolean openPath(String path) {
        return openPathWithCallback(path, null);
    }

    public boolean openPathWithCallback(String path, RouteCallback callback) {
        return open(path, null, callback);
    }

    public boolean open(String path, HashMap<String, Object> paramMap, RouteCallback callback) {
        return openInternal(path, paramMap, null, callback);
    }

    /**
     * Returns true when resolving and executing threw nothing, which is all it reports. On any
     * exception the error is printed, a registered global listener gets onOpenFailed with the
     * path, and false is returned. extra travels to execute next to the callback; the public
     * callers pass either extra or a callback, never both.
     */
    public boolean openInternal(String path, HashMap<String, Object> paramMap, Map<String, Object> extra, RouteCallback callback) {
        try {
            ResolvedRoute resolve = getRouter().resolveUri(Uri.parse(path), paramMap);
            getRouter().execute(resolve, callback, extra);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (router.getGlobalListener() != null) router.getGlobalListener().onOpenFailed(path);
            return false;
        }
    }

    public boolean openWithJson(String scheme, String host, JSONObject obj) {
        // UrlBuilder builds the JSON object into a URI string, which is then opened like any path.
        String release = UrlBuilder.buildUriWithJson(scheme, host, obj);
        return openPath(release);
    }


    public boolean openWithStringParams(String scheme, String host, String params) {
        String release = UrlBuilder.buildUri(scheme, host, params);
        return openPath(release);
    }

    public <K, V> boolean openWithMap(String scheme, String host, Map<K, V> params) {
        // The map is serialized to a JSON string with fastjson and handled like
        // openWithStringParams.
        String release = UrlBuilder.buildUri(scheme, host, JSON.toJSONString(params));
        return openPath(release);
    }

    public boolean openWithOrgJson(String scheme, String host, org.json.JSONObject params) {
        // org.json objects take the same route through their toString.
        return openWithStringParams(scheme, host, params.toString());
    }

    public boolean openWithCallBack(String path, DilutionsCallBack callBack) {
        // InterceptorFactory wraps the callback, leaving the interceptor and third slot null;
        // openWithInterceptor fills the interceptor slot instead.
        return open(path, null, InterceptorFactory.create(callBack, null, null).build());
    }

    public boolean openWithParams(String path, HashMap<String, Object> paramMap) {
        return open(path, paramMap, null);
    }

    public boolean openWithInterceptor(String path, DilutionsInterceptor interceptor) {
        return open(path, null, InterceptorFactory.create(null, interceptor, null).build());
    }

    /** openWithAttributes under the names the callers use. */
    public boolean navigate(String path, HashMap<String, Object> paramMap, Map<String, Object> attributes) { return openWithAttributes(path, paramMap, attributes); }

    public boolean run(String path, HashMap<String, Object> paramMap, Map<String, Object> attributes) { return openWithAttributes(path, paramMap, attributes); }

    /**
     * handleUri and open(String) are aliases of openPath, and create is an alias of createProxy.
     */
    public boolean handleUri(String uri) { return openPath(uri); }

    public boolean open(String uri) { return openPath(uri); }

    public <T> T create(Class<T> requestFacadeClass) { return createProxy(requestFacadeClass); }

    public boolean openWithAttributes(String path, HashMap<String, Object> paramMap, Map<String, Object> attributes) {
        return openInternal(path, paramMap, attributes, null);
    }

    public <T> T createProxy(Class<T> requestFacadeClass) {
        return createProxyWithCallback(requestFacadeClass, null);
    }

    /**
     * InterfaceChecker.validate runs first on the interface. Calls to methods declared by Object,
     * such as toString or equals, go to the handler itself instead of being routed. Every other
     * call is resolved from the method and its arguments, executed with the shared callback, and
     * answers Void.class.
     */
    public <T> T createProxyWithCallback(Class<T> requestFacadeClass, final RouteCallback callback) {
        InterfaceChecker.validate(requestFacadeClass);
        return (T) Proxy.newProxyInstance(requestFacadeClass.getClassLoader(),
                new Class[]{requestFacadeClass}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object... args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);

                        }
                        MethodRoute resolve = getRouter().resolveMethod(method, args);
                        getRouter().execute(resolve, callback, null);
                        return Void.class;

                    }
                }
        );
    }

    public RouteResult resolve(String path) {
        return resolveRoute(path, false);
    }

    /**
     * With needApply, the resolved route is applied before its result is built; any failure
     * returns null instead of throwing.
     */
    public RouteResult resolveRoute(String path, boolean needApply) {
        try {
            DilutionsManager dm = getRouter().resolveUri(Uri.parse(path), null);
            if (needApply) dm.apply();
            return dm.getRequest().buildResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<String> getPaths() {
        return getRouter().getPaths();
    }

    public void addPath(String url) {
        getPaths().add(url);
    }

    @Deprecated
    public void registerGlobalListener(DilutionsGlobalListener listener) {
        // This and the interceptor methods below use the router field directly, without the init
        // check that getRouter does.
        router.registerGlobalListener(listener);
    }

    @Deprecated
    public void addGlobalListener(DilutionsGlobalListener listener) {
        router.addGlobalListener(listener);
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Map<String, ArrayList<String>> getPathMap() {
        return getRouter().getPathMap();
    }

    public HashMap<String, ArrayList<String>> getPathTable() {
        return getRouter().getPathTable();
    }

    public Map<String, Class<?>> getPathClasses() {
        return getRouter().getPathClasses();
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setPathInterceptor(String url, DilutionsPathInterceptor interceptor) {
        router.setPathInterceptor(url, interceptor);
    }

    public void addPathInterceptor(String url, DilutionsPathInterceptor interceptor) {
        router.addPathInterceptor(url, interceptor);
    }

    public void removePathInterceptor(String url, DilutionsPathInterceptor interceptor) {
        router.removePathInterceptor(url, interceptor);
    }

    /**
     * Private, so only the static init methods configure an instance.
     */
    private static final class Builder {
        OnInitFinishListener listener;
        boolean async;
        List<String> paths;
        Context context;

        public Builder() {
        }

        public QuavolixDilutions build() {
            return new QuavolixDilutions(this);
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setListener(OnInitFinishListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAsync(boolean async) {
            this.async = async;
            return this;
        }


        public Builder setPaths(List<String> paths) {
            this.paths = paths;
            return this;
        }

    }

    /**
     * Called once per instance after setup ends, successfully or not; in async mode it runs on the
     * background thread.
     */
    public static interface OnInitFinishListener {
        void onFinish();
    }
}
