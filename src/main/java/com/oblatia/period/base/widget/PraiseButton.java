/*
 * Implements a like button with a count label and two overlapping icons, where alpha decides which
 * icon shows. A click is first filtered by the animating flag and the cancel rule. The registered
 * listener then decides whether togglePraise flips the state or playPraiseAnimation only replays a
 * bounce. Liking with animation enabled runs playPraiseSequence, which crossfades the icons and
 * shows a short frame-by-frame finger popup, while the count label is bumped 200 ms later. The
 * shared animating flag blocks clicks until the popup is hidden or an animation ends, and the
 * style read at construction fixes both the inflated layout and how the count is formatted.
 */
package com.oblatia.period.base.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.utils.GrayColorManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.period.base.widget.inputbar.ViewNumUtil;
import com.oblatia.sdk.core.DeviceUtils;

/**
 * 点赞按钮
 *
 */
public class PraiseButton extends LinearLayout {

    private static final String TAG = "PraiseButton";

    private ImageView praiseIcon;
    private ImageView noPraiseIcon;
    /**
     * Recreated by every showFingerPopup call and given one frame per tick by frameRunnable.
     */
    private ImageView fingerImage;
    private PopupWindow popupWindow;
    private boolean praised = false;
    /* 点赞总数 */
    private int praiseCount;
    private TextView praiseCountText;
    private boolean praisedToast = true;
    /* 弹出窗口大小 */
    private int popupSize;
    /* 帧动画间隔（毫秒） */
    private static final int FRAME_DELAY = 40;
    /**
     * Created in initView on the constructing thread's Looper, so frame updates and dismissal run
     * on that thread.
     */
    private Handler handler;
    private Runnable frameRunnable;
    /* 帧动画索引 */
    private int frameIndex = 0;
    /**
     * Set only in initView from the PraiseButtonStyle attribute, defaulting to horizontal when no
     * attributes are given. It picks both the layout and the count formatting.
     */
    private int style = STYLE_HORIZONTAL;
    private static final int STYLE_HORIZONTAL = 0;
    /**
     * When false, a click on an already liked button only shows a toast and never reaches the
     * listener.
     */
    private boolean canCancelPraise;
    private static final int STYLE_VERTICAL = 1;
    private long lastClickTime;
    private boolean clickAllowed = true;
    private static final long CLICK_INTERVAL = 1000;
    private Context context;
    private ViewGroup fingerContainer;
    /**
     * Twelve finger frames, played in order at FRAME_DELAY intervals.
     */
    private int[] frameIds = new int[]{R.drawable.apk_ani_good1, R.drawable.apk_ani_good2,
            R.drawable.apk_ani_good3, R.drawable.apk_ani_good4, R.drawable.apk_ani_good5, R.drawable.apk_ani_good6, R.drawable.apk_ani_good7, R.drawable.apk_ani_good8, R.drawable.apk_ani_good9, R.drawable.apk_ani_good10, R.drawable.apk_ani_good11, R.drawable.apk_ani_good12};
    //点赞监听器 ( shouldRequest表示本次点击是否为点赞 )
    public interface OnPraiseButtonClickListener {
        /**
         * 点击事件返回结果
         *
         * @param shouldRequest true:点赞,false:取消点赞
         * @return true:切换点赞状态,false:保持当前状态
         */
        boolean shouldHandleClick(boolean shouldRequest);
    }

    //点赞按钮监听器
    private OnPraiseButtonClickListener clickListener;
    //普通态图标消失动画
    private AnimatorSet noPraiseAnimator;
    //点赞态图标出现动画
    private AnimatorSet praiseAnimator;
    //是否显示0
    private boolean showZero;
    /**
     * True from the start of an animation until it ends, is stopped, or the finger popup is
     * hidden. Clicks and togglePraise are ignored while it is set.
     */
    private boolean animating = false;
    private boolean praiseAnimationEnabled = true; // 是否启用点赞动画

    public PraiseButton(Context context) {
        super(context);
        initView(context, null);
    }

