/*
 * Watches for resources that are dropped without being closed by hooking Android's CloseGuard
 * through reflection. hookCloseGuard saves the current CloseGuard reporter, enables CloseGuard and
 * installs a dynamic proxy whose ReportHandler receives each leak report. The handler turns the
 * report's Throwable into a stack trace with ignored frames removed and posts it as a text message
 * to a DingTalk robot endpoint; other Reporter calls go to the saved reporter. One shared instance
 * is reached through getInstance, and its ignore list can be extended with addIgnoredPackage.
 */
package com.oblatia.fdcheck;

import android.util.Log;

import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.IQuavolixCall;
import com.oblatia.sdk.common.http.mountain.QuavolixCallback;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FdCheckManager {
    private static final String TAG = "FdCheckManager";

    /**
     * Each entry is matched with contains() against every frame's class name; matching frames are
     * left out of the report.
     */
    private List<String> ignoredPackages = new ArrayList<>();
    /**
     * The CloseGuard reporter read by hookCloseGuard before the proxy replaces it. It stays null
     * if getReporter could not be read, and ReportHandler forwards calls to it only when it is
     * set.
     */
    private Object reporter;

    /**
     * Seeds the ignore list with platform I/O and runtime names, so frames from those classes drop
     * out of every report.
     */
    public FdCheckManager() {
        ignoredPackages.add("libcore.io");
        ignoredPackages.add("java.io");
        ignoredPackages.add("dalvik.system");
        ignoredPackages.add("android.os");
        ignoredPackages.add("CloseGuard.createAndOpen");
        ignoredPackages.add("Surface.setNativeObjectLocked");
        ignoredPackages.add("com.oblatia.app.common.dbold.BaseDatabase.open");
    }

    /**
     * The instance is created when SingletonHolder is first loaded, which is the first call here.
     */
    public static FdCheckManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }
        return buildLeakLog(tr.getStackTrace());
    }

    /**
     * Uses a substring match, not a prefix match: "java.io.FileInputStream" contains "java.io" and
     * is ignored, and so is any class name that has an entry anywhere inside it. If the scan
     * throws, the exception is printed and the frame is kept.
     */
    private boolean isIgnoredFrame(String className) {
        try {
            for (String ignoredPackage : ignoredPackages) {
                if (className.contains(ignoredPackage)) {
                    return true;
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return false;
    }

    /**
     * Leaves ignored frames out of the trace; returns "" when every frame is ignored.
     */
    private String buildLeakLog(StackTraceElement[] elements) {
        try {
            // For frames [java.io.FileInputStream.<init>,
            // com.oblatia.publish.photo.PhotoGridAdapter.getView], only the second is kept.
            ArrayList<StackTraceElement> keep = new ArrayList<>(elements.length);
            for (int i = 0; i < elements.length; i++) {
                StackTraceElement element = elements[i];
                if (isIgnoredFrame(element.getClassName())) {
                    continue;
                }
                keep.add(element);
            }
            // When every frame was ignored, nothing is left to identify the leak, so an empty
            // string is returned rather than a header with no frames.
            if (keep.isEmpty()) {
                return "";
            }
            // keep.size() is only the starting capacity; the buffer grows as the header and frames
            // are appended.
            StringBuffer log = new StringBuffer(keep.size());
            log.append("文件fd没有close，泄漏，日志如下：\n");
            for (StackTraceElement element : keep) {
                log.append(element);
                log.append('\n');
            }
            return log.toString();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return "";
    }

    /**
     * Puts the reporter saved by hookCloseGuard back, passing null if nothing was saved, and turns
     * CloseGuard off. Returns true only if every reflective step succeeded.
     */
    private boolean tryHook() {
        boolean success = false;
        try {
            Class closeGuardClz = Class.forName("dalvik.system.CloseGuard");
            Class reporterClz = Class.forName("dalvik.system.CloseGuard$Reporter");
            Method setReporter = closeGuardClz.getDeclaredMethod("setReporter", reporterClz); //入参是reporterClz
            Method setEnable = closeGuardClz.getDeclaredMethod("setEnabled", boolean.class);
            setReporter.invoke(null, reporter);
            setEnable.invoke(null, false);
            success = true;
        } catch (Throwable e) {
            Log.e(TAG, "tryHook exp=%s", e);
        }
        return success;
    }

    /**
     * Each entry is matched as a substring of class names by isIgnoredFrame. Duplicates are kept
     * and only repeat the check.
     */
    public void addIgnoredPackage(String packageName) {
        ignoredPackages.add(packageName);
    }

    // 钉钉机器人
    public void reportToDingtalk(String content) {
        if (StringUtils.isNull(content)) return;
        try {
            String token = "YOUR_ACCESS_TOKEN";
            // The token goes into the query string of the robot send path, which is resolved
            // against the base URL passed to createSimple.
            String url = "robot/send?access_token=" + token;

            // Builds the body {"msgtype":"text","text":{"content":"fd泄漏<log>"}}, with the leak log
            // after a fixed label.
            JSONObject textJson = new JSONObject();
            textJson.put("msgtype", "text");

            JSONObject contentJson = new JSONObject();
            contentJson.put("content", "fd泄漏" + content);
            textJson.putOpt("text", contentJson);

            // The request is sent asynchronously. Both callbacks are empty, so the response and
            // any failure are dropped and a report is never retried.
            HttpManager.createSimple("https://oapi.dingtalk.com/", null).newRequestBuilder().method("POST").path(url).body(textJson.toString()).build()
                    .enqueue(new QuavolixCallback() {
                        @Override
                        public void onResponse(IQuavolixCall call, HttpResponse response) {
                        }

                        @Override
                        public void onFailure(IQuavolixCall call, Throwable exp) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters here. The original reporter is read before the proxy is installed, so the
     * proxy can forward to it. CloseGuard is enabled before the swap, so it stays enabled even if
     * the method returns early because the class loader is null.
     */
    public void hookCloseGuard() {
        long startTime = System.currentTimeMillis();
        try {
            Class<?> closeGuardClz = Class.forName("dalvik.system.CloseGuard");
            Class<?> reporterClz = Class.forName("dalvik.system.CloseGuard$Reporter");
            // getReporter has its own try, so failing to read it only leaves reporter unchanged
            // and does not stop the hook.
            try {
                Method getReporter = closeGuardClz.getDeclaredMethod("getReporter");
                Object o = getReporter.invoke(null);
                reporter = o;
            } catch (Exception e) {
                e.printStackTrace();
            }
            Method setReporter = closeGuardClz.getDeclaredMethod("setReporter", reporterClz);
            Method setEnable = closeGuardClz.getDeclaredMethod("setEnabled", boolean.class);
            setEnable.invoke(null, true);

            // A null loader means Reporter came from the bootstrap loader; in that case the hook
            // stops without replacing the reporter.
            ClassLoader classLoader = reporterClz.getClassLoader();
            if (classLoader == null) //目前只支持Android有classloader的情况
                return;
            InvocationHandler rh = new ReportHandler(reporter);
            // The proxy implements only Reporter, and every call on it, report included, goes to
            // ReportHandler.invoke.
            Object proxyReporter = Proxy.newProxyInstance(classLoader, new Class<?>[]{reporterClz}, rh);
            setReporter.invoke(null, proxyReporter);
        } catch (Throwable e) {
            Log.e(TAG, "tryHook exp=%s", e);
        }
        // Logs the elapsed milliseconds, including when the hook failed.
        LogUtils.i(TAG, "耗时:  " + (System.currentTimeMillis() - startTime));
    }

    private static class SingletonHolder {
        public static final FdCheckManager INSTANCE = new FdCheckManager();
    }

    /**
     * This is a non-static inner class so it can call getStackTraceString and reportToDingtalk on
     * the enclosing manager.
     */
    public class ReportHandler implements InvocationHandler {
        private final Object target;

        public ReportHandler(Object target) {
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                // A report call is handled here and never passed to the original reporter. A call
                // with the wrong shape is logged and also returns null.
                if (method.getName().equals("report")) {
                    // CloseGuard's report takes a message and the Throwable recorded where the
                    // resource was opened.
                    if (args.length == 2) {
                        if (args[1] instanceof Throwable) {
                            Throwable throwable = (Throwable) args[1];
                            String stackStr = getStackTraceString(throwable);
                            reportToDingtalk(stackStr);
                            Log.d(TAG, stackStr);
                            return null;
                        } else {
                            Log.d(TAG, "closeGuard report args 1 should be throwable, current: " + args[1]);
                        }
                    } else {
                        Log.d(TAG, "closeGuard report should has 2 params, current: " + args.length);
                    }
                    return null;
                }

                // Any other Reporter method is invoked on the saved reporter with the same
                // arguments. Without a saved reporter, or if that call throws, the result is null.
                if (target != null) {
                    return method.invoke(target, args);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
