/*
 * Renders a two-state vote bar for a promotion: a white area offering the 值 and 不值 options with
 * their counts, and a red area showing the chosen option and its count. initData stores the
 * activity and the layout flags, draws the state from PromotionWorth through refreshData, and then
 * wires up throttled clicks. A click on an option or on the red area first checks the network and
 * login. It then sets isProcessing, changes the local counts in updateSelection, plays the
 * matching animation chain and reports the new choice to IWorthSelectListener; isProcessing is
 * cleared only when the last animator set ends. When a report fails, refreshDataBecauseReportFail
 * replays the reverse click with reportFailRetry set, so the animation runs without a second
 * report.
 */
package com.quasalia.ui.cxdetail.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.ui.cxdetail.entity.PromotionEntity;
import com.quasalia.ui.cxdetail.entity.PromotionWorth;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.NumberFormatUtils;
import com.quasalia.utils.PageJumpUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.ToastUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.NetUtil;
import com.oblatia.framework.base.FrameworkApplication;

import java.util.concurrent.TimeUnit;

public class WorthViewNew extends LinearLayout {

    //点击事件的间隔时间
    public static final int TIME_WORTH_PROCESS = 600;

    //白色区域、值区域、不值区域的宽度比率
    private static final double WHITE_WIDTH_RATIO = 0.62D;
    /**
     * The ZHI and BU_ZHI ratios add up to 1.0 and split the white width left over after ivLine
     * between the two option areas; WHITE_WIDTH_RATIO is used only when both bottom bars are
     * shown.
     */
    private static final double ZHI_WIDTH_RATIO = 0.63D;
    private static final double BU_ZHI_WIDTH_RATIO = 0.37D;
    //用户未选择
    private static final int WORTH_SELECT_NONE = 0;
    //用户选择了值
    private static final int WORTH_SELECT_ZHI = 1;
    //用户选择了不值
    private static final int WORTH_SELECT_BU_ZHI = 2;
    //点击值的action
    private static final int ACTION_ZHI = 1001;
    //点击不值的action
    private static final int ACTION_BU_ZHI = 1002;
    //取消值的action
    private static final int ACTION_RESULT_ZHI = 1003;
    //取消不值的action
    private static final int ACTION_RESULT_BU_ZHI = 1004;

    /**
     * The labels are both display text and state: onResultClicked compares the tvResultTips text
     * with them to tell which option the red area shows, so that view must only ever get these
     * exact strings.
     */
    private static final String WORTH_LABEL = "认为值";
    private static final String UNWORTH_LABEL = "认为不值";

    /**
     * Set from PromotionEntity in initData; together they choose the width formulas in
     * getWhiteLayoutWidth and doRedLayoutWidth, and when showWorthBar is false every computed
     * width is 0.
     */
    private boolean showWorthBar;
    private boolean showBuyButtonBar;

    /**
     * Local counts loaded by refreshData, then moved by one in updateSelection on each select or
     * cancel, before the listener is called.
     */
    private int worthCount;
    private int unWorthCount;
    /**
     * Set by a click handler before its animation and cleared by the final animator listener, so
     * any further click during the chain is dropped.
     */
    private boolean isProcessing;//动画执行中
    /**
     * True only while refreshDataBecauseReportFail runs; the handlers then skip the network check
     * and the listener call, and reset the flag themselves.
     */
    private boolean reportFailRetry;//上报数据失败重试
    /**
     * Holds the last action applied by updateSelection, or the intended action when the user had
     * to log in first; refreshDataBecauseReportFail reads it to choose the reverse click.
     */
    private int pendingAction;//最近一次的动作

    /**
     * Assigned in initData before the click listeners exist, because the handlers use it for the
     * toast text and as the caller of the login page.
     */
    private Activity activity;
    /**
     * May be null, in which case the handlers animate but report nothing.
     */
    private IWorthSelectListener selectListener;

