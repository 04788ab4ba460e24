/*
 * Process-wide store for page state and exposure bookkeeping. Page keys sit in three concurrent
 * sets: pages present, pages that skip view posting, and pages marked for deletion. Entities are
 * grouped by page hashcode in two maps, mWaiting for entities under observation and mExposued for
 * entities already exposed, with each QuavolixPageModel holding entities by viewKey. The exposure
 * managers check isInPage and the waiting map before deciding, and fill the maps through
 * addToPageWaiting, updateWaiting and addToExposued. Per-page delay values come from a server
 * config loaded in the background and from addPageDelayTime, and are returned multiplied by 1000.
 */
package com.quavolix.wukong.analytics.manager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.common.collect.Sets;
import com.quavolix.wukong.analytics.controller.BIController;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.quavolix.wukong.analytics.model.QuavolixPageModel;
import com.oblatia.app.common.door.DoorData;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.JsonUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 类说明：栈管理类,即 waiting map也可看为同一个页面的集合
 * 1、页面栈
 * 2、等待区
 */
public class PageManager {
    /**
     * There is a single lazily created instance; getInstance is synchronized, so concurrent first
     * calls share one object.
     */
    private static PageManager instance;
    private static final String TAG = "PageManager";

    public static synchronized PageManager getInstance() {
        if (instance == null) {
            instance = new PageManager();
        }
        return instance;
    }

    /**
     * The field initializers run before this body, so the collections are assigned here before
     * onLoadDoor starts. mPageDelayMap stays null until the config or addPageDelayTime fills it.
     */
    private PageManager() {
        mPage = Sets.newConcurrentHashSet();
        mNoNeedViewPostPage = Sets.newConcurrentHashSet();
        mDeletePage = Sets.newConcurrentHashSet();
        mWaiting = new ConcurrentHashMap<>();
        mExposued = new ConcurrentHashMap<>();

        onLoadDoor();

    }


    private final String DOOR_TYPE = "page_skip_track";
    private HashMap<String, Object> mPageDelayMap = null;

    /**
     * 加载服务端配置的页面曝光延迟时间
     */
    private void onLoadDoor() {
        // The config loads on the "opt" task rather than the caller's thread. Until it finishes,
        // getDelayTime returns 0 for pages that only the server config covers.
        TaskManager.getInstance().submitRunnable("opt", new Runnable() {
            @Override
            public void run() {
                Context context = AppContextHolder.getContext();
                // Only an enabled door has its JSON turned into a map and merged. Because putAll
                // overwrites, server entries replace same-named keys added earlier by
                // addPageDelayTime.
                if (DoorData.getStatus(context, DOOR_TYPE)) {
                    JSONObject door = DoorData.getJson(context, DOOR_TYPE);
                    if (mPageDelayMap == null) {
                        mPageDelayMap = new HashMap<>();
                    }
                    HashMap doorMap = JsonUtil.jsonToMap(door.toString());
                    if (doorMap != null) {
                        mPageDelayMap.putAll(doorMap);
                    }
                    LogUtils.s(TAG, "  加入服务端配置："+door.toString());
                }
            }
        });
    }

    /**
     * Values stored here are read back through getDelayTime, which multiplies them by 1000; a
     * delay of 3 for a class name gives 3000.
     */
    public void addPageDelayTime(String className, int delay) {
        if (mPageDelayMap == null) {
            mPageDelayMap = new HashMap<>();
        }
        mPageDelayMap.put(className, delay);
        LogUtils.s(TAG, "  addPageDelayTime key："+className+" delayTime:"+delay);
    }

    private Set<String> mPage = null;
    private Set<String> mNoNeedViewPostPage = null;
    private Set<String> mDeletePage = null;

    /**
     * Both maps are keyed by the page hashcode string, and each value groups that page's entities
     * by viewKey.
     */
    private ConcurrentHashMap<String, QuavolixPageModel> mWaiting = null;
    private ConcurrentHashMap<String, QuavolixPageModel> mExposued = null;


    /**
     * 是否存在于某个页面的保存上次状态缓存区
     *
     * @param entity
     * @return
     */
    public QuavolixPageModel isInWaiting(final QuavolixBiEntity entity) {
        // Returns the page's whole waiting model, not a yes/no answer. The result is null for a
        // null entity, an empty hashcode or a page with no waiting entry.
        if (entity == null || StringUtils.isEmpty(entity.hashcode)) {
            return null;
        }
        return mWaiting.get(entity.hashcode);
    }

    /**
     * 是否已经曝光成功
     *
     * @param entity
     * @return
     */
    public boolean isExposured(final QuavolixBiEntity entity) {
        if (entity == null || StringUtils.isEmpty(entity.hashcode)) {
            return false;
        }
        // This is true only when the page has an exposed model and that model's data contains this
        // entity's viewKey.
        QuavolixPageModel quavolixPageModel = mExposued.get(entity.hashcode);
        if (quavolixPageModel == null) {
            return false;
        } else {
            Map<String, QuavolixBiEntity> mp = quavolixPageModel.getData();
            if (mp == null) {
                return false;
            }
            if (mp.containsKey(entity.viewKey)) {
                return true;
            }
        }
        return false;

    }

