/*
 * Runs preload methods by reflection and keeps their ResultData under a composed "name_sequence"
 * key. execute takes the next sequence, finds the first registered provider that maps the name to
 * a class and method, and resolves the Method. It then invokes that Method and stores the result.
 * addResultListener attaches a listener to a stored result and notifies it. release, or the
 * unregister callback bound to the result, drops the key from both maps.
 */
package com.oblatia.preloadapi;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PreloadManager {
    /**
     * Holder idiom: INSTANCE is created on the first getInstance() call.
     */
    private static class InstanceHolder {
        private static PreloadManager INSTANCE = new PreloadManager();
    }

    /**
     * Starts at 0, so the first execute gets sequence 1.
     */
    private final AtomicInteger counter = new AtomicInteger(0);
    /**
     * Cached by name only. After the first lookup, later calls under the same name reuse that
     * Method even if they pass a different argument count.
     */
    private ConcurrentHashMap<String, Method> methodCache = new ConcurrentHashMap();
    final ConcurrentHashMap<String, PreloadKey> pendingKeys = new ConcurrentHashMap();
    /**
     * Searched in registration order, and the first provider that knows a name handles it.
     */
    private List<QuavolixPreloadAptProductInterface> providers = new ArrayList();
    final ConcurrentHashMap<String, ResultData> results = new ConcurrentHashMap();

    static PreloadManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private Object[] toArgs(List<Object> args) {
        // Null and empty lists both become null, which selects the zero-argument invoke branches
        // below.
        if (args == null || args.size() == 0) {
            return null;
        }
        Object[] objs = new Object[args.size()];
        args.toArray(objs);
        return objs;
    }

    private void invokeMethod(PreloadKey preloadKey, List<Object> args) {
        try {
            for (QuavolixPreloadAptProductInterface product : this.providers) {
                // If no provider lists the name, nothing is stored, yet execute still returns a
                // key. isLoaded then reports false for that key.
                if (product.getMethodNames().containsKey(preloadKey.getName())) {
                    String methodName = (String) product.getMethodNames().get(preloadKey.getName());
                    Class<?> cls = (Class) product.getClasses().get(preloadKey.getName());
                    Method method = this.methodCache.get(preloadKey.getName());
                    if (method == null) {
                        // Without arguments, only an exact zero-parameter method matches. With
                        // arguments, the first declared method with that name and argument count
                        // wins, and parameter types are not checked.
                        if (args == null || args.size() == 0) {
                            method = cls.getDeclaredMethod(methodName, new Class[0]);
                        } else {
                            // Match by name and argument count
                            for (Method candidate : cls.getDeclaredMethods()) {
                                Class[] parameterTypes = candidate.getParameterTypes();
                                if (candidate.getName().equals(methodName) && parameterTypes.length == args.size()) {
                                    method = candidate;
                                    break;
                                }
                            }
                        }
                        this.methodCache.put(preloadKey.getName(), method);
                    }
                    if (method == null) {
                        return;
                    }
                    // Marked pending before invoking, so isLoaded reports true from this point on.
                    // The catch block removes the key again if the invocation fails.
                    this.pendingKeys.put(preloadKey.composeKey(), preloadKey);
                    Object[] objs = toArgs(args);
                    ResultData resultData = null;
                    // Static methods are called with a null receiver. Otherwise a new instance is
                    // created through the class's no-arg constructor on every execute.
                    if (Modifier.toString(method.getModifiers()).contains("static")) {
                        if (objs == null) {
                            resultData = (ResultData) method.invoke(null, new Object[0]);
                        } else {
                            resultData = (ResultData) method.invoke(null, objs);
                        }
                    } else if (objs == null) {
                        resultData = (ResultData) method.invoke(cls.newInstance(), new Object[0]);
                    } else {
                        resultData = (ResultData) method.invoke(cls.newInstance(), objs);
                    }
                    // The bound callback removes the key from results and pendingKeys when the
                    // ResultData unregisters.
                    resultData.bindKey(preloadKey.composeKey(), new ResultData.UnRegisterCallback() {
                        @Override
                        public void onUnRegister(String key) {
                            PreloadManager.this.results.remove(key);
                            PreloadManager.this.pendingKeys.remove(key);
                        }
                    });
                    this.results.put(preloadKey.composeKey(), resultData);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.pendingKeys.containsKey(preloadKey.composeKey())) {
                this.pendingKeys.remove(preloadKey.composeKey());
            }
        }
    }

    public void register(QuavolixPreloadAptProductInterface apt) {
        this.providers.add(apt);
    }

    public void addResultListener(String keyWithSequence, ResultListener resultListener) {
        // A key with no stored result is ignored silently. Otherwise the listener is set and
        // notified at once, so a result that is already loaded still reaches it.
        ResultData resultData = (ResultData) this.results.get(keyWithSequence);
        if (resultData != null) {
            resultData.setResultListener(resultListener);
            resultData.notifyResult();
        }
    }

    public String execute(String key, List<Object> args) {
        // For example, the first execute("feed", args) builds key "feed_1", runs the method, and
        // returns "feed_1".
        PreloadKey preloadKey = new PreloadKey(this.counter.incrementAndGet(), key);
        invokeMethod(preloadKey, args);
        return preloadKey.composeKey();
    }

    public boolean isLoaded(String key) {
        try {
            // Checks pendingKeys, not results, so a key counts as loaded from just before
            // invocation until release or unregister.
            if (this.pendingKeys.containsKey(key)) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void release(String key) {
        try {
            if (this.pendingKeys.containsKey(key)) {
                this.pendingKeys.remove(key);
            }
            if (this.results.containsKey(key)) {
                ResultData result = (ResultData) this.results.get(key);
                if (result != null) {
                    // The listener is cleared before the entry is removed, so the ResultData no
                    // longer holds a reference to it.
                    result.setResultListener(null);
                }
                this.results.remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PreloadManager() {
    }
}
