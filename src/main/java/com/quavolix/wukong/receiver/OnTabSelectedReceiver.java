/*
 * Handles tab selection from a TabLayout.OnTabSelectedListener by tracing the tab's custom view
 * with type 1, in place of the raw arguments.
 */
package com.quavolix.wukong.receiver;

import android.support.design.widget.TabLayout;

import com.quavolix.wukong.ViewTreeUtils;
import com.quavolix.wukong.WuKongReceiver;

public class OnTabSelectedReceiver extends WuKongReceiver {
    @Override
    public void onEvent(Object object, Object[] args) {
        if (args == null) {
            return;
        }
        if (object instanceof TabLayout.OnTabSelectedListener) {
            // The array has the same length as args, but only slot 0 is filled, with the custom
            // view of the last Tab found, which may be null. All other slots stay null.
            Object[] objArray = new Object[args.length];
            for (Object object1 : args) {
                if (object1 instanceof TabLayout.Tab) {
                    TabLayout.Tab tab = (TabLayout.Tab) object1;
                    objArray[0] = tab.getCustomView();
                }
            }
            ViewTreeUtils.trace(1, objArray, null);
        }
    }
}
