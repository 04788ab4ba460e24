/*
 * Runs "unique real-time" exposure, in which each entity reports once on becoming visible and once
 * on ceasing to be visible. handleVisibleOrNot is the shared state machine. It turns a visibility
 * reading into a report using isVisiable and the two ever-exposed flags, and stamps beginTime and
 * endTime. canExposue and doExposureOnScroll both feed readings into it, and the queue and waiting
 * hooks treat an entity as finished only after both reports. Scroll tracking keeps per-page lists
 * in mapCache like the single-shot manager. The difference is that items leaving the window are
 * passed through as invisible before being dropped, so their leaving is reported. Pausing or
 * destroying a page can report the leaving directly.
 */
package com.quavolix.wukong.analytics.manager;

import android.view.View;

import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.quavolix.wukong.analytics.model.QuavolixPageModel;
import com.quavolix.wukong.analytics.util.QuavolixBiViewUtil;
import com.quavolix.wukong.analytics.util.ViewScreenUtil;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description:唯一即时曝光，可见和不可见各曝光一次
 */
public class UniqueRealTimeBIManager extends AbstractBIManager {


    private static final String TAG = "UniqueRealTimeBIManager";
    private static UniqueRealTimeBIManager instance;


    /**
     * Visible window bounds, -1 until the first scroll call, overwritten by each entity passed to
     * doExposureOnScroll.
     */
    private int firstVisiblePos = -1;
    private int lastVisiblePos = -1;

    /**
     * Per-page tracking lists keyed by entity.hashcode, merged by viewKey ignoring case.
     */
    private Map<String, List<QuavolixBiEntity>> mapCache = new HashMap<>();



    public UniqueRealTimeBIManager() {
    }

    /**
     * Synchronized so concurrent first calls share one instance; the public constructor still
     * allows others.
     */
    public synchronized static UniqueRealTimeBIManager getInstance() {
        if (instance == null) {
            instance = new UniqueRealTimeBIManager();
        }
        return instance;
    }

    @Override
    public void canExposue(final QuavolixBiEntity entity, final CommomCallBack callBack) {

        // Cheap rejection before measuring; membership is checked again when the measurement
        // returns.
        if (!PageManager.getInstance().isInPage(entity.hashcode)) {
            if (callBack != null)
                callBack.onResult(false);
            return;
        }
        ViewScreenUtil.viewIsValidShown(entity, new CommomCallBack() {
            @Override
            public void onResult(Object object) {
                boolean isValid = (boolean) object;
                boolean canExposue = false;
                // The combined reading goes through handleVisibleOrNot, so the callback gets true
                // only on a first change. Example: a visible reading for a never-shown entity
                // gives true, and an identical next reading gives false.
                if (entity != null && PageManager.getInstance().isInPage(entity.hashcode) && isValid && ViewScreenUtil.viewNotReused(entity)) {
                    canExposue = true;
                } else {
                    canExposue = false;
                }
                handleVisibleOrNot(canExposue, entity, callBack);
            }
        });
    }

    /**
     * Still allowed until both the visible and the invisible report have happened; null is
     * allowed.
     */
    @Override
    public boolean allowExposureAtThatTime(QuavolixBiEntity entity) {
        if (entity == null) return true;
        if (entity.everVisiableExposured && entity.everInvisiableExposured) {
            return false;
        }
        return true;
    }

    /**
     * An entity that has been seen but never left stays out of the queue, so its leaving can still
     * be reported.
     */
    @Override
    public boolean isAddToQueueAfterExposued(QuavolixBiEntity entity) {
        if (entity.everVisiableExposured && entity.everInvisiableExposured) {
            // 可见和不可见都曝光了，才返回true
            // 唯一即时
            return true;
        }
        return false;
    }

    @Override
    public boolean isRemoveFromWaitingAfterExposued(QuavolixBiEntity entity){
        // Same two-flag rule as for queueing: the entity stays waiting until both reports have
        // happened.
        if (entity.everVisiableExposured && entity.everInvisiableExposured) {
            return true;
        }
        return false;
    }

    @Override
    public boolean doExposuereBefore(QuavolixBiEntity entity) {
        // Always registers the entity as waiting, whether or not it was exposed before.
        QuavolixBiViewUtil.resetViewForeground(entity);
        QuavolixPageModel pageModel = PageManager.getInstance().isInWaiting(entity);
        if (pageModel == null) {
            PageManager.getInstance().addToPageWaiting(entity);
        } else {
            // When the page model already holds this viewKey, updateWaiting's return value
            // replaces the local entity before it is stored.
            if(pageModel.isContainViewKey(entity.viewKey)){
                //更新已存在的entity
                entity = PageManager.getInstance().updateWaiting(entity);
            }
            pageModel.putEntity(entity);
        }
        return true;
    }

