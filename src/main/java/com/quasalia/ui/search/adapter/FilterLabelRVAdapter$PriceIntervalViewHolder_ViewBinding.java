/*
 * Wires the low and high price EditTexts of the price row into
 * FilterLabelRVAdapter.PriceIntervalViewHolder and clears them again on unbind. The binding keeps
 * the holder as target until unbind, and a second unbind throws.
 */
package com.quasalia.ui.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FilterLabelRVAdapter$PriceIntervalViewHolder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  private FilterLabelRVAdapter.PriceIntervalViewHolder target;

  @UiThread
  public FilterLabelRVAdapter$PriceIntervalViewHolder_ViewBinding(
      FilterLabelRVAdapter.PriceIntervalViewHolder target, View source) {
    this.target = target;

    // The field ethighPrice is bound to the view with id etHighPrice. A missing id makes
    // ButterKnife throw with that field named.
    target.etLowPrice = Utils.findRequiredViewAsType(source, R.id.etLowPrice, "field 'etLowPrice'", EditText.class);
    target.ethighPrice = Utils.findRequiredViewAsType(source, R.id.etHighPrice, "field 'ethighPrice'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A supported PatchProxy result skips all clearing and leaves target set.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3996, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    FilterLabelRVAdapter.PriceIntervalViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing anything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLowPrice = null;
    target.ethighPrice = null;
  }
}
