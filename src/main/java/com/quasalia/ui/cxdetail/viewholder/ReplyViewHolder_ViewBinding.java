package com.quasalia.ui.cxdetail.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.quasalia.view.RadiusFrameLayout;

/**
 * Wires a ReplyViewHolder to its row view. The constructor assigns each bound field from source,
 * and unbind clears all of them once. The lookups run in field order and stop at the first
 * failure.
 */
public class ReplyViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null tells unbind that the fields are already
   * cleared.
   */
  private ReplyViewHolder target;

  /**
   * Runs on the UI thread. Each lookup throws IllegalStateException that names the field when the
   * id is missing or the view has the wrong type.
   */
  @UiThread
  public ReplyViewHolder_ViewBinding(ReplyViewHolder target, View source) {
    this.target = target;

    target.radiusFrameLayout = Utils.findRequiredViewAsType(source, R.id.radiusFrameLayout, "field 'radiusFrameLayout'", RadiusFrameLayout.class);
    target.llReplyLayout = Utils.findRequiredViewAsType(source, R.id.llReplyLayout, "field 'llReplyLayout'", LinearLayout.class);
    target.llTopLayout = Utils.findRequiredViewAsType(source, R.id.llTopLayout, "field 'llTopLayout'", LinearLayout.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvNickNameTitle = Utils.findRequiredViewAsType(source, R.id.tvNickNameTitle, "field 'tvNickNameTitle'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tvReply, "field 'tvReply'", TextView.class);
    target.tvReplyNickName = Utils.findRequiredViewAsType(source, R.id.tvReplyNickName, "field 'tvReplyNickName'", TextView.class);
    target.tvReplyNickNameTitle = Utils.findRequiredViewAsType(source, R.id.tvReplyNickNameTitle, "field 'tvReplyNickNameTitle'", TextView.class);
    target.tvReplyTime = Utils.findRequiredViewAsType(source, R.id.tvReplyTime, "field 'tvReplyTime'", TextView.class);
    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tvReplyContent, "field 'tvReplyContent'", TextView.class);
    target.tvExpandReply = Utils.findRequiredViewAsType(source, R.id.tvExpandReply, "field 'tvExpandReply'", TextView.class);
    // findRequiredView does no cast, only checks that the view exists, matching the plain View
    // field type.
    target.viewBottomLine = Utils.findRequiredView(source, R.id.viewBottomLine, "field 'viewBottomLine'");
    target.clReplyTimeAndZan = Utils.findRequiredViewAsType(source, R.id.clReplyTimeAndZan, "field 'clReplyTimeAndZan'", RelativeLayout.class);
    target.llLikeLayout = Utils.findRequiredViewAsType(source, R.id.llLikeLayout, "field 'llLikeLayout'", LinearLayout.class);
    target.ivReplyZan = Utils.findRequiredViewAsType(source, R.id.ivReplyZan, "field 'ivReplyZan'", ImageView.class);
    target.tvReplyZanNum = Utils.findRequiredViewAsType(source, R.id.tvReplyZanNum, "field 'tvReplyZanNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target before the fields makes a second unbind throw "Bindings already
    // cleared." instead of repeating the work.
    ReplyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the holder's references to the row's views; reads after this
    // return null.
    target.radiusFrameLayout = null;
    target.llReplyLayout = null;
    target.llTopLayout = null;
    target.tvNickName = null;
    target.tvNickNameTitle = null;
    target.tvReply = null;
    target.tvReplyNickName = null;
    target.tvReplyNickNameTitle = null;
    target.tvReplyTime = null;
    target.tvReplyContent = null;
    target.tvExpandReply = null;
    target.viewBottomLine = null;
    target.clReplyTimeAndZan = null;
    target.llLikeLayout = null;
    target.ivReplyZan = null;
    target.tvReplyZanNum = null;
  }
}
