/*
 * Keeps three grayscale modes read from the config center: whole app, home page and part of the
 * home page. It applies them by giving views a hardware layer whose paint has a zero-saturation
 * color filter, and it remembers every view handed to it, through soft references, in one list per
 * mode. init, called once, loads the config and registers a config-center callback and lifecycle
 * watchers: resumed activities pass their decor view to makeViewGray, and fragments and segments
 * whose simple names were registered pass their views to makeHomeViewGray. On a config change,
 * refreshGray moves to the main thread, and resetConfig reloads the flags, grays or restores the
 * cached views of each mode whose flag flipped, and drops cleared references. When deciding
 * whether to paint, home-part ranks above home, and home ranks above global.
 */
package com.oblatia.framework.ui.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.MainThread;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.FragmentLifeCycle;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.segment.ISegment;
import com.oblatia.framework.segment.SegmentDispatcher;
import com.oblatia.framework.segment.SegmentLifecycle;
import com.oblatia.framework.segment.SegmentLifecycleDispatcher;
import com.oblatia.framework.ui.GrayFrameLayout;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Description 置灰管理器，缓存置灰过的View，以便配置变化时重新置灰或还原<br>
 */
public class GrayColorManager {
    private static final String TAG = "GrayColorFliter";
    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and class
     * loading guarantees that creation happens once.
     */
    private static class InstanceHolder {
        private static GrayColorManager INSTANCE = new GrayColorManager();
    }

    /**
     * True only while resetConfig runs. The make*Gray methods then skip caching, so the passes
     * never add to the list they are walking.
     */
    private boolean resetting = false;
    /**
     * Set on the first init call, so later calls return before registering the listeners again.
     */
    private boolean initialized;
    /**
     * Set by setGrayOutside. Once it is true, initConfig returns at once and the config center no
     * longer changes any flag.
     */
    private boolean grayOutsideSet;
    /**
     * Makes initConfig read the config only once. resetConfig clears it to force a reread.
     */
    private boolean configLoaded;

    public static GrayColorManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // 存储全局置灰的view
    private List<SoftReference<View>> listGlobalViewCache = new ArrayList<>();
    // 存储首页置灰的view
    private List<SoftReference<View>> listHomeViewCache = new ArrayList<>();
    //  存储首页局部置灰的view
    private List<SoftReference<View>> listHomePartViewCache= new ArrayList<>();

    // 首页置灰
    private boolean grayHome;
    // 局部置灰
    private boolean grayHomePart;
    /** 全局置灰 */
    private boolean grayGlobal;

    /**
     * Simple class names matched in the fragment and segment onResume callbacks. The add methods
     * ignore duplicates.
     */
    private List<String> fragmentNames = new ArrayList<>();
    private List<String> segmentNames = new ArrayList<>();
    /**
     * Full class names of activities whose decor view is not grayed on resume. It stays null until
     * init calls initExcludedActivities.
     */
    private Set<String> excludedActivities;

    private GrayColorManager() {

    }

    private Handler mainHandler;

