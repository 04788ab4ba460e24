/*
 * Decides when a view-backed analytics entity may be exposed, and records it as exposed at most
 * once. canExposue first rejects entities too far from the current scroll position or already
 * marked exposed in PageManager. It then asynchronously measures the view and answers through the
 * callback. doExposureOnScroll keeps one tracking list per page in mapCache, merges the incoming
 * entity into it by viewKey, and then walks the list. Items inside the visible window are exposed
 * once and all others are dropped. The window fields are shared instance state that each scroll
 * call overwrites.
 */
package com.quavolix.wukong.analytics.manager;

import android.graphics.Rect;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.quavolix.wukong.analytics.model.QuavolixPageModel;
import com.quavolix.wukong.analytics.util.BILogUtil;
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
 * Description:单次生效的，曝光过后不再曝光
 */
public class UniqueBIManager extends AbstractBIManager {

    private static final String TAG = "UniqueBIManager";
    /**
     * Created lazily by getInstance, but the constructor is public, so callers can still build
     * separate instances with their own caches.
     */
    private static UniqueBIManager instance;


    /**
     * Visible window bounds, -1 until the first scroll call; both are copied from whichever entity
     * arrives in doExposureOnScroll and applied to every tracked item of that page.
     */
    private int firstVisiblePos = -1;
    private int lastVisiblePos = -1;

    /**
     * Tracking lists keyed by page hashcode; the merge step in doExposureOnScroll keeps one entry
     * per viewKey, compared ignoring case.
     */
    private Map<String, List<QuavolixBiEntity>> mapCache = new HashMap<>();


    public UniqueBIManager() {
    }

    /**
     * Synchronized so that two threads racing on the first call cannot create two instances.
     */
    public synchronized static UniqueBIManager getInstance() {
        if (instance == null) {
            instance = new UniqueBIManager();
        }
        return instance;
    }

    @Override
    public void canExposue(final QuavolixBiEntity entity, final CommomCallBack callBack) {
        // The distance shortcut applies only when scroll position, offset and entity position are
        // all positive. Example: current 10, offset 3, entity 15 gives |10-15| = 5 > 3, so the
        // result is false without measuring; entity 12 gives 2 and falls through.
        if (entity.onOptScollerCallback != null
                && entity.onOptScollerCallback.getCurrentScrollerPostion() > 0
                && entity.onOptScollerCallback.getInvisibleOffset() > 0
                && entity.position > 0) {
            int currentPostion = entity.onOptScollerCallback.getCurrentScrollerPostion();
            int offset = entity.onOptScollerCallback.getInvisibleOffset();
            int entityPostion = entity.position;
            if (Math.abs(currentPostion - entityPostion) > offset) {
                LogUtils.m(TAG, "超出限制，直接认为不可见，currentPostion:" + currentPostion + " entityPostion:" + entityPostion + " offset:" + offset);
                if (callBack != null)
                    callBack.onResult(false);
                return ;
            }
        }

        // Once PageManager holds the entity as exposed it is refused here, which is what makes
        // this strategy single-shot.
        if (PageManager.getInstance().isExposured(entity)){
            if (callBack != null)
                callBack.onResult(false);
            return ;
        }
        // The answer arrives through the callback, possibly after this method has returned; the
        // callback's Object is unboxed as a boolean.
        ViewScreenUtil.viewIsValidShown(entity, new CommomCallBack() {
            @Override
            @RequiresApi(api = 19)
            public void onResult(Object object) {
                boolean isValid = (boolean) object;
                // Page membership is read at callback time, so a page left while measuring yields
                // false.
                boolean isInPage = PageManager.getInstance().isInPage(entity.hashcode);
                boolean isNotReuse = ViewScreenUtil.viewNotReused(entity);
                boolean canExposueForReal = false;

                // Debug-only diagnostics, skipped once the weak view reference has been cleared.
                if(QuavolixBiAgent.isDebugLog() && isValid){
                    if(entity.view.get() != null){
                        Rect rect  = new Rect();
                        entity.view.get().getGlobalVisibleRect(rect);
                        BILogUtil.e(TAG, " whmd-bg isInPage:" + isInPage + "=>hashCode:" + entity.hashcode + "==>isNotReused:" + isNotReuse
                                + ":visible:" + (entity.view.get().getVisibility() == View.VISIBLE)+"=>attach:"+entity.view.get().isAttachedToWindow()
                                + "=>activity:"+(entity.activity != null?entity.activity.get():null)
                                + "=>fragment:"+(entity.fragment != null?entity.fragment.get():null)
                                + "=>segment:"+(entity.segment != null?entity.segment.get():null)
                                + "=>rect:"+rect.toString()
                                + "=>eventname:"+entity.eventname
                                + "=>viewkey:"+entity.viewKey);
                    }
                }
                if (entity != null) {
                    // All three checks must pass: a valid on-screen measurement, the page still
                    // active, and the view not recycled for another item.
                    if (isInPage && isValid && isNotReuse) {
                        canExposueForReal = true;
                    } else {
                        canExposueForReal = false;
                    }
                }
                if(QuavolixBiAgent.isDebugLog()){
                    try {
                        BILogUtil.e(TAG," whmd-bg isInPage:"+isInPage+",entity:"+entity+",canExposue:"+canExposueForReal);
                    }catch (Exception e){

                    }
                }
                if (callBack != null) {
                    callBack.onResult(canExposueForReal);
                }
            }
        });
    }

