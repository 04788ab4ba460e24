/*
 * Binds the low and high price EditTexts of the price row into PriceIntervalViewHolder and sets
 * them to null on unbind; a second unbind throws because target is already cleared.
 */
package com.quasalia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class FilterLabelRVAdapter$PriceIntervalViewHolder_ViewBinding implements Unbinder {
  private FilterLabelRVAdapter.PriceIntervalViewHolder target;

  @UiThread
  public FilterLabelRVAdapter$PriceIntervalViewHolder_ViewBinding(
      FilterLabelRVAdapter.PriceIntervalViewHolder target, View source) {
    this.target = target;

    target.etLowPrice = Utils.findRequiredViewAsType(source, R.id.etLowPrice, "field 'etLowPrice'", EditText.class);
    // The etHighPrice id fills the field spelled ethighPrice, as the holder declares it.
    target.ethighPrice = Utils.findRequiredViewAsType(source, R.id.etHighPrice, "field 'ethighPrice'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterLabelRVAdapter.PriceIntervalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLowPrice = null;
    target.ethighPrice = null;
  }
}
