package com.oblatia.sdk.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quavolix.sdk.kernel.R;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 设备相关的工具类
 */

@SuppressLint("DefaultLocale")
public class DeviceUtils {



    private static final String TAG = "DeviceUtils";

    private static String builtUserAgent;
    private static String webViewUserAgent;

    private static String identityId;

    private static final int STATE_UNSET = 0;
    private static final int STATE_SET = 1;
    private static volatile boolean tabletChecked;
    private static volatile boolean isTablet = false;
    private static int densityDpiCache = 0;
    private static float densityCache = 0;
    private static float scaledDensityCache = 0;

    private static int statusBarHeightCache = 0;

    private static String userAgent = "";

    private static int phoneTypeCache = -1;

    private static boolean enabled = true;

    /**
     * @param context
     * @return
     * @deprecated @see getScreenHeight(Context ctx)
     */
    @Deprecated
    public static int getScreenHeightLegacy(Context context) {
        if (NotchScreenUtils.hasNotch(context)) {
            return getRealScreenHeight(context);
        }
        return getDisplayHeight(context);
    }

    /**
     * 获取屏幕的高度
     * @param context
     * @return
     */
    public static int getScreenHeight(Context context) {
        // Notched devices and devices passing the isTablet ratio check use the full physical
        // height rather than the metrics height.
        if (NotchScreenUtils.hasNotch(context) || isTablet(context)) {
            return getRealScreenHeight(context);
        }
        return getDisplayHeight(context);
    }

    /**
     * 获取屏幕的宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Context context) { return getDisplayWidth(context); }

    /** The device's open id (see DeviceIdUtil). */
    public static String getOpenUdid(Context context) { return getUniqueIdentity(context); }
    public static String getUniqueDeviceId(Context context) { return getUniqueIdentity(context); }

    /** The web view's user agent read earlier by getWebViewUserAgent; null before that. */
    public static String getWebUserAgent() { return webViewUserAgent; }

