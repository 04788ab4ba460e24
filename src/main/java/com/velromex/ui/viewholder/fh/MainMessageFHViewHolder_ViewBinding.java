/*
 * Fills and later clears the view fields of MainMessageFHViewHolder. The constructor looks up each
 * view by its resource id inside the row view and writes it into the holder, keeping the holder in
 * target. unbind reads that reference, clears it, then sets every holder field to null. It may be
 * called only once per binding.
 */
package com.velromex.ui.viewholder.fh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velromex.R;
import com.velromex.view.BadgeView;

public class MainMessageFHViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; it is null after unbind, which is how a second unbind is detected.
     */
    private MainMessageFHViewHolder target;

    @UiThread
    public MainMessageFHViewHolder_ViewBinding(MainMessageFHViewHolder target, View source) {
        this.target = target;

        // Each lookup throws with a message naming the quoted field if the id is absent from
        // source or the view found there is not of the given class.
        target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraintLayout, "field 'constraintLayout'", ConstraintLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvMessageCount = Utils.findRequiredViewAsType(source, R.id.tvMessageCount, "field 'tvMessageCount'", BadgeView.class);
        target.tvMessageCountSmall=Utils.findRequiredViewAsType(source,R.id.tvMessageCountSmall,"field 'tvMessageCountSmall'",TextView.class);
        target.ivMessageTips = Utils.findRequiredViewAsType(source, R.id.ivMessageTips, "field 'ivMessageTips'", ImageView.class);
        target.tvTypeText = Utils.findRequiredViewAsType(source, R.id.tvTypeText, "field 'tvTypeText'", TextView.class);
        target.tvTimeDesc = Utils.findRequiredViewAsType(source, R.id.tvTimeDesc, "field 'tvTimeDesc'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivSwitchStatus = Utils.findRequiredViewAsType(source, R.id.ivSwitchStatus, "field 'ivSwitchStatus'", ImageView.class);
        // The divider is stored as a plain View, so only its presence is checked, not its class.
        target.viewLine=Utils.findRequiredView(source,R.id.viewLine,"field 'viewLine'");
    }

    @CallSuper
    @Override
    public void unbind() {
        MainMessageFHViewHolder target = this.target;
        // A second call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the holder no longer refers to the row's views after unbinding.
        target.constraintLayout = null;
        target.ivIcon = null;
        target.tvMessageCount = null;
        target.tvMessageCountSmall = null;
        target.ivMessageTips = null;
        target.tvTypeText = null;
        target.tvTimeDesc = null;
        target.tvTitle = null;
        target.ivSwitchStatus = null;
        target.viewLine=null;
    }
}
