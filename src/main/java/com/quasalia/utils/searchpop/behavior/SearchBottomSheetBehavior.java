package com.quasalia.utils.searchpop.behavior;

import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;

/** The search popup's bottom sheet: it can be dragged up, or down until hidden. */
public class SearchBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    /** The sheet's behavior; the one that the dialog set is replaced by this kind, hideable as that was. */
    @SuppressWarnings("unchecked")
    public static <V extends View> SearchBottomSheetBehavior<V> from(V view) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
        CoordinatorLayout.Behavior current = params.getBehavior();
        if (current instanceof SearchBottomSheetBehavior) {
            return (SearchBottomSheetBehavior<V>) current;
        }
        SearchBottomSheetBehavior<V> behavior = new SearchBottomSheetBehavior<>();
        behavior.setHideable(!(current instanceof BottomSheetBehavior) || ((BottomSheetBehavior) current).isHideable());
        params.setBehavior(behavior);
        return behavior;
    }
}
