/*
 * Shows a popup feedback dialog near a tapped view, where the user picks reasons from a grid and
 * submits them to a listener. Construction runs init (measurements and status-bar adjustments),
 * initView (view lookup and window setup), bindData (chooses the grid panel or a single slide-out
 * "不感兴趣" label) and bindListeners, in that order. Placement waits for a one-shot pre-draw pass,
 * when measured sizes exist, and then positions the panel and one arrow around the trigger view.
 * With extraModels set, confirming swaps the grid to a second stage, whose confirm button runs
 * okAction instead of submitting.
 */
package com.oblatia.period.base.feedback;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.base.VelmefenDialog;
import com.oblatia.period.base.R;
import com.oblatia.sdk.core.DeviceUtils;
import com.melnerix.ifunctions.IAction;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks through onClick, dispatching on view id for the backdrop, the panel, the
 * confirm button and the single label.
 */
public class NewsHomeCloseFeedBackDialog extends VelmefenDialog implements View.OnClickListener {
    /**
     * Integer argument passed to the reflective isFeatureSupport call in adjustForFtFeature.
     */
    public final static int FEATURE_SUPPORT_ID = 32;
    /**
     * Starts false. It becomes true when the label's expand animation reaches full width, and
     * false again when the shrink animation reaches zero.
     */
    private boolean isCollapsed;
    private OnHomeCloseFeedBackClickListener clickListener;
    /**
     * The caller's list is kept, not copied, so the second stage's clear and addAll in onClick
     * change the caller's list too. A null argument is replaced by an empty list.
     */
    private List<NewsCloseFeedBackModel> models;
    /**
     * Models shown after the first confirm. When null or empty, confirming submits directly
     * instead of moving to the second stage.
     */
    private List<NewsCloseFeedBackModel> extraModels;
    private LinearLayout contentContainer;
    private IAction moreAction;
    public static class StyleConstants {
        public static final int STATE_IDLE = 0;
        public static final int STATE_LOADING = 1;
        public static final int STATE_DONE = 2;
        public static final int STATE_ERROR = 3;
    }

    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    private ImageView arrowTop;
    private ImageView arrowBottom;

    private TextView titleText;
    private TextView okButton;
    private GridView closeGrid;
    private NewsCloseFeedBackAdapter adapter;
    private TextView noLikeText;
    private View triggerView;
    private View anchorView;

    /**
     * Set by the placement pass. True means the panel sits above the trigger, with its pivot at
     * the bottom edge and the bottom arrow shown.
     */
    private boolean isPlacedBelow;
    /**
     * Full width in pixels of the single "不感兴趣" label (90dp), the end point of its expand
     * animation and the start of its shrink.
     */
    private int collapsedWidth;
    private int statusBarHeight;
    private int gapSize;
    private int cornerGap;
    private Context context;
    private int screenWidth;
    private int screenHeight;

    /**
     * Overshoot scale for the entry animation, slightly above 1, computed in init.
     */
    float pivotScale;

    /**
     * Trigger's on-screen position, written by the placement pass and read again as the pivot X in
     * playEnterAnimation and dismissWithAnimation.
     */
    private int[] anchorLocation = new int[2];
    /**
     * 距离底边多少
     */
    private int bottomOffset = 0;
    private int minTopOffset;
    /**
     * Shared by both pre-draw listeners so the placement work runs on the first pre-draw only.
     * Later redraws keep the margins already set.
     */
    private boolean laidOut;
    /**
     * When true, the check for room below the trigger also reserves minTopOffset (48dp), which
     * pushes more panels above the trigger.
     */
    private boolean hasBottomBar = true;
    private int navigationBarHeight;
    private int styleMode = 0;

    public static class ModeConstants {
        public static final int TYPE_DISLIKE = 0;
        public static final int TYPE_LIKE = 1;
    }


    /**
     * @param activity
     * @param triggerView 点击的控件
     * @param models
     */
    public NewsHomeCloseFeedBackDialog(Activity activity, View triggerView, List<NewsCloseFeedBackModel> models) {
        this(activity, triggerView, models, ModeConstants.TYPE_DISLIKE);
    }

