/*
 * Base fragment that builds its view in one of two ways: a shared base_layout with a title bar and
 * the subclass layout below it, or the subclass layout alone. The root is then handed to the
 * subclass hooks. Each lifecycle callback is forwarded to a ViewHelper and to ModuleDispatcher,
 * and calls slower than 5 ms are logged. Visible time runs from mUIOnResumeLastTime, which is
 * reset on resume, on becoming user-visible and on being shown. It is posted as A/B test data on
 * pause, hide or loss of visibility. createTimeStamp and resumeTimeStamp feed a one-time render
 * timing report to ApmController.
 */
package com.oblatia.framework.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.crsdk.wallet.library.core.BaseWallet;
import com.quavolix.crsdk.wallet.library.core.FragmentWallet;
import com.quavolix.crsdk.wallet.library.core.ViewHelper;
import com.quavolix.crsdk.wallet.library.core.Wallet;
import com.quavolix.module.IQuavoLixModuleTarget;
import com.quavolix.module.QuavoLixModuleManager;
import com.quavolix.module.ModuleDispatcher;
import com.oblatia.app.common.abtest.bean.ABTestBean;
import com.oblatia.app.common.abtest.bean.ABTestPostBean;
import com.oblatia.app.common.cache.AbTestCache;
import com.oblatia.common.new_apm.ApmController;
import com.oblatia.framework.base.FrameworkFragment;
import com.oblatia.framework.base.IFrameworkTitleBar;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.config.FlagArray;
import com.oblatia.framework.skin.RuntimeGenView;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.abtest.ABTestManager;
import com.oblatia.framework.ui.abtest.ui.UiABTest;
import com.oblatia.framework.ui.common.TitleBarCommon;
import com.oblatia.framework.ui.lifecycle.ViewLifecycle;
import com.oblatia.framework.ui.lifecycle.ViewLifecycleKt;
import com.oblatia.framework.ui.statusbar.StatusBarTitleManager;
import com.oblatia.framework.watcher.ActivityStackWatcher;
import com.oblatia.sdk.core.LogUtils;

import java.util.HashMap;

/**
 * 业务用的Fragment基类，默认带标题栏布局
 */
public abstract class VelmefenFragment<WalletType extends FragmentWallet> extends FrameworkFragment implements RuntimeGenView, Wallet, ViewLifecycle, IQuavoLixModuleTarget {
    private static final String TAG_INNER = "VelmefenFragment";
    /**
     * Static, so it is shared by every fragment. When it is true, only the base_layout path shows
     * each fragment's class name in the ui_name label.
     */
    public static boolean isShowUiTitle = false;
    protected TitleBarCommon titleBarCommon;
    /**
     * 是否加载自定义layout
     */
    private boolean mIsCustomLayout;
    /**
     * 配置开关数组
     */
    protected FlagArray configSwitch;
    /**
     * 用户自定义的layout 展示区,非base_layout
     */
    protected ViewGroup mViewGroup;

    private UiABTest mUiABTest;
    private TextView mUiTv;
    /**
     * Created in the field initializer, before onAttach runs; every lifecycle override below
     * forwards to it.
     */
    private ViewHelper<WalletType> helper = new ViewHelper<>(getActivity(), this);
    /**
     * Set only by setUiABTest; postUIABtestTime does nothing while it is false.
     */
    private boolean hasABTestExpKey = false;//是否有实验key,是否进行ui时长的上报
    private boolean hasABTestTimeKey = false;//是否有加载时间的上报

    /**
     * 区分fragment中layout的标签布局
     */
    protected RelativeLayout baseLayout;

    /**
     * Creates the manager on the first call. The lifecycle dispatches below read the field
     * directly, so they pass null until this getter has run.
     */
    @Override
    public QuavoLixModuleManager getQuavoLixModuleManager() {
        if (this.quavoLixModuleManager == null) {
            this.quavoLixModuleManager = new QuavoLixModuleManager(this, false);
        }
        return this.quavoLixModuleManager;
    }

    private QuavoLixModuleManager quavoLixModuleManager;

    public void createWallet() {
        helper.createWallet();
    }

    /**
     * Read once in setUiABTest and sent as the experiment in every post.
     */
    private ABTestBean.ABTestAlias mUiABTestAlias = null;

    @Override
    public BaseWallet<Fragment> getWallet() {
        return helper.getWallet();
    }

