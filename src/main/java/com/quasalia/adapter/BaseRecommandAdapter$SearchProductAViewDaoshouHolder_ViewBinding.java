/*
 * Extends the return-label holder binding with four more fields for the daoshou holder. The
 * constructor first runs both parent bindings and then looks up its own views. unbind clears its
 * own fields before handing over to the parent, which clears the rest.
 */
package com.quasalia.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.quasalia.R;
import com.syrora.view.flowlayout.TagFlowLayout;

public class BaseRecommandAdapter$SearchProductAViewDaoshouHolder_ViewBinding extends BaseRecommandAdapter$SearchProductAViewHolder_ViewBinding {
  /**
   * This is kept separate from the parents' target fields so that each level checks and clears its
   * own reference.
   */
  private BaseRecommandAdapter.SearchProductAViewDaoshouHolder target3;

  @UiThread
  public BaseRecommandAdapter$SearchProductAViewDaoshouHolder_ViewBinding(BaseRecommandAdapter.SearchProductAViewDaoshouHolder target, View source) {
    super(target, source);
    this.target3 = target;

    // This sets the tvReturnLable declared in the daoshou holder, which hides the parent's field
    // of the same name; the parent binding has already pointed that field at the same view.
    target.tvReturnLable = Utils.findRequiredViewAsType(source, R.id.tvReturnLable, "field 'tvReturnLable'", TextView.class);
    target.ll_tlj = Utils.findRequiredViewAsType(source, R.id.ll_tlj, "field 'll_tlj'", LinearLayout.class);
    target.tv_tlj = Utils.findRequiredViewAsType(source, R.id.tv_tlj, "field 'tv_tlj'", TextView.class);
    target.flow_price_info_layout = Utils.findRequiredViewAsType(source, R.id.flow_price_info_layout, "field 'flow_price_info_layout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    BaseRecommandAdapter.SearchProductAViewDaoshouHolder target = this.target3;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target3 = null;

    target.tvReturnLable = null;
    target.ll_tlj = null;
    target.tv_tlj = null;
    target.flow_price_info_layout = null;

    // Parent fields are cleared after these, the reverse of the order in the constructor.
    super.unbind();
  }
}
