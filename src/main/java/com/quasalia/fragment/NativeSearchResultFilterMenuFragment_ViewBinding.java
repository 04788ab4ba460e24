/*
 * Binds NativeSearchResultFilterMenuFragment's recyclerView, reset and confirm views from the
 * inflated root and sends clicks on both buttons to its onClick; unbind reverses this. The
 * bindings are one-shot: a second unbind throws IllegalStateException, and the constructor is
 * marked for the UI thread.
 */
package com.quasalia.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;

public class NativeSearchResultFilterMenuFragment_ViewBinding implements Unbinder {
  private NativeSearchResultFilterMenuFragment target;

  private View viewTvReset;

  private View viewTvSure;

  @UiThread
  public NativeSearchResultFilterMenuFragment_ViewBinding(
      final NativeSearchResultFilterMenuFragment target, View source) {
    this.target = target;

    View view;
    // Lookups fail fast with an exception naming the field if the layout lacks the id or the view
    // has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvReset, "field 'tvReset' and method 'onClick'");
    target.tvReset = Utils.castView(view, R.id.tvReset, "field 'tvReset'", TextView.class);
    viewTvReset = view;
    // Clicks pass through a debouncing listener, so two taps that arrive before the main thread
    // re-enables clicks call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NativeSearchResultFilterMenuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind hits the check above instead of nulling the
    // fields twice.
    this.target = null;

    target.recyclerView = null;
    target.tvReset = null;
    target.tvSure = null;

    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
