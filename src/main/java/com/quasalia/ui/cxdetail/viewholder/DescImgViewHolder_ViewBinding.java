/*
 * Assigns the image and border fields of a DescImgViewHolder from its cell view and clears them on
 * unbind. Both must exist with the declared types, since the holder constructor changes their
 * layout params right after binding; unbind can succeed only once.
 */
package com.quasalia.ui.cxdetail.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.library.view.RoundCornerImageView;

public class DescImgViewHolder_ViewBinding implements Unbinder {
  private DescImgViewHolder target;

  @UiThread
  public DescImgViewHolder_ViewBinding(DescImgViewHolder target, View source) {
    this.target = target;

    // The image must be a RoundCornerImageView, as the holder calls setTargetOutSideColor on it.
    target.ivCxDescImg = Utils.findRequiredViewAsType(source, R.id.ivCxDescImg, "field 'ivCxDescImg'", RoundCornerImageView.class);
    target.ivCxBorder = Utils.findRequiredViewAsType(source, R.id.ivCxBorder, "field 'ivCxBorder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DescImgViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCxDescImg = null;
    target.ivCxBorder = null;
  }
}