    @Override
    public void canExposueOnPauseOrOnDestoryPage(QuavolixBiEntity entity, CommomCallBack callBack) {
        // Only a currently visible entity not yet reported invisible is handled: it gets its
        // endTime and flags set and true is reported. In every other case the callback is never
        // invoked. Because isVisiable becomes false here, a later invisible reading in
        // handleVisibleOrNot reports false.
        if (entity != null && entity.isVisiable && !entity.everInvisiableExposured) {
            // 当前可见，且还未曝光过不可见
            entity.endTime = System.currentTimeMillis();
            entity.isVisiable = false;
            entity.everInvisiableExposured = true;
            if (callBack != null) {
                callBack.onResult(true);
            }
        }
    }

    @Override
    public void doExposureOnScroll(View view,final QuavolixBiEntity entity) {
        super.doExposureOnScroll(view,entity);
        try {

            // 已经曝光过的，无需再走此流程
            if (PageManager.getInstance().isExposured(entity)) return;


            // Window bounds from this entity apply to every tracked item of the page in the loop
            // below.
            firstVisiblePos = entity.firstVisblePosition;
            lastVisiblePos = entity.lastVisbilePosition;

            LogUtils.s(TAG, "当前可见区域为：" + "firstVisiblePos：" + firstVisiblePos + "lastVisiblePos：" + lastVisiblePos);

            if (!mapCache.containsKey(entity.hashcode)) {
                List<QuavolixBiEntity> quavolixBiEntityList = new ArrayList<>();
                quavolixBiEntityList.add(entity);
                mapCache.put(entity.hashcode, quavolixBiEntityList);
                LogUtils.s(TAG, "该页面未加入队列，执行加入：" + entity.position + " list.size:" + quavolixBiEntityList.size());
            } else {
                List<QuavolixBiEntity> list = mapCache.get(entity.hashcode);
                QuavolixBiEntity valid = null;
                for (QuavolixBiEntity item : list) {
                    if (item.viewKey.equalsIgnoreCase(entity.viewKey)) {
                        valid = item;
                    }
                }
                // A rebind of the same viewKey inherits isVisiable, beginTime and both flags, so
                // the state machine continues where the stale object left off.
                if (valid != null) {
                    list.remove(valid);
                    entity.isVisiable = valid.isVisiable;
                    entity.beginTime = valid.beginTime;
                    entity.everVisiableExposured = valid.everVisiableExposured;
                    entity.everInvisiableExposured = valid.everInvisiableExposured;
                    list.add(entity);
                    LogUtils.s(TAG, "该页面已加入队列，且已加入list，执行更新：" + entity.position + " list.size:" + list.size());
                } else {
                    list.add(entity);
                    LogUtils.s(TAG, "该页面已加入队列，但未加入list，执行加入：" + entity.position + " list.size:" + list.size());
                }
            }

            List<QuavolixBiEntity> list = mapCache.get(entity.hashcode);
            Iterator<QuavolixBiEntity> iterator = list.iterator();
            while (iterator.hasNext()) {
                QuavolixBiEntity item = iterator.next();

                int view_position = item.position;

                // Inclusive window; an item at position 5 with window 5..9 is inside.
                if (view_position >= firstVisiblePos && view_position <= lastVisiblePos) {
                    // 在一屏幕内，直接走曝光流程

                    if (item.precent<=0){
                        // When the item's precent is zero or less, lying in the
                        // window counts as visible without measuring.
                        handleVisibleOrNot(true, item, new CommomCallBack() {
                            @Override
                            public void onResult(Object object) {
                                boolean isCanExposued = (boolean) object;
                                if (isCanExposued) {
                                    // A true result can occur twice per entity, once on showing
                                    // and once on leaving, so addToExposued and the listeners may
                                    // run twice for the same item.
                                    PageManager.getInstance().addToExposued(item);
                                    if(item.listener != null){
                                        item.listener.onExposureCompelete(true,item.eventname,item.cloneEntity());
                                    }
                                    if(item.newListener != null){
                                        item.newListener.onExposureCompelete(true,item.eventname,item.cloneEntity());
                                    }
                                }
                            }
                        });
                        continue;
                    }

                    // Items with a positive precent are measured asynchronously; the reading is
                    // then passed to the state machine.
                    ViewScreenUtil.viewIsValidShownExtend(item, new CommomCallBack() {
                        @Override
                        public void onResult(Object object) {
                            Object[] objects = (Object[]) object;
                            boolean isValid = (boolean) objects[0];
                            // A reused view counts as not visible, which can produce a leaving
                            // report for an item that was visible.
                            boolean isCanExposued = item != null &&
                                    isValid && ViewScreenUtil.viewNotReused(item);

                            handleVisibleOrNot(isCanExposued, item, new CommomCallBack() {
                                @Override
                                public void onResult(Object object) {
                                    boolean isCanExposued = (boolean) object;
                                    if (isCanExposued) {
                                        PageManager.getInstance().addToExposued(item);
                                        if(item.listener != null){
                                            item.listener.onExposureCompelete(true,item.eventname,item.cloneEntity());
                                        }
                                        if(item.newListener != null){
                                            item.newListener.onExposureCompelete(true,item.eventname,item.cloneEntity());
                                        }
                                    }
                                }
                            });

                        }
                    });

                } else {

                    // 不在一屏内的，按不可见处理后移除
                    handleVisibleOrNot(false, item, new CommomCallBack() {
                        @Override
                        public void onResult(Object object) {
                            boolean isCanExposued = (boolean) object;
                            if (isCanExposued) {
                                PageManager.getInstance().addToExposued(item);
                                if(item.listener != null){
                                    item.listener.onExposureCompelete(true,item.eventname,item.cloneEntity());
                                }
                                if(item.newListener != null){
                                    item.newListener.onExposureCompelete(true,item.eventname,item.cloneEntity());
                                }
                            }
                            // handleVisibleOrNot calls a non-null callback in every branch and
                            // synchronously, so the removal always happens within the current
                            // iteration step.
                            iterator.remove();
                        }
                    });
                }
            }

        } catch (Exception ex) {
            // Exceptions are printed and swallowed; the rest of the list is skipped for this pass.
            ex.printStackTrace();
        }


    }

