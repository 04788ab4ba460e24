/*
 * Binds the three view fields of OnlineShoppingSearchView by looking each id up in a source view,
 * and clears them again in unbind.
 */
package com.syrora.ui.shopping.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class OnlineShoppingSearchView_ViewBinding implements Unbinder {
  private OnlineShoppingSearchView target;

  @UiThread
  public OnlineShoppingSearchView_ViewBinding(OnlineShoppingSearchView target) {
    // Uses the view itself as the lookup root, because its inflated children sit inside it.
    this(target, target);
  }

  @UiThread
  public OnlineShoppingSearchView_ViewBinding(OnlineShoppingSearchView target, View source) {
    this.target = target;

    // Each lookup checks that the view is present and of the given class, and the quoted name
    // labels the error if it is not.
    target.searchContentLayout = Utils.findRequiredViewAsType(source, R.id.searchContentLayout, "field 'searchContentLayout'", ConstraintLayout.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tvHint, "field 'tvHint'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tvSearch, "field 'tvSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineShoppingSearchView target = this.target;
    // The first call clears target, so a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchContentLayout = null;
    target.tvHint = null;
    target.tvSearch = null;
  }
}
