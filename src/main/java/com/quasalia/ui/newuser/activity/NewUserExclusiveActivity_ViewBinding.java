/*
 * Binds the views of NewUserExclusiveActivity's layout to its fields and sends clicks from four
 * views to target.onClickView, then undoes all of it in unbind. The constructor looks up each view
 * by resource id under the given root and throws, with the quoted field description, if a required
 * view is absent. It also keeps the four clicked views in its own fields so unbind can detach
 * their listeners. unbind may run only once, after the constructor has finished.
 */
package com.quasalia.ui.newuser.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.talvotix.view.LoadingView;

public class NewUserExclusiveActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; setting it to null marks the binding as
   * cleared.
   */
  private NewUserExclusiveActivity target;

  /**
   * The clicked views are kept here because the top-bar back view has no field on the activity,
   * and every listener must be removed in unbind.
   */
  private View ivBackWhiteView;
  private View tvRlueView;
  private View xrzxTopBarView;
  private View mTopBarBackView;

  @UiThread
  public NewUserExclusiveActivity_ViewBinding(NewUserExclusiveActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewUserExclusiveActivity_ViewBinding(final NewUserExclusiveActivity target, View source) {
    this.target = target;

    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    target.ivHeaderBg = Utils.findRequiredViewAsType(source, R.id.iv_header_bg, "field 'ivHeaderBg'", ImageView.class);
    View view;
    // The view is first found as a plain View, so one reference serves both the typed field cast
    // and the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back_white, "field 'ivBackWhite' and method 'onClickView'");
    target.ivBackWhite = Utils.castView(view, R.id.iv_back_white, "field 'ivBackWhite'", ImageView.class);
    ivBackWhiteView = view;
    // All four debounced listeners call the same target.onClickView, which must tell the clicks
    // apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_rlue, "field 'tvRlue' and method 'onClickView'");
    target.tvRlue = Utils.castView(view, R.id.tv_rlue, "field 'tvRlue'", TextView.class);
    tvRlueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.ivLine1 = Utils.findRequiredViewAsType(source, R.id.iv_line1, "field 'ivLine1'", ImageView.class);
    target.ivLine2 = Utils.findRequiredViewAsType(source, R.id.iv_line2, "field 'ivLine2'", ImageView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadding_view, "field 'loadingView'", LoadingView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.llHeaderTitle = Utils.findRequiredViewAsType(source, R.id.ll_header_title, "field 'llHeaderTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.xrzx_top_bar, "field 'xrzxTopBar' and method 'onClickView'");
    target.xrzxTopBar = Utils.castView(view, R.id.xrzx_top_bar, "field 'xrzxTopBar'", LinearLayout.class);
    xrzxTopBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mTopBarText = Utils.findRequiredViewAsType(source, R.id.mTopBarText, "field 'mTopBarText'", TextView.class);
    // Only a listener is bound here; the activity gets no field for this view.
    view = Utils.findRequiredView(source, R.id.mTopBarBack, "method 'onClickView'");
    mTopBarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUserExclusiveActivity target = this.target;
    // A second call to unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarFix = null;
    target.ivHeaderBg = null;
    target.ivBackWhite = null;
    target.tvRlue = null;
    target.ivLine1 = null;
    target.ivLine2 = null;
    target.loadingView = null;
    target.rlHeader = null;
    target.llHeaderTitle = null;
    target.xrzxTopBar = null;
    target.appBarLayout = null;
    target.mTopBarText = null;

    // The listeners are removed because each anonymous listener holds a reference to the activity.
    ivBackWhiteView.setOnClickListener(null);
    ivBackWhiteView = null;
    tvRlueView.setOnClickListener(null);
    tvRlueView = null;
    xrzxTopBarView.setOnClickListener(null);
    xrzxTopBarView = null;
    mTopBarBackView.setOnClickListener(null);
    mTopBarBackView = null;
  }
}
