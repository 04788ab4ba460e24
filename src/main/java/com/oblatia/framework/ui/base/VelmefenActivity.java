/*
 * Base activity that wraps each subclass's content in a shared layout with a title bar, and ties
 * the activity lifecycle to a wallet helper, a module manager, UI A/B-test timing, floating views,
 * status-bar styling and a permission-dialog flow. onCreate runs a fixed sequence of init steps,
 * timing each one into a cost log, and builds the base layout before any subclass content exists.
 * The overridden setContentView methods then place subclass views under the title bar. Resume
 * records the time that pause later reports as the A/B dwell time. The permission methods store
 * dialog text and a click listener, and onRequestPermissionsResult reads them to choose a dialog
 * and to decide when PermissionManager is notified.
 */
package com.oblatia.framework.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quavolix.crsdk.wallet.library.core.ActivityWallet;
import com.quavolix.crsdk.wallet.library.core.BaseWallet;
import com.quavolix.crsdk.wallet.library.core.ViewHelper;
import com.quavolix.crsdk.wallet.library.core.Wallet;
import com.quavolix.module.IQuavoLixModuleTarget;
import com.quavolix.module.QuavoLixModuleManager;
import com.quavolix.module.ModuleDispatcher;
import com.quavolix.wukong.FunnelDataManager;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.oblatia.app.common.abtest.bean.ABTestBean;
import com.oblatia.app.common.abtest.bean.ABTestPostBean;
import com.oblatia.app.common.cache.AbTestCache;
import com.oblatia.common.new_apm.ApmController;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.base.FrameworkActivity;
import com.oblatia.framework.base.IFrameworkTitleBar;
import com.oblatia.framework.common.AppPackages;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.config.FlagArray;
import com.oblatia.framework.permission.PermissionManager;
import com.oblatia.framework.permission.PermissionsResultAction;
import com.oblatia.framework.skin.SkinUpdateEvent;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.GlobalSwitch;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.abtest.ABTestManager;
import com.oblatia.framework.ui.abtest.ui.UiABTest;
import com.oblatia.framework.ui.appstate.AppStateManager;
import com.oblatia.framework.ui.common.TitleBarCommon;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.framework.ui.exclusion.ActivityExclusion;
import com.oblatia.framework.ui.pay.PayResultManager;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.framework.ui.statusbar.StatusBarTitleManager;
import com.oblatia.framework.ui.touchstatics.TouchStaticsManager;
import com.oblatia.framework.ui.utils.ABTestParser;
import com.oblatia.framework.ui.utils.GrayColorManager;
import com.oblatia.framework.ui.utils.PageParamUtils;
import com.oblatia.framework.ui.utils.PermissionDialogHelper;
import com.oblatia.framework.ui.utils.PermissionStatsHelper;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.FloatViewUtil;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.framework.meetyouwatcher.PageWatcher;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.image.ImageLoader2;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VelmefenActivity<WalletType extends ActivityWallet> extends FrameworkActivity implements Wallet, IQuavoLixModuleTarget {

    /**
     * Assigned to this activity during onCreate and null before it.
     */
    public Context context;
    protected static final String TAG = "VelmefenActivity";
    private String getPermissionDialogContent;
    private String permissionDialogTitle;
    private UiABTest mUiABTest;
    private QuavoLixModuleManager quavoLixModuleManager;
    /**
     * Simple class name followed by a Math.random() value, for example "HomeActivity0.4172...". It
     * is fixed once per instance when the object is constructed.
     */
    protected final String uniqueId = this.getClass().getSimpleName() + Math.random();

    @Override
    public String getUniqueId() {
        return uniqueId;
    }

    // 是否使用自定义动画
    protected boolean bUseCustomAnimation = false;
    // 是否不需要设置沉浸式状态栏
    protected boolean mNoSetStatusColor = false;
    /**
     * When set, both onKeyDown and dispatchKeyEvent first offer keys to this view's onKeyDown, and
     * a true result consumes the key.
     */
    protected View mInterceptView = null;
    protected LinearLayout head_layout;
    protected RelativeLayout baseLayout;
    public boolean mForbidenGaPage = false;  //禁止设置统计页面
    private ViewHelper<WalletType> helper; //用于管理附着的钱包
    protected FlagArray configSwitch; // 配置开关
    private XiuAlertDialog.onDialogClickListener dialogClickListener;
    private boolean hasABTestExpKey = false;
    private boolean hasABTestTimeKey = false;
    private ABTestBean.ABTestAlias mUiABTestAlias = null;
    /**
     * Wall-clock millis of the latest onResume, reset on every resume and read by postUIABtestTime
     * to get the time spent on the page.
     */
    private long mUIOnResumeLastTime = 0;
    /**
     * elapsedRealtime at onCreate. resumeTimeStamp is set only on the first resume, because 0
     * marks it as still unset.
     */
    private long createTimeStamp = 0;
    private long resumeTimeStamp = 0;
    /**
     * Guards onPageRenderFinished so the APM start is reported at most once per instance.
     */
    private boolean hasPostRenderFinish = false;
    /**
     * Read by disableAutoFill during onCreate, so setDisableAutoFill only has an effect if it is
     * called before super.onCreate.
     */
    private boolean disableAutoFill = true;
    /**
     * Set by the five-argument requestPermissions and cleared at the end of every
     * onRequestPermissionsResult. While it is false, no denied permission is collected for the
     * settings dialog.
     */
    private boolean isShowAppDialog;
    protected TitleBarCommon titleBarCommon;
    /**
     * When false, onBackPressed does nothing, and this also covers the title bar's left button.
     */
    public boolean enableBackPress = true;
    private ExposurePermissionDialogListener mExposurePermissionDialogListener = null;
    /**
     * Chooses which dialog onRequestPermissionsResult shows: the custom settings dialog with the
     * mCustom* texts, or the standard one with the stored title and content.
     */
    private boolean mCustomDialog = false;
    private String mCustomTitle = "";
    private String mCustomContent = "";
    private String mCustomOkButtonText = "";
    private String mCustomCancleButtonText = "";

    /**
     * Read by initBaseView inside onCreate, so setCustomLayout must be called before
     * super.onCreate to skip the base layout.
     */
    private boolean mIsCustomLayout;

    /**
     * 要显示的View
     */
    private View mRootView;
    @Deprecated
    private View mLine;
    /**
     * 返回App的悬浮布局
     */
    private View mBackAppView;

    /**
     * 被统计的UI name
     */
    private TextView mUiTv;

    /**
     * 缓存的Resources
     */
    private Resources mRes;

    /**
     * This is a non-static inner class, so every instance is bound to an enclosing VelmefenActivity.
     * It receives the value of shouldOpenSystemSetting after each permission result on API 23 and
     * above.
     */
    public abstract class ExposurePermissionDialogListener{
        public abstract void onPermissionResult(boolean granted);
    }

    /**
     * 是否显示返回App布局
     */
    public static boolean isShowBackAppTv = false;

    /**
     * The helper is built here rather than in onCreate, so it exists even when ignoreWallet
     * returns true. The activity is passed to it as both arguments.
     */
    public VelmefenActivity() {
        helper = (ViewHelper<WalletType>) new ViewHelper<WalletType>(this, this);
    }
    //region 耗时修复,分解方法
    private void initWideColorSupport() {
        // Runs only when ActivityExclusion.isAllowed returns false. Any exception is printed and
        // swallowed so activity creation continues.
        try {
            if (!ActivityExclusion.getInstance().isAllowed(VelmefenActivity.this)) {
                setSupportWidColor(ImageLoader2.isTranscoderEnabled());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs before super.onCreate so the bundle is changed before the framework reads it. The class
     * loader lets app Parcelables unparcel, and dropping the support fragments key means saved
     * fragments are not re-created. This is skipped when the remote flag disable_activitycrashopt
     * is true.
     */
    private void fixGcCrash(Bundle savedInstanceState) {
        try {
            if (savedInstanceState != null) {
                if (!ConfigHelper.reader.getBoolean(AppContextHolder.getContext(),"disable_activitycrashopt")) {
                    savedInstanceState.setClassLoader(getClass().getClassLoader());
                    savedInstanceState.remove("android:support:fragments");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Cost
    private void initWalletCreate(Bundle savedInstanceState) {
        //初始化view
        if (!ignoreWallet()) {
            helper.onCreate(savedInstanceState);
        }
    }
    @Cost
    private void specialAnimation() {
        // The log line relies on this start time. A subclass that needs its own transition must
        // set bUseCustomAnimation before super.onCreate, because this runs inside onCreate.
        long beginTime = System.currentTimeMillis();
        // 自定义过渡动画
        if (!bUseCustomAnimation && !Build.MODEL.equals("LT26i") && Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            // The enter transition is skipped when bUseCustomAnimation is true or on the single
            // device model named in the condition.
            overridePendingTransition(R.anim.activity_new_in,
                    R.anim.activity_old_out);
        }
        LogUtils.i(TAG, "specialAnimation 耗时："+(System.currentTimeMillis() - beginTime));
    }
    @Cost
    protected void initConfig(){
        long beginTime = System.currentTimeMillis();
        // A new FlagArray is created on every onCreate, so subclasses that add switches must do so
        // after super.onCreate.
        configSwitch = new FlagArray(8);
        LogUtils.i(TAG, "initConfig 耗时："+(System.currentTimeMillis() - beginTime));
    }
    @Cost
    protected void initTitleBar(){
        long beginTime = System.currentTimeMillis();
        setTitlebarAction();
        LogUtils.i(TAG, "initTitleBar 耗时："+(System.currentTimeMillis() - beginTime));
    }

    @Cost
    private void initStatusBar(){
        try {
            long beginTime = System.currentTimeMillis();
            /**判断否需要设置沉浸式状态栏**/
            if (!mNoSetStatusColor) {
                // With mNoSetStatusColor false, the main app uses the gray title-bar styling
                // unless StatusBarTitleManager reports a gray title bar. In that case, and in
                // every other package, the controller's status-bar color is applied. The same path
                // runs again on each skin update.
                if (AppPackages.isMainApp()) {
                    if (!StatusBarTitleManager.INSTANCE.isActivityGrayTitleBar(this)) {
                        setStatusbarGrayWithTitleBar(); //设置灰色状态栏变黑的图片文字
                    }else{
                        StatusBarController.getInstance().applyStatusBarColor(this);
                    }
                }else{
                    StatusBarController.getInstance().applyStatusBarColor(this);
                }
            }
            LogUtils.i(TAG, "initStatusBar 耗时："+(System.currentTimeMillis() - beginTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Cost
    private void initUiABTest(){
        // An exp_key that is null or empty turns off all UI A/B reporting. The alias is looked up
        // only when the key is present, so mUiABTestAlias stays null otherwise.
        mUiABTest = ABTestParser.getUiABTest(this);
        hasABTestExpKey = null != mUiABTest && !TextUtils.isEmpty(mUiABTest.exp_key);
        hasABTestTimeKey = null != mUiABTest && !TextUtils.isEmpty(mUiABTest.time_key);
        if (hasABTestExpKey && null != mUiABTest) {
            mUiABTestAlias = AbTestCache.getAlias(this, mUiABTest.exp_key);
        }
    }
    @TargetApi(26)
    private void disableAutoFill(){
        // 禁用自动填充
        try {
            // The auto-fill flag is set on the decor view, so it also covers every descendant the
            // subclass adds later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && disableAutoFill) {
                getWindow().getDecorView().setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Cost
    private void initBaseView() {
        long t = System.currentTimeMillis();
        // In custom-layout mode nothing is inflated, and baseLayout, titleBarCommon, head_layout
        // and mUiTv stay null. Every later use of them checks for null or goes through that mode.
        if (!isCustomLayout()) {
            LogUtils.s(TAG, "Cost initBaseView 111");
            mRootView = getLayoutInflater().inflate(R.layout.base_layout, null);
            LogUtils.s(TAG, "Cost initBaseView 222");
            // super is used because this class's setContentView would try to add the view into
            // baseLayout, which is not known until this layout is inflated.
            super.setContentView(mRootView);
            LogUtils.s(TAG, "Cost initBaseView 333");
            baseLayout = (RelativeLayout) mRootView.findViewById(R.id.base_layout);
            try {
                // If the lookup or the cast fails, the exception is printed and titleBarCommon can
                // stay null. Callers such as setTitlebarAction and getActivityTitle handle that.
                titleBarCommon = (TitleBarCommon) mRootView.findViewById(R.id.head_layout);//获取顶部标题栏
                LogUtils.s(TAG, "Cost initBaseView 444");
                titleBarCommon.setLayoutInflater(ViewFactory.from(this.getApplicationContext())
                        .getLayoutInflater());
                LogUtils.s(TAG, "Cost initBaseView 555");
                titleBarCommon.requestLayoutHeight();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.s(TAG, "Cost initBaseView 666");
            mLine = findViewById(R.id.line);
            head_layout = (LinearLayout) findViewById(R.id.head_common_layout);
            // A static flag on VelmefenFragment turns on a label that shows this activity's simple
            // class name, pinned to the left of the base layout.
            if (VelmefenFragment.isShowUiTitle) {
                try {
                    mUiTv = (TextView) findViewById(R.id.ui_name);
                    LogUtils.s(TAG, "Cost initBaseView 777");
                    mUiTv.setVisibility(View.VISIBLE);
                    mUiTv.setBackgroundColor(getResources().getColor(
                            R.color.rcharview_circle_line_purple));
                    ViewGroup.LayoutParams p = (ViewGroup.LayoutParams) mUiTv
                            .getLayoutParams();
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) p;
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    mUiTv.setText(this.getClass().getSimpleName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        LogUtils.s(TAG, "Cost initBaseView 999");
        LogUtils.i(TAG, "initBaseView 耗时："+(System.currentTimeMillis() - t));
    }
    @Cost
    private void initADWalletView(){
        //初始化view
        if (!ignoreWallet()) {
            helper.initView();
        }
    }
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before everything else, including super.onCreate, for the reason given on
        // fixGcCrash.
        fixGcCrash(savedInstanceState);
        List<String> costList = new ArrayList<>();
        createTimeStamp = SystemClock.elapsedRealtime();
        // Assigned before super.onCreate so the inherited field already holds the app-state switch
        // while the superclass creates the activity.
        initEventBusAtThread = AppStateManager.getInstance().isEnabled();
        long t2 = System.currentTimeMillis();
        FunnelDataManager.getManager().onActivityCreate(getClass().getSimpleName());
        long t1 = System.currentTimeMillis();
        long funnelCost = t1 - t2;
        costList.add("FunnelDataManager#onActivityCreate:"+funnelCost);
        // The framework window exists only after this call, which is why the wide-color window
        // mode is set right after it.
        super.onCreate(savedInstanceState);
        initWideColorSupport();
        t2 = System.currentTimeMillis();
        long walletStart = t2;
        // The wallet is created before the base view is built. Its view is set up later, from
        // setContentView(int).
        initWalletCreate(savedInstanceState);
        costList.add("initWalletCreate:"+(System.currentTimeMillis()-t2));
        t2 = System.currentTimeMillis();
        context = this;
        specialAnimation();
        costList.add("specialAnimation:"+(System.currentTimeMillis()-t2));
        t2 = System.currentTimeMillis();
        initConfig();
        costList.add("initConfig:"+(System.currentTimeMillis()-t2));
        t2 = System.currentTimeMillis();
        // initLayoutInflater comes from the superclass and runs before initBaseView, which
        // inflates base_layout through getLayoutInflater.
        initLayoutInflater();
        costList.add("initLayoutInflater:"+(System.currentTimeMillis()-t2));
        t2 = System.currentTimeMillis();
        // Must come before initTitleBar and initStatusBar, since both use the titleBarCommon that
        // this step looks up.
        initBaseView();
        costList.add("initBaseView:"+(System.currentTimeMillis()-t2));
        t2 = System.currentTimeMillis();
        initTitleBar();
        costList.add("initTitleBar:"+(System.currentTimeMillis()-t2));
        t2 = System.currentTimeMillis();
        initStatusBar();
        costList.add("initStatusBar:"+(System.currentTimeMillis()-t2));
        t2 = System.currentTimeMillis();
        FloatViewUtil.getInstance().init(this);
        costList.add("FloatViewUtil#init:"+(System.currentTimeMillis()-t2));
        t2 = System.currentTimeMillis();
        initUiABTest();
        costList.add("initUiABTest#init:"+(System.currentTimeMillis()-t2));
        t2 = System.currentTimeMillis();
        disableAutoFill();
        costList.add("disableAutoFill#init:"+(System.currentTimeMillis()-t2));
        // The field is passed directly rather than through getQuavoLixModuleManager, so no manager
        // is created here. The same holds for every other lifecycle dispatch in this class.
        ModuleDispatcher.dispatchLifecycle("onRestoreInstanceState", quavoLixModuleManager, savedInstanceState);
        // The total is funnelCost plus the time since walletStart, so super.onCreate and the
        // wide-color step are left out. For example, 3 ms of funnel plus 40 ms of the rest logs
        // 43, followed by one "step:millis" line per entry.
        LogUtils.s(TAG, "VelmefenActivity-onCreate-Page耗时："+(funnelCost+(System.currentTimeMillis()-walletStart))+" 分布如下：\n"+getCostString(costList));
    }

    private String getCostString(List<String> costList) {
        // A null list gives an empty string. Otherwise every entry ends with a newline, including
        // the last.
        if(costList == null)
            return "";
        StringBuilder sb = new StringBuilder();
        for(String jilu : costList){
            sb.append(jilu);
            sb.append("\n");
        }
        return sb.toString();
    }

    @Cost
    private void initWallertResume() {
        if(!ignoreWallet()) {
            helper.onResume();
        }
    }

    @Cost
    private void initWallertPause() {
        if (!ignoreWallet()) {
            helper.onPause();
        }
    }
    /**
     * 上报页面停留时长的UI ABTest数据
     */
    @Cost
    private void postUIABtestTime() {
        // Only pages with an experiment key report, which also means mUiABTest is non-null for the
        // dereferences below.
        if (hasABTestExpKey) {
            ABTestPostBean abTestData = new ABTestPostBean();
            abTestData.experiment = mUiABTestAlias;
            abTestData.action = 2;
            // The metric name is the configured time_key, or "time" when none is set.
            abTestData.name = hasABTestTimeKey ? mUiABTest.time_key : "time";
            // Whole seconds since the latest onResume, using integer division. Resumed at 10,000
            // ms and paused at 25,700 ms gives 15,700 / 1000 = "15".
            abTestData.value = (System.currentTimeMillis() - mUIOnResumeLastTime)
                    / 1000 + "";
            HashMap<String, Object> map = buildGaExtra();
            // 添加额外的统计参数
            map.put("pageName", this.getClass().getSimpleName());
            if (mUiABTest.params != null && mUiABTest.params.size() > 0) {
                map.putAll(mUiABTest.params);
            }
            // Removed after merging, so an "abtest" entry is dropped whether it came from the page
            // params or from the experiment's own params.
            map.remove("abtest");
            abTestData.params = map;
            ABTestManager.getInstance(this).postABTestData(abTestData);
        }
    }
    private void onWalletSaveInstanceState(Bundle outState){
        long to = System.currentTimeMillis();
        if (!ignoreWallet()) {
            helper.onSave(outState);
        }
        LogUtils.s(TAG, "VelmefenActivity-onWalletSaveInstanceState-Page耗时："+(System.currentTimeMillis()-to));
    }

    private void onWalletDestory() {
        if (!ignoreWallet()) {
            helper.onDestroyView();//释放资源
            // A destroy that is not a finish, such as recreation, runs only onDestroyView.
            // onDestroy runs only when the activity is finishing.
            if (this.isFinishing()) {
                helper.onDestroy();//注销
            }
        }
    }
    private void hideBackAppView() {
        if (null != mBackAppView && mBackAppView.getVisibility() == View.VISIBLE) {
            // Hidden 200 ms after onPause, and only if the view is currently visible.
            mBackAppView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBackAppView.setVisibility(View.GONE);
                }
            }, 200);
        }
    }

    private void showBackAppLayout() {
        // Inflated and added to the window's content FrameLayout once, at the bottom with a fixed
        // bottom margin. Later calls only show it again and bring it to the front.
        if (null == mBackAppView) {
            FrameLayout layout = (FrameLayout)getWindow().getDecorView().findViewById(android.R.id.content);
            LayoutInflater inflater = ViewFactory.from(this).getLayoutInflater();
            mBackAppView = inflater.inflate(R.layout.layout_back_app,null);
            mBackAppView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Starts an intent with only this URI set. It then hides the view and clears
                    // the static flag, so no activity shows it on its next resume.
                    intent.setData(Uri.parse("quavolix.yanjiuyuan://"));
                    startActivity(intent);
                    mBackAppView.setVisibility(View.GONE);
                    isShowBackAppTv = false;
                }
            });
            FrameLayout.LayoutParams params =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = (int)getResources().getDimension(R.dimen.dp_value_120);
            layout.addView(mBackAppView,params);
            mBackAppView.bringToFront();
            mBackAppView.setVisibility(View.VISIBLE);
        } else {
            mBackAppView.bringToFront();
            mBackAppView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        // The floating view helper gets onActivityStarted here, during pause. The A/B time is
        // posted after the wallet pause, using the start time set in onResume.
        super.onPause();
        long t = System.currentTimeMillis();
        FloatViewUtil.getInstance().onActivityStarted(this);
        initWallertPause();
        postUIABtestTime();
        hideBackAppView();
        ModuleDispatcher.dispatchLifecycle("onPause", quavoLixModuleManager);
        LogUtils.s(TAG, "VelmefenActivity-onPause-Page耗时："+(System.currentTimeMillis()-t));
    }

    /**
     * 获得GA统计附加属性
     *
     * @return 属性集
     */
    public HashMap<String, Object> buildGaExtra() {
        return PageParamUtils.getPageParams(this);
    }

    @Override
    protected void onResume() {
        // Only the first resume is recorded, with 0 meaning not yet set. This happens before
        // super.onResume.
        if(resumeTimeStamp == 0) {
            resumeTimeStamp = SystemClock.elapsedRealtime();
        }
        super.onResume();
        long t = System.currentTimeMillis();
        FloatViewUtil.getInstance().onActivityChanged(this);
        initWallertResume();
        // Reset after the wallet resume on every resume, so each pause reports only the latest
        // visible period.
        mUIOnResumeLastTime = System.currentTimeMillis();
        // isShowBackAppTv is static, so setting it true makes the next resuming activity of any
        // subclass show the back-to-app view.
        if(isShowBackAppTv) {
            showBackAppLayout();
        }
        ModuleDispatcher.dispatchLifecycle("onResume", quavoLixModuleManager);
        LogUtils.s(TAG, "VelmefenActivity-onResume-Page耗时："+(System.currentTimeMillis()-t));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        long t = System.currentTimeMillis();
        // Refreshes the permission stats each time the activity restarts from stopped.
        PermissionStatsHelper.getInstance().collectPermissionStates();
        LogUtils.s(TAG, "VelmefenActivity-onRestart-Page耗时："+(System.currentTimeMillis()-t));
    }


    @Override
    protected void onDestroy() {
        // Cleared before teardown, so permission dialog callbacks that arrive later skip the
        // caller's listener and the notification in their branch.
        dialogClickListener = null;
        super.onDestroy();
        long t = System.currentTimeMillis();
        onWalletDestory();
        ModuleDispatcher.dispatchLifecycle("onDestroy", quavoLixModuleManager);
        LogUtils.s(TAG, "VelmefenActivity-onDestroy-Page耗时："+(System.currentTimeMillis()-t));
    }

    /**
     * Runs on the main thread because it restyles views. onSkinUpdate runs first so subclasses can
     * restyle before the status bar is reapplied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinUpdateEvent(SkinUpdateEvent event) {
        long t = System.currentTimeMillis();
        onSkinUpdate();
        // The status bar is not reapplied for a class whose simple name equals "ReactActivity",
        // compared without regard to case.
        if (!this.getClass().getSimpleName().equalsIgnoreCase("ReactActivity")) {
            initStatusBar();
        }
        LogUtils.s(TAG, "VelmefenActivity-SkinUpdateEvent-Page耗时："+(System.currentTimeMillis()-t));
    }

    protected void onSkinUpdate(){

    }


    public void onPageRenderFinished() {
        // The flag is set only after the APM call, so if that call throws, a later call tries
        // again.
        if (hasPostRenderFinish) return;
        long t = System.currentTimeMillis();
        ApmController.getInstance().onActivityStart(this);
        LogUtils.s(TAG, "VelmefenActivity-onPageRenderFinished-Page耗时："+(System.currentTimeMillis()-t));
        hasPostRenderFinish = true;
    }


    /**
     * Subclasses return true to skip every wallet helper call: create, view init, resume, pause,
     * save and destroy.
     */
    protected boolean ignoreWallet() {
        return false;
    }

    public RelativeLayout getParentView() {
        return baseLayout;
    }


    /**
     * Pass null to stop intercepting keys.
     */
    public void setInterceptView(View interceptView) {
        this.mInterceptView = interceptView;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // The wallet writes its state after the framework into the same bundle.
        super.onSaveInstanceState(outState);
        onWalletSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        // An exception while restoring is printed and swallowed, so the activity continues with
        // whatever state was restored before it.
        try {
            super.onRestoreInstanceState(savedInstanceState, persistentState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addChildView(View view) {
        RelativeLayout.LayoutParams lp;
        // baseLayout is null in custom-layout mode, so nothing is added. Otherwise the view fills
        // the area below head_common_layout, and the caller's layout params are not used.
        if (baseLayout != null) {
            lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.BELOW, R.id.head_common_layout);
            if (view != null) {
                baseLayout.addView(view, lp);
            }
            // Keeps the debug class-name label above the new content.
            if (mUiTv != null)
                mUiTv.bringToFront();
        }
    }

    @Override
    public void setContentView(View view) {
        addChildView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        addChildView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Normal mode inflates without a parent and adds the view below the title bar. Custom mode
        // hands it straight to the framework as the whole content.
        if(!isCustomLayout()){
            LogUtils.s(TAG, "Cost setContentView 111");
            LayoutInflater inflater = getLayoutInflater();
            LogUtils.s(TAG, "Cost setContentView 111xxx");
            View view = inflater.inflate(layoutResID, null);
            LogUtils.s(TAG, "Cost setContentView 222");
            addChildView(view);
            LogUtils.s(TAG, "Cost setContentView 333");
        }else{
            LogUtils.s(TAG, "Cost setContentView 444");
            View view = getLayoutInflater().inflate(layoutResID, null);
            LogUtils.s(TAG, "Cost setContentView 555");
            super.setContentView(view);
            LogUtils.s(TAG, "Cost setContentView 666");
        }
        // Only this overload sets up the wallet view, and it does so after the content is in
        // place. The two View overloads do not.
        initADWalletView();
    }

    @Override
    public BaseWallet<Activity> getWallet() {
        return helper.getWallet();
    }

    @Override
    public IFrameworkTitleBar getTitleBar() {
        return titleBarCommon;
    }


    protected void setTitlebarAction() {
        // titleBarCommon is null in custom-layout mode or when the lookup failed, and then no
        // listener is attached.
        if (titleBarCommon != null) {
            // Debug builds only. A long press toasts the simple class name of the page that
            // PageWatcher tracks as current.
            if(ConfigManager.getInstance(VelmefenActivity.this).isDebug()){
                titleBarCommon.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View widget) {
                        LogUtils.i("3D显示", "触发3D显示开关");
                        ToastUtils.showToast(getApplicationContext(),
                                PageWatcher.getInstance().getPageTracker().getCurrentPage()
                                        .getClass().getSimpleName());
                        // Returning false leaves the long press unconsumed, so other long-click
                        // handling still runs.
                        return false;
                    }
                });
            }
            // The left button goes through onBackPressed, so enableBackPress also blocks it.
            if (titleBarCommon.getLeftButtonView() != null) {
                titleBarCommon.getLeftButtonView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches are counted and the BI touch time is updated before normal dispatch.
        try {
            TouchStaticsManager.getInstance().handleTouchEvent(this, ev);
            QuavolixBiAgent.updateTouchTime();
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            LogUtils.m(TAG, "dispatchTouchEvent error :" + e.getStackTrace());
            // Any exception from the stats calls or from dispatch is logged and the event is
            // reported as not handled.
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key-down events arriving through this callback are offered here.
        if (null != mInterceptView) {
            if (mInterceptView.onKeyDown(keyCode, event))
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (null != mInterceptView) {
            // Every key event reaches the intercept view's onKeyDown, key-up included. A true
            // result stops normal dispatch.
            if (mInterceptView.onKeyDown(event.getKeyCode(), event))
                return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public String getActivityTitle() {
        // Returns "" when there is no title bar, so callers never get null from this branch.
        return (titleBarCommon == null) ? "" : titleBarCommon.getTitleStr();
    }

    public boolean isCustomLayout() {
        return mIsCustomLayout;
    }

    /**
     * 是否使用自定义布局，为true时不套用base_layout
     *
     * @param mIsCustomLayout
     */
    public void setCustomLayout(boolean mIsCustomLayout) {
        // Has an effect only before super.onCreate. After that the base layout has already been
        // built or skipped.
        this.mIsCustomLayout = mIsCustomLayout;
    }

    /**
     * 设置屏幕是否支持广色域
     *
     * @param supportWidColor true: 支持；false: 不支持
     */
    public void setSupportWidColor(boolean supportWidColor){
        try {
            // Needs API 26 and a display that ImageLoader2 reports as wide-gamut. Any failure is
            // printed and ignored.
            if(supportWidColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                if(ImageLoader2.getInstance().supportsWideColorGamut(getApplicationContext())){
                    getWindow().setColorMode(ActivityInfo.COLOR_MODE_WIDE_COLOR_GAMUT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result data, which may be null, goes to PayResultManager for every request and
        // result code.
        PayResultManager.getInstance().handleAlipayResult(data);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // GrayColorManager may supply a replacement view for each inflated tag. A null return
        // falls back to the normal inflation.
        View gv = GrayColorManager.getInstance().createGrayView(this, name, context, attrs);
        if (gv == null) {
            return super.onCreateView(name, context, attrs);
        } else {
            return gv;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // getResources applies its default Configuration only on its first call. If mRes is
        // already cached, this call just returns it.
        if (GlobalSwitch.isEnabled() && newConfig.fontScale != 1.0f) {
            getResources();
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed when enableBackPress is false.
        if(enableBackPress)
            super.onBackPressed();
    }

    @Override
    public Resources getResources() {
        // Cached once per activity. With GlobalSwitch on, the resources get a default
        // Configuration, which has font scale 1.0, so the system font size does not change text
        // size here. The switch is read only on this first call.
        if (mRes == null) {
            mRes = super.getResources();
            if(GlobalSwitch.isEnabled()) { //开关保持打开
                // 创建默认Configuration
                Configuration config = new Configuration();
                config.setToDefaults();
                // 调用updateConfiguration，传入默认的Configuration
                mRes.updateConfiguration(config, mRes.getDisplayMetrics());
            }
        }

        return mRes;
    }

    @Deprecated
    protected void setLineVisible(int visible) {
        if (mLine != null)
            mLine.setVisibility(visible);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ModuleDispatcher.dispatchLifecycle("onStop", quavoLixModuleManager);
    }

    @Override
    public void finish() {
        super.finish();
        ModuleDispatcher.dispatchLifecycle("onFinish", quavoLixModuleManager);
        // Uses the reverse pair of the enter animations, and is skipped under the same
        // custom-animation flag.
        if (!bUseCustomAnimation && Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
            overridePendingTransition(R.anim.activity_old_in,
                    R.anim.activity_new_out);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Stays false below API 23. In that case PermissionManager is always notified at the end
        // of this method.
        boolean shouldOpenSystemSetting = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int i = 0;
            int length = permissions.length;
            ArrayList<String> deniedList = new ArrayList<>();
            for (; i < length; i++) {
                String permission = permissions[i];
                // A permission is collected only while isShowAppDialog is set, it was not granted,
                // and no rationale should be shown. For example, requesting A and B where B is
                // denied with no rationale gives [B].
                if (isShowAppDialog && !shouldShowRequestPermissionRationale(permission) && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // 用户选择不再询问: 被禁止的权限:当用户拒绝权限之后只有再次选择永不询问才会返回false
                    deniedList.add(permission);
                }
            }
            // When the skip flag was not set and something was collected, the app settings page is
            // opened directly and the list is emptied. The dialog below then gets an empty list.
            boolean shouldResumeTask=!PermissionDialogHelper.consumeSkipDialogFlag();
            if (shouldResumeTask&&deniedList.size()>0) {
                deniedList.clear();
                PermissionDialogHelper.openAppSettings(this, dialogClickListener);
            }
            // Either dialog's return value decides whether the final notification waits for a
            // button press. Their callbacks notify PermissionManager only when a click listener is
            // present, and only cancel refreshes the permission stats.
            if (mCustomDialog) {
                shouldOpenSystemSetting = PermissionDialogHelper.showSettingsDialog(this, deniedList, new XiuAlertDialog.onDialogClickListener() {
                    @Override
                    public void onCancle() {
                        if (dialogClickListener != null) {
                            dialogClickListener.onCancle();
                            PermissionManager.getInstance().notifyPermissionsResult(permissions, grantResults);
                            PermissionStatsHelper.getInstance().collectPermissionStates();
                        }
                    }

                    @Override
                    public void onOk() {
                        if (dialogClickListener != null) {
                            dialogClickListener.onOk();
                            PermissionManager.getInstance().notifyPermissionsResult(permissions,grantResults);
                        }
                    }
                },mCustomTitle,mCustomContent,mCustomOkButtonText,mCustomCancleButtonText);
            } else {
                shouldOpenSystemSetting = PermissionDialogHelper.showPermissionDialogWithListener(this,
                        permissionDialogTitle, getPermissionDialogContent,
                        deniedList, new XiuAlertDialog.onDialogClickListener() {
                            @Override
                            public void onCancle() {
                                if (dialogClickListener != null) {
                                    dialogClickListener.onCancle();
                                    PermissionManager.getInstance().notifyPermissionsResult(permissions, grantResults);
                                    PermissionStatsHelper.getInstance().collectPermissionStates();
                                }
                            }

                            @Override
                            public void onOk() {
                                if (dialogClickListener != null) {
                                    dialogClickListener.onOk();
                                    PermissionManager.getInstance().notifyPermissionsResult(permissions,grantResults);
                                }
                            }
                        });
            }

            // Told whether a settings dialog took over, which happens only on API 23 and above.
            if (mExposurePermissionDialogListener != null) {
                mExposurePermissionDialogListener.onPermissionResult(shouldOpenSystemSetting);
            }
        }

        // Stats are recorded on every result. isShowAppDialog is then cleared, so the next request
        // must set it again.
        PermissionStatsHelper.getInstance().onPermissionsResult(permissions, grantResults, shouldOpenSystemSetting);
        isShowAppDialog = false;
        // A notification here is left out only when a dialog took over and a click listener will
        // notify from its button callback. Otherwise the result is delivered now, so each result
        // reaches PermissionManager.
        if (!shouldOpenSystemSetting || dialogClickListener == null) { //整个系统权限流程内部的回调!
            PermissionManager.getInstance().notifyPermissionsResult(permissions,grantResults);
        }
    }

    @Override
    protected void onRestoreInstanceState(@androidx.annotation.NonNull Bundle savedInstanceState) {
        try {
            // Same swallowing as the PersistableBundle overload, for the plain restore path.
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义历史弹框文案
     * @param content 弹窗内容
     * @param permissions 权限id
     * @param responseCallback 权限结果回调
     * @param listener 弹窗点击回调
     */
    @Deprecated
    public void requestPermissions(String content,
                                   String[] permissions,
                                   PermissionsResultAction responseCallback,
                                   XiuAlertDialog.onDialogClickListener listener) {
        // Uses an empty title and shows the app dialog. The call goes through the helper path
        // below.
        requestPermissions("", content, permissions, true, responseCallback, listener);
    }

    @Deprecated
    public void requestPermissions(String contentTitle, String content, String[] permissions,
                                   PermissionsResultAction responseCallback,
                                   XiuAlertDialog.onDialogClickListener listener) {
        requestPermissions(contentTitle, content, permissions, true, responseCallback, listener);
    }

    public void requestPermissionsWithOld(String contentTitle, String content, String[] permissions,
                                   boolean isShowAppDialog,
                                   PermissionsResultAction responseCallback,
                                   XiuAlertDialog.onDialogClickListener listener) {
        // Stores the text and listener that onRequestPermissionsResult will read, then requests
        // through the superclass with stats enabled.
        this.dialogClickListener = listener;
        this.permissionDialogTitle = contentTitle;
        this.getPermissionDialogContent = content;
        requestPermissions(this, permissions, isShowAppDialog, responseCallback);
    }

    /**
     *
     * @param permissions 权限id
     * @param responseCallback 权限结果回调
     * @param listener 弹窗点击回调
     */
    @Deprecated
    public void requestPermissions(String[] permissions,
                                   PermissionsResultAction responseCallback,
                                   XiuAlertDialog.onDialogClickListener listener) {
        this.dialogClickListener = listener;
        requestPermissions(this, permissions, true, responseCallback);
    }

    @Deprecated
    @Override
    public void requestPermissions(Activity activity, String[] permissionIds, final boolean isShowAppDialog, final PermissionsResultAction responseCallback) {
        requestPermissions(activity, permissionIds, isShowAppDialog, true, responseCallback);
    }

    public void requestPermissions(Activity activity, String[] permissionIds, final boolean isShowAppDialog, final boolean isNeedStats, final PermissionsResultAction responseCallback) {
        // Read by onRequestPermissionsResult when deciding which denied permissions to collect.
        this.isShowAppDialog = isShowAppDialog;
        // The wrapper makes a null responseCallback safe. Only onGranted and onDenied are
        // forwarded.
        super.requestPermissions(activity, permissionIds, isNeedStats, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                if (responseCallback != null) {
                    responseCallback.onGranted();
                }
            }

            @Override
            public void onDenied(String permission) {
                if (responseCallback != null) {
                    responseCallback.onDenied(permission);
                }
            }
        });
    }

    public void requestPermissions(String contentTitle, String content, String[] permissions,
                                   boolean isShowAppDialog,
                                   PermissionsResultAction responseCallback,
                                   XiuAlertDialog.onDialogClickListener listener) {
        this.dialogClickListener = listener;
        this.permissionDialogTitle = contentTitle;
        this.getPermissionDialogContent = content;
        // The stored title, content and listener stay in place for onRequestPermissionsResult,
        // while PermissionDialogHelper runs the request itself.
        PermissionDialogHelper.requestPermissions(this, contentTitle, content, permissions, isShowAppDialog, responseCallback, listener);
    }

    public void setDisableAutoFill(boolean disableAutoFill) {
        // Read only by disableAutoFill during onCreate.
        this.disableAutoFill = disableAutoFill;
    }

    /**
     * 灰色状态栏变图片文字
     */
    public void setStatusbarGrayWithTitleBar() {
        // Uses titleBarCommon, which can be null in custom-layout mode.
        StatusBarTitleManager.INSTANCE.setTitleBarColor(VelmefenActivity.this, titleBarCommon, getResources().getColor(R.color.black_f));
    }

    protected void setCustomPermissionDialog(boolean customDialog, String title,
                                             String content, String okText, String cancleText) {
        // Takes effect for permission results that arrive after this call, because
        // onRequestPermissionsResult reads these fields then.
        mCustomDialog = customDialog;
        mCustomTitle = title;
        mCustomContent = content;
        mCustomCancleButtonText = cancleText;
        mCustomOkButtonText = okText;
    }

    protected void setExposurePermissionDialogListener(ExposurePermissionDialogListener listener) {
        this.mExposurePermissionDialogListener = listener;
    }

    @Override
    public QuavoLixModuleManager getQuavoLixModuleManager() {
        // Created on first request with false as its flag and reused afterwards, so every later
        // lifecycle dispatch gets this same instance.
        if (quavoLixModuleManager == null) {
            quavoLixModuleManager = new QuavoLixModuleManager(this, false);
        }
        return quavoLixModuleManager;
    }
}
