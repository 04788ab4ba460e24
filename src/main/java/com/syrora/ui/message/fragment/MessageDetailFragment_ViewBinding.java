/*
 * Butter Knife binding for MessageDetailFragment. The constructor finds each of the six annotated
 * views in the inflated root by id and assigns it to the fragment field; findRequiredViewAsType
 * also checks the view's class. The fragment stores this object as its Unbinder. unbind nulls the
 * same six fields and clears its own target reference.
 */
package com.syrora.ui.message.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvotix.view.LoadingView;
import com.syrora.R;

public class MessageDetailFragment_ViewBinding implements Unbinder {
  private MessageDetailFragment target;

  @UiThread
  public MessageDetailFragment_ViewBinding(MessageDetailFragment target, View source) {
    this.target = target;

    // A missing id makes these lookups fail with the quoted field name in the message.
    target.status_bar_fix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'status_bar_fix'");
    target.fl_back = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'fl_back'", FrameLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ivMessageSetting = Utils.findRequiredViewAsType(source, R.id.ivMessageSetting, "field 'ivMessageSetting'", ImageView.class);
    target.rvMessage = Utils.findRequiredViewAsType(source, R.id.rvMessage, "field 'rvMessage'", RecyclerView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailFragment target = this.target;
    // target is cleared after the first call, so a second unbind throws instead of silently
    // nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status_bar_fix = null;
    target.fl_back = null;
    target.tv_title = null;
    target.ivMessageSetting = null;
    target.rvMessage = null;
    target.loadingView = null;
  }
}
