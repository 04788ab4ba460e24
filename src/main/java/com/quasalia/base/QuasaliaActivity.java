/*
 * Base activity that sets up window, status bar and orientation handling before creation, then
 * runs subclass hooks in the order setContentView, prepareData, initializeViews, initializeData.
 * Lifecycle callbacks keep the activity registered with QuasaliaApplication and AppManager, report
 * stats only once QuasaliaApplication.isAcceptPolicy is set, and refresh account info on resume
 * for logged-in users. Activity results and main-thread Map events are passed on to several
 * dispatchers, and a touch outside a focused EditText hides the soft keyboard. On API 26 and
 * above, reflective theme checks decide whether orientation is reset at creation and whether later
 * orientation requests are ignored.
 */
package com.quasalia.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quasalia.QuasaliaApplication;
import com.quasalia.common.StatsTracker;
import com.quasalia.ui.account.activity.UserInfoActivity;
import com.quasalia.utils.AccountInfoUtil;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.StatEventUtil;
import com.quasalia.utils.floatview.FloatViewUtil;
import com.quasalia.utils.popups.PopUpsManagerUtil;
import com.quasalia.view.dialog.dispatcher.DialogResultDispatcher;
import com.talvotix.base.BaseOnActivityResultHandle;
import com.talvotix.base.QuasaliaBaseActivity;
import com.talvotix.common.GaEventUtil;
import com.talvotix.manager.diaog.DialogManager;
import com.talvotix.utils.AppManager;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.FastClickUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.syrora.protocol.ISyroRaSearchDialog;
import com.library.util.LogUtil;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * activity基类
 * </p>
 * 
 */
public abstract class QuasaliaActivity extends QuasaliaBaseActivity {

