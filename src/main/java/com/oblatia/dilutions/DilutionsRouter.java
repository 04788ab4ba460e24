package com.oblatia.dilutions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.oblatia.dilutions.annotations.ExtraParam;
import com.oblatia.dilutions.annotations.ProtocolPath;
import com.oblatia.dilutions.data.DilutionsGlobalListener;
import com.oblatia.dilutions.data.RouteCallback;
import com.oblatia.dilutions.data.RouteResult;
import com.oblatia.dilutions.interfaces.DilutionsPathInterceptor;
import com.oblatia.dilutions.utils.StringUtils2;
import com.oblatia.dilutions.utils.UrlBuilder;
import com.quavolix.dilutions.inject.support.DilutionsInjectMetas;
import com.quavolix.dilutions.inject.support.DilutionsInjectUIMetas;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The router engine. init loads the route metas (DilutionsInjectUIMetas: path to the activity;
 * DilutionsInjectMetas: path to a handler method, see RouteTarget) and then each ".conf" asset named
 * in paths, whose lines map a route path to the class that it opens ("/web = com.example.WebActivity";
 * blank lines and '#' lines are skipped). A uri's route is its path ("oblatia:///web" gives "/web"), or its host when the path is
 * empty; its parameters are the Base64 JSON "params" query parameter, the other query parameters
 * and the caller's map. Opening runs the global listeners, the callback and the path's interceptors
 * (highest level first), any of which may stop it, and then starts the activity or calls the method;
 * a path with no route fails only then, so that its interceptors may serve it.
 */
public class DilutionsRouter {
    private static DilutionsRouter current;
    private final Context context;
    private final List<String> paths;
    /** Route path to its meta list: the class name, then for a method route its method, types and bindings. */
    private final HashMap<String, ArrayList<String>> pathTable = new HashMap<>();
    private final Map<Class<?>, Object> handlers = new ConcurrentHashMap<>();
    private final Map<String, Class<?>> pathClasses = new ConcurrentHashMap<>();
    private final List<DilutionsGlobalListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<DilutionsPathInterceptor>> interceptors = new ConcurrentHashMap<>();
    private final Map<Class<?>, FieldInjector> injectors = new ConcurrentHashMap<>();
    private volatile boolean initialized;

    DilutionsRouter(Context context, List<String> paths) {
        this.context = context == null ? null : context.getApplicationContext();
        this.paths = paths == null ? new CopyOnWriteArrayList<String>() : new CopyOnWriteArrayList<>(paths);
        current = this;
    }

    public static DilutionsRouter getInstance() {
        return current;
    }

    /** Opens a route uri through the facade. */
    public boolean dispatch(String uri) {
        return QuavolixDilutions.getInstance() != null && QuavolixDilutions.getInstance().openPath(uri);
    }

