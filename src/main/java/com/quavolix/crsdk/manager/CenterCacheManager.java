/*
 * Holds in memory the ad lists fetched per position, plus the server inventory list, validation
 * rule and ad config, shared through a lazily created singleton. Ad lists live in two parallel
 * pairs, a position list and a map from position to a fresh list of new CRModel objects: one pair
 * for the ad list checks, the other for the id string built by getLastIds. The constructor loads
 * rule, inventory and config from Configer's stored caches; the register methods replace them, and
 * getADConfig and getCRRule reload or fall back to empty objects when unset. isInKucunCache hands
 * out copies of inventory entries, extending ordinals with long-tail positions. The config's
 * inventory_cache_limit sets ReportManager's stock report mode both at construction and in
 * registerConfig.
 */
package com.quavolix.crsdk.manager;

import com.quavolix.crsdk.config.Configer;
import com.quavolix.crsdk.model.CRConfigModel;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CRRule;
import com.quavolix.crsdk.model.CR_ID;
import com.oblatia.app.common.util.StringCheckUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * MVC 中心数据的缓存
 *
 */
public class CenterCacheManager {
    /**
     * volatile is required by the double-checked locking in Instance so other threads never see a
     * partly built instance.
     */
    private static volatile CenterCacheManager mCenterCacheManager;
    private static final Object mLock = new Object();
    /**
     * The position list and the map are updated separately, so a position can be listed without a
     * map entry when a null list was added.
     */
    private List<Integer> listADPositionCache = new CopyOnWriteArrayList<>();
    private ConcurrentHashMap<Integer, List<CRModel>> hashMap = new ConcurrentHashMap<>();

    private List<Integer> listADPositionCacheForIds = new CopyOnWriteArrayList<>();
    private ConcurrentHashMap<Integer, List<CRModel>> hashMapForIds = new ConcurrentHashMap<>();

    /**
     * 服务端库存列表缓存
     */
    private List<CRPositionModel> mServerKuCache;
    /**
     * 对比的验证Key
     */
    private CRRule mCRRule;
    /**
     * 配置信息
     */
    private CRConfigModel mCRConfigModel;

    public static CenterCacheManager Instance() {
        if (mCenterCacheManager == null) {
            synchronized (mLock) {
                if (mCenterCacheManager == null) {
                    mCenterCacheManager = new CenterCacheManager();
                }
            }
        }
        return mCenterCacheManager;
    }

