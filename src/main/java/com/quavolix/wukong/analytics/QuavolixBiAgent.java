/*
 * Static entry point for view-exposure tracking. Callers pass a view and its config to onEvent,
 * which hands the work to BIController and registers a page key in PageManager after a delay; the
 * key is the hashCode string of the config's fragment, segment or activity. The activity, fragment
 * and segment lifecycle callbacks registered by init work on the same keys: a resume adds the page
 * after a delay and calls onStart, a pause flushes pending exposures, and a destroy or detach
 * removes the page. A synchronized whitelist of event-name fragments lets events through without
 * listeners and skips the visibility checks in canExposure. init must run first, and
 * setCloseAll(true) makes every later init check fail.
 */
package com.quavolix.wukong.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.quavolix.wukong.ExposeMaker;
import com.quavolix.wukong.R;
import com.quavolix.wukong.analytics.controller.BIController;
import com.quavolix.wukong.analytics.entity.QuavolixBiConfig;
import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;
import com.quavolix.wukong.analytics.entity.QuavolixBiType;
import com.quavolix.wukong.analytics.manager.PageManager;
import com.quavolix.wukong.analytics.manager.RuleManager;
import com.quavolix.wukong.analytics.util.BILogUtil;
import com.quavolix.wukong.analytics.util.ViewScreenUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.meetyouwatcher.FragmentLifeCycle;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.framework.segment.ISegment;
import com.oblatia.framework.segment.SegmentDispatcher;
import com.oblatia.framework.segment.SegmentLifecycle;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class QuavolixBiAgent {
    private static final String TAG = "QuavolixBiAgent-PageManager";
    /**
     * When true, isInit() returns false, so onEvent and onEventImp stop early even after a
     * successful init.
     */
    private static boolean isCloseAll;
    /**
     * Main-looper handler created by init; onEvent's posted configs and onEventImp's delayed page
     * registration run on it, and onEvent returns before reaching it when init has not run.
     */
    private static Handler mHandler;
    /**
     * Milliseconds onEventImp waits before registering a page it has not seen and calling
     * BIController.onStart; the lifecycle callbacks use their own local delays instead.
     */
    private static long DELAY_TIME = 1500;
    /**
     * Milliseconds after an event before its page joins PageManager's no-need-view-post set, which
     * then turns off ignoreFastScroll for later events there.
     */
    private static long NOT_NEED_VIEWPOST_DELAY_TIME = 2500;
    private static boolean isInit = false;
    private static boolean isDebugLog = false;
    /**
     * Entries are matched as substrings: an event name is whitelisted when it contains any entry,
     * so the entry "feed" covers "feed_card".
     */
    private static List<String> whiteListEvent = Collections.synchronizedList(new ArrayList<String>());

    /**
     * 增加一个白名单事件
     */
    public synchronized static void addWhiteEventName(String eventName) {
        // A name that already contains an existing entry is not added, since the substring match
        // already covers it; adding "feed_card" after "feed" changes nothing. A null name throws
        // inside the loop, and the exception is printed and swallowed.
        try {
            //包含即不加入
            boolean isContainsKey = false;
            if(whiteListEvent != null){
                for(String key:whiteListEvent){
                    if(eventName.contains(key)){
                        isContainsKey = true;
                        break;
                    }
                }
            }
            if(!isContainsKey && !whiteListEvent.contains(eventName)){
                whiteListEvent.add(eventName);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Whitelisted events are exposed whatever the page state; any other event needs both an active
     * activity and a visible fragment.
     */
    public static boolean canExposure(String eventName, boolean isPageUnActiveByActivity, boolean isPageHidenByFragment) {
        if (isInWhiteEventName(eventName)) {
            return true;
        }
        return !isPageUnActiveByActivity && !isPageHidenByFragment;
    }

    public static void cleanExposuredView(Object object) {
        // The log line runs only when debug logging is on; the clearing itself is always passed to
        // PageManager.
        if (isDebugLog()) {
            BILogUtil.i(TAG, "==>whmd-bg cleanExposuredView:" + object.toString());
        }
        PageManager.getInstance().cleanExposuredView(object);
    }

    public static void cleanExposuredViewByEventName(Object object, String eventName) {
        if (isDebugLog()) {
            BILogUtil.i(TAG, "==>whmd-bg cleanExposuredViewByEventName:" + eventName + "  object:" + object.toString());
        }
        PageManager.getInstance().cleanExposuredViewByEventName(object, eventName);
    }

    /**
     * Exceptions from the controller are printed and swallowed, so the caller never sees a
     * failure.
     */
    public static void clearEventOnScroll(QuavolixBiType quavolixBiType, String eventName) {
        try {
            BIController.getInstance().clearEventOnScroll(quavolixBiType, eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the controller throws, so callers must handle a null entity.
     */
    public static QuavolixBiEntity getQuavolixBiEntity(View view, QuavolixBiConfig quavolixBiConfig) {
        try{
            return BIController.getInstance().getQuavolixBiEntity(view, quavolixBiConfig);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the first call does any work, because the flag is set at once; later calls are no-ops.
     */
    public static void init() {
        if (!isInit) {
            isInit = true;
            WindowManager wm = (WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE);
            ViewScreenUtil.initScreen(wm);
            // Lifecycle registration happens on the main thread; from any other thread it is
            // posted to the main looper, so isInit is already true before the callbacks exist.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                registerActivityOrFragmentLifecycleCallbacks();
            } else {
                android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        registerActivityOrFragmentLifecycleCallbacks();
                    }
                });
            }
            // Created after registration is scheduled but before init returns, so onEvent always
            // finds it once isInit is true.
            mHandler = new Handler(Looper.getMainLooper());
            BILogUtil.i(TAG, "初始化完成");
        }
    }

    public static boolean isDebugLog() {
        return isDebugLog;
    }

    /**
     * 是否在白名单内
     */
    public synchronized static boolean isInWhiteEventName(String eventName) {
        // Returns true when the name contains any entry, as addWhiteEventName describes; a null
        // name or any other exception gives false.
        try {
            if (whiteListEvent != null) {
                //包含或者相等都算在白名单中
                boolean isContainsKey = false;
                for(String key:whiteListEvent){
                    if(eventName.contains(key)){
                        isContainsKey = true;
                        break;
                    }
                }
                return isContainsKey;
            }
            return false;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    private static boolean isInit() {
        // A missing init is logged, but isCloseAll decides the result first: once closed, this
        // returns false even after init.
        if (!isInit) {
            BILogUtil.e(TAG, "QuavolixBiAgent not inited !!!!");
        }
        if (isCloseAll) {
            return false;
        }
        return isInit;
    }

    public static void onEvent(final View view, final QuavolixBiConfig quavolixBiConfig) {
        // The checks run in order: init, null arguments, then at least one listener or a
        // whitelisted event name; the first one that fails logs and returns.
        try {
            if (!isInit()) {
                LogUtils.logMessage(TAG, "未初始化，不进行统计");
                return;
            }
            if (view == null || quavolixBiConfig == null) {
                LogUtils.logMessage(TAG, "参数为空，不进行统计");
                return;
            }
            if (quavolixBiConfig.getListener() == null && quavolixBiConfig.getNewListener() == null && !isInWhiteEventName((quavolixBiConfig.getEventname()))) {
                LogUtils.logMessage(TAG, "没有回调，且不在白名单里，不进行统计");
                return;
            }
            // With post handling, both onEventImp and ExposeMaker.setInfo run on a later main-loop
            // pass; the click-listener tag below is still set at once, on the caller's thread.
            if (quavolixBiConfig.isPostHandle()) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onEventImp(view, quavolixBiConfig);
                        ExposeMaker.setInfo(view, quavolixBiConfig.getEventname(), quavolixBiConfig.getDatamap(), quavolixBiConfig.getPosition());
                    }
                });
            } else {
                // onEventImp runs before ExposeMaker.setInfo on both paths.
                onEventImp(view, quavolixBiConfig);
                ExposeMaker.setInfo(view, quavolixBiConfig.getEventname(), quavolixBiConfig.getDatamap(), quavolixBiConfig.getPosition());
            }
            if (view != null) {
                if (quavolixBiConfig.getClickListener() != null) {
                    view.setTag(R.id.current_click_listener, quavolixBiConfig.getClickListener());
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private static void onEventImp(final View view, final QuavolixBiConfig quavolixBiConfig) {
        // onEventImp repeats the init check because a posted call can run after setCloseAll(true).
        try {
            if (!isInit()) {
                return;
            }
            String pageKey = "";
            String fragmentKey = "";
            String segmentKey = "";
            // The page key comes from the fragment first, then the segment, then the activity,
            // each as a hashCode string (a fragment hashing to 12345 gives "12345"); with none
            // set, the key stays "".
            if (quavolixBiConfig.getFragment() != null) {
                fragmentKey = quavolixBiConfig.getFragment().hashCode() + "";
            } else if (quavolixBiConfig.getSegment() != null) {
                segmentKey = quavolixBiConfig.getSegment().hashCode() + "";
            }
            if(StringUtils.isNotEmpty(fragmentKey)){
                pageKey = fragmentKey;
            } else if(StringUtils.isNotEmpty(segmentKey)){
                pageKey = segmentKey;
            } else if (quavolixBiConfig.getActivity() != null) {
                pageKey = quavolixBiConfig.getActivity().hashCode() + "";
            }
            // Only configs that ask to ignore fast scrolling are changed: once the page is in the
            // no-need-view-post set, the flag is set to false, and that change stays in the config
            // object.
            if (quavolixBiConfig.ignoreFastScroll) {
                quavolixBiConfig.setIgnoreFastScroll(!PageManager.getInstance().isNoNeedViewPostInThisPage(pageKey));
            }
            // The controller gets the event at once, before the page is registered; the delayed
            // steps below catch up afterwards.
            BIController.getInstance().onEvent(view, quavolixBiConfig);
            // 页面尚未登记时，延迟登记并触发一次统计
            if (!PageManager.getInstance().isInPage(pageKey)) {
                final String key = pageKey;
                // The check runs again inside the runnable because a lifecycle callback may have
                // added the page during the 1500 ms; onStart is called only when this runnable
                // adds the page.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!PageManager.getInstance().isInPage(key)) {
                            PageManager.getInstance().addToPage(key);
                            BIController.getInstance().onStart();
                        }
                    }
                }, DELAY_TIME);
            }
            // Each event for a page not yet in the set schedules another runnable; the check
            // inside keeps the page from being added twice.
            if (!PageManager.getInstance().isNoNeedViewPostInThisPage(pageKey)) {
                final String key = pageKey;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!PageManager.getInstance().isNoNeedViewPostInThisPage(key)) {
                            PageManager.getInstance().addToNoNeedViewPostPage(key);
                        }
                    }
                }, NOT_NEED_VIEWPOST_DELAY_TIME);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static void onEventOnScroll(View view, QuavolixBiConfig quavolixBiConfig) {
        try{
            // No init or close-all check here, unlike onEvent; exceptions are printed and
            // swallowed.
            BIController.getInstance().onEventOnScroll(view, quavolixBiConfig);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void onStart() {
        // Passes straight to the controller with no init or close-all check.
        BIController.getInstance().onStart();
    }

    private static void registerActivityOrFragmentLifecycleCallbacks() {
        // Activities are tracked through PageWatcher, keyed by hashCode string like every other
        // page here.
        PageWatcher.getInstance().addWatcher(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(final Activity activity) {
                try {
                    // A local delay taken from PageManager for this activity hides the static
                    // DELAY_TIME field.
                    long DELAY_TIME = PageManager.getInstance().getDelayExposureTime(activity);
                    LogUtils.logTrace(TAG, " onActivityResumed : " + activity + " , hashcode : " + activity.hashCode() + ":DELAY_TIME" + DELAY_TIME);
                    if (activity != null) {
                        // new Handler() binds to the looper of the thread that delivers this
                        // callback.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!PageManager.getInstance().isInPage(activity.hashCode() + "")) {
                                    BILogUtil.e(TAG, " whmd-bg 加入activity pagecode:" + activity.getClass().getSimpleName() + "=>hascode:" + activity.hashCode());
                                    PageManager.getInstance().addToPage(activity.hashCode() + "");
                                }
                                BIController.getInstance().onStart();
                            }
                        }, DELAY_TIME);
                    }

                    // A page that was already registered when it resumes gets a second delayed
                    // onStart, so the controller is started twice after the delay.
                    if (PageManager.getInstance().isInPage(activity.hashCode() + "")) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BIController.getInstance().onStart();
                            }
                        }, DELAY_TIME);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onActivityPaused(final Activity activity) {
                if (activity != null) {
                    // Pausing flushes the exposure entities PageManager holds for this page key.
                    PageManager.getInstance().doExposureEntityOnPausePage(activity.hashCode() + "");
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity != null) {
                    // Destroying the activity removes its key, so a later resume of another
                    // instance registers again.
                    PageManager.getInstance().removePage(activity.hashCode() + "");
                }
            }
        });

        // Fragment callbacks exist only when PageWatcher has a network tracker; without one,
        // fragments are registered only by onEventImp's delayed add.
        if (PageWatcher.getInstance().getNetworkTracker() != null) {
            PageWatcher.getInstance().getNetworkTracker().addFragmentLifeCycle(new FragmentLifeCycle() {
                @Override
                public void onCreate(Fragment fragment, Bundle bundle) {

                }

                @Override
                public void onStart(Fragment fragment) {

                }

                @Override
                public void onResume(final Fragment fragment) {
                    // Per-fragment delay from PageManager, hiding the static field just as in the
                    // activity callback.
                    long DELAY_TIME = PageManager.getInstance().getDelayExposureTime(fragment);
                    BILogUtil.e(TAG, " fragment onResume : " + fragment + " , hashcode : " + fragment.hashCode() + ":DELAY_TIME" + DELAY_TIME);
                    if (fragment != null) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!PageManager.getInstance().isInPage(fragment.hashCode() + "")) {
                                    BILogUtil.e(TAG, " whmd-bg 加入fragment pagecode:" + fragment.getClass().getSimpleName() + "=>hascode:" + fragment.hashCode());
                                    PageManager.getInstance().addToPage(fragment.hashCode() + "");
                                }
                                BIController.getInstance().onStart();
                            }
                        }, DELAY_TIME);
                    }

                    if (PageManager.getInstance().isInPage(fragment.hashCode() + "")) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                BIController.getInstance().onStart();
                            }
                        }, DELAY_TIME);
                    }

                }

                @Override
                public void onPause(Fragment fragment) {
                    if (fragment != null) {
                        // A paused fragment flushes its pending exposures under its own hashCode
                        // key.
                        PageManager.getInstance().doExposureEntityOnPausePage(fragment.hashCode() + "");
                    }
                }

                @Override
                public void onStop(Fragment fragment) {

                }

                @Override
                public void onDestory(final Fragment fragment) {
                    if (fragment != null) {
                        // A destroyed fragment's key is removed from PageManager.
                        PageManager.getInstance().removePage(fragment.hashCode() + "");
                    }
                }
            });
        } else {
            BILogUtil.e(TAG, "error : fragmentWatcher is null");
        }

        // Segments are tracked through SegmentDispatcher with the same resume, pause and remove
        // pattern.
        SegmentDispatcher.addObserver(new SegmentLifecycle() {
            @Override
            public void onAttach(@NonNull ISegment segment) {

            }

            @Override
            public void onCreate(@NonNull ISegment segment) {

            }

            @Override
            public void onStart(@NonNull ISegment segment) {

            }

            @Override
            public void onResume(@NonNull final ISegment segment) {
                // Segments use a fixed 1000 ms delay rather than a per-page value from
                // PageManager.
                long DELAY_TIME = 1000;
                BILogUtil.e(TAG, " segment onResume : " + segment + " , hashcode : " + segment.hashCode() + ":DELAY_TIME：" + DELAY_TIME);
                if (segment != null) {
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!PageManager.getInstance().isInPage(segment.hashCode() + "")) {
                                BILogUtil.e(TAG, " whmd-bg 加入segment pagecode:" + segment.getClass().getSimpleName() + "=>hascode:" + segment.hashCode());
                                PageManager.getInstance().addToPage(segment.hashCode() + "");
                            }
                            BIController.getInstance().onStart();
                        }
                    }, DELAY_TIME);
                }

                if (PageManager.getInstance().isInPage(segment.hashCode() + "")) {
                    new android.os.Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BIController.getInstance().onStart();
                        }
                    }, DELAY_TIME);
                }

            }

            @Override
            public void onPause(@NonNull ISegment segment) {
                if (segment != null) {
                    // A paused segment flushes its pending exposures under its hashCode key.
                    PageManager.getInstance().doExposureEntityOnPausePage(segment.hashCode() + "");
                }
            }

            @Override
            public void onStop(@NonNull ISegment segment) {

            }

            @Override
            public void onDestroy(@NonNull ISegment segment) {

            }

            @Override
            public void onDetach(@NonNull ISegment segment) {
                // Segments leave PageManager on detach; onDestroy does nothing.
                if (segment != null) {
                    PageManager.getInstance().removePage(segment.hashCode() + "");
                }
            }
        });
    }

    /**
     * 移除一个白名单事件
     */
    public synchronized static void removeWhiteEventName(String eventName) {
       // Removes every entry the given name contains, so removing "feed_card" drops both "feed"
       // and "feed_card". The iterator's remove is used so the list can shrink during the loop,
       // and the class lock keeps other synchronized whitelist methods out while it runs.
       try{
           Iterator<String> it = whiteListEvent.iterator();
           while (it.hasNext ()){
               if(eventName.contains(it.next ())){
                   it.remove ();
               }
           }
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    public static void setCloseAll(boolean isCloseAll) {
        // Checked on each later isInit() call; runnables already posted by onEventImp do not check
        // it and still run.
        QuavolixBiAgent.isCloseAll = isCloseAll;
    }

    public static void setDebugLog(boolean isDebugLog) {
        // The new value is logged before it is stored; here it only gates the cleanExposuredView
        // logging.
        BILogUtil.i(TAG, "标记日志：" + isDebugLog);
        QuavolixBiAgent.isDebugLog = isDebugLog;
    }

    /**
     * 设置View 点击后上报tracer的path
     */
    public static void setViewPath(View view, String viewPathToken) {
        // A null or empty token leaves any path tag already on the view unchanged.
        if (view != null) {
            if (!TextUtils.isEmpty(viewPathToken))
                view.setTag(R.id.trace_data, viewPathToken);
        }
    }

    public static void updatePageHiddenChanged(Activity activity, boolean isHiden) {
        // Exposures are flushed only when isHiden is false; passing true does nothing.
        if (activity != null && !isHiden) {
            PageManager.getInstance().doExposureEntityOnPausePage(activity.hashCode() + "");
        }
    }

    public static void updateTouchTime() {
        // The touch time is recorded in RuleManager before the controller is started again.
        RuleManager.updateTouchTime();
        QuavolixBiAgent.onStart();
    }

    public static void updatePageHiddenChanged(Fragment fragment, boolean isHiden) {
        // Same as the activity overload, keyed by the fragment's hashCode; isHiden set to true
        // does nothing.
        if (fragment != null && !isHiden) {
            PageManager.getInstance().doExposureEntityOnPausePage(fragment.hashCode() + "");
        }
    }
}
