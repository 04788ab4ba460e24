/*
 * Drives a floating entry button that switches between a small circular state and a wider pill
 * state (deformationLayout) that carries a tip. animateToggle animates the pill's width in the
 * direction given by expanded. When it finishes widening, it shows the tip and either a first-time
 * hint image or a countdown. The countdown runs on a Timer and posts to handler; onTimeout then
 * collapses the pill back to the circle, which replays a bounce. Clicks, collapseWhenIdle and the
 * countdown all share the expanded, animating, countdown and hideTimer state, and bindViews must
 * run before any of them because every view field stays null until then.
 */
package com.oblatia.framework.ui.views;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.storage.PreferenceHelper;
import com.oblatia.framework.ui.R;
import com.oblatia.sdk.core.DeviceUtils;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description:悬浮时的入口view
 */
public class AKeyTopView implements View.OnClickListener {
    private final String tag = "AKeyTopView";
    /**
     * 变形布局的 宽度（展开宽度）
     */
    private int wideWidth;
    /**
     * 窄的宽度 (收缩的宽度)
     */
    private int narrowWidth;
    /**
     * 是否处于展开状态 会出现提示文案和倒计时
     */
    private boolean expanded;
    /**
     * 是否置顶了
     */
    private boolean pinned;
    /**
     * Last value passed to setDimmed; a fade runs only when it is true.
     */
    private boolean dimmed;
    public RelativeLayout baseLayout;// 最外层的root 布局
    private RelativeLayout tipLayout;// 提示文案布局
    public TextView textView;
    public LinearLayout circularLayout;// 圆形文案布局
    public RelativeLayout deformationLayout;// 变形布局
    /**
     * Either the tvAkeyTop view or, if the layout lacks it, ivUiAkeyTop; it is hidden while the
     * width animates and shown again at either end.
     */
    public View indicatorView;
    private Context context;
    private ImageView hintImage;
    private OnAKeyTopClickListener clickListener;
    private RelativeLayout containerLayout;
    /**
     * Ticks left before auto-collapse: starting at 3, one tick per second goes 3→2→1, and the tick
     * that finds 1 posts the hide message and resets the count to 3, so the collapse comes about 3
     * s after startCountdown.
     */
    private int countdown = 3;
    private Timer hideTimer;
    private int hideMessage = 1000;
    /**
     * A Handler built with no Looper binds to the thread that constructs this object, so onTimeout
     * and its view changes run there rather than on the Timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == hideMessage) {
                onTimeout();
            }
            super.handleMessage(msg);
        }

    };
    /**
     * Read and cleared when the bounce animation reaches scale 1.0.
     */
    private boolean pendingShow;// 标记，是否正在等待，展开缩回后再显示

    /**
     * @param containerLayout 悬浮父布局的根布局
     */
    public AKeyTopView(Context context, RelativeLayout tipLayout, RelativeLayout containerLayout) {
        this.containerLayout = containerLayout;
        this.context = context;
        this.tipLayout = tipLayout;
        tipLayout.setVisibility(View.GONE);
    }

