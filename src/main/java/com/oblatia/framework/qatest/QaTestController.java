/*
 * Sends QA-test data to the QaTestHost endpoints: tracking events, device info and package info.
 * trackEvent copies the caller's params and hands them to an EventUploadTask, which chooses a host
 * by event type. uploadDeviceInfo and uploadAppInfo fill their params inside network tasks
 * submitted through the FrameworkController base. Event and device uploads also need
 * config.enabled, which setConfig can change, and every upload needs isEnabled to report a test
 * environment. getWifiSsid routes getSystemService and getSSID through AspectjUtil advice, using
 * the two closure classes and static join-point parts built when the class loads.
 */
package com.oblatia.framework.qatest;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.core.GaTaskUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.app.FrameworkDocker;
import com.oblatia.framework.base.FrameworkController;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.http.CommonHttpProtocol;
import com.oblatia.common.apm.util.AsyncTaskSerial;
import com.oblatia.framework.statistics.EventType;
import com.oblatia.framework.statistics.GaConstant;
import com.oblatia.framework.statistics.RequestHelper;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.PackageUtil;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.wrapper.task.HttpRunnable;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class QaTestController extends FrameworkController {
    private static final String TAG = "QaTestController";
    private static QaTestController instance;

    /**
     * With the default config, trackEvent and uploadDeviceInfo send nothing until setConfig
     * supplies a config with enabled set to true.
     */
    private QaTestConfig config = new QaTestConfig();

    public static final String PRODUCT_NAME = "demoapp";

    /**
     * wired ssid key
     */
    public static final String WIRED_SSID_KEY = "wiredssid";

    public static final String WIFI_NETWORK_TYPE = "AndroidWifi";

    public static final String TASK_KEY = "qatest";

    /**
     * Only the default config object is touched here. A config passed to setConfig later replaces
     * it, so the integration-environment override does not carry over. A failure from
     * ConfigManager, for example a null context, is printed and ignored.
     */
    public QaTestController() {
        try {
            if (ConfigManager.getInstance(AppContextHolder.getContext()).isIntegrationEnv()) {
                // 联调环境下直接关闭qatest功能
                config.enabled = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no locking; the instance is created by the first call.
     */
    public static QaTestController getInstance() {
        if (instance == null) {
            instance = new QaTestController();
        }
        return instance;
    }

    /**
     * Both static parts are filled by initJoinPoints in the static block, before getWifiSsid can
     * use them.
     */
    private static JoinPoint.StaticPart getServicePoint = null;
    private static JoinPoint.StaticPart getSsidPoint = null;
    private static String cachedValue = "";

    static {
        initJoinPoints();
    }

    /**
     * Builds static join-point descriptions of the Context.getSystemService and WifiInfo.getSSID
     * calls. Each description is later paired with live arguments through Factory.makeJP.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("QaTestController.java",
                QaTestController.class);
        getServicePoint = factory.makeSJP(JoinPoint.METHOD_CALL,
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 278);
        getSsidPoint = factory.makeSJP(JoinPoint.METHOD_CALL,
                factory.makeMethodSig("1", "getSSID", "android.net.wifi.WifiInfo", "", "", "", "java.lang.String"), 282);
    }

    /**
     * Returns an empty string for a null context or on any Exception. A null WifiManager, for
     * instance, fails at getConnectionInfo and is caught. The first closure goes to
     * AspectjUtil.location, whose result is cast to WifiManager. The second goes to
     * handleGlobalGetDeviceInfo, whose result is the SSID. Each state array must keep the element
     * order that the matching closure's run method reads.
     */
    private static String getWifiSsid(Context context)
            throws Throwable {
        if (context == null) {
            return "";
        }
        try {
            WifiManager wifiManager = (WifiManager) AspectjUtil
                    .aspectOf()
                    .location(
                            new GetSystemServiceClosure(
                                    new Object[]{
                                            context,
                                            Context.WIFI_SERVICE,
                                            Factory.makeJP(getServicePoint, null, context,
                                                    Context.WIFI_SERVICE)}).linkClosureAndJoinPoint(16));
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            return (String) AspectjUtil
                    .aspectOf()
                    .handleGlobalGetDeviceInfo(
                            new GetSsidClosure(
                                    new Object[]{
                                            wifiInfo,
                                            Factory.makeJP(getSsidPoint, null, wifiInfo)}).linkClosureAndJoinPoint(
                                    16));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Makes the plain getSSID call that runs when advice proceeds through GetSsidClosure.
     */
    final static String readSsid(WifiInfo wifiInfo, JoinPoint joinPoint) {
        return wifiInfo.getSSID();
    }

    /**
     * Makes the plain getSystemService call that runs when advice proceeds through
     * GetSystemServiceClosure.
     */
    final static Object callGetSystemService(Context context, String service, JoinPoint joinPoint) {
        return context.getSystemService(service);
    }

    /**
     * Returns true only when ConfigManager reports a test environment, and false if looking it up
     * throws.
     */
    public static boolean isEnabled(Context context) {
        try {
            ConfigManager configManager = ConfigManager.getInstance(context);
            return configManager.isTestEnv();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // --------------------------process event--------------------------

    public boolean shouldSkip(String path) {
        // With skipNonPage true, a path of "/home" is skipped and "/page/list" is kept. With it
        // false, the path is never read, so a null path only throws when skipNonPage is true.
        return config.skipNonPage && !path.contains("page");
    }

    /**
     * Runs its gates in order: config.enabled, then shouldSkip, then isEnabled. Any exception,
     * including one from a null path in shouldSkip or null params in the copy, is printed and the
     * event is dropped.
     */
    public void trackEvent(Context context, HashMap params, EventType eventType,
                           String path) {
        try {
            if (!config.enabled) {
                return;
            }

            if (shouldSkip(path)) {
                return;
            }

            // 复制一份，减少拷贝出来的问题
            HashMap paramsCopy = new HashMap(params);

            if (!isEnabled(context)) {
                return;
            }

            // The task adds keys to paramsCopy, not to the caller's map.
            EventUploadTask task = new EventUploadTask(context, eventType,
                    paramsCopy, path);
            task.execute(new Void[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class EventUploadTask extends
            AsyncTaskSerial<Void, Void, Boolean> {
        private final EventType eventType;
        private final Context context;
        private final HashMap params;
        private final String path;

        EventUploadTask(Context context, EventType eventType, HashMap params,
                        String path) {
            this.eventType = eventType;
            this.context = context;
            this.params = params;
            this.path = path;
        }

        /**
         * For page events, adds from-type and from-params when GaConstant.getFromType() is not 0.
         * TYPE_FRAGMENT events go to HOMEPAGE_HOST without a path, and every other type gets a
         * "path" key and goes to BI_HOST. Errors are printed and the method returns null.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                CommonHttpProtocol protocol = RequestHelper
                        .getHttpProtocol(context);
                if (GaTaskUtil.isPageEvent(eventType)) {
                    int type = GaConstant.getFromType();
                    if (type != 0) {
                        this.params.put("from-type", type);
                        this.params.put("from-params", GaConstant.getFromParams());
                    }
                }

                if (eventType.equals(EventType.TYPE_FRAGMENT)) {
                    RequestHelper.request(context, protocol, QaTestHost.HOMEPAGE_HOST,
                            this.params, null);
                } else {
                    this.params.put("path", path);
                    RequestHelper.request(context, protocol, QaTestHost.BI_HOST, this.params,
                            null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

    }

    // --------------------------process add device info--------------------------

    public void uploadDeviceInfo(final Context context,
                                 final HashMap params) {
        // Device uploads need enabled true and skipNonPage false, so turning on skipNonPage stops
        // them completely.
        if (config.enabled == false) {
            return;
        }

        if (config.skipNonPage) {
            return;
        }

        if (!isEnabled(context)) {
            return;
        }

        // Submitted under TASK_KEY. Unlike trackEvent, this writes into the caller's params map
        // itself. The date is sent in whole seconds, so 12345678 ms becomes 12345. If
        // getPackageInfo2 returns null, the packageName read throws, the error is printed, and
        // nothing is sent.
        this.submitSerialNetworkTask(TASK_KEY, new HttpRunnable() {

            @Override
            public void run() {
                try {
                    params.put("uid", FrameworkDocker.getInstance().getUserId());
                    params.put("deviceid",
                            DeviceUtils.getEmptyStringFor(context));
                    PackageInfo packageInfo = PackageUtil
                            .getPackageInfo2(context);

                    params.put("packageName",
                            packageInfo.packageName);
                    params.put("versionName", packageInfo.versionName);
                    long time = System.currentTimeMillis();
                    long timeS = time / 1000;
                    params.put("date", timeS);
                    params.put("platform", "android");

                    RequestHelper.request(context, null,
                            QaTestHost.UMENG_HOST, params, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    // ---------------------------------------

    public void setConfig(@NonNull QaTestConfig config) {
        this.config = config;
    }

    /**
     * qa test上传应用信息
     */
    public void uploadAppInfo(final Context context) {
        // This is the only gate for this upload: config.enabled and skipNonPage are not checked.
        if (!isEnabled(context)) {
            return;
        }

        this.submitNetworkTask("uploadInfo", new HttpRunnable() {

            @Override
            public void run() {
                try {
                    LogUtils
                            .i(TAG,
                                    "QaTestManager "
                                            + ":postDevice");
                    String channelId = ChannelUtil.getChannelId(context);
                    String version = PackageUtil.getPackageInfo2(context).versionName;
                    int versionCode = PackageUtil.getPackageInfo2(context).versionCode;
                    String myCient = ChannelUtil.getChannel(context);
                    // A fresh map of string values, so versionCode is turned into a string before
                    // it is stored.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("umengKey", PreferenceHelper.getString("umeng_key", context));
                    params.put("channelId", channelId);
                    params.put("packageName", context.getPackageName());
                    params.put("versionName", version);
                    params.put("versionCode", "" + versionCode);
                    params.put("myclient", myCient);
                    RequestHelper.request(context, null,
                            QaTestHost.PKG_INFO_HOST, params, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }
}
