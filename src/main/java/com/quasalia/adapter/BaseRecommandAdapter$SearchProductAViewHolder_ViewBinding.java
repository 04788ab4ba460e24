/*
 * Adds the return-label view to the common product holder binding. It binds the common fields
 * through the parent constructor, then binds tvReturnLable, and on unbind clears that field before
 * the parent clears the rest.
 */
package com.quasalia.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quasalia.R;

public class BaseRecommandAdapter$SearchProductAViewHolder_ViewBinding extends BaseRecommandAdapter$CommonSearchProductViewHolder_ViewBinding {
  private BaseRecommandAdapter.SearchProductAViewHolder target2;

  @UiThread
  public BaseRecommandAdapter$SearchProductAViewHolder_ViewBinding(BaseRecommandAdapter.SearchProductAViewHolder target, View source) {
    super(target, source);
    // A reference typed as this holder class is needed to reach its tvReturnLable, both here and
    // in unbind.
    this.target2 = target;

    target.tvReturnLable = Utils.findRequiredViewAsType(source, R.id.tvReturnLable, "field 'tvReturnLable'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseRecommandAdapter.SearchProductAViewHolder target = this.target2;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target.tvReturnLable = null;

    super.unbind();
  }
}
