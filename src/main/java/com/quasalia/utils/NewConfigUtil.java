/*
 * Turns a server configuration JSON into app-wide settings, writing them mostly into Session and
 * partly into SharedPreferences through FhSharePreEx, and keeps the raw JSON so it can be applied
 * again at the next start. updateConfig is the single entry point: it runs each top-level section
 * parser in a fixed order, persists the whole JSON on a background task and then sets isInitFirst.
 * The Home, Jingpin, My, Common and Share sections carry a version key and are rewritten only when
 * that key differs from the one saved in Session. Many on/off switches are resolved per device by
 * getSwitchStatus, which buckets the device and compares the app version. checkConfig applies the
 * cached copy when no fresh config has been applied yet, using the string preloaded by
 * preLoadConfigCache if there is one.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.service.ServiceLauncher;
import com.quasalia.ui.main.view.HomeHeaderAnimUtils;
import com.quasalia.utils.model.ConfigIndexTop;
import com.talvotix.presf.FhSharePreEx;
import com.talvotix.utils.DeviceUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.eventbus.FhBaseEvent;
import com.syrora.zmjsf.ZmJsfController;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.library.util.LogUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.common.task.TaskManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton; it shares two pieces of state across threads: the preloaded cacheData
 * string and the isInitFirst flag.
 */
public class NewConfigUtil {
    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile NewConfigUtil instance=null;

    private NewConfigUtil(){}
    public static NewConfigUtil getInstance() {
        // The first null check skips the lock entirely once the instance exists, so later calls
        // never synchronize.
        if (instance==null){
            synchronized (NewConfigUtil.class){
                // The second check inside the lock stops two threads that both saw null outside it
                // from each creating their own instance.
                if (instance==null){
                    instance=new NewConfigUtil();
                }
            }
        }
        return instance;
    }

    
    /**
     * Prefix that most of the LogUtil messages in this class start with.
     */
    private String TAG="NewConfigUtil";
    /**
     * SharedPreferences key holding the last full config JSON; updateConfig writes it and
     * preLoadConfigCache and updateConfigFromCache read it.
     */
    private static final String cacheKey = "NEW_CONFIG_UTIL_CACHE";

    /**
     * Cached JSON read ahead by preLoadConfigCache on a worker thread; updateConfigFromCache
     * consumes it and resets it to "", so each preloaded copy is used at most once.
     */
    @Nullable
    private String cacheData = "";

    /**
     * Becomes true at the end of updateConfig; while it is true, checkConfig does not reapply the
     * cached JSON.
     */
    public volatile boolean isInitFirst = false;

    /*
   * 接口参数KEY值比较，判断是否更新本地配置
   * */
    private boolean isUpdateLocalConfig(String cacheKey,String newKey){
        // The parameter cacheKey hides the static field of the same name and holds the key saved
        // in Session. Rules: an invalid local key always means update; a valid local key means
        // update only if the new key is valid and different. Examples: local "a1", new "a2" gives
        // true; local "a1", new "" gives false; local "", any new key gives true.
        boolean isUpdateConfig=false;
        if (TextFormatUtils.isValidText(cacheKey)){
            if (TextFormatUtils.isValidText(newKey)){
                if (!cacheKey.equals(newKey)){//cacheKey和newKey不同时更新底部菜单配置
                    isUpdateConfig=true;
                    LogUtil.d(TAG+":cacheKey和newKey不同时更新底部菜单配置");
                }
            }
        }else{
            isUpdateConfig=true;
            LogUtil.d(TAG+":cacheKey为空时更新底部菜单配置");
        }
        return isUpdateConfig;
    }


    /**
     * 更新首页-CommonConfig->{OpenTBForShortKeyword}
     * @param tbShortKeyword
     */
    private void updateOpenTbForShortKeyword(JSONObject tbShortKeyword,Session session){
        // A missing sub-object leaves the switch already saved in Session untouched.
        if (tbShortKeyword!=null){
            String status = getSwitchStatus(session,tbShortKeyword);
            LogUtil.d(TAG+",tbShortKeyword:"+status);
            session.setOpenTbForShortKeyword(status);
        }
    }

