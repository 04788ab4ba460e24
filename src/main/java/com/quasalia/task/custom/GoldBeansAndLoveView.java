/*
 * Builds, at runtime, a horizontal row holding a clickable gold container with icon, count and
 * arrow, and hides itself when the user is logged out or no data is given. initData drives every
 * step in a fixed order. bindData fills the fields that buildViews reads. buildViews creates the
 * children that bindClick and updateGoldWidth use. buildViews compares the natural widths of the
 * counts with the space to the right of a caller-supplied arrow view, and it shrinks icons and
 * text when they do not fit.
 */
package com.quasalia.task.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quasalia.task.R;
import com.quasalia.task.base.DensityUtil;
import com.quasalia.task.base.NumberFormatUtils;
import com.quasalia.task.ui.entity.TaskGoldAndLove;
import com.quasalia.task.ui.listener.IGoldBeansLayoutListener;
import com.quasalia.task.ui.listener.ILoveLayoutListener;
import com.talvotix.utils.Session;
import com.jakewharton.rxbinding.view.RxView;
import com.library.util.glide.BaseGlideUtil;

import java.util.concurrent.TimeUnit;

public class GoldBeansAndLoveView extends LinearLayout {

    /**
     * These fields are written by bindData and read later by buildViews and onGoldClick, so they
     * always hold the values from the latest initData call.
     */
    private String goldIconUrl;
    private String goldNum;
    private String goldJumpProtocol;

    private String loveIconUrl;
    private String loveNum;
    private String loveJumpProtocol;

    /**
     * View references are replaced on every buildViews call; shrinkViews and updateGoldWidth act
     * on whichever set was built last.
     */
    private RelativeLayout contentLayout;
    private TextView loveNumView;
    private RelativeLayout goldLayout;

    private ImageView goldIcon;
    private TextView goldNumView;
    private ImageView loveIcon;
    /**
     * The listeners can be set directly or through setOnListener; with a null gold listener a
     * click does nothing.
     */
    public IGoldBeansLayoutListener mGoldListener;
    public ILoveLayoutListener mLoveListener;

    /**
     * Moves the icons from 16dp to 12dp and the counts from 12 to 11; each null check lets it run
     * on views that were never built. The gold icon's params are cast to the RelativeLayout type
     * because it sits inside goldLayout.
     */
    private void shrinkViews() {
        if (goldIcon != null) { // 金币图标缩小 ★★★
            RelativeLayout.LayoutParams goldIconParams = (RelativeLayout.LayoutParams) goldIcon.getLayoutParams();
            goldIconParams.width = dpToPx(12);
            goldIconParams.height = dpToPx(12);
            goldIcon.requestLayout();
        }
        // 爱心图标未加入布局时没有 LayoutParams
        if (loveIcon != null && loveIcon.getLayoutParams() != null) { // 爱心图标缩小 ★★
            LinearLayout.LayoutParams loveIconParams = (LinearLayout.LayoutParams) loveIcon.getLayoutParams();
            loveIconParams.width = dpToPx(12);
            loveIconParams.height = dpToPx(12);
            loveIcon.requestLayout();
        }
        if (goldNumView != null) { // 金币文字变小
            // The one-argument setTextSize reads the value in sp, so this matches the 12 used when
            // the text views are created.
            goldNumView.setTextSize(11);
        }

        if (loveNumView != null) { // 爱心文字变小
            loveNumView.setTextSize(11);
        }
    }

    /**
     * Uses the density of this view's context; for example, 12dp becomes 36px at density 3.
     */
    private int dpToPx(float dp) {
        return DensityUtil.dp2px(getContext(), dp);
    }

    /**
     * No constructor adds children; the row stays empty until initData runs with valid data.
     */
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
     * Only the gold and love icon URL, count and protocol are kept in fields; the description and
     * title strings stay local to this call.
     */
    private void bindData(TaskGoldAndLove.DataBean data) {
        goldIconUrl = data.getGoldCoinsIcon();
        goldNum = data.getGoldCoinsNum();
        goldJumpProtocol = data.getGoldCoinsClickJumpProtocol();
        String goldCoinsNumDesc = data.getGoldCoinsNumDesc();
        String goldCoinsClickJumpTitle = data.getGoldCoinsClickJumpTitle();

        loveIconUrl = data.getLoveIcon();
        loveNum = data.getLoveNum();
        loveJumpProtocol = data.getLoveClickJumpProtocol();
        String loveNumDesc = data.getLoveNumDesc();
        String loveClickJumpTitle = data.getLoveClickJumpTitle();
    }

