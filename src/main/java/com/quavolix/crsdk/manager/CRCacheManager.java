/*
 * Keeps several ad caches in memory, some persisted through CacheStore: per-position ad lists used
 * for backfill and duplicate-id checks, a second per-position list whose ids getLastIds joins with
 * "|", the ad config and delivery rule, a queue of inventory positions waiting to be sent, and the
 * inventory list with marked subsets grouped by localKey. The constructor loads the inventory,
 * config and rule; when the isCompatibility checks for 8L or 16L are false, those getters return
 * CenterCacheManager's values instead. markADPage copies matching inventory entries into the
 * marked cache, extending long-tail ordinals, and removeMarkADPage and isExistInMarkCache consume
 * and query those marks. checkValidate runs the rule's filters in a fixed order and returns the
 * first log produced.
 */
package com.quavolix.crsdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.crsdk.model.CRConfigModel;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CRRule;
import com.quavolix.crsdk.model.CRValidateLog;
import com.quavolix.crsdk.model.CR_ID;
import com.quavolix.crsdk.util.CompatibilityControlUtil;
import com.oblatia.app.common.util.StringCheckUtils;
import com.oblatia.framework.cache.CacheStore;
import com.oblatia.sdk.common.taskold.AsyncTaskRunner;
import com.oblatia.sdk.core.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * CR缓存管理类
 *
 */

@Deprecated
public class CRCacheManager {

    public static final int KEY_KUCUN_CURRENT_CACHE_WELCOME = 1000;// 欢迎页标记
    public static final int KEY_KUCUN_CURRENT_CACHE_COMMUNITY_HOME = 1200;// 先锋首页
    public static final int KEY_KUCUN_CURRENT_CACHE_INSERT = 2100;// 插屏广告存储localKey

    private static final String TAG = "CRCacheManager";
    private Context mContext;
    /**
     * Only stored and returned by the accessors below; nothing in this class reads either
     * insert-ad flag.
     */
    private boolean mCanShowCommunityInsertAD;//社区插屏广告3秒内弹出退出
    private boolean mCanShowHomeInsertAD;//首页插屏广告3秒内弹出退出
    /**
     * Positions recorded by addADListToCache; removed together with the matching hashMap entry in
     * clearADCache.
     */
    private List<Integer> listADPositionCache = new CopyOnWriteArrayList<>();
    /**
     * Position to a list of rebuilt models; the first list stored for a position stays until
     * clearADCache, and isInADListCache searches every list here.
     */
    private ConcurrentHashMap<Integer, List<CRModel>> hashMap = new ConcurrentHashMap<>();

    /**
     * Same pairing as the two fields above, but for the ids-side cache that getLastIds reads.
     */
    private List<Integer> listADPositionCacheForIds = new CopyOnWriteArrayList<>();
    private ConcurrentHashMap<Integer, List<CRModel>> hashMapForIds = new ConcurrentHashMap<>();

    /**
     * 请求广告参数，每次请求时保存 ，url打log做缓存库存标记
     */
    //IP
    private String mIP;
    //cityID
    private String mCityID;

    /**
     * Null until first read; getADConfig fills it lazily and never leaves it null on its own path.
     */
    private CRConfigModel mCRConfigModel;

    private CRRule mCRRule;

    public CRCacheManager(Context mContext) {
        this.mContext = mContext;
        initCache();
    }

