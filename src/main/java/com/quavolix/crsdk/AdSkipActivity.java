/*
 * Base activity for ad pages. It sets a titleless content view from the subclass's getLayout,
 * gives the parent view a black background, and applies skin drawables plus a night-mode treatment
 * through updateSkin. In night mode, and while isShowNightMengban is true, the window is darkened
 * in one of two ways chosen by AppModeUtils.shouldDimWindow: by adding the vMask overlay view to
 * the WindowManager, or by lowering the window alpha with dim-behind. A SkinUpdateEvent reruns
 * updateSkin, and onDestroy detaches vMask if it is still attached.
 */
package com.quavolix.crsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.oblatia.app.common.config.AppConfigManager;
import com.oblatia.app.common.event.SkinUpdateEvent;
import com.oblatia.framework.common.AppModeUtils;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.base.VelmefenActivity;

public abstract class AdSkipActivity extends VelmefenActivity{

    private boolean isShowNightMengban = true;// 是否显示背景蒙板
    private WindowManager windowManager;
    private View vMask;
    private WindowManager.LayoutParams lp;// 背景蒙板
    protected abstract int getLayout();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, which runs just after
        // super.onCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        // Fetched before updateSkin, because handleShowNightMengban adds and removes vMask through
        // it.
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        if (getParentView() != null) {
            getParentView().setBackgroundColor(getResources().getColor(R.color.black_f));
        }
        updateSkin();
    }



    @SuppressLint("ResourceAsColor")
    public void updateSkin() {

        // Any exception from the skin or night-mode steps is printed and swallowed, so a failure
        // does not propagate to onCreate or to the event handler.
        try {
            handleShowNightMengban();
            if (titleBarCommon != null) {
                SkinManager.getInstance().setDrawable(titleBarCommon, R.drawable.apk_default_titlebar_bg).setDrawable(baseLayout, R.drawable.bottom_bg).setDrawable(titleBarCommon.getIvLeft(), R.drawable.nav_btn_back);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(SkinUpdateEvent event) {
        updateSkin();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // 夜间模式下，退出界面时清理掉蒙板
        if (AppConfigManager.getInstance().getIsNightMode(getApplicationContext())) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }


    private void handleShowNightMengban() {
        try {
            if (AppConfigManager.getInstance().getIsNightMode(getApplicationContext()) && isShowNightMengban) {// 夜间模式
                // lp is built once, on first need, and reused for every later addView.
                if (lp == null) {
                    initNightMengbanLp();
                }
                // There are two night-mode paths: when shouldDimWindow is false, a separate
                // overlay view is added; otherwise the activity window itself is made half
                // transparent with dim-behind.
                if (!AppModeUtils.shouldDimWindow()) {
                    if (vMask == null) {
                        vMask = ViewFactory.from(getApplicationContext()).getLayoutInflater().inflate(R.layout.layout_webview_mengban, null);
                        vMask.setBackgroundColor(getResources().getColor(R.color.light_web_mengban));
                    }
                    windowManager.addView(vMask, lp);
                } else {
                    backgroundAlpha(0.5f);// 用activity背景变暗来实现夜间模式
                }

            } else {
                // Outside night mode the matching path is undone: the overlay is removed if it was
                // created, or the alpha is set back to 1.0, which also clears dim-behind.
                if (!AppModeUtils.shouldDimWindow()) {
                    if (vMask != null) {
                        windowManager.removeView(vMask);
                    }
                } else {
                    backgroundAlpha(1.0f);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 该方法接收一个flout类型的参数 他就是由我们去设置显示的透明度
    public void backgroundAlpha(float f) {

        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = f;// 0.0-1.0
        getWindow().setAttributes(lp);
        // Any value other than exactly 1.0 turns on FLAG_DIM_BEHIND. So 0.5 gives a
        // half-transparent, dimmed window, and 1.0 restores an opaque window without dimming.
        if (f != 1.0f) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 设置window背景变暗
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }


    private void initNightMengbanLp() {
        // Full-screen overlay params: not focusable and not touchable, so input reaches the
        // activity beneath. The pixel format is translucent, and the overlay is anchored at the
        // bottom and raised 10 pixels by y.
        lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.BOTTOM;
        lp.y = 10;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // removeViewImmediate runs only when vMask is attached, since a view that was never added
        // has no parent.
        if (vMask != null && vMask.getParent() != null) {
            windowManager.removeViewImmediate(vMask);
        }
        super.onDestroy();
    }
}