    /**
     * init must run first, so that screen size and statusBarHeight (doubled by the feature checks
     * if they pass) are ready before bindData registers the placement listener that reads them.
     */
    public NewsHomeCloseFeedBackDialog(Activity activity, View triggerView, List<NewsCloseFeedBackModel> models, int styleMode) {
        super(activity);
        this.statusBarHeight = DeviceUtils.getStatusBarHeight(activity);
        this.context = activity.getApplicationContext();
        this.triggerView = triggerView;
        this.models = models;
        if (this.models == null) {
            this.models = new ArrayList<>();
        }
        this.styleMode = styleMode;
        this.init();
        this.initView();
        this.bindData();
        this.bindListeners();
    }

    /**
     * Also records anchorView, whose visible rectangle bounds the panel during placement.
     * styleMode is left at 0, the dislike style.
     */
    public NewsHomeCloseFeedBackDialog(Activity activity, View anchorView, View triggerView, List<NewsCloseFeedBackModel> models) {
        super(activity);
        this.statusBarHeight = DeviceUtils.getStatusBarHeight(activity);
        this.context = activity.getApplicationContext();
        this.anchorView = anchorView;
        this.triggerView = triggerView;
        this.models = models;
        if (this.models == null) {
            this.models = new ArrayList<>();
        }
        this.init();
        this.initView();
        this.bindData();
        this.bindListeners();
    }

    /**
     * Grows the panel from its edge nearest the trigger in two chained steps. The first scales
     * from 0.3 by 0.1 up to pivotScale while fading in, over 150 ms. When it ends, a second set
     * settles from pivotScale to 1 over 80 ms.
     */
    private void playEnterAnimation(final boolean isOnBottom) {
        contentLayout.setPivotX(anchorLocation[0]);
        if (isOnBottom) {
            contentLayout.setPivotY(contentLayout.getHeight());
        } else {
            contentLayout.setPivotY(0);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(contentLayout, "scaleX", 0.3f, pivotScale),
                ObjectAnimator.ofFloat(contentLayout, "scaleY", 0.1f, pivotScale),
                ObjectAnimator.ofFloat(contentLayout, "alpha", 0f, 1f)
        );
        animatorSet.setDuration(150);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(
                        ObjectAnimator.ofFloat(contentLayout, "scaleX", pivotScale, 1f),
                        ObjectAnimator.ofFloat(contentLayout, "scaleY", pivotScale, 1f)
                );
                animatorSet.setDuration(80);
                animatorSet.start();
                animatorSet.addListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The panel is already visible from bindData, so this only confirms the
                        // final state once the settle step ends.
                        contentLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
    }

    /**
     * Drops the first two hex digits of the resource color, which are the alpha byte. For example
     * 0xFFE0245E gives "ffe0245e" and then "#e0245e".
     */
    public static String getRedColorHex(Context context) {
        int color = context.getResources().getColor(R.color.red_b);
        String hex = Integer.toHexString(color);// 红色值的十六进制
        hex = "#" + hex.substring(2, hex.length());
        return hex;
    }

