/*
 * Base activity that fixes the start-up order for its subclasses and adds shared behaviour:
 * registration with the application's activity list, one reusable loading dialog, statistics calls
 * on resume and pause, and hiding the soft keyboard when a touch lands outside the focused
 * EditText. onCreate calls the four abstract hooks in a set order. The progress methods all work
 * on the single mProgressLoading field, and onDestroy undoes the registration made in onCreate.
 * Most methods first ask PatchProxy whether a patch handles the call and, if so, return without
 * running their own body.
 */
package com.quasalia.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.common.view.autolayout.AutoLayoutActivity;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.utils.DialogUtil;
import com.quasalia.utils.StatisticsUtil;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.Session;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.wbtech.ums.UmsAgent;

public abstract class AbsAutoLayoutAppCompatActivity extends AutoLayoutActivity {

    /**
     * Passed to every PatchProxy.proxy call in this class; nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 准备输入输出数据
     */

    public abstract void prepareData();
    /**
     * 初始化视图对象
     */

    public abstract void initializeViews();

    /**
     * 初始化数据
     */

    public abstract void initializeData();
    /**
     * 设置View
     */

    public abstract void setContentView();

    /**
     * Both this and context hold this same instance, set at the start of onCreate, so subclasses
     * can use it as an Activity or a Context.
     */
    protected Activity activity;
    /**
     * One loading dialog shared by startProgress, setProgressTip, stopProgress and
     * recycleProgress; it is null until first needed and again after recycleProgress.
     */
    public Dialog mProgressLoading;
    protected Context context;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不调用父类实现，不保存界面状态
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch reports the call as supported, the patched code takes its place and every
        // step below is skipped, including super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 724, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        context = this;
        activity = this;
        // Registered here and removed in onDestroy, so the application's list holds each live
        // instance of a subclass.
        QuasaliaApplication.getInstance().addActivity(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window features must be requested before any content is added, so this comes ahead
            // of super.onCreate and setContentView().
            requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        super.onCreate(savedInstanceState);
        // Subclass hooks run in this fixed order after the superclass setup: layout first, then
        // prepareData, then view lookup, then data loading, so initializeViews can rely on the
        // layout already being set.
        setContentView();
        prepareData();
        initializeViews();
        initializeData();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 725, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
        StatisticsUtil.onPause(this);
        UmsAgent.d(this);
        // 从第三方平台分享返回时，只重置分享标记
        if(!Session.newInstance(this).isShareThirdPlatform()) {
                // Reached only when the share flag is clear: the jump-sign flag becomes true when
                // AppUtils reports the app in the background, and false otherwise.
                if (AppUtils.isBackground(this)) {
                    Session.newInstance(this).setIsNeedJumpSignDialog(true);
                } else {
                    Session.newInstance(this).setIsNeedJumpSignDialog(false);
                }
        }else{
            // Coming back from a share clears the share flag but leaves the jump-sign flag
            // unchanged, so the next pause decides it normally.
            Session.newInstance(this).setIsShareThirdPlatform(false);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 726, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();

    }

    @Override
    public void onResume(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        StatisticsUtil.onResume(this);
        UmsAgent.c(this, getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 728, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Dismisses and drops the loading dialog so no dialog is left tied to this destroyed
        // activity.
        recycleProgress();
        QuasaliaApplication.getInstance().removeActivity(this);
    }

    /**
     * 显示进度条
     */
    public  void startProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 729, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Created lazily once and then reused; a dialog built by setProgressTip is shown here
        // instead of a new default one.
        if (mProgressLoading == null) {
            mProgressLoading = DialogUtil.createLoadingDialog(this, getString(R.string.loading), true);
        }
        // A finishing activity does not show the dialog, but the dialog stays created for a later
        // call.
        if (!isFinishing()){
            mProgressLoading.show();
        }
    }

    public void setProgressTip(String tip) {
        if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 730, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The old dialog is dismissed and replaced, but the new one is not shown; call
        // startProgress afterwards to display the tip.
        stopProgress();
        mProgressLoading = DialogUtil.createLoadingDialog(this, tip, true);
    }

    /**
     * 关闭进度条
     */
    public  void stopProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 731, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when no dialog exists or it is already hidden; the dialog object is kept
        // for reuse.
        if (mProgressLoading != null && mProgressLoading.isShowing()) {
            mProgressLoading.dismiss();
        }
    }

    public void recycleProgress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 732, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stopProgress();
        // Clearing the field makes the next startProgress build a fresh dialog with the default
        // loading text.
        mProgressLoading = null;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 733, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        recycleProgress();
        super.onBackPressed();
    }

    /**
     * 重写组件的Activity的事件分发机制
     */

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 734, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the start of a touch is checked, so a drag that begins inside an EditText keeps the
        // keyboard open.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            if (isTouchOutsideEditText(v, ev)) {
                hideSoftInput(v.getWindowToken());

            }

        }

        // The event is passed on after the check, so hiding the keyboard does not consume the
        // touch.
        return super.dispatchTouchEvent(ev);

    }

    /**
     * 点击的不是EditText则返回
     */

    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 735, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false when nothing has focus or the focused view is not an EditText, so the
        // keyboard is left alone.
        if (v == null || !(v instanceof EditText)) {
            return false;

        } else {
            // 获取EditText的位置
            int[] edittext_location = {0, 0};

            v.getLocationInWindow(edittext_location);

            // Bounds are strict: an EditText at (100, 200) sized 300x80 spans x 100..400 and y
            // 200..280, so a touch at (150, 250) gives false and one at (150, 300) gives true; a
            // touch exactly on an edge counts as outside.
            int edit_top = edittext_location[1];
            int edit_bottom = edit_top + v.getHeight();
            int edit_left = edittext_location[0];
            int edit_right = edit_left + v.getWidth();

            // 点击的是输入框区域，保留点击EditText的事件

            return !(event.getX() > edit_left && event.getX() < edit_right

                    && event.getY() > edit_top && event.getY() < edit_bottom);
        }
    }

    /**
     * 隐藏软件盘
     */

    private void hideSoftInput(IBinder token) {
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 736, new Class[]{IBinder.class}, Void.TYPE).isSupported) {
            return;
        }
        // A view not attached to a window has a null token; in that case nothing is hidden.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

            // HIDE_NOT_ALWAYS leaves a keyboard in place when the user opened it explicitly.
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);

        }

    }



}
