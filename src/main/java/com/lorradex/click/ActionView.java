/*
 * A TrackedView whose touch action is dropped when AdItem.isClickBlocked reports its owner
 * blocked, before the inherited reporting runs.
 */
package com.lorradex.click;

import android.content.Context;
import android.view.View;

import com.lorradex.model.AdItem;
import com.lorradex.model.ClickInfo;

public abstract class ActionView extends TrackedView {
    public ActionView(Context context, AdItem owner, String tag, int position) {
        super(context, owner, tag, position);
    }

    @Override
    public void onTouchAction(View view, ClickInfo clickInfo) {
        if (AdItem.isClickBlocked(this.owner)) {
            return;
        }
        super.onTouchAction(view, clickInfo);
    }
}
