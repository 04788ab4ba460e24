package com.oblatia.dilutions;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.oblatia.dilutions.annotations.ExtraParam;
import com.oblatia.dilutions.annotations.ProtocolPath;
import com.oblatia.dilutions.data.DilutionsGlobalListener;
import com.oblatia.dilutions.data.RouteCallback;
import com.oblatia.dilutions.data.RouteResult;
import com.oblatia.dilutions.interfaces.DilutionsPathInterceptor;
import com.oblatia.dilutions.utils.StringUtils2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The router engine. init reads each ".conf" asset named in paths, whose lines map a route path to
 * the class that it opens ("/web = com.example.WebActivity"; blank lines and '#' lines are
 * skipped). A uri's route is its path ("oblatia:///web" gives "/web"), or its host when the path is
 * empty; its parameters are the Base64 JSON "params" query parameter, the other query parameters
 * and the caller's map. Opening runs the global listeners, the callback and the path's interceptors
 * (highest level first), any of which may stop it, and then starts the activity.
 */
public class DilutionsRouter {
    private static DilutionsRouter current;
    private final Context context;
    private final List<String> paths;
    private final HashMap<String, ArrayList<String>> pathTable = new HashMap<>();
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

    void init() throws Exception {
        for (String file : paths) {
            if (!file.endsWith(".conf")) continue;
            ArrayList<String> loaded = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(file), "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) {
                    line = line.trim();
                    int eq = line.indexOf('=');
                    if (line.isEmpty() || line.startsWith("#") || eq < 0) continue;
                    String path = key(line.substring(0, eq).trim());
                    try {
                        pathClasses.put(path, Class.forName(line.substring(eq + 1).trim()));
                        loaded.add(path);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
            pathTable.put(file, loaded);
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
        return path != null && pathClasses.containsKey(key(path));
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
        Class<?> cls = pathClasses.get(path);
        if (cls == null) throw new Exception("no route for " + uri);
        DilutionsRequest request = new DilutionsRequest(context);
        request.setUri(uri);
        RouteTarget target = new RouteTarget(cls);
        request.configure(1, path, target);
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
        HashMap<String, Object> params = new HashMap<>();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation a : annotations[i]) {
                if (a instanceof ExtraParam) params.put(((ExtraParam) a).value(), args[i]);
            }
        }
        String uri = path.value().contains("://") ? path.value() : "oblatia:///" + key(path.value()).substring(1);
        ResolvedRoute route = resolveUri(Uri.parse(uri), params);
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
            route.apply();
            if (callback != null) callback.onResult(result);
            for (DilutionsGlobalListener l : listeners) l.onOpenFinished(result);
        } catch (Exception e) {
            if (callback != null) callback.onFail(uri, e);
            throw e;
        }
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

    List<String> getPaths() { return paths; }

    Map<String, ArrayList<String>> getPathMap() { return pathTable; }

    HashMap<String, ArrayList<String>> getPathTable() { return pathTable; }

    Map<String, Class<?>> getPathClasses() { return pathClasses; }
}
