package com.quasalia.ui.message.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;
import com.talvotix.view.LoadingView;

/**
 * Binds MessageActivity's views and click handlers, and unbind() reverses the binding.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  private View viewCloseNotiTip;

  private View viewBack;

  private View viewOpenTip;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.llGotoSettingNotiTip = Utils.findRequiredViewAsType(source, R.id.include_goto_setting_notifty_tip, "field 'llGotoSettingNotiTip'", LinearLayout.class);
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_close_noti_tip, "field 'ivCloseTip' and method 'onViewClicked'");
    target.ivCloseTip = Utils.castView(view, R.id.iv_close_noti_tip, "field 'ivCloseTip'", ImageView.class);
    viewCloseNotiTip = view;
    // The debouncing listener drops rapid repeat clicks. All three listeners route to
    // onViewClicked, which dispatches by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mRvMessage = Utils.findRequiredViewAsType(source, R.id.rv_message, "field 'mRvMessage'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", LoadingView.class);
    target.mStatusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'mStatusBarFix'");
    // btn_open_tip has no field. Only the view is kept, so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.btn_open_tip, "method 'onViewClicked'");
    viewOpenTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llGotoSettingNotiTip = null;
    target.ivCloseTip = null;
    target.mIvBack = null;
    target.mRlTitle = null;
    target.mRvMessage = null;
    target.mLoadingView = null;
    target.mStatusBarFix = null;

    // Clearing the listeners stops these views from holding a reference to the activity.
    viewCloseNotiTip.setOnClickListener(null);
    viewCloseNotiTip = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewOpenTip.setOnClickListener(null);
    viewOpenTip = null;
  }
}