    /**
     * 更新首页-CommonConfig->{PopUpWithRealTimePaidOrders}
     */
    private void updatePopUpWithRealTimePaidOrders(JSONObject object,Session session){
        // A null object is skipped so the last stored status stays in effect.
        if (object != null) {
            try {
                String status = getSwitchStatus(session, object);
                LogUtil.d(TAG+",updatePopUpWithRealTimePaidOrders:"+status);
                session.setPopupWithRealTimePaidOrders(status);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新首页-CommonConfig->{LoadRequestTaeUserInfo}
     * @param loadRequestTaeUserInfo
     */
    private void updateLoadRequestTaeUserInfo(JSONObject loadRequestTaeUserInfo,Session session){
        if (loadRequestTaeUserInfo!=null){
            String status = getSwitchStatus(session,loadRequestTaeUserInfo);
            LogUtil.d(TAG+",updateLoadRequestTaeUserInfo:"+status);
            session.setLoadRequestTaeUserInfo(status);
        }
    }

    /**
     * 更新分享配置
     *
     * @param jsonObject
     */
    private void updateShareConfig(JSONObject jsonObject, Session session) {
        try {
            // The casts throw ClassCastException if the server sends a non-string key or a
            // non-array config; the empty catch below then drops the whole share update.
            String key = (String) getJsonValueByKey(jsonObject, "ShareKey");
            JSONArray bottomMenuConfig = (JSONArray) getJsonValueByKey(jsonObject, "ShareConfig");
            String localKey = session.getNewConfigShareKey();

            // The local key is only compared and replaced when the array is present, so a missing
            // ShareConfig never bumps the saved ShareKey.
            if (bottomMenuConfig != null) {
                if (isUpdateLocalConfig(localKey,key)){
                    session.setBottomMenuConfig(bottomMenuConfig.toString());
                    // The key is saved after the menu config, so an exception in
                    // setBottomMenuConfig leaves the old key and the next config retries.
                    session.setNewConfigShareKey(key);
                    // Tells listeners that the bottom menu config changed; it is posted only when
                    // new data was actually stored.
                    EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_9k9_menu");
                    LogUtil.d(TAG+":更新底部菜单配置");
                }
            }else {
                LogUtil.d(TAG+"bottomMenuConfig=null");
            }

        } catch (Exception e) {
        }
    }

    /**
     * 更新首页top基本配置
     *
     * @param jsonObject
     */
    private void updateHomeConfig(JSONObject jsonObject, Session session) {
        try {
            // getJsonValueByKey returns null for an absent or JSON-null HomeKey;
            // isUpdateLocalConfig then only allows the update when no local key exists.
            String key = (String) getJsonValueByKey(jsonObject, "HomeKey");

            JSONObject homeConfig = jsonObject.optJSONObject("HomeConfig");
            String localKey = session.getNewConfigHomeKey();
            // The new key is saved before the sub-updates run, so a failure inside any of them
            // still marks this HomeKey as applied and it will not be reprocessed.
            if (homeConfig != null&&isUpdateLocalConfig(localKey,key)){
                session.setNewConfigHomeKey(key);
                // Each sub-update receives possibly null objects from optJSONObject and checks or
                // catches that itself.
                updateHomeHeader(homeConfig.optJSONObject("HomeHeader"), session);
                updateHomeSearchSetting(homeConfig.optJSONObject("SearchSetting"), session);

                // The PutDownImg URL is written with setNewPutDownImg here, while
                // downloadPutDownImg compares against and saves getPutDownImg/setPutDownImg.
                JSONObject putDownImg = homeConfig.optJSONObject("PutDownImg");
                if (putDownImg != null) {
                    String url = putDownImg.optString("AndroidPutDownImg");
                    session.setNewPutDownImg(url);
                    downloadPutDownImg(url,session);
                }


                // Old and new header data are both stored on every update so either header layout
                // can be shown.
                JSONObject oldHomeHeader=homeConfig.optJSONObject("OldHomeHeader");//老首页头部数据
                updateHomeOldHomeHeader(oldHomeHeader,session);

                JSONObject newHomeHeader=homeConfig.optJSONObject("NewHomeHeader");//新首页头部数据
                updateNewHomeHeader(newHomeHeader,session);

                JSONObject signInSettingObj = homeConfig.optJSONObject("SignInSetting");
                // updateSignInSetting has no null check of its own; a null object raises
                // NullPointerException inside its try and nothing is saved.
                updateSignInSetting(signInSettingObj,session);

            }
        } catch (Exception e) {
        }
    }

    /**
     * 保存签到Banner数据
     * @param signInSettingObj
     */
    private void updateSignInSetting(JSONObject signInSettingObj, Session session) {
        try {
            // optString yields "" for missing text fields, but getInt throws on a missing
            // AndroidWidth or AndroidHeight, so no setter runs and the refresh flag is not posted.
            String androidImg = signInSettingObj.optString("AndroidImg");
            String link = signInSettingObj.optString("Link");
            int width = signInSettingObj.getInt("AndroidWidth");
            int height = signInSettingObj.getInt("AndroidHeight");
            int type = signInSettingObj.optInt("Type");
            session.setSignInSettingImg(androidImg);
            session.setSignInSettingLink(link);
            session.setSignInSettingType(type);
            session.setSignInImgWidth(width);
            session.setSignInImgHeight(height);
            // Posted last so listeners read all five values already saved.
            EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_home_signIn");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null both when the key is absent and when its value prints as "null", which covers
     * JSONObject.NULL and the literal string "null"; callers cast the result, so a value of
     * another type fails at the cast.
     */
    private Object getJsonValueByKey(JSONObject jsonObject, String key) throws Exception {
        if (jsonObject.has(key)) {
            Object value = jsonObject.get(key);
            if (value == null || "null".equals(value.toString())) {
                return null;
            } else {
                return value;
            }
        }
        return null;
    }

    /**
     * 更新顶部导航-Search
     *
     * @param searchObj
     */
    private void updateHomeSearchSetting(JSONObject searchObj, Session session) {
        if (searchObj != null) {
            try {
                // Missing fields become "" via optString and 0 via optInt, so absent values
                // overwrite earlier ones.
                String content630 = searchObj.optString("Content630");
                String searchContent = searchObj.optString("SearchContent");
                String backgroundImg = searchObj.optString("APlanBackgroundImg");
                String link = searchObj.optString("Link");
                final int searchDefaultTab = searchObj.optInt("SearchDefaultTab");
                String fanTadImg = searchObj.optString("Search02AFanTagImg");
                String searchMallHint= searchObj.optString("SearchMallHint");

                session.setSearch02AFanTagImg(fanTadImg);
                session.setHomeSearchDefaultTab(searchDefaultTab);
                // Content630 goes to setSearchContent while SearchContent goes to
                // setDefaultSearchContent.
                session.setSearchContent(content630);
                session.setDefaultSearchContent(searchContent);
                session.setSearchLink(link);
                // The whole search object is also kept as a string alongside the individual
                // fields.
                session.setHomeTopSearch(searchObj.toString());
                session.setSearchMallHint(searchMallHint);
                // Posted after every setter so the refreshed search bar reads consistent values.
                EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_home_search");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 更新顶部导航-
     *
     * @param headerObj
     */
    private void updateHomeHeader(JSONObject headerObj, Session session) {
        if (headerObj != null) {
            try {
                // optString and optInt give "" and 0 for missing keys; these overwrite the
                // previous header values.
                session.setHomeHeaderBackgroundImg(headerObj.optString("BackgroundImg"));
                session.setHomeHeaderTitleImg(headerObj.optString("TitleImg"));
                session.setHomeheaderTitleImgA(headerObj.optString("TitleImgA"));
                session.setStatusBarColor(headerObj.optInt("StatusBarColor"));
                // optJSONArray returns null when RightImg is missing, so toString throws here; the
                // catch keeps the four values already written above.
                session.setHomeHeaderRightImgArry(headerObj.optJSONArray("RightImg").toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新老首页头部：搜索框颜色、透明度及顶部背景图
     *
     * @param headerObj
     */
    private void updateHomeOldHomeHeader(JSONObject headerObj, Session session) {
        if (headerObj != null) {
            try {
                // Colour and transparency are stored as raw strings; "" when missing.
                String topImgUrl = headerObj.optString("TopImgUrl");
                String boxBgColor = headerObj.optString("BoxBGColor");
                String boxBgTransparency = headerObj.optString("BoxBGTransparency");
                session.setNewBoxBgColor(boxBgColor);
                session.setNewBoxAlphaPercent(boxBgTransparency);
                String localTopImgUrl = session.getNewTopImgUrl();
                // The image is downloaded when the URL is valid and either no URL was stored
                // before or it differs from the stored one; an unchanged URL skips the download.
                if (TextFormatUtils.isValidText(topImgUrl)) {
                    if (TextFormatUtils.isValidText(localTopImgUrl)) {
                        if (!topImgUrl.equals(localTopImgUrl)) {
                            BaseUtil.downloadImage(topImgUrl, "CgfTopBg", BaseUtil.imgDirPath, null);
                        }
                    } else {
                        BaseUtil.downloadImage(topImgUrl, "CgfTopBg", BaseUtil.imgDirPath, null);
                    }
                    // The URL is saved even when no download happened, so the next comparison uses
                    // the latest value.
                    session.setNewTopImgUrl(topImgUrl);
                } else if (!TextFormatUtils.isValidText(topImgUrl)) {
                    //删除本地图片
                    BaseUtil.deleteFile(new File(BaseUtil.imgDirPath + "CgfTopBg"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a fresh fallback ImgConfigEntity with fixed values on every call; callers each get
     * their own object.
     */
    public ImgConfigEntity getDefaultImgConfig() {
        ImgConfigEntity imgConfigEntity = new ImgConfigEntity();
        imgConfigEntity.setDomain("img.cdn.example/goods");
        imgConfigEntity.setImgFormat("jpg");
        imgConfigEntity.setImgSizeDes("!610.320");
        imgConfigEntity.setImgType(2);
        imgConfigEntity.setShowAmortizationRate(1);
        imgConfigEntity.setShowDiscount(1);
        imgConfigEntity.setShowFreeShip(0);
        imgConfigEntity.setVerSion("100");
        return imgConfigEntity;
    }

    /**
     * 更新“我的”页配置-CashOutNewPage
     *
     * @param configObj
     */
    private void updateMyConfig(JSONObject configObj, Session session) {
        try {
            // A non-string MyKey fails the cast and the empty catch skips the whole My section.
            String key = (String) getJsonValueByKey(configObj, "MyKey");
            JSONObject myConfig = configObj.optJSONObject("MyConfig");
            String localKey = session.getNewConfigMyKey();
            if (myConfig != null) {
                // Only the header images depend on the key; CashOutNewPage below is applied
                // whenever MyConfig exists, even if the key is unchanged.
                if (isUpdateLocalConfig(localKey,key)){
                    // Saved before the header work, so an exception in it still marks the key as
                    // applied.
                    session.setNewConfigMyKey(key);

                    JSONObject myHeader=myConfig.optJSONObject("MyHeader");
                    if(myHeader!=null){
                        String bottomBGColor = myHeader.optString("BackGroundImg");
                        session.setMyImgUrl(bottomBGColor);
                        // The skin refresh flag is posted before saveImg starts any download.
                        EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_my_skin");
                        // The new URL is compared with the value returned by getNewMyImgUrl, not
                        // with the one just passed to setMyImgUrl.
                        saveImg(bottomBGColor, session.getNewMyImgUrl(), "MyTopBg");

                        String bottomBGColorB= myHeader.optString("BackGroundImgB");
                        // Passing "" as the local URL makes saveImg download BackGroundImgB on
                        // every keyed update when the URL is valid, and delete MyTopBgB when it is
                        // not.
                        saveImg(bottomBGColorB,"","MyTopBgB");


                    }

                }
                // optInt gives 0 when the field is missing; written through Session.getInstance()
                // instead of the session parameter.
                final int cashOutNewPage = myConfig.optInt("CashOutNewPage");
                Session.getInstance().setMyCashOutNewPage(cashOutNewPage);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 更新head上的图标
     *
     * @param headerObj
     */
    private void updateNewHomeHeader(JSONObject headerObj, Session session) {
        if (headerObj != null) {
            try {
                // Fields are written one by one, so an exception later in the block keeps the ones
                // already set.
                session.setNewTopBGColorB(headerObj.optString("TopBGColorB"));

                String searchBgImgBUrl=headerObj.optString("SearchBGImgB");
                // saveImg must run before setSearchBGImgBUrl, since it needs the previously stored
                // URL to decide whether to download.
                saveImg(searchBgImgBUrl,session.getSearchBGImgBUrl(),"SearchBGImgB");
                session.setSearchBGImgBUrl(searchBgImgBUrl);

                session.setNewBoxBgColorB(headerObj.optString("BoxBGColorB"));
                session.setNewBoxAlphaPercentB(headerObj.optString("BoxBGTransparencyB"));
                // A missing RightImgB yields null from optJSONArray and the toString call throws
                // into the catch after the box colour and alpha are saved.
                session.setHomeBHeaderRightImgArry(headerObj.optJSONArray("RightImgB").toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 地址有变化时下载下拉图片，地址为空时删除本地图片，并保存地址
     * @param imgUrl 图片地址
     * @param session
     */
    private void downloadPutDownImg(String imgUrl, Session session) {
        // Uses the application context because the image lives in internal storage, not in
        // BaseUtil.imgDirPath.
        Context context= AppContextHolder.getApplication();
        if(TextFormatUtils.isValidText(imgUrl)){
            // Same rule as saveImg: download when no URL was stored before or when the stored one
            // differs; an equal URL keeps the existing file.
            if(TextFormatUtils.isValidText(session.getPutDownImg())){
                if(!imgUrl.equals(session.getPutDownImg())){
                    BaseUtil.downloadToInternalFile(imgUrl,"PutDownImg",context);
                }
            }else{
                BaseUtil.downloadToInternalFile(imgUrl,"PutDownImg",context);
            }
        }else{
            //删除本地图片
            final File filesDir = context.getFilesDir();
            if (filesDir != null) {
                File imgDir = new File(filesDir, "PutDownImg");
                if (imgDir.exists()) {
                    imgDir.delete();
                }
            }
        }

        // Saved last and on every path, including an empty URL, so the next call compares against
        // it.
        session.setPutDownImg(imgUrl);
    }

    /**
     * 地址有变化时下载图片，地址为空时删除本地图片
     * @param imgUrl 图片地址
     * @param localImgUrl 本地保存的图片地址
     * @param fileName 文件名
     */
    private void saveImg(String imgUrl, String localImgUrl, String fileName) {
        // Shared rule for header images: a valid URL triggers a download only when the stored URL
        // is invalid or different, and an invalid URL deletes imgDirPath + fileName. Example:
        // imgUrl "u2", localImgUrl "u1" downloads; imgUrl "u1", localImgUrl "u1" does nothing;
        // imgUrl "" deletes the file.
        if (TextFormatUtils.isValidText(imgUrl)) {
            if (TextFormatUtils.isValidText(localImgUrl)) {
                if (!imgUrl.equals(localImgUrl)) {
                    BaseUtil.downloadImage(imgUrl, fileName, BaseUtil.imgDirPath, null);
                }
            } else {
                BaseUtil.downloadImage(imgUrl, fileName, BaseUtil.imgDirPath, null);
            }
        } else {
            BaseUtil.deleteFile(new File(BaseUtil.imgDirPath + fileName));
        }
    }

    /**
     * 预加载配置文件缓存
     */
    public void preLoadConfigCache(){
        // Reads the stored JSON on a TaskManager task so the later synchronous path can skip the
        // disk read; if the task has not finished, updateConfigFromCache simply reads the
        // preferences itself.
        TaskManager.getInstance().submitRunnable("preLoadConfigCache", new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the string is loaded here; parsing happens in updateConfigFromCache.
                    cacheData = FhSharePreEx.Companion.getInstance().getSp().getString(cacheKey, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 尚未初始化时从缓存更新配置
     */
    public void checkConfig() {
        try {
            // Once a fresh config has gone through updateConfig the cached one is not applied, so
            // older data cannot overwrite newer data.
            if (!isInitFirst) {
                updateConfigFromCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 使用预加载或本地保存的缓存更新配置
     */
    private void updateConfigFromCache() {
        try {
            // The local variable shadows the field; the field is read first and then cleared.
            String cacheData;
            // Prefers the preloaded copy; falls back to reading SharedPreferences on the calling
            // thread when the preload is empty or not done yet.
            if (com.oblatia.sdk.core.StringUtils.isNotEmpty(this.cacheData)) {
                cacheData = this.cacheData;
            } else {
                cacheData = FhSharePreEx.Companion.getInstance().getSp().getString(cacheKey, "");
            }
            // Cleared before parsing, so a malformed cache is not retried from memory.
            this.cacheData = "";
            if (com.oblatia.sdk.core.StringUtils.isNotEmpty(cacheData)) {
                // This goes through updateConfig, which sets isInitFirst and writes the same JSON
                // back to the cache.
                updateConfig(new JSONObject(cacheData), Session.getInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 启动更新配置文件服务
     *
     * @param activity
     */
    public void startService(Activity activity) {
        // Starts the config service with the load command; fetching the JSON and calling
        // updateConfig are left to that service.
        ServiceLauncher.startServiceWithExtra(activity,
                ServiceLauncher.typeConfigs, ServiceLauncher.extraCommand,
                ServiceLauncher.commandLoad);
    }


    /**
     * 解析配置参数
     *
     * @param jsonObject
     */
    public void updateConfig(final JSONObject jsonObject, final Session session) {
        // Sections run in this order and most catch their own exceptions, so one bad section does
        // not stop the rest; an exception escaping updateUserConfig would stop the persist step
        // and leave isInitFirst false.
        updateHomeConfig(jsonObject,session);
        updateJinpinConfig(jsonObject,session);
        updateMyConfig(jsonObject,session);
        updateCommonConfig(jsonObject,session);
        updateShareConfig(jsonObject,session);
        updateUserConfig(jsonObject,session);
        updateTestSwitch(jsonObject,session);
        // The raw JSON is persisted asynchronously, so a crash right after this call can leave the
        // older cache in place.
        TaskManager.getInstance().submitRunnable("updateConfig", new Runnable() {
            @Override
            public void run() {
                try {
                    FhSharePreEx.Companion.getInstance().getSp().putString(cacheKey, jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Set after the persist task is submitted, not after it completes; checkConfig sees true
        // from here on.
        isInitFirst = true;
    }

    private void updateUserConfig(JSONObject newConfigJson, Session session) {
        // UserConfig has no version key, so it is applied on every update.
        if(newConfigJson!=null){
            JSONObject jsonObject=newConfigJson.optJSONObject("UserConfig");
            if (jsonObject!=null){
                // optString gives "" when GoHttp is missing, and that empty value replaces the
                // stored switch.
                session.setHttpSwitch(jsonObject.optString("GoHttp"));
                //更新商品极速返功能
                if (ZmJsfController.Companion.getInstanceLazy().isEnabled()) {
                    int switch1=jsonObject.optInt("QuickRebateSwitch");
                    FhSharePreEx.Companion.getInstance().setZmJsfPermit(switch1==1?true:false);
                    ZmJsfController.Companion.getInstanceLazy().setEnabled(false);
                    String url=jsonObject.optString("QuickRebateActivateUrl");
                    FhSharePreEx.Companion.getInstance().setZmJsfActivateUrl(url);
                }

                try {
                    String respResult=jsonObject.optString("IndexTop");
                    // A new Gson parses the IndexTop string into ConfigIndexTop; malformed JSON
                    // raises JsonSyntaxException, which is caught, and setTopConfig is then
                    // skipped.
                    ConfigIndexTop configIndexTop =new Gson().fromJson(respResult, ConfigIndexTop.class);
                    HomeHeaderAnimUtils.Companion.setTopConfig(configIndexTop);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }



            }
        }


    }

    /**
     * 通过版本检查判断是否展现新功能
     *
     * @param session
     * @param mainOb
     */
    public int updateHomePlan(String mainOb, Session session) {
        // Returns 1 only when the device-bucketed status is "1", otherwise 0; a null string or
        // unparsable JSON returns 0 and leaves the stored home plan untouched.
        int state=0;
        if (mainOb!=null){
            try {
                LogUtil.d("HomePlanhomePlan:"+mainOb);
                JSONObject jsonObject=new JSONObject(mainOb);
                String homePlan = getSwitchStatus(session, jsonObject);
                // The status string is saved before the int is derived, so Session holds "0" or
                // "1" as well.
                session.setHomePlan(homePlan);
                if("1".equals(homePlan)){
                    state=1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return state;
    }


    /**
     * 解析精品配置文件
     *
     * @param jsonObject
     */
    private void updateJinpinConfig(JSONObject jsonObject, Session session) {
        try {
            // Same keyed rule as the other sections; a non-string JingpinKey makes the empty catch
            // skip the section.
            String key = (String) getJsonValueByKey(jsonObject, "JingpinKey");
            JSONObject jinpinConfig = jsonObject.optJSONObject("JingpinConfig");
            String localKey = session.getNewConfigJingpinKey();
            if(jinpinConfig != null&&isUpdateLocalConfig(localKey,key)){
                // Saved first, so the rest of the block runs at most once per key even if it fails
                // partway.
                session.setNewConfigJingpinKey(key);
                JSONObject searchSettingJson = jinpinConfig.optJSONObject("SearchSetting");
                if(searchSettingJson != null){
                    // optInt gives 0 when SearchDefaultTab is absent; the whole search object is
                    // stored as a string too.
                    session.setJiuJiuSearchDefaultTab(searchSettingJson.optInt("SearchDefaultTab"));
                    session.setJiuJiuToSearch(searchSettingJson.toString());
                }
                // Written whenever the keyed block runs, as "" if AboveBarImg is missing.
                session.setJingPinAboveBarImg(jinpinConfig.optString("AboveBarImg"));

                JSONObject json = jinpinConfig.optJSONObject("TBFHSearchSetting");
                if(json != null){
                    session.setNativeTaobaoFhSearchContent(json.optString("TBFHContent706"));
                    // The refresh flag is posted only when TBFHSearchSetting is present.
                    EventBusHelper2.getInstance().postFlag("event_bus_key_refresh_taobao_quasalia_search");
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 更新公共配置
     *
     * @param jsonObject
     */
    private void updateCommonConfig(JSONObject jsonObject, Session session) {
        try {
            // CommonKey drives whether any of the many common settings below are rewritten.
            String key = (String) getJsonValueByKey(jsonObject, "CommonKey");
            JSONObject commonConfig = jsonObject.optJSONObject("CommonConfig");
            String localKey = session.getNewConfigCommonKey();

            if(commonConfig != null&&isUpdateLocalConfig(localKey,key)){
                // Saved before the sub-updates, so a failure in any later step still marks this
                // CommonKey as applied.
                session.setNewConfigCommonKey(key);
                JSONObject imgSetting = commonConfig.optJSONObject("ImgConfig");
                // ImgConfig and GoodListBGSetting are kept only when present; a missing one leaves
                // the previous value.
                if(imgSetting != null) {
                    session.setImgConfig(imgSetting.toString());
                }

                JSONObject goodListBgSetting = commonConfig.optJSONObject("GoodListBGSetting");
                if(goodListBgSetting != null){
                    session.setGoodListBgConfig(goodListBgSetting.toString());
                }

                // Each helper below receives the result of optJSONObject, which may be null;
                // helpers either test for null or catch the resulting exception.
                updateCommonTbConfigs(commonConfig.optJSONObject("TaobaoConfigs"),session);
                updateCommonAuthInfoSetting(commonConfig.optJSONObject("AuthInfoSetting"),session);
                updateCommonControlByArry(commonConfig.optJSONObject("ControlByArry"),session);
                updateCommonDeviceDivideSwitch(commonConfig.optJSONObject("DeviceDivide"),session);
                updateCommonPayWithRedBagSetting(commonConfig.optJSONObject("PayWithRedBagSetting"),session);
                updateCommonLQJPopupHeight(commonConfig.optJSONObject("LingQuanJianPopUpSetting"),session);
                updateCommonInterceptSetting(commonConfig.optJSONObject("InterceptSetting"),session);
                updateCommonMallImgConfig(commonConfig.optJSONObject("MallImgConfig"),session);
                updateCommonCDNForAllMalls(commonConfig.optJSONObject("OpenCDNForAllMalls"),session);
                updateSilentReplicactionSetting(commonConfig.optJSONObject("SilentReplicationSetting"),session);
                updateMallInfo(commonConfig.optJSONObject("MallInfo"),session);
                updateFetchTBInfo(commonConfig.optJSONObject("FetchTBInfo"),session);
                updateFetchJDInfo(commonConfig.optJSONObject("FetchJDInfo"),session);
                // optString returns "" when GetIpForAndroid is absent, and that empty string is
                // stored.
                updateIpAddressInfo(commonConfig.optString("GetIpForAndroid"),session);
                updateActivityNewerURL(commonConfig.optJSONObject("ActivityNewerURL"),session);
                updatePrivatePolicyVersionKey(commonConfig.optJSONObject("PrivatePolicyVersionKey"),session);//获取隐私政策版本号
                updateFHShoppingVideoTutorial(commonConfig.optJSONObject("FHShoppingVideoTutorial"),session); // 购物视频教程
                updateSearchTabSetting(commonConfig.optJSONObject("SearchTabSetting"),session);
                // These helpers take the whole CommonConfig object and write through
                // Session.getInstance().
                updateAndroidOaidSwitch(commonConfig);
                updateUseNativeDetailPageSwitch(commonConfig);
                updateCloseBaiChuanWebviewSwitch(commonConfig);
                updateUrlForBindSpecialId(commonConfig);
                updateGoH5OrdersPage(commonConfig);
                updatePrivatePolicyPopUpVersionKey(commonConfig.optJSONObject("PrivatePolicyPopUpVersionKey"),session);//获取隐私政策弹框版本号
                // optInt stores 0 when xyMallId is missing.
                session.setXyTbMallId(commonConfig.optInt("xyMallId"));
                session.setKidsProtectUrl(commonConfig.optString("kids_protect_url"));
                updatePriceChartSwitch(commonConfig);
                // updateSearchConfig has no try of its own; its failures fall to the catch of this
                // method and skip the IndexTbSmegmaImg line after it.
                updateSearchConfig(commonConfig);
                session.setTbNewUserGuideLightImgUrl(commonConfig.optString("IndexTbSmegmaImg"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the Domain string of MallIconConfig is kept; anything else in the object is ignored.
     */
    private void updateCommonMallImgConfig(JSONObject mallIconConfigJson,Session session) {
        if(mallIconConfigJson != null ){
            JSONObject iconJson = mallIconConfigJson.optJSONObject("MallIconConfig");
            if(iconJson != null){
                String iconDomain = iconJson.optString("Domain");
                session.setMallIconConfig(iconDomain);
            }
        }
    }

    private void updateCommonInterceptSetting(JSONObject subJson, Session session) {
        if(subJson != null){
            // An absent InterceptAdrSetting array clears the stored config to "" instead of
            // keeping the old one.
            JSONArray array = subJson.optJSONArray("InterceptAdrSetting");
            if(array != null){
                session.setCommonInterceptConfig(array.toString());
            }else{
                session.setCommonInterceptConfig("");
            }
        }
    }

    private void updateCommonLQJPopupHeight(JSONObject subJson,Session session) {
        if (subJson != null) {
            try {
                // optInt gives 0 when AndroidHeight is missing, and 0 is stored.
                int height = subJson.optInt("AndroidHeight");
                session.setLQJPopupHeight(height);
                LogUtil.d("NewConfigUtil LQJPopupHeigh:" + height);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void updateCommonTbConfigs(JSONObject taobaoConfigJson,Session session) {
        if(taobaoConfigJson != null){
            // Both objects go through setTbConfigs, so when both are present the JrTbConfig value,
            // written second, is the one that remains.
            JSONObject tbConfigJson = taobaoConfigJson.optJSONObject("TbConfig");
            if(tbConfigJson != null){
                session.setTbConfigs(tbConfigJson.toString());
            }
            JSONObject jrtbConfigJson = taobaoConfigJson.optJSONObject("JrTbConfig");
            if(jrtbConfigJson != null){
                session.setTbConfigs(jrtbConfigJson.toString());
            }
        }
    }


    /**
     * 更新IP地址（接口获取IP地址的链接）
     * @param ipAddressUrl
     * @param session
     */
    private void updateIpAddressInfo(String ipAddressUrl, Session session) {
        // Stored as given, including "".
        session.setOuterIpAddressUrl(ipAddressUrl);
    }

    /**
     * 更新京东购物车抓取开关和链接
     * @param appJson
     * @param session
     */
    private void updateFetchJDInfo(JSONObject appJson, Session session) {
        // A null appJson throws NullPointerException on optJSONObject and the catch skips the JD
        // cart settings.
        try {
            JSONObject fetchJDCarts = appJson.optJSONObject("FetchJDShoppingCart");
            if(fetchJDCarts != null){
                int chushu = fetchJDCarts.optInt("Switch");
                String link = fetchJDCarts.optString("Link");
                session.setFetchJDCartSwitch(chushu);
                session.setFetchJDCartLink(link);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 更新淘宝订单和购物车的抓取开关和链接
     * @param appJson
     * @param session
     */
    private void updateFetchTBInfo(JSONObject appJson, Session session) {
        // The order and cart blocks are independent; a missing FetchTBOrder still lets
        // FetchTBShoppingCart be stored.
        try {
            JSONObject fetchTBOrder = appJson.optJSONObject("FetchTBOrder");
            if(fetchTBOrder != null){
                int chushu = fetchTBOrder.optInt("Switch");
                String link = fetchTBOrder.optString("Link");
                session.setFetchTBOrderSwitch(chushu);
                session.setFetchTBOrderLink(link);
            }

            JSONObject fetchTBCarts = appJson.optJSONObject("FetchTBShoppingCart");
            if(fetchTBCarts != null){
                int chushu = fetchTBCarts.optInt("Switch");
                String link = fetchTBCarts.optString("Link");
                session.setFetchTBCartSwitch(chushu);
                session.setFetchTBCartLink(link);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 更新商城列表
     * @param mallInfoJson
     * @param session
     */
    private void updateMallInfo(JSONObject mallInfoJson, Session session) {
        // The mall list is kept verbatim as a JSON string.
        if(mallInfoJson != null ){
            session.setMallInfo(mallInfoJson.toString());
        }
    }

    /**
     * 更新隐身粘贴板内容
     * @param paste
     * @param session
     *
     */
    private void updateSilentReplicactionSetting(JSONObject paste, Session session) {
        if(paste != null){
            // optString gives "" when AndroidClipboard is missing, and that value is stored.
            session.setSilentClipboardText(paste.optString("AndroidClipboard"));
        }
    }

    /**
     * 保存商城CDN配置
     * @param cdnJson
     * @param session
     */
    private void updateCommonCDNForAllMalls(JSONObject cdnJson, Session session) {
        if(cdnJson != null ){
            try{
                // The whole OpenCDNForAllMalls object is saved as a string through
                // setControlByArryAndDevice.
                session.setControlByArryAndDevice(cdnJson.toString());
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /***
     * 更新呼起红包弹窗文字
     * @param payWithRedBagSettingJson
     */
    private void updateCommonPayWithRedBagSetting(JSONObject payWithRedBagSettingJson,Session session) {
        if (payWithRedBagSettingJson != null) {
            try {
                // The Status value is saved even when neither tip text below is valid.
                session.setOpenRedPacketPayTip(payWithRedBagSettingJson.optString("Status"));

                String color1 = payWithRedBagSettingJson.optString("FontColorI");
                String content1 = payWithRedBagSettingJson.optString("ContentI");
                // Both colour and text must be valid to build the tip; otherwise the previously
                // stored content stays. Example: FontColorI "#FF0000" and ContentI "Pay" give
                // <font color="#FF0000" >Pay</font>.
                if(TextFormatUtils.isValidText(color1) && TextFormatUtils.isValidText(content1)){
                    color1 = String.format("<font color=\"%s\" >%s</font>",color1,content1);
                    session.setRedPacketPayTipContent1(color1);
                }

                String color2 = payWithRedBagSettingJson.optString("FontColorII");
                String content2 = payWithRedBagSettingJson.optString("ContentII");
                // The second tip follows the same rule independently of the first.
                if(TextFormatUtils.isValidText(color2) && TextFormatUtils.isValidText(content2)){
                    color2 = String.format("<font color=\"%s\" >%s</font>",color2,content2);
                    session.setRedPacketPayTipContent2(color2);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新按设备分桶的各开关
     * @param appJson
     * @param session
     */
    private void updateCommonDeviceDivideSwitch(JSONObject appJson, Session session) {
        // Each switch here is resolved per device through getSwitchStatus; a missing sub-object
        // leaves that stored switch unchanged.
        if (appJson != null) {

            JSONObject taobao = appJson.optJSONObject("GoMobileTaobaoSetting");
            // Only the per-product-type switches under GoMobileTaobaoSetting are processed.
            if (taobao != null) {
                int chushu = taobao.optInt("OpenPhoneTBSwitch");
                //更新Tb切换开关
                updateProductOpenTbSwitch(taobao,session);
            }

            //百川接入
            JSONObject aliBCAndroid = appJson.optJSONObject("OpenBaiChuanSDK");
            // The remaining helpers do their own null checks, so objects are passed without
            // checking here.
            updateOpenBaiCuanSdk(aliBCAndroid,session);

            //首页老头部开关
            updateOpenHomeOldHeader(appJson.optJSONObject("OpenHomeOldHeader"),session) ;

            //猜你喜欢弹窗
            updateOpenGuessYouPopup(appJson.optJSONObject("GuessYouPopup"),session) ;

            //京东
            JSONObject openJDApp = appJson.optJSONObject("OpenJDApp");
            updateOpenJDApp(openJDApp,session);

            //首页搜索页使用aplan
            JSONObject aPlanSearchWithAuth = appJson.optJSONObject("APlanSearchPageWithATB");
            updateAPlanSearchPageWithATB(aPlanSearchWithAuth,session);

            //淘宝短词
            JSONObject tbShortKeyword = appJson.optJSONObject("OpenTBForShortKeyword");
            updateOpenTbForShortKeyword(tbShortKeyword,session);

            //请求淘宝tae用户信息
            JSONObject loadRequestTaeUseInfo = appJson.optJSONObject("LoadRequestTaeUserInfo");
            updateLoadRequestTaeUserInfo(loadRequestTaeUseInfo,session);

            //实时付款订单弹窗
            JSONObject popupJson = appJson.optJSONObject("PopUpWithRealTimePaidOrders");

            // A failure inside this helper is caught there, so it cannot stop the loop of updates
            // in the caller.
            updatePopUpWithRealTimePaidOrders(popupJson,session);

        }
    }


    /**
     *  设置AliBC 配置版本号
     * @param androidBCString
     * @param session
     */
    private void updateAliBCAndroidVersion(String androidBCString,Session session){
        // Stores the AndroidVersion string from ControlByArry as given.
        session.setAliBCString(androidBCString);
    }

    /**
     *  设置商城AppLink白名单
     * @param applinkWhiteArryForMall
     * @param session
     */
    private void updateAppLinkWhiteArryForMall(String applinkWhiteArryForMall, Session session) {
        // Stores the string as given, including "" when the field is absent.
        session.setAppLinkWhiteArryForMall(applinkWhiteArryForMall);
    }

    /**
     * 更新各商品类型跳转手机淘宝开关
     * @param openTbSwitch
     * @param session
     */
    private void updateProductOpenTbSwitch(JSONObject openTbSwitch,Session session) {
        // Five product types are evaluated, each resolving its own status through getSwitchStatus.
        try {
            // A null object from optJSONObject is skipped inside
            // updateGoMobileTaoBaoOfProductType.
            updateGoMobileTaoBaoOfProductType(session, openTbSwitch.optJSONObject("GoMobileTaobaoTypeOfCGF"), "GoMobileTaobaoTypeOfCGF");
            updateGoMobileTaoBaoOfProductType(session, openTbSwitch.optJSONObject("GoMobileTaobaoTypeOfPTF"), "GoMobileTaobaoTypeOfPTF");
            updateGoMobileTaoBaoOfProductType(session, openTbSwitch.optJSONObject("GoMobileTaobaoTypeOfLQJ"), "GoMobileTaobaoTypeOfLQJ");
            updateGoMobileTaoBaoOfProductType(session, openTbSwitch.optJSONObject("GoMobileTaobaoTypeOfZK"), "GoMobileTaobaoTypeOfZK");
            updateGoMobileTaoBaoOfProductType(session, openTbSwitch.optJSONObject("GoTmallApp"), "GoTmallApp");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 按设备分桶更新跳转天猫App开关
     * @param session
     * @param mainOb
     * @param tyep
     */
    private void updateGoMobileTaoBaoOfProductType(Session session, JSONObject mainOb,String tyep) {
        // The status is computed for every type passed in, but only the "GoTmallApp" type is
        // written to Session.
        if(mainOb!=null){
            String goMobileTaoBao = getSwitchStatus(session,mainOb);
            if("GoTmallApp".equals(tyep)){
                session.setGoTmallApp(goMobileTaoBao);
            }

        }
    }

    /**
     * 更新浮窗权限申请时间限制
     * @param TimeToGetPermissionOfFloatingWindow
     * @param session
     */
    private void updateTimeToGetPermissionOfFloatingWindow(String TimeToGetPermissionOfFloatingWindow,Session session){
        // The time limit is stored as the raw string read from the config.
        try {
            session.setFloatViewTimeLimit(TimeToGetPermissionOfFloatingWindow);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 更新白名单等控制配置
     * @param applingkWhiteArry
     * @param session
     */
    private void updateCommonControlByArry(JSONObject applingkWhiteArry, Session session) {
        if (applingkWhiteArry != null) {
            try {
                // TbLinkWhiteList is stored as received, "" when absent.
                String tbLinkKey=applingkWhiteArry.optString("TbLinkWhiteList");
                session.setTbLinkWhiteList(tbLinkKey);

                String applinkWhiteArry = applingkWhiteArry.optString("ApplingkWhiteArry");
                // An invalid ApplingkWhiteArry is normalised to "" before saving.
                if (TextFormatUtils.isValidText(applinkWhiteArry)) {
                    session.setApplinkWhiteArry(applinkWhiteArry);
                } else {
                    session.setApplinkWhiteArry("");
                }

                String usedRedBagNoFanMalls = applingkWhiteArry.optString("UseRedBagNoFanMalls");
                // The rest of the ControlByArry fields are each handed to a small setter helper.
                updateUseRedBagNoFanMalls(usedRedBagNoFanMalls,session);

                String androidBCString=applingkWhiteArry.optString("AndroidVersion");
                updateAliBCAndroidVersion(androidBCString,session);

                String applinkWhiteArryForMall = applingkWhiteArry.optString("ApplinkWhiteArryForMall");
                updateAppLinkWhiteArryForMall(applinkWhiteArryForMall,session);

                String timeToGetPermissionOfFloatingWindow=applingkWhiteArry.optString("TimeToGetPermissionOfFloatingWindow");
                // Every field in this block comes from optString, so absent fields are stored as
                // "".
                updateTimeToGetPermissionOfFloatingWindow(timeToGetPermissionOfFloatingWindow,session);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * 更新是否开启SDK
     *
     * @param aliBCAndroid
     */
    private void updateOpenBaiCuanSdk(JSONObject aliBCAndroid, Session session) {
        if(aliBCAndroid != null) {
            try {
                // The device-bucketed status "0" or "1" is stored for the SDK switch.
                String status = getSwitchStatus(session,aliBCAndroid);

                session.setAliBCSwitch(status);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新首页老头部开关
     *
     * @param homeHearderSwitch
     */
    private void updateOpenHomeOldHeader(JSONObject homeHearderSwitch, Session session) {
        if (homeHearderSwitch != null) {
            try {
                // Same bucketing rule as the other switches; the stored value is "0" or "1".
                String status = getSwitchStatus(session,homeHearderSwitch);

                session.setOpenHomeOldHeaderPlan(status);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新猜你喜欢弹窗开关
     *
     * @param guessYouPopupJson
     */
    private void updateOpenGuessYouPopup(JSONObject guessYouPopupJson, Session session) {
        if (guessYouPopupJson != null) {
            // No try here: getSwitchStatus only uses opt getters and string checks on a non-null
            // object.
            String status = getSwitchStatus(session,guessYouPopupJson);
            session.setGuessYouPopup(status);

        }
    }

    /**
     * 更新首页-CommonConfig->{OpenJDApp}
     */
    private void updateOpenJDApp(JSONObject openJDApp, Session session) {
        if (openJDApp != null) {
            // The resolved status is logged before being stored.
            String status = getSwitchStatus(session,openJDApp);
            LogUtil.d(TAG+"==>OpenJDApp:"+status);
            session.setOpenJDApp(status);
        }
    }


    /**
     * 更新首页-CommonConfig->{APlanSearchPageWithATB}
     * @param aPlanSearchWithAuth
     */
    private void updateAPlanSearchPageWithATB(JSONObject aPlanSearchWithAuth,Session session){
        if (aPlanSearchWithAuth!=null){
            // Stored as "0" or "1" from getSwitchStatus.
            String status = getSwitchStatus(session,aPlanSearchWithAuth);
            session.setAPlanSearchPageWithATB(status);
        }
    }

    /**
     * 更新首页-CommonConfig->{UseRedBagNoFanMalls}
     * @param usedRedBagNoFanMalls
     */
    private void updateUseRedBagNoFanMalls(String usedRedBagNoFanMalls,Session session){
        try {
            // Stored as given; the UseRedBagNoFanMalls value comes from optString.
            session.setUserRedBagNoFanMalls(usedRedBagNoFanMalls);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 更新授权信息设置
     *
     * @param openAuthInfoSetting
     */
    private void updateCommonAuthInfoSetting(JSONObject openAuthInfoSetting, Session session) {
        if (openAuthInfoSetting != null) {
            try {
                // optInt gives 0 when OpenAuthInfoSwitch is missing; the page URL is only replaced
                // when AuthInfoPageUrl exists.
                session.setOpenAuthInfoSwitch(openAuthInfoSetting.optInt("OpenAuthInfoSwitch"));
                JSONObject authInfoPageUrlJson = openAuthInfoSetting.optJSONObject("AuthInfoPageUrl");
                if(authInfoPageUrlJson != null){
                    session.setAuthInfoPageUrl(authInfoPageUrlJson.optString("AndAuthInfoPageUrl"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 隐私协议版本切换（统一版本号）
     * @param json
     * @param session
     */
    private void updatePrivatePolicyVersionKey(JSONObject json, Session session) {
        if (json != null) {
            try {
                String version = json.optString("AndroidKey");
                // An invalid AndroidKey keeps the previously stored policy version.
                if (TextFormatUtils.isValidText(version)) {
                    session.setIsPolicyContentChange(version);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 隐私协议弹框版本切换（统一版本号）
     * @param privatePolicyPopUpVersionKey
     * @param session
     */
    private void updatePrivatePolicyPopUpVersionKey(JSONObject privatePolicyPopUpVersionKey, Session session) {
        if (privatePolicyPopUpVersionKey != null) {
            try {
                String version = privatePolicyPopUpVersionKey.optString("AndroidKey");
                // Same rule as the policy version: an invalid key is ignored and the old value
                // kept.
                if (TextFormatUtils.isValidText(version)) {
                    session.setPolicyDialogAndroidKey(version);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 按设备分桶获取开关状态
     * @param session
     * @param openSwitch
     * @return
     */
    public String getSwitchStatus(Session session,JSONObject openSwitch){
        // Reads the three bucketing inputs; optInt and optString turn missing fields into 0 and
        // "", and a ChuShu of 0 resolves to "0".
        int chushu = openSwitch.optInt("ChuShu");
        String aplan = openSwitch.optString("APlanArry");
        String appVersion = openSwitch.optString("AndroidAppVersion");
        return getDeviceAscii(session, chushu, aplan, appVersion);
    }

    /**
     * 获得设备分组
     *
     * @param session
     * @param chushu
     * @param aPlanArry
     * @param appVersion
     * @return
     */
    private String getDeviceAscii(Session session, int chushu, String aPlanArry, String appVersion) {
        // Returns "0" or "1". A ChuShu below 1 switches off for every device.
        if (chushu < 1) {//除数小于1时，直接走普通版
            return "0";
        }

        //除数=1时，直接走B版
        if (chushu == 1) {
            // A ChuShu of exactly 1 switches on for every device, ignoring APlanArry and the app
            // version.
            return "1";
        }

        final String oudid = DeviceUtil.getOUDID(false);
        final int stringToAscii = StringUtils.stringToAscii(oudid);
        // The remainder puts the device in one of ChuShu groups. Example: ChuShu 10 and a value of
        // 1234 give group 4.
        int goNewVersionCode = stringToAscii % chushu;//0~chushu-1

        // Checked after the bucket is computed; an invalid APlanArry always yields "0".
        if (!TextFormatUtils.isValidText(aPlanArry)) {//如果APlanArry为空，走普通版
            return "0";
        }
        String versionName=session.getVersionName();

        // This is a substring test, not a list lookup: group 4 matches APlanArry "2,4,6", and
        // group 1 also matches "10,11".
        if (aPlanArry.contains(String.valueOf(goNewVersionCode))) {//取模后的分组余数在APlanArry中
            if (!TextFormatUtils.isValidText(appVersion)) {//如果配置的版本号为空，走普通版
                return "0";
            }
            // Also a substring test: versionName "5.2.0" matches an appVersion of "5.1.0,5.2.0",
            // so only the group and version checks passing together give "1".
            if (appVersion.contains(versionName)) {
                return "1";
            }
        }
        return "0";
    }

    /**
     * 首页搜索栏展示
     * @param searchTabJson
     * @param session
     */
    private void updateSearchTabSetting(JSONObject searchTabJson, Session session) {
        try {
            // A null searchTabJson throws inside getJsonValueByKey and is caught; a missing
            // TabInfo leaves the stored tabs.
            JSONArray tabArray = (JSONArray) getJsonValueByKey(searchTabJson,"TabInfo");
            if (tabArray != null) {
                session.setSearchTabConfig(tabArray.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新Android OAID切换开关
     * @param json
     */
    private void updateAndroidOaidSwitch(JSONObject json) {
        try {
            // Defaults to 0 when AndroidOaid is absent, so a missing field stores 0.
            int androidOaid = json.optInt("AndroidOaid",0);
            Session.getInstance().setOaidSwitch(androidOaid);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 更新是否使用新的商品详情页
     * @param json
     */
    private void updateUseNativeDetailPageSwitch(JSONObject json) {
        try {
            // Defaults to 0 when absent; stored through setAlibcDetailSwitch.
            int useNewDetailPage = json.optInt("UseNativeDetailPage",0);
            Session.getInstance().setAlibcDetailSwitch(useNewDetailPage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 更新是否关闭百川webview
     * @param json
     */
    private void updateCloseBaiChuanWebviewSwitch(JSONObject json) {
        try {
            // Defaults to 0 when absent; the local variable is named useNewDetailPage but holds
            // CloseBaiChuanWebview.
            int useNewDetailPage = json.optInt("CloseBaiChuanWebview",0);
            Session.getInstance().setCloseBCWebviewSwitch(useNewDetailPage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 更新绑定特殊ID的URL地址
     * @param json
     */
    private void updateUrlForBindSpecialId(JSONObject json) {
        try {
            // optString stores "" when UrlForBindSpecialId is missing.
            String tbUrlForBindSpecialId = json.optString("UrlForBindSpecialId");
            Session.getInstance().setTbUrlForBindSpecialId(tbUrlForBindSpecialId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * 新人活动链接
     * @param json
     * @param session
     */
    private void updateActivityNewerURL(JSONObject json, Session session) {
        if(json != null){
            try {
                // Only the Android link is read and stored.
                String androidPrese = json.optString("Android");
                session.setActivityNewerUrl(androidPrese);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新是否跳转H5订单页
     * @param json
     */
    private void updateGoH5OrdersPage(JSONObject json) {
        try {
            // optInt stores 0 when GoH5OrdersPage is absent.
            int goH5OrdersPage = json.optInt("GoH5OrdersPage");
            Session.getInstance().setGoH5OrdersPage(goH5OrdersPage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 价格走势曲线开关
     * @param json
     */
    private void updatePriceChartSwitch(JSONObject json) {
        try {
            // optInt stores 0 when price_chart_switch is absent.
            int priceChartSwitch = json.optInt("price_chart_switch");
            Session.getInstance().setPriceChartSwitch(priceChartSwitch);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 更新购物视频教程
     */
    private void updateFHShoppingVideoTutorial(JSONObject videoJson, Session session) {
        try {
            // A null videoJson throws here and is caught; a missing AndroidVideo leaves all four
            // stored values unchanged.
            JSONObject androidPrese = videoJson.optJSONObject("AndroidVideo");
            if(androidPrese != null){
                String videoUrl = androidPrese.optString("VideoUrl");
                String thumbNailUrl = androidPrese.optString("ThumbNailUrl");
                // Width and height become 0 when absent.
                int videoWidth = androidPrese.optInt("VideoWidth");
                int videoHeight = androidPrese.optInt("VideoHeight");

                session.setVideoUrl(videoUrl);
                session.setThumbNailUrl(thumbNailUrl);
                session.setVideoWidth(videoWidth);
                session.setVideoHeight(videoHeight);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 更新搜索
     * @param json
     */
    private void updateSearchConfig(JSONObject json) {
        //搜索教程次数
        int searchCount = json.optInt("search_course_count");
        // optInt gives 0 when search_course_count is missing, and 0 is stored.
        Session.getInstance().setSearchCourseCount(searchCount);

        //全网搜索按钮文字
        String searchText = json.optString("search_button_txt");
        Session.getInstance().setSearchButtonText(searchText);
        // Each event is posted right after its setter so subscribers read the new text; both
        // events fire even when the texts are empty.
        EventBus.getDefault().post(new FhBaseEvent(4608));

        //店内搜索按钮文字
        String shopText = json.optString("shop_search_txt");
        Session.getInstance().setSearchShopButtonText(shopText);
        EventBus.getDefault().post(new FhBaseEvent(4609));
    }

    /**
     * 更新测试开关值到本地文件
     *
     * @param jsonObject
     */
    private void updateTestSwitch(JSONObject jsonObject, Session session) {
        // Has no version key, so every update rewrites all five switches.
        if (jsonObject != null) {
            try {
                JSONObject fhTestSwitch202406 = jsonObject.optJSONObject("FhTestSwitch2024");
                if (fhTestSwitch202406 != null) {
                    // A missing switch reads as false and overwrites any earlier true value in
                    // SharedPreferences.
                    boolean testSwitchKeyAdDialogBugFixBoolean = fhTestSwitch202406.optBoolean(TEST_SWITCH_KEY_AD_DIALOG_BUG_FIX, false);
                    FhSharePreEx.Companion.getInstance().getSp().putBoolean(TEST_SWITCH_KEY_AD_DIALOG_BUG_FIX, testSwitchKeyAdDialogBugFixBoolean);

                    boolean testSwitchKeyRemoveHasNotchBoolean = fhTestSwitch202406.optBoolean(TEST_SWITCH_KEY_REMOVE_HAS_NOTCH, false);
                    FhSharePreEx.Companion.getInstance().getSp().putBoolean(TEST_SWITCH_KEY_REMOVE_HAS_NOTCH, testSwitchKeyRemoveHasNotchBoolean);

                    boolean testSwitchKeyStartUpSpeed1Boolean = fhTestSwitch202406.optBoolean(TEST_SWITCH_KEY_START_UP_SPEED_1, false);
                    FhSharePreEx.Companion.getInstance().getSp().putBoolean(TEST_SWITCH_KEY_START_UP_SPEED_1, testSwitchKeyStartUpSpeed1Boolean);

                    boolean testSwitchKeyRemoveKadunWebviewBoolean = fhTestSwitch202406.optBoolean(TEST_SWITCH_KEY_REMOVE_KADUN_WEB_VIEW, false);
                    FhSharePreEx.Companion.getInstance().getSp().putBoolean(TEST_SWITCH_KEY_REMOVE_KADUN_WEB_VIEW, testSwitchKeyRemoveKadunWebviewBoolean);

                    boolean testSwitchKeyRemoveKadunInitWechatBoolean = fhTestSwitch202406.optBoolean(TEST_SWITCH_KEY_REMOVE_KADUN_INIT_WECHAT, false);
                    FhSharePreEx.Companion.getInstance().getSp().putBoolean(TEST_SWITCH_KEY_REMOVE_KADUN_INIT_WECHAT, testSwitchKeyRemoveKadunInitWechatBoolean);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Keys shared between the FhTestSwitch2024 JSON object and the SharedPreferences entries
     * written by updateTestSwitch; public so other code can read the same switches.
     */
    public static final String TEST_SWITCH_KEY_AD_DIALOG_BUG_FIX = "testSwitchKeyAdDialogBugFix";
    public static final String TEST_SWITCH_KEY_REMOVE_HAS_NOTCH = "testSwitchKeyRemoveHasNotch";
    public static final String TEST_SWITCH_KEY_START_UP_SPEED_1="testSwitchKeyStartUpSpeed_1";
    public static final String TEST_SWITCH_KEY_REMOVE_KADUN_WEB_VIEW = "testSwitchKeyRemove_kadun_webview";
    public static final String TEST_SWITCH_KEY_REMOVE_KADUN_INIT_WECHAT = "testSwitchKeyRemove_kadun_init_wechat";



}
