/*
 * Full-screen, non-focusable popup window that shows an icon, a loading GIF and two text lines,
 * then closes itself with a shrink-and-fade. Callers configure it in order: setPopupsCallBack,
 * then setPopupsInfo, which clears the timer flag and fills the views, then show. show posts the
 * window to the bottom of the activity's content view and plays a 150 ms scale-in. When the
 * scale-in ends, a countdown starts. The countdown's finish marks the popup as timed out and runs
 * dismissWithAnimation; when that animation ends, it closes the window, stops the timer and
 * reports through the callback. These steps share the timedOut and timerFinished flags.
 */
package com.syrora.view.popups.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talvotix.entity.PopupInfo;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.CountDownTimerUtil;
import com.talvotix.view.popups.callback.PopupsCallBack;
import com.talvotix.view.popups.callback.ReturnPopupCallBack;
import com.talvotix.view.popups.interfaces.IPopupsView;
import com.syrora.R;
import com.syrora.R2;
import com.syrora.utils.StatisticsEvents;
import com.library.util.EmptyCheckUtil;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.framework.ui.glide.GlideApp;
import com.nineoldandroids.animation.ObjectAnimator;

public class ShopPopupWindowJump extends PopupWindow implements IPopupsView {

    @BindView(R2.id.iv_from)
    ImageView ivFrom;
    @BindView(R2.id.ivArrow)
    ImageView ivArrow;
    @BindView(R2.id.iv_after)
    ImageView ivAfter;
    @BindView(R2.id.tv_des)
    TextView tvDes;
    @BindView(R2.id.tv_return_des)
    TextView tvReturnDes;
    @BindView(R2.id.llPopupsContainer)
    LinearLayout llPopupsContainer;
    @BindView(R2.id.llAppIcon)
    LinearLayout llAppIcon;

    /**
     * Data bound by setPopupsInfo; show displays the window only while this is non-null.
     */
    private PopupInfo popupInfo;
    /**
     * The activity's content view: show posts to its queue, and showAtLocation positions the
     * window against it.
     */
    private View anchorView;

    /**
     * Set only when the caller passes a ReturnPopupCallBack; it receives the dismiss notice
     * together with the timed-out flag.
     */
    private ReturnPopupCallBack callBack;
    private CountDownTimerUtil countDownTimer;

    /**
     * 添加结束动画
     */
    private com.nineoldandroids.animation.AnimatorSet animatorSet;
    /**
     * These animators and the set above are built on the first dismissWithAnimation call. Every
     * later call reuses them, still bound to that first target view and duration.
     */
    private ObjectAnimator scaleXAnimator;
    private ObjectAnimator scaleYAnimator;
    private ObjectAnimator alphaAnimator;
    /**
     * Exit animation length in milliseconds, used by both the timer's finish and show.
     */
    private static final int DISMISS_DURATION = 200;

    private Activity activity;

    public ShopPopupWindowJump(Activity activity) {
        this.activity = activity;
        initView();
    }

    /**
     * Skipped once a dismissal has completed and set timerFinished, until setPopupsInfo clears
     * that flag again.
     */
    private void startTimer() {
        if (!timerFinished) {
            countDownTimer.start();
        }
    }

    /**
     * timedOut is set by the timer's finish, or by show when there is no data, and is passed to
     * the callback. timerFinished is set when the exit animation ends and is cleared only by
     * resetFlags.
     */
    private boolean timedOut, timerFinished;
    private boolean isQuasaliaApp;
    private boolean isSheepApp;

    private void initView() {
        anchorView = activity.findViewById(android.R.id.content);
        LayoutInflater LayoutInflater = (android.view.LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = LayoutInflater.inflate(R.layout.fh_main_shop_popupwindow, null);
        // Fills the @BindView fields from the inflated layout; the timer and binding code below
        // rely on those fields.
        ButterKnife.bind(this, contentView);
        initTimer();

        isQuasaliaApp = AppUtils.isQuasaliaApp();
        isSheepApp = AppUtils.isSheepOnlineApp();
        setOutsideTouchable(false);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // With clipping off, the window may extend past the screen edges. With focus off, key
        // events keep going to the activity.
        setClippingEnabled(false);
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.fh_main_shop_popup_window_anim);

    }

