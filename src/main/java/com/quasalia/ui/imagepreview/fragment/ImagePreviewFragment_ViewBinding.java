/*
 * Binds the five preview views by id into the fragment's fields when constructed, and sets them
 * back to null in unbind. findRequiredViewAsType fails with the quoted field description if an id
 * is missing or the view has the wrong type. unbind can succeed only once; a second call throws
 * IllegalStateException, because target is cleared on the first.
 */
package com.quasalia.ui.imagepreview.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.quasalia.R;
import com.quasalia.ui.imagepreview.view.PictureSpinView;

public class ImagePreviewFragment_ViewBinding implements Unbinder {
  private ImagePreviewFragment target;

  @UiThread
  public ImagePreviewFragment_ViewBinding(ImagePreviewFragment target, View source) {
    this.target = target;

    target.mGestureImageView = Utils.findRequiredViewAsType(source, R.id.gesture_image, "field 'mGestureImageView'", GestureImageView.class);
    target.mScaleImageView = Utils.findRequiredViewAsType(source, R.id.scale_image, "field 'mScaleImageView'", SubsamplingScaleImageView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.loading_icon, "field 'progress'", PictureSpinView.class);
    target.failText = Utils.findRequiredViewAsType(source, R.id.fail_text, "field 'failText'", TextView.class);
    target.flPreImgContainer = Utils.findRequiredViewAsType(source, R.id.flPreImgContainer, "field 'flPreImgContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target and then clearing it makes a repeated unbind reach the "Bindings already
    // cleared." exception.
    ImagePreviewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these fields null, the fragment's null checks on progress and failText skip any updates
    // that arrive late.
    target.mGestureImageView = null;
    target.mScaleImageView = null;
    target.progress = null;
    target.failText = null;
    target.flPreImgContainer = null;
  }
}