    /**
     * The same timing pattern is used throughout: the helper call is measured in wall-clock ms and
     * logged only above 5 ms. For example, a 7 ms onPostCreate logs 7, and a 5 ms one logs
     * nothing.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        long timeStamp = System.currentTimeMillis();
        helper.onPostCreate();
        timeStamp = System.currentTimeMillis() - timeStamp;
        if (timeStamp > 5) {
            LogUtils.s(TAG_INNER, "VelmefenFragment-onActivityCreated-Page耗时：" + timeStamp);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // configSwitch is rebuilt on every attach, so flags set on an earlier attach do not carry
        // over.
        initConfig();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Taken before super.onCreate on the elapsed-realtime clock; it is the start point of both
        // intervals reported in onPageRenderFinished.
        createTimeStamp = SystemClock.elapsedRealtime();
        super.onCreate(savedInstanceState);
        long timeStamp = System.currentTimeMillis();
        helper.onCreate(savedInstanceState);
        timeStamp = System.currentTimeMillis() - timeStamp;
        if (timeStamp > 5) {
            LogUtils.s(TAG_INNER, "VelmefenFragment-onCreate-Page耗时：" + timeStamp);
        }
        // Dispatched under the name "onRestoreInstanceState".
        ModuleDispatcher.dispatchLifecycle("onRestoreInstanceState", this.quavoLixModuleManager);
    }


    /**
     * 初始化配置
     */
    protected void initConfig() {
        configSwitch = new FlagArray(8);//初始化开关数组
    }

    /**
     * 功能：View创建的的
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long timeStamp = System.currentTimeMillis();
        // mIsCustomLayout must be set before this runs; changing it later does not affect a view
        // that is already built.
        if (!isCustomLayout()) { //默认base_layout的加载逻辑
            System.currentTimeMillis();
            ViewFactory mViewFactory = ViewFactory.from(getActivity());
            LayoutInflater windowInflater = mViewFactory.getLayoutInflater();
            // Inflated without a parent, so the root's own layout params are dropped; the
            // container applies its own when the view is returned.
            View btnView = windowInflater.inflate(R.layout.base_layout, null);
            //加载标题栏和子类的内容布局
            initBaseView(windowInflater, btnView);
            // Order on this path: the title bar and subclass layout are placed first, then
            // beforeInitView, the helper and initView. The custom path below calls the helper
            // before beforeInitView.
            beforeInitView(btnView);
            helper.initView(btnView);
            initView(btnView);
            timeStamp = System.currentTimeMillis() - timeStamp;
            if (timeStamp > 5) {
                LogUtils.s(TAG_INNER, "VelmefenFragment-onCreateView-Page耗时：" + timeStamp);
            }

            // Visibility observation is set up after initView, on the finished root.
            fragmentLifecycleLogic(btnView);

            ModuleDispatcher.dispatchLifecycle("onCreateView", this.quavoLixModuleManager, btnView);
            return btnView;
        } else {
            // On the custom path getLayout() is the whole root, so it must inflate to a ViewGroup
            // or the cast fails. No title bar or baseLayout is created, so titleBarCommon and
            // baseLayout stay null.
            mViewGroup = (ViewGroup) ViewFactory.from(getActivity()).getLayoutInflater().inflate(getLayout(), null);
            helper.initView(mViewGroup);
            beforeInitView(mViewGroup);
            initView(mViewGroup);
            timeStamp = System.currentTimeMillis() - timeStamp;
            if (timeStamp > 5) {
                LogUtils.s(TAG_INNER, "VelmefenFragment-onCreateView-Page耗时：" + timeStamp);
            }

            fragmentLifecycleLogic(mViewGroup);
            ModuleDispatcher.dispatchLifecycle("onCreateView", this.quavoLixModuleManager, mViewGroup);
            return mViewGroup;
        }
    }

    /**
     * The helper's registration takes precedence: if it asks for visibility or scroll callbacks,
     * this fragment's own flags are not checked. In both cases this fragment is the listener, so
     * changes arrive in onVisibleChange.
     */
    private void fragmentLifecycleLogic(View rootView) {
        if (rootView == null) {
            return;
        }

        if (helper.isRegisterFragmentVisibleChangeListener() || helper.isRegisterFragmentVisibleOnScrollListener()) {
            ViewLifecycleKt.observeVisibility(rootView, null, helper.isRegisterFragmentVisibleOnScrollListener(), this);
        } else if (this.isRegisterFragmentVisibleChangeListener() || this.isRegisterFragmentVisibleOnScrollListener()) {
            ViewLifecycleKt.observeVisibility(rootView, null, this.isRegisterFragmentVisibleOnScrollListener(), this);
        }
    }