    /**
     * 是否存在页面栈中
     *
     * @param activityName
     * @return
     */
    public boolean isInPage(final String activityName) {
        if (StringUtils.isEmpty(activityName)) {
            return false;
        }
        // Callers such as RealTimeBIManager pass entity.hashcode here, so the set holds whatever
        // key addToPage was given.
        return mPage.contains(activityName);
    }

    /**
     * 页面栈是否位于要删除的页面中
     *
     * @param activityName
     * @return
     */
    public boolean isInDeletePage(final String activityName) {
        if (mDeletePage != null) {
            return mDeletePage.contains(activityName);
        }
        return false;
    }

    /**
     * 当前页面是否不需要viewpost刷新
     *
     * @param activityName
     * @return
     */
    public boolean isNoNeedViewPostInThisPage(final String activityName) {
        if (StringUtils.isEmpty(activityName)) {
            return false;
        }
        return mNoNeedViewPostPage.contains(activityName);
    }

    /**
     * 添加页面栈，只是简单的添加在Set里面
     *
     * @param activityName
     */
    public void addToPage(final String activityName) {
        if (!mPage.contains(activityName)) {
            mPage.add(activityName);
        }
    }

    /**
     * 添加不需要viewpost的页面
     *
     * @param activityName
     */
    public void addToNoNeedViewPostPage(final String activityName) {
        if (!mNoNeedViewPostPage.contains(activityName)) {
            mNoNeedViewPostPage.add(activityName);
        }
    }

    /**
     * 添加要移除的页面
     *
     * @param activityName
     */
    public void removePage(final String activityName) {
        // Marks the page for deletion and drops its exposed record, so isExposured then reports
        // false for every view of that page. The waiting map and the page set are left as they
        // are.
        if (!mDeletePage.contains(activityName)) {
            mDeletePage.add(activityName);
        }
        if (mExposued.containsKey(activityName)) {
            mExposued.remove(activityName);
        }
    }

    /**
     * 移除销毁的页面
     *
     * @param activityName
     */
    public void removeDestoryPage(final String activityName) {
        // Only the page set is cleared here. The deletion set is cleared separately by
        // removeDeletedPage.
        if (mPage != null) {
            mPage.remove(activityName);
        }
    }

    /**
     * 移除要删除的页面
     *
     * @param activityName
     */
    public void removeDeletedPage(final String activityName) {
        if (mDeletePage != null) {
            mDeletePage.remove(activityName);
        }
    }

    /**
     * 添加进保存等待缓存区
     * 以page为key，子view为二级key
     *
     * @param entity
     */
    public void addToPageWaiting(final QuavolixBiEntity entity) {
        // Replaces any existing model for the page with a new one that holds only this entity, so
        // earlier waiting entities of that page are discarded. RealTimeBIManager calls it only
        // when isInWaiting found no model.
        if (entity == null || StringUtils.isEmpty(entity.hashcode)) {
            return;
        }
        QuavolixPageModel pageModel = new QuavolixPageModel();
        pageModel.putEntity(entity);
        mWaiting.put(entity.hashcode, pageModel);
    }

    /**
     * Sums the entity counts of all page models: two pages holding 3 and 2 entities give 5. A key
     * whose model is gone by the time of get is skipped.
     */
    private int getMapCount(ConcurrentHashMap<String, QuavolixPageModel> map) {

        int count = 0;
        for (String key : map.keySet()) {
            QuavolixPageModel entity = map.get(key);
            if(null == entity) continue;
            count += entity.getData().size();
        }
        return count;
    }

    /**
     * 当前等待队列的总数
     *
     * @return
     */
    public int getWaitingViewCount() {
        return getMapCount(mWaiting);
    }

    /**
     * 当前曝光队列的总数
     *
     * @return
     */
    public int getExposuedViewCount() {
        return getMapCount(mExposued);
    }

    /**
     * 添加曝光成功的视图
     * 以页面hashcode为key，子view为二级key
     *
     * @param entity
     */
    public void addToExposued(final QuavolixBiEntity entity) {
        if (entity == null || StringUtils.isEmpty(entity.hashcode)) {
            return;
        }
        // Gets or creates the page's exposed model, so exposures of several views of one page
        // share a single model.
        QuavolixPageModel pageModel = mExposued.get(entity.hashcode);
        if (pageModel == null) {
            pageModel = new QuavolixPageModel();
            mExposued.put(entity.hashcode, pageModel);
        }
        pageModel.putEntity(entity);
    }

