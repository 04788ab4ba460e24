/*
 * Builds a dialog anchored to the bottom of the window whose body comes from a subclass layout
 * placed inside a vertical container. The constructor runs init, which picks one of two base
 * layouts, adds the subclass view, reads gravity values from params and then calls the subclass
 * hooks initView and initData in that order. In the optimized layout, a delayed task sizes a top
 * spacer from the measured content height so taps above the content cancel the dialog. show() sets
 * the window width and animation, and an optional global-layout listener reports screen-width
 * changes to subclasses while the content view is attached.
 */
package com.oblatia.framework.ui.widgets.wheel;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oblatia.common.debug.DebugConfig;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.VelmefenDialog;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;

public abstract class BaseBottomDialog extends VelmefenDialog {
    private final static String TAG="BaseBottomDialog";

    public View contentView;

    protected Context context;
    /**
     * 窗体对齐方式第一参数
     */
    protected Integer primaryGravity;
    /**
     * 窗体对齐方式第二参数
     */
    protected Integer secondaryGravity;

   /**
    * Holds the subclass view; every findViewById call on this dialog searches only inside it.
    */
   private BottomDialogLinearLayout smoothSnapLinearLayout;
    /**
     * Set only on the optimized path; its height is computed from screenHeight and contentHeight.
     */
    private FrameLayout viewSpace;
    /**
     * Filled synchronously by measureView on the plain path, and on the optimized path only when
     * the delayed task runs.
     */
    private  int contentHeight;//内容高度
    private int screenHeight=0;//屏幕高度


    /**
     * Read inside init, which runs from the superclass constructor, so a subclass field
     * initializer cannot change it before it is used; only a value set in this class counts.
     */
    protected boolean optimizedLayoutEnabled = true;


    /**
     * 点击弹窗外部区域时是否可以取消
     */
    private boolean cancelable = true;



  /**
   * Registered only while needAutoResize() is true, between attach and detach of the content view.
   */
  private final ViewTreeObserver.OnGlobalLayoutListener screenWidthListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        // Zero means no width has been recorded yet; the first layout pass only stores a width and
        // never reports a change.
        private int lastScreenWidth = 0;

