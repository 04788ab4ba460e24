/*
 * Treats an exposure as a visible interval: it records beginTime when a view becomes visible and
 * endTime when it leaves, and reports each change. canExposue, reached through
 * canExposueByViewPost, checks one entity. doExposureOnScroll keeps a per-page list in mapCache
 * and re-evaluates every cached entity against the first and last visible positions. Both paths
 * end in handleVisibleOrNot, which flips entity.isVisiable and reports true only on an actual
 * change. Waiting entries are kept by doExposuereBefore and never removed after exposure, because
 * both queue policies return false.
 */
package com.quavolix.wukong.analytics.manager;

import android.view.View;

import com.quavolix.wukong.analytics.callback.OnBiExposureListener;
import com.quavolix.wukong.analytics.callback.OnNewBiExposureListener;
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
 * 类说明：实时曝光管理器
 * 从可见到不可见，才算曝光一次，记录阅读时长
 */
public class RealTimeBIManager extends AbstractBIManager {
    private static final String TAG = "RealTimeBIManager";
    /**
     * Maps a page hashcode to the entities seen while scrolling. Entries leave only through
     * clearEventOnScroll or the out-of-range removal in doExposureOnScroll.
     */
    private Map<String, List<QuavolixBiEntity>> mapCache = new HashMap<>();

    private static RealTimeBIManager instance;

    public static synchronized RealTimeBIManager getInstance() {
        if (instance == null) {
            instance = new RealTimeBIManager();
        }
        return instance;
    }

    @Override
    public boolean allowExposureAtThatTime(QuavolixBiEntity entity) {
        return true;
    }


    @Override
    public boolean doExposuereBefore(QuavolixBiEntity entity) {
        // Resets the view's foreground first, then stores the entity in the page's waiting model.
        // A page with no model gets a new one, and a viewKey already present is refreshed through
        // updateWaiting before putEntity; the method returns true in every case.
        QuavolixBiViewUtil.resetViewForeground(entity);
        QuavolixPageModel pageModel = PageManager.getInstance().isInWaiting(entity);
        if (pageModel == null) {
            PageManager.getInstance().addToPageWaiting(entity);
        } else {
            QuavolixBiEntity etiEntity = pageModel.isContainViewKey(entity.viewKey) ? PageManager.getInstance().updateWaiting(entity) : entity;
            pageModel.putEntity(etiEntity);
        }
        return true;
    }