    /**
     * Created lazily on the main looper. refreshGray posts work to it when called from another
     * thread.
     */
    private Handler getHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    // 开关有几个状态：1、首页置灰 2、局部置灰 3、全局置灰
    private void initConfig() {
        try {
            LogUtils.s(TAG, "==>initConfig");
            // A value forced through setGrayOutside takes precedence over the config center, so
            // nothing is read.
            if (grayOutsideSet) {
                LogUtils.s(TAG, "==>initConfig return isSetGrayOutside = true");
                return;
            }
            if (configLoaded) {
                return;
            }
            // Marked as loaded before reading, so an empty or failed read is not retried until
            // resetConfig clears the flag.
            configLoaded = true;
            JSONObject jsonObject = ConfigCenterSDK.getInstance().getJsonObject(
                    AppContextHolder.getContext(),"quavolix_app_setting","global");
            // With no config object, the flags keep whatever values they already had.
            if (jsonObject == null) {
                LogUtils.s(TAG, "==>initConfig return jsonObject = true");
                return;
            }
            // optBoolean yields false for a missing key, so an absent switch counts as off.
            boolean styleGray = jsonObject.optBoolean("style_gray"); //全局
            boolean styleGrayHome = jsonObject.optBoolean("style_gray_home"); //首页
            boolean styleGrayHomePart = jsonObject.optBoolean("style_gray_half"); //首页局部

            // When all three switches are off, every flag is cleared without looking at the time
            // window.
            if (!styleGray && !styleGrayHome && !styleGrayHomePart) {
                LogUtils.s(TAG, "==>initConfig 没开1");
                this.grayHome = false;
                this.grayGlobal = false;
                this.grayHomePart = false;
                return;
            }

            String beginTime = ConfigCenterSDK.getInstance().getString(
                    AppContextHolder.getContext(),"quavolix_app_setting",
                            "global","style_gray_start");
            String endTime = ConfigCenterSDK.getInstance().getString(AppContextHolder.getContext(), "quavolix_app_setting",
                            "global", "style_gray_end");

            // 注意：SimpleDateFormat构造函数的样式与strTime的样式必须相符
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Both times are parsed in the device's default time zone. A null or misformatted
            // string throws, the catch below swallows it, and the flags stay as they were.
            Date dateBegin = dateFormat.parse(beginTime);
            Date dateEnd = dateFormat.parse(endTime);
            Calendar calendarNow = Calendar.getInstance();
            long dateNow = calendarNow.getTimeInMillis();

            // 不在时间段内，关闭
            if (dateNow < dateBegin.getTime()|| dateNow > dateEnd.getTime()) {
                LogUtils.s(TAG, "==>initConfig 没开2");
                this.grayHome = false;
                this.grayGlobal = false;
                this.grayHomePart = false;
                return;
            }
            // Inside the window, each flag copies its switch. Several flags may be on together,
            // and the make*Gray methods decide which one paints.
            this.grayHome = styleGrayHome;
            this.grayGlobal = styleGray;
            this.grayHomePart = styleGrayHomePart;
            LogUtils.s(TAG, "==>initConfig 已开");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initExcludedActivities() {
        excludedActivities = new HashSet<>();
        excludedActivities.add("com.oblatia.framework.ui.photo.ReviewActivity");
        excludedActivities.add("com.oblatia.framework.ui.photo.ClipImageActivity");
    }

    private boolean isExcludedActivity(String activityName) {
        // Needs init to have run first, because the set is created there.
        return excludedActivities.contains(activityName);
    }

    // 缓存中保存的是SoftReference，需要比较引用的View本身
    private boolean isCached(List<SoftReference<View>> cache, View view) {
        for (SoftReference<View> softReference : cache) {
            // Compares by identity. A cleared reference returns null and so never matches a live
            // view.
            if (softReference.get() == view) {
                return true;
            }
        }
        return false;
    }

    private void removeCleared(List<SoftReference<View>> cache) {
        // Walks backward so that removing index i does not shift elements that are still to be
        // checked.
        for (int i = cache.size() - 1; i >= 0; i--) {
            if (cache.get(i).get() == null) {
                cache.remove(i);
            }
        }
    }

    // 配置刷新后重新遍历缓存的view：之前置灰现在不置灰的还原，之前没置灰现在需要置灰的置灰
    private void resetConfig() {
        try {
            LogUtils.s(TAG, "==>resetConfig");
            // Set before anything else and cleared in finally, so an exception cannot leave
            // caching switched off.
            resetting = true;
            configLoaded = false;
            // Snapshot of the old flags. Each mode below acts only on a change: global going from
            // false to true grays every cached global view, true to false restores them, and no
            // change leaves them alone.
            boolean isGrayGlobalBefore = this.grayGlobal;
            boolean isGrayHomeBefore = this.grayHome;
            boolean isGrayHomePartBefore = this.grayHomePart;
            // configLoaded was just cleared, so this rereads the config unless setGrayOutside has
            // taken over.
            initConfig();

            // 全局置灰
            if (isGrayGlobal()) {
                if (!isGrayGlobalBefore) {
                    LogUtils.s(TAG, "==>之前没灰，现在需要设置为灰 isGrayGlobalBefore");
                    LogUtils.s(TAG, "==>开始遍历变灰：" + listGlobalViewCache.size());
                    for (SoftReference<View> softReference : listGlobalViewCache) {
                        View view = softReference.get();
                        if (view != null) {
                            // makeViewGray paints only when both home modes are off, so turning
                            // global on while a home mode is on leaves these views unpainted.
                            makeViewGray(view);
                        }
                    }
                    LogUtils.s(TAG, "==>遍历变灰完成");
                } else {
                    LogUtils.s(TAG, "==>之前和现在都是灰 isGrayGlobalBefore");
                }
            } else if (isGrayGlobalBefore) {
                LogUtils.s(TAG, "==>之前灰了，现在没灰");
                LogUtils.s(TAG, "==>开始遍历变正常：" + listGlobalViewCache.size());
                for (SoftReference<View> softReference : listGlobalViewCache) {
                    View view = softReference.get();
                    if (view != null) {
                        restoreView(view);
                    }
                }
                LogUtils.s(TAG, "==>遍历变正常完成");
            } else {
                LogUtils.s(TAG, "==>之前和现在都没灰isGrayGlobalBefore");
            }
            // After its pass, each cache drops references whose views are gone, whatever the outcome.
            removeCleared(listGlobalViewCache);

            // 首页置灰
            if (isGrayHome()) {
                if (isGrayHomeBefore) {
                    LogUtils.s(TAG, "==>之前和现在都是灰 isGrayHomeBefore");
                } else {
                    LogUtils.s(TAG, "==>之前没灰，现在灰 isGrayHomeBefore");
                    LogUtils.s(TAG, "==>开始遍历变灰：" + listHomeViewCache.size());
                    for (SoftReference<View> softReference : listHomeViewCache) {
                        View view = softReference.get();
                        if (view != null) {
                            // makeHomeViewGray paints only while home-part is off, so if home-part
                            // is also on, these views stay ungrayed.
                            makeHomeViewGray(view);
                        }
                    }
                    LogUtils.s(TAG, "==>遍历变灰完成");
                }
            } else if (isGrayHomeBefore) {
                LogUtils.s(TAG, "==>之前灰，现在没灰 isGrayHomeBefore");
                LogUtils.s(TAG, "==>开始遍历变正常：" + listHomeViewCache.size());
                for (SoftReference<View> softReference : listHomeViewCache) {
                    View view = softReference.get();
                    if (view != null) {
                        restoreView(view);
                    }
                }
                LogUtils.s(TAG, "==>遍历变灰完成");
            } else {
                LogUtils.s(TAG, "==>之前和现在都没灰 isGrayHomeBefore");
            }
            removeCleared(listHomeViewCache);

            // 首页局部置灰
            if (isGrayHomePart()) {
                if (isGrayHomePartBefore) {
                    LogUtils.s(TAG, "==>之前和现在都是灰 isGrayHomePartBefore");
                } else {
                    LogUtils.s(TAG, "==>之前没灰，现在灰 isGrayHomePartBefore");
                    LogUtils.s(TAG, "==>开始遍历变灰：" + listHomePartViewCache.size());
                    for (SoftReference<View> softReference : listHomePartViewCache) {
                        View view = softReference.get();
                        if (view != null) {
                            makeHomePartViewGray(view);
                        }
                    }
                    LogUtils.s(TAG, "==>遍历变灰完成");
                }
            } else if (isGrayHomePartBefore) {
                LogUtils.s(TAG, "==>之前灰，现在没灰 isGrayHomePartBefore");
                LogUtils.s(TAG, "==>开始遍历变正常：" + listHomePartViewCache.size());
                for (SoftReference<View> softReference : listHomePartViewCache) {
                    View view = softReference.get();
                    if (view != null) {
                        restoreView(view);
                    }
                }
                LogUtils.s(TAG, "==>遍历变灰完成");
            } else {
                LogUtils.s(TAG, "==>之前和现在都没灰 isGrayHomePartBefore");
            }
            removeCleared(listHomePartViewCache);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            resetting = false;
        }
    }

    /**
     * 添加需要置灰处理的Fragment名称
     * @param fragmentName Fragment的简单类名
     */
    public void addFragmentName(String fragmentName) {
        try {
            // Duplicates are ignored. A name matches every fragment class with that simple name,
            // whatever its package.
            if (!fragmentNames.contains(fragmentName)) {
                fragmentNames.add(fragmentName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加不在onResume时通过图层置灰的 Activity，这类Activity改用GrayFrameLayout置灰
     * @param activityName Activity的完整类名
     */
    @MainThread
    public void addExcludedActivity(String activityName) {
        // Names that StringUtils.isEmpty reports as empty are ignored.
        if (StringUtils.isEmpty(activityName)) {
            return;
        }

        // excludedActivities is created in init, so this must be called after init.
        excludedActivities.add(activityName);
    }

    /**
     * 添加需要置灰处理的Segment名称
     * @param segmentName Segment的简单类名
     */
    public void addSegmentName(String segmentName) {
        try {
            if (!segmentNames.contains(segmentName)) {
                segmentNames.add(segmentName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建一个置灰的View，用于替换android:id/content的FrameLayout
     */
    @MainThread
    public View createGrayView(Activity activity, String name, Context context, AttributeSet attrs) {
        // Returns a GrayFrameLayout only when all of these hold: global gray is on, a context is
        // given, the activity is in the excluded set, and the inflated FrameLayout carries the
        // android:id/content id. Every other case, including any exception, returns null.
        try {
            if (activity == null) {
                return null;
            }

            if(getInstance().isGrayGlobal() && context != null) {
                if (!isExcludedActivity(activity.getClass().getName())) {
                    return null;
                }
                if ("FrameLayout".equals(name)) {
                    // attrs must be non-null here. A null value throws, is caught, and the method
                    // returns null.
                    int attrLen = attrs.getAttributeCount();
                    for (int i=0; i< attrLen; i++) {
                        String attrName = attrs.getAttributeName(i);
                        String attrValue = attrs.getAttributeValue(i);
                        if(attrName.equals("id")) {
                            // The id attribute is expected as '@' followed by a decimal resource
                            // id. substring(1) drops the '@', and a value in any other form throws
                            // and is caught.
                            int id = Integer.parseInt(attrValue.substring(1));
                            String idVal = context.getResources().getResourceName(id);
                            if("android:id/content".equals(idVal)){
                                View view = new GrayFrameLayout(context,attrs);
                                return view;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Deprecated
    public void makeGrayLegacy(View view){
        // Forwards to makeViewGray, the same as applyGray.
        makeViewGray(view);
    }

    /**
     * 初始化
     */
    public void init() {
        try {
            // Guard so the listeners below are registered only once.
            if (initialized) {
                // 已经初始化过，直接返回
                return;
            }
            initialized = true;

            LogUtils.s(TAG,"==>init");
            // 初始化配置项
            initConfig();
            // Runs before the watchers below are registered, so onActivityResumed never sees a
            // null excluded set.
            initExcludedActivities();

            //  注册监听事件，以便于能够监听配置中心的更新
            ConfigCenterSDK.getInstance().addCallback(new ConfigCenterSDK.onRequestCallBack() {
                @Override
                public void onResult(@Nullable Object o) {
                    LogUtils.s(TAG," ConfigCenterSDK  callback and resetConfig");
                    // Config updates may arrive off the main thread. refreshGray moves the reset
                    // onto it.
                    refreshGray();
                }
            });
            PageWatcher.getInstance().addWatcher(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    String activityName = activity.getClass().getName();
                    LogUtils.s(TAG, "onResume activityName:" + activityName);
                    if (isExcludedActivity(activityName)) {
                        return;
                    }

                    // Every resumed decor view is cached in the global list even when global gray
                    // is off, so a later switch-on can still reach it. isCached keeps an activity
                    // that resumes again from being added twice.
                    makeViewGray(activity.getWindow().getDecorView());
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {

                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {

                }
            });
            PageWatcher.getInstance().getNetworkTracker().addFragmentLifeCycle(new FragmentLifeCycle() {
                @Override
                public void onStart(@NonNull Fragment fragment) {

                }

                @Override
                public void onPause(@NonNull Fragment fragment) {

                }

                @Override
                public void onCreate(@NonNull Fragment fragment, @Nullable Bundle savedInstanceState) {

                }

                @Override
                public void onStop(@NonNull Fragment fragment) {

                }

                @Override
                public void onDestory(@NonNull Fragment fragment) {

                }

                @Override
                public void onResume(@NonNull Fragment fragment) {
                    String fragmentName = fragment.getClass().getSimpleName();
                    LogUtils.s(TAG, "onResume fragmentName:" + fragmentName);
                    for (String name : fragmentNames) {
                        if (name.equals(fragmentName)) {
                            // Registered fragments are grayed and cached through the home path,
                            // not the global one.
                            GrayColorManager.getInstance().makeHomeViewGray(fragment.getView());
                        }
                    }
                }
            });
            SegmentDispatcher.addObserver(new SegmentLifecycle() {
                @Override
                public void onAttach(@NonNull ISegment iSegment) {
                    // Each segment callback first forwards to SegmentLifecycleDispatcher with this
                    // observer and the segment.
                    SegmentLifecycleDispatcher.dispatchAttach(this, iSegment);
                }

                @Override
                public void onCreate(@NonNull ISegment iSegment) {
                    SegmentLifecycleDispatcher.dispatchCreate(this, iSegment);
                }

                @Override
                public void onStart(@NonNull ISegment iSegment) {
                    SegmentLifecycleDispatcher.dispatchStart(this, iSegment);
                }

                @Override
                public void onResume(@NonNull ISegment iSegment) {
                    SegmentLifecycleDispatcher.dispatchResume(this, iSegment);

                    String segmentName = iSegment.getClass().getSimpleName();
                    LogUtils.s(TAG, "onResume segmentName:" + segmentName);

                    for (String name : segmentNames) {
                        if (name.equals(segmentName)) {
                            // As with fragments, a matching simple name sends the segment's view
                            // through the home path.
                            GrayColorManager.getInstance().makeHomeViewGray(iSegment.getView());
                        }
                    }
                }

                @Override
                public void onPause(@NonNull ISegment iSegment) {
                    SegmentLifecycleDispatcher.dispatchPause(this, iSegment);
                }

                @Override
                public void onStop(@NonNull ISegment iSegment) {
                    SegmentLifecycleDispatcher.dispatchStop(this, iSegment);
                }

                @Override
                public void onDestroy(@NonNull ISegment iSegment) {
                    SegmentLifecycleDispatcher.dispatchDestroy(this, iSegment);
                }

                @Override
                public void onDetach(@NonNull ISegment iSegment) {
                    SegmentLifecycleDispatcher.dispatchDetach(this, iSegment);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return the grayGlobal
     */
    public boolean isGrayGlobal() {
        return grayGlobal;
    }

    /**
     * @return the grayHome
     */
    public boolean isGrayHome() {
        return grayHome;
    }

    /**
     * @return the grayHomePart
     */
    public boolean isGrayHomePart() {
        return grayHomePart;
    }

    /**
     * 对首页的处理
     * @param view 需要置灰的view
     */
    public void makeHomeViewGray(View view) {
        try {
            // Paints only when home is on and home-part is off. The view is still cached whatever
            // the flags, so resetConfig can gray it later.
            if (isGrayHome() && !isGrayHomePart()) {
                //  不需要置灰
                if (view == null) {
                    return;
                }

                // Saturation 0 maps every color to its gray level. The filter is applied once
                // through the layer paint rather than on each draw.
                Paint paint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                paint.setColorFilter(new ColorMatrixColorFilter(cm));
                view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
            // During resetConfig the view is already in the list being walked, so caching is
            // skipped.
            if (resetting) {
                return;
            }
            if (listHomeViewCache == null) {
                return;
            }
            if (isCached(listHomeViewCache, view)) {
                return;
            }
            listHomeViewCache.add(new SoftReference<>(view));
            LogUtils.s(TAG, "makeHomeViewGray listHomeViewCache.size:" + listHomeViewCache.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 对首页头部局部的处理
     * @param view 需要置灰的view
     */
    public void makeHomePartViewGray(View view) {
        try {
            // Home-part ranks highest, so this paints whenever its own flag is on.
            if (isGrayHomePart()) {
                //  不需要置灰
                if (view == null) {
                    return;
                }

                Paint paint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                paint.setColorFilter(new ColorMatrixColorFilter(cm));
                view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
            if (resetting) {
                return;
            }
            if (listHomePartViewCache == null) {
                return;
            }
            if (isCached(listHomePartViewCache, view)) {
                return;
            }
            listHomePartViewCache.add(new SoftReference<>(view));
            LogUtils.s(TAG, "makeHomeViewGrayPart listHomePartViewCache.size:" + listHomePartViewCache.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 全局置灰的处理
     * @param view 需要置灰的view
     */
    public void makeViewGray(View view) {
        try {
            // The global path paints only when neither home mode is on.
            if (isGrayGlobal() && !isGrayHome() && !isGrayHomePart()) {
                //  不需要置灰
                if (view == null) {
                    return;
                }

                Paint paint = new Paint();
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                paint.setColorFilter(new ColorMatrixColorFilter(cm));
                view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
            if (resetting) {
                return;
            }
            if (listGlobalViewCache == null) {
                return;
            }
            if (isCached(listGlobalViewCache, view)) {
                return;
            }
            listGlobalViewCache.add(new SoftReference<>(view));
            LogUtils.s(TAG, "makeViewGray listGlobalViewCache.size:" + listGlobalViewCache.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 还原状态
     * @param view 需要还原的view
     */
    public void restoreView(View view){
        try {
            if (view ==null) {
                return;
            }
            Paint paint = new Paint();
            // A fresh Paint carries no color filter, so the layer draws normal colors again. The
            // view stays on a hardware layer.
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 刷新当前的置灰状态
    public void refreshGray() {
        // resetConfig touches views, so it always runs on the main thread: inline when already
        // there, otherwise posted to the main handler.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            resetConfig();
        } else {
            getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            resetConfig();
                        }
                    });
        }
    }
    @Deprecated
    public void deprecatedNoOp(){}

    @Deprecated
    public void setGrayOutside(boolean isGray) {
        // Makes initConfig, and therefore every later resetConfig, skip the config center, with
        // the given value becoming the global flag. Views already on screen are not repainted by
        // this call.
        grayOutsideSet = true;
        grayGlobal = isGray;
    }

    public void applyGray(View view) {
        // Public entry point for the global path, the same as makeViewGray.
        makeViewGray(view);
    }
}
