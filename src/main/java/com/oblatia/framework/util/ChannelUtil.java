/*
 * Builds the encoded statistics payload that describes the device, app version, channel and recent
 * pages, and works out the app's distribution channel. The statistics getters wrap each request in
 * an AspectJ join point and hand it to an aspect handler. buildStatisticInfo does the assembly: it
 * fills a shared device-info map once, adds per-call values, then lets the legacy interceptor, the
 * interceptor list and the StatInfoInterceptor rewrite or encode the result. The channel comes
 * from an in-memory cache, then SharedPreferences tied to the installed version code, then a
 * META-INF entry in the apk, then a fallback value, and channels found late are saved back to
 * preferences.
 */
package com.oblatia.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.talvotix.aspect.AspectFramework;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.base.FrameworkActivity;
import com.oblatia.framework.base.FrameworkFragment;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.devicedns.DeviceDnsManager;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.UniqueIdUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelUtil {
    private static final String TAG = "ChannelUtil";
    /**
     * Preference key for the saved channel; the same text appears as a literal in getSavedChannel
     * and as the apk entry prefix in getChannel, so changing it here alone splits them.
     */
    private static final String CHANNEL_KEY = "cztchannel";
    /**
     * Holds the version code that was current when the channel was saved; getSavedChannel ignores
     * the channel once this differs from the installed version code.
     */
    private static final String CHANNEL_VERSION_KEY = "cztchannel_version";
    /**
     * In-memory channel; getChannel fills it on the first successful lookup, setChannel overwrites
     * it, and it takes precedence over preferences and the apk.
     */
    private static String channelCache;
    /**
     * Returned as the channel whenever ConfigManager asks for the fallback channel, and used as
     * the last resort when no other source has one; it stays null until setFallbackChannel is
     * called.
     */
    private static String fallbackChannel;
    private static final String HARMONY_OS_BRAND = "harmony";
    /**
     * Optional hook consulted last in buildStatisticInfo; it may rewrite the JSON, supply its own
     * encoded string, or turn off re-encoding in removeChannelFields.
     */
    private static StatInfoInterceptor statInfoInterceptor;
    @Deprecated
    private static IStatInfoInterceptor legacyInterceptor;
    /**
     * Explicit main page name; when non-null it wins over the package-based choice in
     * resolveMainPageName.
     */
    private static String mainPageName;
    /**
     * Static join point descriptors, built once in initJoinPoints and passed to Factory.makeJP by
     * the matching getters.
     */
    private static JoinPoint.StaticPart getStatisticInfoPoint;
    private static JoinPoint.StaticPart getDeviceInfoPoint;
    private static JoinPoint.StaticPart getStatisticInfoUrlPoint;
    private static JoinPoint.StaticPart getStatisticInfoUrlPointAlt;
    private static JoinPoint.StaticPart getStatisticInfoForceUnEncodePoint;
    private static JoinPoint.StaticPart getImeiPoint;
    private static JoinPoint.StaticPart getMacPoint;
    private static JoinPoint.StaticPart getMainPageNamePoint;
    /**
     * Sent as apkbits only when non-empty; the static block starts it as "".
     */
    private static String apkBits;
    /**
     * Device fields shared by every call of buildStatisticInfo; being a ConcurrentHashMap, it
     * cannot hold null values.
     */
    private static Map<String, Object> deviceInfoMap;
    /**
     * Set when the last fill of deviceInfoMap threw, which makes the next call fill it again.
     */
    private static boolean deviceInfoFailed;
    /**
     * Interceptors applied in insertion order, after the legacy interceptor and before the
     * StatInfoInterceptor.
     */
    private static List<IStatInfoInterceptor> interceptors;
    private static String extraChannel;

    @Deprecated
    public static IStatInfoInterceptor getLegacyInterceptor() {
        return legacyInterceptor;
    }

    /**
     * Sends isV2 as false and no url to the aspect handler.
     */
    @Deprecated
    public static String getStatisticInfo(Context context) {
        return (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new ChannelLookupClosure(new Object[]{context, Conversions.booleanObject(false), Factory.makeJP(getStatisticInfoPoint, null, null, context, Conversions.booleanObject(false))}).linkClosureAndJoinPoint(0));
    }

    /**
     * Sends isV2 as true, the flag buildStatisticInfo uses to drop the channel fields for v2 API
     * urls, with forceUnEncode off; the handler's result is cast to String.
     */
    public static String getStatisticInfoByUrl(Context context, String url) {
        return (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new ChannelHClosure(new Object[]{context, Conversions.booleanObject(true), url, Conversions.booleanObject(false), Factory.makeJP(getStatisticInfoUrlPointAlt, null, null, new Object[]{context, Conversions.booleanObject(true), url, Conversions.booleanObject(false)})}).linkClosureAndJoinPoint(0));
    }

    /**
     * Same request as getStatisticInfoByUrl, but forwards the caller's forceUnEncode flag, which
     * buildStatisticInfo writes into the JSON before the StatInfoInterceptor encodes it.
     */
    public static String getStatisticInfoWithForceUnEncode(Context context, String url, boolean forceUnEncode) {
        return (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new ChannelIClosure(new Object[]{context, Conversions.booleanObject(true), url, Conversions.booleanObject(forceUnEncode), Factory.makeJP(getStatisticInfoForceUnEncodePoint, null, null, new Object[]{context, Conversions.booleanObject(true), url, Conversions.booleanObject(forceUnEncode)})}).linkClosureAndJoinPoint(0));
    }

    /**
     * Sends the caller's isV2 flag with a null url and forceUnEncode off.
     */
    @Deprecated
    public static String getStatisticInfoDefault(Context context, boolean isV2) {
        return (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new ChannelJClosure(new Object[]{context, Conversions.booleanObject(isV2), null, Conversions.booleanObject(false), Factory.makeJP(getStatisticInfoUrlPoint, null, null, new Object[]{context, Conversions.booleanObject(isV2), null, Conversions.booleanObject(false)})}).linkClosureAndJoinPoint(0));
    }

    /**
     * Steps run in a fixed order: cached device fields, per-call fields, the channel fields unless
     * the url is a v2 API, then the legacy interceptor, the interceptor list and the
     * StatInfoInterceptor. The result is the interceptor's encoded string when StringUtils.isNull
     * says it is set, otherwise ByteCodec's encoding of the JSON text; any uncaught exception
     * yields its message instead.
     */
    private static String buildStatisticInfo(Context context, boolean isV2, String url, boolean forceUnEncode) {
        try {
            JSONObject object = new JSONObject();
            // Refills the shared map when it is empty or the previous fill failed; otherwise the
            // cached values are reused, so device fields are computed once per process unless a
            // fill throws.
            if (!(deviceInfoMap.size() != 0 && !deviceInfoFailed)) {
                try {
                    String apn = NetworkUtils.getOperatorType(context);
                    String ua = DeviceUtils.getUserAgent();
                    String osVer = DeviceUtils.getOsVersion();
                    Map map = deviceInfoMap;
                    String str = "osversion";
                    // The null checks before these puts matter: ConcurrentHashMap throws
                    // NullPointerException on a null value, and the catch below turns that into
                    // deviceInfoFailed and a refill on the next call.
                    if (osVer == null) {
                        osVer = "";
                    }
                    map.put(str, osVer);
                    String versionName = PackageUtil.getVersionName(context);
                    String buildv = AppInfoUtils.getBuildVersion(versionName);
                    map = deviceInfoMap;
                    str = "ot";
                    if (apn == null) {
                        apn = "";
                    }
                    map.put(str, apn);
                    map = deviceInfoMap;
                    str = "ua";
                    if (ua == null) {
                        ua = "";
                    }
                    map.put(str, ua);
                    map = deviceInfoMap;
                    str = "os";
                    map.put(str, Integer.valueOf(2));
                    map = deviceInfoMap;
                    str = "manufacturer";
                    map.put(str, Build.MANUFACTURER);
                    deviceInfoMap.put("osmodel", Build.MODEL);
                    deviceInfoMap.put("osname", Build.PRODUCT);
                    deviceInfoMap.put("osbrand", Build.BRAND);
                    deviceInfoMap.put("osdevice", Build.DEVICE);
                    // These Build and DeviceUtils values go in unchecked; if one is null the put
                    // throws, the fill is marked failed, and the entries already put stay in the
                    // map.
                    deviceInfoMap.put("serial", Build.SERIAL);
                    deviceInfoMap.put("sdkversion", Build.VERSION.SDK_INT);
                    deviceInfoMap.put("openudid", DeviceUtils.getOpenUdid(context));
                    map = deviceInfoMap;
                    str = "buildv";
                    if (buildv == null) {
                        buildv = "";
                    }
                    map.put(str, buildv);
                    // v1 carries the full version name only when AppInfoUtils treats it as an
                    // extended version.
                    if (AppInfoUtils.isExtendedVersion(versionName)) {
                        if (versionName == null) {
                            versionName = "";
                        }
                        deviceInfoMap.put("v1", versionName);
                    }
                    // getAndroidId never returns null, so the same string is stored as both
                    // androidid and umengid, even when it is empty.
                    String imei = getAndroidId(context);
                    if (StringUtils.isNull(imei)) {
                        LogUtils.warn(TAG, "statinfo 获取androidid为空");
                    }
                    deviceInfoMap.put("androidid", imei);
                    // onlykey comes from the IMEI, MAC, android id and open udid chain in
                    // getDeviceId.
                    deviceInfoMap.put("onlykey", getDeviceId(context));
                    deviceInfoMap.put("umengid", imei);
                    // reading system properties spawns a process, so it is skipped on the main thread
                    if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                        String romversion = getProp("ro.build.version.opporom");
                        if (romversion == null) {
                            romversion = "";
                        }
                        deviceInfoMap.put("romversion", romversion);
                    }
                    // Cleared before the remaining puts, so an exception after this point still
                    // sets it back to true in the catch. Because the map is refilled only after a
                    // failure, a first fill on the main thread also leaves romversion out of later
                    // payloads.
                    deviceInfoFailed = false;
                    // cpuabi is decided by CpuAbiUtil.is64Bit alone, as either arm64-v8a or
                    // armeabi-v7a.
                    if (CpuAbiUtil.is64Bit()) {
                        deviceInfoMap.put("cpuabi", "arm64-v8a");
                    } else {
                        deviceInfoMap.put("cpuabi", "armeabi-v7a");
                    }
                    deviceInfoMap.put("cpuabi2", Build.CPU_ABI2);
                    deviceInfoMap.put("swidth", DeviceUtils.getScreenWidth(context));
                    deviceInfoMap.put("sheight", DeviceUtils.getScreenHeight(context));
                    deviceInfoMap.put("density", DeviceUtils.getDensity(context));
                    boolean isHarmony = isHarmonyOs();
                    // harmonyos is 1 or 0, and the version is added only when it is 1.
                    deviceInfoMap.put("harmonyos", Integer.valueOf(isHarmony ? 1 : 0));
                    if (isHarmony) {
                        deviceInfoMap.put("harmonyosversion", getHarmonyOsVersion());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    deviceInfoFailed = true;
                }
            }
            // Copies the cached entries into this call's JSONObject, so the interceptors below
            // change that object and not the shared map; a failing put skips just that entry.
            if (deviceInfoMap != null && deviceInfoMap.size() > 0) {
                for (Map.Entry<String, Object> entry : deviceInfoMap.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    try {
                        object.put(key, value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // These fields are read fresh on every call rather than cached.
            if (!StringUtils.isNull(DeviceUtils.getWebUserAgent())) {
                object.put("webua", DeviceUtils.getWebUserAgent());
            }
            String pageHistory = getPageHistory();
            object.put("apn", String.valueOf(NetworkUtils.getApn(context)));
            object.put("uid", FrameworkDocker.getInstance().getUserId());
            if (!StringUtils.isNull(apkBits)) {
                object.put("apkbits", apkBits);
            }
            String oaid = FrameworkDocker.getInstance().getOaid();
            if (!StringUtils.isNull(oaid)) {
                object.put("oaid", oaid);
            }
            if (!StringUtils.isEmpty(DeviceDnsManager.getInstance().getDna())) {
                object.put("dna", DeviceDnsManager.getInstance().getDna());
            }
            // The channel fields are skipped only when isV2 is set and ApiCheckUtil.isV2Api(url)
            // is true; removeChannelFields strips these same three keys from an encoded payload.
            if (!(isV2 && ApiCheckUtil.isV2Api(url))) {
                String channelId = getChannelId(context);
                object.put("source", pageHistory);
                object.put("channelid", channelId);
                object.put("v", AppInfoUtils.getBuildVersion(PackageUtil.getVersionName(context)));
            }
            // The legacy interceptor runs first, and its return value replaces the object for
            // every later step.
            if (getLegacyInterceptor() != null) {
                object = getLegacyInterceptor().intercept(object);
            }
            try {
                // The whole loop sits in one try, so an exception in one interceptor skips those
                // after it while keeping the object from the last one that returned.
                if (interceptors != null && interceptors.size() > 0) {
                    try {
                        for (IStatInfoInterceptor interceptor : interceptors) {
                            object = interceptor.intercept(object);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If interceptStatInfo throws, the previous object is kept and the encoding step below
            // still runs.
            if (statInfoInterceptor != null) {
                try {
                    object = statInfoInterceptor.interceptStatInfo(url, object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // forceUnEncode is added to the JSON only when true, so that
                    // buildEncodedStatInfo can see it.
                    if (forceUnEncode) {
                        object.put("forceUnEncode", true);
                    }
                    String encodedStatInfo = statInfoInterceptor.buildEncodedStatInfo(url, object);
                    if (!StringUtils.isNull(encodedStatInfo)) {
                        return encodedStatInfo;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Default encoding, used when there is no StatInfoInterceptor or it returns no encoded
            // string; getBytes and new String both use the platform charset.
            return new String(ByteCodec.encode(object.toString().getBytes()));
        } catch (Exception e) {
            LogUtils.error(e.getLocalizedMessage());
            // On failure the caller gets the exception message, which may be null, in place of a
            // payload.
            return e.getMessage();
        }
    }

    /**
     * Runs the getprop shell command and returns its first output line. The result is "" when the
     * command fails and null when it prints nothing, since readLine returns null at end of stream.
     */
    public static String getProp(String propName) {
        String line = "";
        BufferedReader input = null;
        Process process;
        try {
            process = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (Exception ex) {
            // the property stays as read so far
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }

    /**
     * Returns -1 when the package lookup fails; getSavedChannel treats -1 as having no usable
     * saved channel.
     */
    private static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Loads the BuildEx class by reflection and compares its getOsBrand result with "harmony". The
     * brand is checked only when the class's loader has no parent; any reflection failure,
     * including a missing class, returns false.
     */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildExClass = Class.forName("com.huawei.system.BuildEx");
            Method getOsBrand = buildExClass.getMethod("getOsBrand");
            ClassLoader cl = buildExClass.getClassLoader();
            System.out.println("classLoader: " + cl);
            if (cl != null && cl.getParent() == null) {
                return HARMONY_OS_BRAND.equals(getOsBrand.invoke(buildExClass));
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    // Decodes the stat info, drops the channel fields and encodes it again.
    public static String removeChannelFields(String data) {
        // Removes the three keys that buildStatisticInfo adds only for non-v2 requests. When the
        // interceptor's shouldEncode is false the input comes back untouched, and any decode or
        // JSON failure also returns the input unchanged.
        try {
            if (statInfoInterceptor != null && !statInfoInterceptor.shouldEncode()) {
                return data;
            }
            JSONObject object = new JSONObject(new String(ByteCodec.decode(data.getBytes())));
            if (object.has("source")) {
                object.remove("source");
            }
            if (object.has("channelid")) {
                object.remove("channelid");
            }
            if (object.has("v")) {
                object.remove("v");
            }
            return new String(ByteCodec.encode(object.toString().getBytes()));
        } catch (Exception e) {
            return data;
        }
    }

    @Deprecated
    public static void removeLegacyInterceptor(IStatInfoInterceptor interceptor) {
        try {
            if (interceptor != null) {
                // Takes the interceptor out of the list that addInterceptor fills; null is ignored
                // and exceptions are only logged.
                if (interceptors.contains(interceptor)) {
                    interceptors.remove(interceptor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the channel together with the current version code and writes synchronously with
     * commit, so a following getSavedChannel sees it. If the version lookup failed, -1 is stored,
     * which getSavedChannel never accepts.
     */
    private static void saveChannelToPrefs(Context context, String channel) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(CHANNEL_KEY, channel);
        editor.putInt(CHANNEL_VERSION_KEY, getVersionCode(context));
        editor.commit();
    }

    public static void setApkBits(String apkBits) {
        ChannelUtil.apkBits = apkBits;
    }

    /**
     * Only stored; it is used by the next getChannel that reaches the fallback step or finds the
     * ConfigManager flag set, and it does not replace a channel already cached or saved.
     */
    public static void setFallbackChannel(String channel) {
        fallbackChannel = channel;
    }

    public static void setExtraChannel(String extraChannel) {
        ChannelUtil.extraChannel = extraChannel;
    }

    /**
     * Read by resolveMainPageName; null restores the package-based choice.
     */
    public static void setMainPageName(String pageName) {
        mainPageName = pageName;
    }

    /**
     * Overrides the channel for this process and for later launches of the same version;
     * getChannel still returns fallbackChannel while ConfigManager asks for it.
     */
    public static void setChannel(Context context, String channel) {
        channelCache = channel;
        saveChannelToPrefs(context, channel);
    }

    @Deprecated
    public static void setLegacyInterceptor(IStatInfoInterceptor legacyInterceptor) {
        // Only one legacy interceptor is kept, and it runs before the list added through
        // addInterceptor.
        ChannelUtil.legacyInterceptor = legacyInterceptor;
    }

    /**
     * Replaces any earlier interceptor, since only one is kept.
     */
    public static void setStatInfoInterceptor(StatInfoInterceptor interceptor) {
        statInfoInterceptor = interceptor;
    }

    @Deprecated
    public static void addInterceptor(IStatInfoInterceptor interceptor) {
        try {
            // contains relies on equals, so an equal interceptor is not added twice; null is
            // ignored.
            if (interceptor != null && !interceptors.contains(interceptor)) {
                interceptors.add(interceptor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static Activity getBaseActivity(ContextWrapper wrapper) {
        // Unwraps exactly one level: returns the base context only when it is itself an Activity,
        // otherwise null.
        Activity activity = null;
        if (wrapper == null) {
            return null;
        }
        Context context = wrapper.getBaseContext();
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return activity;
    }

    private static String getAndroidId(Context context) {
        try {
            // Concatenating with "" turns a null result into the text "null", so the caller never
            // gets null; an exception gives "".
            return "" + (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new ChannelInfoClosure(new Object[]{context, UniqueIdUtils.DEVICES_INFO.ANDROID_ID, Factory.makeJP(getDeviceInfoPoint, null, null, context, UniqueIdUtils.DEVICES_INFO.ANDROID_ID)}).linkClosureAndJoinPoint(0));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getApkBits() {
        return apkBits;
    }

    public static String getChannelId(Context context) {
        // A channel that StringUtils.isEmpty rejects yields "30"; otherwise shortenChannel trims
        // long channels, so "ABCDEFG0042" becomes "42".
        String channel = getChannel(context);
        if (StringUtils.isEmpty(channel)) {
            return "30";
        }
        return shortenChannel(channel);
    }

    // The saved channel only counts when it was stored by the installed version.
    private static String getSavedChannel(Context context) {
        // For example, installed version 12 with a stored version 12 returns the stored channel;
        // after an upgrade to 13 it returns "", which makes getChannel read the apk again.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int curVersion = getVersionCode(context);
        if (curVersion == -1) {
            return "";
        }
        int spVersion = sp.getInt("cztchannel_version", -1);
        if (spVersion == -1) {
            return "";
        } else if (curVersion != spVersion) {
            return "";
        } else {
            return sp.getString("cztchannel", "");
        }
    }

    @Deprecated
    public static String padChannel(Context context, String channel) {
        // Left-pads to three characters: "7" becomes "007" and "42" becomes "042"; three
        // characters pass through unchanged, and any other length gives "".
        StringBuffer sb = new StringBuffer();
        if (channel.length() == 1) {
            sb.append("00").append(channel);
        } else if (channel.length() == 2) {
            sb.append("0").append(channel);
        } else if (channel.length() == 3) {
            sb.append(channel);
        }
        return sb.toString();
    }

    public static String getCurrentActivityName() {
        try {
            // Returns the simple class name of the top activity, or "" when there is none or the
            // lookup throws.
            Activity top = PageWatcher.getInstance().getActivityStack().getTopActivity();
            return top == null ? "" : top.getClass().getSimpleName();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getExtraChannel() {
        return extraChannel;
    }

    // Looks for a META-INF entry named "<prefix>_<channel>" in the installed apk.
    private static String readChannelFromApk(Context context, String prefix) {
        // Scans the apk's entries in order and takes the first whose name starts with META-INF/
        // plus the prefix, skipping names that contain "../".
        String source = context.getApplicationInfo().sourceDir;
        prefix = "META-INF/" + prefix;
        ZipFile apkZip = null;
        String channel = "";
        try {
            apkZip = new ZipFile(source);
            Enumeration<? extends ZipEntry> entries = apkZip.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.contains("../")) {
                    continue;
                }
                if (name.startsWith(prefix)) {
                    channel = name;
                    break;
                }
            }
        } catch (FileNotFoundException e) {
            // no apk to read from
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (apkZip != null) {
                try {
                    apkZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Everything after the first underscore is the channel: "META-INF/cztchannel_1234" gives
        // "1234" and "META-INF/cztchannel_a_b" gives "a_b". With no match the name is "", the
        // split has one part, and the result is "".
        String[] split = channel.split("_");
        if (split != null && split.length >= 2) {
            return channel.substring(split[0].length() + 1);
        }
        return "";
    }

    public static String getHarmonyOsVersion() {
        // Reads the platform version property, or returns "" when it is empty or cannot be read.
        return getSystemPropertyOrDefault("hw_sc.build.platform.version", "");
    }

    public static String getMainPageName() {
        try {
            // The result comes from the AspectFramework handler, which receives a closure and a
            // method-execution join point; any Throwable it raises, checked or not, is rethrown
            // unchanged through sneakyThrow.
            return (String) AspectFramework.aspectOf().handleFixChannelUtilgetMainPageName(new ChannelQueryClosure(new Object[]{Factory.makeJP(getMainPageNamePoint, null, null)}).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final String resolveMainPageName(JoinPoint joinPoint) {
        // An explicit name from setMainPageName wins. Otherwise the primary app gives
        // "SeeyouActivity", the four packages checked below give "MainActivity", the home app
        // gives "HomeActivity", and anything else gives "unknow".
        String pageName = mainPageName;
        if (pageName != null) {
            return pageName;
        }
        if (AppPackages.isPrimaryApp()) {
            return "SeeyouActivity";
        }
        // If any of these four package checks matches, the result is "MainActivity"; the home
        // check is reached only when none of them does.
        if (!AppPackages.isSecondaryApp() && !AppPackages.isCompanionApp()
                && !AppPackages.isPartnerApp() && !AppPackages.isLiteApp()) {
            if (AppPackages.isHomeApp()) {
                return "HomeActivity";
            }
            return "unknow";
        }
        return "MainActivity";
    }

    @Deprecated
    public static String getCurrentPageName() {
        return PageWatcher.getInstance().getActivityStack().getTopPageName();
    }

    // Resolves the channel from memory, preferences, the apk and finally the fallback channel.
    public static String getChannel(Context context) {
        // The ConfigManager flag overrides everything, even a channel set with setChannel, and
        // yields null if setFallbackChannel was never called.
        if (ConfigManager.getInstance(context).shouldUseFallbackChannel()) {
            return fallbackChannel;
        }
        if (!TextUtils.isEmpty(channelCache)) {
            return channelCache;
        }
        // Each assignment inside a condition also caches the value, so later calls return at the
        // check above.
        if (!TextUtils.isEmpty(channelCache = getSavedChannel(context))) {
            return channelCache;
        }
        // A channel found only in the apk or the fallback is written to preferences, so the next
        // launch of the same version skips the apk scan.
        if (!TextUtils.isEmpty(channelCache = readChannelFromApk(context, "cztchannel"))) {
            saveChannelToPrefs(context, channelCache);
            return channelCache;
        }
        if (StringUtils.isNull(channelCache) && !TextUtils.isEmpty(channelCache = fallbackChannel)) {
            saveChannelToPrefs(context, channelCache);
        }
        return channelCache;
    }

    private static String getDeviceId(Context context) {
        try {
            // Tries the IMEI, then the MAC address, then the DeviceUtils android id, then the open
            // udid, and returns the first one StringUtils.isNull accepts as set; any exception
            // gives "".
            String deviceId = (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new ChannelDataClosure(new Object[]{context, UniqueIdUtils.DEVICES_INFO.IMEI, Factory.makeJP(getImeiPoint, null, null, context, UniqueIdUtils.DEVICES_INFO.IMEI)}).linkClosureAndJoinPoint(0));
            if (!StringUtils.isNull(deviceId)) {
                return deviceId;
            }
            String mac = (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new ChannelDeviceInfoClosure(new Object[]{context, UniqueIdUtils.DEVICES_INFO.MAC, Factory.makeJP(getMacPoint, null, null, context, UniqueIdUtils.DEVICES_INFO.MAC)}).linkClosureAndJoinPoint(0));
            if (!StringUtils.isNull(mac)) {
                return mac;
            }
            String androidId = DeviceUtils.getAndroidId(context);
            if (!StringUtils.isNull(androidId)) {
                return androidId;
            }
            return DeviceUtils.getOpenUdid(context);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getPageName(Context context, boolean addDialog) {
        // For a FrameworkActivity with a visible fragment, addDialog gives "Fragment:Activity" and
        // otherwise just the fragment name; without a fragment, or for a plain Activity, the
        // result is the activity's simple name.
        String pageName = "";
        if (context == null) {
            return "";
        }
        try {
            String dialog;
            String baseName;
            Activity activity;
            if (context instanceof FrameworkActivity) {
                baseName = context.getClass().getSimpleName();
                dialog = ((FrameworkActivity) context).getCurrentVisibleFragmentName();
                if (StringUtils.isEmpty(dialog)) {
                    pageName = baseName;
                } else if (addDialog) {
                    pageName = dialog + ":" + baseName;
                } else {
                    pageName = dialog;
                }
            } else if (context instanceof Activity) {
                // Activity is itself a ContextWrapper, so this branch must stay before the
                // ContextWrapper one, which would otherwise unwrap an Activity's base context.
                baseName = context.getClass().getSimpleName();
                pageName = baseName;
            } else if (context instanceof ContextWrapper) {
                // A wrapper is unwrapped once and named by recursing on its Activity; any other
                // context gives "".
                activity = getBaseActivity((ContextWrapper) context);
                if (activity != null) {
                    pageName = getPageName(activity, addDialog);
                }
            }
            return pageName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getPageTime2() {
        // When no FrameworkActivity is on top, the current time in milliseconds is returned as the
        // page time.
        Activity activity = PageWatcher.getInstance().getActivityStack().getTopActivity();
        if (activity == null || !(activity instanceof FrameworkActivity)) {
            return "" + System.currentTimeMillis();
        }
        // On the main page, the visible FrameworkFragment's page time is used; everywhere else the
        // activity's own page time is used.
        if (TextUtils.equals(activity.getClass().getSimpleName(), getMainPageName())) {
            Fragment fragment = ((FrameworkActivity) activity).getCurrentVisibleFragment();
            if (fragment != null && (fragment instanceof FrameworkFragment)) {
                return ((FrameworkFragment) fragment).getPageTime();
            }
        }
        return ((FrameworkActivity) activity).getPageTime();
    }

    private static String getSystemPropertyOrDefault(String propName, String defaultValue) {
        try {
            // Calls SystemProperties.get(String) by reflection, passing the Class object as the
            // receiver, which a static call ignores; an empty value or any Throwable gives
            // defaultValue.
            Class systemProperties = Class.forName("android.os.SystemProperties");
            String value = (String) systemProperties.getDeclaredMethod("get", new Class[]{String.class}).invoke(systemProperties, new Object[]{propName});
            if (TextUtils.isEmpty(value)) {
                return defaultValue;
            }
            return value;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return defaultValue;
        }
    }

    // Takes characters 7..10 of a long channel and strips leading zeros.
    @NonNull
    private static String shortenChannel(String channel) {
        if (channel.length() > 10) {
            // For example "ABCDEFG0042" has 11 characters, so characters 7..10 give "0042", then
            // "042", then "42"; "0000" ends as "0" because at most three zeros are removed.
            // Channels of 10 characters or fewer are returned unchanged.
            channel = channel.substring(7, 11);
            if (channel.startsWith("0")) {
                channel = channel.substring(1, 4);
                if (channel.startsWith("0")) {
                    channel = channel.substring(1, 3);
                    if (channel.startsWith("0")) {
                        channel = channel.substring(1, 2);
                    }
                }
            }
        }

        return channel;
    }

    /** The user's source as the request headers carry it: the page history. */
    public static String getSource() {
        return getPageHistory();
    }

    /**
     * Returns "previous->current" from stack positions 1 and 0, each named with addDialog set,
     * such as "HomeActivity->DetailActivity". A position whose lookup fails gives "" for that
     * side, as in "->HomeActivity". Being synchronized, it builds the string for one caller at a
     * time.
     */
    public static synchronized String getPageHistory() {
        try {
            String lastPage = "";
            try {
                lastPage = getPageName(PageWatcher.getInstance().getActivityStack().getActivityAt(1), true);
            } catch (Exception e) {
            }
            String currentPage = "";
            try {
                currentPage = getPageName(PageWatcher.getInstance().getActivityStack().getActivityAt(0), true);
            } catch (Exception e) {
            }
            return lastPage + "->" + currentPage;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String getEmptyChannel(Context context) {
        return "";
    }

    // Rethrows a checked throwable from the advice chain without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so a checked Throwable passes
        // without a throws clause; the method never returns, and callers write throw
        // sneakyThrow(...) to end their method.
        throw (T) thrown;
    }

    static {
        // initJoinPoints runs first, so the StaticPart fields are set before any getter uses them.
        // The list wrapper synchronizes each individual add, remove and contains call.
        initJoinPoints();
        apkBits = "";
        deviceInfoMap = new ConcurrentHashMap();
        deviceInfoFailed = false;
        interceptors = Collections.synchronizedList(new ArrayList());
        extraChannel = "";
    }

    static final String getStatisticInfoAdvice(Context context, boolean isV2, JoinPoint joinPoint) {
        // Forwards to getStatisticInfoDefault, whose own call goes back through the aspect
        // handler.
        return getStatisticInfoDefault(context, isV2);
    }

    static final String getStatisticInfoUrlAdvice(Context context, boolean isV2, String url, boolean forceUnEncode, JoinPoint joinPoint) {
        // These three forwarders all call buildStatisticInfo and ignore their JoinPoint.
        return buildStatisticInfo(context, isV2, url, forceUnEncode);
    }

    static final String getStatisticInfoUrlAdviceV2(Context context, boolean isV2, String url, boolean forceUnEncode, JoinPoint joinPoint) {
        return buildStatisticInfo(context, isV2, url, forceUnEncode);
    }

    static final String getStatisticInfoUrlAdviceV3(Context context, boolean isV2, String url, boolean forceUnEncode, JoinPoint joinPoint) {
        return buildStatisticInfo(context, isV2, url, forceUnEncode);
    }

    static final String deviceInfoAdviceI(Context context, UniqueIdUtils.DEVICES_INFO info, JoinPoint joinPoint) {
        // Each of these reads the requested device value directly from UniqueIdUtils and ignores
        // the JoinPoint.
        return UniqueIdUtils.getDeviceInfo(context, info);
    }

    static final String deviceInfoAdviceII(Context context, UniqueIdUtils.DEVICES_INFO info, JoinPoint joinPoint) {
        return UniqueIdUtils.getDeviceInfo(context, info);
    }

    static final String deviceInfoAdviceIII(Context context, UniqueIdUtils.DEVICES_INFO info, JoinPoint joinPoint) {
        return UniqueIdUtils.getDeviceInfo(context, info);
    }

    private static void initJoinPoints() {
        // Each StaticPart records the kind of call, the declaring type, parameter types and names,
        // and the return type. The three getDeviceInfo descriptors share one signature, as do the
        // three url-based getStatisticInfo ones.
        Factory factory = new Factory("ChannelUtil.java", ChannelUtil.class);
        getStatisticInfoPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "getStatisticInfo", "com.oblatia.framework.util.ChannelUtil", "android.content.Context:boolean", "context:isV2", "", "java.lang.String"), 470);
        getDeviceInfoPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "getDeviceInfo", "com.oblatia.sdk.core.UniqueIdUtils", "android.content.Context:com.oblatia.sdk.core.UniqueIdUtils$DEVICES_INFO", "context:info", "", "java.lang.String"), 474);
        getStatisticInfoUrlPoint = factory.makeSJP("method-call", factory.makeMethodSig("a", "getStatisticInfo", "com.oblatia.framework.util.ChannelUtil", "android.content.Context:boolean:java.lang.String:boolean", "context:isV2:url:forceUnEncode", "", "java.lang.String"), 491);
        getStatisticInfoUrlPointAlt = factory.makeSJP("method-call", factory.makeMethodSig("a", "getStatisticInfo", "com.oblatia.framework.util.ChannelUtil", "android.content.Context:boolean:java.lang.String:boolean", "context:isV2:url:forceUnEncode", "", "java.lang.String"), 494);
        getStatisticInfoForceUnEncodePoint = factory.makeSJP("method-call", factory.makeMethodSig("a", "getStatisticInfo", "com.oblatia.framework.util.ChannelUtil", "android.content.Context:boolean:java.lang.String:boolean", "context:isV2:url:forceUnEncode", "", "java.lang.String"), 497);
        getImeiPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "getDeviceInfo", "com.oblatia.sdk.core.UniqueIdUtils", "android.content.Context:com.oblatia.sdk.core.UniqueIdUtils$DEVICES_INFO", "context:info", "", "java.lang.String"), 734);
        getMacPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "getDeviceInfo", "com.oblatia.sdk.core.UniqueIdUtils", "android.content.Context:com.oblatia.sdk.core.UniqueIdUtils$DEVICES_INFO", "context:info", "", "java.lang.String"), 738);
        getMainPageNamePoint = factory.makeSJP("method-execution", factory.makeMethodSig("9", "getMainPageName", "com.oblatia.framework.util.ChannelUtil", "", "", "", "java.lang.String"), 947);
    }

    @Deprecated
    public interface IStatInfoInterceptor {
        /**
         * Receives the JSON built so far and returns the object to continue with, which may be a
         * different one.
         */
        JSONObject intercept(JSONObject object);
    }

    /**
     * Every method has a pass-through default, so subclasses override only what they need: the
     * JSON comes back unchanged, there is no encoded string so ByteCodec is used, and encoding
     * stays on.
     */
    public abstract static class StatInfoInterceptor {
        public JSONObject interceptStatInfo(String url, JSONObject object) {
            return object;
        }

        public String buildEncodedStatInfo(String url, JSONObject object) {
            // A result that StringUtils.isNull treats as unset makes buildStatisticInfo fall back
            // to ByteCodec.
            return null;
        }

        public boolean shouldEncode() {
            // Returning false makes removeChannelFields hand back its input unchanged.
            return true;
        }
    }

    // The same values under the names callers use.

    public static String getStatisticInfo(Context context, String url) {
        // Alias of getStatisticInfoByUrl, so isV2 is set and forceUnEncode is off.
        return getStatisticInfoByUrl(context, url);
    }

    public static String getStatInfo(Context context, String url) {
        return getStatisticInfoByUrl(context, url);
    }

    public static String getStatisticInfoForceUnEncode(Context context, String url, boolean forceUnEncode) {
        return getStatisticInfoWithForceUnEncode(context, url, forceUnEncode);
    }

    /** The "myclient" value: the app's channel, or "" without one. */
    public static String getMyClient(Context context) {
        // getChannel can return null through the fallback channel, so null is mapped to "".
        String channel = getChannel(context);
        return channel == null ? "" : channel;
    }

    /** The activity that stands for the channel's main page. */
    public static String getChannelActivityName() {
        return getMainPageName();
    }

    /** The app's main tab page name, as page paths show it before "(channel)". */
    public static String getAppMainTab() {
        return getMainPageName();
    }

    public static String getChannelName() {
        // Uses the process-wide context from AppContextHolder instead of a caller's context.
        return getChannel(com.oblatia.framework.app.AppContextHolder.getContext());
    }
}
