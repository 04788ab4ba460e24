/*
 * Connects a PriceIntervalViewHolder to the two price input boxes of its row by id, and clears
 * them again on unbind. A second unbind throws because target is already null.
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

public class NativeSearchResultFilterLabelRVAdapter$PriceIntervalViewHolder_ViewBinding implements Unbinder {
   public static ChangeQuickRedirect patchRedirect;
   private NativeSearchResultFilterLabelRVAdapter.PriceIntervalViewHolder target;

   @UiThread
   public NativeSearchResultFilterLabelRVAdapter$PriceIntervalViewHolder_ViewBinding(NativeSearchResultFilterLabelRVAdapter.PriceIntervalViewHolder target, View source) {
      this.target = target;
      // The view with id etHighPrice goes to the field ethighPrice. A missing id makes the lookup
      // fail with the quoted description.
      target.etLowPrice = Utils.findRequiredViewAsType(source, R.id.etLowPrice, "field 'etLowPrice'", EditText.class);
      target.ethighPrice = Utils.findRequiredViewAsType(source, R.id.etHighPrice, "field 'ethighPrice'", EditText.class);
   }

   @Override
   @CallSuper
   public void unbind() {
      // Skipped entirely when the patch redirect reports the call as supported.
      if(!PatchProxy.proxy(new Object[0], this, patchRedirect, false, 4024, new Class[0], Void.TYPE).isSupported) {
         NativeSearchResultFilterLabelRVAdapter.PriceIntervalViewHolder target = this.target;
         if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
         } else {
            this.target = null;
            target.etLowPrice = null;
            target.ethighPrice = null;
         }
      }
   }
}
