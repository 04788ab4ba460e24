/*
 * Tracks views that should fire an exposure event and reports each one once it is visible on
 * screen. Each view is queued in a concurrent map through a SoftReference, under a key built from
 * the hash of its hosting fragment or activity plus the event name. A Handler on the main looper
 * then polls the queue every 100 ms and exposes views that are shown, on screen and still tagged
 * with that key. Exposed keys move to a set so they are not queued again. Polling stops when the
 * queue empties or no touch has come in for over 2 seconds, and destroying an activity clears the
 * keys prefixed with its hash.
 */
package com.quavolix.wukong;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quavolix.wukong.analytics.util.BILogUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkActivity;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class ExposeViewMannager {
    private static  ExposeViewMannager instance;

    private final String TAG = "ExposeViewMannager";

    /**
     * Maps each key to a view awaiting exposure; the soft reference lets the view be collected,
     * after which checkExposeView drops its entry.
     */
    private ConcurrentHashMap<String,SoftReference<View>> mWaitExposeViewHashMap = null;

    /**
     * Keys already exposed; addViewToWaitMap skips these, so a key fires only once until its
     * activity's keys are cleared on destroy.
     */
    private Set<String> mEverExposeViewKeys = null;

    /**
     * True from the handling of START until PAUSE; startThreadForExposeView reads it so it does
     * not start a second polling loop.
     */
    private AtomicBoolean isRuning = new AtomicBoolean(false);

    private ExposeHandler exposeHandler = null;

    private final int startDelay = 0;

    private final int loopDelay = 100;

    /**
     * Starts at 0, so until the first touch the idle test is already true and each loop pauses
     * after a single pass.
     */
    private long lastTouchEventTime = 0;

    private long lastExposeEventTime = -1000;

    /**
     * START (arg1 = initial delay, arg2 = loop period) schedules the first UPDATE, UPDATE runs one
     * check and reschedules, and PAUSE stops the loop and drops every queued message.
     */
    private class ExposeHandler extends Handler{

        public static final int START = 0;

        public static final int PAUSE = 1;

        public static final int UPDATE = 2;

        public ExposeHandler(Looper looper){
            super(looper);
        }

        @Override
        public void dispatchMessage(Message msg) {
            if(msg == null){
                return ;
            }

            switch (msg.what) {

                case START:
                    int delay = msg.arg1;

                    int updateTime = msg.arg2;
                    Message updateMsg = new Message();
                    updateMsg.what = UPDATE;
                    updateMsg.arg2 = updateTime;

                    isRuning.set(true);
                    sendMessageDelayed(updateMsg, delay);
                    break;
                case PAUSE:
                    isRuning.set(false);

                    // Clears any pending START or UPDATE, so no further check runs after the
                    // pause.
                    removeCallbacksAndMessages(null);
                    break;
                case UPDATE:
                    BILogUtil.d(TAG,"check : wait -> " + mWaitExposeViewHashMap.size()+" , expose -> "+mEverExposeViewKeys.size());
                    checkExposeView();

                    // Stops when nothing is waiting or the user has been idle; a later touch or a
                    // newly queued view restarts it through startThreadForExposeView.
                    if(isEmptyViewNeedExpose() || isLongTimeNoTouch())
                    {
                        sendEmptyMessage(PAUSE);
                        return ;
                    }

                    int loopDelay = msg.arg2;
                    // what is left at 0, which is START, so after loopDelay ms the message goes
                    // through START again with arg1 0 and posts UPDATE at once; with loopDelay
                    // 100, one check runs about every 100 ms.
                    Message updateMsgLoop = new Message();
                    updateMsgLoop.arg2 = loopDelay;

                    sendMessageDelayed(updateMsgLoop,loopDelay);
                    break;
                default:
                    break;
            }
        }
    }

    public ExposeViewMannager(){

    }

    public void addExposeView(View v,String exposeEventName){
        addViewToWaitMap(v,exposeEventName);
    }

    /**
     * Call on user touches: this resets the idle timer and, if polling had paused while views are
     * still waiting, restarts it with no delay.
     */
    public void updateLastTouchEvent(){
        lastTouchEventTime = System.currentTimeMillis();
        startThreadForExposeView(0);
    }

    private void  addViewToWaitMap(View v, String exposeEventName){
        if(StringUtils.isEmpty(exposeEventName)){
            BILogUtil.d(TAG, "eventname is empty");
            return ;
        }

        if(v != null){
            String viewKey = createViewOnlyKey(v);
            if(StringUtils.isEmpty(viewKey)){
                return ;
            }
            // The key format is "<host hash>;<event name>", for example "12345;home_banner";
            // removeViewKeyOfActivity depends on the hash prefix and the ";" separator.
            viewKey = viewKey +";"+exposeEventName;

            //加入队列排队曝光
            if(!mEverExposeViewKeys.contains(viewKey)){
                if( v != null){
                    BILogUtil.d(TAG,"添加这个View : "+v+" , eventname : "+exposeEventName);
                    // Tagging the view with its latest key lets viewNotReuse tell at check time
                    // whether a recycled view now belongs to a different key.
                    v.setTag(R.id.current_viewkey,viewKey);
                    mWaitExposeViewHashMap.put(viewKey, new SoftReference<>(v));
                }
            }

            // Called even when the key was already exposed; startThreadForExposeView does nothing
            // if the queue is empty or a loop is already running.
            startThreadForExposeView(startDelay);
        }
    }

    /**
     * Runs on the main looper once per UPDATE. Iterating the ConcurrentHashMap key set allows
     * removal through the iterator while other threads add keys.
     */
    private void checkExposeView(){
        if(mWaitExposeViewHashMap != null && mWaitExposeViewHashMap.size() > 0){
            Set<String> keys = mWaitExposeViewHashMap.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()){
                System.nanoTime();

                String viewKey = iterator.next();
                SoftReference<View> weakRef = mWaitExposeViewHashMap.get(viewKey);
                View v = weakRef.get();
                if(v == null){
                    BILogUtil.d(TAG,"移除掉已经界面被销毁的曝光View : " + viewKey);
                    // The view was collected, so its key is dropped from both collections and can
                    // be queued again later.
                    iterator.remove();
                    mEverExposeViewKeys.remove(viewKey);
                    continue;
                }

                System.nanoTime();

                // A view counts as visible only when it is shown in its hierarchy and its global
                // top edge is on screen; otherwise it stays queued for the next pass.
                if(v != null && v.isShown() && viewInScreen(v)){

                    // If the view's tag now holds a different key, the view was reused for other
                    // content, so this stale entry is not exposed and stays queued.
                    if(viewNotReuse(v,viewKey)){

                        System.nanoTime();

                        boolean resultMark = exposeView(v,viewKey);

                        System.nanoTime();

                        // Only a successful report moves the key to the exposed set; a false
                        // result leaves it waiting for the next pass.
                        if(resultMark){
                            iterator.remove();
                            mEverExposeViewKeys.add(viewKey);
                        }

                        System.nanoTime();
                    }
                }
            }

            lastExposeEventTime = System.currentTimeMillis();
        }
    }

    /**
     * Returns the hash of the owning fragment or activity as a string, or null when no activity
     * host is found, in which case the view is never queued.
     */
    private String createViewOnlyKey(View v){
        Context ctx = v.getContext();
        String key = null;
        if(ctx == null){
            BILogUtil.d(TAG,"context is null don't add expose this view");
            return  null;
        }

        if(ctx instanceof FrameworkActivity){
            FrameworkActivity activity = (FrameworkActivity)ctx;

            // In a FrameworkActivity the key is the first fragment whose root view contains a view
            // with v's id; if no fragment matches, key stays null and the view is not queued.
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            if(fragments == null)
                return null;
            for (int i = 0; i < fragments.size(); i++) {
               Fragment f = fragments.get(i);
                View rootView = f.getView();
                if(rootView != null && rootView.findViewById(v.getId()) != null){
                    key = ""+f.hashCode();
                    return key;
                }
            }
        }else if(ctx instanceof  Activity){
            key = ""+ctx.hashCode();
        }else if (ctx instanceof ContextWrapper){
            Context baseCtx = ((ContextWrapper) ctx).getBaseContext();
            if(baseCtx != null && baseCtx instanceof Activity){
                key = ""+baseCtx.hashCode();
            }else {
                BILogUtil.d(TAG,"context is no activity, don't add expose this view");
                return  null;
            }
        }else {
            BILogUtil.d(TAG,"context is no activity, don't add expose this view");
            return  null;
        }
        return key;
    }

    /**
     * Called once from init; of these callbacks, only onActivityDestroyed has a body.
     */
    private void registerCallbacks(){
        Application app = AppContextHolder.getApplication();
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                BILogUtil.d(TAG,"已经销毁activity : "+activity);
                if(activity != null){
                    String activityKey = ""+activity.hashCode();
                    BILogUtil.d(TAG,"清除已销毁的Activity :"+activityKey);

                    removeViewKeyOfActivity(activityKey);
                }
            }
        });
    }

    /**
     * Removes every queued and exposed key that belongs to the destroyed activity. Keys built from
     * a fragment hash do not start with the activity hash, so they are not cleared here.
     */
    private void removeViewKeyOfActivity(String activityKey){
        if(StringUtils.isEmpty(activityKey))
            return ;

        // The separator keeps one hash from matching as a prefix of another: activity 123 clears
        // "123;x" but not "1234;x".
        activityKey += ";";

        if(mWaitExposeViewHashMap != null){
            Set<String> keys = mWaitExposeViewHashMap.keySet();
            Iterator<String> iterator = keys.iterator();
            while (iterator.hasNext()) {
                String viewKey = iterator.next();

                if(StringUtils.isNotEmpty(viewKey) && viewKey.startsWith(activityKey)){
                    iterator.remove();
                }
            }
        }

        if(mEverExposeViewKeys != null){
            Iterator<String> keys = mEverExposeViewKeys.iterator();
            while (keys.hasNext()){
                String viewKey = keys.next();
                if(StringUtils.isNotEmpty(viewKey) && viewKey.startsWith(activityKey)){
                    keys.remove();
                }
            }
        }
    }

    private boolean viewNotReuse(View v, String exposeKey){
        if(v != null){
            Object ve = v.getTag(R.id.current_viewkey);
            if(ve != null && ve instanceof String){
                // The comparison ignores case; a missing or non-string tag counts as reused.
                boolean equal = ((String)ve).equalsIgnoreCase(exposeKey);
                return equal;
            }
        }
        return  false;
    }

    private boolean isLongTimeNoTouch(){
        long lastTime = System.currentTimeMillis();
        long duration = lastTime - lastTouchEventTime;

        // More than 2000 ms since updateLastTouchEvent counts as idle: with the last touch at
        // 10000 and now at 12001, the duration is 2001, so polling pauses.
        if(duration > 2000){
            return true;
        }else
            return false;
    }

    private boolean isEmptyViewNeedExpose(){
        boolean isEmpty = true;
        if(mWaitExposeViewHashMap == null)
            return isEmpty;
        else
            isEmpty = mWaitExposeViewHashMap.size() == 0;

        return isEmpty;
    }

    private boolean exposeView(View v, String exposeKey){
        boolean resultMark = ViewTreeUtils.exposeView(v,exposeKey);
        if(resultMark){
            BILogUtil.d(TAG,"曝光这个View : "+v+" , viewKey : "+exposeKey);
        }
        return resultMark;
    }

    /**
     * Only the top edge is tested, and it must lie strictly between 0 and the screen height, so a
     * view whose top is exactly 0 or above the screen is not counted.
     */
    private boolean viewInScreen(View v){
        if(v==null)
            return false;

        Rect r = new Rect();
        v.getGlobalVisibleRect(r);

        int Height = DeviceUtils.getScreenHeightLegacy(AppContextHolder.getContext());

        int top = r.top;
        if(top > 0 && top < Height)
            return true;
        else
            return false;
    }

    /**
     * Creation and init happen together under the class lock; the public constructor on its own
     * leaves the map, the set and the handler null.
     */
    public static synchronized ExposeViewMannager getInstance(){
        if(instance == null){
            instance = new ExposeViewMannager();
            instance.init();
        }
        return instance;
    }

    private void init(){
        mWaitExposeViewHashMap = new ConcurrentHashMap<>();

        Set<String>  set = new HashSet<>();

        mEverExposeViewKeys = Collections.synchronizedSet(set);

        // The handler uses the main looper, so every check and view access runs on the UI thread,
        // whichever thread queued the view.
        exposeHandler = new ExposeHandler(Looper.getMainLooper());

        registerCallbacks();
    }

    private void startThreadForExposeView(int delay){
        startThreadForExposeView(delay,loopDelay);
    }

    /**
     * Synchronized so that concurrent callers see a consistent running flag and queue state; the
     * START message carries the delay in arg1 and the loop period in arg2.
     */
    private synchronized void startThreadForExposeView(int delay, int loopDelay){
        boolean running = isRuning.get();
        boolean isEmpty = isEmptyViewNeedExpose();
        if(!running && !isEmpty){
            Message msg = new Message();
            msg.what = ExposeHandler.START;
            msg.arg1 = delay;
            msg.arg2 = loopDelay;

            exposeHandler.sendMessage(msg);
        }
    }
}
