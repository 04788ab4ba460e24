package com.oblatia.ecomain.stickygridheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;

import com.oblatia.ecomain.constant.EnumStickyState;

/**
 * The mall's goods grid with footers whose heading can be made sticky: with sticky headings on, the grid
 * reports its heading as stuck (STICKY) once its first row has scrolled away and as shown (VISIBLE) at its
 * top; with them off, as GONE.
 */
public class StickyGridHeadersGridView extends FooterGridView {
    private boolean areHeadersSticky;

    public StickyGridHeadersGridView(Context context) {
        super(context);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAreHeadersSticky(boolean areHeadersSticky) {
        this.areHeadersSticky = areHeadersSticky;
    }

    public boolean areHeadersSticky() {
        return areHeadersSticky;
    }

    /** An EnumStickyState code. */
    public int getStickyState() {
        if (!areHeadersSticky) {
            return EnumStickyState.GONE.getCode();
        }
        boolean atTop = getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
        return atTop ? EnumStickyState.VISIBLE.getCode() : EnumStickyState.STICKY.getCode();
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }
}