    /**
     * 加载标题栏和 Fragment 子类的内容布局
     */
    private void initBaseView(LayoutInflater windowInflater, View btnView) {

        // Title bar failures are caught and printed, so the content layout below is still added.
        try {
            titleBarCommon = (TitleBarCommon) btnView.findViewById(R.id.head_layout);
            titleBarCommon.setLayoutInflater(ViewFactory.from(getActivity().getApplicationContext()).getLayoutInflater());

            titleBarCommon.requestLayoutHeight();

            if (AppPackages.isMainApp()) {
                StatusBarTitleManager statusTitleManager = StatusBarTitleManager.INSTANCE;
                // Only in the main app, fragments that StatusBarTitleManager does not treat as
                // gray get the black_f title bar color.
                if (!statusTitleManager.isFragmentGrayTitleBar(this)) {
                    statusTitleManager.applyTitleBarColor(getActivity(), titleBarCommon, getActivity().getResources().getColor(R.color.black_f), false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (isShowUiTitle) {
                try {
                    mUiTv = (TextView) btnView.findViewById(R.id.ui_name);
                    mUiTv.setText(this.getClass().getSimpleName());
                    mUiTv.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mUiTv.getLayoutParams();
                    // Top-level fragments put the label at the top right. Nested ones move it down
                    // 100 px with another color, so a child's label does not cover its parent's.
                    if (getParentFragment() == null) {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        mUiTv.setBackgroundColor(getResources().getColor(R.color.colour_l));
                    } else {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.topMargin = 100;
                        mUiTv.setBackgroundColor(getResources().getColor(R.color.colour_n));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            //加载子类的内容布局
            baseLayout = (RelativeLayout) btnView.findViewById(R.id.base_layout);

            // A getLayout() of 0 or less adds no content, leaving only the title bar in
            // baseLayout.
            int tagLayout = getLayout();
            if (tagLayout > 0) {
                View mainView = windowInflater.inflate(tagLayout, null);
                if (mainView != null) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    // Positioned below the view with id head_common_layout, with both dimensions
                    // matching the parent.
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.head_common_layout);
                    baseLayout.addView(mainView, layoutParams);
                }
                if (mUiTv != null) {
                    // The content was added after the label, which is part of base_layout, so the
                    // label is brought to the front to stay visible above it.
                    mUiTv.bringToFront();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 扩展类初始化前预留步骤
     *
     * @param viewRoot 根布局
     */
    protected void beforeInitView(View viewRoot) {

    }

    /**
     * 子类initview处理
     *
     * @param viewRoot 根布局
     */
    protected abstract void initView(View viewRoot);

    /**
     * 子类请务必在发生变化后调用处理
     */
    protected void onFragmentVisibleChanged(VelmefenFragment velmefenFragment, Boolean bool) {
        // Forwarded only when the helper registered for visibility or scroll changes; a fragment
        // registered only through its own overrides gets no helper call here.
        if (helper.isRegisterFragmentVisibleChangeListener() || helper.isRegisterFragmentVisibleOnScrollListener()) {
            helper.onFragmentVisibleChanged(velmefenFragment, bool);
        }
    }

    /**
     * 是否注册Fragment中所有的改变监听
     */
    protected boolean isRegisterFragmentVisibleChangeListener() {
        // Subclasses return true to have visibility changes observed when the helper has not
        // registered for them.
        return false;
    }

    /**
     * 是否只注册Fragment滑动事件的监听
     */
    protected boolean isRegisterFragmentVisibleOnScrollListener() {
        return false;
    }

    /**
     * onCreateView时候的view对象，和activity不一样，销毁
     */
    @Override
    public void onDestroyView() {
        // Can run several times for one fragment instance while onDestroy runs once; the helper
        // and modules are told about each view teardown separately.
        super.onDestroyView();
        long timeStamp = System.currentTimeMillis();
        helper.onDestroyView();
        ModuleDispatcher.dispatchLifecycle("onDestroyView", this.quavoLixModuleManager);
        timeStamp = System.currentTimeMillis() - timeStamp;
        if (timeStamp > 5) {
            LogUtils.s(TAG_INNER, "VelmefenFragment-onDestroyView-Page耗时：" + timeStamp);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        long timeStamp = System.currentTimeMillis();
        helper.onDestroy();
        ModuleDispatcher.dispatchLifecycle("onDestroy", this.quavoLixModuleManager);

        timeStamp = System.currentTimeMillis() - timeStamp;
        if (timeStamp > 5) {
            LogUtils.s(TAG_INNER, "VelmefenFragment-onDestroy-Page耗时：" + timeStamp);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        long timeStamp = System.currentTimeMillis();
        helper.onPause();
        // Posted on pause only while user-visible; when a pager page goes off screen,
        // setUserVisibleHint(false) has already posted its time.
        if (getUserVisibleHint()) {
            postUIABtestTime();
        }
        ModuleDispatcher.dispatchLifecycle("onPause", this.quavoLixModuleManager);
        timeStamp = System.currentTimeMillis() - timeStamp;
        // Unlike most callbacks, onPause and onResume log their timing on every call, with no 5 ms
        // threshold.
        LogUtils.s(TAG_INNER, "VelmefenFragment-onPause-Page耗时：" + timeStamp);
    }


    @Override
    public void onResume() {
        long timeStamp = System.currentTimeMillis();
        getContext();
        String activityName = this.getActivity().getClass().getSimpleName();
        String fragmentName = this.getClass().getSimpleName();
        // Records this fragment under its activity's simple class name; a later resumed fragment
        // in the same activity overwrites the entry.
        ActivityStackWatcher.fragmentMap.put(activityName, fragmentName);
        long timeStamp1 = System.currentTimeMillis();
        super.onResume();
        long timeStamp2 = System.currentTimeMillis();
        helper.onResume();
        // Starts a new visible period; postUIABtestTime measures from here.
        mUIOnResumeLastTime = System.currentTimeMillis();
        // Kept from the first resume only, so the render report always uses the first
        // create-to-resume interval.
        if (resumeTimeStamp == 0) {
            resumeTimeStamp = SystemClock.elapsedRealtime();
        }
        ModuleDispatcher.dispatchLifecycle("onResume", this.quavoLixModuleManager);
        LogUtils.s(TAG_INNER, "VelmefenFragment-onResume-Page耗时：" + (System.currentTimeMillis() - timeStamp2) + (timeStamp1 - timeStamp));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        long timeStamp = System.currentTimeMillis();
        helper.onSave(savedInstanceState);
        timeStamp = System.currentTimeMillis() - timeStamp;
        if (timeStamp > 5) {
            LogUtils.s(TAG_INNER, "VelmefenFragment-onSaveInstanceState-Page耗时：" + timeStamp);
        }
        // Modules receive the same Bundle after the helper has written its own state into it.
        ModuleDispatcher.dispatchLifecycle("onSaveInstanceState", this.quavoLixModuleManager, savedInstanceState);
    }

    /**
     * 加载自定义 Layout xml ,请使用CustomLayout,自定义布局的load
     */
    protected abstract int getLayout();


    /**
     * Returns the id that initBaseView looks up for titleBarCommon.
     */
    protected int getHeadCommonLayoutId() {
        return R.id.head_layout;
    }


    /**
     * @return the mIsCustomLayout
     */
    public boolean isCustomLayout() {
        return mIsCustomLayout;
    }

    /**
     * @param mIsCustomLayout the mIsCustomLayout to set
     */
    public void setCustomLayout(boolean mIsCustomLayout) {
        this.mIsCustomLayout = mIsCustomLayout;
    }

    /**
     * Wall-clock start of the current visible period in ms; it stays 0 until the first resume or
     * visibility change.
     */
    private long mUIOnResumeLastTime = 0;//ui最后显示时间

    /**
     * A null test or an empty exp_key disables posting; time_key only chooses the posted name. The
     * alias is read from AbTestCache once here, so later cache changes are not seen.
     */
    protected void setUiABTest(UiABTest uiABTest) {
        this.mUiABTest = uiABTest;
        hasABTestExpKey = (uiABTest != null && !TextUtils.isEmpty(uiABTest.exp_key));
        hasABTestTimeKey = (mUiABTest != null && !TextUtils.isEmpty(uiABTest.time_key));
        if (hasABTestExpKey && mUiABTest != null) {
            mUiABTestAlias = AbTestCache.getAlias(getContext(), mUiABTest.exp_key);
        }
    }

    /**
     * Posts the whole seconds since mUIOnResumeLastTime using integer division: resumed at 10000
     * ms and posted at 73500 ms gives 63500 / 1000 = 63. Params start with pageName, then take the
     * test's params, which can overwrite pageName, and finally drop abtest.
     */
    private void postUIABtestTime() {
        if (hasABTestExpKey) {
            ABTestPostBean mABTestPostBean = new ABTestPostBean();
            mABTestPostBean.experiment = mUiABTestAlias;
            mABTestPostBean.action = 2;
            mABTestPostBean.name = hasABTestTimeKey ? mUiABTest.time_key : "time";
            mABTestPostBean.value = "" + (System.currentTimeMillis() - mUIOnResumeLastTime) / 1000;
            HashMap<String, Object> params = new HashMap<>();
            params.put("pageName", this.getClass().getSimpleName());
            if (mUiABTest.params != null) {
                params.putAll(mUiABTest.params);
            }
            params.remove("abtest");
            mABTestPostBean.params = params;
            ABTestManager.getInstance(getContext()).postABTestData(mABTestPostBean);
        }
    }

    @Override
    public IFrameworkTitleBar getTitleBar() {
        return titleBarCommon;
    }

    protected ViewGroup getRootView() {
        // Returns baseLayout on the default path and mViewGroup on the custom path; both are null
        // before onCreateView.
        return baseLayout != null ? baseLayout : mViewGroup;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        long timeStamp = System.currentTimeMillis();
        // Pager visibility: becoming visible restarts the timer and becoming invisible posts the
        // elapsed time. This happens whether or not the fragment is resumed.
        if (getUserVisibleHint()) {
            mUIOnResumeLastTime = System.currentTimeMillis();
        } else {
            postUIABtestTime();
        }
        timeStamp = System.currentTimeMillis() - timeStamp;
        if (timeStamp > 5) {
            LogUtils.s(TAG_INNER, "VelmefenFragment-setUserVisibleHint-Page耗时：" + timeStamp);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        long timeStamp = System.currentTimeMillis();
        // Show and hide through transactions follow the same rule: hiding posts the time and
        // showing restarts the timer.
        if (hidden) {
            postUIABtestTime();
        } else {
            mUIOnResumeLastTime = System.currentTimeMillis();
        }
        timeStamp = System.currentTimeMillis() - timeStamp;
        if (timeStamp > 5) {
            LogUtils.s(TAG_INNER, "VelmefenFragment-onHiddenChanged-Page耗时：" + timeStamp);
        }
    }

    @Override
    public void onVisibleChange(@NonNull View v, boolean bool) {
        // Called by the observer registered in fragmentLifecycleLogic.
        onFragmentVisibleChanged(this, bool);
    }

    private boolean hasPostRenderFinish = false;
    /**
     * Both stamps use SystemClock.elapsedRealtime rather than wall-clock time, so their
     * differences are not affected by clock changes.
     */
    private long createTimeStamp = 0;
    private long resumeTimeStamp = 0;

    /**
     * Reports once per fragment instance, guarded by hasPostRenderFinish. Both intervals start at
     * createTimeStamp: create at 1000, resume at 1300 and this call at 1800 report 300 and 800.
     */
    public void onPageRenderFinished() {
        if (hasPostRenderFinish) return;
        long timeStamp = System.currentTimeMillis();
        ApmController.getInstance().onActivityStart(getActivity());
        long startRender = SystemClock.elapsedRealtime();
        String value = this.getClass().getSimpleName();
        ApmController.getInstance().onTraceTimer(value,
                resumeTimeStamp - createTimeStamp, startRender - createTimeStamp);
        timeStamp = System.currentTimeMillis() - timeStamp;
        if (timeStamp > 5) {
            LogUtils.s(TAG_INNER, "VelmefenFragment-onPageRenderFinished-Page耗时：" + timeStamp);
        }
        // Set only after the report is sent, so any later call returns at the guard.
        hasPostRenderFinish = true;
    }
}