    /**
     * These fields are filled by ButterKnife in bindViews during construction.
     */
    @BindView(R.id.rootLayout)
    FrameLayout rootLayout;
    //白色区域
    @BindView(R.id.llWhitLayout)
    RelativeLayout llWhitLayout;
    /**
     * Divider between the two options: its laid-out width is subtracted before the white area is
     * split, and it fades out on select and back in on cancel.
     */
    @BindView(R.id.ivLine)
    ImageView ivLine;
    //值 选项部分
    @BindView(R.id.ivZhi)
    ImageView ivZhi;
    @BindView(R.id.tvZhiTips)
    TextView tvZhiTips;
    @BindView(R.id.tvZhiNum)
    TextView tvZhiNum;
    @BindView(R.id.llZhiLayout)
    RelativeLayout llZhiLayout;
    //不值 选项部分
    @BindView(R.id.ivBuZhi)
    ImageView ivBuZhi;
    @BindView(R.id.tvBuZhiNum)
    TextView tvBuZhiNum;
    @BindView(R.id.llBuZhiLayout)
    RelativeLayout llBuZhiLayout;
    //红色结果区域
    @BindView(R.id.llRedLayout)
    RelativeLayout llRedLayout;
    /**
     * Red area content: updateSelection fills it before the select animation, so doRedLayoutWidth
     * measures the new text.
     */
    @BindView(R.id.ivResult)
    ImageView ivResult;
    @BindView(R.id.tvResultTips)
    TextView tvResultTips;
    @BindView(R.id.tvResultNum)
    TextView tvResultNum;

    /**
     * Each constructor inflates and binds the layout at once; sizes, data and clicks wait until
     * initData.
     */
    public WorthViewNew(Context context) {
        super(context);
        bindViews();
    }

