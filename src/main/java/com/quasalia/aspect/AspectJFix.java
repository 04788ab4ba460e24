/*
 * Applies AspectJ around-advice to calls and executions in the app and its libraries. Most advice
 * wraps a join point in try/catch so an Exception becomes null, false or an empty string instead
 * of a crash, while Errors still propagate. Other advice changes results: some privacy-related
 * getters return empty values without running, WebView settings are hardened, a Lottie cache
 * filename is rebuilt, and the Activity result and destroy callbacks are forwarded to app helpers
 * after the original body runs. Woven code gets the single instance through aspectOf(), which is
 * created once in the static initializer.
 */
package com.quasalia.aspect;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.airbnb.lottie.network.FileExtension;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.quasalia.view.dialog.result.DialogResultDispatcher;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.FastClickUtil;
import com.syrora.protocol.ISyroRaSearchDialog;
import com.library.util.LogUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

/**
 * describe:aop切面编程插桩工具类，用于各种需要异常捕获，或需要进行统一改造，或重复进行方法的统一处理。
 */
@Aspect
public class AspectJFix {

    private static final String TAG = "AspectJFix";
    /**
     * The only aspect instance, set once by the static block. It stays null if construction
     * failed, and getInstance then throws.
     */
    public static AspectJFix INSTANCE;
    /**
     * Holds the Throwable from a failed initInstance so getInstance can attach it as the cause of
     * NoAspectBoundException.
     */
    private static Throwable initError;