    /**
     * Both this and mActivity point at this activity, set first in onCreate because
     * setWindowFlagSecure reads them before the subclass hooks run.
     */
    protected Context mContext;
    protected Activity mActivity;
    protected Session mSession;
    protected boolean isShowSearchPopUp = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initContext must come first since setWindowFlagSecure depends on mContext and mActivity;
        // initStatusBar runs before super.onCreate so the orientation reset and layout flags are
        // in place when the framework creates the activity.
        initContext();
        initStatusBar();
        super.onCreate(savedInstanceState);
        initSession();
        // 禁止截屏，用于账号，绑定，用户信息界面
        setWindowFlagSecure();
        QuasaliaApplication.getInstance().addActivity(this);
        AppManager.getInstance().addActivity(this);
        setFullScreen();
        setContentView();
        prepareData();
        initializeViews();
        initializeData();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("AspectJFix==>onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // The shared handler sees every result first; the calls below share one try, so an
        // exception from the search dialog handler keeps DialogResultDispatcher from receiving the
        // result.
        BaseOnActivityResultHandle.onActivityResult(this,requestCode,resultCode,data);
        try {
            LogUtil.d("AspectJFix==>onActivityResult args:" + requestCode);
            LogUtil.d("AspectJFix==>onActivityResult args:" + resultCode);
            LogUtil.d("AspectJFix==>onActivityResult args:" + data);
            // Only request code 2020 goes to FloatViewUtil; the other two dispatchers receive
            // every code.
            if (2020 == requestCode) {
                FloatViewUtil.getInstance().onActivityResult(this);
            }
            ProtocolInterpreter.getDefault().create(ISyroRaSearchDialog.class)
                    .onActivityResult(this, requestCode, resultCode, data);
            DialogResultDispatcher.getInstance().onActivityResult(this, requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>
     * 准备来自外部请求的参数等相应数据
     * </p>
     * 
     */
    protected abstract void prepareData();

    protected abstract void setContentView();

    /**
     * <p>
     * 初始化view和event的关联
     * </p>
     * 
     */
    protected abstract void initializeViews();

    /**
     * 激活初始化数据
     *
     * @Title: initializeData
     * @return void
     */
    protected abstract void initializeData();

    @Override
    protected void onPause() {
        super.onPause();
        // A pending third-party share clears its flag once and leaves the sign-dialog flag
        // untouched; otherwise the flag follows whether the app is in the background.
        if (!Session.newInstance(this).isShareThirdPlatform()) {
            if (AppUtils.isBackground(this)) {
                Session.newInstance(this).setIsNeedJumpSignDialog(true);
            } else {
                Session.newInstance(this).setIsNeedJumpSignDialog(false);
            }
        } else {
            Session.newInstance(this).setIsShareThirdPlatform(false);
        }
        // Stats are reported only after the policy has been accepted, matching the guard in
        // onResume.
        if (QuasaliaApplication.isAcceptPolicy) {
            GaEventUtil.onPause(getClass().getSimpleName());
            StatEventUtil.onActivityPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        LogUtil.d("AspectJFix==>onDestroyFix");
        super.onDestroy();
        QuasaliaApplication.getInstance().removeActivity(this);
        AppManager.getInstance().remove(this);
        // The popup key is derived from mActivity, which initContext set to this activity.
        PopUpsManagerUtil.getInstance().recycle(PopUpsManagerUtil.getInstance().getKey(mActivity));
        try {
            FastClickUtil.recycle(this);
            DialogManager.getInstance().recycle(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wakeup check runs on every resume, independent of the policy guard below.
        uploadOnResumeBackground();
        if (QuasaliaApplication.isAcceptPolicy) {
            StatEventUtil.onActivityResume(this);
            GaEventUtil.onResume(getClass().getSimpleName());
        }
        // For a logged-in user a delayed refresh runs when the policy-key status has changed, or
        // otherwise when isClickKnow is true; with both false nothing is refreshed, and logged-out
        // users are never refreshed here.
        if (Session.getInstance().isLogin()) {
            if (Session.getInstance().isChangePolicyKeyStatus()) {
                AccountInfoUtil.refreshAccountInfoDelayed(true);
            } else {
                if (Session.getInstance().isClickKnow()) {
                    AccountInfoUtil.refreshAccountInfoDelayed(true);
                }
            }
        }
    }

    /**
     * Neither super nor outState is touched, so no view hierarchy or fragment state is saved for
     * recreation.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * 在api 26 及以上版本设置全屏横竖屏切换崩溃问题
     * @param requestedOrientation 请求的屏幕方向，如果当前为透明或浮动主题，则不设置方向
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {

        // A request is dropped only on API 26 and above for a translucent or floating theme; since
        // the check returns false when reflection fails, the request then reaches super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean isTranslucent = isTranslucentOrFloating(this);
            if (isTranslucent) {
                LogUtil.d("api 26 全屏横竖屏切换 crash");
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);
    }


    /**
     * 修复全屏横竖屏切换崩溃问题
     * @param activity activity
     * @return true 修改成功，false 修改失败
     */
    private boolean fixOrientation(Activity activity) {
        try {
            // Writes the private Activity field through reflection, resetting its
            // screenOrientation; any failure, such as the field not existing, is printed and
            // reported as false.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(activity);
            o.screenOrientation = -1;//SCREEN_ORIENTATION_UNSPECIFIED
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isTranslucentOrFloating(Activity activity){
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the internal Window styleable array and calls the hidden static
            // ActivityInfo.isTranslucentOrFloating through reflection on this activity's themed
            // attributes; any exception leaves the result false.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = activity.obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean)m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }


    private void initSession() {
        mSession = Session.getInstance();
    }

    private void initContext() {
        mContext = this;
        mActivity = this;
    }

    /**
     * 沉浸式状态栏
     */
    private void initStatusBar() {
        // On API 26 and above a translucent or floating activity gets its orientation reset before
        // creation; from API 28 cutout handling is applied as well.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean isTranslucent = isTranslucentOrFloating(this);
            if(isTranslucent) {
                boolean fixOrientation = fixOrientation(this);
                LogUtil.d("api 26 全屏横竖屏切换 crash fixOrientation:" + fixOrientation);
            }
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) StatusBarUtil.setDisplayCutout(this);
        // Subclasses that return true from isFullScreenNoStatus get content drawn under the status
        // bar; all others get the no-limits layout.
        if (isFullScreenNoStatus()) {
            StatusBarUtil.setFullScreenNoStatus(this);
        }else{
            setNoLimitsLayout();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> event) {
        LogUtil.d("AbsAppCompatActivity==>onEventMainThread");
        PopUpsManagerUtil.getInstance().onEventMainThread(this, event);
    }

    /**
     * 是否需要检测剪切板关键字
     */
    protected boolean isCheckClipboradSearchKeyword() {
        // Defaults to true; subclasses override it to turn the check off.
        return true;
    }


    /**
     *
     * 内容是否全屏（覆盖状态栏）
     */
    protected boolean isFullScreenNoStatus() {
        // Read once in initStatusBar, before super.onCreate and setContentView, so changing it
        // later has no effect on the layout.
        return false;
    }

    private void setFullScreen() {
        StatusBarUtil.setFullScreen(this);
    }

    private void setNoLimitsLayout() {
        StatusBarUtil.setNoLimitsLayout(this);
    }

    private void setWindowFlagSecure() {
        try {
            // FLAG_SECURE is applied only outside the innertest channel and only to the three
            // account screens checked in isAccountActivity; errors are printed instead of thrown.
            if (!"innertest".equals(ChannelUtil.getChannel(mContext))) {
                if (isAccountActivity()) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isAccountActivity() {
        try {
            return mActivity instanceof com.quasalia.ui.account.activity.SMSAndAccountLoginActivity
                    || mActivity instanceof com.quasalia.ui.account.activity.BindPhoneNumberActivity
                    || mActivity instanceof UserInfoActivity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void uploadOnResumeBackground() {
        try {
            // While AppUtils.isBackGroundStart is true, each resume sends a startup/wakeup event,
            // since the flag is not cleared here.
            if (AppUtils.isBackGroundStart) {
                StatsTracker.trackSimpleWithLabel("", "startup", "wakeup");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //输入框失去焦点，隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View v;
        // Only ACTION_DOWN is checked, and the event always continues to super, so the touched
        // view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev) && null != v) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Strict comparisons make a touch exactly on an edge count as outside. Example: an
            // EditText at (100, 200) sized 300x50 spans x 100 to 400 and y 200 to 250; a touch at
            // (150, 220) keeps the keyboard, one at (50, 220) hides it.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // A null or non-EditText focus never hides the keyboard.
        return false;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user explicitly forced it open.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /** Plain body of the wrapped getSystemService call (QuasaliaActivitySystemServiceClosure). */
    static final Object getSystemService_aroundBody2(QuasaliaActivity activity, QuasaliaActivity context, String name, org.aspectj.lang.JoinPoint joinPoint) {
        return context.getSystemService(name);
    }
}
