/*
 * Binds ProductCommentAndReplyDialog's three views by id into its package-visible fields, and
 * clears those fields when unbound.
 */
package com.quasalia.ui.cxdetail.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class ProductCommentAndReplyDialog_ViewBinding implements Unbinder {
  private ProductCommentAndReplyDialog target;

  @UiThread
  public ProductCommentAndReplyDialog_ViewBinding(ProductCommentAndReplyDialog target) {
    // Uses the dialog window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductCommentAndReplyDialog_ViewBinding(ProductCommentAndReplyDialog target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type.
    target.rlContentLayout = Utils.findRequiredViewAsType(source, R.id.rlContentLayout, "field 'rlContentLayout'", RelativeLayout.class);
    target.etCommentAndReply = Utils.findRequiredViewAsType(source, R.id.etCommentAndReply, "field 'etCommentAndReply'", EditText.class);
    target.tvPublish = Utils.findRequiredViewAsType(source, R.id.tvPublish, "field 'tvPublish'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductCommentAndReplyDialog target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlContentLayout = null;
    target.etCommentAndReply = null;
    target.tvPublish = null;
  }
}
