/*
 * Fetches A/B test assignments on a background task, stores them in Session and AbTestCache,
 * reports them as statistics events, and exposes lookups of experiment aliases. init sends the
 * first, last and yesterday open times to ABTestController. A non-empty data field in the response
 * is saved, while an empty one clears the cache. The first non-empty data string of the process is
 * also kept in static fields and parsed lazily by getStaticABTestBean. The static getters
 * therefore keep that first result, while the cache-backed getters see the latest one. After a
 * response, an optional callback runs on the main thread and an ABTestValue event is posted on
 * EventBus; initAndRequestConfigCenter uses that callback to start the config center SDK.
 */
package com.talvotix.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talvotix.http.UploadStaticsUtil;
import com.talvotix.utils.DeviceUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.EmptyCheckUtil;
import com.oblatia.app.common.abtest.bean.ABTestBean;
import com.oblatia.app.common.abtest.bean.ABTestPostBean;
import com.oblatia.app.common.cache.AbTestCache;
import com.oblatia.app.common.cache.OpenTimeUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.abtest2.ABTestValue;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.ui.abtest.controller.ABTestController;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;
import com.oblatia.framework.ui.configcenter.ConfigResult;
import com.oblatia.framework.ui.configcenter.OnConfigCenterCallback;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class FhABTestManager {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile FhABTestManager mInstance;

    String TAG = "ABTestController";
    /**
     * Main-looper handler used to post the init callback and the statistics uploads onto the main
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Written only by the first non-empty response, because isInitABTest blocks any later write.
     */
    private static String abTestJsonString = "";//当前请求到的abtestJson字符串
    private static boolean isInitABTest;//是否已经执行过abtest
    /**
     * Parsed form of abTestJsonString; it is built on first demand and reused afterwards.
     */
    private static ABTestBean mCurrentABTestBean;


    private FhABTestManager() {
    }

    public static FhABTestManager getInstance() {
        if (mInstance == null) {
            synchronized (FhABTestManager.class) {
                if (mInstance == null) {
                    mInstance = new FhABTestManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Synchronized on the class, so concurrent first calls parse only once. Returns null while no
     * data string has arrived. If parsing throws, the new bean is kept with a null alias map and
     * is returned from then on, without a reparse.
     */
    public static synchronized ABTestBean getStaticABTestBean(@NonNull final Context context) {
        if ((mCurrentABTestBean == null)) {
            if (!EmptyCheckUtil.isNotEmpty(abTestJsonString))
                return null;
            String abtestJson = abTestJsonString;
            try {
                mCurrentABTestBean = new ABTestBean();
                Gson gson = new Gson();
                // The data string is read as a JSON object that maps each alias key to an
                // ABTestAlias.
                HashMap<String, ABTestBean.ABTestAlias> mapAlias = gson.fromJson(abtestJson, new TypeToken<HashMap<String, ABTestBean.ABTestAlias>>() {
                }.getType());
                mCurrentABTestBean.alias = mapAlias;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mCurrentABTestBean;
    }

    private void init(@Nullable final Runnable callback) {
        // Everything happens inside onExcute on ThreadUtil's task; onFinish ignores the result.
        ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                final Context context = AppContextHolder.getContext();
                HashMap<String, String> params = new HashMap<>();
                Long firstOpenTime = OpenTimeUtil.getFirstOpenTime();
                Long lastOpenTime = OpenTimeUtil.getLastOpenTime();
                Long yesterdayOpenTime = OpenTimeUtil.getYesterdayOpenTime();
                // Each open time is divided by 1000 before sending, and -1 is sent as "0".
                // Example: 1700000000123 becomes "1700000000".
                params.put("firstOpenTime", firstOpenTime == -1 ? "0" : firstOpenTime / 1000 + "");
                params.put("lastOpenTime", lastOpenTime == -1 ? "0" : lastOpenTime / 1000 + "");
                params.put("yesterdayOpenTime", yesterdayOpenTime == -1 ? "0" : yesterdayOpenTime / 1000 + "");
                HttpResult result = ABTestController.getInstance(AppContextHolder.getContext()).requestABTestInit(params.size() > 0 ? params : null);
                // A null result or null payload skips the caching, the event and the callback, and
                // only the session's stored data is reported.
                if (result != null && result.getResult() != null) {
                    LogUtils.debug(TAG, "==abtest init==" + result.getResult());
                    String jsonStr = result.getResult().toString();
                    try {
                        JSONObject object = new JSONObject(jsonStr);
                        // optString returns an empty string when there is no data key, so that
                        // case takes the branch that clears the cache.
                        String dataStr = object.optString("data");
                        LogUtils.debug(TAG, "==abtest BeanJsonString==" + dataStr);
                        if (TextUtils.isEmpty(dataStr)) {
                            AbTestCache.clear(context);
                        } else {
                            // Only the first non-empty response in the process fills the static
                            // string; later responses update only the session and the cache.
                            if (!isInitABTest) {
                                abTestJsonString = dataStr;
                                isInitABTest = true;
                            }
                            Session.getInstance().setABTestData(dataStr);
                            AbTestCache.save(context, dataStr);
                            LogUtils.debug(TAG, "==abtest Bean==" + AbTestCache.getBean(context));
                        }
                        // Reports the data string even when it is empty.
                        uploadAbInfo(dataStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the JSON cannot be parsed, the data previously stored in the session
                        // is reported instead.
                        uploadAbInfo(Session.getInstance().getAbTestData());
                    }
                    // The whole response, not only its data field, is parsed again with fastjson
                    // and sent as the /abtest_in event.
                    HashMap values = JSON.parseObject(jsonStr, HashMap.class);
                    GaController.getInstance(context).onEvent("/abtest_in", values);
                    initHandler();
                    if (mHandler != null && callback != null) {
                        // The callback is queued to the main thread, and any exception it throws
                        // is caught and printed.
                        mHandler.post(() -> {
                            if (callback != null) {
                                try {
                                    callback.run();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                    // Posted from the worker thread right after the callback is queued, so
                    // subscribers may see the event before the callback has run.
                    EventBus.getDefault().post(new ABTestValue());
                } else {
                    uploadAbInfo(Session.getInstance().getAbTestData());
                }
                return result;
            }

            @Override
            public void onFinish(Object result) {

            }
        });
    }

    //只是初始化ConfigCenterSDK
    private void runInitCenterConfig() {
        initCenterConfigSDK();
    }

    //初始化ConfigCenterSDK
    private void initCenterConfigSDK() {
        try {
            // Registers the config keys and then starts a refresh. The result callback ignores the
            // outcome, and any exception from the SDK is printed and swallowed.
            ConfigCenterSDK.getInstance().addKey("quavolix_app_setting");
            ConfigCenterSDK.getInstance().addKey("security");
            ConfigCenterSDK.getInstance().addKey("apptech");
            ConfigCenterSDK.getInstance().addKey("web_template");
            ConfigCenterSDK.getInstance().addKey("community");
            ConfigCenterSDK.getInstance().addKey("womens_health");
            ConfigCenterSDK.getInstance().addKey("mms");
            ConfigCenterSDK.getInstance().refresh(AppContextHolder.getContext(), new OnConfigCenterCallback() {
                @Override
                public void onResult(@Nullable ConfigResult result) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHandler() {
        if (mHandler == null)
            mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns "" for null input, for a serialization failure or for empty output, so callers need
     * only test for emptiness.
     */
    private String parseObjToJsonString(Object obj) {
        if (obj == null)
            return "";
        String result = "";
        try {
            Gson gson = new Gson();
            String json = gson.toJson(obj);
            if (EmptyCheckUtil.isNotEmpty(json)) {
                result = json;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the click event on the main thread. The passed string becomes the label, with fixed
     * values "click" for action and "ab_stat" for position.
     */
    private void uploadAbInfo(final String  url) {
        try {
            initHandler();
            mHandler.post(() -> {
                HashMap<String, Object> map = new HashMap<>();
                map.put("action", "click");
                map.put("position", "ab_stat");
                map.put("label", url);
                UploadStaticsUtil.getInstance().uploadClickEvent(map);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Cache-backed, so it reflects the latest saved response rather than the first one.
     */
    public ABTestBean.ABTestAlias getABTestAliasData(String key) {
        return AbTestCache.getAlias(AppContextHolder.getContext(), key);
    }

    public ABTestBean getABTestData() {
        return AbTestCache.getBean(AppContextHolder.getContext());
    }

    /**
     * 获取 _exp 的 id
     */
    public String getABTestExp() {
        // Returns "" when the cache holds no _exp alias.
        ABTestBean.ABTestAlias abTestAlias = AbTestCache.getAlias(AppContextHolder.getContext(), "_exp");
        String jsonString = "";
        if (abTestAlias != null) {
            jsonString = abTestAlias.id;
        }
        return jsonString;
    }

    /**
     * 获取 _isol 的 id
     */
    public String getABTestIsol() {
        ABTestBean.ABTestAlias abTestAlias = AbTestCache.getAlias(AppContextHolder.getContext(), "_isol");
        String jsonString = "";
        if (abTestAlias != null) {
            jsonString = abTestAlias.id;
        }
        return jsonString;
    }


    public String getABTestIsol2Json() {
        // Serializes the whole cached _isol alias object, not just its id, and returns "" when the
        // alias is absent.
        String isolJson = parseObjToJsonString(AbTestCache.getAlias(AppContextHolder.getContext(), "_isol"));
        if (EmptyCheckUtil.isNotEmpty(isolJson)) {
            return isolJson;
        }
        return "";
    }

    /**
     * Builds a query string, Base64-encodes it and strips whitespace, so no line breaks from the
     * encoder remain. Before encoding it looks like "isVip=1&device_id=...". Open times are
     * appended raw, so -1 stays -1, unlike in init. Returns "" if any step throws.
     */
    public String getMyAbTestParams(boolean isVip) {
        String params = "";
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("isVip=");
            sb.append(isVip ? "1" : "0");
            sb.append("&device_id=");
            sb.append(Session.getInstance().getDeviceId());
            sb.append("&lastOpenTime=");
            sb.append(OpenTimeUtil.getLastOpenTime());
            sb.append("&firstOpenTime=");
            sb.append(OpenTimeUtil.getFirstOpenTime());
            sb.append("&yesterdayOpenTime=");
            sb.append(OpenTimeUtil.getYesterdayOpenTime());
            sb.append("&fh_oudid=");
            sb.append(DeviceUtil.getOUDID());
            sb.append("&device_id_asc=");
            sb.append(StringUtils.stringToAscii(DeviceUtil.getOUDID()));
            params = sb.toString();
            params = StringUtils.getBase64(params);
            params = params.replaceAll("[\\s*\t\n\r]", "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return params;
    }

    /**
     * Reads from the first response of the process, not from the cache. Returns null when nothing
     * has been parsed or the key is absent.
     */
    public ABTestBean.ABTestAlias getStaticABTestAliasData(String key) {
        try {
            ABTestBean staticABTestBean = getStaticABTestBean(AppContextHolder.getContext());
            if (staticABTestBean != null && staticABTestBean.alias != null) {
                return staticABTestBean.alias.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ABTestBean getStaticABTestData() {
        ABTestBean abTestBean = getStaticABTestBean(AppContextHolder.getContext());
        return abTestBean;
    }

    /**
     * 获取静态ABTest_exp
     *
     * @return
     */
    public String getStaticABTestExp() {
        String embedded = "";
        ABTestBean.ABTestAlias abTestAlias = getStaticABTestAliasData("_exp");
        if (abTestAlias != null) {
            embedded = abTestAlias.id;
        }
        return embedded;
    }

    /**
     * 获取静态ABTest_isol
     *
     * @return
     */
    public String getStaticABTestIsol() {
        String control = "";
        ABTestBean.ABTestAlias abTestAlias = getStaticABTestAliasData("_isol");
        if (abTestAlias != null) {
            control = abTestAlias.id;
        }
        return control;
    }

    public void initAndRequestConfigCenter() {
        // The config center SDK starts only after a non-null A/B response, and it starts on the
        // main thread because it is passed as init's callback.
        init(() -> runInitCenterConfig());
    }


    /**
     * 提交实验数据
     */
    public void postABTestData(String alias) {
        // Sends action type 2, while postABTestExposureData sends type 1.
        postABTestData(alias, 2);
    }

    /***
     * 提交实验曝光数据
     */
    public void postABTestExposureData(String alias) {
        postABTestData(alias, 1);
    }

    /**
     * Builds the same parameter string as getMyAbTestParams but stores it raw in Session, without
     * Base64.
     */
    public void setABTestRequestParams(boolean isVip) {
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("isVip=");
            sb.append(isVip ? "1" : "0");
            sb.append("&device_id=");
            sb.append(Session.getInstance().getDeviceId());
            sb.append("&lastOpenTime=");
            sb.append(OpenTimeUtil.getLastOpenTime());
            sb.append("&firstOpenTime=");
            sb.append(OpenTimeUtil.getFirstOpenTime());
            sb.append("&yesterdayOpenTime=");
            sb.append(OpenTimeUtil.getYesterdayOpenTime());
            sb.append("&fh_oudid=");
            sb.append(DeviceUtil.getOUDID());
            sb.append("&device_id_asc=");
            sb.append(StringUtils.stringToAscii(DeviceUtil.getOUDID()));
            Session.getInstance().setABTestRequestParams(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init() {
        init(null);
    }

    /**
     * 提交实验数据
     *
     * @param alias
     * @param type
     */
    public void postABTestData(String alias, int type) {
        // Returns silently for an empty alias or for one missing from the cache. Otherwise it
        // posts the cached alias object with the given action type.
        if (!EmptyCheckUtil.isNotEmpty(alias))
            return;
        ABTestBean.ABTestAlias abTestAlias = AbTestCache.getAlias(AppContextHolder.getContext(), alias);
        if (abTestAlias == null)
            return;
        ABTestPostBean abTestPostBean = new ABTestPostBean();
        HashMap<String, String> map = new HashMap<>(2);
        map.put("exp", getABTestExp());
        map.put("isol", getABTestIsol());
        abTestPostBean.action = type;
        abTestPostBean.experiment = abTestAlias;
        ABTestController.getInstance(AppContextHolder.getContext()).postABTestData(abTestPostBean);
    }


}
