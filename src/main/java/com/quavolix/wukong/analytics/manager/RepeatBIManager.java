/*
 * Reports repeat exposures: an item is reported each time it goes from not visible to visible, and
 * its flag is cleared when it leaves view, so its next return is reported again. Scroll events
 * reach doExposureOnScroll, which merges the incoming entity into a per-page list keyed by its
 * hashcode, carrying state over from an entry with the same viewKey, then checks every listed item
 * against the current position range. canExposue answers for a single entity through
 * ViewScreenUtil and PageManager, and both paths share the transition rule in handleVisibleOrNot.
 * The singleton's range fields and cache serve all pages.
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

public class RepeatBIManager extends AbstractBIManager {
    private static final String TAG = "RepeatBIManager";
    //当前可见区域
    private int firstVisiblePos = -1;
    private int lastVisiblePos = -1;
    private static RepeatBIManager instance;

    /**
     * Lazily creates the single shared instance; synchronized so two concurrent first calls cannot
     * each create one.
     */
    public static synchronized RepeatBIManager getInstance() {
        if (instance == null) {
            instance = new RepeatBIManager();
        }
        return instance;
    }

    /**************一些判断和过滤***********************/

    private Map<String, List<QuavolixBiEntity>> mapCache = new HashMap<>();

    /**
     * Answers through callBack at once on every path: true only on the step from not visible to
     * visible, which also sets entity.isVisiable; staying visible answers false without change;
     * not visible clears the flag and answers false. Example: inputs true, true, false, true
     * answer true, false, false, true.
     */
    private void handleVisibleOrNot(boolean isVisiable, final QuavolixBiEntity entity, final CommomCallBack callBack) {
        if (isVisiable) {
            if (entity.isVisiable) {
                //之前已经可见了
                LogUtils.s(TAG, "之前已经可见了，不曝光了 position:" + entity.position);
                if (callBack != null) {
                    callBack.onResult(false);
                }
            } else {
                //之前不可见
                entity.isVisiable = true;
                LogUtils.m(TAG, "之前不可见，曝光:" + entity.position);
                if (callBack != null) {
                    callBack.onResult(true);
                }
            }
        } else {
            entity.isVisiable = false;
            if (callBack != null) {
                callBack.onResult(false);
            }
        }
    }

    @Override
    public void canExposue(final QuavolixBiEntity entity, final CommomCallBack callBack) {
        // A page that PageManager no longer holds gets an immediate false and no view check.
        if (!PageManager.getInstance().isInPage(entity.hashcode)) {//不在页面中
            if (callBack != null) {
                callBack.onResult(false);
            }
            return;
        }
        ViewScreenUtil.viewIsValidShown(entity, new CommomCallBack() {
            @Override
            public void onResult(Object object) {
                boolean isVisiable = (Boolean) object;
                // Page membership is checked again inside the callback because the answer from
                // viewIsValidShown may come after the first check; a view that viewNotReused
                // rejects also counts as not visible.
                isVisiable = entity != null && PageManager.getInstance().isInPage(entity.hashcode) && isVisiable && ViewScreenUtil.viewNotReused(entity);
                handleVisibleOrNot(isVisiable, entity, callBack);
            }
        });
    }

    @Override
    public void canExposueOnPauseOrOnDestoryPage(QuavolixBiEntity entity, CommomCallBack callBack) {
        // Only a visible entity is changed and reported, answering true; a null or not-visible
        // entity gets no callback at all, so callers must not wait on one.
        if ((entity != null) && entity.isVisiable) {
            //暂停或者销毁时，把该事件变为不可见
            entity.isVisiable = false;
            if (callBack != null) {
                callBack.onResult(true);
            }
        }
    }


    /**************一些判断和过滤***********************/


    @Override
    public boolean allowExposureAtThatTime(QuavolixBiEntity entity) {
        // The three strategy answers here ignore the entity: this one is always true, and the two
        // after-exposure questions below are always false.
        return true;
    }

    @Override
    public boolean isRemoveFromWaitingAfterExposued(QuavolixBiEntity entity) {
        return false;
    }

    @Override
    public boolean isAddToQueueAfterExposued(QuavolixBiEntity entity) {
        return false;
    }

    @Override
    public void clearEventOnScroll(String hashcode) {
        super.clearEventOnScroll(hashcode);
        // Also drops the page's cached item list, so the next scroll event for that hashcode
        // starts a fresh list.
        if (mapCache.containsKey(hashcode)) {
            mapCache.remove(hashcode);
        }
    }


    @Override
    public boolean doExposuereBefore(QuavolixBiEntity entity) {
        //根据策略添加到等待队列
        QuavolixBiViewUtil.resetViewForeground(entity);
        // A null model means nothing of this page is waiting yet, so the entity is added;
        // otherwise an entry with the same viewKey is first replaced by what updateWaiting
        // returns, and that object, or the original for a new key, is put into the model. The
        // method always returns true.
        QuavolixPageModel pageModel = PageManager.getInstance().isInWaiting(entity);
        if (pageModel == null) {
            PageManager.getInstance().addToPageWaiting(entity);
        } else {
            if (pageModel.isContainViewKey(entity.viewKey)) {
                entity = PageManager.getInstance().updateWaiting(entity);
            }
            pageModel.putEntity(entity);
        }
        return true;
    }

    @Override
    public void doExposureOnScroll(View view, QuavolixBiEntity quavolixBiEntity) {
        super.doExposureOnScroll(view, quavolixBiEntity);

        try {
            // The range comes from the incoming entity and overwrites the singleton's fields, so
            // every item in the page list is judged against the latest event's range.
            firstVisiblePos = quavolixBiEntity.firstVisblePosition;
            lastVisiblePos = quavolixBiEntity.lastVisbilePosition;
            LogUtils.s(TAG, "当前可见区域为：" + "firstVisiblePos：" + firstVisiblePos + "lastVisiblePos：" + lastVisiblePos);
            if (!mapCache.containsKey(quavolixBiEntity.hashcode)) {
                List<QuavolixBiEntity> list = new ArrayList<>();
                list.add(quavolixBiEntity);
                mapCache.put(quavolixBiEntity.hashcode, list);
                LogUtils.s(TAG, "该页面未加入队列，执行加入：" + quavolixBiEntity.position + " list.size:" + list.size());
            } else {
                //判断之前是否已经存在于list
                List<QuavolixBiEntity> list = mapCache.get(quavolixBiEntity.hashcode);
                QuavolixBiEntity temp = null;
                for (QuavolixBiEntity item : list) {
                    // Matching ignores case, and when several entries share the key the last one
                    // wins; only that one is removed before the new entity is appended.
                    if (item.viewKey.equalsIgnoreCase(quavolixBiEntity.viewKey)) {
                        temp = item;
                    }
                }
                if (temp != null) {
                    list.remove(temp);
                    // Copying the flag, start time and both ever-exposed markers keeps an item
                    // that is still visible from being reported again just because a fresh entity
                    // object arrived.
                    quavolixBiEntity.isVisiable = temp.isVisiable;
                    quavolixBiEntity.beginTime = temp.beginTime;
                    quavolixBiEntity.everVisiableExposured = temp.everVisiableExposured;
                    quavolixBiEntity.everInvisiableExposured = temp.everInvisiableExposured;
                    list.add(quavolixBiEntity);
                    LogUtils.s(TAG, "该页面已加入队列，且已加入list，执行更新：" + quavolixBiEntity.position + " list.size:" + list.size());
                } else {
                    list.add(quavolixBiEntity);
                    LogUtils.s(TAG, "该页面已加入队列，但未加入list，执行加入：" + quavolixBiEntity.position + " list.size:" + list.size());
                }
            }
            Iterator<QuavolixBiEntity> iterator = mapCache.get(quavolixBiEntity.hashcode).iterator();
            int viewKeyPosition = 0;
            while (iterator.hasNext()) {
                final QuavolixBiEntity item = iterator.next();
                viewKeyPosition = item.position;
                // Bounds are inclusive: with range 3 to 7, positions 3 and 7 are checked and
                // position 8 takes the not-visible branch.
                if (viewKeyPosition >= firstVisiblePos && viewKeyPosition <= lastVisiblePos) {
                    // Each item's own threshold applies. At zero or below, being inside the
                    // position range is enough to count as visible.
                    if (item.precent <= 0) {
                        //直接可见
                        handleVisibleOrNot(true, item, new CommomCallBack() {
                            @Override
                            public void onResult(Object object) {
                                if ((Boolean) object) {
                                    if (item.listener != null) {
                                        // Listeners get a copy from cloneEntity, and only when
                                        // handleVisibleOrNot answers true, that is on the
                                        // not-visible-to-visible step.
                                        item.listener.onExposureCompelete(true, item.eventname, item.cloneEntity());
                                    }
                                    if (item.newListener != null) {
                                        item.newListener.onExposureCompelete(true, item.eventname, item.cloneEntity());
                                    }
                                }
                            }
                        });
                    } else {
                        ViewScreenUtil.viewIsValidShownExtend(item, new CommomCallBack() {
                            @Override
                            public void onResult(Object object) {
                                // The extended check answers with an array whose first element is
                                // the shown flag; only that flag is used here.
                                Object[] objArray = (Object[]) object;
                                boolean isVisiable = (Boolean) objArray[0];
                                isVisiable = item != null && isVisiable && ViewScreenUtil.viewNotReused(item);
                                handleVisibleOrNot(isVisiable, item, new CommomCallBack() {
                                    @Override
                                    public void onResult(Object object) {
                                        if ((Boolean) object) {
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
                    //不可见
                    handleVisibleOrNot(false, item, new CommomCallBack() {
                        // On the not-visible path handleVisibleOrNot answers at once, so the
                        // removal goes through the iterator while the loop is still on this item,
                        // avoiding a ConcurrentModificationException; the item stays out of the
                        // cache until a later scroll event adds it again.
                        @Override
                        public void onResult(Object object) {
                            //从列表中移除
                            iterator.remove();
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Any exception is printed and ends this pass, leaving items not yet reached
            // unchecked.
            e.printStackTrace();
        }
    }
}