    /**
     * Turns a visibility reading into an exposure decision. The callback gets true only on the
     * first change of each kind (invisible to visible, or back) and false otherwise. beginTime
     * marks becoming visible and endTime marks leaving.
     */
    private void handleVisibleOrNot(boolean isVisible, QuavolixBiEntity entity, CommomCallBack callBack) {
        // Trace: readings visible, hidden, visible, hidden give true, true, false, false. A
        // repeated identical reading gives false and changes no field.
        if (isVisible) {
            // 可见
            if (!entity.isVisiable) {
                // 从不可见变为可见
                entity.isVisiable = true;
                // Restamped on every hidden-to-visible change, even when no report follows.
                entity.beginTime = System.currentTimeMillis();
                LogUtils.m(TAG, "可见了，曝光：" + entity.position);
                // Only the first invisible-to-visible change reports true; the flag records that
                // it happened.
                if (!entity.everVisiableExposured) {
                    entity.everVisiableExposured = true;
                    if (callBack != null) {
                        callBack.onResult(true);
                    }
                } else {
                    // 已经曝光过可见了
                    if (callBack != null) {
                        callBack.onResult(false);
                    }
                }
            } else {
                if (callBack != null) {
                    callBack.onResult(false);
                }
            }
        } else {
            // 不可见了
            if (entity.isVisiable) {
                LogUtils.m(TAG, "不可见了，之前可见，曝光：" + entity.position);
                // Restamped on every visible-to-hidden change, reported or not.
                entity.endTime = System.currentTimeMillis();
                entity.isVisiable = false;
                // Hiding works the same way: only the first visible-to-invisible change reports
                // true, and the flag marks it.
                if (!entity.everInvisiableExposured) {
                    entity.everInvisiableExposured = true;
                    if (callBack != null) {
                        callBack.onResult(true);
                    }
                } else {
                    // 已经不可见曝光过了
                    if (callBack != null) {
                        callBack.onResult(false);
                    }
                }
            } else {
                if (callBack != null) {
                    callBack.onResult(false);
                }
            }
        }
    }

    @Override
    public void clearEventOnScroll(String pageHashCode) {
        super.clearEventOnScroll(pageHashCode);
        // Forgets the page's tracking list; items still marked visible there get no leaving report
        // from this path.
        if (mapCache.containsKey(pageHashCode)) {
            mapCache.remove(pageHashCode);
        }
    }
}
