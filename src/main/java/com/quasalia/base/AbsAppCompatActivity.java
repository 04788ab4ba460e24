/*
 * Base activity that prepares the window, runs a fixed creation sequence and connects every screen
 * to shared app services. onCreate adjusts orientation, cutout and full-screen layout before
 * super.onCreate, then injects fields, registers the activity, and calls the abstract hooks
 * setContentView, prepareData, initializeViews and initializeData in that order. Touch dispatch
 * hides the soft keyboard when a tap lands outside the focused EditText. onDestroy and
 * onActivityResult pass through AspectJ join points, so that after the normal work per-activity
 * helpers are recycled and results are sent on to dialogs and floating views.
 */
package com.quasalia.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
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
import com.quasalia.utils.floatview.FloatViewUtil;
import com.quasalia.utils.popups.PopUpsManagerUtil;
import com.quasalia.view.dialog.dispatcher.DialogResultDispatcher;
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
import com.talvotix.view.popups.callback.PopupsCallBack;
import com.syrora.protocol.ISyroRaSearchDialog;
import com.library.util.LogUtil;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.watch.GetGaExtraInterface;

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
 * Activity基类
 */
public abstract class AbsAppCompatActivity extends AppCompatActivity implements IBaseSetting, GetGaExtraInterface {

    /**
     * Both mActivity and mContext are set to this at the very start of onCreate, so they are
     * non-null inside the subclass hooks.
     */
    protected Activity mActivity;
    protected Context mContext;
    /**
     * Loading dialog shared by the progress helpers; null until startProgress or setProgressTip
     * creates it, and reset to null by recycleProgress.
     */
    public Dialog mProgressLoading;
    protected Session mSession;
    // 是否需要自定义动画
    protected boolean isUseCustomAnimation = false;
    private boolean mIsFit = true;
    /**
     * Written through the IBaseSetting setter setIsShowSearchPopUp and kept protected so
     * subclasses can read it.
     */
    protected boolean isShowSearchPopUp = false;

