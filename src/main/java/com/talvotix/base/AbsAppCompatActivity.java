/*
 * Base activity for the app's screens: onCreate sets window and status-bar flags, registers the
 * activity with AppManager, injects fields, then calls the abstract hooks in a fixed order:
 * setContentView, prepareData, initializeViews, initializeData. Touches are intercepted so a tap
 * outside a focused EditText hides the soft keyboard. On each resume it checks account state
 * according to the app flavour AppUtils reports; checkAccountInfo, onAccountInfoResult and
 * showAuthFailTipDialog are linked through flags held by SyroRaController. Popup, event-bus and
 * activity-result work is passed to the ISyroRaPopUp protocol and to BaseOnActivityResultHandle.
 */
package com.talvotix.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.talvotix.R;
import com.talvotix.controller.SyroRaController;
import com.talvotix.entity.PopupInfo;
import com.talvotix.protocol.IFhBaseAccount;
import com.talvotix.protocol.ISyroRaPopUp;
import com.talvotix.utils.AccountInfoUtil;
import com.talvotix.utils.AppManager;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.Session;
import com.talvotix.utils.ga.controller.WebViewGaController;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.popups.callback.PopupsCallBack;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.quavolix.wukong.analytics.QuavolixBiAgent;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.watch.GetGaExtraInterface;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AbsAppCompatActivity extends AppCompatActivity implements GetGaExtraInterface {
    /**
     * Read only by setFitSystemWindows, which returns at once when this is false; because that
     * runs inside onCreate, a subclass must call setFit no later than prepareData for it to
     * matter.
     */
    private boolean mIsFit = true;// 是否默认设置沉浸式状态栏
    public Activity mActivity;
    protected Session mSession;
    protected Context mContext;
    protected Dialog mAuthFailTipDialog;
    /**
     * When true, checkAccountInfo takes the callback path, so the auth-fail dialog can appear on
     * the next resume.
     */
    protected boolean showAuthFailDialog = false;
    /**
     * The three flavour flags are assigned in onCreate after super.onCreate and stay false before
     * that.
     */
    public boolean isXyApp;
    public boolean isFHApp;
    public boolean isYmApp;
    /**
     * Runs after field injection and AppManager registration, and before initializeViews, so it
     * cannot rely on views looked up there.
     */
    protected abstract void prepareData();

    protected abstract void setContentView();

    protected abstract void initializeViews();

    protected abstract void initializeData();


    /**
     * Only ACTION_DOWN is checked, so moves and lifts never hide the keyboard. Every event still
     * goes to super, so hiding never consumes the touch. The analytics touch time is updated for
     * every action, and its exceptions are swallowed so dispatch goes on.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        try {
            QuavolixBiAgent.updateTouchTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when the focused view is an EditText and the touch lies outside its window
     * bounds. Example: field at (100,200), size 300x50, touch at x=50 gives true; touch at
     * (150,220) gives false. The bounds are strict, so a touch exactly on an edge counts as
     * outside.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * A null token, e.g. when nothing has focus, is ignored. HIDE_NOT_ALWAYS leaves a keyboard
     * that was shown with SHOW_FORCED open.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Delegates the analytics extras so they carry the last URL known to WebViewGaController for
     * this activity.
     */
    @Override
    public HashMap<String, Object> buildGaExtra(HashMap<String, Object> extras) {
        return WebViewGaController.Companion.getInstance().addLastUrlInGa(extras, this);
    }
    /**
     * Window and cutout flags are set before super.onCreate so the decor is built with them; the
     * order of the later steps matters because each uses state set by the one before.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //解决8.0 app全屏横屏切换报错
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0
            // On API 26 and up, the platform rejects a fixed orientation for a translucent or
            // floating window. In that case the stored orientation is reset to unspecified before
            // super.onCreate; the result is only logged.
            if (isTranslucentOrFloating(this)) {
                boolean result = fixOrientation(this);
                LogUtil.d("api 26 全屏横竖屏切换 crash fixOrientation:"+result);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {//9.0
            StatusBarUtil.setDisplayCutout(this);
        }
        // Subclasses choose the full-screen mode by overriding isFullScreenNoStatus; the default
        // takes the no-limits layout.
        if (isFullScreenNoStatus()) {
            StatusBarUtil.setFullScreenNoStatus(this);
        } else {
            StatusBarUtil.setNoLimitsLayout(this);
        }
        super.onCreate(savedInstanceState);
        isFHApp = AppUtils.isQuasaliaApp();
        isXyApp = AppUtils.isMenstrualcycleApp();
        isYmApp = AppUtils.isSheepOnlineApp();

        // 设置上下文
        mContext = this;
        // mContext must be set before isH5Activity below, which reads its class name.
        mActivity = this;

        // 【全局】session 单例初始化
        mSession = Session.getInstance();
        // 初始化依赖注入框架
        initDilutions();

        // 加入管理进行统一管理
        AppManager.getInstance().addActivity(this);

        //通知系统状态栏全屏布局
        StatusBarUtil.setFullScreen(this);


        // Calls the subclass's abstract setContentView(), not the platform overload, so the layout
        // exists before the hooks that follow.
        setContentView();

        // Only the browser branch calls setFitSystemWindows, between prepareData and
        // initializeViews; other activities skip it, so setFit has no effect for them.
        if (isH5Activity()) {
            prepareData();
            setFitSystemWindows();
            initializeViews();
            initializeData();
        } else {
            prepareData();
            initializeViews();
            initializeData();
        }


    }

    /**
     * 设置沉浸式
     */
    protected void setFitSystemWindows() {
        // Uses mActivity, so this is valid only after onCreate has assigned it.
        if (!mIsFit) {
            return;
        }
        StatusBarUtil.setColor(this, mActivity.getResources().getColor(R.color.talvotix_root_bg), 0);
        StatusBarUtil.setFitSystemWindows(this);
    }

    /**
     * 是否需要沉浸式
     */
    protected void setFit(boolean isFit) {
        this.mIsFit = isFit;
    }

    /**
     * 处理沉浸式状态栏前面留白
     */
    protected void setStatusBarFix(View statusBarView, int color, boolean isTranslucent) {
        // Sizes a placeholder view to the status-bar height and colours it; color is a colour
        // resource id, not an ARGB value. A null view does nothing, and any exception from the
        // status-bar utilities is caught and only printed.
        if (statusBarView == null) {
            return;
        }
        try {
            StatusBarUtil.setStatusBarTranslucent(this, isTranslucent);
            statusBarView.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //小米、魅族及6.0以上使用传入的颜色，其他6.0以下机型使用默认背景色
                boolean isSetBackground = false;

                // The passed colour is used when either vendor check is true or on API 23 and up;
                // otherwise, on API 19–22, talvotix_FAFAFA is used. Example: an API 21 device that
                // neither check matches gets FAFAFA.
                if (!StatusBarUtil.isXiaomi() && !StatusBarUtil.isMeizu()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0
                        isSetBackground = true;
                    } else {//其他以下
                        isSetBackground = false;
                    }
                } else {
                    isSetBackground = true;
                }
                if (isSetBackground) {
                    statusBarView.setBackgroundColor(ContextCompat.getColor(this, color));
                } else {//状态栏默认背景色
                    statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.talvotix_FAFAFA));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-registers with AppManager after a restart, matching the removal done in onDestroy.
        AppManager.getInstance().addActivity(this);
    }



    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume. The Quasalia flavour delegates the account check to
        // IFhBaseAccount, the Menstrualcycle flavour uses checkAccountInfo, and other flavours
        // skip it.
        uploadOnResumeBackground();
        if (AppUtils.isQuasaliaApp()) {
            ProtocolInterpreter.getDefault().create(IFhBaseAccount.class).checkAccountInfo();
        } else if (AppUtils.isMenstrualcycleApp()) {
            checkAccountInfo();
        }
    }

    private void checkAccountInfo() {
        // Logged-out users get no request at all.
        if (!Session.getInstance().isLogin()) {//未登录则不起作用
            return;
        }
        // Normally the info is fetched with true and no callback, so no dialog comes from here.
        // When the controller marks this activity as ignored, or showAuthFailDialog is set, it
        // fetches with false and routes the result to onAccountInfoResult.
        if (!SyroRaController.getInstance().isIgnore(mActivity) && !showAuthFailDialog) {
            AccountInfoUtil.getAccountInfo(true);
        } else {
            AccountInfoUtil.getAccountInfo(false, this::onAccountInfoResult);
        }
    }

    /**
     * Shows the dialog only when the controller's bind flag is set and the status equals 1; time
     * and isSuccess are ignored.
     */
    private void onAccountInfoResult(long time, int tbUserValidateStatus, boolean isSuccess) {
        if (SyroRaController.getInstance().isGoToBindingTbUser() && tbUserValidateStatus == 1) {
            showAuthFailTipDialog();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Drops the request without a trace on API 26 and up for translucent or floating windows,
        // the same test onCreate uses, so such activities keep the unspecified orientation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0
            if (isTranslucentOrFloating(this)) {
                LogUtil.d("api 26 全屏横竖屏切换 crash");
                return;
            }
        }
        super.setRequestedOrientation(requestedOrientation);

    }

    /**
     * Reads the hidden Window styleable array and calls the hidden static
     * ActivityInfo.isTranslucentOrFloating through reflection; if any reflective step throws, it
     * returns false and callers keep normal orientation handling.
     */
    public static boolean isTranslucentOrFloating(Activity activity) {
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            final TypedArray ta = activity.obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }
    /**
     * Overwrites screenOrientation on the activity's private mActivityInfo. Returns false, leaving
     * it unchanged, if the field can't be read.
     */
    public static boolean fixOrientation(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(activity);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 清除管理的Activity
        AppManager.getInstance().remove(this);
        // For the Menstrualcycle flavour, clears the bind flag so a pending rebind request does
        // not outlive this activity.
        if (AppUtils.isMenstrualcycleApp()) {
            SyroRaController.getInstance().setGoToBindingTbUser(this.mActivity, false);
        }

        ProtocolInterpreter.getDefault().create(ISyroRaPopUp.class).recycle(this);
    }

    /**
     * Injection failures are printed and swallowed, so onCreate continues; fields left uninjected
     * surface later as errors where they are used.
     */
    private void initDilutions() {
        try {
            // 依赖注入框架
            QuavolixDilutions.getInstance().injectObjectFields(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches on the runtime class's simple name, case-insensitively; an anonymous subclass has an
     * empty simple name and is not treated as a browser activity.
     */
    private boolean isH5Activity() {
        try {
            String name = mContext.getClass().getSimpleName();
            if (EmptyCheckUtil.isNotEmpty(name) && name.toLowerCase().contains("broweractivity")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public void uploadOnResumeBackground() {
        try {
            boolean isBackGroundStart = AppUtils.isBackGroundStart;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives every posted Map<String, Object> on the main thread, but only once the activity is
     * registered with EventBus; this class never registers it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Object> event) {
        ProtocolInterpreter.getDefault().create(ISyroRaPopUp.class).onEventMainThread(this, event);
    }


    /**
     * Each result goes first to the popup protocol, then to the login redirect handler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ProtocolInterpreter.getDefault().create(ISyroRaPopUp.class).onActivityResult(this, requestCode, resultCode, data);
        BaseOnActivityResultHandle.onActivityResult(this, requestCode, resultCode, data);
    }

    protected void showReturnPopups(PopupInfo popupInfo, PopupsCallBack popupsCallBack) {
        ProtocolInterpreter.getDefault().create(ISyroRaPopUp.class).showReturnPopups(mActivity, popupInfo, popupsCallBack);
    }

    /**
     * 当个人中心绑定的淘宝用户失效时，去绑定弹窗
     */
    protected void showAuthFailTipDialog() {
        // The bind flag is cleared before the finishing check, so the request is used up even when
        // no dialog can be shown. The dialog is built once and reused, and its single button
        // clears the flag again through resetBindingTbUser.
        SyroRaController.getInstance().setGoToBindingTbUser(mActivity, false);
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        if (mAuthFailTipDialog == null) {
            mAuthFailTipDialog = ProtocolInterpreter.getDefault().create(ISyroRaPopUp.class).createOneBtnDialog(this, () -> resetBindingTbUser());
        }
        if (!mAuthFailTipDialog.isShowing()) {
            mAuthFailTipDialog.show();
        }
    }

    private void resetBindingTbUser() {
        SyroRaController.getInstance().setGoToBindingTbUser(mActivity, false);
    }


    /**
     * 支持设置沉浸式全屏
     */
    protected boolean isFullScreenNoStatus() {
        return false;
    }

    /**
     * Takes effect on the next resume, when checkAccountInfo reads it.
     */
    public void setShowAuthFailDialog(boolean showAuthFailDialog) {
        this.showAuthFailDialog = showAuthFailDialog;
    }

}
