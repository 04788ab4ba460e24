/*
 * Device and app helpers: build and network queries, server-time fetches that store into Session,
 * and checks on the running process. Calls to Context.getSystemService and
 * UniqueIdUtils.getDeviceInfo are not made directly. Each builds a JoinPoint from a StaticPart
 * prepared in the static initializer, hands a closure carrying the arguments to an AspectjUtil
 * advice method, and casts what comes back. The HTTP helpers return at once and act only in their
 * asynchronous callbacks.
 */
package com.quasalia.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.entity.ServerTime;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.sdk.core.UniqueIdUtils;
import com.ixrenix.jiyansdk.utils.NetworkInfo;
import com.ixrenix.jiyansdk.utils.OperatorType;

import java.util.List;
import java.util.UUID;

import org.apache.http.Header;
import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DeviceUtils2 extends AppUtils {

    public static String getDeviceBrand() {
        String deviceBrand = Build.BRAND;
        return deviceBrand;
    }

    public static String getDeviceModel() {
        String deviceModel = Build.MODEL;
        return deviceModel;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Returns a random UUID with its dashes removed, which is 32 hexadecimal characters; unlike
     * its neighbours this is an instance method.
     */
    public String generateUuid() {

        String uuid = UUID.randomUUID().toString();
        return uuid.replace("-", "");
    }

    /**
     * If the package manager cannot find this app's own package, the string "Unknown" is returned
     * instead of a version name.
     */
    public String getVersionName(Context context) {
        PackageInfo packInfo = null;
        try {
            packInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "Unknown";
        }
    }

    /**
     * Any exception from the operator lookup is printed and the empty string is returned.
     */
    public static String getOperatorName() {
        String netOperator = "";
        try {
            netOperator = OperatorType.getString(NetworkInfo.getOperatorType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netOperator;
    }

    /**
     * True only when the operator name is exactly "mobile"; the empty string from a failed lookup
     * gives false.
     */
    public static boolean isMobileNetwork() {
        if ("mobile".equals(getOperatorName())) {
            return true;
        }
        return false;
    }

    /**
     * The literal is the receiver of equals, so a null channel gives false rather than throwing.
     */
    public static boolean isInnerTest(Context context) {
        String channel_key = ChannelUtil.getChannel(context);
        if ("innertest".equals(channel_key)) {
            return true;
        }
        return false;
    }

    /**
     * Fires an asynchronous GET and returns at once. A non-empty response that parses to a
     * ServerTime with valid text is stored under the session token as it is when the response
     * arrives, not when the request was sent. A failure only logs the body.
     */
    public static void fetchServerTime(final Context context) {
        HttpClientUtil.getInstance().get(context, QuasaliaApiUrls.getInstance2()
                .getServerTime(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                if (StringCheckUtil.isBytesNotEmpty(bytes)) {
                    String content = new String(bytes);
                    ServerTime serverTime = JsonUtil.fromJson(content, ServerTime.class);
                    if (serverTime != null && StringCheckUtil.isValidText(serverTime.getTime())) {
                        Session.newInstance(context).setServerTime(Session.newInstance(context)
                                .getToken(), serverTime.getTime());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                StringCheckUtil.logBytes("getServerTime:onFailure", responseBody);
            }
        });
    }

    /**
     * Sends the same request as fetchServerTime, but keys the time by the caller's token and
     * writes it only when no valid time is stored for that token yet. The check runs in the
     * callback, so a value stored while the request was in flight is kept.
     */
    public static void fetchServerTimeIfAbsent(final Context context, final String token) {
        HttpClientUtil.getInstance().get(context, QuasaliaApiUrls.getInstance2().getServerTime(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                if (StringCheckUtil.isBytesNotEmpty(bytes)) {
                    String content = new String(bytes);
                    ServerTime serverTime = JsonUtil.fromJson(content, ServerTime.class);
                    if (serverTime != null && StringCheckUtil.isValidText(serverTime.getTime())
                            && !StringCheckUtil.isValidText(Session.newInstance(context).getServerTime(token))) {
                        Session.newInstance(context).setServerTime(token, serverTime.getTime());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                StringCheckUtil.logBytes("getServerTime:onFailure", responseBody);
            }
        });

    }

    /**
     * getRunningTasks(1) limits the check to the most recent task, whose top activity's short
     * class name must contain activityClassName; for example "Main" matches ".MainActivity". A
     * null context or an empty name returns false. An Exception, such as a null service, is
     * printed and also gives false, while any other Throwable from the advice call is rethrown
     * unchecked.
     */
    public static boolean isTopActivityMatch(Context context, String activityClassName) {
        boolean isMatch = false;
        try {
            if (context != null && !TextUtils.isEmpty(activityClassName)) {
                JoinPoint joinPoint = Factory.makeJP(getSystemServicePoint1, null, context, "activity");
                ActivityManager am = (ActivityManager) AspectjUtil.aspectOf().location(new DeviceUtilsGetSystemServiceClosure(new Object[] { context, "activity", joinPoint }).linkClosureAndJoinPoint(16));
                List<ActivityManager.RunningTaskInfo> infos = am.getRunningTasks(1);
                for (ActivityManager.RunningTaskInfo info : infos) {
                    if (info.topActivity.getShortClassName().contains(activityClassName)) {
                        isMatch = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            // the aspect call may throw any Throwable; pass it on without declaring it
            throw sneakyThrow(throwable);
        }
        return isMatch;
    }

    /**
     * Needs a process with this pid whose name equals the package name, so a process named with a
     * suffix after a colon gives false, as does a null or empty list. Any Exception is printed and
     * answered with true. Throwables that are not Exceptions reach the caller, hence the throws
     * clause.
     */
    public static boolean isAppProcessRunning(Context context) throws Throwable {
        boolean isAlive = true;
        try {
            JoinPoint joinPoint = Factory.makeJP(getSystemServicePoint3, null, context, "activity");
            ActivityManager manager = (ActivityManager) AspectjUtil.aspectOf().location(new ContextPathAroundClosure(new Object[] { context, "activity", joinPoint }).linkClosureAndJoinPoint(16));
            List<ActivityManager.RunningAppProcessInfo> appProcesses = manager.getRunningAppProcesses();
            int pid = android.os.Process.myPid();
            if (appProcesses == null || appProcesses.size() == 0) {
                isAlive = false;
            } else {
                String myProcess = context.getPackageName();
                isAlive = false;
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess.pid == pid && myProcess.equals(appProcess.processName)) {
                        isAlive = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            isAlive = true;
        }
        return isAlive;
    }

    /**
     * Sends userId and adId as request parameters. A valid response body is only logged and
     * failures are ignored, so the caller never learns the outcome.
     */
    public static void deleteMvpUserAboutAd(Context context, String userId, int adId) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("userId", userId);
        requestParams.put("adId", adId);
        HttpClientUtil.getInstance().get(context, QuasaliaApiUrls.getInstance2().getDeleteMvpUserAboutAd(),
                requestParams, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        if(StringCheckUtil.isBytesNotEmpty(responseBody)){
                            String result = new String(responseBody);
                            if(StringCheckUtil.isValidText(result)){
                                LogUtil.d("deleteMvpUserResult"+result);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    }
                });
    }

    /**
     * DeviceInfoClosure.run calls this to do the actual lookup; the join point is taken to match
     * that closure's state layout and is not read here.
     */
    static final String getUniqueDeviceInfo(Context context, UniqueIdUtils.DEVICES_INFO info, JoinPoint joinPoint) {
        return UniqueIdUtils.getDeviceInfo(context, info);
    }

    /**
     * All three of these return context.getSystemService(name), ignore the join point and differ
     * only in name.
     */
    static final Object resolveSystemServiceBody(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object resolveSystemService(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object resolveSystemServiceAlt(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    /**
     * These stay null until initJoinPoints runs, and are read in turn by getAndroidId,
     * isTopActivityMatch, getCurrentProcessName and isAppProcessRunning.
     */
    private static JoinPoint.StaticPart getDeviceInfoPoint = null;
    private static JoinPoint.StaticPart getSystemServicePoint1 = null;
    private static JoinPoint.StaticPart getSystemServicePoint2 = null;
    private static JoinPoint.StaticPart getSystemServicePoint3 = null;

    /**
     * Must stay below the field declarations. Static initializers run in source order, so if this
     * block came first, the explicit = null initializers would reset every StaticPart afterwards
     * and makeJP would receive null.
     */
    static
    {
        initJoinPoints();
    }

    /**
     * Builds one method-call StaticPart for UniqueIdUtils.getDeviceInfo and three identical
     * getSystemService(String) signatures on Context, which differ only in the last number passed
     * to makeSJP.
     */
    private static void initJoinPoints()
    {

        Factory factory = new Factory("FhAppUtils.java", DeviceUtils2.class);
        // 返回类型是String，方法名是后面的getDeviceInfo
        getDeviceInfoPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "getDeviceInfo", "com.oblatia.sdk.core.UniqueIdUtils",
                "android.content.Context:com.oblatia.sdk.core.UniqueIdUtils$DEVICES_INFO", "context:info", "",
                "java.lang.String"), 128);
        getSystemServicePoint1 = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context",
                "java.lang.String", "arg0", "",
                "java.lang.Object"), 140);
        getSystemServicePoint2 = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context",
                "java.lang.String", "arg0", "",
                "java.lang.Object"), 188);
        getSystemServicePoint3 = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context",
                "java.lang.String", "arg0", "",
                "java.lang.Object"), 216);

    }

    /**
     * The join point carries context and info as arguments, with null this and target. The closure
     * holds the same values plus the join point, in the order DeviceInfoClosure.run expects. The
     * cast fails if the advice returns something other than a String.
     */
    public static String getAndroidId(Context context)
    {
        UniqueIdUtils.DEVICES_INFO info = UniqueIdUtils.DEVICES_INFO.ANDROID_ID;
        JoinPoint joinPoint = Factory.makeJP(getDeviceInfoPoint, null, null, context, info);
        return (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new DeviceInfoClosure(new Object[] { context, info, joinPoint }).linkClosureAndJoinPoint(0));
    }

    /**
     * Can only return the package name: it matches a process whose name equals the package name
     * and whose pid is this one. Any other name, an empty list, or an Exception (which is printed)
     * yields null.
     */
    public static String getCurrentProcessName(Context context) throws Throwable {
        try {

            JoinPoint joinPoint = Factory.makeJP(getSystemServicePoint2, null, context, "activity");
            ActivityManager mActivityManager = (ActivityManager) AspectjUtil.aspectOf().location(new DeviceUtilsGetSystemServiceClosure(new Object[] { context, "activity", joinPoint }).linkClosureAndJoinPoint(16));
            List<ActivityManager.RunningAppProcessInfo> mRunningProcess = mActivityManager.getRunningAppProcesses();
            int mPid = android.os.Process.myPid();
            if(null != mRunningProcess && 0 != mRunningProcess.size()){
                for (ActivityManager.RunningAppProcessInfo amProcess : mRunningProcess) {
                    if (amProcess.processName.equals(context.getPackageName()) && amProcess.pid == mPid) {
                        return amProcess.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The cast to T is erased, so nothing is checked at runtime, and the compiler infers an
     * unchecked T at the call site. The method never returns normally; the RuntimeException return
     * type only lets callers write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
