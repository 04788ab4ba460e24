/*
 * Records a list item's exposure only when an item that was seen as visible leaves the visible
 * area or stops passing the visibility check. doExposureOnScroll keeps a per-page list of entities
 * in mapCache and carries visibility state over when an entity with the same viewKey comes back.
 * It then walks that page's list and marks items in the visible position range as visible. Items
 * outside the range are marked invisible, reported to PageManager and their listeners, and dropped
 * from the list. canExposue runs the same visible/invisible step for a single entity through
 * ViewScreenUtil. One shared instance holds mapCache, and clearEventOnScroll empties it per page.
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
 * 曝光策略：view由可见变为不可见时才算一次曝光
 */
public class UniqueTimeBIManager extends AbstractBIManager {

    private static final String TAG = "UniqueTimeBIManager";

    /**
     * Inclusive position range copied from the most recent scrolled entity; -1 until the first
     * scroll. Every cached item of that entity's page is tested against this range.
     */
    private int firstVisiblePos = -1;
    private int lastVisiblePos = -1;
    /**
     * Keyed by page hashcode; each list holds the entities of that page that have been scrolled
     * but not yet removed by scrolling out.
     */
    private Map<String, List<QuavolixBiEntity>> mapCache = new HashMap<>();

    private static UniqueTimeBIManager instance;

    /**
     * Lazy singleton; synchronized so that concurrent first calls still create a single instance
     * that shares mapCache.
     */
    public static synchronized UniqueTimeBIManager getInstance() {
        if (instance == null) {
            instance = new UniqueTimeBIManager();
        }
        return instance;
    }

    /**
     * 处理可见或不可见，记录可见开始时间与结束时间
     *
     * @param isVisible 是否可见
     * @param entity 被监控的view实体
     * @param isInPage 是否在页面中
     * @param callBack 回调，结果为true表示可以曝光
     */
    private void handleVisibleOrNot(boolean isVisible, QuavolixBiEntity entity, boolean isInPage, CommomCallBack callBack) {
        // 判断是否可见，是否更新预览可见时间
        if (isVisible) {
            // A repeated visible report changes nothing, so beginTime keeps the moment the item
            // first became visible.
            if (entity.isVisiable) {
                // 已经可见，不处理
                if (callBack != null) {
                    callBack.onResult(false);
                }
                return;
            }
            // 可见
            LogUtils.m(TAG, "可见了:" + entity.position);
            // Becoming visible only starts timing and still answers false, because this strategy
            // counts an exposure on leaving, not on entering.
            entity.isVisiable = true;
            entity.beginTime = System.currentTimeMillis();
            if (callBack != null) {
                callBack.onResult(false);
            }
        } else {
            // Only a visible-to-invisible change while the page is still active completes an
            // exposure. Example: visible at t=1000, then reported invisible at t=3500 gives
            // endTime 3500 and a true result. Every branch calls the callback once and
            // synchronously.
            if (entity.isVisiable && isInPage) {
                // 不可见
                entity.endTime = System.currentTimeMillis();
                entity.isVisiable = false;
                LogUtils.m(TAG, "不可见了，曝光:" + entity.position);

                if (callBack != null) {
                    callBack.onResult(true);
                }
            } else {
                // 已经不可见了，不处理
                if (callBack != null) {
                    callBack.onResult(false);
                }
            }
        }
    }

    @Override
    public boolean doExposuereBefore(QuavolixBiEntity entity) {
        // Null gives false; any other entity gives true, whichever branch runs.
        if (entity == null) {
            return false;
        }

        // Already exposed views only get the debug outline. Others have that outline cleared and
        // are registered as waiting on their page.
        boolean isExposured = PageManager.getInstance().isExposured(entity);
        if (!isExposured) {
            QuavolixBiViewUtil.resetViewForeground(entity);

            // 该view还未曝光，加入或更新待曝光列表
            QuavolixPageModel entityCopy = PageManager.getInstance().isInWaiting(entity);
            // A null result means the page has no waiting model yet, so the entity is added as a
            // new waiting entry.
            if (entityCopy == null) {
                PageManager.getInstance().addToPageWaiting(entity);
            } else {
                // When the viewKey is already waiting, updateWaiting's result replaces the entity
                // before putEntity stores it under that same key.
                if (entityCopy.isContainViewKey(entity.viewKey)) {
                    entity = PageManager.getInstance().updateWaiting(entity);
                }

                entityCopy.putEntity(entity);
            }
        } else {
            // 画框
            QuavolixBiViewUtil.drawViewAroundRedRect(entity, 0);
        }
        return true;
    }

