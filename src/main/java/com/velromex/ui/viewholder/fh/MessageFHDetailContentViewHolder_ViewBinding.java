/*
 * Fills and clears the twelve view fields of MessageFHDetailContentViewHolder. The constructor
 * finds each view in the item view by resource id, checks its class and stores it in the holder.
 * unbind drops the stored holder first and then nulls every field, so the holder no longer refers
 * to those views and a repeated unbind is refused.
 */
package com.velromex.ui.viewholder.fh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velromex.R;
import com.library.view.RoundCornerImageView;

public class MessageFHDetailContentViewHolder_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null marks a binding already released.
     */
    private MessageFHDetailContentViewHolder target;

    @UiThread
    public MessageFHDetailContentViewHolder_ViewBinding(MessageFHDetailContentViewHolder target, View source) {
        this.target = target;

        // If a view id is missing from source or the found view has another class, the call
        // throws, and fields assigned before it stay set.
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", ConstraintLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", ConstraintLayout.class);
        target.ivBusinessIcon = Utils.findRequiredViewAsType(source, R.id.ivBusinessIcon, "field 'ivBusinessIcon'", ImageView.class);
        target.tvBusinessName = Utils.findRequiredViewAsType(source, R.id.tvBusinessName, "field 'tvBusinessName'", TextView.class);
        target.llTextLayout = Utils.findRequiredViewAsType(source, R.id.llTextLayout, "field 'llTextLayout'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
        // ivImg must be the library RoundCornerImageView, not just any ImageView, or the lookup
        // throws.
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", RoundCornerImageView.class);
        // viewLine is read without a class check because the field is declared as a plain View.
        target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
        target.tvJumpTitle = Utils.findRequiredViewAsType(source, R.id.tvJumpTitle, "field 'tvJumpTitle'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MessageFHDetailContentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means any later unbind on this object hits the check
        // above.
        this.target = null;

        // Every field assigned in the constructor is nulled here, in the same order.
        target.contentLayout = null;
        target.tvTime = null;
        target.topLayout = null;
        target.ivBusinessIcon = null;
        target.tvBusinessName = null;
        target.llTextLayout = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.ivImg = null;
        target.viewLine = null;
        target.tvJumpTitle = null;
        target.ivArrow = null;
    }
}
