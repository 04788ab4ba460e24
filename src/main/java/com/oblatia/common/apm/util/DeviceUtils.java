/*
 * Static helpers that report device, build, network and app details. Most of them read Build
 * fields or Locale directly. Calls to system services, Settings.Secure, WifiInfo,
 * TelephonyManager, WebView settings and content queries go through AspectjUtil or AspectJFix
 * instead: each wraps its arguments, plus a JoinPoint made from a static part, in a closure, and
 * the advice decides what comes back. The package-private body methods hold the plain platform
 * calls. The static initializer builds every static part before any method uses one, and the
 * Android ID and app version name are cached in static fields after they are first read.
 */
package com.oblatia.common.apm.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quasalia.aspect.AspectJFix;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.sdk.core.LogUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 设备信息工具类
 */
public class DeviceUtils {

    private static final String DEFAULT_MAC_ADDRESS = "02:00:00:00:00:00";
    private static final String WLAN0_ADDRESS_PATH = "/sys/class/net/wlan0/address";
    /**
     * Null until getAppVersionName first reads it. A null versionName leaves it null, so the
     * lookup repeats on the next call.
     */
    private static String appVersionName;

    // AspectJ 织入点描述，由 initJoinPoints() 填充
    private static JoinPoint.StaticPart secureStringPoint;
    private static JoinPoint.StaticPart wifiServicePoint;
    private static JoinPoint.StaticPart ipAddressPoint;
    private static JoinPoint.StaticPart phoneServicePoint;
    private static JoinPoint.StaticPart operatorNamePoint;
    private static JoinPoint.StaticPart windowServicePoint;
    private static JoinPoint.StaticPart contentQueryPoint;
    private static JoinPoint.StaticPart webSettingsPointA;
    private static JoinPoint.StaticPart webSettingsPointB;

    private static String cachedSerial = "";
    private static String cachedImei = "";
    private static String cachedBluetoothAddress = "";
    /**
     * Empty means not yet read. getAndroidId retries while this is empty, so an empty or failed
     * lookup is attempted again on the next call.
     */
    private static String cachedAndroidId = "";