    static {
        // Any Throwable from construction is caught, so loading this class never fails. The error
        // only shows up later, on the first getInstance call.
        try {
            initInstance();
        } catch (Throwable e) {
            initError = e;
        }

    }
    /**
     * 未同意隐私协议时，非主线程的调用等待，直到同意后再执行
     */
    private Object proceedAfterPolicyAccepted(ProceedingJoinPoint point) {
        // Only background threads are held. The main thread always proceeds at once, since
        // sleeping there would freeze the UI. A background caller polls the flag every 50 ms: if
        // the policy is accepted 120 ms after entry, the call proceeds after three sleeps. Any
        // failure is printed and null is returned instead of propagating, including an interrupt
        // during sleep or a throw from the target.
        try {
            if(isPolicyPending() && Thread.currentThread() != Looper.getMainLooper().getThread()) {
                LogUtils.info(TAG, "未同意隐私协议，所以不进行请求execute");
                do {
                    Thread.sleep(50);
                } while(isPolicyPending());
                LogUtils.info(TAG, "已同意隐私协议，可请求execute");
            }
            return point.proceed();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否尚未同意隐私协议
     */
    private boolean isPolicyPending() {
        // True while the application-wide accept flag is unset. It is read again on every
        // iteration of the polling loop.
        return ! QuasaliaApplication.isAcceptPolicy;
    }

    /**
     * 判断是否内测
     */
    public static boolean isInnerTest() {
        try {
            // Any exception while reading the channel, such as a missing context, yields false
            // rather than propagating.
            Context context = AppContextHolder.getContext();
            String channel = ChannelUtil.getChannel(context);// 渠道
            return "innertest".equals(channel);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    private static void initInstance() {
        INSTANCE = new AspectJFix();
    }

    public static AspectJFix getInstance() {
        AspectJFix instance = INSTANCE;
        // A null instance means construction in the static block failed. The saved cause travels
        // inside the NoAspectBoundException.
        if(instance == null) {
            throw new NoAspectBoundException("com.quasalia.usopp.AspectJFix", initError);
        } else {
            return instance;
        }
    }

    /** The aspect instance, as woven code asks for it. */
    public static AspectJFix aspectOf() {
        // Delegates to getInstance, so it throws the same NoAspectBoundException when the instance
        // is missing.
        return getInstance();
    }

    public static boolean isInstanceBound() {
        // Lets callers test for the instance without triggering the exception that getInstance
        // throws.
        return INSTANCE != null;
    }

    private boolean hasPermission(String permission) {
        // A result of 0 is PackageManager.PERMISSION_GRANTED. Any other value counts as not
        // granted.
        return ContextCompat.checkSelfPermission(AppContextHolder.getContext(), permission) == 0;
    }

    @Around("execution(* com.horcrux.svg.VirtualView.relativeOnHeight(..)) ")
    public Object guardRelativeOnHeight(ProceedingJoinPoint point) throws Throwable {
        // Only Exception is caught, so an Error from the wrapped method still propagates. A failed
        // call yields null.
        try {
            return point.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    // 调用 Settings.*.getString() 时，key 含 ad_aaid 或 gcbooster_uuid 的返回空串
    @Around("call(* android.provider.Settings.*.getString(..))")
    public Object filterSettingsGetString(ProceedingJoinPoint point) throws Throwable {
        try {
            // For Settings.*.getString(resolver, name) the key is the second argument. The length
            // and type checks let calls with unexpected signatures fall through to the real call.
            if (point != null && point.getArgs() != null && point.getArgs().length >= 2) {
                Object argsObj = point.getArgs()[1];
                if (argsObj instanceof String) {
                    String key = (String) argsObj;
                    // Matching is by substring, so a key such as "my_ad_aaid_v2" is also answered
                    // with "" and the real provider is never queried.
                    if (key.contains("ad_aaid") || key.contains("gcbooster_uuid")) {
                        return "";
                    }
                }
            }
            return point.proceed();
        } catch (Exception e) {
            // On an Exception the real call is made from here. If that also throws, an empty
            // string is returned.
            e.printStackTrace();
            try {
                return point.proceed();
            }catch (Throwable throwable) {
                throwable.printStackTrace();
                return "";
            }
        }
    }

    @Around("call(* com.tencent.connect.common.AssistActivity.setResultData(..))")
    public Object guardSetResultData(ProceedingJoinPoint point) throws Throwable {
        // When setResultData throws an Exception, the stack trace is printed and null is returned
        // instead of propagating.
        try {
            return point.proceed();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 声明类属于 com.umeng.commonsdk 的 onSensorChanged 不执行
     */
    @Around("execution(* android.hardware.SensorEventListener.onSensorChanged(..))")
    public Object filterSensorChanged(ProceedingJoinPoint point) throws Throwable {
        // The declaring type of the executed listener method decides the outcome. Listeners
        // declared in the package checked below are skipped and return null, since the method is
        // void; all others run normally.
        String typeName = point.getSignature().getDeclaringTypeName();
        if(!StringUtils.isNull(typeName)) {
            if(typeName.contains("com.umeng.commonsdk")) {
                return null;
            }
        }

        return point.proceed();
    }

    /**
     * 声明类属于 com.umeng.commonsdk 的 onSignalStrengthsChanged 不执行
     */
    @Around("execution(* android.telephony.PhoneStateListener.onSignalStrengthsChanged(..))")
    public Object filterSignalStrengthsChanged(ProceedingJoinPoint point) throws Throwable {
        // Same rule as filterSensorChanged, applied to signal-strength callbacks: a declaring type
        // name containing the package string suppresses the callback.
        String typeName = point.getSignature().getDeclaringTypeName();
        if(!StringUtils.isNull(typeName)) {
            if(typeName.contains("com.umeng.commonsdk")) {
                return null;
            }
        }

        return point.proceed();
    }

    /**
     * webView.getSettings()优化：移除有安全风险的接口，以及明文存储账号
     * 1.searchBoxJavaBridge_,accessibility,accessibilityTraversal有安全风险的接口
     * 2.savePassword 是否保存密码 设置为false
     */
    @Around("call(* android.webkit.WebView.getSettings(..))")
    public Object fixWebViewSettings(ProceedingJoinPoint point) throws Throwable {
        try {
            // For a call join point, the target is the WebView receiving getSettings(). The three
            // interfaces are removed on every call, before the settings are fetched.
            WebView webView = (WebView) point.getTarget();
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");

            WebSettings webSettings = (WebSettings)point.proceed();
            // Disables password saving on the returned settings before handing them back to the
            // caller.
            webSettings.setSavePassword(false);
            return webSettings;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the hardened path threw an Exception. The settings are then obtained
        // through proceed() and returned unmodified.
        return point.proceed();
    }

    /**
     * com.tencent.smtt.sdk.WebView.getSettings(..)
     * 优化：移除有安全风险的接口，以及明文存储账号
     * 1.searchBoxJavaBridge_,accessibility,accessibilityTraversal有安全风险的接口
     * 2.savePassword 是否保存密码 设置为false
     */
    @Around("call(* com.tencent.smtt.sdk.WebView.getSettings(..))")
    public Object fixX5WebViewSettings(ProceedingJoinPoint point) throws Throwable {
        try {
            // Mirrors fixWebViewSettings for the alternative WebView and WebSettings classes in
            // the pointcut, including the unmodified fallback on failure.
            com.tencent.smtt.sdk.WebView webView = (com.tencent.smtt.sdk.WebView) point.getTarget();
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");

            com.tencent.smtt.sdk.WebSettings webSettings = (com.tencent.smtt.sdk.WebSettings)point.proceed();
            webSettings.setSavePassword(false);
            return webSettings;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return point.proceed();
    }

    // onActivityResult 执行后，把结果分发给悬浮窗、搜索弹窗和弹窗结果处理
    @Around("execution(* android.app.Activity.onActivityResult(..))")
    public Object fixActivityResult(ProceedingJoinPoint point) throws Throwable {
        LogUtil.d("AspectJFix==>onActivityResult");
        // The Activity's own onActivityResult runs first, and dispatch follows it. The original
        // return value is handed back even if dispatch fails.
        Object result = point.proceed();
        try {
            try {
                Object[] args = point.getArgs();
                int requestCode = 0,resultCode = 0;
                Intent data = null;
                if (null != args && args.length > 0) {
                    for (int i = 0; i < args.length; i++) {
                        LogUtil.d("AspectJFix==>onActivityResult args:" + args[i]);
                    }
                }

                // requestCode is read from any non-empty args. resultCode and data are read only
                // when exactly three arguments arrive; otherwise they stay 0 and null.
                if (null != args && args.length >= 1) {
                    requestCode = (int)args[0];
                    if (args.length == 3) {
                        resultCode = (int) args[1];
                        data = (Intent) args[2];
                    }
                }

                Object object = point.getTarget();
                if (object instanceof Activity) {
                    Activity activity = (Activity)object;
                    if (null != activity) {
                        // Request code 2020 also routes to the floating-view helper. For example,
                        // onActivityResult(2020, -1, intent) reaches FloatViewUtil and then both
                        // dispatchers below, while any other code reaches only the two
                        // dispatchers.
                        if (2020 == requestCode) {
                            FloatViewUtil.getInstance().onActivityResult(activity);
                        }
                        // The search-dialog handler is resolved through ProtocolInterpreter on
                        // each result rather than being cached.
                        ProtocolInterpreter.getDefault().create(ISyroRaSearchDialog.class).onActivityResult(activity,
                                requestCode, resultCode, data);

                        DialogResultDispatcher.getInstance().onActivityResult(activity, requestCode, resultCode, data);
                    }
                }
            } catch (Exception e) {
                // Dispatch exceptions are printed, and the outer Throwable catch drops everything
                // else, so no dispatch failure reaches the Activity.
                e.printStackTrace();
            }
        } catch (Throwable e) {

        }
        return result;
    }

    @Around("execution(* android.app.Activity.onDestroy())")
    public Object fixActivityDestroy(ProceedingJoinPoint point) throws Throwable {
        LogUtil.d("AspectJFix==>onDestroyFix");
        // onDestroy runs before cleanup, so the Activity's own teardown still sees the fast-click
        // and dialog state that is recycled afterward.
        Object result = point.proceed();
        try {
            Object object = point.getTarget();
            if (null != object && object instanceof Activity) {    //判断是否从Activity传进来
                Activity activity = (Activity) object;
                // Releases this Activity's entries in the fast-click helper and then the dialog
                // manager. If FastClickUtil.recycle throws, DialogManager.recycle is skipped, the
                // exception is printed, and the destroy result is still returned.
                FastClickUtil.recycle(activity);
                DialogManager.getInstance().recycle(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Around("execution(* android.view.View.OnClickListener.onClick(..))")
    public Object fixAliBcPrivacyClick(ProceedingJoinPoint point) throws Throwable {
        LogUtils.debug(TAG + " ==>fixAliBcPrivacyClick onClick:" + point.toString());
        // target 是 OnClickListener，被点击的 View 取自第一个参数
        View view = ((View)point.getArgs()[0]);
        LogUtil.d(TAG + "==>fixAliBcPrivacyClick getDeclaringTypeName:" + point.getSignature().getName());
        // A null view falls through to the listener's normal onClick.
        if (null != view) {
            int clickViewId = view.getId();
            LogUtils.debug(TAG + " ==>fixAliBcPrivacyClick onClick clickViewId:" + clickViewId);
            // A click on the authorization "see more" button opens the notice page in the app's
            // browser activity and returns null, so the listener's own onClick never runs. Every
            // other id proceeds normally.
            if (R.id.top_open_auth_see_more_btn == clickViewId) {//查看
                //跳转h5
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class).switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return null;
            }
        }
        return point.proceed();
    }

    // The same click advice under the names that the woven listeners call it by.

    public Object aroundClick(ProceedingJoinPoint point) throws Throwable {
        // Pure delegation. Behaviour changes belong in fixAliBcPrivacyClick, which all five
        // aliases share.
        return fixAliBcPrivacyClick(point);
    }

    public Object aroundOnClick(ProceedingJoinPoint point) throws Throwable {
        return fixAliBcPrivacyClick(point);
    }

    public Object onClickAround(ProceedingJoinPoint point) throws Throwable {
        return fixAliBcPrivacyClick(point);
    }

    public Object aroundViewClick(ProceedingJoinPoint point) throws Throwable {
        return fixAliBcPrivacyClick(point);
    }

    public Object onClick(ProceedingJoinPoint point) throws Throwable {
        return fixAliBcPrivacyClick(point);
    }

    @Around("(call(* org.chromium.net.AndroidCellularSignalStrength$CellStateListener.onApplicationStateChange(..)))")
    public Object guardCellStateListener(ProceedingJoinPoint point) throws Throwable {
        try {
            // As a call pointcut, this guards call sites in woven code. An Exception there becomes
            // null.
            return point.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    // com.alibaba.baichuan.trade.common.utils.AlibcLogger.saveLog
    // 屏蔽阿里百川保存日志
    @Around("execution(* com.alibaba.baichuan.trade.common.utils.AlibcLogger.saveLog(..))")
    public Object suppressAlibcLog(ProceedingJoinPoint point) throws Throwable {
        try {
            // saveLog is never proceeded to, so no log is saved and null is returned. A failure of
            // the log line itself is ignored.
            LogUtils.info("AspectJFix", "hook AlibcLogger.saveLog");
        } catch (Exception e) {

        }
        return null;
    }

    // com.airbnb.lottie.network.NetworkCache.filenameForUrl
    // 缓存文件名只保留 url 中的单词字符
    @Around("execution(* com.airbnb.lottie.network.NetworkCache.filenameForUrl(..))")
    public Object buildLottieCacheFilename(ProceedingJoinPoint point) throws Throwable {
        try {
            Object[] args = point.getArgs();
            String url = (String) args[0];
            FileExtension extension = (FileExtension) args[1];
            boolean isTempCache = (boolean) args[2];
            String cacheFileName = "lottie_cache_" +
                    url.replaceAll("\\W+", "") +
                    (isTempCache ? extension.tempExtension() : extension.extension);
            return cacheFileName;
        } catch (Exception e) {
            // A wrong argument count or type, or a null url or extension, throws in the block
            // above and falls back to the library's own filenameForUrl.
            return point.proceed();
        }
    }

    @Around("(call(* com.kepler.sdk.aj.d(..)))")
    public Object guardKeplerCall(ProceedingJoinPoint pjp) throws Throwable {
        try {
            return pjp.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    // 捕获 fileDownloader 数据库异常
    @Around("call(* com.liulishuo.filedownloader.database.SqliteDatabaseOpenHelper.*(..))")
    public Object guardSqliteOpenHelper(ProceedingJoinPoint pjp) throws Throwable {
        try {
            // A database call that throws an Exception yields null, so a caller expecting a result
            // object receives null rather than a crash.
            return pjp.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    // 捕获 fileDownloader 数据库异常
    @Around("call(* com.liulishuo.filedownloader.database.SqliteDatabaseImpl.*(..))")
    public Object guardSqliteDatabase(ProceedingJoinPoint pjp) throws Throwable {
        try {
            // Same null-on-Exception rule, applied to every method of the database implementation
            // called from woven code.
            return pjp.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    // 捕获 fileDownloader 数据库异常
    @Around("call(* com.liulishuo.filedownloader.database.RemitDatabase.*(..))")
    public Object guardRemitDatabase(ProceedingJoinPoint pjp) throws Throwable {
        try {
            // Every method of this database class called from woven code is covered by the
            // wildcard.
            return pjp.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    /** guardRemitDatabase under the name that the woven RemitDatabase callback calls it by. */
    public Object aroundCall(ProceedingJoinPoint pjp) throws Throwable {
        // Delegates without adding behaviour, so both names share the same null-on-Exception rule.
        return guardRemitDatabase(pjp);
    }

    @Around("call(* com.liulishuo.filedownloader.download.DownloadLaunchRunnable.run(..))")
    public Object guardDownloadLaunch(ProceedingJoinPoint pjp) throws Throwable {
        try {
            // A launch run that throws an Exception ends quietly with null instead of propagating
            // out of run().
            return pjp.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    // 捕获 fileDownloader 下载服务异常
    @Around("execution(* com.liulishuo.filedownloader.services.FileDownloadService.*(..))")
    public Object guardFileDownloadService(ProceedingJoinPoint point) throws Throwable {
        try {
            // Covers every method executed in the service class, not only its entry points.
            return point.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    @Around("execution(* com.airbnb.lottie.LottieListener+.onResult(..)) ")
    public Object guardLottieListenerResult(ProceedingJoinPoint point) throws Throwable {
        try {
            // The + in the pointcut matches every implementation of the listener interface, not
            // only the interface itself.
            return point.proceed();
        } catch (Exception e) {
            // Only debug builds print the failure and show a toast. Otherwise it is swallowed
            // silently, and in both cases null is returned to the caller.
            if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebug()) {
                e.printStackTrace();
                ToastUtils.showToast(AppContextHolder.getContext(), "AspectJ，获取动画失败！" + e.getMessage());
            }
        }
        return null;
    }

    // com.airbnb.lottie.LottieDrawable.draw
    @Around("execution(* com.airbnb.lottie.LottieDrawable.draw(..))")
    public Object guardLottieDraw(ProceedingJoinPoint point) throws Throwable {
        try {
            // A draw that throws an Exception ends that draw call early and returns null instead
            // of propagating.
            return point.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    // com.taltarex.notchfit.core.AbstractNotch.isNotchEnable_P
    @Around("execution(* com.taltarex.notchfit.core.AbstractNotch.isNotchEnable_P(..))")
    public Object guardNotchEnable(ProceedingJoinPoint point) throws Throwable {
        try {
            // A failure in the notch check returns null in place of its result.
            return point.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    // RealCall.enterNetworkInterceptorExchange
    @Around("(call(* okhttp3.internal.connection.RealCall.enterNetworkInterceptorExchange(..)))")
    public Object guardEnterNetworkInterceptor(ProceedingJoinPoint point) throws Throwable {
        try {
            // An Exception at this internal OkHttp call site becomes null instead of propagating
            // through the interceptor chain.
            return point.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 捕获七鱼通知分发异常，出错时返回 false
     */
    @Around("call(* com.qiyukf.nimlib.invocation.NotificationHandler.dispatch(..))")
    public Object suppressNotificationDispatch(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            // Only Exception is mapped to false; an Error still propagates.
            return joinPoint.proceed();
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    // com.qiyukf.unicorn.ui.activity.ServiceMessageActivity
    @Around("(execution(* com.qiyukf.unicorn.ui.activity.ServiceMessageActivity.onCreate(..)))")
    public Object guardServiceMessageCreate(ProceedingJoinPoint point) throws Throwable {
        try {
            // If onCreate throws an Exception, the rest of that onCreate body is skipped and null
            // is returned instead of propagating.
            return point.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    @Around("call(* com.qiyukf.basesdk.utils.system.ScreenUtils.*(..))")
    public Object guardScreenUtils(ProceedingJoinPoint point) throws Throwable {
        try {
            // The wildcard covers every method of the screen utility called from woven code.
            return point.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    // com.facebook.react.uimanager.LayoutShadowNode.setHeight(float)
    @Around("call(* com.facebook.react.uimanager.LayoutShadowNode.setHeight(..))")
    public Object guardSetHeight(ProceedingJoinPoint point) throws Throwable {
        try {
            // A setHeight call that throws is logged and returns null, leaving the node's height
            // unchanged by that call.
            return point.proceed();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // com.facebook.react.uimanager.ViewManagerPropertyUpdater.updateProps
    @Around("call(* com.facebook.react.uimanager.ViewManagerPropertyUpdater.updateProps(..))")
    public Object guardUpdateProps(ProceedingJoinPoint point) throws Throwable {
        try {
            // A prop update that throws an Exception is printed and yields null. Props after the
            // failure point in that update may not be applied.
            return point.proceed();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // com.facebook.react.views.view.ReactViewGroup.setBackground
    @Around("execution(* com.facebook.react.views.view.ReactViewGroup.setBackground(..))")
    public Object guardSetBackground(ProceedingJoinPoint point) throws Throwable {
        try {
            // Background setting on the React view group is guarded at execution, so every
            // invocation is covered regardless of the caller.
            return point.proceed();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // com.facebook.react.uimanager.ViewGroupManager.addView()
    @Around("(call(* com.facebook.react.uimanager.ViewGroupManager.addView(..)))")
    public Object guardAddView(ProceedingJoinPoint point) throws Throwable {
        try {
            // A child add that throws an Exception is dropped silently and returns null.
            return point.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    // com.facebook.react.modules.core.ExceptionsManagerModule.reportException
    @Around("(execution(* com.facebook.react.modules.core.ExceptionsManagerModule.reportException(..)))")
    public Object guardReportException(ProceedingJoinPoint point) throws Throwable {
        try {
            // If reporting a JavaScript exception itself throws, the report is dropped and null is
            // returned.
            return point.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    // com.facebook.react.bridge.JavaMethodWrapper.invoke
    @Around("(call(* com.facebook.react.bridge.JavaMethodWrapper.invoke(..)))")
    public Object guardJavaMethodInvoke(ProceedingJoinPoint point) throws Throwable {
        try {
            // A native module invocation that throws an Exception returns null instead of
            // propagating.
            return point.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    // 不读取 SIM 卡序列号，直接返回 null
    @Around("call(* android.telephony.TelephonyManager.getSimSerialNumber(..))")
    public Object blockSimSerialNumber(ProceedingJoinPoint point) throws Throwable {
        // The real getSimSerialNumber is never reached at woven call sites. Callers always get
        // null and must handle it, and no permission check takes place.
        return null;
    }

    /**
     * 过滤tbs写日志
     */
    @Around("execution(* com.tencent.smtt.utils.LogFileUtils.writeDataToStorage(..))")
    public Object blockLogWrite(ProceedingJoinPoint point) throws Throwable {
        // Writes of the log file to storage never happen, because the body is skipped at every
        // execution.
        return null;
    }

    // 不读取设备 imei，直接返回空串
    @Around("call(* android.telephony.TelephonyManager.getDeviceId(..))")
    public Object blockDeviceId(ProceedingJoinPoint point) throws Throwable {
        // Unlike the SIM serial, the device id comes back as an empty string, so callers can
        // compare it without a null check.
        return "";
    }
}