    /**
     * Handles four cases. Invisible to visible sets isVisiable and beginTime, reports true and
     * fires onExposureStart. Visible to invisible sets endTime and reports true. An unchanged
     * state reports false: an item already visible that is still visible yields false, so the
     * listeners are not called twice.
     */
    private void handleVisibleOrNot(boolean isVisibleNow, QuavolixBiEntity entity, CommomCallBack callback) {
        if (isVisibleNow) {
            if (!entity.isVisiable) {
                LogUtils.m(TAG, "可见了，曝光：" + entity.position);
                entity.isVisiable = true;
                entity.beginTime = System.currentTimeMillis();
                if (callback != null) {
                    callback.onResult(true);
                }
                OnNewBiExposureListener newListener = entity.newListener;
                if (newListener != null) {
                    newListener.onExposureStart(entity.eventname, entity);
                }
            } else {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        } else {
            if (entity.isVisiable) {
                LogUtils.m(TAG, "不可见了，曝光：" + entity.position);
                entity.endTime = System.currentTimeMillis();
                entity.isVisiable = false;
                if (callback != null) {
                    callback.onResult(true);
                }
            } else {
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        }
    }

    @Override
    public void doExposureOnScroll(View view, QuavolixBiEntity entity) {
        super.doExposureOnScroll(view, entity);
        try {

            // These positions are kept in fields shared by all pages, and the loop below reads
            // them, so they always reflect the latest scroll call.
            firstVisiblePos = entity.firstVisblePosition;
            lastVisiblePos = entity.lastVisbilePosition;


            LogUtils.s(TAG, "当前可见区域为：" + "firstVisiblePos：" + firstVisiblePos + "lastVisiblePos：" + lastVisiblePos);
            List<QuavolixBiEntity> list;
            QuavolixBiEntity cacheEntity = null;
            if (!mapCache.containsKey(entity.hashcode)) { // 判断避免重复添加
                list = new ArrayList<>();
                list.add(entity);
                mapCache.put(entity.hashcode, list);
                LogUtils.s(TAG, "该页面未加入队列，执行加入：" + entity.position + " list.size:" + list.size());
            } else {
                list = mapCache.get(entity.hashcode);
                // The viewKey match ignores case, and if several entries match, the last one wins.
                for (QuavolixBiEntity listEntity : list) {
                    if (listEntity.viewKey.equalsIgnoreCase(entity.viewKey)) {
                        cacheEntity = listEntity;
                    }
                }
                // The replacement keeps the old isVisiable, beginTime and ever-exposed flags. This
                // way a view still on screen is not treated as newly visible, and its interval
                // keeps its original start.
                if (cacheEntity != null) { // 加入更新内存中的缓存状态
                    list.remove(cacheEntity);
                    entity.isVisiable = cacheEntity.isVisiable;
                    entity.beginTime = cacheEntity.beginTime;
                    entity.everVisiableExposured = cacheEntity.everVisiableExposured;
                    entity.everInvisiableExposured = cacheEntity.everInvisiableExposured;
                    list.add(entity);
                    LogUtils.s(TAG, "该页面已加入队列，且已加入list，执行更新：" + entity.position + " list.size:" + list.size());
                } else {  // 加入存储新的数据到缓存中
                    list.add(entity);
                    LogUtils.s(TAG, "该页面已加入队列，但未加入list，执行加入：" + entity.position + " list.size:" + list.size());
                }

            }
            // Every cached entity of the page is re-evaluated on each scroll, not just the entity
            // passed in.
            for (Iterator<QuavolixBiEntity> iterator = mapCache.get(entity.hashcode).iterator(); iterator.hasNext(); ) {
                final QuavolixBiEntity item = iterator.next();
                if (item.position >= firstVisiblePos && item.position <= lastVisiblePos) {   // 只对可见区域进行计算
                    // A precent of zero or less skips the geometric check, and an item inside the
                    // range counts as visible.
                    if (item.precent <= 0.0f) {
                        handleVisibleOrNot(true, item, new CommomCallBack() {
                            @Override
                            public void onResult(Object object) {
                                if ((boolean) object) {
                                    OnBiExposureListener listener = item.listener;
                                    if (listener != null) {
                                        listener.onExposureCompelete(true, item.eventname, item.cloneEntity());

                                    }
                                    OnNewBiExposureListener newListener = item.newListener;
                                    if (newListener != null) {
                                        newListener.onExposureCompelete(true, item.eventname, item.cloneEntity());
                                    }
                                }
                            }
                        });
                    } else {
                        // Otherwise the item must pass the extended on-screen check, with its flag
                        // in result[0], and also be not reused before it counts as visible.
                        ViewScreenUtil.viewIsValidShownExtend(item, new CommomCallBack() {
                            @Override
                            public void onResult(Object object) {
                                Object[] result = (Object[]) object;
                                boolean isVisible = (boolean) result[0];
                                boolean isVisibleNow = item != null && isVisible && ViewScreenUtil.viewNotReused(item);
                                handleVisibleOrNot(isVisibleNow, item, new CommomCallBack() {
                                    @Override
                                    public void onResult(Object object) {
                                        if ((boolean) object) {
                                            OnBiExposureListener listener = item.listener;
                                            if (listener != null) {
                                                listener.onExposureCompelete(true, item.eventname, item.cloneEntity());

                                            }
                                            OnNewBiExposureListener newListener = item.newListener;
                                            if (newListener != null) {
                                                newListener.onExposureCompelete(true, item.eventname, item.cloneEntity());
                                            }
                                        }
                                    }
                                });
                            }
                        });
                    }
                } else {
                    // An item outside the range is marked invisible. handleVisibleOrNot calls back
                    // before returning, so iterator.remove runs during the iteration and drops the
                    // item whether or not its state changed.
                    handleVisibleOrNot(false, item, new CommomCallBack() {
                        @Override
                        public void onResult(Object object) {
                            if ((boolean) object) {
                                OnBiExposureListener listener = item.listener;
                                if (listener != null) {
                                    listener.onExposureCompelete(true, item.eventname, item.cloneEntity());

                                }
                                OnNewBiExposureListener newListener = item.newListener;
                                if (newListener != null) {
                                    newListener.onExposureCompelete(true, item.eventname, item.cloneEntity());
                                }
                            }
                            iterator.remove(); // 可见区域外的一律移除，可见区域内的保留状态
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both positions start at -1 and are overwritten at the top of each doExposureOnScroll call.
     */
    private int firstVisiblePos = -1;
    private int lastVisiblePos = -1;


    @Override
    public boolean isAddToQueueAfterExposued(QuavolixBiEntity entity) {
        return false;
    }

    @Override
    public boolean isRemoveFromWaitingAfterExposued(QuavolixBiEntity entity) {
        return false;
    }

    @Override
    public void canExposueOnPauseOrOnDestoryPage(QuavolixBiEntity entity, CommomCallBack callBack) {
        // On pause or destroy, only a visible entity is closed: endTime is set, its state flips
        // and true is reported. An invisible entity gets no callback at all.
        if (entity != null && entity.isVisiable) {
            entity.endTime = System.currentTimeMillis();
            entity.isVisiable = false;
            if (callBack != null) {
                callBack.onResult(true);
            }
        }
    }

    @Override
    public void clearEventOnScroll(String hashcode) {
        super.clearEventOnScroll(hashcode);
        // Dropping the page's list makes the next scroll rebuild it, so the next scroll treats
        // every view as new, with no copied visibility.
        if (mapCache.containsKey(hashcode)) {
            mapCache.remove(hashcode);
        }
    }

    /**
     * 不可见进入可见---》曝光开始
     * 可见进入可见---》无动作
     * 可见进入不可见---》曝光结束
     * 不可见进入不可见---》无动作
     */
    @Override
    public void canExposue(final QuavolixBiEntity entity, final CommomCallBack callBack) {
        // The page must be present in the page set under the entity's hashcode, or the result is
        // false. The page set is checked again when the visibility result arrives.
        if (!PageManager.getInstance().isInPage(entity.hashcode)) {
            if (callBack != null) {
                callBack.onResult(false);
            }
            return;
        }
        ViewScreenUtil.viewIsValidShown(entity, new CommomCallBack() {
            @Override
            public void onResult(Object object) {
                boolean isVisible = (boolean) object;
                boolean isVisibleNow = entity != null && PageManager.getInstance().isInPage(entity.hashcode) && isVisible && ViewScreenUtil.viewNotReused(entity);
                handleVisibleOrNot(isVisibleNow, entity, callBack);
            }
        });
    }
}
