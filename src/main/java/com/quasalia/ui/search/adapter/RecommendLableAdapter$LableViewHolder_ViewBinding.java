/*
 * Binds the tvTag text view of a recommended-label row to its holder. The view must exist under
 * that id as a TextView, or binding throws. unbind nulls the field and throws if called a second
 * time.
 */
package com.quasalia.ui.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class RecommendLableAdapter$LableViewHolder_ViewBinding implements Unbinder {
  private RecommendLableAdapter.LableViewHolder target;

  @UiThread
  public RecommendLableAdapter$LableViewHolder_ViewBinding(
      RecommendLableAdapter.LableViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the view is missing or of the wrong
    // type.
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendLableAdapter.LableViewHolder target = this.target;
    // The target is cleared on the first call, so a repeated unbind is reported rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTag = null;
  }
}
