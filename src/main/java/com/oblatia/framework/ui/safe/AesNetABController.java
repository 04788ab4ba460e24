/*
 * Decides whether network requests use AES, based on a remote switch, a persisted health flag and
 * a host list. init runs once: loadConfig reads the switch and the stored RSA key, version and
 * health flag, then listeners learn whether AES is available and initFinished is set.
 * requestRsaKey fetches and stores a key and version once. closeAes wipes them and records the
 * abnormal state in storage. isEncryptedHost matches a URL against hosts read lazily from the same
 * switch's JSON.
 */
package com.oblatia.framework.ui.safe;

import com.oblatia.app.common.door.DoorData;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.storage.MmkvStore;
import com.oblatia.framework.ui.http.HostConfig;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.common.http.mountain.HttpManager;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 控制接口是否走AES加密
 */
@Deprecated
public class AesNetABController {
    private static final String RSA_KEY_KEY = "rsa_key";
    private static final String RSA_VERSION_KEY = "rsa_v";
    private static final String IS_NORMAL_KEY = "is_normal";
    private final static String RSA_PUB_FILE_NAME = "rsa_pub_file";
    private static final String TAG = "AesNetABController aes";
    private static AesNetABController instance;
    private boolean enabled = false; //是否开启
    private boolean normal = true; // 不正常:因为解密失败，有过曾经打到服务端的请求
    /**
     * Filled lazily from the switch's "list" array the first time a lookup finds it empty, and
     * kept for the life of the instance.
     */
    private List<String> hostList = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Created in loadConfig and null before it. Before init, requestRsaKey stores nothing and
     * closeAes fails inside its catch.
     */
    private MmkvStore prefs;
    private String rsaKey = "";
    private int rsaVersion = 0;
    /**
     * Set at the start of init and never cleared, so init runs at most once even if it throws.
     */
    private boolean initStarted = false;
    private boolean requestStarted = false;
    private boolean initFinished = false;
    private List<OnInitFinishListener> initListeners = Collections.synchronizedList(new ArrayList<OnInitFinishListener>());

    public static synchronized AesNetABController getInstance() {
        if (instance == null) {
            instance = new AesNetABController();
        }
        return instance;
    }