    @Override
    public void canExposue(final QuavolixBiEntity entity, final CommomCallBack callBack) {
        // Both flags are read before the asynchronous screen check. The page check is repeated
        // inside the callback because the page may be left in between.
        final boolean isExposured = PageManager.getInstance().isExposured(entity);
        final boolean isInpage = PageManager.getInstance().isInPage(entity.hashcode);
        if (!isExposured && isInpage) {
            ViewScreenUtil.viewIsValidShown(entity, new CommomCallBack() {
                @Override
                public void onResult(Object o) {
                    // 是否在可见区域（可以显示在界面上）
                    boolean isValidShown = (boolean) o;

                    // Visible only if the page is still active, the view passes the on-screen
                    // check and the view has not been rebound to other data.
                    final boolean isVisible =  entity != null
                            && PageManager.getInstance().isInPage(entity.hashcode)
                            && isValidShown
                            && ViewScreenUtil.viewNotReused(entity);

                    // Passes the page state captured at call time, so an invisible result
                    // completes an exposure only if the page was active when the check started.
                    handleVisibleOrNot(isVisible, entity, isInpage, callBack);
                }
            });
        } else {
            // Exposed entities and entities of inactive pages are never passed on to the
            // visibility step.
            if (callBack != null) {
                callBack.onResult(false);
            }
        }
    }

    @Override
    public void canExposueOnPauseOrOnDestoryPage(QuavolixBiEntity entity, CommomCallBack callBack) {

    }