    /**
     * The hash code becomes the view id so that RelativeLayout rules such as LEFT_OF can point at
     * it; FIT_XY stretches the image to the bounds whatever its aspect ratio.
     */
    public static ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setId(imageView.hashCode());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    public static ImageView createImageView(Context context, int resId) {
        ImageView imageView = new ImageView(context);
        imageView.setId(imageView.hashCode());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(resId);
        return imageView;
    }

    /**
     * textSize goes to the one-argument setTextSize and is read in sp; bold is faked on the paint
     * instead of through a bold typeface.
     */
    public static TextView createPxTextView(Context context, String content, int textColor, int gravity, boolean isBoldText, float textSize) {
        TextView textView = new TextView(context);
        textView.setId(textView.hashCode());
        textView.setText(content);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        textView.setGravity(gravity);
        if (isBoldText) {
            textView.getPaint().setFakeBoldText(true);
        }
        return textView;
    }


    /**
     * Must run after buildViews, because goldLayout is only created there. throttleFirst lets the
     * first click through and drops others within 100 ms, so a quick double tap fires once.
     */
    private void bindClick() {
        //金币
        RxView.clicks(this.goldLayout).throttleFirst(100L, TimeUnit.MILLISECONDS).subscribe(v -> onGoldClick(v));

    }

    /**
     * Every call starts from an empty row. The gold arrow is anchored to the right edge, the count
     * is placed LEFT_OF the arrow and the icon LEFT_OF the count, so the group grows leftward.
     * leftViewArrow must already be attached for its window position to mean anything.
     */
    private void buildViews(View leftViewArrow) {
        // 开始构建
        if (contentLayout != null) {
            contentLayout.removeAllViews();
        }
        if (goldLayout != null) {
            goldLayout.removeAllViews();
        }
        // The inner layouts are cleared before this view itself, so no old child survives a
        // rebuild.
        removeAllViews();
        LayoutParams params;
        // 最外容器
        setOrientation(HORIZONTAL);

        // ◆1.内容（Root）布局
        contentLayout = new RelativeLayout(getContext());
        contentLayout.setId(contentLayout.hashCode());
        // A zero width with weight 1 makes the content layout take all horizontal space left in
        // this row, at a fixed 50dp height.
        params = new LayoutParams(0, dpToPx(50));
        params.weight = 1;
        addView(contentLayout, params);

        // ◆2.容器【左侧】爱心图标
        loveIcon = createImageView(getContext());
        // 加载下载图片到控件
        BaseGlideUtil.loadImage(getContext(), loveIconUrl, loveIcon);
        params = new LayoutParams(dpToPx(16), dpToPx(16));
        params.gravity = Gravity.CENTER_VERTICAL;
        params.rightMargin = dpToPx(4);

        // ◆3.容器【左侧】 爱心数量
        loveNumView = createPxTextView(getContext(), NumberFormatUtils.formatCount(loveNum),
                getResources().getColor(R.color.color_ff323232), Gravity.CENTER, false, 12);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.rightMargin = dpToPx(5);

        // ◆4.容器【左侧】 爱心箭头
        ImageView loveRightArrow = createImageView(getContext(), R.drawable.fh_task_wd_tag_arrow_hui);
        params = new LayoutParams(dpToPx(5), dpToPx(10));
        params.rightMargin = dpToPx(12);
        params.gravity = Gravity.CENTER_VERTICAL;

        // ◆5.容器【右侧】 金币容器【点击容器显示】
        RelativeLayout goldLayout = new RelativeLayout(getContext());
        goldLayout.setId(goldLayout.hashCode());
        goldLayout.setPadding(dpToPx(3), 0, 0, 0);  // 设置一个左边距
        this.goldLayout = goldLayout;
        // The WRAP_CONTENT width is only a start; updateGoldWidth replaces it with an explicit
        // width.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dpToPx(50));
        contentLayout.addView(goldLayout, layoutParams);

        // ◆6.容器【右侧】 金币箭头
        ImageView goldRightArrow = createImageView(getContext(), R.drawable.fh_task_wd_tag_arrow_hui);
        layoutParams = new RelativeLayout.LayoutParams(dpToPx(5), dpToPx(10));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = dpToPx(10);
        goldLayout.addView(goldRightArrow, layoutParams);

        // ◆7.容器【右侧】 金币数量
        goldNumView = createPxTextView(getContext(), goldNum, getResources().getColor(R.color.color_ff323232), Gravity.CENTER, false, 12);
        layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.LEFT_OF, goldRightArrow.getId());
        layoutParams.rightMargin = dpToPx(5);
        goldLayout.addView(goldNumView, layoutParams);

