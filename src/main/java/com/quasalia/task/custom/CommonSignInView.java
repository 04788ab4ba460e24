/*
 * Draws a horizontal row of daily sign-in items, each with an icon, a day label, a bottom text and
 * progress lines on both sides. initViews inflates the root layout, binds rootLayout, and then
 * works out line widths from the screen width once, during construction. initData hides the view
 * when there is nothing to show; otherwise it rebuilds the row from the item list. createItemView
 * colours labels and lines by comparing each index with the number of signed-in days.
 */
package com.quasalia.task.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.task.R;
import com.quasalia.task.R2;
import com.quasalia.task.base.DensityUtil;
import com.quasalia.task.newcommon.model.common.CommonTaskSignDetail;
import com.quasalia.task.newcommon.model.common.CommonTaskSignDetailItem;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;
import com.library.util.glide.BaseGlideUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.DeviceUtils;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CommonSignInView extends LinearLayout {

    @BindView(R2.id.rootLayout)
    LinearLayout rootLayout;

    /**
     * Width in pixels of each connecting line segment, as worked out by calculateSizes.
     */
    private int itemWidth;

    /**
     * Pixels left over from rounding the line widths down; they are added to the first item's left
     * line.
     */
    private int itemSpacing;

    public CommonSignInView(Context context) {
        super(context);
        initViews();
    }

    public CommonSignInView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommonSignInView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public CommonSignInView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private View createItemView(Activity activity, boolean isComment, CommonTaskSignDetailItem signInInfo, int continueSignInDays, int index, boolean lastItem) {
        // Inflated without a parent. setViewSize then resizes the line views' existing layout
        // params in place.
        @SuppressLint("InflateParams") View itemView = View.inflate(activity, R.layout.fh_task_view_sign_in_item_common, null);
        ImageView ivIcon = itemView.findViewById(R.id.ivIcon);
        View grayLine = itemView.findViewById(R.id.grayLine);
        View redLine = itemView.findViewById(R.id.redLine);
        View left_grayLine = itemView.findViewById(R.id.left_grayLine);
        View left_redLine = itemView.findViewById(R.id.left_redLine);
        TextView tvDay = itemView.findViewById(R.id.tvDay);
        TextView tvBottomText = itemView.findViewById(R.id.tv_bean_count);
        Paint tp = tvBottomText.getPaint();
        tp.setFakeBoldText(true);
        tvBottomText.setText(signInInfo.getBottomTxt());
        String imgUrl = signInInfo.getIconUrl();
        tvDay.setText(signInInfo.getDay() + "天");
        signInInfo.getPromptMsg();
        try {
            if (EmptyCheckUtil.isNotEmpty(imgUrl)) {
                // The default sign-in icon is used when no URL is given, and also as the
                // placeholder while the URL loads.
                BaseGlideUtil.loadImage(getContext(), imgUrl, ivIcon, R.drawable.fh_task_ico_signin_default);
            } else {
                ivIcon.setImageResource(R.drawable.fh_task_ico_signin_default);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example with continueSignInDays 3: index 2 is selected, indices 0 and 1 are passed, and
        // index 3 onward is neither, so those get gray text and no red lines. With 0 days, no item
        // is selected or passed.
        boolean firstItem = index == 0;
        boolean selectedItem = continueSignInDays - 1 == index;//continueSignInDays是已经签了几天，所以需要减去1变成按钮的位置
        boolean passedItem = continueSignInDays - 1 > index;//continueSignInDays是已经签了几天，所以需要减去1变成按钮的位置
        if(selectedItem || passedItem){
            tvDay.setTextColor(Color.parseColor("#333333"));
        }else{
            tvDay.setTextColor(Color.parseColor("#999999"));
        }
        // The first item has no line on its left and the last item none on its right. These lines
        // are made INVISIBLE, so they still keep their space.
        if (firstItem) {
            left_grayLine.setVisibility(INVISIBLE);
            left_redLine.setVisibility(INVISIBLE);
        } else {
            left_grayLine.setVisibility(VISIBLE);
            // For selected and passed items the red line shows over the gray one. GONE removes the
            // red line so only gray remains.
            if (selectedItem) {
                left_redLine.setVisibility(VISIBLE);
            } else if (passedItem) {
                left_redLine.setVisibility(VISIBLE);
            } else{
                left_redLine.setVisibility(GONE);
            }
        }
        if (lastItem) {
            redLine.setVisibility(INVISIBLE);
            grayLine.setVisibility(INVISIBLE);
        } else {
            grayLine.setVisibility(VISIBLE);
            if (selectedItem) {
                redLine.setVisibility(VISIBLE);
            } else if (passedItem) {
                redLine.setVisibility(VISIBLE);
            } else {
                redLine.setVisibility(GONE);
            }
        }
        setViewSize(redLine, itemWidth);
        setViewSize(grayLine, itemWidth);
        // Only the first item's left line takes the rounding remainder, so the row fills the
        // content width.
        if (firstItem) {
            setViewSize(left_redLine, itemWidth + itemSpacing);
            setViewSize(left_grayLine, itemWidth + itemSpacing);
        } else {
            setViewSize(left_redLine, itemWidth);
            setViewSize(left_grayLine, itemWidth);
        }
        RxView.clicks(itemView).throttleFirst(100, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
        });
        return itemView;
    }

    private void initViews() {
        // ButterKnife must bind before calculateSizes runs, because it reads rootLayout's padding.
        View rootView = View.inflate(getContext(), R.layout.fh_task_view_sign_in_root_common, this);
        ButterKnife.bind(this, rootView);
        //适配各个尺寸手机显示效果
        calculateSizes();
    }

    /**
     * Splits the content width among 7 icons of 28dp and 14 line segments. The content width is
     * the screen width minus the item margins on both sides and rootLayout's padding. Example:
     * 903px of content with 84px icons leaves 315px, which is 22.5px per line, so itemWidth is 22
     * and itemSpacing is (int)(0.5 × 14 / 2) = 3.
     */
    private void calculateSizes() {
        int itemLeft = AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.fh_task_adapter_item_left);
        int itemSignLeft = AppContextHolder.getContext().getResources().getDimensionPixelSize(R.dimen.fh_task_adapter_item_sign_left);
        int contentWDP = DeviceUtils.getDisplayWidth(AppContextHolder.getContext()) - (itemLeft + itemSignLeft) * 2 - rootLayout.getPaddingLeft() - rootLayout.getPaddingRight();
        int itemWDP = DensityUtil.dip2px(getContext(), 28.0F);
        float lineWidthFloat = (float) (contentWDP - itemWDP * 7) / 14;
        int tempLineWidthF = (int) lineWidthFloat;
        String lineWidthStr = String.valueOf(Float.valueOf(lineWidthFloat));
        // The fractional part comes from the float's decimal string, not its binary value. It is
        // then spread back over 14 segments and halved.
        int needExtra = (int) ((new BigDecimal(lineWidthStr)).subtract(new BigDecimal((long) lineWidthFloat)).doubleValue() * 14 / 2);
        itemSpacing = needExtra;
        itemWidth = tempLineWidthF;
    }

    /**
     * Clears the row first, so each call replaces the earlier items. A null entry is skipped but
     * still uses up its index, so the selected and last-item checks follow list positions, not the
     * items actually shown.
     */
    private void addSignItems(Activity activity, boolean isComment, int continueSignInDays, List<CommonTaskSignDetailItem> dailySignInInfoList) {
        rootLayout.removeAllViews();
        int size = dailySignInInfoList.size();
        for (int i = 0; i < size; i++) {
            CommonTaskSignDetailItem signInInfo = dailySignInInfoList.get(i);
            if (signInInfo == null) {
                continue;
            }
            boolean lastItem = i == size - 1;
            View itemView = createItemView(activity, isComment, signInInfo, continueSignInDays, i, lastItem);
            rootLayout.addView(itemView);
        }
    }

    /**
     * Every line gets the same fixed height of 2dp; only the width varies.
     */
    private void setViewSize(View view, int width) {
        view.getLayoutParams().width = width;
        view.getLayoutParams().height = DensityUtil.dip2px(getContext(), 2.0F);
        view.requestLayout();
    }

    public void initData(Activity activity, boolean isComment, CommonTaskSignDetail commentTaskSignDetail) {
        // A null Activity, a null detail or an empty item list hides the whole view.
        if (activity == null || commentTaskSignDetail == null || !(EmptyCheckUtil.isNotEmptyList(commentTaskSignDetail.getDailySignInInfoList()))) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        addSignItems(activity, isComment, commentTaskSignDetail.getContinueSignInDays(), commentTaskSignDetail.getDailySignInInfoList());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
