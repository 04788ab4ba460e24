/*
 * Builds crash, ANR, block and trace-error records as JSON-backed ApmBean rows, then stores them,
 * uploads them or passes them to onEvent. A lazily created singleton holds the application context
 * set by init. The lazily built dispatcher, the uploader and the database calls all use that
 * context, so init must run before any reporting. reportError fills device, page, user and stack
 * fields according to the error level. traceError wraps its arguments in a TraceErrorModel.
 * onTraceError checks that model against the on/off switch and the interceptor, then writes and
 * uploads it on the dispatcher's handler thread.
 */
package com.oblatia.common.new_apm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.oblatia.common.apm.controller.ApmAgent;
import com.oblatia.common.new_apm.anr.AnrDetector;
import com.oblatia.common.new_apm.config.LogTag;
import com.oblatia.common.new_apm.db.ApmBean;
import com.oblatia.common.new_apm.db.ApmDatabaseManager;
import com.oblatia.common.new_apm.frame.FrameMonitorLauncher;
import com.oblatia.common.new_apm.model.ErrorType;
import com.oblatia.common.new_apm.model.ModuleName;
import com.oblatia.common.new_apm.model.TraceErrorModel;
import com.oblatia.common.new_apm.worker.ApmEventDispatcher;
import com.oblatia.common.new_apm.worker.ApmSceneConfig;
import com.oblatia.common.new_apm.worker.ApmUploader;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class ApmController {

    private static final String TAG = "ApmController";
    private static ApmController instance;
    private ApmEventDispatcher worker;
    private FrameMonitorLauncher recorder;
    private AnrDetector anrDetector;
    private ApmUploader sender;
    /**
     * Turns the formatted error text into the "type" field of each reportError record through
     * getModeByPackage.
     */
    private ApmSceneConfig hasher;

    /**
     * Built once, with whatever context holds at the first call. A call before init therefore
     * builds the dispatcher with a null context, and it keeps that context for the life of the
     * instance.
     */
    private ApmEventDispatcher getWorker () {
        if (worker == null) {
            worker = new ApmEventDispatcher(context);
        }
        return worker;
    }
    /**
     * Lazily created in the same way as getWorker. The same rule applies: the context at the first
     * call is the one the uploader keeps.
     */
    private ApmUploader getSender () {
        if (sender == null) {
            sender = new ApmUploader(context);
        }
        return sender;
    }

    /**
     * Synchronized, so two threads making the first call at the same time still share one
     * instance.
     */
    public static synchronized ApmController getInstance() {
        if (instance == null) {
            instance = new ApmController();
        }
        return instance;
    }
    public ApmSceneConfig getHasher() {
        if (hasher == null) {
            hasher = new ApmSceneConfig();
        }
        return hasher;
    }
    /**
     * Application context, assigned only by init and read by every database and worker call.
     */
    private Context context;

    public Context getContext() {
        return context;
    }

    /**
     * 保存初始化状态
     * 避免重复被多次初始化
     */
    private boolean initialized = false;
    /** TraceError 总开关 */
    private boolean traceErrorEnabled = true;
    /** TraceError 拦截器 */
    private OnTraceErrorInterceptor interceptor;

    /** TraceError 拦截器接口 */
    public interface OnTraceErrorInterceptor {
        /**
         * Returning true drops the model before it is stored or uploaded.
         */
        boolean shouldIntercept(TraceErrorModel model);
    }
    /**
     * 初始化方法，只执行一次
     */
    public void init(Application application) {
        try {
            if (application == null) {
                LogUtils.debug(LogTag.TAG, "application为空");
                return;
            }
            // Later calls return here, so the context captured by the first successful call can
            // never be replaced.
            if (initialized) {
                LogUtils.debug(LogTag.TAG, "已经初始化过了");
                return;
            }
            // The flag is set before the context calls. If one of them throws, the context stays
            // null and later init calls still return early.
            initialized = true;
            ApmAgent.setContext(application.getApplicationContext());
            LogUtils.debug(LogTag.TAG, "执行初始化");
            // The application context is kept rather than the Application itself, so the held
            // reference lives as long as the process.
            context = application.getApplicationContext();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info(LogTag.TAG, "执行初始化异常");
        }
    }

    @Deprecated
    public void initWithDefaults(Application application) {
       // Forwards to initInternal with both frame recording and ANR detection flags false.
       initInternal(application, false, false);
    }

    @Deprecated
    public void initWithOptions(Application application, boolean disableFrameRecord) {
        initInternal(application, disableFrameRecord, false);
    }

    public void initInternal(Application application, boolean disableFrameRecord,
                             boolean disableAnrDetect) {
    }
    @Deprecated
    public void onActivityStart(Activity activity) {
    }
    /**
     * Resume is routed through the deprecated start hook, so any handling added there covers both
     * events.
     */
    public void onActivityResume(Activity activity) {
        onActivityStart(activity);
    }

    public void onEventOnMainThread(ApmBean bean) {
    }
    public void onEvent(ApmBean bean) {
    }

    public void onEvent(String tableName, HashMap<String, Object> map) {
    }

    /**
     * Only levels 2 (crash), 4 (ANR) and 7 (block) build a record; any other level is ignored. A
     * crash record is inserted straight into the database on the calling thread. ANR and block
     * records go to onEvent instead. The outer catch means no failure reaches the caller.
     */
    public void reportError(int errorLevel, final String errorType,
                            final String errorMessage, final String errorStack) {
        try {
            if (errorLevel == 2) { // 崩溃
                try {
                    ApmBean apmBean = null;
                    apmBean = new ApmBean();
                    apmBean.tableName = "apm_crash";
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The page lookup has its own try, so a missing page tracker only leaves
                        // out "page" and the rest of the record is still built. Appending "" turns
                        // a null page name into the text "null".
                        jsonObject.put("page",
                                PageWatcher.getInstance().getPageTracker()
                                        .getPageName() + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    jsonObject.put("user_id",
                            FrameworkDocker.getInstance().getUserId());
                    jsonObject.put("phone", DeviceUtils.getDeviceModel() + "");
                    jsonObject.put("os", DeviceUtils.getOsVersion() + "");
                    StringBuilder sb = new StringBuilder();
                    // Crash labels use a full-width colon. For example, errorType "NPE" and
                    // message "x" give "errorType：NPE\nerrorMessage：x\nerrorStack：…", and the same
                    // text is passed to getModeByPackage.
                    sb.append("errorType：").append(errorType).append("\n");
                    sb.append("errorMessage：").append(errorMessage).append("\n");
                    sb.append("errorStack：").append(errorStack);
                    jsonObject.put("callstack", sb.toString());
                    jsonObject.put("type",
                            getHasher().getModeByPackage(sb.toString())+"");

                    apmBean.content = jsonObject.toString();
                    // The insert runs synchronously. Its failure is caught by the inner catch and
                    // logged, so no partial record is retried.
                    ApmDatabaseManager.getInstance(context).getDao().insert(apmBean);
                    LogUtils.info(LogTag.TAG, "插入数据成功：" + apmBean.tableName);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.info(LogTag.TAG, "插入数据失败");
                }
            } else if (errorLevel == 4) {
                // 获取ANR的异常信息
                ApmBean apmBean = null;
                    // ANR labels carry no separator. For example, errorType "NPE" gives
                    // "errorTypeNPE" on the first line of the callstack text.
                    apmBean = new ApmBean();
                    apmBean.tableName = "apm_anr";
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("page", PageWatcher.getInstance().getPageTracker().getPageName() + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    jsonObject.put("phone", DeviceUtils.getDeviceModel() + "");
                    jsonObject.put("os", DeviceUtils.getOsVersion() + "");
                    jsonObject.put("user_id", FrameworkDocker.getInstance().getUserId());

                    StringBuilder sb = new StringBuilder();
                    sb.append("errorType").append(errorType).append("\n");
                    sb.append("errorMessage").append(errorMessage).append("\n");
                    sb.append("errorStack").append(errorStack);
                    jsonObject.put("callstack", sb.toString());
                    jsonObject.put("type",getHasher().getModeByPackage(sb.toString())+"");
                    apmBean.content = jsonObject.toString();
                    ApmController.getInstance().onEvent(apmBean);
            } else if (errorLevel == 7) { // 卡顿
                ApmBean apmBean = null;
                    apmBean = new ApmBean();
                    // Block records store the formatted text under "symbols" instead of
                    // "callstack". Like the ANR case, the labels have no separator.
                    apmBean.tableName = "apm_block";
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("phone", DeviceUtils.getDeviceModel() + "");
                    jsonObject.put("os", DeviceUtils.getOsVersion() + "");

                    try {
                        jsonObject.put("page",
                                PageWatcher.getInstance().getPageTracker()
                                        .getPageName() + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    StringBuilder sb = new StringBuilder();
                    sb.append("errorType").append(errorType).append("\n");
                    sb.append("errorMessage").append(errorMessage).append("\n");
                    sb.append("errorStack").append(errorStack);
                    jsonObject.put("symbols", sb.toString());
                    jsonObject.put("type",getHasher().getModeByPackage(sb.toString())+"");
                    jsonObject.put("user_id", FrameworkDocker.getInstance().getUserId());
                    apmBean.content = jsonObject.toString();
                    ApmController.getInstance().onEvent(apmBean);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier interceptor. Passing null turns interception off.
     */
    public void setTraceErrorInterceptor(OnTraceErrorInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * 默认开启
     */
    public void setTraceErrorEnabled(boolean enable) {
        traceErrorEnabled = enable;
    }

    /**
     * Maps module to name, errorCode to category, logcat to message and json to detail. The switch
     * is checked here too, so no model is built while tracing is off.
     */
    public void traceError(String module, ModuleName errorCode,
                           ErrorType errorType, String logcat, String json) {
        try {
            if (!traceErrorEnabled) {
                LogUtils.info(TAG, "已关闭TraceError");
                return;
            }
            TraceErrorModel model = new TraceErrorModel();
            model.name = module;
            model.category = errorCode;
            model.errorType = errorType;
            model.message = logcat;
            model.detail = json;
            ApmController.getInstance().onTraceError(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onTagChanged(String tag) {
    }
    public void onTraceTimer(String key, long time, long nodeTime) {
    }
    /**
     * The checks run in order: the on/off switch first, then the interceptor, then conversion to a
     * database record on the caller's thread.
     */
    public void onTraceError(TraceErrorModel model) {
        try {
            LogUtils.debug(TAG, "==>onTraceError");
            if (!traceErrorEnabled) {
                LogUtils.info(TAG, "已关闭TraceError");
                return;
            }
            if (interceptor != null && interceptor.shouldIntercept(model)) {
                return;
            }
            final ApmBean bean = model.toDbRecord();
            // If the dispatcher has no handler, the record is dropped without being stored or
            // uploaded.
            if (getWorker().getHandler() != null) {
                getWorker().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // When autoTime is true, the bean is inserted first and given the
                            // generated row id before upload. When it is false, the bean is
                            // uploaded without being stored.
                            if (model.autoTime) {
                                long id = ApmDatabaseManager.getInstance(context)
                                        .getDao().insert(bean);
                                LogUtils.debug(TAG, "==>onTraceError insertBean id:" + id);
                                bean.id = id;
                            }
                            getSender().uploadTraceError(model.autoTime, bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the uploader's release. If no uploader exists yet, one is created first.
     */
    public void flushErrors() {
        getSender().release();
    }
}
