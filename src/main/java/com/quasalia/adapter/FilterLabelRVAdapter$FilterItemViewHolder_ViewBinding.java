/*
 * Binds the four views of a filter category row into the fields of FilterItemViewHolder, and
 * clears them again on unbind. The constructor looks up each id in the row view and fails when a
 * view is missing or has the wrong type. Unbind may run only once, and afterwards all four holder
 * fields are null.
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

public class FilterLabelRVAdapter$FilterItemViewHolder_ViewBinding implements Unbinder {
  private FilterLabelRVAdapter.FilterItemViewHolder target;

  @UiThread
  public FilterLabelRVAdapter$FilterItemViewHolder_ViewBinding(FilterLabelRVAdapter.FilterItemViewHolder target,
      View source) {
    this.target = target;

    target.tvFirstlabelName = Utils.findRequiredViewAsType(source, R.id.tvFirstlabelName, "field 'tvFirstlabelName'", TextView.class);
    target.ivExpend = Utils.findRequiredViewAsType(source, R.id.ivExpend, "field 'ivExpend'", ImageView.class);
    target.vDivide = Utils.findRequiredView(source, R.id.vDivide, "field 'vDivide'");
    target.rvLabels = Utils.findRequiredViewAsType(source, R.id.rvLabels, "field 'rvLabels'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterLabelRVAdapter.FilterItemViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFirstlabelName = null;
    target.ivExpend = null;
    target.vDivide = null;
    target.rvLabels = null;
  }
}
