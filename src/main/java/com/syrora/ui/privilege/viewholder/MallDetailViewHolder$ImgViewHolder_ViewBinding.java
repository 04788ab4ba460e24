/*
 * Looks up the detail image by id in the row view, casts it to ImageView and stores it on
 * ImgViewHolder. unbind releases both the holder reference and that field.
 */
package com.syrora.ui.privilege.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrora.R;

public class MallDetailViewHolder$ImgViewHolder_ViewBinding implements Unbinder {
  private MallDetailViewHolder.ImgViewHolder target;

  @UiThread
  public MallDetailViewHolder$ImgViewHolder_ViewBinding(MallDetailViewHolder.ImgViewHolder target,
      View source) {
    this.target = target;

    target.ivMallDetailImg = Utils.findRequiredViewAsType(source, R.id.ivMallDetailImg, "field 'ivMallDetailImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallDetailViewHolder.ImgViewHolder target = this.target;
    // Calling unbind twice throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMallDetailImg = null;
  }
}
