/*
 * Holds the exposure-tracking settings for one view, built through the nested Builder. Callers
 * chain with* calls, then build() passes the Builder to the private constructor, which copies
 * every Builder field through the matching setter. The result stays mutable: each field has a
 * public setter and three fields are also public. Scroll and visibility state, such as isOnScroll
 * or the visible item range, can therefore be updated after build. The settings cover the event id
 * and position, the area threshold and its reversal, margins, listeners, the host Activity,
 * Fragment or ISegment, and flags for scrolling, posting, focus and keyboard handling.
 */
package com.quavolix.wukong.analytics.entity;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.quavolix.wukong.analytics.callback.OnBiClickListener;
import com.quavolix.wukong.analytics.callback.OnBiExposureListener;
import com.quavolix.wukong.analytics.callback.OnNewBiExposureListener;
import com.quavolix.wukong.analytics.callback.OnOptScollerCallback;
import com.oblatia.framework.segment.ISegment;

import java.util.Map;

/**
 * 曝光配置实体
 */
public class QuavolixBiConfig {

    private String eventname;//数据埋点中的事件id
    /**
     * Starts at -1, but the constructor always overwrites it with the Builder's position, whose
     * default is 0, so a config built without withPosition reports 0, not -1.
     */
    private int position = -1;//数据埋点中的位置id
    private QuavolixBiType type = QuavolixBiType.TYPE_EXPOSURE_UNIQUE;//曝光类型
    /**
     * Public yet also reachable through isAbleClean and setAbleClean; since the setter only
     * assigns, writing the field directly has the same effect, and the same holds for
     * reversalPrecent and ignoreFastScroll.
     */
    public boolean ableClean;//此曝光是否可被删除
    /**
     * Stored by reference from the Builder, so later changes the caller makes to the same map are
     * seen through getDatamap.
     */
    private Map<String, Object> datamap;//透传参数
    /**
     * Filled by both withAbTest and withExtramap on the Builder; whichever of the two runs last
     * decides the value.
     */
    private Map<String, Object> extramap;//透传所有ab参数
    /**
     * Area fraction read together with reversalPrecent; 0.1 on a 200 by 500 pixel view is 10000
     * square pixels.
     */
    private float precent = 0.1f;
    public boolean reversalPrecent;//翻转precent的语义；false 表示可见的面积占比precent 以上,true 表示不可见的面积占比precent 以上
    /**
     * The constructor fills this alongside newListener, so a config can carry both the deprecated
     * and the new exposure listener at once.
     */
    private OnBiExposureListener listener;// 曝光监听事件
    private OnNewBiExposureListener newListener;// 曝光监听事件
    private OnBiClickListener clickListener;//埋点点击事件
    /**
     * The four margins default to 0 both here and in the Builder.
     */
    private int mLeftMargin;  // 左边距
    private int mTopMargin; //顶部边距
    private int mRightMargin;//右边距
    private int mBottomMargin;//底部边距
    public boolean ignoreFastScroll;//是否忽略快速滚动,如果开启快速滚动，那么快速滑动时不触发检查
    private boolean isPostHandle; // 是否延迟处理，在view.post方法里进行处理
    private boolean mustOverMiddleLine;//是否必须跨越中线，才能点亮
    private boolean needCheckFocus;//需要检测，如果此时有其他activity在最顶层则不触发
    private int ignoreDuration;//忽略曝光时间,如果可见的时间不超过忽略曝光时间则不触发曝光事件
    private boolean optThread;//是否优化到线程中执行
    /**
     * Held as strong references here, while QuavolixBiEntity declares its activity, fragment and
     * segment fields as SoftReference.
     */
    private Activity activity;
    private Fragment fragment;
    private ISegment segment;
    /**
     * The Builder uses the same -1 default, so -1 survives build unless withFirstVisiblePos or
     * withLastVisiblePos sets another value.
     */
    private int firstVisiblePos = -1;//当前第一个可见item的position
    private int lastVisbilePos = -1;//当前最后一个可见item的position
    private boolean isOnScroll = false;//当前是否在滚动
    private boolean isOnStop = false;//当前是否在停止
    private boolean isHandleKeyboard = false;//是否处理键盘弹起的情况
    private boolean notExposureReport;//是否曝光触发(为true则不曝光)

    /**
     * Set from the Builder only through withOnOptScrollerCallback, whose spelling differs from
     * this field's type and accessors.
     */
    private OnOptScollerCallback onOptScollerCallback;