    synchronized void init() throws Exception {
        pathTable.putAll(DilutionsInjectUIMetas.map);
        pathTable.putAll(DilutionsInjectMetas.map);
        for (String file : paths) {
            if (!file.endsWith(".conf")) continue;
            try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(file), "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) {
                    line = line.trim();
                    int eq = line.indexOf('=');
                    if (line.isEmpty() || line.startsWith("#") || eq < 0) continue;
                    pathTable.put(key(line.substring(0, eq).trim()), new ArrayList<>(Arrays.asList(line.substring(eq + 1).trim(), "0", "0")));
                }
            }
        }
    }

    boolean isInitialized() { return initialized; }

    void setInitialized(boolean initialized) { this.initialized = initialized; }

    private static String key(String path) {
        if (path.contains("://")) {
            Uri uri = Uri.parse(path);
            path = StringUtils2.isEmpty(uri.getPath()) || "/".equals(uri.getPath()) ? uri.getHost() : uri.getPath();
        }
        if (path == null) return "/";
        if (path.length() > 1 && path.endsWith("/")) path = path.substring(0, path.length() - 1);
        return path.startsWith("/") ? path : "/" + path;
    }

    public boolean hasPath(String path) {
        return path != null && pathTable.containsKey(key(path));
    }

    void inject(Object target) {
        try {
            FieldInjector injector = injectors.get(target.getClass());
            if (injector == null) {
                injector = new FieldInjector.InjectorBuilder(target.getClass()).build();
                if (injector == null) return;
                injectors.put(target.getClass(), injector);
            }
            if (target instanceof Activity) injector.injectActivity((Activity) target);
            else if (target instanceof Fragment) injector.injectFragment((Fragment) target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ResolvedRoute resolveUri(Uri uri, Map<String, Object> paramMap) throws Exception {
        String path = key(uri.toString());
        ArrayList<String> meta = pathTable.get(path);
        Class<?> cls = meta == null ? null : pathClasses.get(path);
        if (meta != null && cls == null) pathClasses.put(path, cls = Class.forName(meta.get(0)));
        DilutionsRequest request = new DilutionsRequest(context);
        request.setUri(uri);
        RouteTarget target = new RouteTarget(cls, meta);
        request.configure(cls == null || target.type == RouteTarget.TYPE_METHOD ? 0 : 1, path, target);
        JSONObject params = StringUtils2.getUriParams(uri);
        for (String name : uri.getQueryParameterNames()) {
            if (!"params".equals(name)) params.put(name, uri.getQueryParameter(name));
        }
        if (paramMap != null) params.putAll(paramMap);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            Object value = StringUtils2.convertValue(e.getValue());
            request.putParam(e.getKey(), value, value == null ? null : value.getClass());
        }
        return new ResolvedRoute(context, request, target);
    }

    /** A call of a route facade method: its ProtocolPath names the route, its ExtraParam arguments are the params. */
    MethodRoute resolveMethod(Method method, Object[] args) throws Exception {
        ProtocolPath path = method.getAnnotation(ProtocolPath.class);
        if (path == null) throw new Exception(method + " has no @ProtocolPath");
        List<ParameterHanlder<?>> params = new ArrayList<>();
        JSONObject uriParams = new JSONObject();
        boolean full = path.value().contains("://");
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation a : annotations[i]) {
                if (!(a instanceof ExtraParam)) continue;
                // Plain values travel in the uri's params (the route's data, which interceptors read), others as typed params.
                if (!full && (args[i] instanceof String || args[i] instanceof Number || args[i] instanceof Boolean)) {
                    uriParams.put(((ExtraParam) a).value(), args[i]);
                } else {
                    ParameterHanlder<?> param = new ParameterHanlder.ParameterValueHolder<>(((ExtraParam) a).value(), args[i]);
                    param.setType(method.getParameterTypes()[i]);
                    params.add(param);
                }
            }
        }
        String uri = full ? path.value() : UrlBuilder.buildUriWithJson("oblatia", key(path.value()), uriParams.isEmpty() ? null : uriParams);
        ResolvedRoute route = resolveUri(Uri.parse(uri), null);
        for (ParameterHanlder<?> param : params) param.writeTo(route.getRequest());
        return new MethodRoute(context, route.getRequest(), route.getTarget());
    }

    void execute(DilutionsManager route, RouteCallback callback, Map<String, Object> extra) throws Exception {
        DilutionsRequest request = route.getRequest();
        String uri = request.uri == null ? request.getPath() : request.uri.toString();
        try {
            for (DilutionsGlobalListener l : listeners) {
                if (l.onBeforeOpen(uri) && l.onRedirect(uri)) return;
            }
            RouteResult result = request.buildResult();
            result.setData(uri);
            if (extra != null) {
                for (Map.Entry<String, Object> e : extra.entrySet()) {
                    if (e.getValue() instanceof Serializable) result.getIntent().putExtra(e.getKey(), (Serializable) e.getValue());
                }
            }
            for (DilutionsGlobalListener l : listeners) {
                if (l.onIntercept(result)) return;
            }
            if (callback != null && callback.onIntercept(result)) return;
            List<DilutionsPathInterceptor> list = interceptors.get(request.getPath());
            if (list != null) {
                for (DilutionsPathInterceptor i : list) {
                    if (i.interceptor(result)) return;
                }
            }
            if (route.getTarget().type == RouteTarget.TYPE_METHOD) invoke(request, route.getTarget(), result.getIntent(), extra);
            else route.apply();
            if (callback != null) callback.onResult(result);
            for (DilutionsGlobalListener l : listeners) l.onOpenFinished(result);
        } catch (Exception e) {
            if (callback != null) callback.onFail(uri, e);
            throw e;
        }
    }

    /**
     * Calls a method route's handler method (static, or on one handler instance per class). Each "index=name" binding
     * takes the caller's attribute of that name ("webview", "callback"), else the route param, else the intent extra
     * ("uri-call-all": the uri, "uri-call-param": {"params":{...}}); unbound arguments get their type's default.
     */
    private void invoke(DilutionsRequest request, RouteTarget target, Intent intent, Map<String, Object> extra) throws Exception {
        List<String> meta = target.meta;
        String[] names = meta.get(2).isEmpty() ? new String[0] : meta.get(2).split("#");
        Class<?>[] types = new Class<?>[names.length];
        Object[] args = new Object[names.length];
        for (int i = 0; i < names.length; i++) types[i] = PRIMITIVES.containsKey(names[i]) ? PRIMITIVES.get(names[i]) : Class.forName(names[i]);
        Bundle extras = intent.getExtras();
        for (String binding : meta.subList(3, meta.size())) {
            String name = binding.substring(binding.indexOf('=') + 1);
            args[Integer.parseInt(binding.substring(0, binding.indexOf('=')))] = extra != null && extra.containsKey(name) ? extra.get(name)
                    : request.paramsJson.containsKey(name) ? request.paramsJson.get(name) : extras == null ? null : extras.get(name);
        }
        for (int i = 0; i < args.length; i++) {
            Object v = args[i];
            if (v != null && !types[i].isInstance(v)) v = v instanceof String && (((String) v).startsWith("{") || ((String) v).startsWith("["))
                    ? JSON.parseObject((String) v, types[i]) : TypeUtils.cast(v, types[i], ParserConfig.getGlobalInstance());
            args[i] = v == null && types[i].isPrimitive() ? TypeUtils.cast(types[i] == boolean.class ? false : 0, types[i], ParserConfig.getGlobalInstance()) : v;
        }
        Method method;
        try {
            method = target.targetClass.getMethod(meta.get(1), types);
        } catch (NoSuchMethodException e) {
            method = target.targetClass.getDeclaredMethod(meta.get(1), types);
            method.setAccessible(true);
        }
        Object handler = null;
        if (!Modifier.isStatic(method.getModifiers()) && (handler = handlers.get(target.targetClass)) == null) {
            Constructor<?> c = target.targetClass.getDeclaredConstructor();
            c.setAccessible(true);
            handlers.put(target.targetClass, handler = c.newInstance());
        }
        method.invoke(handler, args);
    }

    private static final Map<String, Class<?>> PRIMITIVES = new HashMap<>();

    static {
        for (Class<?> c : new Class<?>[]{int.class, long.class, boolean.class, double.class, float.class, short.class, byte.class, char.class}) PRIMITIVES.put(c.getName(), c);
    }

    DilutionsGlobalListener getGlobalListener() {
        return new DilutionsGlobalListener() {
            public boolean onIntercept(RouteResult routeResult) { return false; }

            public void onOpenFailed(String uri) {
                for (DilutionsGlobalListener l : listeners) l.onOpenFailed(uri);
            }
        };
    }

    void registerGlobalListener(DilutionsGlobalListener listener) {
        listeners.clear();
        addGlobalListener(listener);
    }

    void addGlobalListener(DilutionsGlobalListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    void setPathInterceptor(String url, DilutionsPathInterceptor interceptor) {
        interceptors.remove(key(url));
        addPathInterceptor(url, interceptor);
    }

    void addPathInterceptor(String url, DilutionsPathInterceptor interceptor) {
        List<DilutionsPathInterceptor> list = interceptors.get(key(url));
        if (list == null) interceptors.put(key(url), list = new CopyOnWriteArrayList<>());
        list.add(interceptor);
        ArrayList<DilutionsPathInterceptor> sorted = new ArrayList<>(list);
        Collections.sort(sorted, (a, b) -> b.level() - a.level());
        list.clear();
        list.addAll(sorted);
    }

    void removePathInterceptor(String url, DilutionsPathInterceptor interceptor) {
        List<DilutionsPathInterceptor> list = interceptors.get(key(url));
        if (list != null) list.remove(interceptor);
    }

    List<String> getPaths() { return paths; }

    Map<String, ArrayList<String>> getPathMap() { return pathTable; }

    HashMap<String, ArrayList<String>> getPathTable() { return pathTable; }

    Map<String, Class<?>> getPathClasses() { return pathClasses; }
}
