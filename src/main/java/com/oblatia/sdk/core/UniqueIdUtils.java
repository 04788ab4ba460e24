/*
 * Supplies device identifiers: an Android ID and a digit string built from Build fields. It keeps
 * them in a shared map, a preferences file and a static field. getDeviceInfo hands the lookup to
 * an aspect, while getDeviceInfoMap fills the map under a lock, first from memory, then from
 * preferences, then by collecting live values. Collection reads the Android ID through a Settings
 * join point, substitutes a random UUID when that is empty, saves everything and sets a flag so
 * later collections stop early.
 */
package com.oblatia.sdk.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;

import com.quasalia.aspect.AspectJFix;
import com.oblatia.app.aspectj.AspectjUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.locks.ReentrantLock;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 获取设备唯一标识
 *
 */
public class UniqueIdUtils {

    static {
        // Runs before the field initializers below. The two StaticPart fields have no initializer,
        // so the values set here survive.
        initJoinPoints();
    }

    /**
     * Shared map returned directly to callers. It is filled only through getDeviceInfoMap, under
     * the lock.
     */
    private static Map<String, String> deviceInfoCache = new HashMap<>();
    private static volatile ReentrantLock lock = new ReentrantLock(true);
    /**
     * Cached raw result of getAndroidId. After a failure it holds an empty string, which also
     * stops later queries.
     */
    private static String androidId;
    private static final String TAG = "UniqueIdUtils";

