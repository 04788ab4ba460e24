/*
 * Gives app activities a shared base that sets up skinning, swipe-to-go-back, dependency injection
 * and EventBus in onCreate, timing each step and logging the totals. The class's static block
 * builds two join-point descriptions and registers activity watchers once, before any instance
 * exists. onCreate runs its steps in a fixed order: the Oreo orientation workaround must come
 * before super.onCreate, and the inflater, swipe and EventBus steps read flags that subclasses
 * must set before calling super.onCreate. onDestroy and onActivityResult hand a closure to
 * AspectJFix; the static doOnDestroy and doOnActivityResult hold the real work and reach the
 * superclass through private bridge methods. Most swipe helpers do nothing when swipe-back was
 * never set up, because their layout is then null.
 */
package com.oblatia.framework.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.quasalia.aspect.AspectJFix;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.abtest2.ABTestVersion;
import com.oblatia.framework.permission.PermissionManager;
import com.oblatia.framework.permission.PermissionsResultAction;
import com.oblatia.framework.skin.RuntimeGenView;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.skin.attr.MutableAttr;
import com.oblatia.framework.ui.SwipeBackController;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.watcher.ActivityStackWatcher;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.common.watcher.WatcherManager;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.wrapper.activity.BaseActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 需要统一风格的Activity继承此类
 */
public abstract class FrameworkActivity extends BaseActivity implements RuntimeGenView, SwipeBackActivityBase {

    protected static final String TAG = "FrameworkActivity";

    /**
     * Decimal string of the clock in milliseconds, taken when the instance is constructed and
     * never changed afterwards.
     */
    protected final String uniqueId = System.currentTimeMillis() + "";

    /**
     * Assigned to this activity in onCreate, so it is null before that call.
     */
    public Context context;

    /**
     * Built lazily by getArgs and reused on every later call.
     */
    protected Object[] args = null;

    protected boolean initDilutionAtThread = false;                   // 是否在子线程初始化（QuavolixDilutions）
    protected boolean initEventBusAtThread = false;

    /**
     * 销毁时是否需要注销EventBus
     */
    protected boolean isHandleEventBus = true;
    /**
     * Created by switchViewFactory and set to null in doOnDestroy, after which createMutableAttr
     * returns null and addRuntimeView does nothing.
     */
    protected ViewFactory viewFactory; // 加载皮肤的工厂
    /**
     * Rewritten in place by getMainTab, so its value after that call can differ from what
     * setMainTab stored.
     */
    protected String mMainTab;
    /**
     * Set once, by whichever comes first of onResume and getPageTime; later resumes keep the first
     * value.
     */
    protected String mPageTime;

    /**
     * Stays null when initSwipeBack returns early or fails before creating it, and every swipe
     * method below checks for this.
     */
    private SwipeBackActivityHelper mHelper;
    /**
     * Filled by initLayoutInflater; until then getLayoutInflater falls back to the platform
     * inflater.
     */
    protected LayoutInflater myLayoutInflater;

    private long onCreateCostTime;//onCreate耗时
    private long onInitWatcherTime;//initWatcher耗时
    private long onNewIntentCostTime;//onNewIntent耗时
    private long onResumeCostTime;//onResume耗时
    private long onDestoryCostTime;//onDestory耗时
    private long onPauseCostTime;//onPause耗时
    private long onStartCostTime;//onStart耗时
    private long onStopCostTime;//onStop耗时

    /**
     * 是否需要滑动功能
     */
    protected boolean isHandleSwipe = true;

    // 侧滑类型 true:边缘侧滑，false:全屏侧滑
    private boolean onlySwipeOnEdge = false;

    /**
     * 是否强制侧滑，不使用配表的配置
     */
    protected boolean forceSwipe = false;

    /**
     * 上一个页面是半透明或者透明的页面
     */
    protected boolean preTransSwipeToTranscult = false;

    /**
     * Both parts are built in initStaticParts from the static block, so they exist before any
     * onDestroy or onActivityResult call.
     */
    private static JoinPoint.StaticPart onActivityResultStaticPart;
    private static JoinPoint.StaticPart onDestroyStaticPart;

