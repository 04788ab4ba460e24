/*
 * Measures how long list items stay visible: a span starts when an item becomes visible, setting
 * beginTime and calling onExposureStart, and is reported with endTime when the item leaves view,
 * after which it is dropped from the page cache. doExposureOnScroll merges each incoming entity
 * into a per-page list keyed by its hashcode, copying visibility and timing from an earlier entry
 * with the same viewKey, then checks every listed item against the current position range.
 * handleVisibleOrNot holds the timing rule and skips spans shorter than ignoreDuration and check
 * results whose message contains "0, 0". Pausing or destroying a page closes open spans without
 * those filters.
 */
package com.quavolix.wukong.analytics.manager;

import android.view.View;

import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.quavolix.wukong.analytics.model.QuavolixPageModel;
import com.quavolix.wukong.analytics.util.QuavolixBiViewUtil;
import com.quavolix.wukong.analytics.util.ViewScreenUtil;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 计时统计器
 */
public class RepeatTimeBIManager extends AbstractBIManager {

    private static final String TAG = "RepeatTimeBIManager";
    //当前可见区域
    private int firstVisiblePos = -1;
    private int lastVisiblePos = -1;
    private static RepeatTimeBIManager instance;

    /**
     * Lazily creates the single shared instance; synchronized so two concurrent first calls cannot
     * each create one.
     */
    public static synchronized RepeatTimeBIManager getInstance() {
        if (instance == null) {
            instance = new RepeatTimeBIManager();
        }
        return instance;
    }

    /**************一些判断和过滤***********************/

    /**
     * key为hashcode
     */
    private Map<String, List<QuavolixBiEntity>> mapCache = new HashMap<>();

    /**
     * Here true means a visible span just ended and endTime was set; false means a span just
     * started or nothing changed. An item that is already visible and seen again returns with no
     * callback, and so do the two filtered not-visible cases below.
     */
    private void handleVisibleOrNot(boolean isVisiable, String message, final QuavolixBiEntity entity, final CommomCallBack callBack) {
        if (isVisiable) {
            if (entity.isVisiable) {
                //之前已经可见了
                return;
            } else {
                //之前不可见
                entity.isVisiable = true;
                // The start time is only set while zero, so a beginTime carried over from a merged
                // entry is kept rather than restarted.
                if (entity.beginTime == 0) {
                    entity.beginTime = System.currentTimeMillis();
                }
                LogUtils.s(TAG, "view可见了" + entity.viewKey + "=>postion:" + entity.position + "=>attch:" + (entity.view.get() != null && entity.view.get().isAttachedToWindow()) + " message:" + message + " view.hashCode:" + entity.viewHashCode);
                if (callBack != null) {
                    callBack.onResult(false);
                }
                //通知说已经开始曝光了
                if (entity.newListener != null) {
                    // newListener hears of the start after the callback has answered false, and
                    // receives the entity itself rather than a clone.
                    entity.newListener.onExposureStart(entity.eventname, entity);
                }
            }
        } else {
            if (entity.isVisiable) {
                // A check whose message contains "0, 0" is ignored: the item stays visible and no
                // callback runs. The out-of-range path in doExposureOnScroll passes a null message
                // here.
                if (!StringUtils.isNull(message) && message.contains("0, 0")) {
                    LogUtils.m(TAG, "view不可见了，0，0无效" + entity.viewKey + "=>postion:" + entity.position + "=>attch:" + (entity.view.get() != null && entity.view.get().isAttachedToWindow()) + " message:" + message + " view.hashCode:" + entity.viewHashCode);
                    return;
                }
                //之前可见，则把结束时间点采集上，并且把标记改为不可见，
                long currentTime = System.currentTimeMillis();
                // A span shorter than a positive ignoreDuration is not ended: with beginTime 1000,
                // now 1300 and ignoreDuration 500, duration 300 keeps the item visible and sends
                // no callback, so a later check can still end it.
                long duration = currentTime - entity.beginTime;
                if (duration < entity.ignoreDuration) {
                    if (entity.ignoreDuration > 0) {
                        LogUtils.m(TAG, "view不可见了，但" + duration + "小于阈值:" + entity.ignoreDuration + "=>entity.viewKey:" + entity.viewKey + "=>postion:" + entity.position + "=>attch:" + (entity.view.get() != null && entity.view.get().isAttachedToWindow()) + " message:" + message + " view.hashCode:" + entity.viewHashCode);
                        return;
                    }
                }
                LogUtils.s(TAG, "view不可见了" + entity.viewKey + "=>postion:" + entity.position + "=>attch:" + (entity.view.get() != null && entity.view.get().isAttachedToWindow()) + " message:" + message + " view.hashCode:" + entity.viewHashCode + " entity.hashCode:" + entity.hashCode() + " 时长为：" + (duration));
                // beginTime is left as it is; since the start is only set while zero, a later
                // visible step keeps this same start. endTime comes from a second clock read, so
                // it can be a little past beginTime plus the logged duration.
                entity.endTime = System.currentTimeMillis();
                entity.isVisiable = false;
                if (callBack != null) {
                    callBack.onResult(true);
                }
            } else {
                // Neither visible now nor before: nothing to close, so the answer is false.
                if (callBack != null) {
                    callBack.onResult(false);
                }
            }
        }
    }

