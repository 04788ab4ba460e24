/*
 * Fills the letter label and the nested list of MallSortViewHolder by looking each one up by id
 * and casting it. unbind drops the holder reference and nulls both fields; it works only once per
 * binding.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class MallSortViewHolder_ViewBinding implements Unbinder {
  private MallSortViewHolder target;

  @UiThread
  public MallSortViewHolder_ViewBinding(MallSortViewHolder target, View source) {
    this.target = target;

    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tvLetter, "field 'tvLetter'", TextView.class);
    target.rvSortGroupList = Utils.findRequiredViewAsType(source, R.id.rvSortGroupList, "field 'rvSortGroupList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallSortViewHolder target = this.target;
    // A second call throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLetter = null;
    target.rvSortGroupList = null;
  }
}