    /**
     * Fields not yet read when a failure occurs keep their defaults: AES off, empty key, version
     * 0, normal true.
     */
    private void loadConfig() {
        try {
            enabled = DoorData.getStatus(AppContextHolder.getContext(), "enable_aes_host");
            prefs = new MmkvStore(AppContextHolder.getContext(), RSA_PUB_FILE_NAME);
            rsaKey = prefs.getString3(RSA_KEY_KEY, "");
            rsaVersion = prefs.getInt2(RSA_VERSION_KEY, 0);
            normal = prefs.getBoolean2(IS_NORMAL_KEY, true);
            prefs.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each listener has its own try, so one that throws does not stop the others.
     */
    private void notifyInitFinish(boolean success) {
        for (OnInitFinishListener listener : initListeners) {
            try {
                listener.onInitFinish(success);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isAesEnabled() {
        return enabled;
    }

    public void addOnInitFinishListener(OnInitFinishListener listener) {
        if (listener != null && !initListeners.contains(listener)) {
            initListeners.add(listener);
        }
    }

    /**
     * Clears the key in memory, removes it from storage and persists normal as false. Because
     * loadConfig reads that flag back, isAesAvailable stays false on later runs too. It then logs
     * an analytics event carrying errMsg and shows a toast only when ConfigManager reports debug.
     */
    public void closeAes(String errMsg) {
        try {
            LogUtils.warn(TAG, "aes 关闭!!异常信息");
            rsaKey = "";
            rsaVersion = 0;
            normal = false;
            prefs.remove2(AesNetABController.RSA_KEY_KEY);
            prefs.remove2(AesNetABController.RSA_VERSION_KEY);
            prefs.putBoolean3(AesNetABController.IS_NORMAL_KEY, normal);
            prefs.close();
            HashMap map = new HashMap<>();
            map.put("info", errMsg);
            GaController.getInstance(AppContextHolder.getContext()).onEvent("/close_http_encypty", map);
            if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebug()) {
                ToastUtils.showToast(AppContextHolder.getContext(), "aes http解密失败,请呼叫武汉 ");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null while the switch is off. Otherwise it returns the cached list itself, not a
     * copy, filling it on first use. An absent or empty remote list leaves the cache empty, so the
     * fill is retried on each call.
     */
    public synchronized List<String> getHostList() {
        if (!enabled) {
            return null;
        }
        if (hostList.size() == 0) {
            JSONObject object = DoorData.getJson(AppContextHolder.getContext(), "enable_aes_host");
            JSONArray mArray = object != null ? object.optJSONArray("list") : null;
            for (int i = 0; mArray != null && i < mArray.length(); i++) {
                String host = (String) mArray.opt(i);
                if (!StringUtils.isNull(host) && !hostList.contains(host)) {
                    hostList.add(host);
                }
            }
        }
        return hostList;
    }

    public String getRsaKey() {
        return rsaKey;
    }

    public int getRsaVersion() {
        return rsaVersion;
    }

    /**
     * Listeners are called only during this single run, so they must be registered before init;
     * listeners added later never hear the result.
     */
    public synchronized void init() {
        if (initStarted) {
            return;
        }
        initStarted = true;
        try {
            loadConfig();
            boolean isAesHost = isAesAvailable();
            notifyInitFinish(isAesHost);
            if (isAesHost) {
                initFinished = true;
                return;
            }
            LogUtils.warn(TAG, "init 不满足开启AES条件");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so initFinished is true after init even when loading throws.
            initFinished = true;
        }
    }

    public synchronized void requestRsaKey() {
        if (requestStarted) {
            return;
        }
        requestStarted = true;
        try {
            // A body such as {"data":{"v":3,"k":"..."}} stores version 3 and the key both in
            // storage and in the fields. A failed request or a missing data object leaves them
            // untouched.
            HttpResponse resp = HttpManager.createSimple(HostConfig.getUsersHost(), null).builder().method("GET").path("v2/myenc").build().execute();
            if (resp != null && !StringUtils.isNull(resp.body())) {//成功
                LogUtils.debug(TAG, "init request rsa pub success:" + resp.body());
                JSONObject json = new JSONObject(resp.body());
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    int version = data.optInt("v");
                    String rsa_key = data.optString("k");

                    // optString yields an empty string, not null, when k is absent, and that value
                    // is stored.
                    if (prefs != null && rsa_key != null) {
                        prefs.putInt2(RSA_VERSION_KEY, version);
                        prefs.putString3(RSA_KEY_KEY, rsa_key);
                        prefs.close();
                        this.rsaKey = rsa_key;
                        this.rsaVersion = version;
                        LogUtils.debug(TAG, "下发rsa key:" + rsa_key + "\n" + "版本号：" + version);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the switch is on and no earlier failure was recorded. For example, enabled
     * with normal false gives false and logs a warning.
     */
    public boolean isAesAvailable() {
        if (!normal) {
            LogUtils.warn(TAG, "本地或者服务端出错过，所以客户端不加密了");
        }
        if (enabled && normal) {
            return true;
        }
        return false;
    }

    /**
     * Matches by substring, so a host "abc" hits any URL containing "abc". When the cache is
     * empty, filling and matching happen in one pass; otherwise the first hit returns at once.
     * Null or empty URLs and a disabled switch give false.
     */
    public synchronized boolean isEncryptedHost(String url) {
        if (StringUtils.isNull(url)) {
            return false;
        }
        if (!enabled) {
            return false;
        }
        boolean matched = false;
        if (hostList.size() == 0) {
            JSONObject object = DoorData.getJson(AppContextHolder.getContext(), "enable_aes_host");
            JSONArray mArray = object != null ? object.optJSONArray("list") : null;
            for (int i = 0; mArray != null && i < mArray.length(); i++) {
                String host = (String) mArray.opt(i);
                if (!StringUtils.isNull(host) && !hostList.contains(host)) {
                    hostList.add(host);
                    if (url.contains(host)) {
                        matched = true;
                    }
                    LogUtils.debug(TAG, "door aes下发域名：" + host);
                }
            }
        } else {
            for (String host : hostList) {
                if (url.contains(host)) { //闸门下发的域名命中，返回。
                    return true;
                } else { //闸门下发的域名没有命中，继续循环
                    continue;
                }
            }
        }
        return matched;
    }

    public boolean isInitFinished() {
        return initFinished;
    }

    public void removeOnInitFinishListener(OnInitFinishListener listener) {
        if (listener != null && initListeners.contains(listener)) {
            initListeners.remove(listener);
        }
    }

    /**
     * ok carries the isAesAvailable result computed during init.
     */
    public interface OnInitFinishListener {
        void onInitFinish(boolean ok);
    }

}