    @Override
    public void doExposureOnScroll(View recyclerView, final QuavolixBiEntity entity) {
        // The base class handling runs first, even for entities that this class then ignores.
        super.doExposureOnScroll(recyclerView, entity);

        try {
            final boolean isExposured = PageManager.getInstance().isExposured(entity);
            // Already exposed entities return before caching, so they never re-enter mapCache.
            if (isExposured) {
                return;
            }

            firstVisiblePos = entity.firstVisblePosition;
            lastVisiblePos = entity.lastVisbilePosition;
            LogUtils.s(TAG, "当前可见区域为：" + "firstVisiblePos：" + firstVisiblePos + "lastVisiblePos：" + lastVisiblePos);

            // 按页面hashcode缓存view实体
            if (!mapCache.containsKey(entity.hashcode)) {
                // 不存在该缓存
                List<QuavolixBiEntity> list = new ArrayList<>();
                list.add(entity);
                mapCache.put(entity.hashcode, list);
                LogUtils.s(TAG, "该页面未加入队列，执行加入："  + entity.position + " list.size:" + list.size());
            } else {
                // 已有同viewKey的缓存实体时，移除旧实体，并把其可见信息传递给当前实体
                List<QuavolixBiEntity> list = mapCache.get(entity.hashcode);
                QuavolixBiEntity reuseEntity = null;
                // If several cached entities share the viewKey, the last match wins. The keys are
                // compared without regard to case.
                for (QuavolixBiEntity tmpEntity : list) {
                    if (tmpEntity.viewKey.equalsIgnoreCase(entity.viewKey)) {
                        reuseEntity = tmpEntity;
                    }
                }

                // A rebound view keeps its old timing. Example: an item visible since t=1000 gets
                // a new entity; the new one inherits isVisiable=true and beginTime 1000 and moves
                // to the end of the list.
                if (reuseEntity != null) {
                    list.remove(reuseEntity);

                    entity.isVisiable = reuseEntity.isVisiable;
                    entity.beginTime = reuseEntity.beginTime;
                    entity.everVisiableExposured = reuseEntity.everVisiableExposured;
                    entity.everInvisiableExposured = reuseEntity.everInvisiableExposured;
                    list.add(entity);
                    LogUtils.s(TAG, "该页面已加入队列，且已加入list，执行更新："  + entity.position
                            + " list.size:" + list.size());
                } else {
                    list.add(entity);
                    LogUtils.s(TAG, "该页面已加入队列，但未加入list，执行加入："  + entity.position
                        + " list.size:" + list.size());

                }
            }

            // Only the current page's list is walked; lists of other pages stay untouched by this
            // scroll.
            final Iterator<QuavolixBiEntity> iterator = mapCache.get(entity.hashcode).iterator();
            while (iterator.hasNext()) {
                final QuavolixBiEntity item = iterator.next();

                // 判断是否在可见区域内
                if (item.position >= firstVisiblePos && item.position <= lastVisiblePos) {
                    // 未设置显示百分比时，在可见区域内即计为可见
                    if (item.precent <= 0) {
                        // Without a percentage, lying inside the position range counts as visible.
                        // The visible step only starts or keeps timing and answers false.
                        handleVisibleOrNot(true, item, true, new CommomCallBack() {
                            @Override
                            public void onResult(Object o) {
                                boolean isComplete = (boolean) o;
                                if (isComplete) {
                                    // 曝光完成
                                    PageManager.getInstance().addToExposued(item);
                                    if (item.listener != null) {
                                        item.listener.onExposureCompelete(true, item.eventname, item.cloneEntity());
                                    }

                                    if (item.newListener != null) {
                                        item.newListener.onExposureCompelete(true, item.eventname, item.cloneEntity());
                                    }
                                }
                            }
                        });
                    } else {
                        // With a percentage set, ViewScreenUtil decides visibility; the first
                        // array element carries the visible flag.
                        ViewScreenUtil.viewIsValidShownExtend(item, new CommomCallBack() {
                            @Override
                            public void onResult(Object o) {
                                Object[] datas = (Object[]) o;
                                // 是否在可见区域（可以显示在界面上）
                                boolean isVisible = (boolean) datas[0];
                                isVisible = item != null && isVisible && ViewScreenUtil.viewNotReused(item);

                                // An item inside the range that fails the percentage or reuse
                                // check is treated as invisible. It can therefore complete its
                                // exposure without scrolling out.
                                handleVisibleOrNot(isVisible, item, true, new CommomCallBack() {
                                    @Override
                                    public void onResult(Object o) {
                                        boolean isComplete = (boolean) o;
                                        if (isComplete) {
                                            // 曝光完成
                                            PageManager.getInstance().addToExposued(item);
                                            if (item.listener != null) {
                                                item.listener.onExposureCompelete(true, item.eventname, item.cloneEntity());
                                            }

                                            if (item.newListener != null) {
                                                item.newListener.onExposureCompelete(true, item.eventname, item.cloneEntity());
                                            }
                                        }
                                    }
                                });
                            }
                        });

                    }
                } else {
                    // 不在可见区域，说明当前处在不可见状态，进行曝光和列表移除
                    handleVisibleOrNot(false, item, true, new CommomCallBack() {
                        @Override
                        public void onResult(Object o) {
                            // The visible step calls back synchronously, so iterator.remove runs
                            // before the next call to next(). The item is removed whether or not
                            // it ever became visible.
                            boolean isComplete = (boolean) o;
                            if (isComplete) {
                                PageManager.getInstance().addToExposued(item);
                                if (item.listener != null) {
                                    item.listener.onExposureCompelete(true, item.eventname, item.cloneEntity());
                                }

                                if (item.newListener != null) {
                                    item.newListener.onExposureCompelete(true, item.eventname, item.cloneEntity());
                                }
                            }
                            // 移除
                            iterator.remove();
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any exception ends the walk, and the remaining items of the list are left
            // unprocessed for this scroll.
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAddToQueueAfterExposued(QuavolixBiEntity entity) {
        // Returns true for every entity, so exposed entities are always queued.
        return true;
    }

    @Override
    public boolean isRemoveFromWaitingAfterExposued(QuavolixBiEntity entity) {
        // Returns true for every entity, so exposed entities always leave the waiting list.
        return true;
    }

    @Override
    public boolean allowExposureAtThatTime(QuavolixBiEntity entity) {
        // A null entity is allowed; otherwise the atomic flag permits exposure only until the
        // entity has been marked exposed.
        if (entity == null) {
            return true;
        }
        return !entity.isExposured.get();
    }

    @Override
    public void clearEventOnScroll(String pageHashCode) {
        super.clearEventOnScroll(pageHashCode);
        // Drops the page's cached list so that the next scroll starts with empty visibility state.
        if (this.mapCache.containsKey(pageHashCode)) {
            this.mapCache.remove(pageHashCode);
        }
    }
}