    /**
     * Deprecated accessors for the older listener; the constructor still calls setListener, so a
     * value passed to the deprecated withListener is kept.
     */
    @Deprecated
    public OnBiExposureListener getListener() {
        return listener;
    }

    @Deprecated
    public void setListener(OnBiExposureListener listener) {
        this.listener = listener;
    }

    /**
     * Private, so instances come only from Builder.build(); every setter is a plain assignment, so
     * the order of these calls has no effect on the result.
     */
    private QuavolixBiConfig(Builder builder) {
        this.setAbleClean(builder.ableClean);
        this.setEventname(builder.eventname);
        this.setDatamap(builder.datamap);
        this.setExtramap(builder.extramap);
        this.setPosition(builder.position);
        this.setType(builder.type);
        this.setPrecent(builder.precent);
        this.setReversalPrecent(builder.reversalPrecent);
        this.setListener(builder.listener);
        this.setNewListener(builder.newListener);
        this.setOnOptScollerCallback(builder.onOptScollerCallback);
        this.setClickListener(builder.clickListener);
        this.setActivity(builder.activity);
        this.setFragment(builder.fragment);
        this.setSegment(builder.segment);
        this.setLeftMargin(builder.mLeftMargin);
        this.setTopMargin(builder.mTopMargin);
        this.setRightMargin(builder.mRightMargin);
        this.setBottomMargin(builder.mBottomMargin);
        this.setIgnoreFastScroll(builder.ignoreFastScroll);
        this.setPostHandle(builder.isPostHandle);
        this.setMustOverMiddleLine(builder.mustOverMiddleLine);
        this.setNeedCheckUiFocus(builder.needCheckFocus);
        this.setIgnoreDuration(builder.ignoreDuration);
        this.setOptThread(builder.optThread);
        this.setFirstVisiblePos(builder.firstVisiblePos);
        this.setLastVisbilePos(builder.lastVisbilePos);
        this.setOnScroll(builder.isOnScroll);
        this.setOnStop(builder.isOnStop);
        this.setHandleKeyboard(builder.isHandleKeyboard);
        this.setNotExposureReport(builder.notExposureReport);
    }


    /**
     * Returns a fresh Builder on each call, so settings from one chain never carry into another.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    private static final String TAG = "QuavolixBiConfig";

    public String getEventname() {
        return eventname;
    }

    public void setEventname(String eventname) {
        this.eventname = eventname;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public QuavolixBiType getType() {
        return type;
    }

    /**
     * No null check: a Builder given withType(null) yields a null type instead of the
     * TYPE_EXPOSURE_UNIQUE default.
     */
    public void setType(QuavolixBiType type) {
        this.type = type;
    }

    public boolean isAbleClean() {
        return ableClean;
    }

    public void setAbleClean(boolean ableClean) {
        this.ableClean = ableClean;
    }

    public Map<String, Object> getDatamap() {
        return datamap;
    }

    public void setDatamap(Map<String, Object> datamap) {
        this.datamap = datamap;
    }

    public Map<String, Object> getExtramap() {
        return extramap;
    }

    public void setExtramap(Map<String, Object> extramap) {
        this.extramap = extramap;
    }

    public float getPrecent() {
        return precent;
    }

    /**
     * No range check, so values outside 0 to 1 are stored as given.
     */
    public void setPrecent(float precent) {
        this.precent = precent;
    }

    public boolean isReversalPrecent() {
        return reversalPrecent;
    }

    public void setReversalPrecent(boolean reversalPrecent) {
        this.reversalPrecent = reversalPrecent;
    }

    public int getLeftMargin() {
        return mLeftMargin;
    }

    public void setLeftMargin(int mLeftMargin) {
        this.mLeftMargin = mLeftMargin;
    }

    public int getTopMargin() {
        return mTopMargin;
    }

    public void setTopMargin(int mTopMargin) {
        this.mTopMargin = mTopMargin;
    }

    public int getRightMargin() {
        return mRightMargin;
    }

    public void setRightMargin(int mRightMargin) {
        this.mRightMargin = mRightMargin;
    }

    public int getBottomMargin() {
        return mBottomMargin;
    }

