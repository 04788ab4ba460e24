/*
 * Wires the low and high price EditTexts of the price-interval row into a PriceIntervalViewHolder
 * and clears them again on unbind, which may run only once per binding.
 */
package com.quasalia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class NativeSearchResultFilterLabelRVAdapter$PriceIntervalViewHolder_ViewBinding implements Unbinder {
  private NativeSearchResultFilterLabelRVAdapter.PriceIntervalViewHolder target;

  @UiThread
  public NativeSearchResultFilterLabelRVAdapter$PriceIntervalViewHolder_ViewBinding(
      NativeSearchResultFilterLabelRVAdapter.PriceIntervalViewHolder target, View source) {
    this.target = target;

    target.etLowPrice = Utils.findRequiredViewAsType(source, R.id.etLowPrice, "field 'etLowPrice'", EditText.class);
    // The field spelled ethighPrice is filled from the etHighPrice ID, so renaming either side
    // must keep this pairing.
    target.ethighPrice = Utils.findRequiredViewAsType(source, R.id.etHighPrice, "field 'ethighPrice'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeSearchResultFilterLabelRVAdapter.PriceIntervalViewHolder target = this.target;
    // A repeated unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLowPrice = null;
    target.ethighPrice = null;
  }
}
