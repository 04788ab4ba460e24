/*
 * Connects a WorthView to its twelve child views and later releases them. The binding looks up, by
 * id in the source view, a gray root and a pink root layout, the worth and not-worth areas with
 * their texts and counts, a divider, and the pink icon and texts. Only viewLine is taken as a
 * plain View; the others are cast to their field type and fail when the id is missing or the class
 * differs. unbind clears the target first and then every field, so it can succeed only once.
 */
package com.quasalia.ui.cxdetail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class WorthView_ViewBinding implements Unbinder {
  private WorthView target;

  @UiThread
  public WorthView_ViewBinding(WorthView target) {
    // Searches the target's own view tree.
    this(target, target);
  }

  @UiThread
  public WorthView_ViewBinding(WorthView target, View source) {
    this.target = target;

    target.llGrayRootLayout = Utils.findRequiredViewAsType(source, R.id.llGrayRootLayout, "field 'llGrayRootLayout'", LinearLayout.class);
    target.llPinkRootLayout = Utils.findRequiredViewAsType(source, R.id.llPinkRootLayout, "field 'llPinkRootLayout'", LinearLayout.class);
    target.tvZhi = Utils.findRequiredViewAsType(source, R.id.tvZhi, "field 'tvZhi'", TextView.class);
    target.llYesWorth = Utils.findRequiredViewAsType(source, R.id.llYesWorth, "field 'llYesWorth'", LinearLayout.class);
    // The divider needs no cast, so any View class at this id is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.tvBuZhi = Utils.findRequiredViewAsType(source, R.id.tvBuZhi, "field 'tvBuZhi'", TextView.class);
    target.llNoWorth = Utils.findRequiredViewAsType(source, R.id.llNoWorth, "field 'llNoWorth'", LinearLayout.class);
    target.tvYesWorthNum = Utils.findRequiredViewAsType(source, R.id.tvYesWorthNum, "field 'tvYesWorthNum'", TextView.class);
    target.tvNoWorthNum = Utils.findRequiredViewAsType(source, R.id.tvNoWorthNum, "field 'tvNoWorthNum'", TextView.class);
    target.ivPinkWorthOrNo = Utils.findRequiredViewAsType(source, R.id.ivPinkWorthOrNo, "field 'ivPinkWorthOrNo'", ImageView.class);
    target.tvPinkWorthOrNo = Utils.findRequiredViewAsType(source, R.id.tvPinkWorthOrNo, "field 'tvPinkWorthOrNo'", TextView.class);
    target.tvPinkWorthOrNoNum = Utils.findRequiredViewAsType(source, R.id.tvPinkWorthOrNoNum, "field 'tvPinkWorthOrNoNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorthView target = this.target;
    // Stops a second unbind before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGrayRootLayout = null;
    target.llPinkRootLayout = null;
    target.tvZhi = null;
    target.llYesWorth = null;
    target.viewLine = null;
    target.tvBuZhi = null;
    target.llNoWorth = null;
    target.tvYesWorthNum = null;
    target.tvNoWorthNum = null;
    target.ivPinkWorthOrNo = null;
    target.tvPinkWorthOrNo = null;
    target.tvPinkWorthOrNoNum = null;
  }
}
