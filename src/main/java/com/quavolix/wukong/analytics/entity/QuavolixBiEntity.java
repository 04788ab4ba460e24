/*
 * Records one tracked view's exposure state: identity keys, settings carried over from a config,
 * visibility and timing fields, and flags for what has already been reported. All fields are
 * public and mutable. The view, host Activity, Fragment and ISegment are held behind
 * SoftReference, so the entity does not by itself keep them reachable. cloneEntity makes a shallow
 * copy that shares the same AtomicBoolean exposure flag. initViewTag stamps viewKey onto the live
 * view under a dedicated tag id.
 */
package com.quavolix.wukong.analytics.entity;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quavolix.wukong.R;
import com.quavolix.wukong.analytics.callback.OnBiExposureListener;
import com.quavolix.wukong.analytics.callback.OnNewBiExposureListener;
import com.quavolix.wukong.analytics.callback.OnOptScollerCallback;
import com.oblatia.framework.segment.ISegment;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 具体曝光事件实体
 */
public class QuavolixBiEntity {
    public String hashcode;//唯一标识
    public String viewKey;//view标识
    public QuavolixBiType type;//曝光类型
    /**
     * get() returns null once the referent has been collected, so each read must handle a null
     * View, as initViewTag does.
     */
    public SoftReference<View> view;//当前曝光的view
    public String eventname;//数据埋点中的事件id
    public int position;//数据埋点中的位置id
    public Map<String, Object> datamap;//透传参数
    public Map<String, Object> extramap;//透传所有ab参数
    public boolean isVisiable;//曝光的view是否显示
    /**
     * An object rather than a boolean, so clones share one flag and it can be read and set
     * atomically from different threads.
     */
    public AtomicBoolean isExposured;//是否已曝光
    public boolean everInvisiableExposured;//是否已上报过消失曝光事件
    public boolean everVisiableExposured;//是否已上报过显示曝光事件
    public long beginTime;//开始曝光时间
    public long endTime;//结束曝光时间
    public float precent;//最小曝光阈值
    public boolean reversalPrecent;//翻转precent的语义；false 表示可见的面积占比precent 以上,true 表示不可见的面积占比precent 以上
    public OnBiExposureListener listener;//曝光事件监听器
    public OnNewBiExposureListener newListener;//曝光事件监听器
    public OnOptScollerCallback onOptScollerCallback;// 优化曝光监听器
    public String defaultPageName;//默认页面名称
    public boolean ableClean;//此曝光是否可被删除
    public int mLeftMargin;  // 左边距
    public int mTopMargin; //顶部边距
    public int mRightMargin;//右边距
    public int mBottomMargin;//底部边距
    public boolean ignoreFastScroll;// 是否忽略快速滑动
    public SoftReference<Activity> activity;
    public SoftReference<Fragment> fragment;
    public SoftReference<ISegment> segment;
    public boolean isPostHandle;// 是否延迟处理,在view.post方法里进行处理
    public boolean mustOverMiddleLine;//是否必须跨越中线，才能点亮
    public boolean needCheckFocus;//需要检测，如果此时有其他activity在最顶层则不触发
    public int ignoreDuration;//忽略曝光时间,如果可见的时间不超过忽略曝光时间则不触发曝光事件
    public boolean optThread;//是否优化到线程中执行
    public String viewHashCode;//view hashcode标识
    public String activityHashCode = "";//activity hashcode
    public int firstVisblePosition = -1;//当前第一个可见item的position
    public int lastVisbilePosition = -1;//当前最后一个可见item的position
    public boolean isOnScroll = false;//当前是否在滚动
    public boolean isOnStop = false;//当前是否在停止
    public boolean isHandleKeyboard = false;// 是否处理键盘弹起
    public Rect rectTest;
    public boolean notExposureReport;//是否曝光触发(为true则不曝光)
    /**
     * 浅拷贝一个entity，不复制 needCheckFocus、isOnStop、rectTest；isExposured 与原entity共用同一实例
     *
     * @return 返回一个新的 entity
     */
    public QuavolixBiEntity cloneEntity() {
        // Starts from the no-arg constructor, so the fields not copied below keep its defaults:
        // needCheckFocus false, isOnStop false and rectTest null.
        QuavolixBiEntity entity = new QuavolixBiEntity();
        entity.mustOverMiddleLine = this.mustOverMiddleLine;
        entity.notExposureReport = this.notExposureReport;
        entity.ableClean = this.ableClean;
        entity.beginTime = this.beginTime;
        entity.activity = this.activity;
        // Maps, listeners and soft references are copied by reference, so changing datamap entries
        // on the clone also changes them on the original.
        entity.datamap = this.datamap;
        entity.defaultPageName = this.defaultPageName;
        entity.endTime = this.endTime;
        entity.eventname = this.eventname;
        entity.everInvisiableExposured = this.everInvisiableExposured;
        entity.everVisiableExposured = this.everVisiableExposured;
        entity.extramap = this.extramap;
        entity.fragment = this.fragment;
        entity.segment = this.segment;
        entity.hashcode = this.hashcode;
        entity.ignoreFastScroll = this.ignoreFastScroll;
        // Same AtomicBoolean instance: if the clone sets it to true, isExposured.get() on the
        // original also returns true.
        entity.isExposured = this.isExposured;
        entity.isPostHandle = this.isPostHandle;
        entity.isVisiable = this.isVisiable;
        entity.listener = this.listener;
        entity.newListener = this.newListener;
        entity.mBottomMargin = this.mBottomMargin;
        entity.mLeftMargin = this.mLeftMargin;
        entity.mRightMargin = this.mRightMargin;
        entity.mTopMargin = this.mTopMargin;
        entity.position = this.position;
        entity.precent = this.precent;
        entity.type = this.type;
        entity.view = this.view;
        entity.viewKey = this.viewKey;
        entity.viewHashCode = this.viewHashCode;
        entity.ignoreDuration = this.ignoreDuration;
        entity.optThread = this.optThread;
        entity.activityHashCode = this.activityHashCode;
        entity.firstVisblePosition = this.firstVisblePosition;
        entity.lastVisbilePosition = this.lastVisbilePosition;
        entity.isOnScroll = this.isOnScroll;
        entity.isHandleKeyboard = this.isHandleKeyboard;
        entity.reversalPrecent = this.reversalPrecent;
        entity.onOptScollerCallback = this.onOptScollerCallback;
        return entity;
    }

