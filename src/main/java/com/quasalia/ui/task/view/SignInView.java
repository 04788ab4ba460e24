/*
 * Shows a row of daily sign-in items inside rootLayout, which is inflated and bound by ButterKnife
 * when the view is constructed. initData checks the activity and data, computes the connector
 * width from the screen width, and then populateItems rebuilds one item per day. After the last
 * item, the listener is notified through a posted runnable. Each item shows the reward icon (or a
 * default), a day label, a gray connector to the next day and a red progress line whose length
 * depends on the consecutive signed days; tapping an item shows its pop tip through
 * SignTipsViewManager.
 */
package com.quasalia.ui.task.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.quasalia.entity.task.NativeTaskDailyNumBean;
import com.quasalia.entity.task.NativeTaskSignInfoBean;
import com.quasalia.ui.task.listener.ISignInViewListener;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.glide.GlideUtil;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * 签到view
 *
 */

public class SignInView extends LinearLayout {
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    /**
     * Pixel width of one gray connector, set by computeLineWidth, which initData calls before
     * populateItems reads it.
     */
    private int lineWidth;

    public SignInView(Context context) {
        super(context);
        initView();
    }

    public SignInView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SignInView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SignInView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * 创建单天签到item view 视图
     * @param activity
     * @param dailyNum
     * @param continueSignDays
     * @param index 当前循环位置
     * @param isLast 是否最后一天
     * @return
     */
    private View createItemView(Activity activity, boolean isResumeSign, NativeTaskDailyNumBean dailyNum, int continueSignDays , int index, boolean isLast){

        // Inflated with no parent, so the item's root layout params are dropped and rootLayout's
        // addView supplies default ones.
        View view = View.inflate(activity, R.layout.view_sign_in_item,null);
        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        View grayLine = view.findViewById(R.id.grayLine);
        View redLine = view.findViewById(R.id.redLine);
        final TextView tvDay = view.findViewById(R.id.tvDay);

        String signInIcon = dailyNum.getRewardIconUrl();
        int day = dailyNum.getDay();
        String popTip = dailyNum.getPopTip();

        //加载  签到icon
        if (EmptyCheckUtil.isNotEmpty(signInIcon)) {
            GlideUtil.loadTagImage(signInIcon,ivIcon);
        } else {
            ivIcon.setImageResource(R.drawable.ico_signin_default);
        }
        tvDay.setText(day + "天");
        // Only the last day has no gray connector, so a 7-day list gets 6 connectors, matching the
        // count used in computeLineWidth.
        grayLine.setVisibility(isLast ? GONE : VISIBLE);
        if (grayLine.getVisibility() == VISIBLE) {
            grayLine.getLayoutParams().width = lineWidth;
            grayLine.getLayoutParams().height = DensityUtil.dp2px(activity, 2);
            grayLine.requestLayout();
        }
        if (isLast) { //最后一个
            redLine.setVisibility(GONE);
        }

        // Red line length follows continueSignDays. With 3 days signed, indices 0 and 1 get a full
        // red line, index 2 gets half a line (animated when isResumeSign is true) and later days
        // get none. These branches set visibility again, so the last day still shows a red line
        // when continueSignDays reaches it.
        if (continueSignDays - 1 == index) { //继签最后一天
            redLine.setVisibility(VISIBLE);
            if (isResumeSign) { //红线动画
                SignInAnimatorManager.getInstance().animateLineWidth(redLine, lineWidth);
            } else {
                redLine.getLayoutParams().width = lineWidth / 2;
                redLine.getLayoutParams().height = DensityUtil.dp2px(activity, 2);
                redLine.requestLayout();
            }
        } else if (continueSignDays - 1 > index) { //红线已超过该天
            redLine.setVisibility(VISIBLE);
            redLine.getLayoutParams().width = lineWidth;
            redLine.getLayoutParams().height = DensityUtil.dp2px(activity, 2);
            redLine.requestLayout();
        } else {
            redLine.setVisibility(GONE);
        }

        RxView.clicks(view)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // index doubles as the bubble alignment: SignTipsViewManager aligns left for 0,
                // right for 6 and centers on the icon otherwise.
                SignTipsViewManager.getInstance().show(activity, ivIcon, popTip,index);
            }
        });
        return view;
    }

    /**
     * 初始化签到view
     */
    private void initView() {
        // Inflating with this view as root attaches view_sign_in_root's children here, and the
        // bind fills rootLayout; every constructor does this, so rootLayout is set before initData
        // runs.
        View view = View.inflate(getContext(),R.layout.view_sign_in_root,this);
        ButterKnife.bind(this,view);
    }

    private void computeLineWidth(Activity activity){
        if(!isActivityAlive(activity)){
            return;
        }
        int windowWidth = activity.getResources().getDisplayMetrics().widthPixels;
        int totalHPadding = rootLayout.getPaddingLeft() + rootLayout.getPaddingRight();
        // Example: a 1080 px screen at density 3 with root padding 0 has 72 px of margins, and
        // seven 24 dp icons take 504 px. That leaves 504 px, so each of the 6 lines is 84 px. The
        // counts stay at 7 days and 6 lines whatever the list size.
        int leftRightTotalPaddings = totalHPadding + DensityUtil.dp2px(activity, 12 + 12);//加上左右边距
        int lineIntervalCount = 6;//线的数量
        int signInIconSize = 7;//签到天数
        int signInAvailableWidth = windowWidth - leftRightTotalPaddings - DensityUtil.dp2px(activity, 24) * signInIconSize;//签到天占用的宽度
        lineWidth = signInAvailableWidth / lineIntervalCount;
    }

    /**
     * 给每一天签到item赋值
     * @param activity
     */
    private void populateItems(Activity activity, boolean isResumeSign, int continueSignDays, List<NativeTaskDailyNumBean> dailyNum, final ISignInViewListener.IDrawCompleteListener completeListener){
        if(rootLayout == null || !isActivityAlive(activity)){
            if(completeListener != null) {
                completeListener.onDrawComplete(false);
            }
            return;
        }
        // Previous items are removed first, so calling initData again replaces the row instead of
        // appending to it.
        rootLayout.removeAllViews();
        for (int position = 0; position < dailyNum.size(); position++) {
            NativeTaskDailyNumBean dailyNumBean = dailyNum.get(position);
            if (dailyNumBean == null) {
                continue;
            }
            boolean isLast = position == dailyNum.size() - 1;
            View view = createItemView(activity, isResumeSign,dailyNumBean, continueSignDays,position, isLast);
            rootLayout.addView(view);
            // The callback is posted so it runs after the queued layout work. It reports true only
            // when every entry produced a child, so any null entry makes it false. If the final
            // entry is null, the loop skips it before this check and no callback is posted.
            if(isLast){
                rootLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if(completeListener != null) {
                            completeListener.onDrawComplete(rootLayout.getChildCount() == dailyNum.size());
                        }
                    }
                });
            }
        }
    }

    private boolean isActivityAlive(Activity activity){
        // A finishing or destroyed activity makes initData hide the view and makes populateItems
        // report false without touching the layout.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * 1.获取签到信息
     * 2.渲染签到布局
     * @param activity
     * @param disAppear
     * @param signInfo
     */
    public void initData(Activity activity, boolean disAppear, NativeTaskSignInfoBean signInfo, ISignInViewListener.IDrawCompleteListener listener) {
        if(isActivityAlive(activity) && signInfo != null && EmptyCheckUtil.isListNotEmpty(signInfo.getDailyNum())){
            setVisibility(VISIBLE);
            computeLineWidth(activity);
            populateItems(activity, disAppear,signInfo.getContinueSignDays(),signInfo.getDailyNum(),listener);
        }else{
            setVisibility(GONE);
        }
    }
}