    public void setBottomMargin(int mBottomMargin) {
        this.mBottomMargin = mBottomMargin;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public boolean isIgnoreFastScroll() {
        return ignoreFastScroll;
    }

    public void setIgnoreFastScroll(boolean ignoreFastScroll) {
        this.ignoreFastScroll = ignoreFastScroll;
    }

    public boolean isPostHandle() {
        return isPostHandle;
    }

    public void setPostHandle(boolean postHandle) {
        isPostHandle = postHandle;
    }

    public boolean isMustOverMiddleLine() {
        return mustOverMiddleLine;
    }

    /**
     * 设置是否必须跨越中线
     *
     * @param mustOverMiddleLine 是否必须跨越中线
     */
    public void setMustOverMiddleLine(boolean mustOverMiddleLine) {
        this.mustOverMiddleLine = mustOverMiddleLine;
    }

    public boolean isNeedCheckFocus() {
        return needCheckFocus;
    }

    /**
     * 设置是否检测UI焦点，当发现有其他activity在最前时则不触发曝光
     *
     * @param needCheckFocus 是否检测
     */
    public void setNeedCheckUiFocus(boolean needCheckFocus) {
        // Backs isNeedCheckFocus; the value from Builder.withNeedCheckFocus reaches this field
        // through this setter in the constructor, despite the different names.
        this.needCheckFocus = needCheckFocus;
    }

    public int getIgnoreDuration() {
        return ignoreDuration;
    }

    /**
     * 设置忽略曝光时间
     *
     * @param ignoreDuration 小于这个时间不会触发曝光
     */
    public void setIgnoreDuration(int ignoreDuration) {
        // Stored as given; the Builder default is 0, and no unit or lower bound is enforced here.
        this.ignoreDuration = ignoreDuration;
    }

    public boolean isOptThread() {
        return optThread;
    }

    public void setOptThread(boolean optThread) {
        this.optThread = optThread;
    }


    public OnBiClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnBiClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public OnNewBiExposureListener getNewListener() {
        return newListener;
    }

    public void setNewListener(OnNewBiExposureListener newListener) {
        this.newListener = newListener;
    }

    public int getFirstVisiblePos() {
        return firstVisiblePos;
    }

    public void setFirstVisiblePos(int firstVisiblePos) {
        this.firstVisiblePos = firstVisiblePos;
    }

    public int getLastVisbilePos() {
        return lastVisbilePos;
    }

    public void setLastVisbilePos(int lastVisbilePos) {
        this.lastVisbilePos = lastVisbilePos;
    }

    public boolean isOnScroll() {
        return isOnScroll;
    }

    /**
     * Scroll and stop state can be set at build time through withIsOnScroll and withIsOnStop and
     * changed later through these setters; nothing here keeps the two flags exclusive.
     */
    public void setOnScroll(boolean onScroll) {
        isOnScroll = onScroll;
    }

    public boolean isOnStop() {
        return isOnStop;
    }

    public void setOnStop(boolean onStop) {
        isOnStop = onStop;
    }


    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public boolean isHandleKeyboard() {
        return isHandleKeyboard;
    }

    public void setHandleKeyboard(boolean handleKeyboard) {
        isHandleKeyboard = handleKeyboard;
    }

    public ISegment getSegment() {
        return segment;
    }

    public void setSegment(ISegment segment) {
        this.segment = segment;
    }

    public OnOptScollerCallback getOnOptScollerCallback() {
        return onOptScollerCallback;
    }

    public void setOnOptScollerCallback(OnOptScollerCallback onOptScollerCallback) {
        this.onOptScollerCallback = onOptScollerCallback;
    }

    public boolean isNotExposureReport() {
        return notExposureReport;
    }

    public void setNotExposureReport(boolean notExposureReport) {
        this.notExposureReport = notExposureReport;
    }

    /**
     * Mutable collector of settings; each with* call assigns one field and returns this for
     * chaining. Its defaults mirror the outer class except position, which is 0 here.
     */
    public static final class Builder {
        private String eventname;
        /**
         * No initializer, so this is 0 by Java default rather than the outer field's -1.
         */
        private int position;
        private QuavolixBiType type = QuavolixBiType.TYPE_EXPOSURE_UNIQUE;
        private boolean ableClean;
        private Map<String, Object> datamap;
        private Map<String, Object> extramap;
        /**
         * Same 0.1 default as the outer field, while QuavolixBiEntity's constructor starts precent
         * at 0.
         */
        private float precent = 0.1f;
        private boolean reversalPrecent = false;
        private OnBiExposureListener listener;
        private OnNewBiExposureListener newListener;
        private OnOptScollerCallback onOptScollerCallback;
        private OnBiClickListener clickListener;
        private int mLeftMargin;
        private int mTopMargin;
        private int mRightMargin;
        private int mBottomMargin;
        private Activity activity;
        private Fragment fragment;
        private ISegment segment;
        private boolean ignoreFastScroll;// 是否忽略快速滑动
        private boolean isPostHandle;// 是否延迟处理，在view.post方法里进行处理
        private boolean mustOverMiddleLine = false;
        private boolean needCheckFocus = false;
        private int ignoreDuration = 0;
        private boolean optThread = false;
        private int firstVisiblePos = -1;
        private int lastVisbilePos = -1;
        private boolean isOnScroll = false;//当前是否在滚动
        private boolean isOnStop = false;//当前是否在停止
        private boolean isHandleKeyboard = false;//是否处理键盘弹起的情况
        private boolean notExposureReport;//是否曝光触发(为true则不曝光)


        /**
         * When true, the built config's notExposureReport is true, which the field comment
         * describes as suppressing exposure.
         */
        public Builder withNotExposureReport(boolean notExposureReport) {
            this.notExposureReport = notExposureReport;
            return this;
        }

        /**
         * 设置ab参数
         *
         * @param extramap {@link #withExtramap(Map)}
         */
        public Builder withAbTest(Map<String, Object> extramap) {
            // Writes the same field as the deprecated withExtramap, so calling both keeps only the
            // later map.
            this.extramap = extramap;
            return this;
        }


        /**
         * 设置ab参数
         *
         * @param extramap 透传所有ab参数
         */
        @Deprecated
        public Builder withExtramap(Map<String, Object> extramap) {
            this.extramap = extramap;
            return this;
        }

        public Builder withEventname(String val) {
            eventname = val;
            return this;
        }

        public Builder withPosition(int val) {
            position = val;
            return this;
        }

        public Builder withType(QuavolixBiType val) {
            type = val;
            return this;
        }

        public Builder withAbleClean(boolean val) {
            ableClean = val;
            return this;
        }

        public Builder withDatamap(Map<String, Object> val) {
            datamap = val;
            return this;
        }

        public Builder withPrecent(float val) {
            precent = val;
            return this;
        }

        /**
         * Sets reversalPrecent; the doubled t is part of the method name as callers must use it.
         */
        public Builder withReversalPrecentt(boolean val) {
            reversalPrecent = val;
            return this;
        }

        @Deprecated
        public Builder withListener(OnBiExposureListener val) {
            listener = val;
            return this;
        }

        public Builder withActivity(Activity val) {
            activity = val;
            return this;
        }

        public Builder withFragment(Fragment val) {
            this.fragment = val;
            return this;
        }

        public Builder withSegment(ISegment segment) {
            this.segment = segment;
            return this;
        }

        public Builder withIgnoreFastScroll(boolean val) {
            ignoreFastScroll = val;
            return this;
        }

        public Builder withIsPostHandle(boolean val) {
            isPostHandle = val;
            return this;
        }

        public Builder withLeftMargin(int val) {
            mLeftMargin = val;
            return this;
        }

        public Builder withTopMargin(int val) {
            mTopMargin = val;
            return this;
        }

        public Builder withRightMargin(int val) {
            mRightMargin = val;
            return this;
        }

        public Builder withBottomMargin(int val) {
            mBottomMargin = val;
            return this;
        }

        public Builder withClickListener(OnBiClickListener val) {
            this.clickListener = val;
            return this;
        }

        public Builder withOnOptScrollerCallback(OnOptScollerCallback val) {
            this.onOptScollerCallback = val;
            return this;
        }

        public Builder withNewListener(OnNewBiExposureListener val) {
            this.newListener = val;
            return this;
        }

        public Builder withMustOverMiddleLine(boolean val) {
            this.mustOverMiddleLine = val;
            return this;
        }

        public Builder withNeedCheckFocus(boolean val) {
            needCheckFocus = val;
            return this;
        }

        public Builder withIgnoreDuration(int val) {
            ignoreDuration = val;
            return this;
        }


        public Builder withOptThread(boolean val) {
            optThread = val;
            return this;
        }

        public Builder withFirstVisiblePos(int val) {
            firstVisiblePos = val;
            return this;
        }

        public Builder withLastVisiblePos(int val) {
            lastVisbilePos = val;
            return this;
        }

        public Builder withIsOnScroll(boolean val) {
            isOnScroll = val;
            return this;
        }

        public Builder withIsOnStop(boolean val) {
            isOnStop = val;
            return this;
        }

        public Builder withIsHandleKeyboard(boolean val) {
            this.isHandleKeyboard = val;
            return this;
        }


        /**
         * Each call creates a new config from the current Builder state; configs built from one
         * Builder share the same map and listener references.
         */
        public QuavolixBiConfig build() {
            return new QuavolixBiConfig(this);
        }
    }

}
