/*
 * Shows a horizontal row of daily sign-in items with progress lines between them. It hides itself
 * when there is no activity or no day list. The root layout is inflated and bound once, and then a
 * fixed connector width is computed from the screen width. Each initData call rebuilds all items.
 * A red line marks the current consecutive streak, and tapping an item shows its tip.
 */
package com.quasalia.task.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.task.R;
import com.quasalia.task.base.DensityUtil;
import com.quasalia.task.manager.SignInAnimatorManager;
import com.quasalia.task.manager.SignTipsViewManager;
import com.quasalia.task.ui.entity.TaskSignDetail;
import com.quasalia.task.ui.entity.TaskSignDetailItem;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.EmptyCheckUtil;
import com.library.util.glide.BaseGlideUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SignInView extends LinearLayout {
    /**
     * Assigned by the ButterKnife binding inside initViews; it is the container that populate
     * fills.
     */
    @BindView(7392)
    LinearLayout rootLayout;

    /**
     * Width in pixels of each connector line between icons; it is computed once at construction
     * and not updated later.
     */
    private int itemWidth;

    /**
     * Every constructor calls initViews, so the layout exists however the view is created.
     */
    public SignInView(Context context) {
        super(context);
        initViews();
    }

    public SignInView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SignInView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SignInView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the content to this view. Binding must come before
        // computeItemWidth, which reads rootLayout's padding.
        View view = View.inflate(getContext(), R.layout.fh_task_view_sign_in_root, this);
        ButterKnife.bind(this, view);
        computeItemWidth();
    }

    /**
     * Subtracts the padding and eight 24dp icon widths, then splits the rest into six gaps with
     * integer division. Example at density 3 on a 1080px screen with 30px padding on each side:
     * (1080 - 60 - 72 - 504) / 6 = 74px.
     */
    private void computeItemWidth() {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int paddingLeft = rootLayout.getPaddingLeft();
        int paddingRight = rootLayout.getPaddingRight();
        int iconSize = DensityUtil.dp2px(getContext(), 24f);
        itemWidth = (screenWidth - paddingLeft - paddingRight - iconSize - iconSize * 7) / 6;
    }

    /**
     * Builds one day item, using the stored icon or a default one, with the label day plus 天. The
     * red line is full width for entries before the current streak day and half width, or
     * animated, on the current day. No later entry and no last entry has a red line.
     */
    private View createItemView(Activity activity, boolean isAnimation, TaskSignDetailItem dailySignInInfo, final int continueSignInDays, int index, boolean isLast) {
        View view = View.inflate(activity, R.layout.fh_task_view_sign_in_item, null);
        ImageView ivIcon = view.findViewById(R.id.ivIcon);
        View grayLine = view.findViewById(R.id.grayLine);
        View redLine = view.findViewById(R.id.redLine);
        TextView tvDay = view.findViewById(R.id.tvDay);

        String iconUrl = dailySignInInfo.getIconUrl();
        int day = dailySignInInfo.getDay();
        String promptMsg = dailySignInInfo.getPromptMsg();

        if (EmptyCheckUtil.isNotEmpty(iconUrl)) {
            BaseGlideUtil.loadImage(getContext(), iconUrl, ivIcon);
        } else {
            ivIcon.setImageResource(R.drawable.fh_task_ico_signin_default);
        }
        tvDay.setText(day + "天");

        // The last item has no gray connector, since nothing follows it.
        grayLine.setVisibility(isLast ? View.GONE : View.VISIBLE);
        if (grayLine.getVisibility() == View.VISIBLE) {
            ViewGroup.LayoutParams layoutParams = grayLine.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = DensityUtil.dp2px(getContext(), 2);
            grayLine.requestLayout();
        }
        // Example with continueSignInDays 3: indices 0 and 1 get full red lines, index 2 is the
        // current day, and higher indices get none. With 0 days no index matches, so no red line
        // is shown.
        if (continueSignInDays - 1 == index) {
            if (isLast) {
                redLine.setVisibility(GONE);
            } else {
                redLine.setVisibility(VISIBLE);
                if (isAnimation) {
                    SignInAnimatorManager.getInstance().animateWidth(redLine, itemWidth);
                } else {
                    // Without animation the current day shows half a connector, marking progress
                    // partway to the next day.
                    redLine.getLayoutParams().width = itemWidth / 2;
                    redLine.getLayoutParams().height = DensityUtil.dp2px(getContext(), 2);
                    redLine.requestLayout();
                }
            }
        } else if (continueSignInDays - 1 > index) {
            redLine.setVisibility(VISIBLE);
            redLine.getLayoutParams().width = itemWidth;
            redLine.getLayoutParams().height = DensityUtil.dp2px(getContext(), 2);
            redLine.requestLayout();
        } else
            redLine.setVisibility(GONE);
        //点击显示提示图层
        RxView.clicks(view).throttleFirst(100L, TimeUnit.MILLISECONDS).subscribe(v -> SignTipsViewManager.getInstance().show(activity, ivIcon, promptMsg, index));
        return view;
    }

    /**
     * Callers pass their isAnimation flag as showDefaultProgressBar. Null entries are skipped, but
     * index still counts them, so each item's index and isLast follow list positions.
     */
    private void populate(Activity activity, boolean showDefaultProgressBar, int continueSignInDays, List<TaskSignDetailItem> dailySignInInfoList) {
        rootLayout.removeAllViews();
        for (int index = 0; index < dailySignInInfoList.size(); index++) {
            TaskSignDetailItem dailySignInInfo = dailySignInInfoList.get(index);
            if (dailySignInInfo != null) {
                boolean isLast = index == dailySignInInfoList.size() - 1;
                View view = createItemView(activity, showDefaultProgressBar, dailySignInInfo, continueSignInDays, index, isLast);
                rootLayout.addView(view);
            }
        }
    }

    /**
     * Hides the view and returns early if the activity, the data or the day list is missing or
     * empty; otherwise it rebuilds every item.
     */
    public void initData(Activity activity, final boolean isAnimation, TaskSignDetail taskSignDetail) {
        if (activity == null || taskSignDetail == null || taskSignDetail.getData() == null || !EmptyCheckUtil.isNotEmptyList(taskSignDetail.getData().getDailySignInInfoList())) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        TaskSignDetail.DataBean data = taskSignDetail.getData();
        int continueSignInDays = data.getContinueSignInDays();
        List<TaskSignDetailItem> dailySignInInfoList = data.getDailySignInInfoList();
        populate(activity, isAnimation, continueSignInDays, dailySignInInfoList);
    }
}
