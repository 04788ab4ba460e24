/*
 * Shows a transparent full-screen PopupWindow beside an anchor view, with a panel holding two
 * choices whose width animates from 0 to 146 dp on show and back to 0 before the popup is
 * dismissed. getInstance keeps one helper per Context. showNearAnchor builds the popup once,
 * places and aligns the panel, and expands it. Every touch on the popup calls toggleWidth to
 * collapse and dismiss, and the dismiss listener resets the animation state. Clicks on a choice
 * reach the listener after the same delay as the collapse.
 */
package com.oblatia.framework.ui.views;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.sdk.core.DeviceUtils;

public class AdCloseHelper implements View.OnClickListener {
    /**
     * The instance keeps the Context from the latest getInstance call; a different context creates a new instance.
     */
    private static AdCloseHelper instance;
    private String tag = "AdCloseHelper";
    private RelativeLayout baseLayout;
    private LinearLayout contentLayout;
    private TextView occurFrequentlyView;
    private TextView noLikeView;
    private PopupWindow popup;
    /**
     * Full display height, used as the popup's height so it covers the screen.
     */
    private int popupHeight;
    private View contentView;
    /**
     * Milliseconds, used both for the width animation and for the delay before listener callbacks.
     */
    private long animDuration = 300;
    private boolean animating;// 是否正在执行动画
    /**
     * false means the next toggle expands; the dismiss listener resets it to false so each show
     * starts by expanding.
     */
    private boolean collapsed;// 为true时下一次执行收起
    private Context context;
    private OnCloseAdClickListener closeListener;
    private View.OnTouchListener touchInterceptor = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The animating guard inside toggleWidth ignores the events that arrive during a run,
            // such as the up of the same tap; returning false lets the touch still reach the
            // choices so their clicks fire.
            if (popup != null && popup.isShowing()) {
                toggleWidth();
            }
            return false;
        }
    };
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            animating = false;
            collapsed = false;
        }
    };

    /**
     * Inflates the panel and binds its views once; the PopupWindow itself is created on the first
     * showNearAnchor.
     */
    public AdCloseHelper(Context context) {
        this.context = context;
        popupHeight = DeviceUtils.getDisplayHeight(context);
        contentView = ViewFactory.from(context).getLayoutInflater().inflate(R.layout.layout_ad_close_view, null, false);
        bindViews(contentView);
    }

    public static AdCloseHelper getInstance(Context context) {
        // Contexts are compared by reference, so a different Context replaces the shared instance
        // and its popup.
        if (instance == null || instance.context != context) {
            instance = new AdCloseHelper(context);
        }
        return instance;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void toggleWidth() {
        try {
            if (animating)
                return;

            animating = true;
            final float contentWidth = 146.0F;
            final int desWidth = DeviceUtils.dpToPxScaled(context.getApplicationContext(), contentWidth);
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
            ValueAnimator valueAnimator = collapsed ?
                    ValueAnimator.ofInt(desWidth, 0)
                    : ValueAnimator.ofInt(0, desWidth);
            final ValueAnimator va = valueAnimator;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    try {
                        int val = (Integer) animation.getAnimatedValue();
                        layoutParams.width = val;
                        contentLayout.requestLayout();
                        if (collapsed) {
                            // 即将走缩回的流程
                            if (val == 0) {
                                animating = false;
                                va.removeUpdateListener(this);
                                collapsed = !collapsed;
                                popup.dismiss();
                            }
                        } else {
                            // 此时走的展开的流程
                            if (val == desWidth) {
                                // 展开完成
                                animating = false;
                                va.removeUpdateListener(this);
                                collapsed = !collapsed;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            valueAnimator.setDuration(animDuration);
            valueAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void alignToAnchor(View anchor, View content) {
        // Puts baseLayout at the anchor's screen y with the anchor's measured height, and sets the
        // panel's top margin to content's y minus anchor's y plus 10 px; for example, an anchor at
        // y 400 and content at y 460 give a base top of 400 and a panel top margin of 70.
        int anchorHeight = anchor.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int[] location2 = new int[2];// 获取content在屏幕中的位置
        content.getLocationOnScreen(location2);
        {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseLayout.getLayoutParams();
            layoutParams.topMargin = location[1];
            layoutParams.height = anchorHeight;
            baseLayout.requestLayout();
        }
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams2.topMargin = location2[1] - location[1] + 10;
        contentLayout.requestLayout();
    }

    private void bindViews(View view) {
        baseLayout = (RelativeLayout) view.findViewById(R.id.rl_close_base_layout);
        contentLayout = (LinearLayout) view.findViewById(R.id.ll_content);
        occurFrequentlyView = (TextView) view.findViewById(R.id.tvOccurFrequently);
        noLikeView = (TextView) view.findViewById(R.id.tvNoLike);
        occurFrequentlyView.setOnClickListener(this);
        noLikeView.setOnClickListener(this);
    }

    /**
     * 显示对话框
     *
     * @param hideCloseFrequently 是否要隐藏 ‘老是出现’
     */
    public void showNearAnchor(final View anchor, final View content,
                               boolean hideCloseFrequently, OnCloseAdClickListener listener) {
        this.closeListener = listener;
        if (popup == null) {
            // Built on the first call only; being focusable and outside-touchable lets it receive
            // the touches that trigger collapse and dismissal.
            popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
            popup.setContentView(contentView);
            popup.setBackgroundDrawable(context.getResources().getDrawable(R.color.bg_transparent));
            popup.setFocusable(true);
            popup.setOutsideTouchable(true);
            popup.setTouchInterceptor(touchInterceptor);
            popup.setOnDismissListener(dismissListener);
        }
        // INVISIBLE rather than GONE keeps the option's space, so the other choice does not move.
        if (hideCloseFrequently) {
            // 隐藏“老是出现”
            occurFrequentlyView.setVisibility(View.INVISIBLE);
        } else {
            occurFrequentlyView.setVisibility(View.VISIBLE);
        }
        // The popup is shown at 0,0 before aligning and expanding, so the anchor's screen
        // coordinates can serve directly as margins inside it.
        popup.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
        alignToAnchor(anchor, content);
        toggleWidth();
    }

    @Override
    public void onClick(View v) {
        // When AnnaReceiver.onMethodEnter returns true, onIntercept is reported and the click body
        // is skipped; otherwise onMethodExit is reported after the body runs.
        if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.views.AdCloseHelper", this, "onClick",
                new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.oblatia.framework.ui.views.AdCloseHelper", this, "onClick", new Object[]{v},
                    "V");
            return;
        }
        int id = v.getId();
        if (id == R.id.tvOccurFrequently) {
            // 点击了老是出现
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (closeListener != null) {
                        closeListener.onOccurFrequentlyClick();
                    }
                }
            }, animDuration);

        } else if (id == R.id.tvNoLike) {
            // 点击了不喜欢
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (closeListener != null) {
                        closeListener.onNoLikeClick();
                    }
                }
            }, animDuration);
        }
        AnnaReceiver.onMethodExit("com.oblatia.framework.ui.views.AdCloseHelper", this, "onClick", new Object[]{v},
                "V");
    }

    /**
     * Implemented by the caller of showNearAnchor; each show replaces the previous listener.
     */
    public interface OnCloseAdClickListener {
        void onOccurFrequentlyClick();

        void onNoLikeClick();
    }
}