        @Override
        public void onGlobalLayout() {
            LogUtils.i(TAG, "onGlobalLayout run");
            Window window = getWindow();
            if (window == null) {
                return;
            }
            Context ctx = getContext();
            if (ctx == null) {
                LogUtils.i(TAG, "onGlobalLayout: Context is null.");
                return;
            }
            if (lastScreenWidth == 0) {
                lastScreenWidth = getScreenWidth();
                if (isDebugEnabled()) {
                    LogUtils.i(TAG, "onGlobalLayout: Last screen width is not init. New screen width is " + lastScreenWidth);
                }
                return;
            }
            int screenWidth = getScreenWidth();
            // A zero reading or an unchanged width is ignored, so repeated layout passes without
            // rotation or resizing do nothing.
            if (screenWidth == 0 || lastScreenWidth == screenWidth) {
                if (isDebugEnabled()) {
                    LogUtils.i(TAG, "onGlobalLayout: Last screen width " + lastScreenWidth + " current screen width " + screenWidth);
                }
                return;
            }
            if (isDebugEnabled()) {
                LogUtils.i(TAG, "onGlobalLayout: Last screen width " + lastScreenWidth + " new screen width " + screenWidth);
            }
            // For example, going from 1080 to 2160 stores 2160 first and then calls
            // onScreenWidthChange(1080, 2160).
            int oldWidth = lastScreenWidth;
            lastScreenWidth = screenWidth;
            onScreenWidthChange(oldWidth, screenWidth);
            // Re-applies the current attributes after the subclass hook so that any change it made
            // to the window is laid out again.
            window.setAttributes(window.getAttributes());
        }

    };

    /**
     * Returns null while contentView is unset, for instance if init failed before inflating the
     * layout.
     */
    private ViewTreeObserver getContentTreeObserver() {
        View view = getContentView();
        if (view == null) {
            return null;
        }
        return view.getViewTreeObserver();
    }

    /**
     * False when no application context is available; otherwise true in either the test or the
     * debug environment.
     */
    public static boolean isDebugEnabled() {
        Context ctx = AppContextHolder.getContext();
        if (ctx == null) {
            return false;
        }
        return ConfigManager.getInstance(ctx).isTestEnv() || ConfigManager.getInstance(ctx).isDebugEnv();
    }

    /**
     * 是否需要自动根据屏幕宽度变化设置弹窗宽度，默认关闭
     */
    protected boolean needAutoResize() {
        return false;
    }

    /**
     * Called from the layout listener only after a real width change; the old and new values are
     * both in pixels.
     */
    protected void onScreenWidthChange(int oldWidth, int newWidth) {
        // does nothing by default
    }


    /**
     * Measures the view before it has been laid out so that its height can be read right away.
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams blockSubscribeOn = view.getLayoutParams();
        if (blockSubscribeOn == null) {
            blockSubscribeOn = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Builds the width spec from the view's own width param with a zero parent spec and no
        // padding.
        int mexWidth = ViewGroup.getChildMeasureSpec(0, 0, blockSubscribeOn.width);
        int maxHeight = blockSubscribeOn.height;
        // A positive height such as 300 becomes EXACTLY 300; WRAP_CONTENT or MATCH_PARENT, which
        // are negative, become UNSPECIFIED, so the view reports its natural height.
        maxHeight = maxHeight > 0 ?
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY) :
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(mexWidth, maxHeight);
    }

    /**
     * Uses the bottom_dialog_style theme. init runs inside the constructor, so subclass overrides
     * of getLayoutId, initView and initData execute before the subclass's own field initializers
     * and constructor body.
     */
    public BaseBottomDialog(Context context, Object... params) {
        super(context, R.style.bottom_dialog_style);
        this.context = context;
        init(params);
    }

    public BaseBottomDialog(int theme, Context context, Object... params) {
        super(context, theme);
        this.context = context;
        init(params);
    }

    /**
     * 初始化布局
     *
     * @param params
     */
    protected void init(Object... params) {
        // Any exception, including one thrown from initView or initData, is logged and swallowed,
        // which can leave the dialog only partly built.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            screenHeight=DeviceUtils.getDisplayHeight(context);//屏幕高度
            // A config value of true turns the optimized layout off; a null or missing value
            // leaves it on.
            boolean disableOptimize = Boolean.TRUE.equals(ConfigHelper.reader.getBoolean(AppContextHolder.getContext(), "disableBottomDialogOpt"));
            if (!optimizedLayoutEnabled || disableOptimize) {
                setContentView(R.layout.layout_bottom_dialog_base);
                // Calls super.findViewById because this class's override searches
                // smoothSnapLinearLayout, which is still null at this point.
                smoothSnapLinearLayout = ((BottomDialogLinearLayout) super.findViewById(R.id.linearDialogContainer));
                smoothSnapLinearLayout.setOrientation(LinearLayout.VERTICAL);
                // On the plain path a tap anywhere on the container that is not consumed by a
                // child cancels the dialog.
                smoothSnapLinearLayout.setOnClickListener(v -> {
                    cancelIfCancelable();
                });
                contentView = layoutView = viewFactory.getLayoutInflater().inflate(getLayoutId(), null);
                smoothSnapLinearLayout.addView(layoutView);
                measureView(layoutView);//主动测量高度
                contentHeight = layoutView.getMeasuredHeight();
            } else {
                setContentView(R.layout.layout_bottom_dialog_base_new);
                viewSpace = (FrameLayout) super.findViewById(R.id.viewSpace);
                smoothSnapLinearLayout = ((BottomDialogLinearLayout) super.findViewById(R.id.linearDialogContainer));
                smoothSnapLinearLayout.setOrientation(LinearLayout.VERTICAL);
                smoothSnapLinearLayout.setGravity(Gravity.BOTTOM);
                contentView = layoutView = viewFactory.getLayoutInflater().inflate(getLayoutId(), null);
                smoothSnapLinearLayout.addView(layoutView);
                // Waits 500 ms so the added view has been measured by a layout pass; before that,
                // getMeasuredHeight can still be 0.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contentHeight = layoutView.getMeasuredHeight();
                        LogUtils.s(TAG, "mContentHeight :" + contentHeight);
                        if (contentHeight > 0) {
                            if (ConfigManager.getInstance(AppContextHolder.getContext()).isDebugEnv()) {
                                if (DebugConfig.Companion.getInstance().getBoolean("localDebug_Common_ignoreShowDialogHeightToast", false)) {

                                    LogUtils.i(TAG,"Debug调试信息，mContentHeight："+contentHeight);
                                } else {
                                    ToastUtils.showToast(context,"Debug调试信息，mContentHeight："+contentHeight);
                                }
                            }
                            //根据contentHeight计算顶部空白区域的高度
                            RelativeLayout.LayoutParams blockSubscribeOn = (RelativeLayout.LayoutParams) viewSpace.getLayoutParams();
                            // Leaves a 20dp margin. For example, with screenHeight 1920,
                            // contentHeight 600 and 20dp converting to 60 px, the spacer is 1920 -
                            // 600 - 60 = 1260 px.
                            blockSubscribeOn.height = screenHeight - contentHeight - DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 20.0F);
                            LogUtils.s(TAG, "params.height:" + blockSubscribeOn.height);
                            //判断是否合适，否则就取消优化
                            if (blockSubscribeOn.height > 0)//使用优化
                            {
                                viewSpace.setLayoutParams(blockSubscribeOn);
                                viewSpace.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancelIfCancelable();
                                    }
                                });
                            } else//取消优化
                            {
                                LogUtils.s(TAG, "params.height<=0，取消优化");
                                smoothSnapLinearLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        cancelIfCancelable();
                                    }
                                });
                            }
                        } else {
                            LogUtils.s(TAG, "mContentHeight=0，取消优化");
                            smoothSnapLinearLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    cancelIfCancelable();
                                }
                            });
                        }
                    }
                },500);

            }
            // Both default to CENTER; params indices 2 and 3 override them only when at least four
            // params are passed and the entry is an Integer.
            primaryGravity = Gravity.CENTER;
            secondaryGravity = Gravity.CENTER;
            if (params.length > 3) {
                if (params[2] != null && (params[2] instanceof Integer)) {
                    primaryGravity = (int) params[2];
                }
                if (params[3] != null && (params[3] instanceof Integer)) {
                    secondaryGravity = (int) params[3];
                }
            }
            // 调用子类制定布局
            initView(params);
            // 调用子类设置控件值，定位
            initData(params);
            // Done after the subclass hooks run, so this background and BOTTOM gravity replace any
            // window settings made in initView or initData.
            Window window = getWindow();
            ColorDrawable colorDrawable = new ColorDrawable(0x0000FF00);
            if (window != null) {
                window.setBackgroundDrawable(colorDrawable);
                window.setGravity(Gravity.BOTTOM);
            }
        } catch (Exception ex) {
            LogUtils.l("BaseBottomDialog", "", ex);
        }
    }

    public abstract int getLayoutId();

    public abstract void initView(Object... params);

    public abstract void initData(Object... params);

    /**
     * True keeps BOTTOM gravity and the slide animation in show(); false uses the alert animation
     * and leaves gravity as init set it.
     */
    private boolean bottomAnimation = true;

    /**
     * 切换滑出进入的动画
     *
     * @param bottomAnimation
     */
    public void setBottomAnimation(boolean bottomAnimation) {
        this.bottomAnimation = bottomAnimation;
    }



    /**
     * 设置返回键是否消失，基类中不做处理
     *
     * @param dismissOnBack
     */
    public void setDismissOnBack(boolean dismissOnBack) {
    }



    public void setAnimationDuration(int duration) {
    }

    /**
     * Falls back to DeviceUtils when the window, WindowManager or Display is missing or reports a
     * non-positive width. Returns 0 only when there is no context.
     */
    protected int getScreenWidth() {
        // Returns 0 only when there is no context; the layout listener treats 0 as "no reading".
        Context context = getContext();
        if (context == null) {
            return 0;
        }
        Window window = getWindow();
        if (window == null) {
            return DeviceUtils.getDisplayWidth(context);
        }
        WindowManager windowManager = window.getWindowManager();
        if (windowManager == null) {
            LogUtils.i(TAG, "onGlobalLayout: Can not get screen width for WindowManager is null");
            return DeviceUtils.getDisplayWidth(context);
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            LogUtils.i(TAG, "onGlobalLayout: Can not get screen width for Display is null");
            return DeviceUtils.getDisplayWidth(context);
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        if (width <= 0) {
            width = DeviceUtils.getDisplayWidth(context);
        }
        return width;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding keeps the listener registered once even if the dialog is attached
        // again.
        if (needAutoResize()) {
            // 先移除再添加，避免重复注册监听
            ViewTreeObserver viewTreeObserver = getContentTreeObserver();
            if (viewTreeObserver == null) {
                return;
            }
            viewTreeObserver.removeOnGlobalLayoutListener(screenWidthListener);
            viewTreeObserver.addOnGlobalLayoutListener(screenWidthListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing on detach stops width callbacks once the window is gone.
        if (needAutoResize()) {
            ViewTreeObserver viewTreeObserver = getContentTreeObserver();
            if (viewTreeObserver == null) {
                return;
            }
            viewTreeObserver.removeOnGlobalLayoutListener(screenWidthListener);
        }
    }

    /**
     * 弹窗是否可以取消
     *
     * @param cancelable
     */
    @Override
    public void setCancelable(boolean cancelable) {
        // Stores the flag that cancelIfCancelable checks, which governs the tap-to-cancel
        // listeners set in init, and applies the same value to touches outside the window.
        this.cancelable = cancelable;
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void show() {
        try {
            // Showing a dialog for a destroyed Activity would fail, so it returns without showing.
            if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                    return;
                }
            }
            // The window attributes below are set after super.show(), so they override what the
            // theme applied.
            super.show();
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // MATCH_PARENT lets the width follow later screen changes; otherwise the width is
                // fixed to the display width in pixels at the moment of showing.
                if (needAutoResize()) {
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                } else {
                    layoutParams.width = display.getWidth();
                }
                window.setAttributes(layoutParams);//设置生效
                ColorDrawable colorDrawable = new ColorDrawable(0x0000FF00);
                window.setBackgroundDrawable(colorDrawable);
                if (bottomAnimation) {
                    window.setGravity(Gravity.BOTTOM);
                    window.setWindowAnimations(R.style.DialogBottomAnimation_NEW);
                } else {
                    window.setWindowAnimations(R.style.alertDialogWindowAnimation);
                }
            }
        } catch (Exception ignore) {
            LogUtils.l("BaseBottomDialog", "", ignore);
        }
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Used by every tap-to-cancel listener set in init, so setCancelable(false) disables all of
     * them at once.
     */
    public void cancelIfCancelable() {
        if (cancelable) {
            cancel();
        }
    }

    @Override
    public View findViewById(@IdRes int id) {
        // Ids outside the container's subtree return null; a call made before init assigns the
        // container throws NullPointerException.
        return smoothSnapLinearLayout.findViewById(id);
    }

}