    /**
     * 更新view tag
     */
    public void initViewTag() {
        // The soft reference may have been cleared, in which case no tag is written.
        View uiView = view.get();
        if (uiView != null) {
            // Uses the keyed setTag with R.id.bi_viewkey, leaving the view's unkeyed tag
            // untouched.
            uiView.setTag(R.id.bi_viewkey, viewKey);
        }
    }


    @Override
    public String toString() {
        // Prints view as the SoftReference object itself, not the View it refers to, and leaves
        // out extramap, the margins and several flags.
        return "QuavolixBiEntity{" +
                "hashcode='" + hashcode + '\'' +
                ", viewKey='" + viewKey + '\'' +
                ", type=" + type +
                ", view=" + view +
                ", eventname='" + eventname + '\'' +
                ", position=" + position +
                ", datamap=" + datamap +
                ", isVisiable=" + isVisiable +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", precent=" + precent +
                ", listener=" + listener +
                ", newListener=" + newListener +
                ", defaultPageName='" + defaultPageName + '\'' +
                ", ableClean=" + ableClean +
                ", viewHashCode=" + viewHashCode +
                ", optThread=" + optThread +
                ", activityHashCode=" + activityHashCode +
                ",isHandleKeybaoard= " + isHandleKeyboard +
                '}';
    }

    public QuavolixBiEntity() {
        beginTime = 0;
        endTime = 0;
        precent = 0f;
        ignoreFastScroll = false;
        isPostHandle = false;
        notExposureReport = false;
        // Gives each constructed entity its own flag; only cloneEntity makes two entities share
        // one.
        isExposured = new AtomicBoolean(false);
        everVisiableExposured = false;
        everInvisiableExposured = false;
        activityHashCode = "";
        firstVisblePosition = -1;
        lastVisbilePosition = -1;
        isOnScroll = false;
        isOnStop = false;
        isHandleKeyboard = false;
    }
}