    /**
     * Reaches Activity's private mActivityInfo by reflection and sets its screenOrientation to -1,
     * ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, clearing any fixed orientation for this
     * activity. Returns true only if every reflective step succeeded; any exception is printed and
     * yields false.
     */
    public static boolean fixOrientation(Activity activity) {
        boolean fixed = false;
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo)field.get(activity);
            info.screenOrientation = -1;
            field.setAccessible(false);
            fixed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fixed;

    }

    /**
     * 判断窗口是否为透明或浮动样式
     * @param activity
     */
    @SuppressWarnings("deprecation")
    public static boolean isTranslucentOrFloating(Activity activity){
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the framework's internal Window styleable array by reflection so the theme's
            // window attributes can be handed to the hidden ActivityInfo.isTranslucentOrFloating;
            // any failure along the way is printed and reported as false.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = activity.obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            // The receiver is null because the invoked method is static.
            isTranslucentOrFloating = (boolean)m.invoke(null, ta);
            m.setAccessible(false);
        }catch (Exception e){
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }
    boolean isTranslucent = true;

    /**
     * Window changes come before super.onCreate so cutout mode and layout flags are in place
     * before the base class builds the window; the abstract hooks run last, after registration and
     * the secure-flag decision.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        mActivity = this;
        // On API 26 and later a translucent or floating activity has its orientation cleared
        // before the base onCreate runs; the result of fixOrientation is only logged.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if(isTranslucentOrFloating(this)){
                LogUtil.d("api 26 全屏横竖屏切换 crash fixOrientation:" + fixOrientation(this));
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            StatusBarUtil.setDisplayCutout(this);
        }
        // Subclasses opt into full screen without a status bar by overriding isFullScreenNoStatus;
        // otherwise the layout is extended with no limits.
        if (isFullScreenNoStatus()){
            StatusBarUtil.setFullScreenNoStatus(this);
        }else {
            setNoLimitsLayout();
        }

        super.onCreate(savedInstanceState);

        mSession = Session.getInstance();
        enterAnimation();

        // The secure flag is set before setContentView, so account screens are covered from their
        // first frame.
        setWindowFlagSecure();

        initDilutions();

        // Undone in onDestroyBody, which removes the activity from both registries.
        QuasaliaApplication.getInstance().addActivity(this);
        AppManager.getInstance().addActivity(this);
        setFullScreen();

        // prepareData runs after the layout is set, then views are wired and finally data is
        // bound.
        setContentView();

        prepareData();
        initializeViews();
        initializeData();
    }

    /**
     * Field injection failures are printed and ignored, so creation continues with uninjected
     * fields.
     */
    private void initDilutions() {
        try {
            QuavolixDilutions.getInstance().injectObjectFields(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Override to return true to use StatusBarUtil.setFullScreenNoStatus instead of
     * setNoLimitsLayout in onCreate.
     */
    protected boolean isFullScreenNoStatus() {
        return false;
    }

    public void setFullScreen() {
        StatusBarUtil.setFullScreen(this);
    }

    public void setNoLimitsLayout(){
        StatusBarUtil.setNoLimitsLayout(this);
    }

    private boolean isAccountActivity(){
        boolean isAccountActivity = false;
        try {
            // instanceof also matches subclasses of the three account activities.
            isAccountActivity = mActivity instanceof SMSAndAccountLoginActivity || mActivity instanceof BindPhoneNumberActivity || mActivity instanceof UserInfoActivity;
        }catch (Exception e){
            e.printStackTrace();
        }
        return isAccountActivity;
    }

    private void setWindowFlagSecure() {
        try {
            // A channel of "innertest" never gets the flag; in any other channel only account
            // activities get FLAG_SECURE, which blocks screenshots of those screens.
            if (!"innertest".equals(ChannelUtil.getChannel(mContext))) {
                if (isAccountActivity()) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Because super is not called, the base class's view and fragment state is never put into
     * outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is not saved
    }

    /**
     * Called when the Activity want to prepare the data.
     */
    protected abstract void prepareData();

    /**
     * Called when the Activity want to set the view
     */
    protected abstract void setContentView();

    /**
     * Called when the Activity have finished the find view by id works. Use
     * this method to assigning data, implementing bind data and set listener
     * for the view.
     */
    protected abstract void initializeViews();

    /**
     * Use this method to assigning data, implementing bind data and set
     * listener for the view.
     */
    protected abstract void initializeData();

    /**
     * 入场动画
     */
    @Override
    public void enterAnimation() {
        // The slide-left entry runs inside onCreate, so a subclass must set isUseCustomAnimation
        // before calling super.onCreate to suppress it.
        if (!isUseCustomAnimation) {
             overridePendingTransition(R.anim.slide_left_in,
             R.anim.slide_left_out);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so it replaces the closing transition with slide-right.
        if (!isUseCustomAnimation) {
            overridePendingTransition(R.anim.slide_right_in,
            R.anim.slide_right_out);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture is inspected; moves and ups pass straight through.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, event)) {
                // v is non-null here because isShouldHideKeyboard returns false for null.
                hideKeyboard(v.getWindowToken());
            }
        }
        try{
            // Touch time is reported for every event, and failures are swallowed so dispatch is
            // never interrupted.
            QuavolixBiAgent.updateTouchTime();
        }catch (Exception e){
            e.printStackTrace();
        }

        return super.dispatchTouchEvent(event);
    }


    /**
     * True only when the focused view is an EditText and the touch lies strictly outside its
     * window rectangle. Example: an EditText at (100, 200) sized 300 by 50 spans x 100 to 400 and
     * y 200 to 250; a tap at (150, 220) keeps the keyboard, while (150, 300) or exactly x = 100
     * returns true.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Gets the InputMethodManager through AspectjUtil.location, giving it a closure of this
     * activity, the service name and a getSystemService join point, then hides the keyboard for
     * token; a null token does nothing.
     */
    private void hideKeyboard(IBinder token) {
        try {
            if (token != null) {
                JoinPoint joinPoint = Factory.makeJP(getSystemServiceJoinPoint, this, this, Context.INPUT_METHOD_SERVICE);
                AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
                Object[] closureArgs = {this, this, Context.INPUT_METHOD_SERVICE, joinPoint};
                InputMethodManager im = (InputMethodManager) aspectjUtil.location(
                        new AbsAppCompatActivitySystemServiceClosure(closureArgs).linkClosureAndJoinPoint(4112));
                im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Throwable t) {
            // Any throwable is rethrown unchanged through sneakyThrow, so it reaches
            // dispatchTouchEvent's caller without a throws clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * A dialog already prepared by setProgressTip is reused with its custom text; nothing is shown
     * once the activity is finishing.
     */
    protected void startProgress() {
        if(mProgressLoading == null){
            mProgressLoading = DialogUtil.createLoadingDialog(
                    this, getString(R.string.loading), true);
        }
        if(!isFinishing()) {
            mProgressLoading.show();
        }
    }

    /**
     * Replaces the held dialog with a new one carrying tip without showing it; the next
     * startProgress shows it, and stopProgress afterwards acts only on this new dialog.
     */
    protected void setProgressTip(String tip){
        mProgressLoading = DialogUtil.createLoadingDialog(
                this, tip, true);
    }

    protected void stopProgress() {
        if (mProgressLoading != null && mProgressLoading.isShowing()) {
            mProgressLoading.dismiss();
        }
    }

    /**
     * Dismisses and drops the dialog so the next startProgress builds a fresh one with the default
     * loading text.
     */
    protected void recycleProgress(){
        stopProgress();
        mProgressLoading = null;
    }

    public HashMap<String, Object> buildGaExtra(HashMap<String, Object> extra) {
        // Returns whatever addLastUrlInGa builds from the given extras and this activity.
        return WebViewGaController.Companion.getInstance().addLastUrlInGa(extra,this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Wake-up tracking runs on every resume, while the analytics below start only once the
        // policy is accepted.
        uploadOnResumeBackground();
        if (QuasaliaApplication.isAcceptPolicy) {
            StatEventUtil.onActivityResume(this);
            GaEventUtil.onResume(this.getClass().getSimpleName());
        }
        // For a logged-in user the account info refresh happens when either
        // isChangePolicyKeyStatus or isClickKnow is set; both branches make the same call.
        if (Session.getInstance().isLogin()) {
            if (Session.getInstance().isChangePolicyKeyStatus()) {
                AccountInfoUtil.refreshAccountInfoDelayed(true);
            } else if (Session.getInstance().isClickKnow()) {
                AccountInfoUtil.refreshAccountInfoDelayed(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        recycleProgress();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unless the pause comes from a third-platform share, the sign-dialog flag records whether
        // the app went to the background. A share instead resets its one-shot flag to false and
        // leaves the sign-dialog flag as it was.
        if (!Session.newInstance(this).isShareThirdPlatform()){
            boolean isBackground = AppUtils.isBackground(this);
            if (isBackground) {
                Session.newInstance(this).setIsNeedJumpSignDialog(true);
            } else {
                Session.newInstance(this).setIsNeedJumpSignDialog(false);
            }
        }else {
            Session.newInstance(this).setIsShareThirdPlatform(false);
        }

        // Pause analytics mirror onResume and are skipped until the policy is accepted.
        if (QuasaliaApplication.isAcceptPolicy) {
            GaEventUtil.onPause(this.getClass().getSimpleName());
            StatEventUtil.onActivityPause(this);
        }
    }

    /**
     * Records a startup wake-up event when AppUtils.isBackGroundStart is set; errors are only
     * printed.
     */
    public void uploadOnResumeBackground() {
        try {
            // 记录从后台切回前台
            if (AppUtils.isBackGroundStart) {
                StatsTracker.trackSimpleWithLabel("", "startup", "wakeup");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void showReturnPopups(PopupInfo pInfo, PopupsCallBack popupsCallBack) {
        PopUpsManagerUtil.getInstance().show(this.mActivity, pInfo, 1, popupsCallBack);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26+ requests from translucent or floating activities are dropped and only logged,
        // matching the clearing done in onCreate; every other case uses the normal behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if (isTranslucentOrFloating(this)) {
                LogUtil.d("api 26 全屏横竖屏切换 crash");
            } else {
                super.setRequestedOrientation(requestedOrientation);
            }
        }else {
            super.setRequestedOrientation(requestedOrientation);
        }

    }

    protected void setFit(boolean isFit) {
        mIsFit = isFit;
    }

    protected void setTranslucentSelf(boolean newIsTranslucent) {
        isTranslucent = newIsTranslucent;
    }

    /**
     * Subclasses override this to return false and turn off the clipboard search-keyword check.
     */
    protected boolean isCheckClipboradSearchKeyword() {
        return true;
    }

    @Override
    public void setIsShowSearchPopUp(boolean isShowSearchPopUp) {
        this.isShowSearchPopUp = isShowSearchPopUp;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Join point descriptors filled by ajc$preClinit in the static initializer; they must exist
     * before any Factory.makeJP call uses them.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint;
    private static JoinPoint.StaticPart getSystemServiceJoinPoint;
    private static JoinPoint.StaticPart onActivityResultJoinPoint;

    /**
     * Each descriptor records the kind and signature of the method it stands for, so advice can
     * inspect name and parameter types.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("AbsAppCompatActivity.java", AbsAppCompatActivity.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.quasalia.base.AbsAppCompatActivity", "", "", "", "void"), 190);
        getSystemServiceJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSystemService", "com.quasalia.base.AbsAppCompatActivity", "java.lang.String", "name", "", "java.lang.Object"), 296);
        onActivityResultJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActivityResult", "com.quasalia.base.AbsAppCompatActivity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 303);
    }

    /**
     * Plain getSystemService lookup on target; its four parameters match the closureArgs built in
     * hideKeyboard.
     */
    static final Object getSystemServiceBody(AbsAppCompatActivity activity, AbsAppCompatActivity target, String name, JoinPoint joinPoint) {
        return target.getSystemService(name);
    }

    static {
        ajc$preClinit();
    }

    // Rethrows any throwable without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the compiler treat the throw as unchecked while the original
        // throwable is rethrown as is; the return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }

    @Override
    protected void onDestroy(){
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        // The real teardown is routed through onDestroyWithAdvice with the join point as its
        // ProceedingJoinPoint.
        onDestroyWithAdvice(this, joinPoint,AspectJFix.getInstance(),(ProceedingJoinPoint) joinPoint);
    }

    /**
     * Runs onDestroyBody first, then recycles FastClickUtil and DialogManager state if the target
     * is an Activity; exceptions in this cleanup are printed so destruction completes.
     */
    private static final Object onDestroyWithAdvice(AbsAppCompatActivity activity, JoinPoint joinPoint,AspectJFix objAspectJ, ProceedingJoinPoint pjp) {
        LogUtil.d("AspectJFix==>onDestroyFix");
        activity.onDestroyBody();
            try {
                Object obj = pjp.getTarget();
                if(obj!= null && obj instanceof Activity){
                    FastClickUtil.recycle((Activity) obj);
                    DialogManager.getInstance().recycle((Activity)obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        return null;
    }

    private void onDestroyBody(){
        // super.onDestroy runs before the cleanup; the popup recycle key comes from mActivity,
        // which is this activity.
        super.onDestroy();
        recycleProgress();
        QuasaliaApplication.getInstance().removeActivity(this);
        AppManager.getInstance().remove(this);
        PopUpsManagerUtil.getInstance().recycle(PopUpsManagerUtil.getInstance().getKey(mActivity));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Codes are boxed with Conversions.intObject so the join point carries all three arguments
        // in order.
        JoinPoint joinPoint = Factory.makeJP(onActivityResultJoinPoint, this, this, new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        onActivityResultWithAdvice(this, requestCode, resultCode, data, joinPoint,AspectJFix.getInstance(),(ProceedingJoinPoint) joinPoint);
    }

    /**
     * Runs onActivityResultBody first, then logs and unpacks the join point arguments: the request
     * code from index 0, and result code and intent only when exactly three are present, otherwise
     * 0 and null.
     */
    private static final Object onActivityResultWithAdvice(AbsAppCompatActivity activity, int requestCode, int resultCode, Intent data, JoinPoint joinPoint, AspectJFix objAspectJ,ProceedingJoinPoint pjp) {
        LogUtil.d("AspectJFix==>onActivityResult");
        activity.onActivityResultBody(requestCode,resultCode,data);
        try {
            Object[] objs = pjp.getArgs();
            if (objs != null && objs.length > 0) {
                for (int i = 0; i < objs.length; i++) {
                    LogUtil.d("AspectJFix==>onActivityResult args:" + objs[i]);
                }
            }
            int requestResult = 0;
            int resultValue = 0;
            Intent intent = null;
            if(objs != null && objs.length >= 1){
                requestResult = (int)objs[0];
                if(objs.length == 3){
                    resultValue = (int)objs[1];
                    intent = (Intent) objs[2];
                }
            }

            Object target = pjp.getTarget();
            if(target instanceof Activity){
                Activity thisActivity = (Activity) target;
                if(thisActivity != null){
                    // Request code 2020 also goes to FloatViewUtil; every result, that one
                    // included, then goes to the search dialog protocol and
                    // DialogResultDispatcher, with any exception printed and ignored.
                    if (2020 == requestResult) {
                        FloatViewUtil.getInstance().onActivityResult(thisActivity);
                    }
                    ProtocolInterpreter.getDefault().create(ISyroRaSearchDialog.class).onActivityResult(thisActivity, requestResult, resultValue, intent);

                    DialogResultDispatcher.getInstance().onActivityResult(thisActivity, requestResult, resultValue, intent);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private void onActivityResultBody(int requestCode, int resultCode, Intent data){
        // super runs first so the framework's own result handling happens before
        // BaseOnActivityResultHandle.
        super.onActivityResult(requestCode, resultCode, data);
        BaseOnActivityResultHandle.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * EventBus delivers map messages here on the main thread; PopUpsManagerUtil decides what they
     * mean for this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> msg){
        LogUtil.d("AbsAppCompatActivity==>onEventMainThread");
        PopUpsManagerUtil.getInstance().onEventMainThread(this,msg);
    }

}
