/*
 * Shows a two-choice "worth / not worth" vote with counts, switching between a gray panel that
 * offers both choices and a pink panel that shows the chosen one. The host calls initData with an
 * activity and a PromotionWorth, which draws the given state through refreshData and subscribes
 * throttled click handlers. refreshData can be called again later to redraw. Each handler checks
 * network and login, then checks the isAnimating guard before running playSwitchAnimation, whose
 * first animator set updates counts and labels through applyWorthState, and then reports the new
 * state to the registered listener. applyWorthState records the action in pendingClick, so
 * refreshDataBecauseReportFail can replay the opposite click without reporting it.
 */
package com.quasalia.ui.cxdetail.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.ui.cxdetail.entity.PromotionWorth;
import com.quasalia.utils.NumberFormatUtils;
import com.quasalia.utils.PageJumpUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.NetUtil;
import com.oblatia.framework.base.FrameworkApplication;

import java.util.concurrent.TimeUnit;

//值不值自定义View
public class WorthView extends LinearLayout {

    /**
     * The gray-panel views bound below are faded and hidden as a group by playSwitchAnimation;
     * llYesWorth and llNoWorth carry the click handlers for choosing worth or not worth.
     */
    @BindView(R.id.llYesWorth)
    LinearLayout llYesWorth;
    @BindView(R.id.tvZhi)
    TextView tvZhi;
    @BindView(R.id.tvYesWorthNum)
    TextView tvYesWorthNum;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.llNoWorth)
    LinearLayout llNoWorth;
    @BindView(R.id.tvBuZhi)
    TextView tvBuZhi;
    @BindView(R.id.tvNoWorthNum)
    TextView tvNoWorthNum;
    /**
     * Pink-panel views showing the icon, label and count of the current choice; onPinkClick also
     * reads the label text back to decide which choice is being cancelled.
     */
    @BindView(R.id.ivPinkWorthOrNo)
    ImageView ivPinkWorthOrNo;
    @BindView(R.id.tvPinkWorthOrNo)
    TextView tvPinkWorthOrNo;
    @BindView(R.id.tvPinkWorthOrNoNum)
    TextView tvPinkWorthOrNoNum;
    /**
     * Root of the panel offering both choices; visible only while no choice is selected.
     */
    @BindView(R.id.llGrayRootLayout)
    LinearLayout llGrayRootLayout;
    /**
     * Root of the panel showing the selected choice; a click on it cancels that choice.
     */
    @BindView(R.id.llPinkRootLayout)
    LinearLayout llPinkRootLayout;

    /**
     * Set by initData. The click handlers are only bound after it is set, and they use it for the
     * no-network toast and the login page.
     */
    private Activity activity;
    /**
     * Receives 0, 1 or 2 after a user click starts its animation; while it is null nothing is
     * reported.
     */
    private IWorthSelectListener selectListener;
    /**
     * Milliseconds: the click throttle window, and also, halved to 250 ms, the length of the icon
     * scale and of the pink fade-out.
     */
    public static final int TIME_WORTH_PROCESS = 500;
    // 0--未选择
    private static final int STATE_NONE = 0;
    // 1--认为值
    private static final int STATE_WORTH = 1;
    // 2--认为不值
    private static final int STATE_NOT_WORTH = 2;
    /**
     * Local counts, seeded by refreshData and moved by one on each applied click, so the shown
     * numbers change without waiting for new data.
     */
    private int worthCount;
    private int notWorthCount;
    /**
     * Action codes kept in pendingClick; they are a separate range from the STATE_ values sent to
     * the listener.
     */
    private static final int CLICK_WORTH = 1001;
    private static final int CLICK_NOT_WORTH = 1002;
    private static final int CANCEL_WORTH = 1003;
    private static final int CANCEL_NOT_WORTH = 1004;
    /**
     * True from the moment a handler starts an animation until its last animator set ends;
     * handlers return early while it is set, so a second click cannot start overlapping animators.
     */
    boolean isAnimating;
    /**
     * True only while refreshDataBecauseReportFail replays a click.
     */
    private boolean isRetrying;
    /**
     * Last action code, written by applyWorthState when an animation starts or by a handler that
     * sent the user to log in; it is 0 until then, which makes refreshDataBecauseReportFail do
     * nothing.
     */
    private int pendingClick;
    /**
     * Callback for the host; the state values match STATE_NONE, STATE_WORTH and STATE_NOT_WORTH.
     */
    public interface IWorthSelectListener{
        //state  0--取消选择  1--认为值  2--认为不值
        void onWorthSelected(int state);
    }

    /**
     * Label texts shown on the pink panel and also compared against in onPinkClick, so both places
     * must use these constants.
     */
    private static final String WORTH_LABEL = "认为值";
    private static final String NOT_WORTH_LABEL = "认为不值";

    public WorthView(Context context) {
        super(context);
        initViews();
    }

    public WorthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WorthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates view_worth with this view as its root and then binds the annotated fields;
        // every constructor calls this, so the fields are non-null before initData.
        View view = View.inflate(getContext(), R.layout.view_worth, this);
        ButterKnife.bind(this, view);
    }

    /**
     * Entry point for the host: stores the activity, draws the given state and subscribes the
     * click handlers. With either argument null it returns before anything is bound, leaving the
     * view without click handling.
     */
    public void initData(Activity activity, PromotionWorth worth){
        if(activity == null || worth == null) {
            return;
        }
        this.activity = activity;
        refreshData(worth);
        bindClickListeners();
    }

    /**
     * Sets the count fields from worth and shows one panel without animation. Example: worthSelect
     * 2 with unWorthCount 7 shows the pink panel with the not-worth icon and label and
     * formatCount(7). A select value other than 0, 1 or 2 still updates the count fields but
     * leaves the panels as they were.
     */
    public void refreshData(PromotionWorth worth){
        int worthType = worth.getWorthSelect();
        worthCount = worth.getWorthCount();
        notWorthCount = worth.getUnWorthCount();
        //值不值选择状态：0--未选择  1--认为值  2--认为不值
        switch (worthType){
            case STATE_NONE:
                llGrayRootLayout.setVisibility(View.VISIBLE);
                llPinkRootLayout.setVisibility(View.GONE);
                tvYesWorthNum.setText(NumberFormatUtils.formatCount(worthCount));
                tvNoWorthNum.setText(NumberFormatUtils.formatCount(notWorthCount));
                // Hides each gray count that is zero.
                updateCountVisibility();
                break;
            case STATE_WORTH:
                llGrayRootLayout.setVisibility(View.GONE);
                llPinkRootLayout.setVisibility(View.VISIBLE);
                ivPinkWorthOrNo.setImageResource(R.drawable.image_zhi_btn);
                tvPinkWorthOrNo.setText(WORTH_LABEL);
                tvPinkWorthOrNoNum.setText(NumberFormatUtils.formatCount(worthCount));
                break;
            case STATE_NOT_WORTH:
                llGrayRootLayout.setVisibility(View.GONE);
                llPinkRootLayout.setVisibility(View.VISIBLE);
                ivPinkWorthOrNo.setImageResource(R.drawable.image_buzhi_btn);
                tvPinkWorthOrNo.setText(NOT_WORTH_LABEL);
                tvPinkWorthOrNoNum.setText(NumberFormatUtils.formatCount(notWorthCount));
                break;
            default:
                break;
        }
    }

    //上报失败后，反向再点一次以回退本地显示
    public void refreshDataBecauseReportFail(){
        // While this flag is set, the handler skips the network check and the listener once, so
        // the rollback is not reported back. The click runs the handler at once, so the flag is
        // cleared after it, also when the handler stopped at the login or animation check.
        isRetrying = true;
        // The replayed click is the reverse of pendingClick: a failed cancel re-selects the same
        // choice on the gray panel, and a failed select is cancelled through the pink panel. With
        // pendingClick 0, no click is made.
        if (pendingClick == CANCEL_WORTH) {
            llYesWorth.performClick();
        } else if (pendingClick == CANCEL_NOT_WORTH) {
            llNoWorth.performClick();
        } else if (pendingClick == CLICK_WORTH || pendingClick == CLICK_NOT_WORTH) {
            llPinkRootLayout.performClick();
        }
        isRetrying = false;
    }

    /**
     * Each click stream passes only the first click in any 500 ms window; later clicks inside that
     * window are dropped before they reach a handler.
     */
    private void bindClickListeners() {
        //使用RxBinding，避免快速点击导致的bug
        RxView.clicks(llYesWorth).throttleFirst(TIME_WORTH_PROCESS, TimeUnit.MILLISECONDS)
                .subscribe( aVoid -> {onWorthClick(aVoid);});
        //使用RxBinding，避免快速点击导致的bug
        RxView.clicks(llNoWorth).throttleFirst(TIME_WORTH_PROCESS, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {onNotWorthClick(aVoid);});
        //使用RxBinding，避免快速点击导致的bug
        RxView.clicks(llPinkRootLayout).throttleFirst(TIME_WORTH_PROCESS, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {onPinkClick(aVoid);});
    }

    private boolean isLoggedIn() {
        return Session.getInstance().isLogin();
    }

    private boolean isNetworkAvailable() {
        return NetUtil.isNetworkAvailable(FrameworkApplication.getContext());
    }

    /**
     * Opens the login page through PageJumpUtil from the stored activity; the click that led here
     * is not run, only remembered in pendingClick.
     */
    private void openLogin() {
        PageJumpUtil.openPhoneForResult(activity, false, 502,
                null, null, null);
    }

    /**
     * Select-worth handler. Checks run in order: network (skipped on a replay), then login, then
     * the animation guard. Only after all of them pass is the pink panel animated in and the
     * listener told STATE_WORTH.
     */
    private void onWorthClick(Void v){
        if(!isRetrying && !isNetworkAvailable()) {
            ToastUtil.getInstance().showShort(activity.getString(R.string.no_network));
            return;
        }
        if(!isLoggedIn()) {
            openLogin();
            // Records the wanted action even though no count has changed yet.
            pendingClick = CLICK_WORTH;
            return;
        }
        // Drops the click while a previous switch is still animating.
        if(isAnimating) return;
        isAnimating = true;
        playSwitchAnimation(true, CLICK_WORTH);
        if(!isRetrying && selectListener != null) {
            selectListener.onWorthSelected(STATE_WORTH);
        } else {
            // A replay or a missing listener reaches this branch; the flag is reset either way.
            isRetrying = false;
        }
    }

    /**
     * Same flow as onWorthClick for the not-worth choice, reporting STATE_NOT_WORTH.
     */
    private void onNotWorthClick(Void v){
        if(!isRetrying && !isNetworkAvailable()) {
            ToastUtil.getInstance().showShort(activity.getString(R.string.no_network));
            return;
        }
        if(!isLoggedIn()) {
            openLogin();
            pendingClick = CLICK_NOT_WORTH;
            return;
        }
        if(isAnimating) return;
        isAnimating = true;
        playSwitchAnimation(true, CLICK_NOT_WORTH);
        if(!isRetrying && selectListener != null) {
            selectListener.onWorthSelected(STATE_NOT_WORTH);
        } else {
            isRetrying = false;
        }
    }

    /**
     * Cancel handler for the pink panel; it works out which choice to undo from the label text,
     * not from a stored state.
     */
    private void onPinkClick( Void v){
        if(!isRetrying && !isNetworkAvailable()) {
            ToastUtil.getInstance().showShort(activity.getString(R.string.no_network));
            return;
        }
        // The label is read before the login check so that the pending cancel code can be chosen
        // from it.
        String currentLabel = tvPinkWorthOrNo.getText().toString();
        if(!isLoggedIn()) {
            openLogin();
            // A label matching neither constant leaves pendingClick unchanged.
            if (currentLabel.equals(WORTH_LABEL)) {
                pendingClick = CANCEL_WORTH;
            } else if (currentLabel.equals(NOT_WORTH_LABEL)) {
                pendingClick = CANCEL_NOT_WORTH;
            }
            return;
        }
        if(isAnimating) return;
        isAnimating = true;
        if(currentLabel.equals(WORTH_LABEL)) {
            playSwitchAnimation(false, CANCEL_WORTH);
        }else if(currentLabel.equals(NOT_WORTH_LABEL)) {
            playSwitchAnimation(false, CANCEL_NOT_WORTH);
        }
        // STATE_NONE is reported whichever choice was cancelled.
        if(!isRetrying && selectListener != null) {
            selectListener.onWorthSelected(STATE_NONE);
        } else {
            isRetrying = false;
        }
    }

    /**
     * Applies one action to the counts and views; it is called from the first animator set's
     * start, so the new values are in place as the panel fades in. Example: with worthCount 4,
     * CLICK_WORTH makes it 5 and shows formatCount(5) on the pink panel; CANCEL_WORTH from 5 gives
     * 4 and rewrites both gray counts.
     */
    final void applyWorthState(int styleEventCode) {
        // Storing the code here is what refreshDataBecauseReportFail later reverses.
        this.pendingClick = styleEventCode;
        if(styleEventCode == CLICK_WORTH){
            worthCount++;
            ivPinkWorthOrNo.setImageResource(R.drawable.image_zhi_btn);
            tvPinkWorthOrNo.setText(WORTH_LABEL);
            tvPinkWorthOrNoNum.setText(NumberFormatUtils.formatCount(worthCount));
        }else if(styleEventCode == CLICK_NOT_WORTH){
            notWorthCount++;
            ivPinkWorthOrNo.setImageResource(R.drawable.image_buzhi_btn);
            tvPinkWorthOrNo.setText(NOT_WORTH_LABEL);
            tvPinkWorthOrNoNum.setText(NumberFormatUtils.formatCount(notWorthCount));
        }else if(styleEventCode == CANCEL_WORTH){
            worthCount--;
            tvYesWorthNum.setText(NumberFormatUtils.formatCount(worthCount));
            tvNoWorthNum.setText(NumberFormatUtils.formatCount(notWorthCount));
        }else if(styleEventCode == CANCEL_NOT_WORTH){
            notWorthCount--;
            tvYesWorthNum.setText(NumberFormatUtils.formatCount(worthCount));
            tvNoWorthNum.setText(NumberFormatUtils.formatCount(notWorthCount));
        }
    }

    /**
     * Switches panels: showPink true fades the gray panel out and the pink one in, and false does
     * the reverse. Each call builds new animators whose from and to values swap with the
     * direction. Each direction runs two sets one after the other, about 416 ms in all (166 + 250
     * when showing, 250 + 166 when hiding), which is shorter than the 500 ms throttle window.
     */
    private void playSwitchAnimation(final boolean showPink, final int clickCode) {
        // Gray animators go from 1 to 0 when showing pink and from 0 to 1 when hiding it; a
        // child's alpha combines with its root's alpha.
        final ObjectAnimator grayValueAlpha = ObjectAnimator.ofFloat(llGrayRootLayout, "alpha",
                showPink ? 1f : 0f, showPink ? 0f : 1f);
        final ObjectAnimator zhiAlpha = ObjectAnimator.ofFloat(tvZhi, "alpha",
                showPink ? 1f : 0f, showPink ? 0f : 1f);
        final ObjectAnimator yesNumAlpha = ObjectAnimator.ofFloat(tvYesWorthNum, "alpha",
                showPink ? 1f : 0f, showPink ? 0f : 1f);
        final ObjectAnimator lineAlpha = ObjectAnimator.ofFloat(viewLine, "alpha",
                showPink ? 1f : 0f, showPink ? 0f : 1f);
        final ObjectAnimator buZhiAlpha = ObjectAnimator.ofFloat(tvBuZhi, "alpha",
                showPink ? 1f : 0f, showPink ? 0f : 1f);
        final ObjectAnimator noNumAlpha = ObjectAnimator.ofFloat(tvNoWorthNum, "alpha",
                showPink ? 1f : 0f, showPink ? 0f : 1f);

        // Pink animators run the opposite way.
        final ObjectAnimator pinkValueAlpha = ObjectAnimator.ofFloat(llPinkRootLayout, "alpha",
                showPink ? 0f : 1f, showPink ? 1f : 0f);
        final ObjectAnimator pinkIconAlpha = ObjectAnimator.ofFloat(ivPinkWorthOrNo, "alpha",
                showPink ? 0f : 1f, showPink ? 1f : 0f);
        // Three keyframes: when showing, the icon grows from 0, overshoots to 1.2 and settles at
        // 1; when hiding, it goes from 1 to 1.2 and then to 0.
        final ObjectAnimator pinkIconScaleX = ObjectAnimator.ofFloat(ivPinkWorthOrNo, "scaleX",
                showPink ? 0f : 1f, 1.2f, showPink ? 1f : 0f);
        final ObjectAnimator pinkIconScaleY = ObjectAnimator.ofFloat(ivPinkWorthOrNo, "scaleY",
                showPink ? 0f : 1f, 1.2f, showPink ? 1f : 0f);
        final ObjectAnimator pinkTextAlpha = ObjectAnimator.ofFloat(tvPinkWorthOrNo, "alpha",
                showPink ? 0f : 1f, showPink ? 1f : 0f);
        final ObjectAnimator pinkNumAlpha = ObjectAnimator.ofFloat(tvPinkWorthOrNoNum, "alpha",
                showPink ? 0f : 1f, showPink ? 1f : 0f);

        if (showPink) {
            final AnimatorSet outSet = new AnimatorSet();
            // Only the pink root fades in here; its children stay hidden until this set ends.
            outSet.playTogether(grayValueAlpha,zhiAlpha,yesNumAlpha,lineAlpha,buZhiAlpha,noNumAlpha,pinkValueAlpha);
            outSet.setDuration(166);
            outSet.setInterpolator(new LinearInterpolator());
            outSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Counts and label change now, while the pink content is still hidden.
                    applyWorthState(clickCode);
                    ivPinkWorthOrNo.setVisibility(View.GONE);
                    tvPinkWorthOrNo.setVisibility(View.GONE);
                    tvPinkWorthOrNoNum.setVisibility(View.GONE);
                    llPinkRootLayout.setAlpha(0f);
                    llPinkRootLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The gray panel is removed once it is fully transparent. The pink children
                    // are then made visible at alpha 0 so that the next set can fade them in
                    // without a flash.
                    llGrayRootLayout.setVisibility(View.GONE);
                    ivPinkWorthOrNo.setAlpha(0f);
                    ivPinkWorthOrNo.setVisibility(View.VISIBLE);
                    tvPinkWorthOrNo.setAlpha(0f);
                    tvPinkWorthOrNo.setVisibility(View.VISIBLE);
                    tvPinkWorthOrNoNum.setAlpha(0f);
                    tvPinkWorthOrNoNum.setVisibility(View.VISIBLE);

                    final AnimatorSet iconInSet = new AnimatorSet();
                    iconInSet.playTogether(pinkIconAlpha,pinkTextAlpha, pinkNumAlpha);
                    iconInSet.setDuration(166);
                    iconInSet.setInterpolator(new LinearInterpolator());
                    iconInSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            // The scale set starts together with the fade-in and lasts 250 ms,
                            // longer than the 166 ms fade, so its end is the last step and the one
                            // that clears isAnimating.
                            final AnimatorSet iconScaleSet = new AnimatorSet();
                            iconScaleSet.playTogether(pinkIconScaleX, pinkIconScaleY);
                            iconScaleSet.setDuration(TIME_WORTH_PROCESS / 2);
                            iconScaleSet.setInterpolator(new LinearInterpolator());
                            iconScaleSet.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    //动画完成取消正在动画标志
                                    isAnimating = false;
                                }
                            });
                            iconScaleSet.start();
                        }
                    });
                    iconInSet.start();
                }
            });
            outSet.start();
        } else {
            final AnimatorSet iconOutSet = new AnimatorSet();
            // Hiding runs the pink fade-out, the icon shrink and the gray root fade-in together
            // over 250 ms.
            iconOutSet.playTogether(pinkValueAlpha, pinkIconAlpha, pinkIconScaleX, pinkIconScaleY,
                    pinkTextAlpha, pinkNumAlpha, grayValueAlpha);
            iconOutSet.setDuration(TIME_WORTH_PROCESS / 2);
            iconOutSet.setInterpolator(new LinearInterpolator());
            iconOutSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    applyWorthState(clickCode);
                    // The gray children are hidden so that only the empty gray root fades in while
                    // the pink panel goes out.
                    tvZhi.setVisibility(View.GONE);
                    tvYesWorthNum.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                    tvBuZhi.setVisibility(View.GONE);
                    tvNoWorthNum.setVisibility(View.GONE);
                    llGrayRootLayout.setAlpha(0f);
                    llGrayRootLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    llPinkRootLayout.setVisibility(View.GONE);
                    tvZhi.setAlpha(0f);
                    tvZhi.setVisibility(View.VISIBLE);
                    // A zero count stays hidden, matching updateCountVisibility; for example,
                    // cancelling the only worth vote (1 to 0) leaves tvYesWorthNum gone.
                    if (worthCount != 0) {
                        tvYesWorthNum.setAlpha(0f);
                        tvYesWorthNum.setVisibility(View.VISIBLE);
                    } else {
                        tvYesWorthNum.setVisibility(View.GONE);
                    }

                    viewLine.setAlpha(0f);
                    viewLine.setVisibility(View.VISIBLE);
                    tvBuZhi.setAlpha(0f);
                    tvBuZhi.setVisibility(View.VISIBLE);
                    if (notWorthCount != 0) {
                        tvNoWorthNum.setAlpha(0f);
                        tvNoWorthNum.setVisibility(View.VISIBLE);
                    } else {
                        tvNoWorthNum.setVisibility(View.GONE);
                    }

                    // Fades the gray children in over 166 ms; the end of this set clears
                    // isAnimating.
                    final AnimatorSet iconInSet = new AnimatorSet();
                    iconInSet.playTogether(zhiAlpha,yesNumAlpha,lineAlpha,buZhiAlpha,
                            noNumAlpha);
                    iconInSet.setDuration(166);
                    iconInSet.setInterpolator(new LinearInterpolator());
                    iconInSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            //动画完成取消正在动画标志
                            isAnimating = false;
                        }
                    });
                    iconInSet.start();
                }
            });
            iconOutSet.start();
        }
    }

    /**
     * Shows each gray count only when it is nonzero; for example, worthCount 3 and notWorthCount 0
     * shows tvYesWorthNum and hides tvNoWorthNum.
     */
    private void updateCountVisibility() {
        final int wc = worthCount;
        final int nwc = notWorthCount;
        if (wc != 0 && nwc != 0) {
            tvYesWorthNum.setVisibility(View.VISIBLE);
            tvNoWorthNum.setVisibility(View.VISIBLE);
        } else if (wc != 0) {
            tvYesWorthNum.setVisibility(View.VISIBLE);
            tvNoWorthNum.setVisibility(View.GONE);
        } else if (nwc != 0) {
            tvYesWorthNum.setVisibility(View.GONE);
            tvNoWorthNum.setVisibility(View.VISIBLE);
        } else {
            tvYesWorthNum.setVisibility(View.GONE);
            tvNoWorthNum.setVisibility(View.GONE);
        }
    }

    //外部设置监听器方法
    public void setOnWorthSelectListener(IWorthSelectListener selectListener) {
        // The handlers read this field on each click, so it can be set before or after initData.
        this.selectListener = selectListener;
    }
}