    private void initCache() {
        try {
            // Warms the three lazily loaded fields so later getters return from memory.
            getADListForStatics();// 初始化库存缓存
            getADConfig(); // 初始化配置缓存
            getCRRule();// 初始化规则
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 清除当前位置的AD缓存
     */
    public void clearADCache(int mod) {
        try {
            // Integer.valueOf is needed: remove(int) on a List would remove by index instead of by
            // value.
            listADPositionCache.remove(Integer.valueOf(mod));
            hashMap.remove(mod);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 判断广告位是否存于有广告的位置缓存中
     */
    public boolean isInADPisitionCache(int mod) {
        for (Integer integer : listADPositionCache) {
            // The Integer is unboxed for the comparison, so values compare by value rather than by
            // reference.
            if (integer == mod) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加当前 位置的广告列表缓存，为了补位用
     */
    public void addADListToCache(int mod, List<CRModel> mCurrentADList) {
        // The position is recorded even when the list is null, so isInADPisitionCache can be true
        // while hashMap has no entry for it.
        if (!listADPositionCache.contains(mod)) {
            listADPositionCache.add(mod);
        }
        // An existing list for the position is never replaced; callers must clearADCache first.
        // Each model is rebuilt through the CRModel constructor into a new ArrayList, so later
        // adds or removes on the caller's list leave the cache unchanged.
        if (!isInHashmap(mod, hashMap) && mCurrentADList != null) {
            List<CRModel> tempList = new ArrayList<>();
            for (CRModel mCRModel : mCurrentADList) {
                tempList.add(new CRModel(mCRModel));
            }
            hashMap.put(mod, tempList);
        }
    }

    /**
     * 判断广告id是否在缓存中 在缓存中，说明重复了
     *
     * @param id
     * @return
     */
    public boolean isInADListCache(String id) {
        if (hashMap != null && id != null) {
            for (Map.Entry<Integer, List<CRModel>> entry : hashMap.entrySet()) {
                for (CRModel model : entry.getValue()) {
                    // The model id is turned into a string before comparing, so it matches
                    // whenever its printed form equals the given id.
                    if (id.equals("" + model.id)) {// 遍历广告model 判断id是否相等
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * 在广告缓存中移除掉该广告
     * 之前的逻辑没有对无效的广告移除，反而显示上了。这里黑名单广告过滤
     */
    public void removeAdFromCache(String id) {
        // Removes every matching model from every position's list; the lists are the ArrayLists
        // built in addADListToCache, so iterator removal is supported. There is no try here, so an
        // exception reaches the caller.
        for (Map.Entry<Integer, List<CRModel>> entry : hashMap.entrySet()) {
            Iterator<CRModel> it = entry.getValue().iterator();
            while (it.hasNext()) {
                if (it.next().id.equals(id)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * 判断mod(位置)是否在当前位置缓存中，已有缓存中，说明该位置下已经请求过广告，广告将做补位
     *
     * @param mod
     */
    private boolean isInHashmap(int mod, ConcurrentHashMap<Integer, List<CRModel>> mHashMap) {
        // Scans every entry and compares the unboxed key, giving the same answer as a key lookup;
        // a null map returns false.
        if (mHashMap != null) {
            for (Map.Entry<Integer, List<CRModel>> entry : mHashMap.entrySet()) {
                if (entry.getKey() == mod) {
                    return true;
                }
            }
        }
        return false;
    }

    /****************据ids**************************>**********************多用于课程补位用************************************************************************************************************************************************************
    /**
     * 添加当前 位置的广告列表缓存，为了补位用
     */
    public void addADListToCacheIds(int mod, List<CRModel> mCurrentADList) {
        // Same rules as addADListToCache, applied to the ids-side position list and map that
        // clearADCacheIds resets.
        if (!listADPositionCacheForIds.contains(mod)) {
            listADPositionCacheForIds.add(mod);
        }
        if (!isInHashmap(mod, hashMapForIds) && mCurrentADList != null) {
            List<CRModel> tempList = new ArrayList<>();
            for (CRModel mCRModel : mCurrentADList) {
                tempList.add(new CRModel(mCRModel));
            }
            hashMapForIds.put(mod, tempList);
        }
    }

    public void clearADCacheIds(int mod) {
        try {
            listADPositionCacheForIds.remove(Integer.valueOf(mod));
            hashMapForIds.remove(mod);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 返回最后一条出的广告的id 多 「|」拼装
     *
     * @param mod
     * @return
     */
    public String getLastIds(int mod) {
        String ids = "";
        // A position never added returns "", and so does one added with a null list, since nothing
        // was put into the map for it.
        if (!listADPositionCacheForIds.contains(mod)) {
            return "";
        }
        List<CRModel> mCRModels = hashMapForIds.get(mod);

        if (mCRModels != null) {
            StringBuilder stringBuilder = new StringBuilder();
            // Ids are joined with "|" in list order with no trailing separator; for example models
            // with ids 11, 12 and 13 give "11|12|13", and an empty list gives "".
            for (int i = 0; i < mCRModels.size(); i++) {
                CRModel model = mCRModels.get(i);
                if (i == mCRModels.size() - 1) {
                    stringBuilder.append(model.id);
                } else {
                    stringBuilder.append(model.id).append("|");
                }
            }
            ids = stringBuilder.toString();
        }

        return ids;
    }

    /****************据ids**************************<**********************多用于课程补位用************************************************************************************************************************************************************

    /**
     * 请求广告参数，每次请求时保存
     */
    public void setIP(String ip) {
        mIP = ip;
    }

    public void setCityID(String cityId) {
        mCityID = cityId;
    }

    /**
     * 保存广告配置信息
     */
    public void saveADConfig(Context mContext, CRConfigModel mCRConfigModel) {

        try {
            this.mCRConfigModel = mCRConfigModel;
            if (this.mCRConfigModel != null) {
                // An inventory_cache_limit of 1 turns the new stock report off and any other value
                // turns it on; with a null model the switch is left alone, but the null is still
                // passed to CacheStore.
                ReportManager.setUseNewStockReport(this.mCRConfigModel.getInventory_cache_limit() == 1 ? false : true);
            }
            // Persisted with the Context argument, not the field set in the constructor.
            CacheStore.saveObject(mContext, mCRConfigModel, "ad_config");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * 得到广告配置信息
     *
     * @return
     */
    public CRConfigModel getADConfig() {
        try {
            // When the check for 8L is false, CenterCacheManager's config is returned as is; this
            // instance's field is neither read nor set, and the default fallback below is skipped.
            if (!CompatibilityControlUtil.CRController.isCompatibility(8L)) {
                return CenterCacheManager.Instance().getADConfig();
            }
            if (mCRConfigModel == null) {
                mCRConfigModel = CacheStore.getObject(mContext, "ad_config", CRConfigModel.class);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        // A missing or failed load yields a default CRConfigModel, which is kept in the field so
        // later calls return the same object.
        if (mCRConfigModel == null) {
            mCRConfigModel = new CRConfigModel();
        }
        return mCRConfigModel;
    }

    /**
     * 保存广告投放规则
     */
    public boolean saveADRule(CRRule mCRRule) {
        try {
            this.mCRRule = mCRRule;
            CacheStore.saveObject(mContext, mCRRule, "ad_rule");
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    /**
     * 广告投放规则
     */
    public CRRule getCRRule() {
        try {
            // Same flow as getADConfig: the check for 8L decides whether CenterCacheManager
            // supplies the rule, otherwise it is loaded once from key ad_rule and defaulted to a
            // new CRRule.
            if (!CompatibilityControlUtil.CRController.isCompatibility(8L)) {
                return CenterCacheManager.Instance().getCRRule();
            }
            if (mCRRule == null) {
                mCRRule = CacheStore.getObject(mContext, "ad_rule", CRRule.class);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        if (mCRRule == null) {
            mCRRule = new CRRule();
        }
        return mCRRule;
    }

    /**
     * 显示广告时检查规则
     *
     * mADModel,文章标题，文章连接，三者都有可能含有关键字
     */
    public CRValidateLog checkValidate(CRModel mADModel, String title, String pageLink) {
        CRValidateLog mCRValidateLog = null;
        try {
            CRRule cacheRule = getCRRule();
            if (cacheRule == null) {
                return null;
            }
            // 先判断黑名单
            mCRValidateLog = CRRule.checkValidate(mADModel, cacheRule.keywords_ignore, title, true, false, pageLink);
            // Each later check runs only while every earlier one returned null, so the first check
            // to produce a log decides the result: keyword blacklist on the title, URL blacklist
            // on pageLink, the rule's source check, then keyword and URL whitelists. Null after
            // all five means none produced a log.
            if (mCRValidateLog == null) {
                // 判断URL黑名单
                mCRValidateLog = CRRule.checkValidate(mADModel, cacheRule.urls_ignore, pageLink, true, true, pageLink);// 判断url地址 过滤
            }
            if (mCRValidateLog == null) {
                mCRValidateLog = cacheRule.checkSourceValidate(mADModel, title, pageLink);
                // 判断广告对应的渠道是否过滤
            }
            if (mCRValidateLog == null) {
                // 判断白名单
                mCRValidateLog = CRRule.checkValidate(mADModel, cacheRule.keywords, title, false, false, pageLink);
            }
            if (mCRValidateLog == null) {
                mCRValidateLog = CRRule.checkValidate(mADModel, cacheRule.urls, pageLink, false, true, pageLink);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // If a check throws, whatever log was set before it is returned, possibly null.
        return mCRValidateLog;
    }

    /**
     * 等待发送的请求库存缓存--只缓存最后一条，保存为了生命周期用，真正响应 的时候是在代理activity中响应，此时需交换activity
     */
    private List<CRPositionModel> mWaitSendCache = new ArrayList<>();

    /**
     * Adds the model only if no queued entry isEqual to it, so the queue holds distinct models in
     * arrival order and a later duplicate is dropped.
     */
    public void addToWaitSendKucunCache(CRPositionModel model) {
        try {
            if (mWaitSendCache != null) {
                boolean isIn = false;
                for (CRPositionModel mtemp : mWaitSendCache) {
                    if (mtemp.isEqual(model)) {
                        isIn = true;
                    }
                }
                if (!isIn) {
                    mWaitSendCache.add(model);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Read the head here, then call removeFirstWaitSendKucunCache to consume it; on an empty queue
     * this returns null and the removal does nothing.
     */
    public CRPositionModel getFirstWaitSendKucunCache() {

        return mWaitSendCache != null && mWaitSendCache.size() > 0 ? mWaitSendCache.get(0) : null;
    }

    public void removeFirstWaitSendKucunCache() {
        if (mWaitSendCache != null && mWaitSendCache.size() > 0) {
            mWaitSendCache.remove(0);
        }
    }

    /**
     * 广告库存缓存
     */
    private List<CRPositionModel> mListKucunCache = new ArrayList<CRPositionModel>();
    /**
     * 当前场景需要的库存缓存
     */
    private HashMap<Integer, List<CRPositionModel>> mListKucunCurrentCache = new HashMap<Integer, List<CRPositionModel>>();

    /**
     * 保存广告库存缓存
     *
     * @param mCRPositionExposureModel 客他地址更新时 mCRPositionExposureModel可为空 返回list
     */
    public boolean saveADListForStatics(final List<CRPositionModel> mCRPositionExposureModel) {
        try {
            // A null argument clears the in-memory inventory and persists an empty list.
            List<CRPositionModel> tempModel = mCRPositionExposureModel == null ? new ArrayList<CRPositionModel>() : mCRPositionExposureModel;
            mListKucunCache.clear();
            mListKucunCache.addAll(tempModel);
            // The write serializes the live mListKucunCache under key ad_list_for_static_new; the
            // save's result only reaches the empty onFinish, so the true returned below reflects
            // only that the task was handed to AsyncTaskRunner.
            AsyncTaskRunner.execute(mContext, "", new AsyncTaskRunner.TaskCallback() {

                @Override
                public Object onExcute() {
                    return CacheStore.saveObject(mContext, (Serializable) mListKucunCache, "ad_list_for_static_new");
                }

                @Override
                public void onFinish(Object result) {

                }
            });


            return true;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return false;
    }

    /**
     * 获取广告库存缓存
     *
     * @return
     */
    public List<CRPositionModel> getADListForStatics() {
        try {
            // When the check for 16L is false, CenterCacheManager's list is returned and this
            // field is left untouched.
            if (!CompatibilityControlUtil.CRController.isCompatibility(16L)) {
                return CenterCacheManager.Instance().getADListForStatics();
            }
            // An empty in-memory list triggers a reload from CacheStore on each call; a null
            // result becomes a new empty list. The live list is returned, so callers that modify
            // it modify the cache.
            if (mListKucunCache == null || mListKucunCache.size() == 0) {
                mListKucunCache = CacheStore.getObjectList(mContext, "ad_list_for_static_new", CRPositionModel.class);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        if (mListKucunCache == null) {
            mListKucunCache = new ArrayList<CRPositionModel>();
        }

        return mListKucunCache;
    }

    /**
     * 根据标记，将广告位置标记保存下来
     *
     * @param page     标记位
     * @param localKey 防止不同业务之间的混乱
     */
    public void markADPage(int page, int pos, int localKey) {
        try {
            // Marks for the same page and pos are removed first so repeated calls do not stack
            // duplicates; a pos of 0 drops the whole localKey list.
            removeMarkADPageIfExist(page, pos, localKey);
            // isInKucunCache returns copies, so marking and later ordinal removals never change
            // the stored inventory entries.
            List<CRPositionModel> newModel = isInKucunCache(page, pos);
            if (mListKucunCurrentCache.get(localKey) == null) {
                mListKucunCurrentCache.put(localKey, newModel);
            } else {
                mListKucunCurrentCache.get(localKey).addAll(newModel);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    /**
     * 如果库存缓存中有对应过的page开业位置
     *
     * @param page
     */
    public List<CRPositionModel> isInKucunCache(int page, int pos) {
        List<CRPositionModel> inList = new ArrayList<CRPositionModel>();
        try {
            List<CRPositionModel> list = getADListForStatics();
            for (CRPositionModel model : list) {
                int tPageID = model.getPage_id();
                int tPosID = model.getPos_id();
                // A pos of 0 matches every position on the page.
                if (page == tPageID && (pos == 0 || pos == tPosID)) {
                    // 以下为添加超长库存缓存逻辑
                    boolean isLongMark = tPosID == CR_ID.HOME.value() || tPosID == CR_ID.HOME_P_NEWS_TAB.value()
                            || tPosID == CR_ID.BLOCK_ITEM.value() || tPosID == CR_ID.TAB_VIDEO_ITEM.value(); // 社区和帖子,商城 才有超长库存缓存
                    // 模块ID
                    int tempStartOrdinal = getLongTailStartKucun(model);

                    // Only HOME, HOME_P_NEWS_TAB, BLOCK_ITEM and TAB_VIDEO_ITEM positions with an
                    // ordinal at or above their threshold get extended; all other matches are
                    // copied unchanged.
                    if (isLongMark && tempStartOrdinal > 0) {
                        CRPositionModel resultModel = new CRPositionModel();//以下逻辑不让直接修改模型中的值
                        resultModel.copy(model);
                        int tempInterval = 0;
                        // BLOCK_ITEM uses topic_long_tail_intervals; the other long-tail positions
                        // use long_tail_intervals.
                        if (tPosID != CR_ID.BLOCK_ITEM.value()) {
                            tempInterval = getADConfig().getLong_tail_intervals();//获取当前间隔
                        } else {
                            tempInterval = getADConfig().getTopic_long_tail_intervals();//板块首页
                        }

                        // A non-positive interval leaves the ordinals as they are.
                        if (tempInterval > 0) {// 最大间隔为1000
                            List<String> tempOrdinalList = resultModel.getOrdinalToList();
                            // Example: start 25 and interval 10 append "35", "45", up to "995",
                            // since 1005 is past the 1000 limit.
                            for (int i = tempStartOrdinal + tempInterval; i <= 1000; i += tempInterval) {
                                tempOrdinalList.add("" + i);
                            }
                            resultModel.setListToOrdinal(tempOrdinalList);
                        }
                        inList.add(resultModel);
                    } else {
                        CRPositionModel resultModel = new CRPositionModel();//以下逻辑不让直接修改模型中的值
                        resultModel.copy(model);
                        inList.add(resultModel);
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return inList;
    }

    /**
     * Returns the first ordinal in the comma-separated list that is at least the position's
     * threshold: 20 for HOME, HOME_P_NEWS_TAB and TAB_VIDEO_ITEM, 10 for BLOCK_ITEM, 0 otherwise.
     * It goes in list order, not numeric order, so "5,22,21" for HOME gives 22; 0 means none
     * qualified.
     */
    public int getLongTailStartKucun(CRPositionModel model) {
        int ordinalStartKucun = 0;
        if (model.getPos_id() == CR_ID.HOME.value()
                || model.getPos_id() == CR_ID.HOME_P_NEWS_TAB.value() || model.getPos_id() == CR_ID.TAB_VIDEO_ITEM.value()) {
            ordinalStartKucun = 20;// 社区和帖子
        } else if (model.getPos_id() == CR_ID.BLOCK_ITEM.value()) {
            ordinalStartKucun = 10;// 板块
        }
        String tempOrdinal = model.getOrdinal();

        if (!StringCheckUtils.isEmpty(tempOrdinal)) {
            String[] tempStrArray = tempOrdinal.split(",");
            for (String str : tempStrArray) {
                try {
                    // Pieces are not trimmed, so " 25" fails to parse and is skipped like any
                    // non-number.
                    int integer = Integer.parseInt(str);
                    if (integer >= ordinalStartKucun) {
                        return integer;
                    }
                } catch (Exception e) {
                    // 非数字的位置跳过
                }
            }
        }

        return 0;
    }

    /**
     * 该库存是否存在于当前标记中
     *
     * @return
     */
    public boolean isExistInMarkCache(CRPositionModel modelT) {
        // Looks only in the list for modelT's localKey; a mark matches on page and pos, and when
        // modelT carries an ordinal the mark must also contain it.
        List<CRPositionModel> tempList = mListKucunCurrentCache.get(modelT.localKey);
        if (tempList != null) {
            for (CRPositionModel tempModel : tempList) {
                if (tempModel.getPage_id() == modelT.getPage_id() && tempModel.getPos_id() == modelT.getPos_id()) {
                    if (!TextUtils.isEmpty(modelT.getOrdinal()) && !tempModel.containsOrdinal(modelT.getOrdinal())) {
                        // Keeps scanning, since another mark for the same page and pos may contain
                        // the ordinal.
                        continue;
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 移除标记的点标记位 如果存在
     *
     * @param page
     * @param pos
     */
    public void removeMarkADPageIfExist(int page, int pos, int localKey) {
        if (mListKucunCurrentCache.get(localKey) != null) {
            // A pos of 0 removes the entire localKey entry, including marks for other pages under
            // that key.
            if (pos != 0) {
                // The lists stored by markADPage are ArrayLists from isInKucunCache, so iterator
                // removal is supported.
                for (Iterator<CRPositionModel> iterator = mListKucunCurrentCache.get(localKey).iterator(); iterator.hasNext(); ) {
                    CRPositionModel next = iterator.next();
                    if (page == next.getPage_id() && pos == next.getPos_id()) {
                        iterator.remove();
                    }
                }
            } else {
                mListKucunCurrentCache.remove(localKey);
            }

        }
    }

    /**
     * 从库存缓存中移除模块id 相同的item
     *
     * @param modelT 带有page和posItem和pos的ordinal
     */
    public void removeMarkADPage(CRPositionModel modelT) {
        try {
            List<CRPositionModel> tempList = mListKucunCurrentCache.get(modelT.localKey);
            if (tempList != null) {
                List<String> oldTemp;
                for (Iterator<CRPositionModel> iterator = tempList.iterator(); iterator.hasNext(); ) {
                    CRPositionModel next = iterator.next();

                    // 判断page和pos相等
                    if (next.getPage_id() == modelT.getPage_id() && modelT.getPos_id() == next.getPos_id()) {
                        // 判断ordinal相等
                        if (!TextUtils.isEmpty(next.getOrdinal())) {
                            oldTemp = next.getOrdinalToList();
                            next.setListToOrdinal(removeList(oldTemp, modelT.getOrdinal()));
                        } else {
                            iterator.remove();
                        }
                    }
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    @SuppressWarnings("rawtypes")
    private List removeList(List<String> tempList, String modelT) {
        try {
            for (Iterator<String> iterator = tempList.iterator(); iterator.hasNext(); ) {
                String next = iterator.next();
                if (StringUtils.isEqual(next, modelT)) {
                    iterator.remove();
                    break;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return tempList;
    }

    public boolean isCanShowCommunityInsertAD() {
        return mCanShowCommunityInsertAD;
    }

    public void setCanShowCommunityInsertAD(boolean mCanShowCommunityInsertAD) {
        this.mCanShowCommunityInsertAD = mCanShowCommunityInsertAD;
    }

    public boolean isCanShowHomeInsertAD() {
        return mCanShowHomeInsertAD;
    }

    public void setCanShowHomeInsertAD(boolean mCanShowHomeInsertAD) {
        this.mCanShowHomeInsertAD = mCanShowHomeInsertAD;
    }

    public String getIP() {
        // Returns "" for both null and empty, so callers never get null.
        return TextUtils.isEmpty(mIP) ? "" : mIP;
    }

    public String getCityID() {
        return TextUtils.isEmpty(mCityID) ? "" : mCityID;
    }
}
