/*
 * Binds the order list screen's views into NativeOrderListActivity fields and sends clicks on the
 * back button and four tab labels to its onViewClicked. The constructor looks up every view under
 * the source root. unbind later nulls those same fields and detaches the click listeners, using
 * the five clickable views kept in this object's own fields. unbind must run at most once, and
 * only after construction.
 */
package com.syrora.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.syrora.R;

public class NativeOrderListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private NativeOrderListActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity's
   * fields are cleared.
   */
  private View viewFlBack;

  private View viewTabAll;

  private View viewTabComingArrival;

  private View viewTabArrival;

  private View viewTabInvalid;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public NativeOrderListActivity_ViewBinding(NativeOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NativeOrderListActivity_ViewBinding(final NativeOrderListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found under source. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onViewClicked'");
    target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    viewFlBack = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks and forwards the clicked
    // view to onViewClicked. That method receives all five views, so it must tell them apart by
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and type-checked in a single call.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tvOrderListTabAll, "field 'mTvAll' and method 'onViewClicked'");
    target.mTvAll = Utils.castView(view, R.id.tvOrderListTabAll, "field 'mTvAll'", TextView.class);
    viewTabAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The underline views are bound as plain View, one paired with each tab label.
    target.mView1 = Utils.findRequiredView(source, R.id.underLineTabAll, "field 'mView1'");
    view = Utils.findRequiredView(source, R.id.tvOrderListTabComingArrival, "field 'mTvWf' and method 'onViewClicked'");
    target.mTvWf = Utils.castView(view, R.id.tvOrderListTabComingArrival, "field 'mTvWf'", TextView.class);
    viewTabComingArrival = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mView2 = Utils.findRequiredView(source, R.id.underLineTabComingArrival, "field 'mView2'");
    view = Utils.findRequiredView(source, R.id.tvOrderListTabArrival, "field 'mTvYf' and method 'onViewClicked'");
    target.mTvYf = Utils.castView(view, R.id.tvOrderListTabArrival, "field 'mTvYf'", TextView.class);
    viewTabArrival = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mView3 = Utils.findRequiredView(source, R.id.underLineTabArrival, "field 'mView3'");
    view = Utils.findRequiredView(source, R.id.tvOrderListTabInvalid, "field 'mTvNullity' and method 'onViewClicked'");
    target.mTvNullity = Utils.castView(view, R.id.tvOrderListTabInvalid, "field 'mTvNullity'", TextView.class);
    viewTabInvalid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mView4 = Utils.findRequiredView(source, R.id.underLineTabInvalid, "field 'mView4'");
    target.mStatusBarFix = Utils.findRequiredView(source, R.id.orderListStatusBarFix, "field 'mStatusBarFix'");
    target.mViewTitleBar = Utils.findRequiredView(source, R.id.orderListTitleBar, "field 'mViewTitleBar'");
    target.mLlOrderListTab = Utils.findRequiredView(source, R.id.llOrderListTab, "field 'mLlOrderListTab'");
  }

  /**
   * The target is nulled before anything else, so a repeated call fails with IllegalStateException
   * before it reaches the already cleared listener fields. Activity fields are cleared first, then
   * listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    NativeOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlBack = null;
    target.mTvTitle = null;
    target.mContent = null;
    target.mTvAll = null;
    target.mView1 = null;
    target.mTvWf = null;
    target.mView2 = null;
    target.mTvYf = null;
    target.mView3 = null;
    target.mTvNullity = null;
    target.mView4 = null;
    target.mStatusBarFix = null;
    target.mViewTitleBar = null;
    target.mLlOrderListTab = null;

    // Removing the listeners drops each view's reference to the anonymous listener, which holds
    // the activity.
    viewFlBack.setOnClickListener(null);
    viewFlBack = null;
    viewTabAll.setOnClickListener(null);
    viewTabAll = null;
    viewTabComingArrival.setOnClickListener(null);
    viewTabComingArrival = null;
    viewTabArrival.setOnClickListener(null);
    viewTabArrival = null;
    viewTabInvalid.setOnClickListener(null);
    viewTabInvalid = null;
  }
}
