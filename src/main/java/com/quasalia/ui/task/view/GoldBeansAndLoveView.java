/*
 * Builds, at runtime, a horizontal bar with a gold entry and a love entry, each made of a remote
 * icon, a short-formatted count and a gray arrow, and reports taps with the entry URL of the
 * tapped side. initData takes the first two reward items and keeps their icon, count and URL in
 * fields. It then calls buildLayout to recreate every child view and bindClicks to attach
 * throttled tap streams to the new containers. buildLayout and refreshData both compare the
 * counts' natural widths with the screen space to the right of a caller-supplied view; when the
 * counts do not fit they shrink icons and text, then post a width update for the gold block.
 * refreshData only changes text and size, so buildLayout must have run first.
 */
package com.quasalia.ui.task.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quasalia.R;
import com.quasalia.entity.task.NativeTaskRewardInfoItem;
import com.quasalia.utils.DensityUtil;
import com.quasalia.utils.NumberFormatUtils;
import com.quasalia.utils.glide.GlideUtil;
import com.talvotix.utils.Session;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 签到组件中金币+爱心的按钮
 */
public class GoldBeansAndLoveView extends LinearLayout {

    /**
     * Sizes in dp, turned into pixels through dpToPx at each use; TEXT_SIZE goes to
     * TextView.setTextSize, which reads it as sp.
     */
    private final int ICON_DIMEN_DP = 16;
    private final int MARGIN_PADDING_DP = 4;
    private final int ARROW_HEIGHT_DP = 10;
    private final int ARROW_WIDTH_DP = 5;
    private final int ARROW_RIGHT_MARGIN_DP = 10;
    private final int HEIGHT_DP = 50;
    private final float TEXT_SIZE = 12;
    /**
     * These view fields are replaced on every buildLayout call, and shrinkIcons, updateGoldWidth
     * and refreshData act on whichever views were built last.
     */
    private RelativeLayout goldLayout;//金币布局
    private RelativeLayout goldContainer;//金币的父布局
    private LinearLayout loveLayout;//爱心布局
    private TextView goldCountView;//金币数
    private TextView loveCountView;//爱心数
    /**
     * Set by initData, with the counts also set by refreshData; they are not cleared when an item
     * is missing, so a one-item list leaves the love values as they were.
     */
    private String goldIconUrl;
    private String goldCount;
    private ImageView goldIcon;
    private String loveIconUrl;
    private String loveCount;
    private ImageView loveIcon;
    private String goldEntryUrl;
    private String loveEntryUrl;
    /**
     * Either listener may be null, in which case the matching click handler ignores the tap.
     */
    public IUserClickOnGoldBeansLayoutListener mGoldListener;
    public IUserClickOnLoveLayoutListener mLoveListener;

    public GoldBeansAndLoveView(Context context) {
        super(context);
    }