    private void initTimer() {
        // Only onFinish has behavior: it is the automatic close path, and onInterval does nothing.
        countDownTimer = new CountDownTimerUtil(1300, 1000);
        countDownTimer.setTimerLiener(new CountDownTimerUtil.TimeListener() {
            @Override
            public void onInterval(long m) {
            }

            @Override
            public void onFinish() {

                // A finishing activity is left alone, so a late timer neither sets timedOut nor
                // starts the exit animation.
                if (!activity.isFinishing()) {
                    timedOut = true;
                    dismissWithAnimation(llPopupsContainer, DISMISS_DURATION);
                }
            }
        });
    }

    //在底部显示
    private void showAtBottom() {
        try {
            // Any exception from placing the window is printed and swallowed, and the popup stays
            // hidden.
            showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadLoadingGif() {
        // Loads the loading GIF from a bundled resource into the arrow view, caching the decoded
        // resource on disk.
        GlideApp.with(activity).asGif().load(R.drawable.fh_main_loading_pop).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(ivArrow);
    }

    private void resetFlags() {
        // Only timerFinished is cleared; timedOut keeps whatever value it last had.
        timerFinished = false;
    }

    /**
     * A non-empty string is parsed with Color.parseColor, for example "#FF5500". An empty string,
     * or one parseColor rejects such as "red1", falls back to the given color resource.
     */
    private void setTextColorSafe(TextView textView, String color, int defaultColorId) {
        if (textView == null) {
            return;
        }
        try {
            if (EmptyCheckUtil.isNotEmpty(color)) {
                textView.setTextColor(Color.parseColor(color));
            } else {
                textView.setTextColor(ContextCompat.getColor(activity, defaultColorId));
            }
        } catch (Exception e) {
            e.printStackTrace();
            textView.setTextColor(ContextCompat.getColor(activity, defaultColorId));
        }
    }

    private void bindInfo(PopupInfo info) {
        // Nothing is bound for null data or a finishing activity, so the views keep whatever the
        // previous binding left in them.
        if (info == null || activity == null || activity.isFinishing()) {
            return;
        }
        // With no icon URL, the image view is not reset and keeps its earlier picture.
        if (EmptyCheckUtil.isNotEmpty(info.getIcon())) {
            BaseGlideUtil.loadImage(activity, info.getIcon(),
                    ivAfter, R.drawable.fh_main_pop_window_default_icon);
        }
        loadLoadingGif();
        String subtext = info.getPlanGoSubText();// 副标题
        String text = info.getPlanGoText();
        tvReturnDes.setText(subtext);
        tvDes.setText(text);
        setTextColorSafe(tvReturnDes, info.getPlanGoSubTextColor(), R.color.talvotix_common_main_color);
        setTextColorSafe(tvDes, info.getPlanGoTextColor(), R.color.talvotix_title_font_color);

        // GONE removes the subtitle line from the layout, so no space is reserved for an empty
        // subtitle.
        if (!EmptyCheckUtil.isNotEmpty(info.getPlanGoSubText())) {
            tvReturnDes.setVisibility(View.GONE);
        } else {
            tvReturnDes.setVisibility(View.VISIBLE);
        }

        // Re-measures the container after the text and visibility changes above.
        llPopupsContainer.requestLayout();
    }

    /**
     * 关闭弹窗动画
     *
     * @param targetView
     * @param duration   动画时长，小于0时为200
     */
    public void dismissWithAnimation(final View targetView, int duration) {
        // The activity window's alpha is reset to fully opaque even when no animation follows.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;//0.0~1.0
        activity.getWindow().setAttributes(lp);
        // If the target is null or not visible, no animation runs. This method then neither closes
        // the window nor notifies the callback.
        if (null != targetView && targetView.getVisibility() == View.VISIBLE) {
            if (animatorSet == null) {
                scaleXAnimator = ObjectAnimator.ofFloat(targetView, "scaleX", 1.0f, 0f);
                scaleYAnimator = ObjectAnimator.ofFloat(targetView, "scaleY", 1.0f, 0f);
                alphaAnimator = ObjectAnimator.ofFloat(targetView, "alpha", 1f, 0f);
                animatorSet = new com.nineoldandroids.animation.AnimatorSet();
                animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
                // A negative duration becomes 200 ms: for example, -1 gives 200, while 0 gives an
                // instant animation.
                animatorSet.setDuration(duration >= 0 ? duration : 200);
                animatorSet.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                        // The window is closed only after the shrink-and-fade has finished.
                        dismiss();
                        // Marks the cycle as done, so a scale-in that ends later cannot restart
                        // the countdown through startTimer.
                        timerFinished = true;
                        if (countDownTimer.getStart()) {
                            countDownTimer.cancel();
                        }
                        if (callBack != null) {
                            callBack.dismiss(timedOut, ShopPopupWindowJump.this);
                        }
                        // After a timeout the container gets another background drawable, and
                        // nothing here switches it back for later shows.
                        if (timedOut) {
                            llPopupsContainer.setBackground(ContextCompat.getDrawable(activity,
                                    R.drawable.fh_main_outbound_bg));
                        }
                        // Restores scale and alpha, so the next show starts from a full-size,
                        // opaque container instead of the collapsed end state.
                        targetView.setScaleX(1f);
                        targetView.setScaleY(1f);
                        targetView.setAlpha(1f);
                        targetView.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

                    }

                });
            }
            animatorSet.start();
        }
    }

    /**
     * 设置弹窗回调
     */
    @Override
    public IPopupsView setPopupsCallBack(PopupsCallBack callBack) {
        // Any other callback type, or null, clears the stored callback, and the popup then closes
        // without notifying anyone.
        if (callBack != null && callBack instanceof ReturnPopupCallBack) {
            this.callBack = (ReturnPopupCallBack) callBack;
        } else {
            this.callBack = null;
        }
        return this;
    }

    /**
     * 设置弹窗信息
     */
    @Override
    public IPopupsView setPopupsInfo(Object popupsInfo) {
        // Data that is not a PopupInfo is treated as null, which makes show skip the display.
        if (popupsInfo != null && popupsInfo instanceof PopupInfo) {
            this.popupInfo = (PopupInfo) popupsInfo;
        } else {
            this.popupInfo = null;
        }
        // Clearing timerFinished here lets the next scale-in start the countdown again.
        resetFlags();
        bindInfo(popupInfo);
        return this;
    }

    private ScaleAnimation showAnimation;

    /**
     * 展示
     */
    @Override
    public void show() {
        try {
            if (popupInfo != null) {
                if (!isShowing()) {
                    // Posting defers placement to the anchor's message queue, so it runs after
                    // this call returns, while the scale-in below starts at once on the container.
                    anchorView.post(()-> {showAtBottom();});

                    // Built once and reused; it scales the container out from its center.
                    if (showAnimation == null) {
                        showAnimation = new ScaleAnimation(0, 1, 0, 1,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        showAnimation.setDuration(150);
                        showAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                startTimer();
                                llPopupsContainer.clearAnimation();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }
                    llPopupsContainer.startAnimation(showAnimation);
                    // Records an exposure event each time the popup is displayed.
                    StatisticsEvents.exposeJumpBanner();
                }
            } else {
                // Without data, the popup closes as if it had timed out, but only when a callback
                // is set; with neither data nor a callback, show does nothing.
                if (callBack != null) {
                    timedOut = true;
                    dismissWithAnimation(llPopupsContainer, DISMISS_DURATION);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void recycle() {

    }
}