    /**
     * Allowed while the entity's isExposured flag is unset; a null entity is allowed too.
     */
    @Override
    public boolean allowExposureAtThatTime(QuavolixBiEntity entity) {
        if (entity == null) return true;
        if (!entity.isExposured.get()) return true;
        return false;
    }

    /**
     * Every single-shot entity is queued after exposure, and (below) removed from the waiting
     * list.
     */
    @Override
    public boolean isAddToQueueAfterExposued(QuavolixBiEntity entity) {
        // 返回true
        // 单次生效的都需要加入此队列，来管理
        return true;
    }

    @Override
    public boolean isRemoveFromWaitingAfterExposued(QuavolixBiEntity entity){
        return true;
    }


    /**
     * Returns false only for null. A not-yet-exposed entity gets its foreground reset and is
     * registered as waiting, either in a new page model or added to the existing one. An already
     * exposed entity instead has drawViewAroundRedRect called with 0 and is not registered again.
     */
    @Override
    public boolean doExposuereBefore(QuavolixBiEntity entity) {

        if (entity == null) return false;

        if (!PageManager.getInstance().isExposured(entity)){
            QuavolixBiViewUtil.resetViewForeground(entity);
            QuavolixPageModel pageModel = PageManager.getInstance().isInWaiting(entity);
            if (pageModel == null) {
                PageManager.getInstance().addToPageWaiting(entity);
            }else {
                pageModel.putEntity(entity);
            }
        }else {
            QuavolixBiViewUtil.drawViewAroundRedRect(entity,0);
        }
        return true;
    }

    /**
     * Does nothing and never invokes the callback, so callers get no result from this strategy on
     * pause or destroy.
     */
    @Override
    public void canExposueOnPauseOrOnDestoryPage(QuavolixBiEntity entity, CommomCallBack callBack) {

    }