    /**
     * 初始化织入调用所用的连接点静态信息
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("UniqueIdUtils.java", UniqueIdUtils.class);
        // Each StaticPart records a kind, a signature and a source position for the join points
        // built in getDeviceInfo and getAndroidId.
        getDeviceInfoPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("29", "getDeviceInfo", "com.oblatia.sdk.core.UniqueIdUtils", "android.content.Context", "context",
                        "", "java.util.Map"), 40);
        getSettingsStringPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("9", "getString", "android.provider.Settings$System",
                        "android.content.ContentResolver:java.lang.String", "resolver:name", "", "java.lang.String"), 181);
    }

    /**
     * 获取android_id和设备指纹并保存，已保存过则直接返回
     *
     * @param context
     */
    private static void collectDeviceInfo(Context context) throws Throwable {
        try {
            // Once the saved flag is set, nothing is collected again, even if the map lacks
            // values.
            if (isDeviceInfoSaved(context)) {//已经保存过，直接返回，不需要重新获取
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each step has its own try block, so a failure in one still lets the later steps and the
        // save run.
        try {
            //获取android_id
            if (!deviceInfoCache.containsKey(DEVICES_INFO.ANDROID_ID.name())) {
                String androidId = getAndroidId(context);
                deviceInfoCache.put(DEVICES_INFO.ANDROID_ID.name(), androidId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            //获取BuildFingerprint
            if (!deviceInfoCache.containsKey(DEVICES_INFO.SERIAL.name())) {
                String serial = getBuildFingerprint(context);
                deviceInfoCache.put(DEVICES_INFO.SERIAL.name(), serial);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {//当android_id为空的话，生成uuid
            // An empty or failed Android ID is replaced with a random UUID. That UUID stays the
            // same across runs only because it is saved below.
            if (StringUtils.isNull(deviceInfoCache.get(DEVICES_INFO.ANDROID_ID.name()))) {
                String uuid = generateUuid();
                deviceInfoCache.put(DEVICES_INFO.ANDROID_ID.name(), uuid);
            }
            //保存数据
            saveToPreferences(context, deviceInfoCache);
            // The flag is written after the values, so an early return happens only once values
            // have been stored.
            markDeviceInfoSaved(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将获取到的数据加载出来
     * @param context
     * @return
     */
    private static Map<String, String> loadSavedDeviceInfo(Context context) {
        Map<String, String> deviceInfoMap = new HashMap<>();
        SharedPreferences sp = getPreferences(context);
        DEVICES_INFO[] infos = DEVICES_INFO.values();
        for (DEVICES_INFO deviceHelper : infos) {
            // IMEI, MAC and IMSI are skipped, and this class never stores them, so only SERIAL and
            // ANDROID_ID can be loaded.
            if(deviceHelper.name().equalsIgnoreCase(DEVICES_INFO.IMEI.name())
                    || deviceHelper.name().equalsIgnoreCase(DEVICES_INFO.MAC.name())
                    || deviceHelper.name().equalsIgnoreCase(DEVICES_INFO.IMSI.name())) {//imei ,mac，imsi不从文件加载
                continue;
            }
            // Empty or absent entries are left out of the map rather than stored as empty strings.
            String info = sp.getString(deviceHelper.name(), "");
            if (!StringUtils.isNull(info)) {
                deviceInfoMap.put(deviceHelper.name(), info);
            }
        }
        return deviceInfoMap;
    }

    public static enum DEVICES_INFO {
        IMEI, MAC, SERIAL, ANDROID_ID, IMSI
    }

    /**
     * 获取android_id，获取失败时返回空字符串
     */
    private static String getAndroidId(Context mContext) throws Throwable {
        try {
            // A cached value, including the empty string left by an earlier failure, returns at
            // once without querying Settings again.
            if (androidId != null) return androidId;
            LogUtils.s(TAG, "==>getAndroidId");
            ContentResolver resolver = mContext.getContentResolver();
            // The Settings read is wrapped in a closure with a join point, so it goes through
            // AspectJFix rather than calling Settings directly.
            androidId = (String) AspectJFix.getInstance().filterSettingsGetString(new SystemSettingsClosure(new Object[]{resolver, android.provider.Settings.System.ANDROID_ID, Factory.makeJP(getSettingsStringPoint, null, null, resolver, android.provider.Settings.System.ANDROID_ID)}).linkClosureAndJoinPoint(0));
            if (StringUtils.isEmpty(androidId) || StringUtils.equals(androidId, "")) {
                throw new UniqueException(androidId + "");
            }
            // Only this return is lowercased. The cached field keeps the original case.
            return androidId.toLowerCase();
        } catch (Exception e) {
            androidId = "";
            return "";
        }
    }

    private static JoinPoint.StaticPart getDeviceInfoPoint;

    /** getDeviceInfo under the name the callers use. */
    public static String getUniqueId(Context context, DEVICES_INFO type) { return getDeviceInfo(context, type); }

    public static String getDeviceInfo(Context mContext, DEVICES_INFO type) {
        // The aspect result is cast to a Map and looked up by the enum name. A missing entry gives
        // an empty string, not null.
        Object temp = AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new DeviceInfoClosure(new Object[]{mContext, Factory.makeJP(getDeviceInfoPoint, null, null, mContext)}).linkClosureAndJoinPoint(0));
        String info = (String) ((Map) temp).get(type.name());
        if (info == null) return "";
        return info;
    }

    /**
     * 获取设备的的信息，初衷是在application.oncreate中的线程中调用即可
     * @param context
     * @return
     * @throws Throwable
     */
    public static synchronized Map<String, String> getDeviceInfoMap(Context context) throws Throwable {
        try {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                LogUtils.s(TAG, "");
            }
            // The lock is taken inside a synchronized method, so callers are also serialized by
            // the class monitor.
            lock.lock();
            //从内存中获取数据
            if (!deviceInfoCache.keySet().isEmpty()) {
                return deviceInfoCache;
            }
            //从文件中获取数据
            deviceInfoCache.clear();
            deviceInfoCache.putAll(loadSavedDeviceInfo(context));
            //实时获取数据
            collectDeviceInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Within this synchronized method only this thread takes the lock, so isLocked here
            // means this thread holds it and must release it.
            if (lock.isLocked()) {
                lock.unlock();
                if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                    LogUtils.s(TAG, "==>主线程调用getDeviceInfo 解锁");
                }
            }
        }
        // Callers receive the live shared map, not a copy.
        return deviceInfoCache;
    }

    static final Map getDeviceInfoAdvice(final Context context, final JoinPoint joinPoint) throws Throwable {
        return getDeviceInfoMap(context);
    }

    private static String getBuildFingerprint(Context context) {
        try {
            StringBuffer sb = new StringBuffer();
            // Each digit is one Build field's length mod 10. For example, BRAND "google" adds 6
            // and MODEL "Pixel 7" adds 7. A null field throws, and the method returns an empty
            // string.
            sb.append("35" +
                    Build.BOARD.length() % 10 + Build.BRAND.length() % 10 +
                    Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 +
                    Build.DISPLAY.length() % 10 + Build.VERSION.RELEASE.length() % 10 +
                    Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10 +
                    Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 +
                    Build.TAGS.length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10);
            return sb.toString().toLowerCase(); // "35" followed by 13 digits
        } catch (Exception e) {
            return "";
        }
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("uniqueid_sp", Context.MODE_PRIVATE);
    }

    private static JoinPoint.StaticPart getSettingsStringPoint;

    static final String getSettingsString(final android.content.ContentResolver resolver, final java.lang.String name, final JoinPoint joinPoint) {
        // The join point argument is unused. This only reads the named system setting.
        return Settings.System.getString(resolver, name);
    }

    /**
     * 获取uuid
     * @Title: getUUID
     * @return:String
     */
    public static String generateUuid() {
        return UUID.randomUUID().toString().toLowerCase();
    }



    /**
     * @Title: isDeviceInfoSaved
     * @Description: Boolean用于判断以前是否有获取到deviceId,
     *               如果没有获取到过，则每次都需要进一步判断，
     *               只要获取就调用就会变为TRUE
     * @param context
     * @return:boolean
     */
    private static boolean isDeviceInfoSaved(Context context) {
        // Only markDeviceInfoSaved sets this flag, and it reads as false in a fresh preferences
        // file.
        return getPreferences(context).getBoolean("isGettDeviceInfeBefore", false);
    }

    /**
     * 保存信息到磁盘
     * @Title: saveToPreferences
     * @param deviceMap:void
     */
    private static void saveToPreferences(Context context, Map<String, String> deviceMap) {
        try {
            if (deviceMap != null && !deviceMap.isEmpty()) {
                SharedPreferences sp = getPreferences(context);
                Set<String> keys = deviceMap.keySet();
                for (String str : keys) {
                    LogUtils.i(TAG,"save key:" + str + "-->value:" + deviceMap.get(str));
                    // Each entry gets its own edit and an asynchronous apply, so values may reach
                    // disk after this method returns.
                    sp.edit().putString(str, deviceMap.get(str)).apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 标记已经获取到信息，
     * @Title: markDeviceInfoSaved
     * @param context:void
     */
    private static void markDeviceInfoSaved(Context context) {
        getPreferences(context).edit()
                .putBoolean("isGettDeviceInfeBefore", true)
                .apply();
    }
}
