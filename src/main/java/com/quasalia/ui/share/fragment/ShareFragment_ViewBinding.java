/*
 * Wires the fragment's annotated fields and its click handler to the inflated layout. The
 * constructor looks up each id in source, checks that the view exists and has the declared type,
 * and stores it in the fragment. For each of the twelve click ids it also attaches a debouncing
 * listener that forwards to onViewClick. It keeps its own references to the clickable views so
 * that unbind, which may run only once, can detach every listener and null both those references
 * and the fragment's fields.
 */
package com.quasalia.ui.share.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasalia.R;

public class ShareFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; null marks the binding as already
   * released.
   */
  private ShareFragment target;

  /**
   * Held only so unbind can remove the listeners. linCancle is both a bound field and a click
   * target, while the other eleven are looked up just for their listeners.
   */
  private View viewLinCancle;
  private View viewCiclefriend;
  private View viewWeixin;
  private View viewQq;
  private View viewSinaweibo;
  private View viewQzone;
  private View viewDingtalk;
  private View viewCollection;
  private View viewRewardRule;
  private View viewCopy;
  private View viewRefresh;
  private View viewShareCancel;

  /**
   * Must run on the UI thread. findRequiredView throws IllegalStateException naming the quoted
   * field or method when the id is absent from source, and findRequiredViewAsType also fails when
   * the view is not of the given class.
   */
  @UiThread
  public ShareFragment_ViewBinding(final ShareFragment target, View source) {
    this.target = target;

    View view;
    target.linCiclefriend = Utils.findRequiredViewAsType(source, R.id.linearLayout_ciclefriend, "field 'linCiclefriend'", LinearLayout.class);
    target.linWeixin = Utils.findRequiredViewAsType(source, R.id.linearLayout_weixin, "field 'linWeixin'", LinearLayout.class);
    target.linQQ = Utils.findRequiredViewAsType(source, R.id.linearLayout_qq, "field 'linQQ'", LinearLayout.class);
    target.linSina = Utils.findRequiredViewAsType(source, R.id.LinearLayout_sinaweibo, "field 'linSina'", LinearLayout.class);
    target.linRewardRule = Utils.findRequiredViewAsType(source, R.id.linRewardRule, "field 'linRewardRule'", LinearLayout.class);
    target.linCopy = Utils.findRequiredViewAsType(source, R.id.linCopy, "field 'linCopy'", LinearLayout.class);
    target.linRefresh = Utils.findRequiredViewAsType(source, R.id.linRefresh, "field 'linRefresh'", LinearLayout.class);
    target.linReport = Utils.findRequiredViewAsType(source, R.id.linReport, "field 'linReport'", LinearLayout.class);
    target.linQzone = Utils.findRequiredViewAsType(source, R.id.linearLayout_qzone, "field 'linQzone'", LinearLayout.class);
    target.linearDingTalk = Utils.findRequiredViewAsType(source, R.id.LinearLayout_dingtalk, "field 'linearDingTalk'", LinearLayout.class);
    target.linCollection = Utils.findRequiredViewAsType(source, R.id.linCollection, "field 'linCollection'", LinearLayout.class);
    target.firstBarMenu = Utils.findRequiredViewAsType(source, R.id.firstBarMenu, "field 'firstBarMenu'", HorizontalScrollView.class);
    target.secondBarMenu = Utils.findRequiredViewAsType(source, R.id.secondBarMenu, "field 'secondBarMenu'", HorizontalScrollView.class);
    target.linMenuMain = Utils.findRequiredViewAsType(source, R.id.linMenuMain, "field 'linMenuMain'", LinearLayout.class);
    // linCancle is fetched once and then cast separately, so the same View both fills the field
    // and receives the click listener.
    view = Utils.findRequiredView(source, R.id.linCancle, "field 'linCancle' and method 'onViewClick'");
    target.linCancle = Utils.castView(view, R.id.linCancle, "field 'linCancle'", LinearLayout.class);
    viewLinCancle = view;
    // DebouncingOnClickListener drops clicks on any bound view until the main thread has handled
    // the current one, so a double tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // statusBarFix is declared as a plain View, so it is stored without a type check.
    target.statusBarFix = Utils.findRequiredView(source, R.id.status_bar_fix, "field 'statusBarFix'");
    // These ids fill no fragment field. Each listener passes the tapped view on, so onViewClick
    // can switch on its id.
    view = Utils.findRequiredView(source, R.id.ImageView_ciclefriend, "method 'onViewClick'");
    viewCiclefriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ImageView_weixin, "method 'onViewClick'");
    viewWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ImageView_qq, "method 'onViewClick'");
    viewQq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ImageView_sinaweibo, "method 'onViewClick'");
    viewSinaweibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ImageView_qzone, "method 'onViewClick'");
    viewQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ImageView_dingtalk, "method 'onViewClick'");
    viewDingtalk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtnCollection, "method 'onViewClick'");
    viewCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtnRewardRule, "method 'onViewClick'");
    viewRewardRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtnCopy, "method 'onViewClick'");
    viewCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgBtnRefresh, "method 'onViewClick'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_cancel, "method 'onViewClick'");
    viewShareCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Subclasses that override this must call it. A second call throws because target is already
   * null, and target is cleared before anything else so that stays true even if a later step
   * fails.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views from the fragment. After this, checks such as the one
    // on firstBarMenu in dismissOperation see null.
    target.linCiclefriend = null;
    target.linWeixin = null;
    target.linQQ = null;
    target.linSina = null;
    target.linRewardRule = null;
    target.linCopy = null;
    target.linRefresh = null;
    target.linReport = null;
    target.linQzone = null;
    target.linearDingTalk = null;
    target.linCollection = null;
    target.firstBarMenu = null;
    target.secondBarMenu = null;
    target.linMenuMain = null;
    target.linCancle = null;
    target.statusBarFix = null;

    // Removing each listener drops the link from the views back to the fragment, since every
    // anonymous listener captures target.
    viewLinCancle.setOnClickListener(null);
    viewLinCancle = null;
    viewCiclefriend.setOnClickListener(null);
    viewCiclefriend = null;
    viewWeixin.setOnClickListener(null);
    viewWeixin = null;
    viewQq.setOnClickListener(null);
    viewQq = null;
    viewSinaweibo.setOnClickListener(null);
    viewSinaweibo = null;
    viewQzone.setOnClickListener(null);
    viewQzone = null;
    viewDingtalk.setOnClickListener(null);
    viewDingtalk = null;
    viewCollection.setOnClickListener(null);
    viewCollection = null;
    viewRewardRule.setOnClickListener(null);
    viewRewardRule = null;
    viewCopy.setOnClickListener(null);
    viewCopy = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
    viewShareCancel.setOnClickListener(null);
    viewShareCancel = null;
  }
}
