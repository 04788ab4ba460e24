/*
 * Draws one dot per page in a horizontal row, with one dot in the selected style. initView
 * rebuilds the row and the two shared drawables, then selects dot 0. setCurrent uses the stored
 * index to move the selected style from the previous dot to the new one. Until initView runs, the
 * count is zero and setCurrent returns early.
 */
package com.quasalia.view.rollviewpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.library.view.newrollviewpager.HintView;
import com.quasalia.utils.DensityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 圆点提示器
 *
 */
public class PointHintView extends LinearLayout implements HintView {

    private ImageView[] dots; //保存小圆点的数组
    private int count = 0; //小圆点的个数，默认为0
    private int currentIndex = 0; //当前处于哪一个位置
    private GradientDrawable selectedDrawable; //选中时的样式
    private GradientDrawable normalDrawable; //没选中时的样式

    public PointHintView(Context context) {
        super(context);
    }

    public PointHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param currentIndex 当前是哪一个
     */
    @Override
    public void setCurrent(int currentIndex) {
        if(PatchProxy.proxy(new Object[]{new Integer(currentIndex)}, this, patchRedirect, false, 6146, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // Negative indices and an empty row are ignored, and indices past the end wrap, e.g. count
        // 4 and index 6 give 6 % 4 = 2.
        if (currentIndex < 0 || count == 0) {
            return;
        } else if (currentIndex > count - 1) {
            currentIndex = Math.abs(currentIndex % count);
        }
        // The previous dot is reset before this.currentIndex is overwritten, so only the new dot
        // keeps the selected style.
        dots[this.currentIndex].setBackgroundDrawable(normalDrawable);
        dots[currentIndex].setBackgroundDrawable(selectedDrawable);
        this.currentIndex = currentIndex;
    }

    public static ChangeQuickRedirect patchRedirect;
    /**
     * @param size 总共有多少个item
     * @param gravity 位置
     */
    @Override
    public void initView(int size, int gravity) {
        if(PatchProxy.proxy(new Object[]{new Integer(size), new Integer(gravity)}, this, patchRedirect, false, 6145, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // Clearing the children first lets initView run again when the page count changes without
        // leaving old dots behind.
        removeAllViews();
        setOrientation(LinearLayout.HORIZONTAL);

        // Any other gravity value leaves the layout's current gravity unchanged.
        switch (gravity){
            case RollPagerView.GRAVITY_LEFT:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            case RollPagerView.GRAVITY_CENTER:
                setGravity(Gravity.CENTER);
                break;
            case RollPagerView.GRAVITY_RIGHT:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
        }

        this.count = size;
        // The index is reset before the array is replaced, so setCurrent(0) never reads a stale
        // position beyond the new array.
        this.currentIndex = 0;
        dots = new ImageView[size];

        // All dots share these two drawable instances instead of getting their own.
        selectedDrawable = new GradientDrawable();
        selectedDrawable.setColor(Color.parseColor("#7f76ff"));
        // A 4dp corner radius on a 5dp square rounds the shape into a dot.
        selectedDrawable.setCornerRadius(DensityUtil.dip2px(getContext(), 4.0f));
        selectedDrawable.setSize(DensityUtil.dip2px(getContext(), 5.0f), DensityUtil.dip2px(getContext(), 5.0f));

        normalDrawable = new GradientDrawable();
        normalDrawable.setColor(Color.WHITE);
        normalDrawable.setAlpha(150);
        normalDrawable.setCornerRadius(DensityUtil.dip2px(getContext(), 4.0f));
        normalDrawable.setSize(DensityUtil.dip2px(getContext(), 5.0f), DensityUtil.dip2px(getContext(), 5.0f));

        // 创建小圆点
        for (int i = 0; i < size; i++) {
            dots[i] = new ImageView(getContext());
            // 小圆点的布局效果
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, unlike the dot size, which is converted from dp.
            layoutParams.setMargins(10, 0, 10, 0);
            dots[i].setLayoutParams(layoutParams);
            dots[i].setBackgroundDrawable(normalDrawable);
            addView(dots[i]);
        }

        // 设置选中的小圆点
        setCurrent(0);
    }
}