    static {
        // Runs once when the class loads, so every static part is set before a public method
        // passes it to Factory.makeJP.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The factory stamps each static part with this file name and class as its source
        // location.
        Factory factory = new Factory("DeviceUtils.java", DeviceUtils.class);
        // Each static part describes one method call: the kind, then a signature given as
        // modifiers, name, declaring type, parameter types and names, exceptions and return type,
        // then a source line number. The three getSystemService parts share one signature and
        // differ only in that line.
        secureStringPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "getString", "android.provider.Settings$Secure", "android.content.ContentResolver:java.lang.String", "resolver:name", "", "java.lang.String"), 56);
        wifiServicePoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 107);
        ipAddressPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getIpAddress", "android.net.wifi.WifiInfo", "", "", "", "int"), 113);
        phoneServicePoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 165);
        operatorNamePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getNetworkOperatorName", "android.telephony.TelephonyManager", "", "", "", "java.lang.String"), 166);
        windowServicePoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 236);
        contentQueryPoint = factory.makeSJP("method-call", factory.makeMethodSig("11", "query", "android.content.ContentResolver", "android.net.Uri:[Ljava.lang.String;:java.lang.String:[Ljava.lang.String;:java.lang.String", "uri:projection:selection:selectionArgs:sortOrder", "", "android.database.Cursor"), 270);
        webSettingsPointA = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "android.webkit.WebView", "", "", "", "android.webkit.WebSettings"), 342);
        webSettingsPointB = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSettings", "android.webkit.WebView", "", "", "", "android.webkit.WebSettings"), 344);
    }

    /**
     * 获取手机wifi网络的ip地址
     */
    public static String getWifiIpAddress(Context context) throws Throwable {
        // The service lookup is not made directly. The closure carries the context, the service
        // name and a join point whose target is the context, and AspectjUtil's location advice
        // decides which object comes back; that object is cast to WifiManager.
        @SuppressLint("WifiManagerLeak") WifiManager wm = (WifiManager) AspectjUtil.aspectOf().location(new ContextKeyClosure(
                new Object[]{context, Context.WIFI_SERVICE,
                        Factory.makeJP(wifiServicePoint, null, context, Context.WIFI_SERVICE)}).linkClosureAndJoinPoint(16));

        // With Wi-Fi on, the address comes from the current WifiInfo. Otherwise it falls back to
        // scanning network interfaces, which may yield null.
        return wm.isWifiEnabled() ? DeviceUtils.getIpAddressFromManager(wm) : DeviceUtils.getLocalIpAddress();
    }

    // 被织入的原始调用，由对应的 closure 执行
    static final int ipAddressBody(WifiInfo info, JoinPoint joinPoint) {
        return info.getIpAddress();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Plain TelephonyManager call matching operatorNamePoint; getNetworkOperatorName below
     * forwards to it.
     */
    static final String operatorNameBody(TelephonyManager tm, JoinPoint joinPoint) {
        return tm.getNetworkOperatorName();
    }

    public static String getReleaseVersion() {
        return Build.VERSION.RELEASE;
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // Any lookup failure is logged and replaced by an empty PackageInfo, so callers get
            // null fields such as versionName instead of an exception.
            LogUtils.k(e.getLocalizedMessage());
            return new PackageInfo();
        }
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    /**
     * Builds a repeatable pseudo ID from build string lengths and the serial.
     */
    public static String getUniqueDeviceId() {
        // Only the last digit of each length is kept: a BOARD of 5 characters and a BRAND of 7
        // give "3557".
        String temp = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10;
        // One more digit comes from the first supported ABI, or from CPU_ABI before Lollipop;
        // "arm64-v8a" adds 9, giving "35579". Then the parenthesized sum of four more length
        // digits, which ranges from 0 to 36, is appended as a decimal number: lengths 6, 7, 5 and
        // 4 add "22", giving "3557922". Devices whose strings have equal lengths share this value.
        String hardwareId = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? temp + Build.SUPPORTED_ABIS[0].length() % 10
                : temp + Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10 + Build.MANUFACTURER.length() % 10
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10);
        try {
            // Build.SERIAL is read reflectively. The hardwareId hash becomes the high 64 bits of
            // the UUID and the serial hash the low 64 bits, each int widened to long.
            String serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(hardwareId.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // 取不到序列号时使用固定值
            return new UUID(hardwareId.hashCode(), -1038373421).toString();
        }
    }

    public static String getRadioVersion() {
        // Below API 14 an empty string is returned; from API 14 on, the platform value is passed
        // through as is.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH ? Build.getRadioVersion() : "";
    }

    public static String getDisplayId(Context context) throws Throwable {
        // Same routed lookup as getWifiIpAddress, cast to WindowManager; the result is the default
        // display's id as text.
        WindowManager wm = (WindowManager) AspectjUtil.aspectOf().location(new WindowServiceClosure(
                new Object[]{context, Context.WINDOW_SERVICE,
                        Factory.makeJP(windowServicePoint, null, context, Context.WINDOW_SERVICE)}).linkClosureAndJoinPoint(16));
        return String.valueOf(wm.getDefaultDisplay().getDisplayId());
    }

    /**
     * Two identical getSettings bodies exist, one for each join point used by the two branches of
     * getUserAgent.
     */
    static final WebSettings webSettingsBodyA(WebView webView, JoinPoint joinPoint) {
        return webView.getSettings();
    }

    static final WebSettings webSettingsBodyB(WebView webView, JoinPoint joinPoint) {
        return webView.getSettings();
    }

    /**
     * Plain Settings.Secure read matching secureStringPoint; getSecureSetting forwards to it.
     */
    static final String secureStringBody(ContentResolver resolver, String name, JoinPoint joinPoint) {
        return Settings.Secure.getString(resolver, name);
    }

    /**
     * These forwarders call the matching body method with the same arguments and return its result
     * unchanged.
     */
    static final String getNetworkOperatorName(TelephonyManager tm, JoinPoint jp) { return operatorNameBody(tm, jp); }
    static final WebSettings getWebSettingsForView(WebView webView, JoinPoint jp) { return webSettingsBodyA(webView, jp); }
    static final WebSettings getWebSettingsForViewAlt(WebView webView, JoinPoint jp) { return webSettingsBodyB(webView, jp); }
    static final int getWifiInfoIpAddress(WifiInfo info, JoinPoint jp) { return ipAddressBody(info, jp); }

    static final String getSecureSetting(ContentResolver resolver, String name, JoinPoint joinPoint) { return secureStringBody(resolver, name, joinPoint); }

    /**
     * Performs the same query as contentQueryBody, with the selection arguments named args.
     */
    static final Cursor queryContentResolver(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] args, String order, JoinPoint joinPoint) {
        return contentResolver.query(uri, projection, selection, args, order);
    }

    public static String[] getSupportedAbis() {
        // Starts as the placeholder {"-"}, so pre-Lollipop devices, which have no SUPPORTED_ABIS,
        // get one entry.
        String[] result = new String[]{"-"};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            result = Build.SUPPORTED_ABIS;
        }
        // A null or empty platform array also becomes {"-"}. Otherwise the Build.SUPPORTED_ABIS
        // array itself is returned, not a copy.
        return result == null || result.length == 0 ? new String[]{"-"} : result;
    }

    /**
     * Three identical getSystemService bodies, one per getSystemService static part.
     */
    static final Object getSystemServiceFirst(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object getSystemServiceSecond(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object getSystemServiceThird(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    /**
     * 获取默认的UserAgent
     *
     * @param context
     * @return 系统UserAgent与http.agent以"__"拼接
     */
    public static String getUserAgent(Context context) throws Throwable {
        // The http.agent value ends up after "__". If the property is unset, string concatenation
        // writes the text null there.
        String userAgent = System.getProperty("http.agent");
        // From API 17 the static WebSettings.getDefaultUserAgent supplies the first part. Older
        // versions read it from the WebView settings obtained through
        // AspectJFix.fixWebViewSettings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WebView webView = new WebView(context);
            WebSettings settings = (WebSettings)
                    AspectJFix.getInstance()
                            .fixWebViewSettings(new WebViewClosureS(new Object[]{webView,
                                            Factory.makeJP(webSettingsPointA, null, webView)})
                                    .linkClosureAndJoinPoint(16));
            userAgent = WebSettings.getDefaultUserAgent(context) + "__" + userAgent;
        } else {
            WebView webView = new WebView(context);
            WebSettings settings = (WebSettings)
                    AspectJFix.getInstance().
                            fixWebViewSettings(new WebViewClosureT(new Object[]{
                                            webView,
                                            Factory.makeJP(webSettingsPointB, null, webView)})
                                    .linkClosureAndJoinPoint(16));
            userAgent = settings.getUserAgentString() + "__" + userAgent;
        }
        return userAgent;
    }

    /**
     * 获取本机的AppVersion
     */
    public static String getAppVersionName(Context context) {
        // Lazy cache shared by all callers: the first context passed decides the value, and later
        // contexts are ignored.
        if (appVersionName == null) {
            appVersionName = getPackageInfo(context).versionName;
        }
        return appVersionName;
    }

    /**
     * 获取Android设备的ANDROID_ID
     *
     * @param context
     * @return 返回机器ID
     */
    public static String getAndroidId(Context context)
            throws Throwable {
        if (TextUtils.isEmpty(cachedAndroidId)) {
            try {
                ContentResolver contentResolver = context.getContentResolver();
                // The Settings.Secure.getString call goes through
                // AspectJFix.filterSettingsGetString. The join point has no this or target because
                // getString is static, and its two arguments are the resolver and the ANDROID_ID
                // key.
                cachedAndroidId = (String) AspectJFix.getInstance().filterSettingsGetString(new SecureStringClosure(new Object[]{contentResolver,
                        android.provider.Settings.Secure.ANDROID_ID,
                        Factory.makeJP(secureStringPoint, null, null, contentResolver, android.provider.Settings.Secure.ANDROID_ID)})
                        .linkClosureAndJoinPoint(0));
            } catch (Exception e) {
                // Errors are printed and swallowed, leaving the cache empty, so the method returns
                // an empty string and tries again next time.
                e.printStackTrace();
            }
        }
        // If the lookup yields null, null is returned. Because TextUtils.isEmpty treats null as
        // empty, the next call looks it up again.
        return cachedAndroidId;
    }

    public static String getIpAddressFromManager(WifiManager manager) {
        WifiInfo info = manager.getConnectionInfo();
        // The getIpAddress call is routed through handleGlobalGetDeviceInfo, whose Object result
        // Conversions.intValue turns back into an int.
        int ipAddress = Conversions.intValue(AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new WifiIpAddressClosure(
                new Object[]{info, Factory.makeJP(ipAddressPoint, null, info)}).linkClosureAndJoinPoint(16)));
        String ip = intToIpString(ipAddress);
        return ip == null ? "" : ip;
    }

    public static String getBluetoothAddress(Context context) {
        String bluetoothAddress = null;
        try {
            // A result of 0 is PackageManager.PERMISSION_GRANTED. Without the BLUETOOTH
            // permission, or if reading the adapter throws, null is returned.
            if (context.checkCallingOrSelfPermission("android.permission.BLUETOOTH") == 0) {
                bluetoothAddress = BluetoothAdapter.getDefaultAdapter().getAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bluetoothAddress;
    }

    private static String intToIpString(int ipAddress) {
        // Reads bytes from the lowest up, so 0x0100A8C0 gives 192.168.0.1. Masking each shifted
        // value with 0xFF also drops the sign bits that >> copies in when the high byte is 128 or
        // more.
        return (ipAddress & 0xFF) + "." +
                ((ipAddress >> 8) & 0xFF) + "." +
                ((ipAddress >> 16) & 0xFF) + "." +
                (ipAddress >> 24 & 0xFF);
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    /**
     * Plain ContentResolver query matching contentQueryPoint. It may return null, which
     * getGsfAndroidId checks.
     */
    static final Cursor contentQueryBody(ContentResolver resolver, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, JoinPoint joinPoint) {
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    public static String getBootloader() {
        return Build.BOOTLOADER;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getHost() {
        return Build.HOST;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static String getBuildFingerprintInfo() {
        // Joins BRAND, PRODUCT, DEVICE, ID and INCREMENTAL with slashes; a null field is appended
        // as the text null.
        return new StringBuffer().append(Build.BRAND).append("/")
                .append(Build.PRODUCT).append("/")
                .append(Build.DEVICE).append("/")
                .append(Build.ID).append("/")
                .append(Build.VERSION.INCREMENTAL).toString();
    }

    public static String getTags() {
        return Build.TAGS;
    }

    public static long getBuildTime() {
        return Build.TIME;
    }

    public static String getBuildUser() {
        return Build.USER;
    }

    public static String getCodename() {
        return Build.VERSION.CODENAME;
    }

    public static String getIncrementalVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getReleaseString() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getLowerCaseOperatorName(Context context) throws Throwable {
        // First stage: the TELEPHONY_SERVICE lookup goes through the location advice, like the
        // Wi-Fi and window lookups.
        TelephonyManager tm = (TelephonyManager) AspectjUtil.aspectOf().location(new PhoneServiceClosure(
                new Object[]{context, Context.TELEPHONY_SERVICE,
                        Factory.makeJP(phoneServicePoint, null, context, Context.TELEPHONY_SERVICE)}).linkClosureAndJoinPoint(16));
        // Second stage: the operator name is read from the manager returned by the first stage,
        // through handleGlobalGetDeviceInfo.
        String operatorName = (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new OperatorNameClosure(
                new Object[]{tm, Factory.makeJP(operatorNamePoint, null, tm)}).linkClosureAndJoinPoint(16));
        // Lower-casing uses the default locale, so the same operator name can come out differently
        // under different locales.
        return operatorName.toLowerCase(Locale.getDefault());
    }

    public static String getDensityName(Context context) {
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        // Only exact densities are named. In-between values such as 420 or 560 dpi fall to default
        // and yield null.
        switch (densityDpi) {
            case 120:
                return "LDPI";
            case 160:
                return "MDPI";
            case 213:
                return "TVDPI";
            case 240:
                return "HDPI";
            case 320:
                return "XHDPI";
            case 400:
                return "XMHDPI";
            case 480:
                return "XXHDPI";
            case 640:
                return "XXXHDPI";
            default:
                return null;
        }
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }

    public static String getFingerprint() {
        return Build.FINGERPRINT;
    }

    /**
     * 返回最后一个非回环地址
     */
    public static String getLocalIpAddress() {
        String result = null;
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            String address = null;
            // Every interface and address is visited, and address is overwritten each time. The
            // result is therefore the last non-loopback address in enumeration order, IPv4 or
            // IPv6.
            while (interfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = interfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        address = inetAddress.getHostAddress();
                    }
                }
            }
            result = address;
        } catch (SocketException e) {
            // On SocketException the stack trace is printed and null is returned.
            e.printStackTrace();
        }
        return result;
    }

    public static String getGsfAndroidId(Context context) throws Throwable {
        Uri uri = Uri.parse("content://com.google.android.gsf.gservices");
        String[] params = {"android_id"};
        ContentResolver contentResolver = context.getContentResolver();
        // The join point records the resolver as target and the five query arguments in the order
        // of contentQueryPoint's parameters. The closure state repeats them, with the resolver
        // first and the join point last.
        JoinPoint joinPoint = Factory.makeJP(contentQueryPoint, null, contentResolver,
                new Object[]{uri, null, null, params, null});
        Cursor cursor = (Cursor) AspectjUtil.aspectOf().handleGlobalContentResolver(new ContentQueryClosure(
                new Object[]{contentResolver, uri, null, null, params, null, joinPoint}).linkClosureAndJoinPoint(16));
        // Needs a first row with at least two columns; otherwise null is returned.
        if (cursor != null && cursor.moveToFirst() && cursor.getColumnCount() >= 2) {
            // Column 1 is parsed as a decimal long and rendered in hex, so "1234567890" becomes
            // "499602d2". A non-numeric value throws NumberFormatException to the caller.
            String hexId = Long.toHexString(Long.parseLong(cursor.getString(1)));
            cursor.close();
            return hexId;
        }
        return null;
    }

    public static String[] getGoogleAccounts(Context context) {
        // Without GET_ACCOUNTS, null is returned. With it, an empty array means there are no
        // accounts of that type.
        if (context.checkCallingOrSelfPermission("android.permission.GET_ACCOUNTS") == 0) {
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
            String[] names = new String[accounts.length];
            for (int i = 0; i < accounts.length; i++) {
                names[i] = accounts[i].name;
            }
            return names;
        }
        return null;
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    /**
     * This getter and every one below it return an empty string without reading anything, whatever
     * context is passed.
     */
    @SuppressLint("MissingPermission")
    public static String getImei(Context context) {
        return "";
    }

    @SuppressLint("MissingPermission")
    public static String getImsi(Context context) {
        return "";
    }

    public static String getMacAddress(Context context) {
        return "";
    }

    public static String getMacAddressFromFile(Context context) {
        return "";
    }

    @SuppressLint("MissingPermission")
    public static String getSimSerial(Context context) {
        return "";
    }

    public static String getSerial() {
        return "";
    }

    public static String getCountry(Context context) {
        return "";
    }
}