    static {
        // Runs once per class load: the join-point parts first, then watcher registration, whose
        // duration is logged.
        initStaticParts();
        long startTime = System.currentTimeMillis();
        initWatcher();
        long endTime = System.currentTimeMillis();
        LogUtils.info(TAG, "initWatcher-Page耗时：" + (endTime - startTime));
    }

    private static void initStaticParts() {
        // Describes the two methods by name, declaring class, parameter types, parameter names and
        // return type, so the join points made in onDestroy and onActivityResult can refer to
        // them.
        Factory factory = new Factory("FrameworkActivity.java",
                FrameworkActivity.class);
        onActivityResultStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4",
                        "onActivityResult", "com.oblatia.framework.base.FrameworkActivity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 372);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4",
                        "onDestroy", "com.oblatia.framework.base.FrameworkActivity", "", "", "", "void"), 487);
    }

    @Override
    protected Object[] getArgs() {
        // The first slot holds a weak reference, so the array does not keep the activity alive;
        // the second slot starts null.
        if (args == null) {
            args = new Object[]{new WeakReference<Activity>(this), null};
        }
        return args;
    }

    protected void switchViewFactory() {
        if (viewFactory == null) {
            viewFactory = ViewFactory.from(this);
        }
    }

    /**
     * Reaches Activity's private mActivityInfo by reflection and sets its screenOrientation to
     * unspecified; any reflection failure is logged and reported as false, and the orientation
     * stays as it was.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            LogUtils.debug(TAG, "fixOrientation occur error: " + e.getMessage());
            return false;
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On Android 8.0 the platform throws when a translucent or floating activity asks for a
        // fixed orientation, so on that release such requests are dropped and only logged.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            LogUtils.warn(TAG, "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Reads the internal Window styleable array and calls the hidden static
     * ActivityInfo.isTranslucentOrFloating by reflection; if either lookup fails the result stays
     * false, which turns off both Oreo workarounds.
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            LogUtils.debug(TAG, "isTranslucentOrFloating occur error: " + e.getMessage());
        }
        return isTranslucentOrFloating;
    }

    @Cost
    protected void initLayoutInflater() {
        // If ViewFactory.from yields null, the platform inflater is used and skin attributes are
        // not applied.
        switchViewFactory();
        if (viewFactory != null) {
            myLayoutInflater = viewFactory.getLayoutInflater(this);
        } else {
            myLayoutInflater = super.getLayoutInflater();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        List<String> list = new ArrayList<>();

        long startTime = System.currentTimeMillis();
        // The orientation must be cleared before super.onCreate, because on Android 8.0
        // Activity.onCreate throws for a translucent activity that has a fixed orientation.
        if (android.os.Build.VERSION.SDK_INT == android.os.Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            boolean result = fixOrientation();
            LogUtils.info(TAG, "onCreate fixOrientation when Oreo, result = " + result);
        }
        long endTime = System.currentTimeMillis();

        list.add("fixOrientation-" + (endTime - startTime));

        // The time spent in super.onCreate falls outside every measured span, so it is not part of
        // the total logged below.
        super.onCreate(savedInstanceState);

        long startTime1 = System.currentTimeMillis();

        context = this;

        // Must run after context is set and before the layout steps, so injected fields can be
        // used by what follows.
        initDilutions();

        long endTime1 = System.currentTimeMillis();

        list.add("initDilutions-" +(endTime1 - startTime1));

        long startTime2 = System.currentTimeMillis();

        initLayoutInflater();

        long endTime2 = System.currentTimeMillis();

        list.add("initLayoutInflater-"+(endTime2 - startTime2));

        /* 初始化滑动返回图层 */
        long startTime3 = System.currentTimeMillis();

        // Reads isHandleSwipe, forceSwipe and onlySwipeOnEdge, so subclasses must set them before
        // calling super.onCreate.
        initSwipeBack();

        long endTime3 = System.currentTimeMillis();

        list.add("initSwipeBack-"+(endTime3 - startTime3));

        long startTime4 = System.currentTimeMillis();

        initEventBus();

        long endTime4 = System.currentTimeMillis();

        list.add("initEventBus-"+(endTime4 - startTime4));

        // The total adds the span from startTime1 to now and the fixOrientation span: with 2 ms of
        // fixOrientation and 30 ms of later steps it stores 32, whatever super.onCreate took.
        setOnCreateCostTime((System.currentTimeMillis() - startTime1) + (endTime - startTime));
        LogUtils.info(TAG, "FrameworkActivity-onCreate-Page耗时：" + getOnCreateCostTime() + " 分布如下：\n" + getCostString(list));
    }

    /**
     * Ends each entry with a newline, so ["initDilutions-5", "initEventBus-1"] becomes
     * "initDilutions-5\ninitEventBus-1\n"; a null or empty list gives "".
     */
    private String getCostString(List<String> list){
        if(list == null) return "";
        StringBuilder listString = new StringBuilder();
        for(String str:list){
            listString.append(str);
            listString.append("\n");
        }
        return listString.toString();
    }

    /**
     * 初始化耗时任务
     */
    @Cost
    private void initDilutions() {
        //开启线程执行耗时的初始化方法
        if (initDilutionAtThread) {
            // When run on the task thread, injection can finish after onCreate returns, so
            // injected fields cannot be relied on in the rest of onCreate.
            TaskManager.getInstance().submit("framework_opt", new Runnable() {
                @Override
                public void run() {
                    initDilutionImp();
                }
            });
        } else {
            initDilutionImp();
        }
    }

    private void initDilutionImp() {
        QuavolixDilutions dilutions = QuavolixDilutions.getInstance();
        if (dilutions != null)
            dilutions.injectObject(this);
    }

    @Cost
    private void initEventBus() {
        initEventBusImp();
    }

    private void initEventBusImp() {
        try {
            // EventBus throws when the same subscriber is registered twice, so the isRegistered
            // check makes a repeated call harmless; any other failure is printed and ignored.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化滑动返回图层
     */
    @Cost
    private void initSwipeBack() {
        // Checks run in order and the first that disables swipe returns before mHelper is created,
        // which leaves getSwipeBackLayout null for the life of the activity.
        try {
            if (SwipeBackController.getInstance().isGlobalDisableSwipe()) {
                LogUtils.debug(TAG, "已全局禁用侧滑，isGlobalDisableSwipe is true");
                return;
            }

            if (!isHandleSwipe) {
                LogUtils.debug(TAG, "已禁用侧滑，isHandleSwipe is false");
                return;
            }

            if (SwipeBackController.getInstance().isHitNoSwipeModel()) {
                LogUtils.debug(TAG, "已禁用侧滑，isHitNoSwipeModel is true");
                return;
            }

            // forceSwipe overrides the per-page table only above API 19: with the page disabled
            // and forceSwipe true, API 21 carries on but API 19 still returns.
            if (SwipeBackController.getInstance().isDisableSwipe(getSwipeName()) && (!forceSwipe || Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)) {
                LogUtils.debug(TAG, "已禁用侧滑，不满足条件");
                return;
            }

            // The helper must be created and set up before getSwipeBackLayout, setSwipeEdgeSize
            // and the settings below can reach a layout.
            mHelper = new SwipeBackActivityHelper(this);
            mHelper.onActivityCreate();

            // Either the instance flag or the controller's entry for this page's swipe name limits
            // dragging to a 10 dp band at the edge; otherwise the whole screen responds.
            if (onlySwipeOnEdge || SwipeBackController.getInstance().isOnlySwipeOnEdge(getSwipeName())) {
                setSwipeEdgeSize(DeviceUtils.dip2px(this, 10.0F));
                LogUtils.debug(TAG, "已启用边缘侧滑，设置边距为10");
            } else {
                LogUtils.debug(TAG, "已启用全屏侧滑");
            }

            // 设置滑动阈值
            getSwipeBackLayout().setScrollThresHold(0.25f);
            getSwipeBackLayout().setDrawScrim(false);
            getSwipeBackLayout().setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        long startTime = System.currentTimeMillis();
        // Does nothing when swipe-back was not set up in onCreate.
        if (mHelper != null && mHelper.getSwipeBackLayout() != null) {
            mHelper.onPostCreate();
            try {
                // The two library calls below run only up to API 26, or when this page or the
                // controller asks for it; any exception they throw is printed and ignored.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O || preTransSwipeToTranscult
                        || SwipeBackController.getInstance().isTransSwipeToTranslucent()) {
                    me.imid.swipebacklayout.lib.c.b(this);
                    mHelper.h(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        long endTime = System.currentTimeMillis();
        LogUtils.info(TAG, "FrameworkActivity-onPostCreate-Page耗时：" + (endTime - startTime));
    }

    /**
     * 设置特殊边缘拖拽，彻底禁用侧滑返回。
     *
     * @param noSwipeFromY 禁用侧滑返回范围 from Y
     * @param noSwipeToY   禁用侧滑返回范围 to Y
     */
    public void setNoSwipeRange(final int noSwipeFromY, final int noSwipeToY) {
        // Does nothing when swipe-back is off, so calls made then are lost rather than stored for
        // later.
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().setNoSwipeRange(noSwipeFromY, noSwipeToY);
        }
    }

    /**
     * 设置特殊边缘拖拽，彻底禁用侧滑返回。
     *
     * @param noSwipeFromX 禁用侧滑返回范围 from X
     * @param noSwipeToX   禁用侧滑返回范围 to X
     * @param noSwipeFromY 禁用侧滑返回范围 from Y
     * @param noSwipeToY   禁用侧滑返回范围 to Y
     */
    public void setNoSwipeRange(final int noSwipeFromX, final int noSwipeToX, final int noSwipeFromY, final int noSwipeToY) {
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().setNoSwipeRange(noSwipeFromX, noSwipeToX, noSwipeFromY, noSwipeToY);
        }
    }

    public void addNoSwipeRange(final int noSwipeFromY, final int noSwipeToY) {
        LogUtils.debug(TAG, "addNoSwipeRange fromY:" + noSwipeFromY + " toY:" + noSwipeToY);
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().addNoSwipeRange(noSwipeFromY, noSwipeToY);
        }
    }

    /**
     * Gives a new empty list when swipe-back is off, never null.
     */
    public List<me.imid.swipebacklayout.lib.b> getListRangeModel() {
        if (getSwipeBackLayout() != null) {
            return getSwipeBackLayout().getListRangeModel();
        }

        return new ArrayList<>();
    }

    public void addNoSwipeRange(final int noSwipeFromX, final int noSwipeToX, final int noSwipeFromY, final int noSwipeToY) {
        LogUtils.debug(TAG, "addNoSwipeRange fromY:" + noSwipeFromY + " toY:" + noSwipeToY + " fromX:" + noSwipeFromX + " toX:" + noSwipeToX);
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().addNoSwipeRange(noSwipeFromX, noSwipeToX, noSwipeFromY, noSwipeToY);
        }
    }

    /**
     * This getter and the three after it return 0 when swipe-back is off.
     */
    public int getNoSwipeFromY() {
        if (getSwipeBackLayout() != null) {
            return getSwipeBackLayout().getNoSwipeFromY();
        }

        return 0;
    }

    public int getNoSwipeToY() {
        if (getSwipeBackLayout() != null) {
            return getSwipeBackLayout().getNoSwipeToY();
        }

        return 0;
    }

    public int getNoSwipeFromX() {
        if (getSwipeBackLayout() != null) {
            return getSwipeBackLayout().getNoSwipeFromX();
        }

        return 0;
    }

    public int getNoSwipeToX() {
        if (getSwipeBackLayout() != null) {
            return getSwipeBackLayout().getNoSwipeToX();
        }

        return 0;
    }

    public abstract IFrameworkTitleBar getTitleBar();

    /**
     * 开启或关闭滑动功能
     *
     * @param isHandleSwipeBack 是否需要滑动功能
     */
    @Override
    public void setSwipeBackEnable(boolean isHandleSwipeBack) {
        // Does nothing when swipe-back is off, so passing true cannot turn on swipe that
        // initSwipeBack skipped.
        try {
            if (getSwipeBackLayout() != null) {
                getSwipeBackLayout().setEnableGesture(isHandleSwipeBack);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能描述
     * <p/>
     * 子类继承FrameworkActivity后，如果有特殊的划走方式，可通过重写此方法来实现
     */
    @Override
    public void scrollToFinishActivity() {
        long startTime = System.currentTimeMillis();
        // When swipe-back is off only the timing log runs and the activity is not finished.
        if (getSwipeBackLayout() != null) {
            getSwipeBackLayout().scrollToFinishActivity();
            me.imid.swipebacklayout.lib.c.b(this);
        }
        long endTime = System.currentTimeMillis();
        LogUtils.info(TAG, "FrameworkActivity-scrollToFinishActivity-Page耗时：" + (endTime - startTime));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // Falls back to the helper's lookup only when the activity's own view tree has no match
        // and a helper exists.
        View target = super.findViewById(id);
        if (target == null && mHelper != null)
            return (T) mHelper.findViewById(id);
        return (T) target;
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper != null ? mHelper.getSwipeBackLayout() : null;
    }

    public void setSwipeEdgeSize(int edgeSize) {
        LogUtils.debug(TAG, "setSwipeEdgeSize：" + edgeSize);
        SwipeBackLayout swipeBackLayout = getSwipeBackLayout();
        if (swipeBackLayout != null) {
            swipeBackLayout.setEdgeSize(edgeSize);
        }
    }

    public void forceSwipeEdge() {
        // Sets the 10 dp edge directly on the layout, so unlike setOnlySwipeOnEdge it takes effect
        // when called after onCreate.
        setSwipeEdgeSize(DeviceUtils.dip2px(this, 10.0F));
    }

    /**
     * Read only in initSwipeBack, so it must be called before super.onCreate to have any effect.
     */
    protected void setOnlySwipeOnEdge(boolean onlySwipeOnEdge) {
        LogUtils.debug(TAG, "setOnlySwipeOnEdge：" + onlySwipeOnEdge);
        this.onlySwipeOnEdge = onlySwipeOnEdge;
    }

    protected String getSwipeName() {
        // Key for the SwipeBackController lookups; a subclass can override it to share or change
        // its entry.
        return getClass().getSimpleName();
    }


    /**
     * Called once, from the static block; two of the three watchers are given by class name rather
     * than by instance.
     */
    static void initWatcher() {
        // 将观察者添加到管理类里
        WatcherManager.getInstance()
                .addWatcher("activity-stack", new ActivityStackWatcher())
                .addWatcher("ad-stack", "com.quavolix.crsdk.manager.CRActivityWatcher")//广告页面管理
        .addWatcher("activity-stack-statics","com.oblatia.framework.ui.watch.UiWatcher");
    }

    /**
     * 创建可变属性
     */
    @Override
    public MutableAttr createMutableAttr(String attrName, int resType) {
        long startTime = System.currentTimeMillis();
        MutableAttr mutableAttr = null;
        // Gives null when there is no view factory, including after onDestroy.
        if (viewFactory != null) {
            mutableAttr = viewFactory.createMutableAttr(attrName, resType);
        }
        long endTime = System.currentTimeMillis();
        LogUtils.info(TAG, "FrameworkActivity-createMutableAttr-Page耗时：" + (endTime - startTime));
        return mutableAttr;
    }

    /**
     * 皮肤替换runtime view
     */
    @Override
    public void addRuntimeView(View view, List<MutableAttr> attrs) {
        long startTime = System.currentTimeMillis();
        if (viewFactory != null) {
            viewFactory.addRuntimeView(view, attrs);
        }
        long endTime = System.currentTimeMillis();
        LogUtils.info(TAG, "FrameworkActivity-addRuntimeView-Page耗时：" + (endTime - startTime));
    }

    @Override
    @NonNull
    public LayoutInflater getLayoutInflater() {
        // Falls back to the platform inflater until initLayoutInflater has run.
        if (myLayoutInflater == null)
            return super.getLayoutInflater();
        return myLayoutInflater;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume sets the time, unless getPageTime has already set it.
        if (TextUtils.isEmpty(mPageTime)) {
            mPageTime = System.currentTimeMillis() + "";
        }
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        long startTime = System.currentTimeMillis();
        // Injects again on every new intent, on the calling thread, whatever initDilutionAtThread
        // says.
        dilutionsNewIntent();
        long endTime = System.currentTimeMillis();
        setOnNewIntentCostTime(endTime - startTime);
        LogUtils.info(TAG, "FrameworkActivity-onNewIntent-Page耗时：" + getOnNewIntentCostTime());
    }

    public void dilutionsNewIntent() {
        QuavolixDilutions dilutions = QuavolixDilutions.getInstance();
        if (dilutions != null)
            dilutions.injectObject(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        long startTime = System.currentTimeMillis();
        // Keyed by the activity's simple class name, so instances of the same class share one
        // entry; the value is null when no top-level fragment is visible.
        ActivityStackWatcher.fragmentMap.put(this.getClass().getSimpleName(), getCurrentVisibleFragmentName());
        long endTime = System.currentTimeMillis();
        setOnPauseCostTime(endTime - startTime);
        LogUtils.info(TAG, "FrameworkActivity-onPause-Page耗时：" + getOnPauseCostTime());
    }

    /**
     * viewFactory is cleared before super.onDestroy, and the logged cost covers only the EventBus
     * step, not super.onDestroy.
     */
    static final void doOnDestroy(FrameworkActivity activity, JoinPoint joinPoint){
        activity.viewFactory = null;
        activity.superOnDestroy();
        long startTime = System.currentTimeMillis();
        try {
            // Unregisters only when isHandleEventBus is true, so a subclass that clears the flag
            // stays registered after destroy.
            if (activity.isHandleEventBus && EventBus.getDefault().isRegistered(activity))
                EventBus.getDefault().unregister(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long endTime = System.currentTimeMillis();
        activity.setOnDestoryCostTime(endTime - startTime);
        LogUtils.info(TAG, "FrameworkActivity-onDestroy-Page耗时：" + activity.getOnDestoryCostTime());
    }

    // 交由切面处理，实际逻辑在doOnDestroy中
    @Override
    protected void onDestroy() {
        try {
            // Packs this activity and a join point for onDestroy into an OnDestroyClosure and
            // passes it to AspectJFix; any throwable is rethrown unchanged through rethrow.
            AspectJFix.getInstance().fixActivityDestroy(new OnDestroyClosure(new Object[]{this, Factory.makeJP(onDestroyStaticPart, this, this)}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Deprecated
    public String getMainTab() {
        // Adds or replaces a channel suffix after the app's main tab: with app tab "home", channel
        // "c2" and mMainTab "home", it becomes "home(c2)"; a later call with channel "c3" finds
        // "home(", takes "c2" between the first "(" and first ")", and gives "home(c3)". If the
        // app tab, the stored value or the channel is empty, the value is returned unchanged.
        String mMainTabOnApp = ChannelUtil.getAppMainTab();
        String mChannel = ChannelUtil.getChannelName();
        if (!TextUtils.isEmpty(mMainTabOnApp) && !TextUtils.isEmpty(mMainTab) && !TextUtils.isEmpty(mChannel)) {
            if (mMainTab.contains(mMainTabOnApp + "(")) {
                int maxIndex = mMainTab.indexOf("(");
                int minIndex = mMainTab.indexOf(")");
                String mChannelOld = mMainTab.substring(maxIndex + 1, minIndex);
                mMainTab = mMainTab.replace("(" + mChannelOld + ")",
                        "(" + mChannel + ")");
            } else {
                mMainTab = mMainTab.replace(mMainTabOnApp,
                        mMainTabOnApp + "(" + mChannel + ")");
            }
        }
        return mMainTab;
    }

    @Deprecated
    public void setMainTab(String mainTab) {
        this.mMainTab = mainTab;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    /**
     * @description 是否已获取权限
     */
    public boolean hasPermission(String permission) {
        try {
            // Below Android 6.0 the answer is always true, whatever PermissionManager says; from
            // 6.0 up it is PermissionManager's answer, and any exception, on any release, gives
            // false.
            if (PermissionManager.getInstance().hasPermission(this, permission)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return true;
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                // 6.0以下默认已获取权限
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(ABTestVersion event) {

    }

    /**
     * Forwards to Activity's result handling through the private bridge, since a static method
     * cannot call super itself.
     */
    static final void doOnActivityResult(FrameworkActivity activity,int requestCode, int resultCode, Intent data, JoinPoint joinPoint) {
        activity.superOnActivityResult(requestCode,resultCode,data);
    }

    // 交由切面处理，实际逻辑在doOnActivityResult中
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Boxes both codes and passes them with the data and a join point built from
            // onActivityResult's static part, inside an OnActivityResultClosure, to AspectJFix;
            // any throwable is rethrown unchanged.
            AspectJFix.getInstance().fixActivityResult(new OnActivityResultClosure(new Object[]{this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data, Factory.makeJP(onActivityResultStaticPart, this, this, new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data})}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public long getOnCreateCostTime() {
        return onCreateCostTime;
    }

    public void setOnCreateCostTime(long onCreateCostTime) {
        this.onCreateCostTime = onCreateCostTime;
    }

    public long getOnInitWatcherTime() {
        return onInitWatcherTime;
    }

    public void setOnInitWatcherTime(long onInitWatcherTime) {
        this.onInitWatcherTime = onInitWatcherTime;
    }

    public long getOnDestoryCostTime() {
        return onDestoryCostTime;
    }

    public void setOnDestoryCostTime(long onDestoryCostTime) {
        this.onDestoryCostTime = onDestoryCostTime;
    }

    public long getOnNewIntentCostTime() {
        return onNewIntentCostTime;
    }

    public void setOnNewIntentCostTime(long onNewIntentCostTime) {
        this.onNewIntentCostTime = onNewIntentCostTime;
    }

    public long getOnPauseCostTime() {
        return onPauseCostTime;
    }

    public void setOnPauseCostTime(long onPauseCostTime) {
        this.onPauseCostTime = onPauseCostTime;
    }

    public long getOnResumeCostTime() {
        return onResumeCostTime;
    }

    public void setOnResumeCostTime(long onResumeCostTime) {
        this.onResumeCostTime = onResumeCostTime;
    }

    public long getOnStartCostTime() {
        return onStartCostTime;
    }

    public void setOnStartCostTime(long onStartCostTime) {
        this.onStartCostTime = onStartCostTime;
    }

    public long getOnStopCostTime() {
        return onStopCostTime;
    }

    public void setOnStopCostTime(long onStopCostTime) {
        this.onStopCostTime = onStopCostTime;
    }

    /**
     * 页面名称
     */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * 进入页面时间
     */
    public String getPageTime() {
        // Sets the time on first use if onResume has not yet done so, so it never returns an empty
        // value.
        if (TextUtils.isEmpty(mPageTime)) {
            mPageTime = System.currentTimeMillis() + "";
        }
        return mPageTime;
    }

    /**
     * 获取当前显示的fragment
     */
    public Fragment getCurrentVisibleFragment() {
        try {
            // Searches only the activity's top-level fragments, in the manager's order, and
            // returns the first visible one; fragments nested in other fragments are not searched.
            List<Fragment> mFragmentList = getSupportFragmentManager().getFragments();
            // A null list, no visible fragment or any exception all give null.
            if (mFragmentList == null) return null;
            for (int i = 0; i < mFragmentList.size(); i++) {
                Fragment mFragment = mFragmentList.get(i);
                if (mFragment != null && mFragment.isVisible()) return mFragment;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取当前显示的fragment的名称
     */
    public String getCurrentVisibleFragmentName() {
        try {
            // Same search as getCurrentVisibleFragment, returning the fragment's simple class
            // name, or null in the same cases.
            List<Fragment> mFragmentList = getSupportFragmentManager().getFragments();
            if (mFragmentList == null) return null;
            for (int i = 0; i < mFragmentList.size(); i++) {
                Fragment mFragment = mFragmentList.get(i);
                if (mFragment != null && mFragment.isVisible())
                    return mFragment.getClass().getSimpleName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Activity权限请求回调
     *
     * @param requestCode the requestCode parameter is used to identify who send the request.
     * @param permissions the array of permissions.
     * @param grantResults the array contains PackageManager.PERMISSION_GRANTED or
     * PackageManager.PERMISSION_DENIED.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 观察权限申请的结果
     *
     * @param permissionsResultAction PermissionsResultAction
     */
    @Deprecated
    public void requestPermissions(final Activity activity, String[] permissionsAry, final PermissionsResultAction permissionsResultAction) {
        // Delegates straight to PermissionManager; the activity argument is used rather than this
        // instance.
        PermissionManager.getInstance().requestPermissions(activity, permissionsAry, permissionsResultAction);
    }

    public void requestPermissions(final Activity activity, String[] permissionsAry, boolean latestRequest, final PermissionsResultAction permissionsResultAction) {
        PermissionManager.getInstance().requestLatestPermissions(activity, permissionsAry, latestRequest, permissionsResultAction);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    // 将受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast never fails and the original throwable, checked or not, leaves
        // unwrapped; the RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Lets the static doOnActivityResult reach Activity's own onActivityResult, which a static
     * method cannot call through super.
     */
    private void superOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lets the static doOnDestroy reach Activity's own onDestroy, which a static method cannot
     * call through super.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }

}
