/*
 * Adds spacing around the items of a staggered-grid RecyclerView and treats a leading header and a
 * trailing footer of a HeaderAndFooterRecyclerViewAdapter differently. getItemOffsets reads each
 * view's layout position and span index. A header at position 0 gets no offset, and the last item
 * gets only a top gap when the adapter reports it as a footer. Every other item gets a top gap,
 * plus horizontal gaps that put the full spacing or a custom edge spacing on the outer edges and
 * half the spacing on each side of inner edges.
 */
package com.quasalia.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.library.util.LogUtil;

public class StaggeredGriSpacingItemDecoration extends RecyclerView.ItemDecoration {

    //每部分的宽度
    private int spacing;

    //spanCount子条目数量
    private int spanCount;


    private int leftSpacing;
    private int rightSpacing;

    /**
     * Both edge spacings equal the inner spacing here, so getItemOffsets uses spacing on every
     * outer edge.
     */
    public StaggeredGriSpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.leftSpacing = spacing;
        this.rightSpacing = spacing;
    }

    public StaggeredGriSpacingItemDecoration(int spanCount, int spacing, int leftSpacing, int rightSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.leftSpacing = leftSpacing;
        this.rightSpacing = rightSpacing;
    }

    /**
     * 是否为header或者footer
     * @param parent
     * @param itemPosition
     * @return
     */
    private boolean isHeaderOrFooter(RecyclerView parent, int itemPosition) {
        // True only when the layout manager is a StaggeredGridLayoutManager and the adapter is a
        // HeaderAndFooterRecyclerViewAdapter that reports this position as a footer; header status
        // is not consulted.
        if(parent.getLayoutManager() instanceof StaggeredGridLayoutManager&& parent.getAdapter()!=null&&
                parent.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter
                && ((HeaderAndFooterRecyclerViewAdapter) parent.getAdapter()).isFooter(itemPosition)){
            return true;
        }
        return false;
    }

    /**
     * 第一条是否是header
     * @param parent
     * @return
     */
    private boolean isHeaderAtTop(RecyclerView parent) {
        // Checks adapter position 0 under the same layout-manager and adapter conditions;
        // getItemOffsets pairs it with itemPosition == 0.
        if(parent.getLayoutManager() instanceof StaggeredGridLayoutManager&& parent.getAdapter()!=null &&
                parent.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter
                && ((HeaderAndFooterRecyclerViewAdapter) parent.getAdapter()).isHeader(0)) {
            return true;
        }
        return false;
    }

    /*
       outRect 边界
       view 是指当前的View
       parent 是指RecyclerView
       state 是指RecyclerView的内容
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //得到view的相对位置
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();
        // The layout position is used, and the cast above requires the view to belong to a
        // StaggeredGridLayoutManager.
        int itemPosition = layoutParams.getViewLayoutPosition();
        int itemAllCount = parent.getAdapter().getItemCount();
        LogUtil.logWithTag( "StaggeredGriSpacingItemDecoration", "itemPosition:" + itemPosition +",spanIndex:" + layoutParams.getSpanIndex());
        if(itemPosition==0&&isHeaderAtTop(parent)) {//header不做处理
            outRect.set(0,0,0,0);
        } else if(itemPosition==itemAllCount-1&&isHeaderOrFooter(parent,itemPosition)){//footer
            int leftSpacing = 0;
            int rightSpacing = 0;
            // The footer gets only the top gap, so it spans the full width.
            outRect.set(leftSpacing, spacing, rightSpacing, 0);
        } else {
            outRect.top = spacing;
            if (spanCount == 1) {
                // With a single span, the custom edges apply only when leftSpacing differs from
                // spacing, and rightSpacing is then applied with it.
                if (leftSpacing != spacing) {
                    outRect.left = leftSpacing;
                    outRect.right = rightSpacing;
                }else {
                    outRect.left = spacing;
                    outRect.right = spacing;
                }

            } else {
                //相当于超过一条
                if (layoutParams.getSpanIndex() == 0) {//左边
                    // With spanCount 2, spacing 20 and edges of 30, span 0 gets left 30 and right
                    // 10, span 1 gets left 10 and right 30, and the gap between the columns is 10
                    // + 10 = 20.
                    if(leftSpacing>0&&leftSpacing!=spacing) {
                        outRect.left = leftSpacing;
                    } else {
                        outRect.left = spacing;
                    }
                    outRect.right = spacing / 2;
                } else if (layoutParams.getSpanIndex() == spanCount - 1) { //右边
                    outRect.left = spacing / 2;
                    // The right-edge override needs leftSpacing to be positive as well as
                    // rightSpacing to differ from spacing.
                    if(leftSpacing>0&&rightSpacing!=spacing) {
                        outRect.right = rightSpacing;
                    } else {
                        outRect.right = spacing;
                    }
                } else {
                    // Middle spans split the spacing in halves; an odd spacing loses a pixel to
                    // integer division, so 15 gives 7 + 7.
                    outRect.left = spacing / 2;
                    outRect.right = spacing / 2;
                }
            }
        }
    }
}