    /**
     * 将保存状态从缓存等待池中移除
     *
     * @param entity
     */
    public void removeViewFromWaiting(final QuavolixBiEntity entity) {
        if (entity == null || StringUtils.isEmpty(entity.hashcode)) {
            return;
        }
        QuavolixPageModel pageModel = mWaiting.get(entity.hashcode);
        if (pageModel == null) {
            return;
        }
        // Removes by walking the keys and matching viewKey. entity.viewKey must be non-null, or
        // equals throws.
        Iterator<String> iter = pageModel.getData().keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            if (entity.viewKey.equals(key)) {
                iter.remove();
            }
        }
    }

    /**
     * Builds the lookup key from the object's hashCode as a decimal string, the same form as the
     * page hashcode keys. Only entities flagged ableClean are dropped, after which isExposured
     * reports false for them; exceptions are printed and swallowed.
     */
    public void cleanExposuredView(Object obj) {

        if (obj == null) {
            return;
        }
        try {
            QuavolixPageModel pageModel = mExposued.get("" + obj.hashCode());
            if (null != pageModel) {
                Map<String, QuavolixBiEntity> entityMap = pageModel.getData();
                Iterator<String> iterator = entityMap.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    QuavolixBiEntity entity = entityMap.get(key);
                    if (entity.ableClean) {
                        iterator.remove();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like cleanExposuredView, but only entities whose eventname contains name as a
     * substring are removed. Every key is compared with obj's hashcode string, so at most one page
     * is touched.
     */
    public void cleanExposuredViewByEventName(Object obj, final String name) {
        if (name == null) {
            return;
        }
        try {

            Set<Map.Entry<String, QuavolixPageModel>> entries = mExposued.entrySet();
            for (Map.Entry<String, QuavolixPageModel> item : entries) {
                if (!item.getKey().equals("" + obj.hashCode())) {
                    continue;
                }
                QuavolixPageModel pageModel = item.getValue();
                if (null != pageModel) {
                    Map<String, QuavolixBiEntity> entityMap = pageModel.getData();
                    Iterator<String> iterator = entityMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        QuavolixBiEntity entity = entityMap.get(key);
                        if (entity.ableClean) {
                            if (null != entity.eventname && entity.eventname.contains(name)) {
                                iterator.remove();
                            }
                        }
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新保存状态到缓存等待池中，如果已经有了，覆盖
     *
     * @param entity
     */
    public QuavolixBiEntity updateWaiting(final QuavolixBiEntity entity) {
        // Always returns the entity it was given. The model is updated only when the page already
        // has a waiting model; otherwise nothing changes.
        if (entity == null || StringUtils.isEmpty(entity.hashcode)) {
            return entity;
        }
        QuavolixPageModel pageModel = mWaiting.get(entity.hashcode);
        if (pageModel == null) {
            return entity;
        }
        pageModel.updateEntity(entity);
        return entity;
    }

    /**
     * Returns the live map, not a copy, so a change made by a caller changes this manager's state.
     */
    public ConcurrentHashMap<String, QuavolixPageModel> getWaiting() {
        return mWaiting;
    }

    public void doExposureEntityOnPausePage(String hashCode) {
        // Each waiting entity of the paused page is handed to BIController.doExposureOnPausePage,
        // whether or not it is visible.
        if (StringUtils.isNotEmpty(hashCode) && mWaiting.containsKey(hashCode)) {
            QuavolixPageModel pageModel = mWaiting.get(hashCode);
            Map<String, QuavolixBiEntity> entityMap = pageModel.getData();
            for (String key : entityMap.keySet()) {
                QuavolixBiEntity entity = entityMap.get(key);
                BIController.getInstance().doExposureOnPausePage(entity);
            }
        }
    }

    /**
     * A non-zero delay for the fragment's class wins. A zero or missing value falls back to the
     * host activity, and a detached fragment with no activity gives 0.
     */
    public long getDelayExposureTime(Fragment fragment){
        if (fragment == null) {
            return 0;
        }
        String simpleName = fragment.getClass().getSimpleName();
        long delayTime = getDelayTime(simpleName);
        if (delayTime != 0) {
            return delayTime;
        }
        return getDelayExposureTime(fragment.getActivity());
    }

    public long getDelayExposureTime(Activity activity) {
        if (activity == null) {
            return 0;
        }
        String simpleName = activity.getClass().getSimpleName();
        return getDelayTime(simpleName);
    }

    /**
     * Integer and Long values are multiplied by 1000, and any other value type gives 0. Example:
     * an entry of 2 for the class name returns 2000.
     */
    private long getDelayTime(String simpleName){
        if (mPageDelayMap != null && mPageDelayMap.containsKey(simpleName)) {
            Object obj = mPageDelayMap.get(simpleName);
            long time = 0;
            if (obj instanceof Integer) {
                time = (int) obj;
                return time * 1000;
            } else if (obj instanceof Long) {
                time = (long) obj;
                return time * 1000;
            } else {
                time = 0;
            }
            return time;
        }
        return 0;
    }
}
