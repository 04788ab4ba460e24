/*
 * Draws separators between RecyclerView items in a linear list. The constructor picks the look:
 * the theme's listDivider drawable, a given drawable resource, or a solid color drawn with a
 * Paint. getItemOffsets reserves space under each item, and onDraw picks a drawing pass by
 * orientation. When both the drawable and the paint are set, both are drawn for every child.
 */
package com.syrora.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * <p>描述：分割线 </p>
 */
public class DividerLinearItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 分隔条默认多高
     */
    private int dividerHeight = 2;

    /**
     * Either the theme drawable or a caller's drawable. When it is null, only the paint draws.
     */
    private Drawable divider;

    /**
     * Set only by the color constructor. While it is null, no rectangles are drawn.
     */
    private Paint paint;

    private int orientation;

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    /**
     * 构造器
     *
     * @param orientation 分隔线的方向 列表垂直,所以分隔线水平
     */
    public DividerLinearItemDecoration(Context context, int orientation) {
        // Only LinearLayoutManager's two orientation constants are accepted; any other value
        // throws before a field is set.
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }
        this.orientation = orientation;

        // Reads the theme's listDivider drawable, which is null if the theme does not define one.
        // recycle then returns the TypedArray after the read.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * 构造器
     *
     * @param orientation 分隔线的方向 列表垂直,所以分隔线水平
     */
    public DividerLinearItemDecoration(Context context, int orientation, int drawableId) {
        this(context, orientation);
        // Replaces the theme drawable and uses its intrinsic height as the thickness. paint stays
        // null here, so only this drawable is drawn.
        divider = ContextCompat.getDrawable(context, drawableId);
        dividerHeight = divider.getIntrinsicHeight();
    }

    /**
     * @param dividerHeight 分隔线的高度
     * @param dividerColor  分隔线颜色
     */
    public DividerLinearItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        // The theme drawable from the chained constructor stays set. With a themed listDivider,
        // both that drawable and this colored rectangle are drawn, with the rectangle on top.
        this(context, orientation);
        this.dividerHeight = dividerHeight;

        //获取绘制分隔条的画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置画笔颜色
        paint.setColor(dividerColor);
        //设置画笔的填充为满填充
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets dividerHeight pixels of bottom spacing, whatever the orientation. With
        // the default, that is 2 px.
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 绘制竖向item分割线
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Each strip starts just past the child's right edge plus its margin and spans the
            // padded height. A child ending at x=100 with margin 0 and a height of 2 gets a strip
            // from 100 to 102.
            final int left = child.getRight() + layoutParams.rightMargin;
            final int right = left + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    /**
     * 绘制横向 item分割线
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childSize = parent.getChildCount();
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The strip begins under the child's bottom margin, in the space reserved by
            // getItemOffsets. A bottom of 300 with a height of 2 gives 300 to 302 across the
            // padded width.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + dividerHeight;

            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            }
            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
