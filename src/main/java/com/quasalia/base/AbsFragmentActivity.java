/*
 * Base activity that runs a fixed setup sequence in onCreate and calls the four abstract hooks in
 * an order that depends on whether the activity is a browser or product page. It registers itself
 * in two app-wide activity lists and removes itself again on destroy. onDestroy and
 * onActivityResult each build a JoinPoint and pass it to a static advice method, which runs the
 * real body first and then recycles click and dialog state or passes the result on to the
 * floating-view, search-dialog and dialog dispatchers. A touch outside a focused EditText hides
 * the keyboard. Pause and resume record stats only when one of the Session policy flags is set,
 * and the search-popup flag is recomputed from the intent on create and on every resume.
 */
package com.quasalia.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.common.StatsTracker;
import com.quasalia.ui.account.activity.BindPhoneNumberActivity;
import com.quasalia.ui.account.activity.SMSAndAccountLoginActivity;
import com.quasalia.ui.account.activity.UserInfoActivity;
import com.quasalia.utils.AccountInfoUtil;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.StatEventUtil;
import com.quasalia.utils.TextFormatUtils;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.quasalia.utils.popups.PopUpsManagerUtil;
import com.quasalia.view.dialog.dispatch.DialogResultDispatcher;
import com.talvotix.base.BaseOnActivityResultHandle;
import com.talvotix.common.GaEventUtil;
import com.talvotix.entity.PopupInfo;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.utils.AppManager;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.FastClickUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ga.controller.WebViewGaController;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.popups.callback.ReturnPopupCallBack;
import com.syrora.protocol.ISyroRaSearchDialog;
import com.library.util.LogUtil;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.watch.GetGaExtraInterface;
import com.dalvatia.BaseBrowerActivity;
import com.dalvatia.CommonProductActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置activity 基类
 * 子类实现：prepareData，initializeData，setContentView，initializeViews
 *
 */
public abstract class AbsFragmentActivity extends FragmentActivity implements IBaseSetting, GetGaExtraInterface {
    /**
     * mActivity and mContext are both set to this at the very start of onCreate, before
     * super.onCreate, so setWindowFlagSecure and the popup cleanup in onDestroyBody can rely on
     * them.
     */
    protected Activity mActivity;
    public Dialog mProgressLoading;// 网络加载等待
    public Dialog singleDialog;
    public Context mContext;

    /**
     * When true, enterAnimation and finish skip the slide transitions; enterAnimation already runs
     * inside onCreate, so the flag has to be set before that, for example in a field initializer.
     */
    protected boolean isUseCustomAnimation = false;// 是否自定义了过场动画
	protected boolean isShowSearchPopUp = false;// 是否显示搜索弹窗
	/**
	 * Read only by setFitSystemWindows; setFit(false) must happen before onCreate reaches that
	 * call, and setContentView runs early enough in both branches.
	 */
	private boolean mIsFit = true;
	/**
	 * Starts as the intent extra "is_need_search_pop" (0 when absent) and is raised to 1 for
	 * price-query links by isHistoryPrice.
	 */
	protected int isNeedSearchPopView;
    protected boolean isResume;// 当前是否在前台显示activity
    protected Session mSession;
    /**
     * Read in onCreate after setContentView, so a subclass can turn translucency off by calling
     * setTranslucentSelf(false) inside setContentView.
     */
    boolean isTranslucent = true; // 是否设置全屏的沉浸式体验
    
