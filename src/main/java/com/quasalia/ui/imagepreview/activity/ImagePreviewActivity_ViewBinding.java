/*
 * ButterKnife binding that finds the pager, the counter container and the counter text by id in a
 * view tree and assigns them to the activity's fields. unbind sets those fields back to null and
 * can succeed only once per binding.
 */
package com.quasalia.ui.imagepreview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasalia.R;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target) {
    // Searches the whole window decor view, so the layout must already be set, as
    // ImagePreviewActivity.setContentView does before calling ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
    this.target = target;

    // A missing view or a view of the wrong type fails here, and the quoted field name is used in
    // the error message.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.linPicCount = Utils.findRequiredViewAsType(source, R.id.linPicCount, "field 'linPicCount'", LinearLayout.class);
    target.tvPicCount = Utils.findRequiredViewAsType(source, R.id.tvPicCount, "field 'tvPicCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImagePreviewActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.linPicCount = null;
    target.tvPicCount = null;
  }
}
