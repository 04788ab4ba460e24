/*
 * Binds the views of a BottomPopUpsUtil to its fields and sends clicks on four of them to its
 * onClickView, then undoes all of it in unbind. The constructor looks up each id in the source
 * view, casts it to the expected widget type and stores it on the target. For the four clickable
 * views it also keeps its own reference, so that unbind can detach the listeners after the
 * target's fields are cleared. unbind can succeed only once per binding: a second call finds
 * target null and throws.
 */
package com.quasalia.utils;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.talvotix.view.LoadingView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BottomPopUpsUtil_ViewBinding implements Unbinder {
  /**
   * Shared by every PatchProxy.proxy call in this class. When a redirect reports a call as
   * supported, that method returns before running its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Set by the constructor and cleared by unbind. A null value marks the binding as already
   * released.
   */
  private BottomPopUpsUtil target;

  /**
   * This and the next three fields hold the clickable views apart from the target's fields,
   * because unbind nulls those fields but still needs these views to remove their listeners.
   */
  private View rlPopShadeView;

  private View rlPopContentView;

  private View tvRefreshView;

  private View tvCancleView;

  @UiThread
  public BottomPopUpsUtil_ViewBinding(final BottomPopUpsUtil target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is not under source. The description string only feeds that
    // error message.
    view = Utils.findRequiredView(source, R.id.rlPopShade, "field 'rlPopShade' and method 'onClickView'");
    target.rlPopShade = Utils.castView(view, R.id.rlPopShade, "field 'rlPopShade'", RelativeLayout.class);
    rlPopShadeView = view;
    // All four listeners forward to the same onClickView with the clicked view. The target gets no
    // other hint of which of the four was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        // If a redirect handles the click, onClickView is not called at all.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4384, new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlPopContent, "field 'rlPopContent' and method 'onClickView'");
    target.rlPopContent = Utils.castView(view, R.id.rlPopContent, "field 'rlPopContent'", RelativeLayout.class);
    rlPopContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4385, new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRefresh, "field 'tvRefresh' and method 'onClickView'");
    target.tvRefresh = Utils.castView(view, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
    tvRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4386, new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancle, "field 'tvCancle' and method 'onClickView'");
    target.tvCancle = Utils.castView(view, R.id.tvCancle, "field 'tvCancle'", TextView.class);
    tvCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 4387, new Class[]{View.class}, void.class).isSupported) {
          return;
        }
        target.onClickView(v);
      }
    });
    // These five views get no click handling, so each one is looked up and cast in a single call,
    // and no extra reference is kept.
    target.popUpsWebView = Utils.findRequiredViewAsType(source, R.id.popUpsWebView, "field 'popUpsWebView'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loaddingView, "field 'mLoadingView'", LoadingView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.linLoadingTip = Utils.findRequiredViewAsType(source, R.id.lin_loading_tip, "field 'linLoadingTip'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A supported redirect replaces the whole release, and target stays set.
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4383, new Class[0], void.class).isSupported) {
      return;
    }
    BottomPopUpsUtil target = this.target;
    // Guards against releasing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call fail at the check above.
    this.target = null;

    target.rlPopShade = null;
    target.rlPopContent = null;
    target.tvRefresh = null;
    target.tvCancle = null;
    target.popUpsWebView = null;
    target.progressBar = null;
    target.mLoadingView = null;
    target.ivLoading = null;
    target.linLoadingTip = null;

    // The anonymous listeners capture target. Removing them from the retained views drops those
    // views' references to the target.
    rlPopShadeView.setOnClickListener(null);
    rlPopShadeView = null;
    rlPopContentView.setOnClickListener(null);
    rlPopContentView = null;
    tvRefreshView.setOnClickListener(null);
    tvRefreshView = null;
    tvCancleView.setOnClickListener(null);
    tvCancleView = null;
  }
}
