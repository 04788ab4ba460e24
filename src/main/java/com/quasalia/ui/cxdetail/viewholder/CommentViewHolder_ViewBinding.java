/*
 * Assigns the ten view fields of a CommentViewHolder from its row view and clears them on unbind.
 * Nine lookups also cast to the declared widget type, while v_ricxd only has to exist.
 * Construction and unbinding are marked for the UI thread, and unbinding can succeed once.
 */
package com.quasalia.ui.cxdetail.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.talvotix.view.CircleImageView;

public class CommentViewHolder_ViewBinding implements Unbinder {
  private CommentViewHolder target;

  @UiThread
  public CommentViewHolder_ViewBinding(CommentViewHolder target, View source) {
    this.target = target;

    // Every lookup throws IllegalStateException naming the field if the id is absent under source,
    // so a row layout missing any of these views fails when the holder is created rather than when
    // the field is first used.
    target.llCommentLayout = Utils.findRequiredViewAsType(source, R.id.llCommentLayout, "field 'llCommentLayout'", LinearLayout.class);
    target.llCommentContentLayout = Utils.findRequiredViewAsType(source, R.id.llCommentContentLayout, "field 'llCommentContentLayout'", LinearLayout.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tvPublishTime, "field 'tvPublishTime'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.llLikeLayout = Utils.findRequiredViewAsType(source, R.id.llLikeLayout, "field 'llLikeLayout'", LinearLayout.class);
    target.ivZan = Utils.findRequiredViewAsType(source, R.id.ivZan, "field 'ivZan'", ImageView.class);
    target.tvZanNum = Utils.findRequiredViewAsType(source, R.id.tvZanNum, "field 'tvZanNum'", TextView.class);
    // findRequiredView skips the type cast, so any View with this id is accepted.
    target.v_ricxd = Utils.findRequiredView(source, R.id.v_ricxd, "field 'v_ricxd'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat call hit the check above.
    this.target = null;

    target.llCommentLayout = null;
    target.llCommentContentLayout = null;
    target.ivUserIcon = null;
    target.tvUserName = null;
    target.tvPublishTime = null;
    target.tvComment = null;
    target.llLikeLayout = null;
    target.ivZan = null;
    target.tvZanNum = null;
    target.v_ricxd = null;
  }
}
