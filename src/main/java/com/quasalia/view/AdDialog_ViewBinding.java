/*
 * Links AdDialog to its views. It looks up the ad image and the close button in the source view,
 * stores the image in imgDialogAd and sends clicks on both to onClickView. unbind undoes all of
 * this.
 */
package com.quasalia.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;

/**
 * Provides unbinding capabilities for <code>view com.quasalia.view.AdDialog</code>.
 */
public class AdDialog_ViewBinding implements Unbinder {

  private AdDialog target;

  private View adClickView;

  private View closeView;

  @UiThread
  public AdDialog_ViewBinding(AdDialog target) {
    // The window's decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * @param target Target class for view binding.
   * @param source view that triggers  listener methods for the view
   */
  @UiThread
  public AdDialog_ViewBinding(final AdDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and DebouncingOnClickListener
    // merges rapid repeated taps into one.
    view = Utils.findRequiredView(source, R.id.img_dialog_ad, "field 'imgDialogAd' and method 'onClickView'");
    target.imgDialogAd = Utils.castView(view, R.id.img_dialog_ad, "field 'imgDialogAd'", ImageView.class);
    adClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_dialog_close, "method 'onClickView'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdDialog target = this.target;
    // A second unbind throws; the first clears the target field and detaches both listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDialogAd = null;

    adClickView.setOnClickListener(null);
    adClickView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