    /**
     * Reflectively calls Display.getRealMetrics, then subtracts the usable display height from the
     * full height. A 2340 px real height with 2210 px usable returns 130. It returns 0 when no
     * WindowManager is available.
     */
    private int getNavigationBarHeight() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return 0;
        }
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        int realHeight = 0;
        try {
            Class<?> displayClass = Class.forName("android.view.Display");
            Method mGetRawH = displayClass.getMethod("getRealMetrics", DisplayMetrics.class);
            mGetRawH.invoke(display, metrics);
            realHeight = metrics.heightPixels;
            int showHeight = windowManager.getDefaultDisplay().getHeight();
            realHeight = realHeight - showHeight;// 虚拟按键高度
        } catch (Exception e) {
            e.printStackTrace();
        }
        return realHeight;
    }

    /**
     * Registers a pre-draw listener that places the panel below the trigger when there is room,
     * otherwise above it. It sets the matching arrow and then starts the entry animation. Measured
     * heights are only valid after layout, which is why the work waits for pre-draw.
     */
    private void layoutPanelAboveAnchor(final View anchor) {
        // 默认先显示上方箭头
        setTopArrowVisibility(View.VISIBLE);
        setBottomArrowVisibility(View.GONE);
        ViewTreeObserver vto = rootLayout.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Returning true each time lets every frame draw. The laidOut guard keeps the
                // listener, which stays registered, from repositioning again.
                if (!laidOut) {
                    laidOut = true;
                    int contentHeight = contentLayout.getMeasuredHeight(); // 测量内容高度
                    int triggerWidth = arrowTop.getMeasuredWidth(); // 测量箭头宽度

                    int triggerHeight = anchor.getMeasuredHeight();  // 测量点击控件的高度
                    anchor.getLocationOnScreen(anchorLocation);  // 获取点击控件的位置

                    int[] anchorViewLocation = new int[2];
                    Rect rect = new Rect();
                    if (anchorView != null) {
                        anchorView.getLocationOnScreen(anchorViewLocation);
                        anchorView.getLocalVisibleRect(rect);
                    }
                    RelativeLayout.LayoutParams contentParam = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
                    // Room test. With screenHeight 2000, trigger top 1500, content 400, trigger
                    // height 60, cornerGap 30 and a bottom bar of 144, 500 < 664, so the panel
                    // goes above the trigger.
                    if (screenHeight - anchorLocation[1] >= contentHeight + triggerHeight + 2 * cornerGap + (hasBottomBar ? minTopOffset : 0)) {
                        isPlacedBelow = false;
                        // 如果距离底部高度足够的话，显示在下方
                        int topMargin = anchorLocation[1] - statusBarHeight + triggerHeight;
                        // The trigger lying above anchorView's visible top means it is scrolled
                        // partly out of view. In that case the panel is pinned 12 px below that
                        // visible top rather than under the trigger.
                        if (anchorView != null && anchorLocation[1] < (anchorViewLocation[1] + rect.top)) {
                            // 如果点击的控件在anchorView可见区域的上方，则展示于anchorView可见区域的顶部
                            topMargin = anchorViewLocation[1] + rect.top + 12 - statusBarHeight;
                        } else if (topMargin < statusBarHeight) {
                            // 如果出现在状态栏之内，则紧贴在状态栏边缘
                            topMargin = statusBarHeight;
                        }
                        contentParam.topMargin = topMargin;
                        contentLayout.requestLayout();
                        setTopArrowVisibility(View.VISIBLE);
                        setBottomArrowVisibility(View.GONE);
                        // 计算箭头的位置
                        RelativeLayout.LayoutParams arrowParam = (RelativeLayout.LayoutParams) arrowTop.getLayoutParams();
                        // Lines the arrow up with the trigger's left edge plus gapSize (4dp). The
                        // top and bottom branches use the same formula.
                        arrowParam.leftMargin = anchorLocation[0] + getGapSize();
                        arrowTop.requestLayout();
                    } else {
                        isPlacedBelow = true;
                        // 否则的话，则展示于点击控件上方，且需要考虑挡住底部按钮的情况
                        int topMargin = anchorLocation[1] - contentHeight - statusBarHeight;
                        // bottomOffset shrinks anchorView's usable visible bottom. After
                        // useLargeBottomOffset, a visible bottom at y 1800 is treated as 1670 both
                        // in this test and in the pinned margin.
                        if (anchorView != null && anchorLocation[1] > anchorViewLocation[1] + rect.bottom - bottomOffset) {
                            // 如果点击的控件在anchorView可见区域的下方，则展示于anchorView可见区域的底部之上
                            topMargin = anchorViewLocation[1] + rect.bottom - contentHeight - statusBarHeight - bottomOffset - 12;

                        } else if (topMargin > screenHeight - contentHeight - navigationBarHeight) {
                            // 紧贴最底部
                            topMargin = screenHeight - contentHeight - navigationBarHeight;
                        }
                        contentParam.topMargin = topMargin;
                        contentLayout.requestLayout();
                        setTopArrowVisibility(View.GONE);
                        setBottomArrowVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams arrowParam = (RelativeLayout.LayoutParams) arrowBottom.getLayoutParams();
                        arrowParam.leftMargin = anchorLocation[0] + getGapSize();
                        arrowBottom.requestLayout();
                    }
                    // Runs inside the first pre-draw so the pivot can use the height and
                    // anchorLocation measured just above.
                    playEnterAnimation(isPlacedBelow);
                }
                return true;
            }
        });
    }

    /**
     * Drives the label width between 0 and collapsedWidth over 300 ms. The direction depends on
     * isCollapsed. Reaching the end of an expand leaves the label open; reaching zero on a shrink
     * dismisses the dialog. isSubmit only matters on the shrink path.
     */
    private void animateNoLikeWidth(final boolean isSubmit) {
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noLikeText.getLayoutParams();
        final ValueAnimator valueAnimator;
        // Text is cleared before shrinking so it does not wrap or clip while the width narrows. It
        // is restored only when an expand finishes.
        if (isCollapsed) {
            noLikeText.setText("");
            valueAnimator = ValueAnimator.ofInt(collapsedWidth, 0);
        } else {
            valueAnimator = ValueAnimator.ofInt(0, collapsedWidth);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int interval = (Integer) animation.getAnimatedValue();
                params.width = interval;
                // Opacity follows width. At 45 px of a 90 px full width the label is half
                // transparent.
                float alpha = interval / (float) collapsedWidth;
                noLikeText.setAlpha(alpha);
                noLikeText.requestLayout();
                if (isCollapsed) {
                    // 当前是收起状态
                    if (interval == 0) {
                        // 这个时候消失
                        valueAnimator.removeUpdateListener(this);
                        // The listener removes itself before flipping the state, so later frames
                        // of this animator cannot flip it again.
                        isCollapsed = !isCollapsed;
                        dismiss();
                        if (isSubmit) {
                            // An empty list tells the listener that feedback was given with no
                            // reasons chosen. Backdrop taps pass isSubmit false and dismiss
                            // without this call.
                            clickListener.onFeedbackSubmit(new ArrayList());
                        }
                    }
                } else {
                    // 当前是展开状态
                    if (interval == collapsedWidth) {
                        // 展开动画结束
                        noLikeText.setText("不感兴趣");
                        valueAnimator.removeUpdateListener(this);
                        isCollapsed = !isCollapsed;
                    }
                }
            }
        });
        valueAnimator.setDuration(300);
        valueAnimator.start();
    }

    /**
     * Empty-model counterpart of the panel placement. On the first pre-draw it places the label
     * level with the trigger, ending half a cornerGap to its right, then starts the expand
     * animation.
     */
    private void layoutNoLikeText(final View anchor) {
        ViewTreeObserver vto = rootLayout.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!laidOut) {
                    laidOut = true;
                    int[] anchorLocation = new int[2];
                    anchor.getLocationOnScreen(anchorLocation);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noLikeText.getLayoutParams();
                    params.topMargin = anchorLocation[1] - statusBarHeight;

                    // The right margin is measured from the screen's right edge. With width 1080,
                    // trigger x 900 and cornerGap 30, it is 195, so the label's right edge sits 15
                    // px right of the trigger.
                    params.rightMargin = screenWidth - anchorLocation[0] + cornerGap / 2;
                    noLikeText.requestLayout();
                    animateNoLikeWidth(false);
                }
                return true;
            }
        });
    }

    /**
     * An empty model list selects the slide-out label path. Otherwise an adapter is built over the
     * caller's list, the button state is refreshed, and panel placement is scheduled.
     */
    private void bindData() {
        if (models != null && models.size() != 0) {
            contentLayout.setVisibility(View.VISIBLE);
            noLikeText.setVisibility(View.GONE);
            adapter = new NewsCloseFeedBackAdapter(context, models, styleMode);
            closeGrid.setAdapter(adapter);
        } else {
            noLikeText.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
        if (models == null || models.size() == 0) {
            layoutNoLikeText(triggerView);
        } else {
            refreshSelection();
            layoutPanelAboveAnchor(triggerView);
        }

    }

    /**
     * Doubles statusBarHeight when the package manager reports the feature string checked here.
     * Any exception is printed and ignored.
     */
    private void adjustForOppoNotch() {
        try {
            Context context = getContext();
            PackageManager packageManager = context.getPackageManager();
            if (packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")) {
                statusBarHeight = statusBarHeight * 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a named class through the context's class loader and invokes its static
     * isFeatureSupport(int) reflectively. A true result doubles statusBarHeight, which becomes
     * four times the original if the previous check also passed. A missing class or failed call is
     * ignored silently.
     */
    private void adjustForFtFeature() {
        try {
            Context context = getContext();
            ClassLoader loader = context.getClassLoader();
            Class<?> ftClass = loader.loadClass("com.util.FtFeature");

            Method isFeatureSupport = ftClass.getMethod("isFeatureSupport", int.class);
            boolean param = (boolean) isFeatureSupport.invoke(ftClass, FEATURE_SUPPORT_ID);
            if (param) {
                statusBarHeight = statusBarHeight * 2;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Converts dp sizes to pixels once. It caches the display size used by every placement
     * calculation, and then applies the status bar adjustments last, so they act on the value read
     * in the constructor.
     */
    private void init() {
        this.cornerGap = DeviceUtils.dpToPxScaled(context, 10);
        this.setGapSize(DeviceUtils.dpToPxScaled(context, 4));
        collapsedWidth = DeviceUtils.dpToPxScaled(context.getApplicationContext(), 90);
        this.screenWidth = DeviceUtils.getDisplayWidth(context);
        this.screenHeight = DeviceUtils.getDisplayHeight(context);
        float sideOffset = DeviceUtils.dpToPxScaled(context.getApplicationContext(), 10.0F);
        // With a 1080 px screen and a 30 px side offset, 1080 / 1050 gives about 1.029, a slight
        // overshoot before settling to 1.
        pivotScale = screenWidth / (screenWidth - sideOffset);
        minTopOffset = DeviceUtils.dpToPxScaled(context, 48);
        navigationBarHeight = getNavigationBarHeight();
        adjustForOppoNotch();
        adjustForFtFeature();
    }

    /**
     * The like style never shows an arrow, whatever the placement pass asks for. The top-arrow
     * setter follows the same rule.
     */
    private void setBottomArrowVisibility(int visible) {
        if (styleMode == ModeConstants.TYPE_LIKE) {
            arrowBottom.setVisibility(View.GONE);
        } else {
            arrowBottom.setVisibility(visible);
        }
    }

    private void setTopArrowVisibility(int visible) {
        if (styleMode == ModeConstants.TYPE_LIKE) {
            arrowTop.setVisibility(View.GONE);
        } else {
            arrowTop.setVisibility(visible);
        }
    }

    /**
     * Target of the confirm button in the second stage, installed in onClick. It does nothing when
     * no okAction is set.
     */
    private void runOkAction(View v) {
        if (okAction != null) {
            okAction.run();
        }
    }

    /**
     * Target of the footer added in the second stage.
     */
    private void runMoreAction(View v) {
        if (moreAction != null) {
            moreAction.run();
        }
    }

    private View loadingView;

    /**
     * 开始加载
     */
    public void showLoading() {
        // loadingView comes from initView, so this must not be called before construction
        // completes.
        loadingView.setVisibility(View.VISIBLE);
    }

    public void stopLoading() {
        loadingView.setVisibility(View.GONE);
    }


    /**
     * Backdrop and panel clicks both go to onClick. The panel's own listener only keeps taps
     * inside it from falling through to the backdrop dismissal.
     */
    private void bindListeners() {
        rootLayout.setOnClickListener(this);
        contentLayout.setOnClickListener(this);
        closeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Toggles selection on the clicked model in place. It then redraws the grid and
                // recomputes the confirm button from the new count.
                models.get(position).isSelect = !models.get(position).isSelect;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                refreshSelection();
            }
        });
        okButton.setOnClickListener(this);

        noLikeText.setOnClickListener(this);
    }

    /**
     * Points the pivot the same way playEnterAnimation does, using the stored placement, then
     * dismisses the dialog directly.
     */
    public void dismissWithAnimation() {
        contentLayout.setPivotX(anchorLocation[0]);
        if (isPlacedBelow) {
            contentLayout.setPivotY(contentLayout.getHeight());
        } else {
            contentLayout.setPivotY(0);
        }
        dismiss();
    }


    /**
     * 初始化视图
     */
    private void initView() {
        // Must precede setContentView, as the platform requires window features to be requested
        // before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_news_home_close_feed_back);
        rootLayout = findViewById(R.id.rlBaseLayout);
        contentLayout = findViewById(R.id.rlContentLayout);
        arrowTop = findViewById(R.id.ivSanjiaoTop);
        arrowBottom = findViewById(R.id.ivSanjiaoBottom);
        contentContainer = findViewById(R.id.llContent);
        titleText = findViewById(R.id.tvNoLook);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        okButton = findViewById(R.id.tv_ok);
        closeGrid = findViewById(R.id.gvCloseList);
        loadingView = findViewById(R.id.pb_loading);
        noLikeText = findViewById(R.id.tvOneNoLike);
        SkinManager.getInstance().setTextColorRes(okButton, R.color.white_a);
        // The root spans the full display height, so the on-screen y values used as margins line
        // up with it once statusBarHeight is subtracted.
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = DeviceUtils.getDisplayHeight(context);
        rootLayout.requestLayout();
        if (styleMode == ModeConstants.TYPE_LIKE) {
            titleText.setTextColor(SkinManager.getInstance().getColor(R.color.white));
            contentContainer.setBackgroundResource(R.drawable.news_feeds_transparent);
            okButton.setBackgroundResource(R.drawable.selector_newsfeeds_feedback_tip);
            okButton.setTextColor(SkinManager.getInstance().getColor(R.color.news_feeds_feedback_btn));
        }
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.dialog_null_WindowAnim);
        // The alpha byte is zero, so the window background is fully transparent and only the
        // backdrop layout and panel are visible.
        window.setBackgroundDrawable(new ColorDrawable(0x0000ff00));

    }

    /**
     * With zero selected, the button is not clickable and shows the normal background. Any
     * selection enables it and switches to the pressed background.
     */
    private void updateConfirmButton(int selectCount) {
        okButton.setText("确定");
        if (selectCount > 0) {
            okButton.setClickable(true);
            okButton.setBackgroundResource(R.drawable.periodbase_feedback_confirm_pressed);
        } else {
            okButton.setClickable(false);
            okButton.setBackgroundResource(R.drawable.periodbase_feedback_confirm_normal);
        }
    }

    /**
     * The title always depends on selectionStage, so calling this again after the stage switch
     * keeps the second-stage title.
     */
    private void updateTitle() {
        titleText.setText("选择不喜欢的理由");
        if (selectionStage == SELECT_MORE_STAGE) {
            titleText.setText("选择喜欢的分类，让内容更懂你");
        }
    }

    private static  int DISLIKE_STAGE = 0;
    private static  int SELECT_MORE_STAGE = DISLIKE_STAGE + 1;
    private int selectionStage = DISLIKE_STAGE;
    /**
     * Counts selected models and refreshes the title and the button. It is public so callers that
     * change isSelect directly can resync the button.
     */
    public void refreshSelection() {
        List<NewsCloseFeedBackModel> result = new ArrayList();
        for (NewsCloseFeedBackModel model:models) {
            if (model.isSelect) {
                result.add(model);
            }
        }
        int selectCount = result.size();
        updateTitle();
        updateConfirmButton(selectCount);

    }

    /**
     * A backdrop tap either shrinks the single label (empty models) or dismisses the panel. tv_ok
     * is handled here only until the second stage replaces its listener.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rlBaseLayout) {
            // 移除动画
            if (models.size() == 0) {
                // The shrink direction requires isCollapsed to be true. A tap while the label is
                // still expanding starts another expand instead.
                animateNoLikeWidth(false);
            } else {
                dismissWithAnimation();
            }
        } else if (id == R.id.rlContentLayout) {
            // 中间区域，消耗事件
        } else if (id == R.id.tv_ok) {
            // 确定点击
            if (clickListener != null) {
                // Single-stage path. It does nothing with no selection; otherwise it submits the
                // selected models and dismisses.
                if (extraModels == null || extraModels.isEmpty()) {
                    List<NewsCloseFeedBackModel> result = new ArrayList();
                    for (NewsCloseFeedBackModel model:models) {
                        if (model.isSelect) {
                            result.add(model);
                        }
                    }
                    if (result.isEmpty()) {
                        return;
                    }
                    clickListener.onFeedbackSubmit(result);
                    dismissWithAnimation();
                    return;
                }
                List<NewsCloseFeedBackModel> result = new ArrayList();
                for (NewsCloseFeedBackModel model:models) {
                    if (model.isSelect) {
                        result.add(model);
                    }
                }
                if (result.isEmpty()) {
                    return;
                }
                // Two-stage path. The first-stage selection is not passed to clickListener here;
                // preSubmitAction runs instead, before the models are replaced.
                if (preSubmitAction != null) {
                    preSubmitAction.run();
                }
                // Set before any later refreshSelection, so updateTitle keeps the second-stage
                // text.
                selectionStage = SELECT_MORE_STAGE;
                // A copy of extraModels is added, so clearing models cannot empty extraModels even
                // when both refer to the same list.
                models.clear();
                models.addAll(new ArrayList<>(extraModels));
                adapter = new NewsCloseFeedBackAdapter(context, models, styleMode);
                closeGrid.setNumColumns(3);
                closeGrid.setAdapter(adapter);
                titleText.setText("选择喜欢的分类，让内容更懂你");
                okButton.setText("确定");
                okButton.setBackgroundResource(R.drawable.periodbase_feedback_confirm_normal);
                // From here on, confirm taps go to okAction and bypass onClick, so no second
                // submission reaches clickListener through this button.
                okButton.setOnClickListener(v1 -> runOkAction(v1));
                // The second stage starts with nothing selected. Setting the listener made the
                // button clickable, so it is disabled after that; item clicks call
                // refreshSelection, which re-enables it.
                okButton.setClickable(false);
                // The footer is appended to the content container below the grid on each pass
                // through this branch.
                View footer = ViewFactory.from(AppContextHolder.getContext()).getLayoutInflater()
                        .inflate(R.layout.layout_feedback_dialog_footer_more, contentContainer, false);
                footer.setOnClickListener(v1 -> runMoreAction(v1));
                contentContainer.addView(footer);
            }
        } else if (id == R.id.tvOneNoLike) {
            // Tapping the expanded label shrinks it and, once the width reaches zero, submits an
            // empty reason list.
            animateNoLikeWidth(true);
        }
    }


    /**
     * Receives the chosen reasons. Called with the selected models from the confirm button, or
     * with an empty list from the single label.
     */
    public interface OnHomeCloseFeedBackClickListener {

        /**
         * 当反馈提交
         */
        void onFeedbackSubmit(List<NewsCloseFeedBackModel> reasons);
    }

    /**
     * Returns the live list, which holds extraModels' contents once the second stage has started.
     */
    public List<NewsCloseFeedBackModel> getModels() {
        return models;
    }

    public List<NewsCloseFeedBackModel> getExtraModels() {
        return extraModels;
    }

    public OnHomeCloseFeedBackClickListener getClickListener() {
        return clickListener;
    }

    public int getGapSize() {
        return gapSize;
    }

    /**
     * Needs the adapter built by bindData or the second stage, which only happens when models was
     * non-empty.
     */
    public void notifyAdapter(){
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Returns this so calls can be chained. Set during init to 4dp.
     */
    public NewsHomeCloseFeedBackDialog setGapSize(int gapSize) {
        this.gapSize = gapSize;
        return this;
    }

    public void setClickListener(OnHomeCloseFeedBackClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private IAction preSubmitAction;
    public void setPreSubmitAction(IAction action) {
        preSubmitAction = action;
    }

    /**
     * 130 raw pixels, used only when the panel is placed above the trigger. It must be called
     * before the first pre-draw to affect placement.
     */
    public void useLargeBottomOffset() {
        bottomOffset = 130;
    }

    /**
     * Must be set before the first confirm tap to enable the second stage.
     */
    public void setExtraModels(List<NewsCloseFeedBackModel> extraModels) {
        this.extraModels = extraModels;
    }

    public void setMoreAction(IAction moreAction) {
        this.moreAction = moreAction;
    }

    private IAction okAction;
    public void setOkAction(IAction action) {
        this.okAction = action;
    }

    /**
     * Read only during the first placement pass, so it must be set before the dialog first draws.
     */
    public void setHasBottomBar(boolean hasBottomBar) {
        this.hasBottomBar = hasBottomBar;
    }
}