    @Override
    public void canExposue(final QuavolixBiEntity entity, final CommomCallBack callBack) {
        // A page that PageManager no longer holds gets an immediate false and no view check.
        if (!PageManager.getInstance().isInPage(entity.hashcode)) {//不在页面中
            LogUtils.m(TAG, "不在PageManager页面，不进行曝光" + entity.hashcode);
            if (callBack != null) {
                callBack.onResult(false);
            }
            return;
        }
        ViewScreenUtil.viewIsValidShownExtend(entity, new CommomCallBack() {
            @Override
            public void onResult(Object object) {
                // The extended check answers with the shown flag and a message string; page
                // membership is checked again inside the callback, and the message goes on to the
                // "0, 0" filter.
                Object[] objects = (Object[]) object;
                boolean isVisiable = (Boolean) objects[0];
                String message = (String) objects[1];
                isVisiable = entity != null && PageManager.getInstance().isInPage(entity.hashcode) && isVisiable && ViewScreenUtil.viewNotReused(entity);
                handleVisibleOrNot(isVisiable, message, entity, callBack);
            }
        });
    }

    @Override
    public void canExposueOnPauseOrOnDestoryPage(QuavolixBiEntity entity, CommomCallBack callBack) {
        // Closes an open span directly, bypassing the "0, 0" and ignoreDuration filters, and
        // answers true; a null or not-visible entity gets no callback.
        if ((entity != null) && entity.isVisiable) {
            //暂停或者销毁时，把该事件变为不可见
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
        if (mapCache.containsKey(hashcode)) {
            mapCache.remove(hashcode);
        }
    }


    /**************一些判断和过滤***********************/

    @Override
    public boolean allowExposureAtThatTime(QuavolixBiEntity entity) {
        return true;
    }


    @Override
    public boolean isRemoveFromWaitingAfterExposued(QuavolixBiEntity entity) {
        // Answers true for every entity, where the repeat manager answers false to the same
        // question.
        return true;
    }

    @Override
    public boolean isAddToQueueAfterExposued(QuavolixBiEntity entity) {
        return false;
    }


    @Override
    public QuavolixBiEntity getQuavolixBiEntity(String hashcode, String viewKey) {
        try {
            // Finds the cached item by exact, case-sensitive viewKey, while the merge in
            // doExposureOnScroll ignores case; the first match is returned, and null when the page
            // has no list, nothing matches, or the lookup throws.
            List<QuavolixBiEntity> quavolixBiEntities = mapCache.get(hashcode);
            if ((quavolixBiEntities != null) && (quavolixBiEntities.size() > 0)) {
                for (QuavolixBiEntity quavolixBiEntity : quavolixBiEntities) {
                    if (quavolixBiEntity.viewKey.equals(viewKey)) {
                        return quavolixBiEntity;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean doExposuereBefore(QuavolixBiEntity entity) {
        //根据策略添加到等待队列
        QuavolixBiViewUtil.resetViewForeground(entity);
        // A null model means nothing of this page is waiting yet, so the entity is added;
        // otherwise a same-viewKey entry is replaced by updateWaiting's result before being put
        // into the model. The method always returns true.
        QuavolixPageModel pageModel = PageManager.getInstance().isInWaiting(entity);
        if (pageModel == null) {
            LogUtils.s(TAG, "加入等待度列：" + entity.viewKey + " postion:" + entity.position + " view.hashcode:" + entity.viewHashCode);
            PageManager.getInstance().addToPageWaiting(entity);
        } else {
            if (pageModel.isContainViewKey(entity.viewKey)) {
                entity = PageManager.getInstance().updateWaiting(entity);
                LogUtils.s(TAG, "已经在等待队列，更新信息：" + entity.viewKey + " postion:" + entity.position + " view.hashcode:" + entity.viewHashCode + " view.isVisible:" + entity.isVisiable + " view.beginTime:" + entity.beginTime);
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
                    // Carrying over isVisiable and beginTime keeps a running span open across a
                    // fresh entity object, so its duration still counts from the first visible
                    // moment.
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
                // Bounds are inclusive, and an item with isOnStop set is handled as out of range,
                // so its open span is closed like that of an item scrolled away.
                if (viewKeyPosition >= firstVisiblePos && viewKeyPosition <= lastVisiblePos && !item.isOnStop) {
                    if (item.precent <= 0) {
                        //直接可见
                        handleVisibleOrNot(true, null, item, new CommomCallBack() {
                            @Override
                            public void onResult(Object object) {
                                if ((Boolean) object) {
                                    if (item.listener != null) {
                                        item.listener.onExposureCompelete(true, item.eventname, item.cloneEntity());
                                    }
                                    if (item.newListener != null) {
                                        item.newListener.onExposureCompelete(true, item.eventname, item.cloneEntity());
                                    }
                                    //从列表中移除
                                    iterator.remove();
                                }
                            }
                        });
                    } else {
                        ViewScreenUtil.viewIsValidShownExtend(item, new CommomCallBack() {
                            @Override
                            public void onResult(Object object) {
                                Object[] objArray = (Object[]) object;
                                boolean isVisiable = (Boolean) objArray[0];
                                final String message = (String) objArray[1];
                                // A reused view counts as not visible; unlike canExposue, page
                                // membership is not checked again here.
                                isVisiable = item != null && isVisiable && ViewScreenUtil.viewNotReused(item);
                                LogUtils.s(TAG, "viewIsValidShownExtend：" + item.position + " isVisiable:" + isVisiable + " message:" + message);
                                handleVisibleOrNot(isVisiable, message, item, new CommomCallBack() {
                                    @Override
                                    public void onResult(Object object) {
                                        if ((Boolean) object) {
                                            if (item.listener != null) {
                                                item.listener.onExposureCompelete(true, item.eventname, item.cloneEntity());
                                            }
                                            if (item.newListener != null) {
                                                item.newListener.onExposureCompelete(true, item.eventname, item.cloneEntity());
                                            }
                                            //从列表中移除
                                            iterator.remove();
                                        }
                                    }
                                });
                            }
                        });
                    }
                } else {
                    //不可见
                    handleVisibleOrNot(false, null, item, new CommomCallBack() {
                        // Out of range or stopped: the message is null, so only the ignoreDuration
                        // filter applies. When the span ends, both listeners get a clone carrying
                        // endTime; the item is removed whenever the callback runs, but a span held
                        // open by ignoreDuration sends none, so that item stays listed and
                        // visible. Example: range 3 to 7, item at 9 visible 2000 ms with
                        // ignoreDuration 500 is reported and removed.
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