    public WorthViewNew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public WorthViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }

    private String formatNumber(double number) {
        // The int counts are widened to double here; the text format is whatever
        // NumberFormatUtils.formatCountWithW returns.
        return NumberFormatUtils.formatCountWithW(number);
    }

    /**
     * 白色区域的宽度
     */
    private int getWhiteLayoutWidth() {
        // The width depends only on the screen width and the two flags, not on measured views, so
        // the animators can call it on every frame and get the same value.
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Example: on a 1080 px screen where dip2px gives 180 px for 60dp, 1080 × 0.62 = 669.6,
        // minus 180 = 489.6, which is cast to 489.
        if (showWorthBar && showBuyButtonBar) {
            //屏幕宽度的0.62，再减去60dp
            return (int) (screenWidth * WHITE_WIDTH_RATIO - DensityUtil.dip2px(getContext(), 60.0F));
        } else if (showWorthBar) {
            // Vote bar only: the full screen width minus 40dp.
            return screenWidth - DensityUtil.dip2px(getContext(), 40.0F);
        } else {
            // No vote bar: the width is 0.
            return 0;
        }
    }

    /**
     * 红色区域宽度与白色区域宽度的比率
     *
     * @return
     */
    private float getWidthScale() {
        // Used as an end point of the width animators, which multiply it back by
        // getWhiteLayoutWidth. Example: a red width of 402 over a white width of 489 gives about
        // 0.822, and 489 × 0.822 ends near 402.
        if (showWorthBar && showBuyButtonBar) {
            int whiteLayoutWidth = getWhiteLayoutWidth();
            return (float) doRedLayoutWidth(tvResultTips, tvResultNum) / whiteLayoutWidth;
        } else {
            // In the other cases the red and white areas share one width, so the animation keeps
            // the width unchanged.
            return 1.0f;
        }
    }

    /**
     * 计算红色区域最终显示宽度
     */
    private int doRedLayoutWidth(TextView tips, TextView num) {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        if (showWorthBar && showBuyButtonBar) {
            // An UNSPECIFIED spec lets each TextView report its natural text width, not a width
            // bounded by its current layout.
            int makeMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            tips.measure(makeMeasureSpec, makeMeasureSpec);
            num.measure(makeMeasureSpec, makeMeasureSpec);
            // The red width follows its content: tips plus number plus a fixed 64dp. Example: 150
            // + 60 + 192 (if dip2px gives 192 for 64dp) = 402 px.
            return tips.getMeasuredWidth() + num.getMeasuredWidth() + DensityUtil.dip2px(getContext(), 64.0F);
        } else if (showWorthBar) {
            // Gives the same value as getWhiteLayoutWidth for this case.
            return screenWidth - DensityUtil.dip2px(getContext(), 40.0F);
        } else {
            return 0;
        }
    }

    private void bindViews() {
        // Inflating with this view as root adds the layout's views as children of this
        // LinearLayout, which ButterKnife then binds.
        View view = View.inflate(getContext(), R.layout.view_worth_new, this);
        ButterKnife.bind(this, view);
    }

    private void setupClickListeners() {

        // throttleFirst passes the first click on an area and drops further clicks on that same
        // area for 600 ms, with a separate window per area; isProcessing is a second guard that
        // spans the whole animation.
        RxView.clicks(llZhiLayout)
                .throttleFirst(TIME_WORTH_PROCESS, TimeUnit.MILLISECONDS)
                .subscribe(this::onZhiClicked);

        RxView.clicks(llBuZhiLayout)
                .throttleFirst(TIME_WORTH_PROCESS, TimeUnit.MILLISECONDS)
                .subscribe(this::onBuZhiClicked);

        RxView.clicks(llRedLayout)
                .throttleFirst(TIME_WORTH_PROCESS, TimeUnit.MILLISECONDS)
                .subscribe(this::onResultClicked);
    }

    private void setRedLayoutWidth(TextView tips, TextView num) {
        // Sets the red area to its content width at once, so it has the right size before it
        // becomes visible or starts animating.
        int width = doRedLayoutWidth(tips, num);
        ViewGroup.LayoutParams layoutParams = llRedLayout.getLayoutParams();
        layoutParams.width = width;
        llRedLayout.requestLayout();
    }

    private void updateLayoutWidths() {
        // Restores the white area's full width before splitting it. ivLine.getWidth() is 0 until
        // ivLine has been laid out, and in that case the whole white width is split.
        int whiteWidth = getWhiteLayoutWidth();
        ViewGroup.LayoutParams whiteParams = llWhitLayout.getLayoutParams();
        whiteParams.width = whiteWidth;
        llWhitLayout.requestLayout();
        //按比例分配值、不值区域的宽度，强制转换为int
        double valueZhiWidth = (whiteWidth - ivLine.getWidth()) * ZHI_WIDTH_RATIO;
        double valueBuZhiWidth = (whiteWidth - ivLine.getWidth()) * BU_ZHI_WIDTH_RATIO;
        ViewGroup.LayoutParams zhiParams = llZhiLayout.getLayoutParams();
        zhiParams.width = (int) valueZhiWidth;
        llZhiLayout.requestLayout();

        ViewGroup.LayoutParams buZhiParams = llBuZhiLayout.getLayoutParams();
        buZhiParams.width = (int) valueBuZhiWidth;
        llBuZhiLayout.requestLayout();
    }

    private boolean isNetworkAvailable() {
        // Uses the application context, so the check works even before activity is set.
        return NetUtil.isNetworkAvailable(FrameworkApplication.getContext());
    }

    private void openLoginPage() {
        // Uses the activity stored by initData as the caller of the login page.
        PageJumpUtil.openPhoneForResult(activity, false, 502, null, null, null);
    }

    private void onZhiClicked(Void aVoid) {
        // During a retry the network check is skipped, because that click only rolls back the
        // screen and sends nothing.
        if (!reportFailRetry && !isNetworkAvailable()) {
            ToastUtil.getInstance().showShort(activity.getString(R.string.no_network));
            return;
        }
        // Once the network check passes, login is checked before isProcessing, so a logged-out
        // click opens the login page even during an animation and remembers the intended action in
        // pendingAction.
        if (Session.getInstance().isLogin()) {
            if (isProcessing) {
                return;
            }
            // Set before the animation so the flag covers the whole chain; the listener is called
            // after the animation has started, with the counts already changed.
            isProcessing = true;
            playSelectAnimation(ACTION_ZHI);
            if (!reportFailRetry) {
                if (selectListener != null) {
                    selectListener.onWorthSelected(WORTH_SELECT_ZHI);
                }
            } else {
                // A retry consumes the flag here instead of reporting, so the rolled-back state is
                // not reported again.
                reportFailRetry = false;
            }
        } else {
            openLoginPage();
            pendingAction = ACTION_ZHI;
        }
    }

    /**
     * Same flow as onZhiClicked for the 不值 option, reporting WORTH_SELECT_BU_ZHI.
     */
    private void onBuZhiClicked(Void aVoid) {
        if (!reportFailRetry && !isNetworkAvailable()) {
            ToastUtil.getInstance().showShort(activity.getString(R.string.no_network));
            return;
        }
        if (Session.getInstance().isLogin()) {
            if (isProcessing) {
                return;
            }
            isProcessing = true;
            playSelectAnimation(ACTION_BU_ZHI);
            if (!reportFailRetry) {
                if (selectListener != null) {
                    selectListener.onWorthSelected(WORTH_SELECT_BU_ZHI);
                }
            } else {
                reportFailRetry = false;
            }
        } else {
            openLoginPage();
            pendingAction = ACTION_BU_ZHI;
        }
    }

    private void onResultClicked(Void aVoid) {
        if (!reportFailRetry && !isNetworkAvailable()) {
            ToastUtil.getInstance().showShort(activity.getString(R.string.no_network));
            return;
        }
        // The choice to cancel comes from the red label's text, not from a stored field; it is
        // read before the login check so that pendingAction can also be set for a logged-out user.
        String tip = tvResultTips.getText().toString();
        if (Session.getInstance().isLogin()) {
            if (isProcessing) {
                return;
            }
            isProcessing = true;
            // Example: after selecting 值 the label reads WORTH_LABEL, so ACTION_RESULT_ZHI runs
            // and worthCount drops by one.
            if (tip.equals(WORTH_LABEL)) {
                playSelectAnimation(ACTION_RESULT_ZHI);
            } else if (tip.equals(UNWORTH_LABEL)) {
                playSelectAnimation(ACTION_RESULT_BU_ZHI);
            }
            if (!reportFailRetry) {
                if (selectListener != null) {
                    // A cancel reports WORTH_SELECT_NONE whichever option had been chosen.
                    selectListener.onWorthSelected(WORTH_SELECT_NONE);
                }
            } else {
                reportFailRetry = false;
            }
        } else {
            openLoginPage();
            if (tip.equals(WORTH_LABEL)) {
                pendingAction = ACTION_RESULT_ZHI;
            } else if (tip.equals(UNWORTH_LABEL)) {
                pendingAction = ACTION_RESULT_BU_ZHI;
            }
        }
    }

    private void updateSelection(int action) {
        // Records every applied action, including retries, so the next report failure reverses the
        // latest one.
        pendingAction = action;
        if (action == ACTION_ZHI) {
            // Selecting fills only the red area; the white area keeps its old numbers until a
            // cancel rewrites them.
            worthCount++;
            ivResult.setImageResource(R.drawable.icon_zhi_pressed);
            tvResultTips.setText(WORTH_LABEL);
            tvResultNum.setText(formatNumber(worthCount));
        } else if (action == ACTION_BU_ZHI) {
            unWorthCount++;
            ivResult.setImageResource(R.drawable.icon_buzhi_pressed);
            tvResultTips.setText(UNWORTH_LABEL);
            tvResultNum.setText(formatNumber(unWorthCount));
        } else if (action == ACTION_RESULT_ZHI) {
            // Cancelling rewrites the whole white area from both counts, because it was hidden
            // while the red area was shown. Example: a worthCount of 5 after a select goes back to
            // 4 here.
            worthCount--;
            ivZhi.setBackgroundResource(R.drawable.icon_zhi_normal);
            ivBuZhi.setBackgroundResource(R.drawable.icon_buzhi_normal);
            tvZhiTips.setText(WORTH_LABEL);
            tvZhiNum.setText(formatNumber(worthCount));
            tvBuZhiNum.setText(formatNumber(unWorthCount));
        } else if (action == ACTION_RESULT_BU_ZHI) {
            unWorthCount--;
            ivZhi.setBackgroundResource(R.drawable.icon_zhi_normal);
            ivBuZhi.setBackgroundResource(R.drawable.icon_buzhi_normal);
            tvZhiTips.setText(WORTH_LABEL);
            tvZhiNum.setText(formatNumber(worthCount));
            tvBuZhiNum.setText(formatNumber(unWorthCount));
        }
    }

    private void updateNumVisibility() {
        // Each count is shown only when it is non-zero. Example: 3 值 and 0 不值 shows the 值 number
        // and hides the 不值 one.
        if (worthCount != 0 && unWorthCount != 0) {
            tvZhiNum.setVisibility(VISIBLE);
            tvBuZhiNum.setVisibility(VISIBLE);
        } else if (worthCount != 0) {
            tvZhiNum.setVisibility(VISIBLE);
            tvBuZhiNum.setVisibility(GONE);
        } else if (unWorthCount != 0) {
            tvZhiNum.setVisibility(GONE);
            tvBuZhiNum.setVisibility(VISIBLE);
        } else {
            tvZhiNum.setVisibility(GONE);
            tvBuZhiNum.setVisibility(GONE);
        }
    }

    private void playSelectAnimation(int action) {
        // updateSelection runs first so the counts and texts are already new when
        // setRedLayoutWidth measures them and getWidthScale is read.
        updateSelection(action);
        if (action == ACTION_ZHI || action == ACTION_BU_ZHI) {
            //未选择时点击 值 或 不值：白色区域切换为红色区域
            //重新计算红色区域的宽度
            setRedLayoutWidth(tvResultTips, tvResultNum);
            // Animators for the later phases are built up front and started from the end listener
            // of the blink phase.
            ObjectAnimator whiteHideAnim = ObjectAnimator.ofFloat(llWhitLayout, "alpha", 1.0f, 0f);

            // Animates a scale, not pixels: from the full white width down to the red content
            // width, for example 1.0 → 0.822.
            ValueAnimator widthAnim = ValueAnimator.ofFloat(1.0f, getWidthScale());
            widthAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (float) animation.getAnimatedValue();
                    // Both areas get the same width on each frame, so the fading white area and
                    // the appearing red area stay aligned; the casts require both areas to be
                    // direct children of a FrameLayout.
                    int width = (int) (getWhiteLayoutWidth() * fraction);
                    FrameLayout.LayoutParams layoutParamsWhite = (FrameLayout.LayoutParams) llWhitLayout.getLayoutParams();
                    FrameLayout.LayoutParams layoutParamsRed = (FrameLayout.LayoutParams) llRedLayout.getLayoutParams();
                    layoutParamsWhite.width = width;
                    layoutParamsRed.width = width;
                    llWhitLayout.requestLayout();
                    llRedLayout.requestLayout();
                }
            });

            ObjectAnimator lineHideAnim = ObjectAnimator.ofFloat(ivLine, "alpha", 1.0f, 0f);
            ObjectAnimator redShowAnim = ObjectAnimator.ofFloat(llRedLayout, "alpha", 0f, 1.0f);
            ObjectAnimator resultIconShowAnim = ObjectAnimator.ofFloat(ivResult, "alpha", 0f, 1.0f);
            ObjectAnimator resultTipsShowAnim = ObjectAnimator.ofFloat(tvResultTips, "alpha", 0f, 1.0f);
            ObjectAnimator resultNumShowAnim = ObjectAnimator.ofFloat(tvResultNum, "alpha", 0f, 1.0f);

            //根据当前事件是 值 还是 不值，先闪烁被点击的选项
            if (action == ACTION_ZHI) {
                // Phase one, 133 ms: the clicked option blinks to half alpha and back while the
                // divider fades out.
                ObjectAnimator zhiIconBlinkAnim = ObjectAnimator.ofFloat(ivZhi, "alpha", 1.0f, 0.5f, 1.0f);
                ObjectAnimator zhiTipsBlinkAnim = ObjectAnimator.ofFloat(tvZhiTips, "alpha", 1.0f, 0.5f, 1.0f);
                ObjectAnimator zhiNumBlinkAnim = ObjectAnimator.ofFloat(tvZhiNum, "alpha", 1.0f, 0.5f, 1.0f);
                AnimatorSet clickAnimSet = new AnimatorSet();
                clickAnimSet.playTogether(zhiIconBlinkAnim, zhiTipsBlinkAnim, zhiNumBlinkAnim, lineHideAnim);
                clickAnimSet.setDuration(133);
                clickAnimSet.setInterpolator(new LinearInterpolator());
                clickAnimSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Phase two, 200 ms: the white area fades out and the width shrinks while
                        // the red area fades in; the red area is made visible at alpha 0 on start,
                        // and the white area is set GONE on end.
                        AnimatorSet whiteWidthSet = new AnimatorSet();
                        whiteWidthSet.playTogether(whiteHideAnim, widthAnim, redShowAnim);
                        whiteWidthSet.setDuration(200);
                        whiteWidthSet.setInterpolator(new LinearInterpolator());
                        whiteWidthSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                llWhitLayout.setVisibility(GONE);
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                setAlphaAndVisible(llRedLayout);
                            }
                        });
                        whiteWidthSet.start();
                        // The result content fades in from 134 ms to 267 ms after phase two
                        // starts, ending after the 200 ms width change; its end is the last step
                        // of the chain and releases isProcessing.
                        AnimatorSet resultAnimSet = new AnimatorSet();
                        resultAnimSet.playTogether(resultIconShowAnim, resultTipsShowAnim, resultNumShowAnim);
                        resultAnimSet.setDuration(133);
                        resultAnimSet.setInterpolator(new LinearInterpolator());
                        resultAnimSet.setStartDelay(134);
                        resultAnimSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                isProcessing = false;
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                setAlphaAndVisible(ivResult, tvResultTips, tvResultNum);
                            }
                        });
                        resultAnimSet.start();
                    }
                });
                clickAnimSet.start();
            } else if (action == ACTION_BU_ZHI) {
                // 不值 has no tips view, so only its icon and number blink; the rest of the chain
                // matches the 值 branch.
                ObjectAnimator buZhiIconBlinkAnim = ObjectAnimator.ofFloat(ivBuZhi, "alpha", 1.0f, 0.5f, 1.0f);
                ObjectAnimator buZhiNumBlinkAnim = ObjectAnimator.ofFloat(tvBuZhiNum, "alpha", 1.0f, 0.5f, 1.0f);
                AnimatorSet clickAnimSet = new AnimatorSet();
                clickAnimSet.playTogether(buZhiIconBlinkAnim, buZhiNumBlinkAnim, lineHideAnim);
                clickAnimSet.setDuration(133);
                clickAnimSet.setInterpolator(new LinearInterpolator());
                clickAnimSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        AnimatorSet whiteWidthSet = new AnimatorSet();
                        whiteWidthSet.playTogether(whiteHideAnim, widthAnim, redShowAnim);
                        whiteWidthSet.setDuration(200);
                        whiteWidthSet.setInterpolator(new LinearInterpolator());
                        whiteWidthSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                llWhitLayout.setVisibility(GONE);
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                setAlphaAndVisible(llRedLayout);
                            }
                        });
                        whiteWidthSet.start();
                        AnimatorSet resultAnimSet = new AnimatorSet();
                        resultAnimSet.playTogether(resultIconShowAnim, resultTipsShowAnim, resultNumShowAnim);
                        resultAnimSet.setDuration(133);
                        resultAnimSet.setInterpolator(new LinearInterpolator());
                        resultAnimSet.setStartDelay(134);
                        resultAnimSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                isProcessing = false;
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                super.onAnimationStart(animation);
                                setAlphaAndVisible(ivResult, tvResultTips, tvResultNum);
                            }
                        });
                        resultAnimSet.start();
                    }
                });
                clickAnimSet.start();
            }
        } else if (action == ACTION_RESULT_ZHI || action == ACTION_RESULT_BU_ZHI) {
            //已选择时点击取消：红色区域切换回白色区域
            updateLayoutWidths();
            // updateLayoutWidths has already reset the option widths before this, so the options
            // appear at their final sizes while only the outer width animates.
            ObjectAnimator whiteShowAnim = ObjectAnimator.ofFloat(llWhitLayout, "alpha", 0f, 1.0f);
            // The reverse of the select scale, from the red content width back to the full white
            // width; a cancel leaves tvResultTips unchanged, so the measured width still matches
            // the red area on screen.
            ValueAnimator widthAnim = ValueAnimator.ofFloat(getWidthScale(), 1.0f);
            widthAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float fraction = (float) animation.getAnimatedValue();
                    int width = (int) (getWhiteLayoutWidth() * fraction);
                    FrameLayout.LayoutParams layoutParamsWhite = (FrameLayout.LayoutParams) llWhitLayout.getLayoutParams();
                    FrameLayout.LayoutParams layoutParamsRed = (FrameLayout.LayoutParams) llRedLayout.getLayoutParams();
                    layoutParamsWhite.width = width;
                    layoutParamsRed.width = width;
                    llWhitLayout.requestLayout();
                    llRedLayout.requestLayout();
                }
            });
            ObjectAnimator zhiIconShowAnim = ObjectAnimator.ofFloat(ivZhi, "alpha", 0f, 1.0f);
            ObjectAnimator zhiTipsShowAnim = ObjectAnimator.ofFloat(tvZhiTips, "alpha", 0f, 1.0f);
            ObjectAnimator zhiNumShowAnim = ObjectAnimator.ofFloat(tvZhiNum, "alpha", 0f, 1.0f);
            ObjectAnimator lineShowAnim = ObjectAnimator.ofFloat(ivLine, "alpha", 0f, 1.0f);
            ObjectAnimator buZhiIconShowAnim = ObjectAnimator.ofFloat(ivBuZhi, "alpha", 0f, 1.0f);
            ObjectAnimator buZhiNumShowAnim = ObjectAnimator.ofFloat(tvBuZhiNum, "alpha", 0f, 1.0f);
            ObjectAnimator redHideAnim = ObjectAnimator.ofFloat(llRedLayout, "alpha", 1.0f, 0f);

            // The result content blinks and fades out over 267 ms; the white phase starts at 200
            // ms, so the two overlap for 67 ms.
            ObjectAnimator resultIconHideAnim = ObjectAnimator.ofFloat(ivResult, "alpha", 1.0f, 0.5f, 1.0f, 0f);
            ObjectAnimator resultTipsHideAnim = ObjectAnimator.ofFloat(tvResultTips, "alpha", 1.0f, 0.5f, 1.0f, 0f);
            ObjectAnimator resultNumHideAnim = ObjectAnimator.ofFloat(tvResultNum, "alpha", 1.0f, 0.5f, 1.0f, 0f);

            AnimatorSet resultAnimSet = new AnimatorSet();
            resultAnimSet.playTogether(resultIconHideAnim, resultTipsHideAnim, resultNumHideAnim);
            resultAnimSet.setDuration(267);
            resultAnimSet.setInterpolator(new LinearInterpolator());
            resultAnimSet.start();

            AnimatorSet whiteWidthSet = new AnimatorSet();
            whiteWidthSet.playTogether(whiteShowAnim, widthAnim, redHideAnim);
            whiteWidthSet.setDuration(200);
            // After a 200 ms delay, the white area fades in and widens while the red area fades
            // out and is set GONE at the end.
            whiteWidthSet.setStartDelay(200);
            whiteWidthSet.setInterpolator(new LinearInterpolator());
            whiteWidthSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    llRedLayout.setVisibility(GONE);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The white area and then its children are made visible at alpha 0 before they
                    // fade in, including both numbers whatever their counts.
                    setAlphaAndVisible(llWhitLayout);
                    AnimatorSet whiteAnimSet = new AnimatorSet();
                    whiteAnimSet.playTogether(zhiIconShowAnim, zhiTipsShowAnim, zhiNumShowAnim, lineShowAnim, buZhiIconShowAnim, buZhiNumShowAnim);
                    whiteAnimSet.setDuration(200);
                    whiteAnimSet.setInterpolator(new LinearInterpolator());
                    whiteAnimSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Zero counts that were shown during the fade are hidden here, and
                            // then isProcessing is released, ending the cancel chain.
                            updateNumVisibility();
                            isProcessing = false;
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            setAlphaAndVisible(ivZhi, tvZhiTips, tvZhiNum, ivLine, ivBuZhi, tvBuZhiNum);
                        }
                    });
                    whiteAnimSet.start();
                }
            });
            whiteWidthSet.start();
        }
    }

    /**
     * 将对应的view设为透明并显示
     *
     * @param views 可变参数。 对应的view
     */
    private void setAlphaAndVisible(View... views) {
        // Alpha is set to 0 before VISIBLE so a view that was GONE does not appear at full opacity
        // before the first frame of its fade animator; null entries are skipped.
        for (View v : views) {
            if (v != null) {
                v.setAlpha(0);
                v.setVisibility(VISIBLE);
            }
        }
    }

    public void initData(Activity context, PromotionEntity pro) {
        // A missing activity, entity or worth object hides the whole view and leaves it without
        // click listeners.
        if (context == null || pro == null || pro.getPromotionWorth() == null) {
            setVisibility(GONE);
            return;
        }
        activity = context;
        // The flags are set before refreshData because its width calculations read them;
        // setupClickListeners comes last, after activity is stored.
        showWorthBar = pro.isShowBottomWorthBar();
        showBuyButtonBar = pro.isShowBottomBuyButtonBar();
        refreshData(pro.getPromotionWorth());
        setupClickListeners();
    }

    public void refreshData(PromotionWorth worth) {
        // The counts are replaced from the given data in every case; the switch then redraws only
        // one of the two areas.
        int worthSelect = worth.getWorthSelect();
        worthCount = worth.getWorthCount();
        unWorthCount = worth.getUnWorthCount();
        switch (worthSelect) {
            // Unselected: the white area is shown with both counts and option widths, and the red
            // area is hidden.
            case WORTH_SELECT_NONE:
                llWhitLayout.setVisibility(VISIBLE);
                llRedLayout.setVisibility(GONE);
                ivZhi.setBackgroundResource(R.drawable.icon_zhi_normal);
                ivBuZhi.setBackgroundResource(R.drawable.icon_buzhi_normal);
                tvZhiTips.setText(WORTH_LABEL);
                tvZhiNum.setText(formatNumber(worthCount));
                tvBuZhiNum.setText(formatNumber(unWorthCount));
                updateNumVisibility();
                updateLayoutWidths();
                break;
            // Selected: only the red area is shown, sized to its new text.
            case WORTH_SELECT_ZHI:
                llWhitLayout.setVisibility(GONE);
                llRedLayout.setVisibility(VISIBLE);
                ivResult.setImageResource(R.drawable.icon_zhi_pressed);
                tvResultTips.setText(WORTH_LABEL);
                tvResultNum.setText(formatNumber(worthCount));
                setRedLayoutWidth(tvResultTips, tvResultNum);
                break;
            case WORTH_SELECT_BU_ZHI:
                llWhitLayout.setVisibility(GONE);
                llRedLayout.setVisibility(VISIBLE);
                ivResult.setImageResource(R.drawable.icon_buzhi_pressed);
                tvResultTips.setText(UNWORTH_LABEL);
                tvResultNum.setText(formatNumber(unWorthCount));
                setRedLayoutWidth(tvResultTips, tvResultNum);
                break;
            // An unknown select value updates the counts but leaves all views as they were.
            default:
                break;
        }
    }

    /**
     * Called when reporting the last choice failed. It sets reportFailRetry and clicks the area
     * that reverses pendingAction: a failed cancel re-selects the same option, and a failed select
     * cancels it. The handler then replays the animation without calling the listener again, and
     * skips its network check for it. The click runs the handler at once, so the flag is cleared
     * after it, also when the handler stopped at the login or isProcessing check.
     */
    public void refreshDataBecauseReportFail() {
        reportFailRetry = true;
        // Example: a failed cancel of 值 left pendingAction at ACTION_RESULT_ZHI, so the 值 area is
        // clicked and worthCount goes back up by one.
        if (pendingAction == ACTION_RESULT_ZHI) {
            llZhiLayout.performClick();
        } else if (pendingAction == ACTION_RESULT_BU_ZHI) {
            llBuZhiLayout.performClick();
        } else if (pendingAction == ACTION_ZHI || pendingAction == ACTION_BU_ZHI) {
            llRedLayout.performClick();
        }
        reportFailRetry = false;
    }

    /**
     * Replaces any earlier listener; passing null turns reporting off.
     */
    public void setOnWorthSelectListener(IWorthSelectListener listener) {
        selectListener = listener;
    }

    /**
     * Receives WORTH_SELECT_ZHI (1) after a 值 select, WORTH_SELECT_BU_ZHI (2) after a 不值 select
     * and WORTH_SELECT_NONE (0) after a cancel, the same codes refreshData reads from
     * PromotionWorth.
     */
    public interface IWorthSelectListener {
        void onWorthSelected(int worthSelect);
    }
}
