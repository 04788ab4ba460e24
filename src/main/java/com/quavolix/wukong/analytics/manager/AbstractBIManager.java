/*
 * Decides whether a tracked view counts as exposed. Concrete managers supply the visibility and
 * queue rules, and this class adds one shared pre-check. canExposueByViewPost rejects a missing
 * entity, a cleared view, or an entity scrolled too far from the current position. It then posts
 * canExposue onto the view so the subclass's check runs later on that view's thread.
 * needRemoveFromWaitingMap joins the entity's exposed flag with the subclass's removal policy. The
 * lookup and scroll hooks at the end do nothing here; subclasses override them.
 */
package com.quavolix.wukong.analytics.manager;

import android.view.View;

import com.quavolix.wukong.analytics.callback.OnOptScollerCallback;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.sdk.core.LogUtils;

/**
 * 类说明：曝光管理器
 */
public abstract class  AbstractBIManager {

    public abstract boolean allowExposureAtThatTime(QuavolixBiEntity entity);

    public abstract boolean doExposuereBefore(QuavolixBiEntity entity);

    public abstract void canExposue(QuavolixBiEntity entity, CommomCallBack callBack);

    public abstract boolean isAddToQueueAfterExposued(QuavolixBiEntity entity);

    public abstract boolean isRemoveFromWaitingAfterExposued(QuavolixBiEntity entity);

    public abstract void canExposueOnPauseOrOnDestoryPage(QuavolixBiEntity entity, CommomCallBack callBack);

    public void canExposueByViewPost(final QuavolixBiEntity entity, final CommomCallBack callBack) {
        // A null entity, or a view reference that has already been cleared, reports false through
        // the callback and stops. The callback itself may be null.
        if (entity == null || entity.view.get() == null) {
            if (callBack != null) {
                callBack.onResult(false);
            }
            return;
        }

        // 即将曝光的position和当前滑动的position的差距太大，直接认为不可见，不给予机会曝光
        OnOptScollerCallback onOptScollerCallback = entity.onOptScollerCallback;
        // The distance filter applies only when the scroll position, the invisible offset and the
        // entity position are all above zero, so an entity at position 0 always goes on to the
        // visibility check. Example: current 20, entity 5 and offset 10 give a gap of 15, which is
        // more than 10, so the result is false and nothing is posted.
        if (onOptScollerCallback != null && onOptScollerCallback.getCurrentScrollerPostion() > 0 && entity
                .onOptScollerCallback.getInvisibleOffset() > 0 && entity.position > 0) {
            int currentPostion = entity.onOptScollerCallback.getCurrentScrollerPostion();
            int offset = entity.onOptScollerCallback.getInvisibleOffset();
            int entityPostion = entity.position;
            int subValue = Math.abs(currentPostion - entityPostion);
            if (subValue > offset) {
                LogUtils.m(AbstractBIManager.class.getSimpleName(), "超出限制，直接认为不可见，currentPostion:" + currentPostion + " entityPostion:" +
                        entityPostion + " offset:" + offset);
                if (callBack != null) {
                    callBack.onResult(false);
                }
                return;
            }
        }
        // The result reaches the callback only after the posted runnable has run, never in this
        // call.
        entity.view.get().post(new Runnable() {
            @Override
            public void run() {
                canExposue(entity, callBack);
            }
        });
    }


    public boolean needRemoveFromWaitingMap(final QuavolixBiEntity entity) {
        if (entity == null) {
            return false;
        }
        // This is true only when the entity has already been exposed and the subclass asks for
        // removal; RealTimeBIManager's policy returns false, so for it this is always false.
        if (entity.isExposured.get() && isRemoveFromWaitingAfterExposued(entity)) {
            return true;
        }
        return false;
    }

    public QuavolixBiEntity getQuavolixBiEntity(String hashcode, String viewKey) {
        return null;
    }

    public void clearEventOnScroll(String hashcode) {
    }

    public void doExposureOnScroll(View view, QuavolixBiEntity entity) {
    }
}
