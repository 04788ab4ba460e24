/*
 * Builds nested rows and columns of ShopWindowChildView tiles at runtime. addChildViews appends a
 * given number of tiles along the layout's current orientation. addNestedLayouts combines tiles
 * and further instances of this class into fixed shapes for modes 3 and 5, and adds nothing for
 * any other mode. Every child gets wrap-content sizes, so each tile's own measurement decides the
 * final geometry. A filling flag is stored through setIsfilling and read through getFilling.
 */
package com.oblatia.ecomain.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.oblatia.ecobase.view.ShopWindowChildView;

public class DynamicLinearLayout extends LinearLayout {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; when that call reports
     * isSupported, the method returns without doing its own work.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Mode values for addNestedLayouts; only LAYOUT_MODE_3 and LAYOUT_MODE_5 produce views.
     */
    public static final int LAYOUT_MODE_1 = 1;
    public static final int LAYOUT_MODE_2 = 2;
    public static final int LAYOUT_MODE_3 = 3;
    public static final int LAYOUT_MODE_4 = 4;
    public static final int LAYOUT_MODE_5 = 5;
    public static final int LAYOUT_MODE_6 = 6;
    public static final int LAYOUT_MODE_7 = 7;

    /**
     * Within this class it is only set true on the inner vertical layout built for mode 5.
     */
    private boolean filling;

    public DynamicLinearLayout(Context context) {
        this(context, null);
    }

    public DynamicLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, patchRedirect, false, 12066, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void addChildViews(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, patchRedirect, false, 12067, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A zero or negative count adds nothing; tiles go after any existing children, so repeated
        // calls accumulate.
        for (int i = 0; i < count; i++) {
            addView(new ShopWindowChildView(getContext()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public void addNestedLayouts(int mode) {
        if (PatchProxy.proxy(new Object[]{new Integer(mode)}, this, patchRedirect, false, 12068, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Mode 3 gives one tile followed by a vertical column of two tiles, three tiles in all;
        // with LinearLayout's default horizontal orientation this is one tile beside a stacked
        // pair.
        if (mode == LAYOUT_MODE_3) {
            addView(new ShopWindowChildView(getContext()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            DynamicLinearLayout dynamicLinearLayout = new DynamicLinearLayout(getContext());
            dynamicLinearLayout.setOrientation(LinearLayout.VERTICAL);
            dynamicLinearLayout.addChildViews(2);
            addView(dynamicLinearLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        } else if (mode == LAYOUT_MODE_5) {

            // Mode 5 gives one tile followed by a vertical column that holds a tile above a
            // horizontal row of two tiles, four tiles in all.
            addView(new ShopWindowChildView(getContext()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            DynamicLinearLayout dynamicLinearLayoutLeft = new DynamicLinearLayout(getContext());
            dynamicLinearLayoutLeft.setOrientation(LinearLayout.HORIZONTAL);
            dynamicLinearLayoutLeft.addChildViews(2);

            // The row built above becomes this column's second child, under the column's own
            // single tile.
            DynamicLinearLayout dynamicLinearLayout2 = new DynamicLinearLayout(getContext());
            dynamicLinearLayout2.setIsfilling(true);
            dynamicLinearLayout2.setOrientation(LinearLayout.VERTICAL);
            dynamicLinearLayout2.addView(new ShopWindowChildView(getContext()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dynamicLinearLayout2.addView(dynamicLinearLayoutLeft, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            addView(dynamicLinearLayout2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        }
    }

    public boolean getFilling() {
        return filling;
    }

    public void setIsfilling(boolean filling) {
        this.filling = filling;
    }
}
