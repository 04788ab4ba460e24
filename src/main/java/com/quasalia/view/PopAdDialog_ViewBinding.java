/*
 * Connects PopAdDialog's views to its field and click handler. The ad image is found, cast and
 * stored in imgDialogAd, and both the ad image and the close button send clicks to onClickView
 * through debouncing listeners. unbind undoes this once by clearing the field and both listeners.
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

public class PopAdDialog_ViewBinding implements Unbinder {
  private PopAdDialog target;

  private View view2131297521;

  private View view2131297522;

  @UiThread
  public PopAdDialog_ViewBinding(PopAdDialog target) {
    // The one-argument form searches the dialog window's decor view, so the dialog's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PopAdDialog_ViewBinding(final PopAdDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_dialog_ad, "field 'imgDialogAd' and method 'onClickView'");
    target.imgDialogAd = Utils.castView(view, R.id.img_dialog_ad, "field 'imgDialogAd'", ImageView.class);
    view2131297521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_dialog_close, "method 'onClickView'");
    view2131297522 = view;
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
    PopAdDialog target = this.target;
    // target is nulled on the first call, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDialogAd = null;

    view2131297521.setOnClickListener(null);
    view2131297521 = null;
    view2131297522.setOnClickListener(null);
    view2131297522 = null;
  }
}
