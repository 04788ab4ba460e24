/*
 * Fills and clears the seven view fields of MessageFHDetailReplyViewHolder. The constructor finds
 * each view by resource id inside the item view, checks its class, and writes it into the holder.
 * unbind reverses this by nulling every field after forgetting the holder, and refuses to run
 * twice.
 */
package com.velromex.ui.viewholder.fh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvotix.view.CircleImageView;
import com.velromex.R;
import com.library.view.RoundCornerImageView;

public class MessageFHDetailReplyViewHolder_ViewBinding implements Unbinder {
    private MessageFHDetailReplyViewHolder target;

    @UiThread
    public MessageFHDetailReplyViewHolder_ViewBinding(MessageFHDetailReplyViewHolder target, View source) {
        this.target = target;

        // The avatar must be a CircleImageView and the image a RoundCornerImageView; a plain
        // ImageView in the layout at either id makes the lookup throw.
        target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", CircleImageView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", RoundCornerImageView.class);
        target.tvReplyUser = Utils.findRequiredViewAsType(source, R.id.tvReplyUser, "field 'tvReplyUser'", TextView.class);
        target.tvReplyInfo = Utils.findRequiredViewAsType(source, R.id.tvReplyInfo, "field 'tvReplyInfo'", TextView.class);
        target.tvReplyIllegal = Utils.findRequiredViewAsType(source, R.id.tvReplyIllegal, "field 'tvReplyIllegal'", TextView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.ivLine = Utils.findRequiredViewAsType(source, R.id.ivLine, "field 'ivLine'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MessageFHDetailReplyViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first means any later unbind on this binding object throws.
        this.target = null;

        target.ivUserIcon = null;
        target.ivImg = null;
        target.tvReplyUser = null;
        target.tvReplyInfo = null;
        target.tvReplyIllegal = null;
        target.tvDate = null;
        target.ivLine = null;
    }
}