    @Override
    public void doExposureOnScroll(View view,final QuavolixBiEntity entity) {
        super.doExposureOnScroll(view,entity);

        try {

            // 已经曝光过的，无需再走此流程
            if (PageManager.getInstance().isExposured(entity)){
                LogUtils.s(TAG,"已经曝光过，无需再曝光："+entity.position);
                return;
            }

            // The window carried by this one entity decides, for every item already tracked on the
            // page, whether it is kept or dropped.
            firstVisiblePos = entity.firstVisblePosition;
            lastVisiblePos = entity.lastVisbilePosition;
            LogUtils.s(TAG, "当前可见区域为：" + "firstVisiblePos：" + firstVisiblePos + "lastVisiblePos：" + lastVisiblePos);
            // First entity seen for a page starts its list.
            if (!mapCache.containsKey(entity.hashcode)){
                List<QuavolixBiEntity> quavolixBiEntityList = new ArrayList<>();
                quavolixBiEntityList.add(entity);
                mapCache.put(entity.hashcode,quavolixBiEntityList);
                LogUtils.s(TAG,"该页面未加入队列，执行加入："+entity.position+" list.size:"+quavolixBiEntityList.size());
            }else {
                List<QuavolixBiEntity> list = mapCache.get(entity.hashcode);
                QuavolixBiEntity valid = null;
                for (QuavolixBiEntity item : list){
                    if (item.viewKey.equalsIgnoreCase(entity.viewKey)){
                        valid = item;
                    }
                }
                // A rebind of the same viewKey replaces the stale object but inherits isVisiable,
                // beginTime and both ever-exposed flags, so an item already counted visible is not
                // exposed again.
                if (valid != null){
                    list.remove(valid);
                    entity.isVisiable = valid.isVisiable;
                    entity.beginTime = valid.beginTime;
                    entity.everVisiableExposured = valid.everVisiableExposured;
                    entity.everInvisiableExposured = valid.everInvisiableExposured;
                    list.add(entity);
                    LogUtils.s(TAG,"该页面已加入队列，且已加入list，执行更新："+entity.position+" list.size:"+list.size());
                }else {
                    list.add(entity);
                    LogUtils.s(TAG,"该页面已加入队列，但未加入list，执行加入："+entity.position+" list.size:"+list.size());
                }
            }

            List<QuavolixBiEntity> list = mapCache.get(entity.hashcode);
            Iterator<QuavolixBiEntity> iterator = list.iterator();
            while (iterator.hasNext()) {
                QuavolixBiEntity item = iterator.next();

                int view_position = item.position;

                // Both bounds are inclusive. Example: window 3..7 keeps positions 3 through 7, and
                // position 8 is removed.
                if (view_position >= firstVisiblePos && view_position <= lastVisiblePos) {
                    // 在一屏幕内，直接走曝光流程
                    // 可见区域的都是处于可见区域的

                    if (item.precent<=0){
                        // When the item's precent is zero or less, lying in the
                        // window is enough. isVisiable makes the exposure and listener calls
                        // happen only once per item.
                        if (!item.isVisiable){
                            item.isVisiable = true;
                            LogUtils.m(TAG, "1可见了，曝光:" + entity.position);
                            PageManager.getInstance().addToExposued(item);
                            if(item.listener != null){
                                item.listener.onExposureCompelete(true,item.eventname,item.cloneEntity());
                            }

                            if(item.newListener != null){
                                item.newListener.onExposureCompelete(true,item.eventname,item.cloneEntity());
                            }
                        }
                        continue;
                    }


                    ViewScreenUtil.viewIsValidShownExtend(item, new CommomCallBack() {
                        @Override
                        public void onResult(Object object) {

                            Object[] objects = (Object[]) object;
                            boolean isValid = (boolean) objects[0];
                            // A valid measurement alone is not enough; a view reused for another
                            // item is refused.
                            boolean isCanExposued = item != null && isValid && ViewScreenUtil.viewNotReused(item);
                            if (isCanExposued) {
                                if (!item.isVisiable) {
                                    item.isVisiable = true;
                                    LogUtils.m(TAG, "可见了，曝光:" + item.position);
                                    PageManager.getInstance().addToExposued(item);
                                    if(item.listener != null){
                                        item.listener.onExposureCompelete(true,item.eventname,item.cloneEntity());
                                    }
                                    if(item.newListener != null){
                                        item.newListener.onExposureCompelete(true,item.eventname,item.cloneEntity());
                                    }
                                }
                            }
                        }
                    });
                } else {
                    // 不在一屏内的，一律移除
                    iterator.remove();
                    // Dropping the item forgets its carried state. If the same view is scrolled
                    // back later, it arrives as a fresh entity, and the isExposured check at the
                    // top stops any repeat exposure.
                    LogUtils.m(TAG, "不在范围内：移除" + entity.position + " firstVisiblePos:" + firstVisiblePos + " lastVisiblePos:" + lastVisiblePos);
                }
            }

        } catch (Exception ex) {
            // Exceptions are printed and swallowed, so a failure ends this pass over the list
            // without reaching the caller.
            ex.printStackTrace();
        }


    }

    @Override
    public void clearEventOnScroll(String pageHashCode) {
        super.clearEventOnScroll(pageHashCode);
        // Forgets the page's tracking list, so the next scroll on that page starts from an empty
        // list.
        if (mapCache.containsKey(pageHashCode)){
            mapCache.remove(pageHashCode);
        }
    }
}