    /**
     * The fields are still null here, so every check passes; an exception stops the loading and
     * leaves the remaining fields null.
     */
    private CenterCacheManager() {
        try {
            if (mCRRule == null) {
                mCRRule = Configer.readValidateCache();
            }
            if (mServerKuCache == null) {
                mServerKuCache = Configer.readKucunListCache();
            }
            if (mCRConfigModel == null) {
                mCRConfigModel = Configer.readConfigCache();
            }
            // A value of 1 turns the new stock report off; any other value turns it on.
            if (mCRConfigModel != null) {
                //1代表关闭 0代表打开
                ReportManager.setUseNewStockReport(mCRConfigModel.getInventory_cache_limit() == 1 ? false : true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 清理缓存
     */
    public void clearADCache(int position) {
        try {
            // The cast selects List.remove(Object), so position 5 removes the value 5 rather than
            // the element at index 5.
            listADPositionCache.remove((Integer) position);
            hashMap.remove((Integer) position);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 是否缓存过list
     */
    public boolean isInADPisitionCache(int position) {
        // Linear scan with the same result as listADPositionCache.contains(position).
        boolean result = false;
        Iterator<Integer> iterator = listADPositionCache.iterator();
        while (iterator.hasNext()) {
            int value = iterator.next();
            if (value == position) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * 缓存广告列表
     *
     * @param position
     * @param list
     */
    public void addADListToCache(int position, List<CRModel> list) {
        // The position is recorded even when list is null.
        if (!listADPositionCache.contains(position)) {
            listADPositionCache.add(position);
        }
        // The first list stored for a position wins; later calls for it are ignored until
        // clearADCache, and each model is wrapped in a new CRModel inside a new ArrayList.
        if (!isInHashmap(position, hashMap)) {
            if (list != null) {
                List<CRModel> cacheList = new ArrayList<>();
                for (CRModel model : list) {
                    cacheList.add(new CRModel(model));
                }
                hashMap.put(position, cacheList);
            }
        }
    }

    /**
     * 缓存广告列表
     *
     * @param position
     * @param list
     */
    public void addADListToCacheIds(int position, List<CRModel> list) {
        // Same rules as addADListToCache, applied to the id pair that getLastIds reads.
        if (!listADPositionCacheForIds.contains(position)) {
            listADPositionCacheForIds.add(position);
        }
        if (!isInHashmap(position, hashMapForIds)) {
            if (list != null) {
                List<CRModel> cacheList = new ArrayList<>();
                for (CRModel model : list) {
                    cacheList.add(new CRModel(model));
                }
                hashMapForIds.put(position, cacheList);
            }
        }
    }

    private boolean isInHashmap(int position, ConcurrentHashMap<Integer, List<CRModel>> hashmap1) {
        if (hashmap1 != null) {
            for (ConcurrentHashMap.Entry<Integer, List<CRModel>> entry : hashmap1.entrySet()) {
                Integer key = entry.getKey();
                // key is unboxed, so this compares values, not Integer identity.
                if (key == position) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 清理缓存
     */
    public void clearADCacheIds(int position) {
        try {
            listADPositionCacheForIds.remove((Integer) position);
            hashMapForIds.remove((Integer) position);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Joins the cached ids with "|": ids a, b, c give "a|b|c", a single id gives "a"; an unknown
     * position, a missing map entry or an empty list give "".
     */
    public String getLastIds(int position) {
        if (!listADPositionCacheForIds.contains(position)) {
            return "";
        } else {
            List<CRModel> listAD = hashMapForIds.get(position);
            if (listAD != null) {
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < listAD.size(); i++) {
                    CRModel adTAModel = listAD.get(i);
                    if (i == listAD.size() - 1) {
                        stringBuilder.append(adTAModel.id);
                    } else {
                        stringBuilder.append(adTAModel.id).append("|");
                    }
                }
                return stringBuilder.toString();
            }
        }
        return "";
    }

    public boolean isInADListCache(String id) {
        if (hashMap != null && id != null) {
            for (ConcurrentHashMap.Entry<Integer, List<CRModel>> entry : hashMap.entrySet()) {
                List<CRModel> listAD = entry.getValue();
                for (CRModel model : listAD) {
                    // Comparing against "" + model.id matches on the id's text; a null id makes
                    // the method return false.
                    if (id.equals("" + model.id)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void removeAdFromCache(String id) {
        // Removes every ad with this id from every position's list; the lists are the ArrayLists
        // created in addADListToCache, so iterator removal is supported.
        for (ConcurrentHashMap.Entry<Integer, List<CRModel>> entry : hashMap.entrySet()) {
            List<CRModel> listAD = entry.getValue();
            Iterator<CRModel> iterator = listAD.iterator();
            while (iterator.hasNext()) {
                CRModel next = iterator.next();
                if (next.id.equals(id)) {
                    iterator.remove();
                }
            }
        }
    }

    public int restartLimit() {
        return mCRConfigModel.getRestart_ad_show_limit();
    }

    /**
     * 可否添加库存请求
     *
     * @return
     */
    public boolean canAddKucunQueue() {
        // True once an inventory list has been loaded or registered, even if it is empty.
        return mServerKuCache != null;
    }

    /**
     * 按页面和位置取库存配置的副本，开启长尾的位置补充长尾序号
     */
    public List<CRPositionModel> isInKucunCache(int page, int pos) {
        // Always returns a new list, empty when no inventory is cached; callers never receive the
        // cached objects themselves.
        List<CRPositionModel> needList = new ArrayList<>();
        if (mServerKuCache != null) {
            try {
                for (CRPositionModel CrPositionModel : mServerKuCache) {
                    int pageid = CrPositionModel.getPage_id();
                    int posid = CrPositionModel.getPos_id();
                    // pos 0 matches every position on the page.
                    if (page == pageid && ((pos == 0) || (pos == posid))) {
                        boolean canOpenLongTail = (posid == CR_ID.HOME.value() || posid == CR_ID.HOME_P_NEWS_TAB.value() ||
                                posid == CR_ID.BLOCK_ITEM.value() || posid == CR_ID.TAB_VIDEO_ITEM.value() ? true : false);
                        // 0 means no qualifying start ordinal, and the long tail is then skipped.
                        int startODR = getLongTailStartKucun(CrPositionModel);
                        if (canOpenLongTail && startODR > 0) {
                            CRPositionModel copy = new CRPositionModel();
                            copy.copy(CrPositionModel);
                            int interval = 0;
                            // BLOCK_ITEM uses the topic interval; the other long-tail positions
                            // share the general one.
                            if (posid != CR_ID.BLOCK_ITEM.value()) {
                                interval = mCRConfigModel.getLong_tail_intervals();
                            } else {
                                interval = mCRConfigModel.getTopic_long_tail_intervals();
                            }
                            if (interval > 0) {
                                // With start 20 and interval 10, the values 30, 40, …, 1000 are
                                // appended after the existing ordinals; an interval of 0 or less
                                // leaves the ordinals unchanged.
                                List<String> longtailodrs = copy.getOrdinalToList();
                                int nextLongtailPos = startODR + interval;
                                while (nextLongtailPos <= 1000) {
                                    String to = nextLongtailPos + "";
                                    longtailodrs.add(to);
                                    nextLongtailPos += interval;
                                }
                                copy.setListToOrdinal(longtailodrs);
                            }
                            needList.add(copy);
                        } else {
                            CRPositionModel copy = new CRPositionModel();
                            copy.copy(CrPositionModel);
                            needList.add(copy);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return needList;
    }


    /**
     * 获取开启长尾的start_odr
     *
     * @param crPositionModel
     * @return
     */
    public int getLongTailStartKucun(CRPositionModel crPositionModel) {
        // Returns the first ordinal in the comma list at or above the threshold: 20 for HOME,
        // HOME_P_NEWS_TAB and TAB_VIDEO_ITEM, 10 for BLOCK_ITEM, 0 otherwise. For "5,12,25", HOME
        // gives 25 and BLOCK_ITEM gives 12; unparsable tokens are skipped, and no match gives 0.
        int start_odr = 0;
        int posid = crPositionModel.getPos_id();
        int startLimitOdr = 0;
        if (posid == CR_ID.HOME.value() || posid == CR_ID.HOME_P_NEWS_TAB.value() ||
                posid == CR_ID.TAB_VIDEO_ITEM.value()) {
            startLimitOdr = 20;
        } else if (posid == CR_ID.BLOCK_ITEM.value()) {
            startLimitOdr = 10;
        }
        String ordinal = crPositionModel.getOrdinal();
        if (!StringCheckUtils.isEmpty(ordinal)) {
            String[] odrs = ordinal.split(",");
            for (String odr : odrs) {
                try {
                    int s = Integer.parseInt(odr);
                    if (s >= startLimitOdr) {
                        return s;
                    }
                } catch (Exception e) {
                }
            }
        }
        return start_odr;
    }

    /**
     * 获取广告库存列表
     *
     * @return
     */
    public List<CRPositionModel> getADListForStatics() {
        // Returns the live cached list, not a copy.
        return mServerKuCache;
    }

    /**
     * 获取广告配置信息
     *
     * @return
     */
    public CRConfigModel getADConfig() {
        // Reloads from Configer if unset and falls back to a new default object, so the result is
        // never null.
        if (mCRConfigModel == null) {
            mCRConfigModel = Configer.readConfigCache();
        }
        if (mCRConfigModel == null) {
            mCRConfigModel = new CRConfigModel();
        }
        return mCRConfigModel;
    }

    public CRRule getCRRule() {
        if (mCRRule == null) {
            mCRRule = Configer.readValidateCache();
        }
        if (mCRRule == null) {
            mCRRule = new CRRule();
        }
        return mCRRule;
    }

    /**
     * Passing null makes the next getCRRule reload from Configer.
     */
    public void registerValidate(CRRule crRule) {
        this.mCRRule = crRule;
    }

    /**
     * Stored as given; null makes canAddKucunQueue return false and isInKucunCache return an empty
     * list.
     */
    public void registerKucunList(List<CRPositionModel> crRules) {
        this.mServerKuCache = crRules;
    }

    public void registerConfig(CRConfigModel crConfigModel) {
        this.mCRConfigModel = crConfigModel;
        // A null config clears the stored one but leaves ReportManager's flag as it was.
        if (this.mCRConfigModel != null) {
            //1代表关闭 0代表打开
            ReportManager.setUseNewStockReport(mCRConfigModel.getInventory_cache_limit() == 1 ? false : true);
        }
    }

}
