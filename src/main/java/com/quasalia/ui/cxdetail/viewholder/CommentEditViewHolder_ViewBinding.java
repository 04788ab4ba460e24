/*
 * Assigns the four view fields of a CommentEditViewHolder from its row view and nulls them again
 * on unbind. Each lookup requires the id under source and the declared type, so a layout change
 * that drops or retypes one of these views fails at bind time instead of later.
 */
package com.quasalia.ui.cxdetail.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.talvotix.view.CircleImageView;

public class CommentEditViewHolder_ViewBinding implements Unbinder {
  private CommentEditViewHolder target;

  @UiThread
  public CommentEditViewHolder_ViewBinding(CommentEditViewHolder target, View source) {
    this.target = target;

    target.llEditCommentLayout = Utils.findRequiredViewAsType(source, R.id.llEditCommentLayout, "field 'llEditCommentLayout'", LinearLayout.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tvCommentNum, "field 'tvCommentNum'", TextView.class);
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvPostComment = Utils.findRequiredViewAsType(source, R.id.tvPostComment, "field 'tvPostComment'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentEditViewHolder target = this.target;
    // Unbind is one-shot: a second call throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEditCommentLayout = null;
    target.tvCommentNum = null;
    target.ivUserIcon = null;
    target.tvPostComment = null;
  }
}