    public GoldBeansAndLoveView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoldBeansAndLoveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GoldBeansAndLoveView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 缩小金币和爱心图标到 12dp，字号到 11（仅在空间不足时调用）
     */
    private void shrinkIcons() {
        // Nothing grows these back, so once shrunk the views stay at 12dp and size 11 until
        // buildLayout creates fresh ones at 16dp and 12.
        if (goldIcon != null) {
            // The casts follow the parents chosen in buildLayout: goldIcon sits in the
            // RelativeLayout goldLayout and loveIcon in the LinearLayout loveLayout.
            RelativeLayout.LayoutParams gp = (RelativeLayout.LayoutParams) goldIcon.getLayoutParams();
            gp.width = dpToPx(12);
            gp.height = dpToPx(12);
            goldIcon.requestLayout();
        }
        if (loveIcon != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) loveIcon.getLayoutParams();
            lp.width = dpToPx(12);
            lp.height = dpToPx(12);
            loveIcon.requestLayout();
        }
        if (goldCountView != null) {
            goldCountView.setTextSize(11);
        }
        if (loveCountView != null) {
            loveCountView.setTextSize(11);
        }
    }

    private int dpToPx(float dp) {
        return DensityUtil.dp2px(getContext(), dp);
    }

    private void bindClicks() {
        // Must run after buildLayout, because goldLayout and loveLayout are null before it and are
        // replaced by each rebuild. throttleFirst passes the first tap and drops the rest within
        // the next 100 ms, so a double tap fires one callback.
        RxView.clicks(goldLayout)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(this::onGoldClicked);
        RxView.clicks(loveLayout)
                .throttleFirst(100, TimeUnit.MILLISECONDS)
                .subscribe(this::onLoveClicked);
    }

    public static ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        // The hash code becomes the view id so that RelativeLayout rules such as LEFT_OF can point
        // at this view.
        imageView.setId(imageView.hashCode());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    public static ImageView createImageView(Context context, int resId) {
        ImageView imageView = createImageView(context);
        imageView.setImageResource(resId);
        return imageView;
    }

    /**
     * Despite the name, sizeSp goes to setTextSize(float), which treats it as sp; bold is drawn as
     * fake bold on the paint rather than through a typeface.
     */
    public static TextView createPxTextView(Context context, String text, int color, int gravity, boolean isBold, float sizeSp) {
        TextView textView = new TextView(context);
        textView.setId(textView.hashCode());
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(sizeSp);
        textView.setGravity(gravity);
        if (isBold) {
            TextPaint tp = textView.getPaint();
            tp.setFakeBoldText(true);
        }
        return textView;
    }

    //获取爱心和金币，构建控件
    private void buildLayout(View view,String goldIconUrl,String goldCount,String loveIconUrl,String loveCount){
        // Old children are cleared level by level and then this view is emptied, so repeated calls
        // leave exactly one gold block and one love block.
        if(goldContainer != null){
            goldContainer.removeAllViews();
        }
        if(loveLayout != null){
            loveLayout.removeAllViews();
        }
        if(goldLayout != null){
            goldLayout.removeAllViews();
        }
        removeAllViews();
        setOrientation(HORIZONTAL);
        goldContainer = new RelativeLayout(getContext());
        goldContainer.setId(goldContainer.hashCode());
        // Width 0 with weight 1 makes goldContainer take all the space left after the wrap-content
        // love block, which keeps the love block at the right end.
        LinearLayout.LayoutParams goldLayoutParams = new LinearLayout.LayoutParams(0,dpToPx(HEIGHT_DP));
        goldLayoutParams.weight = 1;
        addView(goldContainer, goldLayoutParams);
        loveLayout = new LinearLayout(getContext());
        loveLayout.setId(loveLayout.hashCode());
        loveLayout.setOrientation(HORIZONTAL);
        LinearLayout.LayoutParams loveLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,dpToPx(HEIGHT_DP));
        addView(loveLayout,loveLayoutParams);
        //爱心图标
        loveIcon = createImageView(getContext());
        GlideUtil.loadTagImage(loveIconUrl,loveIcon);
        LinearLayout.LayoutParams loveIconParams = new LinearLayout.LayoutParams(dpToPx(ICON_DIMEN_DP),dpToPx(ICON_DIMEN_DP));
        loveIconParams.gravity = Gravity.CENTER_VERTICAL;
        loveIconParams.rightMargin = dpToPx(MARGIN_PADDING_DP);
        loveLayout.addView(loveIcon,loveIconParams);
        //爱心数量
        loveCountView = createPxTextView(getContext(),NumberFormatUtils.formatShortNumber(loveCount),getResources().getColor(R.color.color_ff333333),Gravity.CENTER,false,TEXT_SIZE);
        LinearLayout.LayoutParams loveCountParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        loveCountParams.gravity= Gravity.CENTER_VERTICAL;
        loveCountParams.rightMargin= dpToPx(5);
        loveLayout.addView(loveCountView,loveCountParams);
        //爱心右箭头
        ImageView loveTag = createImageView(getContext(),R.drawable.wd_tag_arrow_hui);
        LinearLayout.LayoutParams loveTagParams = new LinearLayout.LayoutParams(dpToPx(ARROW_WIDTH_DP),dpToPx(ARROW_HEIGHT_DP));
        loveTagParams.rightMargin = dpToPx(12);
        loveTagParams.gravity = Gravity.CENTER_VERTICAL;
        loveLayout.addView(loveTag,loveTagParams);
        //金币布局
        goldLayout = new RelativeLayout(getContext());
        goldLayout.setId(goldLayout.hashCode());
        goldLayout.setPadding(dpToPx(MARGIN_PADDING_DP - 1),0,0,0);
        RelativeLayout.LayoutParams goldParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,dpToPx(HEIGHT_DP));
        goldContainer.addView(goldLayout,goldParams);
        //金币右箭头
        ImageView goldTag = createImageView(getContext(),R.drawable.wd_tag_arrow_hui);
        RelativeLayout.LayoutParams goldTagParams = new RelativeLayout.LayoutParams(dpToPx(ARROW_WIDTH_DP),dpToPx(ARROW_HEIGHT_DP));
        goldTagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        goldTagParams.addRule(RelativeLayout.CENTER_VERTICAL);
        goldTagParams.rightMargin = dpToPx(ARROW_RIGHT_MARGIN_DP);
        goldLayout.addView(goldTag,goldTagParams);
        //金币数
        goldCountView = createPxTextView(getContext(), NumberFormatUtils.formatShortNumber(goldCount),getResources().getColor(R.color.color_ff333333),Gravity.CENTER, false, TEXT_SIZE);
        RelativeLayout.LayoutParams goldCountParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        goldCountParams.addRule(RelativeLayout.CENTER_VERTICAL);
        goldCountParams.addRule(RelativeLayout.LEFT_OF,goldTag.getId());
        goldCountParams.rightMargin = dpToPx(ARROW_WIDTH_DP);
        goldLayout.addView(goldCountView,goldCountParams);
        //金币
        goldIcon = createImageView(getContext());
        GlideUtil.loadTagImage(goldIconUrl,goldIcon);
        RelativeLayout.LayoutParams goldIconParams = new RelativeLayout.LayoutParams(dpToPx(ICON_DIMEN_DP),dpToPx(ICON_DIMEN_DP));
        goldIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        goldIconParams.addRule(RelativeLayout.LEFT_OF,goldCountView.getId());
        goldIconParams.rightMargin = dpToPx(MARGIN_PADDING_DP);
        goldLayout.addView(goldIcon,goldIconParams);

        // ---- 溢出检测 ----
        goldCountView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        loveCountView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int[] viewGlob = new int[2];
        view.getLocationInWindow(viewGlob);
        // Space left on screen to the right of the reference view: display width minus the view's
        // left edge in the window minus its natural width.
        int remaining = getContext().getResources().getDisplayMetrics().widthPixels - viewGlob[0] - view.getMeasuredWidth();
        int goldWidth = goldCountView.getMeasuredWidth();
        int loveWidth = loveCountView.getMeasuredWidth();
        // 图标、边距、箭头等固定占用 87dp
        boolean overflow = dpToPx(87) + goldWidth + loveWidth > remaining;
        if (overflow) {
            shrinkIcons();
        }
        // Runs in both cases, so the gold block always gets an explicit width derived from its
        // count.
        updateGoldWidth(overflow);
    }

    /**
     * The Void argument from the click stream is ignored; the URL passed on is the one stored by
     * the latest initData.
     */
    private void onGoldClicked(Void o) {
        if(mGoldListener != null){
            mGoldListener.onGoldLayoutClick(goldEntryUrl);
        }
    }

    private void onLoveClicked(Void o) {
        if(mLoveListener != null){
            mLoveListener.onLoveLayoutClick(loveEntryUrl);
        }
    }

    //动态更新 金币宽度
    private void updateGoldWidth(boolean overflow) {
        if(goldCountView == null){
            return;
        }
        // Posted to the count view's message queue, so the width is read from goldCountView's
        // measurement on a later turn of the main loop rather than during this call.
        goldCountView.post(new Runnable() {
            @Override
            public void run() {
                if(goldLayout != null){
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) goldLayout.getLayoutParams();
                    // Gold block width is the count width plus a fixed allowance that is 4 dp
                    // smaller after shrinking. For a 60 px count at density 2 that gives 60 + 86 =
                    // 146 px normally, or 60 + 78 = 138 px on overflow. Aligning the block to
                    // goldContainer's right edge pushes it against the love block.
                    int minGoldWidth = goldCountView.getMeasuredWidth() +
                            dpToPx(overflow ? 39F : 43F);
                    layoutParams.width = minGoldWidth;
                    layoutParams.height = dpToPx(HEIGHT_DP);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    goldLayout.requestLayout();
                }
            }
        });
    }

    /**
     * 检查金币和爱心是否超出剩余空间，若超出则缩小图标/字号并重设金币宽度。
     * @param anchorView 用于计算剩余空间的参照视图
     */
    private void checkOverflow(TextView anchorView) {
        // 1. 测量自然宽度
        goldCountView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        loveCountView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        anchorView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // 2. 计算剩余空间
        int[] loc = new int[2];
        anchorView.getLocationInWindow(loc);
        // Same formula as buildLayout, with the anchor taking the place of the view passed to
        // initData.
        int remaining = getContext().getResources().getDisplayMetrics().widthPixels - loc[0] - anchorView.getMeasuredWidth();

        int goldWidth = goldCountView.getMeasuredWidth();
        int loveWidth = loveCountView.getMeasuredWidth();

        // 3. 计算组件自身占用（图标、边距、箭头等固定占用 87dp）
        int estimatedWidth = dpToPx(87) + goldWidth + loveWidth;
        boolean overlapped = estimatedWidth > remaining;

        // 4. 溢出时缩小图标和字号
        if (overlapped) {
            shrinkIcons();
        }

        // 5. 更新金币宽度
        updateGoldWidth(overlapped);
    }

    public int sp2px(float sp) {
        return DensityUtil.sp2px(getContext(),sp);
    }

    /**
     * Replaces both listeners at once; pass null for a side whose taps should be ignored.
     */
    public void setOnListener(IUserClickOnGoldBeansLayoutListener mGoldListener,IUserClickOnLoveLayoutListener mLoveListener){
        this.mGoldListener = mGoldListener;
        this.mLoveListener = mLoveListener;
    }

    public String getGoldCount() {
        return goldCount;
    }

    public String getLoveCount() {
        return loveCount;
    }

    /**
     * 1.获取金币和爱心
     * 2.构建展示布局
     * 3.绑定点击事件
     * @param view
     * @param items
     */
    public void initData(View view,List<NativeTaskRewardInfoItem> items) {
        // Login and a non-empty list are both required, otherwise the view is hidden and no layout
        // or click binding happens. Item 0 feeds the gold side and item 1 the love side; any
        // entries after the second are ignored.
        if(Session.getInstance().isLogin() && EmptyCheckUtil.isListNotEmpty(items))
        {
            setVisibility(VISIBLE);
            NativeTaskRewardInfoItem gold = null;
            NativeTaskRewardInfoItem love = null;
            if(items.size() > 0){
                gold = items.get(0);
            }
            if(items.size() > 1){
                love = items.get(1);
            }
            if(gold != null)
            {
                goldIconUrl = gold.getRewardIconUrl();
                goldCount = gold.getReward();
                goldEntryUrl = gold.getEntryUrl();
            }
            if(love != null)
            {
                loveIconUrl = love.getRewardIconUrl();
                loveCount = love.getReward();
                loveEntryUrl = love.getEntryUrl();
            }
            // Each call rebuilds all children and subscribes fresh click streams on the newly
            // created containers.
            buildLayout(view,goldIconUrl,goldCount,loveIconUrl,loveCount);
            bindClicks();
        }else{
            setVisibility(GONE);
        }
    }

    public void refreshData(TextView arrowView,String gold, String love) {
        // A null or empty value keeps the previous count, so a caller can refresh one side by
        // passing empty for the other.
        if(EmptyCheckUtil.isNotEmpty(gold)) {
            goldCount = gold;
        }
        if(EmptyCheckUtil.isNotEmpty(love)){
            loveCount = love;
        }
        if(goldCountView != null) {
            goldCountView.setText(NumberFormatUtils.formatShortNumber(goldCount));
        }
        if(loveCountView != null) {
            loveCountView.setText(NumberFormatUtils.formatShortNumber(loveCount));
        }
        // 金币数文字变化后，检查是否需要缩小图标
        if (goldCountView != null && loveCountView != null) {
            checkOverflow(arrowView);
        }
    }

    /**
     * Callbacks receive the stored entry URL, which is null if the matching item had none or was
     * never supplied.
     */
    public interface IUserClickOnGoldBeansLayoutListener{
        void onGoldLayoutClick(String entryUrl);
    }

    public interface IUserClickOnLoveLayoutListener{
        void onLoveLayoutClick(String entryUrl);
    }

}