    /**
     * api 26 上全透明或浮动Activity 设置横竖屏会崩溃，此时忽略设置
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On Oreo and later, a translucent or floating activity drops the request and only logs
        // it; on all other versions or styles the request is passed through.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.O) {
            if (isTranslucentOrFloating(this)) {
                LogUtil.d("api 26 全屏横竖屏切换 crash");

            } else {
                super.setRequestedOrientation(requestedOrientation);
            }
        }else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }
    /**
     * 通过反射判断Activity是否为全透明或浮动样式
     */
    public static boolean isTranslucentOrFloating(Activity activity){
        boolean isTranslucentOrFloating = false;
        try{
            // Reads the framework's internal Window styleable array by reflection; if any step
            // throws, the exception is printed and false is returned, so orientation requests are
            // then honoured.
            int [] styleableRes = (int[])Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = activity.obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            // The method is static, so it is invoked with a null receiver.
            isTranslucentOrFloating = (boolean)m.invoke(null, ta);
            m.setAccessible(false);
        }catch(Exception e){
            e.printStackTrace();

        }
        return isTranslucentOrFloating;
    }

    /**
     * 通过反射将Activity的屏幕方向重置为未指定
     */
    public static boolean fixOrientation(Activity activity) {
        try {
            // Sets the activity's private ActivityInfo.screenOrientation to -1, the unspecified
            // orientation; it returns true on success and false on any exception.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(activity);
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
            return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        mActivity = this;
        // Runs before super.onCreate, and the log records whether the reflective reset succeeded.
        if (android.os.Build.VERSION.SDK_INT>= android.os.Build.VERSION_CODES.O &&isTranslucentOrFloating(this)) {
            LogUtil.d("api 26 全屏横竖屏切换 crash fixOrientation:" + fixOrientation(this));
        }
        if(android.os.Build.VERSION.SDK_INT >=android.os.Build.VERSION_CODES.P ){
            StatusBarUtil.setDisplayCutout(this);
        }
        super.onCreate(savedInstanceState);
        //页面进入动画
        enterAnimation();
        // Needs mContext and mActivity, which were assigned above, to pick the channel and check
        // the account screens.
        setWindowFlagSecure();
        initDilutions();
        // Registered in both lists here and removed from both in onDestroyBody; onRestart adds the
        // activity to AppManager again.
        QuasaliaApplication.getInstance().addActivity(this);
        AppManager.getInstance().addActivity(this);
        mSession = Session.getInstance();
        // setContentView is always the first hook, so any fit or translucency flags set there
        // apply to the window setup below.
        setContentView();
        // In both branches prepareData runs before initializeData, which runs before
        // initializeViews; browser and product pages run both data hooks before the fit and
        // status-bar setup, while other pages set up the window first.
        if (mContext instanceof BaseBrowerActivity || mContext instanceof CommonProductActivity) {
        	prepareData();
            initializeData();
            setFitSystemWindows();
            if (isTranslucent) {
                StatusBarUtil.setStatusBarTranslucent(AbsFragmentActivity.this, true);
            }
            initializeViews();
		}else {
            setFitSystemWindows();
            if (isTranslucent) {
                StatusBarUtil.setStatusBarTranslucent(AbsFragmentActivity.this, true);
            }
            prepareData();
            initializeData();
            initializeViews();
		}
        // A missing intent and a missing extra both end up as 0.
        if (getIntent()!=null) {
        	isNeedSearchPopView = getIntent().getIntExtra("is_need_search_pop", 0);
		} else {
            isNeedSearchPopView = 0;
        }
        
        // Raised to 1 here when the intent carries a price-query web_link.
        isNeedSearchPopView = isHistoryPrice(isNeedSearchPopView);

    }

    /**
     * web_link 为历史价格查询页时返回1，否则返回传入的值
     */
    private int isHistoryPrice(int defaultIsNeed) {
    	// A null intent or a web_link that fails isValidText returns defaultIsNeed unchanged.
    	int isNeedSearchPopValue = defaultIsNeed;
    	Intent intent = getIntent();
    	if (intent != null) {
			String url = intent.getStringExtra("web_link");
			if (TextFormatUtils.isValidText(url)) {
				// A web_link of ".../quasalia/pricequery?id=5" gives 1. Any other link keeps the
				// passed value, so a 1 is never lowered on later resumes.
				if (url.contains("quasalia/pricequery?")
						|| url.contains("quasalia/pricequeryres?")
				) {
					isNeedSearchPopValue = 1;
				}
			}
		}
		return isNeedSearchPopValue;
	}

    /**
     * 设置全屏
     */
    public void setFullScreen() {
        StatusBarUtil.setFullScreen(this);
    }

    /**
     * 刘海屏全面屏设置
     */
    public void setNoLimitsLayout() {
        StatusBarUtil.setNoLimitsLayout(this);
    }


    private void initDilutions(){
        try {
            // Any injection failure is printed and swallowed, so onCreate goes on.
            QuavolixDilutions.getInstance().injectObjectFields(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置该页面屏蔽截屏
     */
    private void setWindowFlagSecure(){
        try{
            String flavor = ChannelUtil.getChannel(mContext);
            // On the "innertest" channel screenshots stay allowed; on any other channel
            // FLAG_SECURE is set, but only for the account screens.
            if(!"innertest".equals(flavor)){
                if(isAccountActivity()){
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }
    /**
     * True only for the SMS/account login, bind-phone and user-info activities.
     */
    private boolean isAccountActivity(){
        try{
            if( mActivity instanceof SMSAndAccountLoginActivity
            ||mActivity instanceof BindPhoneNumberActivity
            || mActivity instanceof UserInfoActivity){
                return true;
            }else{
                return false;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;

    }

    /**
     * onCreate calls setContentView first, then these three in the order its branch chooses.
     */
    protected abstract void prepareData();
    protected abstract void setContentView();
    protected abstract void initializeViews();
    protected abstract void initializeData();

    protected void setFit(boolean isFit) {
        mIsFit = isFit;
    }

    protected void setTranslucentSelf(boolean newIsTranslucent) {
        isTranslucent = newIsTranslucent;
    }

    /**
     * 切换activity时，设置fitsystemwindows 属性，以便标题不会屏幕上方
     */
    protected void setFitSystemWindows() {
        // setFit(false) skips both the white status bar color and fitsSystemWindows.
        if (!mIsFit) {
            return;
        }
        StatusBarUtil.setColor(this, Color.WHITE, 0);
        StatusBarUtil.setFitSystemWindows(this);

    }

    @Override
    public void enterAnimation() {
        if (!isUseCustomAnimation) {
            // Called from onCreate right after super.onCreate; finish plays the matching
            // slide-right pair.
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
        }
    }

    @Override
    public void finish() {
        // The exit transition is overridden after super.finish so that it replaces the default
        // close animation.
        super.finish();
        if (!isUseCustomAnimation) {
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
        }
    }

    /**
     * Intercept physical keyboard return button,press physical keyboard return
     * button to stop progress dialog
     */
    @Override
    public void onBackPressed() {
        // recycleProgress also nulls the dialog, so the next startProgress builds a fresh one.
        recycleProgress();
        super.onBackPressed();

    }

    protected void startProgress() {
        // The dialog is created lazily and reused; startProgress and startFixProgress share this
        // field, so whichever dialog was created first is the one both of them show.
        if (mProgressLoading == null) {
            mProgressLoading = DialogUtil.createLoadingDialog(
                    this, getString(R.string.loading), true
            );
        }
        // Showing is skipped while the activity is finishing.
        if (!isFinishing()) {
            mProgressLoading.show();
        }
    }

    protected void setProgressTip(String tip) {
        // Builds and stores a new loading dialog with the given tip but does not show it; a later
        // startProgress shows it, because the field is no longer null.
        mProgressLoading = DialogUtil.createLoadingDialog(
                this, tip,true
        );
    }

    protected void startFixProgress(String cancel) {
        if (mProgressLoading == null) {
            mProgressLoading = DialogUtil.createProgressDialog(this, cancel,true);
        }
        if (!isFinishing()) {
            mProgressLoading.show();
        }
    }

    protected void stopProgress() {
        // Does nothing when no dialog exists or it is already hidden; the field is kept for reuse.
        if (mProgressLoading != null) {
            if (mProgressLoading.isShowing()) {
                mProgressLoading.dismiss();
            }
        }
    }

    protected void recycleProgress() {
        stopProgress();
        mProgressLoading = null;
    }

    @Override
    protected void onDestroy() {
        // Builds the destroy join point and hands it to onDestroyAdvice, which runs onDestroyBody
        // (and with it super.onDestroy) and then releases per-activity click and dialog state.
        JoinPoint joinPoint = Factory.makeJP(DESTROY_POINT, this, this);
        onDestroyAdvice(this, joinPoint, AspectJFix.getInstance(), (ProceedingJoinPoint) joinPoint);
    }

    private void onDestroyBody() {
        // super.onDestroy runs first, then the progress dialog, the activity-list entries, the
        // single dialog and this activity's popups are released.
        super.onDestroy();
        recycleProgress();
        QuasaliaApplication.getInstance().removeActivity(this);
        AppManager.getInstance().remove(this);
        if (singleDialog !=null) {
            if (singleDialog.isShowing()) {
                singleDialog.dismiss();
            }
            singleDialog = null;
        }
        // Popups are keyed per activity, so only this activity's popups are recycled.
        PopUpsManagerUtil.getInstance().recycle(PopUpsManagerUtil.getInstance().getKey(mActivity));
    }

    /**
     * 执行 onDestroy 后回收点击和弹窗相关资源
     */
    private static final Object onDestroyAdvice(AbsFragmentActivity activity, JoinPoint joinPoint,
            AspectJFix aspect, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.d("AspectJFix==>onDestroyFix");
        activity.onDestroyBody();
        try {
            Object target = proceedingJoinPoint.getTarget();
            // The target is the activity itself, so FastClickUtil and DialogManager drop whatever
            // state they hold for it.
            if (target != null && target instanceof Activity) {
                FastClickUtil.recycle((Activity) target);
                DialogManager.getInstance().recycle((Activity) target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


	@Override
	public void setIsShowSearchPopUp(boolean flag) {
		isShowSearchPopUp = flag;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN checks the focused view; the keyboard is hidden before the event is
		// dispatched.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v, ev)) {
				hideKeyboard(v.getWindowToken());
			}
		}
        try{
            // The touch time is updated for every event, not only for down events; failures are
            // printed and ignored.
            QuavolixBiAgent.updateTouchTime();
        }catch (Exception e){
            e.printStackTrace();
        }
        // Hiding the keyboard never consumes the event, so it always reaches the normal dispatch.
        return super.dispatchTouchEvent(ev);
	}
    
	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
	 */
	private boolean isShouldHideKeyboard(View v, MotionEvent event) {
		// Example: an EditText at window position (100,200) with size 300x80 spans x 100–400 and y
		// 200–280; a touch at (150,240) returns false, and one at (50,240) returns true. Points
		// exactly on an edge count as outside.
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
		return false;
	}

	/**
	 * 多种隐藏软件盘方法的其中一种
	 */
	private void hideKeyboard(IBinder token) {
		try {
			if (token != null) {
				// The input method service is fetched through AspectjUtil, using a closure that
				// holds this activity, the service name and the join point, instead of calling
				// getSystemService directly.
				JoinPoint joinPoint = Factory.makeJP(SYSTEM_SERVICE_POINT, this, this, Context.INPUT_METHOD_SERVICE);
				InputMethodManager inputMethodManager = (InputMethodManager) AspectjUtil.aspectOf().location(new AbsFragmentActivitySystemServiceClosure(new Object[] { this, this, Context.INPUT_METHOD_SERVICE, joinPoint }).linkClosureAndJoinPoint(4112));
				inputMethodManager.hideSoftInputFromWindow(token,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Throwable throwable) {
			// Any Throwable, checked or not, is rethrown unchanged through rethrow.
			throw rethrow(throwable);
		}
	}

    // 由织入的闭包调用，执行原始的 getSystemService
    static final Object getSystemServiceBody(AbsFragmentActivity activity, AbsFragmentActivity target,
            String name, JoinPoint joinPoint) {
        // Fetches the named system service from target.
        return target.getSystemService(name);
    }

    // 不经声明地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked generic cast lets a checked throwable escape without a throws clause; the
        // RuntimeException return type only allows callers to write throw rethrow(t), and the
        // method never returns normally.
        throw (T) thrown;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
        // When the share flag is set, it is cleared and the sign-dialog flag is left alone;
        // otherwise the sign-dialog flag becomes true exactly when the app has gone to the
        // background.
        if (!Session.getInstance().isShareThirdPlatform()) {
            //判断是否返回桌面
            if(AppUtils.isBackground(this)){
                Session.getInstance().setIsNeedJumpSignDialog(true);
            }else{
                Session.getInstance().setIsNeedJumpSignDialog(false);
            }
        }else {
            Session.getInstance().setIsShareThirdPlatform(false);
        }
        // Pause stats are sent only if either the change-policy or the click-know session flag is
        // set; the two branches make the same calls in a different order.
        if (Session.getInstance().isChangePolicyKeyStatus()) {
            GaEventUtil.onPause(this.getClass()
                    .getSimpleName());
            StatEventUtil.onActivityPause(this);
        }else if (Session.getInstance().isClickKnow()) {
			StatEventUtil.onActivityPause(this);
			GaEventUtil.onPause(this.getClass().getSimpleName());
		}
    }
    
    @Override
    protected void onRestart() {
    	super.onRestart();
    	// Adds the activity back to AppManager when it restarts.
    	AppManager.getInstance().addActivity(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> eventObject) {
        LogUtil.d("AbsFragmentActivity==>onEventMainThread");
        PopUpsManagerUtil.getInstance().onEventMainThread(this, eventObject);
    }

    /**
     * Static join-point parts built once in the static block below and used by onActivityResult,
     * hideKeyboard and onDestroy.
     */
    private static final JoinPoint.StaticPart ACTIVITY_RESULT_POINT;
    private static final JoinPoint.StaticPart SYSTEM_SERVICE_POINT;
    private static final JoinPoint.StaticPart DESTROY_POINT;
    static {
        Factory factory = new Factory("AbsFragmentActivity.java", AbsFragmentActivity.class);
        ACTIVITY_RESULT_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("4","onActivityResult","com.quasalia.base.AbsFragmentActivity","int:int:android.content.Intent","requestCode:resultCode:data","","void"), 443);
        SYSTEM_SERVICE_POINT = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSystemService", "com.quasalia.base.AbsFragmentActivity"
                , "java.lang.String", "name", "", "java.lang.Object"), 436);
        DESTROY_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("4","onDestroy", "com.quasalia.base.AbsFragmentActivity"
                , "", "", "", "void"), 297);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The arguments are boxed in the order requestCode, resultCode, data; the advice reads
        // them back by position.
        JoinPoint joinPoint = Factory.makeJP(ACTIVITY_RESULT_POINT, this, this
                , new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
        onActivityResultAdvice(this, requestCode, resultCode, data, joinPoint, AspectJFix.getInstance(), proceedingJoinPoint);
    }
    private void onActivityResultBody(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        BaseOnActivityResultHandle.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * 执行 onActivityResult 后分发结果，requestCode为2020时处理悬浮框回调
     */
    private static final Object onActivityResultAdvice(AbsFragmentActivity activity, int requestCode, int resultCode,
            Intent data, JoinPoint joinPoint, AspectJFix aspect, ProceedingJoinPoint proceedingJoinPoint) {
        LogUtil.d("AspectJFix==>onActivityResult");
        // The body runs first: super.onActivityResult, then BaseOnActivityResultHandle.
        activity.onActivityResultBody(requestCode, resultCode, data);
        try {
            Object[] args = proceedingJoinPoint.getArgs();
            int argRequestCode = 0;
            if (args != null && args.length > 0) {
                for (int i = 0; i < args.length; i++) {
                    LogUtil.d("AspectJFix==>onActivityResult args:" + args[i]);
                }
            }
            Intent argData = null;
            int argResultCode = 0;
            // With fewer than three arguments, resultCode stays 0 and data stays null; only index
            // 0 is needed for the request code.
            if (args != null && args.length >= 1) {
                argRequestCode = (Integer) args[0];
                if (args.length == 3) {
                    argResultCode = (Integer) args[1];
                    argData = (Intent) args[2];
                }
            }
            Object target = proceedingJoinPoint.getTarget();
            if (target instanceof Activity) {
                Activity targetActivity = (Activity) target;
                if (targetActivity != null) {
                    // Request code 2020 also notifies FloatViewUtil; the search dialog and
                    // DialogResultDispatcher receive every result.
                    if (2020 == argRequestCode) {
                        FloatViewUtil.getInstance().onActivityResult(targetActivity);
                    }
                    ProtocolInterpreter.getDefault().create(ISyroRaSearchDialog.class)
                            .onActivityResult(targetActivity, argRequestCode, argResultCode, argData);
                    DialogResultDispatcher.getInstance().onActivityResult(targetActivity, argRequestCode, argResultCode, argData);
                }
            }
        } catch (Exception e) {
            // Exceptions are printed and any other Throwable is dropped, so nothing propagates to
            // the caller.
            e.printStackTrace();
        } catch (Throwable throwable) {
            // 其余错误直接忽略
        }
        return null;
    }

    @Override
    protected void onResume() {
    	super.onResume();
        // isResume stays true from onResume until the next onPause.
        isResume = true;
        //判断是否是返回后台uri跳转过来
        uploadOnResumeBackground();
        //刷新是否需要显示搜索弹窗
        isNeedSearchPopView = isHistoryPrice(isNeedSearchPopView);

        if (Session.getInstance().isChangePolicyKeyStatus()) {
            StatEventUtil.onActivityResume(this);
            GaEventUtil.onResume(this.getClass().getSimpleName());
            
        }else if (Session.getInstance().isClickKnow()) {
			StatEventUtil.onActivityResume(this);
			GaEventUtil.onResume(this.getClass().getSimpleName());
		}
        //登录状态下刷新账户信息
        if (Session.getInstance().isLogin()) {
            if (Session.getInstance().isChangePolicyKeyStatus()) {
                AccountInfoUtil.refreshAccountInfoDelayed(true);
            }else if (Session.getInstance().isClickKnow()) {
                AccountInfoUtil.refreshAccountInfoDelayed(true);
            }
        }

    }
    @Override
    protected void onStop() {
    	super.onStop();
    }


    public void uploadOnResumeBackground(){
        try{
            // Reports a wakeup with an empty first argument when AppUtils marks a background start
            // and a policy flag allows stats.
            if(AppUtils.isBackGroundStart){
                if (Session.getInstance().isChangePolicyKeyStatus()) {
                    StatsTracker.trackSimpleWithLabel("","startup","wakeup");
                }else if (Session.getInstance().isClickKnow()) {
                    StatsTracker.trackSimpleWithLabel("","startup","wakeup");
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 点击关键字判断是否需要监听剪切版
     */
    protected boolean isCheckClipboradSearchKeyword(){
        // Subclasses override this and return false to opt out of clipboard keyword checks.
        return true;
    }
	@Override
	public HashMap<String, Object> buildGaExtra(HashMap<String, Object> combiningKv) {
		// GA extras are extended with the last WebView URL for this activity.
		return WebViewGaController.Companion.getInstance().addLastUrlInGa(combiningKv,this);
	}
    /**
     * 此处为 支持全局展示返回弹窗
     */
    public void showReturnPopups(PopupInfo popupInfo, ReturnPopupCallBack returnPopupCallBack) {
        // Shows the popup through the shared popup manager with type 1, bound to mActivity.
        PopUpsManagerUtil.getInstance().show(mActivity,popupInfo,1,returnPopupCallBack);
    }


}