        // ◆8.容器【右侧】 金币图标
        goldIcon = createImageView(getContext());
        BaseGlideUtil.loadImage(getContext(), goldIconUrl, goldIcon);
        layoutParams = new RelativeLayout.LayoutParams(dpToPx(16), dpToPx(16));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.LEFT_OF, goldNumView.getId());
        layoutParams.rightMargin = dpToPx(4);
        goldLayout.addView(goldIcon, layoutParams);

        // UNSPECIFIED specs give each view its natural size before any layout pass; the fit check
        // below uses these sizes.
        goldNumView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        loveNumView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        leftViewArrow.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Example at density 3 on a 1080px screen, with the arrow at x=600 and 15px wide:
        // availableWidth = 465. Counts of 100px and 80px plus 87dp (261px) give 441, so nothing
        // shrinks.
        int[] location = new int[2];
        leftViewArrow.getLocationInWindow(location); // 获取该View在窗口中的x和y坐标
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;  // 获取屏幕宽度

        int availableWidth = screenWidth - location[0] - leftViewArrow.getMeasuredWidth();
        int totalRequired = goldNumView.getMeasuredWidth() + loveNumView.getMeasuredWidth() + dpToPx(87);
        boolean isMoreWidth = totalRequired > availableWidth;
        if (isMoreWidth) {
            shrinkViews();
        }
        // ✅ 统一调用宽度更新
        updateGoldWidth(isMoreWidth);
    }

    /**
     * RxView emits Void, so the argument carries nothing; only the stored protocol string is
     * passed on.
     */
    private void onGoldClick(Void v) {
        if (mGoldListener != null) {
            mGoldListener.onGoldBeansChanged(goldJumpProtocol);
        }
    }

    /**
     * The update is posted to goldNumView's queue, so the measured width is read later and not at
     * the moment buildViews returns. Width is the count width plus 43dp, or plus 39dp when shrunk.
     * For example, 100px + 129px = 229px at density 3. ALIGN_PARENT_RIGHT keeps the container on
     * the content layout's right edge.
     */
    private void updateGoldWidth(boolean isMoreWidth) {
        if (goldNumView == null) return;

        goldNumView.post(new Runnable() {
            @Override
            public void run() {
                if (goldLayout != null) {
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) goldLayout.getLayoutParams();
                    layoutParams.width = goldNumView.getMeasuredWidth()
                            + (isMoreWidth ? dpToPx(39) : dpToPx(43));
                    layoutParams.height = dpToPx(50);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    goldLayout.requestLayout();
                }
            }
        });
    }

    /**
     * When not logged in or data is missing, the row is hidden and returned from before any
     * rebuild, so earlier children stay in place but are not shown. The order bindData,
     * buildViews, bindClick matters because each step uses what the previous one set.
     */
    public void initData(View leftArrow, TaskGoldAndLove taskGoldAndLove){
        if (!Session.getInstance().isLogin() || taskGoldAndLove == null || taskGoldAndLove.getData() == null){
            setVisibility(View.GONE);
            return;
        }

        setVisibility(View.VISIBLE);

        TaskGoldAndLove.DataBean data = taskGoldAndLove.getData();
        if (data == null){
            return;
        }
        bindData(data);
        buildViews(leftArrow);
        bindClick();
    }

    /**
     * Sets both listeners in one call; passing null clears either one.
     */
    public void setOnListener(IGoldBeansLayoutListener goldListener, ILoveLayoutListener loveListener) {
        this.mGoldListener = goldListener;
        this.mLoveListener = loveListener;
    }
}
