/*
 * Wires the four views of a filter-group row into a FilterItemViewHolder by resource ID and later
 * nulls them so the holder stops referencing that row's views; the constructor runs first and
 * unbind may follow once.
 */
package com.quasalia.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class NativeSearchResultFilterLabelRVAdapter$FilterItemViewHolder_ViewBinding implements Unbinder {
  private NativeSearchResultFilterLabelRVAdapter.FilterItemViewHolder target;

  @UiThread
  public NativeSearchResultFilterLabelRVAdapter$FilterItemViewHolder_ViewBinding(
      NativeSearchResultFilterLabelRVAdapter.FilterItemViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the inflated layout lacks the ID or holds a view of
    // another type, so layout IDs and holder fields must stay in step.
    target.tvFirstlabelName = Utils.findRequiredViewAsType(source, R.id.tvFirstlabelName, "field 'tvFirstlabelName'", TextView.class);
    target.ivExpend = Utils.findRequiredViewAsType(source, R.id.ivExpend, "field 'ivExpend'", ImageView.class);
    target.vDivide = Utils.findRequiredView(source, R.id.vDivide, "field 'vDivide'");
    target.rvLabels = Utils.findRequiredViewAsType(source, R.id.rvLabels, "field 'rvLabels'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeSearchResultFilterLabelRVAdapter.FilterItemViewHolder target = this.target;
    // Clearing target below makes a second unbind reach this check instead of silently re-nulling
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFirstlabelName = null;
    target.ivExpend = null;
    target.vDivide = null;
    target.rvLabels = null;
  }
}
