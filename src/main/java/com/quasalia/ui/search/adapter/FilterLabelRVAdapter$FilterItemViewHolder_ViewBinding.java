/*
 * Wires the four views of a label-group row into FilterLabelRVAdapter.FilterItemViewHolder and
 * later releases them. The constructor looks up each view by id inside the row's root view and
 * stores it in the holder's fields. unbind nulls those fields and its own target, so calling
 * unbind a second time throws.
 */
package com.quasalia.ui.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FilterLabelRVAdapter$FilterItemViewHolder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * The holder being filled; it is set to null by unbind, and that null is how a repeated unbind
   * is detected.
   */
  private FilterLabelRVAdapter.FilterItemViewHolder target;

  @UiThread
  public FilterLabelRVAdapter$FilterItemViewHolder_ViewBinding(
      FilterLabelRVAdapter.FilterItemViewHolder target, View source) {
    this.target = target;

    // ButterKnife's findRequired lookups throw an IllegalStateException naming the field when the
    // id is missing from the inflated layout. The AsType form also casts the found view to the
    // given class.
    target.tvFirstlabelName = Utils.findRequiredViewAsType(source, R.id.tvFirstlabelName, "field 'tvFirstlabelName'", TextView.class);
    target.ivExpend = Utils.findRequiredViewAsType(source, R.id.ivExpend, "field 'ivExpend'", ImageView.class);
    target.vDivide = Utils.findRequiredView(source, R.id.vDivide, "field 'vDivide'");
    target.rvLabels = Utils.findRequiredViewAsType(source, R.id.rvLabels, "field 'rvLabels'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // When the PatchProxy call reports isSupported, the method returns at once and no holder field
    // is cleared.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3995, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    FilterLabelRVAdapter.FilterItemViewHolder target = this.target;
    // The target is read into a local and then nulled, so the holder's fields are cleared only on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFirstlabelName = null;
    target.ivExpend = null;
    target.vDivide = null;
    target.rvLabels = null;
  }
}
