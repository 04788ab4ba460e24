/*
 * Shows a single transient banner in a system overlay window near the top of the screen, then
 * removes it after a timeout or on tap. Callers enable the singleton, optionally set colours, the
 * icon, an animation handler and an offset, then call one of the show methods; each converges on
 * showFloatModel, which replaces any current banner, inflates a fresh view and adds it to the
 * WindowManager. Activity callbacks, system broadcasts and EventBus events feed two flags:
 * suppressed blocks new banners, and hiddenInBackground keeps an existing banner GONE until the
 * app is visible again. The ignored-activity list is static, so it is shared by the whole process.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.abtest2.ABTestBase;
import com.oblatia.framework.event.UIVisibleEvent;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.model.FloatViewModel;
import com.oblatia.framework.ui.utils.GrayColorManager;
import com.oblatia.framework.ui.text.PublishConstants;
import com.oblatia.framework.watcher.BehaviorActivityWatcher;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatViewUtil {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * partly built object.
     */
    private static volatile FloatViewUtil instance;
    private WindowManager windowManager;
    private View floatView;
    /**
     * False until enable() is called; while false, showFloatModel returns before creating
     * anything.
     */
    private boolean enabled; // 决定浮层绘制总开关
    /**
     * Set by suppressFloatView (and by handleActivityChange for ignored activities) and cleared
     * only by allowShow.
     */
    private boolean suppressed; // 决定浮层绘制是微开或微关
    /**
     * Milliseconds a banner stays up when it has no listener; a listener adds
     * LISTENER_ADJUST_DURAR, so 4000 becomes 6000.
     */
    private int defaultDuration = 4000;

    private TextView contentText;
    private TextView rightText;
    private ImageView rightImage;
    private TextView arrowLeftText;
    private static List<String> ignoredActivityClassName = new ArrayList<String>();
    private WindowManager.LayoutParams layoutParams;
    /**
     * Rebuilt on every show; hideView uses this same reference to cancel the pending auto-hide, so
     * it must not be replaced while a banner is up.
     */
    private Runnable hideRunnable;// 控制浮层消失
    /**
     * Dropped by hideView after each banner, so it must be set again before every show that should
     * be animated.
     */
    private AnimationHadler animationHandler;// 浮层显示/隐藏时的动画
    private static final int LISTENER_ADJUST_DURAR = 2000;
    /**
     * Compared with ACTION_SCREEN_OFF when a banner is created, so a banner made while the screen
     * is off starts hidden.
     */
    private String lastAction = ""; // 最近一次收到的系统广播
    private Context appContext;
    /**
     * True while the banner is kept GONE because the app went to the background; new banners
     * created during this time are hidden too.
     */
    private boolean hiddenInBackground;
    /**
     * Assigned only by showFloatTextForOwner and kept until the next such call.
     */
    private Object bindObject;
    /* default config */
    private int topOffsetDp = 44;
    /**
     * -1 means not set: initView skips applying bgColor and textColor while they hold -1 and keeps
     * the layout's own colours.
     */
    private int bgColor = -1;
    private int textColor = -1;
    /**
     * -1 hides the right image; any other value is used as a drawable resource.
     */
    private int rightImageRes = -1;

    public interface OnFloatViewListener {
        void onContentClick();

        void onRightClick();

        /**
         * Returning true keeps the banner on screen after onContentClick; the timer still removes
         * it later.
         */
        boolean interceptHide(); // 是否拦截浮窗自动消失

        /**
         * A non-empty value replaces the model's left text.
         */
        String getText();

        /**
         * A non-empty value shows a clickable right label instead of the right image.
         */
        String getRightText();
    }

    /**
     * Removes the current banner at once and cancels its pending auto-hide; does nothing if no
     * banner exists.
     */
    public void dismiss() {
        hideView(false);
    }

    public Object getBindObject() {
        return bindObject;
    }

    @Deprecated
    @Cost
    public void init(Context context) {
        // Only fills appContext if it is still null; the constructor normally sets it from
        // AppContextHolder already.
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
    }

    public void enable() {
        this.enabled = true;
    }

    /**
     * Read only when layoutParams is first created, so after the first banner this has no effect
     * on position; lowerFloatView and raiseFloatView move it instead.
     */
    public void setTopOffsetDp(int topOffsetDp) {
        this.topOffsetDp = topOffsetDp;
    }

    private FloatViewUtil() {
        // EventBus registration runs on a TaskManager task, so the subscriber methods below may
        // miss events posted right after getInstance first returns.
        TaskManager.getInstance().submitRunnable("frame-opt", new Runnable() {
            @Override
            public void run() {
                registerEventBus();
            }
        });
        appContext = AppContextHolder.getContext();
    }

    private void log(String msg) {
        Log.e("floatview", msg);
    }

    private boolean isAppInBackground(Context context) {
        return BehaviorActivityWatcher.isAppBg();
    }

    /**
     * Applies rightImageRes to the image view; if setting the resource throws, it falls back to
     * the white right-arrow drawable.
     */
    private void updateRightImage() {
        if (rightImage != null) {
            if (rightImageRes != -1) {
                try {
                    rightImage.setImageResource(rightImageRes);
                    rightImage.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    rightImage.setImageResource(R.drawable.all_rightarrow_white);
                    rightImage.setVisibility(View.VISIBLE);
                }
            } else {
                rightImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uses bgColor as a colour value; if that throws, falls back to the skin's red colour.
     */
    private void applyBgColor() {
        if (floatView != null) {
            try {
                floatView.setBackgroundColor(bgColor);
            } catch (Exception e) {
                e.printStackTrace();
                floatView.setBackgroundColor(SkinManager.getInstance().getColor(R.color.red_a));
            }
        }
    }

    /**
     * Same pattern as applyBgColor, falling back to the skin's white colour.
     */
    private void updateTextColor() {
        if (contentText != null) {
            try {
                contentText.setTextColor(textColor);
            } catch (Exception e) {
                e.printStackTrace();
                contentText.setTextColor(SkinManager.getInstance().getColor(R.color.white_a));
            }
        }
    }

    /**
     * With an animation handler, the view is added and handed to the handler together with
     * hideRunnable and the duration, and no auto-hide is posted here; the handler must post it,
     * for example through resume(). Without one, hideRunnable is posted on the view. A
     * BadTokenException from addView is printed and the banner is not shown.
     */
    private void showView(boolean delay, int time) {
        try {
            if (delay && animationHandler != null) {
                windowManager.addView(floatView, layoutParams);
                animationHandler.attach(floatView, hideRunnable, time, windowManager, layoutParams);
            } else {
                windowManager.addView(floatView, layoutParams);
                floatView.postDelayed(hideRunnable, time);
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }

    }

    private void createHideRunnable() {
        hideRunnable = new Runnable() {

            @Override
            public void run() {
                hideView(true);
            }
        };
    }

    /**
     * Removes callbacks before removing the view so a pending hideRunnable cannot fire on a
     * detached view; floatView is nulled so isShowing reports false and the next show inflates a
     * new view.
     */
    private void hideView(boolean delay) {
        log("浮层关闭");
        try {
            if (windowManager != null && floatView != null) {
                floatView.removeCallbacks(hideRunnable);
                windowManager.removeViewImmediate(floatView);
                floatView = null;
                if (animationHandler != null) {
                    animationHandler.clear();
                    animationHandler = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Lazily created singleton using double-checked locking on the class.
     */
    public static FloatViewUtil getInstance() {
        if (instance == null) {
            synchronized (FloatViewUtil.class) {
                if (instance == null)
                    instance = new FloatViewUtil();
            }
        }
        return instance;
    }

    /**
     * Builds overlay parameters: the window type is chosen by API level, the window is full width,
     * dp tall, and placed topOffsetDp below the top-left corner.
     */
    private WindowManager.LayoutParams createLayoutParams(int dp) {
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.format = PixelFormat.TRANSLUCENT;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){  // Android o以上系统
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){  // Android 24~25 系统
            lp.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            lp.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            lp.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Not focusable, so key input keeps going to the app window beneath.
        lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // LEFT|TOP makes x and y offsets from the top-left corner, so y is the distance from the
        // top of the screen.
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        lp.x = 0;
        lp.y = DeviceUtils.dpToPxScaled(appContext, topOffsetDp);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = DeviceUtils.dpToPxScaled(appContext, dp);

        return lp;
    }

    private void registerEventBus() {
        EventBus.getDefault().register(FloatViewUtil.this);
    }

    /**
     * Inflates a new banner view on every show; saved text and background colours are re-applied
     * here because each banner starts from the layout defaults.
     */
    private void initView() {
        floatView = ViewFactory.from(appContext).getLayoutInflater().inflate(R.layout.layout_msg_float, null);
        GrayColorManager.getInstance().makeGrayLegacy(floatView);
        floatView.setAlpha(0.9f);
        contentText = (TextView) floatView.findViewById(R.id.float_content_tv);
        rightImage = (ImageView) floatView.findViewById(R.id.float_right_iv);
        rightText = (TextView) floatView.findViewById(R.id.float_right_tv);
        arrowLeftText = (TextView) floatView.findViewById(R.id.float_arrow_left_tv);
        if (textColor != -1) {
            updateTextColor();
        }
        if (bgColor != -1) {
            applyBgColor();
        }
        // This may make the right image visible, but showFloatModel hides it again, so the image
        // appears only when a listener supplies no right text.
        updateRightImage();
    }

    /**
     * Also false while the banner is hidden in the background, because hideInBackground sets the
     * view GONE.
     */
    public boolean isShowing() {
        if (floatView == null) {
            return false;
        }
        return floatView.getVisibility() == View.VISIBLE;
    }

    ///////////////////// 前后台切换 START //////////////////////////////////////

    public void onActivityStarted(Object activity) {
        // Starting an activity is treated like resuming it: both only clear the suppressed flag.
        onActivityResumed(activity);
    }

    public void onActivityChanged(Object activity) {
        handleActivityChange(activity);
    }

    /**
     * 设置浮层不可被唤醒
     */
    public void suppressFloatView() {
        // Blocks later show calls until allowShow and removes any banner now visible.
        suppressed = true;
        hideView(false);
    }

    /**
     * 设置浮层不可见
     */
    public void hideInBackground() {
        log("浮层切换到后台了");
        // The check runs 20 ms later on the Handler of the calling thread's Looper, so the app's
        // background state has time to settle; if the app is back in the foreground by then,
        // nothing changes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isAppInBackground(appContext)) {
                    hiddenInBackground = true;
                    if (floatView != null) {
                        floatView.setVisibility(View.GONE);
                    }
                }
            }
        }, 20);

    }

    /**
     * Activities whose class name is in the ignored list suppress and remove the banner; any other
     * activity lifts suppression.
     */
    public void handleActivityChange(Object activity) {
        String className = activity.getClass().getName();
        if (ignoredActivityClassName.contains(className)) {
            suppressFloatView();

        } else {
            allowShow();
        }
    }

    /**
     * 回到前台后恢复浮层可见
     */
    public void restoreAfterUnlock() {
        log("浮层重新唤醒");
        // Runs 50 ms later and only restores if the app is in the foreground at that time.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isAppInBackground(appContext)) {
                    hiddenInBackground = false;
                    if (floatView != null) {
                        floatView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, 50);

    }

    ///////////////////// 前后台切换 END //////////////////////////////////////

    /**
     * 浮层显示隐藏时候的动画
     */
    public FloatViewUtil setAnimationHandler(AnimationHadler handler) {
        // Re-setting the same handler is a no-op, and so is passing null when none is set.
        if (animationHandler == handler) {
            return this;
        }
        animationHandler = handler;
        return this;
    }

    public void setArrowLeftTextColor(int colorRes) {
        if (arrowLeftText != null) {
            arrowLeftText.setTextColor(SkinManager.getInstance().getColor(colorRes));
        }
    }

    /**
     * 是否显示向客户端左箭头
     *
     * @param arrowLeftText
     */
    public void setArrowLeftText(String arrowLeftText) {
        // Empty or null text hides the arrow label; this assumes initView has already run, because
        // it uses arrowLeftText without a null check.
        if (StringUtils.isNull(arrowLeftText)) {
            this.arrowLeftText.setVisibility(View.GONE);
        } else {
            this.arrowLeftText.setVisibility(View.VISIBLE);
            this.arrowLeftText.setText(arrowLeftText);
        }
    }

    public void setArrowLeftVisibility(int visibility) {
        if (arrowLeftText != null) {
            arrowLeftText.setVisibility(visibility);
        }
    }

    /**
     * Remembered for later banners and applied at once to a banner that exists now; the value is
     * used directly as a colour, not resolved as a resource.
     */
    public void setBgColor(int colorRes) {
        bgColor = colorRes;
        applyBgColor();
    }

    public void setDefaultDuration(int defaultDuration) {
        this.defaultDuration = defaultDuration;
    }

    /**
     * Only changes the current banner; unlike setRightImageRes it is not remembered for later
     * banners.
     */
    public void setRightImage(int resId) {
        if (rightImage != null) {
            rightImage.setVisibility(View.VISIBLE);
            rightImage.setImageResource(resId);
        }
    }

    public void setRightImageRes(int rightImageRes) {
        // Ignores repeated values so an unchanged resource is not reloaded.
        if (this.rightImageRes == rightImageRes) {
            return;
        }
        this.rightImageRes = rightImageRes;
        updateRightImage();
    }

    public void onSystemAction(String action) {
        // Every action is recorded, so any action other than SCREEN_OFF lets new banners start
        // visible again.
        lastAction = action;
        if (action.equals(Intent.ACTION_USER_PRESENT)) {
            // 解锁
            FloatViewUtil.this.restoreAfterUnlock();
        }
    }

    /**
     * Remembered for later banners and applied at once to any current banner, the same way
     * setBgColor works.
     */
    public void setTextColor(int colorRes) {
        textColor = colorRes;
        updateTextColor();
    }

    /**
     * 向下降低FloatView的位置
     */
    public void lowerFloatView(Context context) {
        try {
            // Both the saved offset and the cached layout params change, so the current banner and
            // later ones sit 50 dp from the top.
            topOffsetDp = 50;
            if (layoutParams != null) {
                layoutParams.y = DeviceUtils.dpToPxScaled(context, 50);
            }
            if (isShowing()) {
                // Only a visible banner is relaid out; a GONE banner takes the new position from
                // layoutParams when it is added again.
                windowManager.updateViewLayout(floatView, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向上提升FloatView的位置，贴紧顶部
     */
    public void raiseFloatView(Context context) {
        try {
            // Same as lowerFloatView but with a 0 dp offset.
            topOffsetDp = 0;
            if (layoutParams != null) {
                layoutParams.y = DeviceUtils.dpToPxScaled(context, 0);
            }
            if (isShowing()) {
                windowManager.updateViewLayout(floatView, layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 在activity 的onResume调用
     */
    public void onActivityResumed(Object activity) {
        // Only clears suppression; the ignored-activity list is checked only in
        // handleActivityChange.
        allowShow();
    }

    /**
     * 构造屏蔽浮窗的活动列表
     *
     * @param context
     */
    public void loadIgnoredClassesFromAssets(Context context, String path) {
        // Reads a properties file from the assets and adds each key as an ignored activity class
        // name; values are ignored and duplicates are skipped. An IOException is printed and
        // leaves the list as it was before the failure.
        InputStream inputStream = null;
        try {
            inputStream = context.getApplicationContext().getAssets().open(path);
            Properties p = new Properties();
            p.load(inputStream);
            Enumeration<Object> keys = p.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                if (!ignoredActivityClassName.contains(key)) {
                    ignoredActivityClassName.add(key);
                }
            }
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the class's runtime name, which is the form handleActivityChange compares against.
     */
    public void addIgnoredClass(Class<?> clz) {
        String name = clz.getName();
        if (!ignoredActivityClassName.contains(name))
            ignoredActivityClassName.add(name);
    }

    public void addIgnoredClassName(String clazzName) {
        if (!ignoredActivityClassName.contains(clazzName))
            ignoredActivityClassName.add(clazzName);
    }

    public void allowShow() {
        suppressed = false;
    }

    ///////////////////////////////////////////////////////////////////////////

    /**
     * 显示仅有一个监听器的浮层
     *
     * @param context
     * @param listener 监听器
     */
    public void showFloatView(Context context, OnFloatViewListener listener) {
        showFloatTextWithListener(context, null, listener);
    }

    /**
     * 快速显示字符串
     *
     * @param context
     * @param leftText 显示的字符串
     */
    public void showFloatText(Context context, final String leftText) {
        showFloatTextWithListener(context, leftText, null);
    }

    /**
     * 快速显示字符串
     *
     * @param context
     * @param leftText 显示的字符串
     */
    public void showFloatTextWithListener(Context context, final String leftText, OnFloatViewListener listener) {
        // Listener banners stay longer to leave time to tap: with the default 4000 ms, a banner
        // with a listener lasts 6000 ms.
        int duration = defaultDuration;
        if (listener != null) {
            duration = duration + LISTENER_ADJUST_DURAR;
        }
        FloatViewModel floatViewModel = new FloatViewModel();
        floatViewModel.setLeftTxt(leftText);
        floatViewModel.setLocalControlDuring(duration);
        showFloatModel(floatViewModel, listener);
    }

    /**
     * 绑定Activity，快速显示消息
     */
    public void showFloatTextForOwner(Context context, final String leftText, Object bindObject, OnFloatViewListener listener) {
        // Records the owner before showing, so callers can later check getBindObject to see whose
        // message was last shown.
        this.bindObject = bindObject;
        showFloatTextWithListener(context, leftText, listener);
    }

    /**
     * 全方位的显示浮层，完美花式显示
     *
     * @param floatViewModel 显示的对象
     */
    public void showFloatModel(FloatViewModel floatViewModel, final OnFloatViewListener listener) {
        // The message asks callers to run init first, but the constructor already sets appContext,
        // so this fails only if AppContextHolder had no context.
        Objects.requireNonNull(appContext, "创建浮层前请先调用FloatUtil.init()初始化");

        if (!enabled) {
            return; // master switch
        }
        if (suppressed) {
            return;
        }
        // Only one banner exists at a time: a new show removes the old banner immediately.
        if (floatView != null && windowManager != null) {
            // 防止浮层重复创建
            hideView(false);
        }
        if (windowManager == null) {
            windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        }
        // A new runnable per banner means a removed banner's callbacks cannot close the next one.
        createHideRunnable();
        initView();

        // Both right-side views start hidden; without a listener neither is shown and the banner
        // has no right-side action.
        rightImage.setVisibility(View.GONE);
        rightText.setVisibility(View.GONE);
        floatView.setOnClickListener(null);
        if (listener != null) {
            if (!StringUtils.isNull(listener.getText())) {
                floatViewModel.setLeftTxt(listener.getText());
            }
            if (!StringUtils.isNull(listener.getRightText())) {
                floatViewModel.setRightTxt(listener.getRightText());
            }

            // When the right text is empty, the right image shows instead; it is not clickable on
            // its own, so taps on it reach the banner's content click.
            if (TextUtils.isEmpty(floatViewModel.getRightTxt())) {
                rightImage.setVisibility(View.VISIBLE);
            } else {
                rightText.setVisibility(View.VISIBLE);
                rightText.setText(floatViewModel.getRightTxt());
                rightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onRightClick();
                        }
                        hideView(true);
                    }
                });
            }

        }
        setArrowLeftText(floatViewModel.getArrowLeftTxt());
        // Empty or null left text becomes "", so the content view is always set, even for a banner
        // with no message.
        PublishConstants.getInstance().setText(contentText, TextUtils.isEmpty(floatViewModel.getLeftTxt()) ? "" : floatViewModel.getLeftTxt(), 1);

        //<editor-fold desc="处理在息屏或锁屏的时候（切换后台）">
        log("浮层创建");
        // A banner created while the app is hidden, the UI is not visible or the screen is off is
        // added anyway but then set GONE, so restoreAfterUnlock can reveal it later.
        if (hiddenInBackground || !BehaviorActivityWatcher.isUIVisble() || lastAction.equals(Intent.ACTION_SCREEN_OFF)) {
            // 在后台或息屏的时候创建了浮层，则设为不可视状态
            log("浮层创建，并设置为不可见状态");
            hideInBackground();

        }
        //</editor-fold>

        if (layoutParams == null) {
            // Created only once with a 40 dp height; later banners reuse these params, including
            // any y set by lowerFloatView or raiseFloatView.
            layoutParams = createLayoutParams(40);
        }
        // 点击浮层隐藏消失
        floatView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContentClick();
                }
                // Without a listener a tap always closes the banner; with one, interceptHide
                // decides.
                if (listener == null || !listener.interceptHide()) {
                    hideView(true);
                }
            }
        });
        // Uses the model's duration, which for the text shortcuts is defaultDuration plus any
        // listener bonus.
        showView(true, floatViewModel.getLocalControlDuring());
    }

    ///////////////////////////////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppBackgroundEvent(ABTestBase abTestBase) {
        // Delivered on the main thread, so the Handler created inside hideInBackground uses the
        // main Looper.
        hideInBackground();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUIVisibleEvent(UIVisibleEvent event) {
        // Restores only a banner hidden by the background path; a visible event alone does nothing
        // otherwise.
        if (event.visible && hiddenInBackground) {
            restoreAfterUnlock();
        }
    }

    /**
     * Subclasses receive the banner, its hide runnable, duration, window manager and layout params
     * in attach, and are expected to animate and call resume so the banner is removed after the
     * delay.
     */
    public static abstract class AnimationHadler {
        protected View view;
        private int delay;
        private Runnable pendingRunnable;

        protected WindowManager windowManager;
        protected WindowManager.LayoutParams layoutParams;

        /**
         * Called from hideView after the view is removed, so the handler keeps no reference to the
         * old banner or window.
         */
        public void clear() {
            this.view = null;
            this.pendingRunnable = null;
            this.windowManager = null;
            this.layoutParams = null;
        }

        /**
         * Does nothing after clear() or before attach(), because view and pendingRunnable are null
         * then.
         */
        public void resume() {
            if (view != null && pendingRunnable != null) {
                view.postDelayed(pendingRunnable, delay);
            }
        }

        public void attach(View view, Runnable runnable, int delay, WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
            this.view = view;
            this.pendingRunnable = runnable;
            this.delay = delay;
            this.windowManager = windowManager;
            this.layoutParams = layoutParams;
        }

    }

}
