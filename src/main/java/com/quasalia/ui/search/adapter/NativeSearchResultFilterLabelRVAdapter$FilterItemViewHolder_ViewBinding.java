/*
 * Connects a FilterItemViewHolder to the views in its inflated row. The constructor looks up the
 * label-name text, the expand icon, the divider and the nested label grid by id and stores them on
 * the holder. unbind later drops those references, and it may run only once per binding.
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

public class NativeSearchResultFilterLabelRVAdapter$FilterItemViewHolder_ViewBinding implements Unbinder {
   public static ChangeQuickRedirect patchRedirect;
   private NativeSearchResultFilterLabelRVAdapter.FilterItemViewHolder target;

   @UiThread
   public NativeSearchResultFilterLabelRVAdapter$FilterItemViewHolder_ViewBinding(NativeSearchResultFilterLabelRVAdapter.FilterItemViewHolder target, View source) {
      // The holder is kept so unbind can clear the same fields later. Each lookup below fails with
      // the quoted field description if the layout lacks that id.
      this.target = target;
      target.tvFirstlabelName = Utils.findRequiredViewAsType(source, R.id.tvFirstlabelName, "field 'tvFirstlabelName'", TextView.class);
      target.ivExpend = Utils.findRequiredViewAsType(source, R.id.ivExpend, "field 'ivExpend'", ImageView.class);
      target.vDivide = Utils.findRequiredView(source, R.id.vDivide, "field 'vDivide'");
      target.rvLabels = Utils.findRequiredViewAsType(source, R.id.rvLabels, "field 'rvLabels'", RecyclerView.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      // When the patch redirect reports the call as supported, none of the clearing below runs.
      if(!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4023, new Class[0], Void.TYPE).isSupported) {
         NativeSearchResultFilterLabelRVAdapter.FilterItemViewHolder target = this.target;
         // A second unbind finds target already null and throws instead of clearing twice.
         if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
         } else {
            this.target = null;
            target.tvFirstlabelName = null;
            target.ivExpend = null;
            target.vDivide = null;
            target.rvLabels = null;
         }
      }
   }
}