    public PraiseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }


    /**
     * Reused buffer for getLocationOnScreen, so each popup does not allocate a new array.
     */
    private int[] location = new int[2];

    private void initView(final Context context, AttributeSet attrs) {
        if (null != attrs) {
            TypedArray ta = context.obtainStyledAttributes(attrs, com.oblatia.period.base.R.styleable.PraiseButton);
            style = ta.getInt(com.oblatia.period.base.R.styleable.PraiseButton_PraiseButtonStyle, STYLE_HORIZONTAL);
            ta.recycle();
        }
        this.context = context;
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        popupSize = DeviceUtils.dpToPxScaled(context, 55.0F);
        handler = new Handler();
        // Shows the frame at frameIndex and reschedules itself every 40 ms; once all 12 frames are
        // shown, the next tick hides the popup. Starting 160 ms after showFingerPopup, frames land
        // at 160, 200, and so on up to 600 ms, and the popup closes at 640 ms.
        frameRunnable = new Runnable() {
            @Override
            public void run() {
                if (frameIndex <= frameIds.length - 1) {
                    fingerImage.setImageResource(frameIds[frameIndex]);
                    frameIndex++;
                    handler.postDelayed(frameRunnable, FRAME_DELAY);
                } else {
                    hideFingerPopup();
                }
            }
        };
        View root;
        if (isHorizontalStyle()) {
            root = ViewFactory.from(this.context).getLayoutInflater().inflate(com.oblatia.period.base.R.layout.layout_short_video_praise_button, this);
        } else {
            root = ViewFactory.from(this.context).getLayoutInflater().inflate(com.oblatia.period.base.R.layout.layout_short_video_praise_button_vertical, this);
        }
        fingerContainer = (ViewGroup) root.findViewById(R.id.rl_finger);
        noPraiseIcon = (ImageView) root.findViewById(R.id.iv_no_praise);
        // Both icons start fully opaque; setPraiseState or the animations later set one of them to
        // alpha 0.
        noPraiseIcon.setAlpha(1f);
        praiseIcon = (ImageView) root.findViewById(R.id.iv_praise);
        praiseIcon.setAlpha(1f);
        praiseCountText = (TextView) root.findViewById(R.id.tv_praise_count);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while an animation or the finger popup is in progress, which also keeps
                // togglePraise from counting twice.
                if (animating) {
                    return;
                }
                if (!canCancelPraise && praised) {
                    ToastUtils.showToastResSafely(context, R.string.toast_you_had_praised);
                    return;
                }
                if (canCancelPraise) {
                    clickAllowed = lastClickTime == 0 || (System.currentTimeMillis() - lastClickTime) > CLICK_INTERVAL;
                    lastClickTime = System.currentTimeMillis();
                }
                // Without a listener a click does nothing. shouldRequest is true when the button
                // is not yet liked; if the listener returns false, the state is kept and the
                // current icon just bounces.
                if (null != clickListener) {
                    boolean shouldRequest = !praised;
                    boolean shouldClick = clickListener.shouldHandleClick(shouldRequest);
                    if (shouldClick) {
                        togglePraise();
                    } else {
                        playPraiseAnimation(praised);
                    }
                }
            }
        });
    }

    private boolean isHorizontalStyle() {
        return style == STYLE_HORIZONTAL;
    }

    /**
     * 点赞切换
     */
    private void togglePraise() {
        if (animating) {
            return;
        }
        // Unlike takes effect at once. Like keeps the old count on screen, starts the animation,
        // and adds one 200 ms later; with 9 likes the label stays at 9, then shows 10.
        if (praised) {
            // 取消点赞
            praised = false;
            praiseCount--;
            setPraiseCount(praiseCount);
            setPraiseState(praised);
        } else {
            // 点赞
            praised = true;
            // Re-renders the unchanged count so the label is in step before the animation starts.
            setPraiseCount(praiseCount);
            if (praiseAnimationEnabled) {
                // Posted to the label's queue, so the sequence starts after this click handler
                // returns.
                praiseCountText.post(new Runnable() {
                    @Override
                    public void run() {
                        playPraiseSequence();
                    }
                });
            } else {
                // 禁用动画时，直接切换状态
                setPraiseState(praised);
            }
            // 延迟update计数,配合动画,避免计数先变化再出动画
            praiseCountText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    praiseCount++;
                    setPraiseCount(praiseCount);
                }
            }, 200);
        }
    }

    /**
     * Puts the icons into their resting state with no animation. It cancels the stored animators,
     * restores scale 1, and gives the active icon alpha 1 and the other alpha 0.
     */
    public void setPraiseState(boolean be) {
        this.praised = be;
        // 取消正在进行的动画
        stopAnimation();
        // 重置动画属性
        noPraiseIcon.setScaleX(1f);
        noPraiseIcon.setScaleY(1f);
        praiseIcon.setScaleX(1f);
        praiseIcon.setScaleY(1f);
        if (be) {
            praiseIcon.setAlpha(1f);
            noPraiseIcon.setAlpha(0f);
        } else {
            praiseIcon.setAlpha(0f);
            noPraiseIcon.setAlpha(1f);
        }
        // praiseIcon is forced visible because which icon shows is carried by alpha alone.
        praiseIcon.setVisibility(VISIBLE);
    }

    //设置点赞计数，达到10000 显示为x万
    public void setPraiseCount(int count) {
        this.praiseCount = count;
        if (isHorizontalStyle()) {
            // Horizontal style: for count <= 0 the label shows "0" when showZero is set.
            // Otherwise it is cleared.
            if (count <= 0) {
                if (showZero) {
                    praiseCountText.setText("0");
                } else {
                    praiseCountText.setText("");
                }
                return;
            }
            // Integer division truncates, so 12345 and 19999 both show as 1万, while 9999 stays
            // 9999.
            if (count >= 10000){
                praiseCountText.setText(count/10000 + "万");
            }else {
                praiseCountText.setText(String.valueOf(count));
            }
        } else {
            // The vertical style goes through setCountText, whose formatting depends on
            // isCommunity.
            setCountText(praiseCountText, count, "赞");
        }

    }

    /**
     * Must be set before setPraiseCount to affect number formatting in the vertical style.
     */
    public void setCommunity(boolean isCommunity) {
        this.isCommunity = isCommunity;
    }

    private boolean isCommunity;

    /**
     * Does nothing for the horizontal style or a null view. A formatted result of exactly "0" is
     * replaced by defaultText, so zero likes read as the label word instead of a number.
     */
    private void setCountText(TextView textView, int count, String defaultText) {
        if (isHorizontalStyle() || textView == null) {
            return;
        }
        String text = ViewNumUtil.formatCount(count, isCommunity);
        if ("0".equals(text)) {
            text = defaultText;
        }
        textView.setText(text);
    }

    /**
     * 显示手指浮层
     *
     * @param view 弹窗依附的View
     */
    private void showFingerPopup(View view) {
        // Hiding first dismisses any earlier popup, removes pending frames and resets frameIndex
        // to 0, so the frames restart from the first one.
        hideFingerPopup();
        fingerImage = new ImageView(context);
        GrayColorManager.getInstance().makeGrayLegacy(fingerImage);
        popupWindow = new PopupWindow(fingerImage, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        // The popup window is not touchable and its interceptor consumes nothing, so taps reach
        // the views beneath.
        popupWindow.setTouchable(false);
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A fully transparent background leaves only the finger frames visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        //通过view.getLocationOnScreen()方法获取x, y坐标值，为相对坐标，属性坐标原点，是整个手机屏幕的左上角。比如有些手机有标题，则占有标题的高度
        fingerContainer.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // Centers the popup on fingerContainer by taking x + width / 2 minus popupSize / 2, and
        // the same for y. For example, x = 100, width = 60 and popupSize = 110 give 100 + 30 - 55
        // = 75. The view argument only supplies the window token.
        popupWindow.showAtLocation(view, Gravity.LEFT | Gravity.TOP, (x + x + fingerContainer.getWidth()) / 2 - popupSize / 2, (y + y + fingerContainer.getHeight()) / 2 - popupSize / 2);
        // The first frame waits four frame delays, 160 ms.
        handler.postDelayed(frameRunnable, FRAME_DELAY * 4);
    }

    /**
     * Checked only by playPraiseAnimation; playPraiseSequence is governed by
     * praiseAnimationEnabled instead.
     */
    boolean showAnimation = true;

    /**
     * 设置是否展示动画效果
     *
     * @param showAnimation 是否显示动画效果
     */
    public void setShowAnimation(boolean showAnimation) {
        this.showAnimation = showAnimation;
    }

    /**
     * Bounces the icon for state be without changing praised. That icon gets alpha 1 and the other
     * alpha 0; after 80 ms it scales from 0.5 to 1.3 and back to 1 over 240 ms. With showAnimation
     * off, only the alpha swap happens, at once.
     */
    private void playPraiseAnimation(boolean be) {
        stopAnimation();
        animating = true;
        final ImageView showIcon;
        final ImageView hideIcon;

        if (be) {
            showIcon = praiseIcon;
            hideIcon = noPraiseIcon;
        } else {
            showIcon = noPraiseIcon;
            hideIcon = praiseIcon;
        }

        if (!showAnimation) {
            animating = false;
            showIcon.setAlpha(1f);
            hideIcon.setAlpha(0f);
            return;
        }

        AnimatorSet set = new AnimatorSet();
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(showIcon, "scaleX", 0.5f, 1.3f, 1);
        objectAnimator1.setDuration(240);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(showIcon, "scaleY", 0.5f, 1.3f, 1);
        objectAnimator2.setDuration(240);
        set.setStartDelay(80);
        set.playTogether(objectAnimator1, objectAnimator2);

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clears the click block about 320 ms after start: the 80 ms delay plus 240 ms.
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // 初始化可视图标状态
        showIcon.setAlpha(1f);
        hideIcon.setAlpha(0f);
        set.start();
    }

    //启用点赞动画 同步执行
    private void playPraiseSequence() {
        // Cancels earlier stored animators first, so two crossfades never drive the same icon
        // properties at once.
        stopAnimation();
        animating = true;
        // 普通态图标消失动画
        noPraiseAnimator = new AnimatorSet();
        ObjectAnimator fadeOut1 = ObjectAnimator.ofFloat(noPraiseIcon, "scaleX", 0.9f, 0.3f);
        fadeOut1.setDuration(80);
        fadeOut1.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator fadeOut2 = ObjectAnimator.ofFloat(noPraiseIcon, "scaleY", 0.9f, 0.3f);
        fadeOut2.setDuration(80);
        fadeOut2.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator fadeOutAlpha = ObjectAnimator.ofFloat(noPraiseIcon, "alpha", 1f, 0f);
        fadeOutAlpha.setDuration(160);
        fadeOutAlpha.setInterpolator(new DecelerateInterpolator());
        noPraiseAnimator.playTogether(fadeOut1, fadeOut2, fadeOutAlpha);
        // 点赞态图标出现动画（有明显的弹性膨胀效果）
        praiseAnimator = new AnimatorSet();
        ObjectAnimator scaleUp1 = ObjectAnimator.ofFloat(praiseIcon, "scaleX", 0.5f, 1.3f, 1);
        scaleUp1.setDuration(240);
        ObjectAnimator scaleUp2 = ObjectAnimator.ofFloat(praiseIcon, "scaleY", 0.5f, 1.3f, 1);
        scaleUp2.setDuration(240);
        ObjectAnimator fadeInAlpha = ObjectAnimator.ofFloat(praiseIcon, "alpha", 0f, 1f);
        fadeInAlpha.setDuration(200);
        fadeInAlpha.setInterpolator(new DecelerateInterpolator());
        // The 80 ms delay matches the old icon's 80 ms shrink, so the liked icon starts growing as
        // the other one collapses. Its 200 ms fade-in overlaps the other icon's 160 ms fade-out.
        praiseAnimator.setStartDelay(80);
        praiseAnimator.playTogether(scaleUp1, scaleUp2, fadeInAlpha);
        // 启动动画序列
        AnimatorSet totalSet = new AnimatorSet();
        totalSet.playTogether(noPraiseAnimator, praiseAnimator);
        // The sets are stored in fields so stopAnimation can cancel them. The animating flag is
        // cleared by hideFingerPopup when the finger frames end, not by these animators.
        totalSet.start();
        // 显示手指动画
        showFingerPopup(praiseIcon);
    }

    /**
     * Also the end point of the like sequence: clearing animating here re-enables clicks about 640
     * ms after the finger popup appears.
     */
    private void hideFingerPopup() {
        animating = false;
        frameIndex = 0;
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        handler.removeCallbacks(frameRunnable);
    }

    public void setIsPraisedToast(boolean isPraisedToast) {
        this.praisedToast = isPraisedToast;
    }

    /**
     * 设置是否启用点赞动画
     * @param enabled true表示启用动画效果，false表示禁用
     */
    public void enablePraiseAnimation(boolean enabled) {
        this.praiseAnimationEnabled = enabled;
    }

    public void setOnPraiseButtonListener(OnPraiseButtonClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Writes a placeholder directly without touching praiseCount: the label word for the vertical
     * style, "0" for horizontal regardless of showZero.
     */
    public void showDefaultCount() {
        if (praiseCountText != null) {
            if (!isHorizontalStyle()) {
                praiseCountText.setText("赞");
            } else {
                praiseCountText.setText("0");
            }
        }
    }

    /**
     * Read only in the horizontal style, when the count is zero or negative.
     */
    public void isNeedShowZero(boolean isNeed) {
        this.showZero = isNeed;
    }


    /**
     * Replaces the layout params with RelativeLayout ones. The finger container gets a 16 dp left
     * margin and full height, and both icons share one params object centered in their parent;
     * these only take effect inside RelativeLayout parents.
     */
    public void resetLayoutParams() {
        RelativeLayout.LayoutParams fingerContainerLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        fingerContainerLayoutParams.setMargins(DeviceUtils.dpToPxScaled(getContext(), 16.0F), 0, 0, 0);
        fingerContainer.setLayoutParams(fingerContainerLayoutParams);
        RelativeLayout.LayoutParams praiseIconLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        praiseIconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        praiseIcon.setLayoutParams(praiseIconLayoutParams);
        noPraiseIcon.setLayoutParams(praiseIconLayoutParams);
    }

    /**
     * 停止动画并重置状态
     */
    public void stopAnimation() {
        // Only the two animators stored by playPraiseSequence are cancelled; the finger popup
        // keeps running.
        animating = false;
        if (noPraiseAnimator != null && noPraiseAnimator.isRunning()) {
            noPraiseAnimator.cancel();
        }
        if (praiseAnimator != null && praiseAnimator.isRunning()) {
            praiseAnimator.cancel();
        }
    }

    public void setCanCancelPraise(boolean be) {
        this.canCancelPraise = be;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public TextView getTvPraiseCount() {
        return praiseCountText;
    }

    public boolean isPraised() {
        return praised;
    }

}
