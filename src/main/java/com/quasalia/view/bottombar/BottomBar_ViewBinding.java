/*
 * Binds BottomBar's annotated fields to views found in a given source view, and sends clicks on
 * the shade and on the strip to onViewClick. Each view is looked up by id and must be present.
 * unbind clears every field and listener, and it may run only once.
 */
package com.quasalia.view.bottombar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;

public class BottomBar_ViewBinding implements Unbinder {
  private BottomBar target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View flDialogShadeView;

  private View llBottomBarView;

  @UiThread
  public BottomBar_ViewBinding(BottomBar target) {
    // Uses the bar itself as the root to search for views.
    this(target, target);
  }

  @UiThread
  public BottomBar_ViewBinding(final BottomBar target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fl_dialog_shade, "field 'flDialogShade' and method 'onViewClick'");
    target.flDialogShade = Utils.castView(view, R.id.fl_dialog_shade, "field 'flDialogShade'", FrameLayout.class);
    flDialogShadeView = view;
    // DebouncingOnClickListener filters rapid repeats first; onViewClick then passes the click on
    // to SingleClickAspect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.flDialog = Utils.findRequiredViewAsType(source, R.id.fl_dialog, "field 'flDialog'", FrameLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ll_bottom_bar, "field 'llBottomBar' and method 'onViewClick'");
    target.llBottomBar = Utils.castView(view, R.id.ll_bottom_bar, "field 'llBottomBar'", LinearLayout.class);
    llBottomBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.tvBottomBarContent = Utils.findRequiredViewAsType(source, R.id.tv_bottom_bar_content, "field 'tvBottomBarContent'", TextView.class);
    target.ivToggleBtn = Utils.findRequiredViewAsType(source, R.id.iv_toggle_btn, "field 'ivToggleBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomBar target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flDialogShade = null;
    target.flDialog = null;
    target.webView = null;
    target.llBottomBar = null;
    target.tvBottomBarContent = null;
    target.ivToggleBtn = null;

    flDialogShadeView.setOnClickListener(null);
    flDialogShadeView = null;
    llBottomBarView.setOnClickListener(null);
    llBottomBarView = null;
  }
}