    public static int getDisplayWidth(Context context) {
        try {
            // If the resources cannot be read, this returns the fixed default of 480 instead.
            return context.getResources().getDisplayMetrics().widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 480;
    }

    /**
     * 获取屏幕的高度
     *
     * @param context
     * @return
     */
    public static int getDisplayHeight(Context context) {
        try {
            // If the resources cannot be read, this returns the fixed default of 800 instead.
            return context.getResources().getDisplayMetrics().heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 800;
    }

    /**
     * 获取状态栏高度，结果会被缓存
     *
     * @param activity
     * @return
     */
    @SuppressWarnings("rawtypes")
    public static int getStatusBarHeight(Activity activity) {
        // The cache uses 0 to mean unset, so the first non-zero height found is kept for the life
        // of the process and reused for every activity. The sources are tried in order: the
        // framework dimen resource, the top of the visible window frame, the internal dimen read
        // by reflection, and finally a fixed 20dp.
        if (statusBarHeightCache != STATE_UNSET) {
            return statusBarHeightCache;
        }

        int statusBarHeight = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
            if (statusBarHeight > 0) {
                statusBarHeightCache = statusBarHeight;
                return statusBarHeight;
            }
        }

        if (statusBarHeight <= 0) {
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // This is 0 when the window is not laid out yet or has no status bar inset, which is
            // why the reflection and 20dp fallbacks follow.
            statusBarHeight = frame.top;
            if (statusBarHeight > 0) {
                statusBarHeightCache = statusBarHeight;
                return statusBarHeight;
            }
        }

        // 通过反射读取Android framework中状态栏对应的dimen属性：status_bar_height
        if (statusBarHeight <= 0) {
            try {
                Class dimenClass = Class.forName("com.android.internal.R$dimen");
                Object dimenObj = dimenClass.newInstance();
                Field field = dimenClass.getField("status_bar_height");
                int value = Integer.parseInt(field.get(dimenObj).toString());
                statusBarHeightCache = activity.getResources().getDimensionPixelSize(value);
                return statusBarHeightCache;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This is the last resort once every lookup has failed. For example, 20dp at density 3.0
        // gives 20 * 3.0 + 0.5 = 60.5, stored as 60px.
        statusBarHeightCache = DeviceUtils.dpToPxScaled(activity, 20);
        return statusBarHeightCache;
    }

    /**
     * 获取屏幕的真实分辨率，针对有虚拟按键的手机
     *
     * @param context
     * @return
     */
    public static int getRealScreenHeight(Context context) {
        // Display.getRealSize only exists from API 17, so older devices fall back to the metrics
        // height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getDisplayHeight(context);
        }

        // 区分横竖屏
        int orientation = context.getResources().getConfiguration().orientation;
        // Portrait maps to index 0, and every other orientation maps to index 1.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = 0;
        } else {
            orientation = 1;
        }
        Point[] sizes = new Point[2];
        if (sizes[orientation] == null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                // Without a window manager, the metrics height is used instead of the real size.
                return getDisplayHeight(context);
            }
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            sizes[orientation] = point;
        }
        return sizes[orientation].y;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getTimeZoneName() {
        try {
            // Short name of the default zone without daylight time. If it cannot be read, an empty
            // string is returned.
            return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 取不到系统唯一标识时使用：首次生成随机UUID并保存，之后一直返回该值
     * @param context
     * @return
     */
    public static synchronized String getUniqueIdentity(Context context) {
        if (identityId == null) {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            String id = sp.getString("identity_android", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // apply() writes to disk asynchronously. The in-memory identityId keeps later
                // calls consistent even before the write lands.
                sp.edit().putString("identity_android", id).apply();
            }
            identityId = id;
        }

        return identityId;
    }

    /**
     * 获取缓存之前已保存的UA
     *
     * @return
     */
    public static String getUserAgent() {
        return userAgent;
    }

    public static String getUserAgent(Context context) {
        return loadUserAgent(context);
    }

    public static String getPlatform() {
        return "android";
    }

    public static String loadUserAgent(Context context) {
        try {
            if (StringUtils.isNull(userAgent)) {
                userAgent = buildUserAgent(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userAgent;
    }

    /**
     * 此接口获取UA会主动new一次WebView
     * @param context
     * @return
     */
    public static String getWebViewUserAgent(Context context) {
        // If construction throws, the field stays null, this returns null, and the next call tries
        // again.
        if (webViewUserAgent == null) {
            try {
                WebView webView = new WebView(context);
                WebSettings webSettings = webView.getSettings();
                webViewUserAgent = webSettings.getUserAgentString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return webViewUserAgent;

    }

    /**
     * 隐藏键盘所以页面都要能用
     */

    public static void hideKeyboard(Activity act) {
        try {
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view, getCurrentFocus returns null. The resulting exception is
            // swallowed, so nothing is hidden and nothing is logged.
            imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }

    /**
     * 外部view隐藏键盘,所有页面都能用
     *
     * @param act
     * @param view
     */
    public static void hideKeyboardFor(Activity act, View view) {
        try {
            View focusView = view;
            // A null view falls back to the activity's current focus. If that is also null, the
            // call fails inside the try and only logs.
            if (view == null) {
                focusView = act.getCurrentFocus();
            }

            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 为指定view弹出键盘
     *
     * @param act
     * @param view
     */
    public static void showKeyboard(Activity act, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The flag value 0 requests an explicit show with no extra flags.
            imm.showSoftInput(view, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断屏幕长宽比是否不小于1.97（经验值），结果会被缓存
     *
     * @param context
     * @return
     */
    public static boolean isTablet(Context context) {
        try {
            if (tabletChecked) {
                return isTablet;
            }
            // The flag is set before the measurement, so a failure below still leaves false
            // cached, and later calls never retry.
            tabletChecked = true;
            isTablet = false;
            // Real display size is not read below API 21, and such devices are always reported as
            // false.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return false;
            }
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (null != wm) {
                Display display = wm.getDefaultDisplay();
                Point screenSize = new Point();
                display.getRealSize(screenSize);
                float lengthWidth;
                // The long side is always divided by the short side, so orientation does not
                // matter. For example, 1080x2160 gives 2.0, which is true, and 1080x1920 gives
                // about 1.78, which is false.
                if (screenSize.x < screenSize.y) {
                    lengthWidth = (float) screenSize.y / (float) screenSize.x;
                } else {
                    lengthWidth = (float) screenSize.x / (float) screenSize.y;
                }
                if (lengthWidth >= 1.97f) {
                    isTablet = true;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return isTablet;
    }

    /**
     * 判断指定包名的应用是否已安装
     *
     * @param context
     * @param packageName
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean isInstalled = false;
        try {
            PackageInfo packageInfo = null;
            try {
                // NameNotFoundException means the package is absent, and it leaves packageInfo
                // null. Any other failure also yields false.
                packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (null == packageInfo) {
                isInstalled = false;
            } else {
                isInstalled = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInstalled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isInputMethodActive(Context ctx) {

        try {
            InputMethodManager manager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            // isActive() is read on the input method manager obtained from the given context. Any
            // failure yields false.
            return manager.isActive();
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    public static int dpToPx(Context context, float dpValue) {
        // densityCache is shared with dpToPxScaled and getDensity. The first context read fixes
        // the value, and it is not refreshed on configuration change.
        if (densityCache == 0) {
            densityCache = context.getResources().getDisplayMetrics().density;
        }

        return (int) (dpValue / densityCache + 0.5f);
    }

    /**
     * Convert pixel to sp value
     *
     * @param context
     * @param pixelValue
     * @return
     */
    public static int pxToSp(Context context, float pixelValue) {
        // scaledDensityCache is shared with spToPx and read once. A later font-scale change is not
        // picked up.
        if (scaledDensityCache == 0) {
            scaledDensityCache = context.getResources().getDisplayMetrics().scaledDensity;
        }

        return (int) (pixelValue / scaledDensityCache + 0.5f);
    }

    /**
     * Convert dp value to px value
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dipToPx(Context context, float dpValue) { return dip2px(context, dpValue); }

    public static int px2dip(Context context, float pxValue) { return ScreenUtils.px2dip(context, pxValue); }

    public static int dp2px(Context context, float dpValue) { return dip2px(context, dpValue); }

    public static int dip2px(Context context, float dpValue) {
        return dpToPxScaled(context, dpValue);
    }

    public static int dpToPxScaled(Context context, float dpValue) {
        // The +0.5f rounds to the nearest pixel for positive inputs before truncation. For
        // example, 1.5dp at density 2.0 gives 3.5, which becomes 3.
        if (densityCache == 0) {
            densityCache = context.getResources().getDisplayMetrics().density;
        }

        return (int) (dpValue * densityCache + 0.5f);
    }

    /**
     * Convert sp value to px value
     *
     * @param context
     * @param spValue
     * @return
     */
    public static int spToPx(Context context, float spValue) {
        if (scaledDensityCache == 0) {
            scaledDensityCache = context.getResources().getDisplayMetrics().scaledDensity;
        }

        return (int) (spValue * scaledDensityCache + 0.5f);
    }

    /**
     * 获取屏幕密度，出错时返回480
     *
     * @param context
     * @return
     */
    public static float getDensity(Context context) {
        try {
            // A density of exactly 0 is never cached, so it would be re-read on each call.
            if (densityCache == 0) {
                densityCache = context.getResources().getDisplayMetrics().density;
            }
            return densityCache;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 480.0f;
    }

    /**
     * 获取屏幕densityDpi，出错时返回480
     *
     * @param context
     * @return
     */
    public static int getDensityDpi(Context context) {
        try {
            if (densityDpiCache == 0) {
                densityDpiCache = context.getResources().getDisplayMetrics().densityDpi;
            }
            return densityDpiCache;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 480;
    }

    public static void setEnabled(boolean enabled) {
        DeviceUtils.enabled = enabled;
    }

    /**
     * 手动设置UA
     * @param ua 自定义UA
     */
    public static void setUserAgent(String ua) {
        userAgent = ua;
    }

    /**
     * 按系统版本、语言、机型和Build号拼出UA，出错时改用WebView的UA
     *
     * @param context
     * @return
     */
    public static String buildUserAgent(Context context) {
        try {
            // The result is built once and kept for the process lifetime, so a later locale change
            // does not alter it. If building throws, builtUserAgent stays null and the next call
            // tries again.
            if (builtUserAgent == null) {
                Locale locale = Locale.getDefault();
                StringBuffer buffer = new StringBuffer();
                String version = Build.VERSION.RELEASE;
                if (version.length() > 0) {
                    buffer.append(version);
                } else {
                    buffer.append("1.0");
                }
                buffer.append("; ");
                String language = locale.getLanguage();
                if (language != null) {
                    buffer.append(language.toLowerCase());
                    String country = locale.getCountry();
                    if (country != null) {
                        buffer.append("-");
                        buffer.append(country.toLowerCase());
                    }
                } else {
                    buffer.append("en");
                }
                // The model is only added on release builds, where the codename is "REL".
                if ("REL".equals(Build.VERSION.CODENAME)) {
                    String model = Build.MODEL;
                    if (model.length() > 0) {
                        buffer.append("; ");
                        buffer.append(model);
                    }
                }
                String buildId = Build.ID;
                if (buildId.length() > 0) {
                    buffer.append(" Build/");
                    buffer.append(buildId);
                }
                // The assembled buffer, for example "10; zh-cn; MODEL Build/ID", is the first
                // format argument and an empty string is the second.
                builtUserAgent = String.format(context.getResources().getText(R.string.web_user_agent).toString(), buffer, "");
            }
            return builtUserAgent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This fallback constructs a WebView, so a failure here costs a WebView creation on the
        // calling thread.
        return getWebViewUserAgent(context);
    }

    /**
     * 获取ANDROID_ID
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        try {
            return UniqueIdUtils.getDeviceInfo(context, UniqueIdUtils.DEVICES_INFO.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取IMEI
     * @param context
     * @return
     */
    @Deprecated
    public static String getImei(Context context) {
        try {
            return UniqueIdUtils.getDeviceInfo(context, UniqueIdUtils.DEVICES_INFO.IMEI);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 兼容接口，固定返回空字符串
     * @param context
     * @return
     */

    public static String getDeviceId(Context context) {

        return "";
    }

    /**
     * 获取设备ID
     * @param context
     * @return
     */
    @Deprecated
    public static String getDeviceIdLegacy(Context context) {
        return getDeviceIdFromInfoMap(context);
    }

    /**
     * 按MAC、IMEI、ANDROID_ID的顺序取第一个有效值，都取不到时使用随机唯一标识
     * @param context
     * @return
     */
    @Deprecated
    @SuppressLint("DefaultLocale")
    private static String getDeviceIdFromInfoMap(Context context) {
        try {
            Map<String, String> map = UniqueIdUtils.getDeviceInfoMap(context);
            UniqueIdUtils.DEVICES_INFO[] priority = new UniqueIdUtils.DEVICES_INFO[]{
                    UniqueIdUtils.DEVICES_INFO.MAC,
                    UniqueIdUtils.DEVICES_INFO.IMEI,
                    UniqueIdUtils.DEVICES_INFO.ANDROID_ID
            };

            for (UniqueIdUtils.DEVICES_INFO devices_info : priority) {
                // Values beginning with 02:00:00 are skipped because Android reports that
                // placeholder MAC when the real address is hidden. In that case the IMEI or
                // ANDROID_ID is used instead.
                if (StringUtils.isNotEmpty(map.get(devices_info.name())) && !map.get(devices_info.name()).startsWith("02:00:00")) {
                    String value = map.get(devices_info.name());
                    if (value == null) {
                        value = "";
                    }
                    return value;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // This is reached when no entry in the priority list has a usable value, or when reading
        // the map throws. The caller then gets the stored random identity.
        return getUniqueIdentity(context);
    }

    private static String deviceModel;

    /**
     * 获取设备model名称
     *
     * @return 设备model名称
     */
    public static String getDeviceModel() {
        // Build.MODEL is read once and reused on later calls.
        if (deviceModel == null) {
            deviceModel = android.os.Build.MODEL;
        }
        return deviceModel;
    }

    /**
     * 兼容旧接口
     * @param context
     * @return
     * @see #getDeviceModel()
     */
    public static String getModel(Context context) {
        return android.os.Build.MODEL;
    }

    public static String getDeviceFingerprint(Context context) {
        try {
            String macAddress = UniqueIdUtils.getDeviceInfo(context, UniqueIdUtils.DEVICES_INFO.MAC);
            String imeiStr = UniqueIdUtils.getDeviceInfo(context, UniqueIdUtils.DEVICES_INFO.IMEI);
            if (imeiStr == null) {
                imeiStr = "";
            }
            // Joins the MAC, the IMEI (empty when absent) and a fixed suffix with underscores.
            // Results longer than 32 characters are cut to the first 31 before lowercasing.
            String strForMd5 = macAddress+"_"+imeiStr+"_examplevendor";
            if(strForMd5.length() > 32){
                strForMd5 = strForMd5.substring(0,31);
            }
            return strForMd5.toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取手机制式，结果会被缓存
     * @param context
     * @return
     * @deprecated
     */
    @Deprecated
    public static int getPhoneType(Context context) {
        try {
            // -1 marks the value as not yet read. If the lookup throws, it stays -1, that is
            // returned, and the next call retries.
            if (phoneTypeCache == -1) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                phoneTypeCache = tm.getPhoneType();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phoneTypeCache;
    }

    /**
     * 已废弃，固定返回空字符串
     */
    @Deprecated
    public static String getEmptyString() {
        return "";
    }

    /**
     * 已废弃，不做任何处理
     * @param val
     */
    @Deprecated
    public static void setDeprecatedNoop(boolean val) {
    }

    /**
     * 已废弃，固定返回空字符串
     * @param context
     */
    @Deprecated
    public static String getEmptyStringFor(Context context) {
        return "";
    }

    /**
     * 已废弃，固定返回空字符串
     * @param context
     */
    @Deprecated
    public static String getEmptyStringLegacy(Context context) {
        return "";
    }

    /**
     * 同getDeviceId(Context)
     * @param context
     */
    public static String getDeviceIdStub(Context context) {
        return getDeviceId(context);
    }

    public static String getDeviceModel(Context context) { return getDeviceModel(); }
}