    /**
     * Animates deformationLayout's width over 240 ms, from wide to narrow when expanded and from
     * narrow to wide otherwise; animating blocks re-entry, and expanded flips only when the end
     * value arrives, so during frames it still holds the starting state.
     */
    private void animateToggle() {
        if (animating)
            return;

        animating = true;

        indicatorView.setVisibility(View.GONE);

        // The same LayoutParams object is changed on every frame; requestLayout is what makes each
        // new width take effect.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) deformationLayout.getLayoutParams();
        if (expanded) {
            hintImage.setVisibility(View.GONE);
        }
        ValueAnimator valueAnimator = expanded ?
                ValueAnimator.ofInt(wideWidth, narrowWidth)
                : ValueAnimator.ofInt(narrowWidth, wideWidth);
        final ValueAnimator va = valueAnimator;
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                try {
                    int val = (Integer) animation.getAnimatedValue();
                    layoutParams.width = val;
                    deformationLayout.requestLayout();
                    if (expanded) {
                        // 即将走缩回的流程
                        if (val == narrowWidth) {
                            // 保存值
                            markHintShown();
                            // 隐藏tip
                            tipLayout.setVisibility(View.GONE);
                            // 隐藏deformationLayout
                            deformationLayout.setVisibility(View.INVISIBLE);
                            // 显示circularLayout
                            circularLayout.setVisibility(View.VISIBLE);
                            // 显示indicatorView
                            indicatorView.setVisibility(View.VISIBLE);
                            // 将宽度瞬间最小化
                            layoutParams.width = 0;
                            deformationLayout.requestLayout();
                            // 开始弹跳动画 一段显示完成一段的动画显示
                            playBounceAnimation();
                            // animating is cleared only at an end value, so a toggle stays blocked
                            // until a run has finished.
                            animating = false;
                            va.removeUpdateListener(this);
                            expanded = !expanded;
                        }
                    } else {
                        // 此时走的展开的流程
                        if (val == wideWidth) {
                            tipLayout.setVisibility(View.VISIBLE);
                            indicatorView.setVisibility(View.VISIBLE);
                            // 如果未曾显示过 提示 则显示
                            if (!hasShownHint()) {
                                hintImage.setVisibility(View.VISIBLE);
                            } else {
                                // 如果曾经显示过，则开始计时
                                startCountdown();
                            }
                            animating = false;
                            va.removeUpdateListener(this);
                            expanded = !expanded;
                        }
                    }
                } catch (Exception e) {
                    // Errors in a frame are printed and swallowed, so the animation keeps running.
                    e.printStackTrace();
                }
            }

        });
        valueAnimator.setDuration(240L);
        valueAnimator.start();
    }

    /**
     * 执行timer的超时了，此时执行回弹
     */
    private void onTimeout() {
        // Does nothing when already collapsed, so a late timer message cannot expand the pill.
        if (expanded) {
            if (hideTimer != null) {
                hideTimer.cancel();
            }
            // 执行回弹
            animateToggle();
        }
    }

    /**
     * 开始执行timer
     */
    private void startCountdown() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        // The task captures its own Timer, so it cancels the right one even after hideTimer has
        // been replaced.
        final Timer timer = new Timer();
        hideTimer = timer;
        hideTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (countdown == 1) {
                    Message msg = new Message();
                    msg.what = hideMessage;
                    handler.sendMessage(msg);
                    timer.cancel();
                    countdown = 3;
                } else {
                    countdown--;
                }
            }
        }, 1000L, 1000L);
    }

    /**
     * 是否已经显示过提示
     */
    private boolean hasShownHint() {
        // Persisted flag under "a_key_top", false until the first completed collapse.
        return PreferenceHelper.getBoolean(context, "a_key_top", false);
    }

    /**
     * 标记已经显示
     */
    private void markHintShown() {
        PreferenceHelper.putBoolean(context, "a_key_top", true);
    }

    private boolean animating;

    private void bindListeners() {
        // Both the circle and the pill go through onClick below; taps on the tip go to
        // onHintClicked.
        circularLayout.setOnClickListener(this);
        deformationLayout.setOnClickListener(this);
        tipLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When AnnaReceiver.onMethodEnter returns true, onIntercept is reported and the
                // click body is skipped; otherwise onMethodExit is reported after the body runs.
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.views.AKeyTopView$1", this, "onClick",
                        new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.views.AKeyTopView$1", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                onHintClicked();
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.views.AKeyTopView$1", this, "onClick",
                        new Object[]{v}, "V");
            }
        });
    }

    /**
     * Sends a floatScrollTop event whose map holds the count as a string under "次数"; onClick
     * passes 2.
     */
    private void reportFloatScroll(int count) {
        String countStr = String.valueOf(count);
        HashMap<String, String> maps = new HashMap<String, String>();
        maps.put("次数", "" + countStr);
        StatisticsAgent.onEvent(context, "floatScrollTop", maps);
    }

    /**
     * 弹跳动画
     */
    private void playBounceAnimation() {
        // Scales the circle from 0.75 to 1.1 over 120 ms, then from 1.1 back to 1.0 over 80 ms,
        // picking up at the 0.75 that shrinkToCircle leaves it at.
        AnimatorSet bounceAnimator = new AnimatorSet();
        final ValueAnimator smallScaleUpAnimator = ValueAnimator.ofFloat(1.1F, 1.0F);
        smallScaleUpAnimator.setDuration(80L);
        final ValueAnimator largeScaleUpAnimator = ValueAnimator.ofFloat(0.75F, 1.1F);
        largeScaleUpAnimator.setDuration(120L);
        smallScaleUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();
                // View scale setters exist only from Honeycomb on; below that, the animators run
                // with no visible change.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    circularLayout.setScaleX(scale);
                    circularLayout.setScaleY(scale);
                }
                // At the final 1.0 frame, any countdown is cancelled; if collapseWhenIdle asked
                // for it, the base is hidden and the container is shown again.
                if (scale == 1.0f) {
                    if (hideTimer != null) {
                        hideTimer.cancel();
                    }
                    if (pendingShow) {
                        pendingShow = false;
                        hideBase();
                        if (containerLayout != null) {
                            containerLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    /* 动画完成后解除资源 */
                    smallScaleUpAnimator.removeUpdateListener(this);
                }
            }
        });
        largeScaleUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    circularLayout.setScaleX(scale);
                    circularLayout.setScaleY(scale);
                }
                if (scale == 1.1f) {
                    /* 动画完成后解除资源 */
                    largeScaleUpAnimator.removeUpdateListener(this);
                }
            }
        });
        // play().before() runs the overshoot first and the settle second.
        bounceAnimator.play(largeScaleUpAnimator).before(smallScaleUpAnimator);
        bounceAnimator.start();
    }

    /**
     * 执行缩放动画
     */
    private void shrinkToCircle() {
        // Cancels any countdown and resets it to 3, makes the pill visible, scales the circle from
        // 1.0 to 0.75 over 160 ms, then hides the circle and calls animateToggle to widen the
        // pill.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        countdown = 3;
        deformationLayout.setVisibility(View.VISIBLE);
        final ValueAnimator shrinkAnimation = ValueAnimator.ofFloat(1.0F, 0.75F);
        shrinkAnimation.setDuration(160L);
        shrinkAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    circularLayout.setScaleX(scale);
                    circularLayout.setScaleY(scale);
                }
                if (scale == 0.75f) {
                    shrinkAnimation.removeUpdateListener(this);
                    circularLayout.setVisibility(View.INVISIBLE);
                    animateToggle();
                }
            }
        });
        shrinkAnimation.start();
    }

    // ===============================给外部提供的接口===========================
    public void scheduleCollapse() {
        // Stops the countdown at once, then collapses after 300 ms only if still expanded; the new
        // Handler posts to the calling thread's looper.
        if (hideTimer != null) {
            hideTimer.cancel();
        }
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (expanded) {
                    // 隐藏deformationLayout
                    deformationLayout.setVisibility(View.INVISIBLE);
                    animateToggle();
                }
            }
        }, 300L);
    }

    public void hideBase() {
        if (baseLayout != null) {
            baseLayout.setVisibility(View.GONE);
        }
    }

    public void hideContainer() {
        if (containerLayout != null) {
            containerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定viewid,传入父布局 包含根view
     */
    public void bindViews(View view) {
        // Widths of 127 dp and 50 dp are converted to pixels once here; the toggle animation runs
        // between these two values.
        wideWidth = DeviceUtils.dpToPxScaled(context, 127.0F);
        narrowWidth = DeviceUtils.dpToPxScaled(context, 50.0F);
        baseLayout = (RelativeLayout) view.findViewById(R.id.rl_base_akeytop);
        // The base starts hidden; showBase makes it visible.
        baseLayout.setVisibility(View.GONE);
        circularLayout = (LinearLayout) view.findViewById(R.id.llCircularAKeyTop);
        deformationLayout = (RelativeLayout) view.findViewById(R.id.rlDeformationAKeyTop);
        indicatorView = view.findViewById(R.id.tvAkeyTop);
        if (indicatorView == null) {
            indicatorView = view.findViewById(R.id.ivUiAkeyTop);
        } else {
            // textView is set only when tvAkeyTop exists and is a TextView; with the ivUiAkeyTop
            // fallback it stays null.
            textView = indicatorView instanceof TextView ? (TextView) indicatorView : null;
        }
        hintImage = (ImageView) view.findViewById(R.id.ivHint);

        bindListeners();
    }

    public boolean isPinned() {
        return this.pinned;
    }

    public void setClickListener(OnAKeyTopClickListener clickListener2) {
        this.clickListener = clickListener2;
    }

    public void setDimmed(boolean dimmed) {
        // Only true starts a 200 ms fade from the current alpha to 0.6, and only on Honeycomb or
        // later; false records the flag but leaves alpha as it is.
        this.dimmed = dimmed;
        if (dimmed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            final ValueAnimator dimmer = ValueAnimator.ofFloat(circularLayout.getAlpha(),
                    0.6F);
            dimmer.setDuration(200L);
            dimmer.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float alpha = (Float) animation.getAnimatedValue();
                    circularLayout.setAlpha(alpha);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && alpha == 0.6f) {
                        /* 动画完成后解除资源 */
                        dimmer.removeUpdateListener(this);
                    }
                }
            });
            dimmer.start();
        }
    }

    /*
     * 置顶接口
     */
    public void setPinned(boolean pinned) {
        // Stored only to be returned by isPinned.
        this.pinned = pinned;
        if (pinned) {
            int sdkVersion = android.os.Build.VERSION.SDK_INT;
        }
    }

    /**
     * 显示baseLayout
     */
    public void showBase() {
        if (baseLayout != null) {
            baseLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.views.AKeyTopView", this, "onClick", new Object[]{v},
                "V")) {
            AnnaReceiver.onIntercept("com.oblatia.framework.ui.views.AKeyTopView", this, "onClick", new Object[]{v},
                    "V");
            return;
        }
        int id = v.getId();
        // Clicks on any other view id pass through with no action.
        if (id == R.id.rlDeformationAKeyTop || id == R.id.llCircularAKeyTop) {
            if (this.clickListener != null) {
                this.clickListener.onKeyTopClick();
            }
            // The hint is hidden before the collapse so it does not linger over the shrinking
            // pill.
            hintImage.setVisibility(View.GONE);
            // 开始延迟缩放
            scheduleCollapse();
            // 统计次数
            reportFloatScroll(2);
        }
        AnnaReceiver.onMethodExit("com.oblatia.framework.ui.views.AKeyTopView", this, "onClick", new Object[]{v}, "V");
    }

    public interface OnAKeyTopClickListener {
        /*
         * 悬浮view点击的回调
         */
        void onKeyTopClick();
    }

    /**
     * 控制收缩并决定收缩完成后是否显示出container布局
     */
    public void collapseWhenIdle(boolean pendingShow) {
        // When expanded, it hides the container, stores whether to show it again after the bounce,
        // stops the countdown and collapses; when not expanded, it hides the base at once and
        // leaves pendingShow unchanged.
        if (expanded) {
            hideContainer();
            this.pendingShow = pendingShow;
            if (hideTimer != null) {
                hideTimer.cancel();
            }
            animateToggle();
        } else {
            hideBase();
        }
    }

    /**
     * 悬浮框提示点击
     */
    public void onHintClicked() {
        // Once the hint has been recorded, a tap on the tip collapses the pill right away; before
        // that, the tap dismisses the hint and starts the 3-second countdown.
        if (hasShownHint()) {
            onTimeout();
        } else {
            hintImage.setVisibility(View.GONE);
            startCountdown();
        }
    }
}
