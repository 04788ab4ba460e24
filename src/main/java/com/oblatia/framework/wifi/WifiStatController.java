/*
 * Gathers Wi-Fi scan data for statistics, with its system calls wrapped so that AspectjUtil advice
 * receives them instead of the calls being made directly. Static join-point parts are built once
 * when the class loads. scanWifiResults and buildStatModels each make a runtime join point from
 * them, pack this, the call's arguments and that join point into a closure, and pass the linked
 * closure to the advice. The closures' run methods end in getWifiService and getCurrentBssid,
 * which make the real calls. collectWifiStats stops early when GaController's config reports
 * doorClosed.
 */
package com.oblatia.framework.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * WiFi数据收集
 */
public class WifiStatController {
    private static final String LOG_TAG = "Ga-WifiStatController";
    private List<WifiStatModel> statModels;
    private static WifiStatController instance;
    /**
     * These are built once in the static block and reused for every runtime join point; the
     * strings describe the intercepted method signatures.
     */
    private static JoinPoint.StaticPart getSystemServicePart = null;
    private static JoinPoint.StaticPart getBssidPart = null;

    static {
        initStaticParts();
    }

    private WifiStatController() {
        statModels = new ArrayList<>();
    }

    /**
     * 为织入的 getSystemService 与 getBSSID 调用点创建静态连接点
     */
    private static void initStaticParts() {
        Factory factory = new Factory("WifiStatController.java", WifiStatController.class);
        getSystemServicePart = factory.makeSJP("method-call",
                factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "",
                        "java.lang.Object"), 88);
        getBssidPart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getBSSID", "android.net.wifi.WifiInfo", "", "", "", "java.lang.String"), 159);
    }

    /**
     * Created on the first call and reused on every later call.
     */
    public static WifiStatController getInstance() {
        if (instance == null) {
            instance = new WifiStatController();
        }
        return instance;
    }

    public void collectWifiStats() {
        //如果开关关闭，则返回
        if (GaController.getInstance(AppContextHolder.getContext()).getConfig().doorClosed) {
            LogUtils.i(LOG_TAG, "door close, cancel collect wifi");
            return;
        }
        stopCollecting();
    }

    private void stopCollecting() {
    }

    /**
     * 扫描wifi信号列表
     */
    private synchronized List<ScanResult> scanWifiResults(Context context) throws Throwable {
        Context appContext = context.getApplicationContext();
        // The advice receives the wrapped call in place of a direct Context.getSystemService call.
        // Its return value is cast to WifiManager, so the advice must return one.
        JoinPoint point = Factory.makeJP(getSystemServicePart, this, appContext, Context.WIFI_SERVICE);
        AspectjUtil aspect = AspectjUtil.aspectOf();
        Object[] closureState = {this, appContext, Context.WIFI_SERVICE, point};
        WifiManager wifiManager = (WifiManager) aspect
                .location(new WifiServiceClosure(closureState).linkClosureAndJoinPoint(4112));
        List<ScanResult> results = new ArrayList<>();
        try {
            List<ScanResult> scanResults = wifiManager.getScanResults();
            // When no results are cached, a scan is started and the results are read once more. If
            // that read is still null or empty, the returned list stays the new empty list,
            // because a null reaching size() inside the try is caught.
            if (null == scanResults || scanResults.isEmpty()) {
                wifiManager.startScan();
                scanResults = wifiManager.getScanResults();
            }
            if (scanResults.size() > 0) {
                results = scanResults;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return results;
    }

    private synchronized List<WifiStatModel> buildStatModels(WifiInfo currentWifiInfo, List<ScanResult> results) {
        List<WifiStatModel> list = null;
        // Holds the SSIDs seen so far, so only the first scan result for each SSID becomes a
        // model. Results with an empty BSSID or SSID are dropped, and the method returns null
        // rather than an empty list when results is null or empty.
        List<String> ssidList = new ArrayList<>();
        if (null != results && !results.isEmpty()) {
            list = new ArrayList<>();
            for (ScanResult scanResult : results) {
                String wifiName = scanResult.SSID;
                if (TextUtils.isEmpty(scanResult.BSSID) || TextUtils.isEmpty(wifiName)) {
                    continue;
                }
                if (ssidList.contains(wifiName)) {
                    continue;
                }
                ssidList.add(wifiName);
                WifiStatModel model = new WifiStatModel(scanResult);
                if (null != currentWifiInfo) {
                    // The current network's BSSID comes through the advice's
                    // handleGlobalGetDeviceInfo instead of a direct getBSSID call, and it is
                    // fetched again for each model. A match sets IS_CURRENT to 1.
                    JoinPoint point = Factory.makeJP(getBssidPart, this, currentWifiInfo);
                    AspectjUtil aspect = AspectjUtil.aspectOf();
                    Object[] closureState = {this, currentWifiInfo, point};
                    if (scanResult.BSSID.equals((String) aspect.handleGlobalGetDeviceInfo(
                            new WifiBssidClosure(closureState).linkClosureAndJoinPoint(4112)))) {
                        model.setIS_CURRENT(1);
                    }
                }
                list.add(model);
            }
        }
        return list;
    }

    /**
     * The closures' run methods end here, where the underlying system call is made.
     */
    static final String getCurrentBssid(WifiStatController controller, WifiInfo info, JoinPoint point) {
        return info.getBSSID();
    }

    static final Object getWifiService(WifiStatController controller, Context context, String wifi, JoinPoint point) {
        return context.getSystemService(wifi);
    }

}
