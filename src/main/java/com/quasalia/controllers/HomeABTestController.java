/*
 * Wraps ABTestController to load and report A/B test assignments. init first writes a
 * request-parameter string into Session. It then runs the ABTest init request on a ThreadUtil
 * task, stores the returned "data" string in Session and AbTestCache, keeps the first such string
 * in memory, and reports it to stats and GA. It sets initDone, posts a CodedEvent and invokes the
 * callback. When the task finishes, it registers config-center keys and refreshes them. Readers
 * choose between two sources: the get* methods read AbTestCache, which follows the latest init,
 * while the getCached* methods parse the first in-memory string. postExposure and postClick send
 * an action for an alias found in AbTestCache.
 */
package com.quasalia.controllers;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.quasalia.QuasaliaApplication;
import com.quasalia.common.StatsTracker;
import com.quasalia.event.CodedEvent;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.utils.DeviceUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.util.LogUtil;
import com.oblatia.app.common.abtest.bean.ABTestBean;
import com.oblatia.app.common.abtest.bean.ABTestPostBean;
import com.oblatia.app.common.helper.AbTestCache;
import com.oblatia.app.common.helper.OpenTimeUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.ui.abtest.controller.ABTestController;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;
import com.oblatia.framework.ui.configcenter.OnConfigCenterCallback;
import com.oblatia.framework.ui.configcenter.ConfigResult;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class HomeABTestController {
    private String logTag="ApplicationController";
    /**
     * Built once by loadBean from aliasJson and never rebuilt, so later init results do not reach
     * it.
     */
    private static ABTestBean cachedBean;
    /**
     * Reset to false when init starts and set to true after the request is handled, whether or not
     * it succeeded.
     */
    public static boolean initDone=false;
    /**
     * Makes only the first non-empty "data" received in this process populate aliasJson.
     */
    private static boolean dataLoaded=false;
    static boolean  isDataLoaded(){
        return dataLoaded;
    }

    /**
     * 本地轮播开ABTEST key
     */
    public static String bannerLyqKey = "banner_lyq_newuser1";

    /**
     * feeds流-猎优券ABTEST key
     */
    public static String feedsLyqKey = "feeds_lyq_newuser1";

    /**
     * appBar热搜滚动GIF开关
     */
    public static String hotSearchGifKey = "hot_search_gif1";


    /**
     * banner-商店ABTEST key
     */
    public static String bannerShopKey = "banner_shop_newuser1";

    /**
     * banner-搜索ABTEST key
     */
    public static String bannerSearchKey = "banner_search_newuser1";

    /**
     * banner-专属ABTEST key
     */
    public static String bannerExclusiveKey = "banner_exclusive_newuser1";

    /**
     * 弹窗-专属ABTEST key
     */
    public static String popupExclusiveKey = "popup_exclusive_newuser1";

    /**
     * Stays empty until an init returns non-empty data; until then loadBean returns null.
     */
    private static String aliasJson = "";
    private final ABTestController abTestController;
    private static volatile HomeABTestController instance;
    public static HomeABTestController getInstance () {
        if (instance == null) {
            synchronized (HomeABTestController.class) {
                if (instance == null) {
                    instance = new HomeABTestController();
                }
            }
        }

        return instance;
    }

    private HomeABTestController () {
        Context application = QuasaliaApplication.getInstance().getApplicationContext();
        abTestController = ABTestController.getInstance(application);
    }

    /**
     * Synchronized, so concurrent callers build cachedBean only once. If Gson throws, the new bean
     * with a null alias map is still cached and returned, and getCachedAlias then yields null.
     */
    public static synchronized ABTestBean loadBean (@NonNull Context context) {
        if (cachedBean == null) {
            if (!TextFormatUtils.isValidText(aliasJson)){
                return null;
            }
            try {
                cachedBean = new ABTestBean();
                Gson gson=new Gson();
                // The TypeToken keeps the generic map type at runtime, so Gson builds a HashMap
                // from alias name to ABTestAlias rather than a raw map.
                cachedBean.alias =gson.fromJson(aliasJson,new TypeToken<HashMap<String,ABTestBean.ABTestAlias>>(){}.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return cachedBean;
    }


    /**
     * Adds seven keys and then asks ConfigCenterSDK to refresh them. The refresh result is not
     * used, and any exception is only printed.
     */
    private void registerConfigCenters(){
        try {
            ConfigCenterSDK.getInstance().addKey("quavolix_app_setting");
            ConfigCenterSDK.getInstance().addKey("security");
            ConfigCenterSDK.getInstance().addKey("apptech");
            ConfigCenterSDK.getInstance().addKey("web_template");
            ConfigCenterSDK.getInstance().addKey("community");
            ConfigCenterSDK.getInstance().addKey("womens_health");
            ConfigCenterSDK.getInstance().addKey("mms");
            ConfigCenterSDK.getInstance().refresh(AppContextHolder.getContext(), new OnConfigCenterCallback() {
                @Override
                public void onResult(@Nullable ConfigResult configResult) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Bound to the looper of the thread that constructs the singleton, so reportAbStat runs the
     * tracking there rather than on the task thread.
     */
    private Handler handler = new Handler();
    private void reportAbStat(final  String beanStr){
        try {
            if(handler==null){
                handler=new Handler();
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    StatsTracker.trackSimpleWithLabel(StatsTracker.clickAction, "ab_stat", beanStr);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an unencoded query string and stores it in Session for other request code. For
     * example, with isVip true it starts "isVip=1&device_id=" followed by the device id. It also
     * sends the OUDID both as is and converted by stringToAscii.
     */
    public void setRequestParams(boolean isVip) {
        try {
            StringBuffer paramsBuffer = new StringBuffer();

            paramsBuffer.append("isVip=").append(isVip ? "1" : "0");
            paramsBuffer.append("&device_id=").append(Session.getInstance().getDeviceId());
            paramsBuffer.append("&lastOpenTime=").append(OpenTimeUtil.getLastOpenTime());
            paramsBuffer.append("&firstOpenTime=").append(OpenTimeUtil.getFirstOpenTime());
            paramsBuffer.append("&yesterdayOpenTime=").append(OpenTimeUtil.getYesterdayOpenTime());
            paramsBuffer.append("&fh_oudid=").append(DeviceUtil.getOUDID());
            paramsBuffer.append("&device_id_asc=").append(StringUtils.stringToAscii(DeviceUtil.getOUDID()) );
            Session.getInstance().setABTestRequestParams(paramsBuffer.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Can be called again; each call restarts initDone, sends a new request and may overwrite
     * Session and AbTestCache data.
     */
    public void init( final AbTestInitCalback callback){
        try {
            HomeABTestController.initDone=false;
            final Context context = QuasaliaApplication.getInstance().getApplicationContext();
            // Read once, so the Session string and the task's request parameters carry the same
            // VIP value.
            final boolean isVip = Session.getInstance().isRealSuperVip();
            setRequestParams(isVip);
            ThreadUtil.addTask(context, new ThreadUtil.ITasker() {
                @Override
                public Object onExcute() {
                    HashMap<String,String> params=new HashMap<>(4);
                    params.put("firstOpenTime", String.valueOf(OpenTimeUtil.getFirstOpenTime()));
                    params.put("lastOpenTime", String.valueOf(OpenTimeUtil.getLastOpenTime()));
                    params.put("yesterdayOpenTime", String.valueOf(OpenTimeUtil.getYesterdayOpenTime()));
                    params.put("isVip",isVip?"1":"0");
                    // Runs synchronously inside the task and returns the raw HttpResult, whose
                    // result body is parsed below.
                    HttpResult result= abTestController.requestABTestInit(params);
                    boolean success=false;
                    // When there is no result or no body, the previously stored Session data is
                    // reported instead, success stays false, and initDone is still set.
                    if(result!=null&&result.getResult()!=null){
                        LogUtil.info(logTag+"==abtest init=="+result.getResult());
                        String result2=result.getResult().toString();
                        try {
                            JSONObject jsonObject= null;
                            jsonObject = new JSONObject(result2);
                            String beanStr = jsonObject.optString("data");
                           LogUtil.info(logTag+"==abtest BeanJsonString=="+beanStr);
                            // An empty "data" clears AbTestCache but leaves aliasJson and the
                            // Session copy unchanged.
                            if(TextUtils.isEmpty(beanStr)){
                                AbTestCache.clear(context);
                            }else{
                                // Later inits update Session and AbTestCache but not aliasJson, so
                                // the getCached* methods keep returning the first assignment seen
                                // in this process.
                                if(!isDataLoaded()){
                                    aliasJson=beanStr;
                                    dataLoaded=true;
                                }
                                Session.getInstance().setABTestData(beanStr);
                                AbTestCache.save(context,beanStr);
                                LogUtil.info(logTag+"==abtest Bean=="+AbTestCache.getBean(context));
                            }

                            // Reports the raw data string, which is empty when the server sent
                            // none.
                            reportAbStat(beanStr);
                            success=true;

                        } catch (Exception e) {
                            e.printStackTrace();
                            reportAbStat(Session.getInstance().getAbTestData());
                            if(callback!=null){
                                callback.onResult2(false);
                            }
                        }

                        try {
                            // Parses the whole response again with fastjson for the GA event; a
                            // failure here does not change success.
                            HashMap hashMap= JSON.parseObject(result2,HashMap.class);
                            GaController.getInstance(context).onEvent("/abtest_in",hashMap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{
                        reportAbStat(Session.getInstance().getAbTestData());
                    }
                    // These steps run on the task thread whatever the outcome, so listeners must
                    // not assume the data was stored.
                    initDone=true;
                    EventBus.getDefault().post(new CodedEvent(5376));
                    if(callback!=null){
                        callback.onResult2(success);
                    }
                    return result;
                }

                @Override
                public void onFinish(Object datas) {
                    //初始化新的配置中心
                    registerConfigCenters();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads from AbTestCache, so the result reflects the most recently saved init data.
     */
    public ABTestBean.ABTestAlias getAlias(String key) {
        return AbTestCache.getAlias(QuasaliaApplication.getInstance().getApplicationContext(), key);
    }

    public ABTestBean getBean() {
        return AbTestCache.getBean(QuasaliaApplication.getInstance().getApplicationContext());
    }

    /**
     * Returns an empty string when there is no "_exp" alias; getIsolId does the same for "_isol".
     */
    public String getExpId() {
        ABTestBean.ABTestAlias alias = AbTestCache.getAlias(QuasaliaApplication.getInstance().getApplicationContext(), "_exp");
        return alias == null ? "" : alias.id;
    }

    public String getIsolId() {
        ABTestBean.ABTestAlias alias = AbTestCache.getAlias(QuasaliaApplication.getInstance().getApplicationContext(), "_isol");
        return alias == null ? "" : alias.id;
    }

    /**
     * Returns null before the first non-empty init in this process, or for an alias that is not in
     * the map.
     */
    public ABTestBean.ABTestAlias getCachedAlias(String alias) {
        ABTestBean abTestBean;
        try {
            abTestBean = loadBean(QuasaliaApplication.getInstance().getApplicationContext());

            if (abTestBean != null && abTestBean.alias != null) {
                ABTestBean.ABTestAlias abtestBean = abTestBean.alias.get(alias);
                return abtestBean;
            } else {

                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ABTestBean getCachedBean() {
        return loadBean(QuasaliaApplication.getInstance().getApplicationContext());
    }

    public String getCachedExpId() {
        ABTestBean.ABTestAlias alias = getCachedAlias("_exp");
        return alias == null ? "" : alias.id;
    }

    public String getCachedIsolId() {
        ABTestBean.ABTestAlias alias = getCachedAlias("_isol");
        return alias == null ? "" : alias.id;
    }


    public void postClick(String alias) {
        postAbTest(alias, 2);
    }

    /**
     * Does nothing when the alias is empty or not present in AbTestCache.
     */
    public void postAbTest(String alias, int action) {
        if(!TextFormatUtils.isValidText(alias)){
            return;
        }
        ABTestBean.ABTestAlias abTestAlias = AbTestCache.getAlias(QuasaliaApplication.getInstance().getApplicationContext(), alias);
        if(abTestAlias==null){
            return;
        }
        ABTestPostBean postBean = new ABTestPostBean();
        HashMap<String, String> map = new HashMap<>(2);
        map.put("exp", getExpId());
        map.put("isol", getIsolId());
        // postExposure passes 1 and postClick passes 2; the bean carries the cached alias object
        // itself.
        postBean.action = action;
        postBean.experiment = abTestAlias;
        abTestController.postABTestData(postBean);
    }

    public void postExposure(String alias) {
        postAbTest(alias, 1);
    }

    /**
     * onResult2 is called from the task thread, not the UI thread.
     */
    public interface AbTestInitCalback{
        void onResult2(boolean success);

    }

}
